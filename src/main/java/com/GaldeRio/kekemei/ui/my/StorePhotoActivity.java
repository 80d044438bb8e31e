/*
 * Lets the user pick or take a storefront photo for the store form passed in as addRequest,
 * previews it and returns the chosen file path to the caller. initStaticData shows the current
 * image, either a server image name or an existing local file, and builds a bottom dialog offering
 * gallery, camera or cancel. The dialog hands off to ImgUpLoadUtils, and onActivityResult treats
 * request code 100 as gallery and 101 as camera; setPhotoImageOrTag then shows the photo and
 * records its path in store_pic_file. The complete button returns that path with result code 303.
 */
package com.GaldeRio.kekemei.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.bean.AddStoreRequestDto;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.utils.ImgUpLoadUtils;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.GaldeRio.kekemei.widget.dialog.CenterDialog;

public class StorePhotoActivity extends BaseActivity implements CenterDialog.OnCenterItemClickListener {
    private ImageView img_business_pic;
    private Button btn_complete;
    private CenterDialog centerDialog;
    //从编辑界面传来的对象
    private AddStoreRequestDto addRequest;
    private ImgUpLoadUtils imageUtils;
    /**
     * Local path that is returned on completion; it stays null until an existing local file is
     * shown or a new photo is picked.
     */
    private String store_pic_file;

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_photo;
    }


    @Override
    protected void initStaticView() {
        super.initStaticView();
        setTitleBar(txtTitle, R.string.txt_store_photo, null);
        img_business_pic = findViewById(R.id.img_business_pic);
        btn_complete = findViewById(R.id.btn_complete);
        img_business_pic.setOnClickListener(this);
        btn_complete.setOnClickListener(this);

    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        imageUtils = new ImgUpLoadUtils();
        // The caller must send "addRequest" in the extras, because it is dereferenced right away.
        addRequest = (AddStoreRequestDto) intent.getExtras().getSerializable("addRequest");
        // A server image name wins over a local file, and the local path is recorded only when
        // that file exists on disk.
        if (addRequest.getStore_img() != null) {
            GlideImageLoader.getInstance().onDisplayImages(this, img_business_pic, "http://img.example/images/store/" + addRequest.getStore_img(), 854, 800);
        } else {
            if (addRequest.getStoreimgfile() != null && addRequest.getStoreimgfile().exists()) {
                GlideImageLoader.getInstance().disPlayImageFile(this, addRequest.getStoreimgfile(), img_business_pic, 854, 480, R.drawable.bg_default_photo);
                store_pic_file = addRequest.getStoreimgfile().getAbsolutePath();
            }
        }
        // The id array and the label array line up by position: gallery, camera, cancel.
        centerDialog = new CenterDialog(this, R.layout.dialog_upload_img, new int[]{R.id.tv_gallery
                , R.id.tv_camera, R.id.tv_cancel}, Gravity.BOTTOM, new String[]{"从图库中选择", "拍照", "取消"});
        centerDialog.setOnCenterItemClickListener(this);

    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.img_business_pic) {
            //需要考虑是否编辑进来的
            centerDialog.show();
        } else if (view.getId() == R.id.btn_complete) {
            // Completion needs either a local path or a server image name. When only the server
            // image exists, the returned "store_pic_file" extra is null.
            if (store_pic_file == null && addRequest.getStore_img() == null) {
                ToastUtils.showLong("请上传门脸照片");
            } else {
                Intent intent = new Intent();
                intent.putExtra("store_pic_file", store_pic_file);
                setResult(303, intent);
                finish();
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results count; a cancelled pick leaves the previous photo and path
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // 从图库选择
                    String picPath = imageUtils.getPicPath(this, data);
                    setPhotoImageOrTag(picPath);
                    break;
                case 101:
                    // 拍照
                    setPhotoImageOrTag(null);
                    break;
                default:
                    break;
            }
        }
    }

    //设置图片
    public void setPhotoImageOrTag(String picPath) {
        imageUtils.setPicToView(this, img_business_pic, picPath, 800, 800);
        // Clearing the server image name makes the new local file the only image, so the
        // completion check then depends on store_pic_file.
        addRequest.setStore_img(null);
        if (picPath != null) {
            GlideImageLoader.getInstance().disPlayImageFile(this, imageUtils.getPicToFile(picPath), img_business_pic);
            store_pic_file = picPath;
        } else {
            GlideImageLoader.getInstance().disPlayImageFile(this, imageUtils.getPicToFile(imageUtils.getFilePath()), img_business_pic);
            store_pic_file = imageUtils.getFilePath();
        }
    }

    @Override
    public void OnCenterItemClick(CenterDialog dialog, View view) {
        // Cancel, like any other id, does nothing in this handler.
        switch (view.getId()) {
            case R.id.tv_camera:
                imageUtils.openCamera(this);
                break;
            case R.id.tv_gallery:
                imageUtils.fecthFromGallery(this);
                break;
            default:
                break;
        }
    }
}
