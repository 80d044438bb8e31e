/*
 * Lets the user set a password, either during sign-up or as a reset, depending on the IsRegist
 * extra. onCreate reads the phone number and mode from the launching intent. The button handler
 * accepts the entry only when both fields match after trimming and have at least six characters.
 * In registration mode the password and phone go on to RegisteSetNames. Otherwise a POST is sent,
 * and its reply comes back through callbackData to mHandler, which shows the server message and
 * opens LoginActivity when the status is ok.
 */
package com.GaldeRio.kekemei;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.GaldeRio.app.bean.ReturnJsonValue;
import com.GaldeRio.ui.BaseActivity;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.xinzhikun.utils.AnsynHttpRequest;
import com.xinzhikun.utils.ObserverCallBack;
import com.xinzhikun.utils.SerializeUtils;

import java.util.HashMap;

import org.json.JSONException;

public class RegisteSetPwdActivity extends BaseActivity implements View.OnClickListener {
	private EditText edt_usr_regst_pwd, edt_usr_regst_pwd_confirm;
	private Button rgst_btn_setpwd_next;
	private String phone_num = null;
	private boolean IsRegist = true;
	
	//修改密码结果
		private ObserverCallBack callbackData = new ObserverCallBack() {
			// url is the request code given to requestByPost. For -229 the reply is packed into a
			// Bundle under "data" and sent as what 1, and a null reply is dropped with no message
			// at all. Any other code is forwarded with what set to that code and no data.
			public void back(String result, int url) {
				switch (url) {
				case -229:
					if (result != null) {
						try {
							Bundle b = new Bundle();							
							b.putString("data", result);							
							Message msg = new Message();
							msg.what = 1;
							msg.setData(b);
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
				}
			}
		};
		
		/**
		 * Built without a Looper argument, so it binds to the thread that constructs the activity,
		 * and the toast and startActivity below run there rather than on the caller's thread.
		 */
		private Handler mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {				
				case 1:
					try {
						Bundle data = new Bundle();
						data = msg.getData();						
						Intent nextintent =  new Intent();

						// A status of "OK" or "ok" passes the check below. Any other status only
						// shows the server message and leaves the user on this screen. A
						// JSONException from parsing is caught, and nothing is shown.
						ReturnJsonValue retjsonval = SerializeUtils.parseObject(data.getString("data"), ReturnJsonValue.class);
						Toast.makeText(RegisteSetPwdActivity.this, retjsonval.getMessage(), Toast.LENGTH_SHORT).show();
						
						if(retjsonval.getStatus().equalsIgnoreCase("ok")){
						
							nextintent.setClass(RegisteSetPwdActivity.this, LoginActivity.class);
					
							startActivity(nextintent);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				default:
					// Reached for every what other than 1, that is, callback codes other than
					// -229, and shows that code in the toast.
					Toast.makeText(RegisteSetPwdActivity.this, "测试数据 数据编号：" + msg.what, Toast.LENGTH_SHORT).show();
				}
			}
		};

	@Override
	public int bindLayout() {
		return R.layout.activity_regist_setpwd;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		phone_num = getIntent().getStringExtra("user_phonenum");
		// A missing extra falls back to true, so the screen then behaves as sign-up.
		IsRegist = getIntent().getBooleanExtra("IsRegist", true);
		FindViewById();
	}

	public void FindViewById() {
		edt_usr_regst_pwd = (EditText) findViewById(R.id.edt_usr_regst_pwd);
		edt_usr_regst_pwd_confirm = (EditText) findViewById(R.id.edt_usr_regst_pwd_confirm);
		rgst_btn_setpwd_next = (Button) findViewById(R.id.rgst_btn_setpwd_next);
		rgst_btn_setpwd_next.setOnClickListener(this);
	}

	@SuppressLint("ShowToast")
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.rgst_btn_setpwd_next:
			// Both fields are trimmed before comparing, so "abc123 " and "abc123" count as equal.
			// The length check runs only after they match, so "12345" typed twice gets the
			// short-password toast.
			if (!edt_usr_regst_pwd.getText().toString().trim().equals(edt_usr_regst_pwd_confirm.getText().toString().trim())) {
				Toast.makeText(this, "两次输入的密码不同", 3000).show();
			} else if (edt_usr_regst_pwd.getText().toString().trim().length() < 6) {
				Toast.makeText(this, "密码长度不能小于6位", 5000).show();
			} else {

				if(!IsRegist){

					String url= "http://app.example/ngj/index.php/index/niu/resetPwd";

					HashMap<String, String> params = new HashMap<String, String>();

					params.clear();

					params.put("staff_name", phone_num);
					// Sends the untrimmed confirm field, while the sign-up branch passes the
					// trimmed first field. After the check above, the two can differ only in
					// surrounding spaces.
					params.put("staff_pwd", edt_usr_regst_pwd_confirm.getText().toString());

					// -229 is the code that callbackData matches to route this reply to mHandler
					// as what 1.
					try {
						//启动访问线程
						AnsynHttpRequest.requestByPost(this, url, callbackData, -229, params, false, true);

					} catch (Exception e) {
						
						Toast.makeText(this, "网络异常", 2000).show();
						e.printStackTrace();
					}
				}else{

					Intent intent = new Intent();// 创建Intent对象
					intent.putExtra("user_pwd", edt_usr_regst_pwd.getText().toString().trim());
					intent.putExtra("user_phonenum", phone_num);
					intent.setClass(this, RegisteSetNames.class);
					startActivity(intent);
				}
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Shake feedback is registered on each resume and unregistered in onPause, so it is active
		// only while this screen is in front.
		PgyFeedbackShakeManager.setShakingThreshold(1000);
        // 以对话框的形式弹出
        PgyFeedbackShakeManager.register(this);
        // 以Activity的形式打开，这种情况下必须在AndroidManifest.xml配置FeedbackActivity
        // 打开沉浸式,默认为false
        PgyFeedbackShakeManager.register(RegisteSetPwdActivity.this,false);		
	}
	@Override
	protected void onPause() {
		super.onPause();
		PgyFeedbackShakeManager.unregister();
	}
}
