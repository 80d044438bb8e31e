/*
 * Runs the voucher screen's two server calls, both posting the customer id from getCtm_id() and
 * both tagged with this presenter. myVoucher passes the parsed coupon reply straight to the view's
 * updateUi. switchoverStore moves the customer to another store and gets back a LoginResponse.
 * saveBodyDto then rewrites the stored session fields from that reply, logs chat out and back in,
 * and signals the change. Finally it hands control to StackManager with HomeActivity.
 */
package com.GaldeRio.kekemei.presenter;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.bean.LoginResponse;
import com.GaldeRio.kekemei.bean.MyVoucherResponse;
import com.GaldeRio.kekemei.callback.DialogCallback;
import com.GaldeRio.kekemei.decoupled.MyVoucherControl;
import com.GaldeRio.kekemei.global.Splabel;
import com.GaldeRio.kekemei.global.StackManager;
import com.GaldeRio.kekemei.ui.HomeActivity;
import com.GaldeRio.kekemei.utils.LoginChatUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class MyVoucherPresenterCompl extends IBasePresenter<MyVoucherControl.IMyVoucherView> implements MyVoucherControl.IMyVoucherPresenter {

    public MyVoucherPresenterCompl(Activity mActivity) {
        super(mActivity);
    }

    public MyVoucherPresenterCompl(Activity activity, MyVoucherControl.IMyVoucherView mUiView) {
        super(activity, mUiView);
    }


    @Override
    public void myVoucher(int type) {
        HttpParams params = new HttpParams();
        params.put("ctm_id",getCtm_id());
        // type is sent unchanged, so the server alone decides which coupons a given value selects.
        params.put("type",type);
        OkHttpUtils.post("http://api.appserver.example/app/public/v325/Ucenter/myCoupon")
                .params(params)
                .tag(this)
                .execute(new DialogCallback<MyVoucherResponse>(mActivity,MyVoucherResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, MyVoucherResponse myVoucherResponse, Request request, @Nullable Response response) {
                        // The reply reaches the view without any null or status check, so updateUi
                        // has to cope with whatever was parsed.
                        mUiView.updateUi(myVoucherResponse);
                    }
                });
    }

    @Override
    public void switchoverStore(String store_id) {
        // BaseRequestUserAgent is called before the request is built, which is the only ordering
        // difference from myVoucher.
        BaseRequestUserAgent();
        HttpParams params = new HttpParams();
        params.put("ctm_id",getCtm_id());
        params.put("store_id", store_id);
        OkHttpUtils.post("http://api.appserver.example/app/public/v325/index/switchstore")
                .tag(this)
                .params(params)
                .execute(new DialogCallback<LoginResponse>(mActivity,LoginResponse.class,"正在切换店铺") {
                    @Override
                    public void onResponse(boolean isFromCache, LoginResponse loginResponse, Request request, @Nullable Response response) {
                        // The store switch answers with the same LoginResponse shape as a login,
                        // so the whole stored session is replaced rather than just store_id.
                        saveBodyDto(loginResponse);
                    }
                });
    }

    /**
     * 保存用户数据
     */
    private void saveBodyDto(LoginResponse loginResponse) {
        LoginChatUtils.logOut();
        // The token in the reply replaces the one kept under Splabel.userAgent.
        BaseApp.putString(Splabel.userAgent, loginResponse.getData().getToken());
        BaseApp.putInt("vip_status", loginResponse.getData().getVip_status());
        BaseApp.putString("custom_id",loginResponse.getData().getId());
        BaseApp.putString("store_id", loginResponse.getData().getStore_id());
        BaseApp.putString("custom_phone", loginResponse.getData().getCustom_phone());
        BaseApp.putString("custom_name", loginResponse.getData().getCustom_name());
        BaseApp.putString("custom_photo", loginResponse.getData().getCustom_photo());
        // The second argument comes from the stored "is_login" value, falling back to "" when
        // nothing was ever stored.
        LoginChatUtils.loginChat(loginResponse.getData().getCustom_phone(), BaseApp.getString("is_login", ""));
        // Result code 300 is set and the "2" event is posted before the stack call, while
        // mActivity is still the current screen.
        mActivity.setResult(300);
        EventBus.getDefault().post("2");
        StackManager.getInstance().popTopActivitys(HomeActivity.class);
    }

}
