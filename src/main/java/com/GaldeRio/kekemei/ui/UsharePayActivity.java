/*
 * Shows the checkout screen for one ushare item and drives its payment. The id and type come from
 * intent extras, buyUshare asks the presenter for the purchase details, and the reply fills the
 * views through updateUI(UshareDisCountBuyReponseDto), which also sets price and ushare_img.
 * Tapping submit opens SelectPayDialog. The method picked there goes to insertOrder together with
 * the stored id, price, type and image. The payment result comes back as an EventBus DataPayEvent,
 * and on success the screen opens the next activity with the order id kept in BaseApp and then
 * finishes. Registration in initStaticView is paired with unregistration in onDestroy.
 */
package com.GaldeRio.kekemei.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.bean.DataPayEvent;
import com.GaldeRio.kekemei.bean.ushare.DisCountPlayerReponse;
import com.GaldeRio.kekemei.bean.ushare.UshareDisCountBuyReponseDto;
import com.GaldeRio.kekemei.decoupled.IDisCountPlayerDetailsControl;
import com.GaldeRio.kekemei.presenter.IDisCountPlayerPresenterCompl;
import com.GaldeRio.kekemei.ui.friendhelep.FriendHelepPaySucceedActivity;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.widget.dialog.SelectPayDialog;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:支付页面-avtivity
 */
public class UsharePayActivity extends BaseActivity<IDisCountPlayerPresenterCompl>implements SelectPayDialog.PayDialogListener, IDisCountPlayerDetailsControl.IDiscountPlayerDetailsView {

    private TextView tv_project_name, tv_price, tv_money, tv_submit_order, tv_order_price;
    private LinearLayout linear_content;
    private ImageView iv_project_img;
    private TextView tv_item_price, tv_item_prices;
    private SelectPayDialog payDialog;
    /**
     * Read from the extras. It is used for buyUshare and insertOrder, and it is forwarded on the
     * id 213 success path.
     */
    private String ushare_id;
    /**
     * Starts at 1 but is overwritten whenever extras exist, and Bundle.getInt gives 0 when the key
     * is absent.
     */
    private int ushare_type = 1;
    /**
     * Stays null until a response arrives whose data carries a non-null price. The submit dialog
     * and insertOrder both read it.
     */
    private String price;
    /**
     * The full image address built in updateUI. It is sent with the order and forwarded after the
     * 213 success event.
     */
    private String ushare_img;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ushare_pay;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        // Lets onDataSynEvents receive payment results. onDestroy undoes this.
        EventBus.getDefault().register(this);
        // The activity passes itself to the presenter, whose replies arrive through the updateUI
        // overloads.
        createPresenter(new IDisCountPlayerPresenterCompl(this));
        setTitleBar(txtTitle, R.string.txt_title_projectsettlement, null);
        linear_content = (LinearLayout) findViewById(R.id.linear_content);
        iv_project_img = (ImageView) findViewById(R.id.iv_project_img);
        tv_project_name = (TextView) findViewById(R.id.tv_project_name);
        tv_item_price = (TextView) findViewById(R.id.tv_item_price);
        tv_item_prices = (TextView) findViewById(R.id.tv_item_prices);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_order_price = (TextView) findViewById(R.id.tv_order_price);
        tv_submit_order = (TextView) findViewById(R.id.tv_submit_order);
        // Handled in onClick below, which opens the pay dialog.
        tv_submit_order.setOnClickListener(this);
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        // Without extras nothing is loaded, so ushare_id stays null and ushare_type keeps 1.
        if (intent.getExtras() != null) {
            ushare_id = intent.getExtras().getString("ushare_id");
            ushare_type = intent.getExtras().getInt("ushare_type");//ushare类型
            mPresenter.buyUshare(ushare_id);
        }
        // The dialog is created in both cases and anchored to linear_content. Its choice returns
        // through OnPayClick.
        payDialog = new SelectPayDialog(this, linear_content);
        payDialog.setOnPayClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_submit_order:
                // Hands the currently loaded price to the dialog.
                payDialog.show(price);
                break;
        }
    }

    @Override
    public void OnPayClick(int payPos, int payType, String vippwd) {
        mPresenter.insertOrder(ushare_id, price, payType, ushare_type,ushare_img);
    }

    @Override
    public void updateUI(DisCountPlayerReponse disCountPlayerReponse) {
    }

    @Override
    public void updateUI(UshareDisCountBuyReponseDto ushareDisCountBuyReponseDto) {
        // When data is null no view is filled and price stays unset.
        if (ushareDisCountBuyReponseDto.getData() != null) {
            GlideImageLoader.getInstance().onDisplayImage(this, iv_project_img, "http://img.example/images/" + ushareDisCountBuyReponseDto.getData().getItem().getItem_img_thumb(), R.drawable.bg_default_home_project);
            // Same address as the displayed image, stored for the order and the success screen.
            ushare_img = "http://img.example/images/" + ushareDisCountBuyReponseDto.getData().getItem().getItem_img_thumb();
            tv_project_name.setText(ushareDisCountBuyReponseDto.getData().getItem().getItem_name());
            // All payable-price fields depend on this check. Without a price the views keep their
            // layout text.
            if (ushareDisCountBuyReponseDto.getData().getPrice()!=null){
                price = ushareDisCountBuyReponseDto.getData().getPrice();
                // tv_price shows the item's list price, while tv_money and tv_order_price below
                // show the payable price.
                tv_price.setText("¥ " + ushareDisCountBuyReponseDto.getData().getItem().getItem_price());
                if (ushareDisCountBuyReponseDto.getData().getItem().getItem_price()!= null){
                    tv_item_price.setText("¥"+ushareDisCountBuyReponseDto.getData().getItem().getItem_price());
                }
                // The course-price line appears only if item_prices is non-null and item_number is
                // non-empty and parses to 0 or more. For example, prices "980" and number "5" give
                // "疗程价 ¥980(5次）". An empty number is skipped before parseInt runs.
                if(ushareDisCountBuyReponseDto.getData().getItem().getItem_prices()!= null&&!TextUtils.isEmpty(ushareDisCountBuyReponseDto.getData().getItem().getItem_number())&&Integer.parseInt(ushareDisCountBuyReponseDto.getData().getItem().getItem_number())>=0){
                    tv_item_prices.setText("疗程价 ¥"+ushareDisCountBuyReponseDto.getData().getItem().getItem_prices()+"("+ushareDisCountBuyReponseDto.getData().getItem().getItem_number()+"次）");
                }
                tv_money.setText("¥ " + price);
                tv_order_price.setText("¥ " + price);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so starting activities and finishing here run on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvents(DataPayEvent event) {
        Map<String, String> hashMap = event.getMsgMap();
        // The map's "id" is parsed to an Integer and unboxed for the comparisons below. Only 211
        // and 213 with success "1" act.
        Integer id = Integer.valueOf(hashMap.get("id"));
        if (id == 211) {
            if (hashMap.get("success").equals("1")) {
                Bundle bundle = new Bundle();
                // The order id comes from BaseApp under "pay_order_id". If it is missing the
                // default gives the string "-1".
                bundle.putString("order_id", String.valueOf(BaseApp.getInt("pay_order_id", -1)));
                startActivity(InviteFriendHelpActivity.class, bundle);
                // Finishing removes the checkout screen from the back stack after a successful
                // payment.
                finish();
            }
        } else if (id == 213) {
            if (hashMap.get("success").equals("1")) {
                Bundle bundle = new Bundle();
                bundle.putString("order_id", String.valueOf(BaseApp.getInt("pay_order_id", -1)));
                // Unlike the 211 branch, this one also forwards the ushare id, price and image to
                // the success screen.
                bundle.putString("ushare_id", ushare_id);
                bundle.putString("price", price);
                bundle.putString("ushare_img", ushare_img);
                startActivity(FriendHelepPaySucceedActivity.class,bundle);
                finish();
            }
        }
    }
}
