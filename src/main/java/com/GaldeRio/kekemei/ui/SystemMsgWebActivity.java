/*
 * Displays a system message page in a WebView and offers to share it. The intent extras supply the
 * message DTO and the page URL. The DTO's id, title, content and photo, together with the saved
 * customer and store ids, build the share dialog. A JavaScript bridge lets the page open
 * ExpercardWebActivity, and a loading dialog stays up until a page finishes loading.
 */
package com.GaldeRio.kekemei.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.bean.SystemMsgResponse;
import com.GaldeRio.kekemei.global.AppString;
import com.GaldeRio.kekemei.ui.web.ExpercardWebActivity;
import com.GaldeRio.kekemei.widget.TitleBar;
import com.GaldeRio.kekemei.widget.dialog.ShareDialog;

public class SystemMsgWebActivity extends BaseActivity {

    private WebView webview;
    private String url;
    private String shareUrl;
    private ShareDialog dialog;
    private SystemMsgResponse.SystemMsgResponseDto data;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        // The share icon shows the dialog that initStaticData builds.
        setTitleBar(txtTitle, R.string.txt_webtitle_system, new TitleBar.ImageAction(R.drawable.icon_share) {
            @Override
            public void performAction(View view) {
                dialog.show();
            }
        });
        webview = findViewById(R.id.webview);
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        final Bundle bundle = intent.getExtras();
        // The extras must hold a serializable "data" DTO, because its id, title, content and photo
        // are read right below.
        data = (SystemMsgResponse.SystemMsgResponseDto) bundle.getSerializable("data");
        url = bundle.getString("url");
        // The share path joins, in order: the message id, the saved custom_id, AppString.type and
        // the saved store_id.
        shareUrl = "http://api.shop-service.example/kkmnew/public/v325/h5/newsCntweb/id/" + data.getId() + "/userid/" + BaseApp.getString("custom_id", "") + AppString.type + "/store_id/" + BaseApp.getString("store_id", "");
        dialog = new ShareDialog(this, shareUrl, data.getTitle(), data.getContent());
        dialog.setImageUrl("http://img.shop-cdn.example/images/kkmimg/" + data.getPhoto());
        final WebSettings setting = webview.getSettings();
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setJavaScriptEnabled(true);
        setting.setDefaultTextEncodingName("GBK");
        webview.loadUrl(url);
        // Page script reaches JsToJava under the name tiyankaa.
        webview.addJavascriptInterface(new JsToJava(), "tiyankaa");//添加js监听 这样html就能调用客户端
        showLoadingDialog();
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView pView, String pUrl) {
                // Link handling goes to openLink, which receives the view, the requested URL and
                // the starting url; a true result tells the WebView not to load the link itself.
                return openLink(pView, pUrl, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Closes the loading dialog opened by showLoadingDialog; this runs each time a
                // page finishes.
                dismiss();
            }
        });
    }


    /**
     * Exposed to page script. Its method builds the experience-card page path from the saved
     * store_id, the expercard_id passed in and the saved custom_id, then opens
     * ExpercardWebActivity with the image and id as extra values.
     */
    private class JsToJava {
        //这个方法就是提供给网页调用的
        @JavascriptInterface
        public void Androidtiyanka(String store_id, String expercard_id, String expercard_img) {
            Bundle bundle = new Bundle();
            bundle.putString("url", "http://api.shop-service.example/kkmnew/public/v325/h5/expercardmobile/store_id/" + BaseApp.getString("store_id", "") + "/expercard_id/" + expercard_id + "/ctm_id/" + BaseApp.getString("custom_id", ""));
            bundle.putSerializable("expercard_img", expercard_img);
            bundle.putSerializable("expercard_id", expercard_id);
            startActivity(ExpercardWebActivity.class, bundle);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the WebView's children and destroys it so that it is released along with the
        // activity.
        if (webview != null) {
            webview.removeAllViews();
            webview.destroy();
        }
    }
}
