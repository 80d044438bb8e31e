/*
 * Serializable staff profile holding personal details, store details, a password and eighteen
 * permission strings. Every field starts as an empty string, so an unset value reads as "" rather
 * than null. Each getter and setter passes its value through unchanged.
 */
package com.GaldeRio.app.bean;

import java.io.Serializable;

/***
 * 职工信息Info类
 * 
 */
 
public class Staffs extends Base implements Serializable {
	/**
	 * Empty-string defaults mean a freshly built object never returns null, until a setter is
	 * explicitly given null.
	 */
	private String staff_name = "";
	private String staff_isauth = "";
	private String staff_married = "";
	private String staff_birth = "";
	private String staff_interest = "";
	private String staff_remark = "";
	private String id = "";
	private String store_id = "";
	private String store_name = "";
	private String store_address = "";
	private String weixin = "";
	private String staff_photo = "";

	/**
	 * Each permission is text, not a boolean, and this class neither checks nor interprets its
	 * value. Customer, employee, project and product permissions each follow the same find, add,
	 * delete, save pattern.
	 */
	private String findkh = "";// 查找客户权限
	private String addkh = "";// 添加客户权限
	private String delkh = "";// 删除客户权限
	private String savekh = "";// 保存客户权限

	private String findyg = "";// 查找员工权限
	private String addyg = "";// 添加员工权限
	private String delyg = "";// 删除员工权限
	private String saveyg = "";// 保存员工权限

	private String findxm = "";// 查找项目权限
	private String addxm = "";// 添加项目权限
	private String delxm = "";// 删除项目权限
	private String savexm = "";// 保存项目权限

	private String findcp = "";// 查找产品权限
	private String addcp = "";// 添加产品权限
	private String delcp = "";// 删除产品权限
	private String savecp = "";// 保存产品权限

	/**
	 * These two permissions stand outside the four-part pattern above.
	 */
	private String findsp = "";// 查找审批权限
	private String addgg = "";// 添加公告权限

	/**
	 * Age and rank are stored as text like everything else here, so any numeric use has to parse
	 * them first.
	 */
	private String staff_sex = "";
	private String staff_age = "";
	private String staff_rank = "";
	/**
	 * The password is not transient, so it is serialized together with the rest of the object.
	 */
	private String staff_pwd = "";

	
	
	
	/**
	 * Accessors are not in field order. None of them trims or replaces null, so setting null
	 * overrides the empty default.
	 */
	public String getFindsp() {
		return findsp;
	}

	public void setFindsp(String findsp) {
		this.findsp = findsp;
	}

	public String getAddgg() {
		return addgg;
	}

	public void setAddgg(String addgg) {
		this.addgg = addgg;
	}

	public String getStaff_name() {
		return staff_name;
	}

	public void setStaff_name(String staff_name) {
		this.staff_name = staff_name;
	}

	/**
	 * Returns the auth flag exactly as stored; no meaning is attached to it in this class.
	 */
	public String getStaff_isauth() {
		return staff_isauth;
	}

	public void setStaff_isauth(String staff_isauth) {
		this.staff_isauth = staff_isauth;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getWeixin() {
		return weixin;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}

	public String getStaff_photo() {
		return staff_photo;
	}

	public void setStaff_photo(String staff_photo) {
		this.staff_photo = staff_photo;
	}

	public String getStaff_interest() {
		return staff_interest;
	}

	public void setStaff_interest(String staff_interest) {
		this.staff_interest = staff_interest;
	}

	public String getStaff_remark() {
		return staff_remark;
	}

	public void setStaff_remark(String staff_remark) {
		this.staff_remark = staff_remark;
	}

	public String getStaff_age() {
		return staff_age;
	}

	public void setStaff_age(String staff_age) {
		this.staff_age = staff_age;
	}

	/**
	 * The three store fields are independent copies. Changing store_id does not update store_name
	 * or store_address.
	 */
	public String getStore_id() {
		return store_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public String getStore_name() {
		return store_name;
	}

	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}

	public String getStore_address() {
		return store_address;
	}

	public void setStore_address(String store_address) {
		this.store_address = store_address;
	}

	public String getStaff_married() {
		return staff_married;
	}

	public void setStaff_married(String staff_married) {
		this.staff_married = staff_married;
	}

	/**
	 * Birth date is free text; no format is checked or converted.
	 */
	public String getStaff_birth() {
		return staff_birth;
	}

	public void setStaff_birth(String staff_birth) {
		this.staff_birth = staff_birth;
	}

	/**
	 * The customer permission accessors store and return the raw string without validation.
	 */
	public String getFindkh() {
		return findkh;
	}

	public void setFindkh(String findkh) {
		this.findkh = findkh;
	}

	public String getAddkh() {
		return addkh;
	}

	public void setAddkh(String addkh) {
		this.addkh = addkh;
	}

	public String getDelkh() {
		return delkh;
	}

	public void setDelkh(String delkh) {
		this.delkh = delkh;
	}

	public String getStaff_sex() {
		return staff_sex;
	}

	public void setStaff_sex(String staff_sex) {
		this.staff_sex = staff_sex;
	}

	public String getSavekh() {
		return savekh;
	}

	public void setSavekh(String savekh) {
		this.savekh = savekh;
	}

	public String getFindyg() {
		return findyg;
	}

	public void setFindyg(String findyg) {
		this.findyg = findyg;
	}

	public String getAddyg() {
		return addyg;
	}

	public void setAddyg(String addyg) {
		this.addyg = addyg;
	}

	public String getDelyg() {
		return delyg;
	}

	public void setDelyg(String delyg) {
		this.delyg = delyg;
	}

	public String getSaveyg() {
		return saveyg;
	}

	public void setSaveyg(String saveyg) {
		this.saveyg = saveyg;
	}

	/**
	 * The project permission accessors, like the product ones below, pass values through
	 * unchanged.
	 */
	public String getFindxm() {
		return findxm;
	}

	public void setFindxm(String findxm) {
		this.findxm = findxm;
	}

	public String getAddxm() {
		return addxm;
	}

	public void setAddxm(String addxm) {
		this.addxm = addxm;
	}

	public String getDelxm() {
		return delxm;
	}

	public void setDelxm(String delxm) {
		this.delxm = delxm;
	}

	public String getSavexm() {
		return savexm;
	}

	public void setSavexm(String savexm) {
		this.savexm = savexm;
	}

	public String getFindcp() {
		return findcp;
	}

	public void setFindcp(String findcp) {
		this.findcp = findcp;
	}

	public String getAddcp() {
		return addcp;
	}

	public void setAddcp(String addcp) {
		this.addcp = addcp;
	}

	public String getDelcp() {
		return delcp;
	}

	public void setDelcp(String delcp) {
		this.delcp = delcp;
	}

	public String getSavecp() {
		return savecp;
	}

	public void setSavecp(String savecp) {
		this.savecp = savecp;
	}

	public String getStaff_rank() {
		return staff_rank;
	}

	public void setStaff_rank(String staff_rank) {
		this.staff_rank = staff_rank;
	}

	public String getStaff_pwd() {
		return staff_pwd;
	}

	/**
	 * Replaces the stored password text as given, with no hashing or checks in this class.
	 */
	public void setStaff_pwd(String staff_pwd) {
		this.staff_pwd = staff_pwd;
	}
	
	
	
}
