/*
 * Serializable record of one approved request, kept as fourteen strings that each start as null.
 * Only the full constructor fills them, all together.
 */
package com.GaldeRio.app.bean;

import java.io.Serializable;

/***
 * 审批信息Info类已审批
 * 
 */

public class SPXX_YSP_Info extends Base implements Serializable {

	private String id = null;

	private String staff_id = null;
	private String store_id = null;
	private String approve_money = null;
	private String approve_name = null;
	private String approve_detailed = null;
	private String approve_staff = null;
	private String approve_style = null;
	private String approve_type = null;
	private String start_time = null;
	private String end_time = null;
	private String number_day = null;
	private String go_out_time = null;
	private String add_time = null;

	/**
	 * Leaves every field null.
	 */
	public SPXX_YSP_Info() {
		super();
	}

	/**
	 * Arguments follow the field order. Because all are String, passing them in the wrong order
	 * still compiles and silently stores values in the wrong fields. Money and day counts stay as
	 * text; nothing is parsed here.
	 */
	public SPXX_YSP_Info(String id, String staff_id, String store_id,
			String approve_money, String approve_name,
			String approve_detailed, String approve_staff,
			String approve_style, String approve_type, String start_time,
			String end_time, String number_day, String go_out_time,
			String add_time) {
		super();
		this.id = id;
		this.staff_id = staff_id;
		this.store_id = store_id;
		this.approve_money = approve_money;
		this.approve_name = approve_name;
		this.approve_detailed = approve_detailed;
		this.approve_staff = approve_staff;
		this.approve_style = approve_style;
		this.approve_type = approve_type;
		this.start_time = start_time;
		this.end_time = end_time;
		this.number_day = number_day;
		this.go_out_time = go_out_time;
		this.add_time = add_time;
	}

}
