/*
 * Posts JSON text over HTTPS from an AsyncTask worker thread, retrying each request up to its
 * attempt count and reporting through its HttpCallback on that thread. It differs from the
 * form-encoded tasks in its content type and in measuring and writing the body as UTF-8 bytes.
 * executeAll runs the requests one by one through doRequest, and readStream turns a 200 reply into
 * a string.
 */
package com.fenredor.common.http;

import android.os.AsyncTask;

import com.fenredor.common.constant.ErrorCode;
import com.fenredor.common.util.IoUtils;
import com.fenredor.common.util.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * https json异步请求任务
 */
class HttpsJsonExecuteTask extends AsyncTask<HttpRequest, Integer, String> {

    @Override
    protected String doInBackground(HttpRequest... params) {
        return executeAll(params);
    }

    protected String executeAll(HttpRequest... httpRequests) {
        for (HttpRequest request : httpRequests) {
            doRequest(request);
        }
        return "SUCCESS";
    }

    private void doRequest(HttpRequest request) {
        // For a non-POST request the body is still logged here but never sent.
        Logger.debug("doHttps--->param:" + request.getBody());
        boolean isPost = "POST".equals(request.getMethod());
        int connectTimes = request.getConnectTimes();
        HttpsURLConnection connection = null;
        OutputStream outputStream = null;
        for (int i = 0; i < connectTimes; i++) {
            Logger.debug("HttpsJsonExecuteTask--->connectTimes:" + i);
            try {
                URL url = new URL(request.getUrl());
                // A non-HTTPS URL fails this cast with ClassCastException, which is caught below
                // as a failed attempt.
                connection = (HttpsURLConnection) url.openConnection();
                connection.setConnectTimeout(HttpUtils.TIMEOUT_MS);
                connection.setReadTimeout(HttpUtils.TIMEOUT_MS);
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setUseCaches(false);

                if (isPost) {
                    // This is the UTF-8 byte count, so the header matches the bytes written below
                    // even for non-ASCII JSON; for example, ten ASCII characters plus one "é" give
                    // 12, not 11.
                    connection.setRequestProperty("Content-Length", String.valueOf(request.getBody().getBytes("UTF-8").length));
                    connection.setRequestMethod("POST");
                    connection.setDoInput(true);
                    connection.setDoOutput(true);
                    connection.setInstanceFollowRedirects(true);
                }
                connection.connect();
                if (isPost) {
                    outputStream = connection.getOutputStream();
                    outputStream.write(request.getBody().getBytes("UTF-8"));
                    outputStream.flush();
                }
                int resCode = connection.getResponseCode();
                if (resCode == 200) {
                    InputStream inputStream = connection.getInputStream();
                    String result = readStream(inputStream);
                    Logger.debug("url=" + url + ", result=" + result);
                    try {
                        request.getCallback().onSuccess(result);
                    } catch (Throwable tr) {
                        // The request went through: a throw from onSuccess is not retried.
                        Logger.error("callback error,url:" + request.getUrl(), tr);
                    }
                    // This ends doRequest, and the finally block below still releases this
                    // attempt's stream and connection.
                    return;
                } else {
                    // Only the final attempt reports a non-200 status; with connectTimes 1, the
                    // first 400 reply goes straight to onError(400).
                    if (i >= connectTimes - 1) {
                        request.getCallback().onError(resCode);
                    }
                }
            } catch (Throwable tr) {
                Logger.error("execute http error,url:" + request.getUrl(), tr);
                // Errors thrown by onError(resCode) also arrive here, and on the final attempt
                // they lead to a second onError call with ERROR_EXCEPTION.
                if (i >= connectTimes - 1) {
                    request.getCallback().onError(ErrorCode.ERROR_EXCEPTION);
                }
            } finally {
                IoUtils.closeQuietly(outputStream);
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }

    private static String readStream(InputStream is) {
        StringBuilder sb = new StringBuilder();
        String line;
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        try {
            while ((line = reader.readLine()) != null) {
                // Lines are joined without separators, and bytes are decoded with the platform
                // default charset.
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException mid-read returns null, which then reaches onSuccess as the result.
            return null;
        } finally {
            IoUtils.closeQuietly(reader);
        }
        return sb.toString();
    }
}
