/*
 * Gets one high-accuracy location fix from the AMap SDK and shares it with the rest of the app.
 * The constructor first checks the two location permissions. If they are already granted it starts
 * locating at once; otherwise it asks for them through AndPermission and starts only from the
 * grant callback. The first successful fix fills the fields, writes latitude, longitude and city
 * to BaseApp storage, sets the IS_CITY flag, and broadcasts "location_ok". The isLoc flag makes
 * later fixes be ignored. stopLocation and destoryLocation do nothing while no client exists, as
 * when permission was refused.
 */
package com.GaldeRio.kekemei.global;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.GaldeRio.kekemei.base.BaseApp;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

/**
 * 高德地图位置获取类
 */

public class MyLocationClient implements AMapLocationListener {
    //声明mlocationClient对象
    public AMapLocationClient mLocationClient = null;
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;

    //纬度
    private double latitude;
    //经度
    private double longitude;

    /**
     * Stays null until the first successful fix, and is written only after the broadcast has been
     * sent.
     */
    private String address;

    private String city;

    /**
     * Gate for onLocationChanged: true until one successful fix has been taken, then false, so
     * later results are dropped. It is protected, so a subclass can set it back to true to accept
     * another fix.
     */
    protected boolean isLoc = true;

    /**
     * 获取纬度
     *
     * @return
     */
    public double getLati() {
        return latitude;
    }

    /**
     * 设置纬度
     *
     * @param latitude
     */
    public void setLatitu(double latitude) {
        this.latitude = latitude;
    }

    /**
     * Kept for two uses: to create the client after a delayed permission grant, and to send the
     * "location_ok" broadcast.
     */
    private Context mContext;

    /**
     * Precondition: when permission is still missing, context is cast to Activity, so a
     * non-Activity context throws ClassCastException in that case.
     */
    public MyLocationClient(Context context) {
        this.mContext = context;
        if (!AndPermission.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // The label "定位" only appears in the denial dialog text; 100 is the request code
            // handed to AndPermission.
            setPermission((Activity) context, "定位", 100, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            initLocation(context);
        }


    }

    /**
     * Asynchronous: initLocation runs only if the user grants the permissions; on refusal no
     * client is ever created.
     */
    private void setPermission(final Activity activity, final String permissionStr, int requestCode, final String... permission) {


        AndPermission.with(activity)
                .permission(permission)
                .requestCode(requestCode)
                .callback(new PermissionListener() {
                    // Uses mContext rather than activity, but the constructor passes the same
                    // object to both.
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        // Successfully.
                        initLocation(mContext);
                    }

                    // Shows the library's settings dialog with request code 200; locating is not
                    // retried here, so mLocationClient stays null.
                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        AndPermission.defaultSettingDialog(activity, 200)
                                .setTitle("权限申请失败")
                                .setMessage("您拒绝了" + permissionStr + "的权限，已经没法愉快的玩耍了，请在设置中授权！")
                                .setPositiveButton("好，去设置")
                                .show();
                    }
                })
                .start();
    }


    /**
     * Creates the client, registers this object as its listener, configures one fresh
     * high-accuracy fix with the cache and mock locations off, then starts it; the result comes
     * back through onLocationChanged.
     */
    private void initLocation(Context context) {
        mLocationClient = new AMapLocationClient(context);
        mLocationClient.setLocationListener(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置单次定位
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);// 单次定位时取最新的定位结果
        // 设置定位间隔,单位毫秒
        mLocationOption.setInterval(1000);

        mLocationOption.setWifiActiveScan(false);//设置是否强制刷新WIFI
        mLocationOption.setMockEnable(false);//设置是否允许模拟位置
        mLocationOption.setLocationCacheEnable(false);//设置是否开启定位缓存机制

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * 获取城市
     */
    public String getCity() {
        return city;
    }

    /**
     * 设置当前城市
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * 获取当前地址
     */
    public String getAddress() {
        return address;
    }

    /**
     * 设置当前城市地址
     */
    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * 获取经度
     *
     * @return
     */
    public double getlong() {
        return longitude;
    }


    /**
     * 设置经度
     *
     * @param longitude
     */
    public void setLongitu(double longitude) {
        this.longitude = longitude;
    }


    /**
     * 销毁
     */
    public void destoryLocation() {
        // The client exists only after initLocation has run, so this check covers a refused
        // permission.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    /**
     * 停止定位
     */
    public void stopLocation() {
        // Unlike destoryLocation, this leaves the client reusable; startLocation could be called
        // on it again.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁
        }
    }

    /**
     * 定位监听
     */
    @Override
    public void onLocationChanged(AMapLocation loc) {
        // An AMap error code of 0 means a valid fix; null results and errors are skipped, and
        // isLoc stays true so a later callback can still succeed.
        if (null != loc && loc.getErrorCode() == 0) {
            if (!isLoc) {
                return;
            }
            // Cleared before any work is done, so any callback that arrives afterwards returns at
            // the guard above.
            isLoc = false;
            setCity(loc.getCity());
            setLatitu(loc.getLatitude());
            setLongitu(loc.getLongitude());
            // Coordinates are stored as decimal strings, so readers must parse them back to
            // double.
            BaseApp.putString(Splabel.CUSTOM_LATITUDE,String.valueOf(loc.getLatitude()));
            BaseApp.putString(Splabel.CUSTOM_LONGITUDE,String.valueOf(loc.getLongitude()));
            // Compares the stored city from an earlier run with the new one. Example: stored "A"
            // and new city "B" gives IS_CITY false; a stored empty string (no earlier fix) or "A"
            // again gives true.
            if(!BaseApp.getString(Splabel.CUSTOM_CITY,"").equals("")
                    &&!BaseApp.getString(Splabel.CUSTOM_CITY,"").equals(String.valueOf(loc.getCity()))){
                BaseApp.putBoolean(Splabel.IS_CITY,false);
            }else{
                BaseApp.putBoolean(Splabel.IS_CITY,true);
            }
            // Receivers get the coordinates as double extras under "lat" and "lng"; city and
            // address are not included.
            Intent intent = new Intent("location_ok");
            intent.putExtra("lat", loc.getLatitude());
            intent.putExtra("lng", loc.getLongitude());
            mContext.sendBroadcast(intent);
            // Stored only after the comparison above, so the next run compares against this fix.
            // String.valueOf turns a null city into the text "null".
            BaseApp.putString(Splabel.CUSTOM_CITY,String.valueOf(loc.getCity()));
            setAddress(loc.getAddress());// 地址
        }
    }

}
