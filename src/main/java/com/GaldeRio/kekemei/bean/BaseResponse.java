/*
 * Holds a reply's code and message; with no setters or constructor, only parsing fills them.
 */
package com.GaldeRio.kekemei.bean;

import java.io.Serializable;

/**
 * 服务器应答的公共部分：code为0表示成功，msg是提示文字
 */
public class BaseResponse implements Serializable {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
