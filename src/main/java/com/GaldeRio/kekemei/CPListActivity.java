/*
 * Shows one store's products of one category in a list fetched from a server, and filters that
 * list by name as the user types. Each HTTP reply reaches callbackData tagged with the request
 * code given to requestByPost. The callback copies the body into a Message for mHandler, which
 * parses it and then either rebinds the list, refreshes after a delete, or opens the editor with
 * the fetched product. listview_data is the one list that the parser fills, the adapter shows and
 * filterData reads. cp_id carries the row chosen for deletion from the row button callback to the
 * confirmation dialog.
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
import com.GaldeRio.app.bean.ListView_CP_Adapter;
import com.GaldeRio.app.bean.Products;
import com.GaldeRio.app.bean.ReturnJsonValue;
import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.sortlistview.CharacterParser;
import com.GaldeRio.kekemei.widget.view.ClearEditText;
import com.GaldeRio.sortlistview.PinyinComparator;
import com.GaldeRio.ui.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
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

public class CPListActivity extends BaseActivity implements View.OnClickListener,ListView_CP_Adapter.LSTV_CP_CallBack,DialogInterface.OnClickListener,AdapterView.OnItemClickListener{
	
	private Button btn_cp_xzcp = null; 
	private ListView listview_cplist = null;
	private ImageView imgv_tools_cp_edit = null;
	private ImageView imgv_gohome = null;
	String store_id = null; 
	String cp_style = null;
	private TextView tv_cplist_title;
	/**
	 * Toggled by the edit icon; when true, rows show their edit and delete buttons.
	 */
	private boolean IsBtnEditDeltVisiable = false;
  	private String get_product_detail_url = "http://shop.example/ngj/index.php/index/niu/goods_detail";
 	private String delt_product_url = "http://shop.example/ngj/index.php/index/niu/del_goods";
 	private String edit_product_url = "http://shop.example/ngj/index.php/index/niu/edit_goods";
 	ListView_CP_Adapter listview_cp_adapter = null;
 	/**
 	 * Id of the row whose edit or delete button was last tapped; the dialog handler reads it when
 	 * a delete is confirmed.
 	 */
 	String cp_id = null;
 	/**
 	 * Its add, save and delete permission fields gate those actions; a trimmed value of "0" blocks
 	 * the action.
 	 */
 	private Staffs login_staff = null;
 
	private ImageLoader universalimageloader;
 	
 	/**
 	 * Rows are maps keyed by tv_cp_name, tv_cp_dj, tv_cp_yhj, img_image and id. ParseListViewData
 	 * refills this list in place, and each adapter is built over this same list object.
 	 */
 	private List<Map<String,Object>> listview_data = new ArrayList<Map<String,Object>>();
 	
 	private ClearEditText mClearEditText;//搜索框
 	//汉字转化为拼音的类
	private CharacterParser characterParser;
 	
	private PinyinComparator pinyinComparator;
	
	 // 产品相关请求回调
	private ObserverCallBack callbackData = new ObserverCallBack() {
		@Override
		public void back(String data, int url) {
		switch (url) {
			case -235: // 获取产品详情
				try {
					if(data!=null){
						Bundle msg_data = new Bundle();
						msg_data.putString("data", data);
						Message msg = new Message();
						msg.what = 2;
						msg.setData(msg_data);
						mHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case -234 :// 删除产品
				if(data!=null){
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
			case -220: // 获取产品列表
				if(data!=null){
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
				Message msg = new Message();
				msg.what = url;
				
				mHandler.sendMessage(msg);
				break;
			}
		}
	};
 	/**
 	 * Created in a field initialiser, so it is bound to the thread that constructs the activity,
 	 * and every reply step runs there, where views and toasts can be touched.
 	 */
 	@SuppressLint("HandlerLeak") 
	private Handler mHandler = new Handler() {
		@SuppressLint("HandlerLeak") 
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what ) {
			
			case 2:
 					try {
 						// Only an "ok" status with at least one product opens the editor, passing
 						// the first product under "goods_info"; any other reply is dropped.
 						ReturnJsonValue retjsonval= SerializeUtils.parseObject(msg.getData().getString("data"), ReturnJsonValue.class);
						Bundle bundle = new Bundle();
 						Intent XHinfoIntent = new Intent();
						if(retjsonval.getStatus().equalsIgnoreCase("ok")){
							Products[] goods= SerializeUtils.parseArray(retjsonval.getData().toString(), Products.class);
							if(goods.length>0){
								//产品
								bundle.putSerializable("goods_info", goods[0]);
								XHinfoIntent.putExtras(bundle);
								XHinfoIntent.setClass(CPListActivity.this, XZCPActivity.class);
								CPListActivity.this.startActivity(XHinfoIntent);
								}
							}
					} catch (JSONException e) {
 						e.printStackTrace();
					}
					break;
 		case 3:
					try {
						// ParseListViewData catches its own errors, so the rebind runs even when
						// parsing fails.
						ParseListViewData(msg.getData().getString("data"));
 						BindListViewData();
					} catch (Exception e) {
						e.printStackTrace();
					}
				
 			break;
		case 1://产品删除回调
					try {
 						ReturnJsonValue retjsonval= SerializeUtils.parseObject(msg.getData().getString("data"), ReturnJsonValue.class);
 						// Calling onResume here refetches the list so the deleted product
 						// disappears; it also registers the shake feedback again.
 						onResume();
 						Toast.makeText(CPListActivity.this, retjsonval.getMessage(), Toast.LENGTH_SHORT).show();
 					} catch (JSONException e) {
 						e.printStackTrace();
					}
 			break;
 			default:
 				// Reached by request codes other than the three handled above.
 				Toast.makeText(CPListActivity.this, "测试数据 数据编号："+msg.what, Toast.LENGTH_SHORT).show();
				break;
			}
 		}
	};
 	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		universalimageloader =  ToolImage.initImageLoader(getApplicationContext());
 		Intent receive = getIntent();
 		store_id = receive.getStringExtra("store_id");
		cp_style = receive.getStringExtra("cp_style");
		login_staff = (Staffs)receive.getSerializableExtra("staff_info");
 	    listview_cplist = (ListView)findViewById(R.id.lstv_cp_list);
    	imgv_gohome = (ImageView)findViewById(R.id.cp_gohome);
    	imgv_tools_cp_edit = (ImageView)findViewById(R.id.imgv_tools_cp_edit);
    	tv_cplist_title = (TextView)findViewById(R.id.cplist_cp_title);
    	
    	//实例化汉字转拼音类
 		characterParser = CharacterParser.getInstance();
 		pinyinComparator = new PinyinComparator();
     
    	
    	
    	// Throws if the cp_style extra is missing or not a number. Values other than 1 to 4 keep
    	// the layout's own title.
    	switch (Integer.parseInt(cp_style)) {
		case 1:
			tv_cplist_title.setText("保健类");
			break;
		case 2:
			tv_cplist_title.setText("护肤品");
			break;
		case 3:
			tv_cplist_title.setText("日用品");
			break;
		case 4:
			tv_cplist_title.setText("养生类");
			break;
		default:
			break;
		}
    	//添加产品
    	btn_cp_xzcp = (Button)findViewById(R.id.btn_cp_xzcp);
    	
    	btn_cp_xzcp.setOnClickListener(this);
    	imgv_gohome.setOnClickListener(this);
    	imgv_tools_cp_edit.setOnClickListener(this);
    	listview_cplist.setOnItemClickListener(this);
    	
  		//获取ListView数据//获取产品列表
 		GetListViewData(store_id,cp_style);
 		
 		
 		
 		//根据输入框内容来过滤数据并更新ListView
 		mClearEditText = (ClearEditText) findViewById(R.id.cplist_filter_edit);
 		mClearEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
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
    /**
	 * 根据输入框中的值来过滤数据并更新ListView
	 */
	private void filterData(String filterStr){
 		List<Map<String,Object>> filterDateList = new ArrayList<Map<String,Object>>();
		
		// An empty filter shows the full list again. Otherwise a row matches when its name
		// contains the text, or when getSelling's result for the name begins with it: filter "ab"
		// matches a name whose result is "abc".
		if(TextUtils.isEmpty(filterStr)){
			filterDateList = listview_data;
		}else{
			filterDateList.clear();
			for(Map<String,Object> sortModel : listview_data){
				String name = String.valueOf(sortModel.get("tv_cp_name"));
				if(name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())){
					filterDateList.add(sortModel);
				}
			}
		}
		
 		// No adapter exists before the first list reply, so typing does nothing until then.
 		if(listview_cp_adapter != null){
 			listview_cp_adapter.updateListView(filterDateList);
 		}
 		}
 	private void GetListViewData(String store_id,String cp_style){
		String url = "http://shop.example/ngj/index.php/index/niu/goods_list";
 		HashMap<String, String> params = new HashMap<String, String>();
		params.put("goods_type", cp_style);
		params.put("store_id", store_id);
		// callbackData matches the -220 tag to route this reply to handler message 3.
		AnsynHttpRequest.requestByPost(this, url, callbackData, -220, params, false,true);
 		
	}
	//绑定ListView数据
	private void BindListViewData(){
 		// Each call builds a new adapter over listview_data and passes this activity as the row
 		// button callback.
 		listview_cp_adapter = new ListView_CP_Adapter(this,listview_data,CPListActivity.this,universalimageloader);
 		listview_cplist.setAdapter(listview_cp_adapter);
 	}
 	//解析ListView数据
	private void ParseListViewData(String strResponseinfo){
		try{
			if (strResponseinfo != null) {
				
 				Object objResponseinfo = JSONValue.parseStrict(strResponseinfo);
				JSONObject responseinfo = (JSONObject)objResponseinfo;
 					 
				// Read before the status check, so a reply whose data is not an array throws here
				// and is only logged.
				JSONArray cp_list = ((JSONArray)responseinfo.get("data"));
					 
 					// On a non-ok status the previous rows are kept and only a toast is shown.
 					if(responseinfo.get("status").toString().equalsIgnoreCase("ok")){
						//清空原有的数据
 						listview_data.clear();				
 						for(int i=0;i<cp_list.size();i++){
 							JSONObject cp_info = (JSONObject)cp_list.get(i);
							Map<String,Object> map = new HashMap<String,Object>();
							
 							// Image paths in the reply are relative, so the site prefix is added.
 							map.put("img_image", "http://shop.example/ngj/"+cp_info.get("goods_img"));
							
							map.put("tv_cp_name", cp_info.get("goods_name"));
							//单价
							String cpDj = (String)cp_info.get("goods_unit_price");
							//优惠价
							String cpYhj = (String)cp_info.get("goods_price");
							// The lower price goes to tv_cp_dj and the higher to tv_cp_yhj, each
							// with its last three characters cut off. For example, unit "20.00"
							// and price "15.00" give tv_cp_dj "15" and tv_cp_yhj "20". A price
							// shorter than three characters throws and ends the parse at that row.
							if(Double.valueOf(cpDj)>=Double.valueOf(cpYhj)){
								//将单价设置成优惠价
								map.put("tv_cp_dj", cpYhj.substring(0, cpYhj.length()-3));
								map.put("tv_cp_yhj", cpDj.substring(0, cpDj.length()-3));
							}else{
								map.put("tv_cp_dj", cpDj.substring(0, cpDj.length()-3));
								map.put("tv_cp_yhj", cpYhj.substring(0, cpYhj.length()-3));
							}
 							map.put("id", cp_info.get("id"));
                             listview_data.add(map);
 						}
 					}else{
						Toast.makeText(CPListActivity.this, "获取产品列表失败，您确定已经添加产品了么？", 3000).show();
					}
 			}
			
		}catch(Exception e){e.printStackTrace();
		}
 	 }
	@Override
	protected void onResume() {
		super.onResume();
		
		GetListViewData(store_id,cp_style);		
 		// The shake feedback registered here is removed in onPause.
 		PgyFeedbackShakeManager.setShakingThreshold(1000);        
		PgyFeedbackShakeManager.register(CPListActivity.this);
	    PgyFeedbackShakeManager.register(CPListActivity.this,false);
	}
	@Override
	protected void onPause() {
		super.onPause();
		PgyFeedbackShakeManager.unregister();
    }
	private void SetBtnEditDeltVisibility(){
  		// getChildCount counts only the rows now laid out on screen; rows made later get the flag
  		// through the adapter instead.
  		int count = listview_cplist.getChildCount();
		for(int i=0;i<count;i++){
 				 LinearLayout child =(LinearLayout) listview_cplist.getChildAt(i);
				 // Assumes each row is a LinearLayout whose second child is a RelativeLayout,
				 // whose fourth child is the LinearLayout holding the buttons. Changing the row
				 // layout breaks these casts.
				 RelativeLayout secondlayout = (RelativeLayout)child.getChildAt(1);
				 LinearLayout thirdlayout = (LinearLayout)secondlayout.getChildAt(3);
				 Button tmpBtn = null;
				 for(int j=0;j<thirdlayout.getChildCount();j++){
					View view = thirdlayout.getChildAt(j);
 					if(view instanceof Button){
						tmpBtn = (Button)view;
  					if(IsBtnEditDeltVisiable){ 
  					tmpBtn.setVisibility(View.VISIBLE);
  					}else{
  					// INVISIBLE keeps the buttons' space, so row height does not change when
  					// toggling.
  					tmpBtn.setVisibility(View.INVISIBLE);
 					}	
				}				  
			  }
		}		  
 	}
 	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.cp_gohome:
				CPListActivity.this.finish();
				break;
			case R.id.imgv_tools_cp_edit:
				// Does nothing until the list has loaded once.
				if(listview_cp_adapter == null){
					break;
				}
				IsBtnEditDeltVisiable = !IsBtnEditDeltVisiable;
 				SetBtnEditDeltVisibility();
				listview_cp_adapter.SetBtnEditDeltVisibility(IsBtnEditDeltVisiable);
 				break;
  			case R.id.btn_cp_xzcp:
				//判断权限
 				if(login_staff.getAddcp().trim().equalsIgnoreCase("0")){
					Toast.makeText(CPListActivity.this, "亲，您还没有添加产品的权限哦", 3000).show();
				}else{
				Intent intent = new Intent();
				intent.putExtra("store_id", store_id); 
				intent.putExtra("goods_type", cp_style); //产品类型
   				intent.setClass(CPListActivity.this, XZCPActivity.class);
                startActivity(intent);
				}
                break;
			default:
				break;
		}
	}
	@Override
	public void onclick(View view) {
		HashMap<String,String> params = new HashMap<String,String>();
 		// params is the row's own map from listview_data, so the detail request posts every field
 		// of that row. The put below writes into that same row map.
 		params =  (HashMap<String, String>) listview_cplist.getItemAtPosition(listview_cplist.getPositionForView(view));
 		cp_id = params.get("id").toString();
  		switch (view.getId()) {
		case R.id.lstv_cp_edit: //编辑
			//判断权限
 			if(login_staff.getSavecp().trim().equalsIgnoreCase("0")){
				Toast.makeText(CPListActivity.this, "亲，您还没有编辑产品的权限哦", 3000).show();
			}else{
			//发请求
			params.put("id", cp_id); //产品ID
			AnsynHttpRequest.requestByPost(CPListActivity.this, get_product_detail_url, callbackData, -235, params, false,true);
			}
			break;
		case R.id.lstv_cp_delt:
			//判断权限
 			if(login_staff.getDelcp().trim().equalsIgnoreCase("0")){
				Toast.makeText(CPListActivity.this, "亲，您还没有删除产品的权限哦", 3000).show();
 			}else{
			AlertDialog ad=new AlertDialog.Builder(CPListActivity.this).create();
	        ad.setTitle("确认");
	        ad.setIcon(R.drawable.ic_launcher);
	        ad.setMessage("您确定要删除该产品？");
	        // setButton sets the positive button (which -1) and setButton2 the negative one; both
	        // report to onClick(DialogInterface, int).
	        ad.setButton("确定", CPListActivity.this);
	        ad.setButton2("取消", CPListActivity.this);
	        ad.show();
			}
 			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		 HashMap<String,String> params = new HashMap<String,String>();
		 params.put("id", cp_id);
		  switch (which) {
		// -1 is DialogInterface.BUTTON_POSITIVE. Cancelling sends nothing. The delete uses cp_id
		// from the last row button tapped.
		case -1: //确定
			 AnsynHttpRequest.requestByPost(CPListActivity.this, delt_product_url, callbackData, -234, params, false,true);
			break;
		default:
			break;
		}
	}
	//网址加载转URL
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		HashMap<String,String> params = new HashMap<String,String>();
		Intent intent = new Intent();
		params =  (HashMap<String, String>) listview_cplist.getItemAtPosition(position);
		String xm_info_url = "http://shop.example/ngj/index.php/Index/Index/goods_act?goods_id=";						xm_info_url+=params.get("id").toString();
		intent.setClass(this, MainActivity.class);
		intent.putExtra("url", xm_info_url);
		startActivity(intent);		
	}
	@Override
	public int bindLayout() {
		return R.layout.activity_cplist;
	}
}
