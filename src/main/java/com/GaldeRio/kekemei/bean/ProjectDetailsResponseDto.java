/*
 * Models the detail record of one project: a wrapper whose data field holds a
 * ProjectDetailsResponse, which links to a StaffInfo, a list of Itemimg entries, and lists of
 * coupon, label, comment and recommended-project objects whose types are declared elsewhere.
 * Members are plain fields with getters and setters that store and return values as given, with no
 * validation, parsing or copying. Prices, counts and sales figures are strings, so turning them
 * into numbers is left to the caller. The three nested types are non-static inner classes, so in
 * Java source an instance can only be made as outer.new ProjectDetailsResponse() and it keeps a
 * reference to that outer object.
 */
package com.GaldeRio.kekemei.bean;

import com.GaldeRio.kekemei.bean.card.CouponResponse;
import com.GaldeRio.kekemei.bean.card.CurrentType;
import com.GaldeRio.kekemei.bean.evaluation.EvaluationDto;
import com.GaldeRio.kekemei.bean.project.ProjectInfoResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 项目详情数据
 */
public class ProjectDetailsResponseDto implements Serializable {

    /**
     * The whole payload; it stays null unless setData is called, so readers must check it before
     * going deeper.
     */
    private ProjectDetailsResponse data;

    public ProjectDetailsResponse getData() {
        return data;
    }

    public void setData(ProjectDetailsResponse data) {
        this.data = data;
    }

    /**
     * Serializing an instance of this inner class also writes its enclosing
     * ProjectDetailsResponseDto through the hidden outer reference, which is why the outer class
     * has to implement Serializable as well.
     */
    public class ProjectDetailsResponse implements Serializable {

        private String item_img;
        private String id;
        /**
         * Primitive int, so it reads 0 when it was never set and a real 0 cannot be told apart
         * from a missing value; isCollect and commentStar behave the same way.
         */
        private int type;
        private String item_name;
        /**
         * item_price, item_prices, tejia_price and vip_price are all strings; an empty or
         * non-numeric value passes through unchanged, so any arithmetic or comparison must parse
         * and guard first.
         */
        private String item_price;
        /**
         * Boxed Integer, unlike type and isCollect, so it can be null; unboxing it into an int
         * without a null check throws NullPointerException.
         */
        private Integer item_number;
        private String sell_count;
        private String content;
        private float commentStar;
        private String commentCount;
        private int isCollect;
        /**
         * This list and the other lists below are stored and returned by reference, so adding to
         * or removing from a list obtained from a getter changes this object's content too.
         */
        private List<Itemimg> itemimg;
        /**
         * Points to another inner class of the same outer type; null unless set, so reading
         * staff_name or staff_photo needs a null check.
         */
        private StaffInfo staff;
        private String tejia_price;
        private List<CouponResponse> couponList;//优惠券
        private List<CurrentType> labeldata;//标签
        private List<EvaluationDto> commentList;//评价
        private String item_type;//项目类型
        /**
         * Held as a String, so the flag is text and a check has to compare it with a string value
         * rather than an int.
         */
        private String appointment_time;//是否可在线预约  '0',// 0否，1是
        private String vip_price;//会员价
        private String people;
        private String service_time;
        private String new_img;
        private String item_prices;
        private String itemcnt_img;
        private List<ProjectInfoResponse> hotitem;//推荐项目

        public String getItemcnt_img() {
            return itemcnt_img;
        }

        public void setItemcnt_img(String itemcnt_img) {
            this.itemcnt_img = itemcnt_img;
        }

        public String getAppointment_time() {
            return appointment_time;
        }

        public void setAppointment_time(String appointment_time) {
            this.appointment_time = appointment_time;
        }

        public List<ProjectInfoResponse> getHotitem() {
            return hotitem;
        }

        public void setHotitem(List<ProjectInfoResponse> hotitem) {
            this.hotitem = hotitem;
        }

        public List<CurrentType> getLabeldata() {
            return labeldata;
        }

        public void setLabeldata(List<CurrentType> labeldata) {
            this.labeldata = labeldata;
        }

        public List<EvaluationDto> getCommentList() {
            return commentList;
        }

        public void setCommentList(List<EvaluationDto> commentList) {
            this.commentList = commentList;
        }

        public List<CouponResponse> getCouponList() {
            return couponList;
        }

        public void setCouponList(List<CouponResponse> couponList) {
            this.couponList = couponList;
        }

        /**
         * Second accessor pair over the same couponList field: a list set through setCouponList is
         * returned here, and a list set through setCouponlist is returned by getCouponList.
         */
        public List<CouponResponse> getCouponlist() {
            return couponList;
        }

        public void setCouponlist(List<CouponResponse> couponList) {
            this.couponList = couponList;
        }

        public String getTejia_price() {
            return tejia_price;
        }

        public void setTejia_price(String tejia_price) {
            this.tejia_price = tejia_price;
        }

        public StaffInfo getStaff() {
            return staff;
        }

        public void setStaff(StaffInfo staff) {
            this.staff = staff;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getItem_type() {
            return item_type;
        }

        public void setItem_type(String item_type) {
            this.item_type = item_type;
        }

        public String getItem_name() {
            return item_name;
        }

        public void setItem_name(String item_name) {
            this.item_name = item_name;
        }

        public String getItem_price() {
            return item_price;
        }

        public void setItem_price(String item_price) {
            this.item_price = item_price;
        }

        public String getItem_prices() {
            return item_prices;
        }

        public void setItem_prices(String item_prices) {
            this.item_prices = item_prices;
        }

        public Integer getItem_number() {
            return item_number;
        }

        public void setItem_number(Integer item_number) {
            this.item_number = item_number;
        }

        public String getItem_img() {
            return item_img;
        }

        public void setItem_img(String item_img) {
            this.item_img = item_img;
        }

        public String getVip_price() {
            return vip_price;
        }

        public void setVip_price(String vip_price) {
            this.vip_price = vip_price;
        }

        public String getNew_img() {
            return new_img;
        }

        public void setNew_img(String new_img) {
            this.new_img = new_img;
        }

        public String getPeople() {
            return people;
        }

        public void setPeople(String people) {
            this.people = people;
        }

        public String getService_time() {
            return service_time;
        }

        public void setService_time(String service_time) {
            this.service_time = service_time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSell_count() {
            return sell_count;
        }

        public void setSell_count(String sell_count) {
            this.sell_count = sell_count;
        }

        /**
         * Float rating returned as stored; 0.0 when never set, which looks the same as a real zero
         * rating.
         */
        public float getCommentStar() {
            return commentStar;
        }

        public void setCommentStar(float commentStar) {
            this.commentStar = commentStar;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(String commentCount) {
            this.commentCount = commentCount;
        }

        /**
         * Returned as the raw int; nothing here turns it into a boolean, so callers decide which
         * values count as collected.
         */
        public int getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(int isCollect) {
            this.isCollect = isCollect;
        }

        public List<Itemimg> getItemimg() {
            return itemimg;
        }

        public void setItemimg(List<Itemimg> itemimg) {
            this.itemimg = itemimg;
        }
    }

    /**
     * Inner class holding four strings for the staff entry; as with the other nested classes, each
     * instance carries a reference to its enclosing ProjectDetailsResponseDto and serializing it
     * writes that outer object too.
     */
    public class StaffInfo implements Serializable {

        private String staff_name;
        private String staff_photo;
        private String id;
        private String telephone;

        public String getStaff_name() {
            return staff_name;
        }

        public void setStaff_name(String staff_name) {
            this.staff_name = staff_name;
        }

        public String getStaff_photo() {
            return staff_photo;
        }

        public void setStaff_photo(String staff_photo) {
            this.staff_photo = staff_photo;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }
    }

    /**
     * One image entry as a pair of strings; nothing here checks that item_id matches the id of the
     * ProjectDetailsResponse that holds the list.
     */
    public class Itemimg implements Serializable {

        private String img;
        private String item_id;

        public String getItem_id() {
            return item_id;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
