/*
 * Asks the server whether a newer Android build exists, sending the platform name and the
 * installed version. When the result arrives, the home screen runs the update flow through
 * VersionUpdateUtils, and any other screen hands the result to the view.
 */
package com.GaldeRio.kekemei.presenter;

import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.bean.CheckVersionResponse;
import com.GaldeRio.kekemei.callback.JsonCallback;
import com.GaldeRio.kekemei.decoupled.HelpContacts;
import com.GaldeRio.kekemei.ui.HomeActivity;
import com.GaldeRio.kekemei.utils.VersionUpdateUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

import okhttp3.Request;
import okhttp3.Response;

public class HelpPresenterCompl extends IBasePresenter<HelpContacts.IHelpView> implements HelpContacts.IHelpPresenter {
    /**
     * Only a constructor without a view exists here, and only the non-home branch of versionUpdate
     * reads mUiView.
     */
    public HelpPresenterCompl(BaseActivity activity) {
        super(activity);
    }


    @Override
    public void versionUpdate() {
        HttpParams httpParams =new HttpParams();
        httpParams.put("platform","android");
        // getVersion comes from the base presenter and is sent as the version to compare against.
        httpParams.put("version",getVersion());
        OkHttpUtils.post("http://app.shop.example/kkmnew/public/v325/public/checkversion")
                .tag(mActivity)
                .params(httpParams)
                .execute(new JsonCallback<CheckVersionResponse>(CheckVersionResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, CheckVersionResponse checkVersionResponse, Request request, @Nullable Response response) {
                        // the home screen runs the update flow itself, other screens show the result
                        if(mActivity instanceof HomeActivity){
                            VersionUpdateUtils versionUpdateUtils = new VersionUpdateUtils(mActivity);
                            versionUpdateUtils.updateVersion(checkVersionResponse);
                        }else{
                            mUiView.updateUI(checkVersionResponse);
                        }
                    }
                });
    }
}
