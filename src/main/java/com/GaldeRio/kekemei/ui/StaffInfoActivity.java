/*
 * Shows a staff member's profile, fetched by the staff_id from the intent, and lets a logged-in
 * user follow or unfollow them. The getStaffinfoMore result fills the photo, name, counts, rating,
 * satisfaction, hometown, specialties, introduction and photo grid. It is also kept in bresponse
 * for the photo click. collecttype holds the follow action to send next: 1 while not followed, 2
 * while followed. collectStaff's reply flips it and adjusts the local fan count, and the value is
 * returned as the result code when the screen is left by the title bar or back button.
 */
package com.GaldeRio.kekemei.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.bean.StaffInfoMoreResponseDto;
import com.GaldeRio.kekemei.bean.TeamListResponseDto;
import com.GaldeRio.kekemei.decoupled.StaffInfoMoreControl;
import com.GaldeRio.kekemei.presenter.StaffInfoMorePresenterCompl;
import com.GaldeRio.kekemei.ui.adapter.ImageViewAdapter;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.GaldeRio.kekemei.widget.view.CoustomRatingBar;
import com.liji.imagezoom.util.ImageZoom;

import java.util.ArrayList;
import java.util.List;

public class StaffInfoActivity extends BaseActivity<StaffInfoMorePresenterCompl> implements StaffInfoMoreControl.IStaffInfoMoreView {

    private ImageView img_beautician_photo;
    private TextView tv_satisfaction,tv_beautician_name,tv_fans,tv_ser_count,tv_service_count,tv_love,tv_order_count,tv_staff_place,tv_staff_specialty,tv_staff_introduce;
    private CoustomRatingBar rb_store_starlevel;
    private RecyclerView mRecycleView;
    private ImageViewAdapter adapter;
    private List<String> imageList;
    private LinearLayout layout_image;
    private String staff_id;
    /**
     * fansNum mirrors the fan count shown on screen, so a follow toggle can adjust it without
     * reloading the profile.
     */
    private int collecttype=1,fansNum=0;
    /**
     * Last loaded profile; it is null until the first result arrives, which the photo click
     * checks.
     */
    private StaffInfoMoreResponseDto.StaffInfoMoreResponse bresponse;
    @Override
    public int getLayoutId() {
        return R.layout.activity_staff_info;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        setTitleBar(txtTitle,"美容师详情",null);
        txtTitle.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving through the title bar returns the current collecttype as the result
                // code.
                setResult(collecttype);
                finish();
            }
        });
        createPresenter(new StaffInfoMorePresenterCompl(this));
        img_beautician_photo=findViewById(R.id.img_beautician_photo);
        tv_satisfaction=findViewById(R.id.tv_satisfaction);
        tv_beautician_name=findViewById(R.id.tv_beautician_name);
        rb_store_starlevel=findViewById(R.id.rb_store_starlevel);
        tv_fans=findViewById(R.id.tv_fans);
        tv_ser_count=findViewById(R.id.tv_ser_count);
        tv_service_count=findViewById(R.id.tv_service_count);
        tv_love=findViewById(R.id.tv_love);
        tv_order_count=findViewById(R.id.tv_order_count);
        tv_staff_place=findViewById(R.id.tv_staff_place);
        tv_staff_specialty=findViewById(R.id.tv_staff_specialty);
        tv_staff_introduce=findViewById(R.id.tv_staff_introduce);
        layout_image=findViewById(R.id.layout_image);
        mRecycleView=findViewById(R.id.mRecycleView);
        // The staff photo grid shows three images per row.
        mRecycleView.setLayoutManager(new GridLayoutManager(this,3));
        mRecycleView.setNestedScrollingEnabled(false); //scrollView中使ReyclerView滑动流畅
        tv_love.setOnClickListener(this);
        img_beautician_photo.setOnClickListener(this);
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        // Without extras no profile request is made and the views keep their layout defaults.
        if (intent.getExtras()!=null){
            staff_id=intent.getExtras().getString("staff_id");
            mPresenter.getStaffinfoMore(staff_id);
        }
        imageList=new ArrayList<>();
        adapter=new ImageViewAdapter(this,imageList,R.layout.item_one_image);
        mRecycleView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.img_beautician_photo:
                  // Taps before the profile has loaded are ignored.
                  if (bresponse==null){
                      break;
                  }
                  // A real photo opens zoomed from the photo host. A missing or default photo
                  // opens StaffPhotoPreviewActivity with the raw photo name and sex, so that
                  // screen can pick the matching placeholder.
                  if (bresponse.getStaff_photo()!=null&&!bresponse.getStaff_photo().contains("photo/default.jpg")){
                      ImageZoom.show(this,"http://img.example/images/photos/"+bresponse.getStaff_photo());
                  }else {
                      Bundle bundle=new Bundle();
                      bundle .putString("image_photo",bresponse.getStaff_photo());
                      bundle.putInt("staff_sex",bresponse.getStaff_sex());
                      startActivity(StaffPhotoPreviewActivity.class,bundle);
                  }
                break;
            case R.id.tv_love:
                if (!BaseApp.isLogin()){
                    // Users who are not logged in are sent to registration instead of
                    // collectStaff.
                    startActivity(RegisterActivity_1.class);
                }else {
                    mPresenter.collectStaff(staff_id,collecttype);
                }
                break;
        }
    }

    @Override
    public void updateUi(TeamListResponseDto teamListResponseDto) {
        // The reply's content is not read. A follow (1) adds a fan and switches to unfollow (2),
        // and an unfollow does the reverse; for example, 5 fans become 6 after following.
        if (collecttype==1){
            fansNum++;
            ToastUtils.showShort("关注成功");
            collecttype=2;
            tv_love.setText("已关注");
        }else {
            fansNum--;
            ToastUtils.showShort("取消关注");
            collecttype=1;
            tv_love.setText("+ 关注");
        }
        tv_fans.setText("粉丝数："+fansNum);
    }

    @Override
    public void updateUi(StaffInfoMoreResponseDto staffInfoMoreResponseDto) {
        if (staffInfoMoreResponseDto.getData()!=null){
            bresponse=staffInfoMoreResponseDto.getData();
            // Same default-photo test as the click handler; otherwise the placeholder is chosen by
            // sex, with the male image only when staff_sex is 1.
            if (bresponse.getStaff_photo()!=null&&!bresponse.getStaff_photo().contains("photo/default.jpg")){
                GlideImageLoader.roundImage(this, img_beautician_photo,"http://img.example/images/photos/"+bresponse.getStaff_photo(), R.drawable.img_lady, 4);
            }else {
                if (bresponse.getStaff_sex()!=1){
                    GlideImageLoader.roundImage(this, img_beautician_photo,"", R.drawable.img_lady, 4);
                }else {
                    GlideImageLoader.roundImage(this, img_beautician_photo,"", R.drawable.img_male, 4);
                }
            }
            // Without a name, the phone number is shown instead.
            if (bresponse.getStaff_name()!=null){
                tv_beautician_name.setText(bresponse.getStaff_name());
            }else {
                tv_beautician_name.setText(bresponse.getTelephone());
            }
            collecttype=bresponse.getIsfans();
            // isfans 1 means the user already follows, so the next action is unfollow (2); any
            // other value sets follow (1).
            if (bresponse.getIsfans()==1){
                tv_love.setText("已关注");
                collecttype=2;
            }else {
                tv_love.setText("+ 关注");
                collecttype=1;
            }
            tv_ser_count.setText(bresponse.getServiceCtms()+"人");
            rb_store_starlevel.setStar(bresponse.getStar());
            tv_service_count.setText(bresponse.getServiceTimes()+"次");
            // Satisfaction is parsed as a string and rounded, e.g. "87.6" shows 88%; a null or
            // empty value is skipped, and a non-numeric value throws here.
            if (bresponse.getSatisfaction()!=null&&!bresponse.getSatisfaction().isEmpty()){
                tv_satisfaction.setText("满意度"+ Math.round(Double.valueOf(bresponse.getSatisfaction()))+"%");
            }
            if (bresponse.getServiceTimes()!=null){
                tv_order_count.setText("接单数："+bresponse.getOrdernum());
            }
            fansNum=bresponse.getFansnum();
            tv_fans.setText("粉丝数："+fansNum);
            if (bresponse.getStaff_nativeplace()!=null&&!bresponse.getStaff_nativeplace().equals("")){
                tv_staff_place.setText(bresponse.getStaff_nativeplace());
            }
            if (bresponse.getStaff_hobby()!=null&&!bresponse.getStaff_hobby().equals("")){
                // Comma-separated specialties are shown space-separated, so "nails,massage"
                // becomes "nails massage".
                if (bresponse.getStaff_hobby().contains(",")){
                    tv_staff_specialty.setText(bresponse.getStaff_hobby().replace(","," "));
                }else {
                    tv_staff_specialty.setText(bresponse.getStaff_hobby());
                }
            }
            if (bresponse.getSttaf_intro()!=null&&!bresponse.getSttaf_intro().equals("")){
                // Two ideographic spaces indent the first line of the introduction.
                tv_staff_introduce.setText("　　"+bresponse.getSttaf_intro());
            }
            // Each photo name is prefixed with the photo host path before it is added to the grid
            // list; with no photos the section is hidden.
            if (bresponse.getStaffphoto().size()>0){
                layout_image.setVisibility(View.VISIBLE);
                for (int i = 0; i <bresponse.getStaffphoto().size() ; i++) {
                    String img="http://img.example/images/photos/"+bresponse.getStaffphoto().get(i).getPhoto();
                    imageList.add(img);
                }
                adapter.notifyDataSetChanged();
            }else {
                layout_image.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public void onBackPressed() {
        // Back also returns collecttype as the result code, matching the title bar button.
        setResult(collecttype);
        finish();
    }
}
