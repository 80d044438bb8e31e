/*
 * Hosts an H5 poster page in a WebView whose address is built from the store and customer ids. The
 * user can save the whole page as a JPEG or share it through WhiteAngleShareDialog. Page script
 * calls two bridges: itemcnta.Androiditemcnta(id) opens project details, and
 * getcoupona.Androidgetcoupona() claims a coupon with type 1. A matching String event on EventBus
 * claims with type 2. The presenter answers through getYqCoupon: type 2 shows a confirmation
 * dialog, and any other type reloads the page and shows a toast. Both the title bar's back button
 * and hardware back go through goBackSetTitle, which steps back in web history and restores the
 * poster title and bottom bar before it finally finishes.
 */
package com.GaldeRio.kekemei.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.decoupled.WhiteAngleControl;
import com.GaldeRio.kekemei.global.AppString;
import com.GaldeRio.kekemei.global.ContactsUrl;
import com.GaldeRio.kekemei.presenter.WhiteAnglePresenterCompl;
import com.GaldeRio.kekemei.ui.my.MyVoucherActivity;
import com.GaldeRio.kekemei.ui.my.ProjectDetailsActivity_1;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.GaldeRio.kekemei.widget.dialog.CenterDialog;
import com.GaldeRio.kekemei.widget.dialog.WhiteAngleShareDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WhiteAngleWebActiviy extends BaseActivity<WhiteAnglePresenterCompl> implements WhiteAngleControl.IWhiteAngleView {
	private WebView webview;
	private TextView tv_save, tv_share;
	private WhiteAngleShareDialog shareDialog;
	private CenterDialog dialog;
	private LinearLayout layout_bottom;

	@Override
	public int getLayoutId() {
		return R.layout.activity_whiteangle_web;
	}

	/**
	 * 绘制整个页面，供保存网页截图使用
	 */
	@Override
	protected void init() {
		super.init();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// This setting affects WebViews created after it, so it has to run before the layout's
			// WebView is built for capturePicture to cover off-screen parts.
			WebView.enableSlowWholeDocumentDraw();
		}
	}

	@Override
	protected void initStaticView() {
		super.initStaticView();
		createPresenter(new WhiteAnglePresenterCompl(this));
		EventBus.getDefault().register(this);
		setTitleBar(txtTitle, "活动海报", null);
		// The title-bar back button shares hardware back's logic, so web history is walked before
		// the screen closes.
		txtTitle.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBackSetTitle();

			}
		});
		layout_bottom = (LinearLayout) findViewById(R.id.layout_bottom);
		webview = (WebView) findViewById(R.id.webview);
		tv_save = (TextView) findViewById(R.id.tv_save);
		tv_share = (TextView) findViewById(R.id.tv_share);
		tv_save.setOnClickListener(this);
		tv_share.setOnClickListener(this);
	}

	@Override
	protected void initStaticData(Intent intent, Bundle savedInstanceState) {
		super.initStaticData(intent, savedInstanceState);
		shareDialog = new WhiteAngleShareDialog(this, 2);
		WebSettings setting = webview.getSettings();
		setting.setUseWideViewPort(true);
		setting.setLoadWithOverviewMode(true);
		setting.setJavaScriptEnabled(true);
		// Used for pages that declare no charset.
		setting.setDefaultTextEncodingName("GBK");
		// The address has the form base + "store_id/<store>/type/1/ctm_id/<ctm>". For example,
		// store 12 and customer 34 give "…store_id/12/type/1/ctm_id/34".
		webview.loadUrl(ContactsUrl.WHITEANGLE_H5 + "store_id/" + getStore_id() +
				"/type/1/ctm_id/" + getCtm_id());

		// Script reaches these objects as itemcnta and getcoupona, calling the methods defined in
		// the inner classes.
		webview.addJavascriptInterface(new JsToJava(), "itemcnta");
		webview.addJavascriptInterface(new JsToJava1(), "getcoupona");
		// Paired with the dismiss() in onPageFinished, which runs for each finished page.
		showLoadingDialog();
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Addresses containing "itemcnt" are swallowed and never loaded. Other addresses
				// load in this WebView and clear the title actions. A "yqshuoming" page also hides
				// the bottom bar and retitles, and goBackSetTitle reverts both.
				if (!url.contains("itemcnt")) {
					view.loadUrl(url);
					txtTitle.removeAllActions();
					if (url.contains("yqshuoming")) {
						layout_bottom.setVisibility(View.GONE);
						txtTitle.setTitle("活动详情");
					}


				}
				// Always true, so the WebView never navigates by itself. Only the explicit loadUrl
				// above loads a page.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				dismiss();
				super.onPageFinished(view, url);
			}
		});

		// The three view ids receive the three strings in order: message, left button, right
		// button.
		dialog = new CenterDialog(this, R.layout.dialog_two_btn,
				new int[]{R.id.tv_message, R.id.tv_left, R.id.tv_right}, Gravity.CENTER, new String[]{"分享成功，已将50元代金券放入您的账户，仅限爱心专区项目使用，您可到“我的-代金券”中查看", "确定", "去查看"});
		dialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
			@Override
			public void OnCenterItemClick(CenterDialog dialog, View view) {
				switch (view.getId()) {
					case R.id.tv_left:
						dismiss();
						break;
					case R.id.tv_right:
						startActivity(MyVoucherActivity.class);
						break;

				}
			}
		});

	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			case R.id.tv_save:
				saveFile();
				break;
			case R.id.tv_share:
				shareDialog.setImageUrl("http://img.example/images/default/yiqingshare.png");
				shareDialog.setShareTitle("速抢50元代金券，还可再享满200减100！同时再获赠护肤好礼！");
				shareDialog.setShareText("战胜疫情，爱在行动！王牌项目低至64元，还有礼品赠送！");
				// Same base as the loaded page but without the ctm_id segment.
				shareDialog.setShareUrl(ContactsUrl.WHITEANGLE_H5 + "store_id/" + getStore_id() +
						"/type/1");
				shareDialog.show();
				break;
		}
	}


	/**
	 * 2：分享后领券，弹出提示框；其他：页面领券，刷新页面并提示
	 */
	@Override
	public void getYqCoupon(int type) {
		if (type == 2) {
			dialog.show();
		} else {
			webview.reload();
			// Records in BaseApp under "is_yq_coupon" that the in-page claim succeeded.
			BaseApp.putInt("is_yq_coupon", 2);
			ToastUtils.showLong("领取成功，请到“我的-代金券”查看，每日限领一张");
		}
	}


	private class JsToJava {
		/**
		 * Runs on the WebView's JavaScript thread, not the UI thread. It receives the item id as a
		 * string from page script.
		 */
		@JavascriptInterface
		public void Androiditemcnta(String id) {
			Bundle bundle = new Bundle();
			bundle.putString("item_id", id);
			startActivity(ProjectDetailsActivity_1.class, bundle);
		}
	}


	private class JsToJava1 {
		@JavascriptInterface
		public void Androidgetcoupona() {
			// Type 1 marks an in-page claim, which takes getYqCoupon's reload branch.
			mPresenter.getYqCoupon(1);
		}
	}

	/**
	 * Holds the path of the latest save so the media-scan broadcast can point at it.
	 */
	private File file;

	private void saveFile() {
		// The capture covers the whole document. The bitmap costs 4 bytes per pixel, so a 1080 x
		// 5000 page needs 21,600,000 bytes.
		Picture picture = webview.capturePicture();
		Bitmap b = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		picture.draw(c);
		try {
			file = new File(AppString.IMAGEPATH + getPhotoFileName());
			FileOutputStream fos = new FileOutputStream(AppString.IMAGEPATH + getPhotoFileName());
			if (null != fos) {
				// JPEG at quality 90. The toast and the broadcast happen only after the stream is
				// closed.
				b.compress(Bitmap.CompressFormat.JPEG, 90, fos);
				fos.close();
				ToastUtils.showLong("保存成功");
				// Asks the media scanner to index the new file so galleries can list it.
				sendBroadcast(new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(
						file.getPath()))));
			}
		} catch (Exception e) {
			// Any failure is only printed. No toast tells the user.
			System.out.println("—–error–" + e);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDataSynEvents(String event) {
		// Only this exact string triggers the share-type claim (type 2), which ends in the
		// confirmation dialog.
		if (event.equals("111111111")) {
			mPresenter.getYqCoupon(2);
		}
	}

	public String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// The quoted text is literal, so names look like "angle_" + yyyyMMdd_HHmmss + ".jpg". Two
		// saves within the same second get the same name.
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'angle'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Child views are removed before destroy() releases the WebView.
		if (webview != null) {
			webview.removeAllViews();
			webview.destroy();
		}
	}
	@Override
	public void onBackPressed() {
		goBackSetTitle();
	}
	private void goBackSetTitle() {
		// 判断是否回退
		if (webview != null && webview.canGoBack()) {
			txtTitle.removeAllActions();
			layout_bottom.setVisibility(View.VISIBLE);
			txtTitle.setTitle("活动海报");
			webview.goBack();

		} else {
			finish();
		}
	}


}
