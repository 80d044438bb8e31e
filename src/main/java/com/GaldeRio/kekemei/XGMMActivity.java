/*
 * Lets a staff member change their password. The submit button checks that the new password and
 * its confirmation match, then posts the staff id, old password and new password to a server
 * endpoint. The asynchronous reply arrives in callbackData, which forwards it as a Message to
 * mHandler. mHandler parses the reply into a ReturnJsonValue and toasts its message. The back
 * image closes the screen, and crash reporting and shake feedback are tied to the lifecycle.
 */
package com.GaldeRio.kekemei;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.GaldeRio.app.bean.ReturnJsonValue;
import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.ui.BaseActivity;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.xinzhikun.utils.AnsynHttpRequest;
import com.xinzhikun.utils.ObserverCallBack;
import com.xinzhikun.utils.SerializeUtils;

import java.util.HashMap;

import org.json.JSONException;

public class XGMMActivity extends BaseActivity implements View.OnClickListener{
	private EditText edt_xgmm_old=null;
	private EditText edt_xgmm_new=null;
	private EditText edt_xgmm_qrnew=null;
	private Button edt_xgmm_submit=null;
	private ImageView xgmm_txttitle_home=null;
	/**
	 * Stays null when the intent carries no "staff_info" extra, and is then put into the request
	 * parameters as null.
	 */
	private String staff_id=null;
	private String store_id=null;
	private Staffs staff_info=null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PgyCrashManager.register(this);
		// The staff object is passed in by the launching screen under the key "staff_info".
		staff_info=(Staffs) getIntent().getSerializableExtra("staff_info");
		if(staff_info!=null)staff_id=staff_info.getId();
		xgmm_txttitle_home=(ImageView)findViewById(R.id.xgmm_txttitle_home);
		xgmm_txttitle_home.setOnClickListener(this);
		edt_xgmm_submit=(Button)findViewById(R.id.edt_xgmm_submit);
		edt_xgmm_submit.setOnClickListener(this);
		edt_xgmm_old=(EditText)findViewById(R.id.edt_xgmm_old);
		edt_xgmm_new=(EditText)findViewById(R.id.edt_xgmm_new);
		edt_xgmm_qrnew=(EditText)findViewById(R.id.edt_xgmm_qrnew);
	}
	@Override
	public int bindLayout() {
		return R.layout.activity_xgmm;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xgmm_txttitle_home:
			finish();
			break;
		case R.id.edt_xgmm_submit:
			// Only the two new-password fields are compared, and the old password goes to the
			// server exactly as typed. An empty new password with an empty confirmation still
			// submits.
			if(edt_xgmm_qrnew.getText().toString().equals(edt_xgmm_new.getText().toString())){
				//提交修改
				sub_info();
			}else{
				Toast.makeText(XGMMActivity.this, "您的确认密码与新密码不一致...",5000).show();
				
			}
			break;
		default:
			break;
		}
	}
	private void sub_info(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.clear();
		params.put("staff_id", staff_id);
		params.put("staff_pwd", edt_xgmm_old.getText().toString());
		params.put("staff_new_pwd", edt_xgmm_new.getText().toString());
		try	{
			String url =  "http://app.shop-service.example/ngj/index.php/index/niu/change_pwd";
			// The code -156 is handed back to callbackData.back, which uses it to tell this reply
			// apart from others.
			AnsynHttpRequest.requestByPost(XGMMActivity.this, url, callbackData, -156, params, false, true);
		} catch (Exception e) {}
	}
	private ObserverCallBack callbackData = new ObserverCallBack() {
		@Override
		public void back(String data, int url) {
			// A reply for -156 is re-tagged as what=1 with the raw body in the Bundle. Any other
			// code is forwarded with what set to that code and no data.
			switch(url){
			case -156:
				Bundle msg_data = new Bundle();
				msg_data.putString("data", data);
				Message msg=new Message();
				msg.what=1;
				msg.setData(msg_data);
				mHandler.sendMessage(msg);
				break;
			default:
				msg=new Message();
				msg.what=url;
				mHandler.sendMessage(msg);
				break;
			}
		}
	};
	/**
	 * Created on the thread that builds the activity, so handleMessage and its toasts run on that
	 * thread's looper.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				case 1:
					ReturnJsonValue retjsonval=null;
					try {
						// If parsing throws a JSONException, retjsonval stays null and no toast is
						// shown.
						retjsonval=SerializeUtils.parseObject(msg.getData().getString("data"), ReturnJsonValue.class);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if(retjsonval!=null){
						Toast.makeText(XGMMActivity.this, retjsonval.getMessage(),Toast.LENGTH_SHORT).show();
					}
					break;
				// Reached for any forwarded request code other than -156; it toasts that code.
				default: Toast.makeText(XGMMActivity.this, "测试数据 数据编号："+msg.what, Toast.LENGTH_SHORT).show();
					break;
			}
		}
	};
	@Override
	protected void onResume() {
		super.onResume();
		// Registered here and unregistered in onPause, so shaking only reacts while this screen is
		// in front.
		PgyFeedbackShakeManager.setShakingThreshold(1000);
		PgyFeedbackShakeManager.register(this);
		PgyFeedbackShakeManager.register(this, false);
	}
	@Override
	protected void onPause() {
		super.onPause();
		PgyFeedbackShakeManager.unregister();
	}
}
