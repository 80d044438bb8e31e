/*
 * Holds the day, week and month turnover figures as strings; each is empty by default and exposed
 * only through a getter.
 */
package com.GaldeRio.app.bean;

import java.io.Serializable;

/**
 * 首页营业额：今日、本周、本月
 */
public class IndexMoney implements Serializable {
    private String day = "";
    private String week = "";
    private String month = "";

    public String getDay() {
        return day;
    }

    public String getWeek() {
        return week;
    }

    public String getMonth() {
        return month;
    }
}
