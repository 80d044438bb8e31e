/*
 * Checks a server version response and, when it flags a newer version, shows an update dialog that
 * keys cannot dismiss. From that dialog it either installs an APK that is already on disk or
 * downloads it with OkHttpUtils while driving a progress bar. updateVersion must run first: it
 * stores the response and sets apkName and apkpath, which OnCenterItemClick, downloadApk and the
 * permission listener all read. Before installing, openAPKFile checks the archive's package name
 * and signatures against the running app and deletes the file on mismatch. It then launches the
 * system installer, sending the user to the unknown-sources settings on 8.0+ when install
 * permission is missing.
 */
package com.GaldeRio.kekemei.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.bean.CheckVersionResponse;
import com.GaldeRio.kekemei.service.DownloadService;
import com.GaldeRio.kekemei.widget.dialog.CenterDialog;
import com.GaldeRio.kekemei.widget.view.NumberProgressBar;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.FileCallback;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class VersionUpdateUtils implements View.OnClickListener, CenterDialog.OnCenterItemClickListener {

    Context context;
    PackageInfo info;
    private AlertDialog dialog;
    private CenterDialog versionDialog;
    private CheckVersionResponse responseDto;
    private String updateVersionCode;
    private File apkpath;
    private String apkName;
    /**
     * Stays 0 when the package lookup in the constructor fails, because the NameNotFoundException
     * is swallowed and info stays null.
     */
    int currentVersionCode;



    public VersionUpdateUtils(Context context) {
        this.context = context;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            currentVersionCode = info.versionCode;

        } catch (PackageManager.NameNotFoundException e) {

        }
    }

    public void updateVersion(CheckVersionResponse responseDto) {
        this.responseDto = responseDto;
        // Comparing through Integer.valueOf(1).equals avoids unboxing a null newVersion. Null
        // data, a null flag or any value other than 1 returns before any dialog, name or path is
        // set up.
        if (responseDto.getData() == null || !Integer.valueOf(1).equals(responseDto.getData().getNewVersion())) {
            return;
        }

        // The order of this id array matches the getViewList indexes used below: 0 close image, 2
        // content text, 3 action button, 4 progress bar.
        versionDialog = new CenterDialog(context, R.layout.dialog_version_update, new int[]{R.id.img_close, R.id.tv_current_version_code, R.id.tv_version_content, R.id.btn_action_update, R.id.progressbar}, false);
        versionDialog.setOnCenterItemClickListener(this, false);
        // Consuming every key event, back included, keeps the dialog from being closed by keys.
        versionDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        versionDialog.show();
        updateVersionCode = responseDto.getData().getVersion();
        // The download in downloadApk uses this same name, and the existence check below uses the
        // path built from it.
        apkName = "克克美" + updateVersionCode + ".apk";
        apkpath = new File(Environment.getExternalStorageDirectory() + "/download/" + apkName);
        // The server content may hold a literal backslash followed by n rather than a newline, so
        // it is replaced to make the text break into lines.
        if (responseDto.getData().getContent().contains("\\n")) {
            ((TextView) versionDialog.getViewList().get(2)).setText(responseDto.getData().getContent().replace("\\n", "\n"));
        } else {
            ((TextView) versionDialog.getViewList().get(2)).setText(responseDto.getData().getContent());
        }
        ((NumberProgressBar) versionDialog.getViewList().get(4)).setReachedBarHeight(25);
        ((NumberProgressBar) versionDialog.getViewList().get(4)).setProgressTextColor(context.getResources().getColor(R.color.bg_theme_one_color_fe357b));
        ((NumberProgressBar) versionDialog.getViewList().get(4)).setUnreachedBarHeight(20);
        // A file left by an earlier download changes the button label to the install wording
        // instead of the update wording.
        if (apkpath.exists()) {
            ((Button) versionDialog.getViewList().get(3)).setText("安装");
        } else {
            ((Button) versionDialog.getViewList().get(3)).setText("立即更新");
        }
        // A value of 0 shows the close image and any other value hides it. Because keys are
        // swallowed, a forced update leaves the action button as the only control.
        if(responseDto.getData().getForce_update()==0) {
            ((View) versionDialog.getViewList().get(0)).setVisibility(View.VISIBLE);
        }else {
            ((View) versionDialog.getViewList().get(0)).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

    private void GoService() {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("url", "http://downloads.example/kkmnew/public/upload/" + responseDto.getData().getFile());
        intent.putExtra("apkName", "克克美" + updateVersionCode);
        context.startService(intent);
    }

    @Override
    public void OnCenterItemClick(CenterDialog dialog, View view) {
        // Storage permission is needed before the APK is read or written. Without it,
        // AndPermission requests it and listenr resumes the flow with the result.
        if (view.getId() == R.id.btn_action_update) {
            if (AndPermission.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (responseDto.getData().getFile() != null && responseDto.getData().getNewVersion() != null) {
                    // An existing file is reused only if AppInfoProvider.getUninatllApkInfo
                    // accepts it. Otherwise the APK is fetched again and the progress bar restarts
                    // at 0.
                    if (apkpath.exists() && AppInfoProvider.getUninatllApkInfo(context, apkpath.getPath())) {
                        openAPKFile(context, apkpath);
                    } else {
                        downloadApk();
                        ((NumberProgressBar) versionDialog.getViewList().get(4)).setProgress(0);
                    }
                }
            } else {
                AndPermission.with(context)
                        .requestCode(100)
                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .callback(listenr)
                        .start();
            }
        } else if (view.getId() == R.id.img_close) {
            // Only reachable while the close image is visible, that is, when force_update was 0.
            dialog.dismiss();
        }

    }

    /**
     * While bytes arrive, the button is hidden and the bar shown. On completion, the install is
     * attempted first, then the bar is hidden and the button comes back with the install label.
     */
    private void downloadApk() {
        OkHttpUtils
                .get("http://downloads.example/kkmnew/public/upload/" + responseDto.getData().getFile())
                .tag(this)
                .execute(new FileCallback(apkName) {
                    @Override
                    public void onResponse(boolean isFromCache, File file, Request request, @Nullable Response response) {
                        openAPKFile(context, file);
                        ((View) versionDialog.getViewList().get(3)).setVisibility(View.VISIBLE);
                        ((View) versionDialog.getViewList().get(4)).setVisibility(View.GONE);
                        ((Button) versionDialog.getViewList().get(3)).setText("安装");
                    }

                    // The bar's maximum is the total byte count. For example, 3,000,000 of
                    // 12,000,000 bytes fills a quarter of it.
                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
                        ((View) versionDialog.getViewList().get(3)).setVisibility(View.GONE);
                        ((View) versionDialog.getViewList().get(4)).setVisibility(View.VISIBLE);
                        ((NumberProgressBar) versionDialog.getViewList().get(4)).setMax((int) totalSize);
                        ((NumberProgressBar) versionDialog.getViewList().get(4)).setProgress((int) currentSize);
                    }
                });
    }

    public void openAPKFile(Context mContext, File apkFile) {
        if (apkFile != null) {
            // A mismatched or unreadable archive is deleted, so the next attempt downloads again
            // rather than offering the same file.
            if (!isSignedAsCurrentApp(mContext, apkFile)) {
                apkFile.delete();
                return;
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // From 7.0 on, a file URI cannot be handed to another app, so a FileProvider
                // content URI under the package name plus ".fileprovider" is used along with a
                // read grant.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // 7.0+以上版本
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri contentUri = FileProvider.getUriForFile(mContext,
                            mContext.getPackageName() + ".fileprovider", apkFile);
                    intent.setDataAndType(contentUri,
                            "application/vnd.android.package-archive");
                    // Without the unknown-sources permission on 8.0+, the user is sent to settings
                    // and this call returns without installing. The button must then be pressed
                    // again.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        boolean hasInstallPermission = mContext.getPackageManager().canRequestPackageInstalls();
                        if (!hasInstallPermission) {
                            startInstallPermissionSettingActivity();
                            return;
                        }
                    }
                } else {
                    // 7.0以下版本
                    intent.setDataAndType(Uri.fromFile(apkFile),
                            "application/vnd.android.package-archive");
                    // NEW_TASK lets startActivity work when the context is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // Starting only when some activity resolves the intent avoids an
                // ActivityNotFoundException.
                if (mContext.getPackageManager().queryIntentActivities(intent, 0)
                        .size() > 0) {
                    mContext.startActivity(intent);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when the archive parses, names this app's package, and its signature set
     * equals the installed app's as a set, so order and duplicates do not matter. Missing
     * signatures or any exception count as false.
     */
    private boolean isSignedAsCurrentApp(Context mContext, File apkFile) {
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                    || !mContext.getPackageName().equals(archiveInfo.packageName)) {
                return false;
            }
            PackageInfo installedInfo = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installedInfo.signatures == null || installedInfo.signatures.length == 0) {
                return false;
            }
            return new HashSet<>(Arrays.asList(archiveInfo.signatures))
                    .equals(new HashSet<>(Arrays.asList(installedInfo.signatures)));
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startInstallPermissionSettingActivity() {
        // Opens the per-app unknown-sources screen. NEW_TASK lets it start from a non-Activity
        // context.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Resumes the update after the permission request from OnCenterItemClick. Unlike the click
     * path, it opens any existing file without the AppInfoProvider check and does not reset the
     * bar.
     */
    public PermissionListener listenr = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            if (apkpath.exists()) {
                openAPKFile(context, apkpath);
            } else {
                downloadApk();
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // The cast needs the constructor to have received an Activity. Request code 200 labels
            // the settings round trip.
            AndPermission.defaultSettingDialog((Activity) context, 200).setTitle("权限申请失败")
                    .setMessage("您拒绝了我们必要的一些权限，已经没法愉快的玩耍了，请在设置中授权！")
                    .setPositiveButton("好，去设置").show();
        }
    };
}
