/*
 * Same shape as IndexLunBoPic: one pic string, empty by default, with a getter only.
 */
package com.GaldeRio.app.bean;

import java.io.Serializable;

/**
 * 首页底部轮播图
 */
public class IndexLunBoPic2 implements Serializable {
    private String pic = "";

    public String getPic() {
        return pic;
    }
}
