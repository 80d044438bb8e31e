/*
 * One check-in statistics row of three strings fixed at construction; only staff name and count
 * have getters, and the serial number is never read here.
 */
package com.GaldeRio.app.bean;

/**
 * 签到统计表格的一行：序号、员工名、签到次数
 */
public class qdtj_item {
	private String ser_num;
	private String staff_name;
	private String staff_num;

	public qdtj_item(String ser_num, String staff_name, String staff_num) {
		this.ser_num = ser_num;
		this.staff_name = staff_name;
		this.staff_num = staff_num;
	}

	public String getStaff_name() {
		return staff_name;
	}

	public String getStaff_num() {
		return staff_num;
	}
}
