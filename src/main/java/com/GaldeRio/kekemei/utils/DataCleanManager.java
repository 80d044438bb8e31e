/*
 * Measures and clears the same three places: the internal cache directory, the external cache
 * directory when storage is mounted, and a path the caller gives. Because both public methods walk
 * the same set, the size shown matches what clearing removes; both recurse into nested folders.
 */
package com.GaldeRio.kekemei.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 缓存大小与清除：应用的内部缓存、外部缓存，以及另给的图片目录
 */
public class DataCleanManager {

    /**
     * 缓存总大小，如 "1.25MB"
     */
    public static String getTotalCacheSize(Context context, String path) {
        long size = getFolderSize(context.getCacheDir());
        // The external cache is only counted when storage is mounted; the helpers also treat a
        // null or absent directory as empty.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        size += getFolderSize(new File(path));
        return getFormatSize(size);
    }

    /**
     * 清除全部缓存（目录本身留着）
     */
    public static void clearAllCache(Context context, String path) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
        deleteDir(new File(path));
    }

    private static void deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        // listFiles returns null when the path cannot be listed; that is treated as nothing to
        // delete.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // A directory is emptied first because File.delete fails on a non-empty directory;
                // the top directory itself is never deleted.
                deleteDir(child);
            }
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            // A plain file adds its length; a directory adds the sum of its children.
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 字节数转成 B/KB/MB/GB，保留两位小数
     */
    private static String getFormatSize(long size) {
        // Example: 1310720 bytes is 1280 KB, which is 1.25 MB, giving "1.25MB"; under 1024 bytes
        // the plain count is shown, like "512B".
        double kb = size / 1024.0;
        if (kb < 1) {
            return size + "B";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            return twoDecimals(kb) + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return twoDecimals(mb) + "MB";
        }
        return twoDecimals(gb) + "GB";
    }

    private static String twoDecimals(double value) {
        // BigDecimal.valueOf works from the double's shortest decimal text, so HALF_UP rounds the
        // digits as written, e.g. 1.005 becomes "1.01".
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
