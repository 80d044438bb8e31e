/*
 * Handles the share lucky draw: luckdrawinfo fetches draw data for a given store and passes it to
 * the view through updataUI, and luckdraw posts one draw with the base class's ctm_id and
 * store_id. Neither request is tagged, and both use JsonCallback, which takes no activity.
 */
package com.GaldeRio.kekemei.presenter;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.bean.BaseResponse;
import com.GaldeRio.kekemei.bean.ushare.LuckDrawResponse;
import com.GaldeRio.kekemei.callback.JsonCallback;
import com.GaldeRio.kekemei.decoupled.ILuckyDrawControl;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

import okhttp3.Request;
import okhttp3.Response;

public class LuckyDrawPresenterCompl extends IBasePresenter<ILuckyDrawControl.ILuckyDrawView> implements ILuckyDrawControl.ILuckyDrawPresenter{

    public LuckyDrawPresenterCompl(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public void luckdraw(String id, int type, String red_money) {
        // id and type are sent as given, with ctm_id and store_id from the base class; for every
        // type other than 1 or 4 the red_money argument is dropped.
        HttpParams params = new HttpParams();
        params.put("id",id);
        params.put("ctm_id",getCtm_id());
        params.put("store_id",getStore_id());
        params.put("type",type);
        // only these draw types carry a red packet amount
        if (type ==1 || type==4){
            params.put("red_money",red_money);
        }
        OkHttpUtils.post("http://app.beauty-api.example/kkmnew/public/v325/ushare/luckdraw")
                .params(params)
                .execute(new JsonCallback<BaseResponse>(BaseResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, BaseResponse baseResponse, Request request, @Nullable Response response) {

                    }
                });
    }

    @Override
    public void luckdrawinfo(String store_id) {
        HttpParams params = new HttpParams();
        // The store comes from the caller, not getStore_id(), so info can be fetched for a store
        // other than the base class's one.
        params.put("store_id",store_id);
        OkHttpUtils.post("http://app.beauty-api.example/kkmnew/public/v325/ushare/luckdrawinfo")
                .params(params)
                .execute(new JsonCallback<LuckDrawResponse>(LuckDrawResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, LuckDrawResponse luckDrawResponse, Request request, @Nullable Response response) {
                        mUiView.updataUI(luckDrawResponse);
                    }
                });

    }
}
