/*
 * Shows a store's customer list fetched from the server, filters it by name as the user types, and
 * opens detail, edit or delete flows for a chosen customer. Every server reply comes back through
 * callbackData tagged with the request code it was posted with (-204 list, -203 delete, -240 and
 * -244 detail), is repackaged into a Message and handled by mHandler on the main thread.
 * listview_data is the shared list that the parser rebuilds, the adapter shows and the filter
 * reads. custom_id is stored when a row button is pressed and read later when the delete dialog is
 * confirmed.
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
import com.GaldeRio.app.bean.ListView_KHCXX_Adapter;
import com.GaldeRio.app.bean.ListView_PTKH_Adapter;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONValue;

import org.json.JSONException;

public class KHCXXActivity extends BaseActivity implements
		View.OnClickListener, ListView_VIPKH_Adapter.LSTV_VIPKH_CallBack,
		DialogInterface.OnClickListener, AdapterView.OnItemClickListener,
		ListView_PTKH_Adapter.LSTV_PTKH_CallBack,
		ListView_KHCXX_Adapter.LSTV_KHCX_CallBack {
	// controls
	private ListView listview_khcx_list = null;
	/**
	 * Back arrow; tapping it finishes the activity.
	 */
	private ImageView iv_khcx_gohome = null;
	/**
	 * Toggle that shows or hides the edit and delete buttons in the rows.
	 */
	private ImageView imgv_tools_khcx_edit = null;
	private ListView_VIPKH_Adapter.LSTV_VIPKH_CallBack lstv_vipkh_callback = null;

	// 操作变量
	private String custom_id = null;
	private String store_id = null;
	private Staffs staff_info = null;
	private String dele_vipcustom_url = "http://app.server.example/ngj/index.php/index/niu/del_custom";
	private String get_vipcustom_url = "http://app.server.example/ngj/index.php/index/niu/vip_custom_detail";
	private String dele_custom_url = "http://app.server.example/ngj/index.php/index/niu/del_custom";
	private String get_custom_url = "http://app.server.example/ngj/index.php/index/niu/custom_detail";
	private String custom_listall = "http://app.server.example/ngj/index.php/index/niu/custom_selectall";
	private ListView_VIPKH_Adapter listview_vipkh_adapter = null;
	private ListView_PTKH_Adapter listview_ptkh_adapter = null;
	private ListView_KHCXX_Adapter listview_khcx_adapter = null;
	private LinearLayout iv_khcz_first = null;
	/**
	 * Current state of the edit/delete toggle, flipped on each tap of imgv_tools_khcx_edit.
	 */
	private boolean IsBtnEditDeltVisiable = false;
	/**
	 * Same list instance for the life of the activity: ParseListViewData clears and refills it,
	 * and each new adapter and filterData read it.
	 */
	private List<Map<String, Object>> listview_data = new ArrayList<Map<String, Object>>();
	private ClearEditText mClearEditText;

	// ListView init
	private ImageLoader universalimageloader;
	private CharacterParser characterParser;
	private String list_second=null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Views are looked up right after this call, so the layout is expected to be in place by
		// then.
		super.onCreate(savedInstanceState);

		PgyCrashManager.register(this);
		universalimageloader = ToolImage.initImageLoader(getApplicationContext());
		Intent receive = getIntent();
		store_id = receive.getStringExtra("store_id");
		staff_info = (Staffs) receive.getSerializableExtra("staff_info");
		mClearEditText = (ClearEditText) findViewById(R.id.khcx_filter_edit);
		listview_khcx_list = (ListView) findViewById(R.id.lstv_khcx_list);
		// Views must be found before listeners are attached, or SetOnClickListener would
		// dereference null fields.
		FindViewById();
		SetOnClickListener();
		// The list reply arrives asynchronously, so characterParser is ready before any typing can
		// trigger filterData.
		GetListViewData(store_id);

		characterParser = CharacterParser.getInstance();
		PinyinComparator pinyinComparator = new PinyinComparator();
		mClearEditText.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Runs on every edit, so the list is re-filtered on each keystroke.
				filterData(s.toString());
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			public void afterTextChanged(Editable s) {
			}
		});

	}

	private void SetOnClickListener() {
		this.iv_khcx_gohome.setOnClickListener(this);
		this.imgv_tools_khcx_edit.setOnClickListener(this);
		this.listview_khcx_list.setOnItemClickListener(this);
		this.iv_khcz_first.setOnClickListener(this);

	}

	private void FindViewById() {
		this.iv_khcx_gohome = (ImageView) this.findViewById(R.id.iv_khcx_gohome);
		this.imgv_tools_khcx_edit = (ImageView) this.findViewById(R.id.imgv_tools_khcx_edit);
		this.iv_khcz_first = (LinearLayout) this.findViewById(R.id.iv_khcz_first);
	}

	private void GetListViewData(String store_id) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("store_id", store_id);
		// Reply comes back to callbackData with code -204, which becomes handler message 4.
		AnsynHttpRequest.requestByPost(this, custom_listall, callbackData,
				-204, params, false, true);
	}

	private void BindListViewData() {
		// A fresh adapter is built on every list reply, over the shared listview_data; this
		// activity is passed as the row-button callback.
		listview_khcx_adapter = new ListView_KHCXX_Adapter(this,
				listview_data, universalimageloader, this);
		listview_khcx_list.setAdapter(listview_khcx_adapter);

	}

	private ObserverCallBack callbackData = new ObserverCallBack() {

		// Maps each request code to a handler message: -204→4 (list), -203→1 (delete), -240→2 and
		// -244→5 (detail). Any other code is sent with what equal to the code itself. A null reply
		// for a known code sends nothing at all.
		@Override
		public void back(String data, int url) {
			switch (url) {
				case -204:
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
				case -203:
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
				case -244:
					if (data != null) {
						try {
							Bundle msg_data = new Bundle();
							msg_data.putString("data", data);
							Message msg = new Message();
							msg.what = 5;
							msg.setData(msg_data);
							mHandler.sendMessage(msg);
						} catch (Exception e) {
							e.printStackTrace();
						}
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
		public void handleMessage(Message msg) {
			// Each handled case returns; a case that breaks out, or a what with no case, falls
			// through to the error toast at the end.
			switch (msg.what) {
				case 1:
					ReturnJsonValue retjsonval;
					try {
						retjsonval = SerializeUtils.parseObject(msg.getData()
								.getString("data"), ReturnJsonValue.class);
						// On "ok" the list is requested again; the server's message is shown
						// whether or not it succeeded.
						if(retjsonval.getStatus().equalsIgnoreCase("ok")){
							refresh_listview();
						}
						Toast.makeText(KHCXXActivity.this, retjsonval.getMessage(), Toast.LENGTH_SHORT).show();
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					return;
				case 2:
					Customs[] custom;
					Bundle bundle = new Bundle();
					Intent XHinfoIntent = new Intent();
					ReturnJsonValue retjsonval1 = null;
					try {
						retjsonval1 = SerializeUtils.parseObject(msg.getData().getString(
								"data"), ReturnJsonValue.class);
					} catch (JSONException e) {
						e.printStackTrace();
						// A parse failure breaks out of the switch and so reaches the error toast.
						break;
					}
					// Only the first customer of the returned array is passed on; an empty array
					// or a non-"ok" status opens nothing.
					if (retjsonval1.getStatus().equalsIgnoreCase("ok")) {
						custom = SerializeUtils.parseArray(
								retjsonval1.getData()
										.toString(),
								Customs.class);
						if (custom.length > 0) {
							bundle.putSerializable("custom_info", custom[0]);
							// The VIP edit screen gets the store id plus the customer, while the
							// regular edit screen in case 5 gets staff_info instead.
							XHinfoIntent.putExtra("store_id", store_id);
							XHinfoIntent.putExtras(bundle);
							XHinfoIntent.setClass(KHCXXActivity.this,
									XZVIPActivity.class);
							startActivity(XHinfoIntent);
						}
					}
					return;
				// Handled silently: no screen and no toast.
				case 3:
					return;
				case 4:
					try {
						// The adapter is rebuilt even when parsing kept the old list, so the view
						// always reflects listview_data.
						ParseListViewData(msg.getData().getString("data"));
						BindListViewData();

					} catch (Exception e) {
						e.printStackTrace();
					}
					return;
				case 5:
					Customs[] custom1;
					Bundle msg_data1 = new Bundle();
					Intent XHinfoIntent1 = new Intent();
					ReturnJsonValue retjsonval2 = null;
					try {
						retjsonval2 = SerializeUtils.parseObject(msg.getData()
								.getString("data"), ReturnJsonValue.class);
					} catch (JSONException e2) {
						e2.printStackTrace();
						break;
					}
					if (retjsonval2.getStatus().equalsIgnoreCase("ok")) {
						custom1 = SerializeUtils.parseArray(
								retjsonval2.getData().toString(),
								Customs.class);
						// As in case 2, only the first customer is used and nothing happens for an
						// empty array.
						if (custom1.length > 0 ) {
							msg_data1.putSerializable("custom_info", custom1[0]);
							msg_data1.putSerializable("staff_info", staff_info);
							XHinfoIntent1.putExtras(msg_data1);
							XHinfoIntent1.setClass(KHCXXActivity.this, XZKHActivity.class);
							startActivity(XHinfoIntent1);
						}
					}
					return;
			}
			// Reached for unknown message codes and for the breaks in cases 2 and 5.
			Toast.makeText(KHCXXActivity.this, "服务端数据错误", Toast.LENGTH_SHORT)
					.show();
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_khcx_gohome:
				this.finish();
				break;
			case R.id.imgv_tools_khcx_edit:
				IsBtnEditDeltVisiable = !IsBtnEditDeltVisiable;
				SetBtnEditDeltVisibility();
				// The adapter is only told when a list has already been bound.
				if (this.listview_khcx_adapter != null)
					this.listview_khcx_adapter
							.SetBtnEditDeltVisiable(IsBtnEditDeltVisiable);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		PgyFeedbackShakeManager.setShakingThreshold(1000);
		// Shake feedback is registered here and unregistered in onPause, so it is active only
		// while the screen is in front.
		PgyFeedbackShakeManager.register(this);
		PgyFeedbackShakeManager.register(this, false);
		// The list is requested on every resume, so it also picks up changes made in the detail or
		// edit screens; on first start this is a second request after the one in onCreate.
		refresh_listview();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PgyFeedbackShakeManager.unregister();
	}

	@Override
	public void onclick(View view) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		(map)=(HashMap<String, Object>)this.listview_khcx_list.getItemAtPosition(this.listview_khcx_list.getPositionForView(view));
		// the whole list item is sent as request parameters
		HashMap<String, String> params = (HashMap) map;
		// Saved here so the delete dialog, which has no row reference, knows which customer to
		// remove.
		custom_id=map.get("id").toString();
		switch (view.getId()) {
			case R.id.lstv_kh_edit:
				// A staff value of "0" (after trimming, any case) means no permission; anything
				// else is allowed.
				if (this.staff_info.getSavekh().trim().equalsIgnoreCase("0")) {
					Toast.makeText(KHCXXActivity.this, "亲，您还没有编辑客户的权限哦", 3000)
							.show();
					break;
				}
				// Both detail requests are posted; their replies come back as codes -240 and -244
				// and are handled as messages 2 and 5.
				AnsynHttpRequest.requestByPost(this, get_vipcustom_url, callbackData,
						-240, params, false, true);
				AnsynHttpRequest.requestByPost(this,get_custom_url, callbackData,-244, params, false, true);
				break;
			case R.id.lstv_kh_delt:
				if (this.staff_info.getDelkh().trim().equalsIgnoreCase("0")) {
					Toast.makeText(KHCXXActivity.this, "亲，您还没有删除客户的权限哦", 3000)
							.show();
					break;
				}
				// The activity itself is the dialog listener, so the choice lands in
				// onClick(DialogInterface, int).
				AlertDialog ad = new AlertDialog.Builder(this).create();
				ad.setTitle("确认");
				ad.setIcon(R.drawable.ic_launcher);
				ad.setMessage("您确定要删除该客户？");
				ad.setButton("确定", this);
				ad.setButton2("取消", this);
				ad.show();
				break;
			default:
				break;
		}
	}

	/**
	 * Only stores the flag; the rows are not redrawn until SetBtnEditDeltVisibility or the adapter
	 * is called.
	 */
	public void SetBtnEditDeltVisianle(boolean visiable) {
		this.IsBtnEditDeltVisiable = visiable;
	}

	/**
	 * Walks only the rows currently attached to the ListView. It assumes each row is a
	 * LinearLayout whose second child is a LinearLayout with button containers at indexes 5 and 6;
	 * other layouts would throw a ClassCastException or NullPointerException.
	 */
	private void SetBtnEditDeltVisibility() {
		for (int i = 0; i < listview_khcx_list.getChildCount(); i++) {
			LinearLayout secondlayout = (LinearLayout) ((LinearLayout) listview_khcx_list
					.getChildAt(i)).getChildAt(1);
			// k = 0 and 1 map to children 5 and 6 of the inner layout.
			for (int k = 0; k < 2; k++) {
				LinearLayout thirdlayout = (LinearLayout) secondlayout
						.getChildAt(k + 5);
				for (int j = 0; j < thirdlayout.getChildCount(); j++) {
					View view = thirdlayout.getChildAt(j);
					// Non-button children of the containers are left untouched.
					if (view instanceof Button) {
						Button tmpBtn = (Button) view;
						if (this.IsBtnEditDeltVisiable)
							tmpBtn.setVisibility(Button.VISIBLE);
						else
							tmpBtn.setVisibility(Button.GONE);
					}
				}
			}
		}
	}

	private void refresh_listview() {
		GetListViewData(store_id);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// vip_status is stored as a String by ParseListViewData, so "0" picks the regular-customer
		// screen and any other value the VIP screen.
		if (((Map<String, Object>) listview_khcx_list.getItemAtPosition(position)).get("vip_status").equals("0")) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			Intent intent = new Intent();
			map = (HashMap<String, Object>) this.listview_khcx_list
					.getItemAtPosition(position);
			intent.setClass(KHCXXActivity.this, PTKHXQActivity.class);
			// The whole row map is passed as a serializable extra.
			intent.putExtra("ptkh_info", map);
			startActivity(intent);
		} else {
			HashMap<String, Object> map = new HashMap<String, Object>();
			Intent intent = new Intent();
			map = (HashMap<String, Object>) this.listview_khcx_list
					.getItemAtPosition(position);
			intent.setClass(KHCXXActivity.this, VIPXQActivity.class);
			intent.putExtra("vip_info", map);
			startActivity(intent);
		}
	}

	@Override
	public int bindLayout() {
		return R.layout.activity_khcx;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The id is read from custom_id, set by the last row button press.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", this.custom_id);
		switch (which) {
			// Only the positive button posts; the cancel button does nothing.
			case AlertDialog.BUTTON_POSITIVE:
				AnsynHttpRequest.requestByPost(this, dele_custom_url,
						callbackData, -203, params, false, true);
				break;
			default:
				break;
		}
	}

	private void filterData(String filterStr) {
		for (int i = 0; i < listview_data.size(); i++) {
			if(listview_data.get(i).get("vip_status")!=null){
				i++;
				continue;
			}
			 list_second="sorry";
		}

		if(list_second!=null){
			Toast.makeText(KHCXXActivity.this, "正在加载数据请稍候...", 3000).show();
			return;
		}


		// An empty filter shows the full list; otherwise a new list is built.
		List<Map<String, Object>> filterDateList = new ArrayList<Map<String,Object>>();
		if(TextUtils.isEmpty(filterStr)){
			filterDateList = listview_data;
		}else{
			// The header view is hidden while a filter is applied.
			iv_khcz_first.setVisibility(View.GONE);
			filterDateList.clear();
			for(Map<String,Object> sortModel : listview_data){
				String name = String.valueOf(sortModel.get("tv_khxm"));
				// A row matches when the filter occurs anywhere in the name or is a prefix of the
				// string characterParser.getSelling returns for it; both checks are case
				// sensitive.
				if(name.indexOf(filterStr.toString())!=-1 || characterParser.getSelling(String.valueOf(sortModel.get("tv_khxm"))).startsWith(filterStr.toString())){
					filterDateList.add(sortModel);
				}
			}
		}
		if (listview_khcx_adapter != null)
			listview_khcx_adapter.updateListView(filterDateList);
	}

	private void ParseListViewData(String strResponseinfo) {
		try {
			// A null reply only shows a network error toast; listview_data is left as it was.
			if (strResponseinfo != null) {
				Object objResponseinfo = JSONValue
						.parseStrict(strResponseinfo);
				// Casts throw when the reply is not an object holding a "data" array; the catch
				// below swallows this and the old list stays.
				net.minidev.json.JSONObject responseinfo = (net.minidev.json.JSONObject) objResponseinfo;
				JSONArray kh_list = (JSONArray) responseinfo.get("data");
				if (responseinfo.get("status").toString()
						.equalsIgnoreCase("ok")) {
					// Cleared only after an "ok" status, so a failed reply never empties the list
					// on screen.
					listview_data.clear();
					for (int i = 0; i < kh_list.size(); i++) {
						net.minidev.json.JSONObject kh_info = (net.minidev.json.JSONObject) kh_list
								.get(i);
						Map<String, Object> map = new HashMap<String, Object>();
						Object custom_photo = kh_info.get("custom_photo");
						// Drops the first character of the stored path and prefixes the server
						// base, e.g. "/img/a.jpg" becomes the base plus "img/a.jpg"; a missing or
						// empty photo gives "".
						map.put("img_image", custom_photo == null || custom_photo.toString().length() == 0 ? ""
								: "http://app.server.example/ngj/"
								+ custom_photo.toString().substring(1));
						if (kh_info.get("count_money")!=null) {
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
						// A birth date stored as the text "null" or as the date-picker placeholder
						// is shown as "无"; a missing key throws on toString and stops the parse.
						if (kh_info.get("custom_birth").toString()
								.equals("null")
								|| kh_info.get("custom_birth").toString()
								.equals("选择日期")) {
							map.put("tv_khsr", "无");
						} else {
							map.put("tv_khsr", kh_info.get("custom_birth"));
						}
						// A missing discount is shown as "无".
						if (kh_info.get("custom_discount") != null) {
							map.put("tv_zhekou", kh_info.get("custom_discount"));
						} else {
							map.put("tv_zhekou", "无");
						}
						map.put("tv_khdj", kh_info.get("vip_status"));
						map.put("tv_khdz", kh_info.get("address"));
						map.put("tv_knye", kh_info.get("chongzhi"));
						map.put("id", kh_info.get("id"));
						// Kept as a String so onItemClick can compare it to "0"; a missing
						// vip_status throws here.
						map.put("vip_status", kh_info.get("vip_status").toString());
						listview_data.add(map);
					}
				}
			} else {
				// The long duration value is passed straight to Toast.makeText.
				Toast.makeText(this, "获取客户列表失败，请检查网络", 5000).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
