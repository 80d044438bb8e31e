/*
 * Lists the store's customers with phone numbers. Depending on how it was opened, a tapped row is
 * either returned to the caller or opened in the dialer. onCreate reads store_id and the mode,
 * then passes the list view and listview_data to StoreContactsList.load. onItemClick reads
 * listview_data by the tapped position.
 */
package com.GaldeRio.kekemei;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.GaldeRio.app.api.StoreContactsList;
import com.GaldeRio.ui.BaseActivity;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 售后电话：本店客户的姓名和电话。
 * 回访客户界面（带 "hfkh"）打开时点一行返回 name、phone；首页打开时点一行拨号
 */
public class SHDHHActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private ImageView shdhh_txttitle_home = null;
	private ListView lstv_shdhh_list = null;
	private String store_id = null;
	private boolean IsHFKH = false;// 是否回访客户选电话
	private List<Map<String, String>> listview_data = new ArrayList<Map<String, String>>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PgyCrashManager.register(this);
		store_id = getIntent().getStringExtra("store_id");
		// Only the presence of the "hfkh" extra matters; its value is never read.
		IsHFKH = getIntent().hasExtra("hfkh");
		shdhh_txttitle_home = (ImageView) findViewById(R.id.shdhh_txttitle_home);
		lstv_shdhh_list = (ListView) findViewById(R.id.lstv_shdhh_list);
		shdhh_txttitle_home.setOnClickListener(this);
		lstv_shdhh_list.setOnItemClickListener(this);
		StoreContactsList.load(this, store_id, lstv_shdhh_list, listview_data);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map<String, String> map = listview_data.get(position);
		// Picker mode returns the row's name and phone with RESULT_OK and closes, so the caller
		// must have started this screen for a result to receive them.
		if (IsHFKH) {
			Intent data = new Intent();
			data.putExtra("name", map.get("name"));
			data.putExtra("phone", map.get("phone"));
			setResult(RESULT_OK, data);
			finish();
		} else {
			// Otherwise the dialer opens with the number filled in; no call is placed
			// automatically.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + map.get("phone")));
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shdhh_txttitle_home:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public int bindLayout() {
		return R.layout.activity_shdhh;
	}

	@Override
	protected void onResume() {
		super.onResume();
		PgyFeedbackShakeManager.setShakingThreshold(1000);
		PgyFeedbackShakeManager.register(this);
		PgyFeedbackShakeManager.register(this, false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PgyFeedbackShakeManager.unregister();
	}
}
