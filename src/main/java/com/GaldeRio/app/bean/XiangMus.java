/*
 * Serializable project record with an id and item name, both empty strings unless set.
 */
package com.GaldeRio.app.bean;

import java.io.Serializable;

/**
 * 项目
 */
public class XiangMus implements Serializable {
    private String id = "";
    private String item_name = "";

    public String getId() {
        return id;
    }

    public String getItem_name() {
        return item_name;
    }
}
