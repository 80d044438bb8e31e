/*
 * Records that a customer has bought a service item. The item list and service features arrive
 * through the Intent, together with the store and customer ids. The category spinner filters the
 * items into the name spinner. Choosing an item fills the course count and price editors and sets
 * item_id and surplustime. The confirm button posts these values under request code -215 and stays
 * disabled until mHandler handles the reply.
 */
package com.GaldeRio.kekemei;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.GaldeRio.app.bean.FWTSListItemKeyValue;
import com.GaldeRio.app.bean.ItemsListItemKeyValue;
import com.GaldeRio.app.bean.ReturnJsonValue;
import com.GaldeRio.ui.BaseActivity;
import com.xinzhikun.utils.AnsynHttpRequest;
import com.xinzhikun.utils.ObserverCallBack;
import com.xinzhikun.utils.SerializeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 购买项目
 * 
 *          <p>
 *          编辑区：编辑购买项目的金额、服务提送
 *          <p>
 *          操作区：申请购买
 * 
 *          首先是从购买处选择一种服务项目
 */
public class GMXMActivity extends BaseActivity implements View.OnClickListener {

	/*
	 * 初始化静态变量：xm_style 包括 类别、基础项目、主营项目、核心项目、最新项目
	 */
	private static String[] xm_style = { "类别", "基础项目", "主营项目", "核心项目",
			"最新项目" };
	/*
	 * 适配器 包括服务特色（服务提送）、项目名字（包括基础项目、主营项目等）、项目类别（按类型分类）
	 */
	private ArrayAdapter<FWTSListItemKeyValue> adapter_fwts;
	/**
	 * adapter_xmnames is backed by selected_lc_items_list_key_value, which BindSpinnerValues
	 * clears and refills in place, so the adapter and that list must stay paired.
	 */
	private ArrayAdapter<ItemsListItemKeyValue> adapter_xmnames;
	private ArrayAdapter<String> adapter_xmstyle;

	/*
	 * 控件 包括 项目类别、项目名称、服务提送、项目疗程(可编辑)、疗程金额(可编辑)
	 */
	private Spinner spnr_gmxm_xmstyle = null;
	private Spinner spnr_gmxm_xmname = null;
	private Spinner spnr_gxxm_fwts = null;
	private EditText edt_gmxm_xmlccs = null;
	private EditText edt_gmxm_xmlcje = null;
	private Button btn_gmxm_qrgmxm = null;
	/*
	 * 项目名称、服务提送
	 */
	private List<FWTSListItemKeyValue> fwts_list_key_value = null;
	private List<ItemsListItemKeyValue> xm_name = null;
	private List<ItemsListItemKeyValue> selected_lc_items_list_key_value = new ArrayList<ItemsListItemKeyValue>();
	/**
	 * item_id and surplustime stay null until an item is chosen in the name spinner, and sub_info
	 * refuses to submit while either is null.
	 */
	private String store_id = null, custom_id = null, item_id = null,
			surplustime = null, item_price = null;

	/*
	 * 绑定服务特色、项目名称
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// 接受上一个Activity 传递下来的Arraylist ，里面含有项目名字和服务提送
		xm_name = (ArrayList<ItemsListItemKeyValue>) getIntent()
				.getSerializableExtra("xm_names");
		fwts_list_key_value = (ArrayList<FWTSListItemKeyValue>) getIntent()
				.getSerializableExtra("fwts");
		store_id = getIntent().getStringExtra("store_id");
		custom_id = getIntent().getStringExtra("custom_id");

		FindViewById();
		SetOnClickListener();
	}

	private void SetOnClickListener() {
		btn_gmxm_qrgmxm.setOnClickListener(this);
	}

	@SuppressLint("ShowToast")
	private void sub_info() {
		final String url = "http://app.shop-service.example/ngj/index.php/index/niu/add_item_surplus";
		HashMap<String, String> params = new HashMap<String, String>();

		// Choosing the placeholder row sets item_id to "-1" and surplustime to "0", which passes
		// this null check.
		if (store_id == null || custom_id == null || item_id == null
				|| surplustime == null) {
			Toast.makeText(this, "信息不完整", 3000).show();
		} else {
			params.put("store_id", store_id);
			params.put("custom_id", custom_id);
			params.put("item_id", item_id);
			// The values sent are the editor texts, so any edits to the count and price are
			// submitted in place of the item's stored values.
			params.put("surplustime", edt_gmxm_xmlccs.getText().toString());
			params.put("item_price", edt_gmxm_xmlcje.getText().toString());
			try {
			      AnsynHttpRequest.requestByPost(this, url, callbackData, -215, params, false, true);
				// The button is disabled after the request is queued, to block a second submit;
				// handleMessage case 1 turns it back on.
				btn_gmxm_qrgmxm.setEnabled(false);
				btn_gmxm_qrgmxm
						.setBackgroundResource(R.drawable.btn_dianmian_backgrd);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/*
	 * 绑定初始控件 ,供下拉菜单
	 */
	private void FindViewById() {

		edt_gmxm_xmlccs = (EditText) findViewById(R.id.edt_gmxm_xmlccs);
		edt_gmxm_xmlcje = (EditText) findViewById(R.id.edt_gmxm_xmlcje);
		spnr_gmxm_xmname = (Spinner) findViewById(R.id.spnr_gmxm_xmname);
		spnr_gmxm_xmstyle = (Spinner) findViewById(R.id.spnr_gmxm_xmstyle);
		spnr_gxxm_fwts = (Spinner) findViewById(R.id.spnr_gmxm_fwts);
		btn_gmxm_qrgmxm = (Button) findViewById(R.id.btn_gmxm_qrgmxm);

		adapter_fwts = new ArrayAdapter<FWTSListItemKeyValue>(this,
				android.R.layout.simple_spinner_item, fwts_list_key_value);

		adapter_fwts
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		adapter_xmstyle = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, xm_style);

		adapter_xmnames = new ArrayAdapter<ItemsListItemKeyValue>(this,
				android.R.layout.simple_spinner_item,
				selected_lc_items_list_key_value);

		adapter_xmstyle
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter_xmnames
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spnr_gmxm_xmstyle.setAdapter(adapter_xmstyle);
		
		if (adapter_xmnames != null)
			spnr_gmxm_xmname.setAdapter(adapter_xmnames);
		
		spnr_gxxm_fwts.setAdapter(adapter_fwts);
		
		// Both spinners share one listener class, which picks its branch by the spinner's view id.
		spnr_gmxm_xmstyle.setOnItemSelectedListener(new SpinnerSelectedListener());
		spnr_gmxm_xmname.setOnItemSelectedListener(new SpinnerSelectedListener());
	}

	/*
	 * 绑定 第二个Spinner 项目名称
	 */
	private void BindSpinnerValues(Spinner spnr,
			ArrayAdapter<ItemsListItemKeyValue> adapter, int which,
			List<ItemsListItemKeyValue> listitemkeyvalue) {
		// The which value is the category position minus one. Position 1 gives 0, which maps to
		// type "2"; position 2 gives type "1"; positions 3 and 4 give "3" and "4". The "类别" header
		// gives -1, which leaves xm_type null, so no item matches and only the placeholder
		// remains.
		String xm_type = null;
		switch (which) {
		case 0:
			xm_type = "2";
			break;
		case 1:
			xm_type = "1";
			break;
		case 2:
			xm_type = "3";
			break;
		case 3:
			xm_type = "4";
			break;
		default:
			break;
		}
		// The list is cleared, then given a placeholder row with id "-1" and price "0.00" so the
		// spinner is never empty; the matching items follow it.
		listitemkeyvalue.clear();
		listitemkeyvalue.add(new ItemsListItemKeyValue("-1", "项目", "-1", "0.00",
				"0", "-1", "-1"));
		for (int i = 0; i < xm_name.size(); i++) {
			if (xm_name.get(i).Getitem_type().equalsIgnoreCase(xm_type)) {
				listitemkeyvalue.add(xm_name.get(i));
			}
		}
		// Setting the adapter again makes the name spinner redraw from the list it has just
		// refilled.
		spnr.setAdapter(adapter);
	}

	@Override
	public void onClick(View arg0) {

		switch (arg0.getId()) {
		case R.id.btn_gmxm_qrgmxm:
			sub_info();
			break;

		default:
			break;
		}
	}

	@Override
	public int bindLayout() {
		return R.layout.activity_gmxm;
	}

	
	/*
	 * 内部类 SpinnerSelectedListener 实现接口 OnItemSelectedListener
	 */

	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> arg0, View v, int arg2,
				long arg3) {

			switch (arg0.getId()) {
			case R.id.spnr_gmxm_xmstyle:
				// The offset of minus one skips the "类别" header, which is at position 0 of
				// xm_style.
				BindSpinnerValues(spnr_gmxm_xmname, adapter_xmnames,
						arg2 - 1, selected_lc_items_list_key_value);
				break;

			case R.id.spnr_gmxm_xmname:
				// The chosen item supplies the id and course count that sub_info needs, and its
				// count and price prefill the two editors.
				item_id = ((ItemsListItemKeyValue) spnr_gmxm_xmname
						.getSelectedItem()).Getitem_id();
				surplustime = ((ItemsListItemKeyValue) spnr_gmxm_xmname
						.getSelectedItem()).Getitem_liaochengcishu();
				edt_gmxm_xmlccs
						.setText(((ItemsListItemKeyValue) spnr_gmxm_xmname
								.getSelectedItem()).Getitem_liaochengcishu());
				edt_gmxm_xmlcje
						.setText(((ItemsListItemKeyValue) spnr_gmxm_xmname
								.getSelectedItem()).Getitem_price());
				// This branch has no break, but the default case that follows only breaks.
				item_price = edt_gmxm_xmlcje.getText().toString();

			default:
				break;
			}
		}

	
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}

	}

	private ObserverCallBack callbackData = new ObserverCallBack() {

		@Override
		public void back(String data, int url) {

			switch (url) {
			// A reply to the purchase request becomes what 1; a null reply sends no message, so
			// the button stays disabled.
			case -215:
				if (data != null) {
					try {
						Bundle msg_data = new Bundle();
						msg_data.putString("data", data);
						Message msg = new Message();
						msg.what =1 ;
						msg.setData(msg_data);
						mHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				break;
			default:
				// Any other request code is forwarded as msg.what with no data. Code 2 has its own
				// branch in the handler, and other codes get the generic error toast.
				Message msg = new Message();
				msg.what = url;
				mHandler.sendMessage(msg);
				break;
			}
		}
	};
	private Handler mHandler = new Handler() {
		@SuppressLint("ShowToast")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Shows the server's message, then turns the confirm button back on and restores its
			// normal background.
			case 1:
				try {
					ReturnJsonValue retjsonval = SerializeUtils.parseObject(msg
							.getData().getString("data"),
							ReturnJsonValue.class);
					Toast.makeText(GMXMActivity.this,
							retjsonval.getMessage(), Toast.LENGTH_SHORT)
							.show();
					btn_gmxm_qrgmxm.setEnabled(true);
					btn_gmxm_qrgmxm.setBackgroundResource(R.drawable.btn_backgrd);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 2:
				try {
					ReturnJsonValue retjsonval = SerializeUtils.parseObject(msg
							.getData().getString("data"),
							ReturnJsonValue.class);
					// A null parse result shows the fixed server-error text, not the server's
					// message.
					if (retjsonval != null) {
						Toast.makeText(GMXMActivity.this,
								retjsonval.getMessage(), Toast.LENGTH_SHORT)
								.show();
					} else {

						Toast.makeText(GMXMActivity.this, "服务器端数据错误",
								3000).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			default:
				Toast.makeText(GMXMActivity.this, "服务器数据错误",
						Toast.LENGTH_SHORT).show();
				break;
			}

		}
	};

}
