/*
 * Pairs an item id with a display name, the same way as XMListItemKeyValue; the no-argument
 * constructor leaves both as null.
 */
package com.GaldeRio.app.bean;

/**
 * 服务项目列表项
 */
public class XMListItemKeyValue2 {
	private String xm_id = null;
	private String xm_name = null;
	
	public XMListItemKeyValue2(){
		xm_id = null;
		xm_name = null;
	}
	
	public XMListItemKeyValue2(String id, String name){
		this.xm_id = id;
		this.xm_name = name;
	}
	
	/**
	 * Returns only the name, so any widget that labels items through toString shows the name, and
	 * a null name gives a null label.
	 */
	public String toString(){
		return xm_name;
	}
	
	public String Getxm_id(){
		return xm_id;
	}
	
	public String Getxm_name(){
		return xm_name;
	}
	
}
