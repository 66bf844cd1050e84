package com.fenredor.common.http;

/**
 * One request as HttpUtils builds it: method, url, body, callback and the number of attempts.
 */
class HttpRequest {
    private final String method;
    private final String url;
    private final String body;
    private final HttpCallback callback;
    private final int retryTimes;

    HttpRequest(String method, String url, String body, HttpCallback callback, int retryTimes) {
        this.method = method;
        this.url = url;
        this.body = body;
        this.callback = callback;
        this.retryTimes = retryTimes;
    }

    String getMethod() {
        return method;
    }

    String getUrl() {
        return url;
    }

    String getBody() {
        return body;
    }

    HttpCallback getCallback() {
        return callback;
    }

    int getRetryTimes() {
        return retryTimes;
    }
}
