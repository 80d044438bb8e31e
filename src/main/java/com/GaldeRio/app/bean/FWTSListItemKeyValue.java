/*
 * Pairs an fwts id with its name. toString returns the name, so anything that renders items
 * through toString shows only the name, while Getfwts_id still gives the id.
 */
package com.GaldeRio.app.bean;

import java.io.Serializable;

public class FWTSListItemKeyValue implements Serializable{
	
	private String fwts_id=null;
	private String fwts_name=null;
	
	public FWTSListItemKeyValue(String _fwts_id, String _fwts_name){
		super();
		this.fwts_id=_fwts_id;
		this.fwts_name=_fwts_name;
	}
	
	public String toString(){
		return fwts_name;
	}
	public String Getfwts_id(){
		return fwts_id;
	}
	public String Getfwts_name(){
		return fwts_name;
	}

}
