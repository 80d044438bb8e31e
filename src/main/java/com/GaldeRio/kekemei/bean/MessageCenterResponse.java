/*
 * Holds the message-centre summary. For order messages and for activity messages it keeps the
 * newest item's text and time plus an unread count. Both nested classes are static, so they can be
 * created without a MessageCenterResponse instance.
 */
package com.GaldeRio.kekemei.bean;

import java.io.Serializable;

/**
 * 消息中心 (Ucenter/message)：订单消息和活动消息各自最新的一条及未读数
 */
public class MessageCenterResponse extends BaseResponse {

    private MessageCenterResponseDto data;

    public MessageCenterResponseDto getData() {
        return data;
    }

    /**
     * Holds one MessageDto for each category; either may be null if the server omits it.
     */
    public static class MessageCenterResponseDto implements Serializable {
        private MessageDto order;
        private MessageDto activity;

        public MessageDto getOrder() {
            return order;
        }

        public MessageDto getActivity() {
            return activity;
        }
    }

    public static class MessageDto implements Serializable {
        private String content;
        private long add_time;
        /**
         * Unread count for the category, used for a badge; 0 means nothing unread.
         */
        private int num;

        public String getContent() {
            return content;
        }

        public long getAdd_time() {
            return add_time;
        }

        public int getNum() {
            return num;
        }
    }
}
