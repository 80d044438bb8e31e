/*
 * Menu screen for customer management that forwards the staff record and store id it was started
 * with to four customer screens. onCreate reads both extras before wiring the views, and onClick
 * attaches them to every outgoing intent. Adding a customer is gated on the staff record's addkh
 * value.
 */
package com.GaldeRio.kekemei;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.ui.BaseActivity;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;

/**
 * 客户管理：普通客户、VIP客户、新增客户、客户查询的入口
 */
public class KHGLActivity extends BaseActivity implements View.OnClickListener {
	private ImageView khgl_txttitle_home = null;
	private RelativeLayout khgl_ptkh_line = null;// 普通客户
	private RelativeLayout khgl_vipkh_line = null;// VIP客户
	private RelativeLayout khgl_xzkh_line = null;// 新增客户
	private RelativeLayout khgl_khcx_line = null;// 客户查询
	private Staffs staff_info = null;
	private String store_id = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PgyCrashManager.register(this);
		// staff_info is read without a null check in onClick, so callers must pass it.
		staff_info = (Staffs) getIntent().getSerializableExtra("staff_info");
		store_id = getIntent().getStringExtra("store_id");
		FindViewById();
		SetOnClickListener();
	}

	private void FindViewById() {
		khgl_txttitle_home = (ImageView) findViewById(R.id.khgl_txttitle_home);
		khgl_ptkh_line = (RelativeLayout) findViewById(R.id.khgl_ptkh_line);
		khgl_vipkh_line = (RelativeLayout) findViewById(R.id.khgl_vipkh_line);
		khgl_xzkh_line = (RelativeLayout) findViewById(R.id.khgl_xzkh_line);
		khgl_khcx_line = (RelativeLayout) findViewById(R.id.khgl_khcx_line);
	}

	private void SetOnClickListener() {
		khgl_txttitle_home.setOnClickListener(this);
		khgl_ptkh_line.setOnClickListener(this);
		khgl_vipkh_line.setOnClickListener(this);
		khgl_xzkh_line.setOnClickListener(this);
		khgl_khcx_line.setOnClickListener(this);
	}

	@Override
	public int bindLayout() {
		return R.layout.activity_khgl;
	}

	@Override
	public void onClick(View v) {
		// Extras are built before the switch, so even the home button creates them; each started
		// screen gets the same staff_info and store_id.
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		bundle.putSerializable("staff_info", staff_info);
		bundle.putString("store_id", store_id);
		intent.putExtras(bundle);
		switch (v.getId()) {
		case R.id.khgl_txttitle_home:
			finish();
			break;
		case R.id.khgl_ptkh_line:
			intent.setClass(this, PTKHActivity.class);
			startActivity(intent);
			break;
		case R.id.khgl_vipkh_line:
			intent.setClass(this, VIPKHActivity.class);
			startActivity(intent);
			break;
		case R.id.khgl_xzkh_line:
			// A value of "0" blocks adding and only shows a message; any other value, such as "1",
			// opens XZKHActivity.
			if (staff_info.getAddkh().equalsIgnoreCase("0")) {
				Toast.makeText(this, "抱歉，您没有添加客户的权限", Toast.LENGTH_SHORT).show();
			} else {
				intent.setClass(this, XZKHActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.khgl_khcx_line:
			intent.setClass(this, KHCXXActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Shake feedback is registered here and unregistered in onPause, so it is only active
		// while this screen is in front.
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
