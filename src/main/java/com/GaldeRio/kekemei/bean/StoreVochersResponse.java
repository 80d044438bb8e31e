/*
 * Models a list of store coupon entries: data is a list of StoreVochersResponseDto, each with
 * money, reach and mature strings, two boxed counts, a status, an is_get flag, a local ischeck
 * flag and a Coupontype naming its category. Neither the wrapper nor its inner classes implements
 * Serializable. Accessors store and return values as given, with getIs_get the one getter that
 * changes a value on the way out.
 */
package com.GaldeRio.kekemei.bean;

import java.util.List;

/**
 * 优惠券-新建优惠列表
 */
public class StoreVochersResponse {

    /**
     * Null unless set; the list is kept and returned by reference.
     */
    private List<StoreVochersResponseDto> data;

    public List<StoreVochersResponseDto> getData() {
        return data;
    }

    public void setData(List<StoreVochersResponseDto> data) {
        this.data = data;
    }

    public class StoreVochersResponseDto{

        private String money;//"优惠券金额",
        private String reach;//"领取条件",
        private String mature;
        private String id;
        private Integer coupontype_id;//===分类id
        /**
         * Read through ischeck(), which has no get or is prefix, and written through setIscheck;
         * defaults to false.
         */
        private boolean ischeck;//===前端本地变量
        /**
         * This is a boxed Integer, but getIs_get returns int. A null value is read as 0.
         */
        private Integer is_get;//===优惠券当前会员领取时用
        /**
         * Primitive int that reads 0 when unset; nothing here limits it to particular codes.
         */
        private int status;//==状态
        /**
         * last_number and send_number are boxed and may be null, so unboxing needs a check, and
         * nothing here keeps the two consistent with each other.
         */
        private Integer last_number;//总数量
        private Integer send_number;//===剩余数量

        /**
         * The category object is stored apart from coupontype_id, which is an Integer while
         * Coupontype.id is a String, so comparing them needs a conversion and neither is updated
         * from the other.
         */
        private Coupontype coupontype;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Integer getCoupontype_id() {
            return coupontype_id;
        }

        public void setCoupontype_id(Integer coupontype_id) {
            this.coupontype_id = coupontype_id;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getReach() {
            return reach;
        }

        public void setReach(String reach) {
            this.reach = reach;
        }

        public String getMature() {
            return mature;
        }

        public void setMature(String mature) {
            this.mature = mature;
        }

        public Integer getLast_number() {
            return last_number;
        }

        public void setLast_number(Integer last_number) {
            this.last_number = last_number;
        }

        public Integer getSend_number() {
            return send_number;
        }

        public void setSend_number(Integer send_number) {
            this.send_number = send_number;
        }

        public Coupontype getCoupontype() {
            return coupontype;
        }

        public void setCoupontype(Coupontype coupon_type) {
            this.coupontype = coupon_type;
        }

        /**
         * This unboxes the Integer field and returns 0 when is_get is null.
         */
        public int getIs_get() {
            return is_get == null ? 0 : is_get;
        }

        /**
         * Takes a primitive int that is boxed on assignment, so once this setter has run the field
         * can no longer be put back to null through it.
         */
        public void setIs_get(int is_get) {
            this.is_get = is_get;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public boolean ischeck() {
            return ischeck;
        }

        public void setIscheck(boolean ischeck) {
            this.ischeck = ischeck;
        }
    }

    /**
     * Inner class with a name and an id, both strings, stored and returned unchanged.
     */
    public class Coupontype {

        private String name;//分类名称

        private String id;//分类id

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
