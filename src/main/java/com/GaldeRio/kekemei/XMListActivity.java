/*
 * Shows one store's items of a single type, fetched by POST, and lets the user filter them, toggle
 * per-row edit and delete buttons, delete an item after a confirmation dialog, or fetch an item's
 * details to open the edit screen. Network replies arrive in callbackData, which tags each by its
 * request code (-224 list, -236 delete, -237 detail) and forwards it as Message what 3, 1 or 2 to
 * mHandler, where parsing and UI work happen. ParseListviewData refills the shared listview_data,
 * SetListViewData wraps it in a new adapter, and filterData reads it. The list loads in onCreate
 * and again on every onResume.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.GaldeRio.app.api.ToolImage;
import com.GaldeRio.app.bean.Items;
import com.GaldeRio.app.bean.ListView_CP_Adapter;
import com.GaldeRio.app.bean.ListView_XM_Adapter;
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
import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.json.JSONException;

public class XMListActivity extends BaseActivity implements View.OnClickListener,
		ListView_XM_Adapter.LSTV_XM_CallBack, DialogInterface.OnClickListener, AdapterView.OnItemClickListener {

	private ListView listview_xmlist = null;
	private Button btn_xzxm = null;
	private String store_id = null;
	/**
	 * Item type as a numeric string; FindViewById parses it to pick the title, and it is sent as
	 * item_type in list and add requests.
	 */
	private String xm_style = null;
	private String edit_item_url = "http://app.server.example/ngj/index.php/index/niu/edit_item";
	private String delt_item_url = "http://app.server.example/ngj/index.php/index/niu/del_item";
	private String get_item_detail_url = "http://app.server.example/ngj/index.php/index/niu/item_detail";
	private ImageView imgv_gohome = null;
	private ImageView imgv_tools_xm_edit = null;
	/**
	 * Flipped by the edit icon; true shows the edit and delete buttons on the rows.
	 */
	private boolean IsBtnEditDeltVisiable = false;
	/**
	 * Set by a row button in onclick and read later by the dialog's onClick, so the delete request
	 * targets the row whose delete button was pressed last.
	 */
	private String xm_id = null;
	private Staffs login_staff = null;
	private TextView tv_xmlist_title;
	private ImageLoader universalimageloader;
	private CharacterParser characterParser;
	private ListView_XM_Adapter listview_xm_adapter;
	private ClearEditText mClearEditText;//搜索
	private PinyinComparator pinyinComparator;

	// 存储ListView的数据(只有键值，没有图片)
	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> listview_data = new ArrayList<Map<String, Object>>();

	ListView_CP_Adapter listview_cp_adapter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 注册蒲公英
        PgyCrashManager.register(this);
		universalimageloader = ToolImage.initImageLoader(this
				.getApplicationContext());
		// FindViewById parses xm_style with Integer.parseInt, so this extra must be present and
		// numeric; null or non-numeric text throws NumberFormatException.
		Intent receive = getIntent();
		store_id = receive.getStringExtra("store_id");
		xm_style = receive.getStringExtra("xm_style");
		login_staff =  (Staffs) receive.getSerializableExtra("staff_info");
		listview_xmlist = (ListView) findViewById(R.id.lstv_xm_list);
		FindViewById();
		SetOnClickListener();
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();

		// onResume also calls GetListViewData, so a first start sends two list requests.
		GetListViewData(store_id, xm_style);
		mClearEditText = (ClearEditText) findViewById(R.id.xmlist_filter_edit);

		// 根据输入框输入值的改变来过滤搜索
		mClearEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Refilters on every keystroke against the full listview_data, not against the
				// previous result.
				filterData(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	@Override
	public int bindLayout() {
		return R.layout.activity_xmlist;
	}

	private void SetOnClickListener() {
		btn_xzxm.setOnClickListener(this);
		imgv_gohome.setOnClickListener(this);
		imgv_tools_xm_edit.setOnClickListener(this);
		listview_xmlist.setOnItemClickListener(this);
	}

	private void FindViewById() {
		btn_xzxm = (Button) findViewById(R.id.btn_xm_xzxm);
		imgv_gohome = (ImageView) findViewById(R.id.xm_gohome);
		imgv_tools_xm_edit = (ImageView) findViewById(R.id.imgv_tools_xm_edit);
		tv_xmlist_title = (TextView) findViewById(R.id.xmlist_tv_title);
		// Only "1" to "4" set a title; any other number leaves the layout's default text, e.g. "3"
		// shows 核心项目.
		switch (Integer.parseInt(xm_style)) {
		case 1:
			tv_xmlist_title.setText("主营项目");
			break;
		case 2:
			tv_xmlist_title.setText("基础项目");
			break;
		case 3:
			tv_xmlist_title.setText("核心项目");
			break;
		case 4:
			tv_xmlist_title.setText("最新项目");
			break;
		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	protected void onResume() {
		super.onResume();
		PgyFeedbackShakeManager.setShakingThreshold(1000);
		PgyFeedbackShakeManager.register(this);
		PgyFeedbackShakeManager.register(this, false);
		// Reloading here refreshes the list when returning from XZXMActivity after an add or edit.
		GetListViewData(store_id, xm_style);
	}
	protected void onPause()
	{
		super.onPause();
		PgyFeedbackShakeManager.unregister();
	}


	/**
	 * Empty input passes listview_data itself, not a copy. Otherwise a row is kept when its name
	 * contains filterStr or when characterParser.getSelling of the name starts with it; a null
	 * name counts as "". Before the first load the adapter is null and nothing changes.
	 */
	private void filterData(String filterStr) {
		List<Map<String, Object>> filterDateList = new ArrayList<Map<String, Object>>();

		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = listview_data;
		} else {
			filterDateList.clear();
			for (Map<String,Object> sortModel : listview_data) {
				String name = sortModel.get("tv_xm_name") == null ? "" : sortModel.get("tv_xm_name").toString();
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
								filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}

		if (listview_xm_adapter != null) {
			listview_xm_adapter.updateListView(filterDateList);
		}
	}

	/**
	 * Replies for the three known codes are dropped silently when data is null. Any other code is
	 * forwarded as its own what value with no data, which mHandler's default branch shows in a
	 * toast.
	 */
	private ObserverCallBack callbackData = new ObserverCallBack() {

		public void back(String data, int url) {

			switch (url) {
			case -224:
				// 填充ListView
				if (null != data) {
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
			case -236:
				if (null != data) {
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
			case -237:
				if (null != data) {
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
				msg.what = url;
				mHandler.sendMessage(msg);
				break;
			}
		}
	};

	/**
	 * Created with the no-argument constructor while the activity is built, so messages are
	 * handled on the UI thread and may touch views.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			
			// SetListViewData runs even when parsing fails partway, so the list shows whatever
			// listview_data holds at that point.
			case 3:
				try {
					ParseListviewData(msg.getData().getString("data"));
					SetListViewData();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Reloads through onResume, whatever the reply's status, then shows the server's
			// message.
			case 1:
				try {
					ReturnJsonValue retjsonval = SerializeUtils
							.parseObject(msg.getData().getString("data"),
									ReturnJsonValue.class);
					onResume();
					Toast.makeText(XMListActivity.this,
							retjsonval.getMessage(), Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			// Opens the editor only when status is "ok" (any case) and at least one Items parses.
			// Only the first is passed, as "item_info". The add path instead passes store_id and
			// item_type.
			case 2:
				Bundle bundle = new Bundle();
				Intent XHinfoIntent = new Intent();
				ReturnJsonValue retjsonval = null;
				try {
					retjsonval = SerializeUtils.parseObject(msg.getData()
							.getString("data"), ReturnJsonValue.class);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

				if (retjsonval != null && retjsonval.getStatus().equalsIgnoreCase("ok")) {
					Items[] item = SerializeUtils.parseArray(retjsonval
							.getData().toString(), Items.class);
					if (item.length > 0) {
						bundle.putSerializable("item_info", item[0]);
						XHinfoIntent.putExtras(bundle);
						XHinfoIntent.setClass(XMListActivity.this,
								XZXMActivity.class);
						startActivity(XHinfoIntent);
					}
				}
				break;

			default:
				Toast.makeText(XMListActivity.this, "测试数据 数据编号：" + msg.what, Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	/**
	 * Request code -224 routes the reply to mHandler case 3.
	 */
	private void GetListViewData(String store_id, String xm_style) {
		String url = "http://app.server.example/ngj/index.php/index/niu/item_list";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("store_id", store_id);
		params.put("item_type", xm_style);
		AnsynHttpRequest.requestByPost(this, url, callbackData,
				-224, params, false, true);
	}

	/**
	 * A fresh adapter is built on each load. Passing this as the callback sends row-button clicks
	 * to onclick.
	 */
	private void SetListViewData() {
		listview_xm_adapter = new ListView_XM_Adapter(this, listview_data,
				this, universalimageloader);
		listview_xmlist.setAdapter(listview_xm_adapter);
	}

	/**
	 * Expects {status, message, data:[{item_img, item_name, item_unit_price, item_price,
	 * item_liaochengcishu, id}]}. Any exception is printed and swallowed. A missing status or data
	 * field throws before the clear, so the old rows stay.
	 */
	private void ParseListviewData(String strResponseinfo) {
		if (null != strResponseinfo) {
			try {
				Object objResponseinfo = JSONValue.parseStrict(strResponseinfo);
				JSONObject responseinfo = (JSONObject) objResponseinfo;
				JSONArray xm_list = (JSONArray) responseinfo.get("data");
				// 本次请求的状态
				String response_status = responseinfo.get("status").toString();
				// Clearing before the status check means a non-ok reply leaves an empty list.
				listview_data.clear();
				if (response_status.equalsIgnoreCase("ok")) {
					for (int i = 0; i < xm_list.size(); i++) {
						JSONObject xm_info = (JSONObject) xm_list.get(i);
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("img_image", "http://app.server.example/ngj/"
								+ xm_info.get("item_img"));
						String item_name = (String) xm_info.get("item_name");
						String item_unit_price = (String) xm_info
								.get("item_unit_price");
						String item_price = (String) xm_info.get("item_price");
						map.put("tv_xm_name", item_name);
						// Drops the last three characters, e.g. "128.00" becomes "128". A price
						// shorter than three characters throws, leaving only the rows added before
						// it.
						map.put("tv_xm_dj", item_unit_price.substring(0,
								item_unit_price.length() - 3));
						map.put("tv_xm_lcj", item_price.substring(0,
								item_price.length() - 3));
						map.put("tv_xm_lccs",
								(String) xm_info.get("item_liaochengcishu"));
						map.put("id", xm_info.get("id"));
						listview_data.add(map);
					}
				} else {
					Toast.makeText(this,
							responseinfo.get("message").toString(), 5000)
							.show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Handles the back icon, the edit toggle and the add button, all registered in
	 * SetOnClickListener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xm_gohome:
			this.finish();
			break;
		case R.id.imgv_tools_xm_edit:
			// The toggle is ignored until the first list reply has built an adapter.
			if (listview_xm_adapter == null) {
				break;
			}
			// 更改状态
			IsBtnEditDeltVisiable = !IsBtnEditDeltVisiable;
			SetBtnEditDeltVisibility();
			listview_xm_adapter.SetBtnEditDeltVisibility(IsBtnEditDeltVisiable);
			break;
		case R.id.btn_xm_xzxm:
			// 判断当前用户是否有添加项目权限
			if (login_staff.getAddxm().trim().equalsIgnoreCase("0")) {
				Toast.makeText(this, "亲，您还没有添加项目的权限哦", 3000).show();
			} else {
				Intent intent = new Intent();
				intent.putExtra("store_id", store_id);
				intent.putExtra("item_type", xm_style);
				intent.setClass(XMListActivity.this, XZXMActivity.class);
				startActivity(intent);
			}

			break;
		default:
			break;
		}

	}

	/**
	 * Walks only the row views currently attached to the ListView. It assumes each row is a
	 * LinearLayout whose second child is a RelativeLayout whose fifth child is a LinearLayout
	 * holding the buttons; another layout breaks the casts. INVISIBLE keeps the buttons' space.
	 */
	private void SetBtnEditDeltVisibility() {

		for (int i = 0; i < listview_xmlist.getChildCount(); i++) {
			RelativeLayout secondlayout = (RelativeLayout) ((LinearLayout) listview_xmlist
					.getChildAt(i)).getChildAt(1);
			LinearLayout thirdlayout = (LinearLayout) secondlayout.getChildAt(4);
			for (int j = 0; j < thirdlayout.getChildCount(); j++) {
				View view = thirdlayout.getChildAt(j);
				if (view instanceof Button) {
					Button tmpBtn = (Button) view;
					if (IsBtnEditDeltVisiable) {
						tmpBtn.setVisibility(View.VISIBLE);
					} else {
						tmpBtn.setVisibility(View.INVISIBLE);
					}
				}
			}
		}
	}

	/**
	 * Called by the adapter for a row's edit or delete button. The row is found with
	 * getPositionForView. Its map is the one built in ParseListviewData, cast to HashMap<String,
	 * String>.
	 */
	@Override
	public void onclick(View view) {

		// 请求参数直接使用该行的数据
		HashMap<String, String> params = (HashMap<String, String>) listview_xmlist
				.getItemAtPosition(listview_xmlist.getPositionForView(view));

		// Stored for the confirmation dialog, whose onClick runs after this method returns.
		xm_id = params.get("id").toString();

		switch (view.getId()) {
		case R.id.lstv_xm_delt:

			if (login_staff.getDelxm().trim().equalsIgnoreCase("0")) {
				Toast.makeText(this, "亲，您还没有删除项目的权限哦", 3000).show();
			} else {
				// The activity handles both buttons; its onClick sends the delete only for
				// BUTTON1, the "确定" button.
				AlertDialog ad = new AlertDialog.Builder(this).create();
				ad.setTitle("确认");
				ad.setIcon(R.drawable.ic_launcher);
				ad.setMessage("您确定要删除该项目？");
				ad.setButton("确定", this);
				ad.setButton2("取消", this);
				ad.show();
			}
			break;
		case R.id.lstv_xm_edit:

			if (login_staff.getSavexm().trim().equalsIgnoreCase("0")) {
				Toast.makeText(this, "亲，您还没有修改项目的权限哦", 3000).show();
			} else {
				// The row's own map is reused as the request body, so all its fields are posted.
				// The id is rewritten in place as a String.
				params.put("id", xm_id);
				AnsynHttpRequest
						.requestByPost(this, get_item_detail_url,
								callbackData,
								-237, params,
								false, true);
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Request code -236 routes the reply to mHandler case 1. Cancel falls to default and sends
	 * nothing.
	 */
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", xm_id);

		switch (arg1) {

		case AlertDialog.BUTTON1:
			AnsynHttpRequest.requestByPost(this, delt_item_url, callbackData,
					-236, params, false, true);
			break;
		default:
			break;
		}
	}

	/**
	 * Opens MainActivity on the item's web page, e.g. id 42 gives a URL ending in
	 * project_de?item_id=42.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		HashMap<String, String> datamap = new HashMap<String, String>();
		Intent intent = new Intent();
		datamap = (HashMap<String, String>) listview_xmlist.getItemAtPosition(position);
	    String xm_info_url="http://app.server.example/ngj/index.php/Index/Index/project_de?item_id=";
		xm_info_url = xm_info_url+datamap.get("id").toString();
		intent.setClass(XMListActivity.this,
				MainActivity.class);
		intent.putExtra("url",xm_info_url);
		startActivity(intent);
	}

}
