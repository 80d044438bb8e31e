/*
 * Places special-card orders and loads the hot-item list and the card purchase data for the
 * privilege-card screen. insertSpecialOrder posts one request whose reply type depends on ordtype,
 * then passes the payment data to aliPay or wxPay along with the caller's tag and the server's
 * order id. hotItemList and buySpecialcard forward their parsed replies to overloads of
 * mUiView.updateUi. Every request is tagged with this presenter.
 */
package com.GaldeRio.kekemei.presenter;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.bean.AliPayResponse;
import com.GaldeRio.kekemei.bean.HotItemResponse;
import com.GaldeRio.kekemei.bean.WXPayResponse;
import com.GaldeRio.kekemei.bean.privilegecard.PrivilegecardResponse;
import com.GaldeRio.kekemei.callback.DialogCallback;
import com.GaldeRio.kekemei.decoupled.PrivilegeCardControl;
import com.GaldeRio.kekemei.global.ContactsUrl;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;
import com.lzy.okhttputils.request.PostRequest;

import okhttp3.Request;
import okhttp3.Response;

public class PrivilegeCardPresenterCompl extends IBasePresenter<PrivilegeCardControl.IPrivilegeCardView> implements PrivilegeCardControl.IPrivilegeCardPresenter {
    public PrivilegeCardPresenterCompl(Activity mActivity) {
        super(mActivity);
    }

    //特惠卡支付下单
    @Override
    public void insertSpecialOrder(final int ordtype, final int tag) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("store_id", getStore_id());
        httpParams.put("ctm_id", getCtm_id());
        httpParams.put("ordtype", ordtype);
        // ordtype picks both the reply class and the payment path. 3 parses an AliPayResponse and
        // 4 a WXPayResponse, both from the same endpoint with the same params. Any other value
        // builds the params but sends nothing.
        if (ordtype == 3) {
            PostRequest post = (PostRequest) OkHttpUtils.post(ContactsUrl.INSERT_SPECIALCARD).params(httpParams).tag(this);
            post.execute(new DialogCallback<AliPayResponse>(mActivity, AliPayResponse.class) {
                @Override
                public void onResponse(boolean isFromCache, AliPayResponse aliPayResponse, Request request, @Nullable Response response) {
                    // Only a reply that has data and a non-null paydata reaches aliPay, and any
                    // other reply is dropped without notice to the view.
                    if (aliPayResponse.getData() != null && aliPayResponse.getData().getPaydata() != null)
                        aliPay(aliPayResponse.getData().getPaydata(), tag, aliPayResponse.getData().getOrder_id());
                }
            });
        } else if (ordtype == 4) {
            PostRequest postRequest = (PostRequest) OkHttpUtils.post(ContactsUrl.INSERT_SPECIALCARD).
                    params(httpParams).tag(this);
            postRequest.execute(new DialogCallback<WXPayResponse>(mActivity, WXPayResponse.class) {
                @Override
                public void onResponse(boolean isFromCache, WXPayResponse wxPayResponse, Request request, @Nullable Response response) {
                    // Here the whole WXPayResponse goes to wxPay rather than a single field,
                    // guarded by null checks on the reply and on its data.
                    if (wxPayResponse != null && wxPayResponse.getData() != null)
                        wxPay(wxPayResponse, tag, wxPayResponse.getData().getOrder_id());
                }
            });

        }
    }

    //热门项目列表
    @Override
    public void hotItemList() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("store_id", getStore_id());
        PostRequest post = (PostRequest) OkHttpUtils.post(ContactsUrl.HOTITEM_LIST).params(httpParams).tag(this);
        post.execute(new DialogCallback<HotItemResponse>(mActivity, HotItemResponse.class) {
            @Override
            public void onResponse(boolean isFromCache, HotItemResponse hotItemResponse, Request request, @Nullable Response response) {
                // The updateUi overload is chosen by argument type: HotItemResponse here,
                // PrivilegecardResponse in buySpecialcard.
                mUiView.updateUi(hotItemResponse);
            }
        });

    }

    @Override
    public void buySpecialcard() {
        HttpParams httpParams = new HttpParams();
        // Only the customer and store ids are sent, and the parsed PrivilegecardResponse is
        // forwarded as is.
        httpParams.put("ctm_id", getCtm_id());
        httpParams.put("store_id", getStore_id());
        PostRequest post = (PostRequest) OkHttpUtils.post(ContactsUrl.BUY_SPECIALCARD).params(httpParams).tag(this);
        post.execute(new DialogCallback<PrivilegecardResponse>(mActivity, PrivilegecardResponse.class) {
            @Override
            public void onResponse(boolean isFromCache, PrivilegecardResponse privilegecardResponse, Request request, @Nullable Response response) {
                mUiView.updateUi(privilegecardResponse);
            }
        });
    }
}
