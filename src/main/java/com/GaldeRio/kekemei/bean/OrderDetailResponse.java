/*
 * Holds the detail of one order: data holds an OrderDetailResponseDto, which links to a coupon, a
 * customer record, a default staff entry, a list of CustomSubscribe entries, one project entry and
 * one store entry. All seven nested types are non-static inner classes of OrderDetailResponse with
 * no logic beyond reading and writing fields, so each is created from an outer instance and every
 * value passes through unchanged. Callers start at getData() and go down through the nested
 * getters, and any nested object or list can be null until its setter runs. Ids, amounts and times
 * use a mix of int, Integer, long, Long and String across these classes.
 */
package com.GaldeRio.kekemei.bean;

import java.io.Serializable;
import java.util.List;

public class OrderDetailResponse implements Serializable{


    /**
     * Staff reference with a string id and a string name, held in
     * OrderDetailResponseDto.default_staff and separate from the per-entry staff fields in
     * CustomSubscribe.
     */
    public class DefaultStaffInfo implements Serializable {

        private String id;
        private String staff_name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStaff_name() {
            return staff_name;
        }

        public void setStaff_name(String staff_name) {
            this.staff_name = staff_name;
        }
    }
    /**
     * Coupon attached to an order.
     */
    public class CouPonInfo implements Serializable {

        /**
         * All four coupon fields are strings, including the ids and the amounts in reach and
         * money, so numeric checks need parsing. OrderDetailResponseDto.cun_id is an int, so
         * comparing it with getCun_id() here means converting one side, as in
         * Integer.parseInt("12") == 12.
         */
        private String cun_id;
        private String id;
        private String reach;
        private String money;

        public String getCun_id() {
            return cun_id;
        }

        public void setCun_id(String cun_id) {
            this.cun_id = cun_id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getReach() {
            return reach;
        }

        public void setReach(String reach) {
            this.reach = reach;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
    /**
     * Separate from MeResponse.CustomInfo despite the same simple name; this one carries only an
     * id, a phone, a name and a photo, all strings, so imports of the two must not be mixed up.
     */
    public class CustomInfo implements Serializable {

        private String id;
        private String custom_phone;
        private String custom_name;
        private String custom_photo;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCustom_phone() {
            return custom_phone;
        }

        public void setCustom_phone(String custom_phone) {
            this.custom_phone = custom_phone;
        }

        public String getCustom_name() {
            return custom_name;
        }

        public void setCustom_name(String custom_name) {
            this.custom_name = custom_name;
        }

        public String getCustom_photo() {
            return custom_photo;
        }

        public void setCustom_photo(String custom_photo) {
            this.custom_photo = custom_photo;
        }
    }
    /**
     * Entry type for the ctm_staff list. It mixes primitive ints, which read 0 when unset, boxed
     * Longs, which read null, and strings, and its fields are spread among the accessors rather
     * than declared in one block.
     */
    public class CustomSubscribe implements Serializable {

        private String ctmstaff_qrcode;
        private String pickupCode;
        private String ctmstaff_note;
        private String ctmstaff_code;

        public String getPickupCode() {
            return pickupCode;
        }

        public void setPickupCode(String pickupCode) {
            this.pickupCode = pickupCode;
        }

        public String getCtmstaff_note() {
            return ctmstaff_note;
        }

        public void setCtmstaff_note(String ctmstaff_note) {
            this.ctmstaff_note = ctmstaff_note;
        }

        public String getCtmstaff_code() {
            return ctmstaff_code;
        }

        public void setCtmstaff_code(String ctmstaff_code) {
            this.ctmstaff_code = ctmstaff_code;
        }

        public String getCtmstaff_qrcode() {
            return ctmstaff_qrcode;
        }

        public void setCtmstaff_qrcode(String ctmstaff_qrcode) {
            this.ctmstaff_qrcode = ctmstaff_qrcode;
        }

        public String getRefused_why() {
            return refused_why;
        }

        public void setRefused_why(String refused_why) {
            this.refused_why = refused_why;
        }

        private String refused_why;
        private String staff_photo;

        public String getStaff_photo() {
            return staff_photo;
        }

        public void setStaff_photo(String staff_photo) {
            this.staff_photo = staff_photo;
        }

        public int getStaff_on() {
            return staff_on;
        }

        public void setStaff_on(int staff_on) {
            this.staff_on = staff_on;
        }

        /**
         * Primitive int, 0 until set, so it cannot be told apart from an explicit zero.
         */
        private int staff_on;
        private String comment_id;

        public String getComment_id() {
            return comment_id;
        }

        public void setComment_id(String comment_id) {
            this.comment_id = comment_id;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        private String telephone;
        private String item_id;
        /**
         * These ids and status are primitive ints, while OrderDetailResponseDto.staff_id is a
         * String, so matching an entry to the order's staff needs a conversion, as in
         * String.valueOf(entry.getStaff_id()).equals(dto.getStaff_id()).
         */
        private int id;
        private int staff_id;
        private int order_id;
        private int status;
        /**
         * Boxed Long, so both are null when unset, and passing getStart_time() to a parameter of
         * type long unboxes it and throws NullPointerException in that case.
         */
        private Long start_time;
        private Long started_time;
        private String staff_name;
        private String staff_rank;

        public String getItem_id() {
            return item_id;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStaff_id() {
            return staff_id;
        }

        public void setStaff_id(int staff_id) {
            this.staff_id = staff_id;
        }

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public Long getStart_time() {
            return start_time;
        }

        public void setStart_time(Long start_time) {
            this.start_time = start_time;
        }

        public Long getStarted_time() {
            return started_time;
        }

        public void setStarted_time(Long started_time) {
            this.started_time = started_time;
        }

        public String getStaff_name() {
            return staff_name;
        }

        public void setStaff_name(String staff_name) {
            this.staff_name = staff_name;
        }

        public String getStaff_rank() {
            return staff_rank;
        }

        public void setStaff_rank(String staff_rank) {
            this.staff_rank = staff_rank;
        }
    }
    /**
     * Store attached to an order.
     */
    public class StoreInfo implements Serializable {
        //0自营店1入驻店
        private int store_type;
        private int id;
        private String store_name;
        private String img;

        public int getStore_type() {
            return store_type;
        }

        public void setStore_type(int store_type) {
            this.store_type = store_type;
        }

        public int getIs_shareshop() {
            return is_shareshop;
        }

        public void setIs_shareshop(int is_shareshop) {
            this.is_shareshop = is_shareshop;
        }

        /**
         * Declared after its accessors; as a primitive int it reads 0 until set.
         */
        private int is_shareshop;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
    /**
     * Project info attached to an order.
     */
    public class OrderProjectInfo implements Serializable {

        /**
         * All five ids and counters are primitive ints that read 0 until set, so an entry with
         * number 0 cannot be told apart from one where number was never filled in.
         */
        private int item_type;
        private int ord_id;
        private int pro_id;
        private int number;
        private int type;
        private String name;
        private String img;

        public int getItem_type() {
            return item_type;
        }

        public void setItem_type(int item_type) {
            this.item_type = item_type;
        }

        public int getOrd_id() {
            return ord_id;
        }

        public void setOrd_id(int ord_id) {
            this.ord_id = ord_id;
        }

        public int getPro_id() {
            return pro_id;
        }

        public void setPro_id(int pro_id) {
            this.pro_id = pro_id;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
    /**
     * Main order record held in OrderDetailResponse.data. It mixes primitive fields that default
     * to 0, boxed fields that default to null, and strings for every money amount.
     */
    public class OrderDetailResponseDto implements Serializable {

        private int id;
        private int is_manjian;

        public int getIs_manjian() {
            return is_manjian;
        }

        public void setIs_manjian(int is_manjian) {
            this.is_manjian = is_manjian;
        }

        public Integer getSpecial_id() {
            return special_id;
        }

        public void setSpecial_id(Integer special_id) {
            this.special_id = special_id;
        }

        /**
         * special_id is an Integer and may be null, unlike the int id and is_manjian above, which
         * read 0 when unset.
         */
        private Integer special_id;
        /**
         * Primitive long, so it is 0 when unset, whereas add_time and pay_time below are boxed
         * Long and read null.
         */
        private long end_time;

        public long getEnd_time() {
            return end_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        private int source;
        private int store_id;
        private int ordtype;
        /**
         * real_money, red_money, pay_money, one_price, vip_money and vip_price are all strings, so
         * summing or comparing them requires parsing each one, as with new BigDecimal("9.90"),
         * which throws NumberFormatException when the text is not a number.
         */
        private String real_money;

        public String getRed_money() {
            return red_money;
        }

        public void setRed_money(String red_money) {
            this.red_money = red_money;
        }

        private String red_money;
        private String pay_money;
        /**
         * An int here, while CouPonInfo.cun_id is a String; the coupon object itself lives in
         * ctm_cun.
         */
        private int cun_id;
        private int vip_id;
        private int status;
        private String one_price;
        private String vip_money;

        public String getVip_money() {
            return vip_money;
        }

        public void setVip_money(String vip_money) {
            this.vip_money = vip_money;
        }

        public String getVip_price() {
            return vip_price;
        }

        public void setVip_price(String vip_price) {
            this.vip_price = vip_price;
        }

        private String vip_price;

        public CouPonInfo getCtm_cun() {
            return ctm_cun;
        }

        public void setCtm_cun(CouPonInfo ctm_cun) {
            this.ctm_cun = ctm_cun;
        }

        /**
         * One field behind two accessor pairs: getCtm_cun/setCtm_cun and getCoupon/setCoupon both
         * read and write ctm_cun. So setCoupon(c) followed by getCtm_cun() returns c, and
         * whichever setter runs last, from either pair, decides the value.
         */
        private CouPonInfo ctm_cun;
        private CustomInfo custom;

        public DefaultStaffInfo getDefault_staff() {
            return default_staff;
        }

        public void setDefault_staff(DefaultStaffInfo default_staff) {
            this.default_staff = default_staff;
        }

        private DefaultStaffInfo default_staff;

        public String getStaff_id() {
            return staff_id;
        }

        public void setStaff_id(String staff_id) {
            this.staff_id = staff_id;
        }

        /**
         * A String, unlike the int staff_id in CustomSubscribe; default_staff above is a separate
         * DefaultStaffInfo whose id is also a String.
         */
        private String staff_id;
        private String starttime;
        private String ord_num;
        private Long add_time;
        private Long pay_time;
        /**
         * Stored by reference and null until set, and nothing here replaces null with an empty
         * list, so code that iterates it needs a null check.
         */
        private List<CustomSubscribe> ctm_staff;
        /**
         * A single OrderProjectInfo rather than a list, null until set.
         */
        private OrderProjectInfo ord_pro;
        private StoreInfo store;

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getOne_price() {
            return one_price;
        }

        public void setOne_price(String one_price) {
            this.one_price = one_price;
        }

        public CustomInfo getCustom() {
            return custom;
        }

        public void setCustom(CustomInfo custom) {
            this.custom = custom;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStore_id() {
            return store_id;
        }

        public void setStore_id(int store_id) {
            this.store_id = store_id;
        }

        public int getOrdtype() {
            return ordtype;
        }

        public void setOrdtype(int ordtype) {
            this.ordtype = ordtype;
        }

        public String getReal_money() {
            return real_money;
        }

        public void setReal_money(String real_money) {
            this.real_money = real_money;
        }

        public String getPay_money() {
            return pay_money;
        }

        public void setPay_money(String pay_money) {
            this.pay_money = pay_money;
        }

        public int getCun_id() {
            return cun_id;
        }

        public void setCun_id(int cun_id) {
            this.cun_id = cun_id;
        }

        public int getVip_id() {
            return vip_id;
        }

        public void setVip_id(int vip_id) {
            this.vip_id = vip_id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getOrd_num() {
            return ord_num;
        }

        public void setOrd_num(String ord_num) {
            this.ord_num = ord_num;
        }

        public Long getAdd_time() {
            return add_time;
        }

        public void setAdd_time(Long add_time) {
            this.add_time = add_time;
        }

        public Long getPay_time() {
            return pay_time;
        }

        public void setPay_time(Long pay_time) {
            this.pay_time = pay_time;
        }

        public List<CustomSubscribe> getCtm_staff() {
            return ctm_staff;
        }

        public void setCtm_staff(List<CustomSubscribe> ctm_staff) {
            this.ctm_staff = ctm_staff;
        }

        public OrderProjectInfo getOrd_pro() {
            return ord_pro;
        }

        public void setOrd_pro(OrderProjectInfo ord_pro) {
            this.ord_pro = ord_pro;
        }

        public StoreInfo getStore() {
            return store;
        }

        public void setStore(StoreInfo store) {
            this.store = store;
        }

        public CouPonInfo getCoupon() {
            return ctm_cun;
        }

        public void setCoupon(CouPonInfo ctm_cun) {
            this.ctm_cun = ctm_cun;
        }
    }

    /**
     * Public and also wrapped by getData/setData. The setter does no checks, so writing the field
     * directly has the same effect as calling setData.
     */
    public OrderDetailResponseDto data;

    public OrderDetailResponseDto getData() {
        return data;
    }

    public void setData(OrderDetailResponseDto data) {
        this.data = data;
    }
}
