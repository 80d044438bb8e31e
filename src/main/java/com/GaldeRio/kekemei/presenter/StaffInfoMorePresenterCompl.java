/*
 * Loads more details for one staff member and sends a collect request for a staff member, both as
 * form POSTs through OkHttpUtils for the signed-in customer. The detail call shows a dialog tied
 * to the activity through DialogCallback. The collect call uses JsonCallback, which is built
 * without the activity. Each reply goes to an updateUi overload on the view.
 */
package com.GaldeRio.kekemei.presenter;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.bean.StaffInfoMoreResponseDto;
import com.GaldeRio.kekemei.bean.TeamListResponseDto;
import com.GaldeRio.kekemei.callback.DialogCallback;
import com.GaldeRio.kekemei.callback.JsonCallback;
import com.GaldeRio.kekemei.decoupled.StaffInfoMoreControl;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The two-argument constructor supplies the view that receives both replies.
 */
public class StaffInfoMorePresenterCompl extends IBasePresenter<StaffInfoMoreControl.IStaffInfoMoreView> implements StaffInfoMoreControl.StaffInfoMorePresenter {

     public StaffInfoMorePresenterCompl(Activity mActivity) {
          super(mActivity);
     }

     public StaffInfoMorePresenterCompl(Activity activity, StaffInfoMoreControl.IStaffInfoMoreView mUiView) {
          super(activity, mUiView);
     }

     /**
      * id picks the staff member; ctm_id is added from the stored session.
      */
     @Override
     public void getStaffinfoMore(String id) {
          HttpParams params = new HttpParams();
          params.put("ctm_id",getCtm_id());
          params.put("id",id);
          OkHttpUtils
                  .post("http://app.beautyshop.example/kkmnew/public/v325/staff/staffCntMore")
                  .params(params)
                  .execute(new DialogCallback<StaffInfoMoreResponseDto>(mActivity, StaffInfoMoreResponseDto.class) {
                       @Override
                       public void onResponse(boolean b, StaffInfoMoreResponseDto staffInfoMoreResponseDto, Request request, @Nullable Response response) {
                        mUiView.updateUi(staffInfoMoreResponseDto);
                       }
                  });
     }

     /**
      * type is sent as given. The reply is parsed as TeamListResponseDto and goes to the view,
      * which decides how to show it. tag(this) lets OkHttpUtils cancel the request by this
      * presenter.
      */
     @Override
     public void collectStaff(String staff_id, int type) {
          HttpParams params = new HttpParams();
          params.put("ctm_id",getCtm_id());
          params.put("staff_id",staff_id);
          params.put("type",type);
          OkHttpUtils
                  .post("http://app.beautyshop.example/kkmnew/public/v325/Staff/collectStaff")
                  .tag(this)
                  .params(params)
                  .execute(new JsonCallback<TeamListResponseDto>(TeamListResponseDto.class) {
                       @Override
                       public void onResponse(boolean b, TeamListResponseDto baseResponse, Request request, @Nullable Response response) {
                            mUiView.updateUi(baseResponse);
                       }
                  });
     }
}
