/*
 * Face-photo upload screen. The button opens a dialog offering gallery or camera, and the chosen
 * image path comes back through onActivityResult to the presenter's uploadFace, which reports back
 * through updataUI. The stored FACEURL value decides whether the screen starts in upload or modify
 * state, and updataUI writes it so later visits start in modify state. Camera use is gated by a
 * permission check whose grant and denial arrive through doReadPermissions and failedPermission.
 */
package com.GaldeRio.kekemei.ui.face;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.decoupled.ICheckFaceContacts;
import com.GaldeRio.kekemei.global.Splabel;
import com.GaldeRio.kekemei.presenter.ICheckFacePresenerCompl;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.utils.ImgUpLoadUtils;
import com.GaldeRio.kekemei.widget.dialog.SelectUpLoadPicTypeDialog;
import com.donkingliang.imageselector.utils.ImageSelectorUtils;

import java.io.File;

/**
 * 人脸照片上传：拍照或从相册选一张正脸照片，上传后到店可比对人像识别身份。
 */
public class FaceUpLoadActivity extends BaseActivity<ICheckFacePresenerCompl> implements ICheckFaceContacts.ICheckFaceView,
        SelectUpLoadPicTypeDialog.OnSelectPicDialogListener {

    private ImageView iv_face;
    private TextView tv_face_hint;
    private Button btn_upload;
    private ImgUpLoadUtils imageUtils;
    private SelectUpLoadPicTypeDialog picTypeDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_upload;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        createPresenter(new ICheckFacePresenerCompl(this));
        setTitleBar(txtTitle, "人脸识别", null);
        iv_face = (ImageView) findViewById(R.id.iv_face);
        tv_face_hint = (TextView) findViewById(R.id.tv_face_hint);
        btn_upload = (Button) findViewById(R.id.btn_upload);
        btn_upload.setOnClickListener(this);
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        // This same instance opens the camera and later supplies the saved photo path, so it must
        // live as long as the activity.
        imageUtils = new ImgUpLoadUtils();
        picTypeDialog = new SelectUpLoadPicTypeDialog(this);
        // The activity receives the dialog's gallery and camera choices through this listener.
        picTypeDialog.setOnDialogDismissListener(this);
        String faceUrl = BaseApp.getString(Splabel.FACEURL, "");
        // An empty stored value means no photo yet; otherwise the saved face is shown, with the
        // default head photo as a placeholder.
        if ("".equals(faceUrl)) {
            tv_face_hint.setText("请上传本人正脸照片，以便到店比对人像识别身份");
            btn_upload.setText("上传");
        } else {
            GlideImageLoader.getInstance().onDisplayImage(this, iv_face, faceUrl, R.drawable.bg_default_headphoto);
            tv_face_hint.setText("已上传人脸照片，可重新上传修改");
            btn_upload.setText("修改");
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_upload:
                picTypeDialog.show();
                break;
        }
    }

    @Override
    public void startLocalGallery() {
        // Request code 100 must match the gallery case in onActivityResult, and 1 is passed as the
        // selection count.
        ImageSelectorUtils.openPhoto(this, 100, true, 1);
    }

    @Override
    public void startTakePic() {
        // 没有相机权限时先申请，授权后在 doReadPermissions 里打开相机
        if (hasPermission(Manifest.permission.CAMERA)) {
            imageUtils.openCamera(this);
        }
    }

    @Override
    public void doReadPermissions() {
        if (imageUtils != null) {
            imageUtils.openCamera(this);
        }
    }

    @Override
    public void failedPermission() {
        // On denial the base class's setPermissions is called, and no camera is opened.
        setPermissions();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or camera returns a non-OK result and is ignored, so nothing is
        // uploaded.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 100 相册选择，路径在 select_result 里；101 拍照，路径由imageUtils保存
                case 100:
                    // Only the first selected path is uploaded.
                    mPresenter.uploadFace(data.getStringArrayListExtra(ImageSelectorUtils.SELECT_RESULT).get(0));
                    break;
                case 101:
                    // The same imageUtils that opened the camera must be used here so the returned
                    // path matches the photo just taken.
                    mPresenter.uploadFace(imageUtils.getFilePath());
                    break;
            }
        }
    }

    /**
     * 上传完成：显示刚上传的照片，并记下已有人脸照片，不再弹上传提示
     */
    @Override
    public void updataUI(String path) {
        // Stores the local file path under FACEURL, which initStaticData later loads as the face
        // image.
        BaseApp.putString(Splabel.FACEURL, path);
        // Shows the image from the local file, with no network load right after the upload.
        GlideImageLoader.getInstance().disPlayImageFile(this, new File(path), iv_face);
        tv_face_hint.setText("已上传人脸照片，可重新上传修改");
        btn_upload.setText("修改");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the dialog reference lets it be collected together with the activity.
        picTypeDialog = null;
        if (imageUtils != null) {
            // Releases any bitmap held by the image utility.
            imageUtils.recycleBitmap();
        }
    }
}
