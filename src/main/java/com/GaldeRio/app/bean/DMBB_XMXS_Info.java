/*
 * Holds one item-sales row as strings: sale_item, id, display name and type code. The
 * four-argument constructor labels the name by its type code, while the setters store values
 * unchanged.
 */
package com.GaldeRio.app.bean;

import java.io.Serializable;

public class DMBB_XMXS_Info implements Serializable{
	
	private String sale_item=null;
	private String item_id=null;
	private String item_name=null;
	private String item_type=null;
	
	public DMBB_XMXS_Info(){
		
	}
	/**
	 * _item_type must not be null, because equals is called on it. Codes "1" to "4" give a name
	 * such as 核心项目 (X) for code "3" and name X; any other code leaves item_name null. The sale
	 * value is the third argument, not the first.
	 */
	public DMBB_XMXS_Info(String _item_id,String _item_name,String _sale_item,String _item_type){
		super();
		this.sale_item=_sale_item;
		this.item_id=_item_id;
		if(_item_type.equals("1")){//基础项目
			item_name="基础项目 ("+_item_name+")";
		}else if(_item_type.equals("2")){//主营项目
			item_name="主营项目 ("+_item_name+")";
		}else if(_item_type.equals("3")){//核心项目
			item_name="核心项目 ("+_item_name+")";
		}else if(_item_type.equals("4")){//最新项目
			item_name="最新项目 ("+_item_name+")";
		}
		this.item_type=_item_type;
	}
	public String getSale_item() {
		return sale_item;
	}
	public void setSale_item(String sale_item) {
		this.sale_item = sale_item;
	}
	public String getItem_id() {
		return item_id;
	}
	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}
	public String getItem_name() {
		return item_name;
	}
	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}
	public String getItem_type() {
		return item_type;
	}
	public void setItem_type(String item_type) {
		this.item_type = item_type;
	}

}
