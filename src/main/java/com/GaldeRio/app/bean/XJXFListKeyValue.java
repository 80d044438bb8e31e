/*
 * Groups a customer id, staff id, store id and confirm state with one untyped payload object; each
 * field starts as null and is only stored and returned.
 */
package com.GaldeRio.app.bean;

public class XJXFListKeyValue {
	/**
	 * Declared as Object, so it can hold any value, and whoever reads it back must cast it to the
	 * type that was stored.
	 */
	private Object xjxf_dxxf = null;
	private String custom_id = null;
	private String staff_id = null;
	private String custom_confirm = null;
	private String store_id = null;
	
	public void setXJXF_DXXF_ListKeyValue(Object o){
		xjxf_dxxf = o;
	}
	
	public Object getXJXF_DXXF_ListKeyValue(){
		return xjxf_dxxf;
	}
	
	public void setCustom_id(String id){
		custom_id = id;
	}
	
	public String getCustom_id(){
		return custom_id;
	}
	
	public void setStaff_id(String id){
		staff_id = id;
	}
	
	public String getStaff_id(){
		return staff_id;
	}
	
	public void setCustom_confirm(String state){
		custom_confirm = state;
	}
	
	public String getCustom_confirm(){
		return custom_confirm;
	}
	
	public void setStore_id(String id){
		store_id = id;
	}
	
	public String getStore_id(){
		return store_id;
	}
}
