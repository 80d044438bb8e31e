package com.GaldeRio.kekemei.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.bean.MyLocation;
import com.GaldeRio.kekemei.utils.ToastUtils;

/**
 * 底部弹出的导航选择：用高德地图或百度地图规划从当前位置到店铺的路线（坐标为高德坐标 gcj02），
 * 手机上没有装对应地图时提示安装。
 */
public class NativeDialog extends Dialog implements View.OnClickListener {

    private static final String AMAP_PACKAGE = "com.autonavi.minimap";
    private static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";

    private Context mContext;
    private MyLocation locNow;
    private MyLocation locEnd;
    private TextView tv_amap, tv_baidu, tv_cancel;

    public NativeDialog(Context context, MyLocation locNow, MyLocation locEnd) {
        super(context, R.style.dialog);
        this.mContext = context;
        this.locNow = locNow;
        this.locEnd = locEnd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);

        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFF5F5F5);
        tv_amap = addItem(root, "高德地图", 0);
        tv_baidu = addItem(root, "百度地图", 1);
        tv_cancel = addItem(root, "取消", dp(8));
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    private TextView addItem(LinearLayout root, String text, int topMargin) {
        TextView tv = new TextView(mContext);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xFF333333);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setBackgroundColor(0xFFFFFFFF);
        tv.setOnClickListener(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(50));
        lp.topMargin = topMargin;
        root.addView(tv, lp);
        return tv;
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, mContext.getResources().getDisplayMetrics());
    }

    @Override
    public void onClick(View v) {
        if (v == tv_amap) {
            openMap(AMAP_PACKAGE, "高德地图", "amapuri://route/plan/?sourceApplication=" + Uri.encode("克克美")
                    + "&slat=" + locNow.getLatitude() + "&slon=" + locNow.getLongitude() + "&sname=" + Uri.encode("我的位置")
                    + "&dlat=" + locEnd.getLatitude() + "&dlon=" + locEnd.getLongitude() + "&dname=" + Uri.encode(endName())
                    + "&dev=0&t=0");
        } else if (v == tv_baidu) {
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
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    private boolean isInstalled(String packageName) {
        try {
            mContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
