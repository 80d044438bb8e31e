/*
 * Turns the Uri of a picked image into a file path.
 */
package com.xinzhikun.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class UrlUtils {

    /** 相册返回的 Uri 对应的文件路径 */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) return null;
        // A file Uri already carries the path; any other Uri is looked up through the content
        // resolver's DATA column, and a missing cursor or an empty result gives null.
        if ("file".equalsIgnoreCase(uri.getScheme())) return uri.getPath();
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) return null;
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
