/*
 * Models a staff member's profile: data holds one StaffInfoMoreResponse with identity, contact,
 * rank, years, hometown, intro, hobby and photo fields, plus rating, comment, follow and service
 * figures and a list of StaffPhoto entries. Each field is held as received and read back through a
 * plain getter, with no parsing, range checks or copying. Both nested classes are non-static inner
 * classes, so each instance keeps a reference to an enclosing StaffInfoMoreResponseDto and
 * serializing it writes that outer object too.
 */
package com.GaldeRio.kekemei.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 美容师信息
 */
public class StaffInfoMoreResponseDto implements Serializable {

    /**
     * Null unless set; reading any profile field requires a non-null data first.
     */
    private StaffInfoMoreResponse data;

    public StaffInfoMoreResponse getData() {
        return data;
    }

    public void setData(StaffInfoMoreResponse data) {
        this.data = data;
    }

    /**
     * Single profile record; primitive fields here read 0 when unset, while string and list fields
     * read null.
     */
    public class StaffInfoMoreResponse implements Serializable{

        private String id;
        private String store_id;
        private String staff_name;
        /**
         * Int code returned unchanged; 0 is also what an unset field reads, so it cannot by itself
         * mark a missing value.
         */
        private int staff_sex;
        private String telephone;
        /**
         * staff_rank and staff_year are ints with no range check, so negative or zero values pass
         * through.
         */
        private int staff_rank;
        private int staff_year;
        private String staff_nativeplace;
        /**
         * The accessors getSttaf_intro and setSttaf_intro use this same spelling, so renaming the
         * field or one accessor alone breaks the pairing with code that calls the current names.
         */
        private String sttaf_intro;
        private String staff_hobby;
        private String staff_photo;
        /**
         * Stored as a long with no conversion here; turning it into a date is left to the caller.
         */
        private long add_time;
        private String serviceTimes;
        /**
         * Float rating that reads 0.0 when unset, which looks the same as a real zero rating.
         */
        private float star;
        private String commentCount;
        /**
         * Kept as an int, so values other than 0 and 1 pass through unchanged and nothing converts
         * it to a boolean.
         */
        private int isfans;//当前用户是否关注该美容师  0否 1是
        private String satisfaction;//满意度
        /**
         * Independent of the single staff_photo string; neither is filled from the other, and the
         * list is returned by reference.
         */
        private List<StaffPhoto> staffphoto;
        /**
         * Stored apart from isfans; changing one through its setter leaves the other as it was, so
         * both must be updated together when the follow state changes.
         */
        private int fansnum;
        private String serviceCtms;//服务会员
        /**
         * Order count held as a string, like serviceTimes and serviceCtms, so counting or sorting
         * needs parsing first.
         */
        private String ordernum;

        public String getOrdernum() {
            return ordernum;
        }

        public void setOrdernum(String ordernum) {
            this.ordernum = ordernum;
        }

        public String getServiceCtms() {
            return serviceCtms;
        }

        public void setServiceCtms(String serviceCtms) {
            this.serviceCtms = serviceCtms;
        }

        public int getFansnum() {
            return fansnum;
        }

        public void setFansnum(int fansnum) {
            this.fansnum = fansnum;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getStaff_name() {
            return staff_name;
        }

        public void setStaff_name(String staff_name) {
            this.staff_name = staff_name;
        }

        public int getStaff_sex() {
            return staff_sex;
        }

        public void setStaff_sex(int staff_sex) {
            this.staff_sex = staff_sex;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public int getStaff_rank() {
            return staff_rank;
        }

        public void setStaff_rank(int staff_rank) {
            this.staff_rank = staff_rank;
        }

        public int getStaff_year() {
            return staff_year;
        }

        public void setStaff_year(int staff_year) {
            this.staff_year = staff_year;
        }

        public String getStaff_nativeplace() {
            return staff_nativeplace;
        }

        public void setStaff_nativeplace(String staff_nativeplace) {
            this.staff_nativeplace = staff_nativeplace;
        }

        public String getSttaf_intro() {
            return sttaf_intro;
        }

        public void setSttaf_intro(String sttaf_intro) {
            this.sttaf_intro = sttaf_intro;
        }

        public String getStaff_hobby() {
            return staff_hobby;
        }

        public void setStaff_hobby(String staff_hobby) {
            this.staff_hobby = staff_hobby;
        }

        public String getStaff_photo() {
            return staff_photo;
        }

        public void setStaff_photo(String staff_photo) {
            this.staff_photo = staff_photo;
        }

        public long getAdd_time() {
            return add_time;
        }

        public void setAdd_time(long add_time) {
            this.add_time = add_time;
        }

        public String getServiceTimes() {
            return serviceTimes;
        }

        public void setServiceTimes(String serviceTimes) {
            this.serviceTimes = serviceTimes;
        }

        public float getStar() {
            return star;
        }

        public void setStar(float star) {
            this.star = star;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(String commentCount) {
            this.commentCount = commentCount;
        }

        public int getIsfans() {
            return isfans;
        }

        public void setIsfans(int isfans) {
            this.isfans = isfans;
        }

        public String getSatisfaction() {
            return satisfaction;
        }

        public void setSatisfaction(String satisfaction) {
            this.satisfaction = satisfaction;
        }

        public List<StaffPhoto> getStaffphoto() {
            return staffphoto;
        }

        public void setStaffphoto(List<StaffPhoto> staffphoto) {
            this.staffphoto = staffphoto;
        }
    }

    /**
     * One photo entry wrapping a single string; entries are inner-class instances tied to the
     * enclosing StaffInfoMoreResponseDto.
     */
    public class StaffPhoto implements Serializable{

        private String photo;

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }


}
