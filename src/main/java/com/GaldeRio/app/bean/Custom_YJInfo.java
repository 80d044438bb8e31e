/*
 * Carries one warning-list customer as three strings: id, name and time. Each starts empty and has
 * a plain getter and setter, so an entry can be built field by field.
 */
package com.GaldeRio.app.bean;

import java.io.Serializable;

/**
 * 预警的客户
 */
public class Custom_YJInfo implements Serializable {
    private String id = "";
    private String custom_name = "";
    private String custom_time = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCustom_name() {
        return custom_name;
    }

    public void setCustom_name(String custom_name) {
        this.custom_name = custom_name;
    }

    public String getCustom_time() {
        return custom_time;
    }

    public void setCustom_time(String custom_time) {
        this.custom_time = custom_time;
    }
}
