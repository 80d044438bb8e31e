/*
 * One customer-warning row of three strings fixed at construction; only client name and number
 * have getters, and the id is never read here.
 */
package com.GaldeRio.app.bean;

/**
 * 客户预警表格的一行：编号、客户名、数量
 */
public class khyj_item {
	private String btn_pdt_id;
	private String client_names;
	private String client_num;

	public khyj_item(String btn_pdt_id, String client_names, String client_num) {
		this.btn_pdt_id = btn_pdt_id;
		this.client_names = client_names;
		this.client_num = client_num;
	}

	public String getClient_names() {
		return client_names;
	}

	public String getClient_num() {
		return client_num;
	}
}
