/*
 * Shows one VIP customer's details, passed in through the launching intent's "vip_info" map, and
 * offers actions on that customer: call, text, recharge, cash or card spending, activities, a bill
 * page, edit and delete. Actions that need no server call start other activities directly, passing
 * store_id, custom_id and staff_info. Delete, edit-lookup and list-reload requests are posted
 * through AnsynHttpRequest with callbackData. callbackData turns each request code into a message
 * for mHandler, and mHandler parses the reply and updates the UI. onCreate must bind the views
 * before filling them and attaching listeners, because both steps use the view fields.
 */
package com.GaldeRio.kekemei;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.GaldeRio.app.api.ToolImage;
import com.GaldeRio.app.bean.Customs;
import com.GaldeRio.app.bean.ListView_VIPKH_Adapter;
import com.GaldeRio.app.bean.ReturnJsonValue;
import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.ui.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.xinzhikun.utils.AnsynHttpRequest;
import com.xinzhikun.utils.ObserverCallBack;
import com.xinzhikun.utils.SerializeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.json.JSONException;

/**
 * The activity is its own listener for view clicks, radio-group changes and the delete dialog's
 * buttons, so the two onClick overloads are told apart only by their parameter types.
 */
public class VIPXQActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, DialogInterface.OnClickListener{
	private ImageView hyxq_txttitle_home;
	private Button btn_hyxq_lsxf;
	private String custom_id=null;
	private Staffs staff_info=null;
	private ListView listview_vipxq_list=null;
	private ImageLoader universalimageloader;
	private TextView tv_hyxq_name=null;
	private TextView tv_hyxq_id=null;
	private TextView tv_hyxq_jb=null;
	private TextView tv_hyxq_money=null;
	private TextView tv_hyxq_knye=null;
	private TextView tv_hyxq_jf=null;
	private TextView tv_hyxq_phone=null;
	private TextView tv_hyxq_birth=null;
	private TextView tv_hyxq_address=null;
	private TextView tv_hyxq_remarks=null;
	private TextView tv_hyxq_dyhk = null;
	private ImageView iv_hyxq_image;
	private ImageButton ib_hyxq_bddh=null;
	private ImageButton ib_hyxq_fszf=null;
	private ImageButton ib_hyxq_zdxx=null;
	private ImageButton ib_hyxq_xjxf=null;
	private ImageButton ib_hyxq_hkxf=null;
	private ImageButton ib_hyxq_hdzq=null;
	private ImageButton ib_hyxq_czzx=null;	
	private ImageView im_hyxq_lsxf;	
	private RelativeLayout hyxq_linear09;	
	private ImageView imgv_tools_vipxq_edit = null;
	/**
	 * Tracks whether the delete and edit buttons are shown; each tap on the edit icon flips it, so
	 * the first tap shows them.
	 */
	private boolean IsBtnEditDeltVisiable=false;
	private Button btn_xzkh_delete=null;
	private Button btn_xzkh_alter=null;
	private String store_id=null;
	private Customs custom_info=null;
	/**
	 * Replaced in onCreate by the intent's "vip_info" map, which supplies every value shown and
	 * the customer id.
	 */
	private HashMap<String, Object> vip_info=new HashMap<String, Object>();	
	private String dele_vipcustom_url="http://api.salon-app.example/ngj/index.php/index/niu/del_custom";
	private String edt_vipcustom_url="http://api.salon-app.example/ngj/index.php/index/niu/edit_vip_custom";
	private String get_vipcustom_url="http://api.salon-app.example/ngj/index.php/index/niu/vip_custom_detail";
	/**
	 * Rebuilt by ParseListViewData from the customer-list reply, one map per customer, keyed like
	 * vip_info.
	 */
	private List<Map<String, Object>> listview_data=new ArrayList<Map<String, Object>>();
	private ListView_VIPKH_Adapter listview_vipkh_adapter = null;
	private ListView listview_vipkh_list=null;
	/**
	 * Request codes are negative so they cannot equal the handler's message codes 1, 2 and 4 when
	 * callbackData forwards an unknown code unchanged.
	 */
	private final int DeleteHttpRequestReutrnCode=-205;
	private final int DataPullDownRequestReturnCode=-221;
	private final int GetVIPCustomsInfoRequestReturnCode=-240;
	/**
	 * Runs when a posted request returns and hands the reply string to mHandler in a Bundle under
	 * "data"; a null reply for a known code sends nothing at all.
	 */
	private ObserverCallBack callbackData = new ObserverCallBack() {
		
		@Override
		public void back(String data, int url) {
			switch (url) {
			case DeleteHttpRequestReutrnCode:
				//删除结果
				if(data!=null)
				{
					try {
						Bundle data_xjxf = new Bundle();
						data_xjxf.putString("data", data);
						Message msg_xjxf = new Message();
						msg_xjxf.what = 1;						
						msg_xjxf.setData(data_xjxf);
						mHandler.sendMessage(msg_xjxf);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
				break;
			case DataPullDownRequestReturnCode:
				//获取用户数据
				if(data!=null)
				{
					try {
						Bundle data_xjxf = new Bundle();
						data_xjxf.putString("data", data);
						Message msg_xjxf = new Message();
						msg_xjxf.what = 4;						
						msg_xjxf.setData(data_xjxf);
						mHandler.sendMessage(msg_xjxf);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
				break;
			case GetVIPCustomsInfoRequestReturnCode:
				//获取的数据
				if(data!=null)
				{
					try {
						Bundle data_xjxf = new Bundle();
						data_xjxf.putString("data", data);
						Message msg_xjxf = new Message();
						msg_xjxf.what = 2;						
						msg_xjxf.setData(data_xjxf);
						mHandler.sendMessage(msg_xjxf);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
				break;
			// Any other code is forwarded as the message code with no data; for example -999
			// reaches the handler's default branch and shows the error toast.
			default:
				//UI更新
				Message xjxf_msg = new Message();				
				xjxf_msg.what = url;
				mHandler.sendMessage(xjxf_msg);
				break;
			}
		}
	};
	/**
	 * Runs on the main thread, so it can touch views and show toasts; message code 1 is a delete
	 * result, 2 an edit lookup and 4 a customer list.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler=new Handler()
	{
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {	
			case 1:
				try {
					ReturnJsonValue retjsonval = SerializeUtils.parseObject(msg.getData().getString("data"),ReturnJsonValue.class);
					// Only an "ok" status, compared without regard to case, reloads the customer
					// list; the server's message is toasted either way.
					if(retjsonval.getStatus().equalsIgnoreCase("ok"))
					{									
						refresh_listview();
					}
					Toast.makeText(VIPXQActivity.this, retjsonval.getMessage(), Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// Edit lookup: the detail reply's data is parsed as an array of Customs, and only the
			// first element is passed to XZVIPActivity, with its store id as an extra.
			case 2:
				Bundle bundle=new Bundle();
				Intent XHinfoIntent = new Intent();
				ReturnJsonValue retjsonval=null;
				try {
					retjsonval = SerializeUtils.parseObject(msg.getData().getString("data"), ReturnJsonValue.class);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (retjsonval != null && retjsonval.getStatus().equalsIgnoreCase("ok")) {						
					Customs[] custom;
					custom = SerializeUtils.parseArray(retjsonval.getData().toString(), Customs.class);
					// An empty array opens nothing, and neither does a status other than "ok" or a
					// reply that fails to parse.
					if (custom.length > 0) {
						
						bundle.putSerializable("custom_info", custom[0]);
						XHinfoIntent.putExtra("store_id", custom[0].getStore_id());
						XHinfoIntent.putExtras(bundle);
						XHinfoIntent.setClass(VIPXQActivity.this, XZVIPActivity.class);
						startActivity(XHinfoIntent);
					}
				}
				// 继续解析返回的数据
			case 4:
				// Reached directly for list replies, and by fall-through from case 2 because that
				// case has no break, so a detail reply is also run through the list parser.
				try {
					ParseListViewData(msg.getData().getString("data"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Any code other than 1, 2 or 4 shows a fixed error toast.
			default:
				Toast.makeText(VIPXQActivity.this, "\u670d\u52a1\u7aef\u6570\u636e\u9519\u8bef", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	/**
	 * Reads the extras first, then binds views, fills them and attaches listeners; vip_info must
	 * be present and hold a non-null "id", or the toString call throws.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PgyCrashManager.register(this);
		universalimageloader=ToolImage.initImageLoader(getApplicationContext());
		Intent receive=getIntent();		
		this.store_id=receive.getStringExtra("store_id");
		this.staff_info=(Staffs) getIntent().getSerializableExtra("staff_info");
    	this.custom_info=(Customs) receive.getSerializableExtra("custom_info"); 
    	this.vip_info=(HashMap<String, Object>) getIntent().getSerializableExtra("vip_info"); 
    	custom_id=vip_info.get("id").toString();   	 
    	// Must run before initView and SetOnClickListener, which both use the fields it sets.
    	FindViewById();
    	initView();
		SetOnClickListener();
	}
	/**
	 * Copies vip_info values into the text views. The keys "tv_khdh", "tv_khxm", "tv_xfzje",
	 * "tv_knye", "tv_khdz", "tv_dyhk" and "img_image" are read without a null check, so each must
	 * be present.
	 */
	private void initView()
    {
    	tv_hyxq_phone.setText(vip_info.get("tv_khdh").toString());
    	tv_hyxq_name.setText(vip_info.get("tv_khxm").toString());
    	// Card number, level, discount and birthday fall back to fixed text when their key is
    	// missing.
    	if(vip_info.get("tv_cardnum")!=null)
    		tv_hyxq_id.setText(vip_info.get("tv_cardnum").toString());  	
    	else
    		tv_hyxq_id.setText("\u672a\u8bbe\u7f6e");
    	tv_hyxq_money.setText(vip_info.get("tv_xfzje").toString());
    	if(vip_info.get("tv_khjb")!=null)
    		tv_hyxq_jb.setText(vip_info.get("tv_khjb").toString());    	
    	else
    		tv_hyxq_jb.setText("0.00");
    	tv_hyxq_knye.setText(vip_info.get("tv_knye").toString());
    	if( vip_info.get("tv_zhekou")!=null )
    	{
    		// A discount that arrives as the literal text "null" gets the same placeholder as a
    		// missing one.
    		if(vip_info.get("tv_zhekou").toString().equals("null"))
    			tv_hyxq_jf.setText("\u65e0");
    		else
    			tv_hyxq_jf.setText(vip_info.get("tv_zhekou").toString());
    	}
    	else
    	{
    		tv_hyxq_jf.setText("\u65e0");
    	}
    	if( vip_info.get("tv_khsr") != null)
    		tv_hyxq_birth.setText(vip_info.get("tv_khsr").toString());
    	else
    		tv_hyxq_birth.setText("\u65e0");
    	tv_hyxq_address.setText(vip_info.get("tv_khdz").toString());
    	tv_hyxq_dyhk.setText(vip_info.get("tv_dyhk").toString());
    	// Loads the photo URL stored under "img_image" into the avatar view through the shared
    	// image loader, using the drawables given to ToolImage's fade options.
    	universalimageloader.displayImage( vip_info.get("img_image").toString(), iv_hyxq_image, ToolImage.getFadeOptions(R.drawable.default_icon,R.drawable.ic_launcher,R.drawable.ic_launcher) );
    }
	/**
	 * The history button gets its listener here rather than in SetOnClickListener, but all other
	 * listeners are set later.
	 */
	private void FindViewById() {
		hyxq_txttitle_home=(ImageView) findViewById(R.id.hyxq_txttitle_home);
		tv_hyxq_phone=(TextView) findViewById(R.id.tv_hyxq_phone);
		tv_hyxq_name=(TextView) findViewById(R.id.tv_hyxq_name);
		tv_hyxq_id=(TextView) findViewById(R.id.tv_hyxq_id);	
		tv_hyxq_money=(TextView) findViewById(R.id.tv_hyxq_money);
		tv_hyxq_jb=(TextView) findViewById(R.id.tv_hyxq_jb);
		tv_hyxq_knye=(TextView) findViewById(R.id.tv_hyxq_knye);
		tv_hyxq_jf=(TextView) findViewById(R.id.tv_hyxq_jf);
		tv_hyxq_birth=(TextView) findViewById(R.id.tv_hyxq_birth);
		tv_hyxq_address=(TextView) findViewById(R.id.tv_hyxq_address);
		tv_hyxq_dyhk = (TextView) findViewById(R.id.tv_hyxq_dyhk);
		iv_hyxq_image=(ImageView) findViewById(R.id.iv_hyxq_image);
		ib_hyxq_zdxx=(ImageButton) findViewById(R.id.ib_hyxq_zdxx);
		ib_hyxq_xjxf=(ImageButton) findViewById(R.id.ib_hyxq_xjxf);
		ib_hyxq_hkxf=(ImageButton) findViewById(R.id.ib_hyxq_hkxf);
		ib_hyxq_hdzq=(ImageButton) findViewById(R.id.ib_hyxq_hdzq);
		ib_hyxq_czzx=(ImageButton) findViewById(R.id.ib_hyxq_czzx);
		im_hyxq_lsxf=(ImageView) findViewById(R.id.im_hyxq_lsxf);
		hyxq_linear09=(RelativeLayout) findViewById(R.id.hyxq_linear09);
		ib_hyxq_bddh=(ImageButton) findViewById(R.id.ib_hyxq_bddh);
		ib_hyxq_fszf=(ImageButton) findViewById(R.id.ib_hyxq_fszf);
		btn_xzkh_delete=(Button) findViewById(R.id.btn_xzkh_delete);
		btn_xzkh_alter=(Button) findViewById(R.id.btn_xzkh_alter);
		btn_hyxq_lsxf = (Button) findViewById(R.id.btn_hyxq_lsxf);
		btn_hyxq_lsxf.setOnClickListener(this);
		imgv_tools_vipxq_edit = (ImageView) findViewById(R.id.imgv_tools_vipxq_edit);
	}
	/**
	 * Every view registered here is handled by onClick(View); any id not matched there is ignored.
	 */
	private void SetOnClickListener() {
		hyxq_txttitle_home.setOnClickListener(this);
		ib_hyxq_zdxx.setOnClickListener(this);
		ib_hyxq_xjxf.setOnClickListener(this);
		ib_hyxq_hdzq.setOnClickListener(this);
		ib_hyxq_hkxf.setOnClickListener(this);
		ib_hyxq_czzx.setOnClickListener(this);
		im_hyxq_lsxf.setOnClickListener(this);
		hyxq_linear09.setOnClickListener(this);
		ib_hyxq_bddh.setOnClickListener(this);
		ib_hyxq_fszf.setOnClickListener(this);
		btn_xzkh_delete.setOnClickListener(this);
		btn_xzkh_alter.setOnClickListener(this);
		imgv_tools_vipxq_edit.setOnClickListener(this);
	}
	/**
	 * Handles every tap on the screen by view id; most branches start another activity with the
	 * customer's identifiers as extras.
	 */
	@Override
	public void onClick(View v) {
		Bundle bundle=new Bundle();
		// Both id and phone are read from vip_info on every tap, so "tv_khdh" must be non-null
		// even for taps that do not use the phone number.
		custom_id=vip_info.get("id").toString();
		String phoneNumber = vip_info.get("tv_khdh").toString();

		switch (v.getId()) {
		case R.id.hyxq_txttitle_home://关闭
			
			finish();
			break;
		case R.id.ib_hyxq_fszf://发送短信			
			Uri smsToUri = Uri.parse("smsto:" + phoneNumber);
			Intent mIntent = new Intent(
					android.content.Intent.ACTION_SENDTO, smsToUri);
			startActivity(mIntent);
			break;
		case R.id.ib_hyxq_bddh://电话拨打
			            // ACTION_DIAL only opens the dialer with the number filled in; the user
			            // still places the call.
			            Intent intent = new Intent(Intent.ACTION_DIAL,
			            Uri.parse("tel:" + phoneNumber));
			            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			            startActivity(intent);

			break;
		case R.id.ib_hyxq_czzx://我要充值
			
			 intent = new Intent();
			Bundle xjxf_bundle=new Bundle();
			intent.putExtra("store_id", store_id);
			intent.putExtra("custom_id", custom_id);	
			// The balance and phone passed on are read from the text views, so they carry whatever
			// initView displayed, placeholders included.
			intent.putExtra("custom_scye", tv_hyxq_knye.getText().toString());
			intent.putExtra("custom_connect", tv_hyxq_phone.getText().toString());			
			xjxf_bundle.putSerializable("staff_info", staff_info);
			intent.putExtras(xjxf_bundle);
			intent.setClass(this, CZTActivity.class);
			startActivity(intent);
			break;
		case R.id.ib_hyxq_xjxf://现金消费
			 intent = new Intent();
			Bundle xjxf_bundle1=new Bundle();
			intent.putExtra("store_id", store_id);
			intent.putExtra("custom_id", custom_id);	
			xjxf_bundle1.putSerializable("staff_info", staff_info);
			intent.putExtras(xjxf_bundle1);
			intent.setClass(this, XJXFActivity.class);
			startActivity(intent);
			break;
		case R.id.ib_hyxq_hkxf://划卡消费
			 intent = new Intent();
			Bundle xjxf_bundle2=new Bundle();
			intent.putExtra("store_id", store_id);
			intent.putExtra("custom_id", custom_id);	
			xjxf_bundle2.putSerializable("staff_info", staff_info);
			intent.putExtras(xjxf_bundle2);			
			intent.setClass(this, HKZDActivity.class);
			startActivity(intent);			
			break;
		case R.id.ib_hyxq_hdzq://活动助期
			intent = new Intent();
			Bundle xjxf_bundle3=new Bundle();
			intent.putExtra("store_id", store_id);
			intent.putExtra("custom_id", custom_id);	
			xjxf_bundle3.putSerializable("staff_info", staff_info);
			intent.putExtras(xjxf_bundle3);
			intent.setClass(this, HDZQActivity.class);
			startActivity(intent);		
			break;
		case R.id.ib_hyxq_zdxx://账单消息
		// The bill button and the row layout share one branch, which opens MainActivity on a
		// server page for this customer.
		case R.id.hyxq_linear09:
			HashMap<String, Object> xjxfmap=new HashMap<String, Object>();
			intent = new Intent();
			String usr_record_url="http://api.salon-app.example/ngj/index.php/Index/Index/user_vip_record?id=";
			// The id is read again from the original intent extra, not from vip_info; for id 42
			// the query ends in "?id=42".
			HashMap<String, Object> params=(HashMap<String, Object>) getIntent().getSerializableExtra("vip_info");
			usr_record_url+=params.get("id");
			intent.setClass(this, MainActivity.class);	
			intent.putExtra("url", usr_record_url);
			startActivity(intent);
			break;

		case R.id.btn_xzkh_delete://删除VIP客户
			// Both dialog buttons use this activity as listener; the choice is handled in
			// onClick(DialogInterface, int).
			AlertDialog ad=new AlertDialog.Builder(this).create();
			ad.setTitle("\u786e\u8ba4");
			ad.setIcon(R.drawable.ic_launcher);
			ad.setMessage("\u60a8\u786e\u5b9a\u8981\u5220\u9664\u8be5VIP\u5ba2\u6237\uff1f");
			ad.setButton("\u786e\u5b9a", this);
			ad.setButton2("\u53d6\u6d88", this);
			ad.show();
			break;
		case R.id.btn_xzkh_alter://修改VIP客户信息
			HashMap<String, String> httpparams=new HashMap<String, String>();
			httpparams.put("id", custom_id);
			// Fetches the customer's full record first; the reply comes back as message code 2,
			// which opens the edit screen.
			AnsynHttpRequest.requestByPost(this, get_vipcustom_url, callbackData, GetVIPCustomsInfoRequestReturnCode, httpparams, false, true);
			
			break;
		case R.id.imgv_tools_vipxq_edit:
				// INVISIBLE hides the buttons but keeps their space in the layout, so the rest of
				// the screen does not shift.
				IsBtnEditDeltVisiable=!IsBtnEditDeltVisiable;
				if (IsBtnEditDeltVisiable) {
					btn_xzkh_delete.setVisibility(View.VISIBLE);
					btn_xzkh_alter.setVisibility(View.VISIBLE);
				} else {
					btn_xzkh_delete.setVisibility(View.INVISIBLE);
					btn_xzkh_alter.setVisibility(View.INVISIBLE);
				}
			 
			break;
		default:
			break;
		}
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		// The shake-feedback listener is set up on every resume and removed in onPause, so it is
		// active only while the screen is in front.
		PgyFeedbackShakeManager.setShakingThreshold(1000);
		PgyFeedbackShakeManager.register(this);
		PgyFeedbackShakeManager.register(this, false);

		
	}
	@Override
	protected void onPause()
	{
		super.onPause();
		PgyFeedbackShakeManager.unregister();
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	}
	@Override
	public int bindLayout() {
		return R.layout.activity_vipxq;
	}
	/**
	 * Only the positive button posts the delete request; its reply arrives as message code 1.
	 * Negative and any other button do nothing.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		HashMap<String, String> params=new HashMap<String, String>();
		params.put("id", custom_id);
		switch (which) {
		case AlertDialog.BUTTON_POSITIVE:
			AnsynHttpRequest.requestByPost(this, dele_vipcustom_url, callbackData, DeleteHttpRequestReutrnCode, params, false, true);
			break;
			case AlertDialog.BUTTON_NEGATIVE:
			default:
				break;
		}
	}
	/**
	 * Reloads the store's customer list after a delete succeeds.
	 */
	private void refresh_listview() {
		GetListViewData(store_id);
	}
	/**
	 * Posts store_id to the list endpoint; the reply comes back through callbackData as message
	 * code 4.
	 */
	private void GetListViewData(String store_id) {
		String url = "http://api.salon-app.example/ngj/index.php/index/niu/vip_custom_list";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("store_id", store_id);
		AnsynHttpRequest.requestByPost(this, url, callbackData,DataPullDownRequestReturnCode, params, false, true);

	}
	private void BindListViewData() {
	}
	/**
	 * Parses a reply shaped like {"status":…, "data":[…]}; any parse or cast failure is caught and
	 * printed, which leaves listview_data as it was.
	 */
	private void ParseListViewData(String strResponseinfo) {
		try {
			if (strResponseinfo != null) {
				Object objResponseinfo=JSONValue.parseStrict(strResponseinfo);
				JSONObject responseinfo=(JSONObject) objResponseinfo;
				// "data" is cast before the status check, so a non-array value fails here even
				// when the status is not "ok".
				JSONArray  kh_list= (JSONArray) responseinfo.get("data");
				// Only an "ok" status clears and rebuilds the list; any other status keeps the old
				// entries and shows a toast.
				if (responseinfo.get("status").toString().equalsIgnoreCase("ok")) {
					listview_data.clear();
					for (int i = 0; i < kh_list.size(); i++) {
						JSONObject  kh_info = (JSONObject ) kh_list.get(i);
						Map<String, Object> map = new HashMap<String, Object>();
						Object custom_photo = kh_info.get("custom_photo");
						// The stored photo path loses its first character and is appended to the
						// server prefix; for "/a.jpg" the result is the prefix followed by
						// "a.jpg". A null or empty path gives "".
						map.put("img_image", custom_photo == null || custom_photo.toString().length() == 0 ? "" : "http://api.salon-app.example/ngj/"+custom_photo.toString().substring(1));					
						// The key that decides the level is "count_money": when it is null the
						// level becomes "0.00", otherwise "custom_level" is copied unchanged.
						if(kh_info.get("count_money")==null)
							map.put("tv_kxjb", "0.00");	
						else
							map.put("tv_kxjb", kh_info.get("custom_level"));
						map.put("tv_xfzje", kh_info.get("count_money"));
						map.put("tv_xfjf", kh_info.get("integral"));
						// "tv_dyxf" and "tv_knye" both take "month_money".
						map.put("tv_dyxf", kh_info.get("month_money"));
						map.put("tv_knye", kh_info.get("month_money"));	
						map.put("tv_dyhk", kh_info.get("month_huaka"));
						map.put("tv_khxm", kh_info.get("custom_name"));
						map.put("tv_khdh", kh_info.get("custom_phone"));
						map.put("tv_khsr", kh_info.get("custom_birth"));
						map.put("tv_khdj", kh_info.get("vip_status"));
						map.put("tv_khdz", kh_info.get("address"));
						map.put("tv_khcz", kh_info.get("chongzhi"));
						map.put("tv_zhekou", kh_info.get("custom_discount"));
						map.put("tv_cardnum", kh_info.get("card_num"));
						map.put("tv_job_address", kh_info.get("job_address"));
						listview_data.add(map);
					}
				} else
					Toast.makeText(this,
							"\u83b7\u53d6\u5ba2\u6237\u5217\u8868\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc", 5000)
							.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
