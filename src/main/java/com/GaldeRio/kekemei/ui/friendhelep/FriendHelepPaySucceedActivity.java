/*
 * Shows the payment-success screen for a shared purchase. It reads the price and the share id and
 * image from the launching intent, then offers two paths: a share dialog and a link to the user's
 * shared list. The dialog is built once in initStaticData around the presenter, so a share made
 * through it reports a share count via that presenter.
 */
package com.GaldeRio.kekemei.ui.friendhelep;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.ui.MyUSharedActivity;

public class FriendHelepPaySucceedActivity extends BaseActivity<FriendHelepPresenterCompl> implements FriendHelepControl.IMotherDayView {
    private FriendHelepShareDialog dialog;
    private TextView tv_one;
    private String price;
    private Button btn_mymotherday_ushare;
    private Button btn_share;
    private String ushare_id;
    private String ushare_img;
    private Bitmap bitmap;

    @Override
    public int getLayoutId() {
        return R.layout.activity_friendhelep_paysucceed;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        // The share dialog built in initStaticData receives mPresenter, so it depends on this
        // presenter already existing.
        createPresenter(new FriendHelepPresenterCompl(this));
        setTitleBar(txtTitle, "支付订单", null);
        tv_one = (TextView) findViewById(R.id.tv_one);
        btn_mymotherday_ushare = (Button) findViewById(R.id.btn_mymotherday_ushare);
        btn_share = (Button) findViewById(R.id.btn_share);
        btn_mymotherday_ushare.setOnClickListener(this);
        btn_share.setOnClickListener(this);
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        // With no extras, price and the share fields stay null and the label is left unchanged,
        // but the dialog below is still built, with a null share id.
        if (intent.getExtras() != null) {
            price = intent.getExtras().getString("price");
            ushare_id = intent.getExtras().getString("ushare_id");
            ushare_img = intent.getExtras().getString("ushare_img");
            tv_one.setText("享受¥" + price + "母亲节专享活动");
        }
        dialog = new FriendHelepShareDialog(this, mPresenter, ushare_id);
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_share:
                // The dialog is refilled on every click, so the values are always current at show
                // time. The share link carries the share id plus the stored store and customer
                // ids, each falling back to "0" when unset.
                dialog.setImageUrl(ushare_img);
                dialog.setShareText("帮好友助力，瓜分百万现金红包！");
                dialog.setShareTitle("我要去美容,求好友助力!");
                dialog.setShareUrl("http://web.beautyshop.example/kkmnew/application/h5/helper/montherDesc/montherDesc.html" + "?ushare_id=" + ushare_id + "&store_id=" + BaseApp.getString
                        ("store_id", "0") + "&ctm_id=" + BaseApp.getString("custom_id", "0"));
                dialog.show();
                break;
            case R.id.btn_mymotherday_ushare:
                // Opens the shared list with a fixed ushare_status of 2 in its bundle.
                Bundle bundle1 = new Bundle();
                bundle1.putInt("ushare_status", 2);
                startActivity(MyUSharedActivity.class, bundle1);
                break;
        }
    }


    @Override
    public void updateUi(String base_img) {

    }
}
