/*
 * Negative failure codes; the HTTP tasks report ERROR_EXCEPTION when a request throws.
 */
package com.fenredor.common.constant;

public class ErrorCode {

    //成功状态外的失败
    public static final int ERROR_FAILED = -200;

    //执行请求异常
    public static final int ERROR_EXCEPTION = -404;
}
