/*
 * Holds one goods entry as five strings: id, name, type, price and function. There are no setters,
 * so the values are fixed after construction. toString returns the name for display, and the id is
 * read through Getitem_id, which returns goods_id.
 */
package com.GaldeRio.app.bean;

public class GoodsListGoodKeyValue {
	
	private String goods_id = null;
	private String goods_name = null;
	private String goods_type = null;
	private String goods_price = null;
	private String goods_function = null;

	public GoodsListGoodKeyValue(String _goods_id, String _goods_name, String _goods_type, String _goods_price,
			String _goods_function) {
		super();
		this.goods_id = _goods_id;
		this.goods_name = _goods_name;
		this.goods_type = _goods_type;
		this.goods_price = _goods_price;
		this.goods_function = _goods_function;
	}

	public String toString() {
		return goods_name;
	}

	public String Getitem_id() {
		return goods_id;
	}

	public String Getgoods_name() {
		return goods_name;
	}

	public String Getgoods_type() {
		return goods_type;
	}

	public String Getgoods_price() {
		return goods_price;
	}

	public String Getgoods_function() {
		return goods_function;
	}

}
