/*
 * Loads the signed-in customer's shared vouchers for the current store with one form POST, and
 * passes the parsed ShareVoucherResponse to the view's updateUI. Only an activity constructor is
 * declared here.
 */
package com.GaldeRio.kekemei.presenter;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.bean.ShareVoucherResponse;
import com.GaldeRio.kekemei.callback.DialogCallback;
import com.GaldeRio.kekemei.decoupled.ShareVoucherControl;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

import okhttp3.Request;
import okhttp3.Response;

public class ShareVoucherPresenterCompl extends IBasePresenter<ShareVoucherControl.IShareVoucherView> implements ShareVoucherControl.IShareVoucherPresenter {


    public ShareVoucherPresenterCompl(Activity mActivity) {
        super(mActivity);
    }

    /**
     * Takes no arguments: store_id and ctm_id both come from the base presenter's session getters.
     */
    @Override
    public void getVoucherList() {
        HttpParams params = new HttpParams();
        params.put("store_id", getStore_id());
        params.put("ctm_id", getCtm_id());
        OkHttpUtils.post("http://app.beautyshop.example/kkmnew/public/v325/ucenter/myshare")
                .params(params)
                .execute(new DialogCallback<ShareVoucherResponse>(mActivity, ShareVoucherResponse.class) {

                    @Override
                    public void onResponse(boolean b, ShareVoucherResponse baseResponse, Request request, @Nullable Response response) {
                        // DialogCallback keeps a progress dialog on the activity while the call
                        // runs. The reply goes to updateUI, spelled differently from the updateUi
                        // used by the other views.
                        mUiView.updateUI(baseResponse);
                    }


                });
    }
}
