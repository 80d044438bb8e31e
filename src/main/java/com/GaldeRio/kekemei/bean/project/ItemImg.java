/*
 * Holds a single project image reference in its img field, read-only.
 */
package com.GaldeRio.kekemei.bean.project;

import java.io.Serializable;

/**
 * 项目的一张图片
 */
public class ItemImg implements Serializable {
    private String img;

    public String getImg() {
        return img;
    }
}
