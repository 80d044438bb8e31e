/*
 * Holds fifty-two independent String values for one record and does nothing but store and return
 * them. The fields form six groups. Each of vip_day, vip_month, custom_day and custom_month
 * carries danxiang, zhuying, zuixin and hexin, each with a matching _num field. The unprefixed day
 * and month groups have the same four pairs plus a bare value and its own _num. Every field starts
 * as null and changes only through its own setter, so a getter returns null until that setter
 * runs, and nothing ties one field to another.
 */
package com.GaldeRio.app.bean;

/**
 * Mutable holder with only the implicit no-argument constructor, so an instance starts empty and
 * is filled one field at a time. It declares no equals or hashCode, so two instances holding
 * identical values still compare unequal under Object's identity-based equals.
 */
public class MyItem_Info {
	/**
	 * Opens the vip_day group. Like every field here it holds text, so a count kept in a _num
	 * partner must be parsed by the caller: Integer.parseInt("7") gives 7, while parsing null
	 * throws NumberFormatException.
	 */
	private String vip_day_danxiang =null;
	/**
	 * Placed above the field it reads; a method body may refer to a field declared later in the
	 * class, so this member order has no effect.
	 */
	public String getVip_day_danxiang_num() {
		return vip_day_danxiang_num;
	}


	/**
	 * Count partner of vip_day_danxiang. The two are set by separate calls, so a caller can fill
	 * one while the other stays null.
	 */
	private String vip_day_danxiang_num =null;
	private String vip_day_zhuying =null;
	/**
	 * Returns the held reference as is; String is immutable, so the caller cannot alter the stored
	 * value through it.
	 */
	public String getVip_day_danxiang() {
		return vip_day_danxiang;
	}


	/**
	 * Overwrites with no checks: null or an empty string is accepted, and when the setter is
	 * called twice the second value replaces the first.
	 */
	public void setVip_day_danxiang(String vip_day_danxiang) {
		this.vip_day_danxiang = vip_day_danxiang;
	}


	/**
	 * These remaining vip_day fields complete the group's four value and count pairs; their
	 * accessors sit further down the class.
	 */
	private String vip_day_zhuying_num =null;
	private String vip_day_zuixin =null;
	private String vip_day_zuixin_num =null;
	private String vip_day_hexin =null;
	private String vip_day_hexin_num =null;
	
	/**
	 * vip_month group, with the same four names and _num partners as vip_day but stored
	 * separately, so setting a day value leaves the matching month value untouched.
	 */
	private String vip_month_danxiang =null;
	private String vip_month_danxiang_num =null;
	private String vip_month_zhuying =null;
	private String vip_month_zhuying_num =null;
	private String vip_month_zuixin =null;
	private String vip_month_zuixin_num =null;
	private String vip_month_hexin =null;
	private String vip_month_hexin_num =null;
	
	/**
	 * custom_day group, repeating the vip_day layout under its own prefix; for example
	 * setCustom_day_hexin("a") changes custom_day_hexin only, not vip_day_hexin or day_hexin.
	 */
	private String custom_day_danxiang =null;
	private String custom_day_danxiang_num =null;
	private String custom_day_zhuying =null;
	private String custom_day_zhuying_num =null;
	private String custom_day_zuixin =null;
	private String custom_day_zuixin_num =null;
	private String custom_day_hexin =null;
	private String custom_day_hexin_num =null;
	
	/**
	 * custom_month group. Its hexin count, custom_month_hexin_num, is declared after the month
	 * fields rather than here.
	 */
	private String custom_month_danxiang =null;
	private String custom_month_danxiang_num =null;
	private String custom_month_zhuying =null;
	private String custom_month_zhuying_num =null;
	private String custom_month_zuixin =null;
	private String custom_month_zuixin_num =null;
	private String custom_month_hexin =null;
	

	/**
	 * Unprefixed day group. Besides the four category pairs it has a bare day and a day_num,
	 * giving ten fields instead of the prefixed groups' eight.
	 */
	private String day =null;
	private String day_num =null;
	private String day_danxiang =null;
	private String day_zhuying =null;
	private String day_zuixin =null;
	private String day_hexin =null;
	private String day_danxiang_num =null;
	private String day_zhuying_num =null;
	private String day_zuixin_num =null;
	private String day_hexin_num =null;

	/**
	 * Month group, laid out like the day group with a bare month and month_num next to the four
	 * category pairs.
	 */
	private String month =null;
	private String month_danxiang =null;
	private String month_zhuying =null;
	private String month_zuixin =null;
	private String month_hexin =null;
	private String month_num =null;
	private String month_danxiang_num =null;
	private String month_zhuying_num =null;
	private String month_zuixin_num =null;
	private String month_hexin_num =null;
	/**
	 * Last field of the custom_month group; its position among the month fields does not change
	 * the getter and setter pair that reads and writes it.
	 */
	private String custom_month_hexin_num =null;
	
	/**
	 * Day and month getters follow. Each is a plain read with no default, so a caller that needs a
	 * fallback for null must supply its own.
	 */
	public String getDay() {
		return day;
	}
	public String getDay_num() {
		return day_num;
	}
	public String getDay_danxiang() {
		return day_danxiang;
	}
	public String getDay_zhuying() {
		return day_zhuying;
	}
	public String getDay_zuixin() {
		return day_zuixin;
	}
	public String getDay_hexin() {
		return day_hexin;
	}
	public String getDay_danxiang_num() {
		return day_danxiang_num;
	}
	public String getDay_zhuying_num() {
		return day_zhuying_num;
	}
	public String getDay_zuixin_num() {
		return day_zuixin_num;
	}
	public String getDay_hexin_num() {
		return day_hexin_num;
	}
	public String getMonth() {
		return month;
	}
	public String getMonth_danxiang() {
		return month_danxiang;
	}
	public String getMonth_zhuying() {
		return month_zhuying;
	}
	public String getMonth_zuixin() {
		return month_zuixin;
	}
	public String getMonth_hexin() {
		return month_hexin;
	}
	public String getMonth_num() {
		return month_num;
	}
	public String getMonth_danxiang_num() {
		return month_danxiang_num;
	}
	public String getMonth_zhuying_num() {
		return month_zhuying_num;
	}
	public String getMonth_zuixin_num() {
		return month_zuixin_num;
	}
	public String getMonth_hexin_num() {
		return month_hexin_num;
	}
	/**
	 * Day and month setters. Each replaces only its own field, so filling the whole day group
	 * takes ten calls.
	 */
	public void setDay(String day) {
		this.day = day;
	}
	public void setDay_num(String day_num) {
		this.day_num = day_num;
	}
	public void setDay_danxiang(String day_danxiang) {
		this.day_danxiang = day_danxiang;
	}
	public void setDay_zhuying(String day_zhuying) {
		this.day_zhuying = day_zhuying;
	}
	public void setDay_zuixin(String day_zuixin) {
		this.day_zuixin = day_zuixin;
	}
	public void setDay_hexin(String day_hexin) {
		this.day_hexin = day_hexin;
	}
	public void setDay_danxiang_num(String day_danxiang_num) {
		this.day_danxiang_num = day_danxiang_num;
	}
	public void setDay_zhuying_num(String day_zhuying_num) {
		this.day_zhuying_num = day_zhuying_num;
	}
	public void setDay_zuixin_num(String day_zuixin_num) {
		this.day_zuixin_num = day_zuixin_num;
	}
	public void setDay_hexin_num(String day_hexin_num) {
		this.day_hexin_num = day_hexin_num;
	}
	public void setMonth(String month) {
		this.month = month;
	}
	public void setMonth_danxiang(String month_danxiang) {
		this.month_danxiang = month_danxiang;
	}
	public void setMonth_zhuying(String month_zhuying) {
		this.month_zhuying = month_zhuying;
	}
	public void setMonth_zuixin(String month_zuixin) {
		this.month_zuixin = month_zuixin;
	}
	public void setMonth_hexin(String month_hexin) {
		this.month_hexin = month_hexin;
	}
	public void setMonth_num(String month_num) {
		this.month_num = month_num;
	}
	public void setMonth_danxiang_num(String month_danxiang_num) {
		this.month_danxiang_num = month_danxiang_num;
	}
	public void setMonth_zhuying_num(String month_zhuying_num) {
		this.month_zhuying_num = month_zhuying_num;
	}
	public void setMonth_zuixin_num(String month_zuixin_num) {
		this.month_zuixin_num = month_zuixin_num;
	}
	public void setMonth_hexin_num(String month_hexin_num) {
		this.month_hexin_num = month_hexin_num;
	}
	/**
	 * Getters for the two custom groups. Their names are written out by hand, so renaming a field
	 * leaves its accessor names unchanged unless they are edited too.
	 */
	public String getCustom_day_danxiang() {
		return custom_day_danxiang;
	}
	public String getCustom_day_danxiang_num() {
		return custom_day_danxiang_num;
	}
	public String getCustom_day_zhuying() {
		return custom_day_zhuying;
	}
	public String getCustom_day_zhuying_num() {
		return custom_day_zhuying_num;
	}
	public String getCustom_day_zuixin() {
		return custom_day_zuixin;
	}
	public String getCustom_day_zuixin_num() {
		return custom_day_zuixin_num;
	}
	public String getCustom_day_hexin() {
		return custom_day_hexin;
	}
	public String getCustom_day_hexin_num() {
		return custom_day_hexin_num;
	}
	public String getCustom_month_danxiang() {
		return custom_month_danxiang;
	}
	public String getCustom_month_danxiang_num() {
		return custom_month_danxiang_num;
	}
	public String getCustom_month_zhuying() {
		return custom_month_zhuying;
	}
	public String getCustom_month_zhuying_num() {
		return custom_month_zhuying_num;
	}
	public String getCustom_month_zuixin() {
		return custom_month_zuixin;
	}
	public String getCustom_month_zuixin_num() {
		return custom_month_zuixin_num;
	}
	public String getCustom_month_hexin() {
		return custom_month_hexin;
	}
	public String getCustom_month_hexin_num() {
		return custom_month_hexin_num;
	}
	/**
	 * Setters for the custom groups, one per field, all storing the argument directly.
	 */
	public void setCustom_day_danxiang(String custom_day_danxiang) {
		this.custom_day_danxiang = custom_day_danxiang;
	}
	public void setCustom_day_danxiang_num(String custom_day_danxiang_num) {
		this.custom_day_danxiang_num = custom_day_danxiang_num;
	}
	public void setCustom_day_zhuying(String custom_day_zhuying) {
		this.custom_day_zhuying = custom_day_zhuying;
	}
	public void setCustom_day_zhuying_num(String custom_day_zhuying_num) {
		this.custom_day_zhuying_num = custom_day_zhuying_num;
	}
	public void setCustom_day_zuixin(String custom_day_zuixin) {
		this.custom_day_zuixin = custom_day_zuixin;
	}
	public void setCustom_day_zuixin_num(String custom_day_zuixin_num) {
		this.custom_day_zuixin_num = custom_day_zuixin_num;
	}
	public void setCustom_day_hexin(String custom_day_hexin) {
		this.custom_day_hexin = custom_day_hexin;
	}
	public void setCustom_day_hexin_num(String custom_day_hexin_num) {
		this.custom_day_hexin_num = custom_day_hexin_num;
	}
	public void setCustom_month_danxiang(String custom_month_danxiang) {
		this.custom_month_danxiang = custom_month_danxiang;
	}
	public void setCustom_month_danxiang_num(String custom_month_danxiang_num) {
		this.custom_month_danxiang_num = custom_month_danxiang_num;
	}
	public void setCustom_month_zhuying(String custom_month_zhuying) {
		this.custom_month_zhuying = custom_month_zhuying;
	}
	public void setCustom_month_zhuying_num(String custom_month_zhuying_num) {
		this.custom_month_zhuying_num = custom_month_zhuying_num;
	}
	public void setCustom_month_zuixin(String custom_month_zuixin) {
		this.custom_month_zuixin = custom_month_zuixin;
	}
	public void setCustom_month_zuixin_num(String custom_month_zuixin_num) {
		this.custom_month_zuixin_num = custom_month_zuixin_num;
	}
	public void setCustom_month_hexin(String custom_month_hexin) {
		this.custom_month_hexin = custom_month_hexin;
	}
	public void setCustom_month_hexin_num(String custom_month_hexin_num) {
		this.custom_month_hexin_num = custom_month_hexin_num;
	}
	/**
	 * Remaining vip getters; the two vip_day_danxiang getters are declared near the top of the
	 * class instead.
	 */
	public String getVip_day_zhuying() {
		return vip_day_zhuying;
	}
	public String getVip_day_zhuying_num() {
		return vip_day_zhuying_num;
	}
	public String getVip_day_zuixin() {
		return vip_day_zuixin;
	}
	public String getVip_day_zuixin_num() {
		return vip_day_zuixin_num;
	}
	public String getVip_day_hexin() {
		return vip_day_hexin;
	}
	public String getVip_day_hexin_num() {
		return vip_day_hexin_num;
	}
	public String getVip_month_danxiang() {
		return vip_month_danxiang;
	}
	public String getVip_month_danxiang_num() {
		return vip_month_danxiang_num;
	}
	public String getVip_month_zhuying() {
		return vip_month_zhuying;
	}
	public String getVip_month_zhuying_num() {
		return vip_month_zhuying_num;
	}
	public String getVip_month_zuixin() {
		return vip_month_zuixin;
	}
	public String getVip_month_zuixin_num() {
		return vip_month_zuixin_num;
	}
	public String getVip_month_hexin() {
		return vip_month_hexin;
	}
	public String getVip_month_hexin_num() {
		return vip_month_hexin_num;
	}
	/**
	 * Remaining vip setters; setVip_day_danxiang is the only vip setter declared earlier, beside
	 * its field.
	 */
	public void setVip_day_danxiang_num(String vip_day_danxiang_num) {
		this.vip_day_danxiang_num = vip_day_danxiang_num;
	}
	public void setVip_day_zhuying(String vip_day_zhuying) {
		this.vip_day_zhuying = vip_day_zhuying;
	}
	public void setVip_day_zhuying_num(String vip_day_zhuying_num) {
		this.vip_day_zhuying_num = vip_day_zhuying_num;
	}
	public void setVip_day_zuixin(String vip_day_zuixin) {
		this.vip_day_zuixin = vip_day_zuixin;
	}
	public void setVip_day_zuixin_num(String vip_day_zuixin_num) {
		this.vip_day_zuixin_num = vip_day_zuixin_num;
	}
	public void setVip_day_hexin(String vip_day_hexin) {
		this.vip_day_hexin = vip_day_hexin;
	}
	public void setVip_day_hexin_num(String vip_day_hexin_num) {
		this.vip_day_hexin_num = vip_day_hexin_num;
	}
	public void setVip_month_danxiang(String vip_month_danxiang) {
		this.vip_month_danxiang = vip_month_danxiang;
	}
	public void setVip_month_danxiang_num(String vip_month_danxiang_num) {
		this.vip_month_danxiang_num = vip_month_danxiang_num;
	}
	public void setVip_month_zhuying(String vip_month_zhuying) {
		this.vip_month_zhuying = vip_month_zhuying;
	}
	public void setVip_month_zhuying_num(String vip_month_zhuying_num) {
		this.vip_month_zhuying_num = vip_month_zhuying_num;
	}
	public void setVip_month_zuixin(String vip_month_zuixin) {
		this.vip_month_zuixin = vip_month_zuixin;
	}
	public void setVip_month_zuixin_num(String vip_month_zuixin_num) {
		this.vip_month_zuixin_num = vip_month_zuixin_num;
	}
	public void setVip_month_hexin(String vip_month_hexin) {
		this.vip_month_hexin = vip_month_hexin;
	}
	public void setVip_month_hexin_num(String vip_month_hexin_num) {
		this.vip_month_hexin_num = vip_month_hexin_num;
	}
	
	
}
