/*
 * A menu screen that shows a banner carousel of three drawables and four square image buttons.
 * Each button opens XMListActivity for one category. The store_id and the logged-in staff arrive
 * through the intent in onCreate and are forwarded unchanged. With them goes an xm_style code from
 * "1" to "4", chosen by the button pressed. Button size and spacing are computed from the screen
 * width, and the back image finishes the activity.
 */
package com.GaldeRio.kekemei;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.ui.BaseActivity;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.xinzhikun.utils.ScreenUtils;

import krelve.view.Kanner;

public class XMGLActivity extends BaseActivity implements View.OnClickListener {
	private Kanner kanner;
	LinearLayout linelayout_func_xmgl = null;
	private ImageButton imgbtn_jcxm;
	private ImageButton imgbtn_zyxm;
	private ImageButton imgbtn_hxxm;
	private ImageButton imgbtn_zxxm;
	private ImageView imgbtn_xmgl_goHome;
	private String store_id = null;
	private String xm_style = null;
	private Staffs login_staff = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are looked up before listeners are attached, since SetOnClickListener dereferences
		// the button fields.
		FindViewById();
		SetOnClickListener();
		Intent receive = getIntent();
		// Either extra may be null if the launcher omitted it; it is then forwarded as null to
		// XMListActivity.
		store_id = receive.getStringExtra("store_id");
		login_staff = (Staffs) receive.getSerializableExtra("staff_info");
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

	private void SetOnClickListener() {
		imgbtn_jcxm.setOnClickListener(this);
		imgbtn_zyxm.setOnClickListener(this);
		imgbtn_hxxm.setOnClickListener(this);
		imgbtn_zxxm.setOnClickListener(this);
		imgbtn_xmgl_goHome.setOnClickListener(this);
	}

	/**
	 * Loads the banner images and sizes the four buttons and their container from the screen
	 * width.
	 */
	@SuppressLint("NewApi")
	private void FindViewById() {
		kanner = (Kanner) findViewById(R.id.kanner_xmgl);
		kanner.setImagesRes(new int[] { R.drawable.banner1, R.drawable.banner2,
				R.drawable.banner3 });
		linelayout_func_xmgl = (LinearLayout) findViewById(R.id.func_xmgl_line);
		imgbtn_jcxm = (ImageButton) findViewById(R.id.imgbtn_xmgl_jcxm);
		imgbtn_zyxm = (ImageButton) findViewById(R.id.imgbtn_xmgl_zyxm);
		imgbtn_hxxm = (ImageButton) findViewById(R.id.imgbtn_xmgl_hxxm);
		imgbtn_zxxm = (ImageButton) findViewById(R.id.imgbtn_xmgl_zxxm);
		imgbtn_xmgl_goHome = (ImageView) findViewById(R.id.imgbtn_xmgl_goHome);
		LinearLayout.LayoutParams imgbtn_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Example: a screen 1080 wide gives buttons 360 square and a margin of (1080 - 720)/4 =
		// 90. Two buttons with side margins then span 2 × (360 + 90 + 90) = 1080. Integer division
		// can leave a few pixels unused on other widths.
		imgbtn_params.width = ScreenUtils.getScreenWidth(this) / 3;
		imgbtn_params.height = imgbtn_params.width;
		int imgbtn_margin = (ScreenUtils.getScreenWidth(this) - imgbtn_params.width*2)/4;
		imgbtn_params.leftMargin = imgbtn_margin;
		imgbtn_params.rightMargin = imgbtn_margin;
		// Vertical margins reuse the horizontal value, so the 1080 example also has 90-pixel gaps
		// above and below each button.
		imgbtn_params.topMargin=imgbtn_margin;
		imgbtn_params.bottomMargin=imgbtn_margin;
		// One LayoutParams instance is shared by all four buttons, so any later change to it
		// affects every one of them.
		imgbtn_jcxm.setLayoutParams(imgbtn_params);
		imgbtn_zyxm.setLayoutParams(imgbtn_params);
		imgbtn_hxxm.setLayoutParams(imgbtn_params);
		imgbtn_zxxm.setLayoutParams(imgbtn_params);
		LinearLayout.LayoutParams line_func_btns = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The panel is made a square the width of the screen. If the buttons sit in two rows, the
		// 1080 example fills it exactly: 2 × (360 + 90 + 90) = 1080 high.
		line_func_btns.width = ScreenUtils.getScreenWidth(this);
		line_func_btns.height = ScreenUtils.getScreenWidth(this);
		linelayout_func_xmgl.setLayoutParams(line_func_btns);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_xmgl_goHome:
			finish();
			break;
		// Each of the four button cases builds the same intent and differs only in the xm_style
		// string: jcxm sends "2", zyxm "1", hxxm "3" and zxxm "4".
		case R.id.imgbtn_xmgl_jcxm:
			Intent intent = new Intent();
			intent.putExtra("store_id", store_id);
			intent.putExtra("xm_style", "2");
			intent.putExtra("staff_info", login_staff);
			intent.setClass(XMGLActivity.this, XMListActivity.class);
			startActivity(intent);
			break;
		case R.id.imgbtn_xmgl_zyxm:
			intent = new Intent();
			intent.putExtra("store_id", store_id);
			intent.putExtra("xm_style", "1");
			intent.putExtra("staff_info", login_staff);
			intent.setClass(XMGLActivity.this, XMListActivity.class);
			startActivity(intent);
			break;
		case R.id.imgbtn_xmgl_hxxm:
			intent = new Intent();
			intent.putExtra("store_id", store_id);
			intent.putExtra("xm_style", "3");
			intent.putExtra("staff_info", login_staff);
			intent.setClass(XMGLActivity.this, XMListActivity.class);
			startActivity(intent);
			break;
		case R.id.imgbtn_xmgl_zxxm:
			intent = new Intent();
			intent.putExtra("store_id", store_id);
			intent.putExtra("xm_style", "4");
			intent.putExtra("staff_info", login_staff);
			intent.setClass(XMGLActivity.this, XMListActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public int bindLayout() {
		return R.layout.acitivity_xmgl;
	}
}
