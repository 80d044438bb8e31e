/*
 * Holds one feedback item with its reply, wrapped under data. status decides which reply fields
 * are meaningful. reply_time, reply_name and reply_content only carry a reply once status is 2,
 * and stay 0 or null otherwise. Images reuse the evaluation image structure through FeedBackImage.
 */
package com.GaldeRio.kekemei.bean;

import com.GaldeRio.kekemei.bean.evaluation.EvaluationImg;

import java.util.List;

/**
 * 一条意见反馈的详情和回复
 */
public class FeedBackDetailsResponseDto {
    private FeedBackDetailsResponse data;

    public FeedBackDetailsResponse getData() {
        return data;
    }

    public class FeedBackDetailsResponse {
        private String content;
        private long add_time;
        /**
         * FeedBackImage adds no members, so each element exposes exactly what EvaluationImg
         * offers.
         */
        private List<FeedBackImage> image;
        /**
         * Unlike the list view, 3 is spelled out as the refusal value here; other values are not
         * described.
         */
        private int status;  //1 尚未受理，2 已反馈，3 拒绝受理
        /**
         * Stays 0 while no reply exists, so format it only when status is 2.
         */
        private long reply_time;
        private String reply_name;
        private String reply_content;

        public String getContent() {
            return content;
        }

        public long getAdd_time() {
            return add_time;
        }

        public List<FeedBackImage> getImage() {
            return image;
        }

        public int getStatus() {
            return status;
        }

        public long getReply_time() {
            return reply_time;
        }

        public String getReply_name() {
            return reply_name;
        }

        public String getReply_content() {
            return reply_content;
        }
    }

    /**
     * 反馈图片，和评价图片同一结构
     */
    public class FeedBackImage extends EvaluationImg {
    }
}
