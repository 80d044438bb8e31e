/*
 * Shows the progress of one help-invite order, looked up by the order_id passed in the intent and
 * fetched again on every resume. updateUI, the view callback that receives the response, empties
 * both lists and stops any running countdown. It then fills the item, price and status-dependent
 * views and starts a one-second Timer toward the order's end time. The timer thread only computes
 * strings into the hour/minute/second fields and posts messages, and the handler writes those
 * strings into the text views. The last response is kept in inviteFriendDto and status, which
 * onClick reads to choose between sharing, the draw page and the player detail page.
 */
package com.GaldeRio.kekemei.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseRecylerAdapter;
import com.GaldeRio.kekemei.bean.evaluation.StaffInfoDto;
import com.GaldeRio.kekemei.bean.project.ProjectInfoResponse;
import com.GaldeRio.kekemei.bean.ushare.InviteFriendResponse;
import com.GaldeRio.kekemei.bean.ushare.UShareItemReponse;
import com.GaldeRio.kekemei.decoupled.IInviteFriendControl;
import com.GaldeRio.kekemei.global.AppString;
import com.GaldeRio.kekemei.global.StackManager;
import com.GaldeRio.kekemei.presenter.InviteFriendPresenterCompl;
import com.GaldeRio.kekemei.ui.adapter.HotProjectAdapter;
import com.GaldeRio.kekemei.ui.adapter.InviteFriendAdapter;
import com.GaldeRio.kekemei.ui.my.ProjectDetailsActivity_1;
import com.GaldeRio.kekemei.utils.DateUtils;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.utils.NumberUtils;
import com.GaldeRio.kekemei.widget.dialog.ShareDialog;
import com.GaldeRio.kekemei.widget.dialog.UShareInfoDialog;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class InviteFriendHelpActivity extends BaseActivity<InviteFriendPresenterCompl> implements IInviteFriendControl.IInviteFriendView {

    private LinearLayout layout_item;
    private ImageView img_project_pic, img_lucky_draw_hint;
    private TextView tv_project_name, tv_help_count, tv_ushare_price, tv_original_price, tv_activity_info,
            tv_count, tv_hour, tv_minute, tv_second, tv_help_failed;
    private LinearLayout linear_help_center;
    private RecyclerView recycleView, recycle_prpject;

    private TextView tv_action_invite, tv_back_first;

    private HotProjectAdapter recommendAdapter;
    private InviteFriendAdapter adapter;
    private ShareDialog shareDialog;
    private ArrayList<ProjectInfoResponse> storeRecommendList;
    private UShareInfoDialog uShareInfodialog;
    private RelativeLayout relative_action_invite;
    /**
     * order_id stays null when the intent has no extras. hour, minute and second are written on
     * the Timer thread and read on the main thread by the handler.
     */
    private String order_id, hour, minute, second;
    private UShareItemReponse inviteFriendDto;
    private ArrayList<StaffInfoDto> headList;
    /**
     * Defaults to 0 until a response with data arrives, and no action branch in onClick matches 0,
     * so an early tap on the action button does nothing.
     */
    private int status;
    /**
     * Remaining seconds until the order ends, decremented once per timer tick; for example, an end
     * time 3725 seconds from now gives 3725.
     */
    private long countdowntime;
    /**
     * At most one timer runs: updateUI cancels the old one before setTimerTask creates a new one,
     * and onDestroy and handler message 2 also cancel it.
     */
    private Timer mTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_friend;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        createPresenter(new InviteFriendPresenterCompl(this));
        setTitleBar(txtTitle, "邀请好友助力", null);
        layout_item = findViewById(R.id.layout_item);
        img_project_pic = findViewById(R.id.img_project_pic);
        tv_project_name = findViewById(R.id.tv_project_name);
        tv_help_count = findViewById(R.id.tv_help_count);
        tv_ushare_price = findViewById(R.id.tv_ushare_price);
        tv_original_price = findViewById(R.id.tv_original_price);
        tv_activity_info = findViewById(R.id.tv_activity_info);
        tv_count = findViewById(R.id.tv_count);
        tv_hour = findViewById(R.id.tv_hour);
        tv_minute = findViewById(R.id.tv_minute);
        tv_second = findViewById(R.id.tv_second);
        recycleView = findViewById(R.id.recycleView);
        recycle_prpject = findViewById(R.id.recycle_prpject);
        tv_action_invite = findViewById(R.id.tv_action_invite);
        tv_back_first = findViewById(R.id.tv_back_first);
        tv_help_failed = findViewById(R.id.tv_help_failed);
        linear_help_center = findViewById(R.id.linear_help_center);
        img_lucky_draw_hint = findViewById(R.id.img_lucky_draw_hint);
        relative_action_invite = findViewById(R.id.relative_action_invite);

        layout_item.setOnClickListener(this);
        tv_activity_info.setOnClickListener(this);
        tv_back_first.setOnClickListener(this);
        tv_action_invite.setOnClickListener(this);

        // Recommended projects scroll vertically, while the helper heads below use a horizontal
        // manager.
        recycle_prpject.setLayoutManager(new LinearLayoutManager(this));
        LinearLayoutManager linearManager = new LinearLayoutManager(this);
        linearManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleView.setLayoutManager(linearManager);
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        if (intent.getExtras() != null) {
            order_id = intent.getExtras().getString("order_id");
        }
        uShareInfodialog = new UShareInfoDialog(this, 2);
        headList = new ArrayList<>();
        // The adapter wraps headList itself, so updateUI changes this list in place and notifies
        // rather than replacing it.
        adapter = new InviteFriendAdapter(this, headList, R.layout.item_head_40);
        recycleView.setAdapter(adapter);

        shareDialog = new ShareDialog(this);

        storeRecommendList = new ArrayList<>();
        recommendAdapter = new HotProjectAdapter(this, storeRecommendList, R.layout.item_hotproject);
        recycle_prpject.setAdapter(recommendAdapter);

        recommendAdapter.setOnItemClickLitener(new BaseRecylerAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // position indexes storeRecommendList, the same list backing recommendAdapter, so
                // the row and the item match.
                bundle.putString("item_id", storeRecommendList.get(position).getId());
                startActivity(ProjectDetailsActivity_1.class, bundle);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on each resume refreshes status and counts after returning from the share, draw
        // or detail screens.
        mPresenter.getHelpDetail(order_id);
    }

    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // Drops tick messages already queued, so the handler does not write to views after
        // teardown.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.layout_item:
                // inviteFriendDto stays null until the first response with data arrives, so a tap
                // before that does nothing.
                if (inviteFriendDto != null && inviteFriendDto.getUshare_id() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ushare_id", inviteFriendDto.getUshare_id());
                    startActivity(DisCountsPlayerDetailsActivity.class, bundle);
                }
                break;
            case R.id.tv_action_invite:
                // Status 2 shares the invite; the title is built from the price and item name, and
                // the link from the order id, the AppString parts and getCtm_id().
                if (status == 2) {
                    // Image and title both need itemdata, so without it the share dialog is not
                    // shown.
                    if (inviteFriendDto.getItemdata() == null) {
                        return;
                    }
                    shareDialog.setImageUrl("http://www.img-host.example/images/media/" + inviteFriendDto.getItemdata().getItem_img());
                    shareDialog.setShareTitle("我正在抢购" + inviteFriendDto.getPrice() + "元的【" + inviteFriendDto.getItemdata().getItem_name() + "】，快来帮我助力~");
                    shareDialog.setShareText(getResources().getString(R.string.txt_ushare_content));
                    shareDialog.setShareUrl("http://app.portal-host.example/appnew/public/v325/h5/ushareinfo/order_id/" + inviteFriendDto.getId() + AppString.sharer_id + getCtm_id() + AppString.type);
                    shareDialog.show();
                } else if (status == 3) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ushare_id", inviteFriendDto.getId());
                    startActivity(GoLuckyDrawActivity.class, bundle);
                } else if (status == 4 || status == 5) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ushare_id", inviteFriendDto.getUshare_id());
                    bundle.putInt("status", inviteFriendDto.getStatus());
                    startActivity(DisCountsPlayerDetailsActivity.class, bundle);
                }
                break;
            case R.id.tv_activity_info:
                uShareInfodialog.show();
                break;
            case R.id.tv_back_first:
                //返回首页
                EventBus.getDefault().post("2");
                StackManager.getInstance().popTopActivitys(HomeActivity.class);
                break;
        }
    }

    @Override
    public void updateUI(InviteFriendResponse invitefriendResponse) {
        // Both lists are cleared before the data check, so a response with null data leaves them
        // empty and the countdown stopped, while the text views keep their earlier values.
        headList.clear();
        storeRecommendList.clear();
        adapter.notifyData(recycleView);
        recommendAdapter.notifyDataSetChanged();
        // Without this, each resume would add another timer, and several timers would decrement
        // the same countdown within one second.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (invitefriendResponse.getData() != null) {
            inviteFriendDto = invitefriendResponse.getData();
            status = inviteFriendDto.getStatus();
            // Status 2 invites, 3 is a successful help, and 4 or 5 offers a new purchase; any
            // other value leaves these views as they were.
            if (status == 2) {
                tv_action_invite.setText("马上邀请");
                img_lucky_draw_hint.setVisibility(View.VISIBLE);
            } else if (status == 3) {
                img_lucky_draw_hint.setVisibility(View.GONE);
                tv_action_invite.setText("去抽奖");
                // When is_getgift is 1 the draw button is replaced by the back-to-home button.
                if (inviteFriendDto.getIs_getgift() == 1) {
                    tv_back_first.setVisibility(View.VISIBLE);
                    tv_action_invite.setVisibility(View.GONE);
                } else {
                    tv_back_first.setVisibility(View.GONE);
                    tv_action_invite.setVisibility(View.VISIBLE);
                }
                tv_help_failed.setVisibility(View.VISIBLE);
                tv_help_failed.setText("助力成功！");
                linear_help_center.setVisibility(View.GONE);
            } else if (status == 4 || status == 5) {
                img_lucky_draw_hint.setVisibility(View.GONE);
                tv_action_invite.setText("重新购买");
                tv_help_failed.setVisibility(View.VISIBLE);
                linear_help_center.setVisibility(View.GONE);
            }
            // 头像
            if (inviteFriendDto.getCustomdata() != null && inviteFriendDto.getCustomdata().size() > 0) {
                headList.addAll(inviteFriendDto.getCustomdata());
                if (headList.size() < inviteFriendDto.getNumber()) {
                    int size = inviteFriendDto.getNumber() - headList.size();
                    for (int i = 0; i < size; i++) {
                        headList.add(null);
                    }
                }
            } else {
                for (int i = 0; i < inviteFriendDto.getHelp_num(); i++) {
                    headList.add(null);
                }
            }
            adapter.notifyData(recycleView);

            tv_help_count.setText(inviteFriendDto.getNumber() + "人助力");
            // Remaining helpers is number minus help_usenum; for example, 5 and 2 show "3".
            tv_count.setText((inviteFriendDto.getNumber() - inviteFriendDto.getHelp_usenum()) + "");
            //优惠价
            if (inviteFriendDto.getPrice() != null) {
                tv_ushare_price.setText("¥" + NumberUtils.disDataTwo(inviteFriendDto.getPrice()));
            }

            if (inviteFriendDto.getItemdata() != null) {
                if (inviteFriendDto.getItemdata().getItem_img() != null) {
                    GlideImageLoader.roundImage(this, img_project_pic, "http://www.img-host.example/images/media/" + inviteFriendDto.getItemdata().getItem_img(), R.drawable.bg_default_projectdetails, 5);
                }
                if (inviteFriendDto.getItemdata().getItem_name() != null) {
                    tv_project_name.setText(inviteFriendDto.getItemdata().getItem_name());
                }
                //原价
                if (inviteFriendDto.getItemdata().getItem_price() != null) {
                    // The strike-through sets the original price apart from the discount price
                    // shown above it.
                    tv_original_price.getPaint().setAntiAlias(true);
                    tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    tv_original_price.setText("¥" + NumberUtils.disDataTwo(inviteFriendDto.getItemdata().getItem_price()));
                }
            }

            if (inviteFriendDto.getItemList() != null && inviteFriendDto.getItemList().size() > 0) {
                storeRecommendList.addAll(inviteFriendDto.getItemList());
                recommendAdapter.notifyDataSetChanged();
            }
            // end_time is compared with epoch seconds from currentTimeMillis()/1000; a past end
            // time gives zero or less, so the first tick goes straight to the else branch.
            countdowntime = (inviteFriendDto.getEnd_time() - System.currentTimeMillis() / 1000);

            setTimerTask();
        }
    }

    private void setTimerTask() {
        mTimer = new Timer();
        // The first tick comes after one second and then every second, so until then the time
        // views keep their previous text.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Each tick shows the value and then decrements it: a start of 3 shows 3, 2 and 1,
                // then the tick at 0 sets "00" and sends message 2.
                if (countdowntime > 0) {
                    String[] timeString = DateUtils.formatTimeBySecond(countdowntime);
                    hour = timeString[0];
                    minute = timeString[1];
                    second = timeString[2];
                    countdowntime--;
                    // Views cannot be touched from the Timer thread, so message 1 asks the handler
                    // to copy the strings.
                    handler.sendEmptyMessage(1);
                } else {
                    hour = "00";
                    minute = "00";
                    second = "00";
                    handler.sendEmptyMessage(2);
                }
            }
        }, 1000, 1000);
    }

    /**
     * A Handler built without a Looper binds to the thread that constructs the activity, the main
     * thread, which is where handleMessage runs.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    tv_hour.setText(hour);
                    tv_minute.setText(minute);
                    tv_second.setText(second);
                    break;
                case 2:
                    tv_hour.setText(hour);
                    tv_minute.setText(minute);
                    tv_second.setText(second);
                    // Message 2 ends the countdown by cancelling the timer after the zeros are
                    // shown.
                    mTimer.cancel();
                    mTimer = null;
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
