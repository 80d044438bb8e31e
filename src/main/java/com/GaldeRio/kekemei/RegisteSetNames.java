/*
 * Final registration step: it collects a real name, a store name and a region, and takes the phone
 * number and password from the previous screen's intent. The region button opens
 * RegionChoseDialog, and the chosen text becomes the button label, which sub_info later sends as
 * the store address. The next button posts a register request tagged -231, and callbackData
 * forwards the reply to mHandler as what 1. On an ok status mHandler parses the data as a Staffs
 * array and opens IndexActivity with the first staff record.
 */
package com.GaldeRio.kekemei;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.GaldeRio.app.bean.RegionChoseDialog;
import com.GaldeRio.app.bean.ReturnJsonValue;
import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.ui.BaseActivity;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.xinzhikun.utils.AnsynHttpRequest;
import com.xinzhikun.utils.ObserverCallBack;
import com.xinzhikun.utils.SerializeUtils;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 注册业务的 个人设置名字/店铺名字 API
 */
public class RegisteSetNames extends BaseActivity implements View.OnClickListener{
	
	public Button btn_regst_chose_region;
	private Button rgst_btn_setnames_next;
	private EditText edt_usr_regst_truename;
	private EditText edt_usr_regst_storename;
	/**
	 * Both fields are set from intent extras in onCreate and stay null if the extras are absent,
	 * in which case sub_info sends nulls.
	 */
	private String user_pwd=null;
	private String user_phonenum=null;
	//页面返回数据回调函数用法
	private ObserverCallBack callbackData= new ObserverCallBack() {
	@Override
	public void back(String data,int url) {   //data是返回数据，url是请求编号
		switch (url) {
		// -231 is the tag sub_info uses for the register request. A null reply posts nothing.
		case -231:	
			if(null!=data){
		    	try{
			        Bundle data_bundle = new Bundle();
			        data_bundle.putString("data", data);
			        Message msg = new Message();
			        msg.what=1;//注册请求返回值编号
		    	    msg.setData(data_bundle);
                    mHandler.sendMessage(msg);
		        }catch (Exception e){
			        e.printStackTrace();
		        }
			 }
		    break;
		// Replies with any other tag reach mHandler's default branch, which shows a toast with the
		// tag number.
		default:
	    	Message msg = new Message();
    		msg.what=url;
    		mHandler.sendMessage(msg);		    		
			break;
			}
		}
	};

    private Handler mHandler = new Handler(){
    public void handleMessage(Message msg){
        switch (msg.what){
	        case 1:
		    	//接收返回json数据
		    	try {
                 Bundle data=new Bundle();
                 Intent i=new Intent();
                 ReturnJsonValue retjsonval=SerializeUtils.parseObject(msg.getData().getString("data"), ReturnJsonValue.class);
		    	 // Only an "ok" status (in any case) goes on to parse the staff data. The server
		    	 // message below is shown either way.
		    	 if(retjsonval.getStatus().equalsIgnoreCase("ok")){
                     /*从json中取得数据时，第一步就要想到要用json的方式解析，解析需要的数据类型时，
                      * 数据类型作为模板，类型实现set及get 方法
                      */
                     Staffs[] staff=SerializeUtils.parseArray(retjsonval.getData().toString(), Staffs.class);
			         // Only the first record is used. An empty array leaves the user on this
			         // screen with just the toast.
			         if(staff.length>0){
                    	  // Passed under "staff_info" as a Serializable, so Staffs must stay
                    	  // serializable for IndexActivity to receive it.
                    	  data.putSerializable("staff_info", staff[0]);; 			 
                     	  i.putExtras(data);     
				    	  i.setClass(RegisteSetNames.this, IndexActivity.class);
				    	  startActivity(i);
				     }
			    	 
			       }
                  Toast.makeText(RegisteSetNames.this, retjsonval.getMessage(), Toast.LENGTH_SHORT).show();  
			    } catch (JSONException e) {
			         e.printStackTrace();
			         }
                   break;
             default: 	
		    	  Toast.makeText(RegisteSetNames.this,"测试数据 数据编号："+msg.what, Toast.LENGTH_SHORT).show();
		    	  break;
              }
          }
      };

      @Override
      public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user_pwd=getIntent().getStringExtra("user_pwd");
        user_phonenum=getIntent().getStringExtra("user_phonenum");
        FindViewById();
   
      }
    
      //绑定控件ID
      private void FindViewById(){
        btn_regst_chose_region=(Button) findViewById(R.id.btn_regst_chose_region);
        rgst_btn_setnames_next=(Button) findViewById(R.id.rgst_btn_setnames_next);
        edt_usr_regst_truename=(EditText) findViewById(R.id.edt_usr_regst_truename);
        edt_usr_regst_storename=(EditText) findViewById(R.id.edt_usr_regst_storename);
        btn_regst_chose_region.setOnClickListener(this);
        rgst_btn_setnames_next.setOnClickListener(this);
      }
    
      //设置监听
      @Override
      public void onClick(View v) {
       // A fresh dialog is built on every click, but only the region case shows it.
       final RegionChoseDialog dialog=new RegionChoseDialog(this);
       switch(v.getId()){
          case R.id.btn_regst_chose_region:
              dialog.setOnPositiveListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {          	
                // The dialog text becomes the button label, and sub_info sends that label as
                // store_address. If no region is ever chosen, the button's initial label is sent.
                btn_regst_chose_region.setText(dialog.getEditText());
                dialog.dismiss();
              }});
        
              dialog.setOnNegativeListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
              }});
        
              dialog.show();	  
              break;
          case R.id.rgst_btn_setnames_next:
              sub_info();
              break;
          default:
          	  break;
          }
      }
      
      private void sub_info() {
          String url = "http://api.salon-app.example/ngj/index.php/index/niu/register";
          HashMap<String, String> params = new HashMap<String, String>();
          // The phone number goes out as staff_name and the real name as staff_isauth. Field
          // values are sent as typed, empty strings included.
          params.put("staff_name", user_phonenum);
          params.put("staff_pwd", user_pwd);    
          params.put("staff_isauth", edt_usr_regst_truename.getText().toString());  
          params.put("store_name",  edt_usr_regst_storename.getText().toString());
          params.put("store_address",  btn_regst_chose_region.getText().toString());           
          // -231 routes the reply through callbackData to mHandler case 1.
          AnsynHttpRequest.requestByPost(this, url, callbackData,-231, params, false, true);
      }
      
      
      @Override
      protected void onResume() {
          super.onResume();
          // Shake feedback is active only between onResume and onPause, which unregisters it.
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
              return R.layout.activity_regist_setnames;
          }

}
