/*
 * Check-in menu screen whose two entries open the arrival check-in screen and the check-in
 * statistics screen, each receiving the staff record and its store id as extras. A title image
 * closes the screen.
 */
package com.GaldeRio.kekemei;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.ui.BaseActivity;
import com.pgyersdk.crash.PgyCrashManager;

public class YGQD_Activity extends BaseActivity  implements View.OnClickListener {
	
	private RelativeLayout  rela01_tdqd=null;//到店签到
	private RelativeLayout  rela02_qdtj=null;//签到统计
	private ImageView qd_txttitle_home =null;//返回主页
	
	private String staff_id = null;
	private String store_id = null;
	private Staffs staff_info = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		PgyCrashManager.register(this); 

		Intent receive = getIntent();
		
		staff_info = (Staffs) getIntent().getSerializableExtra("staff_info");
		// Without a staff_info extra both ids stay null.
		if (staff_info != null) {
			
			store_id    = receive.getStringExtra("store_id");
			staff_id    = staff_info.getId();
		}
		
		//实例化视图
		FindViewById();
		//绑定视图单击
		SetOnClickListener();

	}

	private void FindViewById() {
		rela01_tdqd = (RelativeLayout)this.findViewById(R.id.rela01_tdqd);//到店签到
		rela02_qdtj = (RelativeLayout)this.findViewById(R.id.rela02_qdtj);//签到统计
		qd_txttitle_home  =(ImageView)this.findViewById(R.id.qd_txttitle_home);//返回主页
	}

	private void SetOnClickListener() {
		rela01_tdqd.setOnClickListener(this);
		rela02_qdtj.setOnClickListener(this);
		qd_txttitle_home.setOnClickListener(this);
	}
	
	/**
	 * Builds the same bundle on every click, even for the back button, which only finishes.
	 */
	public void onClick(View v){
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		
		bundle.putSerializable("staff_info", staff_info);
		// The store id forwarded here comes from the staff record itself, not from the intent's
		// store_id extra read in onCreate.
		bundle.putString("store_id", staff_info.getStore_id());
		
		switch(v.getId()){
		case R.id.qd_txttitle_home:    //返回主页
			finish();
			break;
		case R.id.rela01_tdqd:         //到店签到
			intent.putExtras(bundle);
			intent.setClass(YGQD_Activity.this, TDQDActivity.class);
			startActivity(intent);
			break;
		case R.id.rela02_qdtj:         //签到统计
			intent.putExtras(bundle);
			intent.setClass(YGQD_Activity.this, QDTJActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public int bindLayout() {
		return R.layout.activity_qd;
	}

}
