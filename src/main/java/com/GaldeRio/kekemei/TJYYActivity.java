/*
 * Builds an appointment request from the form, posts it to the server and closes the screen once
 * the server reports success. The date picker and the start-time picker both write into the single
 * Calendar start, so the submitted start_time combines whichever date and time were picked last.
 * The end-time picker only changes its button's text, and that text is sent as is. sub_info checks
 * the form and fires a POST tagged -210. callbackData forwards the reply to mHandler, which parses
 * it, shows the server's message and finishes on status ok.
 */
package com.GaldeRio.kekemei;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.GaldeRio.app.bean.ReturnJsonValue;
import com.GaldeRio.ui.BaseActivity;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.xinzhikun.utils.AnsynHttpRequest;
import com.xinzhikun.utils.ObserverCallBack;
import com.xinzhikun.utils.SerializeUtils;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;

/**
 * 添加预约：客户姓名、电话、预约日期、开始和结束时间、备注。
 * start_time 以秒为单位的时间戳提交（预约列表按时间戳显示），end_time 为 "HH:mm"
 */
public class TJYYActivity extends BaseActivity implements View.OnClickListener {
	private ImageView tjyy_gohome = null;
	private EditText edt_tjyy_name = null;
	private EditText edt_tjyy_phone = null;
	private Button btn_tjyy_date = null;
	private Button btn_tjyy_starttime = null;
	private Button btn_tjyy_endtime = null;
	private EditText edt_tjyy_remark = null;
	private Button btn_tjyy_submit = null;
	private String store_id = null;
	private String staff_id = null;
	private Calendar start = Calendar.getInstance();// 预约开始的日期和时间
	/**
	 * Only the start-time picker sets this. sub_info refuses to submit until it is true, so
	 * picking a date alone is not enough and the current time seeded into start is never sent
	 * unchosen.
	 */
	private boolean IsStartTimeSet = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PgyCrashManager.register(this);
		store_id = getIntent().getStringExtra("store_id");
		staff_id = getIntent().getStringExtra("staff_id");
		FindViewById();
		// Zeroing seconds and milliseconds keeps start on a whole minute, so the submitted
		// timestamp carries no leftover seconds from the moment the screen opened.
		start.set(Calendar.SECOND, 0);
		start.set(Calendar.MILLISECOND, 0);
		// Calendar months count from 0, hence the + 1: month index 2 shows as 3. No part of the
		// date is zero-padded.
		btn_tjyy_date.setText(start.get(Calendar.YEAR) + "-" + (start.get(Calendar.MONTH) + 1) + "-"
				+ start.get(Calendar.DAY_OF_MONTH));
	}

	private void FindViewById() {
		tjyy_gohome = (ImageView) findViewById(R.id.tjyy_gohome);
		edt_tjyy_name = (EditText) findViewById(R.id.edt_tjyy_name);
		edt_tjyy_phone = (EditText) findViewById(R.id.edt_tjyy_phone);
		btn_tjyy_date = (Button) findViewById(R.id.btn_tjyy_date);
		btn_tjyy_starttime = (Button) findViewById(R.id.btn_tjyy_starttime);
		btn_tjyy_endtime = (Button) findViewById(R.id.btn_tjyy_endtime);
		edt_tjyy_remark = (EditText) findViewById(R.id.edt_tjyy_remark);
		btn_tjyy_submit = (Button) findViewById(R.id.btn_tjyy_submit);
		tjyy_gohome.setOnClickListener(this);
		btn_tjyy_date.setOnClickListener(this);
		btn_tjyy_starttime.setOnClickListener(this);
		btn_tjyy_endtime.setOnClickListener(this);
		btn_tjyy_submit.setOnClickListener(this);
	}

	@Override
	public int bindLayout() {
		return R.layout.activity_tjyy;
	}

	/** 时间显示为 HH:mm */
	private static String formatTime(int hour, int minute) {
		// Pads each part to two digits: 9 and 5 give "09:05", and 14 and 30 give "14:30".
		return (hour < 10 ? "0" : "") + hour + ":" + (minute < 10 ? "0" : "") + minute;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tjyy_gohome:
			finish();
			break;
		case R.id.btn_tjyy_date:
			new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int month, int day) {
					// set(year, month, day) leaves hour and minute alone, so a start time picked
					// before the date survives a later date change.
					start.set(year, month, day);
					btn_tjyy_date.setText(year + "-" + (month + 1) + "-" + day);
				}
			}, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.btn_tjyy_starttime:
			new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
				@Override
				public void onTimeSet(TimePicker view, int hour, int minute) {
					start.set(Calendar.HOUR_OF_DAY, hour);
					start.set(Calendar.MINUTE, minute);
					IsStartTimeSet = true;
					btn_tjyy_starttime.setText(formatTime(hour, minute));
				}
			}, start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE), true).show();
			break;
		case R.id.btn_tjyy_endtime:
			// The end picker opens at start's hour and minute. Its choice is stored only as the
			// button text, which sub_info sends as end_time.
			new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
				@Override
				public void onTimeSet(TimePicker view, int hour, int minute) {
					btn_tjyy_endtime.setText(formatTime(hour, minute));
				}
			}, start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE), true).show();
			break;
		case R.id.btn_tjyy_submit:
			sub_info();
			break;
		default:
			break;
		}
	}

	private void sub_info() {
		// Name and phone are trimmed before the emptiness check, so input made only of spaces is
		// rejected. The remark is optional and is sent untrimmed.
		if (edt_tjyy_name.getText().toString().trim().length() == 0
				|| edt_tjyy_phone.getText().toString().trim().length() == 0 || !IsStartTimeSet) {
			Toast.makeText(this, "请填写客户姓名、电话和预约时间", Toast.LENGTH_SHORT).show();
			return;
		}
		String url = "http://app.example/ngj/index.php/index/niu/add_reservation_custom";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("store_id", store_id);
		params.put("staff_id", staff_id);
		params.put("custom_name", edt_tjyy_name.getText().toString().trim());
		params.put("custom_phone", edt_tjyy_phone.getText().toString().trim());
		// Milliseconds are divided by 1000 with integer division: 90,061,500 ms becomes "90061".
		params.put("start_time", String.valueOf(start.getTimeInMillis() / 1000L));
		params.put("end_time", btn_tjyy_endtime.getText().toString());
		params.put("remarks", edt_tjyy_remark.getText().toString());
		// -210 tags this request. The same number comes back as the url argument of
		// callbackData.back and selects the reply branch there.
		AnsynHttpRequest.requestByPost(this, url, callbackData, -210, params, false, true);
	}

	/**
	 * A null reply for -210 is dropped without any message. Any other code is forwarded with
	 * msg.what set to that code and no data attached.
	 */
	private ObserverCallBack callbackData = new ObserverCallBack() {
		@Override
		public void back(String data, int url) {
			switch (url) {
			case -210:
				if (data != null) {
					Bundle msg_data = new Bundle();
					msg_data.putString("data", data);
					Message msg = new Message();
					msg.what = 1;
					msg.setData(msg_data);
					mHandler.sendMessage(msg);
				}
				break;
			default:
				Message msg = new Message();
				msg.what = url;
				mHandler.sendMessage(msg);
				break;
			}
		}
	};

	/**
	 * what 1 carries the raw reply under "data". Any other what is shown as its number in a toast.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {
					// A JSONException from parsing is only printed, which leaves the screen open
					// with no toast.
					ReturnJsonValue retjsonval = SerializeUtils.parseObject(msg.getData().getString("data"), ReturnJsonValue.class);
					Toast.makeText(TJYYActivity.this, retjsonval.getMessage(), Toast.LENGTH_SHORT).show();
					// 添加成功回到预约列表，列表在 onResume 里重新获取
					if (retjsonval.getStatus().equalsIgnoreCase("ok")) {
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				Toast.makeText(TJYYActivity.this, "测试数据 数据编号：" + msg.what, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Shake feedback is registered each time the screen comes to the front and released in
		// onPause, so it listens only while this screen is in front.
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
