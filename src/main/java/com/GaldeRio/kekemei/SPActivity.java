/*
 * Hosts four approval fragments in one container and switches between them from a spinner. Each
 * spinner position calls a bind method, which shows its fragment through changeFragment and then
 * records it as lastFragment, so the next switch hides it. A fragment is added on first use and
 * after that is only hidden and shown, so each instance stays in the fragment manager. The staff
 * record from the intent is exposed through getUserInfo.
 */
package com.GaldeRio.kekemei;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.fragment.SP_BXSPFragment;
import com.GaldeRio.fragment.SP_QJSPFragment;
import com.GaldeRio.fragment.SP_TYSPFragment;
import com.GaldeRio.fragment.SP_WCSPFragment;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;

@SuppressLint("NewApi") 
public class SPActivity extends FragmentActivity implements View.OnClickListener,AdapterView.OnItemSelectedListener {
	/**
	 * The array order fixes the positions handled in onItemSelected: 0 to 3 map to the BXSP, QJSP,
	 * TYSP and WCSP fragments.
	 */
	private static String[] sp_sprn = new String[] { "报销审批", "请假审批","通用审批" ,"外出审批"};
	private ImageView iv_sp_goHome;
	/**
	 * Holds the fragment currently shown. changeFragment compares against it, so reselecting the
	 * same item starts no transaction.
	 */
	private Fragment mContext;
	private Staffs login_staff = null;
	private SP_BXSPFragment sp_bxspfragement = new SP_BXSPFragment();
	private SP_QJSPFragment sp_qjspfragment = new SP_QJSPFragment();
	private SP_TYSPFragment sp_tyspfragment = new SP_TYSPFragment();
	private SP_WCSPFragment sp_wcspfragment = new SP_WCSPFragment();
	private SP_WCSPFragment sp_wcspfragment2 = new SP_WCSPFragment();
	private ArrayAdapter<String> adapter_sp;
	private Spinner spnr_sp = null;
	private String store_id = null;
	private String staff_id = null;
	private Staffs staff_info = null;

	/**
	 * Returns the staff object read in onCreate, or null when the launching intent carried none.
	 */
	public Staffs getUserInfo(){
		return staff_info;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sp);
		Intent receive = getIntent();
		staff_info = (Staffs) getIntent().getSerializableExtra("staff_info");
		// store_id is read only when a staff record came with the intent.
		if(staff_info!=null){
			store_id = receive.getStringExtra("store_id");
		}
		FindViewById();
		SetOnClickListener();
	}
	/**
	 * Starts as a spare instance that is never shown, so the first switch has a fragment to hide
	 * before any real one is current.
	 */
	private Fragment lastFragment = sp_wcspfragment2;
	/**
	 * Example: choosing position 1 adds the QJSP fragment and hides the spare. Then choosing 0
	 * adds BXSP and hides QJSP. Going back to 1 finds QJSP already added, so it only hides BXSP
	 * and shows QJSP.
	 */
	private void changeFragment(Fragment targetFragment) {
        if (mContext != targetFragment) {
            mContext = targetFragment;
            if (!targetFragment.isAdded()) {      
                getSupportFragmentManager().beginTransaction().hide(lastFragment)
                        .add(R.id.sp_fragment, targetFragment, "fragment")
						.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .commit();
            } else {               
                getSupportFragmentManager().beginTransaction().hide(lastFragment)
                        .show(targetFragment)
						.setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        .commit();
            }
        }
     
    }
	void FindViewById(){
		iv_sp_goHome = (ImageView)findViewById(R.id.iv_sp_goHome);
		spnr_sp = (Spinner)findViewById(R.id.spnr_sp);
		// The spinner's initial selection of position 0 reaches onItemSelected, so the BXSP
		// fragment is the first one shown.
		adapter_sp = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, sp_sprn);
		spnr_sp.setAdapter(adapter_sp);
		adapter_sp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}
	void SetOnClickListener(){
		iv_sp_goHome.setOnClickListener(this);
		spnr_sp.setOnItemSelectedListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_sp_goHome:
			finish();
			break;
		default:
			break;
		}
		
	}
	/**
	 * lastFragment must be updated after changeFragment, because changeFragment hides its old
	 * value. Swapping the two lines would hide the fragment being shown.
	 */
	private void bindBXSP(){
		changeFragment(sp_bxspfragement);
		lastFragment = sp_bxspfragement;
	}
	private void bindQJSP(){
		changeFragment(sp_qjspfragment);
		lastFragment = sp_qjspfragment;
	}
	private void bindTYSP(){
		changeFragment(sp_tyspfragment);
		lastFragment = sp_tyspfragment;
	}
	private void bindWCSP(){
		changeFragment(sp_wcspfragment);
		lastFragment = sp_wcspfragment;
	}
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		switch (arg2) {
		case 0:
			bindBXSP();
			break;
		case 1:
			bindQJSP();
			break;
		case 2:
			bindTYSP();
			break;
		case 3:
			bindWCSP();
			break;
		default:
			break;
		}
		
	}
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Shake feedback is active only between onResume and onPause.
		PgyFeedbackShakeManager.setShakingThreshold(1000);
        // 以对话框的形式弹出
        PgyFeedbackShakeManager.register(this);
        // 以Activity的形式打开，这种情况下必须在AndroidManifest.xml配置FeedbackActivity
        // 打开沉浸式,默认为false
        PgyFeedbackShakeManager.register(SPActivity.this,false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PgyFeedbackShakeManager.unregister();
	}	
}
