/*
 * Holds the feedback history list, with one summary row per submission. A row's id is what a
 * caller would use to fetch the full record in FeedBackDetailsResponseDto.
 */
package com.GaldeRio.kekemei.bean;

import java.util.List;

/**
 * 意见反馈记录列表
 */
public class FeedBackResponseDto {
    private List<FeedBackResponse> data;

    public List<FeedBackResponse> getData() {
        return data;
    }

    public class FeedBackResponse {
        private String id;
        private String content;
        private long add_time;
        /**
         * Any value other than 1 or 2 counts as refused, which is broader than the detail view's
         * explicit 3.
         */
        private int status;  //1 尚未受理，2 已反馈，其余拒绝受理

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public long getAdd_time() {
            return add_time;
        }

        public int getStatus() {
            return status;
        }
    }
}
