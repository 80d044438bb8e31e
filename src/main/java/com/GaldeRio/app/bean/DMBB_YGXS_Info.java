/*
 * Holds one staff-related row of three strings: id, staff_isauth and sale_num. They are set
 * through the constructor or the setters with no parsing.
 */
package com.GaldeRio.app.bean;

import java.io.Serializable;

public class DMBB_YGXS_Info implements Serializable{
	
	private String id=null;
	private String sale_num=null;
	private String staff_isauth=null;
	
	public DMBB_YGXS_Info(){
		
	}
	/**
	 * The second argument is staff_isauth and the third is sale_num, the reverse of the field
	 * order. Both are strings, so swapping them at a call site still compiles.
	 */
	public DMBB_YGXS_Info(String _id,String _staff_isauth,String _sale_num){
		super();
		this.id=_id;
		this.sale_num=_sale_num;
		this.staff_isauth = _staff_isauth;
	}
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
 	public String getSale_num() {
		return sale_num;
	}
	public void setSale_num(String sale_num) {
		this.sale_num = sale_num;
	}
	public String getStaff_isauth() {
		return staff_isauth;
	}
	public void setStaff_isauth(String staff_isauth) {
		this.staff_isauth = staff_isauth;
	}

}
