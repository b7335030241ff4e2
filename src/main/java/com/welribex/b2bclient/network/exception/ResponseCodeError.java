package com.welribex.b2bclient.network.exception;

/**
 * Description : 异常处理
 * Use to 返回服务器code码错误
 */
public class ResponseCodeError extends RuntimeException {
    /**
     * Unchecked, so it can be thrown from inside Rx functions without being declared.
     */
    public ResponseCodeError(String msg) {
        super(msg);
    }
}
