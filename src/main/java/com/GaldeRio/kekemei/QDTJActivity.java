/*
 * Shows how many times each staff member of one store has signed in, as a grid. onCreate reads the
 * store id from the intent, finds the views and posts a request tagged -189. callbackData wraps
 * the raw response in a Message with what 1 and sends it to mHandler, which runs on the main
 * thread's looper. There the JSON envelope is parsed, each entry gets a 1-based row number in
 * staff_qdinfo_list, and BindQdtjData copies the rows into three parallel lists that feed
 * QDTJ_Adapter.
 */
package com.GaldeRio.kekemei;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.GaldeRio.app.bean.QDTJ_Adapter;
import com.GaldeRio.app.bean.ReturnJsonValue;
import com.GaldeRio.app.bean.Staff_QdInfo;
import com.GaldeRio.ui.BaseActivity;
import com.pgyersdk.crash.PgyCrashManager;
import com.xinzhikun.utils.AnsynHttpRequest;
import com.xinzhikun.utils.ObserverCallBack;
import com.xinzhikun.utils.SerializeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 签到统计activity
 */
public class QDTJActivity extends BaseActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener {
	    /**
	     * Taken from the "store_id" intent extra and sent as the only POST parameter; it is null
	     * if the extra is missing.
	     */
	    private String store_id;       //门店id
	    
	    private ImageView qdtj_txttitle_home;
		private GridView qdtj_gridview;
	    /**
	     * These three lists run in parallel, so index i in each one describes the same grid row;
	     * BindQdtjData fills them.
	     */
	    private List<String> ser_num = new ArrayList<String>();        //序号
		private List<String> staff_name = new ArrayList<String>();     //员工姓名
		private List<String> staff_num =new ArrayList<String>();       //员工签到次数
		
		/*员工签到信息列表*/
		List<Staff_QdInfo> staff_qdinfo_list=new ArrayList<Staff_QdInfo>();
		
		/*grv_qdtj_gridview  为员工签到统计信息GridView*/
	    private GridView grv_qdtj_gridview;
	    
	    /*定义适配器*/
	    protected QDTJ_Adapter adapter;
		
		
		//页面返回数据回调函数用法
		private ObserverCallBack callbackData= new ObserverCallBack() {
			@Override
			public void back(String data,int url) {   //data是返回数据，url是请求编号
				// The tag -189 matches the one GetQdtjData passes, so this branch handles the
				// sign-in statistics response. A null response posts nothing.
				switch (url) {
				case -189:
					if(null!=data){
					try{
						Bundle data_bundle = new Bundle();
						data_bundle.putString("data", data);
						Message msg = new Message();
						msg.what=1;//获得员工签到的统计信息
				    	msg.setData(data_bundle);
		    		    // The string goes through the Bundle so that parsing and view updates
		    		    // happen in mHandler on the main thread.
		    		    mHandler.sendMessage(msg);
		            }catch (Exception e){
	                e.printStackTrace();
		            }
				  }
				 break;

				default:
			    	// Any other tag is forwarded with what set to that tag, and mHandler's default
			    	// branch ignores it.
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
                     Bundle extras = msg.getData();
               
				     ReturnJsonValue retjsonval=SerializeUtils.parseObject(extras.getString("data"), ReturnJsonValue.class);
				     // Checks for a null parse result before reading the status, and compares the
				     // status without regard to case, so "OK" is also accepted.
				     if(retjsonval!=null&&retjsonval.getStatus().equalsIgnoreCase("ok")){
				    	 Staff_QdInfo[] staff_qdinfo = SerializeUtils.parseArray(retjsonval.getData(),Staff_QdInfo.class);
				    	 if(staff_qdinfo!=null){
	                          for (int i=0;i<staff_qdinfo.length;i++){
                                  // Numbers the rows from the array index rather than from the
                                  // server, so the first entry gets "1" and the second "2". The
                                  // name comes from getStaff_isauth.
                                  staff_qdinfo_list.add(new Staff_QdInfo(String.valueOf(i+1),staff_qdinfo[i].getStaff_isauth(),staff_qdinfo[i].getStaff_num()));
                                }                      
	                   	         BindQdtjData();
	                      }else{
                   	         Toast.makeText(QDTJActivity.this, "暂无签到信息", 3000).show(); 
                            }
				        }
				          // On success the method leaves through this break, so the break below is
				          // reached only after a JSONException.
				          break;	
			   
			    	} catch (JSONException e) {
				       e.printStackTrace();
			    	   }
                       break;
                default:
                	break;
                	
            }
        }
	};

		@Override
		public void onCreate(Bundle savedInstanceState) {
	    	super.onCreate(savedInstanceState);
	    	PgyCrashManager.register(this);
	    	store_id=getIntent().getStringExtra("store_id");
	    	// Views must be found before listeners are attached, and before the response can bind
	    	// to grv_qdtj_gridview, so this order has to stay.
	    	FindViewById();
	    	SetOnClickListener();
	    	GetQdtjData(store_id);
		}
		
		/**
		 * @Title: BindQdtjData
		 * @Description: 绑定员工签到统计信息
		 * @return void 返回类型
		 */
		private void BindQdtjData(){
			if(staff_qdinfo_list==null){
				 Toast.makeText(QDTJActivity.this, "获取员工签到统计信息失败", 3000).show();	
			}else{
				// Appends to the existing lists rather than replacing them. Two entries give
				// ser_num ["1","2"], with the matching names and counts at the same indices.
				for (Staff_QdInfo staff_qdinfo : staff_qdinfo_list) {
                 ser_num.add(staff_qdinfo.getStaff_id());
        	     staff_name.add(staff_qdinfo.getStaff_isauth());        ////每个员工的姓名
        	     staff_num.add(staff_qdinfo.getStaff_num());
                 }
			}
			// A new adapter is built over the three lists on every call and replaces any earlier
			// one on the grid.
			adapter=new QDTJ_Adapter(QDTJActivity.this,ser_num,staff_name,staff_num);	    
			grv_qdtj_gridview.setAdapter(adapter);
		}
		
		/**
		 * @param store_id 门店id
		 * @Title: GetQdtjData
		 * @Description: 获得员工签到的信息
		 * @return void 返回类型
		 */
		private void GetQdtjData(String store_id) {
			String ygqd_info_url="http://api.salon-app.example/ngj/index.php/index/niu/staff_sign_list";
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("store_id", store_id);
			// The tag -189 is how callbackData recognises this response; the two boolean flags are
			// passed to AnsynHttpRequest unchanged.
			AnsynHttpRequest.requestByPost(this, ygqd_info_url, callbackData,
					-189, params, false,true);
		}
		/**
		 * @Title: FindViewById
		 * @Description: 绑定控件id
		 * @return void 返回类型
		 */
		private void FindViewById(){
			
			qdtj_txttitle_home=(ImageView)findViewById(R.id.qdtj_txttitle_home);		
			grv_qdtj_gridview=(GridView) findViewById(R.id.qdtj_gridview);
		}
		
		/**
		 * @Title: SetOnClickListener
		 * @Description: 设置监听
		 * @return void 返回类型
		 */
		private void SetOnClickListener(){
			// Only the home image gets a listener, and onClick closes the screen when it is
			// tapped.
			qdtj_txttitle_home.setOnClickListener(this);
			
		}

		@Override
		public void onClick(View v) {
	        switch (v.getId()) {		
                case R.id.qdtj_txttitle_home:
                 finish();	
                break;
                default:
               break;
		}			
			
		}

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			
		}

		@Override
		public int bindLayout() {
			return R.layout.activity_qdtj;
		}
		
		
}
