/*
 * Handles bitmap I/O for uploads and avatars: ratio decodes a file at reduced size, saveFile and
 * SaveBitmap write JPEGs at quality 90, savaBitmap writes already encoded bytes into the cache
 * directory, and drawCircleView masks a bitmap to a circle. The photo compression task chains
 * ratio and SaveBitmap to produce its smaller copies.
 */
package com.GaldeRio.kekemei.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.GaldeRio.kekemei.global.AppString;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片的缩放、圆形裁剪与存取
 */
public class BitmapUtils {

    /**
     * 按目标宽高缩小读入图片（只按 2 的整数倍采样，不放大）：横图看宽，竖图看高
     */
    public static Bitmap ratio(String imgPath, float pixelW, float pixelH) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeFile loads no pixels and only fills outWidth and
        // outHeight, so the size is known cheaply.
        BitmapFactory.decodeFile(imgPath, options);
        int w = options.outWidth;
        int h = options.outHeight;
        int be = 1;
        if (w > h && w > pixelW) {
            // The ratio is truncated to int, e.g. 4000x3000 against 1280 gives 3; the decoder
            // rounds inSampleSize down to a power of two, so 3 acts as 2 and yields 2000x1500.
            be = (int) (w / pixelW);
        } else if (w <= h && h > pixelH) {
            be = (int) (h / pixelH);
        }
        // inSampleSize must be at least 1; this floor covers ratios that come out below 1.
        if (be <= 0) {
            be = 1;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = be;
        // Second pass decodes the pixels; it returns null when the file is missing or not an
        // image, which the compression task checks before saving.
        return BitmapFactory.decodeFile(imgPath, options);
    }

    /**
     * 存成 JPEG 到 AppString.IMAGEPATH，文件名带时间和序号，返回路径
     */
    public static String SaveBitmap(Bitmap bitmap, int index) {
        // The millisecond timestamp plus index keeps names distinct when one batch saves several
        // images within the same millisecond.
        File file = saveFile(bitmap, AppString.IMAGEPATH, "kkm_" + System.currentTimeMillis() + "_" + index + ".jpg");
        return file.getPath();
    }

    /**
     * 存成 JPEG 到 dirPath/fileName，目录不存在时新建，返回文件
     */
    public static File saveFile(Bitmap bitmap, String dirPath, String fileName) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Write errors are only printed; the File is returned either way, so a returned path
            // does not prove the image was written.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * 把已编码的图片数据存到应用缓存目录下的 fileName.jpg（"清除缓存"会一并删掉）
     */
    public static void savaBitmap(Context context, String fileName, byte[] bytes) throws IOException {
        File file = new File(context.getCacheDir(), fileName + ".jpg");
        // The stream is opened outside the try, so an open failure goes straight to the caller;
        // once it is open, finally closes it even when the write throws.
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(bytes);
            out.flush();
        } finally {
            out.close();
        }
    }

    /**
     * 删除文件（不存在时什么也不做）
     */
    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 缩放到 width x height 后裁成圆形
     */
    public static Bitmap drawCircleView(Bitmap bitmap, int width, int height) {
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        // ARGB_8888 keeps an alpha channel, so the corners outside the circle stay transparent.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The radius is half the shorter side, e.g. 200x100 gives radius 50 centred at (100, 50),
        // so a non-square target still gets a circle, not an oval.
        canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, paint);
        // SRC_IN keeps source pixels only where the destination is already opaque, so the circle
        // must be drawn first; the bitmap drawn next then shows only inside it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        Rect rect = new Rect(0, 0, width, height);
        canvas.drawBitmap(scaled, rect, rect, paint);
        return output;
    }
}
