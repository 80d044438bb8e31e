/*
 * Drives one approval form in two modes, chosen from the hosting activity's intent. When a
 * "tysp_info" map is present, the fields are filled from it and made read-only, and the approve
 * and reject buttons send a decision for that record. Otherwise the form takes new input, and the
 * submit button posts it with the staff and store ids taken from SPActivity. Both posts go through
 * AnsynHttpRequest with callbackData. Its request codes become handler messages, which mHandler
 * parses as ReturnJsonValue and shows as toasts.
 */
package com.GaldeRio.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

public class SP_TYSPFragment extends Fragment implements
		DialogInterface.OnClickListener, OnClickListener {

	/**
	 * Root of the inflated layout; the widgets themselves are looked up through the activity, not
	 * through this view.
	 */
	private View view;

	/**
	 * Set only in new-request mode, from SPActivity; it supplies the staff_id and store_id that
	 * sub_info sends.
	 */
	private Staffs userinfo = null;

	private String store_id = null;
	private String staff_id = null;

	private Button btn_tysp_submit = null;

	private EditText et_tysp_sqnr = null;
	private EditText et_tysp_sqxq = null;
	private EditText et_tysp_spr2 = null;

	/**
	 * Replaced in onActivityCreated by the intent extra, so the initial empty map is discarded; a
	 * null extra selects new-request mode.
	 */
	private HashMap<String, Object> tysp_info = new HashMap<String, Object>();

	private Button btn_wsp_yes = null;
	private Button btn_wsp_no = null;

	/**
	 * Id of the request being decided, copied from tysp_info in init and sent by agreeorreject
	 * together with store_id_wsp.
	 */
	private String approve_id = null;
	private String store_id_wsp = null;

	/**
	 * Stays null until a decision reply has been parsed, then holds "yes" whichever button was
	 * pressed; once set, both decision buttons refuse to send again.
	 */
	private String agree=null;

	/**
	 * Any non-null value also hides the decision buttons, leaving a view with no action at all.
	 */
	private String yspmark=null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_tysp, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Views are found through the activity, so this must run after the activity's content,
		// including this fragment's layout, exists. Listeners are attached before the mode is
		// chosen, so all three buttons have them even when hidden.
		super.onActivityCreated(savedInstanceState);
		PgyCrashManager.register(getActivity());

		findViewById();
		SetOnClickListener();

		tysp_info = (HashMap<String, Object>) getActivity().getIntent()
				.getSerializableExtra("tysp_info");

		yspmark=getActivity().getIntent().getStringExtra("yspmark");

		if (tysp_info != null) {
			btn_tysp_submit.setVisibility(View.GONE);
			if(yspmark!=null){
				btn_wsp_yes.setVisibility(View.GONE);
				btn_wsp_no.setVisibility(View.GONE);
			}
			init();
		} else {
			userinfo = ((SPActivity) getActivity()).getUserInfo();
			staff_id = userinfo.getId();
			store_id = userinfo.getStore_id();
		}
	}

	private void init() {
		// TYPE_NULL stops the soft keyboard from editing the fields of an existing request.
		et_tysp_sqnr.setInputType(InputType.TYPE_NULL);
		et_tysp_sqxq.setInputType(InputType.TYPE_NULL);
		et_tysp_spr2.setInputType(InputType.TYPE_NULL);

		// Each of these keys must be in tysp_info with a non-null value, since toString is called
		// on what get returns.
		approve_id = tysp_info.get("id").toString();
		store_id_wsp = tysp_info.get("store_id").toString();
		et_tysp_sqnr.setText(tysp_info.get("approve_name").toString());
		et_tysp_sqxq.setText(tysp_info.get("approve_detailed").toString());
		et_tysp_spr2.setText(tysp_info.get("approve_staff").toString());
	}

	private void findViewById() {
		btn_wsp_yes=(Button) getActivity().findViewById(R.id.btn_wsp_yes);
		btn_wsp_no=(Button) getActivity().findViewById(R.id.btn_wsp_no);

		btn_tysp_submit=(Button) getActivity().findViewById(R.id.btn_tysp_submit);

		et_tysp_sqnr=(EditText) getActivity().findViewById(R.id.et_tysp_sqnr);
		et_tysp_sqxq=(EditText) getActivity().findViewById(R.id.et_tysp_sqxq);
		et_tysp_spr2=(EditText) getActivity().findViewById(R.id.et_tysp_spr2);
	}

	private void SetOnClickListener(){
		btn_tysp_submit.setOnClickListener(this);
		btn_wsp_yes.setOnClickListener(this);
		btn_wsp_no.setOnClickListener(this);
	}


	@Override
	public void onClick(DialogInterface arg0, int arg1) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// A decision needs WDYGActivity.staff_info to be set, with rank "8" and a findsp flag
		// other than "0" in any case. Any other combination only shows a toast.
		case R.id.btn_wsp_yes:
			if(WDYGActivity.staff_info.getStaff_rank().equals("8")){
				if(WDYGActivity.staff_info.getFindsp().equalsIgnoreCase("0")){
					Toast.makeText(getActivity(),"抱歉，您没有查询审批的权限",3000).show();
				}else{
					if(agree!=null){
						Toast.makeText(getActivity(), "抱歉，无法重新选择...",3000).show();
					}else{
						agreeorreject("yes");
					}
				}
			}else{
				Toast.makeText(getActivity(),"抱歉，您没有查询审批的权限",3000).show();
			}
			
			break;

		case R.id.btn_wsp_no:
			if(WDYGActivity.staff_info.getStaff_rank().equals("8")){
				if(WDYGActivity.staff_info.getFindsp().equalsIgnoreCase("0")){
					Toast.makeText(getActivity(),"抱歉，您没有查询审批的权限",3000).show();
				}else{
					if(agree!=null){
						Toast.makeText(getActivity(), "抱歉，无法重新选择...",3000).show();
					}else{
						agreeorreject("no");
					}
				}
			}else{
				Toast.makeText(getActivity(),"抱歉，您没有查询审批的权限",3000).show();
			}
			
			break;

		case R.id.btn_tysp_submit:
			sub_info();
			break;

		default:
			break;
		}
	}

	private void agreeorreject(String result) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.clear();
		params.put("store_id", store_id_wsp);
		params.put("approve_id", approve_id);
		// "yes" sends approve_pass "3" and "no" sends "2"; any other argument sends no
		// approve_pass.
		if(result.equals("yes")) {
			params.put("approve_pass", "3");
		}else if(result.equals("no")){
			params.put("approve_pass","2");
		}
		// The approver name comes from the read-only field filled by init.
		params.put("approve_staff",et_tysp_spr2.getText().toString());

		try {
			String url = "http://app.approvals.example/ngj/index.php/index/niu/approve_do";
			// Request code -160 tags this reply so callbackData routes it to handler message 2.
			AnsynHttpRequest.requestByPost(getActivity(), url,
					this.callbackData, -160, params, false, true);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("httppostfailed", e.toString());
		}
	}

	private void sub_info() {

		HashMap<String, String> params = new HashMap<String, String>();

		params.clear();

		// Text is trimmed before the length check, so a field holding only "  " counts as empty
		// and nothing is sent.
		if(et_tysp_sqnr.getText().toString().trim().length() == 0
				||et_tysp_sqxq.getText().toString().trim().length() == 0
				||et_tysp_spr2.getText().toString().trim().length() == 0){
			Toast.makeText(getActivity(), "亲，信息要填写完整哦", 3000).show();
		}else{
			params.put("store_id", store_id);
			params.put("staff_id", staff_id);
			// approve_style is always "1" for requests made from this form.
			params.put("approve_style", "1");
			params.put("name", et_tysp_sqnr.getText().toString());
			params.put("reason", et_tysp_sqxq.getText().toString());
			params.put("approve_staff", et_tysp_spr2.getText().toString());

			try {
				// 向服务器发送消息
				String url = "http://app.approvals.example/ngj/index.php/index/niu/gengral_approve";
				// Request code -183 routes this reply to handler message 1.
				AnsynHttpRequest.requestByPost(getActivity(), url,
						this.callbackData, -183, params, false, true);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("httppostfailed", e.toString());
			}
		}
	}

	// Forwards server replies to the handler: -183 is the submit request, -160 the approve/reject request
	private ObserverCallBack callbackData = new ObserverCallBack() {

		@Override
		public void back(String data, int url) {
			Message msg;
			Bundle msg_data;
			switch (url) {
				case -183:
					msg_data = new Bundle();
					msg_data.putString("data", data);
					msg = new Message();
					msg.what = 1;
					msg.setData(msg_data);
					mHandler.sendMessage(msg);
					break;

				case -160:
					msg_data = new Bundle();
					msg_data.putString("data", data);
					msg = new Message();
					msg.what = 2;
					msg.setData(msg_data);
					mHandler.sendMessage(msg);
					break;

				default:
					msg = new Message();
					// Unknown codes are passed on as the message code itself, with no data; for
					// example, code -5 becomes what -5 and reaches the handler's default branch.
					msg.what=url;
					mHandler.sendMessage(msg);
					break;
			}
		}
	};

	/**
	 * Created when the fragment is constructed, so it is bound to the looper of that thread.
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
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A parse failure leaves retjsonval null. A detached fragment has no activity to
				// show a toast in, so both cases end here.
				if (retjsonval == null || getActivity() == null) break;
				Toast.makeText(getActivity(), retjsonval.getMessage(),
						Toast.LENGTH_SHORT).show();

				break;

			case 2:
				try {
					retjsonval = SerializeUtils.parseObject(msg.getData()
							.getString("data"), ReturnJsonValue.class);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (retjsonval == null) break;
				if (getActivity() != null)
					Toast.makeText(getActivity(), retjsonval.getMessage(),
							Toast.LENGTH_SHORT).show();
				// Latched whenever the reply parses, whatever its message says, which blocks any
				// further decision from this screen.
				agree="yes";
				
				break;
				
			default:
				// Shows the raw message code for replies carrying any other request code.
				Toast.makeText(getActivity(), "测试数据 数据编号："+msg.what, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
	}
}
