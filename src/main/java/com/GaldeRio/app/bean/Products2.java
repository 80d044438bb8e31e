/*
 * Holds one product offered when opening a top-up order; each of the five text fields starts as an
 * empty string, so a getter returns "" rather than null unless something sets that field.
 */
package com.GaldeRio.app.bean;

import java.io.Serializable;

/**
 * 充值开单可购买的产品
 */
public class Products2 extends Base implements Serializable {
    private String goods_id = "";
    private String goods_name = "";
    private String goods_type = "";
    private String goods_price = "";
    private String goods_function = "";

    public String getGoods_id() {
        return goods_id;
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
}
