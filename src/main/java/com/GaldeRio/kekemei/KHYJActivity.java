/*
 * Shows customer warnings, passed in as a serializable list, as three parallel lists that feed a
 * grid adapter. Index 0 of each list is a header label, and each warning appends one value to all
 * three lists, so one index always refers to one row.
 */
package com.GaldeRio.kekemei;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.GaldeRio.app.bean.Custom_YJInfo;
import com.GaldeRio.app.bean.KHYJ_Adapter;
import com.GaldeRio.ui.BaseActivity;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户预警：显示预警管理界面（custom_warning）传来的客户列表，第一行为表头
 */
public class KHYJActivity extends BaseActivity implements View.OnClickListener {

	private ImageView khyj_goHome;
	protected KHYJ_Adapter adapter;
	private GridView khyj_gridview;
	/**
	 * Parallel to custom_names and custom_times; all three must stay the same length.
	 */
	private List<String> btnIds = new ArrayList<String>();
	private List<String> custom_names = new ArrayList<String>();
	private List<String> custom_times = new ArrayList<String>();
	List<Custom_YJInfo> custom_yjinfo = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PgyCrashManager.register(this);

		// A missing extra leaves custom_yjinfo null; the user gets a message and the grid shows
		// only the header row.
		custom_yjinfo = (List) getIntent().getSerializableExtra("khyj_info");
		if (custom_yjinfo == null) {
			Toast.makeText(KHYJActivity.this, "暂时没有客户预警信息", Toast.LENGTH_SHORT).show();
		}

		khyj_goHome = (ImageView) findViewById(R.id.khyj_goHome);
		khyj_goHome.setOnClickListener(this);
		khyj_gridview = (GridView) findViewById(R.id.khyj_gridview);

		// Headers go in before the data so they take index 0; with two warnings each list ends up
		// with three entries.
		btnIds.add("序列");
		custom_names.add("客户名");
		custom_times.add("时间");
		if (custom_yjinfo != null) {
			for (Custom_YJInfo yjinfo : custom_yjinfo) {
				btnIds.add(yjinfo.getId());
				custom_names.add(yjinfo.getCustom_name());
				custom_times.add(yjinfo.getCustom_time());
			}
		}

		adapter = new KHYJ_Adapter(this, btnIds, custom_names, custom_times);
		khyj_gridview.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PgyFeedbackShakeManager.setShakingThreshold(1000);
		PgyFeedbackShakeManager.register(KHYJActivity.this);
		PgyFeedbackShakeManager.register(KHYJActivity.this, false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PgyFeedbackShakeManager.unregister();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.khyj_goHome:
			this.finish();
			break;
		}
	}

	@Override
	public int bindLayout() {
		return R.layout.activity_khyj_gridview;
	}
}
