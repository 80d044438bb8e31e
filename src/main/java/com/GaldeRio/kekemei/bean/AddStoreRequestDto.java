/*
 * Carries the store application through the form pages as one Serializable object. Every field is
 * a String, File, Double or int, and all of these serialize, so the whole object can go into an
 * Intent or Bundle extra. Images appear twice: as a String for a copy already on the server and as
 * a File for a newly chosen one, e.g. idcard1 beside idcardfile1. Unset ints read as 0 and unset
 * object fields as null, and no field is validated here.
 */
package com.GaldeRio.kekemei.bean;

import java.io.File;
import java.io.Serializable;

/**
 * 申请入驻（添加/修改门店）的请求数据，在填写资料的几个页面之间传递
 */
public class AddStoreRequestDto implements Serializable {
    private String store_id;  //修改时的店铺id
    private String phone;
    private String pwd;
    private String store_name;
    private String storePhone;
    private String store_address;
    private String store_keeper;  //店主
    private String keeper_idcard;
    private String idcard1;  //服务器上已有的身份证正面
    private String idcard2;  //身份证反面
    private String idcard3;  //手持身份证
    private File idcardfile1;  //新选的身份证正面
    /**
     * Same pairing as idcardfile1: idcardfile2 and idcardfile3 sit beside idcard2 and idcard3.
     */
    private File idcardfile2;
    private File idcardfile3;
    /**
     * Left unset it stays 0, which matches neither 1 nor 2, so 0 should not be read as either
     * answer.
     */
    private int bus_licence;  //营业执照 1:有 2:没有
    /**
     * The licence type, name, number and image fields are separate from bus_licence; nothing here
     * clears them when bus_licence changes.
     */
    private String bus_licence_type;
    private String bus_licence_name;
    private String bus_licence_number;
    private String bus_licence_img;
    /**
     * File counterpart of bus_licence_img, in the same String and File pairing as the ID card
     * images.
     */
    private File bus_licence_imgfile;
    private String store_img;
    /**
     * File counterpart of store_img, paired in the same way.
     */
    private File storeimgfile;
    private Double longitude;  //未选位置时为null
    private Double latitude;
    private String weekday;
    /**
     * Business hours are kept as plain strings; no format is enforced here.
     */
    private String busstarttime;
    private String busendtime;
    /**
     * Province, city and area are ints, so an unset one reads 0 rather than null.
     */
    private int prov;
    private int city;
    private int area;

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStorePhone() {
        return storePhone;
    }

    public void setStorePhone(String storePhone) {
        this.storePhone = storePhone;
    }

    public String getStore_address() {
        return store_address;
    }

    public void setStore_address(String store_address) {
        this.store_address = store_address;
    }

    public String getStore_keeper() {
        return store_keeper;
    }

    public void setStore_keeper(String store_keeper) {
        this.store_keeper = store_keeper;
    }

    public String getKeeper_idcard() {
        return keeper_idcard;
    }

    public void setKeeper_idcard(String keeper_idcard) {
        this.keeper_idcard = keeper_idcard;
    }

    public String getIdcard1() {
        return idcard1;
    }

    public void setIdcard1(String idcard1) {
        this.idcard1 = idcard1;
    }

    public String getIdcard2() {
        return idcard2;
    }

    public void setIdcard2(String idcard2) {
        this.idcard2 = idcard2;
    }

    public String getIdcard3() {
        return idcard3;
    }

    public void setIdcard3(String idcard3) {
        this.idcard3 = idcard3;
    }

    /**
     * Null until setIdcardfile1 is called.
     */
    public File getIdcardfile1() {
        return idcardfile1;
    }

    public void setIdcardfile1(File idcardfile1) {
        this.idcardfile1 = idcardfile1;
    }

    public File getIdcardfile2() {
        return idcardfile2;
    }

    public void setIdcardfile2(File idcardfile2) {
        this.idcardfile2 = idcardfile2;
    }

    public File getIdcardfile3() {
        return idcardfile3;
    }

    public void setIdcardfile3(File idcardfile3) {
        this.idcardfile3 = idcardfile3;
    }

    /**
     * Returned as the raw int; callers compare it against 1 and 2 themselves.
     */
    public int getBus_licence() {
        return bus_licence;
    }

    public void setBus_licence(int bus_licence) {
        this.bus_licence = bus_licence;
    }

    public String getBus_licence_type() {
        return bus_licence_type;
    }

    public void setBus_licence_type(String bus_licence_type) {
        this.bus_licence_type = bus_licence_type;
    }

    public void setBus_licence_name(String bus_licence_name) {
        this.bus_licence_name = bus_licence_name;
    }

    public void setBus_licence_number(String bus_licence_number) {
        this.bus_licence_number = bus_licence_number;
    }

    public String getBus_licence_img() {
        return bus_licence_img;
    }

    public void setBus_licence_img(String bus_licence_img) {
        this.bus_licence_img = bus_licence_img;
    }

    public File getBus_licence_imgfile() {
        return bus_licence_imgfile;
    }

    public void setBus_licence_imgfile(File bus_licence_imgfile) {
        this.bus_licence_imgfile = bus_licence_imgfile;
    }

    public String getStore_img() {
        return store_img;
    }

    public void setStore_img(String store_img) {
        this.store_img = store_img;
    }

    public File getStoreimgfile() {
        return storeimgfile;
    }

    public void setStoreimgfile(File storeimgfile) {
        this.storeimgfile = storeimgfile;
    }

    /**
     * Returns the boxed value. Assigning it to a double unboxes a null into a NullPointerException
     * when no position was picked.
     */
    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public String getWeekday() {
        return weekday;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public String getBusstarttime() {
        return busstarttime;
    }

    public void setBusstarttime(String busstarttime) {
        this.busstarttime = busstarttime;
    }

    public String getBusendtime() {
        return busendtime;
    }

    public void setBusendtime(String busendtime) {
        this.busendtime = busendtime;
    }

    /**
     * Returns 0 if setProv was never called.
     */
    public int getProv() {
        return prov;
    }

    public void setProv(int prov) {
        this.prov = prov;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }
}
