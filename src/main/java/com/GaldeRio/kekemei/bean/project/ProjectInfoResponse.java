/*
 * Describes one project for both list rows and the detail page. It holds the identity, several
 * image forms (main, thumbnail, new-item, long detail image and a gallery list), the list, course,
 * member and special prices, the sales count, the description, the target group and the service
 * time. Prices and counts are strings, except the course count, which is a nullable Integer.
 */
package com.GaldeRio.kekemei.bean.project;

import java.io.Serializable;
import java.util.List;

/**
 * 项目（列表里的一项和项目详情）
 */
public class ProjectInfoResponse implements Serializable {
    private String id;
    private String item_name;
    private String item_img;
    private String item_img_thumb;
    private String new_img;  //新品图
    private String itemcnt_img;  //详情长图
    /**
     * This is the gallery image list; it is null when never assigned, so check it before
     * iterating.
     */
    private List<ItemImg> itemimg;
    /**
     * All prices are strings, so any arithmetic or comparison needs the caller to parse them
     * first.
     */
    private String item_price;
    private String item_prices;  //疗程价
    /**
     * This is a boxed Integer, so callers must handle null before unboxing it into an int.
     */
    private Integer item_number;  //疗程次数
    private String vip_price;
    private String tejia_price;
    private String tejia_tag;
    private String sell_count;
    private String content;
    private String people;  //适用人群
    private String service_time;

    public String getId() {
        return id;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getItem_img() {
        return item_img;
    }

    public String getItem_img_thumb() {
        return item_img_thumb;
    }

    public String getNew_img() {
        return new_img;
    }

    public String getItemcnt_img() {
        return itemcnt_img;
    }

    public List<ItemImg> getItemimg() {
        return itemimg;
    }

    public String getItem_price() {
        return item_price;
    }

    public String getItem_prices() {
        return item_prices;
    }

    public Integer getItem_number() {
        return item_number;
    }

    public String getVip_price() {
        return vip_price;
    }

    public String getTejia_price() {
        return tejia_price;
    }

    public String getTejia_tag() {
        return tejia_tag;
    }

    public String getSell_count() {
        return sell_count;
    }

    public String getContent() {
        return content;
    }

    public String getPeople() {
        return people;
    }

    public String getService_time() {
        return service_time;
    }
}
