/*
 * Shows a store's VIP customer list, lets staff search it by name or spelling, toggle per-row edit
 * and delete buttons, and open detail or edit screens. onCreate and each onResume post the list
 * request. Every network reply comes back through callbackData, which maps the request code to a
 * Message for mHandler, and mHandler parses it on the thread that created the activity.
 * listview_data holds the parsed rows and is shared by the parser, the search filter and the
 * adapter. custom_id carries the row chosen in onclick into the delete dialog's confirm handler,
 * so onclick must run before that dialog's onClick.
 */
package com.GaldeRio.kekemei;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.GaldeRio.app.api.ToolImage;
import com.GaldeRio.app.bean.Customs;
import com.GaldeRio.app.bean.ListView_VIPKH_Adapter;
import com.GaldeRio.app.bean.ReturnJsonValue;
import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.sortlistview.CharacterParser;
import com.GaldeRio.kekemei.widget.view.ClearEditText;
import com.GaldeRio.sortlistview.PinyinComparator;
import com.GaldeRio.ui.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.xinzhikun.utils.AnsynHttpRequest;
import com.xinzhikun.utils.ObserverCallBack;
import com.xinzhikun.utils.SerializeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.json.JSONException;

/**
 * Serves as click listener for its own views, row-button callback for the adapter, button listener
 * for the delete dialog and item listener for the list, so several entry points arrive here and
 * dispatch on view id or button value.
 */
public class VIPKHActivity extends BaseActivity implements View.OnClickListener,
		ListView_VIPKH_Adapter.LSTV_VIPKH_CallBack, DialogInterface.OnClickListener,
		AdapterView.OnItemClickListener {
	private ListView listview_vipkh_list = null;
	private ImageView vipkh_gohome = null;
	private ImageView imgv_tools_vipkh_edit = null;
	private ListView_VIPKH_Adapter.LSTV_VIPKH_CallBack lstv_vipkh_callback = null;
	/**
	 * Id of the row whose edit or delete button was last pressed; set in onclick and read when the
	 * delete dialog is confirmed.
	 */
	private String custom_id = null;
	private String store_id = null;
	/**
	 * Read from the launching intent; the text 0 in its edit or delete field blocks those actions.
	 */
	private Staffs staff_info = null;
	private String dele_vipcustom_url = "http://app.salon-service.example/ngj/index.php/index/niu/del_custom";
	private String edt_vipcustom_url = "http://app.salon-service.example/ngj/index.php/index/niu/edit_vip_custom";

	/**
	 * Stays null until the first list reply is parsed, so code that touches it checks for null;
	 * each list reply replaces it with a new adapter.
	 */
	private ListView_VIPKH_Adapter listview_vipkh_adapter = null;
	/**
	 * Flipped by the toolbar edit icon, then pushed both to the rows already on screen and to the
	 * adapter.
	 */
	private boolean IsBtnEditDeltVisiable = false;
	/**
	 * Full parsed list, kept in pinyin order; a non-empty filter builds a separate list and leaves
	 * this one intact.
	 */
	private List<Map<String, Object>> listview_data = new ArrayList<Map<String, Object>>();

	private ImageLoader universalimageloader;

	private CharacterParser characterParser;

	private ClearEditText mClearEditText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PgyCrashManager.register(this);
		universalimageloader = ToolImage.initImageLoader(getApplicationContext());
		Intent receive = getIntent();
		this.store_id = receive.getStringExtra("store_id");
		this.staff_info = (Staffs) receive.getSerializableExtra("staff_info");
		listview_vipkh_list = (ListView) findViewById(R.id.lstv_vipkh_list);
		FindViewById();
		SetOnClickListener();
		
		// The reply is handled later on mHandler; onResume posts the same request again, so the
		// list is requested twice when the screen first opens.
		GetListViewData(store_id);

		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		new PinyinComparator();

		mClearEditText = (ClearEditText) findViewById(R.id.vipkh_filter_edit);
	

		// 根据输入框输入值的改变来过滤搜索
		mClearEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public int bindLayout() {
		return R.layout.activity_vipkh;
	}

	private void SetOnClickListener() {
		vipkh_gohome.setOnClickListener(this);
		imgv_tools_vipkh_edit.setOnClickListener(this);
		listview_vipkh_list.setOnItemClickListener(this);
	}

	private void FindViewById() {
		vipkh_gohome = (ImageView) findViewById(R.id.vipkh_gohome);
		imgv_tools_vipkh_edit = (ImageView) findViewById(R.id.imgv_tools_vipkh_edit);
	}

	/**
	 * Request code -221 makes callbackData send handler message 4, which parses the reply and
	 * binds the list.
	 */
	private void GetListViewData(String store_id) {
		String url = "http://app.salon-service.example/ngj/index.php/index/niu/vip_custom_list";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("store_id", store_id);
		AnsynHttpRequest.requestByPost(this, url, callbackData, -221, params,
				false, true);

	}
	
	/**
	 * 初始化ListView
	 */
	private void BindListViewData() {
		 // Built on every list reply over the whole sorted listview_data.
		 listview_vipkh_adapter = new ListView_VIPKH_Adapter(
					this, listview_data,universalimageloader, this);
		 listview_vipkh_list.setAdapter(listview_vipkh_adapter);
		 
	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
	
		List<Map<String, Object>> filterDateList = new ArrayList<Map<String, Object>>();
		// Empty text shows the full list again by handing over listview_data itself rather than a
		// copy.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = listview_data;
		} else {
			filterDateList.clear();
			
		    // A row matches if its tv_khxm value contains the typed text anywhere, or if the
		    // spelling characterParser.getSelling returns for it starts with the typed text;
		    // typing zh keeps a row whose spelling begins with zh.
		    for (Map<String, Object> sortModel : listview_data) {
		        // String.valueOf turns a missing name into the text null, so such rows are
		        // compared instead of throwing.
		        String name = String.valueOf(sortModel.get("tv_khxm"));
		        if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(String.valueOf(sortModel.get("tv_khxm"))).startsWith(filterStr.toString())) {
		            filterDateList.add(sortModel);
		        }
		    }
		}

		// The adapter exists only after the first list reply, so typing earlier changes nothing on
		// screen.
		if (listview_vipkh_adapter != null) {
			listview_vipkh_adapter.updateListView(filterDateList);
		}
	}

	/**
	 * 解析列表数据
	 */
	@SuppressWarnings("unchecked")
	private void ParseListViewData(String strResponseinfo) {
		try {

			if (strResponseinfo != null) {

				// A parse error, failed cast or missing status throws into the catch below, where
				// it is only printed.
				Object objResponseinfo = JSONValue.parseStrict(strResponseinfo);
				JSONObject responseinfo = (JSONObject) objResponseinfo;
				JSONArray kh_list = (JSONArray) responseinfo.get("data");

				if (responseinfo.get("status").toString()
						.equalsIgnoreCase("ok")) {

					// Rows are cleared only after an ok status; an error inside the loop leaves
					// the rows added so far, since the catch restores nothing.
					listview_data.clear();
					for (int i = 0; i < kh_list.size(); i++) {

						JSONObject kh_info = (JSONObject) kh_list.get(i);
						Map<String, Object> map = new HashMap<String, Object>();

						// The path loses its first character before being appended to the server
						// base path, so /p/a.jpg is appended as p/a.jpg; a null or empty path
						// gives an empty string.
						Object custom_photo = kh_info.get("custom_photo");
						map.put("img_image",
								custom_photo == null || custom_photo.toString().length() == 0 ? ""
										: "http://app.salon-service.example/ngj/"
										+ custom_photo.toString().substring(1));

						// tv_khjb takes custom_level only when count_money is present; otherwise
						// it is set to 0.00.
						if (kh_info.get("count_money") != null) {
							map.put("tv_khjb", kh_info.get("custom_level"));
						} else {
							map.put("tv_khjb", "0.00");
						}

						map.put("tv_xfzje", kh_info.get("count_money"));
						map.put("tv_xfjf", kh_info.get("integral"));
						map.put("tv_dyxf", kh_info.get("month_money"));
						map.put("tv_dyhk", kh_info.get("month_huaka"));
						map.put("tv_khxm", kh_info.get("custom_name"));
						map.put("tv_khdh", kh_info.get("custom_phone"));
						map.put("tv_khsr", kh_info.get("custom_birth"));
						map.put("tv_cardnum", kh_info.get("card_num"));
						map.put("tv_job_address", kh_info.get("job_address"));
						map.put("tv_khdj", kh_info.get("vip_status"));
						map.put("tv_khdz", kh_info.get("address"));
						map.put("tv_knye", kh_info.get("chongzhi"));
						map.put("tv_zhekou", kh_info.get("custom_discount"));
						map.put("id", kh_info.get("id"));
						
						listview_data.add(map);
					}
					// 按姓名的拼音排序
					Collections.sort(listview_data, new PinyinComparator());

				} else {
					Toast.makeText(this, "获取客户列表失败，请检查网络", 5000).show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vipkh_gohome:
			finish();
			break;
		case R.id.imgv_tools_vipkh_edit:
			// The flag flips before both updates so the visible rows and the adapter receive the
			// same value.
			IsBtnEditDeltVisiable = !IsBtnEditDeltVisiable;
			SetBtnEditDeltVisibility();
			if (listview_vipkh_adapter != null) {
				listview_vipkh_adapter.SetBtnEditDeltVisiable(IsBtnEditDeltVisiable);
			}

			break;
		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		// 设置摇一摇的灵敏度，数值越小灵敏度越高
		PgyFeedbackShakeManager.setShakingThreshold(1000);

		// 以对话框的形式弹出
		PgyFeedbackShakeManager.register(this);

		PgyFeedbackShakeManager.register(this, false);
		// Refetches on every resume, so the list reloads whenever another screen returns here.
		refresh_listview();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// 如果不需要再使用shake，可以使用unregister方法取消注册
		PgyFeedbackShakeManager.unregister();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onclick(View view) {
		String get_vipcustom_url = null;
		HashMap<String, String> params = new HashMap<String, String>();
		// The pressed button sits inside a row, so getPositionForView finds that row and its map;
		// the id is kept in custom_id for the dialog's confirm handler.
		params = (HashMap<String, String>) listview_vipkh_list
				.getItemAtPosition(listview_vipkh_list.getPositionForView(view));
		custom_id = params.get("id").toString();

		switch (view.getId()) {
		case R.id.lstv_vipkh_edit:

			// Only the text 0, after trimming, denies editing; any other value, even an empty one,
			// allows it.
			if (staff_info.getSavekh().trim().equalsIgnoreCase("0")) {
				Toast.makeText(this, "亲，您还没有编辑客户的权限哦", 3000).show();
				break;
			}
			get_vipcustom_url = "http://app.salon-service.example/ngj/index.php/index/niu/vip_custom_detail";
			params.put("id", custom_id);
			// Request code -240 routes the detail reply to handler message 2, which opens
			// XZVIPActivity with the first customer returned.
			AnsynHttpRequest.requestByPost(this, get_vipcustom_url,
					callbackData, -240, params, false, true);
			break;
		case R.id.lstv_vipkh_delt:

			if (staff_info.getDelkh().trim().equalsIgnoreCase("0")) {
				Toast.makeText(this, "亲，您还没有删除客户的权限哦", 3000).show();
				break;
			}

			AlertDialog ad = new AlertDialog.Builder(this).create();
			ad.setTitle("确认");
			ad.setIcon(R.drawable.ic_launcher);
			ad.setMessage("您确定要删除该VIP客户？");
			// Both dialog buttons report to onClick(DialogInterface, int), which acts only on the
			// positive one.
			ad.setButton("确定", this);
			ad.setButton2("取消", this);
			ad.show();

			break;

		default:
			break;

		}

	}

	/**
	 * Sets the flag only; nothing on screen changes until the toolbar toggle next runs
	 * SetBtnEditDeltVisibility.
	 */
	public void SetBtnEditDeltVisianle(boolean visiable) {
		this.IsBtnEditDeltVisiable = visiable;
	}

	private void SetBtnEditDeltVisibility() {

		// 遍历listview中已显示的每一行
		for (int i = 0; i < listview_vipkh_list.getChildCount(); i++) {
			// Expects each row root to be a LinearLayout whose second child is a LinearLayout
			// holding, at indexes 5 and 6, the LinearLayouts with the buttons; any other row
			// layout throws here.
			LinearLayout secondlayout = (LinearLayout) ((LinearLayout) listview_vipkh_list
					.getChildAt(i)).getChildAt(1);
	
			// 获取绑定编辑和删除按钮的layout
			for (int k = 0; k < 2; k++) {
				LinearLayout thirdlayout = (LinearLayout) secondlayout
						.getChildAt(k + 5);
				for (int j = 0; j < thirdlayout.getChildCount(); j++) {
				
					
					View view = thirdlayout.getChildAt(j);
					// Only Button children change, so other views in those containers keep their
					// visibility.
					if (view instanceof Button) {
						Button tmpBtn = (Button) view;
					
						if (this.IsBtnEditDeltVisiable) {
							tmpBtn.setVisibility(View.VISIBLE);
						} else {
							tmpBtn.setVisibility(View.GONE);
						}
					}
				}
			}
		}
	}

	private void refresh_listview() {
		GetListViewData(store_id);

	}

	/**
	 * 回调函数
	 */
	private ObserverCallBack callbackData = new ObserverCallBack() {
		@Override
		public void back(String data, int url) {
			// Each request code becomes a distinct what value so mHandler can tell replies apart;
			// a known code with null data sends no message.
			switch (url) {
			case -241:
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

			case -242:
				if (data != null) {
					try {

						Bundle msg_data = new Bundle();
						msg_data.putString("data", data);

						Message msg = new Message();
						msg.what = 3;
						msg.setData(msg_data);

						mHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case -240:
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
			case -221:
				if (data != null) {
					try {

						Bundle msg_data = new Bundle();
						msg_data.putString("data", data);

						Message msg = new Message();
						msg.what = 4;
						msg.setData(msg_data);

						mHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				break;

			// Any other code is forwarded as what with no data; unless it equals 1 to 4, mHandler
			// shows the server data error toast.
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
			case 3:
				break;

			case 1:
				try {
					ReturnJsonValue retjsonval = SerializeUtils
							.parseObject(msg.getData().getString("data"),
									ReturnJsonValue.class);

					// Only an ok status triggers a refetch; the server message is shown either
					// way.
					if (retjsonval.getStatus().equalsIgnoreCase("ok")) {
						refresh_listview();
					} 
					

					Toast.makeText(VIPKHActivity.this, retjsonval.getMessage(),
							Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;

			case 2:
				Bundle bundle;
				ReturnJsonValue retjsonval = null;
				Customs[] custom;
				bundle = new Bundle();
				Intent XHinfoIntent = new Intent();

				try {
					retjsonval = SerializeUtils.parseObject(
							msg.getData().getString("data"),
							ReturnJsonValue.class);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// retjsonval stays null if parsing threw, so nothing opens; an empty data array
				// opens nothing either.
				if (retjsonval != null && retjsonval.getStatus().equalsIgnoreCase("ok")) {

					custom = SerializeUtils.parseArray(retjsonval.getData()
							.toString(), Customs.class);
					if (custom.length > 0) {
						bundle.putSerializable("custom_info", custom[0]);
						
						XHinfoIntent.putExtra("store_id", store_id);

						XHinfoIntent.putExtras(bundle);
						XHinfoIntent.setClass(VIPKHActivity.this,
								XZVIPActivity.class);
						startActivity(XHinfoIntent);

					}
				}

				break;

			case 4:
				try {
					// Binding runs even when parsing failed or the status was not ok, so the
					// adapter then shows whatever listview_data already held.
					ParseListViewData(msg.getData().getString("data"));		
					
					BindListViewData();
														
				} catch (Exception e) {						
					e.printStackTrace();
				}

				break;

			default:
				Toast.makeText(VIPKHActivity.this, "服务端数据错误", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/**
	 * 删除客户确认按钮操作
	 * 
	 * @param dialog
	 * @param which
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", custom_id);

		switch (which) {
		// -1 is DialogInterface.BUTTON_POSITIVE; the delete reply returns as code -241, and
		// handler message 1 refetches the list on success.
		case -1:
			AnsynHttpRequest.requestByPost(this, dele_vipcustom_url,
					callbackData, -241, params, false, true);
			break;
		default:
			break;
		}
	}


	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Bundle bundle = new Bundle();
		HashMap<String, Object> params = new HashMap<String, Object>();
		Intent intent = new Intent();
		// The whole row map built in ParseListViewData goes to VIPXQActivity as vip_info, together
		// with store_id and staff_info.
		params = (HashMap<String, Object>) listview_vipkh_list
				.getItemAtPosition(position);
	
		intent.setClass(VIPKHActivity.this, VIPXQActivity.class);
		intent.putExtra("vip_info", params);
		intent.putExtra("store_id", store_id);
		bundle.putSerializable("staff_info", staff_info);
		intent.putExtras(bundle);
		startActivity(intent);

	}

	

}
