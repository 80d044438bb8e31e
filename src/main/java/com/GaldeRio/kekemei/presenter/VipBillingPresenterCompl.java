/*
 * Pages through a member's billing records and loads the details of one record. It posts form
 * parameters to two Ucenter endpoints and passes each parsed response to the view's updateUi. The
 * list call takes the customer id from its caller, while the detail call reads it from getCtm_id.
 */
package com.GaldeRio.kekemei.presenter;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.bean.BillingDetailsResponse;
import com.GaldeRio.kekemei.bean.BillingListResponse;
import com.GaldeRio.kekemei.callback.DialogCallback;
import com.GaldeRio.kekemei.decoupled.VipBillingControl;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

import okhttp3.Request;
import okhttp3.Response;

public class VipBillingPresenterCompl extends IBasePresenter<VipBillingControl.IVipBillingView> implements VipBillingControl.IVipBillingPresenter {
    public VipBillingPresenterCompl(Activity mActivity) {
        super(mActivity);
    }

    public VipBillingPresenterCompl(Activity activity, VipBillingControl.IVipBillingView mUiView) {
        super(activity, mUiView);
    }

    @Override
    public void vipBillingList(String store_id, String ctm_id, int type, String lastId, String vipid) {
        // Paging sends lastId instead of a page number, with perPage fixed at 10. The caller
        // supplies lastId, vipid and type along with both ids, and all of them are sent exactly as
        // given.
        HttpParams params = new HttpParams();
        params.put("ctm_id", ctm_id);
        params.put("store_id", store_id);
        params.put("vipid", vipid);
        params.put("perPage", 10);
        params.put("lastId", lastId);
        params.put("type", type);
        OkHttpUtils.post("http://app.shop-service.example/kkmnew/public/v325/Ucenter/ctmmoneyflow")
                .params(params)
                .tag(this)
                .execute(new DialogCallback<BillingListResponse>(mActivity, BillingListResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, BillingListResponse billingListResponse, Request request, @Nullable Response response) {
                        mUiView.updateUi(billingListResponse);
                    }
                });

    }

    @Override
    public void vipBillingDetails(String id, int type) {
        // Here the customer id comes from getCtm_id rather than from a parameter. The record id
        // and type are sent as given, and the BillingDetailsResponse goes to the view unchanged.
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("id", id);
        params.put("type", type);
        OkHttpUtils.post("http://app.shop-service.example/kkmnew/public/v325/Ucenter/ctmmoneyflowctn")
                .params(params)
                .tag(this)
                .execute(new DialogCallback<BillingDetailsResponse>(mActivity, BillingDetailsResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, BillingDetailsResponse vipBillingControl, Request request, @Nullable Response response) {
                        mUiView.updateUi(vipBillingControl);
                    }
                });
    }

}
