/*
 * Shows a full-size ViewPager of ImageViews built from image URLs or drawable ids, and turns its
 * pages on a main-thread timer. Each setImages call hands its views to show, which replaces the
 * previous pager and restarts the timer. The Runnable then reposts itself every DELAY ms until the
 * view leaves the window.
 */
package krelve.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.GaldeRio.app.api.ToolImage;
import com.GaldeRio.app.bean.IndexLunBoPic2;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：图片来自网络地址或本地资源，每 4 秒翻到下一张；每次设置图片都会重建它的子控件
 */
public class Kanner extends FrameLayout {

    private static final int DELAY = 4000;
    /**
     * Bound to the main looper, so next always runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ViewPager pager;
    private IndexLunBoPic2[] data;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Moves only when there are two or more pages and wraps to the first: with 3 pages,
            // item 2 goes to 0. It reposts itself either way, so the loop keeps running until
            // removeCallbacks.
            if (pager != null && pager.getAdapter() != null && pager.getAdapter().getCount() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % pager.getAdapter().getCount());
            }
            handler.postDelayed(this, DELAY);
        }
    };

    public Kanner(Context context) {
        super(context);
    }

    public Kanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImagesUrl(String[] urls) {
        ImageLoader loader = ToolImage.initImageLoader(getContext());
        List<View> views = new ArrayList<>();
        for (String url : urls) {
            ImageView imageView = newImageView();
            // displayImage loads in the background and sets the image when it is ready, so a page
            // can show empty at first.
            loader.displayImage(url, imageView);
            views.add(imageView);
        }
        show(views);
    }

    public void setImagesRes(int[] res) {
        List<View> views = new ArrayList<>();
        for (int id : res) {
            ImageView imageView = newImageView();
            imageView.setImageResource(id);
            views.add(imageView);
        }
        show(views);
    }

    /** 图片对应的轮播数据 */
    public void setDate(IndexLunBoPic2[] data) {
        this.data = data;
    }

    private ImageView newImageView() {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    private void show(final List<View> views) {
        // Drops the old pager and its pages before the new one is added, so the frame never holds
        // two pagers.
        removeAllViews();
        pager = new ViewPager(getContext());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page view is added when it is paged in and removed in destroyItem; the view
                // is its own key, which isViewFromObject checks by identity.
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Cancelling first leaves a single pending tick, so repeated calls don't stack timers that
        // would turn the pages faster.
        handler.removeCallbacks(next);
        handler.postDelayed(next, DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop, which would otherwise keep reposting while the view is detached.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
