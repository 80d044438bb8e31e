/*
 * Bundles the rows of one report as seven arrays, one per row type, each read and replaced only
 * through its getter and setter. The arrays are stored and returned by reference, so changing an
 * element after a set or get changes what this object holds. Any array that was never set stays
 * null.
 */
package com.GaldeRio.app.bean;

import java.io.Serializable;

public class DMBB_Info extends Base implements Serializable{
	
	/**
	 * Rows built by the four-argument DMBB_CPXL_Info constructor already carry the category label
	 * in their names.
	 */
	private DMBB_CPXL_Info[] goods_sale;
	private DMBB_KHCZ_Info[] customs_chongzhi;
	private DMBB_KHXF_Info[] custom_count_money;
	/**
	 * Rows built by the four-argument DMBB_XMXS_Info constructor likewise carry an item-category
	 * label in item_name.
	 */
	private DMBB_XMXS_Info[] item_sale;
	private DMBB_FWTSKH_Info[] angel_custom_num;
	private DMBB_YGXS_Info[] angel_sale_money;
	private DMBB_KHHK_Info[] custom_count_haoka;
	
	public DMBB_CPXL_Info[] getGoods_sale() {
		return goods_sale;
	}
	public void setGoods_sale(DMBB_CPXL_Info[] goods_sale) {
		this.goods_sale = goods_sale;
	}
 	public DMBB_KHCZ_Info[] getCustoms_chongzhi() {
		return customs_chongzhi;
	}
	public void setCustoms_chongzhi(DMBB_KHCZ_Info[] customs_chongzhi) {
		this.customs_chongzhi = customs_chongzhi;
	}
	public DMBB_KHXF_Info[] getCustom_count_money() {
		return custom_count_money;
	}
	public void setCustom_count_money(DMBB_KHXF_Info[] custom_count_money) {
		this.custom_count_money = custom_count_money;
	}
	public DMBB_XMXS_Info[] getItem_sale() {
		return item_sale;
	}
	public void setItem_sale(DMBB_XMXS_Info[] item_sale) {
		this.item_sale = item_sale;
	}
	public DMBB_FWTSKH_Info[] getAngel_custom_num() {
		return angel_custom_num;
	}
	public void setAngel_custom_num(DMBB_FWTSKH_Info[] angel_custom_num) {
		this.angel_custom_num = angel_custom_num;
	}
	public DMBB_YGXS_Info[] getAngel_sale_money() {
		return angel_sale_money;
	}
	public void setAngel_sale_money(DMBB_YGXS_Info[] angel_sale_money) {
		this.angel_sale_money = angel_sale_money;
	}
	public DMBB_KHHK_Info[] getCustom_count_haoka() {
		return custom_count_haoka;
	}
	public void setCustom_count_haoka(DMBB_KHHK_Info[] custom_count_haoka) {
		this.custom_count_haoka = custom_count_haoka;
	}

}
