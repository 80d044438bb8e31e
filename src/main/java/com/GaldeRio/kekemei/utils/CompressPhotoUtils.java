/*
 * Runs compression off the main thread with an AsyncTask: each path is decoded by
 * BitmapUtils.ratio at up to 1280x720 and written again as a new JPEG by SaveBitmap, then the
 * callback receives the new paths on the main thread. Results accumulate in the shared fileList
 * across calls, and the callback receives that same list object, so call clearFileList before
 * starting a new batch.
 */
package com.GaldeRio.kekemei.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 在后台把选中的照片缩小（1280x720 以内）另存，完成后在主线程回调新文件的路径
 */
public class CompressPhotoUtils {

    /**
     * Filled on the background thread and handed to the callback; shared by every task started
     * from this instance.
     */
    private List<String> fileList = new ArrayList<>();

    public void CompressPhoto(Context context, List<String> list, CompressCallBack callBack) {
        new CompressTask(list, callBack).execute();
    }

    /**
     * 清空上一次压缩的结果
     */
    public void clearFileList() {
        fileList.clear();
    }

    private class CompressTask extends AsyncTask<Void, Void, List<String>> {
        private List<String> list;
        private CompressCallBack callBack;

        CompressTask(List<String> list, CompressCallBack callBack) {
            this.list = list;
            this.callBack = callBack;
        }

        @Override
        protected List<String> doInBackground(Void... params) {
            for (int i = 0; i < list.size(); i++) {
                Bitmap bitmap = BitmapUtils.ratio(list.get(i), 1280f, 720f);
                // 读不出来的图片跳过
                if (bitmap != null) {
                    // i is the source position, so a skipped image leaves a gap in the numbering,
                    // but saved files stay in source order.
                    fileList.add(BitmapUtils.SaveBitmap(bitmap, i));
                    // Freeing the pixels right after saving keeps at most one decoded bitmap in
                    // memory at a time.
                    bitmap.recycle();
                }
            }
            return fileList;
        }

        @Override
        protected void onPostExecute(List<String> result) {
            // onPostExecute runs on the main thread, so the callback may update views directly.
            callBack.success(result);
        }
    }

    public interface CompressCallBack {
        void success(List<String> list);
    }
}
