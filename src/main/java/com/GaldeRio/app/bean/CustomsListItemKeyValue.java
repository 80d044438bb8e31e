/*
 * Holds one customer dropdown entry whose values are set only through the constructor. toString
 * returns custom_name, so a view that shows items by their string form displays the name.
 */
package com.GaldeRio.app.bean;

/**
 * 客户下拉列表项：客户id、手机号、姓名、会员状态、充值余额；列表里显示姓名
 */
public class CustomsListItemKeyValue {

	private String custom_id = null;
	private String custom_phonenum = null;
	private String custom_name = null;
	private String custom_vip_status = null;
	private String custom_chongzhi = null;

	/**
	 * custom_name has no getter; the name can be read back only through toString.
	 */
	public CustomsListItemKeyValue(String _custom_id, String _custom_phonenum, String _custom_name,
			String _custom_vip_status, String _custom_chongzhi) {
		super();
		this.custom_id = _custom_id;
		this.custom_phonenum = _custom_phonenum;
		this.custom_name = _custom_name;
		this.custom_vip_status = _custom_vip_status;
		this.custom_chongzhi = _custom_chongzhi;
	}

	public String toString() {
		return custom_name;
	}

	public String Getcustom_id() {
		return custom_id;
	}

	public String Getcustom_phonenum() {
		return custom_phonenum;
	}

	public String Getcustom_chongzhi() {
		return custom_chongzhi;
	}

}
