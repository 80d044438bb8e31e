/*
 * Singleton access to the table_notice SQLite table, with the database supplied by DBHelper. Each
 * method fetches the database from the helper itself before running, so no open call has to come
 * first. The operations are an insert, a delete by _id, a read-value update and a full read into
 * BulletinDao objects. NoticeTable holds the column names and the create statement.
 */
package com.GaldeRio.pushmessage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DBManager {
	private SQLiteDatabase db = null;// 数据库
	public static DBManager dbManager;
	private DBHelper dbHelper = null;
	public static final int DB_VERSION = 1;// 数据库版本
	public static final String DB_NAME = "notice.db";// 数据库名
	public static final String NOTICE_TABLE = "table_notice"; // 公告表名

	public static final class NoticeTable {

		public static final String ID = "_id"; // 公告ID
		public static final String NOTICE_CONTENT = "notice_content"; // 消息内容
		public static final String IS_READ = "notice_read"; // 公告型号是否已读
		public static final String NOTICE_TIME = "notice_time"; // 时间
		/**
		 * _id autoincrements, so the insert supplies only the other three columns.
		 */
		public final static String CREATE_TABLE = "create table " + NOTICE_TABLE
				+ "( " + ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + IS_READ
				+ " INTEGER," + NOTICE_CONTENT + " TEXT," + NOTICE_TIME
				+ " varchar(20))";// 创建公告表的SQL语句
	}

	public DBManager(Context context) {
		dbHelper = DBHelper.getInstance(context);
	}

	/**
	 * Synchronized so concurrent first calls build one instance; later calls ignore their context.
	 */
	public static synchronized DBManager getInstance(Context context) {
		if (dbManager == null) {
			dbManager = new DBManager(context);
		}
		return dbManager;
	}

	/**
	 * 添加信息到数据库
	 */
	public void addNoctice(int isRead, String noticecontent, String noticetime) {
		db = dbHelper.getWritableDatabase();
		String sql = "insert into " + NOTICE_TABLE + " ( "
				+ NoticeTable.IS_READ + " , " + NoticeTable.NOTICE_CONTENT
				+ " , " + NoticeTable.NOTICE_TIME + " )  values(?, ?, ?) ";
		// Values bind to the placeholders in order, so quotes in the content cannot break the
		// statement.
		db.execSQL(sql, new Object[] { isRead, noticecontent, noticetime });

	}

	/**
	 * 删除信息
	 */
	public void delNotice(int id) {
		db = dbHelper.getWritableDatabase();
		// For id 5 this runs delete from table_notice where _id=5; an unknown id deletes nothing.
		String sql = "delete from " + NOTICE_TABLE + " where "
				+ NoticeTable.ID + "=" + id;
		db.execSQL(sql);
	}

	/**
	 * 更新信息
	 */
	public void upData(int id, int IS_READ) {
		db = dbHelper.getWritableDatabase();
		String sql = "update " + NOTICE_TABLE + " set " + NoticeTable.IS_READ
				+ "=" + IS_READ + " where " + NoticeTable.ID + "=" + id;
		db.execSQL(sql);
	}

	/**
	 * 查询数据库所有消息
	 */
	public List<BulletinDao> getNotice() {
		List<BulletinDao> notices = new ArrayList<BulletinDao>();
		db = dbHelper.getReadableDatabase();
		// No ORDER BY, so the query leaves row order to SQLite.
		Cursor c = db.rawQuery("select * from " + NOTICE_TABLE, null);
		while (c.moveToNext()) {
			BulletinDao notice = new BulletinDao();
			// Every loaded record starts flagged for deletion, so its checkbox starts checked.
			notice.setIsdel(true);
			notice.setId(c.getInt(c.getColumnIndexOrThrow(NoticeTable.ID)));
			notice.setIsread(c.getInt(c
					.getColumnIndexOrThrow(NoticeTable.IS_READ)));
			notice.setContent(c.getString(c
					.getColumnIndexOrThrow(NoticeTable.NOTICE_CONTENT)));
			notice.setCtime(c.getString(c
					.getColumnIndexOrThrow(NoticeTable.NOTICE_TIME)));
			notices.add(notice);
		}
		c.close();
		return notices;
	}
}
