/*
 * Static helpers that turn a Bitmap into Base64 JPEG text, scale it, or write it to a JPEG file;
 * none of them keeps state between calls.
 */
package com.xinzhikun.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageTools {

    /** 图片按 JPEG 压缩后转成 Base64 文本，用于上传 */
    public static String Bitmap2StrByBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality is 80 of 100, and Base64.DEFAULT breaks the output into lines, so whoever
        // receives it must accept embedded newlines.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        // createScaledBitmap rejects a width or height of 0 or less, so each is raised to at least
        // 1; the final true turns on filtering.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, width), Math.max(1, height), true);
    }

    /** 保存为 path/photoName.jpg */
    public static void savePhotoToSDCard(Bitmap photoBitmap, String path, String photoName) {
        File dir = new File(path);
        if (!dir.exists()) dir.mkdirs();
        FileOutputStream out = null;
        try {
            // The file is photoName plus .jpg inside path, and an existing file is overwritten; an
            // error opening it is only printed, so the caller gets no sign of failure.
            out = new FileOutputStream(new File(dir, photoName + ".jpg"));
            photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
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
    }
}
