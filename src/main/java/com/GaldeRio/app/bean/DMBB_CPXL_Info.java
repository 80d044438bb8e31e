/*
 * Holds one product-sales row as strings: id, display name, sales count and type code. The
 * four-argument constructor puts a category label in front of the name, chosen by the type code.
 * The no-argument constructor and the setters store values as given, with no label.
 */
package com.GaldeRio.app.bean;

import java.io.Serializable;

public class DMBB_CPXL_Info extends Base implements Serializable{
	
	private String goods_id=null;
	private String goods_name=null;
	private String goods_count_sales=null;
	private String goods_type=null;
	
	public DMBB_CPXL_Info(){
		
	}
	/**
	 * _goods_type must not be null, because equals is called on it. Codes "1" to "4" set
	 * goods_name to a label plus the name in brackets; for example, "2" with name X gives 护肤品 (X).
	 * Any other code leaves goods_name null.
	 */
	public DMBB_CPXL_Info(String _goods_id,String _goods_name,String _goods_count_sales,String _goods_type){
		super();
		this.goods_id=_goods_id;
		this.goods_count_sales=_goods_count_sales;
		if (_goods_type.equals("1")){//保健类
			goods_name="保健类 ("+_goods_name+")";
		}else if(_goods_type.equals("2")){//护肤品
			goods_name="护肤品 ("+_goods_name+")";
		}else if(_goods_type.equals("3")){//日用品
			goods_name="日用品 ("+_goods_name+")";
		}else if(_goods_type.equals("4")){//养生类
			goods_name="养生类 ("+_goods_name+")";
		}
		
		this.goods_type=_goods_type;
	}
	public String getGoods_id() {
		return goods_id;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	public String getGoods_name() {
		return goods_name;
	}
	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}
	public String getGoods_count_sales() {
		return goods_count_sales;
	}
	public void setGoods_count_sales(String goods_count_sales) {
		this.goods_count_sales = goods_count_sales;
	}
	public String getGoods_type() {
		return goods_type;
	}
	public void setGoods_type(String goods_type) {
		this.goods_type = goods_type;
	}

}
