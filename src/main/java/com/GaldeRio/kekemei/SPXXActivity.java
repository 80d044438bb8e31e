/*
 * Switches between a Ysp and a Wsp fragment with a two-button radio group. onCreate reads the
 * staff record, finds the views and wires the listeners. The last step checks the Wsp button,
 * which fires onCheckedChanged and shows the Wsp fragment first. Each switch goes through
 * changeFragment and then records the fragment as lastFragment, so the next switch hides it.
 */
package com.GaldeRio.kekemei;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.fragment.Spxx_Wsp_Fragment;
import com.GaldeRio.fragment.Spxx_Ysp_Fragment;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;

public class SPXXActivity extends FragmentActivity implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener {

	private ImageView iv_spxx_gohome;
	private RadioGroup rg;
	private Fragment mContext;
	private RadioButton rb_ysp, rb_wsp;
	private Staffs staff_info = null;
	private Spxx_Ysp_Fragment yspfragment = new Spxx_Ysp_Fragment();
	private Spxx_Wsp_Fragment wspfragment = new Spxx_Wsp_Fragment();
	private Spxx_Wsp_Fragment wspfragment2 = new Spxx_Wsp_Fragment();

	private String store_id = null;

	public Staffs getUserInfo() {
		return staff_info;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_spxx);

		Intent receive = getIntent();
		staff_info = (Staffs) getIntent().getSerializableExtra("staff_info");
		if (staff_info != null) {
			store_id = receive.getStringExtra("store_id");
		}
		FindViewById();
		SetOnClickListener();
	}

	/**
	 * A spare Wsp instance that is never shown, so the first switch has a fragment to hide.
	 */
	private Fragment lastFragment = wspfragment2;

	/**
	 * Skips the transaction when the target is already current. Otherwise it hides lastFragment
	 * and either adds the target on first use or shows the already added instance.
	 */
	private void changeFragment(Fragment targetFragment) {
		if (mContext != targetFragment) {
			mContext = targetFragment;
			if (!targetFragment.isAdded()) {
				getSupportFragmentManager()
						.beginTransaction()
						.hide(lastFragment)
						.add(R.id.sp_fragment, targetFragment, "fragment")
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

	void FindViewById() {
		iv_spxx_gohome = (ImageView) findViewById(R.id.iv_spxx_gohome);
		rg = (RadioGroup) findViewById(R.id.rg_spxx);
		rb_ysp = (RadioButton) findViewById(R.id.rb_ysp);
		rb_wsp = (RadioButton) findViewById(R.id.rb_wsp);

	}

	@SuppressLint("NewApi")
	void SetOnClickListener() {
		iv_spxx_gohome.setOnClickListener(this);
		rg.setAlpha(230.40f);
		rg.setOnCheckedChangeListener(this);

		// The listener is attached first, so this check reaches onCheckedChanged and the Wsp
		// fragment appears. With the calls in the other order, the container would start empty.
		rb_wsp.setChecked(true);
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int checkedId) {
		// Compares the checked id with each button's id. An id matching neither button leaves the
		// display unchanged.
		if (rb_ysp.getId() == checkedId) {
			changeFragment(yspfragment);
			lastFragment = yspfragment;
		} else if (rb_wsp.getId() == checkedId) {
			changeFragment(wspfragment);
			lastFragment = wspfragment;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_spxx_gohome:
			finish();
			break;

		default:
			break;
		}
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
		PgyFeedbackShakeManager.register(SPXXActivity.this, false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PgyFeedbackShakeManager.unregister();
	}
}
