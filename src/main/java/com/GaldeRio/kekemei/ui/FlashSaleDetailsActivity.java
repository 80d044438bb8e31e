/*
 * Shows one flash-sale offer that arrives as a serialized object under the "data" extra of the
 * launching Intent, and fills a banner, prices, item info, customer comments, store card, vouchers
 * and store recommendations from it. initStaticView binds the views, the list layouts and the
 * title-bar share action. initStaticData relies on those views: it builds the share and prompt
 * dialogs and the adapters, then fills the page through setDetailsContent. Voucher taps and the
 * buy button go through the presenter. The settlement reply either opens the settlement screen or
 * the existing order, prompts the user to share, or shows the message.
 */
package com.GaldeRio.kekemei.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.bean.FlashSaleDetailsResponseDto;
import com.GaldeRio.kekemei.bean.FlashSaleListResponseDto;
import com.GaldeRio.kekemei.bean.FlashsaleSettlementResponse;
import com.GaldeRio.kekemei.bean.HomeResponse;
import com.GaldeRio.kekemei.bean.card.CouponResponse;
import com.GaldeRio.kekemei.bean.card.CurrentType;
import com.GaldeRio.kekemei.bean.evaluation.EvaluationDto;
import com.GaldeRio.kekemei.bean.project.ProjectInfoResponse;
import com.GaldeRio.kekemei.decoupled.FlashsaleListControl;
import com.GaldeRio.kekemei.global.AppString;
import com.GaldeRio.kekemei.global.ContactsUrl;
import com.GaldeRio.kekemei.global.Splabel;
import com.GaldeRio.kekemei.presenter.FlashSaleListPresenterCompl;
import com.GaldeRio.kekemei.ui.adapter.CommentListAdapter;
import com.GaldeRio.kekemei.ui.adapter.CommentsTagAdapter;
import com.GaldeRio.kekemei.ui.adapter.HomeDiscountsAdapter;
import com.GaldeRio.kekemei.ui.adapter.HotProjectAdapter;
import com.GaldeRio.kekemei.ui.my.AllEvaluationActivity;
import com.GaldeRio.kekemei.ui.my.ProjectDetailsActivity_1;
import com.GaldeRio.kekemei.ui.order.OrderDetailsActivity;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.utils.TextUtils;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.GaldeRio.kekemei.widget.TitleBar;
import com.GaldeRio.kekemei.widget.dialog.CenterDialog;
import com.GaldeRio.kekemei.widget.dialog.ShareDialog;
import com.GaldeRio.kekemei.widget.view.BannerView;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName FlashSaleDetailsActivity
 * @Deacription 描述 秒杀详情
 */
public class FlashSaleDetailsActivity extends BaseActivity<FlashSaleListPresenterCompl> implements FlashsaleListControl.IFlashsaleListView {
    /**
     * Two-button prompt used when the settlement reply reports an earlier order whose status is
     * above 1; its right button opens the share dialog.
     */
    private CenterDialog dialog;
    private RecyclerView rv_usercomment;
    private TextView tv_allevaluation;
    private ImageView iv_store_img;
    private TextView tv_store_name;
    private TextView tv_store_phone;
    private TextView tv_store_address;
    private TextView tv_flashsale_price;
    private TextView tv_price;
    private TextView tv_count;
    private TextView tv_flash_price;
    private TextView tv_itemname;
    private TextView tv_item_details;
    private TextView tv_itemtime;
    private TextView tv_itempeople;
    private LinearLayout linear_custom_comments;
    private LinearLayout ll_voucher_more;
    private LinearLayout linear_store_recommended;
    private TextView tv_comment_count;
    private RecyclerView tagRecycleView;
    private RecyclerView discountsListView;
    private RecyclerView recommendListView;
    private BannerView iv_project_imgs;
    private Button btn_gobuy;
    /**
     * Built only in setDetailsContent, with the minute unit appended when the value lacks it.
     */
    private String service_time;
    /**
     * The four adapter-backed lists below are created once in initStaticData; setDetailsContent
     * appends to the same instances and notifies, so reassigning a field would detach it from its
     * adapter.
     */
    private CommentListAdapter evaluationAdapter;
    private List<EvaluationDto> commentList;
    private List<CurrentType> commentsTagList;
    private CommentsTagAdapter tagAdapter;
    /**
     * Read from the intent extras; stays null when there are no extras, in which case the share
     * action does nothing.
     */
    private FlashSaleDetailsResponseDto.FlashSaleDetailsResponse data;
    private ArrayList<CouponResponse> disCountList;
    private HomeDiscountsAdapter disCountsAdapter;
    private ArrayList<ProjectInfoResponse> storeRecommendList;
    private HotProjectAdapter recommendAdapter;
    private ShareDialog shareDialog;
    private ImageView iv_dragonboat_itemtitle;
    private TextView tv_hotitem_title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_flashsale_details;
    }


    @Override
    protected void initStaticView() {
        super.initStaticView();

        // This activity is handed to the presenter as its view, which is how the
        // IFlashsaleListView methods below are reachable.
        createPresenter(new FlashSaleListPresenterCompl(this));
        // The share action sends logged-out users to registration; logged-in users report a share
        // count for the offer id before the share dialog opens.
        setTitleBar(txtTitle, "活动详情页", new TitleBar.ImageAction(R.drawable.icon_flashsale_share) {
            @Override
            public void performAction(View view) {
                //秒杀分享
                if (!BaseApp.isLogin()) {
                    startActivity(RegisterActivity_1.class);
                } else {
                    if (null != data) {
                        mPresenter.flashsaleShareCount(data.getId());
                        shareDialog.show();
                    }
                }


            }
        });


        iv_project_imgs = (BannerView) findViewById(R.id.iv_project_imgs);
        tv_flashsale_price = (TextView) findViewById(R.id.tv_flashsale_price);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_itemname = (TextView) findViewById(R.id.tv_itemname);
        tv_item_details = (TextView) findViewById(R.id.tv_item_details);
        tv_itemtime = (TextView) findViewById(R.id.tv_itemtime);
        tv_itempeople = (TextView) findViewById(R.id.tv_itempeople);

        linear_custom_comments = (LinearLayout) findViewById(R.id.linear_custom_comments);
        tv_comment_count = (TextView) findViewById(R.id.tv_comment_count);
        tagRecycleView = (RecyclerView) findViewById(R.id.tagRecycleView);
        rv_usercomment = (RecyclerView) findViewById(R.id.rv_usercomment);
        tv_allevaluation = (TextView) findViewById(R.id.tv_allevaluation);

        iv_store_img = (ImageView) findViewById(R.id.iv_store_img);
        tv_store_name = (TextView) findViewById(R.id.tv_store_name);
        tv_store_phone = (TextView) findViewById(R.id.tv_store_phone);
        tv_store_address = (TextView) findViewById(R.id.tv_store_address);

        ll_voucher_more = (LinearLayout) findViewById(R.id.ll_voucher_more);
        discountsListView = (RecyclerView) findViewById(R.id.discountsListView);
        linear_store_recommended = (LinearLayout) findViewById(R.id.linear_store_recommended);
        recommendListView = (RecyclerView) findViewById(R.id.recommendListView);
        tv_flash_price = (TextView) findViewById(R.id.tv_flash_price);
        btn_gobuy = (Button) findViewById(R.id.btn_gobuy);
        iv_dragonboat_itemtitle = (ImageView) findViewById(R.id.iv_dragonboat_itemtitle);
        tv_hotitem_title = (TextView) findViewById(R.id.tv_hotitem_title);

        // Four comment tags per row; nested scrolling is off so the grid does not scroll by itself
        // inside the page.
        tagRecycleView.setLayoutManager(new GridLayoutManager(this, 4));
        tagRecycleView.setNestedScrollingEnabled(false);
        discountsListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rv_usercomment.setLayoutManager(new LinearLayoutManager(this));
        recommendListView.setLayoutManager(new LinearLayoutManager(this));
        // Both taps are handled in onClick below, switched on the view id.
        tv_allevaluation.setOnClickListener(this);
        btn_gobuy.setOnClickListener(this);


    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        // A stored store_level of 3 builds the share dialog with type 5; any other value,
        // including the default 1 when unset, uses type 3.
        if (BaseApp.getInt("store_level", 1) == 3) {
            shareDialog = new ShareDialog(this, 5);
        } else {
            shareDialog = new ShareDialog(this, 3);
        }
        // The text array matches the id array by position: the close view gets empty text, then
        // the message, then the left and right button labels.
        dialog = new CenterDialog(this, R.layout.dialog_twobtn, new int[]{R.id.tv_close, R.id.tv_message, R.id.tv_left, R.id.tv_right}, Gravity.CENTER, new String[]{"", "您已参与过活动，快去分享给好友来抢购吧", "取消", "确定"});
        dialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                // Close and left both only dismiss; right keeps the prompt's purpose and opens
                // sharing.
                switch (view.getId()) {
                    case R.id.tv_close:
                    case R.id.tv_left:
                        dismiss();
                        break;
                    case R.id.tv_right:
                        //立即分享
                        shareDialog.show();
                        break;
                }

            }
        });

        // Adapters start on empty lists so the RecyclerViews are attached before any data exists.
        commentsTagList = new ArrayList<>();
        tagAdapter = new CommentsTagAdapter(this, commentsTagList, R.layout.item_evaluation_label);
        tagRecycleView.setAdapter(tagAdapter);

        commentList = new ArrayList<>();
        evaluationAdapter = new CommentListAdapter(this, commentList, R.layout.item_comment, 4);
        rv_usercomment.setAdapter(evaluationAdapter);


        disCountList = new ArrayList<>();
        disCountsAdapter = new HomeDiscountsAdapter(this, disCountList, R.layout.item_discounts_home);
        discountsListView.setAdapter(disCountsAdapter);
        disCountsAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Checks run in order: last_number equal to the string "0" means none left, is_get
                // of 1 means already claimed, otherwise the presenter is asked with the voucher id
                // and the tapped position, which voucherupdataUi later uses.
                if ("0".equals(disCountList.get(position).getLast_number())) {
                    ToastUtils.showShort("该代金券已经领取完");
                } else {
                    if (disCountList.get(position).getIs_get() == 1) {
                        ToastUtils.showShort("您已经领取过该代金券");
                    } else {
                        mPresenter.getVoucher(disCountList.get(position).getId(), position);
                    }
                }
            }
        });
        // Every voucher card gets 20 px above and to its left and 40 px below; with no right
        // offset, the gap between cards in the horizontal row comes from the left offset alone.
        discountsListView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = 20;
                outRect.left = 20;
                outRect.bottom = 40;
            }
        });


        storeRecommendList = new ArrayList<>();
        recommendAdapter = new HotProjectAdapter(this, storeRecommendList, R.layout.item_hotproject);
        recommendListView.setAdapter(recommendAdapter);
        // Opens the project details screen keyed by the tapped recommendation's id under
        // "item_id".
        recommendAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("item_id", storeRecommendList.get(position).getId());
                startActivity(ProjectDetailsActivity_1.class, bundle);
            }
        });

        // Content is filled only after the share dialog and all adapters exist, since
        // setDetailsContent writes into them.
        if (intent.getExtras() != null) {
            data = (FlashSaleDetailsResponseDto.FlashSaleDetailsResponse) intent.getExtras().getSerializable("data");
            setDetailsContent();
        }





        //判断端午节
        if (BaseApp.getInt(Splabel.DRAGONBOAT_ISCLICK, 2) == 1) {
            //显示端午节
            iv_dragonboat_itemtitle.setVisibility(View.VISIBLE);
            // Exactly one heading is shown: the stored flag value 1 shows the image heading, and
            // any other value shows the text heading. The default is 2 when the flag is unset.
            tv_hotitem_title.setVisibility(View.GONE);
        } else {
            //精品推荐
            iv_dragonboat_itemtitle.setVisibility(View.GONE);
            tv_hotitem_title.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @Description method 方法 给详情赋值
     */
    private void setDetailsContent() {
        //分享
        shareDialog.setWxShareImgUrl(ContactsUrl.XCX_MIAOSHA_SHAR);
        // With no store image on the offer, the logo falls back to the stored "store_img"
        // preference, or to a default file name when that is also unset.
        if (data.getStore().getStore_img() != null) {
            shareDialog.setImageUrl("http://img.example/images/store/" + data.getStore().getStore_img());//店铺logo

        } else {
            shareDialog.setImageUrl("http://img.example/images/store/" + BaseApp.getString("store_img", "default_store.jpg"));//店铺logo
        }
        shareDialog.setShareTitle(data.getStore().getStore_name());//店铺名称

        // The page path query carries the offer id, the current store id and is_share=1.
        shareDialog.setPagePath(AppString.SMALLAPP_FLASHSALE_PAGEPATH + "?miaosha_id=" + data.getId() + "&store_id=" + getStore_id() + "&is_share=1");//秒杀 id
        // Share title reads like "【item】原价 100元，现正在以 60元…" using the item name, the original
        // price, the sale price and the store name.
        shareDialog.setWXshareTitle("【" + data.getItem().getItem_name() + "】原价" + data.getItem_price() + "元，现正在以" + data.getPrice() + "元的抢购价在【" + data.getStore().getStore_name() + "】限量疯抢，先到先得~");


        shareDialog.setShareText("原价" + data.getItem_price() + "元，抢购价" + data.getPrice() + "元，【" + data.getItem().getItem_name() + "】数量有限，抢完为止!");
        // The current millisecond time goes in as v, so each share link differs. sharer_id and
        // ctm_id are both the current customer id.
        shareDialog.setShareUrl("http://web.example/app/h5/seckillDesc/seckillDesc.html" + "?store_id=" + getStore_id() + "&miaosha_id=" + data.getId() + "&sharer_id=" + getCtm_id() + "&type=1&staff_id=0&ctm_id=" + getCtm_id() + "&v=" + System.currentTimeMillis());


        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // Using the screen width as the banner height makes the banner square, for example 1080 by
        // 1080 on a 1080-pixel-wide screen.
        int screenWidth = display.getWidth();
        iv_project_imgs.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, screenWidth));
        // Each item image is wrapped in a BannerList, because loadData takes that type; with no
        // images the banner is never loaded.
        if (data.getItem().getItemimg().size() > 0) {
            List<HomeResponse.BannerList> bannerDatas = new ArrayList<>();
            for (int i = 0; i < data.getItem().getItemimg().size(); i++) {
                // BannerList is an inner class, so each instance needs an enclosing HomeResponse,
                // which is why one is created per banner.
                HomeResponse.BannerList banner = new HomeResponse().new BannerList();
                banner.setPic(data.getItem().getItemimg().get(i).getImg());
                bannerDatas.add(banner);
            }
            //数据加载
            iv_project_imgs.loadData(bannerDatas);
        }
        // The sale price goes both to the header and to the bottom bar next to the buy button.
        if (data.getPrice() != null) {
            tv_flashsale_price.setText(data.getPrice());
            tv_flash_price.setText(data.getPrice());
        }
        if (data.getItem_price() != null) {
            // The original price is struck through to set it against the sale price.
            tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
            tv_price.setText("¥" + data.getItem_price());
        }
        if (data.getNumber() != null) {
            tv_count.setText(data.getNumber());
        }
        if (data.getItem().getItem_name() != null) {
            tv_itemname.setText(data.getItem().getItem_name());
        }
        if (data.getItem().getContent() != null) {
            // Each of the three info rows keeps its label and shows a placeholder text when the
            // value is null, so no row is left blank.
            tv_item_details.setText(TextUtils.setTextSizeAndColor("详情描述: " + data.getItem().getContent(), "#666666",
                    "#999999", 14, 13, ":"));
        } else {
            tv_item_details.setText(TextUtils.setTextSizeAndColor("详情描述: 暂无", "#666666",
                    "#999999", 14, 13, ":"));
        }
        if (data.getItem().getService_time() != null) {
            service_time = "服务时长: 耗时" + data.getItem().getService_time();
            // The unit is added when the time comes without it: "60" and "60分钟" both show as
            // 耗时60分钟.
            if (!data.getItem().getService_time().endsWith("分钟")) {
                service_time = "服务时长: 耗时" + data.getItem().getService_time() + "分钟";
            }
            tv_itemtime.setText(TextUtils.setTextSizeAndColor(service_time, "#666666",
                    "#999999", 14, 13, ":"));
        } else {
            tv_itemtime.setText(TextUtils.setTextSizeAndColor("服务时长: 暂无", "#666666",
                    "#999999", 14, 13, ":"));
        }
        if (data.getItem().getPeople() != null) {
            tv_itempeople.setText(TextUtils.setTextSizeAndColor("适用人群: " + data.getItem().getPeople(), "#666666",
                    "#999999", 14, 13, ":"));
        } else {
            tv_itempeople.setText(TextUtils.setTextSizeAndColor("适用人群: 暂无", "#666666",
                    "#999999", 14, 13, ":"));
        }
        // The comment block shows only when the count is positive and the list is non-empty. A
        // count of 5 with an empty list hides it.
        if (data.getCommentCount() > 0 && data.getCommentList().size() > 0) {
            linear_custom_comments.setVisibility(View.VISIBLE);
            // The header shows the server's total count, which can exceed the number of comments
            // listed here.
            tv_comment_count.setText("顾客评价(" + data.getCommentCount() + ")");
            // Tags are optional inside a visible comment block; an empty tag list only hides the
            // grid.
            if (data.getLabeldata().size() > 0) {
                tagRecycleView.setVisibility(View.VISIBLE);
                commentsTagList.addAll(data.getLabeldata());
                tagAdapter.notifyDataSetChanged();
            } else {
                tagRecycleView.setVisibility(View.GONE);
            }
            commentList.addAll(data.getCommentList());
            evaluationAdapter.notifyDataSetChanged();
        } else {
            linear_custom_comments.setVisibility(View.GONE);
        }

        // Loads the store logo rounded, with a placeholder drawable shown until it loads or if it
        // fails.
        GlideImageLoader.roundImage(FlashSaleDetailsActivity.this, iv_store_img, "http://img.example/images/store/" + data.getStore().getStore_img(), R.drawable.bg_default_home_project);

        if (data.getStore().getStore_name() != null) {
            tv_store_name.setText(data.getStore().getStore_name());
        }
        if (data.getStore().getStore_phone() != null) {
            tv_store_phone.setText("电话: " + data.getStore().getStore_phone());
        }
        if (data.getStore().getStore_address() != null) {
            tv_store_address.setText("地址: " + data.getStore().getStore_address());
        }

        // A null or empty coupon list hides the whole voucher row.
        if (data.getCouponlist() != null && data.getCouponlist().size() > 0) {
            ll_voucher_more.setVisibility(View.VISIBLE);
            disCountList.addAll(data.getCouponlist());
            disCountsAdapter.notifyDataSetChanged();
        } else {
            ll_voucher_more.setVisibility(View.GONE);
        }
        // A null or empty recommendation list hides the recommended section.
        if (data.getItemList() != null && data.getItemList().size() > 0) {
            linear_store_recommended.setVisibility(View.VISIBLE);
            storeRecommendList.addAll(data.getItemList());
            recommendAdapter.notifyDataSetChanged();
        } else {
            linear_store_recommended.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_allevaluation:
                //查看全部评论
                bundle.putInt("type", 3);
                bundle.putString("data_id", data.getItem_id());
                startActivity(AllEvaluationActivity.class, bundle);
                break;
            case R.id.btn_gobuy:
                //立即购买
                mPresenter.flashsaleSettlementDetails(data.getId());
                break;
        }
    }

    /**
     * Required by IFlashsaleListView; this screen does nothing with a list reply.
     */
    @Override
    public void updateUi(FlashSaleListResponseDto flashSaleListResponseDto) {

    }

    /**
     * Required by the view interface; the details come from the intent, not from this reply.
     */
    @Override
    public void updateUi(FlashSaleDetailsResponseDto flashSaleDetailsResponseDto) {

    }

    /**
     * Required by the view interface; no error handling is done here.
     */
    @Override
    public void flashsalelistError() {

    }

    @Override
    public void voucherupdataUi(int onitemposition) {
        ToastUtils.showShort("领取成功！");
        disCountList.get(onitemposition).setIs_get(1);
        disCountsAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateUi(FlashsaleSettlementResponse flashsaleSettlementResponse) {
        Bundle bundle = new Bundle();
        if (flashsaleSettlementResponse.getCode() == 0 && flashsaleSettlementResponse.getData() != null) {
            bundle.putSerializable("data", flashsaleSettlementResponse.getData());
            startActivity(FlashSaleSettlementActivity.class, bundle);

        } else {
            if (flashsaleSettlementResponse.getCode() == 100015) {
                if (flashsaleSettlementResponse.getData().getOrder_id() != 0) {
                    if (flashsaleSettlementResponse.getData().getStatus() > 1) {
                        dialog.show();
                    } else {
                        bundle.putInt("order_id", flashsaleSettlementResponse.getData().getOrder_id());
                        bundle.putInt("yuyue_id", 0);
                        bundle.putInt("index", 1);
                        startActivity(OrderDetailsActivity.class, bundle);
                    }

                } else {
                    // Code 100015 without an order id only shows the server message and keeps the
                    // screen open.
                    ToastUtils.showLong(flashsaleSettlementResponse.getMsg());
                }

            } else {
                // Any other code shows the message and closes the screen.
                ToastUtils.showLong(flashsaleSettlementResponse.getMsg());
                Handler handler = new Handler();
                // The 2000 ms delay lets the long toast be seen before finish() closes this
                // screen.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 2000);
            }


        }

    }
}
