/*
 * Shows one approval fragment, chosen by which detail map arrives in the intent, and sets the
 * title to match. The maps are checked in the order leave, general, going-out, expense. The chosen
 * init method shows its fragment through changeFragment and then records it as lastFragment.
 * Unlike SPActivity there is no selector, so the fragment picked in onCreate stays for the
 * activity's life.
 */
package com.GaldeRio.kekemei;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.fragment.SP_BXSPFragment;
import com.GaldeRio.fragment.SP_QJSPFragment;
import com.GaldeRio.fragment.SP_TYSPFragment;
import com.GaldeRio.fragment.SP_WCSPFragment;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;

import java.util.HashMap;

public class SPTempActivity extends FragmentActivity implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener {

	private Fragment mContext;
	private SP_BXSPFragment sp_bxspfragement = new SP_BXSPFragment();
	private SP_QJSPFragment sp_qjspfragment = new SP_QJSPFragment();
	private SP_TYSPFragment sp_tyspfragment = new SP_TYSPFragment();
	private SP_WCSPFragment sp_wcspfragment = new SP_WCSPFragment();
	private SP_WCSPFragment sp_wcspfragment2 = new SP_WCSPFragment();
	/**
	 * These empty maps are replaced in onCreate by the intent extras, which are null when an extra
	 * is absent. Only a non-null map selects a fragment.
	 */
	private HashMap<String, Object> qjsp_info = new HashMap<String, Object>();
	private HashMap<String, Object> tysp_info = new HashMap<String, Object>();
	private HashMap<String, Object> wcsp_info = new HashMap<String, Object>();
	private HashMap<String, Object> bxsp_info = new HashMap<String, Object>();
	private TextView tv_sptemp_title = null;
	private Staffs staff_info = null;

	public Staffs getUserInfo() {
		return staff_info;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sptemp);

		tv_sptemp_title = (TextView) findViewById(R.id.tv_sptemp_title);
		qjsp_info = (HashMap<String, Object>) getIntent().getSerializableExtra(
				"qjsp_info");
		tysp_info = (HashMap<String, Object>) getIntent().getSerializableExtra(
				"tysp_info");
		wcsp_info = (HashMap<String, Object>) getIntent().getSerializableExtra(
				"wcsp_info");
		bxsp_info = (HashMap<String, Object>) getIntent().getSerializableExtra(
				"bxsp_info");
		// When several maps are present, the first in this chain wins; with both qjsp_info and
		// bxsp_info, for example, the leave screen is shown. When none is present, no fragment is
		// added and the title keeps its layout text.
		if (qjsp_info != null) {
			Log.i("qjsp_info", "" + qjsp_info);
			tv_sptemp_title.setText("请假审批");
			qjsp_init();
		} else if (tysp_info != null) {
			tv_sptemp_title.setText("通用审批");
			tysp_init();
		} else if (wcsp_info != null) {
			tv_sptemp_title.setText("外出审批");
			wcsp_init();
		} else if (bxsp_info != null) {
			tv_sptemp_title.setText("报销审批");
			bxsp_init();
		}

	}

	/**
	 * A spare instance that is never shown, giving the first transaction a fragment to hide.
	 */
	private Fragment lastFragment = sp_wcspfragment2;

	/**
	 * Does nothing when the target is already current. Otherwise it hides lastFragment and, in the
	 * same commit, adds the target to sptemp_fragment on first use or shows it if it was already
	 * added.
	 */
	private void changeFragment(Fragment targetFragment) {
		if (mContext != targetFragment) {
			mContext = targetFragment;
			if (!targetFragment.isAdded()) {
				getSupportFragmentManager()
						.beginTransaction()
						.hide(lastFragment)
						.add(R.id.sptemp_fragment, targetFragment, "fragment")
						.setTransitionStyle(
								FragmentTransaction.TRANSIT_FRAGMENT_FADE)
						.commit();
			} else {
				getSupportFragmentManager()
						.beginTransaction()
						.hide(lastFragment)
						.show(targetFragment)
						.setTransitionStyle(
								FragmentTransaction.TRANSIT_FRAGMENT_FADE)
						.commit();
			}
		}

	}

	/**
	 * lastFragment is set after changeFragment, because changeFragment hides the previous value.
	 */
	private void qjsp_init() {
		changeFragment(sp_qjspfragment);
		lastFragment = sp_qjspfragment;
	}

	private void tysp_init() {
		changeFragment(sp_tyspfragment);
		lastFragment = sp_tyspfragment;
	}

	private void wcsp_init() {
		changeFragment(sp_wcspfragment);
		lastFragment = sp_wcspfragment;
	}

	private void bxsp_init() {
		changeFragment(sp_bxspfragement);
		lastFragment = sp_bxspfragement;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Shake feedback is registered on each resume and removed in onPause.
		PgyFeedbackShakeManager.setShakingThreshold(1000);
		// 以对话框的形式弹出
		PgyFeedbackShakeManager.register(this);
		// 以Activity的形式打开，这种情况下必须在AndroidManifest.xml配置FeedbackActivity
		// 打开沉浸式,默认为false
		PgyFeedbackShakeManager.register(SPTempActivity.this, false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PgyFeedbackShakeManager.unregister();
	}

	/**
	 * Empty handlers; no view in this class registers the activity as a listener.
	 */
	@Override
	public void onClick(View arg0) {

	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {

	}
}
