/*
 * Loads one project's details and runs the actions offered on that page: favouriting, claiming a
 * coupon, looking up a store's times for a date, and a coupon request keyed by type. Each method
 * posts its params, adding the customer and/or store ids from the base presenter, and forwards the
 * outcome to a matching method on the details view. Most calls parse with DialogCallback, while
 * the time lookup and the typed coupon call use JsonCallback. Only ProjectDetails overrides
 * onError.
 */
package com.GaldeRio.kekemei.presenter;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.bean.BaseResponse;
import com.GaldeRio.kekemei.bean.ProjectDetailsResponseDto;
import com.GaldeRio.kekemei.bean.appointment.AppointmentDayResponse;
import com.GaldeRio.kekemei.callback.DialogCallback;
import com.GaldeRio.kekemei.callback.JsonCallback;
import com.GaldeRio.kekemei.decoupled.ProjectDetailsControl;
import com.GaldeRio.kekemei.global.ContactsUrl;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;
import com.lzy.okhttputils.request.PostRequest;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ProjectDetailsPresenterCompl extends IBasePresenter<ProjectDetailsControl.IProjectDetailsView> implements ProjectDetailsControl.IProjectDetailsPresenter {
    public ProjectDetailsPresenterCompl(Activity mActivity) {
        super(mActivity);
    }

    public ProjectDetailsPresenterCompl(Activity mActivity, ProjectDetailsControl.IProjectDetailsView mUiView) {
        super(mActivity, mUiView);
    }

    //项目详情列表
    @Override
    public void ProjectDetails(String item_id) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("ctm_id", getCtm_id());
        httpParams.put("store_id", getStore_id());
        httpParams.put("item_id", item_id);
        PostRequest post = (PostRequest) OkHttpUtils.post("http://app.salon.example/kkmnew/public/v325/item/itemcnt").params(httpParams).tag(this);
        post.execute(new DialogCallback<ProjectDetailsResponseDto>(mActivity, ProjectDetailsResponseDto.class) {

            @Override
            public void onResponse(boolean isFromCache, ProjectDetailsResponseDto projectDetailsResponseDto, Request request, @Nullable Response response) {
                mUiView.updateUi(projectDetailsResponseDto);
            }

            @Override
            public void onError(Call call, @Nullable Exception e) {
                // super.onError runs first so the callback's own error handling still happens. The
                // message goes to the view only when an exception is present, because e is
                // nullable.
                super.onError(call, e);
                if (e != null) {
                    mUiView.showError(e.getMessage());
                }
            }
        });
    }

    @Override
    public void ProjectCollect(String pro_id, int action) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("ctm_id", getCtm_id());
        httpParams.put("pro_id", pro_id);
        // action is sent as given; the reply body is not read, and updateUi() with no arguments
        // just tells the view that the request came back.
        httpParams.put("action", action);
        PostRequest post = (PostRequest) OkHttpUtils.post("http://app.salon.example/kkmnew/public/v325/item/collectitem").params(httpParams).tag(this);
        post.execute(new DialogCallback<BaseResponse>(mActivity, BaseResponse.class) {

            @Override
            public void onResponse(boolean isFromCache, BaseResponse baseResponse, Request request, @Nullable Response response) {
                mUiView.updateUi();
            }
        });
    }

    @Override
    public void getVoucher(String coupon_id, final int position) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("ctm_id", getCtm_id());
        httpParams.put("coupon_id", coupon_id);
        PostRequest post = (PostRequest) OkHttpUtils.post("http://app.salon.example/kkmnew/public/v325/coupon/getcoupon").params(httpParams).tag(this);
        post.execute(new DialogCallback<BaseResponse>(mActivity, BaseResponse.class) {

            @Override
            public void onResponse(boolean isFromCache, BaseResponse BaseResponse, Request request, @Nullable Response response) {
                // position is echoed back so the view can update the row of the coupon just
                // claimed, and the parsed BaseResponse is not read.
                mUiView.voucherupdataUi(position);
            }
        });
    }

    /**
     * 日期时间显示
     */
    @Override
    public void searchSubscribeTime(String datetime) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("store_id", getStore_id());
        // Only the store id and the caller's datetime string are sent here, with no customer id.
        httpParams.put("datetime", datetime);
        PostRequest post = (PostRequest) OkHttpUtils.post("http://app.salon.example/kkmnew/public/v325/Public/StoreTime").params(httpParams).tag(this);
        // This JsonCallback is built without the activity, unlike the DialogCallback calls above,
        // and the reply goes to the separately named updataUi.
        post.execute(new JsonCallback<AppointmentDayResponse>(AppointmentDayResponse.class) {
            @Override
            public void onResponse(boolean isFromCache, AppointmentDayResponse appointmentTimeResponse, Request request, @Nullable Response response) {
                mUiView.updataUi(appointmentTimeResponse);
            }
        });
    }

    @Override
    public void getYqCoupon(final int type) {
        HttpParams httpParams = new HttpParams();

        httpParams.put("ctm_id", getCtm_id());
        httpParams.put("type", type);
        PostRequest post = (PostRequest) OkHttpUtils.post(ContactsUrl.WHITEANGLE_GETYQCOUPON).params(httpParams).tag(this);
        post.execute(new JsonCallback<BaseResponse>(BaseResponse.class) {
            @Override
            public void onResponse(boolean isFromCache, BaseResponse baseResponse, Request request, @Nullable Response response) {
                // type is captured as a final parameter and handed back to the view, so the view
                // knows which coupon type this reply belongs to; the reply body is not inspected.
                mUiView.getYqCoupon(type);
            }
        });

    }
}
