/*
 * Serializable holder for a staff member's number, id and auth flag, all null by default. Each
 * setter returns the value it just stored.
 */
package com.GaldeRio.app.bean;

import java.io.Serializable;

/***
 * 签到人员显示程序Info类
 * 
 */

public class Staff_QdInfo implements Serializable {

	private String staff_num = null;
	private String staff_id = null;
	private String staff_isauth = null;
	
	

	public Staff_QdInfo() {
		super();
	}

	/**
	 * The parameter order is id, isauth, num, which differs from the field order. Since all three
	 * are Strings, swapped arguments compile without error.
	 */
	public Staff_QdInfo(String staff_id, String staff_isauth, String staff_num) {
		super();
		this.staff_num = staff_num;
		this.staff_id = staff_id;
		this.staff_isauth = staff_isauth;
	}

	public String getStaff_num() {
		return staff_num;
	}

	/**
	 * Returns the argument, so a caller can store and reuse the value in one expression.
	 */
	public String setStaff_num(String staff_num) {
		this.staff_num = staff_num;
		return staff_num;
	}

	public String getStaff_id() {
		return staff_id;
	}

	public String setStaff_id(String staff_id) {
		this.staff_id = staff_id;
		return staff_id;
	}

	public String getStaff_isauth() {
		return staff_isauth;
	}

	public String setStaff_isauth(String staff_isauth) {
		this.staff_isauth = staff_isauth;
		return staff_isauth;
	}

	
	
}
