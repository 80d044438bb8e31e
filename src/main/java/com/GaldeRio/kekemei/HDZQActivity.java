/*
 * Runs a screen for entering one customer's bill and posting it to the server. On creation it
 * reads the store, customer and staff extras, then posts the store id (request code -238). The
 * reply fills shared lists of staff, items and goods, and the handler adds the first bill row.
 * Each row picks a category by spinner and an entry from a filtered list dialog, which fills that
 * row's amount and recomputes the page total. Submitting asks for confirmation, reads every row
 * under hdzq_plus into JSON and posts it (request code -185); success sets hksub_mark and closes
 * the screen.
 */
package com.GaldeRio.kekemei;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.GaldeRio.app.bean.FWTSListItemKeyValue;
import com.GaldeRio.app.bean.GetXZZDInitData;
import com.GaldeRio.app.bean.GoodsListGoodKeyValue;
import com.GaldeRio.app.bean.HDZQ_Info;
import com.GaldeRio.app.bean.HDZQ_Item;
import com.GaldeRio.app.bean.Items;
import com.GaldeRio.app.bean.ItemsListItemKeyValue;
import com.GaldeRio.app.bean.Products;
import com.GaldeRio.app.bean.ReturnJsonValue;
import com.GaldeRio.app.bean.Spnr_CP_Adapter;
import com.GaldeRio.app.bean.Spnr_XM_Adapter;
import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.ui.BaseActivity;
import com.google.gson.Gson;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.xinzhikun.utils.AnsynHttpRequest;
import com.xinzhikun.utils.ObserverCallBack;
import com.xinzhikun.utils.SerializeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * The activity is its own listener for view clicks, radio-group changes and dialog buttons; its
 * TextWatcher and item-selected methods have empty bodies.
 */
public class HDZQActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener, TextWatcher, RadioGroup.OnCheckedChangeListener,
		DialogInterface.OnClickListener {
	private Button btn_hdzq_submit = null;
	private String store_id = null;
	private Staffs staff_info = null;
	private String custom_id = null;
	private ImageView hdzq_title_tv_goback = null;
	// 话单状态
	private String hdcustom_confirm = null;
	// 话单总消费
	private String hdtotal_consum = null;
	// 标记话单是否提交
	private String hksub_mark = null;
	/**
	 * Display-only total of all rows; its text is only ever set from hktotal_consum().
	 */
	private EditText hdzq_edt_zje = null;

	/**
	 * Rebuilt from the row views each time getZhangDanValue() runs.
	 */
	private List<HDZQ_Item> lst_hdzq_item = null;
	private HDZQ_Info hdzq_info = null;
	/**
	 * Item array from the most recent initial-data reply.
	 */
	private Items[] items = null;
	// 服务天使集合
	private List<FWTSListItemKeyValue> fwts_list_key_value = new ArrayList<FWTSListItemKeyValue>();
	// 项目集合
	private List<ItemsListItemKeyValue> items_list_key_value = new ArrayList<ItemsListItemKeyValue>();
	// 产品集合
	private List<GoodsListGoodKeyValue> goods_list_key_value = new ArrayList<GoodsListGoodKeyValue>();

	// 服务天使ID
	private String fwts_id = "0";
	/**
	 * Turns network replies into handler messages. Each reply carries the request code it was sent
	 * with as url. A non-null body for -238 or -185 becomes what 1 or 2, with the body in the
	 * bundle under "data"; a null body for those codes is dropped. Any other code is forwarded
	 * with no data and ends in the default toast.
	 */
	private ObserverCallBack callbackData = new ObserverCallBack() {
		@Override
		public void back(String data, int url) {
			switch (url) {
			case -238:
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
			case -185:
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
				msg.what = url;
				mHandler.sendMessage(msg);
			}
		}
	};

	/** 覆写Handler类得到handleMessage方法 */
	private Handler mHandler = new Handler() {
		// Runs on the thread that created the Handler, the main thread for an activity field, so
		// it can touch views directly.
		@SuppressLint("ShowToast")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {
					ReturnJsonValue retjsonval = SerializeUtils.parseObject(
							msg.getData().getString("data"),
							ReturnJsonValue.class);
					// Any status other than "ok", in any letter case, only shows the server's
					// message, and the three lists keep their previous contents.
					if (retjsonval.getStatus().equalsIgnoreCase("ok")) {
						GetXZZDInitData init_hdzq_page = SerializeUtils
								.parseObject(retjsonval.getData().toString(),
										GetXZZDInitData.class);
						if (init_hdzq_page != null) {
							// Each list is cleared and restarted with a "-1" placeholder entry, so
							// position 0 of every list is never a real record.
							fwts_list_key_value.clear();
							fwts_list_key_value
									.add(new FWTSListItemKeyValue("-1", "名称"));
							Staffs[] staffs = init_hdzq_page.getStaffs();

							if (staffs == null) {
								Toast.makeText(HDZQActivity.this, "获取员工失败",
										3000).show();
							} else {
								// For each staff member, the id goes first and the value of
								// getStaff_isauth() second.
								for (int i = 0; i < staffs.length; i++) {
									FWTSListItemKeyValue fwtslist_keyvalue = new FWTSListItemKeyValue(
											staffs[i].getId(),
											staffs[i].getStaff_isauth());
									fwts_list_key_value.add(fwtslist_keyvalue);
								}
							}

							items_list_key_value.clear();
							items_list_key_value.add(new ItemsListItemKeyValue(
									"-1", "项目", "-1", "0", "0", "-1", "-1"));
							items = init_hdzq_page.getItems();
							if (items != null) {
								// A failure part way through reports the exception to the crash
								// manager and leaves the entries added before it in the list.
								try {
									for (int i = 0; i < items.length; i++) {
										items_list_key_value
												.add(new ItemsListItemKeyValue(
														items[i].getId(),
														items[i].getItem_name(),
														items[i].getItem_type(),
														items[i].getItem_price(),
														items[i].getItem_unit_price(),
														items[i].getItem_liaochengcishu(),
														items[i].getSurplustime()));
									}
								} catch (Exception e) {
									PgyCrashManager.reportCaughtException(
											HDZQActivity.this, e);
								}

							}

							goods_list_key_value.clear();
							goods_list_key_value.add(new GoodsListGoodKeyValue(
									"-1", "产品", "-1", "0.00", "0.00"));
							Products[] products = init_hdzq_page.getGoods();
							if (products != null) {
								try {
									for (int i = 0; i < products.length; i++) {
										// Double.valueOf throws NumberFormatException on a
										// non-numeric price; the catch below then ends the loop
										// for the remaining goods.
										Double price = Double
												.valueOf(products[i]
														.getGoods_price());
										Double function = Double
												.valueOf(products[i]
														.getGoods_function());
										// The two numbers are passed in swapped order so the
										// fourth constructor argument is always the larger one.
										// Example: price "80" and function "120" go in as ("120",
										// "80"); price "150" and function "100" go in as ("150",
										// "100").
										if (price > function) {
											goods_list_key_value
													.add(new GoodsListGoodKeyValue(
															products[i]
																	.getId(),
															products[i]
																	.getGoods_name(),
															products[i]
																	.getGoods_type(),
															products[i]
																	.getGoods_price(),
															products[i]
																	.getGoods_function()));
										} else {
											goods_list_key_value
													.add(new GoodsListGoodKeyValue(
															products[i]
																	.getId(),
															products[i]
																	.getGoods_name(),
															products[i]
																	.getGoods_type(),
															products[i]
																	.getGoods_function(),
															products[i]
																	.getGoods_price()));
										}
									}
								} catch (Exception e) {
									PgyCrashManager.reportCaughtException(
											HDZQActivity.this, e);
								}

							}
						}
					} else {
						Toast.makeText(HDZQActivity.this,
								retjsonval.getMessage(), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs after success, a failed status or a parse error alike, so the page always
				// gets its first row.
				hdzq_plus.addView(addView1());
				break;
			case 2:
				try {
					ReturnJsonValue retjsonval = SerializeUtils.parseObject(
							msg.getData().getString("data"),
							ReturnJsonValue.class);
					// Logs the raw reply before the status check.
					Log.i("aaa", msg.getData().getString("data").toString());
					if (retjsonval.getStatus().equalsIgnoreCase("ok")) {
						Toast.makeText(HDZQActivity.this, "提交账单成功！", 3000)
								.show();
						// Set before finish() so the guards see the bill as submitted while the
						// activity is closing.
						hksub_mark = "ok";
						finish();
					} else {
						Toast.makeText(HDZQActivity.this, "提交失败... ...", 3000)
								.show();
					}
					// Both branches of this case break, so only unknown request codes reach the
					// default toast.
					break;
				} catch (JSONException e) {
					e.printStackTrace();
					break;
				}
			default:
				Toast.makeText(HDZQActivity.this, "服务器数据错误", Toast.LENGTH_SHORT).show();
			}
		}
	};

	// 话单是那项目 服务时长
	Spnr_XM_Adapter adapter_dx_items;
	// 话单是哪项目适配器
	ArrayAdapter<String> adapter_xm;
	// 话单是那项目 服务时长
	Spnr_CP_Adapter adapter_cp_items;
	// 话单是哪产品适配器
	ArrayAdapter<String> adapter_cp;
	// 话单项目金额
	EditText hdzq_edt_dxhk_hk;
	// 话单产品金额
	EditText hdzq_edt_cphk_hk;

	/**
	 * These fields point at the hidden id and type views of one row: the last one added or the
	 * last one whose picker was tapped. The dialog callbacks write into whichever row they
	 * currently point at.
	 */
	TextView zsxm_id, zsxm_type;
	TextView zscp_id, zscp_type;

	// 服务天使spinner
	private Spinner spnr_hdzq_fwts;
	private RadioGroup rdogrp_hdzq_sign;
	// 客户 是/否 确认话单
	private RadioButton rdobtn_hdzq_yes, rdobtn_hdzq_no;
	/** 添加话单 */
	private LinearLayout hdzq_plus;
	/**
	 * Index 0 is a placeholder. The spinner handler maps index minus one to an item type code, so
	 * index 1 gives "2", index 2 gives "1", index 3 gives "3" and index 4 gives "4".
	 */
	private static String[] xm = new String[] { "名称", "基础项目", "主营项目", "核心项目",
			"最新项目" };
	/**
	 * Index 0 is a placeholder. Indexes 1 to 4 map to goods type codes "1" to "4".
	 */
	private static String[] cp = new String[] { "类别", "保健类", "护肤品", "日用品",
			"养生类" };
	private String json;
	TextView tv_zhi_zsxiangmu;
	TextView tv_zhi_zschanpin;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers crash reporting before any other setup can throw.
		PgyCrashManager.register(this);
		// The store and customer ids from the extras go into the load request and the submitted
		// JSON; a missing extra leaves the field null.
		store_id = getIntent().getStringExtra("store_id");
		custom_id = getIntent().getStringExtra("custom_id");
		staff_info = (Staffs) getIntent().getSerializableExtra("staff_info");

		// Views must be looked up and adapters bound before the listeners are attached and before
		// the load reply can add a row to hdzq_plus.
		FindViewById();

		SetOnClickListener();
		/* 默认是 */
		hdcustom_confirm = "1";
		// Must exist before the first submit, because getZhangDanValue() clears it.
		lst_hdzq_item = new ArrayList<HDZQ_Item>();
		/** 获取员工、项目、服务详情 */
		GetInitZdData();
	}

	@Override
	public int bindLayout() {
		return R.layout.activity_hdzq;
	}

	private void FindViewById() {
		hdzq_title_tv_goback = (ImageView)findViewById(R.id.hdzq_title_tv_goback);
		// Placeholder shown before the load reply arrives. The handler clears the list and
		// replaces this entry.
		fwts_list_key_value.add(new FWTSListItemKeyValue("-1", "请选择"));
		btn_hdzq_submit = (Button) findViewById(R.id.btn_hdzq_submit);

		hdzq_plus = (LinearLayout) findViewById(R.id.hdzq_plus);
		spnr_hdzq_fwts = (Spinner) findViewById(R.id.hdzq_spnr_fwts);

		// 创建并实例化用户是否确认小票的RadioGroup
		rdogrp_hdzq_sign = (RadioGroup) findViewById(R.id.rdogrp_hdzq_sign);
		rdobtn_hdzq_yes = (RadioButton) findViewById(R.id.rdobtn_hdzq_yes);
		rdobtn_hdzq_no = (RadioButton) findViewById(R.id.rdobtn_hdzq_no);
		// 话单总价
		hdzq_edt_zje = (EditText) findViewById(R.id.hdzq_edt_zje);
		// TYPE_NULL suppresses the soft keyboard, so the total can only be changed by code.
		hdzq_edt_zje.setInputType(InputType.TYPE_NULL);

		// 服务人员 adapter
		adapter_fwts = new ArrayAdapter<FWTSListItemKeyValue>(this,
				android.R.layout.simple_spinner_item, fwts_list_key_value);
		adapter_fwts
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// The adapter is built on the same list object the handler later clears and refills.
		spnr_hdzq_fwts.setAdapter(adapter_fwts);
		spnr_hdzq_fwts
				.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

					/* 绑定事件 */
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						FWTSListItemKeyValue fWTSListItemKeyValue = fwts_list_key_value
								.get(position);
						// Picking a placeholder stores "-1", which sub_info() rejects.
						fwts_id = fWTSListItemKeyValue.Getfwts_id();
						// 设置显示当前选择的项
						System.out.println("=========aname====="
								+ fWTSListItemKeyValue.Getfwts_name());
					}

					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
		Drawable drawable_radiobtn_true = getResources().getDrawable(
				R.drawable.radiostyle_true);
		Drawable drawable_radiobtn_false = getResources().getDrawable(
				R.drawable.radiostyle_false);
		// setCompoundDrawables draws a drawable only at its own bounds, so both are sized to 120
		// by 60 pixels first.
		drawable_radiobtn_true.setBounds(0, 0, 120, 60);

		drawable_radiobtn_false.setBounds(0, 0, 120, 60);

		rdobtn_hdzq_yes
				.setCompoundDrawables(drawable_radiobtn_true, null, null, null);
		rdobtn_hdzq_no.setCompoundDrawables(drawable_radiobtn_false, null,
				null, null);

	}

	private ArrayAdapter<FWTSListItemKeyValue> adapter_fwts;

	/**
	 * The activity's onClick() ignores hdzq_plus clicks; only go-back and submit are acted on.
	 */
	private void SetOnClickListener() {
		/** 添加话单 */
		hdzq_plus.setOnClickListener(this);
		btn_hdzq_submit.setOnClickListener(this);
		hdzq_title_tv_goback.setOnClickListener(this);
		rdogrp_hdzq_sign.setOnCheckedChangeListener(this);
	}




	/** 初始化 */
	private void GetInitZdData() {
		// The reply comes back through callbackData with request code -238 and reaches case 1 of
		// the handler.
		String url = "http://app.example/ngj/index.php/index/niu/active_custom";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("store_id", store_id);
		System.out.println("===========store_id======" + store_id);
		try {
			AnsynHttpRequest.requestByPost(this, url, callbackData,
					-238, params, false, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Item type of the last category chosen in any row's spinner; all rows share it.
	 */
	private String xm_type = null;
	/**
	 * All rows share these two lists. They back adapter_dx_items and adapter_cp_items and are
	 * refilled on every picker tap.
	 */
	List<ItemsListItemKeyValue> selected_dx_items_list_key_value = new ArrayList<ItemsListItemKeyValue>();
	List<GoodsListGoodKeyValue> selected_cp_items_list_key_value = new ArrayList<GoodsListGoodKeyValue>();
	/**
	 * Goods type of the last category chosen in any row's spinner; all rows share it.
	 */
	String cp_type = null;

	// 添加话单
	private View addView1() {

		// Builds one bill row with a 25-pixel bottom margin so stacked rows stay apart.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, 0, 25);
		final View view = LayoutInflater.from(this).inflate(
				R.layout.activity_hdzq_item, null);

		// Each call adds another placeholder to the shared lists; the next picker tap clears them.
		selected_dx_items_list_key_value.add(new ItemsListItemKeyValue("-1",
				"类别", "-1", "0", "0", "-1", "-1"));
		selected_cp_items_list_key_value.add(new GoodsListGoodKeyValue("-1",
				"类别", "-1", "0", "0"));
		// 添加话单
		Button btn_hdzq_plus = (Button) view.findViewById(R.id.btn_hdzq_plus);
		// 话单是哪项目
		Spinner spnr_hdzq_zsxm = (Spinner) view
				.findViewById(R.id.hdzq_spnr_dxhk_xm);
		// 话单是哪产品
		Spinner spnr_hdzq_zscp = (Spinner) view
				.findViewById(R.id.hdzq_spnr_cphk_cp);

		// Points the shared row fields at this new row, so dialog results go here until a picker
		// in another row is tapped.
		zsxm_id = (TextView) view.findViewById(R.id.zsxm_id);
		zsxm_type = (TextView) view.findViewById(R.id.zsxm_type);

		zscp_id = (TextView) view.findViewById(R.id.zscp_id);
		zscp_type = (TextView) view.findViewById(R.id.zscp_type);
		hdzq_edt_dxhk_hk = ((EditText) view.findViewById(R.id.hdzq_edt_dxhk_hk));
		hdzq_edt_cphk_hk = ((EditText) view.findViewById(R.id.hdzq_edt_cphk_hk));
		tv_zhi_zsxiangmu = (TextView) view.findViewById(R.id.tv_zhi_zsxiangmu);
		tv_zhi_zschanpin = (TextView) view.findViewById(R.id.tv_zhi_zschanpin);

		// The tap first re-points the shared fields at this row, the captured view, and only then
		// filters the items. A null xm_type matches nothing in equalsIgnoreCase, so the dialog
		// list is empty until a category is chosen.
		tv_zhi_zsxiangmu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_zhi_zsxiangmu = (TextView) v;
				hdzq_edt_dxhk_hk = (EditText) view.findViewById(R.id.hdzq_edt_dxhk_hk);
				zsxm_id = (TextView) view.findViewById(R.id.zsxm_id);
				zsxm_type = (TextView) view.findViewById(R.id.zsxm_type);
				selected_dx_items_list_key_value.clear();
				for (int i = 0; i < items_list_key_value.size(); i++) {
					if (items_list_key_value.get(i).Getitem_type()
							.equalsIgnoreCase(xm_type)) {
						selected_dx_items_list_key_value
								.add(items_list_key_value.get(i));

					}
				}
				setAlertValue();
			}
		});
		// Same flow for goods, filtered by cp_type.
		tv_zhi_zschanpin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tv_zhi_zschanpin = (TextView) v;
				hdzq_edt_cphk_hk = (EditText) view.findViewById(R.id.hdzq_edt_cphk_hk);
				zscp_id = (TextView) view.findViewById(R.id.zscp_id);
				zscp_type = (TextView) view.findViewById(R.id.zscp_type);
				selected_cp_items_list_key_value.clear();
				for (int i = 0; i < goods_list_key_value.size(); i++) {
					if (goods_list_key_value.get(i).Getgoods_type()
							.equalsIgnoreCase(cp_type)) {
						selected_cp_items_list_key_value
								.add(goods_list_key_value.get(i));

					}
				}
				setAlertValue1();
			}
		});
		// 添加按钮的监听器

		btn_hdzq_plus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Once the bill is submitted, no more rows can be added; otherwise a new row goes
				// to the end of hdzq_plus.
				if (hksub_mark != null) {
					Toast.makeText(HDZQActivity.this,
							"您已成功提交信息，无法新增账单，请刷新界面...", 5000).show();
				} else {
					hdzq_plus.addView(addView1());

				}

			}
		});

		// 把话单是那项目的spinner数据和规则绑定
		adapter_xm = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, xm);
		// 把话单是那项目的spinner数据和规则绑定
		adapter_dx_items = new Spnr_XM_Adapter(this,
				selected_dx_items_list_key_value);

		// 把话单是那产品的spinner数据和规则绑定
		adapter_cp_items = new Spnr_CP_Adapter(this,
				selected_cp_items_list_key_value);
		// 把话单是那产品的spinner数据和规则绑定
		adapter_cp = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, cp);

		// Every call replaces the shared adapter fields. The dialog adapters always wrap the same
		// shared lists, so the newest instance serves every row.
		adapter_xm
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter_cp
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnr_hdzq_zsxm.setAdapter(adapter_xm);
		spnr_hdzq_zscp.setAdapter(adapter_cp);
		spnr_hdzq_zsxm
				.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

					/* 绑定事件 */
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// The spinner's first selection event, at index 0, puts the placeholder
						// label here. Index 0 gives keys -1, which matches no case and leaves
						// xm_type as it was. Example: choosing index 2 gives keys 1, so xm_type
						// becomes "1".
						tv_zhi_zsxiangmu.setText(xm[position]);
						int keys = position - 1;
						switch (keys) {
						case 0:
							xm_type = "2";// 基础项目
							break;
						case 1:
							xm_type = "1";// 主营项目
							break;
						case 2:
							xm_type = "3";// 核心项目
							break;
						case 3:
							xm_type = "4";// 最新项目
							break;
						}
					}

					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		// 产品绑定事件
		spnr_hdzq_zscp
				.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

					/* 绑定事件 */
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Same scheme as the item spinner: index 3 gives keys 2, so cp_type
						// becomes "3"; index 0 leaves cp_type unchanged.
						tv_zhi_zschanpin.setText(cp[position]);
						int keys = position - 1;
						switch (keys) {
						case 0:
							cp_type = "1";// 保健类
							break;
						case 1:
							cp_type = "2";// 护肤品
							break;
						case 2:
							cp_type = "3";// 日用品
							break;
						case 3:
							cp_type = "4";// 养生类
							break;
						}

					}

					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		view.setLayoutParams(lp);

		return view;
	}

	/**
	 * The dialog index which is a position in selected_dx_items_list_key_value, the list just
	 * filtered by the tap. The amount field is filled before the total is recomputed, so the new
	 * value is counted. The id and current xm_type go into the row's hidden views, which
	 * getZhangDanValue() reads.
	 */
	public void setAlertValue() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setAdapter(adapter_dx_items, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						ItemsListItemKeyValue value = selected_dx_items_list_key_value
								.get(which);
						tv_zhi_zsxiangmu.setText(value.Getitem_name());
						hdzq_edt_dxhk_hk.setText(value.Getitem_unit_price());
						hdzq_edt_zje
								.setText(""
										+ String.valueOf(hktotal_consum()));
						zsxm_id.setText(value.Getitem_id());
						zsxm_type.setText(xm_type);
					}
				});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Goods counterpart: the row amount comes from Getgoods_price() and the hidden id from
	 * Getitem_id(). The total is recomputed only after the amount is set.
	 */
	public void setAlertValue1() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setAdapter(adapter_cp_items, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						GoodsListGoodKeyValue goodKeyValue = selected_cp_items_list_key_value
								.get(which);
						tv_zhi_zschanpin.setText(goodKeyValue.Getgoods_name());
						hdzq_edt_cphk_hk.setText(goodKeyValue.Getgoods_price());
						hdzq_edt_zje
								.setText(""
										+ String.valueOf(hktotal_consum()));
						zscp_id.setText(goodKeyValue.Getitem_id());
						zscp_type.setText(cp_type);
					}
				});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Refills the given list with a placeholder plus the goods whose type matches which. Indexes 0
	 * to 3 map to "1" to "4"; any other value leaves only the placeholder. It then re-binds the
	 * adapter to the spinner.
	 */
	private void BindCPSpinnerValues(Spinner spnr, Spnr_CP_Adapter adapter,
			int which, List<GoodsListGoodKeyValue> listgoodskeyvalue) {
		String cp_type = null;
		switch (which) {
		case 0:
			cp_type = "1";// 保健类
			break;
		case 1:
			cp_type = "2";// 护肤品
			break;
		case 2:
			cp_type = "3";// 日用品
			break;
		case 3:
			cp_type = "4";// 养生类
			break;
		}
		listgoodskeyvalue.clear();
		listgoodskeyvalue.add(new GoodsListGoodKeyValue("-1", "项目", "-1", "0.00",
				"0.00"));
		for (int i = 0; i < goods_list_key_value.size(); i++) {
			if (goods_list_key_value.get(i).Getgoods_type()
					.equalsIgnoreCase(cp_type)) {
				listgoodskeyvalue.add(goods_list_key_value.get(i));
			}
		}
		spnr.setAdapter(adapter);
	}

	/**
	 * Items counterpart: index 0 gives type "2", 1 gives "1", 2 gives "3" and 3 gives "4"; any
	 * other index leaves only the placeholder.
	 */
	private void BindSpinnerValues(Spinner spnr, Spnr_XM_Adapter adapter,
			int which, List<ItemsListItemKeyValue> listitemkeyvalue) {
		String xm_type = null;
		switch (which) {
		case 0:
			xm_type = "2";// 基础项目
			break;
		case 1:
			xm_type = "1";// 主营项目
			break;
		case 2:
			xm_type = "3";// 核心项目
			break;
		case 3:
			xm_type = "4";// 最新项目
			break;
		}
		listitemkeyvalue.clear();
		listitemkeyvalue.add(new ItemsListItemKeyValue("-1", "项目", "-1", "0.00",
				"0.00", "-1", "-1"));
		for (int i = 0; i < items_list_key_value.size(); i++) {
			if (items_list_key_value.get(i).Getitem_type()
					.equalsIgnoreCase(xm_type)) {
				listitemkeyvalue.add(items_list_key_value.get(i));
			}
		}
		spnr.setAdapter(adapter);
	}

	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/* 计算总价 */
	private Double hktotal_consum() {
		// Adds both amounts of every row under hdzq_plus, and blank fields count as zero. Example:
		// rows (100, blank) and (50.5, 20) give 170.5. Non-numeric text makes parseMoney throw
		// NumberFormatException.
		Double T_consum = 0.0;
		LinearLayout line_parent = (LinearLayout) this
				.findViewById(R.id.hdzq_plus);
		for (int i = 0; i < line_parent.getChildCount(); i++) {
			EditText hdzq_edt_dxhk_hk = (EditText) line_parent.getChildAt(i)
					.findViewById(R.id.hdzq_edt_dxhk_hk); // 话单消费
			EditText hdzq_edt_cphk_hk = (EditText) line_parent.getChildAt(i)
					.findViewById(R.id.hdzq_edt_cphk_hk); // 话单消费
			T_consum = T_consum
					+ (parseMoney(hdzq_edt_dxhk_hk.getText().toString()) + parseMoney(hdzq_edt_cphk_hk.getText().toString()));
		}
		return T_consum;
	}

	private Double parseMoney(String money) {
		// A blank or whitespace-only string gives 0.0. Otherwise Double.valueOf parses the string
		// and ignores surrounding whitespace, so " 12 " gives 12.0.
		return money.trim().length() == 0 ? 0.0 : Double.valueOf(money);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

	/** 实现Onclick方法 @params onclick */
	@Override
	public void onClick(View v) {

		// Only go-back and submit have effects; every other view id falls through.
		switch (v.getId()) {
		case R.id.hdzq_title_tv_goback:
			finish();
			break;
		case R.id.btn_hdzq_submit:
			showDialog();
			break;
		default:
			break;
		}
	}

	private void showDialog() {
		// The dialog is shown before its message and buttons are wired; the listeners are attached
		// afterwards.
		View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog,
				null);
		final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
		dialog.setContentView(view);
		dialog.show();
		TextView tv = (TextView) view.findViewById(R.id.dialog_msg);
		tv.setText("您确定提交信息吗？");

		// OK submits only while hksub_mark is null and then always dismisses the dialog; the HTTP
		// request runs asynchronously.
		Button btnOK = (Button) view.findViewById(R.id.dialog_ok);
		btnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("id", custom_id);
				if(hksub_mark != null) {
					Toast.makeText(HDZQActivity.this, "您已成功提交信息，无需重复提交", 5000).show();
				} else {
					Log.i("main","*************************");
					sub_info();
				}

				dialog.dismiss();

			}
		});
		// Cancel only dismisses the dialog.
		Button btnCancel = (Button) view.findViewById(R.id.dialog_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("id", custom_id);
				dialog.dismiss();

			}
		});

	}

	/**
	 * 提交数据
	 */
	private void sub_info() {
		// Refuses to submit while the staff spinner is on a placeholder ("-1") or the id is empty.
		if ((fwts_id.equals("-1")) || (fwts_id.equals("")) || (fwts_id == null)) {
			Toast.makeText(this, "请选择天使", Toast.LENGTH_LONG).show();
		} else {
			String json = getZhangDanValue();
			HashMap<String, String> params = new HashMap<String, String>();
			params.clear();
			// The whole bill goes as one JSON string under the "json" key. The reply comes back
			// with code -185 and reaches case 2 of the handler.
			params.put("json", json);
			try {
				String url = "http://app.example/ngj/index.php/index/niu/custom_activity";
				AnsynHttpRequest.requestByPost(this, url, callbackData,
						-185, params, false, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The confirmation value is the checked button's tag, so the tag set in the layout is the
		// value the server receives.
		switch (checkedId) {
		case R.id.rdobtn_hdzq_yes:
			hdcustom_confirm = rdobtn_hdzq_yes.getTag().toString();
			Toast.makeText(this, hdcustom_confirm, 3000).show();
			break;
		case R.id.rdobtn_hdzq_no:
			hdcustom_confirm = rdobtn_hdzq_no.getTag().toString();
			Toast.makeText(this, hdcustom_confirm, 3000).show();
			break;
		default:
			break;
		}
	}

	/**
	 * 得到账单信息字符传
	 */
	private String getZhangDanValue() {

		// Reads each row's two amounts and hidden ids and types into a new HDZQ_Item, in the order
		// the rows appear. A row whose pickers were never used sends whatever text its hidden
		// views started with.
		LinearLayout line_parent = (LinearLayout) this
				.findViewById(R.id.hdzq_plus);
		lst_hdzq_item.clear();
		for (int i = 0; i < line_parent.getChildCount(); i++) {
			String dxhk_money = ((EditText) line_parent.getChildAt(i)
					.findViewById(R.id.hdzq_edt_dxhk_hk)).getText().toString(); // 项目话单金额
			String cphk_money = ((EditText) line_parent.getChildAt(i)
					.findViewById(R.id.hdzq_edt_cphk_hk)).getText().toString(); // 产品话单金额
			String dxhk_id = ((TextView) line_parent.getChildAt(i)
					.findViewById(R.id.zsxm_id)).getText().toString(); // 项目的ID

			String dxhk_type = ((TextView) line_parent.getChildAt(i)
					.findViewById(R.id.zsxm_type)).getText().toString(); // 项目类别

			String cphk_id = ((TextView) line_parent.getChildAt(i)
					.findViewById(R.id.zscp_id)).getText().toString(); // 产品的ID

			String cphk_type = ((TextView) line_parent.getChildAt(i)
					.findViewById(R.id.zscp_type)).getText().toString(); // 产品类别

			HDZQ_Item tmp_hdzq_item = new HDZQ_Item(dxhk_id, dxhk_type,
					dxhk_money, cphk_id, cphk_type, cphk_money);
			lst_hdzq_item.add(tmp_hdzq_item);
		}
		Gson gson = new Gson();
		// Recomputes the total from the same row views, so it matches the amounts just read.
		// Example: a sum of 170.5 gives the string "170.5".
		hdtotal_consum = "" + hktotal_consum();
		hdzq_info = new HDZQ_Info(fwts_id, store_id, custom_id, hdtotal_consum,
				hdcustom_confirm, lst_hdzq_item);
		String json = gson.toJson(hdzq_info);
		return json;
	}

	// 摇一摇反馈
	@Override
	protected void onResume() {
		super.onResume();
		// Sets the shake threshold before registering; onPause() unregisters, so shake feedback is
		// active only while the screen is in front.
		PgyFeedbackShakeManager.setShakingThreshold(1000);
		PgyFeedbackShakeManager.register(this);
		PgyFeedbackShakeManager.register(this, false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PgyFeedbackShakeManager.unregister();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Applies the same submitted-once guard as the custom confirm dialog; every button other
		// than positive does nothing.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", custom_id);
		switch (which) {
		case Dialog.BUTTON_POSITIVE:
			if(hksub_mark != null) {
				Toast.makeText(HDZQActivity.this, "您已成功提交信息，无需重复提交", 5000).show();
			} else {
				sub_info();
			}
			break;

		default:
			break;
		}
	}
}
