/*
 * Product management menu with a three-image banner and four square buttons, each opening
 * CPListActivity. Each button passes on the received store id and staff info with its own cp_style
 * code, "1" to "4"; the home icon finishes the screen. The buttons and their container are sized
 * at runtime from the screen width. FindViewById must run before SetOnClickListener, since the
 * second dereferences the views the first looks up.
 */
package com.GaldeRio.kekemei;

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

//产品管理
public class CPGLActivity extends BaseActivity implements View.OnClickListener {


	private ImageButton imgbtn_bjl = null;
	private ImageButton imgbtn_hfl = null;
	private ImageButton imgbtn_ryp = null;
	private ImageButton imgbtn_ysl = null;
	private Kanner kanner ;

	private String store_id = null;
	private String cp_style = null;// 商品类型
	private ImageView imgbtn_cpgl_goHome = null;// 返回首页按钮
	private String kc = null;

	private Staffs login_staff = null;//携带员工信息
	
	private LinearLayout line_cpgl_funcs = null;

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Views are bound before the extras are read; this works because the fields filled from
		// the intent are only read later, when a click happens.
		FindViewById();
		SetOnClickListener();
		//获取Store_id
		Intent receive = getIntent();
		// The store id is taken as its own extra here and is forwarded unchanged, null included,
		// to CPListActivity.
		store_id = receive.getStringExtra("store_id");
		login_staff =(Staffs) receive.getSerializableExtra("staff_info");

	}

	private void SetOnClickListener() {
		imgbtn_bjl.setOnClickListener(this);
		imgbtn_hfl.setOnClickListener(this);
		imgbtn_ryp.setOnClickListener(this);
		imgbtn_ysl.setOnClickListener(this);
		imgbtn_cpgl_goHome.setOnClickListener(this);	
	}
	// 蒲公英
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

	private void FindViewById() {
		kanner = (Kanner) findViewById(R.id.kanner_cpgl);
		

		// The three drawable resource ids are passed to the Kanner banner as a plain int array.
		int[] res = new int[] { R.drawable.banner1, R.drawable.banner2, R.drawable.banner3 };

		kanner.setImagesRes(res);
		


		line_cpgl_funcs = (LinearLayout) findViewById(R.id.cpgl_funcs_line);
		
		imgbtn_bjl = (ImageButton) findViewById(R.id.imgbtn_cpgl_bjl);
		imgbtn_hfl = (ImageButton) findViewById(R.id.imgbtn_cpgl_hfl);
		imgbtn_ryp = (ImageButton) findViewById(R.id.imgbtn_cpgl_ryp);
		imgbtn_ysl = (ImageButton) findViewById(R.id.imgbtn_cpgl_ysl);
		imgbtn_cpgl_goHome = (ImageView) findViewById(R.id.imgbtn_cpgl_goHome);
	    

		LinearLayout.LayoutParams imgbtn_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Worked example for a 1080 px wide screen: each button is 360 px square and the margin is
		// (1080 - 720) / 4 = 90, so a button plus its left and right margins takes 540 px and two
		// of them fill the width exactly. Integer division leaves any remainder unused.
		imgbtn_params.width = ScreenUtils.getScreenWidth(this) / 3;
		imgbtn_params.height = imgbtn_params.width;
		int imgbtn_margin = (ScreenUtils.getScreenWidth(this) - imgbtn_params.width * 2) / 4;
		imgbtn_params.leftMargin = imgbtn_margin;
		imgbtn_params.rightMargin = imgbtn_margin;
		imgbtn_params.topMargin = imgbtn_margin;
		imgbtn_params.bottomMargin = imgbtn_margin;

		// One params object is shared by all four buttons, so changing it later resizes every
		// button at once.
		imgbtn_bjl.setLayoutParams(imgbtn_params);
		imgbtn_hfl.setLayoutParams(imgbtn_params);
		imgbtn_ryp.setLayoutParams(imgbtn_params);
		imgbtn_ysl.setLayoutParams(imgbtn_params);

		LinearLayout.LayoutParams line_cpgl_funcs_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The container is made square at full screen width; with 540 px cells from the example
		// above, two rows of two also fill its 1080 px height.
		line_cpgl_funcs_params.width = ScreenUtils.getScreenWidth(this);
		line_cpgl_funcs_params.height=ScreenUtils.getScreenWidth(this);
		line_cpgl_funcs.setLayoutParams(line_cpgl_funcs_params);
	
	}

	@Override
	public void onClick(View view) {
		// Ids not listed here fall through with no action, since there is no default branch.
		switch (view.getId()) {
		case R.id.imgbtn_cpgl_goHome:
			finish();
			break;
		case R.id.imgbtn_cpgl_bjl:
			Intent intent1 = new Intent();
			intent1.putExtra("store_id", store_id);
			// The four product cases differ only in the cp_style string they send: bjl sends "1",
			// hfl "2", ryp "3" and ysl "4".
			intent1.putExtra("cp_style", "1");
			intent1.putExtra("staff_info",login_staff);
			intent1.setClass(CPGLActivity.this, CPListActivity.class);
			startActivity(intent1);
			break;
		case R.id.imgbtn_cpgl_hfl:
			Intent intent2 = new Intent();
			intent2.putExtra("store_id", store_id);
			intent2.putExtra("cp_style", "2");
			intent2.putExtra("staff_info",login_staff);
			intent2.setClass(CPGLActivity.this, CPListActivity.class);
			startActivity(intent2);
			break;
		case R.id.imgbtn_cpgl_ryp:
			Intent intent3 = new Intent();
			intent3.putExtra("store_id", store_id);
			intent3.putExtra("cp_style", "3");
			intent3.putExtra("staff_info",login_staff);
			intent3.setClass(CPGLActivity.this, CPListActivity.class);
			startActivity(intent3);
			break;
		case R.id.imgbtn_cpgl_ysl:
			Intent intent4 = new Intent();
			intent4.putExtra("store_id", store_id);
			intent4.putExtra("cp_style", "4");
			intent4.putExtra("staff_info",login_staff);
			intent4.setClass(CPGLActivity.this, CPListActivity.class);
			startActivity(intent4);
			break;
		}

	}

	
	@Override
	public int bindLayout() {
		return R.layout.acitivity_cpgl;
	}
}
