/*
 * Uploads a face photo. uploadFace scales the image at filepath through BitmapUtils, saves it as
 * faceId.jpg under AppString.IMAGEPATH, and posts that file with the customer id. On success it
 * shows the server message as a toast and gives the view the saved file's path.
 */
package com.GaldeRio.kekemei.presenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.GaldeRio.kekemei.base.IBasePresenter;
import com.GaldeRio.kekemei.bean.BaseResponse;
import com.GaldeRio.kekemei.callback.DialogCallback;
import com.GaldeRio.kekemei.decoupled.ICheckFaceContacts;
import com.GaldeRio.kekemei.global.AppString;
import com.GaldeRio.kekemei.utils.BitmapUtils;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpParams;

import java.io.File;

import okhttp3.Request;
import okhttp3.Response;

public class ICheckFacePresenerCompl extends IBasePresenter<ICheckFaceContacts.ICheckFaceView> implements ICheckFaceContacts.ICheckFacePresenter {

    public ICheckFacePresenerCompl(Activity mActivity) {
        super(mActivity);
    }

    @Override
    public void uploadFace(String filepath) {
        // The image is scaled with 800 and 480 as float bounds; the saved copy always gets the
        // same file name, so the view receives that path rather than the original filepath.
        Bitmap bitmap = BitmapUtils.ratio(filepath, 800.0F, 480.0F);
        final File file = BitmapUtils.saveFile(bitmap, AppString.IMAGEPATH, "faceId.jpg");

        HttpParams params = new HttpParams();
        params.put("ctm_id", getCtm_id());
        params.put("face_img", file);
        OkHttpUtils
                .post("http://app.salon.example/api/public/v325/Ucenter/saveFaceImg")
                .params(params)
                .execute(new DialogCallback<BaseResponse>(mActivity, BaseResponse.class, "上传中...") {
                    @Override
                    public void onResponse(boolean isFromCache, BaseResponse baseResponse, Request request, @Nullable Response response) {
                        ToastUtils.showLong(baseResponse.getMsg());
                        mUiView.updataUI(file.getAbsolutePath());
                    }
                });
    }
}
