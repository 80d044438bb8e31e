/*
 * Lists the user's VIP cards, switches the store, lists selectable VIP cards and starts a VIP-card
 * purchase. vipCardBuy posts the order to the buyvipcard endpoint and uses ordtype to pick the
 * parser, Alipay or WeChat Pay. It then passes the pay data, the caller's tag and the server's
 * order id to aliPay or wxPay. switchoverStore follows the same path as in the other presenters
 * and ends in saveBodyDto, which rewrites the saved session and calls StackManager.popTopActivitys
 * with HomeActivity.
 */
package com.GaldeRio.kekemei.presenter;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.bean.AliPayResponse;
import com.GaldeRio.kekemei.bean.ChoiceVipCardListResponse;
import com.GaldeRio.kekemei.bean.LoginResponse;
import com.GaldeRio.kekemei.bean.MyVipCardResponse;
import com.GaldeRio.kekemei.bean.WXPayResponse;
import com.GaldeRio.kekemei.callback.DialogCallback;
import com.GaldeRio.kekemei.decoupled.MyVipCardControl;
import com.GaldeRio.kekemei.global.Splabel;
import com.GaldeRio.kekemei.global.StackManager;
import com.GaldeRio.kekemei.ui.HomeActivity;
import com.GaldeRio.kekemei.utils.LoginChatUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class MyVipCardPresenterCompl extends IBasePresenter<MyVipCardControl.IMyVipCardView>
        implements MyVipCardControl.IMyVipCardPresenter {
    public MyVipCardPresenterCompl(Activity mActivity) {
        super(mActivity);
    }

    public MyVipCardPresenterCompl(Activity mActivity, MyVipCardControl.IMyVipCardView iView) {
        super(mActivity, iView);
    }

    @Override
    public void myVipCard(int type) {
        HttpParams  params=new HttpParams();
        params.put("ctm_id",getCtm_id());
        params.put("type",type);
        OkHttpUtils.post("http://app.shopserver.example/kkmnew/public/v325/Ucenter/myVip").params(params).tag(this)
                .execute(new DialogCallback<MyVipCardResponse>(mActivity, MyVipCardResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, MyVipCardResponse myVipCardResponse, Request request, @Nullable Response response) {
                        mUiView.updateUi(myVipCardResponse);
                    }
                });
    }

    @Override
    public void switchoverStore(String store_id) {
        BaseRequestUserAgent();
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("store_id", store_id);
        OkHttpUtils.post("http://app.shopserver.example/kkmnew/public/v325/index/switchstore").params(params).tag(this)
                .execute(new DialogCallback<LoginResponse>(mActivity, LoginResponse.class,"正在切换店铺") {
                    @Override
                    public void onResponse(boolean isFromCache, LoginResponse loginResponse, Request request, @Nullable Response response) {
                        saveBodyDto(loginResponse);
                    }
                });
    }

    /**
     * All identifiers and the amount come from the caller: vipcard_id is sent as pro_id and
     * pay_money as real_money, with no checks here.
     */
    @Override
    public void vipCardBuy(String ctm_id, String store_id,
                           String vipcard_id,String pay_money, int ordtype,final int tag) {
        HttpParams  params=new HttpParams();
        params.put("ctm_id",ctm_id);
        params.put("store_id",store_id);
        params.put("pro_id",vipcard_id);
        params.put("real_money",pay_money);
        // Any ordtype other than 3 or 4 sends no request at all, and the method returns without
        // telling the view.
        params.put("ordtype",ordtype);
        //3：支付宝支付，4：微信支付
        if (ordtype==3){
            // Both branches post the same params to the same URL, and only the response class
            // differs, so ordtype decides how the reply is parsed.
            OkHttpUtils.post("http://app.shopserver.example/kkmnew/public/v325/vipcard/buyvipcard").params(params).tag(this)
                    .execute(new DialogCallback<AliPayResponse>(mActivity, AliPayResponse.class) {
                        @Override
                        public void onResponse(boolean isFromCache, AliPayResponse aliPayResponse, Request request, @Nullable Response response) {
                            // aliPay runs only when data and its paydata are both non-null;
                            // otherwise the reply is dropped without telling the view.
                            if (aliPayResponse.getData()!=null&&aliPayResponse.getData().getPaydata()!=null)
                                aliPay(aliPayResponse.getData().getPaydata(),tag,aliPayResponse.getData().getOrder_id());
                        }
                    });
        }else if (ordtype==4){
            OkHttpUtils.post("http://app.shopserver.example/kkmnew/public/v325/vipcard/buyvipcard").params(params).tag(this)
                    .execute(new DialogCallback<WXPayResponse>(mActivity, WXPayResponse.class) {
                        @Override
                        public void onResponse(boolean isFromCache, WXPayResponse wxPayResponse, Request request, @Nullable Response response) {
                            // The WeChat branch checks the response and its data for null, then
                            // passes the whole WXPayResponse, not just its data, to wxPay.
                            if (wxPayResponse!=null&&wxPayResponse.getData()!=null){
                                wxPay(wxPayResponse,tag,wxPayResponse.getData().getOrder_id());
                            }
                        }
                    });
        }



    }

    @Override
    public void ChoiceVipcardList() {
        // BaseRequestUserAgent() runs first here, as in switchoverStore, but not before myVipCard
        // or vipCardBuy.
        BaseRequestUserAgent();
        HttpParams  params=new HttpParams();
        params.put("ctm_id",getCtm_id());
        // Unlike myVipCard, no type is sent here, only the value of getCtm_id().
        OkHttpUtils.post("http://app.shopserver.example/kkmnew/public/v325/vipcard/myvipcardlist").params(params).tag(this)
                .execute(new DialogCallback<ChoiceVipCardListResponse>(mActivity, ChoiceVipCardListResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, ChoiceVipCardListResponse choiceVipCardListResponse, Request request, @Nullable Response response) {
                            // updateUi receives a ChoiceVipCardListResponse here, a different
                            // argument type from the one in myVipCard's call.
                            mUiView.updateUi(choiceVipCardListResponse);
                    }
                });
    }

    /**
     * Same sequence as the other presenters' saveBodyDto: chat logout, session fields from
     * getData(), chat login with the new phone and the saved is_login, result 300, "2" on
     * EventBus, then StackManager.popTopActivitys(HomeActivity.class).
     */
    private void saveBodyDto(LoginResponse loginResponse) {
        LoginChatUtils.logOut();
        //保存切换店铺后的用户信息
        BaseApp.putInt("vip_status", loginResponse.getData().getVip_status());
        // Here vip_status is written before the token; the order of these puts differs between
        // presenters, but each key is written once.
        BaseApp.putString(Splabel.userAgent, loginResponse.getData().getToken());
        BaseApp.putString("custom_id", loginResponse.getData().getId());
        BaseApp.putString("store_id", loginResponse.getData().getStore_id());
        BaseApp.putString("custom_phone", loginResponse.getData().getCustom_phone());
        BaseApp.putString("custom_name", loginResponse.getData().getCustom_name());
        BaseApp.putString("custom_photo", loginResponse.getData().getCustom_photo());
        //登录聊天
        LoginChatUtils.loginChat(loginResponse.getData().getCustom_phone(),
                BaseApp.getString("is_login", ""));
        mActivity.setResult(300);
        EventBus.getDefault().post("2");
        StackManager.getInstance().popTopActivitys(HomeActivity.class);
    }
}
