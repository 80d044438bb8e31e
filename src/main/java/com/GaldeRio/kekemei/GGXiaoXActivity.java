/*
 * Shows a store's announcements and lets staff open, publish or delete them. On create and again
 * on every resume, the store id is posted to the notice endpoint. Replies come back through
 * callbackData, which turns each request code into a Message for mHandler, so parsing and adapter
 * binding happen in handleMessage. A tap on a row's delete button first stores that row's id in
 * ggao_id and then shows a confirm dialog. The positive button posts the delete request, and its
 * reply reloads the list through onResume.
 */
package com.GaldeRio.kekemei;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.GaldeRio.app.api.ToolImage;
import com.GaldeRio.app.bean.ListView_GGAO_Adapter;
import com.GaldeRio.app.bean.ReturnJsonValue;
import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.fragment.FGGActivity;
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
 * 公告消息
 */
public class GGXiaoXActivity extends BaseActivity implements View.OnClickListener,
		DialogInterface.OnClickListener, AdapterView.OnItemClickListener,
		ListView_GGAO_Adapter.LSTV_GGAO_CallBack {

	/*
	 * 控件
	 */
	private Button btn_gg_fsgg;
	/**
	 * Passed to every adapter built in BindListViewData, so row images load through this one
	 * loader.
	 */
	private ImageLoader universalimageloader;
	/*
	 * 声明 View
	 */
	private View view = null;

	/*
	 * 声明 Staff
	 */
	private Staffs staff_info = null;

	/**
	 * ggao_id is set by onclick before the dialog is shown, and the dialog's onClick reads it, so
	 * the id always belongs to the row whose button opened the dialog.
	 */
	private String store_id = null, ggao_id = null;

	HashMap<String, String> params = new HashMap<String, String>();
	/**
	 * ParseListViewData refills this list in place, and each adapter built in BindListViewData is
	 * given this same list.
	 */
	private List<Map<String, Object>> listview_data = new ArrayList<Map<String, Object>>();

	/*
	 * content_list
	 */
	private ListView listview_gg_list = null;
	ListView_GGAO_Adapter listview_ggao_adapter = null;

	/*
	 * 请求路径
	 */

	private String delt_ggao_url = "http://app.shop-service.example/ngj/index.php/index/niu/del_notice";

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		PgyCrashManager.register(this);
		// 初始化图片加载类
		universalimageloader = ToolImage.initImageLoader(this);
		/*
		 * 接受上个页面传递过来的数据
		 */
		staff_info = (Staffs) getIntent().getSerializableExtra("staff_info");
		// The launching Intent must carry a Staffs object under "staff_info", or this call throws.
		store_id = staff_info.getStore_id();
		findViewById();

		SetOnClickListener();

		// onResume also calls GetListViewData and runs right after onCreate, so the list is
		// requested twice on first display.
		GetListViewData(store_id);

	}

	private void GetListViewData(String store_id) {

		// Request code -202 tags the reply so that callbackData sends it to the list-parsing
		// branch of mHandler.
		String url = "http://app.shop-service.example/ngj/index.php/index/niu/notice";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("store_id", store_id);
		AnsynHttpRequest
				.requestByPost(this, url, callbackData, -202, params, false,
						true);
	}

	private void SetOnClickListener() {
		btn_gg_fsgg.setOnClickListener(this);
		listview_gg_list.setOnItemClickListener(this);
	}

	private void findViewById() {
		btn_gg_fsgg = (Button) findViewById(R.id.btn_gg_fsgg);
		listview_gg_list = (ListView) findViewById(R.id.listview_gg_list);
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent(); // 意图
		bundle.putSerializable("staff_info", staff_info);
		bundle.putString("store_id", staff_info.getStore_id());
		switch (v.getId()) {
		case R.id.btn_gg_fsgg:
			// Only a flag of "0" (compared ignoring case) blocks publishing; any other value opens
			// FGGActivity with the staff and store id.
			if (staff_info.getAddgg().equalsIgnoreCase("0")) {
				Toast.makeText(this, "抱歉，您没有发布公告的权限", 3000).show();
				break;
			} else {

				intent.putExtras(bundle);
				intent.setClass(this, FGGActivity.class);
				startActivity(intent);
			}
			break;

		default:
			break;

		}
	}

	/*
	 * 绑定listview内容
	 */
	private void BindListViewData() {
		// A new adapter is built over listview_data on each reload, in place of notifying the old
		// one.
		listview_ggao_adapter = new ListView_GGAO_Adapter(this, listview_data,
				universalimageloader, this);
		listview_gg_list.setAdapter(listview_ggao_adapter);

	}

	/*
	 * 将返回的json信息解析添加到集合里面
	 */
	private void ParseListViewData(String strResponseinfo) {
		if (strResponseinfo != null) {
			Object objResponseinfo;

			try {
				// A reply that is not a JSON object, or that lacks "status", throws a cast or null
				// exception, which the catch below swallows, leaving the earlier rows in place.
				objResponseinfo = JSONValue.parseStrict(strResponseinfo);
				JSONObject responseinfo = (JSONObject) objResponseinfo;
				JSONArray ggao_list = (JSONArray) responseinfo.get("data");

				if (responseinfo.get("status").toString().equalsIgnoreCase("ok")) {
					// Rows are cleared only when status is "ok", so a failed reply keeps the
					// current list and only shows the server message.
					this.listview_data.clear();
					for (int i = 0; i < ggao_list.size(); i++) {
						JSONObject ggao_info = (JSONObject) ggao_list.get(i);
						Map<String, Object> map = new HashMap<String, Object>();
						// String concatenation turns a missing notice_pic into the text "null"
						// after the base address.
						map.put("img_image", "http://app.shop-service.example/ngj/"
								+ ggao_info.get("notice_pic"));
						map.put("tv_ggao_title", ggao_info.get("title"));
						map.put("tv_ggao_content", ggao_info.get("content"));
						map.put("tv_ggao_writer", ggao_info.get("writer"));
						map.put("tv_ggao_time", ggao_info.get("add_time"));
						map.put("id", ggao_info.get("id"));
						listview_data.add(map);
					}
				} else {
					Toast.makeText(this, responseinfo.get("message").toString(),
							3000).show();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onclick(View view) {

		HashMap<String, Object> ggao2 = new HashMap<String, Object>();

		// getPositionForView finds the row that holds the tapped button, and the cast relies on
		// rows being the HashMaps built in ParseListViewData.
		ggao2 = (HashMap<String, Object>) listview_gg_list
				.getItemAtPosition(listview_gg_list.getPositionForView(view));
		ggao_id = ((String) ggao2.get("id")).toString();

		switch (view.getId()) {
		case R.id.btn_ggao_dele:

			AlertDialog ad = new AlertDialog.Builder(this).create();
			ad.setTitle("确认");
			ad.setIcon(R.drawable.ic_launcher);
			ad.setMessage("您确定要删除该产品？");
			// Both buttons send their clicks to this activity's DialogInterface onClick, where the
			// which argument tells them apart.
			ad.setButton("确定", this);
			ad.setButton2("取消", this);
			ad.show();
			break;

		default:
			break;
		}

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("store_id", store_id);
		params.put("id", ggao_id);

		switch (which) {
		// -1 is DialogInterface.BUTTON_POSITIVE, so only confirming posts the delete; cancel (-2)
		// falls to default and does nothing.
		case -1:
			AnsynHttpRequest.requestByPost(this, delt_ggao_url, callbackData,
					-200, params, false, true);

			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		PgyFeedbackShakeManager.setShakingThreshold(1000);
		PgyFeedbackShakeManager.register(this);

		PgyFeedbackShakeManager.register(this, false);
		// Reloading on every resume picks up announcements published in FGGActivity after
		// returning from it.
		GetListViewData(store_id);
	}

	@Override
	public void onPause() {
		super.onPause();
		PgyFeedbackShakeManager.unregister();

	}

	/**
	 * Forwards each reply string to mHandler inside a Bundle, so the UI work runs in
	 * handleMessage. A null reply for -202 or -200 sends nothing. For example, code -202 becomes
	 * what 0x1 and code -200 becomes what 0x2.
	 */
	private ObserverCallBack callbackData = new ObserverCallBack() {

		@Override
		public void back(String data, int url) {

			switch (url) {
			case -202:
				if (data != null) {
					try {
						Bundle msg_data = new Bundle();
						msg_data.putString("data", data);
						Message msg = new Message();
						msg.what = 0x1;
						msg.setData(msg_data);
						mHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				break;
			case -200:
				if (data != null) {
					try {
						Bundle msg_data = new Bundle();
						msg_data.putString("data", data);
						Message msg = new Message();
						msg.what = 0x2;
						msg.setData(msg_data);
						mHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				// Any other code is sent on as msg.what with no data, and the handler shows it in
				// a toast.
				Message msg = new Message();
				msg.what = url;
				mHandler.sendMessage(msg);
				break;
			}
		}
	};
	/**
	 * Created with the no-argument constructor while the activity is constructed, so messages are
	 * handled on the main thread's looper.
	 */
	private Handler mHandler = new Handler() {
		@SuppressLint("HandlerLeak")
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0x1:
				try {
					ParseListViewData(msg.getData().getString("data"));
					// Binding runs even if parsing left the list unchanged, so the previous rows
					// are shown again.
					BindListViewData();
				} catch (Exception e) {

					e.printStackTrace();
				}
				break;
			case 0x2:

				try {
					ReturnJsonValue retjsonval = SerializeUtils.parseObject(msg
							.getData().getString("data"),
							ReturnJsonValue.class);
					// Calling onResume directly reuses its reload of the list after a delete; it
					// also registers the shake listener again.
					GGXiaoXActivity.this.onResume();
					Toast.makeText(GGXiaoXActivity.this,
							retjsonval.getMessage(), Toast.LENGTH_SHORT).show();

				} catch (JSONException e) {

					e.printStackTrace();
				}

				break;

			default:
				Toast.makeText(GGXiaoXActivity.this,
						"测试数据 数据编号：" + msg.what, Toast.LENGTH_SHORT)
						.show();

				break;
			}
		}
	};

	@Override
	public int bindLayout() {
		return R.layout.fragment_find_gg;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		@SuppressWarnings("unchecked")
		HashMap<String, Object> ggao_info = new HashMap<String, Object>();

		Intent intent = new Intent();

		// The row's map (image, title, content, writer, time, id) is passed whole to GGNRActivity
		// as a Serializable extra.
		ggao_info = (HashMap<String, Object>) listview_gg_list
				.getItemAtPosition(arg2);

		intent.setClass(this, GGNRActivity.class);
		intent.putExtra("ggao_info", ggao_info);
		startActivity(intent);

	}

}
