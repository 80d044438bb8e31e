package com.GaldeRio.app.bean;

/**
 * 服务器统一返回：status 为 "ok" 表示成功，message 为提示，data 为数据的 json 文本
 */
public class ReturnJsonValue {

    private String status = "";
    private String message = "";
    /**
     * Unlike status and message, data has no default, so it is null when unset.
     */
    private String data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
