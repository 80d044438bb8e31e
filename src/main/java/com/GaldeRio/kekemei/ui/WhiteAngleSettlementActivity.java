/*
 * Runs the checkout screen for one service item. It loads the item, lets the user choose a
 * quantity, a voucher, a member card, a service teacher and an appointment slot, keeps a running
 * price breakdown, and submits the purchase through ProjectSettlementPresenterCompl. Presenter
 * callbacks (updayteUi and the three updateUi overloads) fill the item view and the appointment
 * lists, while onActivityResult applies what the chooser screens send back. Changes to quantity,
 * voucher or card are followed by calculatePrice, which rewrites the shared fields money,
 * memberprice, redpacketMoney and totalprice that the submit paths later pass to projectBuy.
 * Submission goes through the checks on tv_submit_order, then subOrder, then the password keyboard
 * (onPrint), the pay dialog (OnPayClick) or a direct projectBuy call; a DataPayEvent with id 203
 * then opens the order details.
 */
package com.GaldeRio.kekemei.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.bean.ChoiceVipCardListResponse;
import com.GaldeRio.kekemei.bean.DataPayEvent;
import com.GaldeRio.kekemei.bean.ProjectSettlementResponseDto;
import com.GaldeRio.kekemei.bean.appointment.AppointmentDayResponse;
import com.GaldeRio.kekemei.bean.appointment.AppointmentThreeTimeResponse;
import com.GaldeRio.kekemei.bean.appointment.AppointmentTimeResponse;
import com.GaldeRio.kekemei.decoupled.ProjectSettlementControl;
import com.GaldeRio.kekemei.interfaces.OnPrintLisenter;
import com.GaldeRio.kekemei.presenter.ProjectSettlementPresenterCompl;
import com.GaldeRio.kekemei.ui.my.VipRechargeActivity;
import com.GaldeRio.kekemei.ui.order.OrderDetailsActivity;
import com.GaldeRio.kekemei.utils.CalendarUtil;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.utils.NumberUtils;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.GaldeRio.kekemei.widget.dialog.CenterDialog;
import com.GaldeRio.kekemei.widget.dialog.SelectPayDialog;
import com.GaldeRio.kekemei.widget.pop.KeyBoradPopWindow;
import com.GaldeRio.kekemei.widget.pop.SubscribePopWindow;
import com.GaldeRio.kekemei.widget.view.AmountView1;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 白角订单结算
 */

public class WhiteAngleSettlementActivity extends BaseActivity<ProjectSettlementPresenterCompl> implements ProjectSettlementControl.IProjectSettlementView ,SelectPayDialog.PayDialogListener, SubscribePopWindow.OnSubscribeListener, OnPrintLisenter {
    private ImageView iv_project_img;
    /**
     * Day-of-week value that CalendarUtil returns for the first day of the month list. It sets how
     * many null placeholders come before the days, and it is passed to notifyDayData.
     */
    private int weekday;
    private TextView tv_project_name,tv_submit_order,tv_order_price,tv_project_price,tv_voucher_money,tv_note_count,tv_manjian,tv_paytext,tv_already_discount;
    private LinearLayout ll_teacher,ll_time,linear_vip_consumption,ll_member,linear_content,choice_voucher,layout_note_info;
    private AmountView1 et_count;
    private EditText et_note_info;
    private TextView tv_teacher,tv_time,tv_money,tv_memberconsume,tv_go_vipcard;
    private CenterDialog centerDialog;
    /**
     * teacher_id stays null until a teacher is chosen, and while it is null no appointment time is
     * required at submit. choiceTime holds the confirmed slot text, payPass is set only in
     * onPrint, and the fallback result branch sets privilegeCard_id to "0".
     */
    private String item_id,teacher_id,teacher_name,voucher_id,choiceTime,payPass,privilegeCard_id;
    /**
     * Unit price from the settlement response; money is derived from it.
     */
    private double price;
    /**
     * Undiscounted amount, equal to price times buyCount (for example 3 × 80.0 = 240.0). Every
     * deduction in calculatePrice is taken from this value.
     */
    private double money;
    private int buyCount = 1;
    /**
     * totalprice is the cash still owed after all deductions and is never below 0. voucher_money
     * is the chosen voucher's value and stays 0 until result code 62 arrives.
     */
    private double totalprice,voucher_money=0;
    /**
     * Member status from the settlement response. It is -1 until the data loads, and only the
     * value 2 makes ll_member open the card chooser instead of the recharge screen.
     */
    private int vip_status = -1;
    private Double vip_discount = 1.0;
    /**
     * memberprice is the part of the order drawn from the chosen card, vip_residue is that card's
     * balance, and vip_price is a copy of money sent to projectBuy.
     */
    private double memberprice = 0,vip_residue=0,vip_price=0;
    /**
     * "0" means no card is chosen. The submit check and subOrder compare against this exact string
     * to decide whether the card path applies.
     */
    private String vip_id = "0";
    /**
     * Becomes true once the low-balance dialog has been shown, or when a card result sets it.
     * After that, a tap on submit goes on without showing the dialog again.
     */
    private boolean is_hint=false;
    private SelectPayDialog payDialog;
    private KeyBoradPopWindow keyPopwindow;
    /**
     * These four lists are handed to SubscribePopWindow in initStaticData. The updateUi methods
     * clear and refill them in place and never reassign them, so the instances given to the pop
     * window stay the ones being updated.
     */
    private List<AppointmentDayResponse.AppointmentDayResponseDto> dayDatas;
    private List<AppointmentTimeResponse.AppointmentTimeResponseDto> timeDatas;
    private List<AppointmentThreeTimeResponse.AppointmentThreeTimeResponseDto> threeTimeData;
    private List<AppointmentDayResponse.AppointmentDayResponseDto> choiceDay;
    private SubscribePopWindow subscribePopWindow;
    private ArrayList<ProjectSettlementResponseDto.CouponList> voucherList;
    private CenterDialog vipDialog;
    /**
     * redpacketResidue is the red-packet balance passed into calculatePrice. redpacketMoney is the
     * part of it that this order uses, capped by what is left after the threshold discount and the
     * voucher.
     */
    private double redpacketResidue=0,redpacketMoney=0;
    private int itemType;
    private int vCount;
    /**
     * Set when a card result (181 or 182) arrives. The confirmation dialog resets the card fields
     * only when this is true.
     */
    private boolean isuseVipCard = false;
    /**
     * Threshold discount, recomputed in calculatePrice: 100 when money is at least 200, otherwise
     * 0.
     */
    private double manjianMoney=0;
    private CenterDialog hintdialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_whiteangle_settlement;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        // Pairs with the unregister in onDestroy; without this registration onDataSynEvents
        // receives no events.
        EventBus.getDefault().register(this);
        createPresenter(new ProjectSettlementPresenterCompl(this));
        setTitleBar(txtTitle, R.string.txt_title_projectsettlement, null);
        iv_project_img = findViewById(R.id.iv_project_img);
        tv_project_name = findViewById(R.id.tv_project_name);
        tv_project_price = findViewById(R.id.tv_project_price);
        et_count = findViewById(R.id.et_count);
        ll_teacher = findViewById(R.id.ll_teacher);
        linear_content = findViewById(R.id.linear_content);
        tv_teacher = findViewById(R.id.tv_teacher);
        ll_time = findViewById(R.id.ll_time);
        tv_time = findViewById(R.id.tv_time);
        tv_order_price = findViewById(R.id.tv_order_price);
        tv_submit_order = findViewById(R.id.tv_submit_order);
        tv_go_vipcard = findViewById(R.id.tv_go_vipcard);
        tv_already_discount = findViewById(R.id.tv_already_discount);
        ll_member = findViewById(R.id.ll_member);
        linear_vip_consumption = findViewById(R.id.linear_vip_consumption);
        tv_money = findViewById(R.id.tv_money);
        tv_memberconsume = findViewById(R.id.tv_memberconsume);
        et_note_info = findViewById(R.id.et_note_info);
        layout_note_info = findViewById(R.id.layout_note_info);
        tv_note_count = findViewById(R.id.tv_note_count);
        tv_paytext = findViewById(R.id.tv_paytext);
        tv_manjian =findViewById(R.id.tv_manjian);
        // Clicks on these views all go to onClick, which branches on the view id.
        tv_submit_order.setOnClickListener(this);
        choice_voucher = findViewById(R.id.choice_voucher);
        tv_voucher_money = findViewById(R.id.tv_voucher_money);
        ll_member.setOnClickListener(this);
        ll_teacher.setOnClickListener(this);
        ll_time.setOnClickListener(this);
        choice_voucher.setOnClickListener(this);
        et_count.setBackground(true);
        et_count.setOnClickListener(this);
        // Each quantity change rebuilds money from the unit price, so price 80 with amount 3 gives
        // 240. It then reruns the full breakdown with the current voucher, card and red-packet
        // values.
        et_count.setOnAmountChangeListener(new AmountView1.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                buyCount = amount;
                money = Double.parseDouble(NumberUtils.getDecimal(buyCount * price));
                calculatePrice(voucher_money,vip_residue,vip_discount,redpacketResidue);
            }
        });

        et_note_info.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the note length against 100; for example, 12 characters gives "12/100".
                tv_note_count.setText(editable.length()+"/100");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        // Without extras, item_id stays null and no settlement data is requested, so the price
        // fields keep their zero starting values.
        if (intent.getExtras()!=null){
            item_id = intent.getExtras().getString("item_id");
            mPresenter.ProjectSettlementInfo(item_id);
        }
        voucherList = new ArrayList<>();
        dayDatas = new ArrayList<>();
        timeDatas = new ArrayList<>();
        threeTimeData = new ArrayList<>();
        choiceDay = new ArrayList<>();
        subscribePopWindow = new SubscribePopWindow(this,choiceDay,timeDatas,threeTimeData,dayDatas,0L);
        subscribePopWindow.setOnSubscribeListener(this);

        hintdialog = new CenterDialog(this, R.layout.dialog_one_btn1, new int[]{R.id.cancel_Button});
        hintdialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.cancel_Button:
                        break;
                }
            }
        });

        keyPopwindow = new KeyBoradPopWindow(this);
        keyPopwindow.setOnPrintLisenter(this);
        // Low-balance dialog opened by the submit check. The left button submits anyway with
        // whatever the card covers. The right button reopens the card chooser with the current
        // money, using request code 300 as ll_member does.
        vipDialog = new CenterDialog(this, R.layout.dialog_vipcard_residuebalance, new int[]{R.id.left_button, R.id.right_button});
        vipDialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                switch (view.getId()){
                    case R.id.left_button:
                        subOrder();
                        break;
                    case R.id.right_button:
                        Bundle bundle =new Bundle();
                        bundle.putDouble("price",money);
                        startActivityForResult(ChoiceVipCardActivity.class,bundle,300);
                        break;
                }
            }
        });

        // Two-button confirmation dialog: tv_left dismisses it and tv_right puts the price back
        // into a no-card state.
        centerDialog = new CenterDialog(this, R.layout.dialog_two_btn, new int[]{R.id.tv_message,R.id.tv_left,R.id.tv_right},
                Gravity.CENTER, new String[]{"会员卡与99特权卡不可同时使用，继续使用将为您取消选择会员卡", "取消", "继续使用"}, false);
        centerDialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                Bundle bundle = new Bundle();
                switch (view.getId()) {
                    case R.id.tv_left:
                        dismiss();
                        break;
                    case R.id.tv_right:
                        tv_paytext.setText("实付款: ");
                        // Card fields are cleared only if a card was picked. With the balance at
                        // 0, the recalculation always leaves memberprice at 0, whether or not any
                        // amount remains.
                        if (isuseVipCard){
                            vip_id = "";
                            vip_residue = 0;
                            vip_discount = 1.0;
                            tv_already_discount.setText("选择会员卡进行消费");
                            linear_vip_consumption.setVisibility(View.GONE);
                            calculatePrice(voucher_money, vip_residue, vip_discount,redpacketResidue);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.choice_voucher:
                // The voucher chooser receives the full coupon list and the undiscounted money,
                // and its answer comes back as result code 62.
                if (voucherList.size()>0){
                    bundle.putSerializable("couponlist",voucherList);
                    bundle.putDouble("totalprice",money);
                    startActivityForResult(ChoiceVoucherActivity.class, bundle, 200);
                }else {
                    ToastUtils.showLong("无可用代金券");
                }
                break;
            case R.id.ll_member:
                // Status 2 opens the card chooser with the current amount. Any other status,
                // including -1 before loading, opens the recharge screen with tag 209; the branch
                // for result code 209 in onActivityResult reloads the settlement.
                if (vip_status!=-1&&vip_status==2){
                    bundle.putDouble("price",money);
                    startActivityForResult(ChoiceVipCardActivity.class,bundle,300);
                }  else {
                    bundle.putString("store_id", getStore_id());
                    bundle.putInt("tag", 209);
                    startActivityForResult(VipRechargeActivity.class, bundle, 258);
                }
                break;
            case R.id.ll_teacher:
                // The chosen teacher comes back as result code 66.
                startActivityForResult(ChoiceServiceTeacherActivity.class,200);
                break;
            case R.id.ll_time:
                // Time slots are offered only after a teacher is set, because every slot request
                // sends teacher_id.
                if (teacher_id!=null) {
                    subscribePopWindow.setBackgroundAlpha(0.5f);
                    subscribePopWindow.showSubircePop();
                    subscribePopWindow.notifyData(timeDatas);
                    subscribePopWindow.showAtLocation(linear_content, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.tv_submit_order:
                // Covers the case where a card is chosen and money minus the voucher is more than
                // its balance. For example, money 300, voucher 50 and balance 200 give 250 > 200,
                // so the first tap shows vipDialog and sets is_hint. This check ignores the
                // threshold discount and the red packet.
                if (!vip_id.equals("0")&&money-voucher_money>vip_residue&&!is_hint){
                    is_hint = true;
                    vipDialog.show();
                }else {
                    // Without a teacher the order goes out with no time check. With a teacher, a
                    // confirmed time and the inherited isShowFaceDialog() check must both pass
                    // first.
                    if (teacher_id==null || "".equals(teacher_id)){
                        subOrder();
                    }else {
                        if (choiceTime == null || "".equals(choiceTime)) {
                            ToastUtils.showLong("请选择预约时间");
                        } else {
                            if(isShowFaceDialog()){
                                subOrder();
                            }
                        }
                    }

                }

                break;
        }
    }

    /**
     * Chooses the payment route. When a card covers part of the order, the pay password is needed:
     * if none is set (have_paypwd is 0) the user goes to set one, otherwise the keyboard pop opens
     * and onPrint continues. Without card use, a positive total opens the pay dialog and a zero
     * total buys at once with pay type 0.
     */
    private void subOrder() {
        if (!vip_id.equals("0") && memberprice > 0) {
            if (BaseApp.getInt("have_paypwd", 0) == 0) {
                startActivity(SettingPayPwdActivity.class);
            } else {
                // Keeps repeated taps from opening the keyboard pop a second time.
                if (!keyPopwindow.isShowing()) {
                    keyPopwindow.initPopWindow();
                    keyPopwindow.showAtLocation(linear_content, Gravity.BOTTOM, 0, 0);
                }
            }
        }else {
            if (totalprice>0){
                payDialog.show(NumberUtils.getDecimal(totalprice));
            }else {
                // Same arguments as the calls in OnPayClick and onPrint except for the pay type.
                // payPass is still null here unless onPrint ran earlier.
                mPresenter.projectBuy(item_id, NumberUtils.getDecimal(money), String.valueOf(price), buyCount,0,voucher_id,teacher_id,tv_time.getText().toString(), payPass,NumberUtils.getDecimal(totalprice),vip_id,NumberUtils.getDecimal(memberprice),NumberUtils.getDecimal(vip_price),NumberUtils.getDecimal(redpacketMoney),et_note_info.getText().toString(),privilegeCard_id);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The branch is picked by resultCode, not requestCode, so each chooser is recognised by
        // the code it returns.
        if (resultCode == 66) {
            // After a teacher is chosen, the time and note rows appear and the three-day slots are
            // requested; the answer arrives in updateUi(AppointmentThreeTimeResponse).
            teacher_id = data.getStringExtra("teacher_id");
            teacher_name = data.getStringExtra("teacher_name");
            tv_teacher.setText(teacher_name);
            ll_time.setVisibility(View.VISIBLE);
            layout_note_info.setVisibility(View.VISIBLE);
            mPresenter.appointmentThreeTime(teacher_id,getStore_id(),item_id);
        } else if (resultCode == 62){
            data.getIntExtra("voucher_type",0);
            voucher_id = data.getStringExtra("voucher_id");
            // Falls back to 0 if the extra is absent.
            voucher_money = data.getDoubleExtra("voucher_money",0);
            tv_voucher_money.setTextColor(getResources().getColor(R.color.color_fc367a));
            tv_voucher_money.setText("-¥" + NumberUtils.disDataTwo(String.valueOf(voucher_money)));
            calculatePrice(voucher_money,vip_residue,vip_discount,redpacketResidue);
        } else if (resultCode == 181){
            // A chosen card shows the consumption row and reruns the breakdown with the card
            // balance. If the vip_data extra is missing, the card fields stay as they were and no
            // recalculation runs.
            isuseVipCard=true;
            is_hint = data.getBooleanExtra("is_hint",false);
            tv_go_vipcard.setVisibility(View.GONE);
            ChoiceVipCardListResponse.ChoiceVipCardListResponseDto choiceVipCardDto = (ChoiceVipCardListResponse.ChoiceVipCardListResponseDto) data.getSerializableExtra("vip_data");
            if(choiceVipCardDto != null){
                vip_id = String.valueOf(choiceVipCardDto.getId());
                vip_residue = Double.valueOf(choiceVipCardDto.getResidue());
                tv_already_discount.setText("耗卡消费");
                linear_vip_consumption.setVisibility(View.VISIBLE);
                tv_paytext.setText("实付款: ");
                calculatePrice(voucher_money,vip_residue,vip_discount,redpacketResidue);
            }
        } else if (resultCode == 182){
            // Like 181, this sets the card id and balance, but it forces is_hint to true so the
            // low-balance dialog is skipped, and it keeps the consumption row hidden. The zeroed
            // memberprice is recomputed right after by calculatePrice.
            isuseVipCard=true;
            ChoiceVipCardListResponse.ChoiceVipCardListResponseDto choiceVipCardDto = (ChoiceVipCardListResponse.ChoiceVipCardListResponseDto) data.getSerializableExtra("vip_data");
            vip_id = String.valueOf(choiceVipCardDto.getId());
            vip_residue = Double.parseDouble(choiceVipCardDto.getResidue());
            is_hint = true;
            memberprice = 0;
            linear_vip_consumption.setVisibility(View.GONE);
            tv_paytext.setText("实付款: ");
            calculatePrice(voucher_money,vip_residue,vip_discount,redpacketResidue);
        } else if (resultCode == 209){
            // Requests the settlement data again; setView then rebuilds the coupon list and the
            // member rows.
            mPresenter.ProjectSettlementInfo(item_id);
        }else {
            /**其他返回码：重置特权卡，按原价重新计算 */
            tv_paytext.setText("实付款: ");
            // Resets the privilege card and counts the price again for the pieces chosen.
            et_count.setGoods_storage(999999999);
            privilegeCard_id = "0";
            // For example, price 80 and buyCount 2 give 160 before the recalculation.
            money = price * buyCount;
            calculatePrice(voucher_money,vip_residue,vip_discount,redpacketResidue);
        }
    }

    /**
     * Clamps a negative amount to 0, so -15 becomes 0 and 0 stays 0. calculatePrice uses it so
     * that memberprice never goes negative.
     */
    private double judgmentZero(double dou) {
        if (dou > 0) {
            return dou;
        } else {
            return 0;
        }
    }

    @Override
    public void updayteUi(ProjectSettlementResponseDto data) {
        // A null response is ignored; otherwise its payload fills the screen through setView.
        if (data != null)
            setView(data.getData());
    }

    @Override
    public void updateUi(AppointmentDayResponse data) {
        if (dayDatas.size()>0)
            dayDatas.clear();
        if (data.getData()!=null){
            // The first day's date text is split on "-" into three integers, passed in order to
            // CalendarUtil.getDayOfWeek.
            String[] day = data.getData().get(0).getDay_time().split("-");
            weekday = CalendarUtil.getDayOfWeek(Integer.parseInt(day[0]),Integer.parseInt(day[1]),Integer.parseInt(day[2]));

            // A result of 8 adds the days unchanged. Any other result first inserts weekday-1 null
            // entries, so 4 gives three nulls and the days start at index 3.
            if (weekday==8){
                dayDatas.addAll(data.getData());
            }else {
                for (int i=0; i < weekday-1;i++){
                    dayDatas.add(i,null);
                }
                dayDatas.addAll(weekday-1,data.getData());
            }

            if (dayDatas.size()>0) {
                subscribePopWindow.notifyDayData(weekday);
                subscribePopWindow.showChoiceDayPop(linear_content);
            }
            // The choice-day pop is shown first, and then the window itself is dismissed.
            subscribePopWindow.dismiss();
        }
    }

    @Override
    public void updateUi(AppointmentTimeResponse data) {
        if (timeDatas.size()>0)
            timeDatas.clear();
        if (data.getData()!=null){
            if (data.getData().size()>0){
                timeDatas.addAll(data.getData());
                if (timeDatas.size()>0)
                    subscribePopWindow.notifyData(timeDatas);
            }

            if (!subscribePopWindow.isShowing()){
                subscribePopWindow.showSubircePop();
                subscribePopWindow.showAtLocation(linear_content, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * Rebuilds the three-day quick picker from scratch. The first day is pre-checked, and its
     * slots fill the time list. An empty list leaves both pickers empty.
     */
    @Override
    public void updateUi(AppointmentThreeTimeResponse data) {
        if (choiceDay.size()>0)
            choiceDay.clear();
        if (threeTimeData.size()>0)
            threeTimeData.clear();
        if (timeDatas.size()>0)
            timeDatas.clear();
        if (data.getData()!=null){
            threeTimeData.addAll(data.getData());

            for (int i = 0;i < threeTimeData.size();i++){
                // Each entry copies only type and day_time, so the quick picker receives day
                // objects of the same type as the month list.
                AppointmentDayResponse.AppointmentDayResponseDto appointmentDayResponseDto = new AppointmentDayResponse().new AppointmentDayResponseDto();
                appointmentDayResponseDto.setType(threeTimeData.get(i).getType());
                appointmentDayResponseDto.setDay_time(threeTimeData.get(i).getDay_time());
                if (i==0){
                    appointmentDayResponseDto.setIscheck(true);
                }
                choiceDay.add(appointmentDayResponseDto);
            }
            subscribePopWindow.notifyThreeDay(choiceDay);

            // Only the first day's slots go into timeDatas, matching the day that is pre-checked.
            // The isEmpty test stops the loop when the response list is empty.
            for (int i=0;!threeTimeData.isEmpty()&&i<threeTimeData.get(0).getList().size();i++){
                AppointmentTimeResponse.AppointmentTimeResponseDto appointmentTimeResponseDto = new AppointmentTimeResponse().new AppointmentTimeResponseDto();
                appointmentTimeResponseDto.setType(threeTimeData.get(0).getList().get(i).getType());
                appointmentTimeResponseDto.setTime(threeTimeData.get(0).getList().get(i).getTime());
                timeDatas.add(appointmentTimeResponseDto);
            }
            subscribePopWindow.notifyData(timeDatas);
        }

    }

    public void setView(ProjectSettlementResponseDto.ProjectSettlementResponse data) {
        itemType = data.getType();
        GlideImageLoader.roundImage(this, iv_project_img, "http://img-host.example/images/pics/" + data.getItem_img(), R.drawable.bg_default_projectbuy);
        if (data.getItem_name()!= null)
            tv_project_name.setText(data.getItem_name());
        price = data.getItem_price();
        // Uses the current buyCount, so a reload keeps the chosen quantity.
        money = data.getItem_price() * buyCount;
        tv_project_price.setText("¥" + NumberUtils.disDataTwo(String.valueOf(data.getItem_price())));
        et_count.setLineBackground(true);
        tv_money.setText("¥" + NumberUtils.disDataTwo(String.valueOf(price)));
        if (data.getCustom()!=null){
            vip_status = data.getCustom().getVip_status();
            if (data.getCustom().getVip_status() == 2) {
                tv_go_vipcard.setVisibility(View.GONE);
                tv_already_discount.setVisibility(View.VISIBLE);
            } else {
                tv_go_vipcard.setVisibility(View.VISIBLE);
                tv_already_discount.setVisibility(View.GONE);
            }
            // The member row is shown for status 2, and for any status when is_shareshop is not 1.
            if(data.getCustom().getVip_status() == 2  || BaseApp.getInt("is_shareshop",0) != 1 ){
                ll_member.setVisibility(View.VISIBLE);
            }else{
                ll_member.setVisibility(View.GONE);
            }
        }

        // The coupons replace those of an earlier load, so reloading through result 209 counts
        // them once.
        voucherList.clear();
        if (data.getCouponList().size()>0) {
            voucherList.addAll(data.getCouponList());
            tv_voucher_money.setText(voucherList.size() + "张可用");

        } else {
            tv_voucher_money.setText("无可用");
            tv_voucher_money.setTextColor(getResources().getColor(R.color.text_color_999999));
        }
        // Recalculates with the fields as they stand, so a reload keeps an already chosen voucher
        // or card in the breakdown.
        calculatePrice(voucher_money,vip_residue,vip_discount,redpacketResidue);
        // The pay dialog is created only here, after the data loads, and created again on each
        // reload; subOrder and onPrint show it.
        payDialog = new SelectPayDialog(this, linear_content);
        payDialog.setOnPayClickListener(this);
    }

    @Override
    public void OnPayClick(int payPos, int payType,String vippwd) {
        mPresenter.projectBuy(item_id, NumberUtils.getDecimal(money), String.valueOf(price), buyCount,payType,voucher_id,teacher_id,tv_time.getText().toString(), payPass,NumberUtils.getDecimal(totalprice),vip_id,NumberUtils.getDecimal(memberprice),NumberUtils.getDecimal(vip_price),NumberUtils.getDecimal(redpacketMoney),et_note_info.getText().toString(),privilegeCard_id);
    }

    //收到id为203的支付事件后跳转订单详情
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvents(DataPayEvent event) {
        // The id arrives as a String in the message map and is parsed to an integer; any id other
        // than 203 is ignored.
        Integer id = Integer.valueOf((String) event.getMsgMap().get("id"));
        if (id == 203) {
            Bundle bundle = new Bundle();
            // The order id comes from BaseApp "pay_order_id", with -1 if it is absent.
            bundle.putInt("order_id", BaseApp.getInt("pay_order_id", -1));
            startActivity(OrderDetailsActivity.class, bundle);
            finish();
        }
    }

    @Override
    public void onBtnConfirm(View b, String str) {
        switch (b.getId()){
            case R.id.ll_today:
            case R.id.ll_tomorrow:
            case R.id.ll_aftertomorrow:
                // Index into the three quick days; the reply arrives in
                // updateUi(AppointmentTimeResponse).
                mPresenter.appointmentTime(teacher_id,choiceDay.get(Integer.valueOf(str)).getDay_time(),getStore_id(),item_id);
                break;
            case R.id.ll_month:
                // Asks for the whole month, answered by updateUi(AppointmentDayResponse).
                mPresenter.appointmentDay(teacher_id,getStore_id(),item_id);
                break;
            case R.id.ll_layout:
                // Index into the padded month list dayDatas.
                mPresenter.appointmentTime(teacher_id,dayDatas.get(Integer.valueOf(str)).getDay_time(),getStore_id(),item_id);
                break;
            case R.id.btn_confirm:
                // This is the only place choiceTime is set, and a set choiceTime is what lets
                // submit go on once a teacher is chosen.
                choiceTime = str;
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText(str);
                break;
            case R.id.iv_back:
                if (!subscribePopWindow.isShowing()){
                    subscribePopWindow.showSubircePop();
                    subscribePopWindow.showAtLocation(linear_content, Gravity.BOTTOM, 0, 0);
                }
                break;
        }
    }


    @Override
    public void onPrint(String pass) {
        payPass =pass;
        if (totalprice>0){
            if (teacher_id==null || "".equals(teacher_id)){
                payDialog.show(NumberUtils.getDecimal(totalprice));
            }else {
                if (choiceTime == null || "".equals(choiceTime)) {
                    ToastUtils.showLong("请选择预约时间");
                } else {
                    payDialog.show(NumberUtils.getDecimal(totalprice));
                }
            }
        }else {
            mPresenter.projectBuy(item_id, NumberUtils.getDecimal(money), String.valueOf(price), buyCount,2,voucher_id,teacher_id,tv_time.getText().toString(), payPass,NumberUtils.getDecimal(totalprice),vip_id,NumberUtils.getDecimal(memberprice),NumberUtils.getDecimal(vip_price),NumberUtils.getDecimal(redpacketMoney),et_note_info.getText().toString(),privilegeCard_id);
        }

    }

    /**
     * Applies deductions in order: threshold discount, voucher, red packet, card, then cash. For
     * example, money 250 gets 100 off; a 20 voucher leaves 130; a 50 red packet fits, leaving 80;
     * a card balance of 100 covers it, so memberprice is 80 and totalprice is 0. With a balance of
     * 30, memberprice is 30 and totalprice is 50.
     */
    private void calculatePrice(double voucher_money,double vip_residue,double vip_discount,double redpacketResidue) {
        tv_money.setText("¥" + NumberUtils.disDataTwo(String.valueOf(money)));//项目金额
        et_count.setBackground(true);
        if (money>=200){
            manjianMoney = 100;
            tv_manjian.setText("立减100元");
            tv_manjian.setTextColor(getResources().getColor(R.color.color_fc367a));
        } else {
            manjianMoney = 0;
            tv_manjian.setText("不可用");
            tv_manjian.setTextColor(getResources().getColor(R.color.text_color_333333));
        }
        // Nothing is left after the threshold discount and the voucher, so no red packet is used.
        if (money-manjianMoney-voucher_money<=0){
            redpacketMoney = 0;
        } else if (money-manjianMoney-voucher_money-redpacketResidue>0){
            redpacketMoney = redpacketResidue;
        }else {
            redpacketMoney = Double.parseDouble(NumberUtils.getDecimal(money-manjianMoney-voucher_money));
        }

        // When the card balance is more than the remainder, only the remainder is deducted;
        // otherwise the whole balance is, and with equal values both give the same number.
        if (vip_residue - (money-manjianMoney - voucher_money-redpacketMoney)> 0) {
            memberprice = Double.parseDouble(NumberUtils.getDecimal(judgmentZero(money-manjianMoney - voucher_money-redpacketMoney)));
        } else {
            memberprice = vip_residue;
        }



        if (money-manjianMoney- memberprice- voucher_money - redpacketMoney > 0) {
            totalprice = Double.parseDouble(NumberUtils.getDecimal(money-manjianMoney- memberprice- voucher_money -redpacketMoney));
        } else {
            totalprice = 0;
        }
        if (totalprice <= 0)
            totalprice = 0;

        // Keeps the undiscounted amount for the vip_price argument of projectBuy.
        vip_price = Double.parseDouble(NumberUtils.getDecimal(money)); //原价
        tv_memberconsume.setText("-¥" + NumberUtils.disDataTwo(String.valueOf(memberprice)));
        tv_order_price.setText("¥" + NumberUtils.disDataTwo(String.valueOf(totalprice)));//应付款
    }
}
