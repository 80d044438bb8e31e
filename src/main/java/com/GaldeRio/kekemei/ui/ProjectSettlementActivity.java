/*
 * Runs a checkout screen for a service item. It loads settlement data through the presenter, fills
 * the price, coupon, red-packet, member-card and privilege-card widgets, and recomputes the amount
 * due whenever the quantity, course, coupon or card choice changes. Shared fields such as money,
 * voucher_money, vip_residue and redpacketResidue feed calculatePrice, which derives
 * redpacketMoney, memberprice, totalprice and vip_price; projectBuy receives those fields. Picker
 * screens are opened with startActivityForResult, and onActivityResult reads their picks by result
 * code, not request code. Booking a time goes from SubscribePopWindow callbacks into presenter
 * requests whose replies come back in the updateUi overloads. A payment-success event on EventBus
 * moves on to an order page and closes this screen.
 */
package com.GaldeRio.kekemei.ui;

import android.content.Intent;
import android.graphics.Paint;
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
import com.GaldeRio.kekemei.widget.view.AmountView1;
import com.GaldeRio.kekemei.widget.view.MarqueeTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, the pay dialog's listener, the booking popup's listener and the
 * password keypad's listener, so each of those components calls back into this one instance.
 */
public class ProjectSettlementActivity extends BaseActivity<ProjectSettlementPresenterCompl> implements ProjectSettlementControl.IProjectSettlementView, SelectPayDialog.PayDialogListener, SubscribePopWindow.OnSubscribeListener, OnPrintLisenter {

    /**
     * Gross amount for the current selection before any deduction. The quantity listener, the
     * course tab, setView and the privilege-card result set it, and calculatePrice and every
     * projectBuy call read it.
     */
    private double money;
    /**
     * Password typed on the keypad in onPrint. It stays null until the keypad has been used and is
     * passed to every projectBuy call.
     */
    private String payPass;
    private LinearLayout linear_vip_consumption;
    private String teacher_id;
    private String teacher_name;
    private String choiceTime;
    private ImageView iv_project_img;
    private TextView tv_project_name;
    private TextView tv_project_price;
    private TextView tv_price;
    private TextView tv_prices;
    private TextView tv_course;
    private AmountView1 et_count;
    private LinearLayout ll_voucher;
    private TextView tv_voucher;
    private LinearLayout ll_teacher;
    private LinearLayout ll_time;
    private TextView tv_time;
    private TextView tv_order_price;
    private TextView tv_submit_order;
    private String item_id;
    /**
     * Coupons from the latest settlement load. setView clears and refills it, and
     * judgeVoucherCount counts against it.
     */
    private ArrayList<ProjectSettlementResponseDto.CouponList> voucherList;
    private ArrayList<ProjectSettlementResponseDto.CouponList> voucherList1;
    private ArrayList<ProjectSettlementResponseDto.CouponList> voucherList2;
    private int vCount;
    /**
     * Id of the chosen coupon. judgeVoucherCount resets it to empty, so any change to money drops
     * the current pick.
     */
    private String voucher_id;
    private TextView tv_teacher;
    private LinearLayout linear_content;
    private List<AppointmentDayResponse.AppointmentDayResponseDto> dayDatas;
    private List<AppointmentTimeResponse.AppointmentTimeResponseDto> timeDatas;
    private int weekday;
    private CenterDialog centerDialog;
    /**
     * Sessions in one course, taken from item_number. Zero means the item has no course price and
     * the quantity listener bills every unit at price.
     */
    private int count;
    /**
     * Price of one whole course of count sessions. The quantity listener charges it once per full
     * course.
     */
    private double prices;
    private List<AppointmentThreeTimeResponse.AppointmentThreeTimeResponseDto> threeTimeData;
    private List<AppointmentDayResponse.AppointmentDayResponseDto> choiceDay;
    /**
     * Item number from the last load. calculatePrice uses it only to decide whether the quantity
     * widget shows its line background.
     */
    private int courseCount;
    private TextView tv_go_vipcard;
    /**
     * Remaining purchase allowance for type-3 items. setView loads it from vip_count, and subOrder
     * refuses to order once it is zero or less.
     */
    private int vipVount = 1;
    private TextView tv_already_discount;
    private LinearLayout ll_member;
    private TextView tv_money;
    private TextView tv_memberconsume;
    private EditText et_note_info;
    private LinearLayout layout_note_info;
    private TextView tv_note_count;
    /**
     * Quantity sent with the order. The course tab sets it to count, and the privilege card forces
     * it back to 1.
     */
    private int buyCount = 1;
    private double voucher_money = 0;
    private SubscribePopWindow subscribePopWindow;
    /**
     * Amount still due after coupon, red packet and card deductions. A value above zero sends the
     * order through the third-party pay dialog; zero places it directly.
     */
    private double totalprice;
    private CenterDialog hintdialog;
    /**
     * Stays -1 until settlement data with customer info arrives. The member row treats only 2 as
     * having a card.
     */
    private int vip_status = -1;
    /**
     * Multiplier used only in the course branch of calculatePrice. The shown code only ever sets
     * it to 1.0.
     */
    private Double vip_discount = 1.0;
    /**
     * Part of the order paid from the chosen member card's balance, as computed by calculatePrice.
     */
    private double memberprice = 0;
    private TextView tv_redpacket;
    /**
     * Unit price: the vip price for type-3 items, the item price otherwise.
     */
    private double price;
    private LinearLayout ll_privilege;
    private TextView tv_privilege;
    /**
     * True while the whole-course tab is selected. setView keeps the course pricing across
     * reloads, and a quantity change clears the flag.
     */
    private boolean is_course;
    private LinearLayout ll_redpacket;
    /**
     * Balance of the chosen member card. calculatePrice caps memberprice at this value.
     */
    private double vip_residue = 0;
    private double vip_price = 0;
    /**
     * "0" is the value that the submit handler and subOrder treat as no member card chosen.
     */
    private String vip_id = "0";
    /**
     * Set once the low-balance dialog has been shown or the card screen reports it, so the next
     * submit skips that dialog.
     */
    private boolean is_hint = false;
    /**
     * Red-packet balance available from the settlement data. calculatePrice caps redpacketMoney at
     * this value.
     */
    private double redpacketResidue = 0;
    private double redpacketMoney = 0;
    private MarqueeTextView tv_table_name;
    private SelectPayDialog payDialog;
    /**
     * Item type from the server. Type 3 uses the vip price, a purchase cap and no course or
     * privilege option.
     */
    private int itemType;
    private CenterDialog vipDialog;
    private KeyBoradPopWindow keyPopwindow;
    /**
     * isusePrivilegeCard and isuseVipCard are kept mutually exclusive: results 181 and 182 set the
     * card flag and clear this one, and result 217 does the reverse.
     */
    private boolean isusePrivilegeCard = false;//选择判断是否适用特权卡
    private TextView tv_paytext;
    private ArrayList<ProjectSettlementResponseDto.Specialcard> specialcards;
    private String privilegeCard_id;
    private boolean isuseVipCard = false;//选择是否使用会员卡支付
    private LinearLayout layout_womenhit;
    private ImageView iv_privilegecard_log;
    @Override
    public int getLayoutId() {
        return R.layout.activity_project_settlement;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        EventBus.getDefault().register(this);
        createPresenter(new ProjectSettlementPresenterCompl(this));
        setTitleBar(txtTitle, R.string.txt_title_projectsettlement, null);
        iv_project_img = findViewById(R.id.iv_project_img);
        tv_project_name = findViewById(R.id.tv_project_name);
        tv_project_price = findViewById(R.id.tv_project_price);
        tv_price = findViewById(R.id.tv_price);
        tv_prices = findViewById(R.id.tv_prices);
        tv_course = findViewById(R.id.tv_course);
        et_count = findViewById(R.id.et_count);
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
        ll_member=findViewById(R.id.ll_member);
        linear_vip_consumption=findViewById(R.id.linear_vip_consumption);
        tv_money = findViewById(R.id.tv_money);
        tv_memberconsume = findViewById(R.id.tv_memberconsume);
        ll_redpacket = findViewById(R.id.ll_redpacket);
        tv_redpacket = findViewById(R.id.tv_redpacket);
        et_note_info = findViewById(R.id.et_note_info);
        layout_note_info = findViewById(R.id.layout_note_info);
        tv_note_count = findViewById(R.id.tv_note_count);
        tv_table_name = findViewById(R.id.tv_table_name);
        layout_womenhit = findViewById(R.id.layout_womenhit);
        tv_table_name.setText("活动期间消费满200元可获得100元代金券");
        // The promotion banner shows only when the stored coupon flag equals 1; any other value,
        // including the default 0, hides it.
        if(BaseApp.getInt(Splabel.SETWOMENCOUPON,0)==1){
            layout_womenhit.setVisibility(View.VISIBLE);
        }else{
            layout_womenhit.setVisibility(View.GONE);
        }
        iv_privilegecard_log=findViewById(R.id.iv_privilegecard_log);
        ll_privilege = findViewById(R.id.ll_privilege);
        tv_privilege = findViewById(R.id.tv_privilege);
        tv_paytext = findViewById(R.id.tv_paytext);
        ll_privilege.setOnClickListener(this);
        tv_course.setOnClickListener(this);
        ll_voucher.setOnClickListener(this);
        ll_member.setOnClickListener(this);
        ll_teacher.setOnClickListener(this);
        ll_time.setOnClickListener(this);
        tv_submit_order.setOnClickListener(this);
        et_count.setBackground(true);
        et_count.setOnClickListener(this);
        // Each quantity step recomputes money, refreshes the privilege-card label, recounts usable
        // coupons and recalculates the totals, in that order.
        et_count.setOnAmountChangeListener(new AmountView1.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                is_course = false;
                //判断是使用99特权卡
                if(isusePrivilegeCard){
                    ToastUtils.showLong("99特权卡只适用于购买单次项目");
                    buyCount=1;
                }else{
                    buyCount = amount;
                    // Full courses are billed at the course price and the remainder at unit price.
                    // For example, count 5, prices 400, price 100, buyCount 7: 7 % 5 = 2, so money
                    // = 2 * 100 + (7 / 5) * 400 = 600. For buyCount 10 it is (10 / 5) * 400 = 800.
                    // buyCount / count is integer division, so only whole courses count.
                    if (count > 0 && buyCount >= count&&itemType!=3) {
                        if (buyCount % count == 0) {
                            money = Double.parseDouble(NumberUtils.getDecimal(buyCount / count * prices));
                        } else {
                            money = Double.parseDouble(NumberUtils.getDecimal(buyCount % count * price + buyCount / count * prices));
                        }
                    } else {
                        money = Double.parseDouble(NumberUtils.getDecimal(buyCount * price));
                    }
                    // For more than one unit the privilege row reads as unavailable or as an
                    // offer, depending on the stored flag. For a single unit it reads as available
                    // only if cards were loaded.
                    if(buyCount>1){
                        if(BaseApp.getInt("is_special_aaa",2)==1){
                            tv_privilege.setText("不可用");
                            tv_privilege.setTextColor(getResources().getColor(R.color.text_color_333333));
                        }else{
                            tv_privilege.setText("开通享全场99元");
                            tv_privilege.setTextColor(getResources().getColor(R.color.text_color_333333));
                        }
                    }else{
                        if(specialcards.size()>0){
                            tv_privilege.setText("有可用");
                            tv_privilege.setTextColor(getResources().getColor(R.color.text_color_333333));
                        }
                    }
                    // judgeVoucherCount runs first because it resets voucher_money to 0, and
                    // calculatePrice then reads that zeroed field. A quantity change therefore
                    // always drops the chosen coupon.
                    judgeVoucherCount();
                    calculatePrice(voucher_money,vip_residue,vip_discount,redpacketResidue);
                }
            }
        });
        et_note_info.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the typed length against 100, for example "37/100".
                tv_note_count.setText(s.length() + "/100");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /*
    计算可使用代金券张数
     */
    private void judgeVoucherCount() {
        // Counts the coupons usable at the current money: a reach of 0 means no threshold,
        // otherwise money must be at least the reach. With money 150 and reaches 0, 100 and 200,
        // vCount is 2. A reach that does not parse as a number throws NumberFormatException.
        vCount = 0;
        for(int i= 0;i<voucherList.size();i++){
            if(Double.parseDouble(voucherList.get(i).getReach()) == 0 || money >= Double.parseDouble(voucherList.get(i).getReach())){
                vCount++;
            }
        }
        if (vCount <= 0) {
            tv_voucher.setText("无可用");
            tv_voucher.setTextColor(getResources().getColor(R.color.text_color_999999));
        } else {
            tv_voucher.setTextColor(getResources().getColor(R.color.bg_theme_one_color_fe357b));
            tv_voucher.setText(vCount + "张可用");
        }
        // Clears the chosen coupon on every recount, so after money changes the user must pick
        // again and the totals drop the coupon.
        voucher_id = "";
        voucher_money = 0;
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        // The settlement request goes out only when extras are present. Without them item_id stays
        // null and nothing loads.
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
        specialcards=new ArrayList<>();
        // The popup receives these same list objects. The updateUi methods clear and refill them
        // in place and then notify the popup, so the lists must never be reassigned.
        subscribePopWindow = new SubscribePopWindow(this, choiceDay, timeDatas, threeTimeData, dayDatas, 0);
        subscribePopWindow.setOnSubscribeListener(this);
        hintdialog = new CenterDialog(this, R.layout.dialog_one_btn1, new int[]{R.id.cancel_Button});
        hintdialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                switch (view.getId()) {
                }
            }
        });
        // The password keypad reports the entered password through onPrint, which continues the
        // card payment.
        keyPopwindow = new KeyBoradPopWindow(this);
        keyPopwindow.setOnPrintLisenter(this);
        // Shown when the chosen card's balance cannot cover the order. The left button orders
        // anyway and the right button reopens the card picker with the current money.
        vipDialog = new CenterDialog(this, R.layout.dialog_vipcard_residuebalance, new int[]{R.id.left_button, R.id.right_button});
        vipDialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.left_button:
                        subOrder();
                        break;
                    case R.id.right_button:
                        Bundle bundle = new Bundle();
                        bundle.putDouble("price", money);
                        startActivityForResult(ChoiceVipCardActivity.class, bundle, 300);
                        break;
                }
            }
        });
        // Conflict dialog for member card versus privilege card. onClick rewrites its message to
        // match which option the user tapped.
        centerDialog=new CenterDialog(this, R.layout.dialog_two_btn, new int[]{R.id.tv_message, R.id.tv_left, R.id.tv_right},17,new String[]{"会员卡与99特权卡不可同时使用，继续使用将为您取消选择会员卡", "取消", "继续使用"},false);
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
                        // Giving up the member card: card id, balance and discount are cleared and
                        // the totals recomputed before the privilege-card picker opens.
                        if(isuseVipCard){
                            vip_id = "";
                            vip_residue = 0;
                            vip_discount = 1.0;
                            tv_already_discount.setText("选择会员卡进行消费");
                            linear_vip_consumption.setVisibility(View.GONE);
                            calculatePrice(voucher_money,vip_residue,vip_discount,redpacketResidue);
                            bundle.putSerializable("specialcards",specialcards);
                            startActivityForResult(ChoicePrivilegeCardActivity.class,bundle,200);
                        }else if(isusePrivilegeCard){
                            privilegeCard_id="0";
                            if(buyCount==1){
                                money= buyCount * price;
                            }
                            calculatePrice(voucher_money,vip_residue,vip_discount,redpacketResidue);
                            if(specialcards.size()>0){
                                tv_privilege.setText("有可用");
                                tv_privilege.setTextColor(getResources().getColor(R.color.text_color_333333));
                            }
                            bundle.putDouble("price", money);
                            startActivityForResult(ChoiceVipCardActivity.class, bundle, 300);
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
            case R.id.et_count:
                if(isusePrivilegeCard){
                    ToastUtils.showLong("99特权卡只适用于购买单次项目");
                }
                break;
            // Only vip_status 2 opens the card picker; anyone else goes to recharge with tag 209,
            // and result code 209 reloads the settlement.
            case R.id.ll_member:
                if (vip_status != -1 && vip_status == 2) {
                    if(isusePrivilegeCard){
                        centerDialog.show();
                        TextView tv_message =centerDialog.getViewList().get(0).findViewById(R.id.tv_message);
                        tv_message.setText("会员卡与99特权卡不可同时使用，继续使用将为您取消选择99特权卡");
                    }else{
                        bundle.putDouble("price", money);
                        startActivityForResult(ChoiceVipCardActivity.class, bundle, 300);
                    }
                } else {
                    bundle.putString("store_id",getStore_id());
                    bundle.putInt("tag", 209);
                    startActivityForResult(VipRechargeActivity.class, bundle, 258);
                }
                break;
            // The picker opens only when the stored flag is 1 and cards were loaded. Otherwise the
            // card purchase screen opens with tag 216, and result 216 reloads. The card is refused
            // for a course or for more than one unit.
            case R.id.ll_privilege:
                if (BaseApp.getInt("is_special_aaa",2)==1&&specialcards.size()>0) {
                    if(is_course || buyCount > 1){
                        ToastUtils.showLong("99特权卡只适用于购买单次项目");
                    }else{
                        if (isuseVipCard) {
                            centerDialog.show();
                            TextView tv_message =centerDialog.getViewList().get(0).findViewById(R.id.tv_message);
                            tv_message.setText("会员卡与99特权卡不可同时使用，继续使用将为您取消选择会员卡");
                        } else {
                            bundle.putSerializable("specialcards",specialcards);
                            startActivityForResult(ChoicePrivilegeCardActivity.class,bundle,200);
                        }
                    }
                }else{
                    bundle.putInt("tag",216);
                    startActivityForResult(PrivilegeCardActivity.class,bundle,200);
                }
                break;
            case R.id.ll_voucher:
                // The chooser receives money as the total, and its pick comes back as result code
                // 62.
                if (voucherList.size() > 0) {
                    bundle.putSerializable("couponlist", voucherList);
                    bundle.putDouble("totalprice", money);
                    startActivityForResult(ChoiceVoucherActivity.class, bundle, 200);
                } else {
                    ToastUtils.showLong("无可用代金券");
                }
                break;
            case R.id.ll_teacher:
                startActivityForResult(ChoiceServiceTeacherActivity.class, 200);
                break;
            case R.id.ll_time:
                // The time picker needs a beautician first, because the slot requests all carry
                // teacher_id.
                if (teacher_id != null) {
                    subscribePopWindow.setBackgroundAlpha(0.5f);
                    subscribePopWindow.showSubircePop();
                    subscribePopWindow.notifyData(timeDatas);
                    subscribePopWindow.showAtLocation(linear_content, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.tv_course:
                if(isusePrivilegeCard){
                    ToastUtils.showLong("99特权卡只适用于购买单次项目");
                }else{
                    if(BaseApp.getInt("is_special_aaa",2)==1){
                        tv_privilege.setText("不可用");
                        tv_privilege.setTextColor(getResources().getColor(R.color.text_color_333333));
                    }else{
                        tv_privilege.setText("开通享全场99元");
                        tv_privilege.setTextColor(getResources().getColor(R.color.text_color_333333));
                    }
                    // The course tab bills exactly one course: money becomes prices and buyCount
                    // becomes count. It then recounts coupons and recalculates, like a quantity
                    // change.
                    money = prices;
                    buyCount = count;
                    is_course = true;
                    judgeVoucherCount();
                    calculatePrice(voucher_money, vip_residue, vip_discount, redpacketResidue);
                    et_count.setBackground(false);
                    et_count.setLineBackground(false);
                    tv_course.setTextColor(getResources().getColor(R.color.bg_theme_one_color_fe357b));
                    tv_course.setSelected(true);
                }
                break;
            case R.id.tv_submit_order:
                // The order can proceed when no card is chosen, when the card balance covers money
                // minus the coupon, or when the low-balance warning was already shown. For
                // example, a balance of 80 against money 120 and coupon 20 shows vipDialog once;
                // the next press goes on.
                if (vip_id.equals("0") || (money - voucher_money) <= vip_residue || is_hint == true) {
                    if (teacher_id != null && !"".equals(teacher_id)) {
                        if (choiceTime != null && !"".equals(choiceTime)) {
                            // With a beautician chosen a time is required, and the order goes on
                            // only when isShowFaceDialog returns true.
                            if(isShowFaceDialog()){
                                subOrder();
                            }
                        } else {
                            ToastUtils.showLong("请选择预约时间");
                        }
                    } else {
                        //点击立即购买后验证支付密码
                        subOrder();
                    }
                } else {
                    is_hint = true;
                    vipDialog.show();
                }
                break;
        }
    }

    /**
     * Picks the payment route. Without a card deduction it uses the pay dialog or a direct
     * zero-amount order; with one it first needs a payment password, and onPrint continues after
     * the keypad.
     */
    private void subOrder() {
        // Type-3 items stop here once the remaining allowance loaded by setView is used up.
        if (itemType == 3 && vipVount <= 0) {
            ToastUtils.showLong("购买个数已达上限");
        } else {
            // Without a card deduction, a positive totalprice opens the third-party pay dialog.
            // Otherwise projectBuy is called directly with pay type 0.
            if (vip_id.equals("0") || memberprice <= 0) {
                if (totalprice > 0) {//第三方付款
                    payDialog.show(NumberUtils.getDecimal(totalprice));
                } else {//0元购
                    mPresenter.projectBuy(item_id, NumberUtils.getDecimal(money), String.valueOf(price), buyCount, 0, voucher_id, teacher_id, tv_time.getText().toString(), payPass, NumberUtils.getDecimal(totalprice), vip_id, NumberUtils.getDecimal(memberprice),NumberUtils.getDecimal(vip_price), NumberUtils.getDecimal(redpacketMoney), et_note_info.getText().toString(),privilegeCard_id);
                }
            }else{
                //点击立即购买后验证支付密码
                if(BaseApp.getInt("have_paypwd", 0) == 0){
                    // A card payment needs a payment password, so a user without one is sent to
                    // set it up and the order stops here.
                    startActivity(SettingPayPwdActivity.class);
                } else {
                    //判断键盘是否显示
                    if(!keyPopwindow.isShowing()) {
                        keyPopwindow.initPopWindow();
                        keyPopwindow.showAtLocation(linear_content, Gravity.BOTTOM, 0, 0);
                    }
                }
            }
        }
    }

    /*
    回调数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode only, so each picker screen signals its pick by the result code
        // it returns. The branches for 66, 62, 181, 182 and 217 read from data, so those screens
        // must return an Intent.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 66) {
            // A beautician was chosen: the time and note rows appear, and the three-day slot
            // request goes out. Its reply arrives in updateUi(AppointmentThreeTimeResponse).
            teacher_id = data.getStringExtra("teacher_id");
            teacher_name = data.getStringExtra("teacher_name");
            tv_teacher.setText(teacher_name);
            ll_time.setVisibility(View.VISIBLE);
            layout_note_info.setVisibility(View.VISIBLE);
            mPresenter.appointmentThreeTime(teacher_id, getStore_id(), item_id);
        } else if (resultCode == 62) {
            // A coupon was chosen. judgeVoucherCount is not called here, so the pick stays in
            // place for the recalculation.
            voucher_id = data.getStringExtra("voucher_id");
            voucher_money = data.getDoubleExtra("voucher_money", 0);
            tv_voucher.setTextColor(getResources().getColor(R.color.bg_theme_one_color_fe357b));
            tv_voucher.setText("-\u00a5" + NumberUtils.disDataTwo(String.valueOf(voucher_money)));
            calculatePrice(voucher_money,vip_residue,vip_discount,redpacketResidue);
        } else if (resultCode == 181) {//使用该会员卡金额抵扣
            // Card balance deduction: the coupon amount is zeroed, and judgeVoucherCount also
            // clears the coupon id, so the coupon must be picked again.
            isuseVipCard=true;
            isusePrivilegeCard=false;
            voucher_money=0;
            is_hint = data.getBooleanExtra("is_hint", false);
            tv_go_vipcard.setVisibility(View.GONE);
            ChoiceVipCardListResponse.ChoiceVipCardListResponseDto choiceVipCardDto = (ChoiceVipCardListResponse.ChoiceVipCardListResponseDto) data.getSerializableExtra("vip_data");
            if (choiceVipCardDto != null) {
                vip_id = String.valueOf(choiceVipCardDto.getId());
                vip_residue = Double.valueOf(choiceVipCardDto.getResidue());
                tv_already_discount.setText("耗卡消费");
                linear_vip_consumption.setVisibility(View.VISIBLE);
                tv_paytext.setText("实付款: ");
                judgeVoucherCount();
                calculatePrice(voucher_money,vip_residue,vip_discount,redpacketResidue);
            }
        } else if (resultCode == 182) {//使用折扣消费
            // Discount mode: memberprice set to 0 here is computed again by calculatePrice from
            // vip_residue.
            isuseVipCard=true;
            isusePrivilegeCard=false;
            ChoiceVipCardListResponse.ChoiceVipCardListResponseDto choiceVipCardDto = (ChoiceVipCardListResponse.ChoiceVipCardListResponseDto) data.getSerializableExtra("vip_data");
            vip_id = String.valueOf(choiceVipCardDto.getId());
            vip_residue = Double.parseDouble(choiceVipCardDto.getResidue());
            is_hint=true;
            memberprice=0;
            linear_vip_consumption.setVisibility(View.GONE);
            tv_paytext.setText("实付款: ");
            judgeVoucherCount();
            calculatePrice(voucher_money,vip_residue,vip_discount,redpacketResidue);
        } else if (resultCode == 209) {//会员充值成功
            // After a recharge or a card purchase, the settlement data is reloaded. setView
            // refills voucherList and specialcards on each reload.
            mPresenter.ProjectSettlementInfo(item_id);
        }else if(resultCode==216){//特权卡订单支付成功
            mPresenter.ProjectSettlementInfo(item_id);
        }else if(resultCode==217){
            isuseVipCard=false;
            isusePrivilegeCard=data.getBooleanExtra("isuseCard",false);
            if(isusePrivilegeCard){//选择适用该特全卡
                tv_paytext.setText("特权价: ");
                // An applied card limits the quantity widget to 1 and always uses the first loaded
                // card's id.
                et_count.setGoods_storage(1);
                privilegeCard_id=specialcards.get(0).getId();
                tv_privilege.setText("已使用");
                tv_privilege.setTextColor(getResources().getColor(R.color.bg_theme_one_color_fe357b));
                // Caps money at 99: money 168 becomes 99, while money 80 stays 80.
                if (money > 99) {
                    money = 99;
                }
                judgeVoucherCount();
                calculatePrice(voucher_money,vip_residue,vip_discount,redpacketResidue);
            }else{
                tv_paytext.setText("实付款: ");
                // Releasing the card lifts the quantity limit again and resets money to one unit
                // at price.
                et_count.setGoods_storage(999999999);
                privilegeCard_id="0";
                if(specialcards.size()>0){
                    tv_privilege.setText("有可用");
                    tv_privilege.setTextColor(getResources().getColor(R.color.text_color_333333));
                }
                money = price;
                judgeVoucherCount();
                calculatePrice(voucher_money,vip_residue,vip_discount,redpacketResidue);
            }
        }
    }

    /**
     * Clamps a negative amount to zero: -5 gives 0, and 12.5 stays 12.5.
     */
    private double judgmentZero(double dou){
        if(dou > 0){
            return dou;
        }else{
            return 0;
        }
    }
    /*
        获取数据
         */
    @Override
    public void updayteUi(ProjectSettlementResponseDto projectSettlementResponseDto) {
        // A null response is ignored and leaves the screen as it was.
        if (projectSettlementResponseDto != null) {
            ProjectSettlementResponseDto.ProjectSettlementResponse data = projectSettlementResponseDto.getData();
            setView(data);
        }
    }

    @Override
    public void updateUi(AppointmentDayResponse appointmentDayResponse) {
        // Builds the month grid in dayDatas. It assumes the reply holds at least one day and that
        // its day_time splits on "-" into three integers, which are passed in that order to
        // getDayOfWeek.
        if (dayDatas.size() > 0) {
            dayDatas.clear();
        }
        if (appointmentDayResponse.getData() != null) {
            String[] day = appointmentDayResponse.getData().get(0).getDay_time().split("-");
            weekday = CalendarUtil.getDayOfWeek(Integer.parseInt(day[0]), Integer.parseInt(day[1]), Integer.parseInt(day[2]));
            // When getDayOfWeek returns 8 the days go in unpadded. Otherwise weekday - 1 null
            // cells come first; for weekday 3, indexes 0 and 1 are null and the first day sits at
            // index 2.
            if (weekday == 8) {
                dayDatas.addAll(appointmentDayResponse.getData());
            } else {
                for (int i = 0; i < weekday - 1; i++) {
                    dayDatas.add(i, null);
                }
                dayDatas.addAll(weekday - 1, appointmentDayResponse.getData());
            }
            if (dayDatas.size() > 0) {
                // Shows the day view and then dismisses subscribePopWindow itself.
                subscribePopWindow.notifyDayData(weekday);
                subscribePopWindow.showChoiceDayPop(linear_content);
            }
            subscribePopWindow.dismiss();
        }
    }

    @Override
    public void updateUi(AppointmentTimeResponse appointmentTimeResponse) {
        // Replaces the slot list in place. When the popup is hidden it is shown again, even if the
        // reply holds no slots.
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
            // The three-day strip is built from the same response. The first day is pre-checked,
            // and its slots replace those of the beautician picked before.
            threeTimeData.addAll(appointmentThreeTimeResponse.getData());
            // Each returned day becomes a day tab with its type and date copied, and only the
            // first tab is checked.
            for (int i = 0; i < threeTimeData.size(); i++) {
                AppointmentDayResponse.AppointmentDayResponseDto data = new AppointmentDayResponse().new AppointmentDayResponseDto();
                data.setType(threeTimeData.get(i).getType());
                data.setDay_time(threeTimeData.get(i).getDay_time());
                if (i == 0) {
                    data.setIscheck(true);
                }
                choiceDay.add(data);
            }
            subscribePopWindow.notifyThreeDay(choiceDay);
            // Only the first day's slots are listed. Each element of its list is cast to
            // SubscribeDayResponse, so other element types would throw ClassCastException.
            for (int i = 0; !threeTimeData.isEmpty() && i < threeTimeData.get(0).getList().size(); i++) {
                AppointmentTimeResponse.AppointmentTimeResponseDto data = new AppointmentTimeResponse().new AppointmentTimeResponseDto();
                data.setType(((SubscribeDayResponse) threeTimeData.get(0).getList().get(i)).getType());
                data.setTime(((SubscribeDayResponse) threeTimeData.get(0).getList().get(i)).getTime());
                timeDatas.add(data);
            }
            subscribePopWindow.notifyData(timeDatas);
        }
    }

    /**
     * Called on every settlement load, including the reloads after a recharge or card purchase. It
     * rebuilds prices, labels and lists and then recalculates.
     */
    public void setView(ProjectSettlementResponseDto.ProjectSettlementResponse data) {
        itemType = data.getType();
        voucherList.clear();
        specialcards.clear();
        // The privilege row appears only when the stored shop flag is 1 and the item is not type
        // 3.
        if(BaseApp.getInt("is_shareshop",0)==1){
            if(itemType==3){
                iv_privilegecard_log.setVisibility(View.GONE);
                ll_privilege.setVisibility(View.GONE);
            }else{
                iv_privilegecard_log.setVisibility(View.VISIBLE);
                ll_privilege.setVisibility(View.VISIBLE);
            }
        }else{
            ll_privilege.setVisibility(View.GONE);
            iv_privilegecard_log.setVisibility(View.GONE);
        }
        GlideImageLoader.roundImage(this, iv_project_img, "http://cdn.example/images/" + data.getItem_img(), R.drawable.bg_default_projectbuy);
        if (data.getItem_name() != null) {
            tv_project_name.setText(data.getItem_name());
        }
        courseCount = data.getItem_number();
        // In course mode, prices and count here are the values kept from the previous load,
        // because this call assigns them further down.
        if (is_course) {
            if (data.getSpecialcard() != null&&data.getSpecialcard().size()>0 && BaseApp.getInt("is_special_aaa",2)==1) {//99只能购买单次项目吧
                tv_privilege.setText("不可用");
                specialcards.addAll(data.getSpecialcard());
            }else{
                tv_privilege.setText("开通享全场99元");
            }
            money = prices;
            buyCount = count;
            tv_project_price.setText("\u00a5" + NumberUtils.disDataTwo(String.valueOf(data.getItem_price())));
            et_count.setBackground(false);
            et_count.setLineBackground(false);
            tv_course.setTextColor(getResources().getColor(R.color.bg_theme_one_color_fe357b));//跳转到课程
            tv_course.setSelected(true);
        } else {
            // Type 3 charges the vip price and shows the item price struck through. For example,
            // vip price 80 and buyCount 2 give money 160.
            if(itemType==3){
                price= data.getVip_price();
                money = data.getVip_price() * buyCount;
                tv_project_price.setText("\u00a5" + NumberUtils.disDataTwo(String.valueOf(data.getVip_price())));
                tv_price.setVisibility(View.VISIBLE);
                tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tv_price.setText("\u00a5" + NumberUtils.disDataTwo(String.valueOf(data.getItem_price())));
            }else {
                price= data.getItem_price();
                money = data.getItem_price() * buyCount;
                tv_project_price.setText("\u00a5" + NumberUtils.disDataTwo(String.valueOf(data.getItem_price())));
            }
            // Cards are kept only when the server sends some and the stored flag is 1. Otherwise
            // specialcards stays empty, and the privilege picker is never offered.
            if (data.getSpecialcard() != null&&data.getSpecialcard().size()>0 && BaseApp.getInt("is_special_aaa",2)==1) {//99只能购买单次项目吧
                tv_privilege.setText("有可用");
                specialcards.addAll(data.getSpecialcard());
            }else{
                tv_privilege.setText("开通享全场99元");
            }
            if(itemType!=3&&courseCount!= 0 ){
                et_count.setLineBackground(true);
            }
            else{
                et_count.setLineBackground(false);
            }
        }

        // Shows the unit price for now. calculatePrice then overwrites this text with money.
        tv_money.setText("\u00a5" + NumberUtils.disDataTwo(String.valueOf(price)));
        // An item_number of 0 means the item has no course option, so the course tab is hidden.
        if (data.getItem_number() == 0) {
            tv_prices.setVisibility(View.GONE);
            tv_course.setVisibility(View.INVISIBLE);
        } else {
            tv_course.setVisibility(View.VISIBLE);
            tv_prices.setText("\u00a5" + NumberUtils.disDataTwo(String.valueOf(data.getItem_prices())) + "/" + data.getItem_number() + "次");
            prices = data.getItem_prices();
            count = data.getItem_number();
            tv_course.setText("一个疗程/" + data.getItem_number() + "次");
        }
        if (data.getCustom() != null) {
            vip_status = data.getCustom().getVip_status();
            if (data.getCustom().getVip_status() == 2) {
                ll_member.setVisibility(View.VISIBLE);
                tv_go_vipcard.setVisibility(View.GONE);
                linear_vip_consumption.setVisibility(View.GONE);
            } else {
                ll_member.setVisibility(View.GONE);
                tv_go_vipcard.setVisibility(View.VISIBLE);
                linear_vip_consumption.setVisibility(View.GONE);
            }
        }
        //红包
        if (data.getRed_money() > 0) {
            redpacketResidue = data.getRed_money();
            ll_redpacket.setVisibility(View.VISIBLE);
        } else {
            ll_redpacket.setVisibility(View.GONE);
        }
        // judgeVoucherCount runs only when coupons exist, so any earlier coupon pick survives a
        // reload with an empty list.
        if (data.getCouponList().size() > 0) {
            voucherList.addAll(data.getCouponList());
            judgeVoucherCount();
        } else {
            tv_voucher.setText("无可用");
            tv_voucher.setTextColor(getResources().getColor(R.color.text_color_999999));
        }
        calculatePrice(voucher_money,vip_residue,vip_discount,redpacketResidue);
        // The pay dialog is created anew on each load. subOrder and onPrint use it, so paying
        // needs at least one completed load.
        payDialog = new SelectPayDialog(this, linear_content);
        payDialog.setOnPayClickListener(this);

        // Type 3 limits the quantity widget to the remaining allowance and hides the course price
        // and tab.
        if (itemType == 3) {
            vipVount = data.getVip_count();
            et_count.setGoods_storage(vipVount);
            tv_prices.setVisibility(View.GONE);
            tv_course.setVisibility(View.INVISIBLE);
        } else {
            tv_prices.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void OnPayClick(int payPos, int payType, String vippwd) {
        mPresenter.projectBuy(item_id, NumberUtils.getDecimal(money), String.valueOf(price), buyCount, payType, voucher_id, teacher_id, tv_time.getText().toString(), payPass, NumberUtils.getDecimal(totalprice),vip_id,NumberUtils.getDecimal(memberprice),NumberUtils.getDecimal(vip_price),NumberUtils.getDecimal(redpacketMoney),et_note_info.getText().toString(),privilegeCard_id);
    }

    /**
     * 支付结果回调event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvents(DataPayEvent event) {
        // The event's id arrives as a String in the message map. Only 203 and 212 count as
        // success; the order id comes from the stored pay_order_id, defaulting to -1.
        Integer id = Integer.valueOf((String) event.getMsgMap().get("id"));
        if (id == 203 || id == 212) {//支付成功
            Bundle bundle = new Bundle();
            bundle.putInt("order_id", BaseApp.getInt("pay_order_id", -1));
            // 212（满 200 的女神训练营订单）付款成功去支付成功页，其余去订单详情
            startActivity(id == 212 && "1".equals(event.getMsgMap().get("success")) ? PaySucceedActivity.class : OrderDetailsActivity.class, bundle);
            finish();
        }
    }

    @Override
    public void onBtnConfirm(View v, String choiceTime) {
        // choiceTime means different things by source view: a day index for ll_layout and the
        // three day tabs, and the chosen time text for btn_confirm.
        switch (v.getId()) {
            case R.id.ll_month:
                // Asks for the month of days; the reply fills the grid in
                // updateUi(AppointmentDayResponse).
                mPresenter.appointmentDay(teacher_id, getStore_id(), item_id);
                break;
            case R.id.ll_layout:
                // The index points into the padded month grid, so it must refer to a real day, not
                // a null padding cell.
                mPresenter.appointmentTime(teacher_id, dayDatas.get(Integer.valueOf(choiceTime)).getDay_time(), getStore_id(), item_id);
                break;
            case R.id.btn_confirm:
                // The confirmed time is stored for the submit check and shown in tv_time, whose
                // text is sent as the booking time.
                this.choiceTime = choiceTime;
                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText(choiceTime);
                break;
            case R.id.ll_today:
            case R.id.ll_tomorrow:
            case R.id.ll_aftertomorrow:
                mPresenter.appointmentTime(teacher_id, choiceDay.get(Integer.valueOf(choiceTime)).getDay_time(), getStore_id(), item_id);
                break;
            case R.id.iv_back:
                if (!subscribePopWindow.isShowing()) {
                    subscribePopWindow.showSubircePop();
                    subscribePopWindow.showAtLocation(linear_content, Gravity.BOTTOM, 0, 0);
                }
                break;
        }
    }

    @Override
    public void onPrint(String pass) {
        // The password is stored first so that both the pay dialog and the direct order send it.
        payPass = pass;
        // With an amount left, the pay dialog opens, provided a time is chosen whenever a
        // beautician is. When cards and discounts cover everything, the order goes out directly
        // with pay type 2.
        if (totalprice > 0) {
            if (teacher_id != null && !"".equals(teacher_id)) {
                if (choiceTime != null && !"".equals(choiceTime)) {
                    payDialog.show(NumberUtils.getDecimal(totalprice));
                } else {
                    ToastUtils.showLong("请选择预约时间");
                }
            } else {
                payDialog.show(NumberUtils.getDecimal(totalprice));
            }
        } else {
            mPresenter.projectBuy(item_id, NumberUtils.getDecimal(money), String.valueOf(price), buyCount, 2, voucher_id, teacher_id, tv_time.getText().toString(), payPass, NumberUtils.getDecimal(totalprice),vip_id,NumberUtils.getDecimal(memberprice), NumberUtils.getDecimal(vip_price), NumberUtils.getDecimal(redpacketMoney),et_note_info.getText().toString(),privilegeCard_id);
        }
    }

    /*算钱*/
    private void calculatePrice(double voucher_money,double vip_residue,double vip_discount,double redpacketResidue){
        // The parameters shadow the fields, and callers pass the fields themselves. Deductions
        // apply in a fixed order: coupon, then red packet, then card balance, and the rest is
        // totalprice.
        tv_money.setText("\u00a5" + NumberUtils.disDataTwo(String.valueOf(money)));
        if(is_course){
            // The red packet covers what the coupon leaves, up to its balance. With money 100,
            // coupon 90 and a balance of 20, 100 - 90 - 20 < 0, so redpacketMoney is 10.
            if(money - voucher_money <= 0){
                redpacketMoney = 0;
            }else{
                if(money - voucher_money - redpacketResidue > 0){
                    redpacketMoney = redpacketResidue;
                }else{
                    redpacketMoney = Double.parseDouble(NumberUtils.getDecimal(money - voucher_money));
                }
            }
            // The card pays the remainder when its balance exceeds it; otherwise its whole balance
            // goes in. With money 300, coupon 50, red packet 20 and a balance of 100, the
            // remainder is 230, so memberprice is 100.
            if(vip_residue - (money - voucher_money - redpacketMoney) > 0){//会员卡余额能支付
                memberprice = Double.parseDouble(NumberUtils.getDecimal(judgmentZero(money - voucher_money - redpacketMoney)));
            }else{
                //会员卡不够支付
                memberprice = vip_residue;
            }
            // Only the course branch applies vip_discount. In the example above, totalprice = 300
            // - 100 - 50 - 20 = 130; a negative result becomes 0.
            if(money*vip_discount - memberprice - voucher_money - redpacketMoney > 0){
                totalprice = Double.parseDouble(NumberUtils.getDecimal(money*vip_discount - memberprice - voucher_money - redpacketMoney));
            }else {
                totalprice = 0;
            }
            // vip_price is always the undiscounted money, sent alongside the deductions.
            vip_price = Double.parseDouble(NumberUtils.getDecimal(money));
            if(totalprice <= 0){
                totalprice = 0;
            }
            tv_money.setText("\u00a5" + NumberUtils.disDataTwo(String.valueOf(money)));
            tv_redpacket.setText("-\u00a5" + NumberUtils.disDataTwo(String.valueOf(redpacketMoney)));
            tv_memberconsume.setText("-\u00a5" + NumberUtils.disDataTwo(String.valueOf(memberprice)));
            tv_order_price.setText("\u00a5" + NumberUtils.disDataTwo(String.valueOf(totalprice)));
        }else {
            // Outside course mode the quantity widget's normal look returns and the course tab is
            // deselected before the same deduction steps run.
            if(courseCount != 0&&itemType != 3) {
                et_count.setLineBackground(true);
            }
            else{
                et_count.setLineBackground(false);
            }
            et_count.setBackground(true);
            tv_course.setTextColor(getResources().getColor(R.color.text_color_999999));
            tv_course.setSelected(false);
            if(money - voucher_money <= 0){
                redpacketMoney = 0;
            }else{
                if(money - voucher_money - redpacketResidue > 0){
                    redpacketMoney = redpacketResidue;
                }else {
                    redpacketMoney = Double.parseDouble(NumberUtils.getDecimal(money - voucher_money));
                }
            }
            if(vip_residue - (money - voucher_money - redpacketMoney) > 0){//会员卡余额能支付
                memberprice = Double.parseDouble(NumberUtils.getDecimal(judgmentZero(money - voucher_money - redpacketMoney)));
            }else{
                //会员卡不够支付
                memberprice = vip_residue;
            }
            // Same as the course branch but without vip_discount. With money 200, coupon 0, red
            // packet 0 and a balance of 250, the card covers 200 and totalprice is 0.
            if(money - memberprice - voucher_money - redpacketMoney > 0){
                totalprice = Double.parseDouble(NumberUtils.getDecimal(money - memberprice - voucher_money - redpacketMoney));
            }else{
                totalprice = 0;
            }
            tv_money.setText("\u00a5" + NumberUtils.disDataTwo(String.valueOf(money)));
            if(totalprice <= 0){
                totalprice = 0;
            }
            vip_price = Double.parseDouble(NumberUtils.getDecimal(money));
            tv_redpacket.setText("-\u00a5" + NumberUtils.disDataTwo(String.valueOf(redpacketMoney)));
            tv_memberconsume.setText("-\u00a5" + NumberUtils.disDataTwo(String.valueOf(memberprice)));
            tv_order_price.setText("\u00a5" + NumberUtils.disDataTwo(String.valueOf(totalprice)));
        }
    }
}
