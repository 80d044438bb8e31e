/*
 * Shows one order's details and lets the user act on it. On each resume, pull-to-refresh, return
 * from another screen or showLoadingDialog call, it asks the presenter for the order by order_id
 * and yuyue_id. updateUI(OrderDetailResponse) then fills the views and the per-person appointment
 * list, and picks the bottom button pair from a status code. The two bottom buttons are dispatched
 * by their current label: onClick compares the text set by setBottomBtnStatus to decide between
 * the pay dialog, an appointment screen, a presenter service call or a cancellation.
 * orderDetailResponse, subscribeList and position (the selected appointment row) are shared by the
 * adapter click listener, onClick and OnPayClick. The activity registers with EventBus in
 * initStaticView and unregisters in onDestroy.
 */
package com.GaldeRio.kekemei.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.bean.DataPayEvent;
import com.GaldeRio.kekemei.bean.JoinStoreCodeResponse;
import com.GaldeRio.kekemei.bean.OrderDetailResponse;
import com.GaldeRio.kekemei.decoupled.IOrderDetailContacts;
import com.GaldeRio.kekemei.presenter.OrderDetailPresenterCompl;
import com.GaldeRio.kekemei.ui.AppointmentServiceActivity;
import com.GaldeRio.kekemei.ui.adapter.OrderSubscribeRecycleAdapter;
import com.GaldeRio.kekemei.utils.DateUtils;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.utils.NumberUtils;
import com.GaldeRio.kekemei.utils.Util;
import com.GaldeRio.kekemei.widget.TitleBar;
import com.GaldeRio.kekemei.widget.dialog.CenterDialog;
import com.GaldeRio.kekemei.widget.dialog.SelectPayDialog;
import com.GaldeRio.kekemei.widget.view.VerticalSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailsActivity extends BaseActivity<OrderDetailPresenterCompl> implements IOrderDetailContacts.IOrderDetailView, SelectPayDialog.PayDialogListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Section containers that updateUI switches between VISIBLE and GONE according to the loaded
     * order.
     */
    private RelativeLayout relative_pay_timer, relative_coupons, relative_vip_consumption, relative_vip_discount, relative_privilege, relative_subrice_info, relative_order_content, layout_manjian;
    private RecyclerView mRecycleView;
    private TextView tv_order_number, tv_order_status, tv_order_over_timer, tv_order_pay_timer, tv_order_name, tv_coupons_price, tv_actual_money,
            tv_order_vip, tv_customer_name, tv_customer_phone, tv_pay_type, tv_cancel_subscribe, tv_accpt_service, tv_vip_discount, tv_vip_consumption, tvOrderSource, tv_red, tv_order_info_number, tv_paytext, tv_project_price, tv_order_money,
            tv_appointment_personal, tv_appointment_timer;
    private ImageView img_order_photo;
    /**
     * dialog shows the server's message for entry-code replies 1004 and 1005, and dialog1 shows
     * the next issue time for reply 1000. Both start with an empty message slot that
     * updateUI(JoinStoreCodeResponse) fills, and both close through the activity's dismiss() when
     * the acknowledge button is tapped.
     */
    private CenterDialog dialog, dialog1;
    private OrderSubscribeRecycleAdapter adapter;
    /**
     * price holds the pay_money string from the latest response and is handed to payDialog.show.
     * staff_name and staff_photo are only filled when the end-service branch of onClick runs, and
     * the no-argument updateUI reads them afterwards.
     */
    private String price, staff_name, staff_photo, ctm_id;
    /**
     * The same list instance is given to the adapter, so clearing or filling it and then calling
     * notifyDataSetChanged updates the rows on screen.
     */
    private ArrayList<OrderDetailResponse.CustomSubscribe> subscribeList;
    private RelativeLayout relativeRed, relatve_pay_type;
    private TextView tv_personal_tag;
    /**
     * Null until the first successful updateUI; onClick returns early while it or its data is
     * null.
     */
    private OrderDetailResponse orderDetailResponse;
    /**
     * status is the effective status chosen in updateUI (the minimum over rows when there are
     * several). pay_order_id is the id that OnPayClick sends to the presenter.
     */
    private int index, status, pay_order_id;//订单状态
    private SelectPayDialog payDialog;
    /**
     * Index of the selected appointment row, used for both subscribeList and getCtm_staff().
     * updateUI resets it to 0 so it stays in range after the list is rebuilt.
     */
    public int position;
    /**
     * order_id and yuyue_id come from the launching extras and stay 0 when the keys are absent,
     * because Bundle.getInt defaults to 0. staff_id is only set by the end-service branch.
     */
    private int order_id, staff_id, yuyue_id = 0;//订单编号  员工id
    /**
     * Stays -1 unless the loaded product has type 2.
     */
    private int item_type = -1;
    /**
     * Extras of the launching intent. The rebook branch of onClick writes its own keys into this
     * same bundle.
     */
    private Bundle bundle;
    private VerticalSwipeRefreshLayout mRefresh_layout;
    private LinearLayout layout_expercard_hint;
    @Override
    public int getLayoutId() {
        return R.layout.activity_order_details;
    }
    /**
     * Requests an entry code with the numeric order id and appointment id; the reply arrives in
     * updateUI(JoinStoreCodeResponse).
     */
    TitleBar.ImageAction codeAction = new TitleBar.ImageAction(R.drawable.icon_joinstore_code) {
        @Override
        public void performAction(View view) {
            //跳转到到店码
            mPresenter.lockQrcode(String.valueOf(order_id), String.valueOf(yuyue_id));
        }
    };
    /**
     * Title bar image action whose tap does nothing.
     */
    TitleBar.ImageAction noneAction = new TitleBar.ImageAction(R.drawable.none ) {
        @Override
        public void performAction(View view) {
        }
    };
    /**
     * Added to the title bar by updateUI only when the store type is 1, so orderDetailResponse is
     * already set when it is tapped. Unlike codeAction, it sends the order number string ord_num
     * instead of the numeric id.
     */
    TitleBar.TextAction textAction = new TitleBar.TextAction("进店码") {
        @Override
        public void performAction(View view) {
            //跳转到到店码
            mPresenter.lockQrcode(orderDetailResponse.getData().getOrd_num(), String.valueOf(yuyue_id));
        }
    };

    /**
     * 根据服务状态设置底部按钮的显示、文字和颜色
     */
    private void setBottomBtnStatus(int staus) {
        // Colours are reset first because each branch below only changes what differs from this
        // default. Without the reset, the grey background of status 3 or the highlighted cancel
        // button of status 4 would stay after the user selects another row.
        tv_accpt_service.setBackgroundColor(getResources().getColor(R.color.bg_theme_one_color_fe357b));
        tv_cancel_subscribe.setTextColor(getResources().getColor(R.color.text_color_999999));
        tv_cancel_subscribe.setBackgroundColor(getResources().getColor(R.color.white));
        // Status 0 hides both buttons.
        if (staus == 0) {
            tv_cancel_subscribe.setVisibility(View.GONE);
            tv_accpt_service.setVisibility(View.GONE);
        } else if (staus == 2) {
            tv_accpt_service.setVisibility(View.VISIBLE);
            if (orderDetailResponse.getData().getStatus() == 1) {
                tv_cancel_subscribe.setVisibility(View.VISIBLE);
                tv_cancel_subscribe.setText("取消订单");
                tv_accpt_service.setText("去付款");
            }else if (orderDetailResponse.getData().getStatus() == 0){
                tv_cancel_subscribe.setVisibility(View.GONE);
                tv_accpt_service.setVisibility(View.GONE);
            } else {
                tv_cancel_subscribe.setVisibility(View.GONE);
                tv_accpt_service.setText("去预约");
            }
        } else if (staus == 1) {
            tv_cancel_subscribe.setVisibility(View.VISIBLE);
            tv_cancel_subscribe.setText("取消订单");
            tv_accpt_service.setVisibility(View.VISIBLE);
            tv_accpt_service.setText("去付款");
        } else if (staus == 3) {
            tv_accpt_service.setVisibility(View.VISIBLE);
            tv_cancel_subscribe.setVisibility(View.VISIBLE);
            tv_accpt_service.setText("已预约,待商家确认");
            tv_cancel_subscribe.setText(getString(R.string.txt_canncel_subscribe));
            tv_accpt_service.setBackgroundColor(getResources().getColor(R.color.gray_color_cccccc));
        } else if (staus == 4) {
            tv_cancel_subscribe.setVisibility(View.VISIBLE);
            tv_cancel_subscribe.setBackgroundColor(getResources().getColor(R.color.bg_theme_one_color_fe357b));
            tv_cancel_subscribe.setTextColor(getResources().getColor(R.color.white));
            tv_cancel_subscribe.setText(getString(R.string.txt_canncel_subscribe));
            tv_accpt_service.setVisibility(View.GONE);
        } else if (staus == 5) {
            tv_cancel_subscribe.setVisibility(View.GONE);
            tv_accpt_service.setVisibility(View.VISIBLE);
            tv_accpt_service.setText("重新预约");
        } else if (staus == 6) {
            tv_cancel_subscribe.setVisibility(View.GONE);
            tv_accpt_service.setVisibility(View.VISIBLE);
            tv_accpt_service.setText("开始服务");
        } else if (staus == 7 || staus == 8) {
            tv_cancel_subscribe.setVisibility(View.GONE);
            tv_accpt_service.setVisibility(View.VISIBLE);
            tv_accpt_service.setText("结束服务");
        } else if (staus == 9) {
            tv_cancel_subscribe.setVisibility(View.GONE);
            tv_accpt_service.setVisibility(View.VISIBLE);
            tv_accpt_service.setText("去评价");
        } else if (staus == 10 || staus == 11) {
            tv_cancel_subscribe.setVisibility(View.GONE);
            tv_accpt_service.setVisibility(View.GONE);
        } else if (staus == 100) {
            tv_accpt_service.setVisibility(View.VISIBLE);
            tv_accpt_service.setBackgroundColor(getResources().getColor(R.color.bg_theme_one_color_fe357b));
            tv_accpt_service.setText("重新预约");
            tv_cancel_subscribe.setVisibility(View.GONE);
        }
        // The listener is attached only to visible buttons. Because onClick acts on the label
        // text, any label changed here must also be changed in onClick.
        if (tv_cancel_subscribe.getVisibility() == View.VISIBLE) {
            tv_cancel_subscribe.setOnClickListener(this);
        }
        if (tv_accpt_service.getVisibility() == View.VISIBLE) {
            tv_accpt_service.setOnClickListener(this);
        }

    }

    /**
     * Looks up every view and wires the list and the refresh gesture. The presenter is created
     * here because onResume and the title actions call mPresenter later.
     */
    @Override
    protected void initStaticView() {
        super.initStaticView();
        setTitleBar(txtTitle, R.string.txt_title_orderdetails, null);
        // The guard is needed because EventBus refuses to register the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        createPresenter(new OrderDetailPresenterCompl(this));
        mRefresh_layout = (VerticalSwipeRefreshLayout) findViewById(R.id.mRefresh_layout);
        tv_order_number = (TextView) findViewById(R.id.tv_order_number);
        tv_order_status = (TextView) findViewById(R.id.tv_order_status);
        tv_order_over_timer = (TextView) findViewById(R.id.tv_order_over_timer);
        tv_order_pay_timer = (TextView) findViewById(R.id.tv_order_pay_timer);
        tv_order_name = (TextView) findViewById(R.id.tv_order_name);
        img_order_photo = (ImageView) findViewById(R.id.img_order_photo);
        tv_project_price = (TextView) findViewById(R.id.tv_project_price);
        tv_order_info_number = (TextView) findViewById(R.id.tv_order_info_number);
        tv_order_money = (TextView) findViewById(R.id.tv_order_money);
        tv_coupons_price = (TextView) findViewById(R.id.tv_coupons_price);
        tv_actual_money = (TextView) findViewById(R.id.tv_actual_money);
        tv_pay_type = (TextView) findViewById(R.id.tv_pay_type);
        tv_order_vip = (TextView) findViewById(R.id.tv_order_vip);
        relative_pay_timer = (RelativeLayout) findViewById(R.id.relative_pay_timer);
        relative_coupons = (RelativeLayout) findViewById(R.id.relative_coupons);
        relative_order_content = (RelativeLayout) findViewById(R.id.relative_order_content);
        tv_customer_name = (TextView) findViewById(R.id.tv_customer_name);
        tv_customer_phone = (TextView) findViewById(R.id.tv_customer_phone);
        mRecycleView = (RecyclerView) findViewById(R.id.mRecycleView);
        relatve_pay_type = (RelativeLayout) findViewById(R.id.relatve_pay_type);
        tv_cancel_subscribe = (TextView) findViewById(R.id.tv_cancel_subscribe);
        tv_accpt_service = (TextView) findViewById(R.id.tv_accpt_service);
        tv_vip_discount = (TextView) findViewById(R.id.tv_vip_discount);
        tv_vip_consumption = (TextView) findViewById(R.id.tv_vip_consumption);
        tv_paytext = (TextView) findViewById(R.id.tv_paytext);
        relative_vip_consumption = (RelativeLayout) findViewById(R.id.relative_vip_consumption);
        relative_vip_discount = (RelativeLayout) findViewById(R.id.relative_vip_discount);
        relative_subrice_info = (RelativeLayout) findViewById(R.id.relative_subrice_info);
        tvOrderSource = (TextView) findViewById(R.id.tv_order_source);
        tv_red = (TextView) findViewById(R.id.tv_red);
        relativeRed = (RelativeLayout) findViewById(R.id.relative_red);
        layout_expercard_hint = (LinearLayout) findViewById(R.id.layout_expercard_hint);
        relative_privilege = (RelativeLayout) findViewById(R.id.relative_privilege);
        layout_manjian = (RelativeLayout) findViewById(R.id.layout_manjian);
        // The RecyclerView needs a layout manager before it can lay out the adapter's rows.
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRefresh_layout.setOnRefreshListener(this);
    }

    /**
     * Reads the ids from the extras and builds the dialogs, the list adapter and the pay dialog.
     * No network call happens here.
     */
    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        // Without extras, order_id, yuyue_id and index keep their defaults, and the detail request
        // is sent with 0.
        bundle = intent.getExtras();
        if (bundle != null) {
            order_id = bundle.getInt("order_id");
            yuyue_id = bundle.getInt("yuyue_id");
            index = bundle.getInt("index");
        }
        // The empty first string leaves the message slot blank until a code reply is shown.
        dialog = new CenterDialog(this, R.layout.dialog_joinstorecode_notcode,
                new int[]{R.id.tv_message, R.id.tv_know}, Gravity.CENTER,
                new String[]{"", "知道了"}, false);
        dialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.tv_know:
                        // Calls the activity's dismiss() method, not the dialog passed to the
                        // callback.
                        OrderDetailsActivity.this.dismiss();
                        break;
                }
            }
        });

        dialog1 = new CenterDialog(this, R.layout.dialog_joinstorecode_notcode1,
                new int[]{R.id.tv_message, R.id.tv_know}, Gravity.CENTER,
                new String[]{"", "知道了"}, false);
        dialog1.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.tv_know:
                        OrderDetailsActivity.this.dismiss();
                        break;
                }
            }
        });
        // Built before updateUI can run, because updateUI clears and fills this list
        // unconditionally.
        subscribeList = new ArrayList<>();
        adapter = new OrderSubscribeRecycleAdapter(this, subscribeList, R.layout.adapter_order_subscribe_item);
        mRecycleView.setAdapter(adapter);
        // Row taps only matter when there is more than one row; with a single row the selection
        // stays at 0.
        adapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position1) {
                position = position1;
                if (subscribeList.size() > 1) {
                    // While the order status is 1 (unpaid), the highlight is not moved, but
                    // position and the buttons still follow the tap.
                    if (orderDetailResponse.getData().getStatus() != 1)
                        adapter.setSelectItem(position1);
                    if (subscribeList.size() <= 0) {
                        setBottomBtnStatus(orderDetailResponse.getData().getStatus());
                    } else
                        setBottomBtnStatus(subscribeList.get(position1).getStatus());
                }
            }
        });
        // relative_order_content is passed as the dialog's anchor view, and this activity receives
        // the choice in OnPayClick.
        payDialog = new SelectPayDialog(this, relative_order_content);
        payDialog.setOnPayClickListener(this);
    }

    /**
     * Returns the smallest status among the rows. For row statuses [9, 3, 6] it returns 3.
     * Collections.min throws on an empty list, so the caller uses it only when there are at least
     * two rows.
     */
    private int getMinStatus() {
        List<Integer> statuslist = new ArrayList<>();
        for (int i = 0; i < subscribeList.size(); i++) {
            statuslist.add(subscribeList.get(i).getStatus());
        }
        return (int) Collections.min(statuslist);
    }

    /**
     * Rebuilds the whole screen from a fresh response, in this order: title action, rows, bottom
     * buttons and header status, then money, dates, product, coupon, VIP, payment type and
     * customer.
     */
    @Override
    public void updateUI(OrderDetailResponse orderDetailResponse) {
        if (orderDetailResponse != null) {
            // Clearing first keeps a refresh from duplicating rows, and resetting position keeps
            // the index valid for the new list.
            subscribeList.clear();
            position = 0;//item选择项
            this.orderDetailResponse = orderDetailResponse;
            if (orderDetailResponse.getData() != null) {
                // Store type 1 replaces every title action with the entry-code text action.
                if (orderDetailResponse.getData().getStore().getStore_type() == 1) {
                    txtTitle.removeAllActions();
                    txtTitle.addAction(textAction, false);
                }
                if (orderDetailResponse.getData().getSpecial_id() != 0) {
                    relative_privilege.setVisibility(View.VISIBLE);
                } else
                    relative_privilege.setVisibility(View.GONE);
                //预约人列表
                if (orderDetailResponse.getData().getCtm_staff() != null && orderDetailResponse.getData().getCtm_staff().size() > 0) {
                    if (orderDetailResponse.getData().getStatus() > 0) {
                        subscribeList.addAll(orderDetailResponse.getData().getCtm_staff());
                        if (orderDetailResponse.getData().getStatus() != 1) {
                            adapter.getIniMap();
                        }
                        if (subscribeList.size() > 0) {
                            relative_subrice_info.setVisibility(View.VISIBLE);
                            mRecycleView.setVisibility(View.VISIBLE);
                            relative_subrice_info.setVisibility(View.VISIBLE);
                        }
                        // The adapter is given the order-level status before it redraws.
                        adapter.setStatus(orderDetailResponse.getData().getStatus());
                        adapter.notifyDataSetChanged();
                    } else {
                        relative_subrice_info.setVisibility(View.GONE);
                    }
                }
                //付款时间
                relative_pay_timer.setVisibility(View.VISIBLE);
                //底部界面控制
                if (subscribeList.size() > 1) {
                    status = getMinStatus();
                    setBottomBtnStatus(subscribeList.get(position).getStatus());
                } else if (subscribeList.size() == 1) {
                    status = subscribeList.get(position).getStatus();
                    setBottomBtnStatus(status);
                } else {
                    status = orderDetailResponse.getData().getStatus();
                    setBottomBtnStatus(status);
                }
                // Header text chosen from status; codes 7 and 8 have no branch and keep the
                // previous text.
                if (status == 0) {
                    tv_order_status.setText(getString(R.string.txt_order_cancel_));

                    relative_pay_timer.setVisibility(View.GONE);
                } else if (status == 1) {

                    relative_pay_timer.setVisibility(View.GONE);
                    tv_order_status.setText(getString(R.string.txt_wait_payment));
                } else if (status == 2) {
                    // Like the buttons, status 2 is refined by the order status: 1 reads as
                    // awaiting payment, 0 as cancelled, and anything else as awaiting a booking.
                    if (orderDetailResponse.getData().getStatus() == 1)
                        tv_order_status.setText(getString(R.string.txt_wait_payment));
                    else if(orderDetailResponse.getData().getStatus() == 0)
                        tv_order_status.setText(getString(R.string.txt_order_cancel_));
                    else
                        tv_order_status.setText(getString(R.string.txt_wait_yuyue));
                } else if (status == 3) {
                    tv_order_status.setText(getString(R.string.txt_wait_enter));
                } else if (status == 4 || status == 6) {

                    tv_order_status.setText(getString(R.string.txt_wait_service));

                } else if (status == 5) {

                    tv_order_status.setText("预约被取消");

                } else if (status == 9) {
                    tv_order_status.setText("待评价");
                } else if (status == 11 || status == 10) {
                    tv_order_status.setText("已完成");
                } else if (status == 100) {
                    tv_order_status.setText("预约过期");
                }

                // Order status 2 or higher labels the amount as paid. Below that the label asks
                // for payment, and the appointment list is hidden even though rows may have been
                // added above.
                if (orderDetailResponse.getData().getStatus() >= 2) {
                    tv_paytext.setText("实付款");
                } else {
                    tv_paytext.setText("需付款");
                    mRecycleView.setVisibility(View.GONE);
                    relative_subrice_info.setVisibility(View.GONE);
                }

                //订单信息
                //订单编号
                if (orderDetailResponse.getData().getOrd_num() != null) {

                    tv_order_number.setText(String.valueOf(orderDetailResponse.getData().getOrd_num()));
                }
                //下单时间
                if (orderDetailResponse.getData().getAdd_time() != null) {

                    // The add and pay timestamps are formatted with the pattern yyyy-MM-dd HH:mm;
                    // null values leave the text views unchanged.
                    tv_order_over_timer.setText(DateUtils.longToString(orderDetailResponse.getData().getAdd_time(), "yyyy-MM-dd HH:mm"));
                }
                //成交时间
                if (orderDetailResponse.getData().getPay_time() != null) {

                    tv_order_pay_timer.setText(DateUtils.longToString(orderDetailResponse.getData().getPay_time(), "yyyy-MM-dd HH:mm"));
                }
                //图片
                if (orderDetailResponse.getData().getOrd_pro() != null) {
                    // The image path is the fixed prefix joined with the product's img value, and
                    // a default drawable is passed alongside it.
                    GlideImageLoader.getInstance().onDisplayImage(this, img_order_photo, "http://img.example/images/" + orderDetailResponse.getData().getOrd_pro().getImg(),
                            R.drawable.bg_default_home_project);
                    //名称
                    if (orderDetailResponse.getData().getOrd_pro().getName() != null) {

                        tv_order_name.setText(orderDetailResponse.getData().getOrd_pro().getName());
                    }
                    //数量
                    if (orderDetailResponse.getData().getOrd_pro().getNumber() != 0) {

                        tv_order_info_number.setText("x" + orderDetailResponse.getData().getOrd_pro().getNumber());
                    }
                    if (orderDetailResponse.getData().getOrd_pro().getPro_id() != 0) {
                    }
                }

                if (orderDetailResponse.getData().getOne_price() != null) {
                    tv_project_price.setText("¥" + NumberUtils.disDataTwo(orderDetailResponse.getData().getOne_price()));
                }

                // 支付时间

                if (orderDetailResponse.getData().getPay_time() != null) {
                    tv_order_pay_timer.setText(DateUtils.longToString(orderDetailResponse.getData().getPay_time(), "yyyy-MM-dd HH:mm"));
                } else {
                    relative_pay_timer.setVisibility(View.GONE);
                }
                if (orderDetailResponse.getData().getPay_money() != null) {
                    // Kept in the price field because the pay dialog is shown with it later in
                    // onClick.
                    price = orderDetailResponse.getData().getPay_money();
                    tv_actual_money.setText("¥" + NumberUtils.disDataTwo(price));
                }

                //订单金额
                if (orderDetailResponse.getData().getReal_money() != null) {
                    tv_order_money.setText("¥" + NumberUtils.disDataTwo(orderDetailResponse.getData().getReal_money()));
                }
                //优惠券

                if (orderDetailResponse.getData().getCun_id() != 0) {
                    if (orderDetailResponse.getData().getCoupon() != null) {
                        if (orderDetailResponse.getData().getCoupon().getMoney() != null && orderDetailResponse.getData().getCoupon().getReach() != null) {
                            if ("0".equals(orderDetailResponse.getData().getCoupon().getReach()) || "0.00".equals(orderDetailResponse.getData().getCoupon().getReach())) {
                                relative_coupons.setVisibility(View.VISIBLE);
                                tv_coupons_price.setText(Html.fromHtml("<font color='#fe357b'>" + "-" + "¥" + NumberUtils.disDataTwo(orderDetailResponse.getData().getCoupon().getMoney()) + "</font>" + "(满任意金额可用)"));
                            } else
                                tv_coupons_price.setText(Html.fromHtml("<font color='#fe357b'>" + "-" + "¥" + NumberUtils.disDataTwo(orderDetailResponse.getData().getCoupon().getMoney()) + "</font>" + "(满" + NumberUtils.disDataTwo(orderDetailResponse.getData().getCoupon().getReach()) + "元可用)"));
                        }
                    }
                } else {
                    relative_coupons.setVisibility(View.GONE);
                }
                //VIP

                if (orderDetailResponse.getData().getVip_id() != 0) {
                    tv_order_vip.setVisibility(View.VISIBLE);
                    relative_vip_consumption.setVisibility(View.VISIBLE);
                    relative_vip_discount.setVisibility(View.VISIBLE);
                    tv_vip_discount.setText("¥" + NumberUtils.disDataTwo(orderDetailResponse.getData().getVip_price()));
                    tv_vip_consumption.setText("-¥" + NumberUtils.disDataTwo(orderDetailResponse.getData().getVip_money()));
                }
                // Maps the payment code to a label: 1 and 2 each have their own label, 3 and 6
                // share one, 4 and 5 share one, and 7 has its own. Any other code hides the row.
                int ordtype = orderDetailResponse.getData().getOrdtype();
                relatve_pay_type.setVisibility(View.VISIBLE);
                if (ordtype == 1) {
                    tv_pay_type.setText("现金");
                } else if (ordtype == 2) {
                    tv_pay_type.setText("VIP卡");
                } else if (ordtype == 3 || ordtype == 6) {
                    tv_pay_type.setText("支付宝");
                } else if (ordtype == 4 || ordtype == 5) {
                    tv_pay_type.setText("微信");
                } else if (ordtype == 7) {
                    tv_pay_type.setText("微信小程序");
                } else {
                    relatve_pay_type.setVisibility(View.GONE);
                }

                // item_type is only updated for product type 2; otherwise it keeps its earlier
                // value, which starts at -1.
                if (orderDetailResponse.getData().getOrd_pro().getType() ==2)
                    item_type = orderDetailResponse.getData().getOrd_pro().getItem_type();


                // Customer name and phone are written only when the custom block and each field
                // are non-null.
                if (orderDetailResponse.getData().getCustom() != null) {
                    if (orderDetailResponse.getData().getCustom().getCustom_name() != null) {
                        tv_customer_name.setText(orderDetailResponse.getData().getCustom().getCustom_name());
                    }
                    if (orderDetailResponse.getData().getCustom().getCustom_phone() != null) {
                        tv_customer_phone.setText(orderDetailResponse.getData().getCustom().getCustom_phone());
                    }
                }

            }

            // The block above already skipped everything for null data; this return also skips
            // source, red-packet, hint and full-reduction handling.
            if (orderDetailResponse.getData() == null)
                return;
            // Source 1, 2 and 3 have their own labels; every other value, including 0, falls to
            // the last label.
            if (orderDetailResponse.getData().getSource() == 1) {
                tvOrderSource.setText("App");
            } else if (orderDetailResponse.getData().getSource() == 2) {
                tvOrderSource.setText("分享链接");
            } else if (orderDetailResponse.getData().getSource() == 3) {
                tvOrderSource.setText("微信小程序");
            } else {
                tvOrderSource.setText("一店一码小程序");
            }

            // The red-packet row appears only when red_money parses to more than 0. A non-numeric
            // string makes Double.valueOf throw NumberFormatException.
            if (orderDetailResponse.getData().getRed_money() != null && Double.valueOf(orderDetailResponse.getData().getRed_money()) > 0) {
                relativeRed.setVisibility(View.VISIBLE);
                tv_red.setText("-¥" + NumberUtils.disDataTwo(orderDetailResponse.getData().getRed_money()));
            }

            // Product type 4 shows the hint layout; the same type also adds end_time when booking
            // in onClick.
            if (orderDetailResponse.getData().getOrd_pro().getType() == 4) {
                layout_expercard_hint.setVisibility(View.VISIBLE);
            } else
                layout_expercard_hint.setVisibility(View.GONE);
            // is_manjian equal to 1 shows the full-reduction row; any other value hides it.
            if (orderDetailResponse.getData().getIs_manjian() == 1)
                layout_manjian.setVisibility(View.VISIBLE);
            else
                layout_manjian.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after creation as well, so this is also the first load. It refreshes the screen
     * whenever the user comes back from payment, booking or evaluation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.getOrderDetail(order_id, yuyue_id);
    }

    /**
     * Opens the evaluation screen for the selected row. staff_id, staff_name and staff_photo are
     * only set once the end-service branch of onClick has run; before that they are 0 or null.
     * Integer.parseInt throws if the row's item id is not numeric.
     */
    @Override
    public void updateUI() {
        //评价跳转
        Bundle bundle = new Bundle();
        // Uses the order_id extra, while the evaluate branch of onClick uses the response's id.
        bundle.putInt("order_id", order_id);
        bundle.putInt("yuyue_id", subscribeList.get(position).getId());
        bundle.putInt("staff_id", staff_id);
        bundle.putString("staff_name", staff_name);
        bundle.putString("staff_photo", staff_photo);
        bundle.putInt("item_id", Integer.parseInt(subscribeList.get(position).getItem_id()));
        bundle.putInt("store_id", orderDetailResponse.getData().getStore_id());
        startActivity(OrderEvaluateActivity.class, bundle);
    }

    /**
     * Code 0 opens the entry-code screen with the returned data. Code 1000 shows the begin time in
     * red. Codes 1004 and 1005 show the server message. Any other code does nothing.
     */
    @Override
    public void updateUI(JoinStoreCodeResponse joinStoreCodeResponse) {
        if (joinStoreCodeResponse.getCode() == 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("joinStoreCodeResponse", joinStoreCodeResponse.getData());
            startActivity(JoinStoreCodeActivity.class, bundle);
        } else if (joinStoreCodeResponse.getCode() == 1000) {
            dialog1.show();
            // The message view is taken from the first view in the dialog's view list.
            TextView tv_message = (TextView) dialog1.getViewList().get(0).findViewById(R.id.tv_message);
            tv_message.setText(Html.fromHtml("您最新的进店码将在<font color='#FF0000'>" + joinStoreCodeResponse.getData().getBegTime() + "</font>发放，请到时查看"));
        } else if (joinStoreCodeResponse.getCode() == 1004 || joinStoreCodeResponse.getCode() == 1005) {
            dialog.show();
            TextView tv_message = (TextView) dialog.getViewList().get(0).findViewById(R.id.tv_message);
            tv_message.setText(joinStoreCodeResponse.getMsg());
        }


    }

    /**
     * Runs the base class handling first, then ignores taps until details have loaded. Both
     * buttons branch on their label text.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (orderDetailResponse == null || orderDetailResponse.getData() == null)
            return;
        switch (v.getId()) {
            case R.id.tv_accpt_service:

                // Util.disabledView is given the button and 2000.
                Util.disabledView(tv_accpt_service, 2000);
                if (tv_accpt_service.getText().toString().equals("去付款")) {
                    if (payDialog != null && !payDialog.isShowing()) {
                        // Only one pay dialog is shown at a time. It receives the pay_money string
                        // from the last load.
                        payDialog.show(price);
                    }
                } else if (tv_accpt_service.getText().toString().equals("去预约")) {
                    // For booking, the default staff member wins. Otherwise the selected row's
                    // staff is used, but only if it has a name and staff_on is not 2. ctm_staff
                    // and subscribeList are indexed with the same position because the rows were
                    // copied from ctm_staff.
                    Bundle bundle = new Bundle();
                    if (orderDetailResponse.getData().getDefault_staff() != null) {
                        bundle.putString("staff_id", orderDetailResponse.getData().getDefault_staff().getId());//员工id
                        bundle.putString("staff_name", orderDetailResponse.getData().getDefault_staff().getStaff_name());
                    } else {
                        if (orderDetailResponse.getData().getCtm_staff() != null) {
                            if (orderDetailResponse.getData().getCtm_staff().get(position).getStaff_name() != null && orderDetailResponse.getData().getCtm_staff().get(position).getStaff_on()!=2) {
                                bundle.putString("staff_id", orderDetailResponse.getData().getCtm_staff().get(position).getStaff_id() + "");//员工id
                                bundle.putString("staff_name", orderDetailResponse.getData().getCtm_staff().get(position).getStaff_name());
                            }
                        }
                    }
                    bundle.putString("yuyue_id", String.valueOf(subscribeList.get(position).getId()));
                    bundle.putString("order_id", String.valueOf(orderDetailResponse.getData().getOrd_pro().getOrd_id()));
                    bundle.putString("store_id", String.valueOf(orderDetailResponse.getData().getStore_id()));

                    if (subscribeList.get(position) != null) {
                        bundle.putString("item_id", subscribeList.get(position).getItem_id());
                    }
                    if (orderDetailResponse.getData().getOrd_pro() != null) {
                        bundle.putString("item_name", String.valueOf(orderDetailResponse.getData().getOrd_pro().getName()));
                        bundle.putString("pro_id", String.valueOf(orderDetailResponse.getData().getOrd_pro().getPro_id()));
                    }
                    bundle.putInt("type", orderDetailResponse.getData().getOrd_pro().getType());
                    if (orderDetailResponse.getData().getOrd_pro().getType() == 4) {
                        bundle.putLong("end_time", orderDetailResponse.getData().getEnd_time());
                    }
                    // The booking screen is started with index 3, and the rebook path uses index
                    // 4.
                    bundle.putInt("index", 3);
                    startActivity(AppointmentServiceActivity.class, bundle);
                } else if (tv_accpt_service.getText().toString().equals("重新预约")) {
                    // Writes into the launching extras bundle, so keys from the original intent
                    // travel along. putString on a key such as order_id replaces the int value
                    // stored there.
                    bundle.putString("yuyue_id", String.valueOf(subscribeList.get(position).getId()));
                    bundle.putString("order_id", String.valueOf(orderDetailResponse.getData().getOrd_pro().getOrd_id()));
                    bundle.putString("store_id", String.valueOf(orderDetailResponse.getData().getStore_id()));

                    // Type 4 books with the default staff and end_time; other types use the row's
                    // staff unless staff_on is 2.
                    if (orderDetailResponse.getData().getOrd_pro().getType() == 4) {
                        if (orderDetailResponse.getData().getDefault_staff() != null) {
                            bundle.putString("staff_id", orderDetailResponse.getData().getDefault_staff().getId());
                            bundle.putString("staff_name", orderDetailResponse.getData().getDefault_staff().getStaff_name());
                            bundle.putLong("end_time", orderDetailResponse.getData().getEnd_time());
                        }
                    } else {
                        if(subscribeList.get(position).getStaff_on()!=2) {
                            bundle.putString("staff_id", String.valueOf(subscribeList.get(position).getStaff_id()));
                            bundle.putString("staff_name", subscribeList.get(position).getStaff_name());
                        }
                    }

                    if (subscribeList.get(position) != null) {
                        bundle.putString("item_id", subscribeList.get(position).getItem_id());
                    }
                    if (orderDetailResponse.getData().getOrd_pro() != null) {
                        bundle.putString("item_name", String.valueOf(orderDetailResponse.getData().getOrd_pro().getName()));
                        bundle.putString("pro_id", String.valueOf(orderDetailResponse.getData().getOrd_pro().getPro_id()));
                    }
                    bundle.putInt("type", orderDetailResponse.getData().getOrd_pro().getType());
                    bundle.putInt("index", 4);
                    // Started for a result with request code 201. onActivityResult reloads the
                    // details whatever the code.
                    startActivityForResult(AppointmentServiceActivity.class, bundle, 201);
                } else if (tv_accpt_service.getText().toString().equals("开始服务")) {
                    // Starts service for the selected appointment, identified by its ctm_staff id.
                    mPresenter.getStartedService(order_id, orderDetailResponse.getData().getCtm_staff().get(position).getId());
                } else if (tv_accpt_service.getText().toString().equals("结束服务")) {
                    // Staff details are saved before the presenter call because the no-argument
                    // updateUI reads them afterwards.
                    staff_id = orderDetailResponse.getData().getCtm_staff().get(position).getStaff_id();
                    staff_name = orderDetailResponse.getData().getCtm_staff().get(position).getStaff_name();
                    staff_photo = orderDetailResponse.getData().getCtm_staff().get(position).getStaff_photo();
                    mPresenter.endSubscribeService(order_id, orderDetailResponse.getData().getCtm_staff().get(position).getId());
                } else if (tv_accpt_service.getText().toString().equals("去评价") || status == 9) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("order_id", orderDetailResponse.getData().getId());
                    if (orderDetailResponse.getData().getCtm_staff() != null) {
                        bundle.putInt("yuyue_id", orderDetailResponse.getData().getCtm_staff().get(position).getId());
                        bundle.putInt("staff_id", orderDetailResponse.getData().getCtm_staff().get(position).getStaff_id());
                        bundle.putString("staff_name", orderDetailResponse.getData().getCtm_staff().get(position).getStaff_name());
                        bundle.putString("staff_photo", orderDetailResponse.getData().getCtm_staff().get(position).getStaff_photo());
                    }
                    if (orderDetailResponse.getData().getOrd_pro() != null)
                        bundle.putInt("item_id", Integer.parseInt(subscribeList.get(position).getItem_id()));
                    bundle.putInt("store_id", orderDetailResponse.getData().getStore_id());
                    startActivity(OrderEvaluateActivity.class, bundle);
                }
                break;
            case R.id.tv_cancel_subscribe:
                Util.disabledView(tv_cancel_subscribe, 2000);
                // Cancelling the order uses the selected row's order_id, or the response id when
                // there are no rows.
                if (tv_cancel_subscribe.getText().toString().equals("取消订单")) {
                    if (subscribeList.size() > 0) {
                        mPresenter.canncelOrder(subscribeList.get(position).getOrder_id());
                    } else
                        mPresenter.canncelOrder(orderDetailResponse.getData().getId());
                } else if (tv_cancel_subscribe.getText().toString().equals("取消预约")) {

                    // With ctm_staff present, the selected row's order and appointment ids are
                    // sent. Otherwise the order_id extra is sent with the response's staff_id
                    // parsed by Integer.valueOf, which throws on a non-numeric value.
                    if (orderDetailResponse.getData().getCtm_staff() != null) {
                        if (orderDetailResponse.getData().getCtm_staff().get(position) != null && subscribeList.size() > 0) {
                            mPresenter.cancelSubscribe(subscribeList.get(position).getOrder_id(), orderDetailResponse.getData().getCtm_staff().get(position).getId());
                        }
                    } else {
                        mPresenter.cancelSubscribe(order_id, Integer.valueOf(orderDetailResponse.getData().getStaff_id()));
                    }
                }
                break;

        }
    }



    /**
     * Called by the pay dialog. It picks the order to pay (the selected row's order, or the whole
     * order when there are no rows). Product type 2 goes through payOrder with the VIP password;
     * every other type goes through payOrderCard with the product type instead.
     */
    @Override
    public void OnPayClick(int more_pos, int type,String vip_pwd) {
        if (subscribeList.size() > 0) {
            pay_order_id = subscribeList.get(position).getOrder_id();
        } else {
            pay_order_id = orderDetailResponse.getData().getId();
        }
        if (orderDetailResponse.getData().getOrd_pro().getType() == 2)
            mPresenter.payOrder(pay_order_id, type,vip_pwd);
        else
            mPresenter.payOrderCard(pay_order_id, type, orderDetailResponse.getData().getOrd_pro().getType());

    }

    /**
     * Reloads whatever the request or result code. onResume runs after this callback, so a second
     * load request follows.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.getOrderDetail(order_id, yuyue_id);
    }

    /**
     * Fetches the details again instead of showing a dialog, so every caller of this view method
     * triggers a reload.
     */
    @Override
    public void showLoadingDialog() {
        mPresenter.getOrderDetail(order_id, yuyue_id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initStaticView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvents(DataPayEvent dataPayEvent) {
    }

    /**
     * The spinner is stopped right after the request is sent, not when the data arrives.
     */
    @Override
    public void onRefresh() {
        mPresenter.getOrderDetail(order_id, yuyue_id);
        mRefresh_layout.setRefreshing(false);
    }
}
