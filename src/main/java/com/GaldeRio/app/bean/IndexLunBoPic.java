/*
 * Holds one banner image reference string, pic, which starts empty and has no setter.
 */
package com.GaldeRio.app.bean;

import java.io.Serializable;

/**
 * 首页轮播图
 */
public class IndexLunBoPic implements Serializable {
    private String pic = "";

    public String getPic() {
        return pic;
    }
}
