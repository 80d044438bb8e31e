/*
 * Shows the registration agreement page in a WebView with JavaScript enabled, plus two buttons.
 * Agreeing opens RegistPhoneNumActivity with IsRegist set to true, and disagreeing finishes this
 * screen.
 */
package com.GaldeRio.kekemei;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.GaldeRio.ui.BaseActivity;

public class RegisterXieYi extends BaseActivity implements View.OnClickListener{
	private WebView xy_web=null;
	private Button btn_zc_agree=null;
	private Button btn_zc_disagree=null;
	@Override
	public int bindLayout() {
		return R.layout.activity_register_xy;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initView(View view) {
		super.initView(view);
		xy_web=(WebView) findViewById(R.id.webvw_zc_xy);		
		xy_web.getSettings().setJavaScriptEnabled(true);
		// Setting a WebViewClient keeps links clicked on the agreement page loading inside this
		// WebView instead of passing them to a browser app.
		xy_web.setWebViewClient(new MyWebViewClient(this));
		xy_web.loadUrl("http://app.example/ngj/index.php/Index/Index/xieyi");
		btn_zc_agree=(Button) findViewById(R.id.btn_zc_agree);
		btn_zc_disagree=(Button) findViewById(R.id.btn_zc_disagree);
		btn_zc_agree.setOnClickListener(this);
		btn_zc_disagree.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_zc_agree:
			Intent intent = new Intent();// 创建Intent对象
			intent.putExtra("IsRegist", true);
			intent.setClass(this, RegistPhoneNumActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_zc_disagree:
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Both overrides only call the WebViewClient defaults, so pages load as with a plain client.
	 * The stored context is not read by either method.
	 */
	private class MyWebViewClient extends WebViewClient {
		private Context mContext;

		public MyWebViewClient(Context context){
			mContext=context;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

	}
}
