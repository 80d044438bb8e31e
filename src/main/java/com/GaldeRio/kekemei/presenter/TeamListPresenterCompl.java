/*
 * Loads and acts on a store's staff members. Every request carries the current customer id, posts
 * form parameters to a server endpoint and hands the parsed result to the view. teamList takes its
 * endpoint from the caller, so one method can serve several list sources, while the other methods
 * use fixed endpoints. Each call reports through updateUi except getVoucher, which reports only
 * the list position it was given.
 */
package com.GaldeRio.kekemei.presenter;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.bean.BaseResponse;
import com.GaldeRio.kekemei.bean.BeauticianResponse;
import com.GaldeRio.kekemei.bean.StaffDateilsResponseDto;
import com.GaldeRio.kekemei.bean.TeamListResponseDto;
import com.GaldeRio.kekemei.callback.DialogCallback;
import com.GaldeRio.kekemei.callback.JsonCallback;
import com.GaldeRio.kekemei.decoupled.TeamListControl;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

import okhttp3.Request;
import okhttp3.Response;

public class TeamListPresenterCompl extends IBasePresenter<TeamListControl.ITeamListView>
        implements TeamListControl.TeamListPresenter {
    public TeamListPresenterCompl(Activity mActivity) {
        super(mActivity);
    }

    public TeamListPresenterCompl(Activity activity, TeamListControl.ITeamListView mUiView) {
        super(activity, mUiView);
    }

    @Override
    public void teamList(String url, String store_id, String order_id) {
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("store_id", store_id);
        // order_id is optional: a null value leaves the parameter out entirely rather than sending
        // it empty, so callers with no order pass null.
        if (order_id != null) {
            params.put("order_id", order_id);
        }
        // Whatever endpoint the caller names, the reply is always parsed as TeamListResponseDto.
        OkHttpUtils.post(url)
                .params(params)
                .tag(this)
                .execute(new DialogCallback<TeamListResponseDto>(mActivity, TeamListResponseDto.class) {
                    @Override
                    public void onResponse(boolean isFromCache, TeamListResponseDto teamListResponseDto, Request request, @Nullable Response response) {
                        mUiView.updateUi(teamListResponseDto);
                    }
                });
    }


    @Override
    public void staffDetails(String id) {
        // staffDetails and getStaffDetail post the same parameters to the same staffcnt endpoint.
        // They differ only in whether the reply is parsed as StaffDateilsResponseDto or
        // BeauticianResponse, so pick the one whose type the view expects.
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("id", id);
        OkHttpUtils.post("http://app.shop-service.example/kkmnew/public/v325/staff/staffcnt")
                .params(params)
                .tag(this)
                .execute(new DialogCallback<StaffDateilsResponseDto>(mActivity, StaffDateilsResponseDto.class) {
                    @Override
                    public void onResponse(boolean isFromCache, StaffDateilsResponseDto staffDateilsResponseDto, Request request, @Nullable Response response) {
                        mUiView.updateUi(staffDateilsResponseDto);
                    }
                });
    }

    @Override
    public void getStaffDetail(String id) {
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("id", id);
        OkHttpUtils.post("http://app.shop-service.example/kkmnew/public/v325/staff/staffcnt")
                .params(params)
                .tag(this)
                .execute(new DialogCallback<BeauticianResponse>(mActivity, BeauticianResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, BeauticianResponse staffDateilsResponseDto, Request request, @Nullable Response response) {
                        mUiView.updateUi(staffDateilsResponseDto);
                    }
                });
    }

    @Override
    public void collectStaff(String staff_id, int type) {
        // type is sent as given. The reply is parsed as TeamListResponseDto through JsonCallback,
        // which unlike the DialogCallback calls takes no activity.
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("staff_id", staff_id);
        params.put("type", type);
        OkHttpUtils.post("http://app.shop-service.example/kkmnew/public/v325/Staff/collectStaff")
                .params(params)
                .tag(this)
                .execute(new JsonCallback<TeamListResponseDto>(TeamListResponseDto.class) {
                    @Override
                    public void onResponse(boolean isFromCache, TeamListResponseDto baseResponse, Request request, @Nullable Response response) {
                        mUiView.updateUi(baseResponse);
                    }
                });
    }

    @Override
    public void getVoucher(String coupon_id, int position) {
        // position is never sent to the server; it is kept only so the callback can tell the view
        // which row the claimed coupon belongs to. For example, getVoucher(id, 3) ends with
        // voucherupdataUi(3).
        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("coupon_id", coupon_id);
        OkHttpUtils.post("http://app.shop-service.example/kkmnew/public/v325/coupon/getcoupon")
                .params(params)
                .tag(this)
                .execute(new DialogCallback<BaseResponse>(mActivity, BaseResponse.class) {
                    @Override
                    public void onResponse(boolean isFromCache, BaseResponse BaseResponse, Request request, @Nullable Response response) {
                        mUiView.voucherupdataUi(position);
                    }
                });
    }
}
