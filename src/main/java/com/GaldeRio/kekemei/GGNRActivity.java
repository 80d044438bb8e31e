/*
 * Shows one announcement handed over in the launching Intent. onCreate reads the "ggao_info" map,
 * binds four text views, then fills them with the title, writer and content, and turns the
 * epoch-seconds time into a year-month-day string.
 */
package com.GaldeRio.kekemei;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.GaldeRio.ui.BaseActivity;
import com.pgyersdk.crash.PgyCrashManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class GGNRActivity extends BaseActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {

	private String store_id = null;
	private HashMap<String, Object> ggao_info = new HashMap<String, Object>();
	private TextView ggnr_title;
	private TextView ggnr_content;
	private TextView tv_ggnr_name;// 通知人
	private TextView ggnr_date;// 通知时间
	private boolean IsUpdate = false;
	private String title;
	private String content;
	private String writer;
	private String file_pic;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PgyCrashManager.register(this);
		store_id = getIntent().getStringExtra("store_id");
		// getSerializableExtra returns null when the extra is absent, so initView is then skipped.
		ggao_info = (HashMap<String, Object>) getIntent().getSerializableExtra(
				"ggao_info");

		// Must run before initView, which writes to these view fields.
		FindViewById();
		// initView also needs each of its four keys in the map, since a missing one makes toString
		// throw.
		if (ggao_info != null) {
			initView();
		}
	}

	/**
	 * 将时间差转换成指定格式的日期
	 */
	public static String getStrTime(String cc_time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		// 例如：cc_time=1291778220
		long lcc_time = Long.valueOf(cc_time);
		// Seconds become milliseconds, e.g. 1291778220 gives 1291778220000, formatted in the
		// device's default time zone.
		String re_StrTime = sdf.format(new Date(lcc_time * 1000L));
		return re_StrTime;
	}

	/**
	 * 此方法用于初始显示服务器端取出来的数据，将取到的数据显示到对应的各个控件显示层进行显示
	 */
	private void initView() {
		ggnr_title.setText(ggao_info.get("tv_ggao_title").toString());// 通知标题
		tv_ggnr_name.setText(ggao_info.get("tv_ggao_writer").toString());// 发布人
		// Seven leading spaces indent the first line of the content.
		ggnr_content.setText("       "
				+ ggao_info.get("tv_ggao_content").toString());

		String data = getStrTime(ggao_info.get("tv_ggao_time").toString());
		ggnr_date.setText(data);// 发布时间
	}

	/**
	 * 根据视图id来加载布局中的可操作视图对象的实例
	 */
	void FindViewById() {
		ggnr_title = (TextView) findViewById(R.id.ggnr_title);
		ggnr_content = (TextView) findViewById(R.id.ggnr_content);
		tv_ggnr_name = (TextView) findViewById(R.id.tv_ggnr_name);

		ggnr_date = (TextView) findViewById(R.id.ggnr_date);
	}

	@Override
	public int bindLayout() {
		// Supplies the layout that holds the ids FindViewById looks up.
		return R.layout.activity_ggnr;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

	}

	@Override
	public void onClick(View v) {

	}

}
