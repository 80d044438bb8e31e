/*
 * First-launch guide. It builds one full-screen image per drawable into a ViewPager through
 * GuideAdapter and listens to page changes so the experience button shows only on the last page.
 * Tapping that button opens AdvertisActivity and finishes the guide.
 */
package com.GaldeRio.kekemei.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.ui.adapter.GuideAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次安装的引导页：左右滑动的几张图，最后一页的按钮进入应用。
 * 首次进入的标记留给登录页的隐私政策弹窗，同意后才清除。
 */
public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ViewPager vp_guide;
    private Button btn_experience;
    /**
     * Holds the pages in order; its size decides which position counts as the last page.
     */
    private List<View> viewList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        vp_guide = (ViewPager) findViewById(R.id.vp_guide);
        btn_experience = (Button) findViewById(R.id.btn_experience);
        // The activity itself handles clicks, and onClick tells views apart by id.
        btn_experience.setOnClickListener(this);
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        //引导页面数据
        int[] guidePics = {R.drawable.bg_guide_1, R.drawable.bg_guide_2, R.drawable.bg_guide_3};
        viewList = new ArrayList<>();
        // Each image crops to fill the page, and the order of guidePics is the swipe order.
        for (int i = 0; i < guidePics.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(guidePics[i]);
            viewList.add(imageView);
        }
        // The adapter gets this same list, so the last-index check in onPageSelected matches the
        // pager's pages.
        vp_guide.setAdapter(new GuideAdapter(viewList));
        // The initial visibility is set after this, because onPageSelected does not fire for the
        // starting page 0; with three images the button starts hidden.
        vp_guide.addOnPageChangeListener(this);
        // 只有最后一页显示"立即体验"
        btn_experience.setVisibility(viewList.size() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_experience:
                // 与启动页非首次进入时相同，交给广告页决定去首页还是登录
                startActivity(AdvertisActivity.class);
                // Finishing removes the guide from the back stack, so Back from the next screen
                // does not return here.
                finish();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // With 3 pages, only position 2 shows the button; swiping back to position 1 hides it
        // again.
        btn_experience.setVisibility(position == viewList.size() - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
