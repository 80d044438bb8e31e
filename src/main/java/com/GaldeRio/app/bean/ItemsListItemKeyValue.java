/*
 * Holds one item entry as seven strings: id, name, type, price, unit price, item_liaochengcishu
 * and surplustime. They are set once in the constructor and read through Get-prefixed getters.
 * toString returns the name, so any view that renders entries through toString shows just the
 * name.
 */
package com.GaldeRio.app.bean;

import java.io.Serializable;

public class ItemsListItemKeyValue  implements Serializable{
	
	private String item_id=null;
	private String item_name=null;
	private String item_type=null;
	private String item_price=null;
	private String item_unit_price=null;
	private String item_liaochengcishu=null;
	private String surplustime=null;
	
	/**
	 * Arguments are stored in the order given with no checks, so a null name makes toString return
	 * null.
	 */
	public ItemsListItemKeyValue(String _item_id, String _item_name,String _item_type,String _item_price,
			String _item_unit_price,String _item_liaochengcishu,String _surplustime){
		super();
		this.item_id=_item_id;
		this.item_name=_item_name;
		this.item_type=_item_type;
		this.item_price=_item_price;
		this.item_unit_price=_item_unit_price;
		this.item_liaochengcishu=_item_liaochengcishu;
		this.surplustime=_surplustime;
		
	}
	
	public String toString(){
		return item_name;
	}
	public String Getitem_id(){
		return item_id;
	}
	public String Getitem_name(){
		return item_name;
	}
	public String Getitem_type(){
		return item_type;
	}
	public String Getitem_price(){
		return item_price;
	}
	public String Getitem_unit_price(){
		return item_unit_price;
	}
	public String Getitem_liaochengcishu(){
		return item_liaochengcishu;
	}
	public String Getsurplustime(){
		return surplustime;
	}

}
