/*
 * Handles the phone-number step of registration, or of password recovery when the "IsRegist" extra
 * is false. Tapping the get-code button checks the number, posts an SMS-code request tagged -229,
 * disables the button and starts RegisterCodeTimerService, whose countdown messages reach
 * mCodeHandler. Each edit of the code field sends a check request tagged -226 once the trimmed
 * code is four characters long, and an ok reply enables the next button. callbackData forwards the
 * two replies to mHandler as what 1 and 2. The next button passes the phone number and the mode on
 * to RegisteSetPwdActivity.
 */
package com.GaldeRio.kekemei;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.GaldeRio.app.bean.ReturnJsonValue;
import com.GaldeRio.services.RegisterCodeTimerService;
import com.GaldeRio.ui.BaseActivity;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.xinzhikun.utils.AnsynHttpRequest;
import com.xinzhikun.utils.CommonUtils;
import com.xinzhikun.utils.ObserverCallBack;
import com.xinzhikun.utils.RegisterCodeTimer;
import com.xinzhikun.utils.SerializeUtils;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 注册手机输入界面API
 */
public class RegistPhoneNumActivity extends BaseActivity implements View.OnClickListener,TextWatcher {
	/**
	 * Enabled only by an ok reply to the code check, and disabled again by onTextChanged whenever
	 * the trimmed code length is not 4.
	 */
	public  Button btn_regist_next;
	private Button rgst_btn_getcheckcode;
	private EditText edt_usr_phone_num;
	private EditText rgst_edt_checkcode;
	private TextView regsetphone_tv_title;
	/**
	 * Read in onCreate with a default of true, so a missing extra means registration. It selects
	 * code_style 1 or 3 and is forwarded to the next screen.
	 */
	private boolean IsRegist=true;   ///判断是否是注册重置  （true为注册）

	/**
	 * Built in initView. Each successful code request starts the timer service with it.
	 */
	private Intent mIntent;
	//页面返回数据回调函数用法
	private ObserverCallBack callbackData= new ObserverCallBack() {
		@Override
		public void back(String data,int url) {   //data是返回数据，url是请求编号
			switch (url) {
			// The reply to the send-code request becomes what 1. A null reply posts nothing.
			case -229:
				if(null!=data){
				try{
					Bundle data_bundle = new Bundle();
					data_bundle.putString("data", data);
					Message msg = new Message();
					msg.what=1;//发送验证码返回
			    	msg.setData(data_bundle);
	    		    mHandler.sendMessage(msg);
                  }catch (Exception e){
	                 e.printStackTrace();
                     }
			     }
                 break;
			// The reply to the code check becomes what 2 and drives the next button.
			case -226:
				if(null!=data){
				  try{
					Bundle data_bundle = new Bundle();
					data_bundle.putString("data", data);
					Message msg = new Message();
					msg.what=2;//验证验证码是否准确
			    	msg.setData(data_bundle);
		    		mHandler.sendMessage(msg);  	
                   }catch (Exception e){
	        	     e.printStackTrace();
                  }
			    }
				break;
			// Other tags are forwarded as is, and mHandler's default branch shows them in a toast.
			default:
		    	Message msg = new Message();
	    		msg.what=url;
	    		mHandler.sendMessage(msg);		    		
				break;
			}

			}
		};

     @Override
     public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// The mode is read before initView, but the title can only change after initView has found
    	// regsetphone_tv_title.
    	IsRegist=getIntent().getBooleanExtra("IsRegist", true);
    	PgyCrashManager.register(this);
    	
    	initView();	
    	if(!IsRegist){   //判断是否是忘记密码   是布尔值  编码的true或false
    		regsetphone_tv_title.setText("找回密码");
    	}
     }
     
	private Handler mHandler = new Handler(){

        public void handleMessage(Message msg){
            switch (msg.what){
                case 1:
			    	try {
                     Bundle data=new Bundle();
                     Intent Mintent=new Intent();
                     ReturnJsonValue retjsonval=SerializeUtils.parseObject(msg.getData().getString("data"), ReturnJsonValue.class);
			    	 // Both branches are empty, so the server's message below is the only
			    	 // feedback, whether or not the send succeeded.
			    	 if(retjsonval.getStatus().equalsIgnoreCase("ok")){
			    	 //验证码发送成功！
			    	 }else{
			    	 //验证码发送失败
			    	 }
			    	 Toast.makeText(RegistPhoneNumActivity.this,retjsonval.getMessage(), Toast.LENGTH_SHORT).show();
			       } catch (JSONException e) {
			       e.printStackTrace();
			       }
                   break;
	            case 2:
	            	//接收返回json数据
			    	try {
                     Bundle extras = msg.getData();
			    	 ReturnJsonValue retjsonval=SerializeUtils.parseObject(extras.getString("data"), ReturnJsonValue.class);
			    	 // On "ok" the next button is enabled and given its active background. Any
			    	 // other status leaves the button as it is and only shows the server message.
			    	 if(retjsonval.getStatus().equalsIgnoreCase("ok")){
			    		 //验证码正确时启用下一步按钮
	    					btn_regist_next.setEnabled(true);
	    					btn_regist_next.setBackgroundResource(R.drawable.btn_backgrd);
			    	    }
			    	 Toast.makeText(RegistPhoneNumActivity.this,retjsonval.getMessage(), 3000).show();
	    		    } catch (JSONException e) {
	    		        e.printStackTrace();
	    		      }
	            	break;
            
                default: 	
		    	    // Shows the raw request tag for any reply this screen has no case for.
		    	    Toast.makeText(RegistPhoneNumActivity.this,"测试数据 数据编号："+msg.what, Toast.LENGTH_SHORT).show();
		    	    break;
            }
        }
	};

	/**
	 * @Title: initView 初始化界面控件
	 * @return void 返回类型
	 */
	private void initView() {
		btn_regist_next = (Button) findViewById(R.id.btn_regist_next);
		rgst_btn_getcheckcode=(Button) findViewById(R.id.rgst_btn_getcheckcode);
		edt_usr_phone_num=(EditText) findViewById(R.id.edt_usr_phone_num);
		rgst_edt_checkcode=(EditText) findViewById(R.id.rgst_edt_checkcode);
		regsetphone_tv_title=(TextView) findViewById(R.id.regsetphone_tv_title);
		btn_regist_next.setOnClickListener(this);
		rgst_btn_getcheckcode.setOnClickListener(this);
		rgst_edt_checkcode.addTextChangedListener(this);
		// Gives the service this screen's handler before the service is ever started, so its
		// countdown messages update the get-code button.
		RegisterCodeTimerService.setHandler(mCodeHandler);
		mIntent = new Intent(this, RegisterCodeTimerService.class);
	}
	 
		//////验证码视图更新 执行的Handler
		@SuppressLint("HandlerLeak")
		Handler mCodeHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Both message types put the button label in msg.obj. 1001 changes only the text
				// during the countdown, while END_RUNNING also enables the button again.
				if (msg.what == 1001) {
					rgst_btn_getcheckcode.setText(msg.obj.toString());
				}else if (msg.what == RegisterCodeTimer.END_RUNNING) {
					rgst_btn_getcheckcode.setEnabled(true);
					rgst_btn_getcheckcode.setText(msg.obj.toString());
				}
			}
		};
	    
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
	         case R.id.rgst_btn_getcheckcode:  
	         // The trimmed number must be non-empty and pass CommonUtils.isMobileNO. Otherwise no
	         // request is sent and a toast asks for a valid number.
	         if(edt_usr_phone_num.getText().toString().trim().length()!=0&&CommonUtils.isMobileNO(edt_usr_phone_num.getText().toString().trim())){
			    String url = "http://api.salon-app.example/ngj/index.php/index/niu/addcode";
			    HashMap<String, String> params = new HashMap<String, String>();
	            params.clear();
	            // The number that will receive the SMS code.
	            params.put("custom_connect", edt_usr_phone_num.getText().toString());     //发送短信的手机号码
                if(IsRegist){
                	params.put("code_style", "1");
                }else{
                	params.put("code_style", "3");     ///向服务器输入验证码类型 1为注册验证码，3为找回密码验证码
                }
                params.put("custom_je", "0");
			    try {
			         AnsynHttpRequest.requestByPost(this, url, callbackData,-229,params, false, true);
			         // The button is disabled and the countdown started only if requestByPost does
			         // not throw. On an exception the button stays enabled and a network toast is
			         // shown.
			         rgst_btn_getcheckcode.setEnabled(false);
					 startService(mIntent);
			         } catch (Exception e) {
					Toast.makeText(RegistPhoneNumActivity.this, "网络异常", 2000).show();
					e.printStackTrace();
				   }
			     }else{
			      Toast.makeText(this, "请正确的填写您的手机号", 3000).show();
			     }
			     break;
			case R.id.btn_regist_next:
				Intent intent = new Intent();
			        // The trimmed number and the mode go under the keys "user_phonenum" and
			        // "IsRegist" for the password step.
			        intent.putExtra("user_phonenum", edt_usr_phone_num.getText().toString().trim());
			        intent.putExtra("IsRegist", IsRegist);
					intent.setClass(this, RegisteSetPwdActivity.class);
					startActivity(intent);
					break;
			default:
				break;
			 }
		}

		
		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			  //验证验证码是否输入正确
	          if(rgst_edt_checkcode.getText().toString().trim().length()==4){
			   String url = "http://api.salon-app.example/ngj/index.php/index/niu/check_code";
			   HashMap<String, String> params = new HashMap<String, String>();
			   params.put("custom_connect", edt_usr_phone_num.getText().toString());     //发送短信的手机号码
		       params.put("vcode", rgst_edt_checkcode.getText().toString().trim());
	           try {
                     AnsynHttpRequest.requestByPost(this, url, callbackData,-226,params, false, true);
		         } catch (Exception e) {
                    Toast.makeText(RegistPhoneNumActivity.this, "网络异常", 2000).show();
                    e.printStackTrace();
		            }
	          }else{
				  btn_regist_next.setEnabled(false);
				  btn_regist_next.setBackgroundResource(R.drawable.btn_disable_backgrd);	  
	           }
		}

		@Override
		protected void onResume() {
			super.onResume();
				// Shake feedback is registered on resume and unregistered in onPause, so it is
				// active only while this screen is in the foreground.
				PgyFeedbackShakeManager.setShakingThreshold(1000);
				PgyFeedbackShakeManager.register(this);
				PgyFeedbackShakeManager.register(this, false);		 	
		}
		
		@Override
		protected void onPause() {
			super.onPause();
			PgyFeedbackShakeManager.unregister();
		}

		@Override
		public int bindLayout() {
			return R.layout.activity_regist_setphonenum;
		}

}
