/*
 * A checked exception carrying the server's failure code and message, with the message also passed
 * up as the Throwable message. It shares its simple name with java.lang.IllegalStateException, so
 * imports must pick the intended one.
 */
package com.GaldeRio.kekemei.exception;

/**
 * 服务器返回了非成功的 code：带着 code 和服务器的 msg 交给 CommonCallback.onError 处理。
 */
public class IllegalStateException extends Exception {

    private String code;
    private String msg;

    public IllegalStateException(String code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
