/*
 * Shows a store's detail page inside a WebView and lets the user share it. Both page addresses are
 * built from the store id held in BaseApp storage: one is loaded, and the other is handed to the
 * share dialog. The presenter's storeInfo reply comes back through updateUi, which gives the share
 * dialog the store image. A loading dialog covers the view until the WebView reports that the page
 * finished.
 */
package com.GaldeRio.kekemei.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.bean.StoreInfoResponse;
import com.GaldeRio.kekemei.decoupled.StoreInfoControl;
import com.GaldeRio.kekemei.presenter.StoreInfoPresenterCompl;
import com.GaldeRio.kekemei.widget.TitleBar;
import com.GaldeRio.kekemei.widget.dialog.ShareDialog;

/**
 * 美容院详情页
 */
public class StoreInfoWebActivity extends BaseActivity<StoreInfoPresenterCompl> implements StoreInfoControl.IStoreInfoView {


    private WebView webview;
    private String url;
    private String shareUrl;
    private ShareDialog dialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        createPresenter(new StoreInfoPresenterCompl(this));
        setTitleBar(txtTitle, R.string.txt_title_storeinfo, new TitleBar.ImageAction(R.drawable.icon_share){
            @Override
            public void performAction(View view) {
                // The dialog is created in initStaticData, so a tap before that does nothing.
                if(dialog!=null) {
                    dialog.show();
                }
            }
        });
        webview=(WebView) findViewById(R.id.webview);
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        // An empty stored store id still builds an address, with nothing after the trailing slash.
        url="http://app.example/public/v325/h5/storeCntmobile/id/"+ BaseApp.getString("store_id","");
        shareUrl="http://app.example/public/v325/h5/storeCnt/id/"+ BaseApp.getString("store_id","");
        mPresenter.storeInfo();
        dialog=new ShareDialog(this);
        dialog=new ShareDialog(this,shareUrl, BaseApp.getString("store_name",""),"我刚在这家美容店体验一个服务，美得不要不要的");
        WebSettings setting=webview.getSettings();
        // Together with overview mode, this lays the page out at its own width and zooms out to
        // fit the screen.
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setJavaScriptEnabled(true);

        setting.setDefaultTextEncodingName("GBK");
        webview.loadUrl(url);
        showLoadingDialog();
        webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this view and returning true keeps navigation inside the app
                // instead of opening a browser.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Every finished load, including loads from links followed inside the page,
                // dismisses the loading dialog.
                dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(webview!=null) {
            // Child views are removed before destroy so the WebView is released after the
            // activity.
            webview.removeAllViews();
            webview.destroy();
        }
    }

    @Override
    public void updateUi(StoreInfoResponse storeInfoResponse) {
        if(storeInfoResponse.getData()!=null) {
            // The share image is only set when the reply carries data; otherwise the dialog keeps
            // whatever image it had.
            dialog.setImageUrl("http://images.example/images/"+storeInfoResponse.getData().getImg());
        }
    }
}
