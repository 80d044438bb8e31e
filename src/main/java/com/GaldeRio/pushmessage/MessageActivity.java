/*
 * Lists stored notices, first saving any message extra from the launching Intent as a new notice
 * stamped with the current time and read value 1. Tapping the title delete view enters delete
 * mode; the delete button then removes flagged notices and leaves it, and tapping a row marks that
 * notice with read value 2. Each change reloads notices from the database and installs a new
 * adapter built from them, so list positions match the notices field.
 */
package com.GaldeRio.pushmessage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;

import java.util.Calendar;
import java.util.List;

public class MessageActivity extends Activity {

	DBManager dbManager = null;
	private List<BulletinDao> notices;
	private ListView dragListView;
	private BulletinAdapter adapter;
	/**
	 * Both fields are found from R.id.notice_del, so they name the same button.
	 */
	private Button noticeDel, notice_del;

	private TextView product_title_delete;
	ImageButton product_menu_back;
	/**
	 * 0 for normal mode, 1 for delete mode; passed to each new adapter.
	 */
	private int delId = 0;
	String messagestr = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bulletin);

		Intent intent = getIntent();
		if (intent.hasExtra("message")) {
			messagestr = intent.getStringExtra("message");

		}

		product_title_delete = (TextView) findViewById(R.id.product_title_delete);
		notice_del = (Button) findViewById(R.id.notice_del);
		product_menu_back = (ImageButton) findViewById(R.id.product_menu_back);

		product_menu_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

			}
		});

		product_title_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				notice_del.setVisibility(View.VISIBLE);
				delId = 1;
				// The adapter is assigned later in onCreate, before any click can arrive.
				adapter.setId(1);
				adapter.notifyDataSetChanged();
			}
		});

		dbManager = DBManager.getInstance(getBaseContext());
		if (!messagestr.equals("")) {
			// 获取当前时间
			Calendar calendar = Calendar.getInstance(); // 日历
			// MONTH is zero-based, hence the plus one; fields are not zero-padded, so minute five
			// prints as :5.
			String time = calendar.get(Calendar.YEAR) + "-"
					+ (calendar.get(Calendar.MONTH) + 1) + "-"
					+ calendar.get(Calendar.DAY_OF_MONTH) + " "
					+ calendar.get(Calendar.HOUR_OF_DAY) + ":"
					+ calendar.get(Calendar.MINUTE);
			dbManager.addNoctice(1, messagestr, time);
		}
		notices = dbManager.getNotice();

		dragListView = (ListView) findViewById(R.id.listview);
		noticeDel = (Button) findViewById(R.id.notice_del);

		adapter = new BulletinAdapter(this, notices, delId);
		dragListView.setAdapter(adapter);

		noticeDel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Since every loaded record starts flagged, this deletes each notice the user did
				// not uncheck.
				for (int i = 0; i < notices.size(); i++) {
					if (notices.get(i).isIsdel()) {
						dbManager.delNotice(notices.get(i).getId());

					}
				}
				delId = 0;
				notices = dbManager.getNotice();

				adapter = new BulletinAdapter(MessageActivity.this, notices,
						delId);
				dragListView.setAdapter(adapter);
				noticeDel.setVisibility(View.GONE);

			}
		});

		dragListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// position indexes notices, the same list this adapter was built from.
				dbManager.upData(notices.get(position).getId(), 2);

				notices = dbManager.getNotice();

				adapter = new BulletinAdapter(MessageActivity.this, notices,
						delId);
				dragListView.setAdapter(adapter);
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();

		}
		// Returns true for every key, so no key press reaches the default handling.
		return true;

	}
}
