/*
 * Displays a money approval form in two modes, chosen in onActivityCreated by whether the host
 * intent carries a "bxsp_info" map. With no map, the user fills four fields, and sub_info posts a
 * new request using the store and staff ids of the SPActivity user. With a map, the fields show
 * that record read-only, and the yes/no buttons post a decision through agreeorreject. Both posts
 * reply through callbackData, which forwards to mHandler on a request code so that toasts are
 * shown there.
 */
package com.GaldeRio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.GaldeRio.app.bean.ReturnJsonValue;
import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.SPActivity;
import com.GaldeRio.kekemei.WDYGActivity;
import com.pgyersdk.crash.PgyCrashManager;
import com.xinzhikun.utils.AnsynHttpRequest;
import com.xinzhikun.utils.ObserverCallBack;
import com.xinzhikun.utils.SerializeUtils;

import java.util.HashMap;

import org.json.JSONException;

public class SP_BXSPFragment extends Fragment implements View.OnClickListener {
	private View view;
	private Staffs userinfo = null;
	private String store_id = null;//门店id
	private String staff_id = null;//员工id
	
	private EditText edt_bxsp_bxje;
	private EditText edt_bxsp_bxlb;
	private EditText edt_bxsp_fymx;
	private EditText et_bxsp_spr2;

	/**
	 * Holds the record being reviewed; it is replaced by the intent extra and is null in
	 * submission mode.
	 */
	private HashMap<String, Object> bxsp_info = new HashMap<String, Object>();
	private Button btn_bxsp_submit;
	// 未审批
	private Button btn_wsp_yes = null;
	private Button btn_wsp_no = null;
	/**
	 * approve_id and store_id_wsp are filled only by init, so they are set only in review mode.
	 */
	private String approve_id = null;
	private String store_id_wsp = null;
	/**
	 * Stays null until a decision reply arrives; onClick refuses any further choice once it is
	 * set.
	 */
	private String agree = null;//是否批准

	/**
	 * Any non-null "yspmark" extra hides both decision buttons, leaving an already decided record
	 * view-only.
	 */
	private String yspmark = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_bxsp, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		PgyCrashManager.register(getActivity());
		// Views are looked up through the activity, so this must run here, after the fragment's
		// view is attached, and before the listeners are set or init fills the fields.
		findViewById() ;
		SetOnClickListener();
		bxsp_info = (HashMap<String,Object>) getActivity().getIntent().getSerializableExtra("bxsp_info");
		yspmark = getActivity().getIntent().getStringExtra("yspmark");
		if(bxsp_info != null){//判断是否是未审批的数据
			btn_bxsp_submit.setVisibility(View.GONE);
			if(yspmark != null)
			{
				btn_wsp_yes.setVisibility(View.GONE);
				btn_wsp_no.setVisibility(View.GONE);
			}
			init();
		}
		else {
		// Only submission mode reads the user, so staff_id and store_id stay null while a record
		// is reviewed.
		userinfo = ((SPActivity)getActivity()).getUserInfo();
		staff_id = userinfo.getId();
		store_id = userinfo.getStore_id();
		}
	}
	/**
	 * Every key read here must be present and non-null in the map, or toString throws; TYPE_NULL
	 * stops the soft keyboard from editing the shown values.
	 */
	private void init(){
		approve_id = bxsp_info.get("id").toString();
		store_id_wsp = bxsp_info.get("store_id").toString();
		edt_bxsp_bxje.setText(bxsp_info.get("approve_money").toString());
		edt_bxsp_bxje.setInputType(InputType.TYPE_NULL);
		edt_bxsp_bxlb.setText(bxsp_info.get("approve_name").toString());
		edt_bxsp_bxlb.setInputType(InputType.TYPE_NULL);
		edt_bxsp_fymx.setText(bxsp_info.get("approve_detailed").toString());
		edt_bxsp_fymx.setInputType(InputType.TYPE_NULL);
		et_bxsp_spr2.setText(bxsp_info.get("approve_staff").toString());
		et_bxsp_spr2.setInputType(InputType.TYPE_NULL);
	}
	
	//实例化组件
	private void findViewById() {
		btn_wsp_yes = (Button)getActivity().findViewById(R.id.btn_wsp_yes);
		btn_wsp_no = (Button)getActivity().findViewById(R.id.btn_wsp_no);
		btn_bxsp_submit = (Button)getActivity().findViewById(R.id.btn_bxsp_submit);
		edt_bxsp_bxje = (EditText) getActivity().findViewById(R.id.edt_bxsp_bxje);
		edt_bxsp_bxlb = (EditText) getActivity().findViewById(R.id.edt_bxsp_bxlb);
		edt_bxsp_fymx = (EditText) getActivity().findViewById(R.id.edt_bxsp_fymx);
		et_bxsp_spr2 = (EditText) getActivity().findViewById(R.id.et_bxsp_spr2);
	}
	// 给按钮增加相应的事件监听
	private void SetOnClickListener() {
		btn_wsp_yes.setOnClickListener(this);
		btn_wsp_no.setOnClickListener(this);
		btn_bxsp_submit.setOnClickListener(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * Blank-only input counts as empty because each field is trimmed. For example, an amount of "
	 * " shows the toast and sends nothing, while the untrimmed text is what gets posted.
	 */
	private void sub_info() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.clear();
		if (edt_bxsp_bxje.getText().toString().trim().length() == 0 ||
			edt_bxsp_bxlb.getText().toString().trim().length() == 0 ||
			edt_bxsp_fymx.getText().toString().trim().length() == 0 ||
			et_bxsp_spr2.getText().toString().trim().length() == 0){
			Toast.makeText(getActivity(),"亲，信息要填写完整哦",3000).show();
		}else{
			params.put("store_id",store_id);
			params.put("staff_id",staff_id);
			params.put("money",edt_bxsp_bxje.getText().toString());
			// Style "3" is sent with every submission from this form.
			params.put("approve_style","3");
			params.put("name",edt_bxsp_bxlb.getText().toString());
			params.put("detailed",edt_bxsp_fymx.getText().toString());
			params.put("approve_staff",et_bxsp_spr2.getText().toString());
			try {
				String url = "http://app.example/ngj/index.php/index/niu/money_approve";
				// Request code -201 is echoed back to callbackData, which maps it to handler
				// message 3.
				AnsynHttpRequest.requestByPost(getActivity(),url, callbackData,-201, params,false,true);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("httppostfailed", e.toString());
			}
		}
	}

	/**
	 * "yes" sends approve_pass "3" and "no" sends "2"; any other argument posts with no
	 * approve_pass at all. The approver name is taken from the displayed field.
	 */
	private void agreeorreject(String result){
		HashMap<String, String> params = new HashMap<String, String>();
		params.clear();
		params.put("store_id",store_id_wsp);
		params.put("approve_id",approve_id);
		if (result.equals("yes")){
			params.put("approve_pass","3");
		}else if (result.equals("no")){
			params.put("approve_pass","2");
		}
		params.put("approve_staff", et_bxsp_spr2.getText().toString());
		try {
			String url = "http://app.example/ngj/index.php/index/niu/approve_do";
			// Code -158 is mapped to handler message 2 by callbackData.
			AnsynHttpRequest.requestByPost(getActivity(),url, callbackData, -158, params,false,true);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("httppostfailed", e.toString());
		}
	}
	//监听
	private ObserverCallBack callbackData = new ObserverCallBack(){
		@Override
		public void back(String data, int url) {
			switch(url){
				case -201:
					Bundle msg_data = new Bundle();
					msg_data.putString("data",data);
					Message msg = new Message();
					msg.what = 3;
					msg.setData(msg_data);
					mHandler.sendMessage(msg);
					break;
				case -158:
					msg_data = new Bundle();
					msg_data.putString("data",data);
					msg = new Message();
					msg.what = 2;
					msg.setData(msg_data);
					mHandler.sendMessage(msg);
					break;
				default:
					msg = new Message();
					msg.what = url;
					mHandler.sendMessage(msg);
					break;
			}
		}
	};
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg){
			switch (msg.what){
				case 2:
					ReturnJsonValue retjsonval = null;
					try {
						retjsonval = SerializeUtils.parseObject(msg.getData().getString("data"), ReturnJsonValue.class);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (retjsonval != null && getActivity() != null) {
						Toast.makeText(getActivity(), retjsonval.getMessage(), Toast.LENGTH_SHORT).show();
					}
					// This is set after any decision reply, whether or not it parsed and whether
					// the choice was yes or no, so a second press of either button is refused.
					agree = "yes";
					break;
				case 3:
					retjsonval = null;
					try {
						retjsonval = SerializeUtils.parseObject(msg.getData().getString("data"), ReturnJsonValue.class);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (retjsonval != null && getActivity() != null) {
						Toast.makeText(getActivity(), retjsonval.getMessage(), Toast.LENGTH_SHORT).show();
					}
					break;
				default:
					// Reached for forwarded unknown request codes; for example, a code of -5 shows
					// that number in the toast.
					Toast.makeText(getActivity(), "测试数据 数据编号：" + msg.what, Toast.LENGTH_SHORT).show();
					break;	
			}
		}
	};	
	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		Intent it = new Intent();
		// The bundle and intent are filled but never used by any branch below.
		bundle.putSerializable("staff_id", staff_id);
		bundle.putString("store_id", store_id);
		switch (v.getId()) {
			case R.id.btn_bxsp_submit:
				sub_info();
				break;
			case R.id.btn_wsp_yes:
				// Both decision buttons apply the same three checks in order: staff rank must be
				// exactly "8", the findsp flag must not be "0" in any case, and no decision may
				// have been recorded yet.
				if(!WDYGActivity.staff_info.getStaff_rank().equals("8"))
				{
					Toast.makeText(getActivity(),"抱歉，您没有查询审批的权限",3000).show();
				}
				else{
					if(WDYGActivity.staff_info.getFindsp().equalsIgnoreCase("0")){
						Toast.makeText(getActivity(),"抱歉，您没有查询审批的权限",3000).show();
					}
					else if(agree != null){
						Toast.makeText(getActivity(),"抱歉，无法重新选择...",3000).show();
					}
					else{
						agreeorreject("yes");
					}
				}
				break;
			case R.id.btn_wsp_no:
				if(!WDYGActivity.staff_info.getStaff_rank().equals("8"))
				{
					Toast.makeText(getActivity(),"抱歉，您没有查询审批的权限",3000).show();
				}
				else{
					if(WDYGActivity.staff_info.getFindsp().equalsIgnoreCase("0")){
						Toast.makeText(getActivity(),"抱歉，您没有查询审批的权限",3000).show();
					}
					else if(agree != null){
						Toast.makeText(getActivity(),"抱歉，无法重新选择...",3000).show();
					}
					else{
						agreeorreject("no");
					}
				}
				break;
			default:
				break;
		}	
	}
	
}
