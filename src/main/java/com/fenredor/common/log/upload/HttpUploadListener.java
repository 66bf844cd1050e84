/*
 * Handles the report server's reply to the request for an upload address, then uploads the log
 * file there. onSuccess reads url, method, compression and headers from the reply's uploadLogs
 * object. It passes them, with the stored file path, to FileUploader.upload and deletes the local
 * file once the upload succeeds. Results go out as string codes through the manager's callback
 * field, which is read when the reply arrives rather than when the listener is built.
 */
package com.fenredor.common.log.upload;

import com.fenredor.common.http.HttpCallback;
import com.fenredor.common.utils.FileUploader;
import com.fenredor.common.util.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

class HttpUploadListener implements HttpCallback {
    final LogUploadManager manager;
    final String fileName;

    HttpUploadListener(LogUploadManager manager, String fileName) {
        this.manager = manager;
        this.fileName = fileName;
    }

    @Override
    public void onError(int error) {
        Logger.debug("UpLoadLogManger--->requestUploadUrl--->onHttpError:" + error);
        // The HTTP error number is forwarded as text, so 500 becomes "500".
        if (manager.callback != null) {
            manager.callback.onResult(error + "" );
        }
    }

    @Override
    public void onSuccess(String response) {
        Logger.debug("UpLoadLogManger--->requestUploadUrl--->onHttpResponse:" + response);
        try {
            JSONObject result = new JSONObject(response);
            // For any message other than OK (case-insensitive), nothing is reported and the file
            // stays on disk.
            if ("OK".equalsIgnoreCase(result.getString("message"))) { // 获取上传日志的地址成功
                JSONObject uploadLog = result.getJSONObject("uploadLogs");
                String url = uploadLog.getString("url");
                String method = uploadLog.getString("method");
                String compression = uploadLog.getString("compression");
                // Each getString or getLong throws when its key is missing, which lands in the
                // catch below and reports 3002.
                long expires = uploadLog.getLong("expires");

                JSONObject header = uploadLog.getJSONObject("headers");
                Iterator<String> it = header.keys();
                HashMap<String, String> headers = new HashMap<String, String>();
                String headerName;

                while (it.hasNext()) {
                    headerName = it.next();
                    headers.put(headerName, header.getString(headerName));
                }

                // The gzip Content-Encoding header is added only when the server reports
                // compression NONE; other values leave the server's headers as given.
                if ("NONE".equalsIgnoreCase(compression)) {
                    Logger.debug("UpLoadLogManger--->加上Content-Encoding:gzip");
                    headers.put("Content-Encoding", "gzip");
                }

                Logger.debug("UpLoadLogManger--->requestUploadUrl--->filename::"+fileName);
                boolean uploaded = FileUploader.upload(url, headers, method, fileName);
                Logger.debug("UpLoadLogManger--->requestUploadUrl--->onHttpResponse--->result:" + uploaded);
                if (uploaded) {
                    if (manager.callback != null) {
                        manager.callback.onResult("200");
                    }
                    // The file is deleted only after success has been reported; a failed upload
                    // reports 3003 and keeps the file.
                    File file = new File(fileName);
                    if (file.exists()) {
                        file.delete();
                        Logger.debug("UpLoadLogManger--->删除日志文件：" + fileName);
                    }
                } else {
                    if (manager.callback != null) {
                        manager.callback.onResult(3003 + "");
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("UpLoadLogManger--->requestUploadUrl--->onHttpResponse", e);
            if (manager.callback != null) {
                manager.callback.onResult(3002 + "");
            }
        }
    }
}
