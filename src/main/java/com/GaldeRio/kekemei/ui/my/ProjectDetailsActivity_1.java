/*
 * Shows the details page for one bookable item: it loads the item by the id passed in the intent
 * extras and fills a banner, prices, description, coupons, comments, comment tags and hot items.
 * It then routes the user to the settlement, sharing, collecting, chat or voucher screens
 * according to the item's type and values kept in BaseApp. initStaticView binds views and
 * registers with EventBus, and initStaticData reads the extras and starts the presenter request.
 * The presenter answers through the updateUi/updataUi/voucherupdataUi/getYqCoupon callbacks, which
 * refill the list fields in place. setTextView styles the header from the stored item, and the
 * field data must be set before any click is handled.
 */
package com.GaldeRio.kekemei.ui.my;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.bean.HomeResponse;
import com.GaldeRio.kekemei.bean.ProjectDetailsResponseDto;
import com.GaldeRio.kekemei.bean.appointment.AppointmentDayResponse;
import com.GaldeRio.kekemei.bean.appointment.SubscribeDayResponse;
import com.GaldeRio.kekemei.bean.card.CouponResponse;
import com.GaldeRio.kekemei.bean.card.CurrentType;
import com.GaldeRio.kekemei.bean.evaluation.EvaluationDto;
import com.GaldeRio.kekemei.bean.project.ProjectInfoResponse;
import com.GaldeRio.kekemei.decoupled.ProjectDetailsControl;
import com.GaldeRio.kekemei.global.AppString;
import com.GaldeRio.kekemei.global.Splabel;
import com.GaldeRio.kekemei.interfaces.OnSubscribeListener;
import com.GaldeRio.kekemei.presenter.ProjectDetailsPresenterCompl;
import com.GaldeRio.kekemei.ui.DiscountProjectSettlementActivity;
import com.GaldeRio.kekemei.ui.PrivilegeCardActivity;
import com.GaldeRio.kekemei.ui.ProjectSettlementActivity;
import com.GaldeRio.kekemei.ui.RegisterActivity_1;
import com.GaldeRio.kekemei.ui.WhiteAngleSettlementActivity;
import com.GaldeRio.kekemei.ui.adapter.CommentListAdapter;
import com.GaldeRio.kekemei.ui.adapter.CommentsTagAdapter;
import com.GaldeRio.kekemei.ui.adapter.HomeDiscountsAdapter;
import com.GaldeRio.kekemei.ui.adapter.HotProjectAdapter;
import com.GaldeRio.kekemei.utils.AnimUtils;
import com.GaldeRio.kekemei.utils.CalendarUtil;
import com.GaldeRio.kekemei.utils.DateUtils;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.utils.LoginChatUtils;
import com.GaldeRio.kekemei.utils.NumberUtils;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.GaldeRio.kekemei.utils.Util;
import com.GaldeRio.kekemei.widget.dialog.CenterDialog;
import com.GaldeRio.kekemei.widget.dialog.ShareDialog;
import com.GaldeRio.kekemei.widget.dialog.WhiteAngleShareDialog;
import com.GaldeRio.kekemei.widget.pop.SubscribeDayPopWindow;
import com.GaldeRio.kekemei.widget.view.BannerView;
import com.GaldeRio.kekemei.widget.view.ObservableScrollView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the presenter's view contract, so the presenter drives the UI only through the
 * callback methods below and through showError.
 */
public class ProjectDetailsActivity_1 extends BaseActivity<ProjectDetailsPresenterCompl> implements ProjectDetailsControl.IProjectDetailsView {
    private ImageView iv_back, iv_share, iv_project_content, iv_dragonboat, iv_dragonboat_itemtitle, iv_privilegecard_log,iv_whiteangle_logo,iv_whiteangle_quan;
    private TextView tv_project_name, tv_project_prices, tv_project_price, tv_project_saleprice, tv_project_sellcount, tvallevaluation, tv_peoject_describe, tv_project_time,
            tv_project_people, tv_collect, tv_service, tv_action_pay, tv_project_detail, tv_custom_evaluation, tv_share, tv_yy_time,tv_hotitem_title;
    private BannerView iv_project_imgs;
    private LinearLayout ll_voucher_more, ll_comment, linear_project_detail, linear_project_saleprice, linear_store_recommended,layout_youhui,layout_whiteangle;
    private LinearLayout linear_yy_time;
    private RecyclerView discountsListView, evaluationListView, recommendListView, tagRecycleView;
    private ObservableScrollView scrollview;
    private RelativeLayout rl_title;
    /**
     * Mirrors the collected state on screen. setTextView sets it from the server value on each
     * load, and updateUi() flips it after a collect request, which in turn picks the action code
     * sent by the next tap.
     */
    private boolean iscollect = false;
    private CenterDialog dialog,whiteAngledialog;
    private ShareDialog shareDialog;
    private WhiteAngleShareDialog shareDialog_1;
    /**
     * Stays null until the first successful updateUi; until then onClick ignores every click,
     * including back.
     */
    private ProjectDetailsResponseDto.ProjectDetailsResponse data;
    private String item_id, store_id ;
    /**
     * Both are read from the intent extras in initStaticData. A missing key yields 0 from
     * Bundle.getInt, which replaces the initial 1 of is_yq_coupon whenever any extras exist.
     */
    private int item_type = 0,is_yq_coupon=1;
    private CardView cardview;
    private HomeDiscountsAdapter disCountsAdapter;
    private HotProjectAdapter recommendAdapter;
    private CommentListAdapter evaluationAdapter;
    private CommentsTagAdapter tagAdapter;
    private SubscribeDayPopWindow subscribePopWindow;
    /**
     * Time slots for the currently chosen day and the per-day list behind them; both are refilled
     * in place in updataUi and handed once to the pop window's constructor.
     */
    private List<SubscribeDayResponse> mTimeList;
    private List<AppointmentDayResponse.AppointmentDayResponseDto> mDayList;
    private ArrayList<CurrentType> commentsTagList;
    /**
     * The four list fields below are the backing lists given to the adapters, so they are cleared
     * and filled in place and never reassigned.
     */
    private ArrayList<CouponResponse> disCountList;
    private ArrayList<EvaluationDto> commentList;
    private ArrayList<ProjectInfoResponse> storeRecommendList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_project_detail_1;
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initStaticView() {
        super.initStaticView();
        // Registration must be matched by the unregister in onDestroy; onDataSynEvents is the
        // subscriber method EventBus finds on this class.
        EventBus.getDefault().register(this);
        // The presenter is created before any view is bound, so mPresenter exists by the time
        // initStaticData issues the first request.
        createPresenter(new ProjectDetailsPresenterCompl(this));
        scrollview = findViewById(R.id.scrollview);
        rl_title = findViewById(R.id.rl_title);
        iv_back = findViewById(R.id.iv_back);
        iv_share = findViewById(R.id.iv_share);
        iv_project_imgs = findViewById(R.id.iv_project_imgs);
        tv_project_name = findViewById(R.id.tv_project_name);
        tv_project_price = findViewById(R.id.tv_project_price);
        tv_project_saleprice = findViewById(R.id.tv_project_saleprice);
        tv_project_prices = findViewById(R.id.tv_project_prices);
        tv_project_sellcount = findViewById(R.id.tv_project_sellcount);
        ll_voucher_more = findViewById(R.id.ll_voucher_more);
        discountsListView = findViewById(R.id.discountsListView);
        ll_comment = findViewById(R.id.ll_comment);
        tvallevaluation = findViewById(R.id.tvallevaluation);
        tv_peoject_describe = findViewById(R.id.tv_peoject_describe);
        tv_project_time = findViewById(R.id.tv_project_time);
        tv_project_people = findViewById(R.id.tv_project_people);
        tv_collect = findViewById(R.id.tv_collect);
        tv_service = findViewById(R.id.tv_service);
        tv_action_pay = findViewById(R.id.tv_action_pay);
        tv_project_detail = findViewById(R.id.tv_project_detail);
        tv_custom_evaluation = findViewById(R.id.tv_custom_evaluation);
        iv_project_content = findViewById(R.id.iv_project_content);
        linear_project_detail = findViewById(R.id.linear_project_detail);
        linear_project_saleprice = findViewById(R.id.linear_project_saleprice);
        linear_store_recommended = findViewById(R.id.linear_store_recommended);
        linear_yy_time = findViewById(R.id.linear_yy_time);
        tv_share = findViewById(R.id.tv_share);
        tv_yy_time = findViewById(R.id.tv_yy_time);
        cardview = findViewById(R.id.cardview);
        evaluationListView = findViewById(R.id.evaluationListView);
        tagRecycleView = findViewById(R.id.tagRecycleView);
        recommendListView = findViewById(R.id.recommendListView);
        iv_dragonboat = findViewById(R.id.iv_dragonboat);//商品列表 龙舟节图标
        iv_dragonboat_itemtitle = findViewById(R.id.iv_dragonboat_itemtitle);//商品标题处 龙舟节图标
        tv_hotitem_title=findViewById(R.id.tv_hotitem_title);//其他类型商品的热门推荐标题
        iv_privilegecard_log = findViewById(R.id.iv_privilegecard_log);//独家优惠图标
        iv_whiteangle_logo=findViewById(R.id.iv_whiteangle_logo);//白角领代金券的标题
        layout_youhui=findViewById(R.id.layout_youhui);//优惠布局（现价和市场价）
        layout_whiteangle=findViewById(R.id.layout_whiteangle);//白角券布局（市场价和单次价）
        iv_whiteangle_quan=findViewById(R.id.iv_whiteangle_quan);//首页领（去使用）代金券
        discountsListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        evaluationListView.setLayoutManager(new LinearLayoutManager(this));
        recommendListView.setLayoutManager(new LinearLayoutManager(this));
        // Comment tags lay out four per row; nested scrolling is turned off so the grid scrolls
        // with the outer scroll view.
        tagRecycleView.setLayoutManager(new GridLayoutManager(this, 4));
        tagRecycleView.setNestedScrollingEnabled(false);
        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();
        // The banner height is set to the screen width, giving a square image area, e.g. a 1080 px
        // wide screen yields a 1080 x 1080 banner.
        int screenWidth = display.getWidth();
        iv_project_imgs.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth));
        iv_back.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        ll_voucher_more.setOnClickListener(this);
        tvallevaluation.setOnClickListener(this);
        tv_collect.setOnClickListener(this);
        tv_service.setOnClickListener(this);
        tv_action_pay.setOnClickListener(this);
        tv_project_detail.setOnClickListener(this);
        tv_custom_evaluation.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        linear_yy_time.setOnClickListener(this);
        scrollview.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The title bar toggles only on a jump of more than 15 px between two scroll
                // callbacks: scrolling from 100 to 120 (20 px down) hides it, from 120 to 95 (25
                // px up) shows it, and 100 to 110 leaves it unchanged.
                if (oldy < y) {
                    if (y - oldy > 15) {
                        rl_title.setVisibility(View.GONE);
                        rl_title.setAnimation(AnimUtils.hiddenAnim());
                    }
                } else if (oldy > y) {
                    if (oldy - y > 15) {
                        rl_title.setVisibility(View.VISIBLE);
                        rl_title.setAnimation(AnimUtils.showAnim());
                    }
                }
            }
        });
        //店铺等级为3时使用对应样式的分享弹窗
        if (BaseApp.getInt("store_level", 1) == 3) {
            // Both share dialogs are built once here and reused; their titles, images and links
            // are set on each share click from the loaded item.
            shareDialog = new ShareDialog(this, 4);
            shareDialog_1 = new WhiteAngleShareDialog(this, 4,1);
        } else {
            shareDialog = new ShareDialog(this);
            shareDialog_1 = new WhiteAngleShareDialog(this,1);
        }
        iv_whiteangle_quan.setOnClickListener(this);

    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        // Without extras no request is made, so data stays null and the page never fills or reacts
        // to clicks.
        if (intent.getExtras() != null) {
            item_id = intent.getExtras().getString("item_id");
            item_type = intent.getExtras().getInt("type");
            is_yq_coupon=intent.getExtras().getInt("is_yq_coupon");
            mPresenter.ProjectDetails(item_id);
        }
        // item_type comes from the extras only; type 7 hides the card view before any data
        // arrives.
        if (item_type == 7) {
            cardview.setVisibility(View.GONE);
        }
        disCountList = new ArrayList<>();
        commentList = new ArrayList<>();
        commentsTagList = new ArrayList<>();
        disCountsAdapter = new HomeDiscountsAdapter(this, disCountList, R.layout.item_discounts_home);
        discountsListView.setAdapter(disCountsAdapter);
        disCountsAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // A voucher is requested only when it has stock left (last_number not "0") and has
                // not already been taken (is_get not 1); otherwise a toast explains why. The
                // position is sent along so voucherupdataUi can mark the same row.
                if ("0".equals(disCountList.get(position).getLast_number())) {
                    ToastUtils.showShort("该代金券已经领取完");
                } else if (disCountList.get(position).getIs_get() == 1) {
                    ToastUtils.showShort("您已经领取过该代金券");
                } else {
                    mPresenter.getVoucher(disCountList.get(position).getId(), position);
                }
            }
        });
        discountsListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each coupon card gets 20 px of space on top and left and 40 px below, in raw
                // pixels.
                outRect.top = 20;
                outRect.left = 20;
                outRect.bottom = 40;
            }
        });
        dialog = new CenterDialog(this, R.layout.dialog_projectdetails, new int[]{R.id.left_button, R.id.right_button});
        dialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                // This dialog is shown from the pay click when a type 3 item is not yet allowed to
                // be bought. The left button closes the whole page, not just the dialog. The right
                // button opens PrivilegeCardActivity (tag 216, request 200) when is_shareshop is
                // 1, otherwise VipRechargeActivity with the store id (tag 209, request 205).
                switch (view.getId()) {
                    case R.id.left_button:
                        finish();
                        break;
                    case R.id.right_button:
                        Bundle bundle = new Bundle();
                        if (BaseApp.getInt("is_shareshop", 0) == 1) {
                            bundle.putInt("tag", 216);
                            startActivityForResult(PrivilegeCardActivity.class, bundle, 200);
                        } else {
                            bundle.putString("store_id", getStore_id());
                            bundle.putInt("tag", 209);
                            startActivityForResult(VipRechargeActivity.class, bundle, 205);
                        }

                        break;
                }
            }
        });

        // Shown only from getYqCoupon when the result type is not 1; its right button opens the
        // voucher list.
        whiteAngledialog=new CenterDialog(this,R.layout.dialog_two_btn,new int[]{R.id.tv_message, R.id.tv_left,R.id.tv_right},17,new
                String[]{"分享成功，已将50元代金券放入您的账户，仅限爱心专区项目使用，您可到“我的-代金券”中查看","确定","去查看"});
        whiteAngledialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.tv_left:
                        dismiss();
                        break;
                    case R.id.tv_right:
                        startActivity(MyVoucherActivity.class);
                        break;
                }
            }
        });


        storeRecommendList = new ArrayList<>();
        recommendAdapter = new HotProjectAdapter(this, storeRecommendList, R.layout.item_hotproject);
        recommendListView.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("item_id", storeRecommendList.get(position).getId());
                startActivity(ProjectDetailsActivity_1.class, bundle);
            }
        });
        evaluationAdapter = new CommentListAdapter(this, commentList, R.layout.item_comment, 1);
        evaluationListView.setAdapter(evaluationAdapter);
        tagAdapter = new CommentsTagAdapter(this, commentsTagList, R.layout.item_evaluation_label);
        tagRecycleView.setAdapter(tagAdapter);
        mTimeList = new ArrayList<>();
        mDayList = new ArrayList<>();
        subscribePopWindow = new SubscribeDayPopWindow(this, mTimeList, mDayList);
        subscribePopWindow.setOnSubscribeListener(new OnSubscribeListener() {
            @Override
            public void onBtnConfirm(View v, String choiceTime) {
                // choiceTime means different things per button: an index for the back and day
                // buttons, and a date string passed on to the presenter for ll_layout.
                switch (v.getId()) {
                    case R.id.iv_back://关闭选择日期的dialog
                        // The back button of the day picker returns to the time pop, reopening it
                        // only if it is not already showing and restoring the highlight of the
                        // slot at index choiceTime.
                        if (!subscribePopWindow.isShowing()) {
                            subscribePopWindow.showSubircePop();
                            subscribePopWindow.setTimeViewColor(Integer.valueOf(choiceTime));
                            subscribePopWindow.showAtLocation(scrollview, Gravity.BOTTOM, 0, 0);
                        }
                        break;
                    case R.id.ll_today://今日选择
                    case R.id.ll_tomorrow://明日选择
                    case R.id.ll_aftertomorrow://后天选择
                        // Replaces the visible slots with the list of the day at index choiceTime,
                        // e.g. "1" selects mDayList.get(1), the second day returned by the last
                        // search.
                        subscribePopWindow.notifyData(mDayList.get(Integer.valueOf(choiceTime)).getList());
                        break;
                    case R.id.ll_layout:
                        mPresenter.searchSubscribeTime(choiceTime);
                        break;
                    case R.id.ll_month://选择月份
                        // Today's date is split into three numbers and its weekday is computed, so
                        // the month picker can lay out days starting from today.
                        int[] day = DateUtils.getDay(DateUtils.getNowDay());
                        int dayweek = CalendarUtil.getDayOfWeek(day[0], day[1], day[2]);
                        subscribePopWindow.notifyDayData(dayweek);
                        subscribePopWindow.showChoiceDayPop(scrollview);
                        break;
                }
            }
        });
        //根据点击与否 动态显示图标
        if (BaseApp.getInt(Splabel.DRAGONBOAT_ISCLICK, 2) == 1) {
            iv_dragonboat_itemtitle.setVisibility(View.VISIBLE);
            tv_hotitem_title.setVisibility(View.GONE);
        } else {
            iv_dragonboat_itemtitle.setVisibility(View.GONE);
            tv_hotitem_title.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Every handled click, back included, is ignored until updateUi has stored the item.
        if (data != null) {
            Bundle bundle = new Bundle();
            switch (view.getId()) {
                case R.id.iv_back:
                    goback();
                    break;
                case R.id.iv_share://分享
                case R.id.tv_share:
                    if (!BaseApp.isLogin()) {
                        startActivity(RegisterActivity_1.class);
                    } else {
                        if (data != null) {
                            // Type 6 items share through the second dialog with fixed texts; other
                            // items build the texts from the item's name, content and price and
                            // the stored store name. Both set a mini-program page path carrying
                            // item id, type, is_share=1 and store id, and a web link built from
                            // the store id, item id and sharer customer id.
                            if (data.getType()==6){
                                shareDialog_1.setShareTitle("速拍50元代金券，还可再享满200减100！同时再获赠护肤好礼！");
                                shareDialog_1.setShareText("战胜疫情，爱在行动！王牌项目低至64元，还有礼品赠送！");
                                shareDialog_1.setWXshareTitle("速拍50元代金券，还可再享满200减100！同时再获赠护肤好礼！");
                                shareDialog_1.setImageUrl("http://img.example/images/shared/" + data.getItem_img());
                                shareDialog_1.setWxShareImgUrl("http://img.example/images/shared/" + data.getItem_img());
                                shareDialog_1.setPagePath(AppString.SMALLAPP_ITEMDETAILS_PAGEPATH + "?item_id=" + data.getId() + "&type=" + data.getType() + "&is_share=1&store_id=" + getStore_id());
                                shareDialog_1.setShareUrl("http://app.example/shop/public/v325/h5/itemcnt/store_id/"+getStore_id()+AppString.item_id + data.getId()+AppString.sharer_id+ getCtm_id()+AppString.type);
                                shareDialog_1.show();
                            }else {
                                shareDialog.setShareTitle(data.getItem_name());
                                shareDialog.setShareText(data.getContent());
                                shareDialog.setWXshareTitle("推荐一款心仪好项目，¥" + data.getItem_price() + "元【" + BaseApp.getString("store_name", "") + "】家的【" + data.getItem_name() + "】，你也值得拥有");
                                shareDialog.setImageUrl("http://img.example/images/shared/" + data.getItem_img());
                                shareDialog.setWxShareImgUrl("http://img.example/images/shared/" + data.getItem_img());
                                //这里需要加上type
                                shareDialog.setPagePath(AppString.SMALLAPP_ITEMDETAILS_PAGEPATH + "?item_id=" + data.getId() + "&type=" + data.getType() + "&is_share=1&store_id=" + getStore_id());
                                shareDialog.setShareUrl("http://app.example/shop/public/v325/h5/itemcnt/store_id/"+getStore_id()+AppString.item_id + data.getId()+AppString.sharer_id+ getCtm_id()+AppString.type);
                                shareDialog.show();
                            }
                        }
                    }
                    break;
                case R.id.iv_whiteangle_quan://首页领代金券
                    // The voucher is requested only while the stored flag is 1; getYqCoupon sets
                    // it to 2 on success, so later taps send nothing.
                    if (BaseApp.getInt("is_yq_coupon",0)==1){
                        mPresenter.getYqCoupon(1);
                    }
                    break;
                case R.id.linear_yy_time://选择服务时间
                    mPresenter.searchSubscribeTime(DateUtils.getNowDay());
                    break;
                case R.id.tv_action_pay:
                    if (!BaseApp.isLogin()) {
                        startActivity(RegisterActivity_1.class);
                    } else {
                        // With the stored store id "144" the purchase is refused with a toast and
                        // the click returns before any routing.
                        if (BaseApp.getString("store_id", "").equals("144")){
                            ToastUtils.showLong("当前店铺为虚拟体验店，请切换其他店铺购买");
                            return;
                        }
                        // Routing by item type: type 3 needs vip_status 2 or is_special_aaa 1,
                        // otherwise the membership dialog opens; type 2 goes to
                        // ProjectSettlementActivity, type 6 to WhiteAngleSettlementActivity and
                        // every other type to DiscountProjectSettlementActivity. Each passes the
                        // id from the intent, not data.getId().
                        if (data.getType() == 3) {
                            if (BaseApp.getInt("vip_status", 1) == 2 || BaseApp.getInt("is_special_aaa", 2) == 1) {
                                bundle.putString("item_id", item_id);
                                startActivity(ProjectSettlementActivity.class, bundle);
                            } else {
                                dialog.show();
                            }
                        } else if (data.getType() == 2) {
                            bundle.putString("item_id", item_id);
                            startActivity(ProjectSettlementActivity.class, bundle);
                        } else if (data.getType()==6){
                            bundle.putString("item_id", item_id);
                            startActivity(WhiteAngleSettlementActivity.class, bundle);
                        } else {
                            bundle.putString("item_id", item_id);
                            startActivity(DiscountProjectSettlementActivity.class, bundle);
                        }
                    }
                    break;
                case R.id.tv_collect:
                    if (!BaseApp.isLogin()) {
                        startActivity(RegisterActivity_1.class);
                    } else {
                        // Action code 2 is sent when the item is collected and 1 when it is not;
                        // updateUi() then flips the local state once the presenter reports
                        // success.
                        if (iscollect) {
                            mPresenter.ProjectCollect(item_id, 2);
                        } else {
                            mPresenter.ProjectCollect(item_id, 1);
                        }
                    }
                    break;
                case R.id.tv_custom_evaluation:
                    tv_custom_evaluation.setTextColor(getResources().getColor(R.color.bg_theme_one_color_fe357b));
                    tv_project_detail.setTextColor(getResources().getColor(R.color.gray_color_cccccc));
                    // The comments tab is highlighted either way, but the page scrolls to the
                    // comment block only when comments were loaded, since that block is hidden
                    // otherwise.
                    if (commentList.size() > 0) {
                        Util.scrollToPosition(scrollview, 0, ll_comment.getTop());
                    }
                    break;
                // Only swaps the tab colours; no scrolling is done for the details tab.
                case R.id.tv_project_detail:
                    tv_custom_evaluation.setTextColor(getResources().getColor(R.color.gray_color_cccccc));
                    tv_project_detail.setTextColor(getResources().getColor(R.color.bg_theme_one_color_fe357b));
                    break;
                case R.id.tv_service://在线咨询
                    if (!BaseApp.isLogin()) {
                        startActivity(RegisterActivity_1.class);
                    } else {
                        if (BaseApp.getString("store_id", "").equals("144")){
                            ToastUtils.showLong("当前店铺为虚拟体验店，请切换其他店铺咨询");
                            return;
                        }
                        if (data != null) {
                            if (data.getStaff() != null) {
                                ProjectDetailsResponseDto.StaffInfo mStaff = data.getStaff();
                                // A chat is opened only when the item has a staff record; the chat
                                // id is "sh" followed by the staff telephone and the stored store
                                // id.
                                LoginChatUtils.loginChatGoActivity(this, "sh" + mStaff.getTelephone() + BaseApp.getString("store_id", ""), mStaff.getStaff_name(), mStaff.getStaff_photo());
                            }
                        }
                    }
                    break;
                case R.id.tvallevaluation://全部评论
                    // type 3 and the item id tell the evaluation list which item's comments to
                    // fetch.
                    bundle.putInt("type", 3);
                    bundle.putString("data_id", item_id);
                    startActivity(AllEvaluationActivity.class, bundle);
                    break;
            }
        }
    }

    @Override
    public void updateUi(ProjectDetailsResponseDto data) {
        // The lists are cleared before they are filled, so reloading after a 210 result
        // (onActivityResult) replaces comments, tags, coupons and hot items.
        if (data.getData() != null) {
            this.data = data.getData();
            commentList.clear();
            commentsTagList.clear();
            disCountList.clear();
            storeRecommendList.clear();
            evaluationAdapter.notifyDataSetChanged();
            tagAdapter.notifyDataSetChanged();
            disCountsAdapter.notifyDataSetChanged();
            recommendAdapter.notifyDataSetChanged();
            if (this.data.getCommentList() != null && this.data.getCommentList().size() > 0) {
                commentList.addAll(this.data.getCommentList());
                evaluationAdapter.notifyDataSetChanged();
            } else {
                ll_comment.setVisibility(View.GONE);
            }
            if (this.data.getLabeldata() != null && this.data.getLabeldata().size() > 0) {
                commentsTagList.addAll(this.data.getLabeldata());
                tagAdapter.notifyDataSetChanged();
            }

            if (this.data.getCouponlist() != null && this.data.getCouponlist().size() > 0) {
                ll_voucher_more.setVisibility(View.VISIBLE);
                disCountList.addAll(this.data.getCouponlist());
                disCountsAdapter.notifyDataSetChanged();
            } else {
                ll_voucher_more.setVisibility(View.GONE);
            }
            if (this.data.getHotitem() != null && this.data.getHotitem().size() > 0) {
                storeRecommendList.addAll(this.data.getHotitem());
                recommendAdapter.notifyDataSetChanged();
                linear_store_recommended.setVisibility(View.VISIBLE);
            } else {
                linear_store_recommended.setVisibility(View.GONE);
            }
            setTextView();
        }
    }

    /**
     * Called after a collect request succeeds; it flips iscollect and swaps the label and icon to
     * match, so it relies on the request having matched the state shown before the tap.
     */
    @Override
    public void updateUi() {
        if (iscollect) {
            iscollect = false;
            tv_collect.setText("收藏");
            setTextBoundDrawable(tv_collect, 1);
        } else {
            iscollect = true;
            tv_collect.setText("已收藏");
            setTextBoundDrawable(tv_collect, 2);
        }
    }

    /**
     * 设置TextView顶部的收藏drawable
     *
     * @param textView,downOrUp
     */
    public void setTextBoundDrawable(TextView textView, int downOrUp) {
        Drawable drawable_up;
        // 1 selects the normal (not collected) icon and any other value the selected one; the icon
        // is placed above the text.
        if (downOrUp == 1) {
            drawable_up = getResources().getDrawable(R.drawable.icon_project_collect_normal);
        } else {
            drawable_up = getResources().getDrawable(R.drawable.icon_project_collect_select);
        }
        drawable_up.setBounds(0, 0, drawable_up.getMinimumWidth(), drawable_up.getMinimumHeight());
        textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable_up, null, null);
    }

    @Override
    public void voucherupdataUi(int position) {
        ToastUtils.showShort("领取成功！");
        disCountList.get(position).setIs_get(1);
        disCountsAdapter.notifyDataSetChanged();
    }

    @Override
    public void updataUi(AppointmentDayResponse threeTimeResponse) {
        // Both lists are emptied first, so a search with no data leaves the pop window with no
        // days and nothing is shown.
        mTimeList.clear();
        mDayList.clear();
        if (threeTimeResponse.getData() != null) {
            mDayList.addAll(threeTimeResponse.getData());
            // The first returned day's slots become the visible time list before the pop opens at
            // the bottom of the scroll view with the background dimmed to half opacity.
            mTimeList.addAll(threeTimeResponse.getData().get(0).getList());
            subscribePopWindow.setBackgroundAlpha(0.5F);
            subscribePopWindow.showSubircePop();
            subscribePopWindow.showAtLocation(scrollview, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void getYqCoupon(int type) {
        //表示领取成功
        if (type==1){
            BaseApp.putInt("is_yq_coupon",2);
            ToastUtils.showLong("领取成功，请到“我的-代金券”查看，每日限领一张");
            iv_whiteangle_quan.setBackground(getResources().getDrawable(R.drawable.icon_get_50quan));
        } else {
           if (!isFinishing()){
               whiteAngledialog.show();
           }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request that ends with result code 210 reloads the item, whichever screen returned
        // it.
        if (resultCode == 210) {
            mPresenter.ProjectDetails(item_id);
        }
    }

    /**
     * Reads only the stored data field, so it runs only after updateUi has assigned it; it also
     * resets the collected state from the server value.
     */
    private void setTextView() {

        if (data.getAppointment_time() != null) {
            tv_yy_time.setText(data.getAppointment_time());
        }
        //如果是白角券
        if (data.getType()==6){
            layout_whiteangle.setVisibility(View.VISIBLE);
            iv_whiteangle_logo.setVisibility(View.VISIBLE);
            layout_youhui.setVisibility(View.INVISIBLE);
            tv_collect.setVisibility(View.GONE);
            if (is_yq_coupon==1){
                iv_whiteangle_quan.setBackground(getResources().getDrawable(R.drawable.icon_unget_50quan));
            } else {
                iv_whiteangle_quan.setBackground(getResources().getDrawable(R.drawable.icon_get_50quan));
            }
        }
        // Each item image URL becomes a BannerList entry for the banner; an empty image list
        // leaves the banner unloaded.
        if (data.getItemimg().size() > 0) {
            List<HomeResponse.BannerList> bannerDatas = new ArrayList<>();
            for (int i = 0; i < data.getItemimg().size(); i++) {
                HomeResponse threeBanner = new HomeResponse();
                HomeResponse.BannerList weekBanner = threeBanner.new BannerList();
                weekBanner.setPic(data.getItemimg().get(i).getImg());
                bannerDatas.add(weekBanner);
            }
            iv_project_imgs.loadData(bannerDatas);
        }
        if (data.getItem_name() != null) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_38logo);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // The logo is shown before the name when the stored flag is 1 for any item, or for
            // flag 2 with type 1, 4 with type 2, or 5 with type 3. E.g. flag 4 and type 2 shows
            // the logo, flag 4 and type 3 shows the name alone.
            if (BaseApp.getInt(Splabel.WOMENCOUPON_TYPE,0)==1){
                tv_project_name.setCompoundDrawables(drawable, null, null, null);
                tv_project_name.setCompoundDrawablePadding(10);
                tv_project_name.setText(data.getItem_name());
            }else if (BaseApp.getInt(Splabel.WOMENCOUPON_TYPE,0)==2&&data.getType()==1){
                tv_project_name.setCompoundDrawables(drawable, null, null, null);
                tv_project_name.setCompoundDrawablePadding(10);
                tv_project_name.setText(data.getItem_name());
            }else if (BaseApp.getInt(Splabel.WOMENCOUPON_TYPE,0)==4&&data.getType()==2){
                tv_project_name.setCompoundDrawables(drawable, null, null, null);
                tv_project_name.setCompoundDrawablePadding(10);
                tv_project_name.setText(data.getItem_name());
            }else if (BaseApp.getInt(Splabel.WOMENCOUPON_TYPE,0)==5&&data.getType()==3){
                tv_project_name.setCompoundDrawables(drawable, null, null, null);
                tv_project_name.setCompoundDrawablePadding(10);
                tv_project_name.setText(data.getItem_name());
            }else {
                tv_project_name.setText(data.getItem_name());
            }
        }
        //加了特权卡且非vip项目 才显示独家优惠的logo
        if (data.getType() != 3 && BaseApp.getInt("is_shareshop",0)==1){
            iv_privilegecard_log.setVisibility(View.VISIBLE);
        } else {
            iv_privilegecard_log.setVisibility(View.GONE);
        }
        // Type 3 shows vip_price with item_price struck through, type 5 shows tejia_price with
        // item_price struck through, and other types hide the second price row and show item_price
        // alone.
        if (data.getType() == 3) {
            tv_project_price.setText("¥" + NumberUtils.disDataTwo(data.getVip_price()));
            //VIP项目 需要显示 vip_price 和划线的 item_price
            tv_project_saleprice.setVisibility(View.VISIBLE);
            tv_project_saleprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tv_project_saleprice.setText("¥" + NumberUtils.disDataTwo(data.getItem_price()));
        } else if (data.getType() == 5) {
            //限时特价的时候有市场价 现售价的显示
            tv_project_saleprice.setVisibility(View.VISIBLE);
            tv_project_saleprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tv_project_saleprice.setText("¥" + NumberUtils.disDataTwo(data.getItem_price()));
            tv_project_price.setText("¥" + NumberUtils.disDataTwo(data.getTejia_price()));
        } else {
            linear_project_saleprice.setVisibility(View.GONE);
            tv_project_price.setText("¥" + NumberUtils.disDataTwo(data.getItem_price()));
        }
        // The course price stays hidden for types 3 and 6. Other types show it only when
        // item_number is non-zero and item_prices is present, as the formatted price followed by
        // "/" and the count.
        if (data.getType()==3||data.getType()==6){
            tv_project_prices.setVisibility(View.INVISIBLE);
        } else {
            if (data.getItem_number() != 0 && data.getItem_prices() != null) {
                tv_project_prices.setVisibility(View.VISIBLE);
                tv_project_prices.setText("疗程价 ¥" + NumberUtils.disDataTwo(data.getItem_prices()) + "/" + data.getItem_number() + "次");
            }
        }
        //商品详情处龙舟节的图标
        if (data.getType() == 0) {
            if (BaseApp.getInt(Splabel.DRAGONBOAT_ISCLICK, 2) == 1) {
                iv_dragonboat.setVisibility(View.VISIBLE);
            } else {
                iv_dragonboat.setVisibility(View.GONE);
            }
        } else {
            iv_dragonboat.setVisibility(View.GONE);
        }
        tv_project_sellcount.setText("已售" + data.getSell_count());
        if (data.getItemcnt_img() != null) {
            iv_project_content.setVisibility(View.VISIBLE);
            GlideImageLoader.getInstance().onDisplayImage(this, iv_project_content, "http://img.example/images/shared/" + data.getItemcnt_img(), R.drawable.bg_default_home_project);
        } else {
            iv_project_content.setVisibility(View.GONE);
        }
        if (data.getContent() != null) {
            tv_peoject_describe.setText(data.getContent());
        } else {
            tv_peoject_describe.setText("暂无");
        }

        if (data.getService_time() != null) {
            // The unit is appended only if the server value lacks it: "60" and "60分钟" both display
            // as "耗时60分钟".
            if (data.getService_time().endsWith("分钟")) {
                tv_project_time.setText("耗时" + data.getService_time());
            } else {
                tv_project_time.setText("耗时" + data.getService_time() + "分钟");
            }
        } else {
            tv_project_time.setText("暂无");
        }
        if (data.getPeople() != null) {
            tv_project_people.setText(data.getPeople());
        } else {
            tv_project_people.setText("暂无");
        }
        // Re-syncs iscollect with the server on each load, so a reload after a result replaces any
        // local toggle.
        if (data.getIsCollect() == 1) {
            iscollect = true;
            setTextBoundDrawable(tv_collect, 2);
            tv_collect.setText("已收藏");
        } else {
            iscollect = false;
            setTextBoundDrawable(tv_collect, 1);
            tv_collect.setText("收藏");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvents(String event) {
        // Only the event string "2222222" reacts, asking the presenter for the voucher with type
        // 2; other strings are ignored.
        if (event.equals("2222222")){
            mPresenter.getYqCoupon(2);
        }
    }

    @Override
    public void onBackPressed() {
        // Back press and the back icon both close the page through goback.
        goback();
    }

    private void goback() {
        finish();
    }

    @Override
    public void showError(String msg) {
        // Any presenter error is toasted and closes the page, including errors from the collect,
        // voucher or time requests.
        super.showError(msg);
        ToastUtils.showShort(msg);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
