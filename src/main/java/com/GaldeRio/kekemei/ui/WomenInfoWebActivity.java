/*
 * Shows an event page. When extras exist, the "url" extra loads in a WebView and a login-gated
 * share action is added to the title bar; without extras, a static scroll view is shown and the
 * WebView is hidden. Page script talks to the activity through two bridges:
 * onceusea.Androidonceusea() closes the screen, and itemcnta.Androiditemcnta(item_id) opens
 * project details, or RegisterActivity_1 when the user is not logged in. Link clicks are handed to
 * openLink together with the starting url.
 */
package com.GaldeRio.kekemei.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.global.AppString;
import com.GaldeRio.kekemei.ui.my.ProjectDetailsActivity_1;
import com.GaldeRio.kekemei.widget.TitleBar;
import com.GaldeRio.kekemei.widget.dialog.ShareDialog;

public class WomenInfoWebActivity extends BaseActivity {
	private WebView webview;
	private ShareDialog dialog;
	private ScrollView scroll_view;
	/**
	 * url holds the starting page, and shareUrl is the address given to ShareDialog. Both are set
	 * only in web mode.
	 */
	private String shareUrl,url;

	private class JsToJava1 {
		/**
		 * Runs on the WebView's JavaScript thread when page script passes an item id.
		 */
		@JavascriptInterface
		public void Androiditemcnta(String item_id){
			// Logged-out users are sent to registration instead of the details screen.
			if(!BaseApp.isLogin()){
				startActivity(RegisterActivity_1.class);
			}else{
				Bundle bundle = new Bundle();
				bundle.putString("item_id",item_id);
				startActivity(ProjectDetailsActivity_1.class,bundle);
			}
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_womeninfo_web;
	}

	@Override
	protected void initStaticView() {
		super.initStaticView();
        webview = (WebView) findViewById(R.id.webview);
		scroll_view = (ScrollView) findViewById(R.id.scroll_view);
	}

	@Override
	protected void initStaticData(Intent intent, Bundle savedInstanceState) {
		super.initStaticData(intent, savedInstanceState);
		// The presence of extras alone picks web mode over the static scroll mode.
		if (intent.getExtras() != null) {
			setTitleBar(txtTitle, "活动详情", new TitleBar.ImageAction(R.drawable.icon_women_share) {
				@Override
				public void performAction(View view) {
					if(!BaseApp.isLogin()){
						startActivity(RegisterActivity_1.class);
					}else{
						dialog.show();
					}

				}
			});
			scroll_view.setVisibility(View.GONE);
			webview.setVisibility(View.VISIBLE);
			url = intent.getExtras().getString("url");
			// Plain concatenation: base + store_id from BaseApp (empty if unset) +
			// AppString.sharer_id + customer id + AppString.type.
			shareUrl = "http://app.example/public/v325/h5/womenInfoWeb/store_id/"+ BaseApp.getString("store_id","")+
					AppString.sharer_id+getCtm_id()+ AppString.type;
			// Assigned here, after the title action is registered. The action reads the field only
			// when tapped.
			dialog = new ShareDialog(this, shareUrl,"先扫码领劵，后下单做美容最高直减100元，满200再赠100元","更多３·８女王节豪礼，进店领取......");
			dialog.setImageUrl("http://img.example/images/default/womencouponshare.png");
			WebSettings setting = webview.getSettings();
			setting.setUseWideViewPort(true);
			setting.setLoadWithOverviewMode(true);
			setting.setJavaScriptEnabled(true);
			setting.setDefaultTextEncodingName("GBK");
			webview.loadUrl(url);
			webview.addJavascriptInterface(new JsToJava(), "onceusea");
			webview.addJavascriptInterface(new JsToJava1(), "itemcnta");
			showLoadingDialog();
			webview.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// The parameter named url shadows the field, so the starting page is reached
					// through WomenInfoWebActivity.this.url.
					return openLink(view, url, WomenInfoWebActivity.this.url);
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// Runs after each page finishes loading, pairing with showLoadingDialog above.
					dismiss();
				}

			});

		} else {
			setTitleBar(txtTitle, "活动详情", null);
			scroll_view.setVisibility(View.VISIBLE);
			webview.setVisibility(View.GONE);
		}
	}



	private class JsToJava {
		@JavascriptInterface
		public void Androidonceusea() {
			// Page script can close this screen at any time through this bridge method.
			finish();

		}
	}
}
