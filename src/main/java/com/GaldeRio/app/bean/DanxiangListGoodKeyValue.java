/*
 * Carries one danxiang entry as six strings: id, name, price, type, unit price and store id. Its
 * only constructor takes all six at once, and the setters then change single fields. It holds the
 * same fields as Danxiangs but, unlike that class, is built fully populated.
 */
package com.GaldeRio.app.bean;

public class DanxiangListGoodKeyValue {
	
	private String danxiang_id;
	private String danxiang_name;
	private String danxiang_price;
	private String danxiang_type;
	private String danxiang_unit_price;
	private String store_id;
	
	/**
	 * Values are stored exactly as passed, so null or non-numeric price strings are kept unchanged
	 * and any parsing is left to the reader.
	 */
	public DanxiangListGoodKeyValue(String _danxiang_id,String _danxiang_name,String _danxiang_price,String _danxiang_type,String _danxiang_unit_price,String _store_id){
		super();
		this.danxiang_id=_danxiang_id;
		this.danxiang_name=_danxiang_name;
		this.danxiang_price=_danxiang_price;
		this.danxiang_type=_danxiang_type;
		this.danxiang_unit_price=_danxiang_unit_price;
		this.store_id = _store_id;
	}
	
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
