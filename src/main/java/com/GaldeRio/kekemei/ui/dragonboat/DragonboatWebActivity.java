/*
 * Hosts the campaign web page in a WebView and bridges it to native code. Three JavaScript objects
 * let the page report the current voucher id, claim a voucher, and open a project's details.
 * Claims are handed through a main-thread Handler to the presenter. The title-bar share action
 * reports a share count for the last voucher id the page reported, then opens ShareDialog with a
 * fixed image, texts and a link carrying the store id. initStaticView creates the presenter and
 * finds the WebView, which initStaticData then configures and loads; the share action needs
 * shareDialog, which is created in initStaticData.
 */
package com.GaldeRio.kekemei.ui.dragonboat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.ui.my.ProjectDetailsActivity_1;
import com.GaldeRio.kekemei.widget.TitleBar;
import com.GaldeRio.kekemei.widget.dialog.ShareDialog;

public class DragonboatWebActivity extends BaseActivity<DragonboatPrecenterCompl> {
    private WebView webview;
    private ShareDialog shareDialog;
    /**
     * Stays null until the page calls getCouponId_a; the share action sends whatever value was
     * stored last.
     */
    private String voucher_id;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        // Created here so mPresenter exists before the share action or a claim message can use it.
        createPresenter(new DragonboatPrecenterCompl(this));
        setTitleBar(txtTitle, "活动详情",new TitleBar.ImageAction(R.drawable.icon_flashsale_share) {
            @Override
            public void performAction(View view) {
                mPresenter.shareCount(voucher_id);
                shareDialog.setImageUrl("http://img.example/images/"+"default/dwjshare.png");
                shareDialog.setShareTitle("好友都在抢端午专享代金券，美容下单立减100元，就差你了，速来~");
                shareDialog.setShareText("做美容，先领券后下单直减100元");
                // The shared link carries the store id from getStore_id and a fixed staff_id of 0.
                shareDialog.setShareUrl("http://web.example/application/h5/dragonBoat/getCoupon/getCoupon.html?store_id="+getStore_id()+"&staff_id=0");
                shareDialog.show();
            }
        });
        // initStaticData dereferences webview, so this lookup must already have run.
        webview = (WebView) findViewById(R.id.webview);
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        shareDialog = new ShareDialog(this);
        WebSettings webSettings = webview.getSettings();
        webSettings.setUseWideViewPort(true); //将图片调整到适合WebView的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setJavaScriptEnabled(true);
        // GBK is used only for pages that declare no charset of their own.
        webSettings.setDefaultTextEncodingName("GBK");
        // Falls back to store id "0" when none is stored; final so the WebViewClient below can
        // pass it to openLink.
        final String pageUrl = "http://web.example/application/h5/dragonBoat/userPoster/getCoupon.html?store_id="+ BaseApp.getString("store_id","0")+"&staff_id=0";
        webview.loadUrl(pageUrl);
        // These names are the objects the page script calls, e.g.
        // getCoupon_a.AndroidgetCoupon_a(id).
        webview.addJavascriptInterface(new JsToJava(),"getCoupon_a");
        webview.addJavascriptInterface(new JsToJava1(),"toProject_a");
        webview.addJavascriptInterface(new JsToJava2(),"getCouponId_a");
        // The loading dialog is closed in onPageFinished below.
        showLoadingDialog();
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Link handling is delegated to the base openLink, given the start page URL.
                return openLink(view, url, pageUrl);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismiss();
            }
        });

    }




    /**
     * Bridge methods run on a WebView thread rather than the UI thread, so the claim is posted as
     * message 0 to mHandler instead of calling the presenter here.
     */
    private class JsToJava{
        @JavascriptInterface
        public void AndroidgetCoupon_a(String voucher_id){
            Message msg = new Message();
            msg.what = 0;
            msg.obj = voucher_id;
            mHandler.sendMessage(msg);
        }
    }

    private class JsToJava1{
        @JavascriptInterface
        public void AndroidtoProject_a(String item_id){
            Bundle bundle = new Bundle();
            bundle.putString("item_id",item_id);
            startActivity(ProjectDetailsActivity_1.class,bundle);
        }
    }

    private class JsToJava2{
        @JavascriptInterface
        public void AndroidgetCouponId_a(String voucher_id){
            // Only records the id; nothing is sent until the share action or a claim uses it.
            DragonboatWebActivity.this.voucher_id = voucher_id;
        }
    }
    /**
     * Created while the activity is constructed, so it runs on the main looper. Code 0 claims the
     * voucher; String.valueOf turns a null obj into "null", and any other code is ignored.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 0:
                    mPresenter.getVoucher(String.valueOf(msg.obj));
                    break;
            }
        }
    };
}
