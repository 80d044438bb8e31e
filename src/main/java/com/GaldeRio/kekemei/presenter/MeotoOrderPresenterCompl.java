/*
 * Fetches pages of offline orders and of the records of one offline order, ten entries per page,
 * and pushes the data field of each reply to the view. getOtoOrder sends the value of getCtm_id()
 * and fills updateUi. getOtoOrderRecord sends an order id and fills the view's getOtoOrderRecord.
 * Both use JsonCallback rather than DialogCallback.
 */
package com.GaldeRio.kekemei.presenter;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.bean.OtoOrderRecordResponse;
import com.GaldeRio.kekemei.bean.OtoOrderResponse;
import com.GaldeRio.kekemei.callback.JsonCallback;
import com.GaldeRio.kekemei.decoupled.MeOtoOrderControl;
import com.GaldeRio.kekemei.global.ContactsUrl;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

import okhttp3.Request;
import okhttp3.Response;

public class MeotoOrderPresenterCompl extends IBasePresenter<MeOtoOrderControl.IMeOtoOrderView>
        implements MeOtoOrderControl.IMeOtoOrderpresenter {
    public MeotoOrderPresenterCompl(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public void getOtoOrder(int page) {
        HttpParams  params=new HttpParams();
        params.put("ctm_id",getCtm_id());
        // The page size is fixed at 10, and the caller only chooses the page, which is sent
        // unchanged.
        params.put("perPage",10);
        params.put("page",page);
        OkHttpUtils.post(ContactsUrl.OFFLINEORDER).params(params)
                .tag(this).execute(new JsonCallback<OtoOrderResponse>(OtoOrderResponse.class) {
            @Override
            public void onResponse(boolean isFromCache, OtoOrderResponse otoOrderResponse, Request request, @Nullable Response response) {
                mUiView.updateUi(otoOrderResponse.data);
            }
        });


    }

    @Override
    public void getOtoOrderRecord(int id, int page) {
        HttpParams  params=new HttpParams();
        // Unlike getOtoOrder, no customer id is sent here, so the order is identified only by id.
        params.put("id",id);
        params.put("perPage",10);
        params.put("page",page);
        OkHttpUtils.post(ContactsUrl.OFFLINEORDER_LIST).params(params)
                .tag(this).execute(new JsonCallback<OtoOrderRecordResponse>(OtoOrderRecordResponse.class) {
            @Override
            public void onResponse(boolean isFromCache, OtoOrderRecordResponse otoOrderResponse, Request request, @Nullable Response response) {
                // Only the data field reaches the view, through getOtoOrderRecord rather than
                // updateUi.
                mUiView.getOtoOrderRecord(otoOrderResponse.data);
            }
        });

    }
}
