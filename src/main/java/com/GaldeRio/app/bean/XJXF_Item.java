/*
 * Holds the ids, types and money for one danxiang, one liaocheng and one goods entry, plus a
 * liaocheng count, all as Strings that start as null and are only stored.
 */
package com.GaldeRio.app.bean;

public class XJXF_Item {
	private String danxiang_id = null;
	private String danxiang_type = null;
	private String danxiang_money = null;
	private String liaocheng_id = null;
	private String liaocheng_type = null;
	private String liaocheng_money = null;
	private String liaocheng_count = null;
	private String goods_id = null;
	private String goods_type = null;
	private String goods_money = null;
	
	/**
	 * liaocheng_count is the last argument even though its field sits with the liaocheng group, so
	 * a positional call must pass it after goods_money, or values land in the wrong fields.
	 */
	public XJXF_Item(String danxiang_id, String danxiang_type, String danxiang_money, 
			String liaocheng_id, String liaocheng_type, String liaocheng_money, 
			String goods_id, String goods_type, String goods_money, String liaocheng_count){
		this.danxiang_id = danxiang_id;
		this.danxiang_type = danxiang_type;
		this.danxiang_money = danxiang_money;
		this.liaocheng_id = liaocheng_id;
		this.liaocheng_type = liaocheng_type;
		this.liaocheng_money = liaocheng_money;
		this.goods_id = goods_id;
		this.goods_type = goods_type;
		this.goods_money = goods_money;
		this.liaocheng_count = liaocheng_count;
	}
	
	public void setDanxiang_id(String danxiang_id){
		this.danxiang_id = danxiang_id;	
	}
	
	public void setDanxiang_type(String danxiang_type){
		this.danxiang_type = danxiang_type;
	}
	
	public void setDanxiang_money(String danxiang_money){
		this.danxiang_money = danxiang_money;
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
