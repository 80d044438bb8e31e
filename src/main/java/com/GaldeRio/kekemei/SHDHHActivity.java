package com.GaldeRio.kekemei;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.GaldeRio.app.bean.ReturnJsonValue;
import com.GaldeRio.app.bean.StoreContacts;
import com.GaldeRio.ui.BaseActivity;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.xinzhikun.utils.AnsynHttpRequest;
import com.xinzhikun.utils.ObserverCallBack;
import com.xinzhikun.utils.SerializeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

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
		IsHFKH = getIntent().hasExtra("hfkh");
		shdhh_txttitle_home = (ImageView) findViewById(R.id.shdhh_txttitle_home);
		lstv_shdhh_list = (ListView) findViewById(R.id.lstv_shdhh_list);
		shdhh_txttitle_home.setOnClickListener(this);
		lstv_shdhh_list.setOnItemClickListener(this);
		GetListViewData();
	}

	private void GetListViewData() {
		String url = "http://app.example/ngj/index.php/index/niu/customlist";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("store_id", store_id);
		AnsynHttpRequest.requestByPost(this, url, callbackData, -219, params, false, true);
	}

	private ObserverCallBack callbackData = new ObserverCallBack() {
		@Override
		public void back(String data, int url) {
			switch (url) {
			case -219:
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

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {
					ReturnJsonValue retjsonval = SerializeUtils.parseObject(msg.getData().getString("data"), ReturnJsonValue.class);
					if (retjsonval.getStatus().equalsIgnoreCase("ok")) {
						StoreContacts[] contacts = SerializeUtils.parseArray(retjsonval.getData(), StoreContacts.class);
						listview_data.clear();
						for (int i = 0; i < contacts.length; i++) {
							Map<String, String> map = new HashMap<String, String>();
							map.put("name", contacts[i].getCustom_name());
							map.put("phone", contacts[i].getCustom_connect());
							listview_data.add(map);
						}
						lstv_shdhh_list.setAdapter(new SimpleAdapter(SHDHHActivity.this, listview_data,
								android.R.layout.simple_list_item_2, new String[]{"name", "phone"},
								new int[]{android.R.id.text1, android.R.id.text2}));
					} else {
						Toast.makeText(SHDHHActivity.this, retjsonval.getMessage(), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				Toast.makeText(SHDHHActivity.this, "测试数据 数据编号：" + msg.what, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map<String, String> map = listview_data.get(position);
		if (IsHFKH) {
			Intent data = new Intent();
			data.putExtra("name", map.get("name"));
			data.putExtra("phone", map.get("phone"));
			setResult(RESULT_OK, data);
			finish();
		} else {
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
