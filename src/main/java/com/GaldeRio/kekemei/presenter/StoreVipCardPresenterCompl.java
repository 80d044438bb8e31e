/*
 * Loads a store's VIP card list for the view and starts a VIP card purchase. vipCardBuy posts one
 * order request and, depending on ordtype, parses the reply as either an Alipay or a WeChat Pay
 * response. It then hands the payment data, the caller's tag and the order id to the inherited
 * aliPay or wxPay method.
 */
package com.GaldeRio.kekemei.presenter;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.bean.AliPayResponse;
import com.GaldeRio.kekemei.bean.StoreVipCardResponse;
import com.GaldeRio.kekemei.bean.WXPayResponse;
import com.GaldeRio.kekemei.callback.DialogCallback;
import com.GaldeRio.kekemei.decoupled.StoreVipCardControl;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 会员卡界面表现类
 */

public class StoreVipCardPresenterCompl extends IBasePresenter<StoreVipCardControl.IStoreVipCardView> implements StoreVipCardControl.IStoreVipCardPresenter {
    public StoreVipCardPresenterCompl(Activity mActivity)
    {
        super(mActivity);
    }
    /**
     * Only this constructor passes a view. vipCardList reports through mUiView, while the purchase
     * path uses the base payment methods instead.
     */
    public StoreVipCardPresenterCompl(Activity activity, StoreVipCardControl.IStoreVipCardView mUiView)
    {
        super(activity, mUiView);
    }

    //VIP卡列表
    @Override
    public void vipCardList(String store_id) {
        HttpParams params=new HttpParams();
        params.put("ctm_id",getCtm_id());
        params.put("store_id",store_id);
        OkHttpUtils.post("http://api.store-server.example/kkmnew/public/v325/vipcard/vipcardlist").params(params).tag(this)
                .execute(new DialogCallback<StoreVipCardResponse>(mActivity,StoreVipCardResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, StoreVipCardResponse storeVipCardResponse, Request request, @Nullable Response response) {
                        mUiView.updateUi(storeVipCardResponse);
                    }
                });
    }

    //购买VIP卡，ordtype 3为支付宝，4为微信
    @Override
    public void vipCardBuy(String store_id, String vipcard_id, String pay_money, int ordtype, final int tag) {
        HttpParams params=new HttpParams();
        params.put("ctm_id",getCtm_id());
        params.put("store_id",store_id);
        // The card id is sent under the key pro_id and the amount under real_money, both as given
        // by the caller.
        params.put("pro_id",vipcard_id);
        params.put("real_money",pay_money);
        params.put("ordtype",ordtype);
        // Both branches post to the same buyvipcard endpoint with the same parameters, and ordtype
        // only changes how the reply is parsed. Any value other than 3 or 4 sends no request at
        // all.
        if (ordtype==3){
        OkHttpUtils.post("http://api.store-server.example/kkmnew/public/v325/vipcard/buyvipcard").params(params).tag(this)
                .execute(new DialogCallback<AliPayResponse>(mActivity,AliPayResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, AliPayResponse aliPayResponse, Request request, @Nullable Response response) {
                    // Payment starts only when the response has data and a paydata string;
                    // otherwise the reply is dropped without any call to the view.
                    if(aliPayResponse.getData()!=null&&aliPayResponse.getData().getPaydata()!=null)
                        aliPay(aliPayResponse.getData().getPaydata(),tag,aliPayResponse.getData().getOrder_id());
                    }
                });
        }else if (ordtype==4){
            OkHttpUtils.post("http://api.store-server.example/kkmnew/public/v325/vipcard/buyvipcard").params(params).tag(this)
                    .execute(new DialogCallback<WXPayResponse>(mActivity,WXPayResponse.class) {
                        @Override
                        public void onResponse(boolean isFromCache, WXPayResponse wxPayResponse, Request request, @Nullable Response response) {
                        // For WeChat the whole parsed response is handed on, not a single field,
                        // together with the order id from its data.
                        if(wxPayResponse!=null&&wxPayResponse.getData()!=null)
                            wxPay(wxPayResponse,tag,wxPayResponse.getData().getOrder_id());
                        }
                    });
        }

    }



}
