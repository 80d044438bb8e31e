/*
 * Holds one ranking entry as three strings: id, staff_isauth and number. The no-argument
 * constructor leaves all three empty and the other constructor sets all three. After construction,
 * only staff_isauth can be replaced.
 */
package com.GaldeRio.app.bean;

import java.io.Serializable;

/**
 * 店面报表：服务团使的客户数（排名、名称、数值）
 */
public class DMBB_FWTSKH_Info implements Serializable {
    private String id = "";
    private String staff_isauth = "";
    private String number = "";

    public DMBB_FWTSKH_Info() {
    }

    public DMBB_FWTSKH_Info(String id, String staff_isauth, String number) {
        this.id = id;
        this.staff_isauth = staff_isauth;
        this.number = number;
    }

    public String getId() {
        return id;
    }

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
