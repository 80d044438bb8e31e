/*
 * Holds one product record as ten strings, each empty by default and exposed only through getters.
 * They cover the ids, name, type, price, function, description, stock, warning_goods and image.
 */
package com.GaldeRio.app.bean;

import java.io.Serializable;

/**
 * 产品
 */
public class Products extends Base implements Serializable {
    private String id = "";
    private String store_id = "";
    private String goods_name = "";
    private String goods_type = "";
    private String goods_price = "";
    private String goods_function = "";
    private String goods_description = "";
    /**
     * goods_stock and warning_goods are both text, so comparing them needs numeric parsing first,
     * since string order puts "100" before "20".
     */
    private String goods_stock = "";
    private String warning_goods = "";
    private String goods_img = "";

    public String getId() {
        return id;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_function() {
        return goods_function;
    }

    public String getGoods_description() {
        return goods_description;
    }

    public String getGoods_stock() {
        return goods_stock;
    }

    public String getWarning_goods() {
        return warning_goods;
    }

    public String getGoods_img() {
        return goods_img;
    }
}
