/*
 * Shows stock-warning products in a grid, built from a list passed in the launching intent under
 * "cpyj_info". Three parallel lists hold ids, names and stock counts, each starting with a header
 * entry, so index 0 is the header row and product n sits at index n. YJGL_Adapter receives all
 * three lists. With no list, a toast is shown and the grid holds only the headers.
 */
package com.GaldeRio.kekemei;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.GaldeRio.app.bean.Product_YJInfo;
import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.app.bean.YJGL_Adapter;
import com.GaldeRio.ui.BaseActivity;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;

import java.util.ArrayList;
import java.util.List;

public class CPYJActivity extends BaseActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {

	 private ImageView cpyj_goHome;
	 protected YJGL_Adapter adapter;
	 private GridView cpyj_gridview;
	 private List<String> btnIds = new ArrayList<String>();
	 private List<String> product_names = new ArrayList<String>();
	 private List<String> product_cuns = new ArrayList<String>();
	 private Staffs staff_info = null;
	 private String store_id = null;
	 List<Product_YJInfo> product_yjinfo = null;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
 		// Crash reporting is registered once here, while shake feedback is registered on each
 		// resume and removed on pause.
 		PgyCrashManager.register(this);
		
  		getIntent();
 		
 		// A missing extra gives null; the elements are assumed to be Product_YJInfo without a
 		// check.
 		product_yjinfo= (List)getIntent().getSerializableExtra("cpyj_info");
 		
 		if(product_yjinfo==null){
 			Toast.makeText(CPYJActivity.this, "暂时没有库存预警信息" , 3000).show();
 		}
 		
      	// FindViewById must run before SetOnClickListener, which uses the cpyj_goHome view it
      	// assigns.
      	FindViewById();
		SetOnClickListener();
		
  		cpyj_gridview = (GridView) findViewById(R.id.cpyj_gridview);
		// Headers go in first so the three lists stay the same length and aligned by index.
		btnIds.add("序列");
		product_names.add("产品名");
		product_cuns.add("库存");
		
		if(product_yjinfo!=null){
			for(Product_YJInfo yjinfo:product_yjinfo){
				btnIds.add(yjinfo.getId());
				product_names.add(yjinfo.getGoods_name());
				product_cuns.add(yjinfo.getGoods_stock());
				 
			}
		}
		
		
		
 		adapter = new YJGL_Adapter(this, btnIds,product_names, product_cuns);
 		cpyj_gridview.setAdapter(adapter);
 	}

 
	void FindViewById() {
 		cpyj_goHome = (ImageView) findViewById(R.id.cpyj_goHome);
 
 
		

	}

 
	@Override
	protected void onResume() {
		super.onResume();
		
 		PgyFeedbackShakeManager.setShakingThreshold(1000);        
		PgyFeedbackShakeManager.register(CPYJActivity.this);
	    PgyFeedbackShakeManager.register(CPYJActivity.this,false);
	}
	@Override
	protected void onPause() {
		super.onPause();
		PgyFeedbackShakeManager.unregister();
    }
	
	void SetOnClickListener() {
		cpyj_goHome.setOnClickListener(this);
 	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cpyj_goHome:
			this.finish();
			break;
 		}
 	}

  	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

	}

	@Override
	public int bindLayout() {
		return R.layout.activity_cpyj_gridview;
	}
}
