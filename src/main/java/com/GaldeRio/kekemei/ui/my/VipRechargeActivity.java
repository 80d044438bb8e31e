/*
 * Shows a store's VIP cards as a two-column grid with the selected card drawn at the top, and lets
 * a logged-in user buy that card and then routes them on after payment. The store id and source
 * tag come from the launching intent, and the presenter's card list returns through updateUi.
 * Tapping a grid item or loading the list runs setTopTextView, which styles the top card and
 * records price and vipcardId. Those two fields feed the pay dialog and vipCardBuy. A DataPayEvent
 * posted on the EventBus carries the payment result and decides which screen opens next and
 * whether this one finishes.
 */
package com.GaldeRio.kekemei.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.bean.DataPayEvent;
import com.GaldeRio.kekemei.bean.StoreVipCardResponse;
import com.GaldeRio.kekemei.decoupled.StoreVipCardControl;
import com.GaldeRio.kekemei.global.StackManager;
import com.GaldeRio.kekemei.presenter.StoreVipCardPresenterCompl;
import com.GaldeRio.kekemei.ui.RegisterActivity_1;
import com.GaldeRio.kekemei.ui.SettingPayPwdActivity;
import com.GaldeRio.kekemei.ui.adapter.VipRechargeAdapter;
import com.GaldeRio.kekemei.ui.order.OrderDetailsActivity;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.GaldeRio.kekemei.widget.dialog.SelectPayDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view side of StoreVipCardControl; the presenter passed to createPresenter calls back
 * into updateUi.
 */
public class VipRechargeActivity extends BaseActivity<StoreVipCardPresenterCompl> implements StoreVipCardControl.IStoreVipCardView{

    private ImageView iv_bgimg;
    private TextView tv_cardname, tv_carddiscount, tv_textdiscount, tv_cardprice, tv_textlines1, tv_price;
    private RelativeLayout rl_layout;
    private LinearLayout liner_content;
    private RecyclerView mRecycleView;
    /**
     * Card entries backing the grid; each entry's ischeck flag marks the one selected.
     */
    private List<StoreVipCardResponse.StoreVipCardResponseDto> mDatas;
    private VipRechargeAdapter adapter;
    private Button btn_gopay;



    /**
     * price and vipcardId stay null until setTopTextView has run for some entry, and they always
     * describe the card last shown at the top.
     */
    private String store_id, price, vipcardId; //店铺的id
    /**
     * Read with getInt, so it is 0 when the extra is absent; it is passed unchanged to vipCardBuy.
     */
    private int tag;//跳转来源

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_recharge;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        createPresenter(new StoreVipCardPresenterCompl(this));
        setTitleBar(txtTitle, R.string.txt_title_vipcard, null);

        rl_layout = (RelativeLayout) findViewById(R.id.rl_layout);
        liner_content = (LinearLayout) findViewById(R.id.liner_content);
        iv_bgimg = (ImageView) findViewById(R.id.iv_bgimg);
        tv_cardname = (TextView) findViewById(R.id.tv_cardname);
        tv_carddiscount = (TextView) findViewById(R.id.tv_carddiscount);
        tv_textdiscount = (TextView) findViewById(R.id.tv_textdiscount);
        tv_cardprice = (TextView) findViewById(R.id.tv_cardprice);
        tv_textlines1 = (TextView) findViewById(R.id.tv_textlines1);
        mRecycleView = (RecyclerView) findViewById(R.id.mRecycleView);
        tv_price = (TextView) findViewById(R.id.tv_price);
        btn_gopay = (Button) findViewById(R.id.btn_gopay);
        btn_gopay.setOnClickListener(this);
        mRecycleView.setLayoutManager(new GridLayoutManager(this, 2));

        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first; onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        // The card list is only requested when extras exist. mPresenter was created in
        // initStaticView, which must already have run.
        if (null != intent.getExtras()) {
            store_id = intent.getExtras().getString("store_id");
            tag = intent.getExtras().getInt("tag");
            mPresenter.vipCardList(store_id);
        }

        iv_bgimg.setBackgroundResource(R.drawable.bg_vipcard_blue);

        mDatas = new ArrayList<>();
        adapter = new VipRechargeAdapter(this, mDatas, R.layout.item_viprecharge);
        mRecycleView.setAdapter(adapter);
        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clears every flag before setting the tapped one, so exactly one item is checked
                // after a tap.
                for (int i = 0; i < mDatas.size(); i++) {
                    mDatas.get(i).setIscheck(false);
                }
                mDatas.get(position).setIscheck(true);
                // Updates the top card and also price and vipcardId, so a later payment buys the
                // tapped card.
                setTopTextView(position);
                adapter.notifyDataSetChanged();
            }
        });

        payDialog = new SelectPayDialog(this, liner_content);
        payDialog.setOnPayClickListener(new SelectPayDialog.PayDialogListener() {
            @Override
            public void OnPayClick(int payPos, int payType, String vippwd) {
                // Buys the card currently shown at the top, using the stored store_id, vipcardId,
                // price and tag together with the chosen payType.
                mPresenter.vipCardBuy(store_id, vipcardId, price,payType, tag);
            }
        });
    }


    private SelectPayDialog payDialog;

    /**
     * 设置顶部数据
     *
     * @param position
     */
    private void setTopTextView(int position) {
        // vipimg_id picks the card face: 1 is blue, 2 silver and 3 red, each with white text and a
        // translucent-white discount label. Any other value falls through to golden with the
        // 624d22 text colours.
        if (mDatas.get(position).getVipimg_id() == 1) {
            iv_bgimg.setBackgroundResource(R.drawable.bg_vipcard_blue);
            tv_cardname.setTextColor(getResources().getColor(R.color.white));
            tv_carddiscount.setTextColor(getResources().getColor(R.color.white));
            tv_textdiscount.setTextColor(getResources().getColor(R.color.vipcard_color_ccffffff));
            tv_cardprice.setTextColor(getResources().getColor(R.color.white));
            tv_textlines1.setTextColor(getResources().getColor(R.color.white));
        } else if (mDatas.get(position).getVipimg_id() == 2) {
            iv_bgimg.setBackgroundResource(R.drawable.bg_vipcard_silver);
            tv_cardname.setTextColor(getResources().getColor(R.color.white));
            tv_carddiscount.setTextColor(getResources().getColor(R.color.white));
            tv_textdiscount.setTextColor(getResources().getColor(R.color.vipcard_color_ccffffff));
            tv_cardprice.setTextColor(getResources().getColor(R.color.white));
            tv_textlines1.setTextColor(getResources().getColor(R.color.white));
        } else if (mDatas.get(position).getVipimg_id() == 3) {
            iv_bgimg.setBackgroundResource(R.drawable.bg_vipcard_red);
            tv_cardname.setTextColor(getResources().getColor(R.color.white));
            tv_carddiscount.setTextColor(getResources().getColor(R.color.white));
            tv_textdiscount.setTextColor(getResources().getColor(R.color.vipcard_color_ccffffff));
            tv_cardprice.setTextColor(getResources().getColor(R.color.white));
            tv_textlines1.setTextColor(getResources().getColor(R.color.white));
        } else {
            iv_bgimg.setBackgroundResource(R.drawable.bg_vipcard_golden);
            tv_cardname.setTextColor(getResources().getColor(R.color.vipcard_color_624d22));
            tv_carddiscount.setTextColor(getResources().getColor(R.color.vipcard_color_624d22));
            tv_textdiscount.setTextColor(getResources().getColor(R.color.vipcard_color_cc624d22));
            tv_textlines1.setTextColor(getResources().getColor(R.color.vipcard_color_cc624d22));
            tv_cardprice.setTextColor(getResources().getColor(R.color.vipcard_color_624d22));
        }
        tv_cardname.setText(mDatas.get(position).getVip_name());
        tv_carddiscount.setText(mDatas.get(position).getVip_discount());
        // Strips a trailing ".00" for the card face, e.g. "500.00" shows as "500" while "499.50"
        // is kept. A value shorter than 3 characters is shown as it is.
        if (null != mDatas.get(position).getVip_lines()) {
            if (mDatas.get(position).getVip_lines().endsWith(".00")) {
                tv_cardprice.setText(mDatas.get(position).getVip_lines().substring(0, mDatas.get(position).getVip_lines().length() - 3));
            } else {
                tv_cardprice.setText(mDatas.get(position).getVip_lines());
            }
        }

        // The bottom price keeps the raw string, so "500.00" shows as "¥500.00" here while the
        // card face shows "500".
        tv_price.setText("¥" + mDatas.get(position).getVip_lines());
        price = mDatas.get(position).getVip_lines();
        vipcardId = mDatas.get(position).getId();
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_gopay:
                // A guest is sent to RegisterActivity_1 instead of seeing the pay dialog.
                if (!BaseApp.isLogin()) {
                    startActivity(RegisterActivity_1.class);
                } else {
                    // The store id here comes from BaseApp's saved "store_id" rather than the
                    // intent extra. When it equals "144", a toast is shown and no payment starts.
                    if (BaseApp.getString("store_id", "").equals("144")) {
                        ToastUtils.showLong("当前店铺为虚拟体验店，请切换其他店铺购买");
                    }else {
                        payDialog.show(price);
                    }
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void updateUi(StoreVipCardResponse storeVipCardResponse) {
        // Old items are cleared on every response. A null data list leaves the grid empty and the
        // top layout unchanged.
        adapter.clearItems();
        if (null != storeVipCardResponse.getData()) {
            if (storeVipCardResponse.getData().size() > 0) {
                rl_layout.setVisibility(View.VISIBLE);
                // The first card is pre-checked and then shown at the top, so price and vipcardId
                // are set and the user can pay without tapping the grid.
                storeVipCardResponse.getData().get(0).setIscheck(true);
                adapter.addAllItem(storeVipCardResponse.getData());
                setTopTextView(0);
            } else {
                // With an empty list the card header is hidden and a full-size empty-result page
                // is added over the content.
                rl_layout.setVisibility(View.GONE);
                addContentView(getNotResultPage("真遗憾！竟然一张VIP卡都木有"), new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT));
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



    //其他页面销毁掉本页面的回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 209 is passed back up with the same code, closing this screen too.
        // Other codes, including a return from the request started with 159, leave it open.
        if (resultCode == 209) {
            setResult(209);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvents(DataPayEvent event) {
        Map<String, String> maps = event.getMsgMap();
        // Integer.valueOf throws NumberFormatException if "id" is missing or not numeric. The same
        // holds for order_id in the "0" branches.
        Integer id = Integer.valueOf(maps.get("id"));
        String order_id = maps.get("order_id");
        String success = maps.get("success");

        // For id 202, success "1" marks vip_status as 2. It then opens SettingPayPwdActivity when
        // have_paypwd is 0, otherwise MyVipCardActivity.
        if (id == 202) {
            if ("1".equals(success)) {
                BaseApp.putInt("vip_status", 2);
                if (0 == BaseApp.getInt("have_paypwd", 0)) {
                    Intent intent = new Intent(this, SettingPayPwdActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, MyVipCardActivity.class);
                    startActivity(intent);
                }
            } else if ("0".equals(success)) {
                // OrderDetailsActivity is opened at index 1 only if StackManager reports none
                // already on the stack.
                if (!StackManager.getInstance().isExisted(OrderDetailsActivity.class)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("order_id", Integer.valueOf(order_id));
                    bundle.putInt("index", 1);
                    startActivity(OrderDetailsActivity.class, bundle);
                }
            }
            // Runs for any success value in the 202 branch, including neither "1" nor "0".
            finish();
        } else {
            if ("1".equals(success)) {
                BaseApp.putInt("vip_status", 2);
                //跳转到设置支付密码
                if (0 == BaseApp.getInt("have_paypwd", 0)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("tag", id);
                    Intent intent = new Intent(this, SettingPayPwdActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 159);
                } else {
                    // With a password already set, the event id becomes the result code, e.g. an
                    // id of 5 finishes with setResult(5).
                    setResult(id);
                    finish();
                }
            } else if ("0".equals(success)) {
                // A success of "0" on this path always opens OrderDetailsActivity at index 1 and
                // finishes, without the stack check used for id 202.
                Bundle bundle = new Bundle();
                bundle.putInt("index", 1);
                bundle.putInt("order_id", Integer.valueOf(order_id));
                startActivity(OrderDetailsActivity.class, bundle);
                finish();
            }
        }
    }
}
