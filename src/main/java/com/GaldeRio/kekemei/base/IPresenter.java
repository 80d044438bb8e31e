/*
 * Declares presenter hooks for start, getMethods and setting the request user agent.
 */
package com.GaldeRio.kekemei.base;

public interface IPresenter<V> {
    void start();

    void getMethods();

    /**
     * 将请求头的ID赋值,注:在开始请求接口前调用
     */
    void BaseRequestUserAgent();


}
