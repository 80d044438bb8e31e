/*
 * Lets a user write a staff work summary with three parts (work done, problems, solutions) and
 * submit it to the server. onCreate takes staff_info, and staff_id from it, plus store_id from the
 * intent; if a gzzj_info map was passed, the three fields are filled from it first. Submitting
 * checks that no field is blank, then posts the form with request code -170 and callbackData. The
 * callback turns that reply into a Message with what 1 for mHandler, which parses a
 * ReturnJsonValue, closes the screen when the status is "ok" and shows the server's message.
 */
package com.GaldeRio.kekemei;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.GaldeRio.app.bean.ReturnJsonValue;
import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.ui.BaseActivity;
import com.pgyersdk.crash.PgyCrashManager;
import com.xinzhikun.utils.AnsynHttpRequest;
import com.xinzhikun.utils.ObserverCallBack;
import com.xinzhikun.utils.SerializeUtils;

import java.util.HashMap;

import org.json.JSONException;

public class GZZJActivity extends BaseActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {
	private String username,usernumber;
	private static final int CHOOSE_NUM = 1;
	@SuppressWarnings("unused")
	private String staff_id,store_id;				//员工ID
	
	private ImageView zj_imgbtn_gohome = null;
	private EditText et_gzzj_gzzj = null;			//工作总结
	private EditText et_gzzj_wthz = null;		//问题汇总
	private EditText et_gzzj_jjfa = null;		//解决方案
	private Button btn_gzzj_submint = null;		//提交按钮
	
	private Staffs staff_info = null;			//员工实体类
	/**
	 * Replaced in onCreate by the "gzzj_info" extra, so it is null when the caller passes none,
	 * and the form then starts empty.
	 */
	private HashMap<String,Object> gzzj_info = new HashMap<String , Object>();			//传过来的信息
	
	// 监听返回的Json数据
	private ObserverCallBack callbackData = new ObserverCallBack() {
		@Override
		public void back(String data, int url) {
			switch (url) {
			case -170:
				Bundle msg_data = new Bundle();
				msg_data.putString("data", data);
				Message msg = new Message();
				msg.what = 1;
				msg.setData(msg_data);
				mHandler.sendMessage(msg);
				break;
			default:
				// Any other code reaches mHandler with what set to that code and no data.
				Message other = new Message();
				other.what = url;
				mHandler.sendMessage(other);
				break;
			}
		}
	};
	// 传递Handler根据不同的情况处理
	private Handler mHandler = new Handler() {
		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {
					ReturnJsonValue retjsonval = SerializeUtils.parseObject(
							msg.getData().getString("data"),
							ReturnJsonValue.class);
					// The status check ignores case, so "OK" also closes the screen; the toast is
					// shown after finish() either way, so the message appears on success and on
					// failure.
					if (retjsonval.getStatus().equalsIgnoreCase("ok")) {
						finish();
					}
					Toast.makeText(GZZJActivity.this, retjsonval.getMessage(),
							5000).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				// Shows the raw code for any message other than 1.
				Toast.makeText(GZZJActivity.this,
						"测试数据 数据编号：" + msg.what, Toast.LENGTH_SHORT).show();
			}
		}
	};


	// 主函数，初始化
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PgyCrashManager.register(this);
		Intent receive = getIntent();
		staff_info = (Staffs)receive.getSerializableExtra("staff_info");
		// staff_info must be passed, because getId is called on it directly.
		staff_id = staff_info.getId();
		store_id = receive.getStringExtra("store_id");
		gzzj_info = (HashMap<String, Object>) this.getIntent().getSerializableExtra("gzzj_info");
		FindViewById();
		SetOnClickListener();
		//对方是否调用的修改，有则需要填充页面数据
		if(gzzj_info != null){
			GetListViewData();
		}
		
	}	
	
	//填充员工工作总结数据
	private void GetListViewData(){
		// In edit mode all three keys must be present and non-null, since toString is called on
		// each of them.
		et_gzzj_gzzj.setText(gzzj_info.get("work_summary").toString());
		et_gzzj_wthz.setText(gzzj_info.get("problem_summary").toString());
		et_gzzj_jjfa.setText(gzzj_info.get("solution").toString());
		
	}
	private void FindViewById() {
		et_gzzj_gzzj = (EditText)findViewById(R.id.et_gzzj_gzzj);
		et_gzzj_wthz = (EditText)findViewById(R.id.et_gzzj_wthz);
		et_gzzj_jjfa = (EditText)findViewById(R.id.et_gzzj_jjfa);
		btn_gzzj_submint = (Button) findViewById(R.id.btn_gzzj_submint);
		zj_imgbtn_gohome = (ImageView) findViewById(R.id.zj_imgbtn_gohome);
	}

	private void SetOnClickListener() {
		zj_imgbtn_gohome.setOnClickListener(this);
		btn_gzzj_submint.setOnClickListener(this);
	}

	@Override
	public int bindLayout() {

		return R.layout.activity_gzzj;
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {

	}

	// 监听跳转
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.zj_imgbtn_gohome:
			finish();
			break;
		case R.id.btn_gzzj_submint:
			sub_info();
			break;
		}
	}

	/*
	 * 提交数据到服务器
	 */
	private void sub_info(){
		// The map is filled before the check below, so the values are built even when the form is
		// rejected.
		HashMap<String, String> params = new HashMap<String, String>();
		params.clear();
		params.put("store_id", store_id);
		params.put("staff_id", staff_id);
		params.put("work_summary", et_gzzj_gzzj.getText().toString());
		params.put("problem_summary",et_gzzj_wthz.getText().toString());
		params.put("solution",et_gzzj_jjfa.getText().toString());
		// The check uses trimmed text, so a field holding only spaces counts as empty, but the
		// untrimmed text is what gets sent.
		if(et_gzzj_gzzj.getText().toString().trim().length() == 0 ||et_gzzj_wthz.getText().toString().trim().length() == 0||et_gzzj_jjfa.getText().toString().trim().length() == 0){
			Toast.makeText(this, "亲请完整填写信息哦", 5000).show();
			return;
		}else{
			try {
				String url = "http://app.shop-server.example/ngj/index.php/index/niu/staff_work_summary";
				// The reply comes back to callbackData with code -170, which it turns into message
				// 1 for mHandler.
				AnsynHttpRequest.requestByPost(GZZJActivity.this, url, callbackData,
						-170, params, false, true);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("httppostfailed", e.toString());
			}
		}
	}
	
}
