/*
 * Shows a horizontally paging, looping image banner of ProjectInfoResponse items, with a row of
 * dots in the bottom-right corner. loadView or loadData pads the given list with copies of its
 * last and first items and builds one ImageView per padded entry into mViews, which the inline
 * PagerAdapter serves to the ViewPager. It then builds one dot per real item and shows page 1.
 * When a page is selected, onPageSelected maps padding pages back to their real counterparts,
 * updates the shared mImagePosition and mIndicatorPosition, and recolours the dots; when scrolling
 * stops, the pager jumps to that real page without animation. Taps and page changes are reported
 * through the nested OnClickListener.
 */
package com.GaldeRio.kekemei.widget.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.bean.project.ProjectInfoResponse;
import com.GaldeRio.kekemei.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NewProjectView extends RelativeLayout implements View.OnClickListener, ViewPager.OnPageChangeListener{

    /**
     * The caller's own list, padded in place to n+2 entries: index 0 repeats the last real item
     * and index n+1 repeats the first.
     */
    private List<ProjectInfoResponse> mBannerBeans;
    private ViewPager vp_banner;
    private LinearLayout ll_indicator;
    private Context mContext;
    /**
     * Holds one ImageView per entry of mBannerBeans, at the same index; the adapter hands these
     * exact views to the pager, so the list must be rebuilt whenever mBannerBeans changes.
     */
    private List<View> mViews = new ArrayList<>();
    private long mWhellCycle = 2*1000;
    /**
     * Zero-based dot index, always set to mImagePosition - 1.
     */
    private int mIndicatorPosition;
    /**
     * Padded-list index of the current real page, from 1 to n; onPageSelected never stores the
     * padding indices 0 and n+1 here.
     */
    private int mImagePosition;
    private View v_lastView;
    /**
     * Resolves to the nested OnClickListener interface, not View.OnClickListener, and receives
     * both taps and page changes.
     */
    private OnClickListener mOnClickListener;

    private PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes the pager drop and re-request every page after notifyDataSetChanged, because
            // each load builds fresh views in mViews.
            return POSITION_NONE;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            View view = mViews.get(position);
            container.addView(view);
            return view;
        }
    };


    public NewProjectView(Context context) {
        this(context, null);
        this.mContext = context;
    }

    public NewProjectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewProjectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init();
    }


    private void init() {
        vp_banner = new ViewPager(mContext);
        vp_banner.setAdapter(mPagerAdapter);
        vp_banner.setOnPageChangeListener(this);

        int margin = (int) dpToPx(5);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(margin, margin, margin, margin);
        // Pins the dot row to the bottom-right corner; it is added after the pager, so it is drawn
        // on top of it.
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        ll_indicator = new LinearLayout(mContext);
        ll_indicator.setLayoutParams(layoutParams);
        addView(vp_banner);
        addView(ll_indicator);
    }


    public void loadView(List<ProjectInfoResponse> bannerBeans){
        // An empty list is ignored and leaves the current pages as they are; a non-empty list is
        // modified, so the caller sees the two extra entries.
        if(bannerBeans.size()>=1){
            mBannerBeans = bannerBeans;
            // pad with the last item in front and the first item at the end so paging can wrap around
            ProjectInfoResponse bannerBeanStart = mBannerBeans.get(mBannerBeans.size() - 1);
            ProjectInfoResponse bannerBeanEnd = mBannerBeans.get(0);
            // Both ends are read before either insert, so [A, B, C] becomes [C, A, B, C, A].
            mBannerBeans.add(0,bannerBeanStart);
            mBannerBeans.add(mBannerBeans.size(),bannerBeanEnd);
            initImgView();
            initIndicator();
            mPagerAdapter.notifyDataSetChanged();
            // Keeps pages up to the whole padded length on either side of the current one, so
            // jumping to a padding page's real twin finds its view already attached.
            vp_banner.setOffscreenPageLimit(mBannerBeans.size());
            // Page 1 is the first real item, and starting there leaves a padding page on each side
            // to swipe into.
            vp_banner.setCurrentItem(1);
        }
    }
    private void initImgView() {
        mViews.clear();
        for (int i = 0;i<mBannerBeans.size();i++){
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Unlike initImageView, this stretches each image to fill its page with FIT_XY.
            GlideImageLoader.NewProjectroundImage(mContext,imageView,"http://images.example/images/img/"+mBannerBeans.get(i).getNew_img(),R.drawable.bg_default_new_project, 1);
            imageView.setOnClickListener(this);
            mViews.add(imageView);
        }
    }

    /**
     * Does the same padding and rebuild as loadView, but its pages come from initImageView, which
     * keeps ImageView's default scale type and also reports position 1 through onScrollState.
     */
    public void loadData(List<ProjectInfoResponse> bannerBeans){
        if(bannerBeans.size()>=1){
            mBannerBeans = bannerBeans;
            ProjectInfoResponse bannerBeanStart = mBannerBeans.get(mBannerBeans.size() - 1);
            ProjectInfoResponse bannerBeanEnd = mBannerBeans.get(0);
            mBannerBeans.add(0,bannerBeanStart);
            mBannerBeans.add(mBannerBeans.size(),bannerBeanEnd);
            initImageView();
            initIndicator();
            mPagerAdapter.notifyDataSetChanged();
            vp_banner.setOffscreenPageLimit(mBannerBeans.size());
            vp_banner.setCurrentItem(1);
        }
    }

    private void initImageView() {
        mViews.clear();
        for (int i = 0;i<mBannerBeans.size();i++){
            ImageView imageView = new ImageView(mContext);
            GlideImageLoader.NewProjectroundImage(mContext,imageView, "http://images.example/images/img/"+mBannerBeans.get(i).getNew_img(),R.drawable.bg_default_new_project, 1);
            imageView.setOnClickListener(this);
            mViews.add(imageView);
        }
        // Reports position 1, the page loadData is about to show, before the pager selects it.
        if (mOnClickListener != null){
            mOnClickListener.onScrollState(1);
        }
    }

    private void initIndicator(){
        ll_indicator.removeAllViews();
        // one dot per real item, the two padding pages excluded
        for (int i = 0;i<mBannerBeans.size()-2;i++){
            int margin = (int) dpToPx(2);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(margin,0,margin,0);
            ImageView imageView = new ImageView(mContext);
            imageView.setBackgroundResource(R.drawable.icon_homebanner_dot_white);
            imageView.setLayoutParams(layoutParams);
            ll_indicator.addView(imageView);
        }
        // A dot is blackened here only when there are two or more real items (padded size above
        // 3); with a single item, its one dot stays white.
        if (mBannerBeans.size()>3){
            // On first load mIndicatorPosition is still 0, so the first dot is black; on reload it
            // keeps the last selected dot while that dot still exists, else the first dot.
            if (mIndicatorPosition >= ll_indicator.getChildCount()){
                mIndicatorPosition = 0;
            }
            ll_indicator.getChildAt(mIndicatorPosition).setBackgroundResource(R.drawable.icon_homebanner_dot_black);
        }
    }



    public void setImgOnClickListener(OnClickListener onClickListener){
        this.mOnClickListener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        if (mOnClickListener != null){
            // Reports the padded index, so a tap on the first real item yields 1, not 0; the view
            // that was tapped is not consulted.
            mOnClickListener.onClick(mImagePosition);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // map the padding pages back onto the real first and last items
        if (position==0){
            mImagePosition = mBannerBeans.size()-2;
        }else if (position ==mBannerBeans.size()-1){
            mImagePosition = 1;
        }else {
            mImagePosition = position;
        }
        // With three real items (pages 0 to 4): page 0 gives mImagePosition 3 and dot 2, page 4
        // gives 1 and dot 0, and page 2 gives 2 and dot 1.
        mIndicatorPosition =mImagePosition-1;
        if (mOnClickListener != null){
            mOnClickListener.onScrollState(mImagePosition);
        }
        changeIndicator();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state){
            case ViewPager.SCROLL_STATE_IDLE:
                // Once the swipe settles, a padding page is swapped for its real twin without
                // animation, which makes paging look endless; on a real page this simply
                // re-selects the current item.
                vp_banner.setCurrentItem(mImagePosition,false);
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                break;
        }
    }

    /**
     * Both callbacks carry padded indices from 1 to n: onClick fires for a tap on any page, and
     * onScrollState fires whenever a page is selected and once from loadData.
     */
    public interface OnClickListener{
        void onClick(int position);
        void onScrollState(int position);
    }

    /**
     * Scales density-independent pixels by the screen density; for example, 5 dp on a density-2
     * display is 10 px, which callers truncate to an int.
     */
    private float dpToPx(float dp){
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                mContext.getResources().getDisplayMetrics());
        return px;
    }

    /**
     * Whitens the dot that the previous call blackened, then blackens the dot at
     * mIndicatorPosition and remembers it for the next call.
     */
    private void changeIndicator(){
        if(v_lastView != null){
            v_lastView.setBackgroundResource(R.drawable.icon_homebanner_dot_white);
        }
        v_lastView = ll_indicator.getChildAt(mIndicatorPosition);
        v_lastView.setBackgroundResource(R.drawable.icon_homebanner_dot_black);
    }

}
