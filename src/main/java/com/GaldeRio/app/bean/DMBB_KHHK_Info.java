package com.GaldeRio.app.bean;

import java.io.Serializable;

/**
 * 店面报表：客户还款
 */
public class DMBB_KHHK_Info implements Serializable {
    private String count_money = "";

    public String getCount_money() {
        return count_money;
    }
}
