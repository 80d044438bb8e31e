/*
 * Address-book entry holding a customer's name, VIP status and contact text, each read and written
 * through plain accessors.
 */
package com.GaldeRio.app.bean;

/**
 * 通讯录信息列表Info类
 */

public class StoreContacts extends Base {

	/**
	 * These fields default to null, unlike the empty strings in Staffs, so code reading them must
	 * handle null.
	 */
	private String custom_name = null;
	private String vip_status = null;
	private String custom_connect = null;
	
	public String getCustom_name() {
		return custom_name;
	}

	public void setCustom_name(String custom_name) {
		this.custom_name = custom_name;
	}

	public String getVip_status() {
		return vip_status;
	}

	public void setVip_status(String vip_status) {
		this.vip_status = vip_status;
	}

	public String getCustom_connect() {
		return custom_connect;
	}

	public void setCustom_connect(String custom_connect) {
		this.custom_connect = custom_connect;
	}

	  
    
}
