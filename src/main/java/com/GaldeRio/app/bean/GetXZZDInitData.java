/*
 * Groups five arrays into one object: items, goods of type Products, staffs, customs and
 * custom_items. The arrays are kept by reference and stay null until set. GetXZZDInitData2 has the
 * same shape but uses Products2 under chanpin and adds a Danxiangs array.
 */
package com.GaldeRio.app.bean;

import java.io.Serializable;

public class GetXZZDInitData extends Base implements Serializable{
	
	private Items[] items;
	private Products[] goods;
	private Staffs[] staffs;
	private Customs[] customs;
	private CustomItems[]custom_items;
	
	public Items[] getItems() {
		return items;
	}
	public void setItems(Items[] items) {
		this.items = items;
	}
	public Products[] getGoods() {
		return goods;
	}
	public void setGoods(Products[] goods) {
		this.goods = goods;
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
