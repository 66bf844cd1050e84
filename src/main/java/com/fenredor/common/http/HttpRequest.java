/*
 * Immutable holder for one request's method, url, body, callback and connectTimes. Every field is
 * final and set once in the constructor, and the getters only return it.
 */
package com.fenredor.common.http;

/**
 * One request as HttpUtils builds it: method, url, body, callback and the number of attempts.
 */
class HttpRequest {
    private final String method;
    private final String url;
    private final String body;
    private final HttpCallback callback;
    /**
     * Read back through getConnectTimes. Nothing here bounds it or counts it down, so zero or a
     * negative count passes through unchanged.
     */
    private final int connectTimes;

    HttpRequest(String method, String url, String body, HttpCallback callback, int connectTimes) {
        this.method = method;
        this.url = url;
        this.body = body;
        this.callback = callback;
        this.connectTimes = connectTimes;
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

    int getConnectTimes() {
        return connectTimes;
    }
}
