/*
 * Streams a local file as the request body over HttpURLConnection and turns the response code into
 * a boolean. Headers are copied as given and also scanned for Content-Encoding gzip, which sends
 * the body through a GZIPOutputStream. Every failure, from a bad url to a missing file or a
 * timeout, is logged and returned as false.
 */
package com.fenredor.common.utils;

import com.fenredor.common.util.IoUtils;
import com.fenredor.common.util.Logger;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public class FileUploader {
    /**
     * Used for both the connect timeout and the read timeout, 15 seconds each.
     */
    private static final int TIMEOUT_MS = 15 * 1000;

    /**
     * Sends the file as the body of one request with the given method and headers, and waits for
     * the answer. The body is gzip-compressed when the headers say Content-Encoding gzip. True
     * only for a 2xx answer.
     */
    public static boolean upload(String url, Map<String, String> headers, String method, String filename) {
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Upper-casing lets callers pass "put" or "post".
            connection.setRequestMethod(method.toUpperCase());
            connection.setDoOutput(true);
            boolean gzip = false;
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
                // |= keeps gzip true once any header matches, comparing both name and value
                // without regard to case.
                gzip |= "Content-Encoding".equalsIgnoreCase(header.getKey()) && "gzip".equalsIgnoreCase(header.getValue());
            }
            in = new FileInputStream(filename);
            out = gzip ? new GZIPOutputStream(connection.getOutputStream()) : connection.getOutputStream();
            // Copies in 8 KB chunks, so the file is never held in memory whole.
            byte[] buffer = new byte[8 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // Closing here writes the gzip trailer and completes the body before getResponseCode.
            // Setting out to null keeps the finally block from closing it a second time.
            out.close();
            out = null;
            int code = connection.getResponseCode();
            Logger.debug("FileUploader--->upload--->" + url + "--->" + code);
            // Only 2xx counts, so 204 gives true and 304 gives false.
            return code >= 200 && code < 300;
        } catch (Exception e) {
            Logger.error("FileUploader--->upload--->" + url, e);
            return false;
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
            if (connection != null) {
                // Runs on success and on failure alike.
                connection.disconnect();
            }
        }
    }
}
