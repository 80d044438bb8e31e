/*
 * Shows a flash-sale item page in a WebView with a native buy button and a chat entry, and serves
 * as the view for a settlement presenter. Setup reads the sale from the "flashsale" extra, sets
 * the button text and enabled state from its status, builds the share dialog from price, item and
 * quantity, and loads the page with one JavaScript bridge. Tapping buy on an ongoing sale asks the
 * presenter for details; when the presenter answers through updateUi with non-null data, the
 * settlement screen opens with that data. The appointment callbacks and error are left empty.
 */
package com.GaldeRio.kekemei.ui.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.bean.FlashsaleSettlementResponse;
import com.GaldeRio.kekemei.bean.HomeResponse;
import com.GaldeRio.kekemei.bean.appointment.AppointmentDayResponse;
import com.GaldeRio.kekemei.bean.appointment.AppointmentThreeTimeResponse;
import com.GaldeRio.kekemei.bean.appointment.AppointmentTimeResponse;
import com.GaldeRio.kekemei.decoupled.FlashsaleSettlementControl;
import com.GaldeRio.kekemei.global.AppString;
import com.GaldeRio.kekemei.presenter.FlashsaleSettlementPresenterCompl;
import com.GaldeRio.kekemei.ui.FlashSaleSettlementActivity;
import com.GaldeRio.kekemei.ui.RegisterActivity_1;
import com.GaldeRio.kekemei.ui.my.ProjectDetailsActivity_1;
import com.GaldeRio.kekemei.utils.LoginChatUtils;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.GaldeRio.kekemei.widget.TitleBar;
import com.GaldeRio.kekemei.widget.dialog.ShareDialog;

/**
 * @ClassName : FlashsaleWebActivity
 * @Description : 限量抢购页面
 */
public class FlashsaleWebActivity extends BaseActivity<FlashsaleSettlementPresenterCompl> implements FlashsaleSettlementControl.IFlashsaleSettlementView {

    private WebView webview;
    private Button btn_buy;
    private ShareDialog dialog;
    private String url, shareUrl;
    private HomeResponse.MiaoshaList data;
    private LinearLayout ll_service;

    @Override
    public int getLayoutId() {
        return R.layout.activity_flashsale_webview;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        // mPresenter, which the buy button calls, is the presenter created here.
        createPresenter(new FlashsaleSettlementPresenterCompl(this));
        setTitleBar(txtTitle, R.string.txt_title_flashsale, new TitleBar.ImageAction(R.drawable.icon_share) {
            @Override
            public void performAction(View view) {
                // dialog is built in initStaticData, so this action relies on that setup having
                // run.
                dialog.show();
            }
        });
        webview = findViewById(R.id.webview);
        ll_service = findViewById(R.id.ll_service);
        btn_buy = findViewById(R.id.btn_buy);
        btn_buy.setOnClickListener(this);
        ll_service.setOnClickListener(this);
    }

    @Override
    public void updateUi(FlashsaleSettlementResponse flashsaleSettlementResponse) {
        // 结算页读取的是 buymiaosha 返回的结算数据
        if (flashsaleSettlementResponse.getData() != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", flashsaleSettlementResponse.getData());
            startActivity(FlashSaleSettlementActivity.class, bundle);
        }
    }

    @Override
    public void updateUi(AppointmentDayResponse appointmentDayResponse) {

    }

    @Override
    public void updateUi(AppointmentTimeResponse appointmentTimeResponse) {

    }

    @Override
    public void updateUi(AppointmentThreeTimeResponse appointmentThreeTimeResponse) {
    }

    @Override
    public void error() {

    }


    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        Bundle bundle = intent.getExtras();
        // The extra must hold a MiaoshaList; its status, stock, price and staff drive the button,
        // share text and chat below.
        data = (HomeResponse.MiaoshaList) bundle.getSerializable("flashsale");

        btn_buy.setVisibility(View.VISIBLE);
        // Status 2 only changes the label and leaves the button enabled; status 3 with zero stock
        // disables it as sold out; status 3 with stock keeps the layout's text; status 1 disables
        // it as ended; any other status leaves the button as laid out.
        if (data.getStatus() == 2) {
            btn_buy.setText("即将开抢");
        } else if (data.getStatus() == 3) {
            if (data.getNumber() == 0) {
                btn_buy.setEnabled(false);
                btn_buy.setText("已抢光");
            }
        } else if (data.getStatus() == 1) {
            btn_buy.setEnabled(false);
            btn_buy.setText("已结束");
        }
        url = bundle.getString("url");
        dialog = new ShareDialog(FlashsaleWebActivity.this);
        // Built from sale price, item name, original price and quantity, e.g. price 38, original
        // 98 and number 10 give "限量价38元的【name】,原价98元，仅限10名，…".
        dialog.setShareTitle("限量价" + data.getPrice() + "元的【" + data.getItem().getItem_name() + "】,原价" + data.getItem_price() + "元，仅限" + data.getNumber() + "名，赶快来抢购吧");
        dialog.setImageUrl("http://images.example/images/shop/" + data.getItem().getItem_img_thumb());
        // The share address joins the saved store id, sharer segment with custom id, and the sale
        // id.
        dialog.setShareUrl("http://app.example/appnew/public/v325/h5/activity/store_id/" + BaseApp.getString("store_id", "") + AppString.sharer_id + BaseApp.getString("custom_id", "") + "/miaosha_id/" + data.getId() + AppString.type);
        dialog.setShareText("我正在悦享抢购限量项目，数量有限，快来看看吧");
        WebSettings setting = webview.getSettings();
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);

        //设置与js可交互
        setting.setJavaScriptEnabled(true);
        //设置默认的编码格式
        setting.setDefaultTextEncodingName("GBK");
        webview.loadUrl(url);
        // Only the "itemcnta" bridge is exposed, so the page can reach nothing but item details.
        webview.addJavascriptInterface(new JsToJava(), "itemcnta");
        showLoadingDialog();
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Delegates to the base class's openLink with the clicked address and the starting
                // address; its result decides whether WebView loads the link itself.
                return openLink(view, url, FlashsaleWebActivity.this.url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_service:
                if (!BaseApp.isLogin()) {
                    startActivity(RegisterActivity_1.class);
                } else {
                    if (BaseApp.getString("store_id", "").equals("144")) {
                        ToastUtils.showLong("当前店铺为虚拟体验店，请切换其他店铺购买");
                        return;
                    }
                    // Chat id is "sh" + staff telephone + store id, with the staff's name and
                    // photo as display details.
                    LoginChatUtils.loginChatGoActivity(this, "sh" + data.getStaff().getTelephone() + BaseApp.getString("store_id", ""), data.getStaff().getStaff_name(), data.getStaff().getStaff_photo());
                }
                break;
            case R.id.btn_buy:
                if (!BaseApp.isLogin()) {
                    startActivity(RegisterActivity_1.class);
                } else {
                    if (BaseApp.getString("store_id", "").equals("144")) {
                        ToastUtils.showLong("当前店铺为虚拟体验店，请切换其他店铺购买");
                        return;
                    }
                    // Only status 3 calls the presenter; status 1 shows a toast and status 2 does
                    // nothing, even though its button stays enabled.
                    if (data.getStatus() == 3)  // 进行中
                    {
                        mPresenter.flashsaleDetails(data.getId());
                    } else if (data.getStatus() == 1) {
                        ToastUtils.showLong("活动还未开始");
                    }
                }

                break;
        }
    }

    //调用Java中的方法
    public class JsToJava {
        @JavascriptInterface
        public void Androiditemcnta(String item_id) {
            // Same guards as the native buttons: guests register first and store "144" is blocked,
            // before details open for the item id the page passed.
            if (!BaseApp.isLogin()) {
                startActivity(RegisterActivity_1.class);
            } else {
                if (BaseApp.getString("store_id", "").equals("144")) {
                    ToastUtils.showLong("当前店铺为虚拟体验店，请切换其他店铺购买");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("item_id", item_id);
                startActivity(ProjectDetailsActivity_1.class, bundle);
            }
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing child views before destroy frees the WebView when the screen closes.
        if (webview != null) {
            webview.removeAllViews();
            webview.destroy();
        }
    }
}
