/*
 * Loads one page of the customer's red packets for the current store, filtered by redpacket_id,
 * and passes the parsed page straight to the view; it sets no error handling of its own.
 */
package com.GaldeRio.kekemei.presenter;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.bean.redpacket.GetRedPacketResponseDto;
import com.GaldeRio.kekemei.callback.DialogCallback;
import com.GaldeRio.kekemei.decoupled.GetRedPacketControl;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

import okhttp3.Request;
import okhttp3.Response;

public class GetRedPacketPresenterCompl extends IBasePresenter<GetRedPacketControl.IGetRedPacketView> implements GetRedPacketControl.IGetRedPacketPresenter {
    public GetRedPacketPresenterCompl(Activity mActivity) {
        super(mActivity);
    }

    public GetRedPacketPresenterCompl(Activity activity, GetRedPacketControl.IGetRedPacketView mUiView) {
        super(activity, mUiView);
    }

    @Override
    public void getRedPacket(String redpacket_id, int page) {
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("store_id",getStore_id());
        // The page size is fixed at 10, so callers move through the list by changing page alone.
        params.put("perPage",10);
        params.put("page",page);
        params.put("redpacket_id",redpacket_id);

        OkHttpUtils.post("http://app.shop.example/kkmnew/public/v325/redpacket/myredpacket")
                .params(params)
                .tag(this)
                .execute(new DialogCallback<GetRedPacketResponseDto>(mActivity,GetRedPacketResponseDto.class) {
                             @Override
                             public void onResponse(boolean isFromCache, GetRedPacketResponseDto getRedPacketResponseDto, Request request, @Nullable Response response) {
                                 mUiView.updateUi(getRedPacketResponseDto);
                             }
                         }
                );

    }

}
