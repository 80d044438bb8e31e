/*
 * Holds an immutable event pair. msg carries the follow state as the string "1" or "2", and name
 * carries the beautician id, not a name.
 */
package com.GaldeRio.kekemei.bean;

/**
 * 美容师详情页关注/取消关注后发给首页的事件：msg是详情页的关注状态（1未关注，2已关注），name是美容师id
 */
public class DataEvent {
    private String msg;
    private String name;

    public DataEvent(String msg, String name) {
        this.msg = msg;
        this.name = name;
    }

    public String getMsg() {
        return msg;
    }

    public String getName() {
        return name;
    }
}
