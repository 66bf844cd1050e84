package com.fenredor.common.http;

/**
 * 统一处理成功和失败
 */
public interface HttpCallback {

    /**
     * 请求响应成功，但不一定是服务器处理关类的成功，请使用接口返回的结果
     * @param response
     */
    void onSuccess(String response);

    /**
     * 请求异常或响应码不为200，返回错误码
     * @param errorCode
     */
    void onError(int errorCode);

}
