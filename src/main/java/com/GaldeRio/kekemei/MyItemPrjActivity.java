/*
 * Shows a store's day and month sales for four categories, either service items or products
 * depending on the "IsPrj" intent extra, with a pie chart of member (vip) versus custom spending.
 * onCreate sends one POST for the store, builds the views and then registers the radio listener.
 * The HTTP callback forwards the raw JSON to mHandler, which parses it into bean arrays and turns
 * the first bean into a day table and a month table of four rows by nine strings. Checking a radio
 * button picks a row index and copies that row into the shared day_infodata/month_infodata
 * buffers. Those buffers fill nine day and nine month TextViews, and the row's vip and custom
 * amounts are fed to the pie chart.
 */
package com.GaldeRio.kekemei;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.GaldeRio.app.bean.MyItem_Info;
import com.GaldeRio.app.bean.MyPrj_Info;
import com.GaldeRio.app.bean.ReturnJsonValue;
import com.GaldeRio.ui.BaseActivity;
import com.xinzhikun.utils.AnsynHttpRequest;
import com.xinzhikun.utils.ObserverCallBack;
import com.xinzhikun.utils.SerializeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.achartengine.chartdemo.demo.chart.BudgetPieChart;
import org.json.JSONException;

/**
 * Implements the radio group listener itself, so onCheckedChanged below is the only path by which
 * the user switches the shown category.
 */
public class MyItemPrjActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener {

	// =====Title_Bar_Start=============
	private TextView myitemprj_txtitlebar;
	// =====Title_Bar_End===============
	// =====Radio_Start===================
	private RadioGroup rdogrp_myitem = null;
	private RadioButton rdobtn_myitem_hx = null;
	private RadioButton rdobtn_myitem_zx = null;
	private RadioButton rdobtn_myitem_jc = null;
	private RadioButton rdobtn_myitem_zy = null;
	// =====Radio_End===============
	private LinearLayout line_myitem_piechar = null;
	/**
	 * Parallel chart lists: index 0 is the vip slice and index 1 the custom slice, so values,
	 * titles and colors must always be added in that order.
	 */
	private List<Double> lst_value = new ArrayList<Double>();
	private List<String> lst_categy_title = new ArrayList<String>();
	private List<Integer> lst_colors = new ArrayList<Integer>();
	private BudgetPieChart budgetchart = null;
	/**
	 * Sent as the only POST parameter; it is null if the intent has no "store_id" extra.
	 */
	private String store_id = null;

	/**
	 * Beans parsed from the response's data field; only element 0 is ever read.
	 */
	private MyItem_Info[] myitem_info = null;
	private MyPrj_Info[] myprj_info = null;

	/**
	 * Nine-slot buffers shared by both modes, holding the row currently shown; slot i goes to
	 * tv_day_info[i] and tv_month_info[i]. They hold nulls until the first response is handled.
	 */
	private String[] day_infodata = new String[9];
	private String[] month_infodata = new String[9];

	/**
	 * Each table has four rows indexed by the idx_ constants and nine columns: total amount, total
	 * count, category name, category amount, category count, custom amount, custom count, vip
	 * amount, vip count. Amounts start with "￥" and counts end with "笔".
	 */
	private String[][] myitems_day_info = null;
	private String[][] myitems_month_info = null;
	private String[][] myprjs_day_info = null;
	private String[][] myprjs_month_info = null;

	/**
	 * Row indices into the item tables, matching the row order built in InitItemInfoStringArray:
	 * hx 核心项目, jc 基础项目, zy 主营项目, zx 最新项目.
	 */
	private static final int idx_item_hx = 0, idx_item_jc = 1, idx_item_zy = 2,
			idx_item_zx = 3;
	/**
	 * Row indices into the product tables, matching InitPrjInfoStringArray: ry 日用类, bj 保健类, hf
	 * 护肤类, ys 养生类.
	 */
	private static final int idx_prj_ry = 0, idx_prj_bj = 1, idx_prj_hf = 2,
			idx_prj_ys = 3;
	/**
	 * Last amounts fed to the chart and their shares. vip_data and custom_data keep their previous
	 * values when a new amount string is "null".
	 */
	private double vip_data = 0, custom_data = 0, rate_vip = 0, rate_custom = 0;
	/**
	 * View order in both arrays must match the nine table columns.
	 */
	private TextView[] tv_day_info = null;
	private TextView[] tv_month_info = null;
	/**
	 * Chooses the endpoint, the bean type, the tables used and the title and button backgrounds.
	 */
	private boolean IsPrj = false;

	@Override
	public int bindLayout() {
		return R.layout.activity_myitemandproject;
	}

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		store_id = getIntent().getStringExtra("store_id");
		/** myitem or myproject */
		IsPrj = getIntent().getBooleanExtra("IsPrj", false);

		// The request is sent before any view exists. This works because the reply only reaches
		// the UI through mHandler, whose messages are queued on the main looper and handled after
		// onCreate returns. By then budgetchart and both TextView arrays are set.
		getInitInfo();
		init_view();
		// Order follows the table columns: totals, category name, category amount and count, then
		// custom and vip amount and count.
		tv_day_info = new TextView[] {
				(TextView) findViewById(R.id.tv_myitem_info_dayallmoney_value),
				(TextView) findViewById(R.id.tv_myitem_info_dayallmoney_count),
				(TextView) findViewById(R.id.tv_myitem_item_name),
				(TextView) findViewById(R.id.tv_myitem_item_value),
				(TextView) findViewById(R.id.tv_myitem_item_count),
				(TextView) findViewById(R.id.tv_myitem_custom_allmoney),
				(TextView) findViewById(R.id.tv_myitem_custom_count),
				(TextView) findViewById(R.id.tv_myitem_item_vip_allmoney),
				(TextView) findViewById(R.id.tv_myitem_item_vip_count) };

		tv_month_info = new TextView[] {
				(TextView) findViewById(R.id.tv_myitem_info_monthallmoney_value),
				(TextView) findViewById(R.id.tv_myitem_info_monthallmoney_count),
				(TextView) findViewById(R.id.tv_myitem_monthitem_name),
				(TextView) findViewById(R.id.tv_myitem_monthitem_value),
				(TextView) findViewById(R.id.tv_myitem_monthitem_count),
				(TextView) findViewById(R.id.tv_myitem_custom_monthallmoney),
				(TextView) findViewById(R.id.tv_myitem_custom_monthcount),
				(TextView) findViewById(R.id.tv_myitem_item_vip_monthallmoney),
				(TextView) findViewById(R.id.tv_myitem_item_vip_monthcount) };
		// Attached after init_view has already checked the jc button, so that initial check does
		// not fire onCheckedChanged. The first display comes from the handler choosing its default
		// row instead.
		SetListener();
	}

	/**
	 * Builds the item day and month tables. Every row repeats the overall total and count in
	 * columns 0 and 1, so switching category leaves those two views unchanged. Only columns 2 to 8
	 * differ per category.
	 */
	private void InitItemInfoStringArray() {

		// Only the first element of myitem_info is read; the handler calls this only for a
		// non-empty array.
		myitems_day_info = new String[][] {
				// 1
				{
						"￥" + myitem_info[0].getDay(),
						myitem_info[0].getDay_num() + "笔",
						"核心项目",
						"￥" + myitem_info[0].getDay_hexin(),
						myitem_info[0].getDay_hexin_num() + "笔",		
						"￥" + myitem_info[0].getCustom_day_hexin(), 
						myitem_info[0].getCustom_day_hexin_num() + "笔", 
						"￥" + myitem_info[0].getVip_day_hexin(),
						myitem_info[0].getVip_day_hexin_num() + "笔" },
				// 2
				{ "￥" + myitem_info[0].getDay(),
						myitem_info[0].getDay_num() + "笔", "基础项目",
						"￥" + myitem_info[0].getDay_danxiang(),
						myitem_info[0].getDay_danxiang_num() + "笔",
						"￥" + myitem_info[0].getCustom_day_danxiang(),
						myitem_info[0].getCustom_day_danxiang_num() + "笔",
						"￥" + myitem_info[0].getVip_day_danxiang(),
						myitem_info[0].getVip_day_danxiang_num() + "笔" },
				// 3
				{ "￥" + myitem_info[0].getDay(),
						myitem_info[0].getDay_num() + "笔", "主营项目",
						"￥" + myitem_info[0].getDay_zhuying(),
						myitem_info[0].getDay_zhuying_num() + "笔",
						"￥" + myitem_info[0].getCustom_day_zhuying(),
						myitem_info[0].getCustom_day_zhuying_num() + "笔",
						"￥" + myitem_info[0].getVip_day_zhuying(),
						myitem_info[0].getVip_day_zhuying_num() + "笔" },
				// 4
				{ "￥" + myitem_info[0].getDay(),
						myitem_info[0].getDay_num() + "笔", "最新项目",
						"￥" + myitem_info[0].getDay_zuixin(),
						myitem_info[0].getDay_zuixin_num() + "笔",
						"￥" + myitem_info[0].getCustom_day_zuixin(),
						myitem_info[0].getCustom_day_zuixin_num() + "笔",
						"￥" + myitem_info[0].getVip_day_zuixin(),
						myitem_info[0].getVip_day_zuixin_num() + "笔" } };

		myitems_month_info = new String[][] {
				// 1
				{
						"￥" + myitem_info[0].getMonth(), // 月累计总金额
						myitem_info[0].getMonth_num() + "笔", // 月订单数
						"核心项目", // 月核心项目
						"￥" + myitem_info[0].getMonth_hexin(), // 月核心项目消费
						myitem_info[0].getMonth_hexin_num() + "笔", // 月累计核心项目数

						"￥" + myitem_info[0].getCustom_month_hexin(), // 散客消费
						myitem_info[0].getCustom_month_hexin_num() + "笔", // 散客累计核心项目数

						"￥" + myitem_info[0].getVip_month_hexin(), // 会员消费
						myitem_info[0].getVip_month_hexin_num() + "笔", // 会员累计核心项目数

				},
				// 2
				{ "￥" + myitem_info[0].getMonth(), // 月累计总金额
						myitem_info[0].getMonth_num() + "笔", // 月订单数
						"基础项目", // 月基础项目
						"￥" + myitem_info[0].getMonth_danxiang(), // 月基础项目消费
						myitem_info[0].getMonth_danxiang_num() + "笔", // 月累计基础项目数

						"￥" + myitem_info[0].getCustom_month_danxiang(), // 散客消费
						myitem_info[0].getCustom_month_danxiang_num() + "笔", // 散客累计基础项目数

						"￥" + myitem_info[0].getVip_month_danxiang(), // 会员消费
						myitem_info[0].getVip_month_danxiang_num() + "笔", // 会员累计基础项目数

				},
				// 3
				{ "￥" + myitem_info[0].getMonth(), // 月累计总金额
						myitem_info[0].getMonth_num() + "笔", // 月订单数
						"主营项目", // 月主营项目
						"￥" + myitem_info[0].getMonth_zhuying(), // 月主营项目消费
						myitem_info[0].getMonth_zhuying_num() + "笔", // 月累计主营项目数

						"￥" + myitem_info[0].getCustom_month_zhuying(), // 散客消费
						myitem_info[0].getCustom_month_zhuying_num() + "笔", // 散客累计主营项目数

						"￥" + myitem_info[0].getVip_month_zhuying(), // 会员消费
						myitem_info[0].getVip_month_zhuying_num() + "笔", // 会员累计主营项目数

				},
				// 4
				{ "￥" + myitem_info[0].getMonth(), // 月累计总金额
						myitem_info[0].getMonth_num() + "笔", // 月订单数
						"最新项目", // 月最新项目
						"￥" + myitem_info[0].getMonth_zuixin(), // 月最新项目消费
						myitem_info[0].getMonth_zuixin_num() + "笔", // 月累计最新项目数

						"￥" + myitem_info[0].getCustom_month_zuixin(), // 散客消费
						myitem_info[0].getCustom_month_zuixin_num() + "笔", // 散客累计最新项目数

						"￥" + myitem_info[0].getVip_month_zuixin(), // 会员消费
						myitem_info[0].getVip_month_zuixin_num() + "笔", // 会员累计最新项目数

				} };
	}

	/**
	 * Builds the product tables with the same nine-column layout as the item tables, so the same
	 * TextViews and pie chart code serve both modes.
	 */
	private void InitPrjInfoStringArray() {

		// Only the first element of myprj_info is read; the handler calls this only for a non-empty array.
		myprjs_day_info = new String[][] {
				// 1
				{
						"￥" + myprj_info[0].getDay(), // 日累计总金额
						myprj_info[0].getDay_num() + "笔", // 日订单数
						"日用类", // 类别名称
						"￥" + myprj_info[0].getDay_daily(), // 日[类]金额
						myprj_info[0].getDay_daily_num() + "笔", // 日[类]数

						"￥" + myprj_info[0].getCustom_day_daily(), // 散客日[类]消费
						myprj_info[0].getCustom_day_daily_num() + "笔", // [类]散客数

						"￥" + myprj_info[0].getVip_day_daily(), // 会员日[类]消费
						myprj_info[0].getVip_day_daily_num() + "笔" // [类]会员数
				},
				// 2
				{
						"￥" + myprj_info[0].getDay(), // 日累计总金额
						myprj_info[0].getDay_num() + "笔", // 日订单数
						"保健类", // 类别名称
						"￥" + myprj_info[0].getDay_health(), // 日[类]金额
						myprj_info[0].getDay_health_num() + "笔", // 日[类]数

						"￥" + myprj_info[0].getCustom_day_health(), // 散客日[类]消费
						myprj_info[0].getCustom_day_health_num() + "笔", // [类]散客数

						"￥" + myprj_info[0].getVip_day_health(), // 会员日[类]消费
						myprj_info[0].getVip_day_health_num() + "笔" // [类]会员数
				},
				// 3
				{ "￥" + myprj_info[0].getDay(), // 日累计总金额
						myprj_info[0].getDay_num() + "笔", // 日订单数
						"护肤类", // 类别名称
						"￥" + myprj_info[0].getDay_skin(), // 日[类]金额
						myprj_info[0].getDay_skin_num() + "笔", // 日[类]数

						"￥" + myprj_info[0].getCustom_day_skin(), // 散客日[类]消费
						myprj_info[0].getCustom_day_skin_num() + "笔", // [类]散客数

						"￥" + myprj_info[0].getVip_day_skin(), // 会员日[类]消费
						myprj_info[0].getVip_day_skin_num() + "笔" // [类]会员数
				},
				// 4
				{ "￥" + myprj_info[0].getDay(), // 日累计总金额
						myprj_info[0].getDay_num() + "笔", // 日订单数
						"养生类", // 类别名称
						"￥" + myprj_info[0].getDay_live(), // 日[类]金额
						myprj_info[0].getDay_live_num() + "笔", // 日[类]数

						"￥" + myprj_info[0].getCustom_day_live(), // 散客日[类]消费
						myprj_info[0].getCustom_day_live_num() + "笔", // [类]散客数

						"￥" + myprj_info[0].getVip_day_live(), // 会员日[类]消费
						myprj_info[0].getVip_day_live_num() + "笔" // [类]会员数

				} };

		myprjs_month_info = new String[][] {
				// 1
				{ "￥" + myprj_info[0].getMonth(), // 月累计总金额
						myprj_info[0].getMonth_num() + "笔", // 月订单总数
						"日用类", // 类别名称
						"￥" + myprj_info[0].getMonty_daily(), // 月[类]金额
						myprj_info[0].getMonty_daily_mun() + "笔", // 月[类]累计数

						"￥" + myprj_info[0].getCustom_month_daily(), // 散客月[类]消费
						myprj_info[0].getCustom_month_daily_num() + "笔", // 散客月[类]累计数
						"￥" + myprj_info[0].getVip_month_daily(), // 会员月[类]消费
						myprj_info[0].getVip_month_daily_num() + "笔" // 会员月[类]累计数
				},
				// 2
				{ "￥" + myprj_info[0].getMonth(), // 月累计总金额
						myprj_info[0].getMonth_num() + "笔", // 月订单总数
						"保健类", // 类别名称
						"￥" + myprj_info[0].getMonth_health(), // 月[类]金额
						myprj_info[0].getMonth_health_num() + "笔", // 月[类]累计数

						"￥" + myprj_info[0].getCustom_month_health(), // 散客月[类]消费
						myprj_info[0].getCustom_month_health_num() + "笔", // 散客月[类]累计数
						"￥" + myprj_info[0].getVip_month_health(), // 会员月[类]消费
						myprj_info[0].getVip_month_health_num() + "笔" // 会员月[类]累计数
				},
				// 3
				{ "￥" + myprj_info[0].getMonth(), // 月累计总金额
						myprj_info[0].getMonth_num() + "笔", // 月订单总数
						"护肤类", // 类别名称
						"￥" + myprj_info[0].getMonth_skin(), // 月[类]金额
						myprj_info[0].getMonth_skin_num() + "笔", // 月[类]累计数

						"￥" + myprj_info[0].getCustom_month_skin(), // 散客月[类]消费
						myprj_info[0].getCustom_month_skin_num() + "笔", // 散客月[类]累计数
						"￥" + myprj_info[0].getVip_month_skin(), // 会员月[类]消费
						myprj_info[0].getVip_month_skin_num() + "笔" // 会员月[类]累计数
				},
				// 4
				{ "￥" + myprj_info[0].getMonth(), // 月累计总金额
						myprj_info[0].getMonth_num() + "笔", // 月订单总数
						"养生类", // 类别名称
						"￥" + myprj_info[0].getMonth_live(), // 月[类]金额
						myprj_info[0].getMonth_live_num() + "笔", // 月[类]累计数

						"￥" + myprj_info[0].getCustom_month_live(), // 散客月[类]消费
						myprj_info[0].getCustom_month_live_num() + "笔", // 散客月[类]累计数
						"￥" + myprj_info[0].getVip_month_live(), // 会员月[类]消费
						myprj_info[0].getVip_month_live_num() + "笔" // 会员月[类]累计数

				} };
	}

	/**
	 * Posts store_id to one of two endpoints chosen by IsPrj. If starting the request throws, the
	 * error is only logged, no reply arrives, and the views keep their initial content.
	 */
	private void getInitInfo() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.clear();
		params.put("store_id", store_id);

		try {
			String url = null;
			if (IsPrj) {
				url = "http://app.service.example/ngj/index.php/index/niu/my_goods";
			} else {
				url = "http://app.service.example/ngj/index.php/index/niu/my_items";
			}

			// The request code -169 tags the reply; callbackData.back must test the same value to
			// route it to the handler.
			AnsynHttpRequest.requestByPost(this, url, callbackData,
					-169, params, false, true);

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("httppostfailed", e.toString());
		}
	}

	/**
	 * Writes tv_day_info.length (nine) strings from each array, so both arrays need at least that
	 * many entries. If either array is null, nothing is written and an error is logged.
	 */
	private void RefreashInfoData(String[] day_infodata, String[] month_infodata) {
		if (day_infodata != null && month_infodata != null) {
			for (int i = 0; i < tv_day_info.length; i++) {
				tv_day_info[i].setText(day_infodata[i]);
				tv_month_info[i].setText(month_infodata[i]);
			}
		} else {
			Log.e("MyItemPrjActivity", "RefreashInfoData Error");
		}
	}

	/**
	 * 初始化会员预算饼状图，核心，基础，主营，最新 类项目
	 * 
	 * 通过选中的类别切换类项目饼状图及日、月数据的显示
	 * 
	 * **/

	private void setMyItemDayMonthInfo(int item_type) {
		// Returns until the handler has built the tables, so radio clicks made before the reply
		// change nothing here.
		if (myitems_day_info == null || myitems_day_info.equals("null")) {
			return;
		}
		// Columns 7 and 5 are the vip and custom amounts, and substring(1) drops the leading "￥":
		// "￥120.5" becomes "120.5". A null bean value gives "￥null", which becomes "null" and is
		// skipped by RefreshPieChartData.
		RefreshPieChartData(myitems_day_info[item_type][7].substring(1),
				myitems_day_info[item_type][5].substring(1));
		// Copies the chosen row into the shared buffers; a month slot is filled only when the
		// month table exists.
		for (int i = 0; i < day_infodata.length; i++) {
			day_infodata[i] = myitems_day_info[item_type][i];
			if (myitems_month_info != null && !myitems_month_info.equals("null"))
				month_infodata[i] = myitems_month_info[item_type][i];
		}
		// Text is refreshed here only when a month table exists, otherwise the day buffer is
		// filled but not shown until the next radio change.
		if (myitems_month_info != null && !myitems_month_info.equals("null"))
			RefreashInfoData(day_infodata, month_infodata);
	}

	/**
	 * Works the same way as setMyItemDayMonthInfo, but reads the product tables.
	 */
	private void setMyPrjDayMonthInfo(int prj_type) {
		if (myprjs_day_info == null || myprjs_day_info.equals("null")) {
			return;
		}
		RefreshPieChartData(myprjs_day_info[prj_type][7].substring(1),
				myprjs_day_info[prj_type][5].substring(1));

		for (int i = 0; i < day_infodata.length; i++) {
			day_infodata[i] = myprjs_day_info[prj_type][i];
			if (myprjs_month_info != null && !myprjs_month_info.equals("null"))
				month_infodata[i] = myprjs_month_info[prj_type][i];
		}
		if (myprjs_month_info != null && !myprjs_month_info.equals("null"))
			RefreashInfoData(day_infodata, month_infodata);
	}

	/** 消费总水单回调 */
	private ObserverCallBack callbackData = new ObserverCallBack() {

		// Reply code -169 becomes message 1 carrying the raw string under "data". Any other code
		// is forwarded with no payload and is ignored by handleMessage. Going through mHandler
		// moves all parsing and view updates onto the main thread.
		@Override
		public void back(String data, int url) {

			switch (url) {
			case -169:
				Bundle msg_data = new Bundle();
				msg_data.putString("data", data);
				Message msg = new Message();
				msg.what = 1;
				msg.setData(msg_data);
				mHandler.sendMessage(msg);
				break;

			default:
				Message msg1 = new Message();
				msg1.what = url;
				mHandler.sendMessage(msg1);
			}
		}
	};

	/**
	 * Created with the default constructor while the activity is built, so it uses the main
	 * thread's looper.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ReturnJsonValue retjsonval = null;
			switch (msg.what) {

			case 1:
				try {
					retjsonval = SerializeUtils.parseObject(msg.getData()
							.getString("data"), ReturnJsonValue.class);
					// A null envelope ends handling here, so no toast is shown either.
					if (retjsonval == null || retjsonval.equals("null"))
						break;
					System.out
							.println("===================msg.getData.getString="
									+ msg.getData().getString("data"));
					// Parses the bean type for the current mode. A null or empty array leaves the
					// tables untouched, so the views keep what they showed.
					if (IsPrj) {
						myprj_info = SerializeUtils.parseArray(
								retjsonval.getData(), MyPrj_Info.class);
						if (myprj_info != null && myprj_info.length > 0) {
							InitPrjInfoStringArray();
							// Default row 0 (日用类) matches the jc button checked in init_view,
							// which carries the ry background in product mode.
							setMyPrjDayMonthInfo(idx_prj_ry);
						}
					} else {
						myitem_info = SerializeUtils.parseArray(
								retjsonval.getData(), MyItem_Info.class);
						if (myitem_info != null && myitem_info.length > 0) {
							InitItemInfoStringArray();
							// Default row 1 (基础项目) matches the jc button checked in init_view.
							setMyItemDayMonthInfo(idx_item_jc);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// a failed parse leaves retjsonval null
				if (retjsonval != null)
					Toast.makeText(MyItemPrjActivity.this, retjsonval.getMessage(),
							Toast.LENGTH_SHORT).show();
				// If the envelope parsed but the array parse threw, retjsonval is still set and
				// the server message is still shown.
				break;
			default:
				break;
			}
		}
	};

	/** 初始化标题栏、单选按钮和饼状图 */
	private void init_view() {
		rdogrp_myitem = (RadioGroup) findViewById(R.id.rdogrp_myitem_prj);
		rdobtn_myitem_hx = (RadioButton) findViewById(R.id.rdobtn_myitem_hx);
		rdobtn_myitem_zx = (RadioButton) findViewById(R.id.rdobtn_myitem_zx);
		rdobtn_myitem_jc = (RadioButton) findViewById(R.id.rdobtn_myitem_jc);
		rdobtn_myitem_zy = (RadioButton) findViewById(R.id.rdobtn_myitem_zy);
		myitemprj_txtitlebar = (TextView) findViewById(R.id.myitemprj_txtitlebar);
		// Product mode only changes the title and button backgrounds. The buttons keep their ids,
		// and onCheckedChanged maps each id to a product row.
		if (IsPrj) {
			myitemprj_txtitlebar.setText("我的产品");
			rdobtn_myitem_hx.setBackgroundResource(R.drawable.myprj_ys_selector);
			rdobtn_myitem_zx.setBackgroundResource(R.drawable.myprj_hf_selector);
			rdobtn_myitem_jc.setBackgroundResource(R.drawable.myprj_ry_selector);
			rdobtn_myitem_zy.setBackgroundResource(R.drawable.myprj_bj_selector);
		} else {
			myitemprj_txtitlebar.setText("我的项目");
		}
		// Checked before SetListener runs, so this does not trigger a data refresh.
		rdobtn_myitem_jc.setChecked(true);

		// --------------pie chart
		line_myitem_piechar = (LinearLayout) findViewById(R.id.line_myitem_piechart);
		// line_myitem_piechar must be assigned before this call, because initPieChart adds the
		// chart view to it.
		initPieChart();
	}

	/** default show the day budget for VIP & Custom vs the whole */
	private void initPieChart() {
		// Color index 0 is the vip slice and index 1 the custom slice, matching the order of
		// lst_value and lst_categy_title.
		lst_colors.add(Color.parseColor("#7ECEF4"));
		lst_colors.add(Color.parseColor("#25B1F0"));
		// No data has arrived yet, so both values are 0 and the chart starts from two zero slices.
		lst_value.add(vip_data);
		lst_value.add(custom_data);
		// With both amounts zero, custom_data becomes 1, so the shares come out as 0 and 1 instead
		// of 0/0 = NaN. That 1 stays in custom_data until a reply carries a custom amount other
		// than "null".
		if (vip_data < 1e-9 && custom_data < 1e-9)
			custom_data = 1;
		rate_vip = vip_data / (vip_data + custom_data);
		rate_custom = custom_data / (vip_data + custom_data);

		lst_categy_title.add("会员消费占比");
		lst_categy_title.add("普通顾客消费占比");

		budgetchart = new BudgetPieChart(this, lst_value, lst_categy_title,
				lst_colors);
		View v = budgetchart.getPieChartView();
		// The chart view is attached only when the chart produced one; otherwise the layout stays
		// empty and an error is logged.
		if (v == null)
			Log.e("MyItemPrjActivity", "piechart null error");
		else
			line_myitem_piechar.addView(v);
	}

	/**
	 * Each string is parsed only when it is not "null"; a "null" value keeps the previous amount.
	 * Any other non-numeric string makes Double.parseDouble throw NumberFormatException.
	 */
	private void RefreshPieChartData(String vip_day_data, String custom_day_data) {
		if (!vip_day_data.equals("null"))
			vip_data = Double.parseDouble(vip_day_data);
		if (!custom_day_data.equals("null"))
			custom_data = Double.parseDouble(custom_day_data);
		// Example: vip 30 and custom 90 give rate_vip 30/120 = 0.25 and rate_custom 0.75. When
		// both are below 1e-9, the shares are set to 0 to avoid dividing by zero.
		if (vip_data < 1e-9 && custom_data < 1e-9) {
			rate_vip = 0;
			rate_custom = 0;
		} else {
			rate_vip = vip_data / (vip_data + custom_data);
			rate_custom = custom_data / (vip_data + custom_data);
		}
		// Lists are refilled in vip, custom order so that each value keeps its color and title
		// from initPieChart.
		lst_value.clear();
		lst_value.add(vip_data);
		lst_value.add(custom_data);

		lst_categy_title.clear();
		lst_categy_title.add("会员消费占比");
		lst_categy_title.add("普通顾客消费占比");
		// Uses the chart built in initPieChart, so this needs onCreate to have finished first.
		budgetchart.refresh_data(lst_value, lst_categy_title);
	}

	/** set the listener for RadionGroup */
	private void SetListener() {
		rdogrp_myitem.setOnCheckedChangeListener(this);
	}

	/** show the pie chart on the screen */
	private void buildBudgetPieChart() {
		if (budgetchart.getPieChartView() != null) {
			line_myitem_piechar.addView(budgetchart.getPieChartView());
			Toast.makeText(this, "OK", 3000).show();
		}
	}

	/** switch the shown category by the checked radio button */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// In item mode, each button id maps to the row with the same letters. In product mode, jc
		// maps to 日用类, zy to 保健类, zx to 护肤类 and hx to 养生类, matching the backgrounds set in
		// init_view.
		switch (checkedId) {
		case R.id.rdobtn_myitem_jc:
			if (IsPrj)
				setMyPrjDayMonthInfo(idx_prj_ry);
			else
				setMyItemDayMonthInfo(idx_item_jc);
			break;
		case R.id.rdobtn_myitem_zy:
			if (IsPrj)
				setMyPrjDayMonthInfo(idx_prj_bj);
			else
				setMyItemDayMonthInfo(idx_item_zy);
			break;
		case R.id.rdobtn_myitem_zx:
			if (IsPrj)
				setMyPrjDayMonthInfo(idx_prj_hf);
			else
				setMyItemDayMonthInfo(idx_item_zx);
			break;
		case R.id.rdobtn_myitem_hx:
			if (IsPrj)
				setMyPrjDayMonthInfo(idx_prj_ys);
			else
				setMyItemDayMonthInfo(idx_item_hx);
			break;
		}
		// Runs even when the setter returned early, so before any reply it writes the buffers'
		// null entries to the views.
		RefreashInfoData(day_infodata, month_infodata);
	}
}
