/*
 * Lists beauticians. The follow and unfollow answers share the same shape, so this one class
 * parses all three. Every entry is read-only.
 */
package com.GaldeRio.kekemei.bean;

import com.GaldeRio.kekemei.bean.evaluation.StaffRank;

import java.util.List;

/**
 * 美容师团队列表；关注/取消关注美容师的应答也按此解析
 */
public class TeamListResponseDto {

    private List<TeamListResponse> data;

    public List<TeamListResponse> getData() {
        return data;
    }

    /**
     * 一位美容师
     */
    public static class TeamListResponse {
        private String id;
        private String staff_name;
        private String staff_photo;
        private String telephone;
        private int staff_year;//从业年限，负数不显示
        /**
         * A primitive float, so an absent rating reads as 0.0.
         */
        private float star;
        /**
         * Null when absent, so guard before reading the rank.
         */
        private StaffRank staffrank;//职级

        public String getId() {
            return id;
        }

        public String getStaff_name() {
            return staff_name;
        }

        public String getStaff_photo() {
            return staff_photo;
        }

        public String getTelephone() {
            return telephone;
        }

        public int getStaff_year() {
            return staff_year;
        }

        public float getStar() {
            return star;
        }

        public StaffRank getStaffrank() {
            return staffrank;
        }
    }
}
