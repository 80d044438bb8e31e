/*
 * Runs the settlement screen for one flash-sale item, taking the item record from the launching
 * intent's "data" extra. setView works out the order total, the red-packet deduction and the
 * amount still to pay. onActivityResult reworks those figures when a member card or teacher is
 * picked, and the presenter callbacks fill the appointment lists shown by SubscribePopWindow. All
 * money figures sit in shared fields that every submit path reads. subOrder, the password popup's
 * inputFinish and OnPayClick each end in mPresenter.flashsaleBuy with a different pay type. An
 * EventBus DataPayEvent then opens order details and closes this screen.
 */
package com.GaldeRio.kekemei.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.bean.ChoiceVipCardListResponse;
import com.GaldeRio.kekemei.bean.DataPayEvent;
import com.GaldeRio.kekemei.bean.FlashsaleSettlementResponse;
import com.GaldeRio.kekemei.bean.appointment.AppointmentDayResponse;
import com.GaldeRio.kekemei.bean.appointment.AppointmentThreeTimeResponse;
import com.GaldeRio.kekemei.bean.appointment.AppointmentTimeResponse;
import com.GaldeRio.kekemei.bean.appointment.SubscribeDayResponse;
import com.GaldeRio.kekemei.decoupled.FlashsaleSettlementControl;
import com.GaldeRio.kekemei.presenter.FlashsaleSettlementPresenterCompl;
import com.GaldeRio.kekemei.ui.my.ChangePayPwdActivity;
import com.GaldeRio.kekemei.ui.my.VipRechargeActivity;
import com.GaldeRio.kekemei.ui.order.OrderDetailsActivity;
import com.GaldeRio.kekemei.utils.CalendarUtil;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.utils.NumberUtils;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.GaldeRio.kekemei.widget.dialog.CenterDialog;
import com.GaldeRio.kekemei.widget.dialog.SelectPayDialog;
import com.GaldeRio.kekemei.widget.pop.SubscribePopWindow;
import com.GaldeRio.kekemei.widget.view.OnPasswordInputFinish;
import com.GaldeRio.kekemei.widget.view.PasswordView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 秒抢结算界面
 */
public class FlashSaleSettlementActivity extends BaseActivity<FlashsaleSettlementPresenterCompl> implements FlashsaleSettlementControl.IFlashsaleSettlementView, SelectPayDialog.PayDialogListener, SubscribePopWindow.OnSubscribeListener {

    private ImageView iv_project_img;
    /**
     * tv_money shows order_money, tv_redpacket shows the red-packet deduction, tv_memberconsume
     * shows the card deduction and tv_order_price shows pay_money; each is rewritten whenever
     * those fields are recomputed.
     */
    private TextView tv_project_name,tv_project_price,tv_price,
            tv_teacher,tv_time,tv_order_price,tv_submit_order,tv_vipcard,tv_choice_vipcard,tv_money,
            tv_redpacket,tv_note_count,tv_memberconsume;
    /**
     * ll_member is shown only when the customer's vip_status is 2; ll_time and layout_note_info
     * become visible once a teacher comes back from the teacher chooser.
     */
    private LinearLayout ll_teacher,ll_time,layout_note_info,ll_member,
            linear_content,ll_memberconsume,ll_redpacket;
    private EditText et_note_info;
    /**
     * A null or empty teacher_id means the order is submitted without an appointment; vipcard_id
     * stays "0" and vipcard_pwd stays null until a card is chosen and its password entered.
     */
    private String teacher_id,teacher_name,vipcard_id="0",vipcard_pwd,item_id;
    /**
     * buyCount is only read in this class, so order_money is always price times one, rounded
     * through NumberUtils.getDecimal; weekday keeps the CalendarUtil result for the first day of
     * the month list.
     */
    private int count=1,buyCount=1,weekday,vip_discount=10;
    /**
     * pay_money always equals totalPrice after each recompute, and order_money = redpacketMoney +
     * vip_consume + pay_money in every branch that sets all three.
     */
    private double price,order_money,vip_residue=0.00,totalPrice, vip_consume=0.00,pay_money=0.00;
    /**
     * Set from the card chooser's "is_hint" extra or forced true for a zero-balance card; subOrder
     * clears it the first time it shows vipDialog.
     */
    private boolean is_hint=false; //是否提醒
    /**
     * redpacketResidue stays 0 unless the item's red_money is positive, so by default no deduction
     * applies.
     */
    private double redpacketResidue=0.00,redpacketMoney=0.00;//红包余额 / 使用红包

    /**
     * These four lists go to SubscribePopWindow at construction and are afterwards only cleared
     * and refilled, never reassigned, so the same objects stay in use: choiceDay holds the three
     * quick-pick days, timeDatas the slots of the selected day, threeTimeData the raw three-day
     * reply and dayDatas the month grid.
     */
    private List<AppointmentDayResponse.AppointmentDayResponseDto> choiceDay;
    private List<AppointmentTimeResponse.AppointmentTimeResponseDto> timeDatas;
    private List<AppointmentThreeTimeResponse.AppointmentThreeTimeResponseDto> threeTimeData;
    private List<AppointmentDayResponse.AppointmentDayResponseDto> dayDatas;

    private SubscribePopWindow subscribePopWindow;
    /**
     * Holds the slot text confirmed in the popup; submitting with a teacher set but no choiceTime
     * only shows a toast.
     */
    private String choiceTime;

    /**
     * dialog asks for a payment method for whatever pay_money remains; vipDialog interrupts
     * submission when card use needs confirming.
     */
    private SelectPayDialog dialog;
    private CenterDialog hintdialog,vipDialog;

    private String pro_id;
    /**
     * Kept for later checks: onClick reads its vip_status and subOrder reads its per-user purchase
     * limit.
     */
    private FlashsaleSettlementResponse.FlashsaleSettlementResponseDto data;


    @Override
    public int getLayoutId() {
        return R.layout.activity_flashsale_settlement;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        // The presenter must exist before any mPresenter call, and the EventBus registration here
        // is matched by the unregister in onDestroy.
        createPresenter(new FlashsaleSettlementPresenterCompl(this));
        setTitleBar(txtTitle, R.string.txt_title_projectsettlement,null);
        EventBus.getDefault().register(this);
        iv_project_img=(ImageView)findViewById(R.id.iv_project_img);
        tv_project_name=(TextView)findViewById(R.id.tv_project_name);
        tv_project_price=(TextView)findViewById(R.id.tv_project_price);
        tv_price=(TextView)findViewById(R.id.tv_price);
        ll_teacher=(LinearLayout)findViewById(R.id.ll_teacher);
        linear_content=(LinearLayout) findViewById(R.id.linear_content);
        tv_teacher=(TextView)findViewById(R.id.tv_teacher);
        ll_time=(LinearLayout)findViewById(R.id.ll_time);
        tv_time=(TextView)findViewById(R.id.tv_time);

        tv_order_price=(TextView)findViewById(R.id.tv_order_price);
        tv_submit_order=(TextView)findViewById(R.id.tv_submit_order);

        ll_member=(LinearLayout)findViewById(R.id.ll_member);
        tv_vipcard=(TextView)findViewById(R.id.tv_vipcard);
        tv_choice_vipcard=(TextView)findViewById(R.id.tv_choice_vipcard);
        tv_money=(TextView)findViewById(R.id.tv_money);
        ll_memberconsume=(LinearLayout)findViewById(R.id.ll_memberconsume);
        tv_memberconsume=(TextView)findViewById(R.id.tv_memberconsume);

        ll_redpacket=(LinearLayout)findViewById(R.id.ll_redpacket);
        tv_redpacket=(TextView)findViewById(R.id.tv_redpacket);
        layout_note_info=(LinearLayout)findViewById(R.id.layout_note_info);
        et_note_info=(EditText)findViewById(R.id.et_note_info);
        tv_note_count=(TextView)findViewById(R.id.tv_note_count);

        // All four views route to this activity's onClick override, which switches on the view id.
        ll_teacher.setOnClickListener(this);
        ll_time.setOnClickListener(this);
        tv_submit_order.setOnClickListener(this);
        ll_member.setOnClickListener(this);

        et_note_info.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only updates the counter as length over 100; the watcher itself does not cut the
                // text.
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
        // With no extras the screen closes at once. When extras exist, the "data" extra must be
        // present, because getId is called on it directly.
        if (intent.getExtras()!=null){
            data=(FlashsaleSettlementResponse.FlashsaleSettlementResponseDto)intent.getExtras().getSerializable("data");
            pro_id=data.getId();
            // setView writes to the views found in initStaticView, so those views must be bound
            // before this runs; the popup then starts with empty lists that later presenter
            // callbacks fill.
            setView(data);

            dayDatas=new ArrayList<>();
            timeDatas=new ArrayList<>();
            threeTimeData=new ArrayList<>();
            choiceDay=new ArrayList<>();
            //预约时间选择弹出框
            subscribePopWindow=new SubscribePopWindow(this,choiceDay,timeDatas,threeTimeData,dayDatas,0);
            subscribePopWindow.setOnSubscribeListener(this);

            //支付方式
            dialog=new SelectPayDialog(this,linear_content);
            dialog.setOnPayClickListener(this);
            hintdialog=new CenterDialog(this,R.layout.dialog_one_btn1,new int[]{R.id.cancel_Button});
            hintdialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
                @Override
                public void OnCenterItemClick(CenterDialog dialog, View view) {
                    switch (view.getId()){
                        case R.id.cancel_Button:
                            break;
                    }
                }
            });

            // Built once here and reused; its buttons act on the current money fields at click
            // time.
            vipDialog=new CenterDialog(this,R.layout.dialog_vipcard_residuebalance,new int[]{R.id.left_button, R.id.right_button});
            vipDialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
                @Override
                public void OnCenterItemClick(CenterDialog dialog, View view) {
                    switch (view.getId()){
                        // Left button submits as is; the warning flag is already cleared, so subOrder
                        // moves on. Right button reopens the card list under request 300.
                        case R.id.left_button:
                            subOrder(); //提交订单
                            break;
                        case R.id.right_button:
                           Bundle bundle=new Bundle();
                            bundle.putDouble("price",order_money); //项目总价
                            startActivityForResult(ChoiceVipCardActivity.class,bundle,300);
                            break;
                    }
                }
            });

            //绘制支付弹窗
            showPopupWindow();
        }else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // One bundle is shared by the cases that launch another screen with arguments.
        Bundle bundle=new Bundle();
        switch (view.getId()){
            case R.id.ll_teacher:
                // onActivityResult branches on the result code, not on request 200, so the chosen
                // teacher is read from result 66.
                startActivityForResult(ChoiceServiceTeacherActivity.class,200);
                break;
            case R.id.ll_time: //选择预约时间
                // Taps on the time row are ignored until a teacher is chosen, because the slot
                // queries need teacher_id.
                if (teacher_id!=null){
                    subscribePopWindow.setBackgroundAlpha(0.5f);
                    subscribePopWindow.showSubircePop();
                    subscribePopWindow.notifyData(timeDatas);
                    subscribePopWindow.showAtLocation(linear_content, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.ll_member: //选择会员卡
                // Members with vip_status 2 pick a card and pass order_money along; anyone else
                // goes to recharge with tag 208, and result 208 reloads the item details.
                if (data.getCustom().getVip_status()==2){
                    bundle.putDouble("price",order_money); //项目总价
                    startActivityForResult(ChoiceVipCardActivity.class,bundle,202);
                }else{
                    bundle.putString("store_id",getStore_id());
                    bundle.putInt("tag",208);
                    startActivityForResult(VipRechargeActivity.class,bundle,205);
                }
                break;
            case R.id.tv_submit_order:
                // Submitting without a teacher skips the appointment checks; with a teacher, a
                // confirmed time is required and isShowFaceDialog must return true.
                if (teacher_id==null||"".equals(teacher_id)){
                    subOrder(); //提交不选择老师，不预约
                }else {
                    if (choiceTime==null||"".equals(choiceTime)){
                        ToastUtils.showLong("请选择预约时间");
                    }else {
                        if (isShowFaceDialog()){
                            subOrder(); //提交订单
                        };
                    }
                }
                break;
        }
    }

    /**提交订单**/
    private void subOrder(){
        // A per-user limit of zero or less blocks the order before any payment step.
        if (data.getOnelimit()<=0){
            ToastUtils.showLong("购买个数已达上限");
        }else {
            // Example: order 100, red packet 20, card balance 50 gives vip_consume 50 and
            // pay_money 30; with is_hint false the password popup opens, and after the password
            // the pay dialog asks for the remaining 30.
            if (vip_consume>0){
                if (vip_residue>0&&!is_hint){
                    // have_paypwd of 0 sends the user to set a pay password first; the order is
                    // not submitted from here.
                    if (BaseApp.getInt("have_paypwd",0)==0){
                        startActivity(SettingPayPwdActivity.class);
                    }else {
                        popupWindow.showAtLocation(linear_content, Gravity.BOTTOM, 0, 0);
                    }
                }else {
                    // The first time the balance is empty or the warning is pending, show the
                    // balance dialog once; later calls go straight on because is_hint is then cleared.
                    is_hint=false;
                    vipDialog.show();
                }
            }else {
                // Without card use, any positive remainder goes through the payment-method dialog.
                // When the red packet covers the whole order, the order is submitted at once with
                // pay type 0.
                if (pay_money>0){
                    dialog.show(String.valueOf(pay_money));
                }else {
                    // Arguments are item id, order total, pay type, teacher, shown time text,
                    // count, amount to pay, card id, card password, card consumption, order total
                    // again, red-packet amount and note; amounts are formatted with getDecimal.
                    mPresenter.flashsaleBuy(pro_id,NumberUtils.getDecimal(order_money),0,teacher_id,tv_time.getText().toString(),buyCount,NumberUtils.getDecimal(pay_money),vipcard_id,vipcard_pwd,NumberUtils.getDecimal(vip_consume),NumberUtils.getDecimal(order_money),NumberUtils.getDecimal(redpacketMoney),et_note_info.getText().toString());
                }
            }
        }
    }

    /**绘制支付弹窗**/
    private PopupWindow popupWindow;
    private void showPopupWindow() {
        LayoutInflater minflater = (LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE);
        View v1 = minflater.inflate(R.layout.dialog_pwd, null);
        final PasswordView pwd_view=(PasswordView)v1.findViewById(R.id.pwd_view);
        // Focusable is needed so the password view can take keyboard input; the background
        // drawable with outside-touchable set lets a tap outside close the popup.
        popupWindow = new PopupWindow(v1, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        // INPUT_METHOD_NEEDED with ADJUST_RESIZE keeps the soft keyboard available and resizes the
        // window for it while the popup is open.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 在dismiss中恢复透明度
            public void onDismiss() {

                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        //支付密码
        pwd_view.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                // The password is stored in the field so a later OnPayClick also sends it. If the
                // card covers everything (pay_money 0), the order goes out with pay type 2;
                // otherwise the pay dialog asks for the rest.
                vipcard_pwd=pwd_view.getStrPassword();
                if (pay_money==0){
                    mPresenter.flashsaleBuy(pro_id,NumberUtils.getDecimal(order_money),2,teacher_id,tv_time.getText().toString(),buyCount,NumberUtils.getDecimal(pay_money),vipcard_id,vipcard_pwd,NumberUtils.getDecimal(vip_consume),NumberUtils.getDecimal(order_money),NumberUtils.getDecimal(redpacketMoney),et_note_info.getText().toString());
                }else {
                    dialog.show(String.valueOf(pay_money));
                }

                // Clearing before dismissing means the popup starts empty the next time subOrder
                // shows it.
                pwd_view.clearPassword();
                popupWindow.dismiss();
            }
        });

        //关闭
        pwd_view.getCancelImageView().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        //忘记密码
        pwd_view.getForgetTextView().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the change-password screen while leaving this popup open.
                startActivity(ChangePayPwdActivity.class);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch reads extras from the returned intent, so every handled result code expects
        // that intent to be non-null.
        if (resultCode==66){
            teacher_id=data.getStringExtra("teacher_id");
            teacher_name=data.getStringExtra("teacher_name");
            tv_teacher.setText(teacher_name);

            ll_time.setVisibility(View.VISIBLE);
            layout_note_info.setVisibility(View.VISIBLE);
            // Loads the teacher's three-day slots; the reply arrives in
            // updateUi(AppointmentThreeTimeResponse).
            mPresenter.appointmentThreeTime(teacher_id,item_id);

        }else if (resultCode==181){//选择会员卡支付
            // Result 181 means a card was chosen, and all deductions are recomputed from scratch
            // using its balance.
            is_hint=data.getBooleanExtra("is_hint",false);
            ll_memberconsume.setVisibility(View.VISIBLE);
            ChoiceVipCardListResponse.ChoiceVipCardListResponseDto vipdata=(ChoiceVipCardListResponse.ChoiceVipCardListResponseDto) data.getSerializableExtra("vip_data");
            vipcard_id=vipdata.getId();
            // order_money is rebuilt from price so earlier results cannot leave a stale total.
            order_money=Double.parseDouble(NumberUtils.getDecimal(price*buyCount));
            tv_choice_vipcard.setText("耗卡消费");
            vip_residue=Double.parseDouble(vipdata.getResidue());
            // Example: order 100, red packet 20. With balance 50, 50 is not above 80, so
            // vip_consume is 50 and totalPrice is 100-50-20=30. With balance 200, vip_consume is
            // 80 and the remainder of 0 sets totalPrice to 0.
            if ((order_money-redpacketResidue)>0){
                redpacketMoney=redpacketResidue; //使用红包金额
                if (vip_residue>0){
                    if (vip_residue>(order_money-redpacketMoney)){ //会员卡余额充足，全部用会员卡支付
                        vip_consume=Double.parseDouble(NumberUtils.getDecimal(order_money-redpacketMoney));
                    }else {
                        vip_consume=vip_residue;
                    }

                    if ((order_money-vip_consume-redpacketMoney)>0){
                        totalPrice=Double.parseDouble(NumberUtils.getDecimal(order_money-vip_residue-redpacketMoney));
                    }else {
                        totalPrice=0.00;
                    }
                }else {
                    vip_consume=0.00;
                    totalPrice=Double.parseDouble(NumberUtils.getDecimal(order_money-vip_consume-redpacketMoney));
                }
            }else {
                // A red packet at least as large as the order covers it fully, so the card is not
                // charged.
                redpacketMoney=order_money;
                totalPrice=0.00;
                vip_consume=0.00;
            }

            // Every figure on screen is refreshed from the recomputed fields so the display
            // matches what submission sends.
            pay_money=totalPrice;
            tv_redpacket.setText("-¥"+NumberUtils.disDataTwo(String.valueOf(redpacketMoney)));
            tv_money.setText("¥"+ NumberUtils.disDataTwo(String.valueOf(order_money)));
            tv_memberconsume.setText("-¥"+NumberUtils.disDataTwo(String.valueOf(vip_consume)));
            tv_order_price.setText("¥"+ NumberUtils.disDataTwo(String.valueOf(pay_money)));
        }else if (resultCode==208){
            mPresenter.flashsaleDetails(pro_id); //刷新数据
        }else if (resultCode==182) { //会员卡余额为0，原价支付
            // Result 182 keeps the card id and balance but uses no card money. Example: order 100,
            // red packet 20 gives pay_money 80. Because vip_consume is 0, subOrder takes the plain
            // payment branch.
            ChoiceVipCardListResponse.ChoiceVipCardListResponseDto vipdata = (ChoiceVipCardListResponse.ChoiceVipCardListResponseDto) data.getSerializableExtra("vip_data");
            vipcard_id = vipdata.getId();
            vip_residue = Double.parseDouble(vipdata.getResidue());

            is_hint = true;
            vip_consume = 0.00;
            if ((order_money-redpacketResidue)>0){
                redpacketMoney=redpacketResidue;
                pay_money=order_money-redpacketMoney;
            }else {
                redpacketMoney=order_money;
                pay_money=0.00;
            }
            tv_redpacket.setText("-¥"+NumberUtils.disDataTwo(String.valueOf(redpacketMoney)));
            tv_vipcard.setVisibility(View.GONE);
            ll_memberconsume.setVisibility(View.GONE);
            tv_order_price.setText("¥"+ NumberUtils.disDataTwo(String.valueOf(pay_money)));
            tv_choice_vipcard.setText("余额为0，原价支付");

        }
    }

    @Override
    public void updateUi(FlashsaleSettlementResponse flashsaleSettlementResponse) {

    }

    @Override
    public void updateUi(AppointmentDayResponse appointmentDayResponse) {
        // The month list is rebuilt on each reply; a null data field leaves it empty and nothing
        // is shown.
        if (dayDatas.size() >0){
            dayDatas.clear();
        }
        if (appointmentDayResponse.getData()!=null){
            // The first day's day_time is split on "-" and its three parts parsed as integers for
            // CalendarUtil.getDayOfWeek; a different string shape throws here.
            String day_time=appointmentDayResponse.getData().get(0).getDay_time();
            String[] day=day_time.split("-");
            weekday=CalendarUtil.getDayOfWeek(Integer.parseInt(day[0]),Integer.parseInt(day[1]),Integer.parseInt(day[2]));
            // When getDayOfWeek returns 8 the days are added as is. Otherwise weekday-1 null
            // entries come first. Example: weekday 3 inserts nulls at indexes 0 and 1, so the
            // first real day sits at index 2.
            if(weekday==8){
                dayDatas.addAll(appointmentDayResponse.getData());
            }else {
                // 用空项补齐到起始日的星期位置
                for (int i=0;i<weekday-1;i++){
                    dayDatas.add(i,null);
                }
                dayDatas.addAll(weekday-1,appointmentDayResponse.getData());
            }
            if (dayDatas.size() >0){
                // The month picker opens and the slot popup closes, so only one of them is
                // visible.
                subscribePopWindow.notifyDayData(weekday);
                subscribePopWindow.showChoiceDayPop(linear_content);
            }
            subscribePopWindow.dismiss();
        }
    }

    @Override
    public void updateUi(AppointmentTimeResponse appointmentTimeResponse) {
        // Slots are replaced on each reply; an empty list still reopens the popup without new
        // data.
        if (timeDatas.size()>0){
            timeDatas.clear();
        }
        if (appointmentTimeResponse.getData()!=null){
            if (appointmentTimeResponse.getData().size()>0){
                timeDatas.addAll(appointmentTimeResponse.getData());
                if (timeDatas.size()>0){
                    subscribePopWindow.notifyData(timeDatas);
                }
            }

            // Reopens the slot popup only if it was closed, for example after picking from the
            // month view.
            if (!subscribePopWindow.isShowing()){
                subscribePopWindow.showSubircePop();
                subscribePopWindow.showAtLocation(linear_content, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    @Override
    public void updateUi(AppointmentThreeTimeResponse appointmentThreeTimeResponse) {
        // A new teacher's reply replaces all three lists, including slots left from an earlier
        // teacher.
        if (choiceDay.size()>0) choiceDay.clear();
        if (threeTimeData.size()>0) threeTimeData.clear();
        if (timeDatas.size()>0) timeDatas.clear();
        if (appointmentThreeTimeResponse.getData()!=null){
            threeTimeData.addAll(appointmentThreeTimeResponse.getData());

            for (int i=0;i<threeTimeData.size();i++){
                // Each raw day is copied into a day entry, and only the first is marked checked so
                // it shows as selected.
                AppointmentDayResponse.AppointmentDayResponseDto data=new AppointmentDayResponse().new AppointmentDayResponseDto();
                data.setType(threeTimeData.get(i).getType());
                data.setDay_time(threeTimeData.get(i).getDay_time());
                if (i==0){
                    data.setIscheck(true);
                }
                choiceDay.add(data);
            }
            subscribePopWindow.notifyThreeDay(choiceDay);

            // The slots shown first come from the first day; the isEmpty check keeps get(0) from
            // running on an empty reply, and each list item must be a SubscribeDayResponse.
            for (int i=0;!threeTimeData.isEmpty()&&i<threeTimeData.get(0).getList().size();i++){
                AppointmentTimeResponse.AppointmentTimeResponseDto data=new AppointmentTimeResponse().new AppointmentTimeResponseDto();
                data.setType(((SubscribeDayResponse)threeTimeData.get(0).getList().get(i)).getType());
                data.setTime(((SubscribeDayResponse)threeTimeData.get(0).getList().get(i)).getTime());
                timeDatas.add(data);
            }
            subscribePopWindow.notifyData(timeDatas);
        }
    }

    @Override
    public void error() {
        // Closes the screen one second after an error is reported, leaving time for any message to
        // show.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        },1000);
    }

    /**秒抢详情**/
    public void setView(FlashsaleSettlementResponse.FlashsaleSettlementResponseDto data){
        // item_id is used by every appointment query and as the fallback id in OnPayClick.
        item_id=data.getItem_id();
        // The thumbnail is used when present; otherwise the full image name is used with the same
        // default drawable.
        if (data.getItembuy().getItem_img_thumb()!=null) {
            GlideImageLoader.roundImage(this, iv_project_img, "http://media.example/pictures/"+data.getItembuy().getItem_img_thumb(), R.drawable.bg_default_projectbuy);
        } else {
            GlideImageLoader.roundImage(this, iv_project_img, "http://media.example/pictures/"+data.getItembuy().getItem_img(), R.drawable.bg_default_projectbuy);
        }
        if(data.getItembuy().getItem_name()!=null){
            tv_project_name.setText(data.getItembuy().getItem_name());
        }

        tv_project_price.setText(NumberUtils.disDataTwo(String.valueOf(data.getPrice())));
        tv_price.setVisibility(View.VISIBLE);
        // The list price is struck through to set it against the flash-sale price above it.
        tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_price.setText("¥"+ NumberUtils.disDataTwo(String.valueOf(data.getItem_price())));

        price=data.getPrice();
        order_money=Double.parseDouble(NumberUtils.getDecimal(price*buyCount));
        // Members with status 2 see the card row but no card deduction until a card is chosen;
        // others see only the tv_vipcard label.
        if (data.getCustom().getVip_status()== 2){
            ll_member.setVisibility(View.VISIBLE);
            tv_vipcard.setVisibility(View.GONE);
            tv_choice_vipcard.setVisibility(View.VISIBLE);
            ll_memberconsume.setVisibility(View.GONE);
        }else {
            ll_member.setVisibility(View.GONE);
            tv_vipcard.setVisibility(View.VISIBLE);
            tv_choice_vipcard.setVisibility(View.GONE);
            ll_memberconsume.setVisibility(View.GONE);
        }
        if (data.getRed_money()>0){
            redpacketResidue=data.getRed_money();
            ll_redpacket.setVisibility(View.VISIBLE);
        }else {
            ll_redpacket.setVisibility(View.GONE);
        }

        // Example: price 100 with red packet 20 gives pay_money 80; price 30 with red packet 50
        // caps the deduction at 30 and pay_money at 0.
        if ((order_money-redpacketResidue)>0){
            redpacketMoney=redpacketResidue;
            totalPrice=Double.parseDouble(NumberUtils.getDecimal(order_money-redpacketResidue));
        }else {
            redpacketMoney=order_money;
            totalPrice=0.00;
        }
        pay_money=totalPrice;
        tv_money.setText("¥"+ NumberUtils.disDataTwo(String.valueOf(order_money)));
        tv_redpacket.setText("-¥"+NumberUtils.disDataTwo(String.valueOf(redpacketMoney)));
        // vip_consume is still 0.00 on first load, so the card deduction shows as zero.
        tv_memberconsume.setText("-¥"+NumberUtils.disDataTwo(String.valueOf(vip_consume)));
        tv_order_price.setText("¥"+ NumberUtils.disDataTwo(String.valueOf(pay_money)));
    }

    /**支付回调**/
    @Override
    public void OnPayClick(int payPos, int payType, String vippwd) {
        // pro_id is set from the intent in initStaticData, so item_id is used only if that id is
        // null; vipcard_pwd is whatever the password popup stored, or null if it was never used.
        if (pro_id!=null){
            mPresenter.flashsaleBuy(pro_id,NumberUtils.getDecimal(order_money),payType,teacher_id,tv_time.getText().toString(),buyCount,NumberUtils.getDecimal(pay_money),vipcard_id,vipcard_pwd,NumberUtils.getDecimal(vip_consume),NumberUtils.getDecimal(order_money),NumberUtils.getDecimal(redpacketMoney),et_note_info.getText().toString());
        }else {
            mPresenter.flashsaleBuy(item_id,NumberUtils.getDecimal(order_money),payType,teacher_id,tv_time.getText().toString(),buyCount,NumberUtils.getDecimal(pay_money),vipcard_id,vipcard_pwd,NumberUtils.getDecimal(vip_consume),NumberUtils.getDecimal(order_money),NumberUtils.getDecimal(redpacketMoney),et_note_info.getText().toString());
        }
    }


    //支付成功后：跳转订单详情
    @Subscribe( threadMode = ThreadMode.MAIN)
    public void onDataSynEvents(DataPayEvent event) {
        // The order id is read from the "pay_order_id" value in BaseApp, default -1; the screen
        // then closes so going back does not return to settlement.
        Bundle bundle=new Bundle();
        bundle.putInt("order_id",BaseApp.getInt("pay_order_id",-1));
        startActivity(OrderDetailsActivity.class,bundle);
        finish();
    }

    @Override
    public void onBtnConfirm(View v, String choiceTime) {
        switch (v.getId()){
            case R.id.btn_confirm:
                this.choiceTime=choiceTime;

                tv_time.setVisibility(View.VISIBLE);
                tv_time.setText(choiceTime);

                break;
            // Going back from the month view reopens the slot popup if it is closed.
            case R.id.iv_back:
                if (!subscribePopWindow.isShowing()){
                    subscribePopWindow.showSubircePop();
                    subscribePopWindow.showAtLocation(linear_content, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.ll_month:
                // The month reply arrives in updateUi(AppointmentDayResponse), which pads the grid
                // and opens the month picker.
                mPresenter.appointmentDay(teacher_id,item_id);
                break;
            case R.id.ll_layout:
                // The index counts the leading null entries, so it points to the same position as
                // the padded month grid.
                mPresenter.appointmentTime(teacher_id,dayDatas.get(Integer.valueOf(choiceTime)).getDay_time(),item_id);
                break;
            case R.id.ll_today:
            case R.id.ll_tomorrow:
            case R.id.ll_aftertomorrow:
                // The three quick-pick days use the unpadded choiceDay list, so index 0 is the
                // first day.
                mPresenter.appointmentTime(teacher_id,choiceDay.get(Integer.valueOf(choiceTime)).getDay_time(),item_id);
                break;
        }
    }
}
