/*
 * Runs the checkout screen for one item: it loads settlement data for the id passed in the intent,
 * shows the price, red packet and member card rows, and works out what is left to pay. Results
 * from the card chooser and the recharge screen change the shared amounts vip_consume,
 * redpacketMoney and pay_money. subOrder and the password popup later send these amounts to
 * expercardBuy. When a card deduction applies, the password popup collects the card password
 * first; after that either the pay-method dialog opens or the purchase goes straight through. A
 * pay event with id 204 ends the flow by opening order details.
 */
package com.GaldeRio.kekemei.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.bean.ChoiceVipCardListResponse;
import com.GaldeRio.kekemei.bean.DataPayEvent;
import com.GaldeRio.kekemei.bean.ExpercardResponse;
import com.GaldeRio.kekemei.decoupled.ExpercardSettlementControl;
import com.GaldeRio.kekemei.presenter.ExpercardSettlementPresenterCompl;
import com.GaldeRio.kekemei.ui.my.ChangePayPwdActivity;
import com.GaldeRio.kekemei.ui.my.VipRechargeActivity;
import com.GaldeRio.kekemei.ui.order.OrderDetailsActivity;
import com.GaldeRio.kekemei.utils.NumberUtils;
import com.GaldeRio.kekemei.widget.dialog.CenterDialog;
import com.GaldeRio.kekemei.widget.dialog.SelectPayDialog;
import com.GaldeRio.kekemei.widget.view.OnPasswordInputFinish;
import com.GaldeRio.kekemei.widget.view.PasswordView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 计次卡结算
 */
public class ExpercardSettlementActivity extends BaseActivity<ExpercardSettlementPresenterCompl> implements ExpercardSettlementControl.IExpercardSettlementView{

    //区域
    private TextView tv_project_name;
    private TextView tv_project_price;
    private TextView tv_price;
    private TextView tv_order_price;
    private TextView tv_submit_order;
    private LinearLayout linear_content;
    private PopupWindow popupWindow;
    private SelectPayDialog payDialog;
    //会员卡
    private LinearLayout ll_member;     //会员卡
    private TextView tv_vipcard;        //无会员卡
    private TextView tv_choice_vipcard; //使用您的 次卡抵扣金额
    //计次卡
    private LinearLayout ll_memberconsume; //计次卡消费
    private TextView tv_money;          //项目价格
    private TextView tv_memberconsume;  //使用您的 次卡抵扣金额
    //红包
    private LinearLayout ll_redpacket;  //红包
    private TextView tv_redpacket;      //红包金额

    //数据
    private String item_id; //项目id
    private String price; //项目原价
    private double order_money;//订单金额
    /**
     * Starts at 10 and is replaced by the chosen card's balance when the card chooser returns
     * result 181 or 182.
     */
    private double vip_residue = 10; //会员卡余额
    private double vip_consume = 0; //计次卡消费
    /**
     * Starts at 10.0, so subOrder's card branch (discount below 10) stays off until result 181
     * loads a real card discount.
     */
    private double vip_discount = 10.0; //计次卡折扣
    private double pay_money = 0; //最终支付金额
    private String vipcard_id; //会员卡id
    /**
     * redpacketResidue holds the red packet amount reported by the server. redpacketMoney is the
     * part actually applied, capped at order_money.
     */
    private double redpacketResidue = 0.00;
    private double redpacketMoney = 0;
    /**
     * When true, subOrder shows vipDialog instead of going straight to the password popup. It is
     * set by the chooser result, by result 182 and by subOrder itself.
     */
    private boolean is_hint;
    private String vipcard_pwd; //计次卡密码
    /**
     * Stays null until updateUi receives a response, and onClick relies on that.
     */
    private ExpercardResponse.ExpercardResponseDto data;
    private CenterDialog hintdialog; //提醒卡无余额
    private CenterDialog vipDialog; //计次卡是否使用

    @Override
    public int getLayoutId() {
        return R.layout.activity_expercard_settlement;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        // The presenter must exist before initStaticData, which calls
        // mPresenter.expercardSettlement.
        createPresenter(new ExpercardSettlementPresenterCompl(this));
        setTitleBar(txtTitle, R.string.txt_title_projectsettlement, null);
        // Registration is needed for onDataSynEvents to receive DataPayEvent and is undone in
        // onDestroy.
        EventBus.getDefault().register(this);

        //项目
        tv_project_name = findViewById(R.id.tv_project_name);
        tv_project_price = findViewById(R.id.tv_project_price);
        tv_price = findViewById(R.id.tv_price);
        tv_order_price = findViewById(R.id.tv_order_price);
        tv_submit_order = findViewById(R.id.tv_submit_order);
        linear_content = findViewById(R.id.linear_content);
        //会员卡
        ll_member = findViewById(R.id.ll_member);
        tv_vipcard = findViewById(R.id.tv_vipcard);
        tv_choice_vipcard = findViewById(R.id.tv_choice_vipcard);
        //计次卡
        tv_money = findViewById(R.id.tv_money);
        ll_memberconsume = findViewById(R.id.ll_memberconsume);
        tv_memberconsume = findViewById(R.id.tv_memberconsume);
        //红包
        ll_redpacket = findViewById(R.id.ll_redpacket);
        tv_redpacket = findViewById(R.id.tv_redpacket);

        tv_submit_order.setOnClickListener(this);
        ll_member.setOnClickListener(this);

    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        // Without extras, item_id stays null and no settlement request is sent, so the screen
        // keeps its layout defaults.
        if (intent.getExtras() != null) {
            item_id = intent.getExtras().getString("expercard_id");
            mPresenter.expercardSettlement(item_id);
        }
        payDialog = new SelectPayDialog(this, linear_content);
        payDialog.setOnPayClickListener(new SelectPayDialog.PayDialogListener() {
            @Override
            public void OnPayClick(int payPos, int payType, String vippwd) {
                // Forwards the pay type chosen in the dialog with the current amounts formatted by
                // NumberUtils.getDecimal. The second argument here is the raw server price string,
                // while the other buy calls pass formatted order_money.
                mPresenter.expercardBuy(item_id,price,payType, NumberUtils.getDecimal(pay_money),vipcard_id, NumberUtils.getDecimal(vip_consume),vipcard_pwd, NumberUtils.getDecimal(order_money), NumberUtils.getDecimal(redpacketMoney));
            }
        });
        hintdialog= new CenterDialog(this,R.layout.dialog_one_btn1,new int[]{R.id.cancel_Button});
        hintdialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                switch (view.getId()){
                    case R.id.cancel_Button:
                        break;
                }
            }
        });

        // The left button continues to the password popup even after the hint. The right button
        // opens recharge with tag 208 under request code 205.
        vipDialog= new CenterDialog(this,R.layout.dialog_vipcard_hint,new int[]{R.id.tv_left,R.id.tv_right});
        vipDialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                switch (view.getId()){
                    case R.id.tv_left:
                        popupWindow.showAtLocation(linear_content, Gravity.BOTTOM, 0, 0);
                        break;
                    case R.id.tv_right:
                        Bundle bundle = new Bundle();
                        bundle.putString("store_id",getStore_id());
                        bundle.putInt("tag",208);
                        startActivityForResult(VipRechargeActivity.class,bundle,205);
                        break;
                }
            }
        });


        // The popup is built once here because subOrder, vipDialog and the password flow all call
        // showAtLocation on it.
        showPopupWindow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.ll_member:
                // data is set only by updateUi, so a tap before the settlement response arrives
                // is ignored. Vip status 2 opens the card chooser; any other status opens
                // recharge.
                if (data == null) {
                    break;
                }
                // Vip status 2 sends the parsed price to the card chooser (request 202). Any other
                // status, or a missing custom block, opens recharge with tag 207.
                if (data.getCustom() != null && data.getCustom().getVip_status()== 2) {
                    bundle.putDouble("price",Double.parseDouble(price));
                    startActivityForResult(ChoiceVipCardActivity.class,bundle,202);
                }else{
                    bundle.putString("store_id",getStore_id());
                    bundle.putInt("tag",207);
                    startActivityForResult(VipRechargeActivity.class,bundle,205);
                }
                break;
            case R.id.tv_submit_order:
                subOrder();
                break;
        }

    }

    /**
     * 如果不使用计次卡支付
     * 直接支付、余额支付、红包支付等等
     * 否则需要密码
     */
    private void subOrder() {
        //如果使用计次卡
        if (vip_discount<10&&vip_consume>0) {
            // If the balance is zero or less, or is_hint is already set, vipDialog appears on
            // every submit; otherwise the password popup is used directly.
            if (vip_residue>0&&!is_hint) {
                //未设置支付密码则先去设置
                if (BaseApp.getInt("have_paypwd",0)==0) {
                    startActivity(SettingPayPwdActivity.class);
                }else {
                    popupWindow.showAtLocation(linear_content, Gravity.BOTTOM, 0, 0);//密码弹窗
                }
            }else{
                is_hint=true;
                vipDialog.show();
            }
        }else {

            // With no card deduction, a positive remainder opens the pay-method dialog. A zero
            // remainder, for example when the red packet covers the whole price, buys immediately
            // with pay type 0.
            if (pay_money > 0) {
                payDialog.show(String.valueOf(pay_money));
            } else {
                mPresenter.expercardBuy(item_id, NumberUtils.getDecimal(order_money),0, NumberUtils.getDecimal(pay_money), vipcard_id, NumberUtils.getDecimal(vip_consume), vipcard_pwd, NumberUtils.getDecimal(order_money), NumberUtils.getDecimal(redpacketMoney));
            }
        }
    }

    private void showPopupWindow() {
        // Inflated once; the same PasswordView is reused each time the popup opens, which is why
        // it is cleared after input.
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_pwd, null);
        final PasswordView pwd_view = (PasswordView)view.findViewById(R.id.pwd_view);
        popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        // A background drawable together with setOutsideTouchable lets a touch outside the popup
        // close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Resets the activity window alpha to fully opaque each time the popup closes.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        pwd_view.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                // The password is kept in vipcard_pwd because the pay-dialog path sends it later
                // through OnPayClick. A zero remainder buys at once with pay type 2; otherwise the
                // pay-method dialog opens for the rest.
                vipcard_pwd=pwd_view.getStrPassword();
                if (pay_money==0) {
                    mPresenter.expercardBuy(item_id, NumberUtils.getDecimal(order_money), 2,NumberUtils.getDecimal(pay_money), vipcard_id, NumberUtils.getDecimal(vip_consume),vipcard_pwd, NumberUtils.getDecimal(order_money), NumberUtils.getDecimal(redpacketMoney));
                }else{
                    payDialog.show(String.valueOf(pay_money));
                }
                // Clearing before dismissal means the next opening starts with an empty input.
                pwd_view.clearPassword();
                popupWindow.dismiss();
            }
        });
        //关闭
        pwd_view.getCancelImageView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popupWindow.dismiss();
            }
        });

        pwd_view.getForgetTextView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(ChangePayPwdActivity.class);
                }
            });
    }

    @Override
    public void updateUi(ExpercardResponse expercardResponse) {
        // A null payload leaves every field as it was, but the labels at the end are still
        // refreshed from the current values.
        if (expercardResponse.getData()!=null) {
            data = expercardResponse.getData();
            if (expercardResponse.getData().getName() != null) {
                tv_project_name.setText(expercardResponse.getData().getName());
            }
            if (expercardResponse.getData().getPrice() != null) {
                price = expercardResponse.getData().getPrice();
                tv_order_price.setText(expercardResponse.getData().getPrice());
                tv_project_price.setText("¥"+expercardResponse.getData().getPrice());
            }
            if (expercardResponse.getData().getFull_price()!=null) {
                tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);   //划线
                tv_price.setText("¥"+ NumberUtils.disDataTwo(expercardResponse.getData().getFull_price()));
            }
            if (data.getCustom()!=null) {
                // Both branches start pay_money at the full price before red packet handling.
                // Status 2 shows the card chooser row; any other status hides the member row and
                // shows the no-card text.
                if (data.getCustom().getVip_status() == 2) {
                    ll_member.setVisibility(View.VISIBLE);
                    tv_vipcard.setVisibility(View.GONE);
                    tv_choice_vipcard.setVisibility(View.VISIBLE);
                    pay_money = Double.parseDouble(price);
                    ll_memberconsume.setVisibility(View.GONE);
                } else {
                    ll_member.setVisibility(View.GONE);
                    pay_money = Double.parseDouble(price);
                    tv_vipcard.setVisibility(View.VISIBLE);
                    ll_memberconsume.setVisibility(View.GONE);
                }
            }
            // The price is rounded through getDecimal and parsed back, so order_money carries the
            // formatted precision.
            order_money=Double.parseDouble((NumberUtils.getDecimal(Double.parseDouble(price))));

            if (data.getRed_money() > 0) {
                redpacketResidue = data.getRed_money();
                ll_redpacket.setVisibility(View.VISIBLE);
            }else{
                ll_redpacket.setVisibility(View.GONE);
            }
            // The red packet is capped at the order amount. Example: price 100 with red packet 30
            // gives redpacketMoney 30 and pay_money 70; red packet 120 gives redpacketMoney 100
            // and pay_money 0.
            if (order_money-redpacketResidue>0) {
                redpacketMoney = redpacketResidue;
                pay_money = Double.parseDouble(NumberUtils.getDecimal(order_money - redpacketResidue));
            }else {
                redpacketMoney = order_money;
                pay_money = 0;
            }
        }
        tv_redpacket.setText("-¥"+NumberUtils.disDataTwo(String.valueOf(redpacketMoney)));
        tv_money.setText("¥"+NumberUtils.disDataTwo(String.valueOf(order_money)));
        tv_memberconsume.setText("-¥"+ NumberUtils.disDataTwo(String.valueOf(vip_consume)));
        tv_order_price.setText("¥"+ NumberUtils.disDataTwo(String.valueOf(pay_money)));

    }

    @Override
    public void error() {
        // Closes the screen one second after a failed request, which leaves time to see any
        // message.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();// 关闭该页面
            }
        }, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 181 means a card with a usable balance was chosen. order_money is recomputed from
        // price, and the discount and balance come from the returned card.
        if (resultCode==181) {
            is_hint=data.getBooleanExtra("is_hint",false);
            ll_memberconsume.setVisibility(View.VISIBLE); //选择使用计次卡
            ChoiceVipCardListResponse.ChoiceVipCardListResponseDto vipdata = (ChoiceVipCardListResponse.ChoiceVipCardListResponseDto) data.getSerializableExtra("vip_data");
            vipcard_id=vipdata.getId();
            order_money=Double.parseDouble(NumberUtils.getDecimal(Double.parseDouble(price)));
            vip_discount= Double.parseDouble(vipdata.getVipcard().getVip_discount()); //会员卡折扣
            tv_choice_vipcard.setText("耗卡消费");
            vip_residue = Double.parseDouble(vipdata.getResidue());  //会员卡余额 vip_residue
            // The card covers what the red packet leaves. Example: price 100, red packet 30,
            // balance 50 gives consume 50 and pay 100−50−30 = 20. Balance 200 gives consume 70 and
            // pay 0. Balance exactly 70 gives consume 70, and the else path computes pay 0.
            if (order_money-redpacketResidue>0) { redpacketMoney = redpacketResidue; //红包不足以抵扣订单
                if (vip_residue>0) {
                    // This comparison uses the price string rather than order_money, so both must
                    // describe the same amount.
                    if (vip_residue>Double.parseDouble(price)-redpacketMoney) {//剩余金额 大于 支付金额
                      vip_consume = Double.parseDouble(price) - redpacketMoney;
                    }else{
                      vip_consume = vip_residue; //计次卡消费
                    }
                      if(vip_residue-vip_consume>0){
                         pay_money=0;
                      }else{
                          pay_money=Double.parseDouble(NumberUtils.getDecimal(Double.parseDouble(price) - vip_consume-redpacketMoney));
                      }
                }else{
                    // The balance is at most zero here, so the deduction equals it and the order
                    // amount less the red packet is paid.
                    vip_consume=vip_residue; //计次卡为 0 消费为 0
                    pay_money=Double.parseDouble(NumberUtils.getDecimal(order_money - redpacketMoney)); //计次卡为 0 支付订单金额减红包
                }
            }else {
                // If the red packet alone covers the order, no card deduction is taken, and
                // subOrder then skips the card branch because vip_consume is 0.
                redpacketMoney = order_money;
                pay_money=0; //红包全额抵扣
                vip_consume=0; //不使用计次卡
            }
            tv_money.setText("¥"+NumberUtils.disDataTwo(String.valueOf(order_money)));
            tv_memberconsume.setText("-¥"+ NumberUtils.disDataTwo(String.valueOf(vip_consume)));
            tv_order_price.setText("¥"+ NumberUtils.disDataTwo(String.valueOf(pay_money)));
        }else if(resultCode == 207) {
            mPresenter.expercardSettlement(item_id);
        }else if (resultCode==182) {
            // Result 182 returns a card without a usable balance. The deduction is zeroed, so the
            // price less the capped red packet is paid, and is_hint is set.
            ChoiceVipCardListResponse.ChoiceVipCardListResponseDto vipdata = (ChoiceVipCardListResponse.ChoiceVipCardListResponseDto) data.getSerializableExtra("vip_data");
            vipcard_id=vipdata.getId();
            vip_residue= Double.parseDouble(vipdata.getResidue());
            is_hint=true;
            vip_consume=0;
            if (order_money-redpacketResidue>0){ redpacketMoney=redpacketResidue;} else{ redpacketMoney=order_money;}
            pay_money=Double.parseDouble(price)-redpacketMoney;
            tv_vipcard.setVisibility(View.GONE);
            ll_memberconsume.setVisibility(View.GONE);
            // The amount is written as a raw double, without the ¥ prefix or the two-decimal
            // formatting used elsewhere.
            tv_order_price.setText(""+pay_money);
            tv_choice_vipcard.setText("余额为0，原价支付");
        }else if(resultCode == 207) {
            mPresenter.expercardSettlement(item_id);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvents(DataPayEvent event) {
        // The id arrives as a String in the message map and is parsed. Only id 204 acts: it sets
        // result 501, opens order details with the stored pay_order_id (default −1) and closes
        // this screen.
        Integer id = Integer.valueOf((String) event.getMsgMap().get("id"));
        if (id == 204) {
            setResult(501);
            Bundle bundle = new Bundle();
            bundle.putInt("order_id", BaseApp.getInt("pay_order_id", -1));
            startActivity(OrderDetailsActivity.class, bundle);
            finish();
        }
    }
}
