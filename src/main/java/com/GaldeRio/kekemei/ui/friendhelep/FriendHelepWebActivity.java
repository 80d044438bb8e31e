/*
 * Hosts the help-activity page in a WebView and lets its JavaScript call into the app through four
 * named bridge objects: buy the share offer, open a project, open an order, and share. The page
 * URL is built in initStaticData from the intent's share id, an optional order id and the stored
 * store and customer ids, and is loaded again in every onResume. Links on the page's own host stay
 * in the WebView, while others go to an external app. Share requests from JavaScript store their
 * values in fields and post a message so mHandler shows the dialog.
 */
package com.GaldeRio.kekemei.ui.friendhelep;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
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
import com.GaldeRio.kekemei.ui.RegisterActivity_1;
import com.GaldeRio.kekemei.ui.UsharePayActivity;
import com.GaldeRio.kekemei.ui.my.ProjectDetailsActivity_1;
import com.GaldeRio.kekemei.ui.order.OrderDetailsActivity;
import com.GaldeRio.kekemei.utils.ToastUtils;

public class FriendHelepWebActivity extends BaseActivity<FriendHelepPresenterCompl> {
    private String url;
    private String ushare_id;
    private WebView webview;
    private FriendHelepShareDialog dialog;

    private String shareurl;
    private String item_pic;
    private Bitmap bitmap;
    private String ushareOrderId;


    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        createPresenter(new FriendHelepPresenterCompl(this));
        setTitleBar(txtTitle, "活动详情", null);
        webview = (WebView) findViewById(R.id.webview);
        // The title-bar back button mirrors onBackPressed: it steps back in web history when
        // possible, otherwise it closes the screen.
        txtTitle.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webview != null && webview.canGoBack()) {
                    txtTitle.setTitle("活动详情");
                    webview.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);

        if (intent.getExtras() != null) {
            ushare_id = intent.getExtras().getString("ushare_id");
            ushareOrderId = intent.getExtras().getString("ushareOrderId");
        }

        // The order id is appended only when the intent supplied one. Both URLs carry the store
        // and customer ids, each falling back to "0".
        if (ushareOrderId != null) {
            url = "http://web.beautyshop.example/kkmnew/application/h5/helper/montherUser/montherDesc.html" + "?ushare_id=" + ushare_id + "&store_id=" + BaseApp.getString
                ("store_id", "0")
                + "&ctm_id=" + BaseApp.getString("custom_id", "0") + "&ushareOrderId=" + ushareOrderId;
        } else {
            url = "http://web.beautyshop.example/kkmnew/application/h5/helper/montherUser/montherDesc.html" + "?ushare_id=" + ushare_id + "&store_id=" + BaseApp.getString
                ("store_id", "0") + "&ctm_id=" + BaseApp.getString("custom_id", "0");
        }

        // The dialog takes mPresenter, so the presenter created in initStaticView must exist by
        // this point.
        dialog = new FriendHelepShareDialog(this, mPresenter, ushare_id);

        final WebSettings setting = webview.getSettings();
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setJavaScriptEnabled(true);
        setting.setDefaultTextEncodingName("GBK");
        // Each bridge object is exposed to page scripts under its own global name and carries one
        // @JavascriptInterface method.
        webview.addJavascriptInterface(new JsToJava(), "buyMontherUshare_a");
        webview.addJavascriptInterface(new JsToJava1(), "toProjectDesc_a");
        webview.addJavascriptInterface(new JsToJava2(), "shareMonther_a");
        webview.addJavascriptInterface(new JsToJava4(), "toOrderDesc_a");
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Same-host links load in place and retitle the screen. Anything else is handed to
                // ACTION_VIEW, and a missing handler is ignored. Returning true keeps the WebView
                // from navigating on its own.
                if (isPageHost(url)) {
                    view.loadUrl(url);
                    txtTitle.setTitle("活动介绍");
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // no app available to open this link
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the load happens here, returning from any launched screen, such as payment,
        // restarts the page at the initial URL.
        webview.loadUrl(url);
    }

    /**
     * Compares the target's host case-insensitively with the initial URL's host; a null target or
     * a URL with no host counts as foreign. For example, a link to the same host on another path
     * stays inside.
     */
    private boolean isPageHost(String target) {
        String host = Uri.parse(url).getHost();
        return host != null && target != null && host.equalsIgnoreCase(Uri.parse(target).getHost());
    }

    /**
     * 跳转到订单详情
     */
    private class JsToJava4 {
        @JavascriptInterface
        public void AndroidtoOrderDesc_a(String order_id) {
            int orderId;
            try {
                // A non-numeric id is dropped without feedback: "12a" returns here, while "12"
                // opens order 12.
                orderId = Integer.parseInt(order_id);
            } catch (NumberFormatException e) {
                return;
            }
            Bundle bundle1 = new Bundle();
            bundle1.putInt("order_id", orderId);
            startActivity(OrderDetailsActivity.class, bundle1);
        }
    }

    /**
     * 分享
     */
    private class JsToJava2 {
        @JavascriptInterface
        public void AndroidshareMonther_a(String share_url, String pic) {
            // The values are kept in fields because the dialog is filled later on the handler's
            // thread, not on the JavaScript bridge thread that calls this method.
            shareurl = share_url;
            item_pic = pic;
            mHandler.sendEmptyMessage(1);

        }
    }

    /**
     * js交互跳转到项目详情
     */
    private class JsToJava1 {
        @JavascriptInterface
        public void AndroidtoProjectDesc_a(String item_id) {
            Bundle bundle = new Bundle();
            bundle.putString("item_id", item_id);
            startActivity(ProjectDetailsActivity_1.class, bundle);
        }
    }

    /**
     * js交互购买u-赚
     */
    private class JsToJava {
        @JavascriptInterface
        public void AndroidbuyMontherUshare_a() {
            // Users who are not logged in go to registration. A logged-in user whose stored store
            // id equals a fixed value gets a toast instead. Otherwise payment starts with share
            // type 2 and request code 200.
            if (!BaseApp.isLogin()) {
                startActivity(RegisterActivity_1.class);
            } else {
                if (BaseApp.getString("store_id", "").equals("144")) {
                    ToastUtils.showLong("当前店铺为虚拟体验店，请切换其他店铺购买");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("ushare_id", ushare_id);
                    bundle.putInt("ushare_type", 2);
                    startActivityForResult(UsharePayActivity.class, bundle, 200);
                }
            }
        }
    }

    /**
     * 返回键优先让网页后退
     */
    @Override
    public void onBackPressed() {
        if (webview != null && webview.canGoBack()) {
            // The title is reset because in-page navigation changed it to "活动介绍".
            txtTitle.setTitle("活动详情");
            webview.goBack();
        } else {
            finish();
        }
    }

    /**
     * The handler is created on the UI thread with the activity, so dialog work runs there.
     * Message 1 shows the URL share using the last values from the JavaScript share call. Message
     * 2 switches the dialog to bitmap sharing, but only when bitmap is set.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    dialog.setImageUrl(item_pic);
                    dialog.setShareText("帮好友助力，瓜分百万现金红包！");
                    dialog.setShareTitle("我要去美容,求好友助力!");
                    dialog.setShareUrl(shareurl);
                    dialog.show();
                    break;
                case 2:
                    if (bitmap != null) {
                        dialog.setUshareType(2);
                        dialog.setImageData(bitmap);
                        dialog.show();
                    }
                    break;
            }
        }
    };


}
