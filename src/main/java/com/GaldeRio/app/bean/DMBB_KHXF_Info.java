/*
 * Holds one ranking entry as id, custom_name and count_money strings, empty or set by the
 * constructor. Only count_money can be replaced later. It is text, so callers must parse it before
 * summing or comparing.
 */
package com.GaldeRio.app.bean;

import java.io.Serializable;

/**
 * 店面报表：客户消费（排名、名称、数值）
 */
public class DMBB_KHXF_Info implements Serializable {
    private String id = "";
    private String custom_name = "";
    private String count_money = "";

    public DMBB_KHXF_Info() {
    }

    public DMBB_KHXF_Info(String id, String custom_name, String count_money) {
        this.id = id;
        this.custom_name = custom_name;
        this.count_money = count_money;
    }

    public String getId() {
        return id;
    }

    public String getCustom_name() {
        return custom_name;
    }

    public String getCount_money() {
        return count_money;
    }

    public void setCount_money(String count_money) {
        this.count_money = count_money;
    }
}
