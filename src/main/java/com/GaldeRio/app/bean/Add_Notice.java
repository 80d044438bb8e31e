package com.GaldeRio.app.bean;

import java.io.Serializable;

/**
 * 发布公告后返回的公告
 */
public class Add_Notice implements Serializable {
    /**
     * Defaults to an empty string when nothing sets it.
     */
    private String id = "";

    public String getId() {
        return id;
    }
}
