/*
 * Holds the followed beauticians, grouped by store. The outer data list has one entry per store.
 * Each entry carries the store's id, name and avatar, plus the beauticians followed there in a
 * list named collectlist. The nested classes are static and read-only, exposing getters only.
 */
package com.GaldeRio.kekemei.bean;

import java.util.List;

/**
 * 我的关注：按店铺分组的关注美容师 (Ucenter/myAttention)
 */
public class MyAttentionResponse {

    private List<MyAttentionResponseDto> data;

    public List<MyAttentionResponseDto> getData() {
        return data;
    }

    /**
     * 一个店铺及其下关注的美容师
     */
    public static class MyAttentionResponseDto {
        private String store_id;
        private String store_name;
        private String img;//店铺头像
        /**
         * Named collectlist, the same as in MyCollectResponse, but the elements here are
         * Attentionlist beauticians, not projects.
         */
        private List<Attentionlist> collectlist;

        public String getStore_id() {
            return store_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getImg() {
            return img;
        }

        public List<Attentionlist> getCollectlist() {
            return collectlist;
        }
    }

    /**
     * 关注的美容师
     */
    public static class Attentionlist {
        /**
         * The beautician id, which matches the id that follow events carry in DataEvent.name.
         */
        private String id;//美容师id
        private String staff_name;
        private String staff_photo;
        /**
         * A float such as 4.5, so a rating bar can show half stars.
         */
        private float star;//星级
        /**
         * Service count as a string, so it must be parsed before any comparison.
         */
        private String serviceTimes;//服务次数

        public String getId() {
            return id;
        }

        public String getStaff_name() {
            return staff_name;
        }

        public String getStaff_photo() {
            return staff_photo;
        }

        public float getStar() {
            return star;
        }

        public String getServiceTimes() {
            return serviceTimes;
        }
    }
}
