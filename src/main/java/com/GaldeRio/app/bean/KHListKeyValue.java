/*
 * Holds one customer record as five strings that are set once in the constructor and read back
 * through getters, with no setters. toString returns only the name, so any widget that renders
 * items by toString shows the customer name.
 */
package com.GaldeRio.app.bean;

public class KHListKeyValue {

	private String id = null;
	private String kh_name = null;
	private String kh_vip_status = null;
	private String kh_phonenum = null;
	private String kh_scje = null;
	
	public KHListKeyValue(String temp_id, String kh_name_name, String kh_viString, String temp_phonenum, String temp_scje) {
		this.id = temp_id;
		this.kh_name = kh_name_name;
		this.kh_vip_status = kh_viString;
		this.kh_phonenum = temp_phonenum;
		this.kh_scje = temp_scje;
	}
	
	@Override
	public String toString() {
		return kh_name;
	}
	
	public String Get_id() {
		return id;
	}

	public String Get_kh_vipString() {
		return kh_vip_status;
	}
	
	public String Get_kh_phonenum() {
		return kh_phonenum;
	}
	
	public String Get_kh_name() {
		return kh_name;
	}
	
	public String Get_kh_scje() {
		return kh_scje;
	}
}
