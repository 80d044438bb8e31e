/*
 * Lets the user attach a business licence photo to a store request passed in as a serializable
 * extra, and hands the chosen file path back to the caller. Whatever the request already holds, a
 * remote image name or a local file, is previewed first. Tapping the picture opens a dialog whose
 * gallery or camera choice calls back into this activity. The resulting activity result then
 * updates both the preview and the request. The complete button returns only once the request
 * holds either a remote name or a local file.
 */
package com.GaldeRio.kekemei.ui.my;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.bean.AddStoreRequestDto;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.utils.ImgUpLoadUtils;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.GaldeRio.kekemei.widget.dialog.SelectUpLoadPicTypeDialog;

/**
 * Receives the picture dialog's gallery, camera and permission callbacks, and is the click
 * listener for both the picture and the complete button.
 */
public class BusinessLicenseActivity extends BaseActivity implements SelectUpLoadPicTypeDialog.OnSelectPicDialogListener {

    private ImageView img_business_pic;
    private Button btn_complete;
    private ImgUpLoadUtils imageUtils;
    /**
     * Local path returned to the caller; stays null while only a remote image name is known.
     */
    private String business_pic_file; //营业执照图片路径
    private SelectUpLoadPicTypeDialog upLoadPicDialog;   //选择获取图片的方式
    /**
     * Request shared with the caller; the image fields written here are read again by onClick to
     * decide whether completing is allowed.
     */
    private AddStoreRequestDto addRequest;  //  添加门店请求实体

    @Override
    public int getLayoutId() {
        return R.layout.activity_business_license;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        setTitleBar(txtTitle, R.string.txt_business_license_attachment, null);
        TextView tv_text_upload = findViewById(R.id.tv_text_upload);
        tv_text_upload.setText(Html.fromHtml("上传证件" + "<font color='#fe357b'>" + "(营业执照清晰图片)" + "</font>"));
        img_business_pic = findViewById(R.id.img_business_pic);
        btn_complete = findViewById(R.id.btn_complete);
        //设置事件监听;
        img_business_pic.setOnClickListener(this);
        btn_complete.setOnClickListener(this);
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        imageUtils = new ImgUpLoadUtils();
        // Requires the launching intent to carry an addRequest extra.
        addRequest = (AddStoreRequestDto) intent.getExtras().getSerializable("addRequest");
        // A remote image name is checked before the local file, which is why setPhotoImageOrTag
        // clears the name when a new picture is picked.
        if (addRequest.getBus_licence_img() != null) {
            GlideImageLoader.getInstance().onDisplayImages(this,
                    img_business_pic, "http://www.photo-host.example/images/photos/" + addRequest.getBus_licence_img(), 854, 480);
        } else if (addRequest.getBus_licence_imgfile() != null && addRequest.getBus_licence_imgfile().exists()) {
            GlideImageLoader.getInstance().disPlayImageFile(this, addRequest.getBus_licence_imgfile(), img_business_pic, 854, 480, R.drawable.bg_business_pic);
            business_pic_file = addRequest.getBus_licence_imgfile().getAbsolutePath();
        }
    }

    /**
     * 上传图片对话框;
     */
    public void showUpLoadPicDialog() {
        // A new dialog is built on every tap, with this activity registered for its selection
        // callbacks.
        upLoadPicDialog = new SelectUpLoadPicTypeDialog(BusinessLicenseActivity.this);
        upLoadPicDialog.setOnDialogDismissListener(this);

        if (upLoadPicDialog.isShowing()) {
            upLoadPicDialog.dismiss();
        } else {
            upLoadPicDialog.setCancelable(true);
            upLoadPicDialog.setCanceledOnTouchOutside(true);
            upLoadPicDialog.show();
            // The window is adjusted after show(): pinned to the bottom, given a y offset of -20
            // and stretched to the full display width.
            Window window = upLoadPicDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager manager = window.getWindowManager();
            Display dispalyer = manager.getDefaultDisplay();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = -20;
            lp.width = dispalyer.getWidth();
            window.setAttributes(lp);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if(view.getId() == R.id.img_business_pic) {
            showUpLoadPicDialog();
        } else if (view.getId() == R.id.btn_complete) {
            // Either a local file or a remote name satisfies the check; with only a remote name
            // the returned path extra is null.
            if (addRequest.getBus_licence_imgfile() == null && addRequest.getBus_licence_img() == null) {
                ToastUtils.showLong("请上传营业执照附件");
            } else {
                Intent intent = new Intent();
                intent.putExtra("business_pic_file", business_pic_file);
                // Result code 301 carries the path back to the activity that started this one for
                // a result.
                setResult(301, intent);
                finish();
            }
        }
    }

    /**
     * 获取回调数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks leave the preview and the request unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 如果是直接从相册获取
            case 100: {
                // Gallery results carry the picked item in data, which the utility resolves to a
                // file path.
                String picPath = imageUtils.getPicPath(BusinessLicenseActivity.this, data);
                setPhotoImageOrTag(picPath);
                break;
            }
            //如果是调用相机拍照时
            case 101: {
                // Camera results pass null, so setPhotoImageOrTag falls back to the file path the
                // utility holds from opening the camera.
                setPhotoImageOrTag(null);
                break;
            }
        }

    }

    /**
     * 设置参数
     */
    public void setPhotoImageOrTag(String picPath) {
        imageUtils.setPicToView(this, img_business_pic, picPath);
        // Clearing the remote name makes the new local file the one that initStaticData and
        // onClick see, since both check the remote name first.
        addRequest.setBus_licence_img(null);
        if (picPath != null) {
            // Gallery branch: preview, request file and returned path all come from picPath.
            GlideImageLoader.getInstance().disPlayImageFile(this,imageUtils.getPicToFile(picPath),img_business_pic);
            addRequest.setBus_licence_imgfile(imageUtils.getPicToFile(picPath));
            business_pic_file = picPath;
        } else {
            // Camera branch: the same three values come from the utility's stored capture path.
            GlideImageLoader.getInstance().disPlayImageFile(this,imageUtils.getPicToFile(imageUtils.getFilePath()),img_business_pic);
            addRequest.setBus_licence_imgfile(imageUtils.getPicToFile(imageUtils.getFilePath()));
            business_pic_file = imageUtils.getFilePath();
        }
    }

    @Override
    public void startLocalGallery() {
        imageUtils.fecthFromGallery(BusinessLicenseActivity.this);
    }

    @Override
    public void startTakePic() {
        // Without camera permission nothing opens here; the camera is then opened only through
        // doReadPermissions.
        if (hasPermission(Manifest.permission.CAMERA)) {
            imageUtils.openCamera(BusinessLicenseActivity.this);
        }
    }

    @Override
    public void doReadPermissions() {
        // Skipped when the utility has not yet been created in initStaticData.
        if (imageUtils != null) {
            imageUtils.openCamera(BusinessLicenseActivity.this);
        }
    }

    @Override
    public void failedPermission() {
        setPermissions();
    }
}
