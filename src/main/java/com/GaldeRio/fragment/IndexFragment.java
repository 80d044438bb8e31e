/*
 * Shows a home screen with two picture carousels, three sales totals and a grid of buttons that
 * open other screens. Once the host activity exists, the fragment reads the staff record from its
 * IndexActivity host and posts three requests. Each reply goes through callbackData, which wraps
 * the body in a numbered message for mHandler; mHandler parses the JSON and fills the views. A
 * static flag shared by all instances stops the requests from repeating unless the host asks for a
 * refresh. Clicks pass the staff record and store id to the chosen screen, and some screens open
 * only when a permission field is not "0".
 */
package com.GaldeRio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.GaldeRio.app.bean.IndexLunBoPic;
import com.GaldeRio.app.bean.IndexLunBoPic2;
import com.GaldeRio.app.bean.IndexMoney;
import com.GaldeRio.app.bean.ReturnJsonValue;
import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.kekemei.CPGLActivity;
import com.GaldeRio.kekemei.DMBBActivity;
import com.GaldeRio.kekemei.IndexActivity;
import com.GaldeRio.kekemei.KHCXXActivity;
import com.GaldeRio.kekemei.KHGLActivity;
import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.SHDHHActivity;
import com.GaldeRio.kekemei.XMGLActivity;
import com.GaldeRio.kekemei.XZKHActivity;
import com.GaldeRio.kekemei.YGGLActivity;
import com.GaldeRio.kekemei.YJGLActivity;
import com.GaldeRio.kekemei.YYKHActivity;
import com.pgyersdk.crash.PgyCrashManager;
import com.xinzhikun.utils.AnsynHttpRequest;
import com.xinzhikun.utils.ObserverCallBack;
import com.xinzhikun.utils.SerializeUtils;

import java.util.HashMap;

import krelve.view.Kanner;

import org.json.JSONException;

public class IndexFragment extends Fragment implements View.OnClickListener{
	private Kanner kanner;
	private Kanner bottom_kanner;
	private View v;
	private String store_id = null;
	/**
	 * Static, so it outlives this instance: once any IndexFragment has queued the requests, later
	 * instances skip them unless needrefreshdata is true.
	 */
	private static boolean data_is_loaded = false;
	private Staffs userinfo = null;
	/**
	 * Copied from the host in onActivityCreated; when true it forces the requests even if
	 * data_is_loaded is already set.
	 */
	private boolean needrefreshdata = false;

	private ImageButton btn_tjkh;//添加客户
	private ImageButton btn_khgl;//客户管理
	private ImageButton btn_xmgl;//项目管理
	private ImageButton btn_cpgl;//产品管理
	private ImageButton btn_yggl;//员工管理
	private ImageButton btn_yykh;
	private ImageButton btn_shfw;//售后服务
	private ImageButton btn_yjsz;//业绩设置
	private ImageButton btn_khcx;//客户查询
	private ImageButton btn_dmbb;
	private ImageButton btn_czt;

	private TextView tv_index_jrxsze;
	private TextView tv_index_7rxsze;
	private TextView tv_index_byxsze;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only the two carousels are looked up on the inflated view here; the buttons and totals
		// are found later through the activity.
		v = inflater.inflate(R.layout.fragment_index, container, false);
		kanner = (Kanner) v.findViewById(R.id.kanner);
		bottom_kanner = (Kanner)v.findViewById(R.id.bottom_kanner);
		return v;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		/* 蒲公英 崩溃提示 */
		PgyCrashManager.register(getActivity());
		
		// findViewById must run before SetOnClickListener, which dereferences every button field,
		// and both must run before any reply reaches SetIndexMoney.
		findViewById();
		SetOnClickListener();
		// The cast requires the host to be an IndexActivity; any other host throws
		// ClassCastException here.
		userinfo = ((IndexActivity)getActivity()).getUserInfo();
		needrefreshdata = ((IndexActivity)getActivity()).needRefreshIndexData();
		// With no staff record, store_id stays null and nothing is fetched, so the totals and
		// carousels keep their layout defaults.
		if (userinfo != null) {
			store_id = userinfo.getStore_id();
			GetIndexMoneyAndLunBoPics();
		}
	}

	/** 获取轮播数据与金额数据 */
	private void GetIndexMoneyAndLunBoPics() {
		 String url = "http://app.example/ngj/index.php/index/niu/money";
		 String lunbo_url = "http://app.example/ngj/index.php/index/niu/show_pic";
		 // The money request sends only store_id; both carousel requests share one URL and differ
		 // only in pic_type, "1" for the top carousel and "2" for the bottom one.
		 HashMap<String,String> params = new HashMap<String,String>();Log.i("Log", "data is load?"+data_is_loaded+"||"+store_id);
		 HashMap<String,String> lunbo_params = new HashMap<String,String>();
		 HashMap<String,String> bottom_lunbo_params = new HashMap<String,String>();
		 params.put("store_id", store_id);
		 lunbo_params.put("pic_type", "1");
		 bottom_lunbo_params.put("pic_type", "2");
		 if (!data_is_loaded || needrefreshdata) {
			 /* 获取金额数字 */
			 AnsynHttpRequest.requestByPost(getActivity(), url, callbackData,-243,
					 params, false, true);
			 /* 获取轮播图片 */
			 AnsynHttpRequest.requestByPost(getActivity(), lunbo_url, callbackData,-239,
					 lunbo_params, false, true);
			 AnsynHttpRequest.requestByPost(getActivity(), lunbo_url, callbackData,-1006,
					 bottom_lunbo_params, false, true);
			 // Set as soon as the requests are queued, before any reply, so a reply that fails or
			 // is null does not cause a new fetch when the fragment is created again unless the
			 // host asks for a refresh.
			 data_is_loaded = true;
		}
		
	}
	private ObserverCallBack callbackData=new ObserverCallBack(){
		// A null body for a known tag is dropped silently; the body string travels under the
		// "data" key of the message Bundle.
		public void back(String data, int url) {
			switch (url) {
			case -243:	// 获取金额数据
				if (data!=null) {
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
			case -239://上半部分轮播图
				if (data!=null) {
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
			case -1006://下半部分轮播图
				if (data!=null) {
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
			// Any other tag reaches mHandler as a bare message whose code equals the tag, which
			// its default branch shows in a Toast.
			default:
				Message msg = new Message(); 
	        	msg.what=url;//消息标识 
				mHandler.sendMessage(msg);//发送消息 
				break;
			}
		}
	};
	
	/**
	 * Runs the parsing and view updates inside handleMessage, so callbackData itself never touches
	 * a view.
	 */
	private Handler mHandler = new Handler() {// 创建消息处理器对象
		@Override
		public void handleMessage(Message msg) {
			// 处理消息
			 switch(msg.what){
			 case 1://金额数据
				 try {
					ReturnJsonValue retjsonval;
					// The reply is parsed twice: first into the status and data envelope, then the
					// data's string form into the target type. A status other than "ok", compared
					// case-insensitively, leaves the totals unchanged.
					retjsonval = SerializeUtils.parseObject(msg.getData().getString("data"),ReturnJsonValue.class);
					if (retjsonval.getStatus().equalsIgnoreCase("ok")) {
						IndexMoney indexmoney=SerializeUtils.parseObject(retjsonval.getData().toString(), IndexMoney.class);
						if (indexmoney!=null) {
							SetIndexMoney(indexmoney);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			 case 2://轮播图片数据 上半部分
				 try {
					 String[] lunbopicurl=new String[3];
					 ReturnJsonValue retjsonval;
					 retjsonval = SerializeUtils.parseObject(msg.getData().getString("data"),ReturnJsonValue.class);
					 if (retjsonval.getStatus().equalsIgnoreCase("ok")) {
						 // Only JSONException is caught in these branches; any other exception
						 // thrown while parsing or reading the reply propagates out of
						 // handleMessage.
						 IndexLunBoPic2[] indexlunbopic=SerializeUtils.parseArray(retjsonval.getData().toString(), IndexLunBoPic2.class);
						 if (indexlunbopic.length>0) {
							 // Old pages are removed before the new URLs are set, so a second load
							 // replaces the top carousel instead of adding to it.
							 kanner.removeAllViews();
							// Copies at most three entries; a reply with more than three shows
							// only the first three.
							lunbopicurl = new String[Math.min(lunbopicurl.length, indexlunbopic.length)];
							for (int i = 0; i < lunbopicurl.length; i++) {
								lunbopicurl[i]=indexlunbopic[i].getPic();
							}
							kanner.setImagesUrl(lunbopicurl);
							// setDate receives the whole parsed array, while the URL array holds
							// at most its first three entries.
							kanner.setDate(indexlunbopic);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			 case 3:///轮播图片数据 下半部分
				 try {
					 String[] lunbopicurl=new String[2];
					 ReturnJsonValue retjsonval;
					 retjsonval = SerializeUtils.parseObject(msg.getData().getString("data"),ReturnJsonValue.class);
					 if (retjsonval.getStatus().equalsIgnoreCase("ok")) {
						 IndexLunBoPic[] indexlunbopic=SerializeUtils.parseArray(retjsonval.getData().toString(), IndexLunBoPic.class);
						 // An empty array leaves the bottom carousel unchanged rather than
						 // clearing it.
						 if (indexlunbopic.length>0) {
							 bottom_kanner.removeAllViews();
							// Copies at most two entries. Each path drops its first two characters before
							// being joined to the base address, so "./upload/a.jpg" becomes
							// ".../ngj/upload/a.jpg"; a path shorter than two characters throws.
							lunbopicurl = new String[Math.min(lunbopicurl.length, indexlunbopic.length)];
							for (int i = 0; i < lunbopicurl.length; i++) {
								lunbopicurl[i]="http://app.example/ngj/"+indexlunbopic[i].getPic().substring(2);
							}
							bottom_kanner.setImagesUrl(lunbopicurl);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				Toast.makeText(getActivity(), "测试数据 数据编号：" + msg.what, Toast.LENGTH_SHORT).show();
				break;
			 }
		};
	};
	/**
	 * Does nothing beyond the base class; data is fetched only from onActivityCreated, so
	 * returning to this fragment does not reload it.
	 */
	@Override
	public void onResume() {
		super.onResume();
	}
	/**
	 * Appends the currency sign to each value, so a day total of 120 shows as "120元". Needs
	 * findViewById to have run, or the TextView fields are still null.
	 */
	public void SetIndexMoney(IndexMoney moneyvalues){
		tv_index_jrxsze.setText(moneyvalues.getDay()+"元");
		tv_index_7rxsze.setText(moneyvalues.getWeek()+"元");
		tv_index_byxsze.setText(moneyvalues.getMonth()+"元");
	}
	/** 设置单击事件 */
	private void SetOnClickListener() {
		btn_tjkh.setOnClickListener(this);
		btn_khgl.setOnClickListener(this);
		btn_xmgl.setOnClickListener(this);
		btn_cpgl.setOnClickListener(this);
		btn_yggl.setOnClickListener(this);
		btn_yykh.setOnClickListener(this);
		btn_shfw.setOnClickListener(this);
		btn_yjsz.setOnClickListener(this);
		btn_khcx.setOnClickListener(this);
		btn_dmbb.setOnClickListener(this);
		btn_czt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both extras are built before the switch, so every branch that starts a screen passes the
		// same staff_info and store_id.
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		bundle.putSerializable("staff_info", userinfo);
		// The store id comes from the staff record, not from the store_id field, so it reflects
		// the record even when no fetch ran.
		bundle.putString("store_id", userinfo.getStore_id());
		switch (v.getId()) {
		case R.id.btn_tjkh:
			if (userinfo == null) {
				Log.i("put staff info", "put error staff info");
			}
			// The permission fields are strings, and only an exact "0", case aside, blocks the
			// screen; any other value, including an empty string, lets it open.
			if (userinfo.getAddkh().equalsIgnoreCase("0")) {
				Toast.makeText(getActivity(), "抱歉，您没有添加客户的权限",
						3000).show();
			} else {
				intent.putExtras(bundle);
				intent.setClass(getActivity(), XZKHActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.btn_khgl:
			if (userinfo.getFindkh().equalsIgnoreCase("0")) {
				Toast.makeText(getActivity(), "抱歉，您没有查询客户的权限", 3000).show();
			} else {
				intent.putExtras(bundle);
				intent.setClass(getActivity(), KHGLActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.btn_xmgl:
			if (userinfo.getFindxm().equalsIgnoreCase("0")) {
				Toast.makeText(getActivity(), "抱歉，您没有查询项目的权限", 3000)
						.show();
			} else {
				intent.putExtras(bundle);
				intent.setClass(getActivity(), XMGLActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.btn_cpgl:
			if (userinfo.getFindcp().equalsIgnoreCase("0")) {
				Toast.makeText(getActivity(), "抱歉，您没有查询产品的权限", 3000)
						.show();
			} else {
				intent.putExtras(bundle);
				intent.setClass(getActivity(), CPGLActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.btn_yggl:
			if (userinfo.getFindyg().equalsIgnoreCase("0")) {
				Toast.makeText(getActivity(), "抱歉，您没有查询员工的权限", 3000)
						.show();
			} else {
				intent.putExtras(bundle);
				intent.setClass(getActivity(), YGGLActivity.class);
				startActivity(intent);
			}
			break;
		// The appointment, after-sales, performance and report buttons open their screens without
		// any permission check.
		case R.id.btn_yykh:
			intent.putExtras(bundle);
			intent.setClass(getActivity(), YYKHActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_shfw:
			intent.putExtras(bundle);
			intent.setClass(getActivity(), SHDHHActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_yjsz:
			intent.putExtras(bundle);
			intent.setClass(getActivity(), YJGLActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_khcx:
			// This check reuses the same permission field as the customer-management button, so
			// one flag controls both screens.
			if (userinfo.getFindkh().equalsIgnoreCase("0")) {
				Toast.makeText(getActivity(), "抱歉，您没有客户查询的权限", 3000).show();
			} else {
				intent.putExtras(bundle);
				intent.setClass(getActivity(), KHCXXActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.btn_dmbb:
			intent.putExtras(bundle);
			intent.setClass(getActivity(), DMBBActivity.class);
			startActivity(intent);
			break;
		// Any id without a case, including btn_czt whose listener is set above, does nothing.
		default:
			break;
		}
	}

	/**
	 * Searches the activity's whole view tree, which contains this fragment's view only after it
	 * is attached. This is why the method is called from onActivityCreated and not from
	 * onCreateView.
	 */
	private void findViewById() {
		btn_tjkh = (ImageButton) getActivity().findViewById(R.id.btn_tjkh);
		btn_khgl = (ImageButton) getActivity().findViewById(R.id.btn_khgl);
		btn_xmgl = (ImageButton) getActivity().findViewById(R.id.btn_xmgl);
		btn_cpgl = (ImageButton) getActivity().findViewById(R.id.btn_cpgl);
		btn_yggl = (ImageButton) getActivity().findViewById(R.id.btn_yggl);
		btn_yykh = (ImageButton) getActivity().findViewById(R.id.btn_yykh);
		btn_shfw = (ImageButton) getActivity().findViewById(R.id.btn_shfw);
		btn_yjsz = (ImageButton) getActivity().findViewById(R.id.btn_yjsz);
		btn_khcx = (ImageButton) getActivity().findViewById(R.id.btn_khcx);
		btn_dmbb = (ImageButton) getActivity().findViewById(R.id.btn_dmbb);
		btn_czt = (ImageButton) getActivity().findViewById(R.id.btn_czt);
		tv_index_byxsze = (TextView) getActivity().findViewById(R.id.tv_index_byxsze);
		tv_index_7rxsze = (TextView) getActivity().findViewById(R.id.tv_index_7rxsze);
		tv_index_jrxsze = (TextView) getActivity().findViewById(R.id.tv_index_jrxsze);
	}
}
