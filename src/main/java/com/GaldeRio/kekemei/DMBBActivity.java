/*
 * Shows a store's ranking reports as a ten-row grid plus a pie chart, switched by a spinner for
 * the report kind and a radio group for the period. On creation it posts three requests for the
 * store id from the intent. Each response returns through callbackData, is handed to mHandler, is
 * parsed into one slot of dmbb_info, and is passed to bindTableData if its period is checked or
 * none is. bindTableData rebuilds all seven row lists and the pie bucket arrays from one
 * DMBB_Info; bindTableAdapter and init_PieItemProj then draw the kind chosen by
 * selected_spnner_id. The spinner position indexes dmbb_sprn, catelogs, pievalues and spinneritems
 * alike, so these four must keep the same order.
 */
package com.GaldeRio.kekemei;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.GaldeRio.app.bean.DMBB_Adapter;
import com.GaldeRio.app.bean.DMBB_CPXL_Info;
import com.GaldeRio.app.bean.DMBB_FWTSKH_Info;
import com.GaldeRio.app.bean.DMBB_Info;
import com.GaldeRio.app.bean.DMBB_KHCZ_Info;
import com.GaldeRio.app.bean.DMBB_KHHK_Info;
import com.GaldeRio.app.bean.DMBB_KHXF_Info;
import com.GaldeRio.app.bean.DMBB_XMXS_Info;
import com.GaldeRio.app.bean.DMBB_YGXS_Info;
import com.GaldeRio.app.bean.ReturnJsonValue;
import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.ui.BaseActivity;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.xinzhikun.utils.AnsynHttpRequest;
import com.xinzhikun.utils.ObserverCallBack;
import com.xinzhikun.utils.SerializeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.achartengine.chartdemo.demo.chart.BudgetPieChart;
import org.json.JSONException;

/**
 * The activity is its own listener for the home icon, the period radio group and the report
 * spinner.
 */
@SuppressLint("NewApi")
public class DMBBActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {

	private RadioGroup rdogrp_dmbb = null;
	private RadioButton rdobtn_dmbb_mbb = null;
	private RadioButton rdobtn_dmbb_jbb = null;
	private RadioButton rdobtn_dmbb_ybb = null;
	private BudgetPieChart budgetchartItemProj = null;
	private LinearLayout line_bgtchartitemproj = null;
	/**
	 * Parallel lists rebuilt by each init_PieItemProj call: slice k takes value k, title k and
	 * colour k.
	 */
	private List<Double> lst_value = new ArrayList<Double>();
	private List<String> lst_categy_title = new ArrayList<String>();
	private List<Integer> lst_colors = new ArrayList<Integer>();
	private double  jc_data 			  = 0, // 初次首店
					zy_data 			  = 0, // 周期分析
					hx_vip 				  = 0, // 核心vip
					zx_custom 			  = 0; // 最新会员
	private ImageView iv_dmbb_goHome = null;
	private Spinner spnr_dmbb = null;
	/**
	 * Current spinner position, starting at 0; every later rebind reads it to choose the report
	 * kind.
	 */
	private int selected_spnner_id = 0;
	/**
	 * Position i here names the report whose labels are catelogs[i], whose counts are pievalues[i]
	 * and whose list is chosen by spinneritems[i].
	 */
	private static String[] dmbb_sprn = new String[] { "项目销量排行榜", "产品销量排行榜", "客户充值排行榜",
			"客户消费排行榜", "员工服务排行榜", "员工销售排行榜", "客户耗卡排行榜" };
	private ArrayAdapter<String> adapter_dmbb = null;
	private GridView grv_dmbb_gridview = null;
	protected DMBB_Adapter adapter = null;
	/**
	 * Ids, names and quantities are parallel columns for DMBB_Adapter; bindTableAdapter clears and
	 * refills these same list objects.
	 */
	private List<String> btnIds = new ArrayList<String>();
	private List<String> dmbb_names = new ArrayList<String>();
	private List<String> dmbb_quantities = new ArrayList<String>();
	private TextView tv_dmbb_title = null;
	private TextView tv_dmbb_text = null;
	private String dmbb_nums = null;
	private View v = null;
	private Staffs staff_info = null;
	private String store_id = null;
	private String dmbb_id = null;
	private DMBB_CPXL_Info[] cpxl_info_arry = null;

	List<DMBB_Info> dmbb_info_list = new ArrayList<DMBB_Info>();// 店面报表
	
	/**
	 * Slots 0, 1 and 2 are filled by handler messages 1, 2 and 3, which come from request codes
	 * -207, -463 and -719; a slot stays null until its response parses.
	 */
	private DMBB_Info[] dmbb_info = new DMBB_Info[3];// 店面报表
	
	List<DMBB_XMXS_Info> xmxs_info_list = new ArrayList<DMBB_XMXS_Info>();// 店面报
																			// 表.项目销售表

	List<DMBB_CPXL_Info> cpxl_info_list = new ArrayList<DMBB_CPXL_Info>();// 店面报
																			// 表.产品销售表
	List<DMBB_KHCZ_Info> khcz_info_list = new ArrayList<DMBB_KHCZ_Info>();// 店面报
																			// 表.客户充值表
	List<DMBB_FWTSKH_Info> fwtskh_info_list = new ArrayList<DMBB_FWTSKH_Info>();// 店面
																				// 报表.服务特殊考核表
	List<DMBB_KHXF_Info> khxf_info_list = new ArrayList<DMBB_KHXF_Info>();// 店面报
																			// 表.客户消费表
	List<DMBB_YGXS_Info> ygxs_info_list = new ArrayList<DMBB_YGXS_Info>();// 店面报
																			// 表.员工销售表
	List<DMBB_KHHK_Info> khhk_info_list = new ArrayList<DMBB_KHHK_Info>();// 店面报
																			// 表.客户耗卡表

	// ----图表数据----
	private Integer[] pieclrs = { Color.parseColor("#FE6565"),
			Color.parseColor("#72DF99"), Color.parseColor("#21D5B8"),
			Color.parseColor("#68C2ED"), Color.parseColor("#AE5DA1") };
	/**
	 * Slice labels per spinner position, highest range first from row 2 on; rows 0 and 1 have four
	 * entries and the rest five, matching the lengths of the pievalues rows and the five colours.
	 */
	private String[][] catelogs = {
			{ "基础项目", "主营项目", "核心项目", "最新项目" }, // 1.项目销售表
			{ "护肤品", "日用品", "保健类", "养生类" },// 2.产品销售表
			{ "2万以上", "1.2-2万", "0.8-1.2万", "0.3-0.8万", "3000元以下" },// 3.客户充值表
			{ "5万以上", "3-5万", "1.5-3万", "0.5-1.5万", "5000以下" },// 4.客户消费表
			{ "200人以上", "150-200人", "100-150人", "50-100人", "50人以下" },// 5.服务特殊考核(服务天使数量)
			{ "8万以上", "5-8万", "2-5万", "0.5-2万", "5000元以下" },// 6.员工销售表(员工总业绩)
			{ "8万以上", "5-8万", "2-5万", "0.5-2万", "5000元以下" } // 7.客户耗卡表
	};
	/**
	 * Index 0 to 3 sums the quantities of item rows whose type is "1" to "4"; proj_values does the
	 * same for goods rows.
	 */
	private double[] item_values = { 0, 0, 0, 0 };
	private double[] proj_values = { 0, 0, 0, 0 };
	/**
	 * These five-slot arrays count ranked rows per range, index 0 being the highest range.
	 */
	private double[] cust_chzhi = { 0, 0, 0, 0, 0 };
	private double[] cust_xiaof = { 0, 0, 0, 0, 0 };
	private double[] staff_fuwucoutn = { 0, 0, 0, 0, 0 };
	private double[] staff_sales = { 0, 0, 0, 0, 0 };
	private double[] staff_haoka = { 0, 0, 0, 0, 0 };
	/**
	 * Holds references to the seven arrays above, not copies; zeroing through pievalues and adding
	 * through the named fields touch the same storage, so those fields must not be reassigned.
	 */
	private double[][] pievalues = { item_values, proj_values, cust_chzhi,
			cust_xiaof, staff_fuwucoutn, staff_sales, staff_haoka };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getStringExtra returns null when the extra is absent, and that value is sent as is.
		store_id = getIntent().getStringExtra("store_id");
		FindViewById();
		SetOnClickListener();
		
		// The three requests run at once and can finish in any order; the chart drawn next shows
		// zeros until data arrives.
		GetGridViewData(store_id);
		// ----图形表内容----
		init_PieItemProj(0);
	}

	void FindViewById() {
		rdogrp_dmbb = (RadioGroup) findViewById(R.id.grp_dmbb_ymd);
		rdobtn_dmbb_mbb = (RadioButton) findViewById(R.id.rdobtn_dmbb_mbb);
		rdobtn_dmbb_jbb = (RadioButton) findViewById(R.id.rdobtn_dmbb_jbb);
		rdobtn_dmbb_ybb = (RadioButton) findViewById(R.id.rdobtn_dmbb_ybb);
		iv_dmbb_goHome = (ImageView) findViewById(R.id.iv_dmbb_goHome);
		spnr_dmbb = (Spinner) findViewById(R.id.spnr_dmbb);
		// The spinner lists the report names in dmbb_sprn order, so its position doubles as the
		// shared report index.
		adapter_dmbb = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, dmbb_sprn);
		spnr_dmbb.setAdapter(adapter_dmbb);
		adapter_dmbb
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		grv_dmbb_gridview = (GridView) findViewById(R.id.grv_dmbb_gridview);
		tv_dmbb_title = (TextView) findViewById(R.id.tv_dmbb_title);
		tv_dmbb_text = (TextView) findViewById(R.id.tv_dmbb_text);
		line_bgtchartitemproj = (LinearLayout) findViewById(R.id.line_dmbb_chart);

		// Only the radio listener is set here; the spinner and home icon listeners are set in
		// SetOnClickListener.
		rdogrp_dmbb.setOnCheckedChangeListener(this);
	}

	private void GetGridViewData(String store_id) {
		// 店面报表接口
		String get_dmbb_info = "http://app.example/ngj/index.php/index/niu/store_report";

		// 季度报表接口
		String get_dmbb_jbb = "http://app.example/ngj/index.php/index/niu/quarter_store_report";

		// 月度报表接口
		String get_dmbb_mbb = "http://app.example/ngj/index.php/index/niu/month_store_report";

		// The same parameter map is reused for all three requests.
		HashMap<String, String> dmbb_params = new HashMap<String, String>();
		dmbb_params.put("store_id", store_id);
		// Each request code comes back as the url argument of callbackData, which maps -207 to
		// message 1, -463 to 2 and -719 to 3.
		AnsynHttpRequest.requestByPost(this, get_dmbb_info, callbackData,
				-207, dmbb_params, false, true);
		AnsynHttpRequest.requestByPost(this, get_dmbb_jbb, callbackData,
				-463, dmbb_params, false, true);
		AnsynHttpRequest.requestByPost(this, get_dmbb_mbb, callbackData,
				-719, dmbb_params, false, true);
	}

	@Override
	protected void onResume() {
		// The shake feedback registered here is unregistered in onPause, so it is active only
		// while this screen is in the foreground.
		super.onResume();
		// 设置摇一摇的灵敏度，数值越小灵敏度越高
		PgyFeedbackShakeManager.setShakingThreshold(1000);
		// 以对话框的形式弹出
		PgyFeedbackShakeManager.register(this);

		// 以Activity的形式打开，这种情况下必须在AndroidManifest.xml配置FeedbackActivity
		// 打开沉浸式,默认为false
		PgyFeedbackShakeManager.register(this, false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 取消注册反馈
		PgyFeedbackShakeManager.unregister();
	}

	void SetOnClickListener() {
		iv_dmbb_goHome.setOnClickListener(this);
		// Android normally reports the spinner's initial selection too; before data arrives that
		// draws an empty grid.
		spnr_dmbb.setOnItemSelectedListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Closing the activity returns to whatever screen started it.
		case R.id.iv_dmbb_goHome:
			// 回到首页
			this.finish();
			break;
		}
	}

	@Override
	public int bindLayout() {
		return R.layout.activity_dmbb_gridview;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The month button reads slot 2, the quarter button slot 1 and the year button slot 0,
		// matching where mHandler stores each response.
		switch (checkedId) {
		case R.id.rdobtn_dmbb_mbb:
			bindTableData(dmbb_info[2]);
			break;
		case R.id.rdobtn_dmbb_jbb:
			bindTableData(dmbb_info[1]);
			break;
		case R.id.rdobtn_dmbb_ybb:
			bindTableData(dmbb_info[0]);
			break;
		}
		// bindTableData already redraws when its argument is non-null; these calls also cover a
		// slot that is still null, showing the emptied lists and zeroed chart.
		bindTableAdapter(spinneritems[selected_spnner_id]);
		init_PieItemProj(selected_spnner_id);
	}

	/**
	 * 绑定数据表格
	 * 
	 * @param Obj
	 *            显示数据的类型
	 */
	private void bindTableAdapter(Object Obj) {
		if (Obj == null) {
			Toast.makeText(DMBBActivity.this, "报表数据有误", 5000).show();
		} else {
			// Clearing in place keeps the same list objects that are passed to the new adapter
			// below.
			btnIds.clear();
			dmbb_names.clear();
			dmbb_quantities.clear();

			// The argument is an empty placeholder from spinneritems; only its class is used, to
			// choose which filled list feeds the grid.
			if (Obj instanceof DMBB_XMXS_Info) {
				for (DMBB_XMXS_Info xmxs : xmxs_info_list) {
					btnIds.add(xmxs.getItem_id());
					dmbb_names.add(xmxs.getItem_name());
					// Both Java null and the literal text "null" are shown as "0"; the other
					// branches below follow the same rule.
					if (xmxs.getSale_item() == null || xmxs.getSale_item().equals("null")) {
						dmbb_quantities.add("0");
					} else {
					dmbb_quantities.add(xmxs.getSale_item());
					}
				}
			} else if (Obj instanceof DMBB_CPXL_Info) {
				for (DMBB_CPXL_Info cpxl : cpxl_info_list) {
					btnIds.add(cpxl.getGoods_id());
					dmbb_names.add(cpxl.getGoods_name());
					if (cpxl.getGoods_count_sales() == null || cpxl.getGoods_count_sales().equals("null")) {
						dmbb_quantities.add("0");
					} else {
					dmbb_quantities.add(cpxl.getGoods_count_sales());
					}
				}
			} else if (Obj instanceof DMBB_KHCZ_Info) {
				for (DMBB_KHCZ_Info khcz : khcz_info_list) {
					btnIds.add(khcz.getCustom_id());
					dmbb_names.add(khcz.getCustom_name());
					if (khcz.getChongzhi() == null || khcz.getChongzhi().equals("null")) {
						dmbb_quantities.add("0");
					} else {
					dmbb_quantities.add(khcz.getChongzhi());
					}
				}
			} else if (Obj instanceof DMBB_KHXF_Info) {
				for (DMBB_KHXF_Info khxf : khxf_info_list) {
					btnIds.add(khxf.getId());
					dmbb_names.add(khxf.getCustom_name());
					if (khxf.getCount_money() == null || khxf.getCount_money().equals("null")) {
						dmbb_quantities.add("0");
					} else {
					dmbb_quantities.add(khxf.getCount_money());
					}
				}
			} else if (Obj instanceof DMBB_FWTSKH_Info) {
				for (DMBB_FWTSKH_Info ygfw : fwtskh_info_list) {
					btnIds.add(ygfw.getId());
					// For staff reports the name column shows the staff_isauth value.
					dmbb_names.add(ygfw.getStaff_isauth());
					if (ygfw.getNumber() == null || ygfw.getNumber().equals("null")) {
						dmbb_quantities.add("0");
					} else {
					dmbb_quantities.add(ygfw.getNumber());
					}
				}
			} else if (Obj instanceof DMBB_YGXS_Info) {
				for (DMBB_YGXS_Info ygxs : ygxs_info_list) {
					btnIds.add(ygxs.getId());
					dmbb_names.add(ygxs.getStaff_isauth());
					if (ygxs.getSale_num() == null || ygxs.getSale_num().equals("null")) {
						dmbb_quantities.add("0");
					} else {
					dmbb_quantities.add(ygxs.getSale_num());
					}
				}
			} else if (Obj instanceof DMBB_KHHK_Info) {
				for (DMBB_KHHK_Info khhk : khhk_info_list) {
					btnIds.add(khhk.getId());
					dmbb_names.add(khhk.getCustom_name());
					if (khhk.getCount_money() == null || khhk.getCount_money().equals("null")) {
						dmbb_quantities.add("0");
					} else {
					dmbb_quantities.add(khhk.getCount_money());
					}
				}
			}
			// A new adapter is built on every call, so the grid always reflects the lists just
			// filled.
			adapter = new DMBB_Adapter(DMBBActivity.this, btnIds, dmbb_names,
					dmbb_quantities);
			grv_dmbb_gridview.setAdapter(adapter);
		}
	}

	/**
	 * 绑定表格数据
	 * 
	 * @param dmbb_info
	 *            DMBB_Info实体数据
	 */
	private void bindTableData(DMBB_Info dmbb_info) {
		// Everything is reset first, so the lists and chart reflect only this DMBB_Info, and a
		// null argument leaves the view empty.
		xmxs_info_list.clear();
		cpxl_info_list.clear();
		khcz_info_list.clear();
		fwtskh_info_list.clear();
		khxf_info_list.clear();
		ygxs_info_list.clear();
		khhk_info_list.clear();
		// Zeroing through pievalues clears item_values, proj_values and the five count arrays,
		// because it holds those same arrays.
		for (double[] pv : pievalues) {
			Arrays.fill(pv, 0);
		}
		if (dmbb_info != null) {

			// 1.cpxl店面报表
			DMBB_CPXL_Info[] dmbb_cpxl_info = dmbb_info.getGoods_sale();
			if (dmbb_cpxl_info != null) {
				// Every list gets exactly ten rows; with three source entries, rows 1 to 3 carry
				// data and rows 4 to 10 are "-" placeholders that add nothing to the chart.
				for (int i = 0; i < 10; i++) {

					if (i > dmbb_cpxl_info.length - 1) {
						// The first constructor argument is the 1-based rank shown in the grid.
						cpxl_info_list.add(new DMBB_CPXL_Info(
								String.valueOf(i + 1), "-", "-", "-"));
					} else {
						cpxl_info_list.add(new DMBB_CPXL_Info(String
								.valueOf(i + 1), dmbb_cpxl_info[i]
								.getGoods_name(), dmbb_cpxl_info[i]
								.getGoods_count_sales(), dmbb_cpxl_info[i]
								.getGoods_type()));
						// String.valueOf turns a null type into "null", which matches no branch,
						// so that row is shown but not summed; types "1" to "4" go to
						// proj_values[0] to [3].
						if (String.valueOf(cpxl_info_list.get(i).getGoods_type())
								.equals("1")) {

							// Example: a row with count "12" and type "2" adds 12 to
							// proj_values[1].
							if (cpxl_info_list.get(i).getGoods_count_sales() != null && !cpxl_info_list.get(i).getGoods_count_sales().equals("null")) {
								proj_values[0] += Double
										.parseDouble(cpxl_info_list.get(i)
												.getGoods_count_sales());
							} else {
								proj_values[0] += Double.parseDouble("0");
								}
						} else if (String.valueOf(cpxl_info_list.get(i).getGoods_type())
								.equals("2")) {

							if (cpxl_info_list.get(i).getGoods_count_sales() != null && !cpxl_info_list.get(i).getGoods_count_sales().equals("null")) {
								proj_values[1] += Double
										.parseDouble(cpxl_info_list.get(i)
												.getGoods_count_sales());
							} else {
								proj_values[1] += Double.parseDouble("0");
								}
						} else if (String.valueOf(cpxl_info_list.get(i).getGoods_type())
								.equals("3")) {

							if (cpxl_info_list.get(i).getGoods_count_sales() != null && !cpxl_info_list.get(i).getGoods_count_sales().equals("null")) {
								proj_values[2] += Double
										.parseDouble(cpxl_info_list.get(i)
												.getGoods_count_sales());
							} else {
								proj_values[2] += Double.parseDouble("0");
								}
						} else if (String.valueOf(cpxl_info_list.get(i).getGoods_type())
								.equals("4")) {

							if (cpxl_info_list.get(i).getGoods_count_sales() != null && !cpxl_info_list.get(i).getGoods_count_sales().equals("null")) {
								proj_values[3] += Double
										.parseDouble(cpxl_info_list.get(i)
												.getGoods_count_sales());
							} else {
								proj_values[3] += Double.parseDouble("0");
								}
						}
					}
				}
			} else {
				Toast.makeText(DMBBActivity.this, "获取cpxl店面报表失败", 3000).show();
			}

			// 2.khcz店面报表
			DMBB_KHCZ_Info[] dmbb_khcz_info = dmbb_info.getCustoms_chongzhi();
			if (dmbb_khcz_info != null) {
				for (int j = 0; j < 10; j++) {
					if (j > dmbb_khcz_info.length - 1) {
						khcz_info_list.add(new DMBB_KHCZ_Info(String
								.valueOf(j + 1), "-", "-"));
					} else {
						Double temp = 0.00;
						// A missing recharge is rewritten to "0.0" in the source object itself, so
						// the row lands in the lowest range.
						if (dmbb_khcz_info[j].getChongzhi() == null || dmbb_khcz_info[j].getChongzhi().equalsIgnoreCase("null")) {
							dmbb_khcz_info[j].setChongzhi("0.0");
						}
						khcz_info_list
								.add(new DMBB_KHCZ_Info(String.valueOf(j + 1),
										dmbb_khcz_info[j].getCustom_name(),
										dmbb_khcz_info[j].getChongzhi()));
						// A value that fails to parse leaves temp at 0, which also counts in
						// cust_chzhi[4].
						try {
							if (khcz_info_list.get(j).getChongzhi() != null) {
							temp = Double.parseDouble(khcz_info_list.get(j)
									.getChongzhi());
							}
						} catch (Exception e) {

						}
							// Lower bounds are inclusive: 9500 falls in 8000 to 12000 and
							// increments cust_chzhi[2], labelled by catelogs[2][2].
							if (temp < 3000.00) {
								cust_chzhi[4] += 1;
							} else if (temp >= 3000.00 && temp < 8000.00) {
								cust_chzhi[3] += 1;
							} else if (temp >= 8000.00 && temp < 12000.00) {
								cust_chzhi[2] += 1;
							} else if (temp >= 12000.00 && temp < 20000.00) {
								cust_chzhi[1] += 1;
							} else if (temp >= 20000.00) {
								cust_chzhi[0] += 1;
							}
					}
				}
			} else {
				Toast.makeText(DMBBActivity.this, "获取khcz店面报表失败", 3000).show();
			}

			// 3.fwtskh店面报表
			DMBB_FWTSKH_Info[] dmbb_fwtskh_info = dmbb_info
					.getAngel_custom_num();
			if (dmbb_fwtskh_info != null) {
				for (int j = 0; j < 10; j++) {
					if (j > dmbb_fwtskh_info.length - 1) {
						fwtskh_info_list.add(new DMBB_FWTSKH_Info(String
								.valueOf(j + 1), "-", "-"));
					} else {
						// A missing staff name is replaced in the source object before the row is
						// copied.
						if (dmbb_fwtskh_info[j].getStaff_isauth() == null) {
							dmbb_fwtskh_info[j].setStaff_isauth("未填写员工名");
						}
						fwtskh_info_list
								.add(new DMBB_FWTSKH_Info(String.valueOf(j + 1),
										dmbb_fwtskh_info[j].getStaff_isauth(),
										dmbb_fwtskh_info[j].getNumber()));
						String str = fwtskh_info_list.get(j).getNumber();
						int temp = 0;
						try {
							// The count is cut to an int, so "149.9" becomes 149 and counts in
							// index 2 (100 to 150), not index 1.
							temp = (int) Double.parseDouble(str);
						} catch (Exception e) {

						}
						if (temp >= 200) {
							staff_fuwucoutn[0] += 1;
						} else if (temp < 200 && temp >= 150) {
							staff_fuwucoutn[1] += 1;
						} else if (temp < 150 && temp >= 100) {
							staff_fuwucoutn[2] += 1;
						} else if (temp < 100 && temp >= 50) {
							staff_fuwucoutn[3] += 1;
						} else if (temp < 50) {
							staff_fuwucoutn[4] += 1;
						}
					}
				}
			} else {
				Toast.makeText(DMBBActivity.this, "获取fwtskh店面报表失败", 3000).show();
			}

			// 4.khxf店面报表
			DMBB_KHXF_Info[] dmbb_khxf_info = dmbb_info.getCustom_count_money();
			if (dmbb_khxf_info != null) {
				for (int j = 0; j < 10; j++) {
					if (j > dmbb_khxf_info.length - 1) {
						khxf_info_list.add(new DMBB_KHXF_Info(String
								.valueOf(j + 1), "-", "-"));
					} else {
						if (dmbb_khxf_info[j].getCount_money() == null || dmbb_khxf_info[j].getCount_money().equalsIgnoreCase("null")) {
							dmbb_khxf_info[j].setCount_money("0.0");
						}
						khxf_info_list
								.add(new DMBB_KHXF_Info(String.valueOf(j + 1),
										dmbb_khxf_info[j].getCustom_name(),
										dmbb_khxf_info[j].getCount_money()));

							Double temp = 0.00;
						try {
							temp = Double.parseDouble(khxf_info_list.get(j)
									.getCount_money().toString());
						} catch (Exception e) {
							
						}
							// Example: 30000 is not below 30000, so it counts in cust_xiaof[1],
							// the 3 to 5 range.
							if (temp < 5000.00) {
								cust_xiaof[4] += 1;
							} else if (temp >= 5000.00 && temp < 15000.00) {
								cust_xiaof[3] += 1;
							} else if (temp >= 15000.00 && temp < 30000.00) {
								cust_xiaof[2] += 1;
							} else if (temp >= 30000.00 && temp < 50000.00) {
								cust_xiaof[1] += 1;
							} else if (temp >= 50000.00) {
								cust_xiaof[0] += 1;
							}
						
					}
				}
			} else {
				Toast.makeText(DMBBActivity.this, "获取khxf店面报表失败", 3000).show();
			}

			// 5.1.xmxs店面报表
			DMBB_XMXS_Info[] dmbb_xmxs_info = dmbb_info.getItem_sale();
			if (dmbb_xmxs_info != null) {
				for (int j = 0; j < 10; j++) {

					if (j > dmbb_xmxs_info.length - 1) {
						xmxs_info_list.add(new DMBB_XMXS_Info(String
								.valueOf(j + 1), "-", "-", "-"));
					} else {
						// Any exception in one row is logged and only that row's sum is skipped; a
						// row already added before the failure stays in the table.
						try {
							String name = dmbb_xmxs_info[j].getItem_name();
							String count = dmbb_xmxs_info[j].getSale_item();
							String type = dmbb_xmxs_info[j].getItem_type();

							// Defaults keep a missing name or count from reaching the grid as
							// null; a missing type falls through to the catch after the row is
							// added.
							if (name == null) {
								name = "未命名";
							}
							if (count == null) {
								count = "0";
							}

							xmxs_info_list.add(new DMBB_XMXS_Info(String
									.valueOf(j + 1), name, count,
									dmbb_xmxs_info[j].getItem_type()));

							// Types "1" to "4" add the row's count to item_values[0] to [3]; other
							// types are shown but not summed.
							if (type.equals("1")) {
								item_values[0] += Double
										.parseDouble(xmxs_info_list.get(j)
												.getSale_item());
							} else if (type.equals("2")) {
								item_values[1] += Double
										.parseDouble(xmxs_info_list.get(j)
												.getSale_item());
							} else if (type.equals("3")) {
								item_values[2] += Double
										.parseDouble(xmxs_info_list.get(j)
												.getSale_item());
							} else if (type.equals("4")) {
								item_values[3] += Double
										.parseDouble(xmxs_info_list.get(j)
												.getSale_item());
							}
						} catch (Exception e) {
							Log.e("XMXS" + j, "Exception:" + e.toString());
						}
					}
				}
			} else {
				Toast.makeText(DMBBActivity.this, "获取xmxs店面报表失败", 3000).show();
			}

			// 5.2.ygxs店面报表
			DMBB_YGXS_Info[] dmbb_ygxs_info = dmbb_info.getAngel_sale_money();
			if (dmbb_ygxs_info != null) {
				for (int j = 0; j < 10; j++) {
					if (j > dmbb_ygxs_info.length - 1) {
						ygxs_info_list.add(new DMBB_YGXS_Info(String
								.valueOf(j + 1), "-", "-"));
					} else {
						if (dmbb_ygxs_info[j].getStaff_isauth() == null) {
							dmbb_ygxs_info[j].setStaff_isauth("未填写员工名");
						}
						ygxs_info_list
								.add(new DMBB_YGXS_Info(String.valueOf(j + 1),
										dmbb_ygxs_info[j].getStaff_isauth(),
										dmbb_ygxs_info[j].getSale_num()));

						// Rows with no sale amount are still listed but not counted, and each one
						// raises its own toast.
						if (ygxs_info_list.get(j).getSale_num() == null || ygxs_info_list.get(j).getSale_num().equals("null")) {
							Toast.makeText(DMBBActivity.this, "员工销售为空", 2000)
									.show();
						} else {
							Double temp = 0.00;

							try {
								temp = Double.valueOf(ygxs_info_list.get(j)
										.getSale_num());
							} catch (Exception e) {

							}
							// Example: 50000 is not below 50000, so it counts in staff_sales[1],
							// labelled by catelogs[5][1].
							if (temp >= 80000.00) {
								staff_sales[0] += 1;
							} else if (temp < 80000.00 && temp >= 50000.00) {
								staff_sales[1] += 1;
							} else if (temp < 50000.00 && temp >= 20000.00) {
								staff_sales[2] += 1;
							} else if (temp < 20000.00 && temp >= 5000.00) {
								staff_sales[3] += 1;
							} else if (temp < 5000.00) {
								staff_sales[4] += 1;
							}
						}
					}
				}
			}

			// 6.khhk店面报表
			try {
				// An exception anywhere in this block stops the remaining rows, keeping the rows
				// and counts added so far.
				DMBB_KHHK_Info[] dmbb_khhk_info = dmbb_info
						.getCustom_count_haoka();
				if (dmbb_khhk_info != null) {
					for (int j = 0; j < 10; j++) {
						if (j > dmbb_khhk_info.length - 1) {
							khhk_info_list.add(new DMBB_KHHK_Info(String
									.valueOf(j + 1), "-", "-"));
						} else {
							khhk_info_list
									.add(new DMBB_KHHK_Info(String
											.valueOf(j + 1), dmbb_khhk_info[j]
											.getCustom_name(),
											dmbb_khhk_info[j].getCount_money()));

							// Only the literal text "null" is screened here before parsing.
							if (khhk_info_list.get(j).getCount_money()
									.equals("null")) {
								Toast.makeText(DMBBActivity.this, "员工销售为空",
										2000).show();
							} else {
								Double temp = 0.00;
								temp = Double.valueOf(khhk_info_list.get(j)
										.getCount_money());
								// Ranges match staff_sales, and catelogs[6] labels them the same
								// way.
								if (temp >= 80000.00) {
									staff_haoka[0] += 1;
								} else if (temp < 80000.00 && temp >= 50000.00) {
									staff_haoka[1] += 1;
								} else if (temp < 50000.00 && temp >= 20000.00) {
									staff_haoka[2] += 1;
								} else if (temp < 20000.00 && temp >= 5000.00) {
									staff_haoka[3] += 1;
								} else if (temp < 5000.00) {
									staff_haoka[4] += 1;
								}
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// After all seven lists are rebuilt, only the kind chosen in the spinner is drawn.
			bindTableAdapter(spinneritems[selected_spnner_id]);
			init_PieItemProj(selected_spnner_id);
		} else {
			Toast.makeText(DMBBActivity.this, "店面报表数据错误", 3000).show();
		}
	}

	/**
	 * 饼形图控件
	 */
	private void init_PieItemProj(int index) {
		lst_value.clear();
		lst_colors.clear();
		lst_categy_title.clear();
		
		// pieCount comes from the label row, four or five, which stays within the five entries of
		// pieclrs and the length of the matching pievalues row.
		int pieCount = catelogs[index].length;
		// 颜色集合
		for (int i = 0; i < pieCount; i++) {
			lst_colors.add(pieclrs[i]);
		}

		// 标题集合
		for (int j = 0; j < pieCount; j++) {
			lst_categy_title.add(catelogs[index][j]);
		}

		// 布局显示数据集合
		for (int k = 0; k < pieCount; k++) {
			lst_value.add(pievalues[index][k]);
		}

		// A new chart is built from the three freshly filled lists on each call.
		budgetchartItemProj = new BudgetPieChart(DMBBActivity.this, lst_value,
				lst_categy_title, lst_colors);
		// The previous chart view is removed first so only one chart shows in the layout.
		if (line_bgtchartitemproj.getChildCount() > 0) {
			line_bgtchartitemproj.removeAllViews();
		}
		if (budgetchartItemProj.getPieChartView() != null) {
			line_bgtchartitemproj.addView(budgetchartItemProj.getPieChartView());
		}
	}

	/**
	 * Wraps each response string in a Bundle under "data" and hands it to mHandler, turning
	 * request codes into message ids 1, 2 and 3.
	 */
	private ObserverCallBack callbackData = new ObserverCallBack() {
		@Override
		public void back(String data, int url) {
			switch (url) {
			case -207:
				// A null response is dropped, so that slot keeps its earlier value.
				if (data != null) {
					// 年度报表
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
			case -463:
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
			case -719:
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
			default:
				// Any other code is forwarded as the message id with no payload.
				Message msg = new Message();
				msg.what = url;
				mHandler.sendMessage(msg);
				break;
			}
		}
	};

	/**
	 * Created with the no-argument constructor during field setup, so it runs on the thread that
	 * built the activity, and handleMessage's view updates happen there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ReturnJsonValue retjsonval;
			switch (msg.what) {
			case 1: {
				// 年度报表
				try {
					retjsonval = SerializeUtils.parseObject(msg.getData()
							.getString("data"), ReturnJsonValue.class);
					// A result is stored only when status equals "ok" ignoring case; the data part
					// is turned back into text and parsed again as a DMBB_Info.
					if (retjsonval != null
							&& retjsonval.getStatus().equalsIgnoreCase("ok")) {
						dmbb_info[0] = SerializeUtils.parseObject(retjsonval
								.getData().toString(), DMBB_Info.class);
						// -1 means no period is checked yet; in that case every arriving report is
						// bound, so the grid shows whichever response was handled last.
						if (rdogrp_dmbb.getCheckedRadioButtonId() == -1 || rdobtn_dmbb_ybb.isChecked()) {
							bindTableData(dmbb_info[0]);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
				break;
			case 2: {
				// 季度报表
				try {
					retjsonval = SerializeUtils.parseObject(msg.getData()
							.getString("data"), ReturnJsonValue.class);
					if (retjsonval != null
							&& retjsonval.getStatus().equalsIgnoreCase("ok")) {
						dmbb_info[1] = SerializeUtils.parseObject(retjsonval
								.getData().toString(), DMBB_Info.class);
						if (rdogrp_dmbb.getCheckedRadioButtonId() == -1 || rdobtn_dmbb_jbb.isChecked()) {
							bindTableData(dmbb_info[1]);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
				break;
			case 3: {
				// 月度报表
				try {
					retjsonval = SerializeUtils.parseObject(msg.getData()
							.getString("data"), ReturnJsonValue.class);
					if (retjsonval != null
							&& retjsonval.getStatus().equalsIgnoreCase("ok")) {
						dmbb_info[2] = SerializeUtils.parseObject(retjsonval
								.getData().toString(), DMBB_Info.class);
						if (rdogrp_dmbb.getCheckedRadioButtonId() == -1 || rdobtn_dmbb_mbb.isChecked()) {
							bindTableData(dmbb_info[2]);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
				break;
			}
		}
	};
	
	/**
	 * Empty placeholders whose classes alone tell bindTableAdapter which list to show; their order
	 * must match dmbb_sprn.
	 */
	private Object[] spinneritems = new Object[] { new DMBB_XMXS_Info(), // 1
			new DMBB_CPXL_Info(), // 2
			new DMBB_KHCZ_Info(), // 3
			new DMBB_KHXF_Info(), // 4
			new DMBB_FWTSKH_Info(), // 5
			new DMBB_YGXS_Info(), // 6
			new DMBB_KHHK_Info() };// 7

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Storing the position lets later period changes and arriving responses redraw the same
		// report kind.
		selected_spnner_id = position;
		bindTableAdapter(spinneritems[selected_spnner_id]);
		init_PieItemProj(selected_spnner_id);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
