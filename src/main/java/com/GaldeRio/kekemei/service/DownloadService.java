/*
 * Started service that downloads an APK through OkHttpUtils into a file named from the apkName
 * extra. On success it hands the file to the system installer and stops itself. On failure it
 * shows a toast and stops. Requests are tagged with the service, so onDestroy can cancel any still
 * running.
 */
package com.GaldeRio.kekemei.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;

import com.GaldeRio.kekemei.utils.ToastUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.FileCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 后台下载安装包：extra "url" 为下载地址，"apkName" 为不带 .apk 的文件名，
 * 存到 <外部存储>/download/<apkName>.apk，下载完打开系统安装界面。
 */
public class DownloadService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is not bindable; clients can only start it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        String url = intent.getStringExtra("url");
        String apkName = intent.getStringExtra("apkName");
        OkHttpUtils.get(url)
                .tag(this)
                .execute(new FileCallback(apkName + ".apk") {
                    @Override
                    public void onResponse(boolean isFromCache, File file, Request request, @Nullable Response response) {
                        openAPKFile(file);
                        // Stopping with this call's startId ends the service only if no newer
                        // start command arrived after this one.
                        stopSelf(startId);
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        ToastUtils.showShort("下载失败，请稍后重试");
                        stopSelf(startId);
                    }
                });
        // With START_NOT_STICKY, the system does not restart the service if the process is killed,
        // so an interrupted download is not resumed.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }

    /**
     * 交给系统安装（与 VersionUpdateUtils.openAPKFile 相同，但不比对签名：商户版是另一个应用）
     */
    private void openAPKFile(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Android 7, file URIs can't be shared with other apps, so the APK is exposed through
        // the FileProvider authority "<package>.fileprovider" with read permission granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apkFile);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            // 8.0 起要先允许安装未知来源的应用
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !getPackageManager().canRequestPackageInstalls()) {
                // Instead of installing, this opens the unknown-sources settings page for this
                // package and returns; nothing in this method retries the install afterwards.
                Intent settings = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + getPackageName()));
                settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(settings);
                return;
            }
        } else {
            // Before Android 7, a plain file URI is accepted by the installer.
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        // The intent is started only when some activity resolves it, which avoids an
        // ActivityNotFoundException.
        if (getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
            startActivity(intent);
        }
    }
}
