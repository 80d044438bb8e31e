/*
 * Describes one store's preferential activities: the store id, name and image, a status flag, and
 * a list of nested title-and-info entries.
 */
package com.GaldeRio.kekemei.bean.ushare;

import java.io.Serializable;
import java.util.List;

/**
 * 一个店铺的优享活动
 */
public class ActivitiesDto implements Serializable {

    private String store_id;
    private String store_name;
    private String img;
    /**
     * Per its note, only 1 shows the tag; the int defaults to 0 when unset.
     */
    private int status;//1 显示标签
    private List<Activitydata> activitydata;

    public String getStore_id() {
        return store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getImg() {
        return img;
    }

    public int getStatus() {
        return status;
    }

    public List<Activitydata> getActivitydata() {
        return activitydata;
    }

    /**
     * 一个活动的标题和说明
     */
    public static class Activitydata implements Serializable {
        /**
         * This class is static, so it can be created without an ActivitiesDto instance; it holds
         * one activity's title and description.
         */
        private String title;
        private String info;

        public String getTitle() {
            return title;
        }

        public String getInfo() {
            return info;
        }
    }
}
