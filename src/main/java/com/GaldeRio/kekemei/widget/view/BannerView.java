/*
 * An auto-scrolling, looping image carousel: a ViewPager fills the view and a row of dots sits
 * centered at its bottom. Loading pads the banner list with a copy of the last item in front and
 * of the first item at the end, builds one ImageView per entry and one dot per real item, starts
 * on page 1 and posts a Runnable that advances a page after mWhellCycle milliseconds.
 * onPageSelected maps the padding pages to their real counterparts, and when scrolling settles the
 * pager jumps there without animation, so the carousel seems endless; dragging cancels the pending
 * advance and settling schedules it again. Clicks report the current banner's url through the
 * nested OnClickListener.
 */
package com.GaldeRio.kekemei.widget.view;

import android.content.Context;
import android.os.Handler;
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
import com.GaldeRio.kekemei.bean.HomeResponse;
import com.GaldeRio.kekemei.utils.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends RelativeLayout implements
        View.OnClickListener, ViewPager.OnPageChangeListener {
    private LinearLayout ll_indicator;//指示器布局
    private ViewPager vp_banner;//轮播布局
    private List<View> mViews = new ArrayList<>();//存放轮播元素集合
    private Context mContext;//上下文
    /**
     * Always mImagePosition - 1, the dot index of the current real item.
     */
    private int mIndicatorPosition;//指示器索引
    /**
     * Page index in the padded list; set only in onPageSelected and used by the click, the
     * auto-advance and the idle jump.
     */
    private int mImagePosition;//图片索引
    /**
     * Bound to the thread that constructs the view, so the auto-advance Runnable runs there.
     */
    private Handler mHandler = new Handler();
    private long mWhellCycle = 2000;//自动播放周期
    private List<HomeResponse.BannerList> mBannerBeans;//轮播数据
    /**
     * Dot last highlighted by changeIndicator, put back to the normal look when another dot is
     * chosen.
     */
    private View v_lastView;
    /**
     * Typed by the nested BannerView.OnClickListener, which receives a url, not by
     * View.OnClickListener.
     */
    private OnClickListener mOnClickListener;

    public BannerView(Context context) {
        this(context, null);
        mContext = context;
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {
        //轮播
        vp_banner = new ViewPager(mContext);
        vp_banner.setAdapter(mPagerAdapter);
        vp_banner.setOnPageChangeListener(this);
        //指示器布局
        int dp_5 = (int) dpToPx(5);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(dp_5, dp_5, dp_5, dp_5);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(CENTER_HORIZONTAL);
        ll_indicator = new LinearLayout(mContext);
        ll_indicator.setLayoutParams(layoutParams);
        //添加
        addView(vp_banner);
        addView(ll_indicator);
    }

    /**
     * 加载数据
     *
     * @param bannerBeans 轮播数据
     */
    public void loadView(List<HomeResponse.BannerList> bannerBeans) {
        // Unlike loadData, this pads even a single banner, so one item A gives A, A, A with one
        // dot and auto-play running.
        if (bannerBeans.size() < 1) return;
        //数据
        mBannerBeans = bannerBeans;
        HomeResponse.BannerList bannerBeanStart = mBannerBeans.get(mBannerBeans.size() - 1);
        HomeResponse.BannerList bannerBeanEnd = mBannerBeans.get(0);
        mBannerBeans.add(0, bannerBeanStart);
        mBannerBeans.add(mBannerBeans.size(), bannerBeanEnd);
        //图片
        initImgView();
        //指示器
        if (mBannerBeans.size() > 1) {//数据大于1
            initIndicator();
        }
        mPagerAdapter.notifyDataSetChanged();
        // A limit equal to the page count keeps every page attached while scrolling.
        vp_banner.setOffscreenPageLimit(mBannerBeans.size());//设置缓存额
        // Page 1 is the first real item, with the copy of the last item on its left.
        vp_banner.setCurrentItem(1);//默认显示头部
        //轮播
        if (mBannerBeans.size() > 1) {//数据大于1
            mHandler.postDelayed(runnable, mWhellCycle);
        }
    }

    private void initImgView() {
        mViews.clear();
        for (int i = 0; i < mBannerBeans.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            GlideImageLoader.getInstance().onDisplayImage(mContext, imageView, "http://cdn.example/images/pics/" + mBannerBeans.get(i).getPic(), R.drawable.icon_home_banner);
            imageView.setOnClickListener(this);
            mViews.add(imageView);
        }
    }

    /**
     * 加载数据
     *
     * @param bannerBeans 轮播数据
     */
    public void loadData(List<HomeResponse.BannerList> bannerBeans) {
        if (bannerBeans.size() < 1) return;
        //数据
        mBannerBeans = bannerBeans;
        HomeResponse.BannerList bannerBeanStart = mBannerBeans.get(mBannerBeans.size() - 1);
        HomeResponse.BannerList bannerBeanEnd = mBannerBeans.get(0);
        // A single banner is left unpadded: one page, no dots and no auto-play.
        if (bannerBeans.size() > 1) {//数据大于1
            mBannerBeans.add(0, bannerBeanStart);
            mBannerBeans.add(mBannerBeans.size(), bannerBeanEnd);
        }
        //图片
        initImageView();
        //指示器
        if (bannerBeans.size() > 1) {//数据大于1
            initIndicator();
        }
        mPagerAdapter.notifyDataSetChanged();
        vp_banner.setOffscreenPageLimit(mBannerBeans.size());//设置缓存额
        vp_banner.setCurrentItem(1);//默认显示头部
        //轮播
        if (bannerBeans.size() > 1) {//数据大于1
            mHandler.postDelayed(runnable, mWhellCycle);
        }
    }

    private void initImageView() {
        mViews.clear();
        for (int i = 0; i < mBannerBeans.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            GlideImageLoader.getInstance().onDisplayImage(mContext, imageView, "http://cdn.example/images/pics/" + mBannerBeans.get(i).getPic(), R.drawable.icon_home_banner);
            imageView.setOnClickListener(this);
            mViews.add(imageView);
        }
    }

    /**
     * 初始化指示器
     */
    private void initIndicator() {
        ll_indicator.removeAllViews();
        //添加View
        for (int i = 0; i < mBannerBeans.size() - 2; i++) {
            //View
            int dp_2 = (int) dpToPx(2);
            int dp_10 = (int) dpToPx(10);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(dp_2, 0, dp_2, dp_10);
            ImageView imageView = new ImageView(mContext);
            imageView.setBackgroundResource(R.drawable.slide_nor_icon);
            imageView.setLayoutParams(layoutParams);
            //添加
            ll_indicator.addView(imageView);
        }
        //默认突出显示 mIndicatorPosition  默认开始位置
        mIndicatorPosition = 0;
        ll_indicator.getChildAt(mIndicatorPosition).setBackgroundResource(R.drawable.slide_sel_icon);
    }

    /**
     * 设置子控件点击事件
     *
     * @param onClickListener 点击事件
     */
    public void setBannerOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        // mImagePosition picks the bean, so the url belongs to the page last reported by
        // onPageSelected.
        if (mOnClickListener != null) {
            //点击事件传递
            mOnClickListener.onClick(mBannerBeans.get(mImagePosition).getUrl());
        }
    }

    private PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged remove and re-add every page, so a reload
            // shows the rebuilt mViews.
            return POSITION_NONE;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Pages are the prebuilt views in mViews; destroyItem only detaches them, so they can
            // be added again.
            View view = mViews.get(position);
            container.addView(view);
            return view;
        }
    };

    @Override
    public void onPageSelected(int position) {
        // With padded list C, A, B, C, A (size 5), page 0 maps to 3, the real C, and page 4 maps
        // to 1, the real A.
        if (position == 0) {//判断向前滑动没有
            mImagePosition = mBannerBeans.size() - 2;
        } else if (position == mBannerBeans.size() - 1) {
            mImagePosition = 1;
        } else {
            mImagePosition = position;
        }
        mIndicatorPosition = mImagePosition - 1;
        changeIndicator();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                // The move from a padding page to its real page is made without animation once
                // scrolling stops, then the advance timer restarts from zero.
                vp_banner.setCurrentItem(mImagePosition, false);
                mHandler.removeCallbacks(runnable);
                mHandler.postDelayed(runnable, mWhellCycle);
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                // A drag cancels the pending advance until the pager is idle again.
                mHandler.removeCallbacks(runnable);
                break;
        }
    }

    //自动轮播到下一页
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // From the last real item this moves to the trailing copy of the first, which
            // onPageSelected and the idle jump turn into page 1.
            vp_banner.setCurrentItem(mImagePosition + 1, true);
        }
    };

    /**
     * dp 转换为像素
     *
     * @param dp dp 数值
     */
    private float dpToPx(float dp) {
        // Scales by display density, so 5 dp becomes 10 px at a density of 2.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
        return px;
    }

    private void changeIndicator() {
        if (v_lastView != null) {
            v_lastView.setBackgroundResource(R.drawable.slide_nor_icon);
        }
        v_lastView = ll_indicator.getChildAt(mIndicatorPosition);
        v_lastView.setBackgroundResource(R.drawable.slide_sel_icon);
    }

    public interface OnClickListener {
        void onClick(String url);
    }
}
