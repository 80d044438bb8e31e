/*
 * Groups six arrays into one object with plain getters and setters: items, chanpin of type
 * Products2, staffs, customs, custom_items and danxiang. It differs from GetXZZDInitData in the
 * product array's type and name and in the extra Danxiangs array.
 */
package com.GaldeRio.app.bean;

import java.io.Serializable;

public class GetXZZDInitData2 extends Base implements Serializable{
	
	private Items[] items;
	private Products2[] chanpin;
	private Staffs[] staffs;
	private Customs[] customs;
	private CustomItems[]custom_items;
	/**
	 * Elements have all fields null unless their setters were called, since Danxiangs has only a
	 * no-argument constructor.
	 */
	private Danxiangs[]danxiang;
	
	public Danxiangs[] getDanxiang() {
		return danxiang;
	}
	public void setDanxiang(Danxiangs[] danxiang) {
		this.danxiang = danxiang;
	}
	public Items[] getItems() {
		return items;
	}
	public void setItems(Items[] items) {
		this.items = items;
	}
	public Products2[] getChanpin() {
		return chanpin;
	}
	public void setChanpin(Products2[] chanpin) {
		this.chanpin = chanpin;
	}
	public Staffs[] getStaffs() {
		return staffs;
	}
	public void setStaffs(Staffs[] staffs) {
		this.staffs = staffs;
	}
	public Customs[] getCustoms() {
		return customs;
	}
	public void setCustoms(Customs[] customs){
		this.customs=customs;
	}
	public CustomItems[] getCustom_items() {
		return custom_items;
	}
	public void setCustom_items(CustomItems[] custom_items) {
		this.custom_items = custom_items;
	}

}
