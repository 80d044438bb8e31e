/*
 * Staff check-in screen that shows the staff member's check-in count, tracks the device location
 * on an AMap map and posts a check-in with the current address and coordinates. onCreate reads the
 * staff and store ids from the launching intent, binds the views, requests the count and sets the
 * map up with this activity as its location source. AMap then calls activate, which starts
 * location updates, and each fix fills the address view and the latitude and longitude fields.
 * Both network replies reach callbackData, which turns them into messages for mHandler, so parsing
 * and view updates happen in handleMessage. The map's lifecycle calls are forwarded from the
 * activity's own.
 */
package com.GaldeRio.kekemei;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.GaldeRio.app.api.ToolImage;
import com.GaldeRio.app.bean.ReturnJsonValue;
import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.ui.BaseActivity;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.xinzhikun.utils.AnsynHttpRequest;
import com.xinzhikun.utils.ObserverCallBack;
import com.xinzhikun.utils.SerializeUtils;

import java.util.HashMap;
import java.util.Map;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.json.JSONException;

/**
 * 员工签到页面
 */

@SuppressLint("NewApi")
public class YGQDActivity extends BaseActivity implements View.OnClickListener,
		LocationSource, AMapLocationListener, android.location.LocationListener {

	private ImageLoader universalimageloader;// 图片加载类
	private ImageView yqgd_imgview;// 员工头像
	private TextView tv_yqgd_name;// 员工姓名
	private TextView tv_ygqd_num;// 签到次数
	private TextView tv_tools_ygqd_tj;// 签到统计
	private ImageView ygqd_gohome;// 返回主页
	private ImageButton iv_ygqd_qd;// 签到
	private TextView tv_ygqd_position;// 签到位置
	private TextView tv_date;// 签到日期

	private TextView tv_time;// 时间

	/**
	 * Stays null unless the intent carries a staff_info extra; onClick reassigns it from the same
	 * extras on every click.
	 */
	private String store_id = null;// 店铺id
	private String staff_id = null;// 员工id
	private Staffs staff_info = null;// 员工信息

	/**
	 * Decimal strings from the latest fix; until the first fix arrives both are null, and onClick
	 * refuses to check in.
	 */
	private String latitude = null;
	private String longitude = null;

	private String address;

	private Map<String, Object> ygqd_data = new HashMap<String, Object>();

	private MapView mapView;
	private AMap aMap;
	private AMapLocation aLocation;
	private UiSettings mUiSettings;
	private View view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PgyCrashManager.register(this);

		universalimageloader = ToolImage
				.initImageLoader(getApplicationContext());

		Intent receive = getIntent();

		// Without a staff_info extra, both ids stay null and GetData still posts them as they are.
		staff_info = (Staffs) getIntent().getSerializableExtra("staff_info");

		if (staff_info != null) {
			store_id = receive.getStringExtra("store_id");
			staff_id = staff_info.getId();
		}

		// 找视图
		FindViewById();
		// The MapView must receive onCreate before init calls getMap on it.
		mapView.onCreate(savedInstanceState);

		// 绑定视图单击
		SetOnClickListener();

		GetData(store_id, staff_id);

		// init is what assigns mUiSettings, so the next line must stay after it.
		init();

		mUiSettings.setZoomControlsEnabled(false);

	}

	/**
	 * Posts the two ids for the check-in count; binding id -191 is what routes the reply to
	 * message 1 and then to ParseViewData.
	 */
	private void GetData(String store_id, String staff_id) {
		String url = "http://app.service.example/ngj/index.php/index/niu/staff_sign_num";
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("store_id", store_id);
		params.put("staff_id", staff_id);

		AnsynHttpRequest.requestByPost(this, url, callbackData,
				-191, params, false, true);
	}

	/**
	 * Expects a JSON object with a "status" string and a "data" array; only status "ok" updates
	 * the views. A cast failure or a missing key is caught and printed, leaving the views
	 * unchanged.
	 */
	private void ParseViewData(String strResponseinfo) {
		try {

			if (strResponseinfo != null) {

				Object objResponseinfo = JSONValue.parseStrict(strResponseinfo);

				JSONObject responseinfo = (JSONObject) objResponseinfo;

				JSONArray yg_list = (JSONArray) responseinfo.get("data");

				// 获取返回值状态
				if (responseinfo.get("status").toString()
						.equalsIgnoreCase("ok")) {
					// Every element writes to the same views, so with several elements the last
					// one is what stays on screen; an empty array changes nothing.
					for (int i = 0; i < yg_list.size(); i++) {

						JSONObject yg_info = (JSONObject) yg_list.get(i);

						// 员工照片
						universalimageloader.displayImage(
								"http://app.service.example/ngj/"
										+ (String) yg_info.get("staff_photo"),
								yqgd_imgview, ToolImage.getFadeOptions(
										R.drawable.default_icon,
										R.drawable.ic_launcher,
										R.drawable.ic_launcher));

						// 员工姓名
						tv_yqgd_name.setText((String) yg_info.get("staff_isauth"));
						
						// 员工签到总次数
						tv_ygqd_num.setText("" + (Integer) yg_info.get("staff_num"));
						
						// 日期和星期
						tv_date.setText((String) yg_info.get("week")+ "  "+ (String) yg_info.get("date"));
					
						// 签到时间
						tv_time.setText((String) yg_info.get("time"));
					}
				}

			} else {
				Toast.makeText(this, "获取员工信息失败", 3000).show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 初始化AMap对象
	 */
	private void init() {
		// The null check lets init run once; a second call would not rebind the map or its
		// settings.
		if (aMap == null) {
			aMap = mapView.getMap();
			setUpMap();
			mUiSettings = aMap.getUiSettings();
		}
	}

	/**
	 * 设置一些amap的属性
	 */
	private void setUpMap() {

		MyLocationStyle myLocationStyle = new MyLocationStyle();
		aMap.setMyLocationStyle(myLocationStyle);

		aMap.moveCamera(CameraUpdateFactory.zoomTo(14));

		// Registering this activity as location source and enabling the location layer is what
		// makes AMap call activate.
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

	}

	/**
	 * Must run before SetOnClickListener and mapView.onCreate, which use the views it assigns.
	 */
	void FindViewById() {
		ygqd_gohome = (ImageView) this.findViewById(R.id.ygqd_gohome);// 返回主页

		iv_ygqd_qd = (ImageButton) this.findViewById(R.id.iv_ygqd_qd);// 签到

		tv_ygqd_position = (TextView) this.findViewById(R.id.tv_ygqd_position);// 签到地址
		mapView = (MapView) this.findViewById(R.id.map);
		yqgd_imgview = (ImageView) this.findViewById(R.id.yqgd_imgview);// 员工头像
		tv_yqgd_name = (TextView) this.findViewById(R.id.tv_yqgd_name);// 员工姓名
		tv_ygqd_num = (TextView) this.findViewById(R.id.tv_ygqd_num);// 签到次数
		tv_date = (TextView) this.findViewById(R.id.tv_date);// 日期
		tv_time = (TextView) this.findViewById(R.id.tv_time);// 时间

		tv_tools_ygqd_tj = (TextView) this.findViewById(R.id.tv_tools_ygqd_tj);// 签到统计
	}

	void SetOnClickListener() {
		ygqd_gohome.setOnClickListener(this);
		iv_ygqd_qd.setOnClickListener(this);
		tv_tools_ygqd_tj.setOnClickListener(this);
	}

	public void onClick(View v) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		// Re-reads the launch extras so the bundle passed to the statistics screen carries the
		// same staff and store as onCreate used.
		staff_info = (Staffs) getIntent().getSerializableExtra("staff_info");

		if (staff_info != null) {
			store_id = getIntent().getStringExtra("store_id");
			staff_id = staff_info.getId();
		}

		bundle.putSerializable("staff_info", staff_info);
		bundle.putString("store_id", store_id);

		switch (v.getId()) {
		case R.id.ygqd_gohome:      //返回
			finish();
			break;
		case R.id.tv_tools_ygqd_tj: //签到统计
			intent.putExtras(bundle);
			intent.setClass(YGQDActivity.this, YGQD_Activity.class);
			startActivity(intent);
			break;
		case R.id.iv_ygqd_qd:       //签到
			// A check-in needs at least one location fix; the button image switches to the checked
			// state before any reply, and GetData is issued straight after the submit so the count
			// is requested again.
			if (latitude != null && longitude != null) {
				iv_ygqd_qd.setBackgroundResource(R.drawable.iv_ygqd_yqd);
				sub_info();

				GetData(store_id, staff_id);
			} else {
				Toast.makeText(this, "请检查GPS是否已开启......", 5000).show();
			}
			break;
		}
	}

	/**
	 * sign_place is the address text shown from the last fix, and sign_time is the date view's
	 * text followed by the time view's text with no separator between them.
	 */
	private void sub_info() {
		HashMap<String, String> params = new HashMap<String, String>();

		params.clear();
		params.put("staff_id", staff_id);
		params.put("store_id", store_id);
		params.put("sign_place", tv_ygqd_position.getText().toString());
		params.put("sign_time", tv_date.getText().toString()
				+ tv_time.getText().toString());
		params.put("longitude", longitude);
		params.put("latitude", latitude);

		try {
			
			String url = "http://app.service.example/ngj/index.php/index/niu/staff_sign";
			
			AnsynHttpRequest.requestByPost(this, url, callbackData,
					-190, params, false, true);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Translates request binding ids into handler codes: -191 becomes 1 and -190 becomes 2, each
	 * with the body in a bundle; a null body for those ids sends nothing. Any other id is
	 * forwarded as its own code with no data.
	 */
	private ObserverCallBack callbackData = new ObserverCallBack() {

		@Override
		public void back(final String data, int BindingId) {

			switch (BindingId) {
			case -191:       //签到统计
				if (data != null) {
					try {

						Bundle msg_data = new Bundle();
						msg_data.putString("data", data);

						Message msg = new Message();
						msg.what = 1;
						msg.setData(msg_data);
						mHandler.sendMessage(msg);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case -190:       //签到提交
				if (data != null) {
					try {

						Bundle msg_data = new Bundle();
						msg_data.putString("data", data);

						Message msg = new Message();
						msg.what = 2;
						msg.setData(msg_data);
						mHandler.sendMessage(msg);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				Message msg = new Message();
				msg.what = BindingId;
				mHandler.sendMessage(msg);
				break;
			}
		}
	};

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so these
	 * cases run there rather than on the thread that called back.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				try {
					ParseViewData(msg.getData().getString("data"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 2:
				try {
					// If the status is "ok", a success toast is shown, and the server's message is
					// shown in every parsed case, so a successful check-in shows two toasts.
					ReturnJsonValue retjsonval = SerializeUtils.parseObject(
							msg.getData().getString("data"),
							ReturnJsonValue.class);

					if (retjsonval.getStatus().equalsIgnoreCase("ok")) {
						Toast.makeText(YGQDActivity.this, "签到成功!", 3000).show();
					}

					Toast.makeText(YGQDActivity.this,
							retjsonval.getMessage(), 5000).show();

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// Reached only through callbackData's default branch; it shows the raw code.
			default:
				Toast.makeText(YGQDActivity.this,
						"测试数据 数据编号：" + msg.what, Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	@Override
	public int bindLayout() {
		return R.layout.activity_ygqd;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Shake-to-feedback is registered while the screen is visible and unregistered again in
		// onPause.
		PgyFeedbackShakeManager.setShakingThreshold(1000);
		PgyFeedbackShakeManager.register(this);
		PgyFeedbackShakeManager.register(this, false);
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

		PgyFeedbackShakeManager.unregister();
		mapView.onPause();
		// Stops location updates and clears the map listener, so no fixes are handled while
		// paused.
		deactivate();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		mapView.onDestroy();
	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// After deactivate the listener is null, so a fix that still arrives is ignored.
		if (mListener != null && aLocation != null) {
			mListener.onLocationChanged(aLocation);// 显示系统小蓝点
			address = aLocation.getAddress().toString();
			tv_ygqd_position.setText(address);

			// Concatenation with an empty string turns the double into text, e.g. 31.2 becomes
			// "31.2".
			latitude = aLocation.getLatitude() + "";
			longitude = aLocation.getLongitude() + "";
		}
	}

	/**
	 * 激活定位
	 */
	@Override
	public void activate(OnLocationChangedListener listener) {

		// The manager is created only when none exists, so repeated activate calls don't stack
		// requests; it asks the "lbs" provider for a fix every 5000 ms or 10 m.
		mListener = listener;
		if (mAMapLocationManager == null) {
			mAMapLocationManager = LocationManagerProxy.getInstance(this);
			/*
			 * 第一个参数是定位provider，第二个参数是时间间隔(毫秒)，第三个参数距离间隔单位是米，第四个参数是定位监听者
			 */
			mAMapLocationManager.requestLocationData(
					"lbs", 5000, 10, this);
		}
	}

	private OnLocationChangedListener mListener;
	private LocationManagerProxy mAMapLocationManager;

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		// Destroys the manager and nulls it, so the next activate builds a new one and requests
		// updates again.
		mListener = null;
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(this);
			mAMapLocationManager.destroy();
		}
		mAMapLocationManager = null;
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	/**
	 * Fixes come through the AMapLocation overload; this platform callback and the three above do
	 * nothing.
	 */
	@Override
	public void onLocationChanged(Location location) {

	}

}
