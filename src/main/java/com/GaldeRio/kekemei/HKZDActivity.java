/*
 * Builds a multi-row charge form for a customer's card and posts it as one JSON bill. onCreate
 * reads the store, customer and staff from the intent and asks the server for initial data.
 * callbackData relays each reply by request code to mHandler, which fills the staff, item,
 * single-item and product lists and then adds the first row. Each row has single-item, course and
 * product amounts, category spinners and tappable labels that open pick dialogs filtered by the
 * last chosen category, and every amount edit re-sums all rows into the total. Submitting asks for
 * confirmation, gathers every row into HKZD_Item objects, serialises them with Gson and posts
 * them, and a success reply sets hksub_mark, which blocks more rows and repeated submits.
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

import com.GaldeRio.app.bean.CustomItems;
import com.GaldeRio.app.bean.CustomItemsListKeyValue;
import com.GaldeRio.app.bean.DanxiangListGoodKeyValue;
import com.GaldeRio.app.bean.Danxiangs;
import com.GaldeRio.app.bean.FWTSListItemKeyValue;
import com.GaldeRio.app.bean.GetXZZDInitData2;
import com.GaldeRio.app.bean.GoodsListGoodKeyValue;
import com.GaldeRio.app.bean.HKZD_Info;
import com.GaldeRio.app.bean.HKZD_Item;
import com.GaldeRio.app.bean.Items;
import com.GaldeRio.app.bean.ItemsListItemKeyValue;
import com.GaldeRio.app.bean.Products2;
import com.GaldeRio.app.bean.ReturnJsonValue;
import com.GaldeRio.app.bean.Spnr_CP_Adapter;
import com.GaldeRio.app.bean.Spnr_XM_Adapter;
import com.GaldeRio.app.bean.Spnr_XM_Adapter2;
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

public class HKZDActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener, TextWatcher, RadioGroup.OnCheckedChangeListener,
		DialogInterface.OnClickListener {
	private ArrayAdapter<CustomItemsListKeyValue> adapter_lc_items;
	/**
	 * Adapters behind the three pick dialogs, recreated by each addView1 call over the same shared
	 * selection lists.
	 */
	private Spnr_XM_Adapter adapter_dx_items;
	private Spnr_XM_Adapter2 adapter_dx_items2;
	private Spnr_CP_Adapter adapter_cp_items;
	private ArrayAdapter<String> adapter_xm;
	private ArrayAdapter<String> adapter_cp;
	private ArrayAdapter<FWTSListItemKeyValue> adapter_fwts;

	/**
	 * Row labels that open the pick dialogs; each one points at the most recently inflated row
	 * until a label is tapped, when its click handler rebinds the field to the tapped row so the
	 * dialog result lands there.
	 */
	private TextView tv_zhi_liaocheng;
	private TextView tv_zhi_danxiang;
	private TextView tv_zhi_chanpin;

	/**
	 * Hidden per-row views holding the chosen id and category code; getZhangDanValue reads them
	 * back from every row when building the bill.
	 */
	private TextView dxhk_id;
	private TextView dxhk_type;
	private TextView liaocheng_type;
	private TextView liaocheng_id;
	private TextView chanpin_id;
	private TextView chanpin_type;

	private Button btn_hkzd_submit = null;
	private ImageView hkzd_title_tv_goback = null;

	/**
	 * Row amount fields, rebound the same way as the labels; hktotal_consum does not use these
	 * fields but looks the views up in every row.
	 */
	private EditText hkzd_edt_dxhk_hk;
	private EditText hkzd_edt_lchk_hk;
	private EditText hkzd_edt_cphk_hk;
	/**
	 * Course remaining-count field; the confirm checks compare whichever row it is currently bound
	 * to against exactly "0".
	 */
	EditText hkzd_edt_lchk_sycs;

	private LinearLayout hkzd_plus;

	/**
	 * Staff spinner; its selection sets fwts_id, which sub_info requires before posting.
	 */
	private Spinner spnr_hkzd_fwts;

	private RadioButton rdobtn_hkzd_yes;
	private RadioButton rdobtn_hkzd_no;
	private RadioGroup rdogrp_hkzd_sign;
	// =========full=========
	private String store_id = null;
	/**
	 * Read from the intent in onCreate; store_id and custom_id go into both the init request and
	 * the submitted bill.
	 */
	private Staffs staff_info = null;
	private String custom_id = null;
	private String dxhk_money = null;
	private String lchk_money = null;
	private String cphk_money = null;
	/**
	 * Total as a string, refreshed from hktotal_consum just before the bill is serialised.
	 */
	private String hktotal_consum = null;
	/**
	 * Customer-confirm value sent with the bill; onCreate sets it to "1" and onCheckedChanged
	 * replaces it with the checked button's tag.
	 */
	private String hkcustom_confirm = null;
	/**
	 * Null until the server accepts a submit; once set, new rows and further submits are refused.
	 */
	private String hksub_mark = null;

	/**
	 * Total field; it is filled only by code after amount edits and dialog picks.
	 */
	private EditText hkzd_edt_zje = null;

	private String json;

	// =========item==========
	private List<HKZD_Item> lst_hkzd_item = null;
	private HKZD_Info hkzd_info = null;
	// ============spinner=========
	// ==================xiangmu======
	private static String[] xm = { "名称", "基础项目", "主营项目", "核心项目", "最新项目" };
	/**
	 * Product spinner labels; positions 1 to 4 map to product type codes "1" to "4".
	 */
	private static String[] cp = { "类别", "保健类", "护肤品", "日用品", "养生类" };
	/**
	 * Items from the init reply, kept because the customer-item loop reads names and types from it
	 * by index.
	 */
	private Items items[] = null;
	/**
	 * Backs adapter_fwts directly, so a spinner position indexes this list; it starts with a "-1"
	 * placeholder until the init reply replaces its contents.
	 */
	private List<FWTSListItemKeyValue> fwts_list_key_value = new ArrayList<FWTSListItemKeyValue>();
	/**
	 * Filtered items for the course dialog; addView1 appends a placeholder on each call and a tap
	 * on a course label clears and refills it.
	 */
	private List<ItemsListItemKeyValue> selected_dx_items_list_key_value = new ArrayList<ItemsListItemKeyValue>();
	private List<CustomItemsListKeyValue> selected_itemtype_custom_items_list_key_value = new ArrayList<CustomItemsListKeyValue>();
	private List<CustomItemsListKeyValue> custom_items_list_key_value= new ArrayList<CustomItemsListKeyValue>();

	/**
	 * Every product from the init reply, headed by a "-1" placeholder; the product label filters
	 * it by cp_type.
	 */
	private List<GoodsListGoodKeyValue> goods_list_key_value= new ArrayList<GoodsListGoodKeyValue>();
	private List<GoodsListGoodKeyValue> selected_cp_items_list_key_value= new ArrayList<GoodsListGoodKeyValue>();
	/**
	 * Every single item from the init reply, headed by a "-1" placeholder; the single-item label
	 * filters it by xm_type.
	 */
	private List<DanxiangListGoodKeyValue> DanxiangListGoodKeyValues=new ArrayList<DanxiangListGoodKeyValue>();
	private List<DanxiangListGoodKeyValue> selected_dxs_items_list_key_value=new ArrayList<DanxiangListGoodKeyValue>();

	private List<ItemsListItemKeyValue> items_list_key_value = new ArrayList<ItemsListItemKeyValue>();

	// 菜单类型
	String xm_type = null;
	String cp_type = null;
	/**
	 * Staff id sent with the bill; choosing the "-1" placeholder makes sub_info refuse to post.
	 */
	private String fwts_id = "0";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered first so that failures in the rest of setup are reported to the crash
		// manager.
		PgyCrashManager.register(this);

		store_id = this.getIntent().getStringExtra("store_id");
		custom_id = this.getIntent().getStringExtra("custom_id");

		staff_info = (Staffs) this.getIntent().getSerializableExtra(
				"staff_info");

		// Views must be found before SetOnClickListener attaches listeners to them.
		FindViewById();
		SetOnClickListener();
		hkcustom_confirm = "1";
		// Created before any row exists because getZhangDanValue clears and refills it.
		lst_hkzd_item = new ArrayList<HKZD_Item>();
		// No row is added here; the handler adds the first row once the init reply arrives, so if
		// no reply data comes back the form stays empty.
		GetInitZdData();
	}

	/**
	 * Posts store and customer ids with request code -238, which callbackData turns into handler
	 * message 1; an exception while sending is only printed.
	 */
	private void GetInitZdData() {
		String url = "http://app.example/ngj/index.php/index/niu/init_add_zhangdan_data";
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("store_id", store_id);
		params.put("custom_id", custom_id);

		try {
			AnsynHttpRequest.requestByPost(HKZDActivity.this, url,
					callbackData, -238, params, false, true);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 获得控件
	private void FindViewById() {
		hkzd_title_tv_goback = (ImageView) HKZDActivity.this
				.findViewById(R.id.hkzd_title_tv_goback);
		// Placeholder added before the adapter is attached so the spinner has an entry before the
		// server data arrives.
		fwts_list_key_value.add(new FWTSListItemKeyValue("-1", "请选择"));
		btn_hkzd_submit = (Button) HKZDActivity.this
				.findViewById(R.id.btn_hkzd_submit);
		hkzd_plus = (LinearLayout) HKZDActivity.this
				.findViewById(R.id.hkzd_plus);
		spnr_hkzd_fwts = (Spinner) HKZDActivity.this
				.findViewById(R.id.hkzd_spnr_fwts);
		rdogrp_hkzd_sign = (RadioGroup) HKZDActivity.this
				.findViewById(R.id.rdogrp_hkzd_sign);
		rdobtn_hkzd_yes = (RadioButton) HKZDActivity.this
				.findViewById(R.id.rdobtn_hkzd_yes);
		rdobtn_hkzd_no = (RadioButton) HKZDActivity.this
				.findViewById(R.id.rdobtn_hkzd_no);
		hkzd_edt_zje = (EditText) HKZDActivity.this
				.findViewById(R.id.hkzd_edt_zje);
		// TYPE_NULL keeps the soft keyboard from editing the total, which is filled only by the
		// watchers and dialogs.
		hkzd_edt_zje.setInputType(InputType.TYPE_NULL);

		adapter_fwts = new ArrayAdapter<FWTSListItemKeyValue>(
				HKZDActivity.this, android.R.layout.simple_spinner_item,
				fwts_list_key_value);
		adapter_fwts
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnr_hkzd_fwts.setAdapter(adapter_fwts);
		// The position indexes fwts_list_key_value because that list backs the adapter, so the
		// chosen entry's id becomes fwts_id.
		spnr_hkzd_fwts.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				FWTSListItemKeyValue fWTSListItemKeyValue = fwts_list_key_value
						.get(arg2);
				fwts_id = fWTSListItemKeyValue.Getfwts_id();
				System.out.println("=========aname=====" + fWTSListItemKeyValue.Getfwts_name());

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		Drawable drawable_radiobtn_true = HKZDActivity.this.getResources()
				.getDrawable(R.drawable.radiostyle_true);
		Drawable drawable_radiobtn_false = HKZDActivity.this.getResources()
				.getDrawable(R.drawable.radiostyle_false);
		// setCompoundDrawables draws a drawable only within its bounds, so both are given a 120 by
		// 60 pixel box first.
		drawable_radiobtn_true.setBounds(0, 0, 120, 60);
		drawable_radiobtn_false.setBounds(0, 0, 120, 60);
		rdobtn_hkzd_yes.setCompoundDrawables(drawable_radiobtn_true, null,
				null, null);
		rdobtn_hkzd_no.setCompoundDrawables(drawable_radiobtn_false, null,
				null, null);

	}

	// 绑定监听事件
	private void SetOnClickListener() {

		// A click on the row container matches no case in onClick and so does nothing; the back
		// and submit clicks are handled there.
		hkzd_plus.setOnClickListener(HKZDActivity.this);
		btn_hkzd_submit.setOnClickListener(this);
		hkzd_title_tv_goback.setOnClickListener(this);
		rdogrp_hkzd_sign.setOnCheckedChangeListener(this);

	}

	@Override
	public int bindLayout() {

		return R.layout.activity_hkzd;

	}

	@Override
	public void afterTextChanged(Editable arg0) {

	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {

	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}

	/**
	 * Rebuilds the given list as a placeholder followed by the items whose type matches the code
	 * for which: 0 gives "2", 1 gives "1", 2 gives "3", 3 gives "4". Any other value leaves the
	 * local code null, so only the placeholder remains. The adapter is set again so the spinner
	 * shows the new contents.
	 */
	private void BindSpinnerValues(Spinner spnr,
			Spnr_XM_Adapter adapter, int which,
			List<ItemsListItemKeyValue> listitemkeyvalue) {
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
		listitemkeyvalue.clear();
		listitemkeyvalue.add(new ItemsListItemKeyValue("-1", "项目", "-1", "0.00","0.00","-1","0"));

		for (int i = 0; i < items_list_key_value.size(); i++) {
			if (items_list_key_value.get(i).Getitem_type()
					.equalsIgnoreCase(xm_type)) {
				listitemkeyvalue.add(items_list_key_value.get(i));
			}
		}
		spnr.setAdapter(adapter);

	}

	/**
	 * Same filtering as BindSpinnerValues; only the placeholder's last field differs, " " here
	 * instead of "0".
	 */
	private void BindLiaoChengSpinnerValues(Spinner spnr,Spnr_XM_Adapter adapter, int which,
			List<ItemsListItemKeyValue> listitemkeyvalue) {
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
		listitemkeyvalue.clear();
		listitemkeyvalue.add(new ItemsListItemKeyValue("-1", "项目", "-1", "0.00","0.00","-1"," "));
		for (int i = 0; i < items_list_key_value.size(); i++) {
			if (items_list_key_value.get(i).Getitem_type()
					.equalsIgnoreCase(xm_type)) {
				listitemkeyvalue.add(items_list_key_value.get(i));
			}
		}
		spnr.setAdapter(adapter);
	}

	/**
	 * Filters products into the given list; which 0 to 3 maps to type codes "1" to "4", and any
	 * other value leaves only the placeholder.
	 */
	private void BindCPSpinnerValues(Spinner spnr,
			Spnr_CP_Adapter adapter, int which,
			List<GoodsListGoodKeyValue> listgoodskeyvalue) {
		String cp_type = null;
		switch (which) {
		case 0:
			cp_type = "1";
			break;
		case 1:
			cp_type = "2";
			break;
		case 2:
			cp_type = "3";
			break;
		case 3:
			cp_type = "4";
			break;

		default:
			break;
		}
		listgoodskeyvalue.clear();

		listgoodskeyvalue.add(new GoodsListGoodKeyValue("-1", "项目", "-1","0.00","0.00"));

		for (int i = 0; i < goods_list_key_value.size(); i++) {
			if (goods_list_key_value.get(i).Getgoods_type()
					.equalsIgnoreCase(cp_type)) {
				listgoodskeyvalue.add(goods_list_key_value.get(i));
			}
		}
		spnr.setAdapter(adapter);
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	/**
	 * Submit does not post directly; showDialog asks for confirmation first.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hkzd_title_tv_goback:
			this.finish();
			break;
		case R.id.btn_hkzd_submit:
			
			//提交前先确定一下
			showDialog();
			
			break;

		}
	}

	/**
	 * Posts the bill only when a real staff entry is chosen; "-1" is the placeholder id. Any
	 * exception while collecting the rows, such as an empty or non-numeric amount or remaining
	 * count, shows the "unfilled data" toast and nothing is posted. Request code -186 routes the
	 * reply to handler message 2.
	 */
	private void sub_info() {

		if (!fwts_id.equals("-1")&&!fwts_id.equals("")&&fwts_id!=null) {
			try {
				String json =getZhangDanValue();
				Log.i("sss", json);
				HashMap<String, String> params = new HashMap<String, String>();
				params.clear();
				params.put("json", json);

				String url = "http://app.example/ngj/index.php/index/niu/custom_haoka_zhangdan";
				AnsynHttpRequest.requestByPost(HKZDActivity.this, url,
						callbackData, -186, params, false, true);
				
			} catch (Exception e1) {
				e1.printStackTrace();
				Toast.makeText(this, "你有未填写的数据，请填写!", Toast.LENGTH_SHORT)
				.show();
			}
			
		} else {
			Toast.makeText(context, "请选择天使", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Inflates one bill row, wires its watchers, spinners and pick labels, and returns it with a
	 * 25-pixel bottom margin for the caller to add to hkzd_plus. Every call rebinds the shared row
	 * fields to the new row.
	 */
	private View addView1() {

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(0, 0, 0, 25);

		final View view = LayoutInflater.from(this).inflate(
				R.layout.activity_hkzd_item, null);
		// Placeholders go into the shared dialog lists; a label tap clears its list, so they show
		// only before the first tap.
		selected_dx_items_list_key_value.add(new ItemsListItemKeyValue("-1", "类别", "-1","0","0","-1"," "));

		selected_itemtype_custom_items_list_key_value
				.add(new CustomItemsListKeyValue("-1", "-1", "0", "-1","类别","-1"));
		selected_cp_items_list_key_value
						.add(new GoodsListGoodKeyValue("-1", "类别", "-1","0","0"));

		// ===============btn=========================

		Button btn_hkzd_plus = (Button) view.findViewById(R.id.btn_hkzd_plus);
		// ==================spinner==================

		Spinner spnr_hkzd_dxhkxm = (Spinner) view
				.findViewById(R.id.hkzd_spnr_dxhk_xm);
		Spinner spnr_hkzd_lchkxm = (Spinner) view
				.findViewById(R.id.hkzd_spnr_lchk_xm);
		Spinner spnr_hkzd_cphk = (Spinner) view
				.findViewById(R.id.hkzd_spnr_cphk_cp);

		// ===================textview==============

		hkzd_edt_dxhk_hk = (EditText) view
				.findViewById(R.id.hkzd_edt_dxhk_hk);
		// Any edit re-sums every row into the total; if some row holds an empty or non-numeric
		// amount the sum throws and the total keeps its old value. For example, rows of 10, 20, 5
		// and 3, 0, 0 give 38.0.
		hkzd_edt_dxhk_hk.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				try {

					hkzd_edt_zje.setText("" + String.valueOf(hktotal_consum()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		dxhk_id = (TextView) view.findViewById(R.id.dxhk_id);
		dxhk_type = (TextView) view.findViewById(R.id.dxhk_type);
		tv_zhi_liaocheng = (TextView) view
				.findViewById(R.id.tv_zhi_liaocheng);
		tv_zhi_chanpin = (TextView) view.findViewById(R.id.tv_zhi_chanpin);
		liaocheng_id = (TextView) view.findViewById(R.id.liaocheng_id);
		liaocheng_type = (TextView) view.findViewById(R.id.liaocheng_type);
		chanpin_id = (TextView) view.findViewById(R.id.chanping_id);
		chanpin_type = (TextView) view.findViewById(R.id.chanping_type);
		
		// ======================edittext===============
		hkzd_edt_lchk_hk = (EditText) view
				.findViewById(R.id.hkzd_edt_lchk_hk);
		hkzd_edt_cphk_hk = (EditText) view
				.findViewById(R.id.hkzd_edt_cphk_hk);
		hkzd_edt_lchk_hk.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				try {

					hkzd_edt_zje.setText("" + String.valueOf(hktotal_consum()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		hkzd_edt_cphk_hk.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				try {

					hkzd_edt_zje.setText("" + String.valueOf(hktotal_consum()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		hkzd_edt_lchk_sycs = (EditText) view
				.findViewById(R.id.hkzd_edt_lchk_sycs);

		// ===================分解线==================
		btn_hkzd_plus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// After a successful submit no new rows can be added.
				if (hksub_mark != null) {
					Toast.makeText(
							HKZDActivity.this,
							"您已成功提交信息，无法新增账单，请刷新界面...",
							5000).show();
				} else {
					
					// The new row goes at the end of the container, and addView1 rebinds the
					// shared fields to it.
					hkzd_plus.addView(addView1());
				}

			}
		});

		// ==================forspinner==================

		adapter_xm = new ArrayAdapter<String>(HKZDActivity.this,
				android.R.layout.simple_spinner_item, xm);
		adapter_dx_items = new Spnr_XM_Adapter(this,
				selected_dx_items_list_key_value);
		adapter_dx_items2 = new Spnr_XM_Adapter2(this,
				selected_dxs_items_list_key_value);
		adapter_cp_items = new Spnr_CP_Adapter(this,
				selected_cp_items_list_key_value);

		adapter_lc_items = new ArrayAdapter<CustomItemsListKeyValue>(
				HKZDActivity.this, android.R.layout.simple_spinner_item,
				selected_itemtype_custom_items_list_key_value);
		adapter_cp = new ArrayAdapter<String>(HKZDActivity.this,
				android.R.layout.simple_spinner_item, cp);

		adapter_xm
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter_lc_items
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter_cp
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnr_hkzd_dxhkxm.setAdapter(adapter_xm);
		spnr_hkzd_lchkxm.setAdapter(adapter_xm);
		spnr_hkzd_cphk.setAdapter(adapter_cp);

		// ===========项目==============
		tv_zhi_danxiang= (TextView) view.findViewById(R.id.tv_zhi_danxiang);
		// Rebinds the shared fields to this row through the captured view before filtering, so the
		// dialog writes into the row that was tapped.
		tv_zhi_danxiang.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				tv_zhi_danxiang = (TextView) arg0;
				hkzd_edt_dxhk_hk = (EditText) view.findViewById(R.id.hkzd_edt_dxhk_hk);
				dxhk_id = (TextView) view.findViewById(R.id.dxhk_id);
				dxhk_type = (TextView) view.findViewById(R.id.dxhk_type);
				selected_dxs_items_list_key_value.clear();
				for (int i = 0; i < DanxiangListGoodKeyValues.size(); i++) {
					if (DanxiangListGoodKeyValues.get(i)
							.getDanxiang_type().equalsIgnoreCase(xm_type)) {

						selected_dxs_items_list_key_value.add(DanxiangListGoodKeyValues.get(i));
					}
				}
				setAlertValue();
			}
		});
	
		// Same rebinding for the course section, including the remaining-count field, then filters
		// items by xm_type.
		tv_zhi_liaocheng.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				tv_zhi_liaocheng = (TextView) arg0;
				hkzd_edt_lchk_hk = (EditText) view.findViewById(R.id.hkzd_edt_lchk_hk);
				hkzd_edt_lchk_sycs = (EditText) view.findViewById(R.id.hkzd_edt_lchk_sycs);
				liaocheng_id = (TextView) view.findViewById(R.id.liaocheng_id);
				liaocheng_type = (TextView) view.findViewById(R.id.liaocheng_type);
				selected_dx_items_list_key_value.clear();
				for (int i = 0; i < items_list_key_value.size(); i++) {
					if (items_list_key_value.get(i)
							.Getitem_type().equalsIgnoreCase(xm_type)) {

						selected_dx_items_list_key_value.add(items_list_key_value
								.get(i));
					}
				}
				setAlertValue1();
			}
		});

		// Same rebinding for the product section, then filters products by cp_type.
		tv_zhi_chanpin.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						tv_zhi_chanpin = (TextView) arg0;
						hkzd_edt_cphk_hk = (EditText) view.findViewById(R.id.hkzd_edt_cphk_hk);
						chanpin_id = (TextView) view.findViewById(R.id.chanping_id);
						chanpin_type = (TextView) view.findViewById(R.id.chanping_type);
						selected_cp_items_list_key_value.clear();
									for (int i = 0; i < goods_list_key_value.size(); i++) {
										if (goods_list_key_value.get(i)
												.Getgoods_type()
												.equalsIgnoreCase(cp_type)) {

											selected_cp_items_list_key_value
													.add(goods_list_key_value.get(i));
										}
									}
									setAlertValue2();
								}
				});
		
		// Position 0 is the header, so position minus one falls to default and xm_type is left
		// unchanged; for example, position 2 becomes case 1 and sets "1".
		spnr_hkzd_dxhkxm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// arg2项目的类型
						tv_zhi_danxiang.setText(xm[arg2]);
						switch (arg2 - 1) {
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
						
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});
		
		// Writes the same shared xm_type as the single-item spinner.
		spnr_hkzd_lchkxm.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// arg2项目的类型
				tv_zhi_liaocheng.setText(xm[arg2]);
				switch (arg2 - 1) {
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

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// For example, position 3 becomes case 2 and sets cp_type to "3"; the header at position 0
		// leaves it unchanged.
		spnr_hkzd_cphk.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// arg2项目的类型

				tv_zhi_chanpin.setText(cp[arg2]);
				switch (arg2 - 1) {
				case 0:
					cp_type = "1";
					break;
				case 1:
					cp_type = "2";
					break;
				case 2:
					cp_type = "3";
					break;
				case 3:
					cp_type = "4";
					break;
				default:
					break;
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

		// =========end=======

		view.setLayoutParams(lp);

		return view;

	}

	/**
	 * The click position indexes selected_dxs_items_list_key_value, which backs adapter_dx_items2.
	 * Picking fills the label, sets the amount to the unit price, recomputes the total and records
	 * the id and the current xm_type in the hidden views.
	 */
	public void setAlertValue() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setAdapter(adapter_dx_items2, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				DanxiangListGoodKeyValue danxiangListGoodKeyValue = selected_dxs_items_list_key_value.get(arg1);
				
				tv_zhi_danxiang.setText(danxiangListGoodKeyValue.getDanxiang_name());
				// Setting the amount already fires the row watcher; the explicit recompute below
				// repeats the sum.
				hkzd_edt_dxhk_hk.setText(danxiangListGoodKeyValue.getDanxiang_unit_price());
				try {
					hkzd_edt_zje.setText(""
							+ String.valueOf(hktotal_consum()));
				} catch (Exception e) {
					e.printStackTrace();
				}

				dxhk_id.setText(danxiangListGoodKeyValue.getDanxiang_id());
				dxhk_type.setText(xm_type);
			}
		});
		builder.create().show();
	}

	/**
	 * Course pick: the position indexes selected_dx_items_list_key_value behind adapter_dx_items,
	 * and the pick fills the remaining count, name, price, id and current xm_type.
	 */
	public void setAlertValue1() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setAdapter(adapter_dx_items, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				ItemsListItemKeyValue value = selected_dx_items_list_key_value.get(arg1);
				value.Getitem_id();
				String surplustime = value.Getsurplustime();
				System.out.println("==============value.Getsurplustime()======"+surplustime);
				hkzd_edt_lchk_sycs.setText(surplustime);
				tv_zhi_liaocheng.setText(value.Getitem_name());

				hkzd_edt_lchk_hk.setText(value.Getitem_price());
				try {
					hkzd_edt_zje.setText(""
							+ String.valueOf(hktotal_consum()));
				} catch (Exception e) {
					e.printStackTrace();
				}

				liaocheng_id.setText(value.Getitem_id());
				liaocheng_type.setText(xm_type);

			}
		});
		builder.create().show();
	}

	/**
	 * Product pick: the position indexes selected_cp_items_list_key_value, and the pick fills the
	 * name, price, id and current cp_type.
	 */
	public void setAlertValue2() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setAdapter(adapter_cp_items, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				GoodsListGoodKeyValue goodKeyValue = selected_cp_items_list_key_value.get(arg1);
				tv_zhi_chanpin.setText(goodKeyValue.Getgoods_name());
				tv_zhi_danxiang.setText(goodKeyValue.Getgoods_name());
				hkzd_edt_cphk_hk.setText(goodKeyValue.Getgoods_price());
				try {
					hkzd_edt_zje.setText(""
							+ String.valueOf(hktotal_consum()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				chanpin_id.setText(goodKeyValue.Getitem_id());
				chanpin_type.setText(cp_type);
			}

			
		});
		builder.create().show();
	}

	/**
	 * Sums all three amounts of every child row of hkzd_plus, looking the views up per row instead
	 * of using the shared fields. An empty container gives 0.0, and a blank or non-numeric amount
	 * makes Double.valueOf throw to the caller.
	 */
	private Double hktotal_consum() {
		Double T_consum = 0.0;

		LinearLayout line_parent = (LinearLayout) this
				.findViewById(R.id.hkzd_plus);

		for (int i = 0; i < line_parent.getChildCount(); i++) {
			EditText hkzd_edt_dxhk_hk = (EditText) line_parent.getChildAt(i)
					.findViewById(R.id.hkzd_edt_dxhk_hk);
			EditText hkzd_edt_lchk_hk = (EditText) line_parent.getChildAt(i)
					.findViewById(R.id.hkzd_edt_lchk_hk);
			EditText hkzd_edt_cphk_hk = (EditText) line_parent.getChildAt(i)
					.findViewById(R.id.hkzd_edt_cphk_hk);

			T_consum += (Double.valueOf(hkzd_edt_dxhk_hk.getText().toString())
					+ Double.valueOf(hkzd_edt_lchk_hk.getText().toString()) + Double
						.valueOf(hkzd_edt_cphk_hk.getText().toString()));

		}

		return T_consum;

	}

	/**
	 * Collects every row into HKZD_Item objects in container order, then wraps them with the
	 * staff, store, customer, total and confirm values in HKZD_Info and serialises that with Gson.
	 * Exceptions propagate so that sub_info can report missing data.
	 */
	private String getZhangDanValue() throws Exception {
		LinearLayout line_parent = (LinearLayout) this
				.findViewById(R.id.hkzd_plus);
		lst_hkzd_item.clear();

		for (int i = 0; i < line_parent.getChildCount(); i++) {
			String dxhk_money = ((EditText) line_parent.getChildAt(i)
					.findViewById(R.id.hkzd_edt_dxhk_hk)).getText().toString();
			String lchk_money = ((EditText) line_parent.getChildAt(i)
					.findViewById(R.id.hkzd_edt_lchk_hk)).getText()
					.toString();
			String cphk_money = ((EditText) line_parent.getChildAt(i)
					.findViewById(R.id.hkzd_edt_cphk_hk)).getText()
					.toString();
			String lchk_surplustime = ((EditText) line_parent.getChildAt(i)
					.findViewById(R.id.hkzd_edt_lchk_sycs)).getText()
					.toString();
			
			// Parsing and reprinting normalises the count, so "05" becomes "5", while a blank
			// value or the " " placeholder throws NumberFormatException.
			String lchk_surplustime1=""+Integer.valueOf(lchk_surplustime);
			// =================

			String dxhk_id = ((TextView) line_parent.getChildAt(i)
					.findViewById(R.id.dxhk_id)).getText().toString();
			String dxhk_type = ((TextView) line_parent.getChildAt(i)
					.findViewById(R.id.dxhk_type)).getText().toString();
			String lchk_id = ((TextView) line_parent.getChildAt(i)
					.findViewById(R.id.liaocheng_id)).getText().toString();
			String lchk_type = ((TextView) line_parent.getChildAt(i)
					.findViewById(R.id.liaocheng_type)).getText().toString();
			String cphk_id = ((TextView) line_parent.getChildAt(i)
					.findViewById(R.id.chanping_id)).getText().toString();
			String cphk_type = ((TextView) line_parent.getChildAt(i)
					.findViewById(R.id.chanping_type)).getText().toString();
			// =================
			HKZD_Item tmp_xjxf_item = new HKZD_Item(dxhk_id, dxhk_type, dxhk_money,
					lchk_id, lchk_type, lchk_money,lchk_surplustime1, cphk_id, cphk_type,
					cphk_money);

			lst_hkzd_item.add(tmp_xjxf_item);
		}

		Gson gson = new Gson();
		// The total is recomputed from the views rather than taken from the total field.
		hktotal_consum = "" + hktotal_consum();

		hkzd_info = new HKZD_Info(fwts_id, store_id, custom_id, hktotal_consum,
				hkcustom_confirm, lst_hkzd_item);
		String json = gson.toJson(hkzd_info);
		return json;
	}

	/**
	 * Relays replies as messages: -238 becomes what 1 and -186 becomes what 2, each carrying the
	 * body under "data". A null body sends nothing, and any other code is sent as its own what
	 * value with no data, which reaches the handler's default case.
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
			case -186:
				if (data != null) {
					try {
						Bundle msg_data = new Bundle();
						msg_data.putString("data", data);
						Log.i("vvv", data);
						Message msg = new Message();
						msg.what = 2;
						msg.setData(msg_data);
						mHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Log.i("ccc", "ccc");
				}
				break;
			default:
				Message msg = new Message();
				msg.what = url;
				mHandler.sendMessage(msg);
			}
		}
	};

	/**
	 * Created with the no-argument constructor during activity construction, so it runs
	 * handleMessage on the main thread, where the views may be changed.
	 */
	private Handler mHandler = new Handler() {
		@SuppressLint("ShowToast") @Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				ReturnJsonValue retjsonval;
				try {
					retjsonval = SerializeUtils.parseObject(msg.getData()
							.getString("data"), ReturnJsonValue.class);
					Log.i("data", msg.getData().getString("data"));

					// Status is compared case-insensitively with "ok"; anything else shows the
					// server's message.
					if (retjsonval.getStatus().equalsIgnoreCase("ok")) {
						GetXZZDInitData2 init_hkzd_page = SerializeUtils
								.parseObject(retjsonval.getData().toString(),
										GetXZZDInitData2.class);

						if (init_hkzd_page != null) {
							// The staff list is reseeded in place; each entry uses the staff id
							// with getStaff_isauth as its display text.
							fwts_list_key_value.clear();
							// 服务天使
							fwts_list_key_value.add(new FWTSListItemKeyValue(
									"-1", "名称"));
							Staffs staffs[] = init_hkzd_page.getStaffs();
							if (staffs == null) {
								Toast.makeText(HKZDActivity.this, "获取员工失败",
										3000).show();
							} else
								for (int i = 0; i < staffs.length; i++) {

									FWTSListItemKeyValue fwtslist_keyvalue = new FWTSListItemKeyValue(
											staffs[i].getId(),
											staffs[i].getStaff_isauth());
									fwts_list_key_value.add(fwtslist_keyvalue);

								}
							// =====================================
							items_list_key_value.clear();
							// Items are reloaded behind a placeholder; an exception partway
							// through keeps the entries already added and is reported to the crash
							// manager.
							items_list_key_value.add(new ItemsListItemKeyValue(
									"-1", "项目", "-1","0","0","-1"," "));
							items = init_hkzd_page.getItems();
							if (items != null) {
								try {
									for (int j = 0; j < items.length; j++) {
										items_list_key_value
												.add(new ItemsListItemKeyValue(
														items[j].getId(),
														items[j].getItem_name(),
														items[j]
																.getItem_type(),
														items[j]
																.getItem_price(),
														items[j]
																.getItem_unit_price(),
														items[j]
																.getItem_liaochengcishu(),items[j].getSurplustime()));
									}

								} catch (Exception e) {
									PgyCrashManager
											.reportCaughtException(
													HKZDActivity.this, e);
								}
							}

						
							// ---------------------------------
							custom_items_list_key_value.clear();
							// Each customer item takes its name and type from the entry at the
							// same index of items; an exception ends the loop and is reported.
							custom_items_list_key_value.add(new CustomItemsListKeyValue("-1","-1"," ","-1"," 项目","-1"));
							CustomItems customitems[] = init_hkzd_page.getCustom_items();
							if(customitems!=null) {
								int j3=0;
								try {
									for (j3 =0 ; j3 <customitems.length ; j3++) {
										
										custom_items_list_key_value.add(new CustomItemsListKeyValue(
												customitems[j3].getItem_id(),
												customitems[j3].getCustom_id(),
												customitems[j3].getSurplustime(),
												store_id,
												items[j3].getItem_name(),
												items[j3].getItem_type()));
										
										
									}
								}catch(Exception e) {
									PgyCrashManager.reportCaughtException(HKZDActivity.this, e);
								}
							}
						
							
							
							DanxiangListGoodKeyValues.clear();// 清空数据
							DanxiangListGoodKeyValues
							.add(new DanxiangListGoodKeyValue("-1", "产品","-1","0.00","0.00","0.00"));
							Danxiangs danxiangs[] = init_hkzd_page
									.getDanxiang();
							if (danxiangs != null) {
								
									for (int j = 0; j < danxiangs.length; j++) {
									
									DanxiangListGoodKeyValues
											.add(new DanxiangListGoodKeyValue(
													danxiangs[j]
															.getDanxiang_id(),
													danxiangs[j]
															.getDanxiang_name(),
													danxiangs[j]
															.getDanxiang_price(),
													danxiangs[j]
															.getDanxiang_type(),
													danxiangs[j]
															.getDanxiang_unit_price(),
													danxiangs[j]
															.getStore_id()));
								}
							}

							 goods_list_key_value.clear();
							 goods_list_key_value
							 .add(new GoodsListGoodKeyValue("-1", "产品","-1","0.00","0.00"));

							 Products2 products[] =init_hkzd_page.getChanpin();
							 if (products != null) {
							 try {
							 
							 for (int j = 0; j < products.length; j++) {
								 // Price and function are both parsed, and the larger goes in the
								 // fourth constructor argument and the smaller in the fifth; for
								 // example, price 80 and function 100 pass "100" then "80", and
								 // equal values take the else branch.
								 Double price=Double.valueOf(products[j].getGoods_price());
								 Double function=Double.valueOf(products[j].getGoods_function());
								 if(price>function){
									 goods_list_key_value
										 .add(new GoodsListGoodKeyValue(
												 products[j].getGoods_id(),
												 products[j].getGoods_name(),
												 products[j].getGoods_type(),
												 products[j].getGoods_price(),
												 products[j].getGoods_function()));
							} else{
								 goods_list_key_value
								 .add(new GoodsListGoodKeyValue(
										 products[j].getGoods_id(),
										 products[j].getGoods_name(),
										 products[j].getGoods_type(),
										 products[j].getGoods_function(),
										 products[j].getGoods_price()));
							 }

							}
							 } catch (Exception e) {
							PgyCrashManager.reportCaughtException(
									HKZDActivity.this, e);
							 }
							 }
						}
					} else {
						Toast.makeText(HKZDActivity.this,
								retjsonval.getMessage(), Toast.LENGTH_SHORT)
								.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs after the parsing whether or not the status was ok or a JSONException
				// occurred, so each init reply adds one row.
				hkzd_plus.addView(addView1());
				break;
			case 2:
				try {
					retjsonval = SerializeUtils.parseObject(msg.getData()
							.getString("data"), ReturnJsonValue.class);
					System.out
							.println("===========retjsonval.getStatus()========"
									+ retjsonval.getStatus());
					Log.i("aaa", msg.getData().getString("data").toString());
					// On success the flag is set before finishing, so any click handled before the
					// activity closes is refused.
					if (retjsonval.getStatus().equalsIgnoreCase("ok")) {
						Toast.makeText(HKZDActivity.this, "提交账单成功！", 3000)
								.show();
						hksub_mark = "ok";
						HKZDActivity.this.finish();
					} else {
						Toast.makeText(HKZDActivity.this, "提交失败... ...", 3000)
								.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				Toast.makeText(HKZDActivity.this, "服务器数据错误",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	/**
	 * Shake feedback is registered on resume and unregistered in onPause, so it is active only
	 * while the screen is in front.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		PgyFeedbackShakeManager.setShakingThreshold(1000);
		PgyFeedbackShakeManager.register(HKZDActivity.this);
		PgyFeedbackShakeManager.register(HKZDActivity.this, false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PgyFeedbackShakeManager.unregister();
	}

	/**
	 * The value sent is the checked button's tag, not its id.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rdobtn_hkzd_yes:
			hkcustom_confirm = rdobtn_hkzd_yes.getTag().toString();
			break;
		case R.id.rdobtn_hkzd_no:
			hkcustom_confirm = rdobtn_hkzd_no.getTag().toString();
			break;

		default:
			break;
		}
	}

	/**
	 * Positive button: refuses a repeat after success, refuses when the bound remaining count is
	 * exactly "0", otherwise calls sub_info. Negative falls through to default and does nothing.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("id", custom_id);
		
		switch (which) {
		case Dialog.BUTTON_POSITIVE:
			if (hksub_mark != null) {
				Toast.makeText(
						this,
						"您已成功提交信息，无需重复提交",
						5000).show();
			} else {
				if(hkzd_edt_lchk_sycs.getText().toString().equals("0")) {
					Toast.makeText(
							context,"你的卡项已消费完,请重新购买",
							Toast.LENGTH_LONG).show();
				} else {
					sub_info();
				}
				
			}
			break;
		case Dialog.BUTTON_NEGATIVE:

		default:
			break;
		}
	}
	
	// 提交前的确认弹窗
	private void showDialog() {
		
		// The OK handler runs the same checks as onClick for dialogs. A "0" remaining count
		// returns early and leaves the dialog open. Otherwise the dialog closes right after
		// sub_info sends the request, before any reply, so a failed submit leaves the user on the
		// form to try again.
		View view = LayoutInflater.from(this).inflate(R.layout.layout_dialog, null);
		final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
		dialog.setContentView(view);
		dialog.show();
		TextView tv_msg = (TextView) view
				.findViewById(R.id.dialog_msg);
		tv_msg.setText("您确定提交信息吗？");
		
		Button btnOK = (Button) view.findViewById(R.id.dialog_ok);
		btnOK.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HashMap<String, String> params = new HashMap<String, String>();

				params.put("id", custom_id);
				if (hksub_mark != null) {
					Toast.makeText(
							HKZDActivity.this,
							"您已成功提交信息，无需重复提交",
							5000).show();
				} else {
					if(hkzd_edt_lchk_sycs.getText().toString().equals("0")) {
						Toast.makeText(
								context,"你的卡项已消费完,请重新购买",
								Toast.LENGTH_LONG).show();
						// 卡项已用完时保持弹窗不关闭
						return;
					}
					sub_info();
					
				}
				dialog.dismiss();
			}
		});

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

}
