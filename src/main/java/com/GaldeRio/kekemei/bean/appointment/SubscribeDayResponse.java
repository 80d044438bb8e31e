/*
 * One bookable time point: a time string and a slot type. Unlike most beans it has setters, so
 * subclasses and callers can fill in or adjust it.
 */
package com.GaldeRio.kekemei.bean.appointment;

import java.io.Serializable;

/**
 * 某天的一个可预约时间点
 */
public class SubscribeDayResponse implements Serializable {
    private String time;
    private Integer type;  //1 可约，2 已约满，3 不可约

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
