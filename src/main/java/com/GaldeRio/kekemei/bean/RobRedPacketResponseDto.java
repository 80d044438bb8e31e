/*
 * Extends BaseResponse, so the result code comes from there, and data holds one wave. The wave
 * implements Serializable so it can be passed between screens.
 */
package com.GaldeRio.kekemei.bean;

import java.io.Serializable;

/**
 * 红包：首页红包状态和抢红包的应答（code 0 成功，130000/130001/130002 见RedPacketDialog）
 */
public class RobRedPacketResponseDto extends BaseResponse {

    private RobRedPacketResponse data;

    public RobRedPacketResponse getData() {
        return data;
    }

    /**
     * 一波红包
     */
    public static class RobRedPacketResponse implements Serializable {
        private String id;
        private int status;//1 未开始，2 可抢，3 已抢完，4 已领取
        private long start_time;
        /**
         * Check for 0 before starting a countdown to the next wave.
         */
        private long next_time;//下一波时间，0表示没有

        public String getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public long getStart_time() {
            return start_time;
        }

        public long getNext_time() {
            return next_time;
        }
    }
}
