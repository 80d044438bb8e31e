/*
 * Signs a staff member in with phone number and password. login posts the form with request code
 * -230, and callbackData turns the reply into a Handler message. mHandler parses it, saves the
 * first returned staff record in the shared AppConfig and opens IndexActivity with it. Any other
 * request code reaching the callback only produces a message showing that code.
 */
package com.GaldeRio.kekemei;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.GaldeRio.app.AppConfig;
import com.GaldeRio.app.bean.ReturnJsonValue;
import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.ui.BaseActivity;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.xinzhikun.utils.AnsynHttpRequest;
import com.xinzhikun.utils.ObserverCallBack;
import com.xinzhikun.utils.SerializeUtils;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 员工登录界面：手机号+密码登录，成功后保存员工信息并进入 IndexActivity
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Created lazily by getAppConfig with the application context; being static, it is shared by
	 * every caller and can outlive this activity.
	 */
	private static AppConfig appConfig = null;// 配置文件
	private EditText edt_login_phonenum;
	private EditText edt_login_pwd;
	private Button btn_login;
	private TextView tv_login_regist;
	private TextView tv_login_forgetpwd;

	/** 配置文件（保存登录的员工信息） */
	public static AppConfig getAppConfig() {
		if (appConfig == null) {
			appConfig = new AppConfig(BaseApp.getContextObject());
		}
		return appConfig;
	}

	//登录结果
	private ObserverCallBack callbackData = new ObserverCallBack() {
		@Override
		public void back(String data, int url) {
			switch (url) {
			// Only the login request uses code -230; a null reply is dropped without feedback.
			case -230:
				if (data != null) {
					try {
						Bundle data_bundle = new Bundle();
						data_bundle.putString("data", data);
						Message msg = new Message();
						msg.what = 1;
						// Passing the reply through mHandler moves parsing and UI work onto the
						// main thread, where the handler was created along with this activity.
						msg.setData(data_bundle);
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

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {
					Bundle data = new Bundle();
					Intent i = new Intent();
					ReturnJsonValue retjsonval = SerializeUtils.parseObject(msg.getData().getString("data"), ReturnJsonValue.class);
					// Success needs status "ok" in any letter case and at least one staff record;
					// only the first record is kept.
					if (retjsonval.getStatus().equalsIgnoreCase("ok")) {
						// data 与注册返回的一样，是员工信息数组
						Staffs[] staff = SerializeUtils.parseArray(retjsonval.getData(), Staffs.class);
						if (staff.length > 0) {
							getAppConfig().setStaff_info(staff[0]);
							data.putSerializable("staff_info", staff[0]);
							i.putExtras(data);
							i.setClass(LoginActivity.this, IndexActivity.class);
							startActivity(i);
							finish();
						}
					}
					// Runs on every parsed reply, so the server's message appears after success
					// and after failure. With an "ok" status but an empty array, the user stays
					// here and only sees that message.
					Toast.makeText(LoginActivity.this, retjsonval.getMessage(), Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				Toast.makeText(LoginActivity.this, "测试数据 数据编号：" + msg.what, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	public int bindLayout() {
		return R.layout.activity_login;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PgyCrashManager.register(this);
		FindViewById();
	}

	private void FindViewById() {
		edt_login_phonenum = (EditText) findViewById(R.id.edt_login_phonenum);
		edt_login_pwd = (EditText) findViewById(R.id.edt_login_pwd);
		btn_login = (Button) findViewById(R.id.btn_login);
		tv_login_regist = (TextView) findViewById(R.id.tv_login_regist);
		tv_login_forgetpwd = (TextView) findViewById(R.id.tv_login_forgetpwd);
		btn_login.setOnClickListener(this);
		tv_login_regist.setOnClickListener(this);
		tv_login_forgetpwd.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_login:
			// Both fields are trimmed for this check, so input made only of spaces counts as
			// empty.
			if (edt_login_phonenum.getText().toString().trim().length() == 0
					|| edt_login_pwd.getText().toString().trim().length() == 0) {
				Toast.makeText(this, "请输入手机号和密码", Toast.LENGTH_SHORT).show();
			} else {
				login();
			}
			break;
		case R.id.tv_login_regist:
			// 注册：先看注册协议
			intent.setClass(this, RegisterXieYi.class);
			startActivity(intent);
			break;
		case R.id.tv_login_forgetpwd:
			// 找回密码：手机验证后重设密码
			intent.putExtra("IsRegist", false);
			intent.setClass(this, RegistPhoneNumActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void login() {
		String url = "http://app.example/ngj/index.php/index/niu/login";
		HashMap<String, String> params = new HashMap<String, String>();
		// The phone number is sent trimmed but the password exactly as typed, so spaces around a
		// password reach the server.
		params.put("staff_name", edt_login_phonenum.getText().toString().trim());
		params.put("staff_pwd", edt_login_pwd.getText().toString());
		AnsynHttpRequest.requestByPost(this, url, callbackData, -230, params, false, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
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
