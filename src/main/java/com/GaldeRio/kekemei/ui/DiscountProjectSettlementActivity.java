/*
 * Runs the checkout screen for buying one service item, either as a single visit or as a
 * multi-visit course. It turns the item's price, an optional voucher, a red-packet balance, a
 * membership card's balance and discount, and an optional privilege card into the amount still to
 * pay. Settlement data arrives through updayteUi and setView, picker screens report back through
 * onActivityResult, and changes to prices or deductions end in calculatePrice, which rewrites the
 * shared money fields and labels. Submitting goes through subOrder, then the password keyboard
 * (onPrint) or the pay dialog (OnPayClick), leading to the presenter's DisountprojectBuy call; a
 * pay event from the event bus then moves on to the order page.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.GaldeRio.kekemei.bean.appointment.SubscribeDayResponse;
import com.GaldeRio.kekemei.decoupled.ProjectSettlementControl;
import com.GaldeRio.kekemei.global.Splabel;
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
import com.GaldeRio.kekemei.widget.view.MarqueeTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view and as the listener for the pay dialog, the booking pop window,
 * the password keyboard and the single/course radio group, so results from all of them land back
 * in this activity's fields.
 */
public class DiscountProjectSettlementActivity extends BaseActivity<ProjectSettlementPresenterCompl> implements ProjectSettlementControl.IProjectSettlementView, SelectPayDialog.PayDialogListener, SubscribePopWindow.OnSubscribeListener,
        OnPrintLisenter, RadioGroup.OnCheckedChangeListener {

    private ImageView iv_project_img;
    private TextView tv_project_name, tv_price, tv_project_price, tv_prices, tv_order_price, tv_teacher, tv_time, tv_submit_order, tv_go_vipcard;
    private TextView tv_voucher, tv_memberconsume, tv_memberprice, tv_already_discount, tv_discount, tv_money, tv_redpacket, tv_note_count;
    private LinearLayout ll_teacher, ll_time, linear_content, ll_voucher, ll_member, linear_vip_price, linear_vip_consumption;
    private LinearLayout ll_redpacket, layout_note_info, layout_womenhit;

    private CenterDialog hintdialog, centerDialog;

    private MarqueeTextView tv_table_name;
    /**
     * dayDatas holds the month view's days after leading null padding; choiceDay holds the short
     * day strip built from the three-day response. Both are cleared and refilled in place.
     */
    private List<AppointmentDayResponse.AppointmentDayResponseDto> dayDatas, choiceDay;
    private List<AppointmentTimeResponse.AppointmentTimeResponseDto> timeDatas;
    private List<AppointmentThreeTimeResponse.AppointmentThreeTimeResponseDto> threeTimeData;
    private SelectPayDialog payDialog;
    private CenterDialog vipDialog;
    private SubscribePopWindow subscribePopWindow;
    private KeyBoradPopWindow keyPopwindow;

    /**
     * voucherList mirrors the coupon list of the latest settlement data and is what the voucher
     * count, the automatic pick and the voucher chooser all read.
     */
    private ArrayList<ProjectSettlementResponseDto.CouponList> voucherList, voucherList1, voucherList2;
    /**
     * Holds privilege cards only when the is_special_aaa setting is 1; its first entry supplies
     * privilegeCard_id when a card is used.
     */
    private ArrayList<ProjectSettlementResponseDto.Specialcard> specialcards;
    private EditText et_note_info;
    /**
     * Visits bought: 1 for a single visit, course_count for a course.
     */
    private int buyCount = 1;
    /**
     * Money state shared by calculatePrice and the buy calls: price is the single-visit price,
     * prices the course price, money the base amount now charged (capped at 99 under a privilege
     * card), vip_price the amount after card discount, memberprice the part taken from the card
     * balance, totalprice what is left to pay.
     */
    private double price, prices, money, totalprice, voucher_money = 0.00, vip_price, memberprice;
    /**
     * Stays -1 until settlement data arrives; only a status of 2 lets the member row open the card
     * chooser.
     */
    private int vip_status = -1;
    /**
     * Card discount as a multiplier, 1.00 meaning none; calculatePrice applies it only in the
     * course branch.
     */
    private Double vip_discount = 1.00;
    private double pay_money = 0.00;
    /**
     * vip_id starts as "0", which the submit check and subOrder read as no card chosen.
     */
    private String voucher_id, item_id, vip_id = "0";
    private String teacher_id, choiceTime, teacher_name;
    private String payPass;
    private int weekday;
    /**
     * redpacketResidue is the red-packet balance the server offers; redpacketMoney is the part of
     * it calculatePrice actually applies.
     */
    private double redpacketResidue = 0.00, redpacketMoney = 0.00, vip_residue = 0.00;
    private String vip_amount;

    private RadioButton rb_one, rb_ones;
    private RadioGroup navigationBar;
    private int course_count;
    /**
     * Set once the low-balance dialog has been shown, so the next submit press carries on without
     * it.
     */
    private boolean is_hint = false;
    private TextView tv_privilege;
    private int itemType;
    private LinearLayout ll_privilege;
    private ImageView iv_dragonboat, iv_privilegecard_log, iv_dragonboat_voucher;
    /**
     * The two card flags are kept from both being true by the result handler and the conflict
     * dialog.
     */
    private boolean isusePrivilegeCard = false;
    private boolean isuseVipCard = false;
    private int vCount;
    private String privilegeCard_id;
    private TextView tv_paytext;

    @Override
    public int getLayoutId() {
        return R.layout.activity_discountproject_settlement;
    }

    /**
     * Binds the views and wires every click to onClick; the privilege row and women's banner are
     * shown or hidden from stored settings before any data loads.
     */
    @Override
    protected void initStaticView() {
        super.initStaticView();
        // Registers for DataPayEvent here; onDestroy unregisters, and the two calls must stay
        // paired or the bus keeps a finished activity.
        EventBus.getDefault().register(this);
        createPresenter(new ProjectSettlementPresenterCompl(this));
        setTitleBar(txtTitle, R.string.txt_title_projectsettlement, null);
        iv_project_img = findViewById(R.id.iv_project_img);
        tv_project_name = findViewById(R.id.tv_project_name);
        tv_project_price = findViewById(R.id.tv_project_price);
        tv_price = findViewById(R.id.tv_price);
        tv_prices = findViewById(R.id.tv_prices);
        ll_voucher = findViewById(R.id.ll_voucher);
        tv_voucher = findViewById(R.id.tv_voucher);
        ll_teacher = findViewById(R.id.ll_teacher);
        linear_content = findViewById(R.id.linear_content);
        tv_teacher = findViewById(R.id.tv_teacher);
        ll_time = findViewById(R.id.ll_time);
        tv_time = findViewById(R.id.tv_time);
        tv_order_price = findViewById(R.id.tv_order_price);
        tv_submit_order = findViewById(R.id.tv_submit_order);
        tv_go_vipcard = findViewById(R.id.tv_go_vipcard);
        tv_already_discount = findViewById(R.id.tv_already_discount);
        navigationBar = findViewById(R.id.navigation_btn);
        rb_one = findViewById(R.id.rb_0);
        rb_ones = findViewById(R.id.rb_1);
        navigationBar.setOnCheckedChangeListener(this);
        ll_member = findViewById(R.id.ll_member);
        linear_vip_consumption = findViewById(R.id.linear_vip_consumption);
        linear_vip_price = findViewById(R.id.linear_vip_price);
        tv_discount = findViewById(R.id.tv_discount);
        tv_money = findViewById(R.id.tv_money);
        tv_memberprice = findViewById(R.id.tv_memberprice);
        tv_memberconsume = findViewById(R.id.tv_memberconsume);
        ll_redpacket = findViewById(R.id.ll_redpacket);
        tv_redpacket = findViewById(R.id.tv_redpacket);
        layout_note_info = findViewById(R.id.layout_note_info);
        et_note_info = findViewById(R.id.et_note_info);
        tv_note_count = findViewById(R.id.tv_note_count);
        tv_table_name = findViewById(R.id.tv_table_name);
        layout_womenhit = findViewById(R.id.layout_womenhit);
        iv_dragonboat = findViewById(R.id.iv_dragonboat);
        iv_dragonboat_voucher = findViewById(R.id.iv_dragonboat_voucher);
        iv_privilegecard_log = findViewById(R.id.iv_privilegecard_log);
        ll_privilege = findViewById(R.id.ll_privilege);
        tv_privilege = findViewById(R.id.tv_privilege);
        tv_paytext = findViewById(R.id.tv_paytext);
        // The privilege card row and its logo appear only when the is_shareshop setting is 1.
        if (BaseApp.getInt("is_shareshop", 0) == 1) {
            iv_privilegecard_log.setVisibility(View.VISIBLE);
            ll_privilege.setVisibility(View.VISIBLE);
        } else {
            ll_privilege.setVisibility(View.GONE);
            iv_privilegecard_log.setVisibility(View.GONE);
        }
        ll_privilege.setOnClickListener(this);
        tv_table_name.setText("活动期间消费满200元可获得100元代金券");
        if (BaseApp.getInt(Splabel.SETWOMENCOUPON, 0) == 1) {
            layout_womenhit.setVisibility(View.VISIBLE);
        } else {
            layout_womenhit.setVisibility(View.GONE);
        }
        ll_member.setOnClickListener(this);
        ll_voucher.setOnClickListener(this);
        ll_member.setOnClickListener(this);
        ll_teacher.setOnClickListener(this);
        ll_time.setOnClickListener(this);
        tv_submit_order.setOnClickListener(this);
        // Keeps the counter label in step with the note, showing its current length out of 100.
        et_note_info.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_note_count.setText(s.length() + "/100");
            }
        });
    }

    /**
     * 取消监听事件
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Counts vouchers whose reach is 0 or not above the amount being paid: the plain money for a
     * single visit, money times vip_discount for a course. Example: reach 100 and money 150
     * counts; as a course with discount 0.6 it is 90 and does not. A reach that is not numeric
     * makes Double.parseDouble throw.
     */
    private void judgeVoucherCount() {//判断用户可用电子券
        vCount = 0;
        for (int i = 0; i < voucherList.size(); i++) {
            if (rb_one.isChecked()) {
                if (Double.parseDouble(voucherList.get(i).getReach()) == 0 || money >= Double.parseDouble(voucherList.get(i).getReach())) {
                    vCount++;
                }
            } else {
                if (Double.parseDouble(voucherList.get(i).getReach()) == 0 || (money * vip_discount) >= Double.parseDouble(voucherList.get(i).getReach())) {
                    vCount++;
                }
            }
        }
        if (vCount <= 0) {
            tv_voucher.setText("无可用");
            tv_voucher.setTextColor(getResources().getColor(R.color.text_color_999999));
        } else {
            tv_voucher.setTextColor(getResources().getColor(R.color.bg_theme_one_color_fe357b));
            tv_voucher.setText(vCount + "张可用");
        }
        // Clears any voucher already chosen, so every recount also drops the picked voucher and
        // callers recalculate afterwards.
        voucher_id = "";
        voucher_money = 0.00;
    }

    /**
     * Starts the settlement request only when extras are present; without them item_id stays null
     * and nothing loads.
     */
    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        if (intent.getExtras() != null) {
            item_id = intent.getExtras().getString("item_id");
            mPresenter.ProjectSettlementInfo(item_id);
        }
        voucherList = new ArrayList<>();
        voucherList1 = new ArrayList<>();
        voucherList2 = new ArrayList<>();
        dayDatas = new ArrayList<>();
        timeDatas = new ArrayList<>();
        threeTimeData = new ArrayList<>();
        choiceDay = new ArrayList<>();
        specialcards = new ArrayList<>();
        // The pop window is given these same list instances; the update methods below clear and
        // refill them and never reassign the fields.
        subscribePopWindow = new SubscribePopWindow(this, choiceDay, timeDatas, threeTimeData, dayDatas, 0L);
        subscribePopWindow.setOnSubscribeListener(this);
        hintdialog = new CenterDialog(this, R.layout.dialog_one_btn1, new int[]{R.id.cancel_Button});
        hintdialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                switch (view.getId()) {

                }
            }
        });
        keyPopwindow = new KeyBoradPopWindow(this);
        keyPopwindow.setOnPrintLisenter(this);
        // Shown when a chosen card's balance cannot cover the amount after the voucher.
        vipDialog = new CenterDialog(this, R.layout.dialog_vipcard_residuebalance, new int[]{R.id.left_button, R.id.right_button});
        vipDialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                Bundle bundle = new Bundle();
                switch (view.getId()) {
                    // Left button submits anyway, so the card covers only part of the amount.
                    case R.id.left_button:
                        subOrder();
                        break;
                    // Right button reopens the card chooser with the current money so another card
                    // can be picked.
                    case R.id.right_button:
                        bundle.putDouble("price", money);
                        startActivityForResult(ChoiceVipCardActivity.class, bundle, 300);
                        break;
                }
            }
        });

        // Asks before swapping one card type for the other; its message text is rewritten at each
        // show to name the card being dropped.
        centerDialog = new CenterDialog(this, R.layout.dialog_two_btn, new int[]{R.id.tv_message, R.id.tv_left, R.id.tv_right},
                Gravity.CENTER, new String[]{"会员卡与99特权卡不可同时使用，继续使用将为您取消选择会员卡", "取消", "继续使用"}, false);
        centerDialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {

            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                Bundle bundle = new Bundle();
                switch (view.getId()) {
                    case R.id.tv_left:
                        dismiss();
                        break;
                    // Continue drops whichever card is active and opens the chooser for the other
                    // type.
                    case R.id.tv_right:
                        tv_paytext.setText("实付款: ");
                        // Clearing the card resets balance and discount before recalculating;
                        // isuseVipCard stays true here until result 217 sets it false.
                        if (isuseVipCard) {
                            vip_id = "";
                            vip_residue = 0.00;
                            vip_discount = 1.00;
                            tv_already_discount.setText("选择会员卡进行消费");
                            linear_vip_consumption.setVisibility(View.GONE);
                            linear_vip_price.setVisibility(View.GONE);
                            calculatePrice(money, voucher_money, vip_residue, vip_discount, redpacketResidue);
                            bundle.putSerializable("specialcards", specialcards);
                            startActivityForResult(ChoicePrivilegeCardActivity.class, bundle, 200);
                        } else {
                            // Dropping the privilege card restores the single-visit price, e.g.
                            // money of 99 goes back to a price of 158, then the card chooser opens
                            // with that amount.
                            if (isusePrivilegeCard) {
                                privilegeCard_id = "0";
                                isusePrivilegeCard = false;
                                if (rb_one.isChecked()) {//单次
                                    money = price;
                                }
                                if (specialcards.size() > 0) {
                                    tv_privilege.setText("有可用");
                                    tv_privilege.setTextColor(getResources().getColor(R.color.text_color_333333));
                                }
                                calculatePrice(money, voucher_money, vip_residue, vip_discount, redpacketResidue);
                                bundle.putDouble("price", money);
                                startActivityForResult(ChoiceVipCardActivity.class, bundle, 300);
                            }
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
            case R.id.ll_member:
                // Any status other than 2, including -1 before data loads, opens recharge with tag
                // 209; its result 209 reloads the settlement.
                if (vip_status == -1 || vip_status != 2) {
                    bundle.putString("store_id", getStore_id());
                    bundle.putInt("tag", 209);
                    startActivityForResult(VipRechargeActivity.class, bundle, 254);
                } else {
                    if (isusePrivilegeCard) {//是否使用特权卡
                        // The message is set after show() so the dialog names the privilege card
                        // as the one to be cancelled.
                        centerDialog.show();
                        ((TextView) ((View) centerDialog.getViewList().get(0)).findViewById(R.id.tv_message)).setText("会员卡与99特权卡不可同时使用，继续使用将为您取消选择99特权卡");
                    } else {
                        bundle.putDouble("price", money);
                        startActivityForResult(ChoiceVipCardActivity.class, bundle, 300);
                    }
                }
                break;
            case R.id.ll_privilege:
                // The chooser opens only with is_special_aaa at 1 and cards returned; otherwise
                // the card page opens with tag 216, whose result 216 reloads the settlement.
                if (BaseApp.getInt("is_special_aaa", 2) == 1 && specialcards.size() > 0) {//0 去领取 1去使用
                    if (rb_ones.isChecked()) {
                        ToastUtils.showLong("99特权卡只适用于购买单次项目");
                        return;
                    }
                    if (isuseVipCard) {
                        centerDialog.show();
                        ((TextView) ((View) centerDialog.getViewList().get(0)).findViewById(R.id.tv_message)).setText("会员卡与99特权卡不可同时使用，继续使用将为您取消选择会员卡");
                        return;
                    }
                    bundle.putSerializable("specialcards", specialcards);
                    startActivityForResult(ChoicePrivilegeCardActivity.class, bundle, 200);
                } else {
                    bundle.putInt("tag", 216);
                    startActivityForResult(PrivilegeCardActivity.class, bundle, 200);
                }
                break;
            case R.id.ll_teacher:
                startActivityForResult(ChoiceServiceTeacherActivity.class, 200);
                break;
            case R.id.ll_time:
                // The time picker opens only after a teacher is chosen, because result 66 is what
                // loads its slots.
                if (teacher_id != null) {
                    subscribePopWindow.setBackgroundAlpha(0.5f);
                    subscribePopWindow.showSubircePop();
                    subscribePopWindow.notifyData(timeDatas);
                    subscribePopWindow.showAtLocation(linear_content, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.ll_voucher:
                // Passes the same amount judgeVoucherCount measured against: money for a single
                // visit, money times vip_discount for a course.
                if (voucherList.size() > 0) {
                    bundle.putSerializable("couponlist", voucherList);
                    if (rb_one.isChecked()) {//单次
                        bundle.putDouble("totalprice", money);
                    } else {
                        bundle.putDouble("totalprice", money * vip_discount);
                    }
                    startActivityForResult(ChoiceVoucherActivity.class, bundle, 200);
                } else {
                    ToastUtils.showLong("无可用代金券");
                }
                break;
            case R.id.tv_submit_order:
                // With a card chosen, undiscounted money minus voucher above the balance triggers
                // the dialog once. Example: balance 100, money 150, voucher 20 gives 130, so the
                // first press shows vipDialog and a second press proceeds.
                if (!vip_id.equals("0") && (money - voucher_money) > vip_residue && !is_hint) {
                    is_hint = true;
                    vipDialog.show();
                } else {
                    // A chosen teacher requires a chosen time, and then the order goes on only
                    // when isShowFaceDialog() returns true; with no teacher the order is placed
                    // directly.
                    if (teacher_id != null && !"".equals(teacher_id)) {
                        if (choiceTime == null || "".equals(choiceTime)) {
                            ToastUtils.showLong("请选择预约时间");
                        } else {
                            if (isShowFaceDialog()) {
                                subOrder();
                            }
                        }
                    } else {
                        subOrder();
                    }
                }
                break;
        }
    }

    /**
     * Chooses between password entry, the pay dialog and an immediate buy; payDialog is only
     * created in setView, so these paths rely on settlement data having arrived.
     */
    private void subOrder() {
        // A chosen card with balance needs the pay password: with none set (have_paypwd 0) the
        // user is sent to set one, otherwise the keyboard opens and onPrint continues.
        if (vip_residue > 0 && !vip_id.equals("0")) {
            if (BaseApp.getInt("have_paypwd", 0) == 0) {
                startActivity(SettingPayPwdActivity.class);
            } else {
                if (!keyPopwindow.isShowing()) {
                    keyPopwindow.initPopWindow();
                    keyPopwindow.showAtLocation(linear_content, Gravity.BOTTOM, 0, 0);
                }
            }
        } else {
            // Without card balance in play, a positive total opens the pay dialog; a zero total
            // buys at once with pay type 0.
            if (totalprice > 0) {
                payDialog.show(NumberUtils.getDecimal(totalprice));
            } else {
                // This argument list is shared with OnPayClick and onPrint, which differ only in
                // pay type; a change to one call must be made in all three.
                mPresenter.DisountprojectBuy(item_id, NumberUtils.getDecimal(money), String.valueOf(price), buyCount, 0, voucher_id,
                        teacher_id, tv_time.getText().toString(), payPass, NumberUtils.getDecimal(totalprice), vip_id, vip_residue, NumberUtils.getDecimal(memberprice), NumberUtils.getDecimal(vip_price), NumberUtils.getDecimal(redpacketMoney), et_note_info.getText().toString(), privilegeCard_id);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A chosen teacher reveals the time and note rows and fetches three days of slots, which
        // arrive in the three-time updateUi.
        if (resultCode == 66) {
            teacher_id = data.getStringExtra("teacher_id");
            teacher_name = data.getStringExtra("teacher_name");
            tv_teacher.setText(teacher_name);
            ll_time.setVisibility(View.VISIBLE);
            layout_note_info.setVisibility(View.VISIBLE);
            mPresenter.appointmentThreeTime(teacher_id, getStore_id(), item_id);
        } else if (resultCode == 62) {
            int voucher_type = data.getIntExtra("voucher_type", 0);
            voucher_id = data.getStringExtra("voucher_id");
            voucher_money = data.getDoubleExtra("voucher_money", 0.00);
            // For type 7 vouchers worth 30 or 70 the label is replaced by an image; any other
            // amount shows as a deduction in text.
            if (voucher_type == 7) {

                if (voucher_money == 30.00) {
                    tv_voucher.setText("");
                    iv_dragonboat_voucher.setVisibility(View.VISIBLE);
                    iv_dragonboat_voucher.setBackground(getResources().getDrawable(R.drawable.icon_dragonboat_vocher6));
                } else if (voucher_money == 70.00) {
                    tv_voucher.setText("");
                    iv_dragonboat_voucher.setVisibility(View.VISIBLE);
                    iv_dragonboat_voucher.setBackground(getResources().getDrawable(R.drawable.icon_dragonboat_vocher5));
                } else {
                    tv_voucher.setTextColor(getResources().getColor(R.color.bg_theme_one_color_fe357b));
                    tv_voucher.setText("-¥" + NumberUtils.disDataTwo(String.valueOf(voucher_money)));
                }
            } else {
                iv_dragonboat_voucher.setVisibility(View.GONE);
                tv_voucher.setTextColor(getResources().getColor(R.color.bg_theme_one_color_fe357b));
                tv_voucher.setText("-¥" + NumberUtils.disDataTwo(String.valueOf(voucher_money)));
            }
            calculatePrice(money, voucher_money, vip_residue, vip_discount, redpacketResidue);
        } else if (resultCode == 181) {
            isuseVipCard = true;
            isusePrivilegeCard = false;
            voucher_money = 0.00;
            is_hint = data.getBooleanExtra("is_hint", false);
            ChoiceVipCardListResponse.ChoiceVipCardListResponseDto choiceVipCardDto = (ChoiceVipCardListResponse.ChoiceVipCardListResponseDto) data.getSerializableExtra("vip_data");
            if (choiceVipCardDto != null) {
                vip_id = String.valueOf(choiceVipCardDto.getId());
                vip_residue = Double.valueOf(choiceVipCardDto.getResidue());
                if (vip_residue > 0) {
                    // Scales the card's discount figure by 0.1, so a figure of 8.5 yields a factor
                    // of 0.85; an empty balance leaves the discount at 1.00.
                    vip_discount = NumberUtils.mul(Double.valueOf(NumberUtils.disDataTwo(choiceVipCardDto.getVipcard().getVip_discount())), 0.1);
                } else {
                    vip_discount = 1.00;
                }
                tv_discount.setText("已享" + choiceVipCardDto.getVipcard().getVip_discount() + "折");
                tv_already_discount.setText("耗卡消费");
                linear_vip_price.setVisibility(View.VISIBLE);
                linear_vip_consumption.setVisibility(View.VISIBLE);
                tv_paytext.setText("实付款: ");
                judgeVoucherCount();
                calculatePrice(money, voucher_money, vip_residue, vip_discount, redpacketResidue);
            }
        } else if (resultCode == 182) {
            isuseVipCard = true;
            isusePrivilegeCard = false;
            is_hint = true;
            ChoiceVipCardListResponse.ChoiceVipCardListResponseDto choiceVipCardDto = (ChoiceVipCardListResponse.ChoiceVipCardListResponseDto) data.getSerializableExtra("vip_data");
            vip_id = String.valueOf(choiceVipCardDto.getId());
            vip_discount = 1.00;
            vip_residue = 0.00;
            memberprice = 0.00;
            voucher_money = 0.00;
            vip_price = money;
            tv_already_discount.setText("余额为0，原价支付");
            linear_vip_price.setVisibility(View.GONE);
            linear_vip_consumption.setVisibility(View.GONE);
            tv_paytext.setText("实付款: ");
            judgeVoucherCount();
            calculatePrice(money, voucher_money, vip_residue, vip_discount, redpacketResidue);
        } else if (resultCode == 209) {
            mPresenter.ProjectSettlementInfo(item_id);
        } else if (resultCode == 216) {
            mPresenter.ProjectSettlementInfo(item_id); //重新获取数据
        } else if (resultCode == 217) {
            // The privilege card result clears the member card flag; isuseCard says whether a card
            // was applied or released.
            isuseVipCard = false;
            isusePrivilegeCard = data.getBooleanExtra("isuseCard", false);
            if (isusePrivilegeCard) {
                privilegeCard_id = specialcards.get(0).getId();
                tv_privilege.setText("已使用");
                tv_privilege.setTextColor(getResources().getColor(R.color.bg_theme_one_color_fe357b));
                // Caps the base amount at 99 without raising it: a price of 158 becomes 99, a
                // price of 80 stays 80.
                if (money > 99.00) {
                    money = 99.00;
                }
                tv_paytext.setText("特权价: ");
                judgeVoucherCount();
                calculatePrice(money, voucher_money, vip_residue, vip_discount, redpacketResidue);
            } else {
                // Releasing the card restores money to the single-visit price and resets the label
                // and card id.
                tv_paytext.setText("实付款: ");
                privilegeCard_id = "0";
                tv_privilege.setText("有可用");
                tv_privilege.setTextColor(getResources().getColor(R.color.text_color_333333));
                money = price;
                judgeVoucherCount();
                calculatePrice(money, voucher_money, vip_residue, vip_discount, redpacketResidue);
            }
        }
    }

    /**
     * 判断值是否大于0，否则返回0
     */
    private double judgmentZero(double data) {
        // Clamps negatives to zero, e.g. a voucher of 30 on money 20 gives -10 for the card
        // deduction, stored as 0.00.
        return data > 0 ? data : 0.00;
    }

    /**
     * A null response is ignored, leaving the screen as it was.
     */
    @Override
    public void updayteUi(ProjectSettlementResponseDto projectSettlementResponseDto) {
        if (projectSettlementResponseDto != null) {
            setView(projectSettlementResponseDto.getData());
        }
    }

    @Override
    public void updateUi(AppointmentDayResponse appointmentDayResponse) {
        if (dayDatas.size() > 0) {
            dayDatas.clear();
        }
        if (appointmentDayResponse.getData() != null) {
            // Only the first day's day_time is parsed, split on '-' into three integers passed in
            // order to CalendarUtil.getDayOfWeek.
            String[] day = ((AppointmentDayResponse.AppointmentDayResponseDto) appointmentDayResponse.getData().get(0)).getDay_time().split("-");
            weekday = CalendarUtil.getDayOfWeek(Integer.parseInt(day[0]), Integer.parseInt(day[1]), Integer.parseInt(day[2]));
            // A weekday of 8 adds no padding; otherwise weekday - 1 nulls go first, e.g. 3 puts
            // nulls at indexes 0 and 1 and the first day at 2. onBtnConfirm's index into dayDatas
            // counts these nulls.
            if (weekday == 8) {
                dayDatas.addAll(appointmentDayResponse.getData());
            } else {
                for (int i = 0; i < weekday - 1; i++) {
                    dayDatas.add(i, null);
                }
                dayDatas.addAll(weekday - 1, appointmentDayResponse.getData());
            }
            // The day picker is shown and then the main pop window is dismissed.
            if (dayDatas.size() > 0) {
                subscribePopWindow.notifyDayData(weekday);
                subscribePopWindow.showChoiceDayPop(linear_content);
            }
            subscribePopWindow.dismiss();
        }
    }

    @Override
    public void updateUi(AppointmentTimeResponse appointmentTimeResponse) {
        if (timeDatas.size() > 0) {
            timeDatas.clear();
        }
        if (appointmentTimeResponse.getData() != null) {
            if (appointmentTimeResponse.getData().size() > 0) {
                timeDatas.addAll(appointmentTimeResponse.getData());
                if (timeDatas.size() > 0) {
                    subscribePopWindow.notifyData(timeDatas);
                }
            }
            if (!subscribePopWindow.isShowing()) {
                subscribePopWindow.showSubircePop();
                subscribePopWindow.showAtLocation(linear_content, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    @Override
    public void updateUi(AppointmentThreeTimeResponse appointmentThreeTimeResponse) {
        if (choiceDay.size() > 0) {
            choiceDay.clear();
        }
        if (threeTimeData.size() > 0) {
            threeTimeData.clear();
        }
        timeDatas.clear();
        if (appointmentThreeTimeResponse.getData() != null) {
            threeTimeData.addAll(appointmentThreeTimeResponse.getData());
            AppointmentDayResponse.AppointmentDayResponseDto data;
            for (int i = 0; i < threeTimeData.size(); i++) {
                // The DTOs are inner classes, so each needs a fresh outer instance just to be
                // created.
                data = new AppointmentDayResponse().new AppointmentDayResponseDto();
                data.setType(threeTimeData.get(i).getType());
                data.setDay_time(threeTimeData.get(i).getDay_time());
                if (i == 0) {
                    data.setIscheck(true);
                }
                choiceDay.add(data);
            }
            subscribePopWindow.notifyThreeDay(choiceDay);
            AppointmentTimeResponse.AppointmentTimeResponseDto times;
            // timeDatas was cleared above, so the slots replace those of the beautician picked
            // before.
            for (int j = 0; !threeTimeData.isEmpty() && j < threeTimeData.get(0).getList().size(); j++) {
                times = new AppointmentTimeResponse().new AppointmentTimeResponseDto();
                // Each slot entry is cast to SubscribeDayResponse to copy its type and time; any
                // other element type fails the cast.
                times.setType(((SubscribeDayResponse) threeTimeData.get(0).getList().get(j)).getType());
                times.setTime(((SubscribeDayResponse) threeTimeData.get(0).getList().get(j)).getTime());
                timeDatas.add(times);
            }
            subscribePopWindow.notifyData(timeDatas);
        }
    }

    /**
     * Applies a settlement load: image, name, privilege row, prices for the selected mode,
     * membership, red packet and coupons, then recalculates and creates a new pay dialog.
     */
    public void setView(ProjectSettlementResponseDto.ProjectSettlementResponse data) {
        itemType = data.getType();
        // Loads the item image with rounded corners from a fixed host path plus the item's image
        // name, falling back to the default drawable.
        GlideImageLoader.roundImage(this, iv_project_img, "http://www.img-host.example/images/items/" + data.getItem_img(), R.drawable.bg_default_projectbuy);
        if (data.getItem_name() != null) {
            tv_project_name.setText(data.getItem_name());
        }
        // specialcards is refilled only when is_special_aaa is 1; in course mode the row reads
        // unavailable, while in single mode it reads available.
        specialcards.clear();
        // In course mode money takes the course price and buyCount the visit count.
        if (rb_ones.isChecked()) {
            if (data.getSpecialcard() != null && data.getSpecialcard().size() > 0) {
                if (BaseApp.getInt("is_special_aaa", 2) == 1) {
                    tv_privilege.setText("不可用");
                    specialcards.addAll(data.getSpecialcard());
                } else {
                    tv_privilege.setText("开通享全场99元");
                }
            } else {
                tv_privilege.setText("开通享全场99元");
            }
            buyCount = course_count;
            money = data.getItem_prices();
            tv_money.setText("¥" + NumberUtils.disDataTwo(String.valueOf(data.getItem_prices())));
        } else {
            if (data.getSpecialcard() != null && data.getSpecialcard().size() > 0) {
                if (BaseApp.getInt("is_special_aaa", 2) == 1) {
                    tv_privilege.setText("有可用");
                    specialcards.addAll(data.getSpecialcard());
                } else {
                    tv_privilege.setText("开通享全场99元");
                }
            } else {
                tv_privilege.setText("开通享全场99元");
            }

            // In single mode both the reference price and money take the single-visit price.
            price = data.getItem_price();
            money = data.getItem_price();
            tv_project_price.setText("¥" + NumberUtils.disDataTwo(String.valueOf(data.getItem_price())));
        }
        if (itemType == 0 && BaseApp.getInt(Splabel.DRAGONBOAT_ISCLICK, 2) == 1) {
            iv_dragonboat.setVisibility(View.VISIBLE);
        } else {
            iv_dragonboat.setVisibility(View.GONE);
        }
        // An item with zero visits per course hides the course option with INVISIBLE, keeping its
        // space in the layout.
        if (data.getItem_number() == 0) {
            tv_prices.setVisibility(View.GONE);
            rb_ones.setVisibility(View.INVISIBLE);
        } else {
            rb_ones.setVisibility(View.VISIBLE);
            tv_prices.setText("¥" + NumberUtils.disDataTwo(String.valueOf(data.getItem_prices())) + "/" + data.getItem_number() + "次");
            prices = data.getItem_prices();
            rb_ones.setText("一个疗程/" + data.getItem_number() + "次");
            course_count = data.getItem_number();
        }

        // Only status 2 swaps the join prompt for the discount label.
        if (data.getCustom() != null) {
            vip_status = data.getCustom().getVip_status();
            if (data.getCustom().getVip_status() == 2) {
                tv_go_vipcard.setVisibility(View.GONE);
                tv_already_discount.setVisibility(View.VISIBLE);
            } else {
                tv_go_vipcard.setVisibility(View.VISIBLE);
                tv_already_discount.setVisibility(View.GONE);
            }

            // The member row is hidden only for non-members when is_shareshop is 1.
            if (data.getCustom().getVip_status() != 2 && BaseApp.getInt("is_shareshop", 0) == 1) {
                ll_member.setVisibility(View.GONE);
            } else {
                ll_member.setVisibility(View.VISIBLE);
            }
        }

        // Only a positive red-packet amount is stored and makes the row visible.
        if (data.getRed_money() > 0) {
            redpacketResidue = data.getRed_money();
            ll_redpacket.setVisibility(View.VISIBLE);
        } else {
            ll_redpacket.setVisibility(View.GONE);
        }

        // With the DRAGONBOAT_ISCLICK setting at 1 a type 7 voucher is picked automatically;
        // otherwise the available vouchers are counted.
        voucherList.clear();
        if (data.getCouponList().size() > 0) {
            voucherList.addAll(data.getCouponList());
            if (BaseApp.getInt(Splabel.DRAGONBOAT_ISCLICK, 2) == 1) {
                acquiesceChoiceVouchers(money);
            } else {
                judgeVoucherCount();
            }
        } else {
            tv_voucher.setText("无可用");
            tv_voucher.setTextColor(getResources().getColor(R.color.text_color_999999));
        }
        calculatePrice(money, voucher_money, vip_residue, vip_discount, redpacketResidue);
        payDialog = new SelectPayDialog(this, linear_content);
        payDialog.setOnPayClickListener(this);
        tv_prices.setVisibility(View.VISIBLE);
    }

    /**
     * Picks a type 7 voucher automatically; the parameter shadows the field, and every call site
     * passes the field's value.
     */
    private void acquiesceChoiceVouchers(double money) {
        tv_voucher.setText("");
        voucher_id = "";
        voucher_money = 0.00;
        iv_dragonboat_voucher.setVisibility(View.GONE);
        for (int i = 0; i < voucherList.size(); i++) {
            if (voucherList.get(i).getType() == 7) {
                if (money >= 200) {
                    // At 200 or more a reach of 200 or 100 is taken, and a later match overwrites
                    // an earlier one. Example: entries reach 100 then reach 200 with money 250 end
                    // with the reach-200 voucher.
                    if (Double.parseDouble(voucherList.get(i).getReach()) == 200) {
                        voucher_id = voucherList.get(i).getId();
                        voucher_money = Double.parseDouble(voucherList.get(i).getMoney());
                        iv_dragonboat_voucher.setVisibility(View.VISIBLE);
                        iv_dragonboat_voucher.setBackground(getResources().getDrawable(R.drawable.icon_dragonboat_vocher5));
                    } else if (Double.parseDouble(voucherList.get(i).getReach()) == 100) {
                        voucher_id = voucherList.get(i).getId();
                        voucher_money = Double.parseDouble(voucherList.get(i).getMoney());
                        iv_dragonboat_voucher.setVisibility(View.VISIBLE);
                        iv_dragonboat_voucher.setBackground(getResources().getDrawable(R.drawable.icon_dragonboat_vocher6));
                    }
                    calculatePrice(money, voucher_money, vip_residue, vip_discount, redpacketResidue);
                } else if (money >= 100) {
                    if (Double.parseDouble(voucherList.get(i).getReach()) == 100) {
                        voucher_id = voucherList.get(i).getId();
                        voucher_money = Double.parseDouble(voucherList.get(i).getMoney());
                        iv_dragonboat_voucher.setVisibility(View.VISIBLE);
                        iv_dragonboat_voucher.setBackground(getResources().getDrawable(R.drawable.icon_dragonboat_vocher6));
                        calculatePrice(money, voucher_money, vip_residue, vip_discount, redpacketResidue);
                    }
                }
            }
        }

        // When nothing was picked, falls back to counting vouchers, which also shows the available
        // count.
        if (voucher_id == null || voucher_id.equals("")) {
            judgeVoucherCount();
        }
    }

    /**
     * Places the order with the pay type the dialog returns; the rest of the arguments match
     * subOrder and onPrint.
     */
    @Override
    public void OnPayClick(int payPos, int payType, String vippwd) {
        mPresenter.DisountprojectBuy(item_id, NumberUtils.getDecimal(money), String.valueOf(price), buyCount, payType, voucher_id, teacher_id,
                tv_time.getText().toString(), payPass, NumberUtils.getDecimal(totalprice), vip_id, vip_residue, NumberUtils.getDecimal(memberprice), NumberUtils.getDecimal(vip_price), NumberUtils.getDecimal(redpacketMoney), et_note_info.getText().toString(), privilegeCard_id);
    }

    /**
     * Pay event id 203 (or 212) opens the order details for the stored pay_order_id and closes this
     * screen; a paid 212 opens the pay-success page instead.
     * The id must be a numeric string, or Integer.valueOf throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvents(final DataPayEvent event) {
        Integer id = Integer.valueOf((String) event.getMsgMap().get("id"));
        if (id == 203 || id == 212) {
            Bundle bundle = new Bundle();
            bundle.putInt("order_id", BaseApp.getInt("pay_order_id", -1));
            // 212（满 200 的女神训练营订单）付款成功去支付成功页，其余去订单详情
            startActivity(id == 212 && "1".equals(event.getMsgMap().get("success")) ? PaySucceedActivity.class : OrderDetailsActivity.class, bundle);
            finish();
        }
    }

    /**
     * Handles the booking pop window; the meaning of the string depends on which view was pressed.
     */
    @Override
    public void onBtnConfirm(View v, String choiceTime) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Only the confirm button stores choiceTime; the other cases read the parameter as
                // an index string.
                this.choiceTime = choiceTime;
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText(choiceTime);
                break;
            case R.id.iv_back:
                if (!subscribePopWindow.isShowing()) {
                    subscribePopWindow.showSubircePop();
                    subscribePopWindow.showAtLocation(linear_content, Gravity.BOTTOM, 0, 0);
                }
                break;

            case R.id.ll_layout:
                // The index counts the leading null padding in dayDatas, so it lines up with the
                // month grid positions.
                mPresenter.appointmentTime(teacher_id, dayDatas.get(Integer.valueOf(choiceTime)).getDay_time(), getStore_id(), item_id);
                break;
            case R.id.ll_today:
            case R.id.ll_tomorrow:
            case R.id.ll_aftertomorrow:
                // The three short-strip buttons index into choiceDay to fetch that day's slots.
                mPresenter.appointmentTime(teacher_id, choiceDay.get(Integer.valueOf(choiceTime)).getDay_time(), getStore_id(), item_id);
                break;
            case R.id.ll_month:
                // Loads the month view, which arrives in the day updateUi.
                mPresenter.appointmentDay(teacher_id, getStore_id(), item_id);
                break;
        }
    }

    /**
     * Receives the pay password from the keyboard; a positive remainder still needs the pay
     * dialog, a zero remainder buys at once with pay type 2.
     */
    @Override
    public void onPrint(String pass) {
        payPass = pass;
        if (totalprice > 0) {
            if (teacher_id != null && !"".equals(teacher_id)) {
                // With a teacher chosen, a time must also be set before the pay dialog opens.
                if (!(choiceTime == null || "".equals(choiceTime))) {
                    payDialog.show(NumberUtils.getDecimal(totalprice));
                } else {
                    ToastUtils.showLong("请选择预约时间");
                }
            } else {
                payDialog.show(NumberUtils.getDecimal(totalprice));
            }
        } else {
            mPresenter.DisountprojectBuy(item_id, NumberUtils.getDecimal(money), String.valueOf(price), buyCount, 2, voucher_id, teacher_id,
                    tv_time.getText().toString(), payPass, NumberUtils.getDecimal(totalprice), vip_id, vip_residue, NumberUtils.getDecimal(memberprice), NumberUtils.getDecimal(vip_price), NumberUtils.getDecimal(redpacketMoney), et_note_info.getText().toString(), privilegeCard_id);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_0:
                if (isusePrivilegeCard) {//是否使用特权卡
                    // Under a privilege card the single price is capped at 99, e.g. 158 becomes 99
                    // and 80 stays 80.
                    if (price > 99.00) {
                        money = 99.00;
                    } else {
                        money = price;
                    }
                } else {
                    money = price;
                }
                if (!isusePrivilegeCard && specialcards.size() > 0) {
                    tv_privilege.setText("有可用");
                    tv_privilege.setTextColor(getResources().getColor(R.color.text_color_333333));
                }
                rb_one.setChecked(true);
                rb_ones.setChecked(false);
                buyCount = 1;
                break;
            case R.id.rb_1:
                // A privilege card blocks the course: the single button is checked again, which
                // re-enters this listener for rb_0, and the course amount is never applied.
                if (isusePrivilegeCard) {
                    ToastUtils.showLong("99特权卡只适用于购买单次项目");
                    rb_one.setChecked(true);
                    rb_ones.setChecked(false);
                    if (price > 99.00) {
                        money = 99.00;
                    } else {
                        money = price;
                    }
                    buyCount = 1;
                    break;
                }


                // The privilege row reads unavailable or as a prompt in course mode, depending on
                // is_special_aaa.
                if (BaseApp.getInt("is_special_aaa", 2) == 1) {
                    tv_privilege.setText("不可用");
                    tv_privilege.setTextColor(getResources().getColor(R.color.text_color_333333));
                } else {
                    tv_privilege.setText("开通享全场99元");
                    tv_privilege.setTextColor(getResources().getColor(R.color.text_color_333333));
                }
                rb_one.setChecked(false);
                rb_ones.setChecked(true);
                buyCount = course_count;
                // Course mode charges the course price for course_count visits.
                money = prices;
                break;
        }
        if (BaseApp.getInt(Splabel.DRAGONBOAT_ISCLICK, 2) == 1) { //是否是端午活动
            // Chooses again between automatic selection and a recount, since the amount the
            // vouchers are judged against has changed.
            acquiesceChoiceVouchers(money);
        } else {
            judgeVoucherCount();
        }
        calculatePrice(money, voucher_money, vip_residue, vip_discount, redpacketResidue);
    }

    /**
     * 金额计算
     */
    private void calculatePrice(double money, double voucher_money, double vip_residue, double vip_discount, double redpacketResidue) {
        // Parameters shadow the fields of the same names; results land in redpacketMoney,
        // memberprice, totalprice and vip_price. Voucher, red packet and card balance are deducted
        // in that order, each limited to what is left.
        tv_money.setText("¥" + NumberUtils.disDataTwo(String.valueOf(money)));
        // Single visit, no discount. Example: money 150, voucher 30, red packet 20, card balance
        // 50 gives red 20, card 50, total 50; with balance 200 the card takes 100 and the total is
        // 0.
        if (rb_one.isChecked()) {
            linear_vip_price.setVisibility(View.GONE);
            // A voucher at or above money uses no red packet; a red packet larger than the
            // remainder is cut to it.
            if ((money - voucher_money) <= 0) {
                redpacketMoney = 0.00;
            } else if ((money - voucher_money - redpacketResidue) > 0) {
                redpacketMoney = redpacketResidue;
            } else {
                redpacketMoney = Double.parseDouble(NumberUtils.getDecimal(money - voucher_money));
            }
            if ((money - vip_residue - voucher_money - redpacketMoney) > 0) {
                memberprice = vip_residue;
            } else {
                memberprice = judgmentZero(Double.parseDouble(NumberUtils.getDecimal(money - voucher_money - redpacketMoney)));
            }
            if ((money - redpacketMoney - voucher_money - memberprice) > 0) {
                totalprice = Double.parseDouble(NumberUtils.getDecimal(money - redpacketMoney - voucher_money - memberprice));
            } else {
                totalprice = 0;
            }
            vip_price = money;
            tv_memberconsume.setText("-¥" + NumberUtils.disDataTwo(String.valueOf(memberprice)));
            tv_redpacket.setText("-¥" + NumberUtils.disDataTwo(String.valueOf(redpacketMoney)));
            tv_order_price.setText("¥" + NumberUtils.disDataTwo(String.valueOf(totalprice)));
        } else {
            // Course: money times vip_discount is the base. Example: 1000 at 0.8 is 800; with no
            // voucher or red packet and balance 500 the card takes 500 and 300 remains to pay.
            if (vip_discount < 1.00) {
                linear_vip_price.setVisibility(View.VISIBLE);
            }
            if ((money * vip_discount - voucher_money) <= 0) {
                redpacketMoney = 0.00;
            } else if ((money * vip_discount - voucher_money - redpacketResidue) > 0) {
                redpacketMoney = redpacketResidue;
            } else {
                redpacketMoney = Double.parseDouble(NumberUtils.getDecimal(money * vip_discount - voucher_money));
            }

            if ((money * vip_discount - vip_residue - voucher_money - redpacketMoney) > 0) {
                memberprice = vip_residue;
            } else {
                memberprice = judgmentZero(Double.parseDouble(NumberUtils.getDecimal(money * vip_discount - voucher_money - redpacketMoney)));
            }

            if ((money * vip_discount - redpacketResidue - voucher_money - memberprice) > 0) {
                totalprice = Double.parseDouble(NumberUtils.getDecimal(money * vip_discount - redpacketMoney - voucher_money - memberprice));
            } else {
                totalprice = 0;
            }
            // vip_price records the discounted amount that is shown and sent with the order.
            vip_price = NumberUtils.mul(money, vip_discount);
            tv_memberprice.setText("¥" + NumberUtils.disDataTwo(String.valueOf(vip_price)));
            tv_memberconsume.setText("-¥" + NumberUtils.disDataTwo(String.valueOf(memberprice)));
            tv_redpacket.setText("-¥" + NumberUtils.disDataTwo(String.valueOf(redpacketMoney)));
            tv_order_price.setText("¥" + NumberUtils.disDataTwo(String.valueOf(totalprice)));
        }
    }
}
