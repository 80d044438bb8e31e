/*
 * Stores fifty-two independent String values for one record and does nothing else with them. Each
 * of vip_day, vip_month, custom_day and custom_month holds daily, health, skin and live, each with
 * a matching _num count. The unprefixed day and month groups have the same four pairs plus a bare
 * value and its own _num. In the month group the daily entries are named monty_daily and
 * monty_daily_mun, and their accessors keep those spellings. Every field starts null and changes
 * only through its own setter, so a value set in one group never shows up in another.
 */
package com.GaldeRio.app.bean;

/**
 * Plain mutable bean built through the implicit no-argument constructor and filled by setters.
 * Nothing is synchronized, so if an instance is shared across threads, the callers must coordinate
 * before one thread can rely on seeing another thread's writes.
 */
public class MyPrj_Info {
	//vip
	private String vip_day_daily = null;
	/**
	 * Count partner of vip_day_daily, held as text. Adding two counts needs Integer.parseInt
	 * first: "4" and "6" parse to 4 and 6, which sum to 10, whereas joining the strings would give
	 * "46".
	 */
	private String vip_day_daily_num = null;
	private String vip_day_health = null;
	private String vip_day_health_num = null;
	private String vip_day_skin = null;
	private String vip_day_skin_num = null;
	private String vip_day_live = null;
	private String vip_day_live_num = null;
	
	/**
	 * vip_month group, the same four pairs as vip_day but kept separately, so a day value never
	 * fills its month counterpart.
	 */
	private String vip_month_daily = null;
	private String vip_month_daily_num = null;
	private String vip_month_health = null;
	private String vip_month_health_num = null;
	private String vip_month_skin = null;
	private String vip_month_skin_num = null;
	private String vip_month_live = null;
	private String vip_month_live_num = null;
	
	/**
	 * custom_day group, with the same layout under the custom prefix; setting a custom_day field
	 * leaves the vip_day and day fields of the same name untouched.
	 */
	private String custom_day_daily = null;
	private String custom_day_daily_num = null;
	private String custom_day_health = null;
	private String custom_day_health_num = null;
	private String custom_day_skin = null;
	private String custom_day_skin_num = null;
	private String custom_day_live = null;
	private String custom_day_live_num = null;
	
	/**
	 * custom_month group, the fourth prefixed group with eight fields.
	 */
	private String custom_month_daily = null;
	private String custom_month_daily_num = null;
	private String custom_month_health = null;
	private String custom_month_health_num = null;
	private String custom_month_skin = null;
	private String custom_month_skin_num = null;
	private String custom_month_live = null;
	private String custom_month_live_num = null;

	/**
	 * Unprefixed day group. Besides the four category pairs it has day and day_num, with day_num
	 * declared after the category counts.
	 */
	private String day = null;
	private String day_daily = null;
	private String day_health = null;
	private String day_skin = null;
	private String day_live = null;
	private String day_daily_num = null;
	private String day_health_num = null;
	private String day_skin_num = null;
	private String day_live_num = null;
	private String day_num = null;

	/**
	 * Month group. Its daily pair is monty_daily and monty_daily_mun, so callers must use
	 * getMonty_daily and getMonty_daily_mun; this class has no getMonth_daily method.
	 */
	private String month = null;
	private String monty_daily = null;
	private String month_health = null;
	private String month_skin = null;
	private String month_live = null;
	private String monty_daily_mun = null;
	private String month_health_num = null;
	private String month_skin_num = null;
	private String month_live_num = null;
	private String month_num = null;

	/**
	 * Each getter returns the field's current reference with no copying or defaulting, so before
	 * any setter runs it returns null.
	 */
	public String getVip_day_daily() {
		return vip_day_daily;
	}

	public String getVip_day_daily_num() {
		return vip_day_daily_num;
	}

	public String getVip_day_health() {
		return vip_day_health;
	}

	public String getVip_day_health_num() {
		return vip_day_health_num;
	}

	public String getVip_day_skin() {
		return vip_day_skin;
	}

	public String getVip_day_skin_num() {
		return vip_day_skin_num;
	}

	public String getVip_day_live() {
		return vip_day_live;
	}

	public String getVip_day_live_num() {
		return vip_day_live_num;
	}

	public String getVip_month_daily() {
		return vip_month_daily;
	}

	public String getVip_month_daily_num() {
		return vip_month_daily_num;
	}

	public String getVip_month_health() {
		return vip_month_health;
	}

	public String getVip_month_health_num() {
		return vip_month_health_num;
	}

	public String getVip_month_skin() {
		return vip_month_skin;
	}

	public String getVip_month_skin_num() {
		return vip_month_skin_num;
	}

	public String getVip_month_live() {
		return vip_month_live;
	}

	public String getVip_month_live_num() {
		return vip_month_live_num;
	}

	public String getCustom_day_daily() {
		return custom_day_daily;
	}

	public String getCustom_day_daily_num() {
		return custom_day_daily_num;
	}

	public String getCustom_day_health() {
		return custom_day_health;
	}

	public String getCustom_day_health_num() {
		return custom_day_health_num;
	}

	public String getCustom_day_skin() {
		return custom_day_skin;
	}

	public String getCustom_day_skin_num() {
		return custom_day_skin_num;
	}

	public String getCustom_day_live() {
		return custom_day_live;
	}

	public String getCustom_day_live_num() {
		return custom_day_live_num;
	}

	public String getCustom_month_daily() {
		return custom_month_daily;
	}

	public String getCustom_month_daily_num() {
		return custom_month_daily_num;
	}

	public String getCustom_month_health() {
		return custom_month_health;
	}

	public String getCustom_month_health_num() {
		return custom_month_health_num;
	}

	public String getCustom_month_skin() {
		return custom_month_skin;
	}

	public String getCustom_month_skin_num() {
		return custom_month_skin_num;
	}

	public String getCustom_month_live() {
		return custom_month_live;
	}

	public String getCustom_month_live_num() {
		return custom_month_live_num;
	}

	/**
	 * Day getters, covering the bare day value, the four categories, their counts and day_num.
	 */
	public String getDay() {
		return day;
	}

	public String getDay_daily() {
		return day_daily;
	}

	public String getDay_health() {
		return day_health;
	}

	public String getDay_skin() {
		return day_skin;
	}

	public String getDay_live() {
		return day_live;
	}

	public String getDay_daily_num() {
		return day_daily_num;
	}

	public String getDay_health_num() {
		return day_health_num;
	}

	public String getDay_skin_num() {
		return day_skin_num;
	}

	public String getDay_live_num() {
		return day_live_num;
	}

	public String getDay_num() {
		return day_num;
	}

	public String getMonth() {
		return month;
	}

	/**
	 * Reads monty_daily, the month counterpart of day_daily.
	 */
	public String getMonty_daily() {
		return monty_daily;
	}

	public String getMonth_health() {
		return month_health;
	}

	public String getMonth_skin() {
		return month_skin;
	}

	public String getMonth_live() {
		return month_live;
	}

	/**
	 * Reads monty_daily_mun, the count paired with monty_daily.
	 */
	public String getMonty_daily_mun() {
		return monty_daily_mun;
	}

	public String getMonth_health_num() {
		return month_health_num;
	}

	public String getMonth_skin_num() {
		return month_skin_num;
	}

	public String getMonth_live_num() {
		return month_live_num;
	}

	public String getMonth_num() {
		return month_num;
	}

	/**
	 * Setters accept any value, including null, which puts the field back in its starting state.
	 * No check links a value to its _num partner.
	 */
	public void setVip_day_daily(String vip_day_daily) {
		this.vip_day_daily = vip_day_daily;
	}

	public void setVip_day_daily_num(String vip_day_daily_num) {
		this.vip_day_daily_num = vip_day_daily_num;
	}

	public void setVip_day_health(String vip_day_health) {
		this.vip_day_health = vip_day_health;
	}

	public void setVip_day_health_num(String vip_day_health_num) {
		this.vip_day_health_num = vip_day_health_num;
	}

	public void setVip_day_skin(String vip_day_skin) {
		this.vip_day_skin = vip_day_skin;
	}

	public void setVip_day_skin_num(String vip_day_skin_num) {
		this.vip_day_skin_num = vip_day_skin_num;
	}

	public void setVip_day_live(String vip_day_live) {
		this.vip_day_live = vip_day_live;
	}

	public void setVip_day_live_num(String vip_day_live_num) {
		this.vip_day_live_num = vip_day_live_num;
	}

	public void setVip_month_daily(String vip_month_daily) {
		this.vip_month_daily = vip_month_daily;
	}

	public void setVip_month_daily_num(String vip_month_daily_num) {
		this.vip_month_daily_num = vip_month_daily_num;
	}

	public void setVip_month_health(String vip_month_health) {
		this.vip_month_health = vip_month_health;
	}

	public void setVip_month_health_num(String vip_month_health_num) {
		this.vip_month_health_num = vip_month_health_num;
	}

	public void setVip_month_skin(String vip_month_skin) {
		this.vip_month_skin = vip_month_skin;
	}

	public void setVip_month_skin_num(String vip_month_skin_num) {
		this.vip_month_skin_num = vip_month_skin_num;
	}

	public void setVip_month_live(String vip_month_live) {
		this.vip_month_live = vip_month_live;
	}

	public void setVip_month_live_num(String vip_month_live_num) {
		this.vip_month_live_num = vip_month_live_num;
	}

	public void setCustom_day_daily(String custom_day_daily) {
		this.custom_day_daily = custom_day_daily;
	}

	public void setCustom_day_daily_num(String custom_day_daily_num) {
		this.custom_day_daily_num = custom_day_daily_num;
	}

	public void setCustom_day_health(String custom_day_health) {
		this.custom_day_health = custom_day_health;
	}

	public void setCustom_day_health_num(String custom_day_health_num) {
		this.custom_day_health_num = custom_day_health_num;
	}

	public void setCustom_day_skin(String custom_day_skin) {
		this.custom_day_skin = custom_day_skin;
	}

	public void setCustom_day_skin_num(String custom_day_skin_num) {
		this.custom_day_skin_num = custom_day_skin_num;
	}

	public void setCustom_day_live(String custom_day_live) {
		this.custom_day_live = custom_day_live;
	}

	public void setCustom_day_live_num(String custom_day_live_num) {
		this.custom_day_live_num = custom_day_live_num;
	}

	public void setCustom_month_daily(String custom_month_daily) {
		this.custom_month_daily = custom_month_daily;
	}

	public void setCustom_month_daily_num(String custom_month_daily_num) {
		this.custom_month_daily_num = custom_month_daily_num;
	}

	public void setCustom_month_health(String custom_month_health) {
		this.custom_month_health = custom_month_health;
	}

	public void setCustom_month_health_num(String custom_month_health_num) {
		this.custom_month_health_num = custom_month_health_num;
	}

	public void setCustom_month_skin(String custom_month_skin) {
		this.custom_month_skin = custom_month_skin;
	}

	public void setCustom_month_skin_num(String custom_month_skin_num) {
		this.custom_month_skin_num = custom_month_skin_num;
	}

	public void setCustom_month_live(String custom_month_live) {
		this.custom_month_live = custom_month_live;
	}

	public void setCustom_month_live_num(String custom_month_live_num) {
		this.custom_month_live_num = custom_month_live_num;
	}

	/**
	 * Day setters; each changes only the named field, so the ten day fields take ten separate
	 * calls.
	 */
	public void setDay(String day) {
		this.day = day;
	}

	public void setDay_daily(String day_daily) {
		this.day_daily = day_daily;
	}

	public void setDay_health(String day_health) {
		this.day_health = day_health;
	}

	public void setDay_skin(String day_skin) {
		this.day_skin = day_skin;
	}

	public void setDay_live(String day_live) {
		this.day_live = day_live;
	}

	public void setDay_daily_num(String day_daily_num) {
		this.day_daily_num = day_daily_num;
	}

	public void setDay_health_num(String day_health_num) {
		this.day_health_num = day_health_num;
	}

	public void setDay_skin_num(String day_skin_num) {
		this.day_skin_num = day_skin_num;
	}

	public void setDay_live_num(String day_live_num) {
		this.day_live_num = day_live_num;
	}

	public void setDay_num(String day_num) {
		this.day_num = day_num;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	/**
	 * Stores the month daily value under the monty_daily name.
	 */
	public void setMonty_daily(String monty_daily) {
		this.monty_daily = monty_daily;
	}

	public void setMonth_health(String month_health) {
		this.month_health = month_health;
	}

	public void setMonth_skin(String month_skin) {
		this.month_skin = month_skin;
	}

	public void setMonth_live(String month_live) {
		this.month_live = month_live;
	}

	/**
	 * Stores the count paired with monty_daily.
	 */
	public void setMonty_daily_mun(String monty_daily_mun) {
		this.monty_daily_mun = monty_daily_mun;
	}

	public void setMonth_health_num(String month_health_num) {
		this.month_health_num = month_health_num;
	}

	public void setMonth_skin_num(String month_skin_num) {
		this.month_skin_num = month_skin_num;
	}

	public void setMonth_live_num(String month_live_num) {
		this.month_live_num = month_live_num;
	}

	/**
	 * month_num is stored on its own and is not derived from the four month category counts.
	 * Counts of 2, 3, 1 and 4 leave month_num null rather than 10 unless a caller sets it.
	 */
	public void setMonth_num(String month_num) {
		this.month_num = month_num;
	}
	
	

}
