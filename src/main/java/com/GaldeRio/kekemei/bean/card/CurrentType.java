/*
 * A name paired with a count, shared by review labels and coupon categories; both values are
 * read-only.
 */
package com.GaldeRio.kekemei.bean.card;

import java.io.Serializable;

/**
 * 名称加数量：评价标签、优惠券分类
 */
public class CurrentType implements Serializable {
    private String name;
    private int num;

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }
}
