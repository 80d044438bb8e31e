/*
 * Holds a beautician's detail reply under data: the profile fields, the store row, comments,
 * labels, several project lists, membership cards and coupons. Both nested classes are inner
 * (non-static) classes. So each instance keeps a hidden reference to a BeauticianResponse, and
 * serializing one also writes that outer object, which is itself Serializable. There are only
 * getters, so values come solely from parsing the reply.
 */
package com.GaldeRio.kekemei.bean;

import com.GaldeRio.kekemei.bean.card.CouponResponse;
import com.GaldeRio.kekemei.bean.card.CurrentType;
import com.GaldeRio.kekemei.bean.evaluation.EvaluationDto;
import com.GaldeRio.kekemei.bean.home.StoreDetailInfoResponse;
import com.GaldeRio.kekemei.bean.project.ProjectInfoResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 美容师详情
 */
public class BeauticianResponse implements Serializable {
    private BeauticianResponseDto data;

    public BeauticianResponseDto getData() {
        return data;
    }

    public class BeauticianResponseDto implements Serializable {
        private String id;
        private String staff_name;
        private String staff_photo;
        private int staff_sex;  //1 男
        private String staff_rank;
        private String telephone;
        private int isfans;  //1 已关注
        private int fansnum;
        /**
         * star is a float, while serviceTimes and satisfaction are strings returned unparsed;
         * callers convert them if they need numbers.
         */
        private float star;
        private String serviceTimes;
        private String satisfaction;  //好评率
        private String appointment_time;
        private int miaoshaType;  //1 有秒杀
        /**
         * Nested objects and lists are returned as stored, without copying, so a caller that
         * changes a list changes this response.
         */
        private HomeResponse.Expercard expercard;
        private StoreDetailInfoResponse storeRow;
        private List<EvaluationDto> commentList;
        private List<CurrentType> labeldata;
        /**
         * The four project lists share ProjectInfoResponse; only the field a list is read from
         * tells them apart.
         */
        private List<ProjectInfoResponse> itemList;  //热销
        private List<ProjectInfoResponse> newList;  //新品
        private List<ProjectInfoResponse> memberList;  //会员特惠
        private List<ProjectInfoResponse> recomList;  //大力推荐
        private List<VipReponse> viplist;
        private List<CouponResponse> couponlist;

        public String getId() {
            return id;
        }

        public String getStaff_name() {
            return staff_name;
        }

        public String getStaff_photo() {
            return staff_photo;
        }

        public int getStaff_sex() {
            return staff_sex;
        }

        public String getStaff_rank() {
            return staff_rank;
        }

        public String getTelephone() {
            return telephone;
        }

        public int getIsfans() {
            return isfans;
        }

        public int getFansnum() {
            return fansnum;
        }

        public float getStar() {
            return star;
        }

        public String getServiceTimes() {
            return serviceTimes;
        }

        public String getSatisfaction() {
            return satisfaction;
        }

        public String getAppointment_time() {
            return appointment_time;
        }

        public int getMiaoshaType() {
            return miaoshaType;
        }

        public HomeResponse.Expercard getExpercard() {
            return expercard;
        }

        public StoreDetailInfoResponse getStoreRow() {
            return storeRow;
        }

        public List<EvaluationDto> getCommentList() {
            return commentList;
        }

        public List<CurrentType> getLabeldata() {
            return labeldata;
        }

        public List<ProjectInfoResponse> getItemList() {
            return itemList;
        }

        public List<ProjectInfoResponse> getNewList() {
            return newList;
        }

        public List<ProjectInfoResponse> getMemberList() {
            return memberList;
        }

        public List<ProjectInfoResponse> getRecomList() {
            return recomList;
        }

        public List<VipReponse> getViplist() {
            return viplist;
        }

        public List<CouponResponse> getCouponlist() {
            return couponlist;
        }
    }

    /**
     * 会员卡
     */
    public class VipReponse implements Serializable {
        /**
         * Like BeauticianResponseDto, this is an inner class, so building one outside parsing
         * needs an enclosing instance, as in response.new VipReponse().
         */
        private String vip_name;
        /**
         * vip_lines and vip_discount are strings, kept as received with no numeric check.
         */
        private String vip_lines;  //额度
        private String vip_discount;

        public String getVip_name() {
            return vip_name;
        }

        public String getVip_lines() {
            return vip_lines;
        }

        public String getVip_discount() {
            return vip_discount;
        }
    }
}
