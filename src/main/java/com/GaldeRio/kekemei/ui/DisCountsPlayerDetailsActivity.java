/*
 * Shows the detail page of a discounted shared-purchase activity chosen by the "ushare_id" intent
 * extra, and lets the user share it, buy at the activity price or buy at the original price.
 * initStaticView binds the views and creates the presenter, and initStaticData then asks that
 * presenter for the details, so the presenter must exist before the request. The presenter answers
 * through updateUI, which fills the banner, prices, descriptions, comments and tags, and stores
 * the response in fields that onClick reads. Until a response with data arrives, every click is
 * ignored.
 */
package com.GaldeRio.kekemei.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.bean.HomeResponse;
import com.GaldeRio.kekemei.bean.card.CurrentType;
import com.GaldeRio.kekemei.bean.evaluation.EvaluationDto;
import com.GaldeRio.kekemei.bean.project.ItemImg;
import com.GaldeRio.kekemei.bean.project.ProjectInfoResponse;
import com.GaldeRio.kekemei.bean.ushare.DisCountPlayerReponse;
import com.GaldeRio.kekemei.bean.ushare.ProjectDetailsResponse;
import com.GaldeRio.kekemei.bean.ushare.UshareDisCountBuyReponseDto;
import com.GaldeRio.kekemei.decoupled.IDisCountPlayerDetailsControl;
import com.GaldeRio.kekemei.global.AppString;
import com.GaldeRio.kekemei.presenter.IDisCountPlayerPresenterCompl;
import com.GaldeRio.kekemei.ui.adapter.CommentListAdapter;
import com.GaldeRio.kekemei.ui.adapter.CommentsTagAdapter;
import com.GaldeRio.kekemei.ui.my.AllEvaluationActivity;
import com.GaldeRio.kekemei.ui.my.ProjectDetailsActivity_1;
import com.GaldeRio.kekemei.utils.AnimUtils;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.utils.NumberUtils;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.GaldeRio.kekemei.utils.Util;
import com.GaldeRio.kekemei.widget.dialog.CenterDialog;
import com.GaldeRio.kekemei.widget.dialog.ShareDialog;
import com.GaldeRio.kekemei.widget.dialog.UShareInfoDialog;
import com.GaldeRio.kekemei.widget.view.BannerView;
import com.GaldeRio.kekemei.widget.view.ObservableScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the presenter's view interface, so the presenter pushes detail responses and buy
 * responses into the two updateUI overloads.
 */
public class DisCountsPlayerDetailsActivity extends BaseActivity<IDisCountPlayerPresenterCompl> implements IDisCountPlayerDetailsControl.IDiscountPlayerDetailsView {


    private ObservableScrollView scrollview;
    /**
     * Title bar that the scroll listener hides and shows as the page scrolls.
     */
    private RelativeLayout rl_title;
    private ImageView iv_back;
    private ImageView iv_share;
    /**
     * Image banner whose height is set to the screen width in initStaticView.
     */
    private BannerView iv_project_imgs;
    private TextView tv_project_name;
    private TextView tv_project_price;
    /**
     * Shows the item's own price with a strike-through line, while tv_project_price shows the
     * activity price.
     */
    private TextView tv_project_saleprice;
    private LinearLayout ll_comment;
    private TextView tvallevaluation;
    private TextView tv_peoject_describe;

    private TextView tv_project_time;
    private TextView tv_project_people;
    private TextView tv_action_pay;

    private TextView tv_project_detail;
    private TextView tv_custom_evaluation;
    private ImageView iv_project_content;
    private LinearLayout linear_project_detail;
    private LinearLayout linear_project_saleprice;
    private TextView tv_original_pay;
    //评价
    private RecyclerView evaluationListView;
    /**
     * Backing list shared with evaluationAdapter; updateUI clears and refills this same instance
     * so the adapter keeps seeing it.
     */
    private ArrayList<EvaluationDto> commentList;
    private CommentListAdapter evaluationAdapter;
    private CommentsTagAdapter tagAdapter;
    private ArrayList<CurrentType> commentsTagList;
    private RecyclerView tagRecycleView;

    private ShareDialog shareDialog;

    /**
     * Copied from the response in updateUI and passed to the original-price screen and the
     * all-evaluations screen; null until a response arrives.
     */
    private String item_id;
    private CenterDialog activityEndDialog;
    private TextView tv_activity_info;
    /**
     * Read from the intent extras and reused for the first load, for reloads in onActivityResult
     * and for the pay screen.
     */
    private String ushare_id;
    private TextView tv_help_count;
    /**
     * Null until updateUI gets a response with data; onClick checks it first, so even the back
     * icon does nothing before then, while the system back key still works through onBackPressed.
     */
    private ProjectDetailsResponse data;
    private ProjectInfoResponse itemDetals;
    private UShareInfoDialog uShareInfodialog;


    @Override
    public int getLayoutId() {
        return R.layout.activity_discount_player_details;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        // The presenter is created here because initStaticData already calls mPresenter to load
        // the details.
        createPresenter(new IDisCountPlayerPresenterCompl(this));
        scrollview = findViewById(R.id.scrollview);
        rl_title = findViewById(R.id.rl_title);
        iv_back = findViewById(R.id.iv_back);
        iv_share = findViewById(R.id.iv_share);
        iv_project_imgs = findViewById(R.id.iv_project_imgs);
        tv_project_name = findViewById(R.id.tv_project_name);
        tv_project_price = findViewById(R.id.tv_project_price);
        tv_project_saleprice = findViewById(R.id.tv_project_saleprice);
        ll_comment = findViewById(R.id.ll_comment);
        tvallevaluation = findViewById(R.id.tvallevaluation);
        tv_peoject_describe = findViewById(R.id.tv_peoject_describe);
        tv_project_time = findViewById(R.id.tv_project_time);
        tv_project_people = findViewById(R.id.tv_project_people);
        tv_action_pay = findViewById(R.id.tv_action_pay);
        tv_project_detail = findViewById(R.id.tv_project_detail);
        tv_custom_evaluation = findViewById(R.id.tv_custom_evaluation);
        iv_project_content = findViewById(R.id.iv_project_content);
        linear_project_detail = findViewById(R.id.linear_project_detail);
        linear_project_saleprice = findViewById(R.id.linear_project_saleprice);
        tv_original_pay = findViewById(R.id.tv_original_pay);
        evaluationListView = findViewById(R.id.evaluationListView);
        tagRecycleView = findViewById(R.id.tagRecycleView);
        tv_help_count = findViewById(R.id.tv_help_count);
        tv_activity_info = findViewById(R.id.tv_activity_info);
        evaluationListView.setLayoutManager(new LinearLayoutManager(this));
        tagRecycleView.setLayoutManager(new GridLayoutManager(this, 4));
        tagRecycleView.setNestedScrollingEnabled(false);
        // The banner is made as tall as the screen is wide, giving a square image area; a 1080 px
        // wide display gives a 1080 px high banner.
        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();
        int screenWidth = display.getWidth(); /*获取宽度*/
        iv_project_imgs.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenWidth));


        // All of these views share this activity's onClick, which tells them apart by view id.
        iv_back.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        tvallevaluation.setOnClickListener(this);
        tv_action_pay.setOnClickListener(this);
        tv_project_detail.setOnClickListener(this);
        tv_custom_evaluation.setOnClickListener(this);
        tv_original_pay.setOnClickListener(this);
        tv_activity_info.setOnClickListener(this);
        scrollview.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Scroll jumps of 15 px or less are ignored; going from y 100 to 120 (down by 20)
                // hides the title, and going from 120 to 100 shows it again.
                if (oldy < y && (y - oldy > 15)) {
                    rl_title.setVisibility(View.GONE);
                    rl_title.setAnimation(AnimUtils.hiddenAnim());
                } else if (oldy > y && (oldy - y > 15)) {
                    rl_title.setVisibility(View.VISIBLE);
                    rl_title.setAnimation(AnimUtils.showAnim());
                }
            }
        });

        shareDialog = new ShareDialog(this);
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        // Without extras no request is sent, so data stays null and the page stays empty and does
        // not respond to clicks.
        if (intent.getExtras() != null) {
            ushare_id = intent.getExtras().getString("ushare_id");
            // updateUI uses the lists and adapters created below, so the response must not be
            // delivered before this method has finished.
            mPresenter.getDiscountPlayerDetail(ushare_id);
        }
        commentList = new ArrayList<>();
        commentsTagList = new ArrayList<>();
        evaluationAdapter = new CommentListAdapter(this, commentList, R.layout.item_comment, 1);
        evaluationListView.setAdapter(evaluationAdapter);
        tagAdapter = new CommentsTagAdapter(this, commentsTagList, R.layout.item_evaluation_label);
        tagRecycleView.setAdapter(tagAdapter);
        uShareInfodialog=new UShareInfoDialog(this,1);
        // The end-of-activity dialog has a single clickable view, img_enter, and clicking it only
        // closes the dialog.
        activityEndDialog = new CenterDialog(this, R.layout.dialog_activity_end, new int[]{R.id.img_enter});
        activityEndDialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                dialog.dismiss();
            }
        });
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The Bundle is built for each click, but only the pay, original-price and all-evaluations
        // cases fill it.
        if (data != null) {
            Bundle bundle = new Bundle();
            switch (view.getId()) {
                case R.id.iv_back:
                    goback();
                    break;
                case R.id.iv_share:
                    // Sharing needs a logged-in user; otherwise the register screen opens.
                    if (!BaseApp.isLogin()) {
                        startActivity(RegisterActivity_1.class);
                    } else {
                        if (data != null) {
                            // itemDetals is only assigned alongside data in updateUI, but it may
                            // still be null when the response has no item, so the image is only set
                            // when the item is present.
                            if (itemDetals != null) {
                                shareDialog.setImageUrl("http://static.example/images/" + itemDetals.getItem_img());
                            }
                            shareDialog.setShareTitle("美丽人生从优享开始，快来参加活动吧~");
                            shareDialog.setShareText("参与优享活动，邀请好友帮忙助力，与好友皆可赢大奖");
                            // The share link joins the store id, the activity id from data and the
                            // current customer id, separated by the AppString fragments.
                            shareDialog.setShareUrl("http://share.example/public/v325/H5/ushare/store_id/" + getStore_id() + AppString.ushare_id + data.getId() + AppString.sharer_id + getCtm_id() + AppString.type);
                            shareDialog.show();
                        }
                    }
                    break;
                case R.id.tv_action_pay: //优享价购买
                    if (!BaseApp.isLogin()) {
                        startActivity(RegisterActivity_1.class);
                    } else {
                        // The stored store_id falls back to an empty string, so a missing store
                        // goes on to the pay screen and only the value "144" shows the toast
                        // instead.
                        if (BaseApp.getString("store_id", "").equals("144")) {
                            ToastUtils.showLong("当前店铺为虚拟体验店，请切换其他店铺购买");
                        } else {
                            // The pay screen gets the same ushare_id used to load this page,
                            // together with ushare_type 1.
                            bundle.putString("ushare_id", ushare_id);
                            bundle.putInt("ushare_type", 1);
                            startActivity(UsharePayActivity.class, bundle);
                        }
                    }
                    break;
                case R.id.tv_custom_evaluation://顾客评价
                    tv_custom_evaluation.setTextColor(getResources().getColor(R.color.bg_theme_one_color_fe357b));
                    tv_project_detail.setTextColor(getResources().getColor(R.color.gray_color_cccccc));
                    // Scrolls only when comments exist, because with no comments updateUI has set
                    // ll_comment to GONE.
                    if (commentList.size() > 0) {
                        Util.scrollToPosition(scrollview, 0, ll_comment.getTop());
                    }
                    break;
                case R.id.tv_original_pay: //原价购买
                    // item_id can still be null here if the response carried no item id.
                    bundle.putString("item_id", item_id);
                    startActivity(ProjectDetailsActivity_1.class, bundle);
                    break;
                case R.id.tv_activity_info://活动规则
                    uShareInfodialog.show();
                    break;
                case R.id.tv_project_detail: //项目详情
                    // The detail tab only swaps the two tab colours and does not scroll.
                    tv_custom_evaluation.setTextColor(getResources().getColor(R.color.gray_color_cccccc));
                    tv_project_detail.setTextColor(getResources().getColor(R.color.bg_theme_one_color_fe357b));

                    break;
                case R.id.tvallevaluation://查看全部评价
                    // The all-evaluations screen is opened with type 3 and the item id as data_id.
                    bundle.putInt("type", 3);
                    bundle.putString("data_id", item_id);
                    startActivity(AllEvaluationActivity.class, bundle);
                    break;
            }
        }
    }

    /**
     * Code 1 picks the normal collect icon and any other value picks the selected one; the
     * drawable is sized to its minimum width and height and placed above the text.
     */
    public void setTextBoundDrawable(TextView tv, int code) {
        Drawable drawable;
        if (code == 1) {
            Resources res = getResources();
            drawable = res.getDrawable(R.drawable.icon_project_collect_normal);
        } else {
            Resources res = getResources();
            drawable = res.getDrawable(R.drawable.icon_project_collect_select);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        tv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }


    private boolean iscollect = false;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 210 reloads the details with the same ushare_id; other results leave
        // the page as it was.
        if (resultCode == 210) {
            mPresenter.getDiscountPlayerDetail(ushare_id);
        }
    }


    private void setTextView() {
    }

    @Override
    public void onBackPressed() {
        goback();
    }

    private void goback() {
        finish();
    }

    @Override
    public void updateUI(DisCountPlayerReponse disCountPlayerReponse) {
        // A response without data changes nothing, so any earlier data and views stay as they
        // were.
        if (disCountPlayerReponse.getData() != null) {
            data = disCountPlayerReponse.getData();
            // A required number of 3 shows "需3人助力".
            tv_help_count.setText("需" + data.getNumber() + "人助力");
            // A non-empty list replaces the comments in place; a null or empty list hides the
            // whole comment section.
            if (data.getCommentList() != null && data.getCommentList().size() > 0) {
                commentList.clear();
                commentList.addAll(data.getCommentList());
                evaluationAdapter.notifyDataSetChanged();
            } else {
                ll_comment.setVisibility(View.GONE);
            }
            // Tags are replaced only when the new list is non-empty, so otherwise the earlier tags
            // stay on screen.
            if (data.getLabeldata() != null && data.getLabeldata().size() > 0) {
                commentsTagList.clear();
                commentsTagList.addAll(data.getLabeldata());
                tagAdapter.notifyDataSetChanged();
            }
            item_id = data.getItem_id();
            itemDetals = data.getItem();
            if (itemDetals != null) {
                // BannerList is an inner class of HomeResponse, so a HomeResponse instance is
                // created just to build each banner entry, and each entry takes the image path of
                // one ItemImg.
                if (itemDetals.getItemimg().size() > 0) {
                    List<HomeResponse.BannerList> bannerDatas = new ArrayList<>();
                    for (int i = 0; i < itemDetals.getItemimg().size(); i++) {
                        HomeResponse homeResponse = new HomeResponse();
                        HomeResponse.BannerList banner = homeResponse.new BannerList();
                        banner.setPic(((ItemImg) itemDetals.getItemimg().get(i)).getImg());
                        bannerDatas.add(banner);
                    }
                    iv_project_imgs.loadData(bannerDatas);
                }
                if (itemDetals.getItem_name() != null) {
                    tv_project_name.setText(itemDetals.getItem_name());
                }

                // The item price fills both the struck-through label and the original-price
                // button; the anti-alias flag is set first, but setFlags then replaces the paint
                // flags with the strike-through flag alone.
                if (data.getItem() != null && data.getItem().getItem_price() != null ) {
                    tv_project_saleprice.getPaint().setAntiAlias(true);//抗锯齿
                    tv_project_saleprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);  //中划线
                    tv_project_saleprice.setText("¥" + NumberUtils.disDataTwo(data.getItem().getItem_price()));
                    tv_original_pay.setText("原价购买  ¥" + NumberUtils.disDataTwo(data.getItem().getItem_price()));
                }

                // The activity price from data fills both the price label and the activity-price
                // pay button.
                if (data.getPrice() != null ) {
                    tv_project_price.setText("¥" + NumberUtils.disDataTwo(data.getPrice()));
                    tv_action_pay.setText("优享价¥" + NumberUtils.disDataTwo(data.getPrice()));
                }

                // The content image is loaded scaled to the view width, with
                // bg_default_home_project as the placeholder, and the view is hidden when the item
                // has no content image path.
                if (itemDetals.getItemcnt_img() != null) {
                    iv_project_content.setVisibility(View.VISIBLE);
                    GlideImageLoader.loadIntoUseFitWidth(this, "http://static.example/images/" + itemDetals.getItemcnt_img(), R.drawable.bg_default_home_project, iv_project_content);
                } else {
                    iv_project_content.setVisibility(View.GONE);
                }
                if (itemDetals.getContent() != null) {
                    tv_peoject_describe.setText(itemDetals.getContent());
                } else {
                    tv_peoject_describe.setText("暂无");
                }
                // Adds "分钟" only when the value does not already end with it, so "60" and "60分钟"
                // both show "耗时60分钟".
                if (itemDetals.getService_time() != null) {
                    if (itemDetals.getService_time().endsWith("分钟")) {
                        tv_project_time.setText("耗时" + itemDetals.getService_time());
                    } else {
                        tv_project_time.setText("耗时" + itemDetals.getService_time() + "分钟");
                    }
                } else {
                    tv_project_time.setText("暂无");
                }
                if (itemDetals.getPeople() != null) {
                    tv_project_people.setText(itemDetals.getPeople());
                } else {
                    tv_project_people.setText("暂无");
                }
            }
            // Runs even when the item is null; it shows the end dialog, hides img_tag, greys out
            // and disables both buy buttons so they no longer reach onClick, and hides the share
            // icon.
            if (data.getStatus() == 2) {
                activityEndDialog.show();
                findViewById(R.id.img_tag).setVisibility(View.GONE);
                tv_original_pay.setTextColor(getResources().getColor(R.color.text_color_999999));
                tv_action_pay.setTextColor(getResources().getColor(R.color.white));
                tv_original_pay.setBackground(getResources().getDrawable(R.drawable.radius_5dp_bg_f5f5f5));
                tv_action_pay.setBackground(getResources().getDrawable(R.drawable.gradient_gray));
                tv_original_pay.setEnabled(false);
                tv_action_pay.setEnabled(false);
                iv_share.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void updateUI(UshareDisCountBuyReponseDto ushareDisCountBuyReponseDto) {

    }
}
