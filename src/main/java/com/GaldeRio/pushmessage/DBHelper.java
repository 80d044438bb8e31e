/*
 * Opens the notice database through a single lazily created helper. The table is created on first
 * open and recreated on upgrade, with the name and version taken from DBManager.
 */
package com.GaldeRio.pushmessage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 推送公告数据库 notice.db（表 table_notice），全局只有一个实例
 */
public class DBHelper extends SQLiteOpenHelper {

	private static DBHelper instance;

	private DBHelper(Context context) {
		super(context, DBManager.DB_NAME, null, DBManager.DB_VERSION);
	}

	/**
	 * Synchronized so that concurrent first calls still create only one instance. The application
	 * context is kept, so the static field holds no activity.
	 */
	public static synchronized DBHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DBHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(DBManager.NoticeTable.CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 只有版本 1；升级时重建公告表
		db.execSQL("drop table if exists " + DBManager.NOTICE_TABLE);
		onCreate(db);
	}
}
