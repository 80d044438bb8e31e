/*
 * Carries one low-stock product as id, name and stock strings. Each starts empty and has a setter,
 * so an entry can be built field by field. goods_stock is text and must be parsed before any
 * numeric check.
 */
package com.GaldeRio.app.bean;

import java.io.Serializable;

/**
 * 库存预警的产品
 */
public class Product_YJInfo implements Serializable {
    private String id = "";
    private String goods_name = "";
    private String goods_stock = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_stock() {
        return goods_stock;
    }

    public void setGoods_stock(String goods_stock) {
        this.goods_stock = goods_stock;
    }
}
