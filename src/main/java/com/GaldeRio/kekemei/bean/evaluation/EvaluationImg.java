/*
 * Holds the full-size photo and its thumbnail for one image attached to an evaluation or feedback;
 * both are only read through getters.
 */
package com.GaldeRio.kekemei.bean.evaluation;

import java.io.Serializable;

/**
 * 评价或反馈里的一张图片
 */
public class EvaluationImg implements Serializable {
    private String photo;
    private String photo_thumb;

    public String getPhoto() {
        return photo;
    }

    public String getPhoto_thumb() {
        return photo_thumb;
    }
}
