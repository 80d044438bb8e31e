/*
 * Offers Amap and Baidu Maps as bottom-sheet choices and, on a tap, opens the chosen app's route
 * planning from locNow to locEnd through a VIEW intent that setPackage limits to that app. openMap
 * first checks that the package is installed and shows a toast if it is not. The dialog is
 * dismissed after any choice, cancel included.
 */
package com.GaldeRio.kekemei.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.GaldeRio.kekemei.bean.MyLocation;
import com.GaldeRio.kekemei.utils.ToastUtils;

/**
 * 底部弹出的导航选择：用高德地图或百度地图规划从当前位置到店铺的路线（坐标为高德坐标 gcj02），
 * 手机上没有装对应地图时提示安装。
 */
public class NativeDialog extends BottomChoiceDialog {

    private static final String AMAP_PACKAGE = "com.autonavi.minimap";
    private static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";

    private MyLocation locNow;
    private MyLocation locEnd;

    public NativeDialog(Context context, MyLocation locNow, MyLocation locEnd) {
        super(context);
        this.locNow = locNow;
        this.locEnd = locEnd;
    }

    @Override
    protected String[] choices() {
        return new String[]{"高德地图", "百度地图", "取消"};
    }

    @Override
    public void onClick(View v) {
        if (v == items[0]) {
            // Amap route URI: the start and end coordinates go in as plain numbers, while the
            // source app name and both place names are URL-encoded with Uri.encode.
            openMap(AMAP_PACKAGE, "高德地图", "amapuri://route/plan/?sourceApplication=" + Uri.encode("克克美")
                    + "&slat=" + locNow.getLatitude() + "&slon=" + locNow.getLongitude() + "&sname=" + Uri.encode("我的位置")
                    + "&dlat=" + locEnd.getLatitude() + "&dlon=" + locEnd.getLongitude() + "&dname=" + Uri.encode(endName())
                    + "&dev=0&t=0");
        } else if (v == items[1]) {
            // For Baidu, each endpoint is a single "latlng:lat,lng|name:..." value, so the whole
            // value, including the '|' separator, is encoded. coord_type=gcj02 declares the
            // coordinate system, and src carries this app's package name.
            openMap(BAIDU_PACKAGE, "百度地图", "baidumap://map/direction?origin="
                    + Uri.encode("latlng:" + locNow.getLatitude() + "," + locNow.getLongitude() + "|name:我的位置")
                    + "&destination=" + Uri.encode("latlng:" + locEnd.getLatitude() + "," + locEnd.getLongitude() + "|name:" + endName())
                    + "&coord_type=gcj02&mode=driving&src=" + mContext.getPackageName());
        }
        dismiss();
    }

    /**
     * 店铺地址没有给出时显示"目的地"
     */
    private String endName() {
        return locEnd.getAddress() == null ? "目的地" : locEnd.getAddress();
    }

    private void openMap(String packageName, String mapName, String uri) {
        if (!isInstalled(packageName)) {
            ToastUtils.showLong("请先安装" + mapName);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        // NEW_TASK lets the start succeed even when mContext is not an Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    private boolean isInstalled(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // the catch turns that into false.
            mContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
