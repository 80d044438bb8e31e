/*
 * Holds one customer row as three strings: id, name and a chongzhi value. It is filled either by
 * the three-argument constructor or by the no-argument constructor and the setters.
 */
package com.GaldeRio.app.bean;

import java.io.Serializable;

public class DMBB_KHCZ_Info implements Serializable{
	
	private String custom_id=null;
	private String chongzhi=null;
	private String custom_name=null;
	
	public DMBB_KHCZ_Info(){
		
	}
	/**
	 * Arguments come in id, name, chongzhi order, which differs from the field declaration order.
	 * Nothing is checked or converted.
	 */
	public DMBB_KHCZ_Info(String _custom_id,String _custom_name,String _chongzhi){
		super();
		this.custom_id=_custom_id;
		this.custom_name=_custom_name;
		this.chongzhi=_chongzhi;
	}
	public String getCustom_id() {
		return custom_id;
	}
	public void setCustom_id(String custom_id) {
		this.custom_id = custom_id;
	}
	public String getChongzhi() {
		return chongzhi;
	}
	public void setChongzhi(String chongzhi) {
		this.chongzhi = chongzhi;
	}
	public String getCustom_name() {
		return custom_name;
	}
	public void setCustom_name(String custom_name) {
		this.custom_name = custom_name;
	}

}
