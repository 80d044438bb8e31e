/*
 * Downloads an image through Glide on a background thread. Back on the main thread, it broadcasts
 * the cached file's path and shows the file, or on failure loads the URL directly instead.
 */
package com.GaldeRio.kekemei.global;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;

import java.io.File;

public class GetImageCacheAsyncTask extends AsyncTask<String, Void, File> {
    private final Context context;
    private String imgUrl;
    private ImageView img;


    public GetImageCacheAsyncTask(Context context, ImageView img) {
        this.context = context;
        this.img = img;
    }

    @Override
    protected File doInBackground(String... params) {
        // Only the first argument is used; it is stored so onPostExecute can reuse it for the
        // fallback load.
        imgUrl = params[0];
        File cacheFile = null;
        try {
            FutureTarget<File> futureTarget =

                    Glide.with(context)
                            .load(imgUrl)

                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            // The call blocks until the download ends; any exception leaves cacheFile null, which
            // counts as failure.
            cacheFile = futureTarget.get();
            // glide需要在子线程中运行
        } catch (Exception e) {
        }
        return cacheFile;

    }

    @Override
    protected void onPostExecute(File result) {
        // 此方法在主线程执行，任务执行完后更新imageView
        if (result == null) {
            if(img!=null) {
                // The cast requires the supplied context to be an Activity.
                GlideImageLoader.getInstance().onDisplayImages((Activity) context, img, imgUrl);
            }
        } else {
            String filePath = result.getPath();
            // 发送广播通知图片已缓存
            Intent intent = new Intent("download_img");
            intent.putExtra("selectImg", filePath);
            context.sendBroadcast(intent);

            if (img != null) {
                GlideImageLoader.getInstance().disPlayImageFile((Activity) context, result, img);
            }
        }

    }

}
