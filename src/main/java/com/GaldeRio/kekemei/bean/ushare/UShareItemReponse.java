/*
 * Describes one share or invite item: status, help counts, ids, end time, type, price, related
 * project items, a list of person records, a gift flag, an order id, an invite count and a
 * membership flag. Each field is reached through a plain accessor and nothing is derived or
 * checked. InviteFriendResponse wraps one instance, and UShareResponse holds a list of them.
 */
package com.GaldeRio.kekemei.bean.ushare;

import com.GaldeRio.kekemei.bean.evaluation.StaffInfoDto;
import com.GaldeRio.kekemei.bean.project.ProjectInfoResponse;

import java.io.Serializable;
import java.util.List;

public class UShareItemReponse implements Serializable{
    private int status;
    /**
     * help_num and help_usenum are independent ints; no relation between them is enforced, and
     * both default to 0.
     */
    private int help_num;
    private int help_usenum;
    private String id;



    private String ushare_id;
    /**
     * Boxed Long, so it can be null; unboxing a null value into a long throws
     * NullPointerException.
     */
    private Long end_time;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private int type;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Kept as text, so it must be parsed before arithmetic.
     */
    private String price;

    public List<ProjectInfoResponse> getItemList() {
        return itemList;
    }

    public void setItemList(List<ProjectInfoResponse> itemList) {
        this.itemList = itemList;
    }

    /**
     * A list of projects, held apart from the single itemdata project further down; neither is
     * filled from the other.
     */
    private List<ProjectInfoResponse> itemList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUshare_id() {
        return ushare_id;
    }

    public void setUshare_id(String ushare_id) {
        this.ushare_id = ushare_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getHelp_num() {
        return help_num;
    }

    public void setHelp_num(int help_num) {
        this.help_num = help_num;
    }

    public int getHelp_usenum() {
        return help_usenum;
    }

    public void setHelp_usenum(int help_usenum) {
        this.help_usenum = help_usenum;
    }

    public Long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(Long end_time) {
        this.end_time = end_time;
    }

    public List<StaffInfoDto> getCustomdata() {
        return customdata;
    }

    public void setCustomdata(List<StaffInfoDto> customdata) {
        this.customdata = customdata;
    }

    /**
     * Reuses StaffInfoDto for the person entries attached to this item.
     */
    private List<StaffInfoDto> customdata;

    public int getIs_getgift() {
        return is_getgift;
    }

    public void setIs_getgift(int is_getgift) {
        this.is_getgift = is_getgift;
    }

    /**
     * Int flag with values not defined here; defaults to 0.
     */
    private int is_getgift ;


    /**
     * A plain int defaulting to 0, so an unset order id cannot be told apart from an id of 0.
     */
    private int order_id ;

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public ProjectInfoResponse getItemdata() {
        return itemdata;
    }

    public void setItemdata(ProjectInfoResponse itemdata) {
        this.itemdata = itemdata;
    }

    /**
     * Single project object, null until set.
     */
    private ProjectInfoResponse itemdata;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    private int number;//已邀请个数

    public int getIs_ctmstaff() {
        return is_ctmstaff;
    }

    public void setIs_ctmstaff(int is_ctmstaff) {
        this.is_ctmstaff = is_ctmstaff;
    }

    private int is_ctmstaff;  //是否自己人  0否 1是
}
