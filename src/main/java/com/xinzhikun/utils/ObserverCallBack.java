package com.xinzhikun.utils;

/**
 * 网络请求的回调：data 为服务器返回的文本（请求失败时为 null），code 为发请求时给的请求码
 */
public interface ObserverCallBack {

    /**
     * code lets one callback tell apart the requests it started.
     */
    void back(String data, int code);
}
