/*
 * Presenter for editing the customer profile. getCustomInfo loads the current profile into the
 * view. saveCustomInfo posts edited fields and, on success, shows the server's message, returns
 * result code 89 and finishes the Activity, so the caller learns of the change through
 * onActivityResult. Both requests are tagged with the presenter and use DialogCallback.
 */
package com.GaldeRio.kekemei.presenter;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.bean.BaseResponse;
import com.GaldeRio.kekemei.bean.ChangeInfoResponse;
import com.GaldeRio.kekemei.callback.DialogCallback;
import com.GaldeRio.kekemei.decoupled.ChangeInfoControl;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

import java.io.File;

import okhttp3.Request;
import okhttp3.Response;

public class ChangeInfoPresenterCompl extends IBasePresenter<ChangeInfoControl.IChangeInfoView> implements ChangeInfoControl.IChangeInfoPresenter {

    public ChangeInfoPresenterCompl(Activity mActivity) {
        super(mActivity);
    }

    public ChangeInfoPresenterCompl(Activity mActivity, ChangeInfoControl.IChangeInfoView mUiView) {
        super(mActivity, mUiView);
    }

    @Override
    public void getCustomInfo() {
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        OkHttpUtils.post("http://app.service.example/kkmnew/public/v325/Ucenter/getCustom")
                .tag(this)
                .params(params)
                .execute(new DialogCallback<ChangeInfoResponse>(mActivity, ChangeInfoResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, ChangeInfoResponse changeInfoResponse, Request request, @Nullable Response response) {
                        mUiView.updateUi(changeInfoResponse);
                    }
                });
    }

    /**
     * The name, sex and birth fields are always sent. The photo and liked item types are optional
     * and are left out of the request when null.
     */
    @Override
    public void saveCustomInfo(File custom_photo, String custom_name, int custom_sex, String custom_birth, StringBuilder like_itemtype) {
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        if (custom_photo !=null){
            // Passing a File puts it into the params so it can be uploaded with the other fields.
            params.put("custom_photo", custom_photo);
        }
        params.put("custom_name", custom_name);
        params.put("custom_sex", custom_sex);
        params.put("custom_birth", custom_birth);
        if (like_itemtype != null){
            // The builder is flattened to a String. The caller is responsible for its format, such
            // as any separators between types.
            params.put("like_itemtype", like_itemtype.toString());
        }
        OkHttpUtils.post("http://app.service.example/kkmnew/public/v325/Ucenter/saveCustom")
                .tag(this)
                .params(params)
                .execute(new DialogCallback<BaseResponse>(mActivity, BaseResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, BaseResponse baseResponse, Request request, @Nullable Response response) {
                        ToastUtils.showLong(baseResponse.getMsg());
                        // Result code 89 tells the calling screen that the profile was saved, just
                        // before this screen closes.
                        mActivity.setResult(89);
                        mActivity.finish();
                    }
                });
    }
}
