/*
 * Shows a store's customer figures for twelve months in a table, and a pie chart for a month the
 * user picks. onCreate builds a 12-row table whose data cells get ids 1 to 36, then posts the
 * store id to the server. The reply reaches callbackData, goes through mHandler to the main
 * thread, and ParseViewData writes the JSON fields into those cells by id. Picking a month in the
 * spinner reads that row's three cells back and redraws the pie chart from them, so the chart
 * shows whatever the table holds at that moment.
 */
package com.GaldeRio.kekemei;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.ui.BaseActivity;
import com.pgyersdk.crash.PgyCrashManager;
import com.xinzhikun.utils.AnsynHttpRequest;
import com.xinzhikun.utils.ObserverCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.achartengine.chartdemo.demo.chart.BudgetPieChart;

public class WDKHActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemSelectedListener{

	private TableLayout wdkh_table;
	private TableLayout wdkh_gridview;
	private Staffs staff_info = null;
	private String store_id = null;
	private Spinner spnr_wdkh = null;
	/**
	 * Position 0 is a heading, not a month, so onItemSelected ignores it; positions 1 to 12 match
	 * table rows 0 to 11.
	 */
	private static String[] wdkh_sprn = {"销售业绩对比图","1月","2月","3月","4月","5月","6月","7月","8月","9月","10月","11月","12月"};
	private ArrayAdapter<String> adapter_wdkh;
	private ImageView wdkh_txttitle_home = null;
    
    /**
     * Same order as pieclrs and the values built in init_PieItemProj: ordinary customers, VIP
     * customers, then new customers. Index k of all three lists describes one pie slice.
     */
    private String[] catelogs = {"普通客户","VIP客户","新增客户"};
	private LinearLayout line_wdkh_chart = null;
	private BudgetPieChart budgetchartItemProj = null;
	/**
	 * These three lists are reused for every chart; init_PieItemProj clears them first so slices
	 * from an earlier month do not pile up.
	 */
	private List<Double> lst_value = new ArrayList<Double>();
	private List<Integer> lst_colors = new ArrayList<Integer>();
	private List<String> lst_categy_title = new ArrayList<String>();
	private Integer[] pieclrs = new Integer[]{Color.parseColor("#FE6565"),Color.parseColor("#72DF99"),Color.parseColor("#CEDDED")};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PgyCrashManager.register(this);//添加蒲公英统计代码
		// The caller must pass a Staffs under "staff_info"; without it getStore_id throws and the
		// screen cannot open.
		staff_info = (Staffs) getIntent().getSerializableExtra("staff_info");
		store_id = staff_info.getStore_id();
		//表格
		wdkh_table = (TableLayout) findViewById(R.id.wdkh_table);
		wdkh_gridview = (TableLayout) findViewById(R.id.wdkh_gridview);
		wdkh_gridview.setBackgroundColor(Color.rgb(151, 214, 244));
		//设置拉伸方式
		wdkh_table.setStretchAllColumns(true);
		//找到 ID 设置监听
		FindViewById();
		// Must follow FindViewById, because it attaches listeners to the views found there.
		SetOnClickListener();
		//动态层从新布局
		lablelayout();
		
		// Runs after lablelayout because the reply is written into the text views by the ids
		// lablelayout assigns; until the reply arrives those cells stay empty.
		InitView(store_id);
	}
	
	private void FindViewById() {
		spnr_wdkh = (Spinner) findViewById(R.id.spnr_wdkh);
		wdkh_txttitle_home = (ImageView) findViewById(R.id.wdkh_txttitle_home);
		
		line_wdkh_chart = (LinearLayout) findViewById(R.id.line_wdkh_chart);
		
		//创建ArrayAdapter对象
		adapter_wdkh = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, wdkh_sprn);
		//设置适配器
		spnr_wdkh.setAdapter(adapter_wdkh);
		//设置加载下拉列表的风格
		adapter_wdkh.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
	}

	private void SetOnClickListener() {
		spnr_wdkh.setOnItemSelectedListener(this);
		wdkh_txttitle_home.setOnClickListener(this);
	}
	
	//动态布局函数
	private void lablelayout() {
		// Only the three data cells of each row are numbered, so row r (from 0) and column c (1 to
		// 3) get id 3r + c. For example, the fifth row holds ids 13, 14 and 15. ParseViewData and
		// init_PieItemProj both depend on this scheme.
		int textview_id = 1;
		//循坏行
		for (int i = 0; i < 12; i++) {
			//添加行
			TableRow tablerow=new TableRow(this);
			//设置背景色
		    if (i%2==0) {
		    	// Even rows get the lighter blue; odd rows get the darker blue, which is also the
		    	// background of wdkh_gridview.
		    	tablerow.setBackgroundColor(Color.rgb(192, 228, 245));
			}else {
				tablerow.setBackgroundColor(Color.rgb(151, 214, 244));
			}
			//循坏列
			for (int j = 0; j < 4; j++) {
				TextView textview=new TextView(this);
				//判断 初始化第一列
				if (j==0) {
					//设置值
					textview.setText(String.valueOf(i+1));
					//设置颜色 格式rgb
					textview.setTextColor(Color.rgb(0, 0, 0));
					//文字大小
					textview.setTextSize(20);
					//文字居中
					textview.setGravity(Gravity.CENTER);
				}else {
					//把层的id设置给文本框 方便调用
					textview.setId(textview_id);
					//设置颜色 格式rgb
					textview.setTextColor(Color.rgb(0, 0, 0));
					//文字大小
					textview.setTextSize(20);
					//文字居中
					textview.setGravity(Gravity.CENTER);
					textview_id++;
				}
				//添加文本框到行布局
				tablerow.addView(textview);
			}
			//添加子层布局到父层
			wdkh_table.addView(tablerow);
		}	
	}
	
	/**
	 * Passes the HTTP result to mHandler. Request code -151, set in InitView, carries the body as
	 * message what 1. Any other code is sent on as the message's what value, and the handler shows
	 * it as a toast. A null body for -151 is dropped.
	 */
	private ObserverCallBack callbackData = new ObserverCallBack() {
		@Override
		public void back(String data, int url) {
			switch (url) {
			case -151:
				if (data!=null) {
					try {
						Bundle msg_data = new Bundle();
						msg_data.putString("data", data);
						Message msg =new Message();
						msg.what = 1;
						msg.setData(msg_data);
						mHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				Message msg =new Message();
				msg.what = url;
				mHandler.sendMessage(msg);
				break;
			}
		}
	}; 
	
	private void InitView(String store_id){
		String url = "http://app.backend.example/ngj/index.php/index/niu/my_custom";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("store_id", store_id);
		// Tags the request with -151 so callbackData can tell this reply apart.
		AnsynHttpRequest.requestByPost(this, url, callbackData, -151, params, false, true);
	}
	
	/**
	 * Expects a JSON object with a "status" string and a "data" array; only a case-insensitive
	 * "ok" fills the table, and anything else shows a toast. Parse or cast errors are caught and
	 * printed, and any cells already written keep their new text.
	 */
	private void ParseViewData(String strResponseinfo){
		if (strResponseinfo!=null) {
			try {
				Object objResponseinfo= JSONValue.parseStrict(strResponseinfo);
				JSONObject responseinfo = (JSONObject) objResponseinfo;  
				JSONArray tdqd_list=(JSONArray) responseinfo.get("data");
				if (responseinfo.get("status").toString().equalsIgnoreCase("ok")) {
					//循坏行
					for (int i = 0; i < tdqd_list.size(); i++) {
						JSONObject tdqd_info = (JSONObject) tdqd_list.get(i);
						// Restarts at 1 for each array element, so every element writes all 36
						// cells, and the last element's values are the ones that remain.
						int textview_id = 1;
						//循坏行
						for (int row = 0; row < wdkh_table.getChildCount(); row++) {
							//遍历子层布局
							TableRow tablerow = (TableRow) wdkh_table.getChildAt(row);
							// Starts at 1 to skip the unnumbered month column; textview_id
							// advances by one per cell, matching lablelayout's numbering.
							for (int col = 1; col < 4; col++) {
								TextView textview = (TextView) tablerow.findViewById(textview_id);
								// Id n maps to month (n - 1) / 3 + 1, with custom, vip and add in
								// that order. For example, id 14 gives 13 / 3 + 1 = 5 in the
								// second slot, so it shows "5_vip". The _add fields are read as
								// Integer and turned into text; the others are read as strings.
								switch (textview_id) {
								case 1:
									textview.setText((String)tdqd_info.get("1_custom"));
									textview_id++;
									break;
								case 2:
									textview.setText((String)tdqd_info.get("1_vip"));
									textview_id++;
									break;
								case 3:
									textview.setText((Integer)tdqd_info.get("1_add")+"");
									textview_id++;
									break;
								case 4:
									textview.setText((String)tdqd_info.get("2_custom"));
									textview_id++;
									break;
								case 5:
									textview.setText((String)tdqd_info.get("2_vip"));
									textview_id++;
									break;
								case 6:
									textview.setText((Integer)tdqd_info.get("2_add")+"");
									textview_id++;
									break;
								case 7:
									textview.setText((String)tdqd_info.get("3_custom"));
									textview_id++;
									break;
								case 8:
									textview.setText((String)tdqd_info.get("3_vip"));
									textview_id++;
									break;
								case 9:
									textview.setText((Integer)tdqd_info.get("3_add")+"");
									textview_id++;
									break;
								case 10:
									textview.setText((String)tdqd_info.get("4_custom"));
									textview_id++;
									break;
								case 11:
									textview.setText((String)tdqd_info.get("4_vip"));
									textview_id++;
									break;
								case 12:
									textview.setText((Integer)tdqd_info.get("4_add")+"");
									textview_id++;
									break;
								case 13:
									textview.setText((String)tdqd_info.get("5_custom"));
									textview_id++;
									break;
								case 14:
									textview.setText((String)tdqd_info.get("5_vip"));
									textview_id++;
									break;
								case 15:
									textview.setText((Integer)tdqd_info.get("5_add")+"");
									textview_id++;
									break;
								case 16:
									textview.setText((String)tdqd_info.get("6_custom"));
									textview_id++;
									break;
								case 17:
									textview.setText((String)tdqd_info.get("6_vip"));
									textview_id++;
									break;
								case 18:
									textview.setText((Integer)tdqd_info.get("6_add")+"");
									textview_id++;
									break;
								case 19:
									textview.setText((String)tdqd_info.get("7_custom"));
									textview_id++;
									break;
								case 20:
									textview.setText((String)tdqd_info.get("7_vip"));
									textview_id++;
									break;
								case 21:
									textview.setText((Integer)tdqd_info.get("7_add")+"");
									textview_id++;
									break;
								case 22:
									textview.setText((String)tdqd_info.get("8_custom"));
									textview_id++;
									break;
								case 23:
									textview.setText((String)tdqd_info.get("8_vip"));
									textview_id++;
									break;
								case 24:
									textview.setText((Integer)tdqd_info.get("8_add")+"");
									textview_id++;
									break;
								case 25:
									textview.setText((String)tdqd_info.get("9_custom"));
									textview_id++;
									break;
								case 26:
									textview.setText((String)tdqd_info.get("9_vip"));
									textview_id++;
									break;
								case 27:
									textview.setText((Integer)tdqd_info.get("9_add")+"");
									textview_id++;
									break;
								case 28:
									textview.setText((String)tdqd_info.get("10_custom"));
									textview_id++;
									break;
								case 29:
									textview.setText((String)tdqd_info.get("10_vip"));
									textview_id++;
									break;
								case 30:
									textview.setText((Integer)tdqd_info.get("10_add")+"");
									textview_id++;
									break;
								case 31:
									textview.setText((String)tdqd_info.get("11_custom"));
									textview_id++;
									break;
								case 32:
									textview.setText((String)tdqd_info.get("11_vip"));
									textview_id++;
									break;
								case 33:
									textview.setText((Integer)tdqd_info.get("11_add")+"");
									textview_id++;
									break;
								case 34:
									textview.setText((String)tdqd_info.get("12_custom"));
									textview_id++;
									break;
								case 35:
									textview.setText((String)tdqd_info.get("12_vip"));
									textview_id++;
									break;
								case 36:
									textview.setText((Integer)tdqd_info.get("12_add")+"");
									textview_id++;
									break;
								default:
									break;
								}
							}
							tdqd_info = (JSONObject) tdqd_list.get(i);
						}
					}
				}else {
					Toast.makeText(WDKHActivity.this, "获取员工信息失败" ,3000).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Created as a field while the activity is built, so it handles messages on the main thread,
	 * where ParseViewData can update the table views.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {
					ParseViewData(msg.getData().getString("data"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				// Shows the request code of any reply whose code was not -151.
				Toast.makeText(WDKHActivity.this, "测试数据 " + "数据编号：" + msg.what,Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	@Override
	public int bindLayout() {
		return R.layout.activity_wdkh;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wdkh_txttitle_home:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Position 0 is the heading entry, so no chart is drawn for it.
		if (arg2>0) {
			init_PieItemProj(arg2);  
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
	
	/**
	 * Turns one month's table row into a three-slice pie chart inside line_wdkh_chart.
	 */
	private void init_PieItemProj(int index){
		//触发饼模型
		lst_value.clear();
		lst_colors.clear();
		lst_categy_title.clear();
		// Reverses lablelayout's numbering: spinner position 5 gives id 5*3 - 2 = 13 and row index
		// 4, which are the cells for month 5.
		int textview_id= index*3 - 2;
		
		//获取行父层
		TableRow tablerow_values= (TableRow) wdkh_table.getChildAt(index-1);
		
		TextView textview_ptkh_values = (TextView) tablerow_values.findViewById(textview_id);
		TextView textview_vip_values = (TextView) tablerow_values.findViewById(textview_id+1);
		TextView textview_xz_values = (TextView) tablerow_values.findViewById(textview_id+2);
		
		// Appending ".0" turns integer text into a decimal, so "12" becomes 12.0. An empty cell,
		// before any reply, gives ".0", which parses as 0.0. Cell text therefore has to be a plain
		// integer.
		Double ptkh_values = Double.valueOf(textview_ptkh_values.getText().toString() + ".0");
		Double vip_values = Double.valueOf(textview_vip_values.getText().toString() + ".0");
		Double xz_values = Double.valueOf(textview_xz_values.getText().toString() + ".0");
		
		Double[] pievalues =new Double[]{ptkh_values,vip_values,xz_values};
		//循坏装载颜色
		for (int i = 0; i < 3; i++) {
			lst_colors.add(pieclrs[i]);
		}
		//循坏装载饼图标注标签
		for (int j = 0; j < 3; j++) {
			lst_categy_title.add(catelogs[j]);
		}
		//循坏值
		for (int k = 0; k < 3; k++) {
			lst_value.add(pievalues[k]);
		}
		
		budgetchartItemProj = new BudgetPieChart(this, lst_value, lst_categy_title, lst_colors);
		// Removes the previous month's chart so only one chart is shown at a time.
		if (line_wdkh_chart.getChildCount()>0) {
			line_wdkh_chart.removeAllViews();
		}
		line_wdkh_chart.addView(budgetchartItemProj.getPieChartView());  
		
	}
	
}
