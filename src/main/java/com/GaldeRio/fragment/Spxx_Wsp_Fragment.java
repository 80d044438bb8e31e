/*
 * Loads the pending approval items for the current store and staff from a server, shows them in a
 * list, and opens SPTempActivity for the tapped item. GetListViewData posts the request with code
 * -174, callbackData hands the reply to mHandler as message 1, and the handler parses it into
 * listview_data and binds a new adapter. The request is sent from onActivityCreated and again from
 * every onResume. The hosting activity must be an SPXXActivity, because the user info is read
 * through that cast.
 */
package com.GaldeRio.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.GaldeRio.app.bean.ListView_SP_Adapter;
import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.SPTempActivity;
import com.GaldeRio.kekemei.SPXXActivity;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.xinzhikun.utils.AnsynHttpRequest;
import com.xinzhikun.utils.ObserverCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

public class Spxx_Wsp_Fragment extends Fragment implements DialogInterface.OnClickListener, AdapterView.OnItemClickListener, View.OnClickListener{
	
	private View view = null;
  	private Staffs userinfo = null;
    private String store_id = null;
    private String staff_id = null;
	
	private ListView listview_wsp_list = null;
	private Button btn_wsp_yes = null;
	private Button btn_wsp_no = null;
	
	private ListView_SP_Adapter lstv_sp_adapter = null;
	/**
	 * Shared by the parser, the adapter and onItemClick. A click position indexes straight into
	 * this list, so its order must match the rows shown.
	 */
	private List<Map<String, Object>> listview_data = new ArrayList<Map<String, Object>>();
	
	/**
	 * For code -174 the raw reply travels in a Bundle under "data", and a null reply is dropped.
	 * Any other code is forwarded as a message whose what is that code, and the handler shows it
	 * as a toast.
	 */
	private ObserverCallBack callbackData = new ObserverCallBack() {
		
		@Override
		public void back(String data, int url) {
			switch (url) {
			case -174:
				if (data != null){
					try {
						Bundle msg_data = new Bundle();
						msg_data.putString("data",data);
						
						Message msg = new Message();
						msg.what = 1;
						msg.setData(msg_data);
						mHandler.sendMessage(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;

			default:
				Message msg = new Message();
				msg.what=url;
				mHandler.sendMessage(msg);
				break;
			}
		}
	};
	
	/**
	 * Parsing and binding run on the looper of the thread that built this fragment, so the list is
	 * touched on that thread only.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				try {
					ParseListViewData(msg.getData().getString("data"));
					// Runs even when parsing changed nothing, so the previous rows are bound
					// again.
					BindListViewData();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				Toast.makeText(getActivity(), "测试数据 数据编号：" + msg.what, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_wsp, container, false);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		PgyCrashManager.register(getActivity());
		findViewById();
		SetOnClickListener();
		
		// The staff id and store id read here are the request parameters, and they also become
		// extras for the approval screen.
		userinfo = ((SPXXActivity)getActivity()).getUserInfo();
		 
		 staff_id = userinfo.getId();
		 store_id = userinfo.getStore_id();
		 // onResume follows this call, so the first start sends two requests.
		 GetListViewData(store_id,staff_id);
	}
	
	private void findViewById() {
		// The views are looked up through the activity, so these ids must be unique in the
		// activity's whole view tree.
		listview_wsp_list = (ListView)getActivity().findViewById(R.id.listview_wsp_list);
		btn_wsp_yes = (Button)getActivity().findViewById(R.id.btn_wsp_yes);
		btn_wsp_no = (Button)getActivity().findViewById(R.id.btn_wsp_no);
	}
	
	private void SetOnClickListener() {
		listview_wsp_list.setOnItemClickListener(this);
		btn_wsp_yes.setOnClickListener(this);
		btn_wsp_no.setOnClickListener(this);
	}
	
	//获取ListView的数据
		private void GetListViewData(String store_id,String staff_id) {
			String url = "http://api.example/ngj/index.php/index/niu/approve_list";
			HashMap<String, String> params = new HashMap<>();
	        params.put("store_id",store_id);// 店铺ID
	        params.put("staff_id", staff_id);// 用户ID
				// The code -174 routes the reply to the matching case in callbackData.
				AnsynHttpRequest.requestByPost(getActivity(), url, callbackData, -174,params, false,true);
		}
		//绑定ListView数据
		private void BindListViewData() {
			// A new adapter is made on every bind, over the same list object.
			lstv_sp_adapter = new ListView_SP_Adapter(getActivity(), listview_data, getActivity());
			listview_wsp_list.setAdapter(lstv_sp_adapter);
		}
		
		//将秒级时间戳转换为日期字符串
		 public static String getStrTime(String cc_time){
				String re_StrTime = null;
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
				long lcc_time = Long.valueOf(cc_time);
				re_StrTime = sdf.format(new Date(lcc_time*1000L));
				return re_StrTime;
			}
		
		/**
		 * 解析网络返回的未审批列表
		 * */
		@SuppressWarnings("unchecked")
		private void ParseListViewData(String strResponseinfo) {
			if (strResponseinfo != null) {
				try {
					// Any parse or cast error is caught below and printed, and the list is left as
					// it was.
					Object objResponseinfo = JSONValue.parseStrict(strResponseinfo);
					JSONObject responseinfo = (JSONObject) objResponseinfo;
					
					// These are read before the status check, so a reply without "data" throws a
					// NullPointerException, and that exception skips the failure toast.
					JSONObject sp_info = (JSONObject) responseinfo.get("data");
					JSONArray wsp_list = (JSONArray) sp_info.get("no_approve");
					// The status is compared with "ok" ignoring case, and the list is cleared only
					// on success.
					if (responseinfo.get("status").toString().equalsIgnoreCase("ok")) {
						listview_data.clear();
						// Each item is copied key for key. Because the list was already cleared,
						// an item missing "add_time" ends the loop with the list only partly
						// filled.
						for (Object job : wsp_list) {
							JSONObject wsp_info = (JSONObject) job;
		                    Map<String, Object> map = new HashMap<String, Object>();
		                    map.put("id", wsp_info.get("id"));
		                    map.put("staff_id", wsp_info.get("staff_id"));
		                    map.put("store_id", wsp_info.get("store_id"));
		                    
							map.put("approve_money", wsp_info.get("approve_money"));
		                    map.put("approve_name", wsp_info.get("approve_name"));
		                    map.put("approve_detailed", wsp_info.get("approve_detailed"));
		                    
		                    map.put("approve_staff", wsp_info.get("approve_staff"));
							map.put("approve_style", wsp_info.get("approve_style"));
		                    map.put("approve_type", wsp_info.get("approve_type"));
		                    map.put("start_time", wsp_info.get("start_time"));
		                    
		                    map.put("end_time", wsp_info.get("end_time"));
							map.put("number_day", wsp_info.get("number_day"));
		                    map.put("go_out_time", wsp_info.get("go_out_time"));
		                    String addtime = getStrTime(wsp_info.get("add_time").toString());
		                    map.put("add_time",addtime);
		                    
		                    listview_data.add(map);
						}						
					}
					else {
						Toast.makeText(getActivity(), "获取未审批列表失败", 3000).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		/* 点击未审批列表项进入审批页面 **/
		@SuppressWarnings("rawtypes")  
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id
				) {
			Bundle bundle = new Bundle();
			HashMap<String, String> values = new HashMap<String, String>();
			Intent intent =new Intent();
			// The item passed on is the adapter's row, but the style is read from listview_data at
			// the same position.
			HashMap sp_info = (HashMap) listview_wsp_list.getItemAtPosition(position);
	    	// The style string picks the extra key: "0" gives qjsp_info, "1" tysp_info, "2"
	    	// wcsp_info and "3" bxsp_info. Any other value opens nothing, and a missing style
	    	// throws a NullPointerException.
	    	if(listview_data.get(position).get("approve_style").equals("0")){
	    		intent.setClass(getActivity(), SPTempActivity.class);
	    		intent.putExtra("qjsp_info", sp_info);
	    		intent.putExtra("store_id", store_id);
	    		intent.putExtra("staff_id", staff_id);
	    		intent.putExtras(bundle);
	    		startActivity(intent);
	    	}else if(listview_data.get(position).get("approve_style").equals("1")){
	    		intent.setClass(getActivity(), SPTempActivity.class);
	    		intent.putExtra("tysp_info", sp_info);
	    		intent.putExtra("store_id", store_id);
	    		intent.putExtra("staff_id", staff_id);
	    		intent.putExtras(bundle);
	    		startActivity(intent);
	    	}else if(listview_data.get(position).get("approve_style").equals("2")){
	    		intent.setClass(getActivity(), SPTempActivity.class);
	    		intent.putExtra("wcsp_info", sp_info);
	    		intent.putExtra("store_id", store_id);
	    		// In this branch staff_id goes through the bundle, and putExtras merges it into
	    		// the intent under the same key. The bundles in the other branches are empty.
	    		bundle.putSerializable("staff_id", staff_id);
				intent.putExtras(bundle);
				startActivity(intent);
	    	}else if(listview_data.get(position).get("approve_style").equals("3")){
	    		intent.setClass(getActivity(), SPTempActivity.class);
	    		intent.putExtra("bxsp_info", sp_info);
	    		intent.putExtra("store_id", store_id);
	    		intent.putExtra("staff_id", staff_id);
	    		intent.putExtras(bundle);
	    		startActivity(intent);
	    	} 
		}
		@Override
		public void onClick(View v) {
			final int id = v.getId(); 
			// No view ids are handled, so the two buttons do nothing when clicked.
			switch (id) {
			default:
				break;
			}
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			
		}
		
		@Override
		public void onResume() { 
			super.onResume();
			// 设置摇一摇的距离
			PgyFeedbackShakeManager.setShakingThreshold(1000);
			PgyFeedbackShakeManager.register(getActivity());
			PgyFeedbackShakeManager.register(getActivity(), false);
			// Reloads each time the fragment resumes, for example after returning from
			// SPTempActivity, so handled items drop out of the list.
			GetListViewData(store_id,staff_id);
		}
		
		@Override
		public void onPause() { 
			super.onPause();
			// Pairs with the registration in onResume.
			PgyFeedbackShakeManager.unregister();
		}


}
