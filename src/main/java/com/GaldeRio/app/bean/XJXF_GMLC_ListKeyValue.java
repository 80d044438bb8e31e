/*
 * Carries an id, type and money under the liaocheng names as Strings; its setters and constructor
 * only store values.
 */
package com.GaldeRio.app.bean;

public class XJXF_GMLC_ListKeyValue {
	private String liaocheng_id = null;
	private String liaocheng_type = null;
	private String liaocheng_money = null;
	
	public XJXF_GMLC_ListKeyValue(){}
	
	/**
	 * The arguments come type first, then id, then money, which is not the field order, so calls
	 * must follow the parameter order shown here.
	 */
	public XJXF_GMLC_ListKeyValue(String liaocheng_type, String liaocheng_id, String liaocheng_money){
		this.liaocheng_id = liaocheng_id;
		this.liaocheng_type = liaocheng_type;
		this.liaocheng_money = liaocheng_money;
	}
	
	public void setLiaocheng_id(String liaocheng_id){
		this.liaocheng_id = liaocheng_id;	
	}
	
	
	public void setLiaocheng_type(String liaocheng_type){
		this.liaocheng_type = liaocheng_type;
	}
	
	public void setLiaocheng_money(String liaocheng_money){
		this.liaocheng_money = liaocheng_money;
	}
}
