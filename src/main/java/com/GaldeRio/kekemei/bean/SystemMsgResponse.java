/*
 * Lists system messages. Each entry implements Serializable so a tapped one can travel in a Bundle
 * to its detail screen, and status is the only field with a setter.
 */
package com.GaldeRio.kekemei.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 发现页的系统消息列表
 */
public class SystemMsgResponse {

    private List<SystemMsgResponseDto> data;

    public List<SystemMsgResponseDto> getData() {
        return data;
    }

    /**
     * 一条系统消息，点击后放进Bundle传给SystemMsgWebActivity
     */
    public static class SystemMsgResponseDto implements Serializable {
        private String id;
        private String title;
        private String content;
        private String photo;
        private String time;//发布时间
        /**
         * Boxed, so compare it with equals or check for null. setStatus lets the list update an
         * entry locally without reloading.
         */
        private Integer status;//0 未读

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPhoto() {
            return photo;
        }

        public String getTime() {
            return time;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }
    }
}
