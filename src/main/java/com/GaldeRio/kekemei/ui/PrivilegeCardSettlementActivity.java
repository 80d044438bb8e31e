/*
 * Checkout for the 99 privilege card. On start it registers with EventBus and asks the presenter
 * for card info, whose image updateUi shows. The submit button opens SelectPayDialog at the fixed
 * price, and the chosen pay type is sent with tag to create the order. The payment outcome arrives
 * later as a DataPayEvent, which records card ownership, sets the result code
 * PrivilegeCardActivity reads, opens the order details and closes this screen.
 */
package com.GaldeRio.kekemei.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.bean.DataPayEvent;
import com.GaldeRio.kekemei.bean.HotItemResponse;
import com.GaldeRio.kekemei.bean.privilegecard.PrivilegecardResponse;
import com.GaldeRio.kekemei.decoupled.PrivilegeCardControl;
import com.GaldeRio.kekemei.presenter.PrivilegeCardPresenterCompl;
import com.GaldeRio.kekemei.ui.order.OrderDetailsActivity;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.widget.dialog.SelectPayDialog;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 99特权卡结算页
 */
public class PrivilegeCardSettlementActivity extends BaseActivity<PrivilegeCardPresenterCompl> implements PrivilegeCardControl.IPrivilegeCardView, SelectPayDialog.PayDialogListener {
    private LinearLayout linear_content;
    /**
     * Passed as the amount shown in the pay dialog; it is not sent with the order request.
     */
    private String pay_money = "99";
    private ImageView iv_img;
    private TextView tv_submit_order;
    private SelectPayDialog dialog;
    private int tag = 214;

    @Override
    public int getLayoutId() {
        return R.layout.activity_privilegecard_settlement;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        // Paired with the unregister in onDestroy; while registered, onDataSynEvents receives
        // DataPayEvent posts on the main thread.
        EventBus.getDefault().register(this);
        createPresenter(new PrivilegeCardPresenterCompl(this));
        setTitleBar(txtTitle, "结算", null);
        linear_content = (LinearLayout) findViewById(R.id.linear_content);
        iv_img = (ImageView) findViewById(R.id.iv_img);
        tv_submit_order = (TextView) findViewById(R.id.tv_submit_order);
        tv_submit_order.setOnClickListener(this);
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        if (intent.getExtras() != null) {
            // Same rule as the card page: default 214, or 0 if extras exist without a tag key.
            tag = intent.getExtras().getInt("tag");
        }
        mPresenter.buySpecialcard();
        dialog = new SelectPayDialog(this, linear_content);
        dialog.setOnPayClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_submit_order: {
                dialog.show(pay_money);//支付价格
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void updateUi(PrivilegecardResponse privilegecardResponse) {
        if (privilegecardResponse.getData() != null) {
            // The response's image value is appended to a fixed base path, with
            // bg_default_home_project passed as the fallback drawable.
            GlideImageLoader.getInstance().onDisplayImage(this, iv_img, "http://img.shop.example/images/common/" + privilegecardResponse.getData().getImage(), R.drawable.bg_default_home_project);
        }
    }

    @Override
    public void updateUi(HotItemResponse hotItemResponse) {

    }

    @Override
    public void OnPayClick(int payPos, int payType, String vippwd) {
        // Only the pay type and tag reach the order request; payPos and vippwd are ignored.
        mPresenter.insertSpecialOrder(payType, tag);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvents(DataPayEvent event) {
        Map<String, String> msgMap = event.getMsgMap();
        // id, order_id and success come as strings in the event map; id and order_id must parse as
        // integers.
        Integer id = Integer.valueOf(msgMap.get("id"));
        String order_id = msgMap.get("order_id");
        String success = msgMap.get("success");

        if ("1".equals(success)) {
            // This flag is what PrivilegeCardActivity checks at start to show the opened card.
            BaseApp.putInt("is_special_aaa", 1);
            setResult(id);
            // For 214 and 216 the result is set again with the same code before closing; other ids
            // keep the result but leave this screen open.
            if (id == 214) {
                Bundle bundle = new Bundle();
                bundle.putInt("order_id", Integer.parseInt(order_id));
                startActivity(OrderDetailsActivity.class, bundle);
                setResult(214);
                finish();
            } else if (id == 216) {
                Bundle bundle = new Bundle();
                bundle.putInt("order_id", Integer.parseInt(order_id));
                startActivity(OrderDetailsActivity.class, bundle);
                setResult(216);
                finish();
            }
        } else {
            // On failure the order details still open and the screen closes without setting a
            // result, so the card page stays unopened.
            Bundle bundle = new Bundle();
            bundle.putInt("order_id", Integer.parseInt(order_id));
            startActivity(OrderDetailsActivity.class, bundle);
            finish();
        }
    }
}
