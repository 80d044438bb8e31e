/*
 * Screen that closes itself or opens one of three follow-up screens, depending on which view was
 * clicked. onCreate reads the Staffs object from the launching intent, and onClick packs it with
 * its store id into a bundle for SPActivity, SPXXActivity or YGQDActivity. Shake feedback is
 * registered in onResume and removed in onPause.
 */
package com.GaldeRio.kekemei;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.ui.BaseActivity;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;

public class ATextActivity extends BaseActivity implements View.OnClickListener{
	
	private RelativeLayout real_wydg_qd = null;
	private RelativeLayout wdtg_sp_line = null ;
	private RelativeLayout wdyg_xx_line  = null;
	
	private ImageView wdyg_txttitle_home = null ;

	private Staffs staff_info = null;
	
	private String store_id = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		staff_info = (Staffs) getIntent().getSerializableExtra("staff_info");
		// The launching intent must carry a Staffs under staff_info, because getStore_id is called
		// on it directly before any view setup runs.
		store_id = staff_info.getStore_id();
		FindViewByld();
		SetOnClickListener();
	}

	private void FindViewByld() {
	}
	
	private void SetOnClickListener() {
	}
	@Override
	public void onClick(View view) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		// Every target screen gets the same two extras; the home case builds them too but only
		// finishes.
		bundle.putSerializable("staff_info", staff_info);
		bundle.putString("store_id", staff_info.getStore_id());
		switch (view.getId()) {
		case R.id.wdyg_txttitle_home:
			finish();
			break;
		case R.id.wdtg_sp_line:
			intent.putExtras(bundle);
			intent.setClass(this, SPActivity.class);
			startActivity(intent);
			break;
		case R.id.wdyg_xx_line:
			intent.putExtras(bundle);
			intent.setClass(this, SPXXActivity.class);
			startActivity(intent);
			break;
		case R.id.real_wydg_qd:
			intent.putExtras(bundle);
			intent.setClass(this, YGQDActivity.class);
			startActivity(intent);
		default:
			break;
		}
	}

	@Override
	public int bindLayout() {
		return R.layout.activity_xzzd2;
	}
	
	// 蒲公英
	@Override
	protected void onResume() {
		super.onResume();
		PgyFeedbackShakeManager.setShakingThreshold(1000);
		// Registering here and unregistering in onPause keeps shake detection limited to the time
		// this screen is in the foreground.
		PgyFeedbackShakeManager.register(this);
		PgyFeedbackShakeManager.register(this, false);
	} 
	@Override
	protected void onPause() {
		super.onPause();
		PgyFeedbackShakeManager.unregister();
	}
}
