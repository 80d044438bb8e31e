/*
 * Runs a top-up screen for one customer: the intent supplies the logged-in staff, store and
 * customer, and on creation two POST requests fetch the store's customer list and staff list.
 * Every response arrives in callbackData, which turns the request tag into a message code and
 * posts it to mHandler, so parsing and view updates happen on the main thread. Requesting a
 * verification code starts RegisterCodeTimerService, which reports its countdown through
 * mCodeHandler. The submit button only works once a four-character code is typed, and submission
 * sends the amount, the selected staff id and the code.
 */
package com.GaldeRio.kekemei;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.GaldeRio.app.bean.Customs;
import com.GaldeRio.app.bean.FWTSListItemKeyValue;
import com.GaldeRio.app.bean.KHListKeyValue;
import com.GaldeRio.app.bean.ReturnJsonValue;
import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.services.RegisterCodeTimerService;
import com.GaldeRio.ui.BaseActivity;
import com.xinzhikun.utils.AnsynHttpRequest;
import com.xinzhikun.utils.CommonUtils;
import com.xinzhikun.utils.ObserverCallBack;
import com.xinzhikun.utils.RegisterCodeTimer;
import com.xinzhikun.utils.SerializeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class CZTActivity extends BaseActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, TextWatcher {

	/**
	 * Phone number taken from the intent; it is normalised in place each time a verification code
	 * is requested.
	 */
	private String custom_connect;
	private RadioButton rdobtn_czzx_no;
	private RadioGroup rdogrp_czzx_sign;
	private RadioButton rdobtn_czzx_yes;
	private ArrayAdapter<String> adapter_khlx;
	private ArrayAdapter<KHListKeyValue> adapter_khxm;
	private String store_id = null;
	private Staffs staff_info = null;
	/**
	 * Id of the customer being topped up, taken from the intent; used to pick this customer's
	 * current balance out of the customer list and sent with the top-up.
	 */
	private String custom_id = null;
	private ImageView czt_title_tv_goback = null;
	private EditText czt_edt_scye;
	private EditText czt_edt_czje;
	private EditText czt_edt_xkye;
	private Button czt_btn_cz;
	private String str_khsjh = null;
	private String str_khid = null;
	/**
	 * Id of the item selected in spnr_fwts; it stays null until the spinner reports a selection,
	 * and "-1" means the placeholder entry.
	 */
	private String str_fwts_id = null;
	private String str_scye = null;
	private String str_czje = null;
	private String str_xkye = null;
	/**
	 * Customer entries collect in two separate lists below, split by whether vip_status is above
	 * 1.
	 */
	private List<KHListKeyValue> khlist_key_value = new ArrayList<KHListKeyValue>();
	private List<KHListKeyValue> ptkhlist_key_value = new ArrayList<KHListKeyValue>();//普通客人客人列表
	private List<KHListKeyValue> vipkhlist_key_value = new ArrayList<KHListKeyValue>();//会员客人列表
	private Staffs login_staff = null;
	private String scye = null;
	private EditText et_yzm;
	private Spinner spnr_fwts = null;
	/**
	 * Backing list for adapter_fwts; the staff response rebuilds it in place, so the adapter and
	 * the list must stay the same object.
	 */
	private List<FWTSListItemKeyValue> fwts_list_key_value = new ArrayList<FWTSListItemKeyValue>();
	private ArrayAdapter<FWTSListItemKeyValue> adapter_fwts = null;
	private Button czt_btn_czyzm;
	private Spinner czt_spnr_khxm;
	private Spinner czt_spnr_khlx;
	private Intent mIntent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extras must be read before the requests below run, because both requests read the
		// store id from login_staff.
		login_staff = (Staffs) getIntent().getSerializableExtra("staff_info");
		store_id = getIntent().getStringExtra("store_id");
		custom_id = getIntent().getStringExtra("custom_id");
		custom_connect = getIntent().getStringExtra("custom_connect");
		FindViewById();
		SetOnClickListener();
		scye = getIntent().getStringExtra("custom_scye");
		GetControlValue();
		bindSpinnerValues();
		// The timer service takes its handler through a static setter, so it has to be set here,
		// before startService can be called from onClick.
		RegisterCodeTimerService.setHandler(mCodeHandler);
		mIntent = new Intent(CZTActivity.this, RegisterCodeTimerService.class);
		
	}

	/**
	 * Asks for the store's customer list; tag -219 becomes message 1, which fills the
	 * current-balance field for custom_id.
	 */
	private void GetControlValue() {

		String url = "http://api.salon-backend.example/ngj/index.php/index/niu/customlist";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("store_id", login_staff.getStore_id());
		try {
			AnsynHttpRequest.requestByPost(CZTActivity.this, url,
					callbackData, -219, params, false, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void InitControlValue() {

		// Adds a "-1" placeholder entry to the customer list and attaches adapter_khxm to its
		// spinner.
		khlist_key_value.add(new KHListKeyValue("-1", "请选择", "-1", "", "0"));
		czt_spnr_khxm.setAdapter(adapter_khxm);

	}

	private void FindViewById() {
		czt_title_tv_goback = (ImageView) findViewById(R.id.czt_title_tv_goback);
		czt_edt_scye = (EditText) findViewById(R.id.czt_edt_scye);
		czt_edt_czje = (EditText) findViewById(R.id.czt_edt_czje);
		czt_edt_xkye = (EditText) findViewById(R.id.czt_edt_xkye);
		et_yzm = (EditText) findViewById(R.id.et_hqyzm);
		czt_btn_cz = (Button) findViewById(R.id.czt_btn_cz);
		czt_btn_czyzm = (Button) findViewById(R.id.czt_btn_czyzm);
		spnr_fwts = (Spinner) findViewById(R.id.czt_spnr_fwts);
		// The adapter wraps fwts_list_key_value directly, so later clears and adds to that list
		// show up after the spinner re-reads the adapter.
		adapter_fwts = new ArrayAdapter<FWTSListItemKeyValue>(this,
				android.R.layout.simple_spinner_item, fwts_list_key_value);
		adapter_fwts
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnr_fwts.setAdapter(adapter_fwts);
		spnr_fwts.setOnItemSelectedListener(new SpinnerSelectedListener());
		et_yzm.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Enables submit only at exactly 4 characters: "123" or "12345" keeps it disabled
				// with the grey background.
				int str_yzm_length = s.length();
				// 验证码满4位才允许充值
				if (str_yzm_length == 4) {
					czt_btn_cz.setEnabled(true);
					czt_btn_cz.setBackgroundResource(R.drawable.btn_backgrd);

				} else {
					czt_btn_cz.setEnabled(false);
					czt_btn_cz
							.setBackgroundResource(R.drawable.btn_disable_backgrd);
				}
			}

		});

	}

	private void SetOnClickListener() {
		czt_btn_cz.setOnClickListener(this);
		czt_btn_czyzm.setOnClickListener(this);
		// The activity itself watches the amount field, so each edit recomputes the new balance in
		// onTextChanged.
		czt_edt_czje.addTextChangedListener(this);
		czt_title_tv_goback.setOnClickListener(this);

	}

	@SuppressLint("HandlerLeak")
	Handler mCodeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1001) {
				czt_btn_czyzm.setText(msg.obj.toString());
				czt_btn_czyzm.setBackgroundResource(R.drawable.btn_disable_backgrd);
			} else if (msg.what == RegisterCodeTimer.END_RUNNING) {
				czt_btn_czyzm.setEnabled(true);
				czt_btn_czyzm.setText(msg.obj.toString());
				czt_btn_czyzm.setBackgroundResource(R.drawable.btn_backgrd);
				// After the countdown ends, the submit button follows the same four-character rule
				// as the code field's watcher, so a code typed during the countdown enables it
				// now.
				boolean yzm_ok = et_yzm.getText().length() == 4;
				czt_btn_cz.setEnabled(yzm_ok);
				czt_btn_cz.setBackgroundResource(yzm_ok ? R.drawable.btn_backgrd
						: R.drawable.btn_disable_backgrd);
			}
		}
	};

	/** 绑定数据字段值到spinner控件中 */
	private void bindSpinnerValues() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.clear();
		params.put("store_id", login_staff.getStore_id());
		try {
			String url1 = "http://api.salon-backend.example/ngj/index.php/index/niu/staff_list";
			AnsynHttpRequest.requestByPost(CZTActivity.this, url1,
					callbackData, -214, params, false, true);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("httppostfailed", e.toString());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.czt_title_tv_goback:
			finish();
			break;
		case R.id.czt_btn_czyzm:
			// Requesting a code sends code_style "0", the amount as typed and the cleaned phone
			// number; tag -217 becomes message 2.
			String url = "http://api.salon-backend.example/ngj/index.php/index/niu/addcode";
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("code_style", "0");
			params.put("custom_je", czt_edt_czje.getText().toString());
			// Spaces are removed, and a leading "+" removes every plus sign: "+86 138 0000"
			// becomes "861380000". A null number from the intent would throw here.
			custom_connect = custom_connect.replaceAll(" ", "");
			if(custom_connect.startsWith("+")) {
				custom_connect = custom_connect.replace("+", "");
			}
			params.put("custom_connect", custom_connect);
			System.out.println("============custom_connect===="+custom_connect);
			// An invalid number shows a toast and stops before the request, so no timer starts.
			if (!(CommonUtils.isMobileNO(custom_connect.trim()))) {
				Toast.makeText(CZTActivity.this, "您的手机号有误，请确认之前填写的客户资料是否正确...", 3000).show();
				break;
			}
			// 请求服务器
			try {
				AnsynHttpRequest.requestByPost(CZTActivity.this, url,
						callbackData, -217, params, false, true);
				// Submit stays disabled while a code request is in flight; message 2 or the
				// timer's END_RUNNING message enables it again when a four-character code is
				// present.
				czt_btn_cz.setEnabled(false);
				czt_btn_cz.setBackgroundResource(R.drawable.btn_disable_backgrd);
				startService(mIntent);
			} catch (Exception e) {
				Toast.makeText(this, "网络异常", 2000).show();
				e.printStackTrace();
			}
			break;

		case R.id.czt_btn_cz:
			String url1 = "http://api.salon-backend.example/ngj/index.php/index/niu/add_recode";
			// 组装充值数据
			HashMap<String, String> params1 = new HashMap<String, String>();
			params1.clear();
			// 请求服务器设置充值信息
			params1.put("store_id", login_staff.getStore_id());
			params1.put("custom_id", custom_id);
			params1.put("practice_id", "-1");
			params1.put("advisory_id", "-1");
			params1.put("liaocheng_id", "-1");
			params1.put("project_id", "-1");
			params1.put("practice_xj", "0");
			params1.put("practice_hk", "0");
			params1.put("advisory_xj", "0");
			params1.put("advisory_hk", "0");
			params1.put("liaocheng_xj", "0");
			params1.put("liaocheng_hk", "0");
			params1.put("project_xj", "0");
			params1.put("project_hk", "0");
			params1.put("give_item", "0");
			params1.put("give_goods", "0");
			params1.put("surplustime", "0");
			// Checks run in order: an empty amount is reported first, then a missing or
			// placeholder staff selection; each check breaks out without sending anything.
			if (TextUtils.isEmpty(czt_edt_czje.getText())) {
				Toast.makeText(CZTActivity.this, "请输入充值金额", 3000).show();
				break;
			}
			if (str_fwts_id == null || str_fwts_id.equals("-1")||str_fwts_id.length() == 0) {
				Toast.makeText(CZTActivity.this, "请选择服务天使", 3000).show();
				break;
			}

			params1.put("angel_id", str_fwts_id);
			// The same amount text is sent as both consume_record and chongzhi; tag -168 becomes
			// message 4.
			params1.put("consume_record", czt_edt_czje.getText().toString());
			params1.put("chongzhi", czt_edt_czje.getText().toString());
			params1.put("vcode", et_yzm.getText().toString().trim());
			// 请求服务器设置充值信息
			try {
				AnsynHttpRequest.requestByPost(CZTActivity.this, url1,
						callbackData, -168, params1, false, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// New balance = current balance field + amount field, for example "100" plus "50" writes
		// "150.0". If either field is empty or not a number, Double.valueOf throws and only the
		// hint changes, so the field keeps its last result.
		Double chongzhi_zonghe = 0.00;
		try {
			chongzhi_zonghe = Double.valueOf(czt_edt_scye.getText().toString())
					+ Double.valueOf(czt_edt_czje.getText().toString());
			czt_edt_xkye.setText(String.valueOf(chongzhi_zonghe));
		} catch (Exception e) {
			czt_edt_xkye.setHint("正在输入...");
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only the default case exists, so checked changes have no effect.
		switch (group.getId()) {
		default:
			break;
		}
	}

	/**
	 * Bridges the HTTP callback to mHandler. Tags -219, -217, -214 and -168 map to codes 1–4, with
	 * the raw text in the "data" bundle entry. A null response for a known tag posts nothing.
	 */
	private ObserverCallBack callbackData = new ObserverCallBack() {
		@SuppressWarnings("static-access")
		public void back(String data, int url) {
			switch (url) {
			case -219:
				if (data != null) {
					try {

						Bundle msg_data = new Bundle();
						msg_data.putString("data", data);

						Message msg = new Message();
						// 按标志发送消息入消息队列
						msg.what = 1;
						msg.setData(msg_data);
						mHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case -217:
				if (data != null) {
					try {
						// 组装发送数据
						Bundle msg_data = new Bundle();
						msg_data.putString("data", data);

						// 声明即将发送的消息
						Message msg = new Message();
						// 按标志发送消息入消息队列
						msg.what = 2;
						msg.setData(msg_data);
						mHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;

			case -214:
				if (data != null) {
					try {
						// 组装发送数据
						Bundle msg_data = new Bundle();
						msg_data.putString("data", data);

						// 声明即将发送的消息
						Message msg = new Message();
						// 按标志发送消息入消息队列
						msg.what = 3;
						msg.setData(msg_data);
						mHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case -168:
				if (data != null) {
					try {

						Bundle msg_data = new Bundle();
						msg_data.putString("data", data);

						Message msg = new Message();
						// 按标志发送消息入消息队列
						msg.what = 4;
						msg.setData(msg_data);
						mHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				// Any other tag is posted with what equal to the tag itself; no case in mHandler
				// matches it, so it ends in the server-error toast.
				Message msg = new Message();
				msg.what = url;
				mHandler.sendMessage(msg);
				break;
			}
		}

	};

	/**
	 * Parses each response as ReturnJsonValue and updates views; a status other than "ok"
	 * (compared case-insensitively) skips the list handling.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 此处可以更新UI
			ReturnJsonValue retjsonval = null;

			switch (msg.what) {
			case 1:
				try {
					System.out.println("===================msgs"
							+ msg.getData()
									.getString("data"));
					retjsonval = SerializeUtils.parseObject(
							msg.getData().getString("data"),
							ReturnJsonValue.class);
					if (retjsonval.getStatus().equalsIgnoreCase("ok")) {

						// The data payload is parsed again as an array of the entity type; an
						// empty array leaves the existing lists untouched.
						Customs[] customs = SerializeUtils.parseArray(retjsonval
								.getData().toString(), Customs.class);

						if (customs.length > 0) {
							khlist_key_value.clear();
							khlist_key_value.add(new KHListKeyValue("-1",
									"请选择", "0", "","0"));
							for (int i = 0; i < customs.length; i++) {
								KHListKeyValue tmp_khlist_keyvalue = new KHListKeyValue(
										customs[i].getId(),
										customs[i].getCustom_name(), customs[i]
												.getVip_status(),
										customs[i].getCustom_connect(),customs[i].getChongzhi());
								// The current-balance field is set from whichever entry's id
								// equals custom_id; setting it also triggers the amount watcher's
								// recalculation only when the amount field changes.
								if (custom_id.equals(customs[i].getId())){
									czt_edt_scye.setText(customs[i].getChongzhi()+"");
								}
								// vip_status "2" or higher goes to the VIP list and "0" or "1" to
								// the regular list. A non-numeric status throws, and the catch
								// below skips the remaining entries and the toast.
								if (Integer.parseInt(customs[i].getVip_status()) > 1) {//vip状态
									vipkhlist_key_value.add(tmp_khlist_keyvalue);
									
								}else{		
									ptkhlist_key_value.add(tmp_khlist_keyvalue);//普通客人
								}
								
							}
						}
					}
					// Case 1 shows the server message whether or not the status was "ok".
					Toast.makeText(CZTActivity.this, retjsonval.getMessage(),
							Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 2:
				try {
					retjsonval = SerializeUtils.parseObject(
							msg.getData().getString("data"),
							ReturnJsonValue.class);
					if (retjsonval.getStatus().equalsIgnoreCase("ok")) {
						// Only a successful code request re-enables submit, and only if four
						// characters are already typed.
						czt_btn_cz.setEnabled(et_yzm.getText().length() == 4);

					}
					Toast.makeText(CZTActivity.this, retjsonval.getMessage(),
							Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case 3:
				try {
					// The list is rebuilt with the "-1" placeholder first, which is the id the
					// submit check rejects.
					fwts_list_key_value.clear();
					fwts_list_key_value.add(new FWTSListItemKeyValue("-1",
							"请选择"));
					retjsonval = SerializeUtils.parseObject(
							msg.getData().getString("data"),
							ReturnJsonValue.class);
					Log.i("staff", msg.getData()
							.getString("data"));
					if (retjsonval.getStatus().equalsIgnoreCase("ok")) {
						Staffs[] staff = SerializeUtils.parseArray(
								retjsonval.getData().toString(), Staffs.class);
						if (staff.length > 0) {
							for (int i = 0; i < staff.length; i++) {
								// Each entry holds the staff id and the value of
								// getStaff_isauth().
								FWTSListItemKeyValue fwtslist_keyvalue = new FWTSListItemKeyValue(
										staff[i].getId(),
										staff[i].getStaff_isauth());
								fwts_list_key_value.add(fwtslist_keyvalue);
							}
						}
						// Re-setting the same adapter makes the spinner re-read the list after it
						// was changed in place.
						spnr_fwts.setAdapter(adapter_fwts);

						// Success breaks out here, so the server message only shows when the
						// status is not "ok".
						break;
					}
					Toast.makeText(CZTActivity.this, retjsonval.getMessage(),
							Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			case 4:
				try {
					retjsonval = SerializeUtils.parseObject(
							msg.getData().getString("data"),
							ReturnJsonValue.class);
					// The submission result is reported with fixed text and is not based on the
					// server's message.
					if (retjsonval.getStatus().equalsIgnoreCase("ok")) {
						Toast.makeText(CZTActivity.this, "提交充值信息成功！", 3000)
								.show();
					} else {
						Toast.makeText(CZTActivity.this, "提交失败... ...", 3000)
								.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			// Reached for any code other than 1–4, including the raw tags posted by the callback's
			// default case.
			default:
				Toast.makeText(CZTActivity.this, "服务器数据错误", Toast.LENGTH_SHORT)
						.show();
			}
		}
	};

	/**
	 * Copies the selected staff id into str_fwts_id; the switch on the parent id makes the
	 * listener react only to the staff spinner.
	 */
	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
		@SuppressWarnings({ "static-access", "unused" })
		@Override
		public void onItemSelected(AdapterView<?> parent, android.view.View v,
				int position, long id) {
			HashMap<String, String> params = new HashMap<String, String>();
			switch (parent.getId()) {

			case R.id.czt_spnr_fwts:
				str_fwts_id = ((FWTSListItemKeyValue) spnr_fwts
						.getSelectedItem()).Getfwts_id().toString();
				break;
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {}

	}

	@Override
	public int bindLayout() {
		// Layout resource that BaseActivity applies for this screen.
		return R.layout.activity_czt;

	}

}
