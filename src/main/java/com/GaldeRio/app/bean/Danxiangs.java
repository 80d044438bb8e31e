/*
 * Holds the same six string fields as DanxiangListGoodKeyValue but has only the implicit
 * no-argument constructor. Every instance therefore starts with all fields null until its setters
 * are called. GetXZZDInitData2 holds an array of these as its danxiang field.
 */
package com.GaldeRio.app.bean;

public class Danxiangs {
	/**
	 * No value is parsed or validated here; prices stay strings.
	 */
	private String danxiang_id;
	private String danxiang_name;
	private String danxiang_price;
	private String danxiang_type;
	private String danxiang_unit_price;
	private String store_id;

	public String getDanxiang_id() {
		return danxiang_id;
	}

	public void setDanxiang_id(String danxiang_id) {
		this.danxiang_id = danxiang_id;
	}

	public String getDanxiang_name() {
		return danxiang_name;
	}

	public void setDanxiang_name(String danxiang_name) {
		this.danxiang_name = danxiang_name;
	}

	public String getDanxiang_price() {
		return danxiang_price;
	}

	public void setDanxiang_price(String danxiang_price) {
		this.danxiang_price = danxiang_price;
	}

	public String getDanxiang_type() {
		return danxiang_type;
	}

	public void setDanxiang_type(String danxiang_type) {
		this.danxiang_type = danxiang_type;
	}

	public String getDanxiang_unit_price() {
		return danxiang_unit_price;
	}

	public void setDanxiang_unit_price(String danxiang_unit_price) {
		this.danxiang_unit_price = danxiang_unit_price;
	}

	public String getStore_id() {
		return store_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

}
