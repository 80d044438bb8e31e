/*
 * Lets the user pick one of their member cards to pay the amount in the "price" extra, and hands
 * the choice back to the caller as the activity result. Tapping a card compares its residue with
 * the price. A card that covers the price is returned at once with result code 181. Otherwise one
 * of four dialogs opens, chosen by whether the residue is above zero and by the stored
 * "is_shareshop" flag. Those dialogs either return the card anyway (181 with "is_hint", or 182),
 * or start a recharge. A disabled card (is_del 1) leads to the disabled-card dialog; otherwise the
 * pay dialog opens, and its choice calls the presenter's vipCardBuy. The card list is fetched
 * again on every resume and arrives through updateUi.
 */
package com.GaldeRio.kekemei.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.bean.ChoiceVipCardListResponse;
import com.GaldeRio.kekemei.bean.MyVipCardResponse;
import com.GaldeRio.kekemei.decoupled.MyVipCardControl;
import com.GaldeRio.kekemei.presenter.MyVipCardPresenterCompl;
import com.GaldeRio.kekemei.ui.adapter.ChoiceVipCardAdapter;
import com.GaldeRio.kekemei.ui.my.VipRechargeActivity;
import com.GaldeRio.kekemei.widget.dialog.CenterDialog;
import com.GaldeRio.kekemei.widget.dialog.SelectPayDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择会员卡界面
 */
public class ChoiceVipCardActivity extends BaseActivity<MyVipCardPresenterCompl> implements MyVipCardControl.IMyVipCardView, ChoiceVipCardAdapter.OnPayClickListener {
    private RecyclerView rv_vipcard_list;
    private List<ChoiceVipCardListResponse.ChoiceVipCardListResponseDto> mDatas;
    private ChoiceVipCardAdapter adapter;
    /**
     * Card last tapped in the list; every balance and zero dialog reads it, so an item tap must
     * set it before any of those dialogs is shown.
     */
    private ChoiceVipCardListResponse.ChoiceVipCardListResponseDto choice_data;
    private SelectPayDialog payDialog;
    /**
     * Amount to be paid, read from the "price" extra; it stays 0 when the intent has no extras, so
     * any card with a positive residue then qualifies.
     */
    private double price;
    /**
     * Disabled flag of the tapped card; a value of 1 sends a recharge request to the disabled-card
     * dialog instead of the pay dialog.
     */
    private int is_del;
    /**
     * Amount and card id of the pending purchase; they are set just before payDialog.show and read
     * back when a pay method is chosen.
     */
    private String money;
    private String cardId;
    private LinearLayout liner_content;
    private CenterDialog deldialog, balance_dialog, zero_dialog, privilege_balance_dialog, privilege_zero_dialog;
    private double vip_residue;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choice_vipcard;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        // 创建P层
        createPresenter(new MyVipCardPresenterCompl(this));
        // 设置标题
        setTitleBar(txtTitle, "选择会员卡", null);
        // 绑定控件
        liner_content = (LinearLayout) findViewById(R.id.liner_content);
        rv_vipcard_list = (RecyclerView) findViewById(R.id.rv_vipcard_list);
        // 设置竖排布局
        rv_vipcard_list.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);

        // Without extras the price keeps its default of 0.
        if (intent.getExtras() != null) {
            price = intent.getExtras().getDouble("price");
        }
        mDatas = new ArrayList<>();
        adapter = new ChoiceVipCardAdapter(this, mDatas, R.layout.item_myvipcard_list);
        adapter.setOnPayClickListener(this);
        // 设置适配器
        rv_vipcard_list.setAdapter(adapter);
        // 监听Item点击事件
        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Residue is parsed from a string, so a null or non-numeric value throws here.
                // Example with price 100: residue "150" is returned with 181; residue "60" opens a
                // balance dialog; residue "0" opens a zero dialog.
                choice_data = mDatas.get(position);
                is_del = mDatas.get(position).getVipcard().getIs_del();
                vip_residue = Double.parseDouble(mDatas.get(position).getResidue());
                if (vip_residue > 0) {
                    if (vip_residue >= price) {

                        Intent intent = new Intent();
                        intent.putExtra("vip_data", choice_data);
                        // Result code 181 tells the caller the card's residue covers the price.
                        setResult(181, intent);
                        finish();
                    } else {
                        // Stores with is_shareshop set to 1 get the privilege variants of the
                        // dialogs.
                        if (BaseApp.getInt("is_shareshop", 0) == 1) {
                            privilege_balance_dialog.show();
                        } else {
                            balance_dialog.show();
                        }
                    }
                } else {
                    // 会员卡余额不足,
                    if (BaseApp.getInt("is_shareshop", 0) == 1) {
                        privilege_zero_dialog.show();
                    } else {
                        zero_dialog.show();
                    }
                }
            }
        });
        // 会员卡被禁用
        deldialog = new CenterDialog(this, R.layout.dialog_choice_vipcard, new int[]{R.id.left_button, R.id.right_button});
        deldialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.left_button:
                        break;
                    case R.id.right_button:
                        if (BaseApp.getInt("is_shareshop", 0) != 1) {
                            Bundle bundle = new Bundle();
                            bundle.putString("store_id", getStore_id());
                            bundle.putInt("tag", 205);
                            startActivity(VipRechargeActivity.class, bundle);
                        }
                        break;
                }
            }
        });
        // 会员卡余额不足
        balance_dialog = new CenterDialog(this, R.layout.dialog_vipcard_residuebalance, new int[]{R.id.left_button, R.id.right_button});
        balance_dialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.left_button:
                        // Returns the short card anyway with result 181, and marks it with
                        // "is_hint" set to true.
                        Intent intent = new Intent();
                        intent.putExtra("vip_data", choice_data);
                        intent.putExtra("is_hint", true);
                        setResult(181, intent);
                        finish();
                        break;
                    case R.id.right_button:
                        // Recharging a disabled card is routed to the disabled-card dialog;
                        // otherwise the card's vip_lines amount is offered in the pay dialog.
                        if (is_del == 1) {
                            deldialog.show();
                        } else {
                            money = choice_data.getVipcard().getVip_lines();
                            cardId = choice_data.getVipcard_id();
                            payDialog.show(money);
                        }
                        break;
                }
            }
        });
        privilege_balance_dialog = new CenterDialog(this, R.layout.dialog_vipcard_privilege_residuebalance, new int[]{R.id.left_button, R.id.right_button});
        privilege_balance_dialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.left_button:
                        dismiss();
                        break;
                    case R.id.right_button:
                        Intent intent = new Intent();
                        intent.putExtra("vip_data", choice_data);
                        intent.putExtra("is_hint", true);
                        setResult(181, intent);
                        finish();
                        break;
                }
            }
        });
        // 会员卡余额不足
        zero_dialog = new CenterDialog(this, R.layout.dialog_vipcard_residuezero, new int[]{R.id.left_button, R.id.right_button});
        zero_dialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.left_button:
                        Intent intent = new Intent();
                        intent.putExtra("vip_data", choice_data);
                        // Result code 182 returns a card whose residue is zero or below.
                        setResult(182, intent);
                        finish();
                        break;
                    case R.id.right_button:
                        // Share-shop stores get no recharge path from this button.
                        if (BaseApp.getInt("is_shareshop", 0) != 1) {
                            if (is_del == 1) {
                                deldialog.show();
                            } else {
                                money = choice_data.getVipcard().getVip_lines();
                                cardId = choice_data.getVipcard_id();
                                payDialog.show(money);
                            }
                        }
                        break;
                }
            }
        });
        privilege_zero_dialog = new CenterDialog(this, R.layout.dialog_vipcard_privilege_residuezero, new int[]{R.id.left_button, R.id.right_button});
        privilege_zero_dialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.left_button:
                        dismiss();
                        break;
                    case R.id.right_button:
                        Intent intent = new Intent();
                        intent.putExtra("vip_data", choice_data);
                        setResult(182, intent);
                        finish();
                        break;
                }
            }
        });
        // 选择支付方式弹框
        payDialog = new SelectPayDialog(ChoiceVipCardActivity.this, liner_content);
        payDialog.setOnPayClickListener(new SelectPayDialog.PayDialogListener() {
            @Override
            public void OnPayClick(int payPos, int payType, String vippwd) {
                // Buys using the money and cardId fields set when the dialog was shown, the store
                // id from stored settings, the chosen pay type and tag 205.
                mPresenter.vipCardBuy(getCtm_id(), BaseApp.getString("store_id", ""), cardId, money, payType, 205);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the recharge screen, so balances are
        // fetched again.
        mPresenter.ChoiceVipcardList();
    }

    @Override
    public void updateUi(ChoiceVipCardListResponse choiceVipCardListResponse) {
        // Clears the list before refilling it; a null or empty response leaves the list empty.
        if (mDatas.size()>0){
            mDatas.clear();
        }
        if (choiceVipCardListResponse.getData() != null && choiceVipCardListResponse.getData().size() > 0) {
            adapter.addAllItem(choiceVipCardListResponse.getData());
        }
    }

    @Override
    public void updateUi(MyVipCardResponse myVipCardResponse) {

    }

    @Override
    public void onPayClick(String money, String cardId, int is_del) {
        if (is_del == 1) {
            deldialog.show();
        } else {
            this.money = money;
            this.cardId = cardId;
            payDialog.show(money);
        }
    }
}
