/*
 * Shows one staff photo at full width and closes when it is tapped. The photo name and sex come
 * from the intent. A real photo loads from the photo host with the lady image as placeholder,
 * while a null or default photo shows a local placeholder instead.
 */
package com.GaldeRio.kekemei.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.utils.GlideImageLoader;

public class StaffPhotoPreviewActivity extends BaseActivity {
    private ImageView img_photo;
    private String image_photo;
    private int staff_sex;
    @Override
    public int getLayoutId() {
        return R.layout.activity_staffphoto_preview;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        img_photo=findViewById(R.id.img_photo);
        img_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        // With no extras nothing is loaded and the image view keeps whatever the layout gives it.
        if (intent.getExtras()!=null){
            image_photo=intent.getExtras().getString("image_photo");
            staff_sex=intent.getExtras().getInt("staff_sex");
            if (image_photo!=null&&!image_photo.contains("photo/default.jpg")){
                GlideImageLoader.loadIntoUseFitWidth(this,"http://img.example/images/photos/"+image_photo, R.drawable.img_lady,img_photo);
            }else {
                // The male placeholder appears only when staff_sex is 1. Any other value shows the
                // lady image, including the 0 that getInt returns for a missing key.
                if (staff_sex!=1){
                    GlideImageLoader.loadIntoUseFitWidth(this,"", R.drawable.img_lady,img_photo);
                }else {
                    GlideImageLoader.loadIntoUseFitWidth(this,"", R.drawable.img_male,img_photo);
                }
            }
        }
    }
}
