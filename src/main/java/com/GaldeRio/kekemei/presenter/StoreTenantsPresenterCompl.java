/*
 * Submits a store-settlement application, reads back the applicant's store state and stored
 * details, and resubmits edited details. storeTenants and storeTenantsSave flatten an
 * AddStoreRequestDto into form parameters. On response, both reset the cached audit_store value to
 * 0, pop activities through StackManager with HomeActivity as the argument, and open
 * StoreTenantsActivity1. The two query methods pass their parsed response straight to the view.
 * None of these requests is tagged, so they are not grouped under this presenter.
 */
package com.GaldeRio.kekemei.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.bean.AddStoreRequestDto;
import com.GaldeRio.kekemei.bean.BaseResponse;
import com.GaldeRio.kekemei.bean.StoreTenantsInfoResponse;
import com.GaldeRio.kekemei.bean.StoreTenantsStateResponse;
import com.GaldeRio.kekemei.callback.DialogCallback;
import com.GaldeRio.kekemei.decoupled.StoreTenantsControl;
import com.GaldeRio.kekemei.global.StackManager;
import com.GaldeRio.kekemei.ui.HomeActivity;
import com.GaldeRio.kekemei.ui.my.StoreTenantsActivity1;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 店铺入驻P层
 */

public class StoreTenantsPresenterCompl extends IBasePresenter<StoreTenantsControl.IStoreTenantsView> implements StoreTenantsControl.IStoreTenantsPresenter {
    public StoreTenantsPresenterCompl(Activity mActivity)
    {
        super(mActivity);
    }
    /**
     * Only this constructor hands the view to the base class, and storeTenantsState and
     * storeTenantsInfo report through it.
     */
    public StoreTenantsPresenterCompl(Activity activity, StoreTenantsControl.IStoreTenantsView mUiView)
    {
        super(activity, mUiView);
    }

    //申请入住提交店铺信息
    @Override
    public void storeTenants(AddStoreRequestDto requestDto) {
        // Apart from the licence branch below, each field is put without a null check, so a new
        // application sends whatever the DTO holds, including all three id-card files.
        HttpParams params=new HttpParams();
        params.put("ctm_id",getCtm_id());
        params.put("phone",requestDto.getPhone());
        params.put("pwd",requestDto.getPwd());
        params.put("store_name",requestDto.getStore_name());
        params.put("store_phone",requestDto.getStorePhone());
        params.put("store_address",requestDto.getStore_address());
        params.put("store_keeper",requestDto.getStore_keeper());
        params.put("keeper_idcard",requestDto.getKeeper_idcard());
        params.put("idcard1",requestDto.getIdcardfile1());
        params.put("idcard2",requestDto.getIdcardfile2());
        params.put("idcard3",requestDto.getIdcardfile3());
        params.put("bus_licence",requestDto.getBus_licence());
        // bus_licence selects which proof image is sent: 1 sends bus_licence_img, 2 sends
        // store_img, and any other value, such as 0, sends neither image, while bus_licence itself
        // is still sent.
        if (requestDto.getBus_licence()==1){
            params.put("bus_licence_img",requestDto.getBus_licence_imgfile());
        }else if (requestDto.getBus_licence()==2){
            params.put("store_img",requestDto.getStoreimgfile());
        }
        // For example, a longitude of 113.25 is sent as the text "113.25".
        params.put("longitude",String.valueOf(requestDto.getLongitude()));//经纬度转换成String上传
        params.put("latitude",String.valueOf(requestDto.getLatitude()));
        params.put("weekday",requestDto.getWeekday());
        params.put("busstarttime",requestDto.getBusstarttime());
        params.put("busendtime",requestDto.getBusendtime());
        params.put("prov",requestDto.getProv());
        params.put("city",requestDto.getCity());
        params.put("area",requestDto.getArea());
        OkHttpUtils.post("http://api.store-server.example/kkmnew/public/v325/ucenter/insertstore").params(params)
                .execute(new DialogCallback<BaseResponse>(mActivity,BaseResponse.class) {

                    @Override
                    public void onResponse(boolean isFromCache, BaseResponse baseResponse, Request request, @Nullable Response response) {
                        // The response body is not inspected. The audit_store value in BaseApp is
                        // reset to 0, the activity stack is trimmed through StackManager with
                        // HomeActivity as the argument, and then StoreTenantsActivity1 is started
                        // from mActivity.
                        BaseApp.putInt("audit_store",0);
                        StackManager.getInstance().popTopActivitys(HomeActivity.class);
                        Intent intent = new Intent(mActivity, StoreTenantsActivity1.class);
                        mActivity.startActivity(intent);
                    }
                });
    }

    //当前用户的店铺开店状态
    @Override
    public void storeTenantsState() {
        // The store is identified only by the customer id from the base presenter, and no store_id
        // is sent.
        HttpParams params=new HttpParams();
        params.put("ctm_id",getCtm_id());
        OkHttpUtils.post("http://api.store-server.example/kkmnew/public/v325/Ucenter/shopInfo").params(params)
                .execute(new DialogCallback<StoreTenantsStateResponse>(mActivity,StoreTenantsStateResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, StoreTenantsStateResponse storeTenantsStateResponse, Request request, @Nullable Response response) {
                        mUiView.updateUi(storeTenantsStateResponse);
                    }
                });
    }

    //查询当前店铺信息
    @Override
    public void storeTenantsInfo() {
        // Takes only ctm_id, like storeTenantsState, and the parsed StoreTenantsInfoResponse goes
        // straight to the view.
        HttpParams params=new HttpParams();
        params.put("ctm_id",getCtm_id());
        OkHttpUtils.post("http://api.store-server.example/kkmnew/public/v325/ucenter/saveagoInfo").params(params)
                .execute(new DialogCallback<StoreTenantsInfoResponse>(mActivity,StoreTenantsInfoResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, StoreTenantsInfoResponse storeTenantsInfoResponse, Request request, @Nullable Response response) {
                        mUiView.updateUi(storeTenantsInfoResponse);
                    }
                });
    }

    //更新当前提交的店铺信息
    @Override
    public void storeTenantsSave(AddStoreRequestDto requestDto) {
        HttpParams params=new HttpParams();
        // Unlike storeTenants, the update names the existing store by store_id and sends no phone
        // or pwd.
        params.put("store_id",requestDto.getStore_id());//更新店铺的Store_id
        params.put("ctm_id",getCtm_id());
        params.put("store_name",requestDto.getStore_name());
        params.put("store_phone",requestDto.getStorePhone());
        params.put("store_address",requestDto.getStore_address());
        params.put("store_keeper",requestDto.getStore_keeper());
        params.put("keeper_idcard",requestDto.getKeeper_idcard());
        // Each id-card file is added only when it is non-null, so an edit can leave any of them
        // out of the request instead of sending an empty entry.
        if (requestDto.getIdcardfile1()!=null)
            params.put("idcard1",requestDto.getIdcardfile1());
        if (requestDto.getIdcardfile2()!=null)
            params.put("idcard2",requestDto.getIdcardfile2());
        if (requestDto.getIdcardfile3()!=null)
            params.put("idcard3",requestDto.getIdcardfile3());
        params.put("bus_licence",requestDto.getBus_licence());
        // This is the same licence switch as in storeTenants, but the chosen image is also skipped
        // when it is null. With bus_licence 2 and no new store image, only bus_licence=2 is sent
        // for this part.
        if (requestDto.getBus_licence()==1){
            if (requestDto.getBus_licence_imgfile()!=null)
                params.put("bus_licence_img",requestDto.getBus_licence_imgfile());
        }else if (requestDto.getBus_licence()==2){
            if (requestDto.getStoreimgfile()!=null)
                params.put("store_img",requestDto.getStoreimgfile());
        }
        params.put("longitude",String.valueOf(requestDto.getLongitude()));//经纬度转换成String上传
        params.put("latitude",String.valueOf(requestDto.getLatitude()));
        params.put("weekday",requestDto.getWeekday());
        params.put("busstarttime",requestDto.getBusstarttime());
        params.put("busendtime",requestDto.getBusendtime());
        params.put("prov",requestDto.getProv());
        params.put("city",requestDto.getCity());
        params.put("area",requestDto.getArea());
        OkHttpUtils.post("http://api.store-server.example/kkmnew/public/v325/ucenter/saveStore").params(params)
                .execute(new DialogCallback<BaseResponse>(mActivity,BaseResponse.class) {

                    @Override
                    public void onResponse(boolean isFromCache, BaseResponse baseResponse, Request request, @Nullable Response response) {
                        // Success handling repeats storeTenants exactly, so both submission paths
                        // end on StoreTenantsActivity1 with audit_store at 0.
                        BaseApp.putInt("audit_store",0);
                        StackManager.getInstance().popTopActivitys(HomeActivity.class);
                        Intent intent = new Intent(mActivity, StoreTenantsActivity1.class);
                        mActivity.startActivity(intent);
                    }
                });
    }
}
