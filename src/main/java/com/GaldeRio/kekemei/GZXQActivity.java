/*
 * Shows one staff member's details taken from the launching intent and sends its buttons to other
 * screens. onCreate reads store_id, staff_info and the yggl_info map from the intent, takes
 * staff_id from that map, binds the views and listeners, and only then writes text into them,
 * since every setText needs the views found first. onClick closes the screen, opens MainActivity
 * with a daily-report address built from staff_id, or starts HFKHListActivity or GZZJListActivity
 * with store_id and staff_info. The shake feedback listener is registered in onResume and removed
 * in onPause, so it is active only while the screen is in front.
 */
package com.GaldeRio.kekemei;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.GaldeRio.app.api.ToolImage;
import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.ui.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;

import java.util.HashMap;

/**
 * 员工详情 主界面
 */
public class GZXQActivity extends BaseActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, DialogInterface.OnClickListener {
	/**
	 * Created in onCreate and used only by initView to load the avatar into iv_gzxq_image.
	 */
	private ImageLoader universalimageloader;
	private String staff_id = null;
	private Staffs staff_info = null; // 员工实体类
	private String store_id = null;
	/**
	 * Replaced in onCreate by the "yggl_info" extra; the keys read are staff_id, tv_yg_xm, number,
	 * sale_num, telephone, tv_yg_sr, tv_yg_grjs and img_image.
	 */
	private HashMap<String, Object> yggl_info = new HashMap<String, Object>();

	private ImageView gzxq_txttitle_home = null;
	private ImageView iv_gzxq_image = null;
	private TextView tv_gzxq_name = null;
	private TextView tv_gzxq_zb = null;
	private TextView tv_gzxq_num = null;
	private TextView tv_gzxq_xstj = null;
	private TextView tv_gzxq_phone = null;
	private TextView tv_gzxq_birth = null;
	private TextView tv_gzxq_address = null;
	private TextView tv_gzxq_remarks = null;
	private RelativeLayout gzxq_linear09 = null;
	private String custom_id = null;
	
	private ImageButton ib_gzxq_hfkh = null;//回访客户列表
	private ImageButton ib_gzxq_rzbb = null;//日志报表
	private ImageButton ib_gzxq_gzzj = null;
	
	/**
	 * Set in onClick just before MainActivity is started with it.
	 */
	private String url = null;
	// 主函数，初始化
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PgyCrashManager.register(this);
		Intent receive = getIntent();
		store_id = receive.getStringExtra("store_id");
		// Not shown on this screen; it is only forwarded to the two list screens in onClick.
		staff_info = (Staffs)this.getIntent().getSerializableExtra("staff_info");
		universalimageloader = ToolImage.initImageLoader(getApplicationContext());
		yggl_info = (HashMap<String, Object>) this.getIntent().getSerializableExtra("yggl_info");
		// staff_id comes from the map, not from staff_info, and the map must hold this key with a
		// non-null value because toString is called on it directly.
		staff_id = yggl_info.get("staff_id").toString();
		FindViewById();
		SetOnClickListener();
		// The position label comes from its own "yg_zw" extra, not from the map.
		tv_gzxq_zb.setText(receive.getStringExtra("yg_zw"));
		initView();
	}

	// 初始化View
	private void FindViewById() {
		gzxq_txttitle_home = (ImageView) findViewById(R.id.gzxq_txttitle_home);
		iv_gzxq_image = (ImageView) findViewById(R.id.iv_gzxq_image);
		tv_gzxq_name = (TextView) findViewById(R.id.tv_gzxq_name);
		tv_gzxq_zb = (TextView) findViewById(R.id.tv_gzxq_zb);
		tv_gzxq_num = (TextView) findViewById(R.id.tv_gzxq_num);
		tv_gzxq_xstj = (TextView) findViewById(R.id.tv_gzxq_xstj);
		tv_gzxq_phone = (TextView) findViewById(R.id.tv_gzxq_phone);
		tv_gzxq_birth = (TextView) findViewById(R.id.tv_gzxq_birth);
		tv_gzxq_address = (TextView) findViewById(R.id.tv_gzxq_address);
		tv_gzxq_remarks = (TextView) findViewById(R.id.tv_gzxq_remarks);
		gzxq_linear09 = (RelativeLayout) findViewById(R.id.gzxq_linear09);
		ib_gzxq_hfkh = (ImageButton) findViewById(R.id.ib_gzxq_hfkh);
		ib_gzxq_rzbb = (ImageButton) findViewById(R.id.ib_gzxq_rzbb);
		ib_gzxq_gzzj = (ImageButton) findViewById(R.id.ib_gzxq_gzzj);
	}

	// 填充员工信息
	private void initView() {
		// Name, number, sale count and phone must all be present and non-null in the map, since
		// toString is called on each of them without a check.
		tv_gzxq_name.setText(yggl_info.get("tv_yg_xm").toString());
		tv_gzxq_num.setText(yggl_info.get("number").toString());
		tv_gzxq_xstj.setText(yggl_info.get("sale_num").toString());
		tv_gzxq_phone.setText(yggl_info.get("telephone").toString());
		// The birthday shows "无" in two cases: the key is absent, or its value prints as the
		// literal text "null", for example a JSON null that was stored as text.
		if (yggl_info.get("tv_yg_sr") != null) {
			if (yggl_info.get("tv_yg_sr").toString().equals("null")) {
				tv_gzxq_birth.setText("无");
			} else {
				tv_gzxq_birth.setText(yggl_info.get("tv_yg_sr").toString());
			}
		} else {
			tv_gzxq_birth.setText("无");
		}
		// With no tv_yg_grjs value, the remarks view keeps whatever text the layout gives it.
		if(yggl_info.get("tv_yg_grjs") != null ){
			tv_gzxq_remarks.setText(yggl_info.get("tv_yg_grjs").toString());
		}
		
		// The img_image value is used as the image address, and the drawables passed to
		// ToolImage.getFadeOptions are what the loader shows while loading and when it fails.
		universalimageloader.displayImage(yggl_info.get("img_image")
				.toString(), iv_gzxq_image, ToolImage.getFadeOptions(
				R.drawable.default_icon, R.drawable.ic_launcher,
				R.drawable.ic_launcher));
	}

	// 设置监听
	private void SetOnClickListener() {
		gzxq_txttitle_home.setOnClickListener(this);
		ib_gzxq_hfkh.setOnClickListener(this);
		ib_gzxq_rzbb.setOnClickListener(this);
		ib_gzxq_gzzj.setOnClickListener(this);
		gzxq_linear09.setOnClickListener(this);
	}

	// 绑定XML
	@Override
	public int bindLayout() {

		return R.layout.activity_gzxq;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {

	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {

	}

	// 监听跳转
	@Override
	public void onClick(View v) {
		// staff_id is appended as the query value, so staff_id "42" gives an address ending in
		// "staff_id=42".
		String  staff_daily_url = "http://app.shop-server.example/ngj/index.php/Index/Index/daily?staff_id=";
		Intent intentt = new Intent();
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.gzxq_txttitle_home:
			finish();
			break;
			case R.id.ib_gzxq_rzbb:
				url = staff_daily_url+staff_id;
				intentt.setClass(GZXQActivity.this, MainActivity.class);
				intentt.putExtra("url", url);
				startActivity(intentt);
				break;
			// The two list screens get the same extras: store_id as a string extra and staff_info
			// as a serializable in a bundle.
			case R.id.ib_gzxq_hfkh: {
				Intent intent = new Intent();
				bundle = new Bundle();
				intent.putExtra("store_id", store_id);
				bundle.putSerializable("staff_info", staff_info);
				intent.putExtras(bundle);
				intent.setClass(GZXQActivity.this, HFKHListActivity.class);
				startActivity(intent);
				break;
			}
			case R.id.ib_gzxq_gzzj: {
				Intent intent = new Intent();
				bundle = new Bundle();
				intent.putExtra("store_id", store_id);
				bundle.putSerializable("staff_info", staff_info);
				intent.putExtras(bundle);
				intent.setClass(GZXQActivity.this, GZZJListActivity.class);
				startActivity(intent);
				break;
			}
		default:
			break;
		}
	}

	// 显示Activity时启动摇一摇功能
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, paired with unregister in onPause.
		PgyFeedbackShakeManager.setShakingThreshold(1000);
		PgyFeedbackShakeManager.register(this);
		PgyFeedbackShakeManager.register(this, false);
	}

	// 关闭Activity时关闭摇一摇功能
	@Override
	protected void onPause() {
		super.onPause();
		PgyFeedbackShakeManager.unregister();
	}

}
