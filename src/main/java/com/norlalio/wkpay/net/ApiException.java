/*
 * Unchecked exception for failed API calls. The int constructor turns the flag into a message, so
 * flag 0 gives 请求失败(flag=0).
 */
package com.norlalio.wkpay.net;

/**
 * 接口返回 flag 表示失败时抛出
 */
public class ApiException extends RuntimeException {

    public ApiException(int resultCode) {
        this(getApiExceptionMessage(resultCode));
    }

    public ApiException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * 由 flag 得到错误信息
     */
    private static String getApiExceptionMessage(int code) {
        return "请求失败(flag=" + code + ")";
    }
}
