/*
 * Holds one purchased-course dropdown entry. Values are fixed at construction, since only getters
 * follow, and toString supplies the shown label.
 */
package com.GaldeRio.app.bean;

/**
 * 客户已购疗程下拉列表项：项目id、客户id、剩余次数、店号、项目名、项目类别；列表里显示项目名
 */
public class CustomItemsListKeyValue {

	private String item_id = null;
	private String custom_id = null;
	private String surplustime = null;
	private String store_id = null;
	private String item_name = null;
	private String item_type = null;

	/**
	 * Each argument is stored as given without checks, so a null _item_name makes toString return
	 * null.
	 */
	public CustomItemsListKeyValue(String _item_id, String _custom_id, String _surplustime, String _store_id,
			String _item_name, String _item_type) {
		super();
		this.item_id = _item_id;
		this.custom_id = _custom_id;
		this.surplustime = _surplustime;
		this.store_id = _store_id;
		this.item_name = _item_name;
		this.item_type = _item_type;
	}

	/**
	 * A list that shows items through toString displays the project name.
	 */
	public String toString() {
		return item_name;
	}

	public String Getitem_id() {
		return item_id;
	}

	public String Getcustom_id() {
		return custom_id;
	}

	public String Getsurplustime() {
		return surplustime;
	}

	public String Getitem_name() {
		return item_name;
	}

	public String Getitem_type() {
		return item_type;
	}

}
