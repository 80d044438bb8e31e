/*
 * Shows one staff member's reserved customers for a store and date, and lets the user call, text
 * or delete each of them. onCreate reads store_id and staff_info from the launching Intent, then
 * posts the store, the staff id and the date shown on the yykh_time button to the list endpoint.
 * The async callback forwards the raw reply to mHandler as message 1, which parses it into
 * listview_data and binds a new adapter. Row buttons report back through onclick, which stores the
 * row id in yykh_id for the delete confirmation. A delete reply arrives as message 2, and an ok
 * status reloads the list for the date on the button.
 */
package com.GaldeRio.kekemei;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.GaldeRio.app.api.ToolImage;
import com.GaldeRio.app.bean.ListView_YYKH_Adapter;
import com.GaldeRio.app.bean.ReturnJsonValue;
import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.ui.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.xinzhikun.utils.AnsynHttpRequest;
import com.xinzhikun.utils.ObserverCallBack;
import com.xinzhikun.utils.SerializeUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

public class YYKHActivity extends BaseActivity implements
		View.OnClickListener,AdapterView.OnItemClickListener,ListView_YYKH_Adapter.LSTV_YYKH_CallBack, DialogInterface.OnClickListener {
	@Override
	public int bindLayout() {
		return R.layout.activity_yykh;
	}
	/**
	 * Built in onCreate and passed to every adapter that BindListViewData creates.
	 */
	private ImageLoader universalimageloader;
	private Button yykh_time = null;
	private ListView lstv_yykh_list = null;
	private ImageView yykh_gohome = null;
	private Button btn_yy_tjyy = null;
	private ImageView imgv_tools_yykh_edit=null;;
	/**
	 * Edit mode flag, flipped by the edit icon; it decides whether the row action buttons are
	 * shown.
	 */
	private boolean IsBtnEditDeltVisiable=false;
	/**
	 * Id of the row whose button was pressed last; set in onclick and sent when the delete
	 * dialog's positive button is pressed.
	 */
	private String yykh_id=null;
	private String yykh_del_url="http://app.example/ngj/index.php/index/niu/del_reservation_custom";
	/**
	 * Today's date, read once when the activity is built; year, month (zero-based) and day set
	 * both the first button text and the picker's starting date, and picking a date never updates
	 * them.
	 */
	private Calendar c = Calendar.getInstance();
	int year = c.get(Calendar.YEAR);
	int month = c.get(Calendar.MONTH);
	int day = c.get(Calendar.DAY_OF_MONTH);
	private Staffs staff_info=null;

	/**
	 * One map per reservation, keyed by the adapter's view names plus id; ParseListViewData clears
	 * and refills it in place.
	 */
	private List<Map<String, Object>> listview_data = new ArrayList<Map<String, Object>>();

	String store_id = null;

	ListView_YYKH_Adapter listview_yykh_adapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        universalimageloader=ToolImage.initImageLoader(getApplicationContext());
		// 获取Intent中的信息
		Intent receive = getIntent();
		store_id = receive.getStringExtra("store_id");
		
		// staff_info must be present, since GetListViewData and the add button both call getId on
		// it.
		staff_info=(Staffs)receive.getSerializableExtra("staff_info");

		// Views are found before the fetch because GetListViewData reads the date button's text.
		FindViewById();
		SetOnClickListener();

		// The request is asynchronous, so the bind right after it shows whatever listview_data
		// holds now; the handler binds again when the reply arrives.
		this.GetListViewData(store_id);
		BindListViewData();
		lstv_yykh_list.setOnItemClickListener(this);
	}
	
	void FindViewById() {
		lstv_yykh_list = (ListView) findViewById(R.id.lstv_yykh_list);
		yykh_gohome = (ImageView) findViewById(R.id.yykh_gohome);
		btn_yy_tjyy = (Button) findViewById(R.id.btn_yy_tjyy);
		yykh_time = (Button) findViewById(R.id.yykh_time);
		// Calendar months start at 0, hence the +1; there is no zero padding, so month 2 and day 5
		// give year-3-5.
		yykh_time.setText(year + "-" + (month + 1) + "-" +day);
		imgv_tools_yykh_edit=(ImageView) findViewById(R.id.imgv_tools_yykh_edit);
	
	}

	private void GetListViewData(String store_id) {
		String url = "http://app.example/ngj/index.php/index/niu/reservation_custom";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("store_id", store_id);// 店号
		params.put("staff_id", staff_info.getId());//员工id
		params.put("time", yykh_time.getText().toString());//日期
		
		// The reply comes back through callbackData, tagged with MsgWhat_GetYYKHList.
		AnsynHttpRequest.requestByPost(YYKHActivity.this, url, callbackData,
				MsgWhat_GetYYKHList, params, false, true);
	}
	/**
	 * Turns a request id into a handler message, so parsing and view updates run on mHandler's
	 * thread: list replies become what 1 and delete replies what 2, each carrying the body under
	 * "data", and a null body is dropped. Any other id is forwarded as what with no data, and
	 * handleMessage ignores it.
	 */
	private ObserverCallBack callbackData = new ObserverCallBack() {
		@Override
		public void back(String data, int backID) {
			switch (backID) {
			case MsgWhat_GetYYKHList:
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
			case MsgWhat_Delte_YYKHList:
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
				msg.what = backID;
				mHandler.sendMessage(msg);
				break;
			}
		}
	};
	
	/**
	 * Being negative, these ids can't clash with handler codes 1 and 2 when the default branch
	 * forwards an id as msg.what.
	 */
	private static final int MsgWhat_GetYYKHList = -209;
	private static final int MsgWhat_Delte_YYKHList = -192;
	private void refresh_listview(){
		GetListViewData(store_id);
		
	}
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {
					// Parse first, then bind a new adapter over the refilled list.
					ParseListViewData(msg.getData().getString("data"));
					BindListViewData();
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 2:
				try {
				
					ReturnJsonValue retjsonval = SerializeUtils.parseObject(msg.getData().getString("data"), ReturnJsonValue.class);
					// A status of ok, in any case, reloads the list; the server's message is shown
					// as a toast either way.
					if(retjsonval.getStatus().equalsIgnoreCase("ok")){
						refresh_listview();
					}
					Toast.makeText(YYKHActivity.this, retjsonval.getMessage(), Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	};

	private void BindListViewData() {

		listview_yykh_adapter = new ListView_YYKH_Adapter(
				YYKHActivity.this, listview_data,this,universalimageloader);
		this.lstv_yykh_list.setAdapter(listview_yykh_adapter);
	}
	
	/**
	 * Multiplies epoch seconds by 1000 for java.sql.Date and formats them as month, day and
	 * 24-hour time in the default time zone; a string that isn't a number makes Long.valueOf throw
	 * NumberFormatException.
	 */
	public static String getStrTime(String cc_time) {
		String re_StrTime = null;
		// 例如：cc_time=1291778220
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
		long lcc_time = Long.valueOf(cc_time);
		re_StrTime = sdf.format(new Date(lcc_time * 1000L));
		return re_StrTime;
	}
	
	/**
	 * Same conversion as getStrTime, formatted as year-month-day.
	 */
	public static String getStrDate(String cc_time) {
		String re_StrTime = null;
		// 例如：cc_time=1291778220
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		long lcc_time = Long.valueOf(cc_time);
		re_StrTime = sdf.format(new Date(lcc_time * 1000L));
		return re_StrTime;
	}

	/**
	 * Expects an object with a status and a data array, and copies each element's fields into a
	 * map under the adapter's keys. If the status isn't ok, the list is emptied and a toast is
	 * shown. Any exception is printed and stops the loop, so listview_data can stay partly filled.
	 */
	private void ParseListViewData(String strResponseinfo) {
		if (strResponseinfo != null) {
			try {
				Object objResponseinfo = JSONValue.parseStrict(strResponseinfo);
				JSONObject responseinfo = (JSONObject) objResponseinfo;
				JSONArray yykh_list = (JSONArray) responseinfo.get("data");
				// A missing status makes toString throw, and the catch below handles it.
				if (responseinfo.get("status").toString()
							.equalsIgnoreCase("ok")) {
					listview_data.clear();
					for (int i = 0; i < yykh_list.size(); i++) {
						JSONObject yykh_info = (JSONObject) yykh_list.get(i);
						
						
						
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("tv_yykh_name",
								yykh_info.get("custom_name"));
						map.put("tv_yykh_phonenum",
								yykh_info.get("custom_phone"));
						// start_time is used twice: formatted for display here, and as the raw
						// seconds string under tv_yykh_date.
						map.put("tv_yykh_starttime",getStrTime(yykh_info.get("start_time").toString()));
						map.put("tv_yykh_date",yykh_info.get("start_time").toString());
						map.put("tv_yykh_endtime",yykh_info.get("end_time"));
						map.put("tv_yykh_remark", yykh_info.get("remarks"));
						map.put("id", yykh_info.get("id"));
					
						listview_data.add(map);
					}
				} else {
					listview_data.clear();
				
					Toast.makeText(YYKHActivity.this,
							"获取预约客户列表失败，您确定已经今天有预约的客户么？",
							3000).show();

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
		
	@Override
	protected void onResume() {
		super.onResume();
		this.GetListViewData(store_id);
		BindListViewData();
		
		PgyFeedbackShakeManager.setShakingThreshold(1000);
		// 以对话框的形式弹出
		PgyFeedbackShakeManager.register(this);
		// 以Activity的形式打开
		PgyFeedbackShakeManager.register(this, false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the registrations made in onResume.
		PgyFeedbackShakeManager.unregister();
	}


	void SetOnClickListener(){
		yykh_gohome.setOnClickListener(this);
		btn_yy_tjyy.setOnClickListener(this);
		yykh_time.setOnClickListener(this);
		lstv_yykh_list.setOnItemClickListener(this);
		imgv_tools_yykh_edit.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.yykh_gohome:
			finish();
			break;
		case R.id.imgv_tools_yykh_edit:
			// Updates the buttons already on screen and tells the adapter the new state so rows it
			// builds later can follow it.
			IsBtnEditDeltVisiable=!IsBtnEditDeltVisiable;
			SetBtnEditDeltVisibility();
			listview_yykh_adapter.SetBtnEditDeltVisiable(IsBtnEditDeltVisiable);
			break;
		case R.id.yykh_time: {
			// Resetting c leaves year, month and day unchanged, so the picker always opens on the
			// date read at construction.
			c.setTimeInMillis(System.currentTimeMillis());
			
			DatePickerDialog yykh_dtpdlg = new DatePickerDialog(
					YYKHActivity.this, new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker arg0, int arg1,
								int arg2, int arg3) {
							// The picked date becomes the query key for this fetch and for later
							// refreshes.
							yykh_time.setText(arg1 + "-" + (arg2 +1) + "-" + arg3);
							
							GetListViewData(store_id);
							
						}
					}, year, month, day);
			yykh_dtpdlg.show();
			}
			break;
		case R.id.btn_yy_tjyy: {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// Passes store_id and the staff id as extras to TJYYActivity.
			intent.putExtra("store_id", store_id);
			intent.putExtra("staff_id", staff_info.getId());
			bundle.putSerializable("staff_info", staff_info);

			intent.setClass(YYKHActivity.this, TJYYActivity.class);
			startActivity(intent);
		}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}
	/**
	 * Walks only the rows currently attached to the ListView. It expects each row root to be a
	 * RelativeLayout whose child at index 2 is a LinearLayout, and switches every Button in it
	 * between VISIBLE and INVISIBLE, which keeps their space in the layout.
	 */
	private void SetBtnEditDeltVisibility(){
		for (int i = 0; i < lstv_yykh_list.getChildCount(); i++) {
			RelativeLayout firstlayout = (RelativeLayout) lstv_yykh_list.getChildAt(i);
			LinearLayout secondlayout = (LinearLayout) firstlayout.getChildAt(2);
			for(int j = 0; j < secondlayout.getChildCount(); j++){
				View view = secondlayout.getChildAt(j);
				if(view instanceof Button){
					Button tmpBtn = (Button) view;
					if(IsBtnEditDeltVisiable){
						tmpBtn.setVisibility(View.VISIBLE);
					}else{
						tmpBtn.setVisibility(View.INVISIBLE);
					}
				}
			}
		}
		
	}

	@Override
	public void onclick(View view) {
		Map<String,Object> params = new HashMap<String,Object>();
		params = (HashMap<String, Object>) lstv_yykh_list.getItemAtPosition(lstv_yykh_list.getPositionForView(view));
		String custom_phone=params.get("tv_yykh_phonenum").toString();
		yykh_id=params.get("id").toString();
		switch(view.getId()){
		case R.id.btn_yykh_call:
			// ACTION_DIAL opens the dialer with the number filled in; the user still places the
			// call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+custom_phone));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		case R.id.btn_yykh_message:
			openSmsDialog(custom_phone);
			break;
		case R.id.btn_yykh_dele:
			// The activity listens for both buttons, and onClick(DialogInterface, int) handles
			// them.
			AlertDialog ad = new AlertDialog.Builder(this).create();
			ad.setTitle("确认");
			ad.setIcon(R.drawable.ic_launcher);
			ad.setMessage("您确定要删除该VIP客户？");
			ad.setButton("确定",this);
			ad.setButton2("取消", this);
			ad.show();
			break;
		}
	}
	
	private void openSmsDialog(final String CustomPhoneNum) {
	     // Declared final so the positive button's listener can read the typed text when pressed.
	     final EditText edt_sms = new EditText(this);
	     Dialog dialog = new AlertDialog.Builder(YYKHActivity.this).setIcon(
	     android.R.drawable.btn_star).setView(edt_sms).setTitle("给"+CustomPhoneNum+"：").setMessage("给"+CustomPhoneNum+"：").setPositiveButton(
	     "发信息", new DialogInterface.OnClickListener() {
	     public void onClick(DialogInterface dialog, int which) {
	    	 
	    	 doSendSMSTo(CustomPhoneNum,edt_sms.getText().toString());
	     } }).setNegativeButton(
	     "放弃", new DialogInterface.OnClickListener() {
	     public void onClick(DialogInterface dialog, int which) {
	     } }).create();
	     dialog.show();
	    }
	
	private void doSendSMSTo(String phoneNumber,String message){
		Toast.makeText(this, "号码是："+phoneNumber, 3000).show();
		// Spaces are removed before the check, so "123 456" becomes "123456".
		String phoneNumbertmep=phoneNumber.replaceAll(" ", "");
		Toast.makeText(this, "号码是："+phoneNumbertmep, 3000).show();
	    if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNumbertmep)) {
	    	SmsManager manager_sms = SmsManager.getDefault();
			// 长短信拆分后逐条发送
			List<String> texts = manager_sms.divideMessage(message);
			for(int i=0;i<texts.size();i++){
				String s = texts.get(i);
				manager_sms.sendTextMessage(phoneNumbertmep, null, s, null, null);
			}
	    	Toast.makeText(this, "发送成功！", 3000).show();
	    } else {
	    	
	    	Toast.makeText(this, "您的号码有误！", 3000).show();
	    }
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
			String url=yykh_del_url;
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("id",yykh_id);
			switch(which){
			case AlertDialog.BUTTON_POSITIVE:
				AnsynHttpRequest.requestByPost(YYKHActivity.this, url, callbackData,
						MsgWhat_Delte_YYKHList, params, false, true);
				break;
			case AlertDialog.BUTTON_NEGATIVE:
				break;
				
			}
		
		
	}

	
}
