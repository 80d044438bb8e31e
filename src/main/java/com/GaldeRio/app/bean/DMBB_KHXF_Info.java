package com.GaldeRio.app.bean;

import java.io.Serializable;

/**
 * 店面报表：客户消费
 */
public class DMBB_KHXF_Info implements Serializable {
    private String custom_name = "";
    private String count_money = "";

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
