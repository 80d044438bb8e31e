/*
 * Shows a screen of five tappable views, each leading to one action. Those actions are closing the
 * screen, opening YJFKActivity or XGMMActivity with the staff record and its store id, opening
 * MainActivity with a fixed page address, or starting LoginActivity. onCreate requires a Staffs
 * object as an Intent extra, and onClick reads it again on every tap. Shake-to-feedback from the
 * Pgyer SDK is registered in onResume and removed in onPause, so it is only active while this
 * screen is in front.
 */
package com.GaldeRio.kekemei;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.ui.BaseActivity;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;

import java.util.HashMap;
import java.util.Map;

public class SZActivity extends BaseActivity implements View.OnClickListener {
	private ImageView sz_txttitle_home = null;
	private RelativeLayout sz_feedback = null;
	private RelativeLayout about_us = null;
	private RelativeLayout sz_xgmm_line = null;
	private RelativeLayout sz_tcdl_line = null;
	private Staffs staff_info = null;// 员工信息
	private String store_id = null;
	private String url = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PgyCrashManager.register(this);
		// The launching Intent must carry "staff_info". Without it this is null and the next line
		// throws.
		staff_info = (Staffs) getIntent().getSerializableExtra("staff_info");
		store_id = staff_info.getStore_id();

		// The views must be looked up before listeners are attached, because SetOnClickListener
		// dereferences every field set here.
		FindViewById();
		SetOnClickListener();
	}

	private void FindViewById() {// 查找控件ID
		sz_txttitle_home = (ImageView) findViewById(R.id.sz_txttitle_home);
		sz_feedback = (RelativeLayout) findViewById(R.id.sz_feedback);
		about_us = (RelativeLayout) findViewById(R.id.about_us);
		sz_xgmm_line = (RelativeLayout) findViewById(R.id.sz_xgmm_line);
		sz_tcdl_line = (RelativeLayout) findViewById(R.id.sz_tcdl_line);
	}

	private void SetOnClickListener() {// 设置监听事件
		sz_txttitle_home.setOnClickListener(this);
		sz_feedback.setOnClickListener(this);
		about_us.setOnClickListener(this);
		sz_xgmm_line.setOnClickListener(this);
		sz_tcdl_line.setOnClickListener(this);
	}

	protected void onResume() {
		super.onResume();
		// The threshold is set before registering, so the registration uses it.
		PgyFeedbackShakeManager.setShakingThreshold(1000);
		PgyFeedbackShakeManager.register(this);

		PgyFeedbackShakeManager.register(this, false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PgyFeedbackShakeManager.unregister();
	}

	@Override
	public int bindLayout() {
		return R.layout.activity_sz;
	}

	@Override
	public void onClick(View v) {
		// The bundle is built on every click, including the branches that never use it (close,
		// about, login).
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		bundle.putSerializable("staff_info", (Staffs) staff_info);
		bundle.putString("store_id", staff_info.getStore_id());
		switch (v.getId()) {
		case R.id.sz_txttitle_home:
			finish();
			break;

		case R.id.sz_feedback:
			intent.putExtras(bundle);
			intent.setClass(this, com.GaldeRio.kekemei.YJFKActivity.class);
			startActivity(intent);
			break;
		// This target receives only a "url" extra, not the staff bundle.
		case R.id.about_us:
			Map<String, String> map = new HashMap<String, String>();
			Intent intent_getconnect = new Intent();
			String lxwm_url = "http://www.company.example/index.php/shouye/s29m06o640d5e31";
			intent_getconnect.setClass(this, com.GaldeRio.kekemei.MainActivity.class);
			intent_getconnect.putExtra("url", lxwm_url);
			startActivity(intent_getconnect);
			break;
		case R.id.sz_xgmm_line:
			intent.putExtras(bundle);
			intent.setClass(this, com.GaldeRio.kekemei.XGMMActivity.class);
			startActivity(intent);
			break;
		case R.id.sz_tcdl_line:
			// finish is not called, so this screen stays on the back stack beneath the login
			// screen.
			Intent intentt = new Intent(this, com.GaldeRio.kekemei.LoginActivity.class);
			startActivity(intentt);
			break;

		}
	}
}
