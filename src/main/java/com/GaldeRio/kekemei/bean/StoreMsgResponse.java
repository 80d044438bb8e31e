/*
 * Serves both the order-message list and the activity-message list with one entry type. Every
 * field is read-only. For paging, the last entry's id is sent back as lastId, so keep entries in
 * the order received.
 */
package com.GaldeRio.kekemei.bean;

import java.util.List;

/**
 * 订单消息 (Ucenter/orderMessage) 与活动消息 (Ucenter/ActivityMessage)
 */
public class StoreMsgResponse {

    private List<StoreMsgResponseDto> data;

    public List<StoreMsgResponseDto> getData() {
        return data;
    }

    /**
     * 一条消息；titleid决定点击去向，otherid是订单或评价的id
     */
    public static class StoreMsgResponseDto {
        private String id;//翻页时作为lastId
        /**
         * Boxed, so a message without it is null. A switch on getTitleid() unboxes it and throws
         * NullPointerException, so null-check first.
         */
        private Integer titleid;//1 订单，2 订单取消，5 退款，11 评价，14/15/16 邀请/分享/帮砍
        private int otherid;
        private int yuyue_id;
        private int type;//1 邀请
        private String ushare_id;
        private String store_name;
        private String store_img;
        /**
         * Markup, so render it as HTML rather than plain text, or the tags show up literally.
         */
        private String content;//HTML
        private long add_time;

        public String getId() {
            return id;
        }

        public Integer getTitleid() {
            return titleid;
        }

        public int getOtherid() {
            return otherid;
        }

        public int getYuyue_id() {
            return yuyue_id;
        }

        public int getType() {
            return type;
        }

        public String getUshare_id() {
            return ushare_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getStore_img() {
            return store_img;
        }

        public String getContent() {
            return content;
        }

        public long getAdd_time() {
            return add_time;
        }
    }
}
