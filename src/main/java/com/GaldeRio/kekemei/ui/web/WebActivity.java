/*
 * A general-purpose web screen: the extras supply the address, a title string resource id and a
 * flag for a share icon whose action does nothing. JavaScript is enabled, every link is loaded
 * inside the same WebView, and a loading dialog is dismissed when a page finishes.
 */
package com.GaldeRio.kekemei.ui.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.widget.TitleBar;

public class WebActivity extends BaseActivity {

    private WebView webview;
    private boolean right;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        webview = findViewById(R.id.webview);
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        Bundle bundle = intent.getExtras();
        String url = bundle.getString("url");
        // The title is a string resource id; getInt returns 0 when the extra is missing.
        int title = bundle.getInt("title");

        right = bundle.getBoolean("right");

        setTitleBar(txtTitle, title, null);
        if (right) {
            // The icon only appears when "right" is true, and tapping it has no effect.
            txtTitle.addAction(new TitleBar.ImageAction(R.drawable.icon_share) {
                @Override
                public void performAction(View view) {
                }
            }, false);
        }

        WebSettings setting = webview.getSettings();
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setJavaScriptEnabled(true);
        setting.setDefaultTextEncodingName("GBK");
        webview.loadUrl(url);

        showLoadingDialog();
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Loading the link here and returning true keeps all navigation inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismiss();

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webview != null) {
            // Child views are removed before destroy so the WebView is released with the screen.
            webview.removeAllViews();
            webview.destroy();
        }
    }
}
