/*
 * Groups one record's staff, store and customer ids, a total and a confirm state with a list of
 * XJXF_Item rows. The constructor fills every field at once, and the setters then replace single
 * fields.
 */
package com.GaldeRio.app.bean;

import java.util.List;

public class XJXF_Info {
	private String staff_id = null;
	private String store_id = null;
	private String custom_id = null;
	/**
	 * The total is text and is not worked out from the item list here, so it only matches the
	 * items if the caller keeps the two in step.
	 */
	private String total_consum = null;
	private String custom_confirm = null;
	/**
	 * The list given to the constructor or setter is stored as that same reference, so later
	 * changes to the caller's list show up through getXjxf_item.
	 */
	private List<XJXF_Item> xjxf_item = null;
	
	public XJXF_Info(String staff_id, String store_id, String custom_id, String total_consum, 
			String custom_confirm, List<XJXF_Item> xjxf_item){
		this.staff_id = staff_id;
		this.store_id = store_id;
		this.custom_id = custom_id;
		this.total_consum = total_consum;
		this.custom_confirm = custom_confirm;
		this.xjxf_item = xjxf_item;
	}
	
	public void setStaff_id(String staff_id){
		this.staff_id = staff_id;
	}
	
	public String getStaff_id(String staff_id){
		return this.staff_id;
	}
	
	public void setStore_id(String store_id){
		this.store_id = store_id;
	}
	
	public String getStore_id(){
		return store_id;
	}
	
	public void setCustom_id(String custom_id){
		this.custom_id = custom_id;
	}
	
	public String getCustom_id(){
		return custom_id;
	}
	
	public void setTotal_consum(String total_consum){
		this.total_consum = total_consum;
	}
	
	public String getTotal_consum(){
		return total_consum;
	}
	
	public void setCustom_confirm(String custom_confirm){
		this.custom_confirm = custom_confirm;
	}
	
	public String getCustom_confirm(){
		return custom_confirm;
	}
	
	public void setXjxf_item(List<XJXF_Item> xjxf_item){
		this.xjxf_item = xjxf_item;
	}
	
	public List<XJXF_Item> getXjxf_item(){
		return xjxf_item;
	}
}
