/*
 * Shows an experience-card web page in a WebView and links it to native screens. When the
 * launching intent carries extras, it reads the page address, card image, card id and end time,
 * prepares a share dialog, sets up and loads the WebView, and registers six JavaScript bridge
 * objects. Without extras it hides the page and bottom bar and shows an empty-result view instead.
 * The page pushes store contact details through the "loaddataa" bridge into fields that the chat
 * and call buttons read later. Purchase and appointment screens start with request code 200, and a
 * returned result code of 501 reloads the page.
 */
package com.GaldeRio.kekemei.ui.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.DisplayMetrics;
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
import com.GaldeRio.kekemei.global.AppString;
import com.GaldeRio.kekemei.global.ContactsUrl;
import com.GaldeRio.kekemei.ui.AppointmentServiceActivity;
import com.GaldeRio.kekemei.ui.ExpercardSettlementActivity;
import com.GaldeRio.kekemei.ui.RegisterActivity_1;
import com.GaldeRio.kekemei.ui.my.ProjectDetailsActivity_1;
import com.GaldeRio.kekemei.utils.LoginChatUtils;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.GaldeRio.kekemei.widget.TitleBar;
import com.GaldeRio.kekemei.widget.dialog.ShareDialog;

/**
 * @ClassName : ExpercardWebActivity
 * @Description : 体验卡
 */
public class ExpercardWebActivity extends BaseActivity {


    private WebView webview;
    private String url;
    private ShareDialog shareDialog;
    /**
     * Filled only when the page calls Androidloaddataa; until then they are null, so the chat and
     * call buttons depend on the page having run that call.
     */
    private String staff_photo, store_name, staff_name, mobile, img, id, store_phone;
    private LinearLayout layout_sendmsg, layout_bottom, layout_callphone;
    private TextView tv_buy;
    private long end_time;

    @Override
    public int getLayoutId() {
        return R.layout.activity_expercard_webview;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();

        webview = findViewById(R.id.webview);
        layout_sendmsg = findViewById(R.id.layout_sendmsg);
        layout_callphone = findViewById(R.id.layout_callphone);
        tv_buy = findViewById(R.id.tv_buy);
        layout_bottom = findViewById(R.id.layout_bottom);


        layout_sendmsg.setOnClickListener(this);
        layout_callphone.setOnClickListener(this);
        tv_buy.setOnClickListener(this);
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        if (intent.getExtras() != null) {
            layout_bottom.setVisibility(View.VISIBLE);
            // The share icon opens the register screen for guests and the share dialog for
            // logged-in users, the same rule the handler applies for page-triggered shares.
            setTitleBar(txtTitle, R.string.txt_home_experiencecard, new TitleBar.ImageAction(R.drawable.icon_share) {
                @Override
                public void performAction(View view) {
                    if (!BaseApp.isLogin()) {
                        startActivity(RegisterActivity_1.class);
                    } else {
                        shareDialog.show();
                    }
                }
            });
            Bundle bundle = intent.getExtras();
            url = bundle.getString("url");
            img = bundle.getString("expercard_img");
            id = bundle.getString("expercard_id");
            end_time = bundle.getLong("end_time");
            // A stored store level of 3 picks the ShareDialog variant built with argument 4; when
            // no level is stored the default of 1 selects the plain constructor.
            if (BaseApp.getInt("store_level", 1) == 3) {
                shareDialog = new ShareDialog(this, 4);
            } else {
                shareDialog = new ShareDialog(this);
            }
            shareDialog.setWxShareImgUrl(ContactsUrl.XCX_EXPERCARD_SHAR);
            shareDialog.setImageUrl("http://images.example/images/shop/" + img);
            shareDialog.setShareTitle("HI！我刚购买了张超值美容体验卡，你也来看看");
            // The mini-program path carries the card id plus is_share=1, so a card id of "12"
            // gives "...?expercard_id=12&is_share=1".
            shareDialog.setPagePath(AppString.SMALLAPP_EXPERIENCECARD_PAGEPATH + "?expercard_id=" + id + "&is_share=1");
            shareDialog.setWXshareTitle("在吗？新人专享福利，38元起即可享受店内多个热销项目，快来进店体验！");
            shareDialog.setShareText("一次购买，免费体验多个项目，实惠得不要不要的");
            // The share address joins the saved store id (empty if none is saved), the sharer
            // segment with the customer id, and the card id.
            shareDialog.setShareUrl("http://app.example/appnew/public/v325/h5/expercardweb/store_id/" + BaseApp.getString("store_id", "") + AppString.sharer_id + getCtm_id() + "/expercard_id/" + id + AppString.type);

            WebSettings setting = webview.getSettings();
            setting.setUseWideViewPort(true);
            setting.setLoadWithOverviewMode(true);
            //根据手机分辨率适应网页显示

            int screenDensity = getResources().getDisplayMetrics().densityDpi;
            WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
            switch (screenDensity) {
                case DisplayMetrics.DENSITY_LOW:
                    zoomDensity = WebSettings.ZoomDensity.CLOSE;
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                    break;
                default:
                    zoomDensity = WebSettings.ZoomDensity.FAR;
                    break;
            }
            setting.setDefaultZoom(zoomDensity);
            setting.setJavaScriptEnabled(true);
            setting.setDefaultTextEncodingName("GBK");
            webview.loadUrl(url);
            // Each second argument is the global name the page's JavaScript calls, e.g.
            // snapa.Androidsnap(id, price) reaches JsToJava.Androidsnap.
            webview.addJavascriptInterface(new JsToJava(), "snapa");
            webview.addJavascriptInterface(new JsToJava1(), "tiyana");
            webview.addJavascriptInterface(new JsToJava4(), "sharea");
            webview.addJavascriptInterface(new JsToJava5(), "detailsa");
            webview.addJavascriptInterface(new JsToJava6(), "itemcnta");
            webview.addJavascriptInterface(new JsToJava7(), "loaddataa");
            // The loading dialog stays up until onPageFinished calls dismiss.
            showLoadingDialog();
            webview.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Delegates to the base class's openLink with the clicked address and the
                    // page's starting address; its boolean tells WebView whether the app has taken
                    // over this navigation.
                    return openLink(view, url, ExpercardWebActivity.this.url);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    dismiss();
                }
            });
        } else {
            // No extras means no card to show, so the bottom bar and page are hidden and the title
            // bar gets no share action.
            layout_bottom.setVisibility(View.GONE);
            setTitleBar(txtTitle, R.string.txt_home_experiencecard, null);

            webview.setVisibility(View.GONE);
            addContentView(getNotResultPage("空空如也~"), new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 分享
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 0 is handled; it comes from the share bridge so the dialog is shown on
            // the handler's thread rather than the JavaScript bridge thread.
            switch (msg.what) {
                case 0:
                    if (!BaseApp.isLogin()) {
                        startActivity(RegisterActivity_1.class);
                    } else {
                        shareDialog.show();
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_buy:
                if (!BaseApp.isLogin()) {
                    startActivity(RegisterActivity_1.class);
                } else {
                    // Store id "144" is blocked with a toast before the settlement screen can
                    // open.
                    if (getStore_id().equals("144")) {
                        ToastUtils.showLong("当前店铺为虚拟体验店，请切换其他店铺购买");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("expercard_id", id);
                    // Request code 200 is not checked in onActivityResult; only the result code
                    // decides whether the page reloads.
                    startActivityForResult(ExpercardSettlementActivity.class, bundle, 200);
                }

                break;
            case R.id.layout_sendmsg:
                if (!BaseApp.isLogin()) {
                    startActivity(RegisterActivity_1.class);
                } else {
                    if (getStore_id().equals("144")) {
                        ToastUtils.showLong("当前店铺为虚拟体验店，请切换其他店铺咨询");
                        return;
                    }
                    // Chat opens only once the page has supplied a non-empty store phone; the chat
                    // id is "sh" + boss mobile + store id, e.g. "sh" + "13800000000" + "7".
                    if (store_phone != null && !store_phone.equals("")) {
                        LoginChatUtils.loginChatGoActivity(this, "sh" + mobile + getStore_id(), staff_name, staff_photo);
                    }
                }

                break;
            case R.id.layout_callphone:
                if (getStore_id().equals("144")) {
                    ToastUtils.showLong("当前店铺为虚拟体验店，请切换其他店铺咨询");
                    return;
                }
                // ACTION_DIAL opens the dialer with the number filled in; the user still places
                // the call.
                if (!"".equals(store_phone)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + store_phone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.startActivity(intent);
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy so the WebView releases its resources when the
        // screen closes.
        if (webview != null) {
            webview.removeAllViews();
            webview.destroy();
        }
    }

    //调用Java中的方法
    private class JsToJava7 {
        /**
         * Called from page JavaScript on the bridge thread; it only stores the five values for the
         * native buttons to use later.
         */
        @JavascriptInterface
        public void Androidloaddataa(String phone, String bossMobile, String staffName, String storeName, String staffPhoto) {
            store_phone = phone;
            mobile = bossMobile;
            staff_name = staffName;
            store_name = storeName;
            staff_photo = staffPhoto;
        }

    }

    //调用Java中的方法
    private class JsToJava6 {
        @JavascriptInterface
        public void Androiditemcnta(String item_id) {
            Bundle bundle = new Bundle();
            bundle.putString("item_id", item_id);
            startActivity(ProjectDetailsActivity_1.class, bundle);
        }

    }

    //调用Java中的方法
    private class JsToJava5 {
        @JavascriptInterface
        public void Androiddetailsa(String item_id) {
            Bundle bundle = new Bundle();
            bundle.putString("item_id", item_id);
            bundle.putInt("type", 7);
            startActivity(ProjectDetailsActivity_1.class, bundle);
        }

    }

    //调用Java中的方法
    private class JsToJava4 {
        @JavascriptInterface
        public void Androidshare(int id, String img) {
            // Both arguments are ignored; the share goes through message 0 of the handler.
            handler.sendEmptyMessage(0);
        }

    }

    private class JsToJava {
        //调用Java中的方法
        @JavascriptInterface
        public void Androidsnap(String expercard_id, String expercard_price) {
            // Guests go to registration; store "144" gets a toast; otherwise the settlement screen
            // receives the card id and price passed by the page.
            if (!BaseApp.isLogin()) {
                startActivity(RegisterActivity_1.class);
            } else {
                if (BaseApp.getString("store_id", "").equals("144")) {
                    ToastUtils.showLong("当前店铺为虚拟体验店，请切换其他店铺购买");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("expercard_id", expercard_id);
                bundle.putString("expercard_price", expercard_price);
                startActivityForResult(ExpercardSettlementActivity.class, bundle, 200);
            }
        }

    }

    private class JsToJava1 {
        @JavascriptInterface
        public void Androidtiyan(String item_id, String item_name, String order_id, String staff_id, String staff_name, String yuyue_id, String end_time) {
            if (!BaseApp.isLogin()) {
                startActivity(RegisterActivity_1.class);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("item_id", item_id);
                bundle.putString("item_name", item_name);
                bundle.putString("order_id", order_id);
                bundle.putString("staff_id", staff_id);
                bundle.putString("staff_name", staff_name);
                bundle.putString("yuyue_id", yuyue_id);
                // end_time arrives from JavaScript as text and must parse as a long, e.g.
                // "1700000000"; a non-numeric string makes parseLong throw NumberFormatException.
                bundle.putLong("end_time", Long.parseLong(end_time));
                // index 2 is passed unchanged to AppointmentServiceActivity together with the
                // page's booking fields.
                bundle.putInt("index", 2);
                startActivityForResult(AppointmentServiceActivity.class, bundle, 200);
            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child returning result code 501 reloads the starting address, so the page reflects
        // the completed purchase or booking.
        if (resultCode == 501) {
            webview.loadUrl(url);
        }
    }
}
