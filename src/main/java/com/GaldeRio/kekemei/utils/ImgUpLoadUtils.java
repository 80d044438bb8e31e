/*
 * Drives the flow of picking, cropping and showing a photo to upload; the caller reads results in
 * onActivityResult by request code. openCamera and startPhotoZoom each make a new target file
 * through newImageFile, which overwrites filePath, so getFilePath names the latest camera or crop
 * output. startPhotoZoom with a null uri crops the file in filePath, so it must follow openCamera.
 * setPicToView keeps its decoded bitmap so the next call can recycle it, and recycleBitmap
 * releases the last one.
 */
package com.GaldeRio.kekemei.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import com.GaldeRio.kekemei.global.AppString;

import java.io.File;

/**
 * 上传照片前的取图：拍照（请求码 101）、相册（100）、裁剪（102），以及把取到的图显示出来。
 * 拍照和裁剪的结果都写到 getFilePath() 这个文件。
 */
public class ImgUpLoadUtils {

    public static final int REQUEST_GALLERY = 100;
    public static final int REQUEST_CAMERA = 101;
    public static final int REQUEST_CROP = 102;

    /**
     * Set only by newImageFile; null until openCamera or startPhotoZoom has run, which the
     * null-uri crop and null-path display depend on.
     */
    private String filePath;
    /**
     * Bitmap last shown by setPicToView, kept so it can be recycled when replaced.
     */
    private Bitmap bitmap;

    /**
     * 拍照或裁剪结果所在的文件
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * 打开相机，照片存到 AppString.IMAGEPATH 下的新文件
     */
    public void openCamera(Activity activity) {
        File file = newImageFile();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full-size photo to this file instead of
        // returning a small thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForOutput(activity, file, intent));
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * 打开相册选一张图
     */
    public void fecthFromGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * 裁剪成 outputX x outputY；uri 为 null 时裁剪刚拍的照片。结果写到新的 getFilePath()
     */
    public void startPhotoZoom(Uri uri, Activity activity, int outputX, int outputY) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (uri == null) {
            // filePath must be read here, before the newImageFile call below replaces it with the
            // crop output path.
            uri = uriForOutput(activity, new File(filePath), intent);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // The aspect ratio equals the output size, so the crop box keeps that ratio, e.g. 300x300
        // gives a square.
        intent.putExtra("aspectX", outputX);
        intent.putExtra("aspectY", outputY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        // The cropped image is not returned in the result Intent; it is written to the
        // EXTRA_OUTPUT file set below.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForOutput(activity, newImageFile(), intent));
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * 相册返回的图片在本机的路径
     */
    public String getPicPath(Context context, Intent data) {
        Uri uri = data.getData();
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // A null cursor or no row leaves path null, so callers must handle a null path.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * 路径所指的文件；没有本地路径（只有服务器上的图）时为 null
     */
    public File getPicToFile(String path) {
        return path == null ? null : new File(path);
    }

    /**
     * 把图片缩小到 800x800 以内显示；picPath 为 null 时显示刚拍的照片
     */
    public void setPicToView(Context context, ImageView imageView, String picPath) {
        setPicToView(context, imageView, picPath, 800, 800);
    }

    /**
     * 把图片缩小到 width x height 以内显示；picPath 为 null 时显示刚拍的照片
     */
    public void setPicToView(Context context, ImageView imageView, String picPath, int width, int height) {
        String path = picPath != null ? picPath : filePath;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while half the size still reaches the target on either side, e.g.
        // 3000x2000 at 800x800 stops at 2, giving 1500x1000; a missing file reads -1 sizes and
        // keeps 1.
        while (options.outWidth / (sample * 2) >= width || options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        // A failed decode leaves the current image and the kept bitmap untouched.
        if (decoded != null) {
            imageView.setImageBitmap(decoded);
            // 旧图已不在控件上，这时才释放
            recycleBitmap();
            bitmap = decoded;
        }
    }

    /**
     * 释放 setPicToView 读入的图
     */
    public void recycleBitmap() {
        // The isRecycled check makes repeated calls harmless.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }

    private File newImageFile() {
        File dir = new File(AppString.IMAGEPATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // Side effect: every new target file becomes the current filePath.
        filePath = file.getPath();
        return file;
    }

    /**
     * 7.0 起文件要经 FileProvider（${applicationId}.fileprovider）交给别的应用，并授予读写
     */
    private Uri uriForOutput(Context context, File file, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The authority must match a provider declared in the manifest, and the file must lie
            // under one of its configured paths, otherwise getUriForFile throws
            // IllegalArgumentException.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        // Before 7.0 a plain file Uri is passed, with no grant flags.
        return Uri.fromFile(file);
    }
}
