/*
 * Carries a goods id, type and money as Strings; its setters and constructor only store values.
 */
package com.GaldeRio.app.bean;

public class XJXF_GMCP_ListKeyValue {
	private String goods_id = null;
	private String goods_type = null;
	private String goods_money = null;
	
	public XJXF_GMCP_ListKeyValue(){}
	
	/**
	 * The arguments come type first, then id, then money, and the third one is stored as
	 * goods_money, so positional calls must follow this order.
	 */
	public XJXF_GMCP_ListKeyValue(String goods_type, String goods_id, String liaocheng_money){
		this.goods_id = goods_id;
		this.goods_type = goods_type;
		this.goods_money = liaocheng_money;
	}
	
	public void setGoods_id(String goods_id){
		this.goods_id = goods_id;	
	}
	
	
	public void setGoods_type(String goods_type){
		this.goods_type = goods_type;
	}
	
	public void setGoods_money(String goods_money){
		this.goods_money = goods_money;
	}
}
