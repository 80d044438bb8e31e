/*
 * One stock-warning row of three strings fixed at construction; only product name and stock have
 * getters, and the id is never read here.
 */
package com.GaldeRio.app.bean;

/**
 * 库存预警表格的一行：编号、产品名、库存
 */
public class cpyj_item {
	private String btn_id;
	private String product_names;
	private String product_cuns;

	public cpyj_item(String btn_id, String product_names, String product_cuns) {
		this.btn_id = btn_id;
		this.product_names = product_names;
		this.product_cuns = product_cuns;
	}

	public String getProduct_names() {
		return product_names;
	}

	public String getProduct_cuns() {
		return product_cuns;
	}
}
