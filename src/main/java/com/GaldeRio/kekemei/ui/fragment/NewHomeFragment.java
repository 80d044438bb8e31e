/*
 * Runs a store's home screen. Views and adapters are wired once, and the presenter is asked for
 * home data. When the presenter answers through updateUi(HomeResponse), the section lists are
 * cleared and refilled, each section is shown or hidden, store flags are saved into BaseApp
 * preferences, and setStoreInfo then fills the store header, banners, popups and any pending deep
 * link. The other updateUi overloads report coupon claims, red packets, appointment days,
 * QR-scanned stores and logins, and each either reloads the home data or opens a dialog. A Timer
 * posts to a Handler to page the horizontal new-project list, while onPageChange keeps the shared
 * count and the dot indicator in step.
 */
package com.GaldeRio.kekemei.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.base.BaseFragment;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.bean.BeauticianResponse;
import com.GaldeRio.kekemei.bean.DataEvent;
import com.GaldeRio.kekemei.bean.HomeResponse;
import com.GaldeRio.kekemei.bean.LoginResponse;
import com.GaldeRio.kekemei.bean.MyLocation;
import com.GaldeRio.kekemei.bean.QecodeStoreResponse;
import com.GaldeRio.kekemei.bean.RobRedPacketResponseDto;
import com.GaldeRio.kekemei.bean.TeamListResponseDto;
import com.GaldeRio.kekemei.bean.appointment.AppointmentDayResponse;
import com.GaldeRio.kekemei.bean.appointment.SubscribeDayResponse;
import com.GaldeRio.kekemei.bean.card.CouponResponse;
import com.GaldeRio.kekemei.bean.card.CurrentType;
import com.GaldeRio.kekemei.bean.evaluation.EvaluationDto;
import com.GaldeRio.kekemei.bean.project.ProjectInfoResponse;
import com.GaldeRio.kekemei.decoupled.HomeControl;
import com.GaldeRio.kekemei.global.MyLocationClient;
import com.GaldeRio.kekemei.global.Splabel;
import com.GaldeRio.kekemei.interfaces.OnItemClickListener;
import com.GaldeRio.kekemei.interfaces.OnSubscribeListener;
import com.GaldeRio.kekemei.presenter.HomePresenterCompl;
import com.GaldeRio.kekemei.ui.BeauticianDetailActivity;
import com.GaldeRio.kekemei.ui.FlashsaleListActivity;
import com.GaldeRio.kekemei.ui.HomeActivity;
import com.GaldeRio.kekemei.ui.MyUSharedActivity;
import com.GaldeRio.kekemei.ui.PrivilegeCardActivity;
import com.GaldeRio.kekemei.ui.RegisterActivity_1;
import com.GaldeRio.kekemei.ui.SwitchoverStoreActivity;
import com.GaldeRio.kekemei.ui.WhiteAngleWebActiviy;
import com.GaldeRio.kekemei.ui.WomenInfoWebActivity;
import com.GaldeRio.kekemei.ui.adapter.CommentListAdapter;
import com.GaldeRio.kekemei.ui.adapter.CommentsTagAdapter;
import com.GaldeRio.kekemei.ui.adapter.HomeDiscountsAdapter;
import com.GaldeRio.kekemei.ui.adapter.HotProjectAdapter;
import com.GaldeRio.kekemei.ui.adapter.MemberAdapter;
import com.GaldeRio.kekemei.ui.adapter.NowProjectAdapter;
import com.GaldeRio.kekemei.ui.adapter.RecommendAdapter;
import com.GaldeRio.kekemei.ui.adapter.TeamRecycleAdapter;
import com.GaldeRio.kekemei.ui.adapter.VipBeautiAdapter;
import com.GaldeRio.kekemei.ui.adapter.WhiteAngleAdapter;
import com.GaldeRio.kekemei.ui.dragonboat.DragonboatWebActivity;
import com.GaldeRio.kekemei.ui.friendhelep.FriendHelepWebActivity;
import com.GaldeRio.kekemei.ui.my.AllEvaluationActivity;
import com.GaldeRio.kekemei.ui.my.ProjectDetailsActivity_1;
import com.GaldeRio.kekemei.ui.my.RedpacketDetailsActivity;
import com.GaldeRio.kekemei.ui.my.VipRechargeActivity;
import com.GaldeRio.kekemei.ui.order.OrderDetailsActivity;
import com.GaldeRio.kekemei.ui.web.ExpercardWebActivity;
import com.GaldeRio.kekemei.utils.CalendarUtil;
import com.GaldeRio.kekemei.utils.DateUtils;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.utils.GlideImageLoader_Banner;
import com.GaldeRio.kekemei.utils.NumberUtils;
import com.GaldeRio.kekemei.utils.RecyclerViewSpacesItemDecoration;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.GaldeRio.kekemei.utils.Util;
import com.GaldeRio.kekemei.widget.dialog.CenterDialog;
import com.GaldeRio.kekemei.widget.dialog.DisCountsDialog;
import com.GaldeRio.kekemei.widget.dialog.GoUserDiscountsDialog;
import com.GaldeRio.kekemei.widget.dialog.NativeDialog;
import com.GaldeRio.kekemei.widget.dialog.RedPacketDialog;
import com.GaldeRio.kekemei.widget.dialog.ScanStoreDialog;
import com.GaldeRio.kekemei.widget.dialog.WomenCouponDialog;
import com.GaldeRio.kekemei.widget.pop.SubscribeDayPopWindow;
import com.GaldeRio.kekemei.widget.recycletool.MyRecyclerView;
import com.GaldeRio.kekemei.widget.recycletool.PagingScrollHelper;
import com.GaldeRio.kekemei.widget.view.VerticalSwipeRefreshLayout;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view, the reverse-geocode listener, the pull-to-refresh listener, the
 * page listener of the new-project pager and the banner click listener, so all of these callbacks
 * land on this one object and share its fields.
 */
public class NewHomeFragment extends BaseFragment<HomePresenterCompl> implements HomeControl.IHomeView, GeocodeSearch.OnGeocodeSearchListener, SwipeRefreshLayout.OnRefreshListener, PagingScrollHelper.onPageChangeListener, OnBannerListener {
    //轮播控件
    private Banner bannerview;
    //顶部背景banner图轮播
    private ImageView iv_banner;
    /**
     * setStoreInfo fills this with the visit count followed by a people suffix.
     */
    private TextView tv_visitors;
    private RelativeLayout ll_address;
    private TextView tv_store_address;
    private TextView tv_distance;
    private TextView tv_store_time;
    private LinearLayout linear_phone;
    private LinearLayout linear_yy_time;
    private TextView tv_service_people;
    /**
     * onRefresh starts a HomeData(2) request, and updateUi turns the spinner off again, whether or
     * not the response carries data.
     */
    private VerticalSwipeRefreshLayout mRefresh_layout;
    //体验卡
    private ImageView iv_experiencecard;
    //会员体验工具
    private LinearLayout layout_member;
    //查看所有项目
    private TextView tvAllVipProject;
    //会员体验项目
    private RecyclerView rv_member;
    //小圆点指示器
    private LinearLayout linear_circle;
    //新项目
    private RelativeLayout ll_newproject;
    /**
     * Scrolls horizontally, snaps page by page through scrollHelper, and advances by itself while
     * the timer runs.
     */
    private MyRecyclerView nowProjectListView;
    //特色项目
    private LinearLayout ll_feature;
    //查看所有精选项目
    private TextView superProject;
    //特色项目
    private RecyclerView rv_feature;
    //美容师
    private LinearLayout ll_team;
    private RecyclerView mTeamRecycleView;
    //自销项目
    private LinearLayout linear_sale_myself;
    private RecyclerView discountsListView;
    //热门活动
    private ImageView img_miaosha;
    //红包
    private ImageView iv_redpacket;
    //热门
    private LinearLayout ll_hotproject_more;
    private RecyclerView rv_hotproject;
    //用户口碑评价
    private TextView tvallevaluation;
    private LinearLayout linear_custom_comments;
    private RecyclerView tagRecycleView;
    private RecyclerView rv_usercomment;
    //邀友助力
    private ImageView img_invite_friend;
    //会员卡项目
    private RecyclerView vipCardListView;
    private LinearLayout linear_vip_card;
    //dialog
    private RedPacketDialog redpacketDialog;
    private GoUserDiscountsDialog userDisCountDialog;
    /**
     * Built again from a new Builder on every QR lookup that names a different store.
     */
    private ScanStoreDialog myDialog;
    //主布局
    private RelativeLayout linear_content;
    private NestedScrollView scroll_view;
    private LinearLayout layout_flashsale;
    private LinearLayout layout_whiteangle;
    private ImageView iv_whiteangle_quan;
    private RecyclerView rv_whiteangle;
    /**
     * 适配器
     */
    //美容师
    private TeamRecycleAdapter teamAdapter;
    //热门项目
    private List<ProjectInfoResponse> hotProjectDatas;
    private HotProjectAdapter hotProjectAdapter;
    //推荐
    private RecommendAdapter recommendAdapter;
    //新项目
    private List<ProjectInfoResponse> newProjectDatas;
    private NowProjectAdapter nowprojectAdapter;
    //会员项目
    private MemberAdapter memberAdapter;
    //用户评价
    private List<EvaluationDto> commentListDatas;
    private CommentListAdapter commentListAdapter;
    private CommentsTagAdapter tagAdapter;
    //轮播广告
    private List<HomeResponse.BannerList> bannerList;
    /**
     * Holds the raw image address strings that are handed to bannerview.update; setStoreInfo
     * builds a new list on each call.
     */
    private List arrayList;
    //美容师
    private List<HomeResponse.StaffList> staffList;
    //精选项目
    private List<ProjectInfoResponse> recommendDatas;
    /**
     * Holds the full recommended list from the last response, while recommendDatas holds what is
     * shown: the first MAX_SHOW items when collapsed, or all of them when expanded.
     */
    private List<ProjectInfoResponse> recomList;
    //会员项目
    private List<ProjectInfoResponse> memberDatas;
    /**
     * Starts as an empty list in initData and is replaced by the response's member list in
     * updateUi; memberDatas is the shown subset, kept the same way as recomList and
     * recommendDatas.
     */
    private List<ProjectInfoResponse> memberList;
    //自销项目
    private ArrayList<CouponResponse> disCountList;
    private HomeDiscountsAdapter disCountsAdapter;
    /**
     * whiteAngleDialog is shown by setStoreInfo when the coupon flag is 1. versionDialog is shown
     * when the response's version field is 1, and its button opens store switching.
     */
    private CenterDialog whiteAngleDialog, versionDialog;
    //会员卡项目
    private VipBeautiAdapter vipCardAdapter;
    /**
     * Shares its contents with vipCardAdapter; it is cleared and refilled from the response's vip
     * list on every load.
     */
    private ArrayList<BeauticianResponse.VipReponse> vipCardList;
    //会员评价标签
    private ArrayList<CurrentType> commentsTagList;
    //端午活动
    private ImageView iv_dragonboat;
    private TextView tv_hotitem_title;
    /**
     * At most one timer exists: startNewProjectBanner creates it only when this is null, and
     * stopNewProjectBanner cancels it and sets it back to null.
     */
    private Timer timer;
    private MyTimerTask timerTask;
    /**
     * True from onResume to onPause. The timer keeps ticking while paused, but MyTimerTask posts
     * nothing, so auto-paging stops until the fragment resumes.
     */
    private boolean isStart;
    //输入手机号码
    private WomenCouponDialog womencouponDialog;
    /**
     * Holds the last phone number typed into either coupon dialog; both dialogs write to this same
     * field.
     */
    private String phone;
    //跳过去
    private DisCountsDialog disCountDialog;
    private String code;
    /**
     * updateUi() and showError read this to decide which dialog to close, so it must be set before
     * a claim or registration request starts.
     */
    private int getType;//1:补领代金券  2:点击立即领取
    //跳过去领取代金券
    private List<CouponResponse> userDisCountsList;
    /**
     * lat and lng take the coordinates of the last location broadcast, with 0 when an extra is
     * missing.
     */
    private double lng;
    private double lat;
    /**
     * Image popup built from the double12 layout. setStoreInfo sets its image height and loads the
     * picture, and simpleTarget reveals view 0 of its view list once the image arrives.
     */
    private CenterDialog dialog;
    /**
     * Created once and never cleared, so keys put here by the team click, the banner click or the
     * campaign dialog stay in it for later navigations that reuse this field.
     */
    private Bundle bundle;
    /**
     * Red packet id most recently received from a home popup or a red packet response; it is
     * passed on to redpacketDialog.
     */
    private String redpacket_id;
    //逆地址编码
    private GeocodeSearch geocoderSearch;
    /**
     * loc_now and loc_end are built fresh on each address tap and given to NativeDialog.
     */
    protected MyLocation loc_now;
    protected MyLocation loc_end;

    private SubscribeDayPopWindow subscribePopWindow;
    /**
     * mTimeList and mDayList are handed to subscribePopWindow when it is built, and updataUi
     * refills them in place before showing it.
     */
    private List<SubscribeDayResponse> mTimeList;
    private List<AppointmentDayResponse.AppointmentDayResponseDto> mDayList;
    /**
     * Deep link taken from BaseApp in schemeGoIntent and acted on in setStoreInfo once home data
     * has loaded; it is then set to null here and in BaseApp, so each link is handled only once.
     */
    private Uri uri;
    //邀友助力
    private String ushare_id;

    //定位
    private MyLocationClient mLocationClient;
    /**
     * Registered for the "location_ok" action in initData and unregistered in onDestroy, so those
     * two calls must stay paired.
     */
    private MyBroadCastReceiver yBroadCastReceiver;

    /**
     * initData sets this to an empty placeholder so click handlers that read it before the first
     * response do not meet null; updateUi replaces it with each response's data.
     */
    private HomeResponse.HomeResponseDto data;
    /**
     * whiteangleDatas is shared with whiteangleAdapter and refilled from the response's yq list.
     */
    private List<ProjectInfoResponse> whiteangleDatas;
    private WhiteAngleAdapter whiteangleAdapter;

    /**
     * Layout inflated for this fragment.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_new;
    }

    /**
     * Finds views, sets layout managers and routes clicks to this class. initData relies on the
     * views and mPresenter set up here.
     */
    @Override
    protected void initView() {
        super.initView();
        //事件分发
        EventBus.getDefault().register(this);
        // mPresenter must exist before initData, because teamAdapter and redpacketDialog receive
        // it there.
        createPresenter(new HomePresenterCompl(mActivity));
        linear_content = findViewById(R.id.linear_content);
        scroll_view = findViewById(R.id.scroll_view);
        tv_service_people = findViewById(R.id.tv_service_people);
        bannerview = findViewById(R.id.bannerview);
        iv_banner = findViewById(R.id.iv_banner);
        tv_visitors = findViewById(R.id.tv_visitors);
        ll_address = findViewById(R.id.ll_address);
        tv_store_address = findViewById(R.id.tv_store_address);
        tv_distance = findViewById(R.id.tv_distance);
        tv_store_time = findViewById(R.id.tv_store_time);
        linear_phone = findViewById(R.id.linear_phone);
        linear_yy_time = findViewById(R.id.linear_yy_time);
        mRefresh_layout = findViewById(R.id.mRefresh_layout);
        //体验卡
        iv_experiencecard = findViewById(R.id.iv_experiencecard);
        //会员项目
        layout_member = findViewById(R.id.layout_member);
        tvAllVipProject = findViewById(R.id.tvAllVipProject);
        rv_member = findViewById(R.id.rv_member);
        //新项目
        linear_circle = findViewById(R.id.linear_circle);
        ll_newproject = findViewById(R.id.ll_newproject);
        nowProjectListView = findViewById(R.id.nowProjectListView);
        //特色项目
        ll_feature = findViewById(R.id.ll_feature);
        superProject = findViewById(R.id.superProject);

        rv_feature = findViewById(R.id.rv_feature);
        //美容师
        ll_team = findViewById(R.id.ll_team);
        //自销项目
        linear_sale_myself = findViewById(R.id.linear_sale_myself);
        //热门项目
        ll_hotproject_more = findViewById(R.id.ll_hotproject_more);
        rv_hotproject = findViewById(R.id.rv_hotproject);
        //用户口碑评价
        tvallevaluation = findViewById(R.id.tvallevaluation);
        linear_custom_comments = findViewById(R.id.linear_custom_comments);
        rv_usercomment = findViewById(R.id.rv_usercomment);
        tagRecycleView = findViewById(R.id.tagRecycleView);
        mTeamRecycleView = findViewById(R.id.mTeamRecycleView);
        //红包
        iv_redpacket = findViewById(R.id.iv_redpacket);
        //热门活动
        img_miaosha = findViewById(R.id.img_miaosha);
        //邀友
        img_invite_friend = findViewById(R.id.img_invite_friend);
        // Starts the rotating animation at once. setStoreInfo later applies it again or clears it,
        // depending on the red packet count.
        iv_redpacket.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.view_cycle));
        iv_dragonboat = findViewById(R.id.iv_dragonboat);
        tv_hotitem_title = findViewById(R.id.tv_hotitem_title);
        //限时秒杀布局
        layout_flashsale = findViewById(R.id.layout_flashsale);
        //代金券
        discountsListView = findViewById(R.id.discountsListView);
        vipCardListView = findViewById(R.id.vipCardListView);
        linear_vip_card = findViewById(R.id.linear_vip_card);
        // The coupon list and the vip card list both scroll sideways, in a single row.
        discountsListView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        vipCardListView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        //白衣天使
        layout_whiteangle = findViewById(R.id.layout_whiteangle);
        rv_whiteangle = findViewById(R.id.rv_whiteangle);
        iv_whiteangle_quan = findViewById(R.id.iv_whiteangle_quan);
        // Review tags sit four to a row. Nested scrolling is turned off so the outer
        // NestedScrollView does the scrolling.
        tagRecycleView.setLayoutManager(new GridLayoutManager(mActivity, 4));
        tagRecycleView.setNestedScrollingEnabled(false);
        // One map that sets a right spacing of 20 is shared by the decorations of the white-angle,
        // member and recommended grids, so changing it changes all three.
        HashMap<String, Integer> rightHashMap = new HashMap();
        rightHashMap.put("right_decoration", 20);
        GridLayoutManager whiteLayoutManager = new GridLayoutManager(mActivity, 2);
        rv_whiteangle.addItemDecoration(new RecyclerViewSpacesItemDecoration(rightHashMap));
        rv_whiteangle.setLayoutManager(whiteLayoutManager);

        GridLayoutManager memberLayoutManager = new GridLayoutManager(mActivity, 2);
        rv_member.addItemDecoration(new RecyclerViewSpacesItemDecoration(rightHashMap));
        rv_member.setLayoutManager(memberLayoutManager);
        GridLayoutManager featureLayoutManager = new GridLayoutManager(mActivity, 2);
        rv_feature.addItemDecoration(new RecyclerViewSpacesItemDecoration(rightHashMap));
        rv_feature.setLayoutManager(featureLayoutManager);
        rv_hotproject.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_usercomment.setLayoutManager(new LinearLayoutManager(mActivity));
        LinearLayoutManager teamLinearManager = new LinearLayoutManager(mActivity);
        teamLinearManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTeamRecycleView.setLayoutManager(teamLinearManager);
        LinearLayoutManager hLinearLayoutManager =
                new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        nowProjectListView.setLayoutManager(hLinearLayoutManager);

        // PagingScrollHelper snaps nowProjectListView to whole pages and reports each new page to
        // onPageChange.
        scrollHelper = new PagingScrollHelper();
        scrollHelper.setUpRecycleView(nowProjectListView);
        scrollHelper.setOnPageChangeListener(this);
        nowProjectListView.setHorizontalScrollBarEnabled(true);
        nowProjectListView.setNestedScrollingEnabled(false);
        // 实现监听；
        ll_address.setOnClickListener(this);
        // These views, together with ll_address just above, send taps to onClick(View), which
        // switches on the view id.
        linear_phone.setOnClickListener(this);
        iv_experiencecard.setOnClickListener(this);
        tvallevaluation.setOnClickListener(this);
        iv_redpacket.setOnClickListener(this);
        // Banner taps go to OnBannerClick and pull-to-refresh goes to onRefresh.
        bannerview.setOnBannerListener (this);
        mRefresh_layout.setOnRefreshListener(this);
        superProject.setOnClickListener(this);
        tvAllVipProject.setOnClickListener(this);
        layout_flashsale.setOnClickListener(this);
        linear_yy_time.setOnClickListener(this);
        img_invite_friend.setOnClickListener(this);
        iv_whiteangle_quan.setOnClickListener(this);


    }

    /**
     * Picks the first request through schemeGoIntent, then builds the lists, adapters, dialogs and
     * the location receiver that the presenter callbacks later fill and show.
     */
    @Override
    protected void initData(Bundle arguments) {
        super.initData(arguments);
        // Runs first so that the deep link, if any, is stored in uri and decides whether to load
        // the current store or switch to the linked one.
        schemeGoIntent();
        //初始化轮播图
        bannerview.setDelayTime(2000);
        // The banner starts with an empty image list; setStoreInfo later supplies the real
        // addresses through update.
        bannerview.setIndicatorGravity(BannerConfig.CENTER);
        List<String> images = new ArrayList<>();
        bannerview.setImages(images).setImageLoader(new GlideImageLoader_Banner()).start();
        // Empty placeholder, so that data reads in click handlers work before the first response.
        data = new HomeResponse().new HomeResponseDto();
        //逆地址编码
        geocoderSearch = new GeocodeSearch(mActivity);
        geocoderSearch.setOnGeocodeSearchListener(this);
        // The shared field bundle; some navigations below reuse it, while others make their own
        // local Bundle.
        bundle = new Bundle();
        staffList = new ArrayList<>();
        newProjectDatas = new ArrayList<>();
        bannerList = new ArrayList<>();
        memberList = new ArrayList<>();
        disCountList = new ArrayList<>();
        vipCardList = new ArrayList<>();
        commentsTagList = new ArrayList<>();
        // This same list object is passed to disCountDialog below and to GoUserDiscountsDialog in
        // updateUi. updateUi fills it before showing either dialog.
        userDisCountsList = new ArrayList<>();
        //白衣天使
        whiteangleDatas = new ArrayList<>();
        whiteangleAdapter = new WhiteAngleAdapter(mActivity, whiteangleDatas, R.layout.item_whiteangle);
        rv_whiteangle.setAdapter(whiteangleAdapter);
        // Passes the stored white-angle coupon flag to the project page, with 2 when nothing is
        // stored.
        whiteangleAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("item_id", whiteangleDatas.get(position).getId());
                bundle.putInt("is_yq_coupon", BaseApp.getInt("is_yq_coupon", 2));
                startActivity(ProjectDetailsActivity_1.class, bundle);
            }
        });
        nowprojectAdapter = new NowProjectAdapter(mActivity, newProjectDatas, R.layout.new_project_item);
        nowProjectListView.setAdapter(nowprojectAdapter);
        // The click uses the adapter position to look up newProjectDatas, which is the list the
        // adapter was built on.
        nowprojectAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("item_id", newProjectDatas.get(position).getId());
                startActivity(ProjectDetailsActivity_1.class, bundle);
            }
        });
        memberDatas = new ArrayList<>();
        memberAdapter = new MemberAdapter(mActivity, memberDatas, R.layout.item_member);
        memberAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("item_id", memberDatas.get(position).getId());
                startActivity(ProjectDetailsActivity_1.class, bundle);
            }
        });
        rv_member.setAdapter(memberAdapter);
        recommendDatas = new ArrayList<>();
        recommendAdapter = new RecommendAdapter(mActivity, recommendDatas, R.layout.item_recommend);
        rv_feature.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("item_id", recommendDatas.get(position).getId());
                startActivity(ProjectDetailsActivity_1.class, bundle);
            }
        });
        // teamAdapter gets mPresenter so that follow actions inside rows can reach the presenter;
        // their result comes back through updateUI(TeamListResponseDto, int).
        teamAdapter = new TeamRecycleAdapter(mActivity, staffList, R.layout.item_beauciation_page, mPresenter);
        mTeamRecycleView.setAdapter(teamAdapter);
        teamAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Reads the id from data.getStaffList() rather than staffList. updateUi fills
                // staffList from that same list in the same order, so the positions match. The
                // shared bundle field is used here.
                bundle.putString("id", data.getStaffList().get(position).getId());
                startActivity(BeauticianDetailActivity.class, bundle);
            }
        });
        //热门项目
        hotProjectDatas = new ArrayList<>();
        hotProjectAdapter = new HotProjectAdapter(mActivity, hotProjectDatas, R.layout.item_hotproject);
        rv_hotproject.setAdapter(hotProjectAdapter);
        hotProjectAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("item_id", hotProjectDatas.get(position).getId());
                startActivity(ProjectDetailsActivity_1.class, bundle);
            }
        });
        //评价
        commentListDatas = new ArrayList<>();
        commentListAdapter = new CommentListAdapter(mActivity, commentListDatas, R.layout.item_comment, 1);
        rv_usercomment.setAdapter(commentListAdapter);
        /**
         * 定位
         */
        mLocationClient = new MyLocationClient(mActivity);
        yBroadCastReceiver = new MyBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter("location_ok");
        // The receiver fires when the location client broadcasts "location_ok"; see
        // MyBroadCastReceiver.
        mActivity.registerReceiver(yBroadCastReceiver, intentFilter);

        //双12dialog
        dialog = new CenterDialog(mActivity, R.layout.dialog_double12,
                new int[]{R.id.iv_close, R.id.iv_img});
        // Only the image tap is handled. With an experience card, the web page address is built
        // from the stored store id, the card id and the stored customer id, and the card image and
        // id go along. Without a card, the page opens with no extras.
        dialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.iv_img:
                        if (data.getExpercard() != null) {
                            bundle.putString("url", "http://app.shop.example/h5/" + "expercardmobile/" + "store_id/" + BaseApp.getString("store_id", "") + "/" + "expercard_id/" + data.getExpercard().getId() + "/" + "ctm_id/" + BaseApp.getString("custom_id", "") + "/type/2");
                            bundle.putSerializable("expercard_img", data.getExpercard().getItem_img());
                            bundle.putSerializable("expercard_id", data.getExpercard().getId());
                            startActivity(ExpercardWebActivity.class, bundle);
                        } else {
                            startActivity(ExpercardWebActivity.class);
                        }
                        break;

                }
            }
        });

        redpacketDialog = new RedPacketDialog(mActivity, mPresenter);
        //自销项目
        disCountsAdapter = new HomeDiscountsAdapter(mActivity, disCountList, R.layout.item_discounts_home);
        // The coupon adapter shows disCountList, which updateUi refills from the response's coupon
        // list.
        discountsListView.setAdapter(disCountsAdapter);
        disCountsAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Guests are sent to registration. Logged-in users are stopped by a toast when no
                // coupons remain (last_number "0") or when the coupon is already claimed (is_get
                // 1).
                if (!BaseApp.isLogin()) {
                    startActivity(RegisterActivity_1.class);
                } else {
                    if ("0".equals(disCountList.get(position).getLast_number())) {
                        ToastUtils.showShort("该代金券已经领取完");
                    } else if (disCountList.get(position).getIs_get() == 1) {
                        ToastUtils.showShort("您已经领取过该代金券");
                    } else {
                        // getType 1 lets showError and updateUi() close the coupon dialog. The row
                        // position is passed so voucherupdataUi can mark that row as claimed.
                        getType = 1;
                        mPresenter.getVoucher(disCountList.get(position).getId(), position);
                    }
                }
            }
        });
        discountsListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every coupon card gets 40 px above and below it and 30 px to its left.
                outRect.top = 40;
                outRect.left = 30;
                outRect.bottom = 40;
            }
        });
        //会员卡
        vipCardAdapter = new VipBeautiAdapter(mActivity, vipCardList, R.layout.item_vip_beautician);
        vipCardListView.setAdapter(vipCardAdapter);
        // The clicked position is ignored. Every vip card opens the same recharge screen with the
        // current store id and tag 202.
        vipCardAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("store_id", BaseApp.getString("store_id", ""));
                bundle.putInt("tag", 202);
                startActivity(VipRechargeActivity.class, bundle);
            }
        });
        tagAdapter = new CommentsTagAdapter(mActivity, commentsTagList, R.layout.item_evaluation_label);
        tagRecycleView.setAdapter(tagAdapter);
        /**
         * 预约
         */
        mTimeList = new ArrayList<>();
        mDayList = new ArrayList<>();
        // The popup is built over mTimeList and mDayList, so refilling those lists in place
        // changes what it shows.
        subscribePopWindow = new SubscribeDayPopWindow(mActivity, mTimeList, mDayList);
        subscribePopWindow.setOnSubscribeListener(new OnSubscribeListener() {
            @Override
            public void onBtnConfirm(View v, String choiceTime) {
                // The meaning of choiceTime depends on the tapped view: a numeric index for the
                // back button and the three day buttons, and a value for searchSubscribeTime when
                // the time row is tapped.
                switch (v.getId()) {
                    case R.id.iv_back:
                        // The back button reopens the popup only if it is closed, then colours the
                        // time view for the index passed in choiceTime.
                        if (!subscribePopWindow.isShowing()) {
                            subscribePopWindow.showSubircePop();
                            subscribePopWindow.setTimeViewColor(Integer.valueOf(choiceTime));
                            subscribePopWindow.showAtLocation(linear_content, Gravity.BOTTOM, 0, 0);
                        }
                        break;
                    case R.id.ll_tomorrow:
                    case R.id.ll_today:
                    case R.id.ll_aftertomorrow:
                        // choiceTime indexes the loaded days. For example, "1" shows the time
                        // slots of mDayList.get(1).
                        subscribePopWindow.notifyData(mDayList.get(Integer.valueOf(choiceTime)).getList());
                        break;
                    case R.id.ll_layout:
                        // The reply comes back through updataUi, which clears and refills both
                        // lists and shows the popup again.
                        mPresenter.searchSubscribeTime(choiceTime);
                        break;
                    case R.id.ll_month:
                        // Splits today's date into three parts, asks CalendarUtil for its weekday,
                        // and uses that to lay out the day picker before showing it.
                        int[] day = DateUtils.getDay(DateUtils.getNowDay());
                        int weekday = CalendarUtil.getDayOfWeek(day[0], day[1], day[2]);
                        subscribePopWindow.notifyDayData(weekday);
                        subscribePopWindow.showChoiceDayPop(linear_content);
                        break;
                }
            }
        });
        disCountDialog = new DisCountsDialog(mActivity, userDisCountsList);
        // userDisCountsList, passed into this dialog, is the same list updateUi fills for the
        // alert popup.
        disCountDialog.setOnItemClickLisenter(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_get_code:
                        EditText et_phone1 = disCountDialog.findViewById(R.id.et_phone);
                        // The phone is trimmed, then must be non-empty and pass
                        // NumberUtils.isPhone before a code is requested with type 31; otherwise a
                        // toast explains what is missing.
                        phone = et_phone1.getText().toString().trim();
                        if (phone.equals("")) {
                            ToastUtils.showLong("请输入手机号");
                        } else if (!NumberUtils.isPhone(phone)) {
                            ToastUtils.showLong("请输入真实的手机号");
                        } else {
                            mPresenter.sendcode(phone, 31);
                        }
                        break;
                    case R.id.img_get:
                        // A logged-in user claims all unclaimed coupons in the list with one
                        // request.
                        if (BaseApp.isLogin()) {
                            StringBuilder builder = new StringBuilder();
                            // Joins the ids of coupons whose is_get is 0 with commas. For example,
                            // ids A, B and C where B is already claimed give "A," then "A,C".
                            for (int i = 0; i < userDisCountsList.size(); i++) {
                                if (userDisCountsList.get(i).getIs_get() == 0) {
                                    if (i != userDisCountsList.size() - 1) {
                                        builder.append(userDisCountsList.get(i).getId()).append(",");
                                    } else {
                                        builder.append(userDisCountsList.get(i).getId());
                                    }
                                }
                            }
                            // Passes -1 instead of a row position, since this claim is not tied to
                            // one row of the home coupon list.
                            mPresenter.getVoucher(builder.toString(), -1);
                        } else {
                            // A guest must give a phone number and a code. Each failed check
                            // breaks out of the switch before dismiss, so the dialog stays open
                            // for correction.
                            EditText et_phone = disCountDialog.findViewById(R.id.et_phone);
                            EditText et_code = disCountDialog.findViewById(R.id.et_code);
                            phone = et_phone.getText().toString().trim();
                            code = et_code.getText().toString().trim();
                            if (phone.equals("")) {
                                ToastUtils.showLong("请输入手机号");
                                break;
                            } else if (!NumberUtils.isPhone(phone)) {
                                ToastUtils.showLong("请输入真实的手机号");
                                break;
                            } else if (code.equals("")) {
                                ToastUtils.showLong("请输入验证码");
                                break;
                            } else if (code.length() < 4 && NumberUtils.isNumeric(code)) {
                                ToastUtils.showLong("请输入正确验证码");
                                break;
                            } else {
                                /*注册*/
                                getType = 1;
                                // getType 1 is set before registering so the success and error
                                // callbacks close this dialog.
                                mPresenter.fastRegister(phone, code, getType);
                            }
                        }
                        // Reached only after a claim or registration request has been sent.
                        disCountDialog.dismiss();
                        break;
                }
            }
        });

        whiteAngleDialog = new CenterDialog(mActivity, R.layout.dialog_whiteangle, new int[]{R.id.iv_close, R.id.iv_whiteangle_quan, R.id.iv_left, R.id.iv_right});
        // Close and the left button only dismiss. The right button opens the white-angle web page
        // and leaves the dialog open. The coupon button claims only for a logged-in user.
        whiteAngleDialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.iv_close:
                        dialog.dismiss();
                        break;
                    case R.id.iv_left:
                        dialog.dismiss();
                        break;
                    case R.id.iv_right:
                        startActivity(WhiteAngleWebActiviy.class);
                        break;
                    case R.id.iv_whiteangle_quan:
                        if (BaseApp.isLogin()) {
                            mPresenter.getYqCoupon();
                        }
                        break;
                }
            }
        });

        // Shown by updateUi when the response's version is 1. Its button opens store switching
        // with request code 200, and onActivityResult reloads the page when that screen returns
        // result 201.
        versionDialog = new CenterDialog(mActivity, R.layout.dialog_version_hint, new int[]{R.id.button}, false);
        versionDialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.button:
                        startActivityForResult(SwitchoverStoreActivity.class, 200);
                        break;
                }
            }
        });

    }

    /**
     * Resets the page counter and the dot index, then creates a timer only when none is running,
     * so repeated loads never stack timers. The timer thread is a daemon; its first tick comes
     * after 1.5 s and then one every 2 s.
     */
    private void startNewProjectBanner() {
        count = 0;
        selectIndex = 0;
        if (timer == null) {
            timer = new Timer(true);
            timerTask = new MyTimerTask();
            timer.schedule(timerTask, 1500, 2000);
        }
    }

    /**
     * Sends a banner tap to a screen chosen by comparing the banner's url field with fixed codes.
     */
    @Override
    public void OnBannerClick(int position) {
        // The first matching code wins. A null url skips every code match and falls to the final
        // branch.
        if (bannerList.get(position).getUrl() != null && bannerList.get(position).getUrl().equals("38")) {
            // The women info page gets an address built from the store id only when the
            // SETWOMENCOUPON preference is 1, which is also the default when nothing is stored;
            // otherwise it opens with no extras.
            if (BaseApp.getInt(Splabel.SETWOMENCOUPON, 1) == 1) {
                bundle.putString("url", "http://app.shop.example/h5/" + "womenInfoMobile/store_id/" + BaseApp.getString("store_id", ""));
                startActivity(WomenInfoWebActivity.class, bundle);
            } else {
                startActivity(WomenInfoWebActivity.class);
            }
        } else if (bannerList.get(position).getUrl() != null && bannerList.get(position).getUrl().equals("333")) {
            startActivity(FlashsaleListActivity.class);
        } else if (bannerList.get(position).getUrl() != null && bannerList.get(position).getUrl().equals("99")) {
            startActivity(PrivilegeCardActivity.class);
        } else if (bannerList.get(position).getUrl() != null && bannerList.get(position).getUrl().equals("607") && BaseApp.getInt(Splabel.DRAGONBOAT_ISCLICK, 2) == 1) {
            startActivity(DragonboatWebActivity.class);
        } else if (bannerList.get(position).getUrl() != null && bannerList.get(position).getUrl().equals("yiqing")) {
            startActivity(WhiteAngleWebActiviy.class);
        } else {
            // Reached for any other code, for a null url, and for the dragon-boat code when its
            // flag is not 1. Nothing happens here when the response has no experience card.
            if (data.getExpercard() != null) {
                bundle.putString("url", "http://app.shop.example/h5/" + "expercardmobile/" + "store_id/" + BaseApp.getString("store_id", "") + "/" + "expercard_id/" + data.getExpercard().getId() + "/" + "ctm_id/" + getCtm_id() + "/type/2");
                bundle.putSerializable("expercard_img", data.getExpercard().getItem_img());
                bundle.putSerializable("expercard_id", data.getExpercard().getId());
                startActivity(ExpercardWebActivity.class, bundle);
            }
        }
    }

    /**
     * Cancels the task and the timer, purges the timer and clears both fields, so the next
     * startNewProjectBanner builds a fresh one. Resetting count makes paging start from page 0.
     */
    private void stopNewProjectBanner() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        count = 0;
    }

    /**
     * Reloads home data with HomeData(1) every time the fragment resumes, and turns auto-paging
     * back on.
     */
    @Override
    public void onResume() {
        super.onResume();
        //回调首页
        mPresenter.HomeData(1);
        // A stored coupon flag of 2 shows the claimed coupon icon straight away, before the reload
        // answers.
        if (BaseApp.getInt("is_yq_coupon", 0) == 2) {
            iv_whiteangle_quan.setBackground(getResources().getDrawable(R.drawable.icon_get_50quan));
        }
        isStart = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses auto-paging; the timer itself keeps running until stopNewProjectBanner.
        isStart = false;
    }

    /**
     * Handles taps on every view that initView routed here, chosen by view id after the base class
     * has handled the tap.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // This local Bundle hides the shared bundle field, so navigations started from this method
        // begin with empty extras.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.img_invite_friend:
                // The invite page opens only when the response has a motherushare with a non-empty
                // id; otherwise the tap does nothing.
                if (data.getMotherushare() != null && data.getMotherushare().getId() != null && !data.getMotherushare().getId().equals("")) {
                    bundle.putString("ushare_id", data.getMotherushare().getId());
                    startActivity(FriendHelepWebActivity.class, bundle);
                }
                break;
            case R.id.iv_redpacket:
                // Logged-in users start a red packet request whose answer reaches
                // updateUi(RobRedPacketResponseDto, int). Guests go to registration.
                if (BaseApp.isLogin()) {
                    mPresenter.indexRedPacket();
                } else {
                    startActivity(RegisterActivity_1.class);
                }
                break;
            case R.id.linear_phone:
                // For one fixed store id a toast is shown and the method returns without dialing.
                if (BaseApp.getString("store_id", "").equals("144")) {
                    ToastUtils.showLong("当前店铺为虚拟体验店，请切换其他店铺咨询");
                    return;
                }
                // ACTION_DIAL opens the dialer with the store's number filled in and does not
                // place the call. The new-task flag is set on the intent.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.getStore_phone()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(intent);
                break;
            case R.id.iv_experiencecard:
                goExpercardAct();
                break;
            case R.id.superProject:
                // Toggles between the collapsed and full recommended list. superProject is visible
                // only when recomList is longer than MAX_SHOW, so the collapse loop always has
                // MAX_SHOW items to copy.
                if (recommendDatas != null) {
                    // With 5 items and MAX_SHOW 2, 2 are shown, so a tap shows all 5 and the label
                    // changes to collapse. The next tap finds 5, not fewer than 5, and goes back
                    // to the first 2.
                    if (recommendDatas.size() < recomList.size()) {
                        superProject.setText("收起");
                        recommendDatas.clear();
                        recommendDatas.addAll(recomList);
                        Util.setTextBoundDrawable(mActivity, superProject, 1);
                    } else {
                        Util.setTextBoundDrawable(mActivity, superProject, 2);
                        recommendDatas.clear();
                        superProject.setText("查看所有项目");
                        for (int i = 0; i < MAX_SHOW; i++) {
                            recommendDatas.add(recomList.get(i));
                        }
                        // After collapsing, scrolls so the section's top sits half a window height
                        // below the top of the screen, since the list just got shorter.
                        scrollToPositions(0, ll_feature.getTop() - (Util.getWindowHeight(mActivity) / 2));

                    }
                    recommendAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tvAllVipProject:
                // Works the same way as the recommended toggle, using memberList and memberDatas.
                if (memberDatas != null) {
                    if (memberDatas.size() < memberList.size()) {
                        tvAllVipProject.setText("收起");
                        memberDatas.clear();
                        memberDatas.addAll(memberList);
                        Util.setTextBoundDrawable(mActivity, tvAllVipProject, 1);
                    } else {
                        Util.setTextBoundDrawable(mActivity, tvAllVipProject, 2);
                        memberDatas.clear();
                        tvAllVipProject.setText("查看所有项目");
                        for (int i = 0; i < MAX_SHOW; i++) {
                            memberDatas.add(memberList.get(i));
                        }
                        scrollToPositions(0, layout_member.getTop() - (Util.getWindowHeight(mActivity) / 2));
                    }
                    memberAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.linear_yy_time:
                // Asks for today's appointment slots; the answer opens the popup through updataUi.
                mPresenter.searchSubscribeTime(DateUtils.getNowDay());
                break;
            case R.id.tvallevaluation:
                bundle = new Bundle();
                // Opens all reviews for the current store, with type 1.
                bundle.putString("data_id", getStore_id());
                bundle.putInt("type", 1);
                startActivity(AllEvaluationActivity.class, bundle);
                break;
            case R.id.iv_whiteangle_quan:
                // Claims only when the stored flag is 1 and the user is logged in. The dialog's
                // coupon button checks only the login.
                if (BaseApp.getInt("is_yq_coupon", 0) == 1 && BaseApp.isLogin()) {
                    mPresenter.getYqCoupon();
                }
                break;
            case R.id.layout_flashsale:
                startActivity(FlashsaleListActivity.class);
                break;
            case R.id.ll_address:
                // The customer's coordinates are read as strings from preferences and parsed, with
                // "0.0" when nothing is stored. The store side takes the response's coordinates
                // and address.
                loc_now = new MyLocation(Double.parseDouble(BaseApp.getString("custom_latitude", "0.0")), Double.parseDouble(BaseApp.getString("custom_longitude", "0.0")));
                loc_end = new MyLocation(data.getLatitude(), data.getLongitude());
                loc_end.setAddress(data.getStore_address());
                NativeDialog msgDialog = new NativeDialog(mActivity, loc_now, loc_end);
                msgDialog.show();
                break;
        }
    }

    /**
     * The x argument is not used. Posting to the scroll view's queue makes the scroll run after
     * the current click work, including the adapter notify.
     */
    private void scrollToPositions(final int x, final int y) {
        scroll_view.post(new Runnable() {
            @Override
            public void run() {
                Util.scrollToPosition1(scroll_view, 0, y);
            }
        });
    }

    /**
     * 跳到体验卡活动
     */
    private void goExpercardAct() {
        // Works like the banner's fallback branch, but also passes the card's end time, and uses
        // string extras where that branch uses serializable ones.
        Bundle bundle = new Bundle();

        if (data.getExpercard() != null) {
            bundle.putString("url", "http://app.shop.example/h5/" + "expercardmobile/" + "store_id/" + BaseApp.getString("store_id", "") + "/" + "expercard_id/" + data.getExpercard().getId() + "/" + "ctm_id/" + getCtm_id() + "/type/2");
            bundle.putString("expercard_img", data.getExpercard().getItem_img());
            bundle.putString("expercard_id", data.getExpercard().getId());
            bundle.putLong("end_time", data.getExpercard().getEnd_time());
            startActivity(ExpercardWebActivity.class, bundle);
        } else {
            startActivity(ExpercardWebActivity.class);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is stopped together with the view, so ticks do not keep scrolling a list that
        // is gone.
        stopNewProjectBanner();
    }

    /**
     * Stops location updates and removes the receiver and the EventBus registration made during
     * setup, so the fragment stops receiving their callbacks.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //停止定位
        mLocationClient.stopLocation();
        mActivity.unregisterReceiver(yBroadCastReceiver);
        //不使用就取消注册
        EventBus.getDefault().unregister(this);
    }

    /**
     * Clears every section, saves store flags, refills each section from the response, and ends
     * with setStoreInfo.
     */
    @Override
    public void updateUi(HomeResponse homeResponse) {
        // A response without data only stops the refresh indicator and keeps the current content.
        if (homeResponse.getData() != null && homeResponse.getData().getVersion() == 1) {
            // The version dialog and the scroll to the top both run before the missing-data check.
            versionDialog.show();
        }
        //滑动到顶部
        scroll_view.smoothScrollTo(0, 0);
        //加载完毕
        mRefresh_layout.setRefreshing(false);
        if (homeResponse.getData() == null) {
            return;
        }
        //清除数据
        whiteangleDatas.clear();
        // Everything is cleared before refilling, so repeated loads never duplicate rows. Adapters
        // that do not get new data are not notified here.
        memberDatas.clear();
        recommendDatas.clear();
        hotProjectDatas.clear();
        commentListDatas.clear();
        newProjectDatas.clear();
        memberList.clear();
        vipCardList.clear();
        staffList.clear();
        commentsTagList.clear();
        disCountList.clear();
        // Both toggles go back to the show-all label, because the refilled lists start collapsed.
        superProject.setText("查看所有项目");
        tvAllVipProject.setText("查看所有项目");
        BaseApp.putInt("isface", homeResponse.getData().getIsFaceOpen());
        BaseApp.putString("faceurl", homeResponse.getData().getFace_img());
        // The three women coupon preferences are reset on every load and are overwritten below
        // only when the response has setwomencoupon. Without it, SETWOMENCOUPON stays 0, which
        // makes OnBannerClick open the women page with no extras.
        BaseApp.putString(Splabel.WOMENCOUPON_MONEY, "0");
        BaseApp.putInt(Splabel.WOMENCOUPON_TYPE, 0);
        BaseApp.putInt(Splabel.SETWOMENCOUPON, 0);
        // The store name is saved, then the saved value is shown in HomeActivity's title.
        BaseApp.putString("store_name", homeResponse.getData().getStore_name());
        ((HomeActivity) mActivity).setText(BaseApp.getString("store_name", ""));
        Util.setTextBoundDrawable(mActivity, superProject, 2);
        Util.setTextBoundDrawable(mActivity, tvAllVipProject, 2);
        if (homeResponse.getData() != null) {
            // From here on, data points to this response's data, which the click handlers and
            // setStoreInfo read.
            data = homeResponse.getData();
            BaseApp.putInt("is_special_aaa", data.getCtmRow().getIs_special());
            BaseApp.putlong("is_special", data.getCtmRow().getEnd_time());
            BaseApp.putInt("is_shareshop", data.getIs_shareshop());
            BaseApp.putInt("store_level", data.getLevel());
            // The dragon-boat flag is saved only when present. Otherwise the last stored value, or
            // 2 when none, decides which header is shown.
            if (data.getDragonBoat() != null) {
                BaseApp.putInt(Splabel.DRAGONBOAT_ISCLICK, data.getDragonBoat().getIs_click());
            }
            if (BaseApp.getInt(Splabel.DRAGONBOAT_ISCLICK, 2) == 1) {
                iv_dragonboat.setVisibility(View.VISIBLE);
                tv_hotitem_title.setVisibility(View.GONE);
            } else {
                iv_dragonboat.setVisibility(View.GONE);
                tv_hotitem_title.setVisibility(View.VISIBLE);
            }
            if (data.getSetwomencoupon() != null) {
                BaseApp.putString(Splabel.WOMENCOUPON_MONEY, data.getSetwomencoupon().getCouponmoney());
                BaseApp.putInt(Splabel.WOMENCOUPON_TYPE, data.getSetwomencoupon().getCoupontype());
                BaseApp.putInt(Splabel.SETWOMENCOUPON, data.getSetwomencoupon().getIs_set());
            }
            //白衣天使
            if (data.getYqList() != null && data.getYqList().size() > 0) {
                layout_whiteangle.setVisibility(View.VISIBLE);
                // The white-angle section shows only when the response's list is non-empty.
                whiteangleDatas.addAll(data.getYqList());
                whiteangleAdapter.notifyDataSetChanged();
            } else {
                layout_whiteangle.setVisibility(View.GONE);
            }
            //首页弹窗
            if (data.getAlertData() != null && !BaseApp.getBoolean(Splabel.INDEX_ISSHOW_DIALOG, false)) {
                // The home popup shows only while INDEX_ISSHOW_DIALOG is false. The flag is set to
                // true at the end of this block whichever popup was chosen, so later loads skip
                // it.
                userDisCountsList.clear();//跳去代金券
                // is_alert picks the popup: 5 shows the women coupon dialog, 2 the coupon dialog,
                // 4 the red packet and 3 the go-use-coupons dialog. Any other value shows nothing.
                if (data.getAlertData().getIs_alert() == 5) {
                    // A new dialog and listener are made each time this branch runs; the field
                    // keeps the newest one for updateUi() and showError.
                    womencouponDialog = new WomenCouponDialog(mActivity);
                    womencouponDialog.setOnItemClickLisenter(new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Every button in this dialog sets getType to 2, so updateUi() and
                            // showError close this dialog and not the coupon dialog.
                            getType = 2;
                            switch (view.getId()) {
                                case R.id.btn_getcode:
                                    EditText et_phone = womencouponDialog.findViewById(R.id.et_phone);
                                    phone = et_phone.getText().toString().trim();
                                    if (phone.equals("")) {
                                        ToastUtils.showLong("请输入手机号");
                                    } else if (!NumberUtils.isPhone(phone)) {
                                        ToastUtils.showLong("请输入真实的手机号");
                                    } else {
                                        mPresenter.sendcode(phone, 31);
                                    }
                                    break;
                                // Runs the same checks as the guest path in the coupon dialog, but
                                // registers with getType 2.
                                case R.id.btn_get:
                                    EditText et_phone1 = womencouponDialog.findViewById(R.id.et_phone);
                                    EditText et_code = womencouponDialog.findViewById(R.id.et_code);
                                    phone = et_phone1.getText().toString().trim();
                                    code = et_code.getText().toString().trim();
                                    if (phone.equals("")) {
                                        ToastUtils.showLong("请输入手机号");
                                    } else if (!NumberUtils.isPhone(phone)) {
                                        ToastUtils.showLong("请输入真实的手机号");
                                    } else if (code.equals("")) {
                                        ToastUtils.showLong("请输入验证码");
                                    } else if (code.length() < 4 && NumberUtils.isNumeric(code)) {
                                        ToastUtils.showLong("请输入正确验证码");
                                    } else {
                                        mPresenter.fastRegister(phone, code, getType);
                                    }
                                    break;
                                // The use button claims the women coupon. Close claims it too when
                                // the user is logged in, then dismisses.
                                case R.id.btn_use:
                                    mPresenter.getWomenCoupon();
                                    break;
                                case R.id.iv_close:
                                    if (BaseApp.isLogin()) {
                                        mPresenter.getWomenCoupon();
                                    }
                                    womencouponDialog.dismiss();
                                    break;
                            }
                        }
                    });
                    if (womencouponDialog != null && !womencouponDialog.isShowing()) {
                        womencouponDialog.showDialog();
                    }
                } else if (data.getAlertData().getIs_alert() == 2) {
                    // The coupons are added before the dialog is shown, since the dialog was built
                    // over this same list in initData.
                    userDisCountsList.addAll(data.getAlertData().getCouponList());
                    if (disCountDialog != null && !disCountDialog.isShowing()) {
                        disCountDialog.showDialog();
                    }
                } else if (data.getAlertData().getIs_alert() == 4) {
                    // The red packet popup needs a packet with an id. The id is saved and given to
                    // the dialog before it is shown.
                    if (data.getAlertData().getRedpacket() != null && data.getAlertData().getRedpacket().getId() != null) {
                        redpacket_id = data.getAlertData().getRedpacket().getId();
                        redpacketDialog.setRedpacketId(redpacket_id);
                        if (redpacketDialog != null && !redpacketDialog.isShowing()) {
                            redpacketDialog.show(data.getAlertData().getRedpacket());
                        }
                    }
                } else if (data.getAlertData().getIs_alert() == 3) {
                    // The dialog is built over userDisCountsList before the list is filled; it is
                    // shown once the coupons have been added to that same list.
                    userDisCountDialog = new GoUserDiscountsDialog(mActivity, userDisCountsList);
                    userDisCountsList.addAll(data.getAlertData().getCouponList());
                    if (userDisCountDialog != null && !userDisCountDialog.isShowing()) {
                        userDisCountDialog.showDialog();
                    }
                }
                BaseApp.putBoolean(Splabel.INDEX_ISSHOW_DIALOG, true);
            }
            ((HomeActivity) mActivity).setViewMsgTag(data.getSysCount());
            // The province and city ids are saved only when the response has them, so older values
            // stay otherwise.
            if (data.getProv() != null) {
                BaseApp.putString("store_prov_id", data.getProv());
            }
            if (data.getCity() != null) {
                BaseApp.putString("store_city_id", data.getCity());
            }
            // A miaosha type of 2 hides the flash-sale section; any other value shows it.
            if (data.getMiaoshaType() == 2) {
                layout_flashsale.setVisibility(View.GONE);
            } else {
                layout_flashsale.setVisibility(View.VISIBLE);
            }
            if (data.getServiceTimes() != null) {
                tv_service_people.setText(data.getServiceTimes() + "人");
            }


            // Of the three-card entries, type 9 loads into the experience card view and type 17
            // into the flash-sale image. Other types are skipped. Each load uses the experience
            // card icon as its placeholder.
            for (int i = 0; i < data.getThreeCard().size(); i++) {
                if (data.getThreeCard().get(i).getType() == 9) {
                    GlideImageLoader.loadIntoUseFitWidth(mActivity, "http://img.shop.example/images/" + data.getThreeCard().get(i).getPic(), R.drawable.icon_home_experiencecard, iv_experiencecard);
                } else if (data.getThreeCard().get(i).getType() == 17) {
                    GlideImageLoader.loadIntoUseFitWidth(mActivity, "http://img.shop.example/images/" + data.getThreeCard().get(i).getPic(), R.drawable.icon_home_experiencecard, img_miaosha);
                }
            }
            //会员卡项目
            if (data.getViplist() != null && data.getViplist().size() > 0) {
                // The vip section is shown or hidden from the list, but the is_shareshop check
                // just below sets the final visibility. For example, an empty list with
                // is_shareshop 0 still leaves the section visible.
                vipCardList.addAll(data.getViplist());
                linear_vip_card.setVisibility(View.VISIBLE);
                vipCardAdapter.notifyDataSetChanged();
            } else {
                linear_vip_card.setVisibility(View.GONE);
            }
            //是否是分店
            if (data.getIs_shareshop() != 1) {
                linear_vip_card.setVisibility(View.VISIBLE);
            } else {
                linear_vip_card.setVisibility(View.GONE);
            }
            //会员项目
            if (data.getMemberList().size() > 0) {
                // The member section shows MAX_SHOW items with the toggle when there are more than
                // MAX_SHOW. With 3 members and MAX_SHOW 2, the first 2 show and the toggle
                // appears.
                layout_member.setVisibility(View.VISIBLE);
                memberList = data.getMemberList();
                if (memberList.size() > MAX_SHOW) {
                    tvAllVipProject.setVisibility(View.VISIBLE);
                    for (int i = 0; i < MAX_SHOW; i++) {
                        memberDatas.add(memberList.get(i));
                    }
                } else {
                    tvAllVipProject.setVisibility(View.GONE);
                    memberDatas.addAll(memberList);
                }
                memberAdapter.notifyDataSetChanged();
            } else {
                layout_member.setVisibility(View.GONE);
            }
            //代金券
            if (data.getCouponlist() != null && data.getCouponlist().size() > 0) {
                // The coupon section appears only when the response has coupons.
                disCountList.addAll(data.getCouponlist());
                disCountsAdapter.notifyDataSetChanged();
                linear_sale_myself.setVisibility(View.VISIBLE);
            } else {
                linear_sale_myself.setVisibility(View.GONE);
            }
            //新项目
            if (data.getNewList().size() > 0) {
                // A non-empty list starts auto-paging and builds one dot per project. An empty
                // list stops the timer and hides the section.
                newProjectDatas.addAll(data.getNewList());
                nowprojectAdapter.notifyDataSetChanged();
                ll_newproject.setVisibility(View.VISIBLE);
                nowProjectListView.setVisibility(View.VISIBLE);
                // startNewProjectBanner resets count and selectIndex to 0 before initIndicator, so
                // the first dot is highlighted after every load.
                startNewProjectBanner();
                initIndicator();
            } else {
                stopNewProjectBanner();
                nowProjectListView.setVisibility(View.GONE);
                ll_newproject.setVisibility(View.GONE);
            }
            //精选项目
            if (data.getRecomList().size() > 0) {
                // Same collapse rule as the member section, using recomList and recommendDatas.
                recomList = data.getRecomList();
                if (recomList.size() > MAX_SHOW) {
                    superProject.setVisibility(View.VISIBLE);
                    for (int i = 0; i < MAX_SHOW; i++) {
                        recommendDatas.add(recomList.get(i));
                    }
                } else {
                    superProject.setVisibility(View.GONE);
                    recommendDatas.addAll(recomList);
                }
                ll_feature.setVisibility(View.VISIBLE);
                recommendAdapter.notifyDataSetChanged();
            } else {
                ll_feature.setVisibility(View.GONE);
            }
            //美容师
            if (data.getStaffList().size() > 0) {
                // staffList and data.getStaffList() end up in the same order, which the team click
                // relies on.
                staffList.addAll(data.getStaffList());
                teamAdapter.notifyDataSetChanged();
                ll_team.setVisibility(View.VISIBLE);
            } else {
                ll_team.setVisibility(View.GONE);
            }
            //热门项目
            if (data.getItemList().size() > 0) {
                hotProjectDatas.addAll(data.getItemList());
                ll_hotproject_more.setVisibility(View.VISIBLE);
                rv_hotproject.setVisibility(View.VISIBLE);
                hotProjectAdapter.notifyDataSetChanged();
            } else {
                ll_hotproject_more.setVisibility(View.GONE);
                rv_hotproject.setVisibility(View.GONE);
            }
            //评价
            if (data.getCommentList().size() > 0) {
                // A non-empty list shows the review block, its see-all link and the list; an empty
                // one hides all three.
                commentListDatas.addAll(data.getCommentList());
                linear_custom_comments.setVisibility(View.VISIBLE);
                tvallevaluation.setVisibility(View.VISIBLE);
                rv_usercomment.setVisibility(View.VISIBLE);
                commentListAdapter.notifyDataSetChanged();
            } else {
                linear_custom_comments.setVisibility(View.GONE);
                tvallevaluation.setVisibility(View.GONE);
                rv_usercomment.setVisibility(View.GONE);
            }
            //评价标签
            if (data.getLabeldata() != null && data.getLabeldata().size() > 0) {
                // Tags are added only when present, but the adapter is notified either way, so the
                // grid also empties after a load without tags.
                commentsTagList.addAll(data.getLabeldata());
            }
            tagAdapter.notifyDataSetChanged();
            // Runs last because it reads data and may leave this screen through a deep link once
            // the lists are filled.
            setStoreInfo();
        }
    }

    /**
     * Fills the store header, banner, hours and distance, then shows the campaign and coupon
     * dialogs, handles any pending deep link, and sets the red packet and invite buttons, all from
     * data.
     */
    private void setStoreInfo() {
        // The banner list is cleared here, not in updateUi.
        bannerList.clear();
        if (data.getStore_name() != null) {
            BaseApp.putString("store_name", data.getStore_name());
        }
        tv_visitors.setText(data.getVisit_count() + "人");
        //轮播图
        if (data.getBannerList().size() > 0) {
            // With banners, each address is the image host plus the banner's pic, kept in the same
            // order; with none, the static image is shown instead.
            iv_banner.setVisibility(View.GONE);
            bannerview.setVisibility(View.VISIBLE);
            bannerList.addAll(data.getBannerList());
            arrayList = new ArrayList();
            for (int i = 0; i < data.getBannerList().size(); i++) {
                arrayList.add(i, "http://img.shop.example/images/" + data.getBannerList().get(i).getPic());
            }
            bannerview.update(arrayList);
        } else {
            iv_banner.setVisibility(View.VISIBLE);
            bannerview.setVisibility(View.GONE);
        }
        if (data.getStore_address() != null) {
            tv_store_address.setText(data.getStore_address());
        }
        //计算离自己店铺多远
        if (data.getLongitude() != 0) {
            // A reverse-geocode lookup is sent only when the store's longitude is non-zero; its
            // answer in onRegeocodeSearched is the point where the distance text is set.
            LatLonPoint lp = new LatLonPoint(data.getLatitude(), data.getLongitude());
            RegeocodeQuery query = new RegeocodeQuery(lp, 200, GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(query);
        }
        if (data.getWeekday() != null) {
            // Each comma-separated weekday must parse as an integer; otherwise parseInt throws.
            String[] array = data.getWeekday().split(",");
            List<Integer> week = new ArrayList();
            for (int i = 0; i < array.length; i++) {
                int w = Integer.parseInt(array[i]);
                week.add(w);
            }
            // When start and end are both "00:00", the store is shown as open all day; otherwise
            // as start-end, for example "09:00-21:00". The hours change only when the response has
            // a weekday value.
            if (data.getBusstarttime().equals("00:00") && data.getBusendtime().equals("00:00")) {
                tv_store_time.setText(" 全天24小时");
            } else {
                tv_store_time.setText(data.getBusstarttime() + "-" + data.getBusendtime());
            }
        }
        // The experience card id and image are saved for screens that read them from preferences.
        if (data.getExpercard() != null) {
            BaseApp.putString("expercard_id", data.getExpercard().getId());
            BaseApp.putString("expercard_img", data.getExpercard().getItem_img());
        }
        // The campaign popup needs a non-zero is_november and a non-empty image name.
        if (data.getIs_november().intValue() != 0 && data.getNovember_img() != null && !"".equals(data.getNovember_img())) {
            dialog.show();
            ImageView d_img = (ImageView) dialog.getViewList().get(1);
            WindowManager windowManager = mActivity.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            ViewGroup.LayoutParams params = d_img.getLayoutParams();
            // The image height is set to three fifths of the display height: for example, 1920
            // gives 1152.
            params.height = (display.getHeight() * 3) / 5;
            d_img.setLayoutParams(params);
            // Glide delivers the picture to simpleTarget, which puts it into the dialog and shows
            // the close view.
            Glide.with(mActivity).load("http://img.shop.example/images/" + data.getNovember_img()).into(simpleTarget);
        }

        // The link's host picks the destination. An unknown host opens nothing, but the link is
        // still cleared.
        if (uri != null) {
            String host = uri.getHost();
            Bundle bundle = new Bundle();
            if ("miaoshaoa.app".equals(host)) {
                startActivity(FlashsaleListActivity.class);
            } else if ("cardoa.app".equals(host)) {
                goExpercardAct();
            } else if ("itemoa.app".equals(host)) {
                Intent intent = new Intent(mActivity, ProjectDetailsActivity_1.class);
                intent.putExtra("item_id", uri.getQueryParameter("item_id"));
                startActivity(intent);
            } else if ("orderoa.app".equals(host)) {
                // The order page opens only when the link's ctm_phone equals the stored customer
                // phone. ord_id must be numeric, because Integer.valueOf throws otherwise.
                String webPhone = uri.getQueryParameter("ctm_phone");
                if (BaseApp.getString("custom_phone", "").equals(webPhone)) {
                    bundle.putInt("order_id", Integer.valueOf(uri.getQueryParameter("ord_id")));
                    startActivity(OrderDetailsActivity.class, bundle);
                }
            } else if ("staffoa.app".equals(host)) {
                bundle.putString("id", uri.getQueryParameter("staff_id"));
                startActivity(BeauticianDetailActivity.class, bundle);
            } else if ("motherushareoa.app".equals(host)) {
                // This passes the local bundle, which is still empty here.
                startActivity(MyUSharedActivity.class, bundle);
            } else if ("toUshareRed.app".equals(host)) {
                startActivity(RedpacketDetailsActivity.class);
            }
            // The link is cleared both here and in BaseApp, so neither this call nor a later
            // schemeGoIntent acts on it again.
            uri = null;
            BaseApp.setUri(null);
        }
        //红包添加动画
        if (data.getRedpacketCount().intValue() > 0) {
            // The rotating red packet shows only when the count is above zero; otherwise the
            // animation is cleared and the view hidden.
            iv_redpacket.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.view_cycle));
            iv_redpacket.setVisibility(View.VISIBLE);
        } else {
            iv_redpacket.clearAnimation();
            iv_redpacket.setVisibility(View.GONE);
        }
        // The invite button's visibility follows getUshare, while onClick reads getMotherushare
        // for the id it sends.
        if (data.getUshare() != null && data.getUshare().getId() != null) {
            ushare_id = data.getUshare().getId();
            img_invite_friend.setVisibility(View.VISIBLE);
        } else {
            img_invite_friend.setVisibility(View.GONE);
        }
        // Stores the coupon flag, then reads it back. A value of 1 pops the white-angle dialog and
        // shows the unclaimed icon; anything else shows the claimed icon.
        BaseApp.putInt("is_yq_coupon", data.getIs_yq_coupon());
        if (BaseApp.getInt("is_yq_coupon", 0) == 1) {
            whiteAngleDialog.show();
            iv_whiteangle_quan.setBackground(getResources().getDrawable(R.drawable.icon_unget_50quan));
        } else {
            iv_whiteangle_quan.setBackground(getResources().getDrawable(R.drawable.icon_get_50quan));
        }
    }

    /**
     * Chooses the first request. With no deep link, or a link for the current store, it loads home
     * data; a link for another store asks the presenter to add that store.
     */
    public void schemeGoIntent() {
        uri = BaseApp.getUri();
        if (uri != null) {
            // The link must carry a store_id parameter, since its value is compared directly.
            if (uri.getQueryParameter("store_id").equals(getStore_id())) {
                mPresenter.HomeData(1);
            } else {
                mPresenter.addStore(uri.getQueryParameter("store_id"));
            }
        } else {
            mPresenter.HomeData(1);
        }
    }


    /**
     * Success callback for a claim or registration. getType decides which dialog closes.
     */
    @Override
    public void updateUi() {
        if (getType == 1) {
            //领取成功后自动登录回调首页
            disCountDialog.dismiss();
            // After the coupon flow, the page reloads with HomeData(2).
            mPresenter.HomeData(2);
        } else {
            //领取成功后关闭弹窗
            if (womencouponDialog != null) {
                womencouponDialog.dismiss();
            }
        }
    }

    /**
     * type 1 builds the same comma-joined list of unclaimed coupon ids as the coupon dialog's
     * logged-in path and claims them; any other type claims the women coupon.
     */
    @Override
    public void updateUi(int type) {
        if (type == 1) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < userDisCountsList.size(); i++) {
                if (userDisCountsList.get(i).getIs_get() == 0) {
                    if (i != userDisCountsList.size() - 1) {
                        builder.append(userDisCountsList.get(i).getId()).append(",");
                    } else {
                        builder.append(userDisCountsList.get(i).getId());
                    }
                }
            }
            mPresenter.getVoucher(builder.toString(), -1);
        } else {
            mPresenter.getWomenCoupon();
        }
    }

    /**
     * Shows a store found by a QR scan, unless the response has no store or names the store
     * already in use.
     */
    @Override
    public void updateUi(final QecodeStoreResponse qecodeStoreResponse) {
        if (qecodeStoreResponse.getData() == null) {
            return;
        }
        if (qecodeStoreResponse.getData().getId().equals(getStore_id())) {
            return;
        }
        ScanStoreDialog.Builder builder = new ScanStoreDialog.Builder(mActivity);
        builder.setStore_name(qecodeStoreResponse.getData().getStore_name());
        builder.setStore_address(qecodeStoreResponse.getData().getStore_address());
        //计算离自己店铺多远
        float distance = AMapUtils.calculateLineDistance(new LatLng(qecodeStoreResponse.getData().getLatitude(), qecodeStoreResponse.getData().getLongitude()), new LatLng(Double.parseDouble(BaseApp.getString("custom_latitude", "0.0")), Double.parseDouble(BaseApp.getString("custom_longitude", "0.0"))));
        // Below 1000 m the distance is shown in metres; otherwise it is divided by 1000 and shown
        // in km, so 2350 m is passed as 2.35 with a km suffix. Both points use the customer
        // coordinates saved in preferences.
        if (distance < 1000) {
            builder.setStore_distance(NumberUtils.getDecimal(distance) + "m");
        } else {
            builder.setStore_distance(NumberUtils.getDecimal((distance / 1000)) + "km");
        }
        builder.setiv_store_img("http://img.shop.example/images/" + qecodeStoreResponse.getData().getImg());
        // Every scanned store is shown with a rating of 5.
        builder.setratingbar(5);
        //扫描成功，弹出dialog提示
        builder.setNegativeButton("点击进入店铺", new DialogInterface.OnClickListener() {
            // Tapping enter adds the store for a logged-in user, or records the device for a
            // guest, and saves the store name before the dialog closes.
            public void onClick(DialogInterface dialog, int which) {
                if (qecodeStoreResponse.getData().getId().equals(getStore_id())) {
                    mPresenter.HomeData(1);
                } else {
                    if (BaseApp.isLogin()) {
                        mPresenter.addStore(qecodeStoreResponse.getData().getId());
                    } else {
                        mPresenter.recordDevice(qecodeStoreResponse.getData().getId());
                    }
                    BaseApp.putString("store_name", qecodeStoreResponse.getData().getStore_name());
                    // The dialog is dismissed and then cancelled.
                    dialog.dismiss();
                    dialog.cancel();
                }
            }
        });
        myDialog = builder.create();
        // A tap outside the dialog also closes it.
        myDialog.setCanceledOnTouchOutside(true);
        myDialog.show();
    }

    @Override
    public void updateUi(LoginResponse loginResponse, int tag) {
        //回调首页
        ((HomeActivity) mActivity).setText(BaseApp.getString("store_name", ""));
        // After login the title is refreshed from the stored name, and home data is reloaded with
        // the tag the presenter passed in.
        mPresenter.HomeData(tag);
    }

    @Override
    public void updateUi(RobRedPacketResponseDto robRedPacketResponseDto, int tag) {
        // The red packet id is saved whenever the response has one. Tag 1 shows the packet data,
        // tag 2 shows the whole response, and any other tag shows nothing.
        if (robRedPacketResponseDto == null) {
            return;
        }
        if (robRedPacketResponseDto.getData() != null && robRedPacketResponseDto.getData().getId() != null) {
            redpacket_id = robRedPacketResponseDto.getData().getId();
            redpacketDialog.setRedpacketId(redpacket_id);
        }
        if (tag == 1) {
            //点击红包
            if (robRedPacketResponseDto.getData() != null) {
                redpacketDialog.show(robRedPacketResponseDto.getData());
            }
        } else if (tag == 2) {
            redpacketDialog.show(robRedPacketResponseDto);
        }
    }

    /**
     * 关注美容师
     */
    @Override
    public void updateUI(TeamListResponseDto teamListResponseDto, int position) {
        // Follow result for the staff row at position; the adapter updates that row.
        teamAdapter.isfansNotify(position);
    }

    @Override
    public void voucherupdataUi(int position) {
        // The success toast shows first. Then the open coupon dialog updates its own row;
        // otherwise the home list row at position is marked claimed and redrawn.
        ToastUtils.showShort("领取成功！");
        if (disCountDialog != null && disCountDialog.isShowing()) {
            disCountDialog.notifyData(position);
        } else {
            disCountList.get(position).setIs_get(1);
            disCountsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The same toast is shown in both cases. getType picks whether the coupon dialog or the women
     * coupon dialog closes.
     */
    @Override
    public void showError(String msg) {
        //领取失败
        if (getType == 1) {
            ToastUtils.showLong(msg);
            disCountDialog.dismiss();
        } else {
            ToastUtils.showLong(msg);
            if (womencouponDialog != null) {
                womencouponDialog.dismiss();
            }
        }
    }

    /**
     * Refills the appointment lists and shows the popup at the bottom. When the response has data,
     * it must hold at least one day, because the first day's slots fill mTimeList.
     */
    @Override
    public void updataUi(AppointmentDayResponse threeTimeResponse) {
        mTimeList.clear();
        mDayList.clear();
        if (threeTimeResponse.getData() != null) {
            mDayList.addAll(threeTimeResponse.getData());
            mTimeList.addAll(threeTimeResponse.getData().get(0).getList());
            // The background is dimmed to half alpha before the popup is shown.
            subscribePopWindow.setBackgroundAlpha(0.5f);
            subscribePopWindow.showSubircePop();
            subscribePopWindow.showAtLocation(linear_content, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Current page of the new-project pager. The Handler advances it, and onPageChange sets it
     * after a manual swipe, so auto-paging goes on from where the user stopped.
     */
    private int count = 0;
    /**
     * Number of rows shown in the member and recommended sections while they are collapsed.
     */
    private int MAX_SHOW = 2;

    /**
     * Success callback for the white-angle coupon: stores flag 2, which onResume and setStoreInfo
     * treat as claimed, and switches the icon.
     */
    @Override
    public void getYqCoupon() {
        BaseApp.putInt("is_yq_coupon", 2);
        ToastUtils.showLong("领取成功，请到“我的-代金券”查看，每日限领一张");
        iv_whiteangle_quan.setBackground(getResources().getDrawable(R.drawable.icon_get_50quan));
    }

    /**
     * Runs on the timer thread and only sends message 3, so the scroll itself runs on the
     * Handler's thread.
     */
    private class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            // Nothing is posted while the fragment is paused.
            if (isStart) {
                handler.sendEmptyMessage(3);
            }
        }

    }

    // Handler的消息处理
    Handler handler = new Handler() {
        // Message 3 moves to the next page and wraps to 0 after the last one. With 3 pages, count
        // goes 0, 1, 2, 0.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    if (count < scrollHelper.getPageCount() - 1) {
                        count++;
                    } else {
                        count = 0;
                    }
                    scrollHelper.scrollToPosition(count);
                    break;
            }
            super.handleMessage(msg);
        }

    };
    /**
     * Glide delivers the campaign image here. View 1 of the dialog gets the picture, and view 0 is
     * made visible.
     */
    SimpleTarget<GlideDrawable> simpleTarget = new SimpleTarget<GlideDrawable>() {
        @Override
        public void onResourceReady(GlideDrawable resource, GlideAnimation glideAnimation) {
            ImageView d_img = (ImageView) dialog.getViewList().get(1);
            d_img.setImageDrawable(resource);
            dialog.getViewList().get(0).setVisibility(View.VISIBLE);

        }
    };

    /**
     * The geocode result and error code are not read; this callback is only the moment to compute
     * the straight-line distance from the store to the customer coordinates saved in preferences.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int errorCode) {
        //计算离自己店铺多远
        float distance = AMapUtils.calculateLineDistance(new LatLng(data.getLatitude(), data.getLongitude()), new LatLng(Double.parseDouble(BaseApp.getString("custom_latitude", "0.0")), Double.parseDouble(BaseApp.getString("custom_longitude", "0.0"))));
        // Uses the same units as the QR dialog: for example, 850 m is shown in metres and 1500 m
        // as 1.5 km.
        if (distance < 1000) {
            tv_distance.setText("距离：" + NumberUtils.getDecimal(distance) + "m");
        } else {
            tv_distance.setText("距离：" + NumberUtils.getDecimal((distance / 1000)) + "km");
        }
    }

    /**
     * Only reverse lookups are started here, so forward geocoding results have nothing to update.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    /**
     * Handles the "location_ok" broadcast from the location client.
     */
    public class MyBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Nearby stores are requested only while the is_city preference is false or missing.
            if (!BaseApp.getBoolean("is_city", false)) {
                mPresenter.nearstore();
            }
            lat = intent.getDoubleExtra("lat", 0);// 纬度
            lng = intent.getDoubleExtra("lng", 0);// 经度
            // The presenter takes longitude first, then latitude. The client is stopped after the
            // first fix, so this runs once per location request.
            mPresenter.recorduserplace(lng, lat);
            //定位成功，停止定位
            mLocationClient.stopLocation();
        }
    }

    /**
     * Looks up a store by its QR id; the answer arrives in updateUi(QecodeStoreResponse).
     */
    public void setDialogStyle(String smStoreId) {
        mPresenter.getstorebyqrcode(smStoreId);
    }


    @Override
    public void onRefresh() {
        // A pull reloads with HomeData(2), while onResume and first load use HomeData(1).
        mPresenter.HomeData(2);
    }


    /**
     * Any request code that returns result 201, such as the store switch opened with 200, shows
     * the spinner and reloads the page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 201) {
            mRefresh_layout.setRefreshing(true);
            mPresenter.HomeData(1);
        }
    }


    //接收分发数据刷新美容师
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void backRefreshStaff(DataEvent dataEvent) {
        // Updates the follow state of the staff member whose id equals the event's name: a msg of
        // "1" sets isfans to 2, anything else sets 1. It stops at the first match and always
        // redraws the team list.
        if (dataEvent != null) {
            for (int index = 0; index < staffList.size(); index++) {
                if (staffList.get(index).getId().equals(dataEvent.getName())) {
                    // msg must be numeric, because Integer.valueOf throws otherwise.
                    staffList.get(index).setIsfans(Integer.valueOf(dataEvent.getMsg()) == 1 ? 2 : 1);
                    break;
                }
            }
            teamAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void backRefresh(String str) {
        // Any string other than "300" switches HomeActivity to the home page, shows the spinner
        // and runs schemeGoIntent again, which reloads or switches store.
        if (!str.equals("300")) {
            ((HomeActivity) mActivity).switchHome();
            mRefresh_layout.setRefreshing(true);
            schemeGoIntent();
        }
    }

    @Override
    public void onPageChange(int index) {
        // Keeps count on the page the user reached, so the next timer tick moves on from there.
        count = index;
        //切换指示器
        changeIndicator(index);
    }

    /**
     * The dot currently highlighted, which is reset to white on the next change.
     */
    private View v_lastView;
    private int selectIndex = 0;

    /**
     * Moves the highlight to the dot at index. With no previous dot, the dot at index is whitened
     * first and then blackened.
     */
    private void changeIndicator(int index) {
        selectIndex = index;
        if (v_lastView != null)
            v_lastView.setBackgroundResource(R.drawable.icon_homebanner_dot_white);
        else if (linear_circle.getChildAt(selectIndex) != null)
            linear_circle.getChildAt(selectIndex).setBackgroundResource(R.drawable.icon_homebanner_dot_white);
        // An index with no matching dot leaves v_lastView null, so nothing is highlighted.
        v_lastView = linear_circle.getChildAt(index);
        if (v_lastView != null) {
            v_lastView.setBackgroundResource(R.drawable.icon_homebanner_dot_black);
        }
    }

    private PagingScrollHelper scrollHelper;

    /**
     * Rebuilds one white dot per new project, with 4 dp margins on each side, then highlights
     * selectIndex.
     */
    private void initIndicator() {
        linear_circle.removeAllViews();
        for (int i = 0; i < newProjectDatas.size(); i++) {
            int margin = Util.dip2px(mActivity, 4);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(margin, 0, margin, 0);
            ImageView imageView = new ImageView(mActivity);
            imageView.setBackgroundResource(R.drawable.icon_homebanner_dot_white);
            imageView.setLayoutParams(layoutParams);
            linear_circle.addView(imageView);
        }
        // selectIndex is 0 after startNewProjectBanner, so a fresh load highlights the first dot.
        changeIndicator(selectIndex);
    }
}
