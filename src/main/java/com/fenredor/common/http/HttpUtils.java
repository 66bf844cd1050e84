package com.fenredor.common.http;

import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

/**
 * 异步http请求工具类
 */
public class HttpUtils {
    /**
     * 15 000 ms, applied to connecting and to each read separately, per attempt.
     */
    public static final int TIMEOUT_MS = 15 * 1000;

    /**
     * 执行一个HTTP GET请求，参数填写在URL中，无返回值
     *
     * @param url
     * @param params
     */
    public static void get(String url, Map<String, Object> params, HttpCallback callback) {
        get(url, 1, params, callback);
    }

    /**
     * 执行一个HTTP GET请求，参数填写在URL中，无返回值
     *
     * @param url
     * @param connectTimes 连接次数
     * @param params
     */
    public static void get(String url, int connectTimes, Map<String, Object> params, HttpCallback callback) {
        // For GET the pairs go on the URL, e.g. {a=1,b=2} gives url + "?a=1&b=2".
        String param = buildQuery("GET", params, "UTF-8");
        HttpRequest httpRequest = new HttpRequest("GET", url + param, null, callback, connectTimes);
        // Each call starts a new AsyncTask. execute queues it on the shared serial executor, so
        // requests run one after another.
        new HttpExecuteTask().execute(httpRequest);
    }

    /**
     * 执行一个HTTP POST请求，参数填写在请求体中，无返回值
     *
     * @param url
     * @param params
     */
    public static void post(String url, Map<String, Object> params, HttpCallback callback) {
        // Plain POST makes up to 3 attempts. The short get and postHttps overloads make 1.
        post(url, 3, params, callback);
    }

    public static void postHttps(String url, Map<String, Object> params, HttpCallback callback) {
        postHttps(url, 1, params, callback);
    }

    /**
     * 执行一个HTTP POST请求，参数填写在请求体中，无返回值
     *
     * @param url
     * @param connectTimes 连接次数
     * @param params
     */
    public static void post(String url, int connectTimes, Map<String, Object> params, HttpCallback callback) {
        String param = buildQuery("POST", params, "UTF-8");
        HttpRequest httpRequest = new HttpRequest("POST", url, param, callback, connectTimes);
        // HttpExecuteTask accepts both http and https URLs, since HttpsURLConnection extends
        // HttpURLConnection.
        new HttpExecuteTask().execute(httpRequest);
    }

    /**
     * 执行一个HTTPS POST请求，参数填写在请求体中，无返回值
     *
     * @param url
     * @param connectTimes 连接次数
     * @param params
     * @param callback
     */
    public static void postHttps(String url, int connectTimes, Map<String, Object> params, HttpCallback callback) {
        String param = buildQuery("POST", params, "UTF-8");
        HttpRequest httpRequest = new HttpRequest("POST", url, param, callback, connectTimes);
        // HttpsExecuteTask casts to HttpsURLConnection, so a plain http URL fails every attempt
        // and reports ERROR_EXCEPTION.
        new HttpsExecuteTask().execute(httpRequest);
    }

    public static void postJson(String url, int connectTimes, JSONObject jsonObject, HttpCallback callback){
        // A null jsonObject throws here, on the caller's thread, before any task starts.
        String param = jsonObject.toString();
        HttpRequest httpRequest = new HttpRequest("POST", url, param, callback, connectTimes);
        new HttpsJsonExecuteTask().execute(httpRequest);
    }

    /**
     * 拼装请求参数，并处理中文和特殊字符转化
     *
     * @param method
     * @param params
     * @param charset
     * @return
     */
    private static String buildQuery(String method, Map<String, Object> params, String charset) {
        StringBuffer query = new StringBuffer();
        try {
            int i = 0;
            // A null map is caught below and gives "". A failed encoding returns the pairs built
            // so far.
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                //处理中文和特殊字符
                String value = entry.getValue() != null ? URLEncoder.encode(String.valueOf(entry.getValue()), charset) : "";
                // Only a GET query starts with "?". For POST every pair, the first included, gets
                // "&", e.g. "&a=1&b=2".
                if (i == 0 && method.equals("GET")) {
                    query.append("?");
                } else {
                    query.append("&");
                }
                query.append(entry.getKey()).append("=").append(value);
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return query.toString();
    }

}
