/*
 * Holds one response object whose data is a summary record of counters, flags and strings, which
 * in turn holds a CustomInfo profile record reached through getCustom. Callers read getData() and
 * then, when that is non-null, getData().getCustom(); either level can be null because nothing
 * here creates the nested objects. Both nested types are non-static inner classes, so each
 * instance keeps a hidden reference to a MeResponse and must be created through one, as in
 * outer.new MeResponseDto(). The counters declared as Integer can be null, while the int fields
 * read 0 until they are set.
 */
package com.GaldeRio.kekemei.bean;

import java.io.Serializable;

public class MeResponse implements Serializable{

    /**
     isFaceOpen 是否开启了人脸识别   0 未开启 1开启
     */

    private MeResponseDto data;

    public MeResponseDto getData() {
        return data;
    }

    public void setData(MeResponseDto data) {
        this.data = data;
    }

    /**
     * Has no logic: each getter returns the field as stored, and each setter overwrites it without
     * any range or null check, so a negative count or a null string passes through unchanged.
     */
    public class MeResponseDto implements Serializable{

        public int getIsFaceOpen() {
            return isFaceOpen;
        }

        public void setIsFaceOpen(int isFaceOpen) {
            this.isFaceOpen = isFaceOpen;
        }


        /**
         * Primitive int, so a record where this was never set reads 0, the same value as an
         * explicit setting of 0, and the two cannot be told apart.
         */
        private int isFaceOpen;
        /**
         * These counters are boxed Integer, so an unset value is null rather than 0, and assigning
         * a getter result to an int, as in int n = dto.getVipnum(), throws NullPointerException
         * when the value was never set.
         */
        private Integer vipnum;
        private Integer expercardnum;
        private Integer expercardusenum;
        private Integer couponnum;
        private Integer servicenewsnum;
        private Integer collectnum;
        /**
         * This is MeResponse.CustomInfo, a separate type from OrderDetailResponse.CustomInfo,
         * which has the same simple name, so code that uses both must qualify one of them.
         */
        private CustomInfo custom;
        private Integer joinstore;
        private Integer redpacketcount;
        private String face_img;
        /**
         * Kept as text, so any arithmetic on it needs parsing first, and a parse fails when the
         * text is not a number.
         */
        private String redpacketmoney;

        public String getFace_img() {
            return face_img;
        }

        public void setFace_img(String face_img) {
            this.face_img = face_img;
        }

        public int getToker_switch() {
            return toker_switch;
        }

        public void setToker_switch(int toker_switch) {
            this.toker_switch = toker_switch;
        }

        /**
         * The primitive ints from here down read 0 until set, unlike the Integer counters above,
         * so a 0 here may mean either unset or a real zero.
         */
        private int toker_switch;
        private int coupon_number;

        /**
         * Four separate counters with matching accessors and no array behind them, so code that
         * picks one by number must map 1 to 4 onto these fields by hand.
         */
        private int ordernum1;
        private int ordernum2;
        private int ordernum3;
        private int ordernum4;

        private int ushare_status;

        public int getOrdernum1() {
            return ordernum1;
        }

        public void setOrdernum1(int ordernum1) {
            this.ordernum1 = ordernum1;
        }

        public int getOrdernum2() {
            return ordernum2;
        }

        public void setOrdernum2(int ordernum2) {
            this.ordernum2 = ordernum2;
        }

        public int getOrdernum3() {
            return ordernum3;
        }

        public void setOrdernum3(int ordernum3) {
            this.ordernum3 = ordernum3;
        }

        public int getOrdernum4() {
            return ordernum4;
        }

        public void setOrdernum4(int ordernum4) {
            this.ordernum4 = ordernum4;
        }

        public int getUshare_status() {
            return ushare_status;
        }

        public void setUshare_status(int ushare_status) {
            this.ushare_status = ushare_status;
        }

        public int getCoupon_number() {
            return coupon_number;
        }

        public void setCoupon_number(int coupon_number) {
            this.coupon_number = coupon_number;
        }

        public String getRedpacketmoney() {
            return redpacketmoney;
        }

        public void setRedpacketmoney(String redpacketmoney) {
            this.redpacketmoney = redpacketmoney;
        }

        public Integer getRedpacketcount() {
            return redpacketcount;
        }

        public void setRedpacketcount(Integer redpacketcount) {
            this.redpacketcount = redpacketcount;
        }

        public Integer getExpercardusenum() {
            return expercardusenum;
        }

        public void setExpercardusenum(Integer expercardusenum) {
            this.expercardusenum = expercardusenum;
        }

        /**
         * Returns the same CustomInfo reference that was set, so changes made through it are
         * visible in this record.
         */
        public CustomInfo getCustom() {
            return custom;
        }

        public void setCustom(CustomInfo custom) {
            this.custom = custom;
        }

        public Integer getVipnum() {
            return vipnum;
        }

        public void setVipnum(Integer vipnum) {
            this.vipnum = vipnum;
        }

        public Integer getExpercardnum() {
            return expercardnum;
        }

        public void setExpercardnum(Integer expercardnum) {
            this.expercardnum = expercardnum;
        }

        public Integer getCouponnum() {
            return couponnum;
        }

        public void setCouponnum(Integer couponnum) {
            this.couponnum = couponnum;
        }

        public Integer getServicenewsnum() {
            return servicenewsnum;
        }

        public void setServicenewsnum(Integer servicenewsnum) {
            this.servicenewsnum = servicenewsnum;
        }

        public Integer getCollectnum() {
            return collectnum;
        }

        public void setCollectnum(Integer collectnum) {
            this.collectnum = collectnum;
        }

        public Integer getJoinstore() {
            return joinstore;
        }

        public void setJoinstore(Integer joinstore) {
            this.joinstore = joinstore;
        }
    }

    /**
     * Profile record held in MeResponseDto.custom; like the other nested types it has no logic and
     * needs an enclosing MeResponse instance to be created.
     */
    public class CustomInfo implements Serializable {


        public Integer getIs_setshop() {
            return is_setshop;
        }

        public void setIs_setshop(Integer is_setshop) {
            this.is_setshop = is_setshop;
        }

        public String getWx_name() {
            return wx_name;
        }

        public void setWx_name(String wx_name) {
            this.wx_name = wx_name;
        }

        public Integer getIs_qqbind() {
            return is_qqbind;
        }

        public void setIs_qqbind(Integer is_qqbind) {
            this.is_qqbind = is_qqbind;
        }

        public Integer getIs_wxbind() {
            return is_wxbind;
        }

        public void setIs_wxbind(Integer is_wxbind) {
            this.is_wxbind = is_wxbind;
        }

        public String getReal_money() {
            return real_money;
        }

        public void setReal_money(String real_money) {
            this.real_money = real_money;
        }

        /**
         * is_setshop, is_qqbind and is_wxbind are boxed, so an unset flag is null, and a check
         * such as getIs_wxbind() == 1 unboxes it and throws NullPointerException in that case.
         */
        private Integer is_setshop;
        private String custom_name;
          private String qq_name;
          private Integer is_qqbind;
          private Integer is_wxbind;
          private String wx_name;
        private String custom_photo;
        /**
         * residue_ingt and real_money are held as strings, so any numeric use requires the caller
         * to parse them.
         */
        private String residue_ingt;
          private String real_money;
        private String custom_phone;
        private String vippwd;
        /**
         * Boxed Integer like the flags above, so both read null until set.
         */
        private Integer allvipnum;
        private Integer auditstore;

        public String getVippwd() {
            return vippwd;
        }

        public void setVippwd(String vippwd) {
            this.vippwd = vippwd;
        }

        public Integer getAllvipnum() {
            return allvipnum;
        }

        public void setAllvipnum(Integer allvipnum) {
            this.allvipnum = allvipnum;
        }

        public Integer getAuditstore() {
            return auditstore;
        }

        public void setAuditstore(Integer auditstore) {
            this.auditstore = auditstore;
        }

        public String getCustom_name() {
            return custom_name;
        }

        public void setCustom_name(String custom_name) {
            this.custom_name = custom_name;
        }

        public String getQq_name() {
            return qq_name;
        }

        public void setQq_name(String qq_name) {
            this.qq_name = qq_name;
        }

        public String getCustom_photo() {
            return custom_photo;
        }

        public void setCustom_photo(String custom_photo) {
            this.custom_photo = custom_photo;
        }

        public String getResidue_ingt() {
            return residue_ingt;
        }

        public void setResidue_ingt(String residue_ingt) {
            this.residue_ingt = residue_ingt;
        }

        public String getCustom_phone() {
            return custom_phone;
        }

        public void setCustom_phone(String custom_phone) {
            this.custom_phone = custom_phone;
        }


    }
}
