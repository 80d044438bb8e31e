/*
 * Fetches one store's team sign-in records from a server and shows each member as a map marker and
 * as a row under the map, plus summary numbers. onCreate reads store_id and GetTdqdData posts the
 * request with code -188. callbackData wraps the reply in a Message with what = 1, and mHandler
 * then runs ParseViewData followed by init. ParseViewData fills parallel fixed-size arrays by
 * index, and setUpMap reads them back, skipping slots with no longitude. The activity forwards its
 * own lifecycle calls to the MapView.
 */
package com.GaldeRio.kekemei;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.GaldeRio.app.api.ToolImage;
import com.GaldeRio.ui.BaseActivity;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.xinzhikun.utils.AnsynHttpRequest;
import com.xinzhikun.utils.ObserverCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

/*
 * 团队签到
 */
public class TDQDActivity extends BaseActivity implements View.OnClickListener {
	private MapView iv_tdqd_map;
	private AMap aMap;
	private TextView tv_tdqd_num, tv_tdqd_num2, tv_tdqd_num3;
	private List<MarkerOptions> lists;// 标记物
	private AMapLocation aLocation;
	private LocationManagerProxy mAMapLocationManager;
	private UiSettings mUiSettings;
	private LocationSource.OnLocationChangedListener mListener;
	private String store_id;// 店铺ID
	private LinearLayout line02_tdqd;
	/**
	 * These parallel arrays share one index, the position in the server's "data" list. An entry
	 * past 1000 throws inside ParseViewData's try, leaving earlier slots filled.
	 */
	private String[] longitude = new String[1000];// 经度
	private String[] latitude = new String[1000];// 纬度
	private String[] image = new String[1000];// 图片
	private String[] name = new String[1000];// 姓名
	/**
	 * Each entry's value is kept, but setUpMap displays only the one from the last usable slot.
	 */
	private int[] no_sign = new int[1000];// 未签到
	private Double dlongitude[] = new Double[1000];
	private Double dlatitude[] = new Double[1000];
	private TextView tv_tdqd_name;
	private ImageView iv_tdqd_image;
	private ImageLoader universalimageloader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PgyCrashManager.register(this);
		universalimageloader = ToolImage.initImageLoader(getApplicationContext());// universalimageloader

		store_id = getIntent().getStringExtra("store_id");// 获取店铺ID

		FindViewById();// 获取控件ID
		GetTdqdData(store_id);

		iv_tdqd_map.onCreate(savedInstanceState);// 此方法必须重写
	}

	private void GetTdqdData(String store_id) {// 获取团队签到数据
		String url = "http://app.server.example/ngj/index.php/index/niu/team_sign";
		Map<String, String> params = new HashMap<String, String>();
		params.put("store_id", store_id);
		// -188 is the request code handed back to callbackData.back as its url argument, and it
		// selects the parsing branch there.
		AnsynHttpRequest.requestByPost(TDQDActivity.this, url, callbackData, -188, params, false, true);
	}

	/**
	 * 动态添加布局
	 */
	private View addView(String image, String name) {
		// 将布局文件转化为view
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// setMargins takes pixels, so rows are spaced 100 px apart regardless of screen density.
		lp.setMargins(0, 0, 0, 100);// 设置margin
		View view = LayoutInflater.from(this).inflate(R.layout.activity_tdqd_item, null);
		iv_tdqd_image = (ImageView) view.findViewById(R.id.iv_tdqd_image);
		tv_tdqd_name = (TextView) view.findViewById(R.id.tv_tdqd_name);
		tv_tdqd_name.setText(name);
		// The server returns a relative photo path, which is appended to a fixed base address.
		universalimageloader.displayImage("http://app.server.example/ngj/" + image, iv_tdqd_image, ToolImage.getFadeOptions(R.drawable.default_icon, R.drawable.ic_launcher, R.drawable.ic_launcher));// 设置员工图片
		view.setLayoutParams(lp);
		return view;
	}

	private void ParseViewData(String strResponseinfo) {// 获取团队员工签到数据
		try {
			if (strResponseinfo != null) {
				// parseStrict throws on non-strict JSON. The catch below then just prints it,
				// leaving the arrays untouched.
				Object objResponseinfo = JSONValue.parseStrict(strResponseinfo);
				JSONObject responseinfo = (JSONObject) objResponseinfo;
				JSONArray tdqd_list = (JSONArray) responseinfo.get("data");
				// Entries are copied only when "status" equals "ok", ignoring case.
				if (responseinfo.get("status").toString().equalsIgnoreCase("ok")) {
					for (int i = 0; i < tdqd_list.size(); i++) {
						JSONObject tdqd_info = (JSONObject) (tdqd_list.get(i));
						image[i] = (String) tdqd_info.get("staff_photo");// 员工头像
						// The name slot is filled from "staff_isauth", and it becomes both the
						// marker title and the row label.
						name[i] = (String) tdqd_info.get("staff_isauth");// 员工签到
						longitude[i] = (String) tdqd_info.get("longitude");// 经度
						latitude[i] = (String) tdqd_info.get("latitude");// 纬度
						// The cast needs "no_sign" to parse as an Integer. Any other type throws
						// and stops the loop, leaving later slots empty.
						no_sign[i] = (Integer) tdqd_info.get("no_sign");// 未签到
					}
				}
			} else {
				Toast.makeText(this, "获取员工信息失败", 3000).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private ObserverCallBack callbackData = new ObserverCallBack() {
		@Override
		public void back(String data, int url) {
			switch (url) {
			case -188:
				// A null reply sends no message, so the map and list are never set up.
				if (data != null) {
					try {
						Bundle msg_data = new Bundle();
						msg_data.putString("data", data);
						Message msg = new Message();
						msg.what = 1;
						msg.setData(msg_data);

						// Posting to mHandler moves parsing and view updates onto the thread that
						// created the activity.
						mHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				// 其他请求编号直接转发给Handler
				Message msg = new Message();
				msg.what = url;
				mHandler.sendMessage(msg);
				break;
			}
		}
	};

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {
					ParseViewData(msg.getData().getString("data"));
					// init runs after parsing, so setUpMap sees the filled arrays.
					init();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				Toast.makeText(TDQDActivity.this, "测试数据 数据编号：" + msg.what, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/**
	 * 初始化AMap对象
	 */
	private void init() {
		// The null check makes the map setup run once. A second reply would not rebuild markers or
		// rows.
		if (aMap == null) {
			aMap = ((MapView) iv_tdqd_map).getMap();
			lists = new ArrayList<MarkerOptions>();
			// setUpMap must run before addMarker, because it is what fills lists.
			setUpMap();
			addMarker();

			mUiSettings = aMap.getUiSettings();
			mUiSettings.setZoomControlsEnabled(false);// 不显示缩放
		}
	}

	/**
	 * 在地图上添加marker
	 */
	private void addMarker() {
		for (MarkerOptions options : lists) {
			aMap.addMarker(options);
		}
	}

	/**
	 * 设置一些amap的属性
	 */
	private void setUpMap() {
		MyLocationStyle myLocationStyle = new MyLocationStyle();// 定位蓝点样式
		aMap.setMyLocationStyle(myLocationStyle);

		// 设置地图缩放级别
		aMap.moveCamera(CameraUpdateFactory.zoomTo(12.0f));

		int i, nosign = 0, temp = 0;

		line02_tdqd.removeAllViews();// 移除所有控件

		// All 1000 slots are scanned. A slot with a longitude but an unparsable or null latitude
		// throws out to the handler's catch, so the counts and markers are never applied.
		for (i = 0; i < longitude.length; i++) {
			if (longitude[i] != null && !"".equals(longitude[i])) {
				dlongitude[i] = Double.parseDouble(longitude[i]);// 经度
				dlatitude[i] = Double.parseDouble(latitude[i]);// 纬度

				System.out.println("===========dlongitude[i]======" + dlongitude[i]);
				System.out.println("===========dlatitude[i]======" + dlatitude[i]);

				LatLng Geogra = new LatLng(dlatitude[i], dlongitude[i]);
				MarkerOptions options = new MarkerOptions().position(Geogra).title(name[i]).icon(BitmapDescriptorFactory.defaultMarker(0.0f));// 员工位置标记
				lists.add(options);// 添加数据到标记列表

				line02_tdqd.addView(addView(image[i], name[i]));// 添加员工视图到布局
				nosign = no_sign[i];

				// temp ends one past the last usable index rather than counting usable slots. For
				// example, usable slots 0, 1 and 3 give 4.
				temp = i + 1;
			}
		}

		// Both count views show the same value, temp.
		tv_tdqd_num.setText(temp + "");
		tv_tdqd_num2.setText(temp + "");
		tv_tdqd_num3.setText(nosign + "");
	}

	@Override
	public void onClick(View arg0) {
	}

	void FindViewById() {// 查找控件ID
		iv_tdqd_map = (MapView) findViewById(R.id.iv_tdqd_map);
		tv_tdqd_num = (TextView) findViewById(R.id.tv_tdqd_num);
		tv_tdqd_num2 = (TextView) findViewById(R.id.tv_tdqd_num2);
		tv_tdqd_num3 = (TextView) findViewById(R.id.tv_tdqd_num3);

		line02_tdqd = (LinearLayout) findViewById(R.id.line02_tdqd);
	}

	/**
	 * Forwarding to the MapView lets the map restore its state when the activity is recreated.
	 */
	protected void onSaveInstanceState(Bundle outState) {// 此方法必须重写
		super.onSaveInstanceState(outState);
		iv_tdqd_map.onSaveInstanceState(outState);
	}

	protected void onDestroy() {// 此方法必须重写(生命周期回调)
		super.onDestroy();
		iv_tdqd_map.onDestroy();
	}

	@Override
	public int bindLayout() {
		return R.layout.activity_tdqd;
	}

	protected void onResume() {
		super.onResume();
		PgyFeedbackShakeManager.setShakingThreshold(1000);
		PgyFeedbackShakeManager.register(this);

		PgyFeedbackShakeManager.register(this, false);

		iv_tdqd_map.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PgyFeedbackShakeManager.unregister();
		iv_tdqd_map.onPause();
	}
}
