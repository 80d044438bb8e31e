/*
 * Shrinks an image file to JPEG bytes in two decode passes: the first reads only the size, the
 * second decodes at a power-of-two sample size.
 */
package com.xinzhikun.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    /** 读出图片文件，缩到长边不超过 800 像素，按 JPEG 压缩成字节 */
    public static byte[] decodeBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int scale = 1;
        while (Math.max(options.outWidth, options.outHeight) / scale > 800) scale *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An unreadable file gives a null bitmap, and so an empty array.
        if (bitmap != null) bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }
}
