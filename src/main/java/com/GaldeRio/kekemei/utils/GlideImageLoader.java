/*
 * Static and instance helpers that hand an image source (a URL string, File or Uri) to Glide and
 * load it into an ImageView, each one fixing a different mix of shape transform, placeholder or
 * error drawable, target size and disk-cache strategy. Many helpers first cast the passed context
 * to Activity and skip the request if that Activity is finishing or destroyed, so no load is
 * started for a closing screen. Instance methods are reached through getInstance or the public
 * constructor. Two helpers deal with files: copyFile duplicates a file on disk, and saveImageFile
 * fetches an image as bytes and passes them to BitmapUtils.
 */
package com.GaldeRio.kekemei.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.widget.GlideCircleTransform;
import com.GaldeRio.kekemei.widget.GlideRoundCornersTransUtils;
import com.GaldeRio.kekemei.widget.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class GlideImageLoader {
    /**
     * Lazily created shared instance returned by getInstance; it is built with the no-argument
     * constructor, so its context field stays null.
     */
    private static GlideImageLoader glide;
    private Context context;
    private GlideImageLoader(){
    }
    public GlideImageLoader(Context context){
        this.context=context;
    }
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static GlideImageLoader getInstance(){
        if(glide==null){
            glide=new GlideImageLoader();

        }
        return glide;
    }
    //封装图片加载工具类，根据指定工具展示图片
    public static  void circleImage(Context mContext, ImageView imageView, String url){
        // mContext must be an Activity because it is cast before the check, and the load is
        // skipped while that Activity is finishing. SOURCE keeps the downloaded original on disk,
        // so the circle crop is redone from it on a cache hit.
        if(!((Activity) mContext).isFinishing()) {
            Glide.with(mContext)
                    .load(url)
                    .transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)})
                    .placeholder(R.drawable.bg_default_headphoto)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(imageView);
        }
    }
    /**
     * Same as the three-argument version but with a placeholder resource chosen by the caller.
     */
    public static  void circleImage(Context mContext, ImageView imageView, String url, int drwable){
        if(!((Activity) mContext).isFinishing()){
        Glide.with(mContext)
                .load(url)
                .transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)})
                .placeholder(drwable)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
        }
    }
    /**
     * Loads a local file with no Activity check; the placeholder shows until the circle-cropped
     * file is ready.
     */
    public static  void circleImage(Context mContext, ImageView imageView, File file){
        Glide.with(mContext)
                .load(file)
                .transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)})
                .fitCenter()
                .placeholder(R.drawable.prodetails_ic_empty)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }
    public static  void roundImage(Context mContext, ImageView imageView, String url, int drwable){
        // The null test comes before the cast, so a null context skips the load instead of
        // failing. CenterCrop runs first so the rounding transform gets an image already cropped
        // to the view's bounds, and crossFade fades the result in over the placeholder.
        if(mContext!=null && !((Activity) mContext).isFinishing()) {
            Glide.with(mContext)
                    .load(url)
                    .transform(new BitmapTransformation[]{new CenterCrop(mContext), new GlideRoundTransform(mContext)})
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(drwable)
                    .crossFade()
                    .into(imageView);

        }
    }
    /**
     * round is passed to GlideRoundTransform as its corner value; unlike the four-argument
     * overload, this one does no context or Activity check.
     */
    public static  void roundImage(Context mContext, ImageView imageView, String url, int drwable,int round){
        Glide.with(mContext)
                .load(url)
                .transform(new BitmapTransformation[]{new CenterCrop(mContext), new GlideRoundTransform(mContext,round)})
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .placeholder(drwable)
                .crossFade()
                .into(imageView);
    }
    /**
     * ALL keeps both the original and the resized result on disk; the logo drawable appears only
     * when the load fails, and no placeholder is shown before it.
     */
    public static  void onDisplayImage(Context context, ImageView imageView, String url){
            Glide.with(context).load(url)
                    .error(R.drawable.kkm_logo)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    public static  void NewProjectroundImage(Context mContext, ImageView imageView, String url, int drwable,int round){
        if(mContext!=null && !((Activity) mContext).isFinishing()) {
            Glide.with(mContext)
                    .load(url)
                    .transform(new BitmapTransformation[]{new CenterCrop(mContext), new GlideRoundTransform(mContext, round)})
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .placeholder(drwable)
                    .fitCenter()
                    .crossFade()
                    .into(imageView);
        }
    }

    public static  void upRoundImage(Context context, ImageView imageView, String url, int drwable){
        // Util.dip2px turns 10 dp into pixels for the current screen density, so the top-corner
        // radius looks the same size across devices.
        Glide.with(context).load(url)
                .bitmapTransform(new GlideRoundCornersTransUtils(context, Util.dip2px(context, 10.0F), GlideRoundCornersTransUtils.CornerType.TOP))
                .placeholder(drwable)
                .into(imageView);
    }

    /**
     * The corner value is fixed at 25 and no cache strategy is set, so Glide's default applies.
     */
    public static  void roundImage(Context mContext, ImageView imageView, Uri uri){
        Glide.with(mContext)
                .load(uri)
                .transform(new BitmapTransformation[]{new GlideRoundTransform(mContext,25)})
                .into(imageView);
    }


    /**
     * 根据图片路径获取图片
     * @param activity
     * @param path
     * @param imageView
     * @param width
     * @param height
     */
    public static void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // path is wrapped in a File and loaded with no Activity check.
        Glide.with(activity)
                .load(new File(path))
                .placeholder(R.drawable.prodetails_ic_empty)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }

    /**
     * Copies oldpath to newpath in 1024-byte chunks; a missing source makes it a no-op, and an
     * existing target is overwritten from the start.
     */
    public static void copyFile(String oldpath, String newpath) {
        try {
            int byteread = 0;
            File oldfile = new File(oldpath);
            if (oldfile.exists()) {
                InputStream inStream = new FileInputStream(oldpath);//文件输入流
                FileOutputStream fs = new FileOutputStream(newpath);
                byte[] buffer = new byte[1024];
                // read returns -1 at end of file; each pass writes only byteread bytes, so a last
                // partial chunk, such as 300 of 1024 bytes, is not padded.
                while ((byteread = inStream.read(buffer)) != -1) {
                    fs.write(buffer, 0, byteread);
                }
                // Both streams are closed here, but only when the loop finishes without an
                // exception.
                inStream.close();
                fs.close();
            }
        } catch (Exception e) {
            // Any I/O failure is only logged here; the caller gets no result or exception telling
            // it the copy failed.
            System.out.println("\u590d\u5236\u6587\u4ef6\u64cd\u4f5c\u51fa\u9519");
            e.printStackTrace();
        }
    }

    //打开文件
    public void disPlayImageFile(Activity activity,File file,ImageView imageView,int width,int height,int ResID) {
        // override asks Glide to decode at exactly width by height pixels instead of the view's
        // size; ResID shows only if the load fails.
        if (activity != null && !activity.isFinishing()) {
        Glide.with(activity)
                .load(file)
                .error(ResID)
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
        }

    }
    public  void disPlayImageFile(Context activity,File file,ImageView imageView) {
        // The cast requires an Activity context, and there is no null check here.
        if(!((Activity) activity).isFinishing())
        Glide.with(activity)
                .load(file)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }
   public void onDisplayImages(Activity activity, ImageView imageView, String url)  {
       if(activity!=null && !activity.isFinishing())
        Glide.with(activity).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }


    /**
     * Same as the three-argument version, plus a fixed error drawable and an exact width by height
     * decode size.
     */
    public void onDisplayImages(Activity activity, ImageView imageView, String url, int width, int height) {
        if(activity!=null && !activity.isFinishing())
        Glide.with(activity).load(url)
                .error(R.drawable.bg_default_find)
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }


    public void onDisplayImage(Context activity, ImageView imageView, String url, int drawable) {
    // Uses isDestroyed rather than isFinishing, so loads still start while the Activity is
    // finishing but not yet destroyed.
    if(activity!=null && !((Activity) activity).isDestroyed())
        Glide.with(activity).load(url)
                .placeholder(drawable)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }


    public void onDisplayImageNoCache(Context activity, ImageView imageView, String url, int drawable) {
        // NONE skips the disk cache entirely, so each call fetches url again unless Glide's memory
        // cache already holds it.
        if(activity!=null && !((Activity) activity).isDestroyed())
        Glide.with(activity).load(url)
                .placeholder(drawable)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
    }

    public void setImageVatar(Context context, ImageView imageView, String url) {
        if (!((Activity) context).isFinishing()) {
            Glide.with(context).load(url)
                    .error(R.drawable.bg_default_headphoto)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }
    }

    public static void loadIntoUseFitWidth(final Context context, final String imageUrl, final int errorImageId, final ImageView imageView) {
       // After the image loads, the view is resized to fill its current content width at the
       // image's aspect ratio.
       if(context!=null && !((Activity) context).isFinishing())
        Glide.with(context).load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on to show the error drawable.
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (imageView == null) {
                            return false;
                        }
                        // FIT_XY stretches the drawable to the view bounds, which match the
                        // image's aspect ratio once the height below is set.
                        if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
                        // Example: a content width of 1080 and a 540 by 300 drawable give a scale
                        // of 2.0 and vh of 600, so the view height becomes 600 plus top and bottom
                        // padding. If the view is not laid out yet, its width is 0, which gives a
                        // height of 0.
                        float scale = (float) vw / (float) resource.getIntrinsicWidth();
                        int vh = Math.round(resource.getIntrinsicHeight() * scale);
                        params.height = vh + imageView.getPaddingTop() + imageView.getPaddingBottom();
                        imageView.setLayoutParams(params);
                        // Returning false lets Glide still set the drawable on the view after this
                        // resize.
                        return false;
                    }
                })
                .placeholder(errorImageId)
                .error(errorImageId)
                .into(imageView);
    }



    public Bitmap getCacheImage(String url) {
        return null;
    }

    /**
     * Fetches imgUrl through Glide, encodes the decoded bitmap to bytes and hands them to
     * BitmapUtils.savaBitmap under the name loverday followed by num; for example, num 3 gives
     * loverday3.
     */
    public void saveImageFile(final Context context, String imgUrl, final int num) {

        Glide
                .with(context)
                .load(imgUrl)
                .asBitmap()
                .toBytes()
                .into(new SimpleTarget<byte[]>() {
                    @Override
                    public void onResourceReady(byte[] bytes, GlideAnimation<? super byte[]> glideAnimation) {

                        try{
                            // This runs in Glide's ready callback, so saving happens only after a
                            // successful load; save errors are printed and otherwise ignored.
                            BitmapUtils.savaBitmap(context, "loverday" + num, bytes);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }
}
