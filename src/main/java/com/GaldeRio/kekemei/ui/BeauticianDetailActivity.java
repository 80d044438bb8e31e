/*
 * Shows one staff member's profile screen. On start it reads the "id" extra and asks the presenter
 * for the staff detail. updateUi(BeauticianResponse) then stores the result in bresponse and fills
 * the header and up to eight sections, hiding most sections whose list is null or empty and
 * trimming several to a short preview. The full lists stay in the *_1 fields, while the adapters
 * hold the preview lists, and each "see all" toggle in onClick swaps between the two. Follow state
 * is kept in collecttype, is changed by the presenter's follow callback and by activity results,
 * and is posted on EventBus once the detail has loaded. Store coordinates start a reverse geocode
 * whose callback shows the straight-line distance to the user's saved location.
 */
package com.GaldeRio.kekemei.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.bean.BeauticianResponse;
import com.GaldeRio.kekemei.bean.DataEvent;
import com.GaldeRio.kekemei.bean.MyLocation;
import com.GaldeRio.kekemei.bean.StaffDateilsResponseDto;
import com.GaldeRio.kekemei.bean.TeamListResponseDto;
import com.GaldeRio.kekemei.bean.card.CouponResponse;
import com.GaldeRio.kekemei.bean.card.CurrentType;
import com.GaldeRio.kekemei.bean.evaluation.EvaluationDto;
import com.GaldeRio.kekemei.bean.project.ProjectInfoResponse;
import com.GaldeRio.kekemei.decoupled.TeamListControl;
import com.GaldeRio.kekemei.global.AppString;
import com.GaldeRio.kekemei.global.ContactsUrl;
import com.GaldeRio.kekemei.global.Splabel;
import com.GaldeRio.kekemei.presenter.TeamListPresenterCompl;
import com.GaldeRio.kekemei.ui.adapter.BeauticianDisCountAdapter;
import com.GaldeRio.kekemei.ui.adapter.CommentListAdapter;
import com.GaldeRio.kekemei.ui.adapter.CommentsTagAdapter;
import com.GaldeRio.kekemei.ui.adapter.CoupleBeauticianAdapter;
import com.GaldeRio.kekemei.ui.adapter.HotBeauticianAdapter;
import com.GaldeRio.kekemei.ui.adapter.VipBeautiAdapter;
import com.GaldeRio.kekemei.ui.adapter.VipBeauticianAdapter;
import com.GaldeRio.kekemei.ui.my.AllEvaluationActivity;
import com.GaldeRio.kekemei.ui.my.ProjectDetailsActivity_1;
import com.GaldeRio.kekemei.ui.my.VipRechargeActivity;
import com.GaldeRio.kekemei.ui.web.ExpercardWebActivity;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.utils.LoginChatUtils;
import com.GaldeRio.kekemei.utils.NumberUtils;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.GaldeRio.kekemei.utils.Util;
import com.GaldeRio.kekemei.widget.TitleBar;
import com.GaldeRio.kekemei.widget.dialog.NativeDialog;
import com.GaldeRio.kekemei.widget.dialog.ShareDialog;
import com.GaldeRio.kekemei.widget.view.CoustomRatingBar;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.liji.imagezoom.util.ImageZoom;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BeauticianDetailActivity extends BaseActivity<TeamListPresenterCompl>
        implements TeamListControl.ITeamListView,
        GeocodeSearch.OnGeocodeSearchListener  {
    /**
     * linear_sale_myself, linear_newp and linear_hot_project wrap whole sections that updateUi
     * hides when their data from the detail response is null or empty.
     */
    private LinearLayout linear_sale_myself;
    private LinearLayout linear_newp;
    private LinearLayout linear_hot_project;
    private LinearLayout ll_sendmsg;
    private LinearLayout ll_appointment;
    private TextView tv_beautician_name;
    private CoustomRatingBar rb_store_starlevel;
    private ImageView img_beautician_photo;
    private TextView tv_fans;
    private TextView tv_service_count;
    private TextView tv_store_first;
    private TextView tv_hot_project;
    private TextView tv_custom_pj;
    private RecyclerView discountsListView;
    private RecyclerView hotListView;
    private RecyclerView newPListView;
    /**
     * Bound to the vipListView id, but it lists the member-offer projects from getMemberList
     * through preferentialAdapter; the VIP cards go to vipCardListView.
     */
    private RecyclerView preferentialListView;
    private RecyclerView vipCardListView;
    private RecyclerView superListView;
    private RecyclerView evaluationListView;
    private RecyclerView tagRecycleView;
    /**
     * Each adapter gets one of the preview lists below when it is built and reads that list by
     * reference, so later code changes the list contents and calls notifyDataSetChanged instead of
     * assigning a new list.
     */
    private BeauticianDisCountAdapter discountsAdapter;
    private VipBeauticianAdapter preferentialAdapter;
    private HotBeauticianAdapter hotAdapter;
    private CoupleBeauticianAdapter coupleAdapter;
    private CommentListAdapter pjAdapter;
    private CommentsTagAdapter tagAdapter;
    private VipBeautiAdapter vipCardAdapter;
    private List<CurrentType> commentsTagList;
    private HotBeauticianAdapter superAdapter;
    /**
     * Preview list for the recommended grid: the first MAX_SHOW items of superList_1 while
     * collapsed, all of them once expanded.
     */
    private ArrayList<ProjectInfoResponse> superList;
    /**
     * Expand/collapse toggles for the hot, new and member-offer sections; superProject does the
     * same for the recommended section.
     */
    private TextView tv_hotall_project, tvAllProject,tvAllVipProject;
    private LinearLayout linear_vip_super_sale;
    private LinearLayout linear_vip_card;
    private LinearLayout linear_custom_comments;
    private LinearLayout linear_super_project;
    private TextView superProject;
    private TextView tv_store_location;
    private TextView tv_yy_time;
    /**
     * Preview lists that back the adapters. They are created once in initStaticData and after that
     * are only appended to, cleared and refilled, so the adapter references stay valid.
     */
    private ArrayList<CouponResponse> discountList;
    private ArrayList<ProjectInfoResponse> hotList;
    private ArrayList<ProjectInfoResponse> coupleList;
    private ArrayList<ProjectInfoResponse> preferentialList;
    private ArrayList<EvaluationDto> pjList;
    private ArrayList<BeauticianResponse.VipReponse> vipCardList;

    private TextView tv_love;
    /**
     * Follow state: 1 means not followed and 2 means followed. The current value is passed to
     * collectStaff as is, and it is also the value posted in DataEvent.
     */
    private int collecttype = 1;
    /**
     * Local fan count, seeded from the detail response and then moved by one on each follow or
     * unfollow response; it is not fetched again.
     */
    private int fansNum = 0;
    private TextView tvallevaluation;
    private ImageView img_miaosha;
    private ImageView img_experience_card;
    private String url;
    /**
     * Defaults to empty, so the location text is set to an empty string when the store row has no
     * address.
     */
    private String address = "";
    private String area = "";
    private ScrollView scrollview;
    private TextView tv_satisfaction;
    private ImageView iv_dragonboat;
    /**
     * Preview size used for comments, new items, member offers and recommended items; the hot
     * section uses a fixed 4 instead.
     */
    private int MAX_SHOW = 2;
    /**
     * Full lists from the detail response. Each stays null until its section has data, and the
     * toggles in onClick read them to expand and collapse.
     */
    private List<EvaluationDto> pjList_1;
    private List<ProjectInfoResponse> hotList_1;
    private List<ProjectInfoResponse> coupleList_1;
    private List<ProjectInfoResponse> vipList_1;
    private List<ProjectInfoResponse> superList_1;
    private TextView tv_distance;
    private GeocodeSearch geocoderSearch;
    /**
     * Both ends of the navigation dialog, built fresh on each tap of the location row.
     */
    private MyLocation loc_now;
    private MyLocation loc_end;
    private LinearLayout layout_info;
    private TextView tv_hotitem_title;
    private LinearLayout linear_location;
    private LinearLayout linear_yy_time;
    private Drawable drawable;
    private ShareDialog shareDialog;
    /**
     * Taken from the "id" extra; it stays null when the activity is started without extras, and it
     * is reused for follow, appointment, staff info and evaluation requests.
     */
    private String staff_id;
    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_beautician_detail;
    }

    /**
     * Sets up the title bar with its share action, creates the presenter, looks up every view,
     * sends all clickable views to onClick and gives each list a layout manager.
     */
    @Override
    protected void initStaticView() {
        super.initStaticView();
        // The share action reads bresponse, so it does nothing until the staff detail has
        // arrived.
        setTitleBar(txtTitle, "美容师详情", new TitleBar.ImageAction(R.drawable.icon_share) {
            @Override
            public void performAction(View view) {
                if (bresponse == null) {
                    return;
                }
                // The shared image, mini-program path and web link are all built from the loaded
                // staff id and photo, together with the store and customer ids from the base
                // activity.
                shareDialog.setWxShareImgUrl(ContactsUrl.XCX_STAFF_SHAR);
                shareDialog.setImageUrl("http://img.salon-app.example/images/" + bresponse.getStaff_photo());
                shareDialog.setShareTitle("推荐靠谱美容师一个");
                shareDialog.setPagePath(AppString.SMALLAPP_MYPAGE_PAGEPATH + "?staff_id=" + bresponse.getId() + "&store_id=" + getStore_id() + "&is_share=1");
                shareDialog.setWXshareTitle("发现了一个很棒的美容师，分享给你，快去试试吧~");
                shareDialog.setShareText("品质服务超一流，助你美过天际！");
                shareDialog.setShareUrl("http://app.salon-app.example/public/v325/H5/staffCnt/id/" + bresponse.getId() + "/ctm_id/" + getCtm_id());
                shareDialog.show();
            }
        });
        // initStaticData calls mPresenter.getStaffDetail, and the click handlers use mPresenter as
        // well, so the presenter has to be created here first.
        createPresenter(new TeamListPresenterCompl(this));

        img_beautician_photo = (ImageView) findViewById(R.id.img_beautician_photo);
        tv_satisfaction = (TextView) findViewById(R.id.tv_satisfaction);
        tv_beautician_name = (TextView) findViewById(R.id.tv_beautician_name);
        rb_store_starlevel = (CoustomRatingBar) findViewById(R.id.rb_store_starlevel);
        tv_fans = (TextView) findViewById(R.id.tv_fans);
        tv_service_count = (TextView) findViewById(R.id.tv_service_count);
        tv_store_first = (TextView) findViewById(R.id.tv_store_first);
        tv_hot_project = (TextView) findViewById(R.id.tv_hot_project);
        tv_custom_pj = (TextView) findViewById(R.id.tv_custom_pj);
        tv_store_location = (TextView) findViewById(R.id.tv_store_location);
        tv_distance = (TextView) findViewById(R.id.tv_distance);
        tv_yy_time = (TextView) findViewById(R.id.tv_yy_time);
        discountsListView = (RecyclerView) findViewById(R.id.discountsListView);
        hotListView = (RecyclerView) findViewById(R.id.hotListView);
        newPListView = (RecyclerView) findViewById(R.id.newPListView);
        preferentialListView = (RecyclerView) findViewById(R.id.vipListView);
        evaluationListView = (RecyclerView) findViewById(R.id.evaluationListView);
        superListView = (RecyclerView) findViewById(R.id.superListView);
        vipCardListView = (RecyclerView) findViewById(R.id.vipCardListView);
        tv_hotall_project = (TextView) findViewById(R.id.tv_hotall_project);
        tvAllProject = (TextView) findViewById(R.id.tvAllProject);
        tvAllVipProject = (TextView) findViewById(R.id.tvAllVipProject);
        superProject = (TextView) findViewById(R.id.superProject);
        tvallevaluation = (TextView) findViewById(R.id.tvallevaluation);
        img_miaosha = (ImageView) findViewById(R.id.img_miaosha);
        img_experience_card = (ImageView) findViewById(R.id.img_experience_card);
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        tagRecycleView = (RecyclerView) findViewById(R.id.tagRecycleView);

        linear_sale_myself = (LinearLayout) findViewById(R.id.linear_sale_myself);
        linear_hot_project = (LinearLayout) findViewById(R.id.linear_hot_project);
        linear_newp = (LinearLayout) findViewById(R.id.linear_newp);
        linear_vip_super_sale = (LinearLayout) findViewById(R.id.linear_vip_super_sale);
        linear_vip_card = (LinearLayout) findViewById(R.id.linear_vip_card);
        linear_custom_comments = (LinearLayout) findViewById(R.id.linear_custom_comments);
        linear_super_project = (LinearLayout) findViewById(R.id.linear_super_project);
        ll_sendmsg = (LinearLayout) findViewById(R.id.ll_sendmsg);
        ll_appointment = (LinearLayout) findViewById(R.id.ll_appointment);
        linear_yy_time = (LinearLayout) findViewById(R.id.linear_yy_time);
        linear_location = (LinearLayout) findViewById(R.id.linear_location);
        layout_info = (LinearLayout) findViewById(R.id.layout_info);
        iv_dragonboat = (ImageView) findViewById(R.id.iv_dragonboat);
        tv_hotitem_title = (TextView) findViewById(R.id.tv_hotitem_title);

        // Reverse-geocode results come back to this activity through onRegeocodeSearched.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        tv_love = (TextView) findViewById(R.id.tv_love);
        // All of these listeners point at this activity, so each tap is handled by the switch on
        // the view id in onClick.
        tv_love.setOnClickListener(this);
        tv_hotall_project.setOnClickListener(this);
        tvAllProject.setOnClickListener(this);
        tvAllVipProject.setOnClickListener(this);
        tvallevaluation.setOnClickListener(this);
        superProject.setOnClickListener(this);
        img_miaosha.setOnClickListener(this);
        tv_hot_project.setOnClickListener(this);
        tv_custom_pj.setOnClickListener(this);
        ll_sendmsg.setOnClickListener(this);
        ll_appointment.setOnClickListener(this);
        linear_yy_time.setOnClickListener(this);
        linear_location.setOnClickListener(this);
        img_experience_card.setOnClickListener(this);
        layout_info.setOnClickListener(this);
        img_beautician_photo.setOnClickListener(this);
        // Coupons and VIP cards scroll horizontally, the project lists use two-column grids, tags
        // use four columns and comments are a vertical list.
        discountsListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        vipCardListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        hotListView.setLayoutManager(new GridLayoutManager(this, 2));
        superListView.setLayoutManager(new GridLayoutManager(this, 2));
        newPListView.setLayoutManager(new GridLayoutManager(this, 2));
        preferentialListView.setLayoutManager(new GridLayoutManager(this, 2));
        tagRecycleView.setLayoutManager(new GridLayoutManager(this, 4));
        evaluationListView.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, these lists move together with the outer ScrollView instead
        // of scrolling on their own.
        discountsListView.setNestedScrollingEnabled(false);
        hotListView.setNestedScrollingEnabled(false);
        newPListView.setNestedScrollingEnabled(false);
        preferentialListView.setNestedScrollingEnabled(false);
        evaluationListView.setNestedScrollingEnabled(false);
        superListView.setNestedScrollingEnabled(false);
        // The star bar only shows the rating loaded in updateUi; making it non-clickable keeps
        // taps from acting on it.
        rb_store_starlevel.setClickable(false);
    }

    /**
     * Starts the detail request, then creates the empty preview lists, binds them to their
     * adapters with click handlers, and picks the hot-section header and the share dialog variant
     * from stored app values.
     */
    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        Bundle bundle = intent.getExtras();
        // The detail request is sent only when extras are present; without them no request is made
        // and the sections keep their layout defaults.
        if (bundle != null) {
            staff_id = intent.getExtras().getString("id");
            mPresenter.getStaffDetail(staff_id);
        }
        // These lists are built after the request is sent. They are filled only when the response
        // reaches updateUi.
        discountList = new ArrayList<>();
        hotList = new ArrayList<>();
        coupleList = new ArrayList<>();
        preferentialList = new ArrayList<>();
        pjList = new ArrayList<>();
        commentsTagList = new ArrayList<>();
        vipCardList = new ArrayList<>();
        superList = new ArrayList<>();

        discountsAdapter = new BeauticianDisCountAdapter(this, discountList, R.layout.item_discounts_deautician);
        discountsListView.setAdapter(discountsAdapter);
        discountsAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The remaining count is compared as the string "0", and a coupon already marked
                // is_get 1 is refused on the client. Otherwise the claim request carries the row
                // position, so voucherupdataUi can mark that same row, for example position 2
                // leads to discountList.get(2).setIs_get(1).
                if ("0".equals(discountList.get(position).getLast_number())) {
                    ToastUtils.showShort("该代金券已经领取完");
                } else if (discountList.get(position).getIs_get() == 1) {
                    ToastUtils.showShort("您已经领取过该代金券");
                } else {
                    mPresenter.getVoucher(discountList.get(position).getId(), position);
                }
            }
        });

        hotAdapter = new HotBeauticianAdapter(this, hotList, R.layout.item_hot_beautician,1);
        hotListView.setAdapter(hotAdapter);
        // The click position indexes the preview list, which is the list the adapter shows, so the
        // item_id passed on matches the tapped card in both the collapsed and expanded states.
        hotAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("item_id", hotList.get(position).getId());
                startActivity(ProjectDetailsActivity_1.class, bundle);
            }
        });
        superAdapter = new HotBeauticianAdapter(this, superList, R.layout.item_hot_beautician,2);
        superListView.setAdapter(superAdapter);
        superAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("item_id", superList.get(position).getId());
                startActivity(ProjectDetailsActivity_1.class, bundle);
            }
        });
        coupleAdapter = new CoupleBeauticianAdapter(this, coupleList, R.layout.item_couple_beautician);
        newPListView.setAdapter(coupleAdapter);
        coupleAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("item_id", coupleList.get(position).getId());
                startActivity(ProjectDetailsActivity_1.class, bundle);
            }
        });
        preferentialAdapter = new VipBeauticianAdapter(this, preferentialList, R.layout.item_couple_beautician);
        preferentialListView.setAdapter(preferentialAdapter);
        preferentialAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("item_id", preferentialList.get(position).getId());
                startActivity(ProjectDetailsActivity_1.class, bundle);
            }
        });
        pjAdapter = new CommentListAdapter(this, pjList, R.layout.item_comment,1);
        evaluationListView.setAdapter(pjAdapter);
        vipCardAdapter = new VipBeautiAdapter(this, vipCardList, R.layout.item_vip_beautician);
        vipCardListView.setAdapter(vipCardAdapter);
        // The tapped position is not read: every VIP card opens VipRechargeActivity with the
        // stored store_id and the tag value 202.
        vipCardAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("store_id", BaseApp.getString("store_id", ""));
                bundle.putInt("tag", 202);
                startActivity(VipRechargeActivity.class, bundle);
            }
        });
        tagAdapter = new CommentsTagAdapter(this, commentsTagList, R.layout.item_evaluation_label);
        tagRecycleView.setAdapter(tagAdapter);
        // When the stored flag is missing, the default 2 applies, so only a stored value of 1
        // shows the image header instead of the text title.
        if (BaseApp.getInt(Splabel.DRAGONBOAT_ISCLICK, 2) == 1) {
            iv_dragonboat.setVisibility(View.VISIBLE);
            tv_hotitem_title.setVisibility(View.GONE);
        } else {
            iv_dragonboat.setVisibility(View.GONE);
            tv_hotitem_title.setVisibility(View.VISIBLE);
        }
        // store_level defaults to 1; only level 3 builds the share dialog with the extra argument
        // 4.
        if (BaseApp.getInt("store_level",1)==3) {
            shareDialog = new ShareDialog(this, 4);
        } else {
            shareDialog = new ShareDialog(this);
        }
    }

    /**
     * Runs after a follow or unfollow request succeeds. The response body is not read; the state
     * is flipped from the current collecttype. For example, collecttype 1 with 10 fans becomes 2
     * with 11 fans and the followed label, and DataEvent("2", id) is posted if the detail has
     * loaded.
     */
    @Override
    public void updateUi(TeamListResponseDto teamListResponseDto) {
        if (collecttype == 1) {
            fansNum++;
            ToastUtils.showShort("关注成功");
            collecttype = 2;
            tv_love.setText("已关注");
        } else {
            fansNum--;
            ToastUtils.showShort("取消关注");
            collecttype = 1;
            tv_love.setText("+ 关注");
        }
        if (bresponse != null) {
            EventBus.getDefault().post(new DataEvent(String.valueOf(collecttype),bresponse.getId()));
        }
        tv_fans.setText(fansNum + "人");

    }

    /**
     * Nothing is done with this response type on this screen; the staff detail arrives through the
     * BeauticianResponse overload.
     */
    @Override
    public void updateUi(StaffDateilsResponseDto staffDateilsResponseDto) {
    }

    /**
     * The loaded staff detail. It is null until updateUi receives data, and the share action,
     * several click handlers, goExpercardAct and the distance callback read it.
     */
    private  BeauticianResponse.BeauticianResponseDto bresponse;
    /**
     * Fills the screen from the staff detail. Each list section follows one pattern: show the
     * container when the list is non-empty, copy either a preview or everything into the adapter's
     * list, hide the toggle when nothing is left out, and notify the adapter.
     */
    @Override
    public void updateUi(BeauticianResponse beauticianResponse) {
        // A response with null data leaves the screen unchanged, and bresponse stays as it was.
        if (beauticianResponse.getData() != null) {
            bresponse = beauticianResponse.getData();
            // A photo path that contains the default-photo marker is treated like a missing photo.
            // The placeholder then depends on staff_sex: 1 gives the male image and any other
            // value the lady image.
            if (bresponse.getStaff_photo() != null&& !bresponse.getStaff_photo().contains("photo/default.jpg")) {
                GlideImageLoader.roundImage(this, img_beautician_photo, "http://img.salon-app.example/images/" + bresponse.getStaff_photo(),
                        R.drawable.img_lady, 4);
            } else {
                if (bresponse.getStaff_sex() != 1) {
                    GlideImageLoader.roundImage(this, img_beautician_photo, "", R.drawable.img_lady, 4);
                } else {
                    GlideImageLoader.roundImage(this, img_beautician_photo, "", R.drawable.img_male, 4);
                }
            }
            // The header falls back to the raw telephone, while the comment adapter gets the
            // telephone passed through NumberUtils.getPhone when there is no name.
            if (bresponse.getStaff_name() != null) {
                tv_beautician_name.setText(bresponse.getStaff_name());
            } else {
                tv_beautician_name.setText(bresponse.getTelephone());
            }
            collecttype = bresponse.getIsfans();
            fansNum = bresponse.getFansnum();
            pjAdapter.setStaff_name(bresponse.getStaff_name() == null ? NumberUtils.getPhone(bresponse.getTelephone()) : bresponse.getStaff_name());
            pjAdapter.setStaffRank(bresponse.getStaff_rank());
            tv_fans.setText(fansNum + "人");
            // Maps the server's isfans onto collecttype's own coding, which overwrites the value
            // assigned above: isfans 1 gives collecttype 2 (followed), and any other value, for
            // example 0, gives 1.
            if (bresponse.getIsfans() == 1) {
                tv_love.setText("已关注");
                collecttype = 2;
            } else {
                tv_love.setText("+ 关注");
                collecttype = 1;
            }
            // The experience-card badge appears only when an expercard object is present, and the
            // flash-sale badge only when miaoshaType is exactly 1.
            if (bresponse.getExpercard() != null) {
                img_experience_card.setVisibility(View.VISIBLE);
            } else {
                img_experience_card.setVisibility(View.GONE);
            }
            if (bresponse.getMiaoshaType() == 1) {
                img_miaosha.setVisibility(View.VISIBLE);
            } else {
                img_miaosha.setVisibility(View.GONE);
            }
            rb_store_starlevel.setStar(bresponse.getStar());
            tv_service_count.setText(bresponse.getServiceTimes() + "次");
            if (bresponse.getStoreRow() != null) {
                if (bresponse.getStoreRow().getStore_address() != null) {
                    address = bresponse.getStoreRow().getStore_address();
                }
                tv_store_location.setText(address);
                // A longitude of 0 is taken to mean no coordinates, and no geocode is started.
                // Otherwise an async reverse geocode with a 200 radius is queued, and its callback
                // fills in the distance.
                if (bresponse.getStoreRow().getLongitude() != 0) {
                    LatLonPoint lp = new LatLonPoint(bresponse.getStoreRow().getLatitude(), bresponse.getStoreRow().getLongitude());
                    RegeocodeQuery query = new RegeocodeQuery(lp, 200, GeocodeSearch.AMAP);
                    geocoderSearch.getFromLocationAsyn(query);
                }
            }

            // When no appointment time is given, the text view keeps whatever the layout set.
            if (bresponse.getAppointment_time() != null) {
                tv_yy_time.setText("可预约时间：" + bresponse.getAppointment_time());
            }
            // Satisfaction is rounded to a whole percent, for example 87.6 shows as "满意度88%". A
            // null or empty value is skipped, and it throws if the value is not a number.
            if (bresponse.getSatisfaction() != null && !bresponse.getSatisfaction().isEmpty()) {
                tv_satisfaction.setText("满意度" + Math.round(Double.valueOf(bresponse.getSatisfaction())) + "%");
            }


            //添加评论相关------------------------
            if ((bresponse.getCommentList() != null) && (bresponse.getCommentList().size() > 0)) {
                linear_custom_comments.setVisibility(View.VISIBLE);
                pjList_1 = bresponse.getCommentList();
                // With more comments than MAX_SHOW, only the first two are copied and the
                // all-evaluations link stays, for example 5 comments give 2 rows. With 1 or 2
                // comments every row is shown and the link is hidden.
                if (pjList_1.size() > MAX_SHOW) {
                    for (int i = 0; i < MAX_SHOW; i++) {
                        pjList.add(pjList_1.get(i));
                    }
                } else {
                    tvallevaluation.setVisibility(View.GONE);
                    pjList.addAll(pjList_1);
                }
                pjAdapter.notifyDataSetChanged();
            } else {
                linear_custom_comments.setVisibility(View.GONE);
            }
            //添加评论标签相关------------------------
            if ((bresponse.getLabeldata() != null) && (bresponse.getLabeldata().size() > 0)) {
                // Tags are always added in full, and this section has no container to hide when
                // there are none.
                commentsTagList.addAll(bresponse.getLabeldata());
                tagAdapter.notifyDataSetChanged();
            }
            //热销项目-----------------------------
            if ((bresponse.getItemList() != null) && (bresponse.getItemList().size() > 0)) {
                linear_hot_project.setVisibility(View.VISIBLE);
                hotList_1 = bresponse.getItemList();
                // The hot section previews 4 items rather than MAX_SHOW: 6 items show 4 with the
                // toggle visible, while 3 items show all 3 and hide the toggle.
                if (hotList_1.size() > 4) {
                    for (int i = 0; i < 4; i++) {
                        hotList.add(hotList_1.get(i));
                    }
                } else {
                    tv_hotall_project.setVisibility(View.GONE);
                    hotList.addAll(hotList_1);
                }
                hotAdapter.notifyDataSetChanged();
            } else {
                linear_hot_project.setVisibility(View.GONE);
            }
            //新品-----------------------------
            if ((bresponse.getNewList() != null) && (bresponse.getNewList().size() > 0)) {
                linear_newp.setVisibility(View.VISIBLE);
                coupleList_1 = bresponse.getNewList();
                // New items follow the MAX_SHOW preview rule, for example 3 items show 2 and keep
                // tvAllProject visible.
                if (coupleList_1.size() > MAX_SHOW) {
                    for (int i = 0; i < MAX_SHOW; i++) {
                        coupleList.add(coupleList_1.get(i));
                    }
                } else {
                    tvAllProject.setVisibility(View.GONE);
                    coupleList.addAll(coupleList_1);
                }
                coupleAdapter.notifyDataSetChanged();
            } else {
                linear_newp.setVisibility(View.GONE);
            }
            //会员特惠-----------------------------
            if ((bresponse.getMemberList() != null) && (bresponse.getMemberList().size() > 0)) {
                linear_vip_super_sale.setVisibility(View.VISIBLE);
                vipList_1 = bresponse.getMemberList();
                // Member offers use the same MAX_SHOW preview, and the full list stays in
                // vipList_1 for the tvAllVipProject toggle.
                if (vipList_1.size() > MAX_SHOW) {
                    for (int i = 0; i < MAX_SHOW; i++) {
                        preferentialList.add(vipList_1.get(i));
                    }
                } else {
                    tvAllVipProject.setVisibility(View.GONE);
                    preferentialList.addAll(vipList_1);
                }
                preferentialAdapter.notifyDataSetChanged();
            } else {
                linear_vip_super_sale.setVisibility(View.GONE);
            }

            //会员活动-----------------------------
            if ((bresponse.getViplist() != null) && (bresponse.getViplist().size() > 0)) {
                // VIP cards are always shown in full, with no preview or toggle.
                linear_vip_card.setVisibility(View.VISIBLE);
                vipCardList.addAll(bresponse.getViplist());
                vipCardAdapter.notifyDataSetChanged();
            } else {
                linear_vip_card.setVisibility(View.GONE);
            }

            //优惠券---------------------------------
            if ((bresponse.getCouponlist() != null) && (bresponse.getCouponlist().size() > 0)) {
                // Coupons are shown in full. Their positions in discountList are the positions
                // that later claim results refer to.
                linear_sale_myself.setVisibility(View.VISIBLE);
                discountList.addAll(bresponse.getCouponlist());
                discountsAdapter.notifyDataSetChanged();
            } else {
                linear_sale_myself.setVisibility(View.GONE);
            }

            //大力推荐-----------------------------
            if ((bresponse.getRecomList() != null) && (bresponse.getRecomList().size() > 0)) {
                linear_super_project.setVisibility(View.VISIBLE);
                superList_1 = bresponse.getRecomList();
                // Recommended items use the MAX_SHOW preview, and superList_1 keeps the full list
                // for the superProject toggle.
                if (superList_1.size() > MAX_SHOW) {
                    for (int i = 0; i < MAX_SHOW; i++) {
                        superList.add(superList_1.get(i));
                    }
                } else {
                    superProject.setVisibility(View.GONE);
                    superList.addAll(superList_1);
                }
                superAdapter.notifyDataSetChanged();
            } else {
                linear_super_project.setVisibility(View.GONE);
            }


        }
    }

    /**
     * pos is the position given to getVoucher when the coupon was tapped. Marking it as claimed
     * makes the next tap show the already-claimed message instead of sending another request.
     */
    @Override
    public void voucherupdataUi(int pos) {
        ToastUtils.showShort("领取成功！");
        discountList.get(pos).setIs_get(1);
        discountsAdapter.notifyDataSetChanged();
    }

    /**
     * 进入体验卡页面
     */
    private void goExpercardAct() {
        // Does nothing before the detail loads. With an experience card, the web page gets a URL
        // built from the stored store id, the card id and the stored customer id, plus the card
        // image and id. Without one, ExpercardWebActivity opens with no extras.
        Bundle bundle = new Bundle();
        if (bresponse != null) {
            if (bresponse.getExpercard() != null) {
                bundle.putString("url", "http://app.salon-app.example/public/v325/h5/expercardmobile/store_id/" + BaseApp.getString("store_id", "") + "/expercard_id/" + bresponse.getExpercard().getId() + "/ctm_id/" + BaseApp.getString("custom_id", "") + "/type/2");
                bundle.putSerializable("expercard_img", bresponse.getExpercard().getItem_img());
                bundle.putSerializable("expercard_id", bresponse.getExpercard().getId());
                startActivity(ExpercardWebActivity.class, bundle);
            } else {
                startActivity(ExpercardWebActivity.class);
            }
        }
    }


    /**
     * The geocode result and code are not read; the callback only marks the moment to work out the
     * distance. That distance is a straight line between the store and the saved
     * custom_latitude/custom_longitude, which default to "0.0" when not stored.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        float distance = AMapUtils.calculateLineDistance(
                new LatLng(bresponse.getStoreRow().getLatitude(), bresponse.getStoreRow().getLongitude()),
                new LatLng(Double.parseDouble(BaseApp.getString("custom_latitude", "0.0")), Double.parseDouble(BaseApp.getString("custom_longitude", "0.0"))));
        // Under 1000 metres the value is shown in metres, for example 850 shows as metres. From
        // 1000 up it is divided by 1000 and shown in km, so 2400 becomes 2.4 before
        // NumberUtils.getDecimal formats it.
        if (distance < 1000) {
            tv_distance.setText("距离:" + NumberUtils.getDecimal(distance) + "m");
        } else {
            tv_distance.setText("距离:" + NumberUtils.getDecimal(distance / 1000) + "km");
        }
    }

    /**
     * Only reverse geocoding is requested in this class, so this forward-geocode callback has
     * nothing to handle.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * Animates the ScrollView's scrollX and scrollY together to the given position over 1000 ms.
     * The click handlers in this class use scrollToPositions instead.
     */
    public void scrollToPosition(int x, int y) {
        ObjectAnimator xTranslate = ObjectAnimator.ofInt(scrollview, "scrollX", x);
        ObjectAnimator yTranslate = ObjectAnimator.ofInt(scrollview, "scrollY", y);
        AnimatorSet animators = new AnimatorSet();
        animators.setDuration(1000);
        animators.playTogether(xTranslate, yTranslate);
        // Every listener method is empty, so nothing runs when the animation starts, repeats, ends
        // or is cancelled.
        animators.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });
        animators.start();
    }

    /**
     * Every caller passes 0 for x, and Util.scrollToPosition receives 0 and y. Posting to the
     * view's queue makes the scroll run after the current click handling, including the adapter
     * change just made.
     */
    private void scrollToPositions(final int x, final int y) {
        scrollview.post(new Runnable() {
            @Override
            public void run() {
                Util.scrollToPosition(scrollview, 0, y);
            }
        });
    }

    /**
     * Sends each tap by view id. The login-gated actions return early to the register screen, and
     * several actions wait until bresponse has loaded.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        Bundle bundle;
        switch (view.getId()) {
            case R.id.superProject:
                // Expand when the preview holds fewer items than the full list: show everything
                // with the collapse label and up arrow. Otherwise collapse back to the first
                // MAX_SHOW items with the down arrow and scroll the section back into view.
                if (superList.size() < superList_1.size()) {
                    superProject.setText("收起");
                    superList.clear();
                    superList.addAll(superList_1);
                    setTextBoundDrawable(superProject, 1);
                } else {
                    setTextBoundDrawable(superProject, 2);
                    superList.clear();
                    superProject.setText("查看所有项目");
                    for (int i = 0; i < MAX_SHOW; i++) {
                        superList.add(superList_1.get(i));
                    }
                    // The target is the section top minus half the window width, for example a top
                    // of 1800 and a width of 1080 scroll to y 1260.
                    scrollToPositions(0, linear_super_project.getTop() - Util.getWindowWidth(this) / 2);
                }
                superAdapter.notifyDataSetChanged();

                break;
            // Opens the staff info screen for a result with request code 200. Its result code is
            // handled in onActivityResult, which updates the follow state.
            case R.id.layout_info:
                bundle = new Bundle();
                bundle.putString("staff_id", staff_id);
                startActivityForResult(StaffInfoActivity.class, bundle, 200);
                break;
            case R.id.linear_location:
                // The user's saved coordinates default to 0.0 when they are not stored.
                loc_now = new MyLocation(Double.parseDouble(BaseApp.getString("custom_latitude", "0.0")), Double.parseDouble(BaseApp.getString("custom_longitude", "0.0")));
                // This tap does nothing until the detail with store data has loaded.
                if (bresponse == null || bresponse.getStoreRow() == null) {
                    break;
                }
                // The navigation dialog gets the user's position and the store's position.
                loc_end = new MyLocation(bresponse.getStoreRow().getLatitude(), bresponse.getStoreRow().getLongitude());
                NativeDialog msgDialog = new NativeDialog(this, loc_now, loc_end);
                msgDialog.show();
                break;
            case R.id.linear_yy_time:
            // The appointment row and the appointment button share this path: a user who is not
            // logged in is sent to registration, and once logged in the booking screen opens with
            // staff_id, the staff name and index 1 after the detail has loaded.
            case R.id.ll_appointment:
                if (!BaseApp.isLogin()) {
                    startActivity(RegisterActivity_1.class);
                    return;
                }
                if (bresponse == null) {
                    break;
                }
                bundle = new Bundle();
                bundle.putString("staff_id", staff_id);
                bundle.putString("staff_name", bresponse.getStaff_name());
                bundle.putInt("index", 1);
                startActivity(AppointmentServiceActivity.class, bundle);
                break;
            case R.id.ll_sendmsg:

                // The chat target id is "sh", then the staff telephone, then the stored store_id,
                // opened with the staff name and photo.
                if (!BaseApp.isLogin()) {
                    startActivity(RegisterActivity_1.class);
                    return;
                }
                if (bresponse != null) {
                    LoginChatUtils.loginChatGoActivity(this, "sh" + bresponse.getTelephone() + BaseApp.getString("store_id", ""), bresponse.getStaff_name(), bresponse.getStaff_photo());
                }
                break;
            case R.id.img_experience_card:
                goExpercardAct();
                break;
            case R.id.img_miaosha:
                startActivity(FlashsaleListActivity.class);
                break;
            // A real photo opens in the zoom viewer. A missing or default photo instead opens
            // StaffPhotoPreviewActivity with the path and staff_sex, so it can choose the
            // placeholder.
            case R.id.img_beautician_photo:
                if (bresponse == null) {
                    break;
                }
                if (bresponse.getStaff_photo() != null&&!bresponse.getStaff_photo().contains("photo/default.jpg")) {
                    ImageZoom.show(this, "http://img.salon-app.example/images/" + bresponse.getStaff_photo());
                } else {
                    bundle = new Bundle();
                    bundle.putString("image_photo", bresponse.getStaff_photo());
                    bundle.putInt("staff_sex", bresponse.getStaff_sex());
                    startActivity(StaffPhotoPreviewActivity.class, bundle);
                }
                break;
            // The current collecttype is sent, so with 1 the request is a follow and with 2 an
            // unfollow; the label and count change only when updateUi(TeamListResponseDto) runs.
            case R.id.tv_love:
                if (!BaseApp.isLogin()) {
                    startActivity(RegisterActivity_1.class);
                    return;
                }
                mPresenter.collectStaff(staff_id, collecttype);
                break;
            case R.id.tv_hotall_project:
                // Same toggle as the recommended section, but collapsing restores the first 4
                // items, matching the hot-section preview size set in updateUi.
                if (hotList.size() < hotList_1.size()) {
                    tv_hotall_project.setText("收起");
                    hotList.clear();
                    hotList.addAll(hotList_1);
                    setTextBoundDrawable(tv_hotall_project, 1);
                } else {
                    setTextBoundDrawable(tv_hotall_project, 2);
                    hotList.clear();
                    tv_hotall_project.setText("查看所有项目");

                    for (int i = 0; i < 4; i++) {
                        hotList.add(hotList_1.get(i));
                    }
                    scrollToPositions(0, linear_hot_project.getTop() - Util.getWindowWidth(this) / 2);
                }
                hotAdapter.notifyDataSetChanged();
                break;
            case R.id.tvAllProject:
                // Toggle for the new-items grid, using coupleList_1 as the full list and MAX_SHOW
                // as the preview size.
                if (coupleList.size() < coupleList_1.size()) {
                    tvAllProject.setText("收起");
                    coupleList.clear();
                    coupleList.addAll(coupleList_1);
                    setTextBoundDrawable(tvAllProject, 1);
                } else {
                    setTextBoundDrawable(tvAllProject, 2);
                    coupleList.clear();
                    tvAllProject.setText("查看所有项目");
                    for (int i = 0; i < MAX_SHOW; i++) {
                        coupleList.add(coupleList_1.get(i));
                    }
                    scrollToPositions(0, linear_newp.getTop() - Util.getWindowWidth(this) / 2);
                }
                coupleAdapter.notifyDataSetChanged();
                break;
            case R.id.tvAllVipProject:
                // Toggle for member offers, using vipList_1 as the full list and MAX_SHOW as the
                // preview size.
                if (preferentialList.size() < vipList_1.size()) {
                    preferentialList.clear();
                    tvAllVipProject.setText("收起");
                    preferentialList.addAll(vipList_1);
                    setTextBoundDrawable(tvAllVipProject, 1);
                } else {
                    setTextBoundDrawable(tvAllVipProject, 2);
                    preferentialList.clear();
                    tvAllVipProject.setText("查看所有项目");
                    for (int i = 0; i < MAX_SHOW; i++) {
                        preferentialList.add(vipList_1.get(i));
                    }
                    scrollToPositions(0, linear_vip_super_sale.getTop() - Util.getWindowWidth(this) / 2);
                }
                preferentialAdapter.notifyDataSetChanged();
                break;
            // Jumps straight to the top of the hot section, with no half-window offset.
            case R.id.tv_hot_project:
                scrollToPositions(0, linear_hot_project.getTop());
                break;
            case R.id.tv_custom_pj:
                // The comment section may have been hidden in updateUi; in that case there is
                // nothing to scroll to and the tap does nothing.
                if (linear_custom_comments.getVisibility() == View.VISIBLE) {
                    scrollToPositions(0, linear_custom_comments.getTop());
                }
                break;
            // Opens the full evaluation list with type 2 and this staff id as data_id.
            case R.id.tvallevaluation:
                bundle = new Bundle();
                bundle.putInt("type", 2);
                bundle.putString("data_id", staff_id);
                startActivity(AllEvaluationActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * downOrUp 1 puts the up arrow (expanded) at the right end of the text, and any other value
     * puts the down arrow (collapsed).
     */
    private void setTextBoundDrawable(TextView textView, int downOrUp) {
        if (downOrUp == 1) {
            drawable = getResources().getDrawable(R.drawable.icon_arrow_top);
        } else {
            drawable = getResources().getDrawable(R.drawable.icon_arrow_buttom);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only resultCode is read here; requestCode, such as the 200 used for StaffInfoActivity,
        // plays no part.
        super.onActivityResult(requestCode, resultCode, intent);
        // Result codes 2 and 1 use the same meaning as collecttype (2 followed, 1 not followed).
        // Any other code leaves the state as it is, but the event is still posted with the current
        // state. The event is only posted once bresponse has loaded.
        if (resultCode == 2) {
            tv_love.setText("已关注");
            collecttype = resultCode;
        } else if (resultCode == 1) {
            tv_love.setText("+ 关注");
            collecttype = resultCode;
        }
        if (bresponse != null) {
            EventBus.getDefault().post(new DataEvent(String.valueOf(collecttype),bresponse.getId()));
        }
    }
}
