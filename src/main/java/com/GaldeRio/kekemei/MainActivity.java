/*
 * Shows the web page named by the caller's "url" extra in a WebView with JavaScript on.
 */
package com.GaldeRio.kekemei;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.GaldeRio.ui.BaseActivity;

/**
 * 网页界面：显示调用者在 "url" 里给的网页（关于我们、项目/产品详情、员工成绩）
 */
public class MainActivity extends BaseActivity {

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initView(View view) {
		WebView webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps followed links inside this WebView instead of handing them
		// to a browser.
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public int bindLayout() {
		return R.layout.activity_main;
	}
}
