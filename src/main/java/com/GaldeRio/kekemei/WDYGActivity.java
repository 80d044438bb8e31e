/*
 * Posts the store and staff ids of the passed-in staff member to the approve_list service and
 * shows a count from the reply as a badge on the tv_ddf text view. The reply goes through
 * callbackData and mHandler to ParseListViewData on the main thread. Tapping a row opens
 * SPActivity, SPXXActivity or YGQDActivity with the same staff data. onResume and onPause register
 * and unregister shake feedback.
 */
package com.GaldeRio.kekemei;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.ui.BaseActivity;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.xinzhikun.utils.AnsynHttpRequest;
import com.xinzhikun.utils.ObserverCallBack;

import java.util.HashMap;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

public class WDYGActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Static, so it is shared by all instances; each onCreate overwrites it with the staff object
	 * from its own intent.
	 */
	public static Staffs staff_info = null;
	private String store_id = null;
	private String staff_id = null;
	private RelativeLayout wdyg_xx_line;  
	private RelativeLayout wdtg_sp_line;
	private ImageView wdyg_txttitle_home;
	private RelativeLayout real_wydg_qd;
	private TextView tv = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The caller must pass a Staffs under "staff_info"; without it the store and staff id
		// lookups throw.
		staff_info = (Staffs) getIntent().getSerializableExtra("staff_info");
		store_id = staff_info.getStore_id();
		staff_id = staff_info.getId();
		//找到ID
		FindViewByld();
		//监听
		SetOnClickListener();
		GetListViewData(store_id, staff_id);
	}

	private void GetListViewData(String store_id,String staff_id){
		//请求URL
		String url = "http://app.backend.example/ngj/index.php/index/niu/approve_list";
		Log.i("wsp", url);
		HashMap<String, String> params_approve_list = new HashMap<String, String>();
		params_approve_list.put("store_id", store_id);
		params_approve_list.put("staff_id", staff_id);
		// Request code -174 lets callbackData recognise this reply.
		AnsynHttpRequest.requestByPost(this, url, callbackData, -174, params_approve_list, false, true);
	};

	/**
	 * Reads data.no_approve and data.yes_approve. Rank "8" puts the size of no_approve on the
	 * badge, and any other rank the size of yes_approve. If the array that is used is missing, the
	 * exception is caught and printed and no badge appears.
	 */
	private void ParseListViewData(String strResponseinfo){
		if (strResponseinfo!=null) {
			try {
				Object objResponseinfo= JSONValue.parseStrict(strResponseinfo);
				JSONObject responseinfo = (JSONObject) objResponseinfo;
				JSONObject sp_info = (JSONObject) responseinfo.get("data");
				JSONArray wsp_list = (JSONArray) sp_info.get("no_approve");
				JSONArray ysp_list = (JSONArray) sp_info.get("yes_approve");
				if (staff_info.getStaff_rank().equals("8")) {
					//职级为店长时 显示未审批项目
					BadgeView badgept = new BadgeView(this, tv);
				    badgept.setText(wsp_list.size()+"");
				    badgept.show();
				}else {
					//其他职级 显示已审批项目
					BadgeView badgept = new BadgeView(this, tv);
				    badgept.setText(ysp_list.size()+"");
				    badgept.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Only request -174 with a non-null body reaches the parser, as what 1; other codes go to
	 * mHandler and are ignored there.
	 */
	private ObserverCallBack callbackData = new ObserverCallBack() {
		@Override
		public void back(String data, int url) {
			switch (url) {
			case -174:
				if (data!=null) {
					try {
						Bundle msg_data = new Bundle();
						msg_data.putString("data", data);
						Message msg =new Message();
						msg.what = 1;
						msg.setData(msg_data);
						mHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				Message msg =new Message();
				msg.what = url;
				mHandler.sendMessage(msg);
				break;
			}
		}
	}; 

	/**
	 * Created as a field during construction, so messages are handled on the main thread, where
	 * the badge view can be changed.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {
					ParseListViewData(msg.getData().getString("data"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		};
	};

	private void FindViewByld() {
		wdyg_txttitle_home = (ImageView) findViewById(R.id.wdyg_txttitle_home);
		wdtg_sp_line = (RelativeLayout) findViewById(R.id.wdtg_sp_line);
		wdyg_xx_line = (RelativeLayout) findViewById(R.id.wdyg_xx_line);
		real_wydg_qd = (RelativeLayout) findViewById(R.id.real_wydg_qd);
		tv = (TextView) findViewById(R.id.tv_ddf);
	}
	
	private void SetOnClickListener() {
		wdyg_txttitle_home.setOnClickListener(this);
		wdtg_sp_line.setOnClickListener(this);
		wdyg_xx_line.setOnClickListener(this);
		real_wydg_qd.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Every target screen gets the same extras: the staff object under "staff_info" and its
		// store id under "store_id".
		Bundle bundle = new Bundle();  
		Intent intent = new Intent();
		bundle.putSerializable("staff_info", staff_info);
		bundle.putString("store_id", staff_info.getStore_id());
		switch (v.getId()) {
		case R.id.wdyg_txttitle_home:
			finish();
			break;
		case R.id.wdtg_sp_line:
			intent.putExtras(bundle) ;
			intent.setClass(WDYGActivity.this, SPActivity.class);
			startActivity(intent);
			break;
		case R.id.wdyg_xx_line:
			intent.putExtras(bundle) ;
			intent.setClass(WDYGActivity.this, SPXXActivity.class);
			startActivity(intent);
			break;
		case R.id.real_wydg_qd:
			intent.putExtras(bundle) ;
			intent.setClass(WDYGActivity.this, YGQDActivity.class);
			startActivity(intent);
			break; 
		default:
			break;
		}
	}

	@Override
	public int bindLayout() {
		return R.layout.activity_wdyg;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registered here and undone in onPause, so shaking triggers feedback only while this
		// screen is in the foreground.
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
