package com.GaldeRio.app.bean;

import java.io.Serializable;

/**
 * 店面报表：服务团使的客户数
 */
public class DMBB_FWTSKH_Info implements Serializable {
    private String staff_isauth = "";
    private String number = "";

    public String getStaff_isauth() {
        return staff_isauth;
    }

    public void setStaff_isauth(String staff_isauth) {
        this.staff_isauth = staff_isauth;
    }

    public String getNumber() {
        return number;
    }
}
