/*
 * Runs HTTP requests on an AsyncTask worker thread, tries each one up to its attempt count and
 * reports the outcome through the request's HttpCallback. doInBackground passes every request to
 * executeAll, which runs them one after another through doRequest, and readStream turns a 200
 * response body into a string. Callbacks run on the worker thread, not the main thread. A request
 * gets onSuccess at most once, and onError is reached only on its final attempt.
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
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * http异步请求任务
 */
class HttpExecuteTask extends AsyncTask<HttpRequest, Integer, String> {

    @Override
    protected String doInBackground(HttpRequest... params) {
        return executeAll(params);
    }

    protected String executeAll(HttpRequest... httpRequests) {
        for (HttpRequest request : httpRequests) {
            doRequest(request);
        }
        // The same string comes back whatever the callbacks were told, so it carries no outcome.
        return "SUCCESS";
    }

    private void doRequest(HttpRequest request) {
        boolean isPost = "POST".equals(request.getMethod());
        int connectTimes = request.getConnectTimes();
        HttpURLConnection connection = null;
        OutputStream outputStream = null;
        // connectTimes is the attempt limit. With 3, attempts run at i = 0, 1 and 2, and only i =
        // 2 may report an error. With 0 or less the loop is skipped and no callback fires.
        for (int i = 0; i < connectTimes; i++) {
            Logger.debug("HttpExecuteTask--->connectTimes:" + i);
            try {
                URL url = new URL(request.getUrl());
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(HttpUtils.TIMEOUT_MS);
                connection.setReadTimeout(HttpUtils.TIMEOUT_MS);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.setUseCaches(false);

                if (isPost) {
                    // This counts characters, which matches the bytes written below only while the
                    // body is ASCII.
                    connection.setRequestProperty("Content-Length", String.valueOf(request.getBody().length()));
                    connection.setRequestMethod("POST");
                    connection.setDoInput(true);
                    connection.setDoOutput(true);
                    connection.setInstanceFollowRedirects(true);
                }
                connection.connect();
                if (isPost) {
                    outputStream = connection.getOutputStream();
                    outputStream.write(request.getBody().getBytes());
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
                    // Leaving here skips any remaining attempts; the finally block still closes
                    // the stream and disconnects.
                    return;
                } else {
                    if (i >= connectTimes - 1) {
                        // Earlier non-200 replies are retried silently, so 500, 500, 200 over
                        // three attempts yields just onSuccess. A throw from this onError falls
                        // into the catch below, which on this last attempt calls onError again
                        // with ERROR_EXCEPTION.
                        request.getCallback().onError(resCode);
                    }
                }
            } catch (Throwable tr) {
                Logger.error("execute http error,url:" + request.getUrl(), tr);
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
            // Lines are joined with no separator, so line breaks in the body are dropped, and
            // bytes are decoded with the platform default charset.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            IoUtils.closeQuietly(reader);
        }
        return sb.toString();
    }
}
