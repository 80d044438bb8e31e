/*
 * Holds one member's profile and money figures as plain String fields, each with a getter and
 * setter that store and return the value as given, with no parsing or checks. Implementing
 * Serializable lets Java serialization write out the whole object at once.
 */
package com.GaldeRio.app.bean;

import java.io.Serializable;

public class Vipxq extends Base implements Serializable{
	private String custom_phone;
	private String custom_name;
	private String custom_photo;
	private String custom_level;
	private String custom_birth;
	/**
	 * The money and count figures are kept as text, so any caller that does arithmetic must parse
	 * them first and handle null, which is the value until the setter runs.
	 */
	private String count_money;
	private String month_money;
	private String month_huaka;
	private String integral;
	/**
	 * The record id and store id are separate fields, so a lookup may need both to pick one member
	 * in one store.
	 */
	private String id;
	private String store_id;
	private String address;
	private String vip_status;
	private String chongzhi;
	public String getMonth_huaka() {
		return month_huaka;
	}
	public void setMonth_huaka(String month_huaka) {
		this.month_huaka = month_huaka;
	}
	public String getMonth_money() {
		return month_money;
	}
	public void setMonth_money(String month_money) {
		this.month_money = month_money;
	}
	public String getIntegral() {
		return integral;
	}
	public void setIntegral(String integral) {
		this.integral = integral;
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
	public String getCustom_level() {
		return custom_level;
	}
	public void setCustom_level(String custom_level) {
		this.custom_level = custom_level;
	}
	public String getCustom_birth() {
		return custom_birth;
	}
	public void setCustom_birth(String custom_birth) {
		this.custom_birth = custom_birth;
	}
	public String getCount_money() {
		return count_money;
	}
	public void setCount_money(String count_money) {
		this.count_money = count_money;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getVip_status() {
		return vip_status;
	}
	public void setVip_status(String vip_status) {
		this.vip_status = vip_status;
	}
	public String getChongzhi() {
		return chongzhi;
	}
	public void setChongzhi(String chongzhi) {
		this.chongzhi = chongzhi;
	}
	
}
