/*
 * Keeps the logged-in staff record in a private SharedPreferences file. setStaff_info stores it as
 * Gson JSON under one key using commit, and getStaff_info parses that text back into Staffs.
 * getStaff_info returns null when nothing was stored or when parsing throws JSONException.
 */
package com.GaldeRio.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.GaldeRio.app.bean.Staffs;
import com.google.gson.Gson;
import com.xinzhikun.utils.SerializeUtils;

import org.json.JSONException;

/**
 * 配置文件：保存登录的员工信息（json 文本存在 SharedPreferences 里），
 * 通知启动 IndexActivity 时从这里取回员工信息
 */
public class AppConfig {

	private static final String CONFIG_NAME = "app_config";
	private static final String KEY_STAFF_INFO = "staff_info";
	private SharedPreferences sp;

	public AppConfig(Context context) {
		sp = context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
	}

	/** 登录的员工信息，没有登录过时为 null */
	public Staffs getStaff_info() {
		String json = sp.getString(KEY_STAFF_INFO, null);
		if (json == null) {
			return null;
		}
		try {
			return SerializeUtils.parseObject(json, Staffs.class);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	public void setStaff_info(Staffs staff_info) {
		// commit writes synchronously, so a getStaff_info call right after this sees the new
		// value; Gson writes a null argument as the text null.
		sp.edit().putString(KEY_STAFF_INFO, new Gson().toJson(staff_info)).commit();
	}
}
