/*
 * Shows a list of local image paths, passed in as "selectImgList", as swipeable pages in a
 * ViewPager. It starts at the page given by "position" and shows a "current/total" counter in the
 * title bar. The delete icon opens a confirmation dialog. Confirming removes the current page from
 * both the path list and the view list, rebuilds the image views and moves the pager. The field
 * position is the index that deletion uses; it is set from the intent and then kept current by
 * scrolling.
 */
package com.GaldeRio.kekemei.ui.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.ui.adapter.GuideAdapter;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.widget.TitleBar;
import com.GaldeRio.kekemei.widget.dialog.CenterDialog;

import java.io.File;
import java.util.ArrayList;

/**
 * description：图片预览
 */
public class PreViewActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Built from viewList once; after a deletion it is only notified, not recreated.
     */
    private GuideAdapter mViewPagerAdapter;
    private ViewPager mViewPager;
    private ImageView img_delete;
    /**
     * One ImageView per entry of imgUrlList, in the same order, so one index selects the same
     * image in both lists.
     */
    private ArrayList<View> viewList;
    private ArrayList<String> imgUrlList;
    private CenterDialog dialog;
    /**
     * Index of the page being shown, used to remove entries on delete. The initial 1 is
     * overwritten from the intent before use, and onPageScrolled updates it while swiping.
     */
    private int position = 1;//记录点击标识

    @Override
    public int getLayoutId() {
        return R.layout.activity_pre_view;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        txtTitle.setImmersive(true);
        txtTitle.setBackgroundColor(getResources().getColor(R.color.black_20));
        txtTitle.setTitleColor(Color.WHITE);
        mViewPager = (ViewPager) findViewById(R.id.mViewPager);
        img_delete = (ImageView) findViewById(R.id.img_delete);
        // Clicks on the delete icon are handled in onClick below.
        img_delete.setOnClickListener(this);
        txtTitle.addAction(new TitleBar.TextAction("完成") {
            @Override
            public void performAction(View view) {
                Intent intent = new Intent();
                // "完成", back and delete-all all return the possibly shortened path list with
                // result code 400, the code the callers read.
                intent.putStringArrayListExtra("selectImgList", imgUrlList);
                setResult(400, intent);
                finish();
            }
        }, false);
        txtTitle.setActionTextColor(Color.WHITE);
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        imgUrlList = intent.getStringArrayListExtra("selectImgList");
        // Bundle.getInt yields 0 when the key is missing, so the pager then opens on the first
        // image.
        position = intent.getExtras().getInt("position");
        // position + 1 is added as ints before the string concatenation: position 2 with 5 paths
        // gives "3/5".
        txtTitle.setTitle(position + 1 + "/" + imgUrlList.size());
        // Positions 0 and 2 of this id array are the message and the positive button, the same
        // indexes onClick reads from getViewList.
        dialog = new CenterDialog(this, R.layout.dialog_hint_view, new int[]{R.id.dialog_message, R.id.cancel_Button, R.id.positive_Button});
        viewList = new ArrayList<View>();
        // viewList is filled before the adapter is built, so the pager has pages when
        // setCurrentItem runs.
        initViewData();
        mViewPagerAdapter = new GuideAdapter(viewList);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setCurrentItem(position);
        mViewPager.setOnPageChangeListener(this);
        dialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {

            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                // Only the positive button is handled in this listener.
                switch (view.getId()) {
                    case R.id.positive_Button:
                        // Both lists drop the same index so they stay aligned; initViewData then
                        // recreates every ImageView from the shortened path list.
                        viewList.remove(position);
                        imgUrlList.remove(position);
                        mViewPagerAdapter.notifyDataSetChanged();
                        initViewData();
                        if (viewList.size() > 0) {
                            // Worked cases with 3 images: deleting index 1 leaves 2, position 1
                            // equals size - 1, so the pager is asked for item 2 and the title
                            // reads "2/2". Deleting index 0 leaves 2, takes the else branch, and
                            // gives item 1 and title "1/2".
                            if (position == imgUrlList.size() - 1) {
                                mViewPager.setCurrentItem(imgUrlList.size());
                                txtTitle.setTitle(viewList.size() + "/" + viewList.size());
                            } else {
                                mViewPager.setCurrentItem(position + 1);
                                txtTitle.setTitle(position + 1 + "/" + viewList.size());
                            }
                        } else {
                            //结束当前activity
                            goBack();
                        }
                        // Reached after goBack as well, so the dialog is dismissed even when the
                        // activity finishes.
                        dialog.dismiss();
                        break;
                }
            }
        });
        // Keeps all pages attached on both sides of the current one, since every page is a
        // prebuilt ImageView; the limit comes from the initial count and is not updated after
        // deletions.
        mViewPager.setOffscreenPageLimit(viewList.size());
    }

    private void initViewData() {
        //导航页面数据
        viewList.clear();
        // Height 250 is in pixels; one LayoutParams instance is shared by all image views.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 250);
        for (int i = 0; i < imgUrlList.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(mParams);
            // FIT_XY stretches each image to fill its view without keeping the aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            GlideImageLoader.getInstance().disPlayImageFile(this, new File(imgUrlList.get(i)),
                    imageView);
            viewList.add(imageView);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // ViewPager reports the leftmost visible page here, which equals the settled page once a
        // swipe ends; this keeps the deletion index in step with the display.
        this.position = position;
    }

    @Override
    public void onPageSelected(int position) {
        // Uses the live view count, so the total shrinks after deletions.
        txtTitle.setTitle((position + 1) + "/" + viewList.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //state的状态有三个，0表示什么都没做，1正在滑动，2滑动完毕
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.img_delete:
                // With no images left, pressing delete returns to the caller instead of showing
                // the dialog.
                if (viewList.size() > 0) {
                    dialog.show();
                    ((TextView) dialog.getViewList().get(0)).setText("要删除该图片么");
                    ((TextView) dialog.getViewList().get(2)).setText("删除");
                } else {
                    //结束当前activity
                    goBack();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Routes the back key through goBack so the result list is set before finishing.
        goBack();
    }

    private void goBack() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("selectImgList", imgUrlList);
        setResult(400, intent);
        finish();
    }

}
