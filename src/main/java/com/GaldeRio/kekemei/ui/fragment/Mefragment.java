/*
 * Drives the account screen hosted by HomeActivity. initView looks up the views, sends their
 * clicks to onClick, and shows or hides the privilege-card and face-recognition entries by store
 * type. initData reads the stored store id, writes all_store as 1, and builds the share dialog and
 * an empty response object. Each onResume asks the presenter for account info with that id, and
 * updateUi, the IMeView callback, fills the labels from the MeResponse and writes several flags
 * into BaseApp storage. onClick then picks a target activity from the cached data and those stored
 * flags, and a result code of 89 triggers a fresh request.
 */
package com.GaldeRio.kekemei.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.base.BaseFragment;
import com.GaldeRio.kekemei.bean.MeResponse;
import com.GaldeRio.kekemei.decoupled.MeControl;
import com.GaldeRio.kekemei.presenter.MePresenterCompl;
import com.GaldeRio.kekemei.ui.HomeActivity;
import com.GaldeRio.kekemei.ui.MyAllActivitiesActivity;
import com.GaldeRio.kekemei.ui.MyUSharedActivity;
import com.GaldeRio.kekemei.ui.PrivilegeCardActivity;
import com.GaldeRio.kekemei.ui.SwitchoverStoreActivity;
import com.GaldeRio.kekemei.ui.face.FaceUpLoadActivity;
import com.GaldeRio.kekemei.ui.my.ChangeInfoActivity;
import com.GaldeRio.kekemei.ui.my.CooperationActivity;
import com.GaldeRio.kekemei.ui.my.HelperCenterActivity;
import com.GaldeRio.kekemei.ui.my.MeotoOrderActivity;
import com.GaldeRio.kekemei.ui.my.MessageCenterActivity;
import com.GaldeRio.kekemei.ui.my.MyCollectActivity;
import com.GaldeRio.kekemei.ui.my.MyExperienceCardActivity;
import com.GaldeRio.kekemei.ui.my.MyVipCardActivity;
import com.GaldeRio.kekemei.ui.my.MyVoucherActivity;
import com.GaldeRio.kekemei.ui.my.RedpacketDetailsActivity;
import com.GaldeRio.kekemei.ui.my.RedpacketListActivity;
import com.GaldeRio.kekemei.ui.my.SettingActivity;
import com.GaldeRio.kekemei.ui.my.ShareVoucherListActivity;
import com.GaldeRio.kekemei.ui.my.StoreTenantsActivity;
import com.GaldeRio.kekemei.ui.my.StoreTenantsActivity1;
import com.GaldeRio.kekemei.ui.my.StoreTenantsActivity2;
import com.GaldeRio.kekemei.ui.my.StoreTenantsActivity3;
import com.GaldeRio.kekemei.ui.my.VipRechargeActivity;
import com.GaldeRio.kekemei.ui.order.ChildOrderActivity;
import com.GaldeRio.kekemei.ui.order.OrderManagerActivity;
import com.GaldeRio.kekemei.ui.web.ExpercardWebActivity;
import com.GaldeRio.kekemei.utils.DateUtils;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.utils.StatusUtils;
import com.GaldeRio.kekemei.widget.dialog.ShareDialog;
import com.GaldeRio.kekemei.widget.view.CircleImageView;

/**
 * 我
 */

public class Mefragment extends BaseFragment<MePresenterCompl> implements MeControl.IMeView {
    private CircleImageView img_my_photo;//头像
    private TextView tv_name;//昵称
    private TextView tv_phone;//手机号码
    private ImageView iv_editinfo;//编辑信息
    private ImageView iv_btn_vip;//VIP
    private ImageView iv_share;//分享按钮
    private RelativeLayout rv_invite;//邀请按钮
    private TextView tv_invite;//邀请好友按钮

    private LinearLayout ll_otooeder;//OTO订单
    private LinearLayout ll_vip;//会员
    private TextView tv_vip;

    private LinearLayout ll_experiencecard;//体验卡
    private TextView tv_experiencecard;

    private LinearLayout ll_voucher;//代金券
    private TextView tv_voucher_count;

    private LinearLayout ll_redpacket;//红包
    private TextView tv_redpacket_count;

    private LinearLayout ll_msgcenter;//消息中心
    private TextView tv_msgcount;

    private LinearLayout ll_collect;//浏览
    private TextView tv_collectcount;

    private LinearLayout ll_helpcenter;//帮助中心
    private LinearLayout ll_setting;//设置

    private LinearLayout ll_store;//我的店铺
    private TextView tv_storecount;//入驻数目

    private LinearLayout ll_join;//合作加盟

    /**
     * Built once in initData. Share and invite clicks show it only while coupon_number is 0.
     */
    private ShareDialog dialog;
    /**
     * Latest account payload. It starts as an empty MeResponseDto from initData and is replaced
     * only by a non-null payload in updateUi, so clicks before the first response read that
     * object's default values.
     */
    private MeResponse.MeResponseDto data;

    /**
     * Two places set this view's visibility: StatusUtils.isShowActivityDot in onResume, then
     * ushare_status in updateUi. Whichever runs last wins.
     */
    private View tagView;

    private LinearLayout layout_allorder;
    private LinearLayout layout_waitpay;
    private TextView tv_waitpay_count;
    private LinearLayout layout_waitservice;
    private TextView tv_waitser_count;
    private LinearLayout layout_serviceing;
    private TextView tv_serviceing_count;
    private LinearLayout layout_complete;
    private TextView tv_complete_count;
    /**
     * Read from BaseApp in initData, empty if nothing is stored. Every getMeInfo request in this
     * fragment passes this value.
     */
    private String stroe_id;

    /**
     * Copied from the response in updateUi. A value of 0 makes share clicks open the dialog, a
     * positive value opens the voucher share list, and a negative value makes those clicks do
     * nothing.
     */
    private int coupon_number = 0;

    private RelativeLayout rl_haed;

    private RelativeLayout rl_bg_myinfo;//背景图片

    private ImageView iv_me_privilegecard;
    private LinearLayout ll_activity;
    /**
     * Visible only while the response carries no face image, as a prompt to upload one.
     */
    private ImageView image_dot;
    /**
     * Its text switches between the privilege-card label and the VIP label depending on store type
     * and vipnum, in updateUi and in the VIP click branch.
     */
    private TextView tv_viptext;
    private TextView tv_footprint;
    private LinearLayout ll_face_recognition;//人脸识别布局
    private TextView tv_face_recognition;//人脸识别按钮

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me1;
    }

    @Override
    protected void initView() {
        super.initView();
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        // The presenter and the image loader both receive this activity.
        mActivity = (HomeActivity) getActivity();
        // Created here in initView, before onResume asks the presenter for account info.
        createPresenter(new MePresenterCompl(mActivity));
        rl_bg_myinfo = findViewById(R.id.rl_bg_myinfo);
        rl_haed = findViewById(R.id.rl_haed);
        img_my_photo = findViewById(R.id.img_my_photo);
        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        iv_editinfo = findViewById(R.id.iv_editinfo);
        iv_btn_vip = findViewById(R.id.iv_btn_vip);
        iv_share = findViewById(R.id.iv_share);
        ll_vip = findViewById(R.id.ll_vip);
        tv_vip = findViewById(R.id.tv_vip);
        ll_experiencecard = findViewById(R.id.ll_experiencecard);
        tv_experiencecard = findViewById(R.id.tv_experiencecard);
        ll_voucher = findViewById(R.id.ll_voucher);
        tv_voucher_count = findViewById(R.id.tv_voucher_count);
        ll_redpacket = findViewById(R.id.ll_redpacket);
        tv_redpacket_count = findViewById(R.id.tv_redpacket_count);
        ll_msgcenter = findViewById(R.id.ll_msgcenter);
        tv_msgcount = findViewById(R.id.tv_msgcount);
        ll_collect = findViewById(R.id.ll_collect);
        tv_collectcount = findViewById(R.id.tv_collectcount);
        rv_invite = findViewById(R.id.rv_invite);
        ll_helpcenter = findViewById(R.id.ll_helpcenter);
        ll_setting = findViewById(R.id.ll_setting);
        ll_store = findViewById(R.id.ll_store);
        tv_storecount = findViewById(R.id.tv_storecount);
        ll_join = findViewById(R.id.ll_join);
        ll_activity = findViewById(R.id.ll_activity);


        tagView = findViewById(R.id.tagView);

        tv_invite = findViewById(R.id.tv_invite);

        tv_footprint = findViewById(R.id.tv_footprint);

        ll_face_recognition = findViewById(R.id.ll_face_recognition);//人脸识别布局
        tv_face_recognition = findViewById(R.id.tv_face_recognition);//人脸识别按钮

        layout_allorder = findViewById(R.id.layout_allorder);
        layout_waitpay = findViewById(R.id.layout_waitpay);
        tv_waitpay_count = findViewById(R.id.tv_waitpay_count);
        layout_waitservice = findViewById(R.id.layout_waitservice);
        tv_waitser_count = findViewById(R.id.tv_waitser_count);
        layout_serviceing = findViewById(R.id.layout_serviceing);
        tv_serviceing_count = findViewById(R.id.tv_serviceing_count);
        layout_complete = findViewById(R.id.layout_complete);
        tv_complete_count = findViewById(R.id.tv_complete_count);
        iv_me_privilegecard = findViewById(R.id.iv_me_privilegecard);
        image_dot = findViewById(R.id.image_dot);
        tv_viptext = findViewById(R.id.tv_viptext);
        ll_otooeder = findViewById(R.id.ll_otooeder);
        // Every wired view sends its clicks to onClick, which dispatches on the view id.
        // iv_btn_vip is not wired here; onResume wires it only for users who are neither VIP nor
        // special.
        ll_otooeder.setOnClickListener(this);
        layout_allorder.setOnClickListener(this);
        layout_waitpay.setOnClickListener(this);
        layout_waitservice.setOnClickListener(this);
        layout_serviceing.setOnClickListener(this);
        layout_complete.setOnClickListener(this);
        iv_editinfo.setOnClickListener(this);
        ll_vip.setOnClickListener(this);
        ll_experiencecard.setOnClickListener(this);
        ll_voucher.setOnClickListener(this);
        ll_redpacket.setOnClickListener(this);
        ll_msgcenter.setOnClickListener(this);
        ll_collect.setOnClickListener(this);
        rv_invite.setOnClickListener(this);
        ll_helpcenter.setOnClickListener(this);
        ll_setting.setOnClickListener(this);
        ll_store.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        ll_join.setOnClickListener(this);
        img_my_photo.setOnClickListener(this);
        ll_activity.setOnClickListener(this);
        tv_footprint.setOnClickListener(this);
        ll_face_recognition.setOnClickListener(this);//人脸识别


        // For non-personal stores, the VIP and share buttons are hidden in favour of the
        // privilege-card entry, and face recognition appears only when StatusUtils allows it.
        // Personal stores hide both the privilege card and face recognition.
        if (isNotPersonalStore()) {
            iv_btn_vip.setVisibility(View.GONE);
            iv_share.setVisibility(View.GONE);
            iv_me_privilegecard.setVisibility(View.VISIBLE);

            if (StatusUtils.isShowFaceDetect()) {
                ll_face_recognition.setVisibility(View.VISIBLE);
            } else {
                ll_face_recognition.setVisibility(View.GONE);
            }
        } else {
            iv_me_privilegecard.setVisibility(View.GONE);
            ll_face_recognition.setVisibility(View.GONE);
        }
        // The listener is attached whatever the visibility. Hidden views simply cannot be tapped.
        iv_me_privilegecard.setOnClickListener(this);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-requests account info on every resume, so changes made in activities opened from here
        // show up when the user comes back.
        mPresenter.getMeInfo(stroe_id);

        // VIP and special users get the VIP artwork for the header, the background, the VIP icon
        // and the share button. Only the other branch attaches the iv_btn_vip click listener.
        if (StatusUtils.isVipUser() || StatusUtils.isSpecailUser()) {
            rl_haed.setBackgroundResource(R.drawable.icon_mefragment_head);
            rl_bg_myinfo.setBackgroundResource(R.drawable.bg_mefragment_title_vip);
            iv_btn_vip.setBackgroundResource(R.drawable.icon_mefragment_vip);
            iv_share.setBackgroundResource(R.drawable.bg_mefragment_title_vipshare);
        } else {
            iv_btn_vip.setOnClickListener(this);
            rl_haed.setBackgroundResource(R.drawable.none);
            rl_bg_myinfo.setBackgroundResource(R.drawable.bg_mefragment_title);
            iv_btn_vip.setBackgroundResource(R.drawable.icon_mefragment);
            iv_share.setBackgroundResource(R.drawable.bg_mefragment_title_share);
        }


        // This is a provisional state from stored status. updateUi overwrites it once a response
        // with ushare_status arrives.
        if (StatusUtils.isShowActivityDot()) {
            tagView.setVisibility(View.VISIBLE);
        } else {
            tagView.setVisibility(View.GONE);
        }

        // Special users see the privilege-card image and everyone else sees the opening variant.
        // Both use getResources().getDrawable, which resolves against the current theme only on
        // newer APIs.
        if (StatusUtils.isSpecailUser()) {
            iv_me_privilegecard.setBackground(getResources().getDrawable(R.drawable.icon_me_privilegecard));
        } else {
            iv_me_privilegecard.setBackground(getResources().getDrawable(R.drawable.icon_me_opening_privilegecard));
        }


    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);

        // Copied once into stroe_id. A later change to store_id in storage is not seen by
        // getMeInfo until initData runs again.
        stroe_id = BaseApp.getString("store_id", "");
        // Resets the store mode to 1 on each initData. This fragment never writes 2 itself, so the
        // == 2 branches in onClick and updateUi run only if the stored value changes afterwards.
        BaseApp.putInt("all_store", 1);
        // The share link joins the stored store id and custom id as read at this moment. Both
        // default to empty strings, which would leave those path segments blank.
        dialog = new ShareDialog(mActivity, "http://app.beautyshop.example/kkmnew/public/index/index/sweepcode/id/" + BaseApp.getString("store_id", "") + "/share_id/" + BaseApp.getString("custom_id", ""), "听说颜值高的人点开能领50元代金券", "移动的美容店，随时下单预约美容师，更有超值体验卡等你抢~");
        dialog.setImageUrl("http://img.beautyshop.example/images/kkmimg/default/logo.png");
        // MeResponseDto is a non-static inner class, so it has to be created through an outer
        // MeResponse instance. This gives onClick a non-null object before the first response
        // arrives.
        data=new MeResponse().new MeResponseDto();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks are ignored while data is null. Since initData assigns an empty DTO, this matters
        // only for clicks before initData runs.
        if (data==null) return;
        // One bundle is shared by the branches that need no fresh one. The activity and order
        // branches replace it with their own.
        Bundle bundle = new Bundle();
        switch (v.getId()) {

            //编辑信息
            case R.id.iv_editinfo:
            // The avatar and the edit icon both open the profile editor with request code 200.
            // onActivityResult, however, refreshes only on result code 89.
            case R.id.img_my_photo:
                startActivityForResult(ChangeInfoActivity.class, 200);
                break;
            // Opens recharge with the store id and tag 202, the same extras the ll_vip branch uses
            // for personal stores with no VIP.
            case R.id.iv_btn_vip:
                bundle.putString("store_id", getStore_id());
                bundle.putInt("tag", 202);
                startActivity(VipRechargeActivity.class, bundle);
                break;
            case R.id.iv_me_privilegecard:
                startActivity(PrivilegeCardActivity.class);//开通特权卡
                break;
            case R.id.iv_share:
            case R.id.rv_invite:

                // coupon_number comes from the last response. With 0 the share dialog opens, with
                // 3 the voucher share list opens, and with -1 neither runs.
                if (coupon_number == 0) {
                    dialog.show();
                } else if (coupon_number > 0) {
                    startActivity(ShareVoucherListActivity.class);
                }
                break;

            //我的会员
            case R.id.ll_vip:
                // Non-personal stores send users with vipnum 0 to buy the privilege card. Anyone
                // with a VIP count goes to their VIP cards with request code 200.
                if (isNotPersonalStore()) {//99元特权卡
                    //没有开通VIP会员时
                    if (data.getVipnum() == 0) {
                        //特权卡
                        startActivity(PrivilegeCardActivity.class);
                    } else {
                        //已开通vip会员
                        startActivityForResult(MyVipCardActivity.class, bundle, 200);
                    }
                } else {//4款vip卡
                    // For personal stores, vipnum 0 leads to recharge. Otherwise the VIP card
                    // screen opens only when the customer record and its real_money are present,
                    // and nothing happens if either is missing.
                    tv_viptext.setText("VIP会员");
                    if (data.getVipnum() == 0) {
                        bundle.putString("store_id", getStore_id());
                        bundle.putInt("tag", 202);
                        startActivity(VipRechargeActivity.class, bundle);
                    } else {
                        if (data.getCustom() != null && data.getCustom().getReal_money() != null) {
                            startActivityForResult(MyVipCardActivity.class, bundle, 200);
                        }
                    }
                }
                break;
            case R.id.ll_experiencecard:
                // In mode 2 the experience-card list opens only when at least one card exists. In
                // any other mode a web page opens, built from the stored store, card and customer
                // ids with type 2.
                if (BaseApp.getInt("all_store", 1) == 2) {
                    if (data != null && data.getExpercardnum() > 0) {
                        startActivityForResult(MyExperienceCardActivity.class, bundle, 200);
                    }
                } else {
                    bundle.putString("url", "http://app.beautyshop.example/kkmnew/public/v325/h5/expercardmobile/store_id/" + BaseApp.getString("store_id", "")
                            + "/expercard_id/" + BaseApp.getString("expercard_id", "") + "/ctm_id/" + BaseApp.getString("custom_id", "") + "/type/2");
                    // Both extras are Strings passed through putSerializable, so the receiver has
                    // to read them back as serializable values.
                    bundle.putSerializable("expercard_img", BaseApp.getString("expercard_img", ""));
                    bundle.putSerializable("expercard_id", BaseApp.getString("expercard_id", ""));
                    startActivity(ExpercardWebActivity.class, bundle);
                }


                break;
            case R.id.ll_voucher:
                // 全部门店模式下没有可用代金券时不跳转
                if (!(data != null && data.getCouponnum() == 0 && BaseApp.getInt("all_store", 1) == 2)) {
                    startActivityForResult(MyVoucherActivity.class, 200);
                }
                break;
            case R.id.ll_redpacket:
                // Mode 2 opens the red-packet list with request code 200. Any other mode opens the
                // details screen directly.
                if (BaseApp.getInt("all_store", 1) == 2) {
                    startActivityForResult(RedpacketListActivity.class, 200);
                } else {
                    startActivity(RedpacketDetailsActivity.class);
                }
                break;
            case R.id.ll_msgcenter:
                startActivity(MessageCenterActivity.class);
                break;
            case R.id.ll_collect:
                startActivityForResult(MyCollectActivity.class, 200);
                break;

            //帮助中心
            case R.id.ll_helpcenter:
                startActivity(HelperCenterActivity.class);
                break;

            //设置
            case R.id.ll_setting:
                if (data != null && data.getCustom() != null && data.getCustom().getAllvipnum() != null) {
                    bundle.putInt("allvipnum", data.getCustom().getAllvipnum());
                }
                startActivity(SettingActivity.class);
                break;

            case R.id.ll_store:
                // audit_store is written by updateUi: -1 when the customer has no shop set,
                // otherwise the audit value. -1, 0 and 1 each open their own tenant screen, and
                // any other value opens StoreTenantsActivity2.
                if (BaseApp.getInt("audit_store", -1) == -1) {
                    startActivity(StoreTenantsActivity.class);
                } else if (BaseApp.getInt("audit_store", -1) == 0) {
                    startActivity(StoreTenantsActivity1.class);
                } else if (BaseApp.getInt("audit_store", -1) == 1) {
                    startActivity(StoreTenantsActivity3.class);
                } else {
                    startActivity(StoreTenantsActivity2.class);
                }
                break;

            case R.id.ll_join:
                //合作加盟
                startActivity(CooperationActivity.class);
                break;
            case R.id.ll_activity:
                bundle = new Bundle();
                // A fresh bundle carries ushare_status only in mode 1. Other modes open the
                // shared-activity list with no extras.
                if (BaseApp.getInt("all_store", 1) == 1) {
                    bundle.putInt("ushare_status", data.getUshare_status());
                    startActivity(MyUSharedActivity.class, bundle);
                } else {
                    startActivity(MyAllActivitiesActivity.class);//共享活动列表
                }
                break;
            case R.id.tv_footprint:
                // Opening the store switcher uses request code 200. A refresh happens only if it
                // returns result code 89.
                startActivityForResult(SwitchoverStoreActivity.class, 200);
                break;
            case R.id.ll_otooeder://OTO订单
                startActivity(MeotoOrderActivity.class);
                break;
            case R.id.ll_face_recognition:
                startActivity(FaceUpLoadActivity.class);
                break;
            case R.id.layout_allorder:
                bundle = new Bundle();
                // Tab index 0 is the first tab of the order manager.
                bundle.putInt("selecttab", 0);
                startActivity(OrderManagerActivity.class, bundle);
                break;
            case R.id.layout_waitpay:
                bundle = new Bundle();
                // Each order shortcut opens ChildOrderActivity with its own status (1, 2, 4 or 8)
                // and a matching title string resource. The counts shown on these rows come from
                // ordernum1 to ordernum4 in updateUi.
                bundle.putInt("status", 1);
                bundle.putString("title", getString(R.string.txt_wait_payment));
                startActivity(ChildOrderActivity.class, bundle);
                break;
            case R.id.layout_waitservice:
                bundle = new Bundle();
                bundle.putInt("status", 2);
                bundle.putString("title", getString(R.string.txt_wait_yuyue));
                startActivity(ChildOrderActivity.class, bundle);
                break;
            case R.id.layout_serviceing:
                bundle = new Bundle();
                bundle.putInt("status", 4);
                bundle.putString("title", getString(R.string.txt_wait_service));
                startActivity(ChildOrderActivity.class, bundle);
                break;
            case R.id.layout_complete:
                bundle = new Bundle();
                bundle.putInt("status", 8);
                bundle.putString("title", getString(R.string.txt_wait_evaluate));
                startActivity(ChildOrderActivity.class, bundle);
                break;
        }
    }

    @Override
    public void updateUi(MeResponse meResponse) {
        // A response with null data skips the whole update. The previous data and labels stay, and
        // no storage flags are written.
        if(meResponse.getData() != null){//判空防止崩溃
            //设置个人信息界面
            data = meResponse.getData();
            if (data.getCustom() != null) {
                // The avatar URL is a fixed image base plus custom_photo. A null photo produces
                // the text "null" at the end of the path.
                GlideImageLoader.getInstance().setImageVatar(mActivity, img_my_photo, "http://img.beautyshop.example/images/kkmimg/" + meResponse.getData().getCustom().getCustom_photo());
                // A null or empty name falls back to the phone number. If the phone is also null,
                // the label is set to null.
                if(data.getCustom().getCustom_name()==null||data.getCustom().getCustom_name().equals("")){
                    tv_name.setText(data.getCustom().getCustom_phone());
                }else{
                    tv_name.setText(data.getCustom().getCustom_name());
                }

                // Stores audit_store for the ll_store click. is_setshop 0 maps to -1, and any
                // other value stores the customer's auditstore.
                if (data.getCustom().getIs_setshop() != 0) {
                    BaseApp.putInt("audit_store", data.getCustom().getAuditstore());
                } else {
                    BaseApp.putInt("audit_store", -1);
                }

                //判断是否绑定qq、微信
                BaseApp.putInt("qq_isbind", data.getCustom().getIs_qqbind());
                BaseApp.putInt("wx_isbind", data.getCustom().getIs_wxbind());
                // Nicknames are written only when non-null, so a previously stored nickname
                // survives a response without one.
                if (data.getCustom().getQq_name() != null) {
                    BaseApp.putString("qq_nick", data.getCustom().getQq_name());
                }
                if (data.getCustom().getWx_name() != null) {
                    BaseApp.putString("wx_nick", data.getCustom().getWx_name());
                }
            }
            // Stores the face-feature switch every time. faceurl is written only when an image
            // exists, so an older URL remains stored after the image is gone.
            BaseApp.putInt("isface", data.getIsFaceOpen());
            if (!TextUtils.isEmpty(data.getFace_img())) {
                BaseApp.putString("faceurl", data.getFace_img());
                tv_face_recognition.setText("修改");
                image_dot.setVisibility(View.GONE);
            } else {
                tv_face_recognition.setText("上传");
                image_dot.setVisibility(View.VISIBLE);
            }

            if (data.getCustom() != null && data.getCustom().getCustom_phone() != null) {
                tv_phone.setText(data.getCustom().getCustom_phone());
            }
            // For non-personal stores with vipnum 0, the label shows the privilege card. If
            // is_special_aaa is 1, the stored is_special millisecond value is formatted as
            // yyyy.MM.dd with an expiry suffix; otherwise an open prompt appears. With VIP, the
            // label shows the real_money amount, or keeps its old text if that amount is null.
            if (isNotPersonalStore()) {
                //99特权卡
                if (data.getVipnum() == 0) {//未开通vip会员
                    tv_viptext.setText("99特权卡");
                    if (BaseApp.getInt("is_special_aaa", 2) == 1) {
                        //已经开通
                        tv_vip.setText(DateUtils.longToString(BaseApp.getlong("is_special", 0L), "yyyy.MM.dd") + "到期");
                    } else {
                        tv_vip.setText("立即开通");
                    }
                } else {
                    //已开通vip会员
                    tv_viptext.setText("VIP会员");
                    if (data.getCustom() != null && data.getCustom().getReal_money() != null) {
                        tv_vip.setText("¥" + data.getCustom().getReal_money());
                    }
                }
            } else {
                //4款VIP
                tv_viptext.setText("VIP会员");
                // Personal stores always use the VIP label. vipnum 0 shows the open prompt,
                // otherwise the real_money amount, again only when present.
                if (data.getVipnum() == 0) {
                    tv_vip.setText("立即开通");
                } else {
                    if (data.getCustom() != null && data.getCustom().getReal_money() != null) {
                        tv_vip.setText("¥" + data.getCustom().getReal_money());
                    }
                }
            }
            // In mode 2, zero cards or a non-positive usable count shows none available, and 2
            // usable shows that count. In other modes, zero cards invites purchase, and with cards
            // a usable count of 0 means all used, negative means none available, and positive
            // means use now.
            if (data.getExpercardnum() == 0) {
                if (BaseApp.getInt("all_store", 1) == 2) {
                    tv_experiencecard.setText("无可用");
                } else {
                    tv_experiencecard.setText("去购买");
                }
            } else {
                if (BaseApp.getInt("all_store", 1) == 2) {
                    if (data.getExpercardusenum() > 0) {
                        tv_experiencecard.setText(data.getExpercardusenum() + "张可用");
                    } else {
                        tv_experiencecard.setText("无可用");
                    }
                } else {
                    if (data.getExpercardusenum() == 0) {
                        tv_experiencecard.setText("已全部使用");
                    } else if (data.getExpercardusenum() < 0) {
                        tv_experiencecard.setText("无可用");
                    } else {
                        tv_experiencecard.setText("马上使用");
                    }
                }

            }
            // Mode 2 shows a count of stores, or none available for 0. Other modes show the
            // redpacketmoney string as given.
            if (BaseApp.getInt("all_store", 1) == 2) {
                if (data.getRedpacketcount() == 0) {
                    tv_redpacket_count.setText("无可用");
                } else {
                    tv_redpacket_count.setText(data.getRedpacketcount() + "家");
                }
            } else {
                tv_redpacket_count.setText(data.getRedpacketmoney());
            }
            if (data.getCouponnum() == 0) {
                tv_voucher_count.setText("无可用");
            } else {
                tv_voucher_count.setText(data.getCouponnum() + "张可用");
            }
            // Zero message or collection counts clear the label rather than showing 0.
            if (data.getServicenewsnum() == 0) {
                tv_msgcount.setText("");
            } else {
                tv_msgcount.setText(String.valueOf(data.getServicenewsnum()));
            }
            if (data.getCollectnum() == 0) {
                tv_collectcount.setText("");
            } else {
                tv_collectcount.setText(String.valueOf(data.getCollectnum()));
            }
            // A toker_switch of 1 selects the reward invite text. Any other value uses the string
            // resource.
            if (data.getToker_switch() == 1) {//分享有礼
                tv_invite.setText("邀请好友，赢50元代金券");
            } else {
                tv_invite.setText(getString(R.string.txt_me_invite));
            }
            tv_storecount.setText("已入驻" + data.getJoinstore() + "家");
            // Cached for the share and invite clicks in onClick.
            coupon_number = data.getCoupon_number();

            // Saved to storage and also shown at once. A value of 1 shows the activity dot, and
            // anything else hides it, overriding what onResume set.
            BaseApp.putInt("activity_tag", data.getUshare_status());
            if (data.getUshare_status() == 1) {
                tagView.setVisibility(View.VISIBLE);
            } else {
                tagView.setVisibility(View.GONE);
            }
            // Each order badge hides at 0 or below and is capped at 99. For example, 150 shows
            // "99+", 42 shows "42", and 0 hides the badge.
            if (data.getOrdernum1() > 0) {
                tv_waitpay_count.setVisibility(View.VISIBLE);
                tv_waitpay_count.setText(data.getOrdernum1() > 99 ? "99+" : data.getOrdernum1() + "");
            } else {
                tv_waitpay_count.setVisibility(View.GONE);
            }
            if (data.getOrdernum2() > 0) {
                tv_waitser_count.setVisibility(View.VISIBLE);
                tv_waitser_count.setText(data.getOrdernum2() > 99 ? "99+" : data.getOrdernum2() + "");
            } else {
                tv_waitser_count.setVisibility(View.GONE);
            }
            if (data.getOrdernum3() > 0) {
                tv_serviceing_count.setVisibility(View.VISIBLE);
                tv_serviceing_count.setText(data.getOrdernum3() > 99 ? "99+" : data.getOrdernum3() + "");
            } else {
                tv_serviceing_count.setVisibility(View.GONE);
            }
            if (data.getOrdernum4() > 0) {
                tv_complete_count.setVisibility(View.VISIBLE);
                tv_complete_count.setText(data.getOrdernum4() > 99 ? "99+" : data.getOrdernum4() + "");
            } else {
                tv_complete_count.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on resultCode, not requestCode. Any activity that returns 89 triggers a
        // refetch with the stored store id, and all other results are ignored. The parameter named
        // data shadows the field of the same name here.
        switch (resultCode) {
            case 89://刷新个人信息
                mPresenter.getMeInfo(stroe_id);
                break;
        }
    }

}
