/*
 * Presenter for a customer's purchases with a given store and staff member. boughtOrder asks for
 * the orders tied to a store and staff id. boughtProject asks for one purchased project's card
 * items by product, order and booking id. Both send the customer id, are tagged with the
 * presenter, show a dialog through DialogCallback while they run, and pass the parsed response to
 * an updateUi overload on the view.
 */
package com.GaldeRio.kekemei.presenter;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.bean.BoughtOrderResponse;
import com.GaldeRio.kekemei.bean.BoughtProjectResponse;
import com.GaldeRio.kekemei.callback.DialogCallback;
import com.GaldeRio.kekemei.decoupled.BoughtOrderControl;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

import okhttp3.Request;
import okhttp3.Response;

public class BoughtOrderPresenterCompl extends IBasePresenter<BoughtOrderControl.IBoughtOrderView>
        implements BoughtOrderControl.IBoughtOrderPersenter {
    public BoughtOrderPresenterCompl(Activity mActivity) {
        super(mActivity);
    }

    public BoughtOrderPresenterCompl(Activity mActivity, BoughtOrderControl.IBoughtOrderView mUiView) {
        super(mActivity, mUiView);
    }

    /**
     * Store and staff ids come from the caller and not from the stored session, so this can query
     * a store other than the current one.
     */
    @Override
    public void boughtOrder(String store_id, String staff_id) {
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("store_id", store_id);
        params.put("staff_id", staff_id);
        OkHttpUtils.post("http://app.service.example/kkmnew/public/v325/staff/orderpro")
                .params(params)
                .tag(this)
                .execute(new DialogCallback<BoughtOrderResponse>(mActivity, BoughtOrderResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, BoughtOrderResponse boughtOrderResponse, Request request, @Nullable Response response) {
                        mUiView.updateUi(boughtOrderResponse);
                    }
                });
    }

    /**
     * All three ids are forwarded as given. Together they pick the one purchased project whose
     * card items are returned.
     */
    @Override
    public void boughtProject(String pro_id, String order_id, String yuyue_id) {
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("pro_id", pro_id);
        params.put("order_id", order_id);
        params.put("yuyue_id", yuyue_id);
        OkHttpUtils.post("http://app.service.example/kkmnew/public/v325/order/orderproexpercarditem")
                .params(params)
                .tag(this)
                .execute(new DialogCallback<BoughtProjectResponse>(mActivity, BoughtProjectResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, BoughtProjectResponse boughtProjectResponse, Request request, @Nullable Response response) {
                        // This response type is different from boughtOrder's, so the view needs a
                        // separate updateUi overload for each.
                        mUiView.updateUi(boughtProjectResponse);
                    }
                });
    }
}
