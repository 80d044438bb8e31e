/*
 * Shows one customer's details, passed in the launching intent as a serializable map under
 * "ptkh_info", and offers actions on that customer. onCreate reads the intent extras, finds the
 * views, fills them from the map and makes this activity the click listener of the action views. A
 * click either starts another activity carrying store_id, custom_id and the staff_info object,
 * opens the dialer or messaging app, or posts an HTTP request whose response reaches callbackData.
 * callbackData wraps each response in a Message whose what code picks a branch in mHandler, where
 * parsing, navigation and Toasts happen. Deleting goes through a confirmation dialog, and a
 * successful delete requests the store's customer list again and parses it into listview_data.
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
import com.GaldeRio.app.bean.ListView_PTKH_Adapter;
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
 * 
 * 普通客户详情Activity
 *
 */

public class PTKHXQActivity extends BaseActivity  implements View.OnClickListener,
RadioGroup.OnCheckedChangeListener,DialogInterface.OnClickListener{
	private Button btn_hyxq_lsxf; // 查看历史消费记录按钮
	private ImageView hyxq_txttitle_home; // 标题
	private ImageView im_hyxq_lsxf; // 查看历史消费记录
	private RelativeLayout hyxq_linear09; // 查看历史消费记录
	private ImageView iv_hyxq_image; // 客户的头像
	private String custom_id = null; // 客户id
	private Staffs staff_info = null; // 业务员信息
	private ListView listview_vipxq_list = null;  // 下方listview的数据集合

	
	private TextView tv_hyxq_name =  null;// 客户姓名
	private TextView tv_hyxq_id =  null; //客户编号
	private TextView tv_hyxq_money =  null; // 消费总额
	private TextView tv_hyxq_knye =  null; // 可用余额
	private TextView tv_hyxq_jf =  null; // 积分
	private TextView tv_hyxq_phone =  null; // 手机号码
	private TextView tv_hyxq_birth =  null; // 生日
	private TextView tv_hyxq_address =  null; // 地址
	private TextView tv_hyxq_remarks = null;  // 备注
	private TextView tv_hyxq_dyhk =  null;// 充值按钮下方 本月划卡数量
	
	private ImageButton ib_hyxq_bddh = null; // 拨打电话
	private ImageButton ib_hyxq_fszf =  null; // 发送短信
	private ImageButton ib_hyxq_zdxx =  null; // 指定消息
	private ImageButton ib_hyxq_xjxf = null;  // 现金消费
	private ImageButton ib_hyxq_hkxf = null;  // 划卡消费
	private ImageButton ib_hyxq_hdzq = null; // 活动折扣
	private ImageButton ib_hyxq_czzx =  null; // 充值中心
	
	
    // 删除，修改按钮
	private boolean IsBtnEditDeltVisiable = false; // 记录删除编辑按钮是否显示
	private ImageView imgv_tools_ptkhxq_edit = null; // 编辑
	private Button btn_xzkh_delete = null;  // 新增客户 删除按钮
	private Button btn_xzkh_alter = null;   // 新增客户 修改按钮
	
	/**
	 * Taken from the launching intent's "store_id" extra. It is forwarded to the payment screens
	 * and is the only parameter of the customer list request.
	 */
	private String store_id = null;
	private ImageLoader universalimageloader;
	/**
	 * Replaced in onCreate by the intent's map. initView and onClick call toString on "id",
	 * "tv_khxm", "tv_khdh", "tv_khdz", "tv_dyhk" and "img_image" directly, and on "tv_xfje" or
	 * else "tv_xfzje", so those values must be present.
	 */
	private HashMap<String, Object> ptkh_info = new HashMap<String, Object>();
	/**
	 * Posted from the dialog's confirm button with request code -205, carrying only the customer
	 * id.
	 */
	private String dele_vipcustom_url = "http://app.backend.example/ngj/index.php/index/niu/del_custom";
	private String edt_vipcustom_url = "http://app.backend.example/ngj/index.php/index/niu/edit_custom";
	/**
	 * Fetched with request code -244 before the edit screen opens.
	 */
	private String get_ptcustom_url = "http://app.backend.example/ngj/index.php/index/niu/custom_detail";
	
	
	/**
	 * Rows built by ParseListViewData from a response whose status is ok. It is cleared only at
	 * the start of such a parse.
	 */
	private List<Map<String, Object>> listview_data = new ArrayList<Map<String, Object>>();
	private ListView_PTKH_Adapter listview_vipkh_adapter  = null;
	
	private ListView listview_vipkh_list = null;
	private String ynec = "";
	
	
@Override
public int bindLayout() {
	return R.layout.activity_ptkhxq;
}
@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	PgyCrashManager.register(this);
	store_id = this.getIntent().getStringExtra("store_id");
	staff_info = (Staffs) this.getIntent().getSerializableExtra("staff_info");
	universalimageloader = ToolImage.initImageLoader(this.getApplicationContext());
	// Unchecked cast: the extra must have been put in as a serializable HashMap, and it must be
	// present because the next line dereferences it.
	ptkh_info = (HashMap<String, Object>) this.getIntent().getSerializableExtra("ptkh_info");
	custom_id = ptkh_info.get("id").toString();
	// Views must be found before initView writes to them and before listeners are attached, or
	// those calls would dereference null fields.
	FindViewById();	
	initView();
	SetOnClickListener();
}

private void initView(){
	
	
	tv_hyxq_phone.setText(ptkh_info.get("tv_khdh").toString());
	tv_hyxq_name.setText(ptkh_info.get("tv_khxm").toString());
	tv_hyxq_id.setText(ptkh_info.get("id").toString());		
	// The spending total comes from "tv_xfje" when present, otherwise from "tv_xfzje". The
	// fallback is not null-checked, so one of the two keys must hold a value.
	if(ptkh_info.get("tv_xfje") != null)
	{
		tv_hyxq_money.setText(ptkh_info.get("tv_xfje").toString());
	}
	else
	{
		tv_hyxq_money.setText(ptkh_info.get("tv_xfzje").toString());
	}
	
	// Balance, points and birthday are optional. A missing balance or points value shows an empty
	// string, and a missing birthday shows "无".
	if(ptkh_info.get("tv_khye") != null)
	{
		tv_hyxq_knye.setText(ptkh_info.get("tv_khye").toString()+"");
	}
	else
	{
		tv_hyxq_knye.setText("");
	}
	
	if(ptkh_info.get("tv_xfjf")!= null)
	{
		tv_hyxq_jf.setText(ptkh_info.get("tv_xfjf").toString());
	}
	else
	{
		tv_hyxq_jf.setText("");
	}
	
	if(ptkh_info.get("tv_khsr") != null)
	{
		tv_hyxq_birth.setText(ptkh_info.get("tv_khsr").toString());
	}
	else
	{
		tv_hyxq_birth.setText("无");
	}
	
	tv_hyxq_address.setText(ptkh_info.get("tv_khdz").toString());
	tv_hyxq_dyhk.setText(ptkh_info.get("tv_dyhk").toString());
	
	// Loads the image at the map's "img_image" URL into the avatar view through the loader built
	// in onCreate.
	universalimageloader.displayImage(ptkh_info.get("img_image").toString(), iv_hyxq_image, ToolImage.getFadeOptions(R.drawable.default_icon, R.drawable.ic_launcher, R.drawable.ic_launcher));
	
}
/**
 * 
 * findviewbyid
 */
private void FindViewById() {
	hyxq_txttitle_home = (ImageView) this.findViewById(R.id.hyxq_txttitle_home);
	tv_hyxq_phone = (TextView) this.findViewById(R.id.tv_hyxq_phone);
	tv_hyxq_name = (TextView) this.findViewById(R.id.tv_hyxq_name);
	tv_hyxq_id = (TextView) this.findViewById(R.id.tv_hyxq_id);		
	tv_hyxq_money = (TextView) this.findViewById(R.id.tv_hyxq_money);
	tv_hyxq_knye = (TextView) this.findViewById(R.id.tv_hyxq_knye);
	tv_hyxq_jf = (TextView) this.findViewById(R.id.tv_hyxq_jf);
	tv_hyxq_birth = (TextView) this.findViewById(R.id.tv_hyxq_birth);
	tv_hyxq_address = (TextView) this.findViewById(R.id.tv_hyxq_address);
	tv_hyxq_dyhk = (TextView) this.findViewById(R.id.tv_hyxq_dyhk);
	ib_hyxq_xjxf = (ImageButton) this.findViewById(R.id.ib_hyxq_xjxf);
	ib_hyxq_hkxf = (ImageButton) this.findViewById(R.id.ib_hyxq_hkxf);
	ib_hyxq_hdzq = (ImageButton) this.findViewById(R.id.ib_hyxq_hdzq);
	ib_hyxq_czzx = (ImageButton) this.findViewById(R.id.ib_hyxq_czzx);
	ib_hyxq_zdxx = (ImageButton) this.findViewById(R.id.ib_hyxq_zdxx);
	im_hyxq_lsxf = (ImageView) this.findViewById(R.id.im_hyxq_lsxf);
	hyxq_linear09 = (RelativeLayout) this.findViewById(R.id.hyxq_linear09);
	ib_hyxq_bddh = (ImageButton) this.findViewById(R.id.ib_hyxq_bddh);
	ib_hyxq_fszf = (ImageButton)this.findViewById(R.id.ib_hyxq_fszf);
	
	btn_xzkh_delete = (Button) findViewById(R.id.btn_xzkh_delete);
	btn_xzkh_alter = (Button) findViewById(R.id.btn_xzkh_alter);
	
	iv_hyxq_image = (ImageView) this.findViewById(R.id.iv_hyxq_image);
	imgv_tools_ptkhxq_edit = (ImageView) findViewById(R.id.imgv_tools_ptkhxq_edit);
	btn_hyxq_lsxf = (Button) this.findViewById(R.id.btn_hyxq_lsxf);
	
	// This button gets its listener here rather than in SetOnClickListener. It shares one onClick
	// branch with hyxq_linear09.
	btn_hyxq_lsxf.setOnClickListener(this);	

}
/**
 * 
 * setonclicklistener
 */
private void SetOnClickListener() {
	
	hyxq_txttitle_home.setOnClickListener(this);
	ib_hyxq_zdxx.setOnClickListener(this);
	im_hyxq_lsxf.setOnClickListener(this);
	hyxq_linear09.setOnClickListener(this);
	ib_hyxq_bddh.setOnClickListener(this);
	ib_hyxq_fszf.setOnClickListener(this);	
	
	btn_xzkh_delete.setOnClickListener(this);
	btn_xzkh_alter.setOnClickListener(this);
	
	ib_hyxq_xjxf.setOnClickListener(this);
	ib_hyxq_hdzq.setOnClickListener(this);
	ib_hyxq_hkxf.setOnClickListener(this);
	ib_hyxq_czzx.setOnClickListener(this);
	imgv_tools_ptkhxq_edit.setOnClickListener(this);
}
@SuppressLint("ShowToast")
@Override
public void onClick(View v) {
	// Both values are read before the switch, so any click, even the back button, needs "id" and
	// "tv_khdh" in ptkh_info.
	custom_id = ptkh_info.get("id").toString();
	String phoneNumber = ptkh_info.get("tv_khdh").toString();
	switch(v.getId())
	{
	case R.id.hyxq_txttitle_home:	
		finish();
		break;
		
	case R.id.imgv_tools_ptkhxq_edit: // 编辑按钮
		
		// Each click flips the flag and shows or hides the delete and modify buttons together.
		// INVISIBLE keeps their layout space.
		this.IsBtnEditDeltVisiable = !(this.IsBtnEditDeltVisiable);
		if (this.IsBtnEditDeltVisiable) {
			btn_xzkh_delete.setVisibility(View.VISIBLE);
			btn_xzkh_alter.setVisibility(View.VISIBLE);
		} else {
			btn_xzkh_delete.setVisibility(View.INVISIBLE);
			btn_xzkh_alter.setVisibility(View.INVISIBLE);
		}
		break;
		
	case R.id.ib_hyxq_fszf: // 发送短信
        // An smsto: URI with ACTION_SENDTO opens a messaging app addressed to the raw phone
        // number. The user still sends the message.
        Uri smsToUri = Uri.parse("smsto:"+phoneNumber);    
        Intent mIntent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);     
        this.startActivity(mIntent);  
		break;
		
	case R.id.ib_hyxq_bddh: // 拨打电话
		// ACTION_DIAL only fills in the dialer, so no call permission is needed and the user
		// places the call.
		Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+phoneNumber));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		break;
		
	case R.id.ib_hyxq_czzx: // 储值消费
		
		// Besides the ids, the stored-value screen gets the balance and phone as shown on screen.
		// It receives "" when no balance was given.
		intent = new Intent();
		Bundle xjxf_bundle = new Bundle();
		intent.putExtra("store_id", store_id);
		intent.putExtra("custom_id", custom_id);
		intent.putExtra("custom_scye", tv_hyxq_knye.getText().toString());
		intent.putExtra("custom_connect", tv_hyxq_phone.getText().toString());
		// staff_info travels as a Serializable in a separate Bundle merged into the extras. The
		// cash, card and discount branches repeat this.
		xjxf_bundle.putSerializable("staff_info", staff_info);
		intent.putExtras(xjxf_bundle);
		intent.setClass(this, CZTActivity.class);
		startActivity(intent);	
		break;
		
	case R.id.ib_hyxq_xjxf:	// 现金消费
		 intent = new Intent();
		 xjxf_bundle = new Bundle();
		intent.putExtra("store_id", store_id);
		intent.putExtra("custom_id", custom_id);
		xjxf_bundle.putSerializable("staff_info", staff_info);
		intent.putExtras(xjxf_bundle);
		intent.setClass(this, XJXFActivity.class);
		startActivity(intent);	
		break;
		
	case R.id.ib_hyxq_hkxf: // 卡划消费
		 intent = new Intent();
		 xjxf_bundle = new Bundle();
		intent.putExtra("store_id", store_id);
		intent.putExtra("custom_id", custom_id);
		xjxf_bundle.putSerializable("staff_info", staff_info);
		intent.putExtras(xjxf_bundle);
		intent.setClass(this, HKZDActivity.class);
		startActivity(intent);	
		break;
		
	case R.id.ib_hyxq_hdzq: // 活动折扣
		 intent = new Intent();
		 xjxf_bundle = new Bundle();
		intent.putExtra("store_id", store_id);
		intent.putExtra("custom_id", custom_id);
		xjxf_bundle.putSerializable("staff_info", staff_info);
		intent.putExtras(xjxf_bundle);
		intent.setClass(this, HDZQActivity.class);
		startActivity(intent);	
		break;
		
	case R.id.ib_hyxq_zdxx: // 指定消息
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		intent = new Intent();	
		// Builds the record URL from the "id" of the original intent map rather than from
		// custom_id. The history branch below builds the same URL.
		String usr_record_url = "http://app.backend.example/ngj/index.php/Index/Index/user_record?id=";		
		params = (HashMap<String, Object>) this.getIntent()
				.getSerializableExtra("ptkh_info");
		// String concatenation turns a null id into the text "null" in the URL.
		usr_record_url += params.get("id");		
		intent.setClass(this, MainActivity.class);
		intent.putExtra("url", usr_record_url);	
		startActivity(intent);
		break;
		
	// The history row and the history button fall through to one branch.
	case R.id.hyxq_linear09: // 最近消费记录
	case R.id.btn_hyxq_lsxf:
		params = new HashMap<String, Object>();
		intent = new Intent();	
		usr_record_url = "http://app.backend.example/ngj/index.php/Index/Index/user_record?id=";		
		params = (HashMap<String, Object>) this.getIntent()
				.getSerializableExtra("ptkh_info");
		usr_record_url += params.get("id");

		
		intent.setClass(this, MainActivity.class);
		intent.putExtra("url", usr_record_url);	
		startActivity(intent);
		break;
		
	case R.id.btn_xzkh_delete: // 删除客户
		AlertDialog ad = new AlertDialog.Builder(this).create();
		ad.setTitle("确认");
		ad.setIcon(R.drawable.ic_launcher);
		ad.setMessage("您确定要删除该客户？");
		// Both buttons report to this activity's DialogInterface.OnClickListener, which tells them
		// apart by the which value.
		ad.setButton("确定", this);
		ad.setButton2("取消", this);
		ad.show();	
		break;
		
	case R.id.btn_xzkh_alter: // 修改客户
		HashMap<String, String> httpparams = new HashMap<String, String>();
		// Fetches the full customer record first. The -244 response is handled in mHandler case 2,
		// which opens the edit screen.
		httpparams.put("id", custom_id);
		AnsynHttpRequest.requestByPost(this, get_ptcustom_url, callbackData,
				-244, httpparams, false, true);
		break;
		
	}
	
}

@Override
protected void onResume()
{
	super.onResume();
	// Shake feedback is registered on resume and unregistered in onPause, so it listens only while
	// the screen is in the foreground.
	PgyFeedbackShakeManager.setShakingThreshold(1000);
	PgyFeedbackShakeManager.register(this);
	
	
	PgyFeedbackShakeManager.register(this, false);
	
	
}	
protected void onPause()
{
	super.onPause();
	PgyFeedbackShakeManager.unregister();
}

@Override
public void onCheckedChanged(RadioGroup group, int checkedId) {
	
}
/**
 * Routes each HTTP response by its request code. -205 (delete) becomes message 1, -221 (customer
 * list) message 4 and -244 (customer detail) message 2. The response body goes in the Bundle key
 * "data".
 */
private ObserverCallBack callbackData = new ObserverCallBack(){

	@Override
	public void back(String data, int url) {
			    switch(url){
			    case -205:{
			    	// A null body for a known code sends no message, so that request ends without
			    	// feedback.
			    	if (data != null) 
		    		try {
		    			Bundle msg_data = new Bundle();
		    			msg_data.putString("data", data);
		    			Message msg = new Message();
					    msg.what = 1;
					    msg.setData(msg_data);
						PTKHXQActivity.this.mHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}	
			    }
			    break;
			    
			    case -221:{ // 客户列表  url = /custom_list
			    	if (data != null) 
		    		try {
		    			Bundle msg_data = new Bundle();
		    			msg_data.putString("data", data);
		    			Message msg = new Message();
					    msg.what = 4;
					    msg.setData(msg_data);
						PTKHXQActivity.this.mHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}	
			    }
			    break;
			    
			    case -244:{
			    	if (data != null) 
		    		try {
		    			Bundle msg_data = new Bundle();
		    			msg_data.putString("data", data);
		    			Message msg = new Message();
					    msg.what = 2;
					    msg.setData(msg_data);
						PTKHXQActivity.this.mHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}	
			    }
			    break;
			    
			    default:{
			    	Message msg = new Message();
					// The request code itself becomes the message code and no body is attached. A
					// code without its own case in mHandler lands in its default branch.
					msg.what = url;
				    PTKHXQActivity.this.mHandler.sendMessage(msg);
				    break;
			    }
				   
			    }
			  
		}
	
};
/**
 * Created with the no-argument constructor, so it is bound to the looper of the thread that builds
 * the activity. callbackData posts here so views and Toasts are touched on that thread.
 */
@android.annotation.SuppressLint("HandlerLeak")
private Handler mHandler = new Handler() { // 该方法只能在主线程实例化
	@Override
	public void handleMessage(Message msg) {
		 switch (msg.what) {
		 
		 case 2:{ // 获取客户详情，然后跳转到编辑客户页面
			 Bundle bundle = new Bundle();
			 Intent XHinfoIntent = new Intent();
			 
			 ReturnJsonValue retjsonval = null;
			 String str = null;
				try {
					 str = msg.getData().getString("data");
					retjsonval = SerializeUtils.parseObject(str, ReturnJsonValue.class);
				} catch (JSONException e) {
					
					e.printStackTrace();
				}	
				// A parse failure leaves retjsonval null and skips navigation. Only status "ok"
				// (any case) with at least one Customs entry opens the edit screen, using the
				// first entry.
				if (retjsonval != null && retjsonval.getStatus().equalsIgnoreCase("ok")) {
				Customs[] custom = SerializeUtils.parseArray(retjsonval.getData().toString(), Customs.class);	
				if(custom.length > 0)
				{
					bundle.putSerializable("custom_info", custom[0]);
					
					// Store id and birthday go in as plain extras from the fetched record, next to
					// the whole record under "custom_info".
					XHinfoIntent.putExtra("store_id", custom[0].getStore_id());
					XHinfoIntent.putExtra("custom_birth", custom[0].getCunstom_birth());
					
					XHinfoIntent.putExtras(bundle);
					XHinfoIntent.setClass(PTKHXQActivity.this, XZKHActivity.class);
					PTKHXQActivity.this.startActivity(XHinfoIntent);
				}
				
				}
				
				try {
					// The detail response is also run through ParseListViewData, which replaces
					// listview_data when its status is ok.
					ParseListViewData(str);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		 }
		 
		 
		 
		case 1: { // 删除客户
			try {
				String data = msg.getData().getString("data");
				ReturnJsonValue retjsonval = SerializeUtils.parseObject(data,
						ReturnJsonValue.class);
				// On "ok" the store's customer list is requested again. The server's message is
				// shown in either case.
				if (retjsonval.getStatus().equalsIgnoreCase("ok")) {
					refresh_listview();
				}
				Toast.makeText(PTKHXQActivity.this, retjsonval.getMessage(), Toast.LENGTH_SHORT).show();
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		

		}	
		break;
		
		case 4: { // 客户列表
			try {
				ParseListViewData(msg.getData().getString("data"));		
			} catch (Exception e) {
				e.printStackTrace();				
			}

		}	
		break;
		
		default:
			// Reached by codes that callbackData's default branch forwards unchanged.
			Toast.makeText(PTKHXQActivity.this, "服务端数据错误", Toast.LENGTH_SHORT).show();
			break;
		 }
		
	}
};
/**
 * 
 * 删除客户确认对话框的按钮onclick
 */
@Override
public void onClick(DialogInterface dialog, int which) {
	// Built for any button but sent only by the confirm button.
	HashMap<String, String> params = new HashMap<String, String>();
	params.put("id", custom_id);
	switch (which) {
	// BUTTON1 is the button set with setButton ("确定"), and BUTTON2 the one set with setButton2.
	case android.content.DialogInterface.BUTTON1: // "确定"按钮删除客户
		String url = dele_vipcustom_url;	
		// Code -205 routes the result to mHandler case 1.
		AnsynHttpRequest.requestByPost(this, url, callbackData, -205, params,
				false, true);
		break;
	case android.content.DialogInterface.BUTTON2: // "取消"第二个按钮取消对话框
		break;
	default:
		break;
	}
	
}
/**
 * 
 * 刷新客户列表
 */
private void refresh_listview() {
	// Reloads by the store_id from the launching intent. The result arrives as code -221 and is
	// parsed in mHandler case 4.
	GetListViewData(store_id);
}
/**
 * 
 * 获取客户列表数据
 * @param store_id
 */
private void GetListViewData(String store_id) {
	String url = "http://app.backend.example/ngj/index.php/index/niu/custom_list";	
	HashMap<String, String> params = new HashMap<String, String>();
	params.put("store_id", store_id);
	AnsynHttpRequest.requestByPost(this, url, callbackData, -221, params,
			false, true);
}
private void BindListViewData()
{
}
/**
 * 
 * 解析listview中的数据
 * @param strResponseinfo
 */
@SuppressWarnings("static-access")
private void ParseListViewData(String strResponseinfo){
	try
	    {
			if(strResponseinfo!=null)
			{
				// parseStrict throws on malformed JSON. The outer catch then prints it before
				// listview_data is cleared, so the old rows stay.
				Object objResponseinfo = JSONValue.parseStrict(strResponseinfo);
				JSONObject responseinfo = (JSONObject) objResponseinfo;
				// "data" must be a JSON array or absent. Any other type throws here, before the
				// status check, and parsing ends without a Toast.
				JSONArray kh_list = (JSONArray)responseinfo.get("data");
				if(responseinfo.get("status").toString().equalsIgnoreCase("ok"))
				{
					listview_data.clear();			
					// Any exception in a row leaves the loop; rows already added stay in
					// listview_data.
					for(int i = 0;i<kh_list.size();i++)
					{
						JSONObject kh_info = (JSONObject)kh_list.get(i);
						Map<String,Object> map = new HashMap<String, Object>();
						// The first character of custom_photo is dropped before joining;
						// "/upload/a.jpg" becomes ".../ngj/upload/a.jpg". A missing or empty path
						// gives an empty image URL.
						Object custom_photo = kh_info.get("custom_photo");
						map.put("img_image",custom_photo == null || custom_photo.toString().length() == 0 ? "" : "http://app.backend.example/ngj/"+custom_photo.toString().substring(1));	
						// When count_money is absent the level column gets "0.00". Otherwise it
						// takes custom_level.
						if(kh_info.get("count_money") == null)
						{
							map.put("tv_kxjb","0.00");			
						}else{
							map.put("tv_kxjb",kh_info.get("custom_level"));			
						}
								
						map.put("tv_xfje",kh_info.get("count_money"));
						map.put("tv_xfjf",kh_info.get("integral"));
						// tv_dyxf and tv_knye both take month_money.
						map.put("tv_dyxf",kh_info.get("month_money"));
						map.put("tv_knye",kh_info.get("month_money"));
						map.put("tv_dyhk",kh_info.get("month_huaka"));
						map.put("tv_khxm",kh_info.get("custom_name"));
						map.put("tv_khdh",kh_info.get("custom_connect"));
						map.put("tv_khsr",kh_info.get("custom_birth"));
						map.put("tv_khdj",kh_info.get("vip_status"));
						map.put("tv_khdz",kh_info.get("address"));
						map.put("tv_khcz",kh_info.get("chongzhi"));
						// Several keys match those initView reads from ptkh_info, such as tv_khxm,
						// tv_khdh, tv_xfje and id.
						map.put("id",kh_info.get("id"));
						listview_data.add(map);
					}		
				}else{
				
					// Shown when status is not ok. listview_data is then left as it was.
					Toast.makeText(this, "获取客户列表失败，请检查网络", 5000).show();					
				}
			}			
	    } catch (Exception e) {
			e.printStackTrace();
		}
}

}
