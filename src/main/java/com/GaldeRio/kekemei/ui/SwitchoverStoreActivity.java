/*
 * Lets the user choose the current store from a list, and shows a rolling banner of nearby stores
 * when location permission is held. getStoreList drives start-up and retry: it requests the store
 * list, then either prompts for location permission, hides the nearby section, or asks for nearby
 * stores using the city id resolved from the bundled address.xml asset. Presenter results come
 * back through the updateUi overloads, which refill storeLists in place and refresh the
 * swipe-to-delete recycler. Tapping a row asks the presenter to switch store, and a scan that
 * returns result code 55 is forwarded to this activity's caller.
 */
package com.GaldeRio.kekemei.ui;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.bean.CityModel;
import com.GaldeRio.kekemei.bean.LocalStoreListResponseDto;
import com.GaldeRio.kekemei.bean.LoginResponse;
import com.GaldeRio.kekemei.bean.ProvinceModel;
import com.GaldeRio.kekemei.bean.SearchStoreRequestResponse;
import com.GaldeRio.kekemei.bean.StoreListResponseDto;
import com.GaldeRio.kekemei.decoupled.SwitchoverStoreControl;
import com.GaldeRio.kekemei.global.Splabel;
import com.GaldeRio.kekemei.global.StackManager;
import com.GaldeRio.kekemei.interfaces.OnItemClickListener;
import com.GaldeRio.kekemei.presenter.SwitchoverStorePresenterCompl;
import com.GaldeRio.kekemei.ui.adapter.NearStoreAdapter;
import com.GaldeRio.kekemei.ui.adapter.SwitchoverStoreAdapter;
import com.GaldeRio.kekemei.utils.NetWorkUtil;
import com.GaldeRio.kekemei.utils.NumberUtils;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.GaldeRio.kekemei.utils.Util;
import com.GaldeRio.kekemei.utils.XmlParserHandler;
import com.GaldeRio.kekemei.widget.view.VerticalBannerView;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.zxing.activity.CaptureActivity;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * Serves both as the presenter's view and as the AMap reverse-geocode listener, and the geocode
 * callback writes into storeLists through the shared count cursor.
 */
public class SwitchoverStoreActivity extends BaseActivity<SwitchoverStorePresenterCompl> implements SwitchoverStoreControl.ISwitchoverStoreView, GeocodeSearch.OnGeocodeSearchListener {

    private ImageView iv_back;
    private TextView tv_scan;
    private SwipeMenuRecyclerView sp_store;
    private SwitchoverStoreAdapter adapter;
    /**
     * Shared by reference with SwitchoverStoreAdapter; updateUi clears and refills this same list
     * rather than replacing it, so the adapter always sees the current rows.
     */
    private List<StoreListResponseDto.StoreListResponse> storeLists;
    /**
     * Position of the row whose deletion was last requested from the swipe menu.
     */
    private int delPosition;

    private LinearLayout ll_localstore;
    private LinearLayout layout_location_permission;
    private VerticalBannerView verticalroll_view;
    private TextView tv_status;
    /**
     * Fallback city id: getCity_id only overwrites it when address.xml holds a city matching the
     * saved custom_city, so with no match, or a parse failure, "2" or the last match is returned.
     */
    private String city_id = "2";
    private NearStoreAdapter recommendStoreAdapter;
    /**
     * Backing list for the nearby-store banner; updateUi appends to it and nothing here clears it,
     * so each non-empty localstore response adds to the earlier ones.
     */
    private List<LocalStoreListResponseDto.LocalStoreListResponse> localStoreList;
    private GeocodeSearch geocoderSearch;

    @Override
    public int getLayoutId() {
        return R.layout.activity_switchover_store;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        // The presenter must exist before initStaticData runs, because getStoreList calls
        // mPresenter straight away.
        createPresenter(new SwitchoverStorePresenterCompl(this));
        iv_back = findViewById(R.id.iv_back);
        tv_scan = findViewById(R.id.tv_scan);
        ll_localstore = findViewById(R.id.ll_localstore);
        verticalroll_view = findViewById(R.id.verticalroll_view);
        sp_store = findViewById(R.id.sp_store);
        layout_location_permission = findViewById(R.id.layout_location_permission);
        tv_status = findViewById(R.id.tv_status);
        // The swipe menu creator and its click listener are field initialisers, so they are
        // already set when they are attached here.
        sp_store.setLayoutManager(new LinearLayoutManager(this));
        sp_store.setSwipeMenuCreator(swipeMenuCreator);
        sp_store.setSwipeMenuItemClickListener(menuItemClickListener);
        // All four clicks are routed to onClick and told apart by view id.
        layout_location_permission.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_scan.setOnClickListener(this);
        tv_status.setOnClickListener(this);
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);

        // Registers this activity for geocoder callbacks, so reverse-geocode results arrive in
        // onRegeocodeSearched.
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);

        storeLists = new ArrayList<>();
        localStoreList = new ArrayList<>();
        // The adapter is attached before getStoreList so that the store-list response has a
        // recycler to notify.
        adapter = new SwitchoverStoreAdapter(this, storeLists);
        sp_store.setAdapter(adapter);
        getStoreList();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Disables the tapped row for two seconds (2 * 1000 ms) so that a quick double tap
                // cannot send two switch requests for the same store.
                Util.disabledView(view, 2 * 1000);
                BaseApp.putBoolean(Splabel.INDEX_ISSHOW_DIALOG, false);
                mPresenter.switchoverStore(storeLists.get(position).getId());
            }
        });
    }

    /**
     * Without network it only shows a retry status, and tapping tv_status calls back into this
     * method. With network it always requests the store list, then sets up the nearby section:
     * without location permission it shows the permission prompt; if the saved store_city_id
     * equals the resolved city id it hides both nearby views and stops; otherwise it shows a
     * searching status and queries nearby stores.
     */
    private void getStoreList() {
        if (NetWorkUtil.isNetworkAvailable(this)) {
            mPresenter.storeList();
            if (!AndPermission.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                ll_localstore.setVisibility(View.GONE);
                layout_location_permission.setVisibility(View.VISIBLE);
            } else {
                // getCity_id parses address.xml on every call, so this path can parse the file up
                // to three times.
                if (BaseApp.getString("store_city_id", "").equals(getCity_id())) {
                    ll_localstore.setVisibility(View.GONE);
                    layout_location_permission.setVisibility(View.GONE);
                    return;
                } else {
                    verticalroll_view.setVisibility(View.GONE);
                    tv_status.setVisibility(View.VISIBLE);
                    tv_status.setText("搜索中....");
                    // getCity_id returns the city_id field, so null appears only if a matching
                    // city in address.xml carries a null id; in that case no nearby query is sent.
                    if(getCity_id()==null){
                        tv_status.setText("当前城市未开通克克美站");
                    }else{
                        // Argument order is city id, longitude, latitude; the saved coordinates
                        // are strings, and fixed defaults are used when none are stored.
                        mPresenter.localstore(getCity_id(), BaseApp.getString("custom_longitude", "116.403963"), BaseApp.getString("custom_latitude", "39.915119"));
                    }

                }
            }
        } else {
            ToastUtils.showLong("哇哦~您的网络罢工了");
            verticalroll_view.setVisibility(View.GONE);
            tv_status.setVisibility(View.VISIBLE);
            tv_status.setText("搜索失败，点击重试");
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.layout_location_permission:
                // A grant posts message 1 to handler, which runs the nearby-store query; a denial
                // shows the settings dialog built in setPermission.
                setPermission(this, "定位", 100, Manifest.permission.ACCESS_FINE_LOCATION);
                break;
            case R.id.tv_scan:
                // Opens the QR scanner. onActivityResult ignores the request code 200 and checks
                // only the result code.
                startActivityForResult(CaptureActivity.class, 200);
                break;
            case R.id.tv_status:
                // Blocks further retry taps for two seconds while the reload runs.
                Util.disabledView(tv_status, 2 * 1000);
                getStoreList();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child that returns result code 55 with data is forwarded: its "result" extra is
        // copied into a new intent, and this activity finishes with the same code.
        if (resultCode == 55 && data != null) {
            String smStoreId = data.getStringExtra("result");
            Intent in = new Intent();
            in.putExtra("result", smStoreId);
            setResult(55, in);
            finish();
        }
    }

    /**
     * Maps the saved custom_city name to a city id by SAX-parsing the bundled address.xml and
     * scanning every city of every province. Later matches overwrite earlier ones. With no match,
     * or when any Throwable is caught, the previous city_id is returned; for example, a city
     * missing from the file yields "2" on a fresh activity.
     */
    private String getCity_id() {
        AssetManager asset = getAssets();
        SAXParserFactory spf = null;
        SAXParser parser = null;
        try {
            InputStream input = asset.open("address.xml");
            spf = SAXParserFactory.newInstance();
            parser = spf.newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();
            parser.parse(input, handler);
            input.close();
            List<ProvinceModel> provinceList = handler.getDataList();
            for (int i = 0; i < provinceList.size(); i++) {
                List<CityModel> cityList = provinceList.get(i).getCityList();
                for (int j = 0; j < cityList.size(); j++) {
                    if (BaseApp.getString("custom_city", "北京市").equals(cityList.get(j).getName())) {
                        city_id = cityList.get(j).getId();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return city_id;
    }

    /**
     * On a grant it posts message 1 so that handler runs the nearby query. On a denial it shows
     * AndPermission's settings dialog with request code 200, and choosing the negative button
     * finishes this activity.
     */
    private void setPermission(final Activity activity, String permissionStr, final int requestCode, String... permission) {
        AndPermission.with(activity)
                .permission(permission)
                .requestCode(requestCode)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        // Successfully.
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        // Failure.
                        AndPermission.defaultSettingDialog(activity, 200)
                                .setTitle("")
                                .setMessage("为了不影响功能正常使用,克克美请求获取您的地理位置,是否允许")
                                .setPositiveButton("允许")
                                .setNegativeButton("不允许", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                })
                                .show();
                    }

                })
                .start();
    }

    /**
     * When old rows exist, clears storeLists and resets the geocode cursor count to 0. A null or
     * empty response then leaves the recycler empty. Otherwise each store is marked checked when
     * its id equals the saved store_id, and it is given a distance label measured from the saved
     * customer position.
     */
    @Override
    public void updateUi(StoreListResponseDto storeListResponseDto) {
        if (storeLists.size() > 0) {
            storeLists.clear();
            count = 0;
        }
        if (storeListResponseDto.getData() == null || storeListResponseDto.getData().size() <= 0) {
            adapter.notifyDataSetChanged();
            return;
        }
        storeLists.addAll(storeListResponseDto.getData());
        for (int i = 0; i < storeLists.size(); i++) {
            if (storeLists.get(i).getId()!=null&&storeLists.get(i).getId().equals(BaseApp.getString("store_id", ""))) {
                storeLists.get(i).setIscheck(true);
            }
            // Straight-line distance in metres between the store and the saved customer
            // coordinates, which default to 0.0, 0.0 when nothing is stored.
            float distance = AMapUtils.calculateLineDistance(new LatLng(storeLists.get(i).getLatitude(), storeLists.get(i).getLongitude()), new LatLng(Double.parseDouble(BaseApp.getString("custom_latitude", "0.0")), Double.parseDouble(BaseApp.getString("custom_longitude", "0.0"))));
            // Below 1000 m the label is in metres, otherwise in kilometres: 850 becomes
            // getDecimal(850) + "m", while 2500 is divided by 1000 and becomes getDecimal(2.5) +
            // "km".
            if (distance < 1000) {
                storeLists.get(i).setDistance(NumberUtils.getDecimal(distance) + "m");
            } else {
                storeLists.get(i).setDistance(NumberUtils.getDecimal(distance / 1000) + "km");
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateUi(SearchStoreRequestResponse searchStoreRequestResponse) {

    }

    @Override
    public void updateUi(LoginResponse loginResponse) {
        setResult(201);
        StackManager.getInstance().popTopActivitys(HomeActivity.class);
    }

    /**
     * Tag 1 requests the store list again; any other tag hides the banner and shows the tappable
     * retry status.
     */
    @Override
    public void updateUi(int tag) {
        if (tag == 1) {
            mPresenter.storeList();
        } else {
            verticalroll_view.setVisibility(View.GONE);
            tv_status.setVisibility(View.VISIBLE);
            tv_status.setText("搜索失败，点击重试");
        }
    }

    /**
     * A null data list leaves every view unchanged. A non-empty list hides the permission and
     * status views, then shows and starts the banner. An empty list replaces the banner with a
     * status text saying the city has no store.
     */
    @Override
    public void updateUi(LocalStoreListResponseDto localStoreListResponseDto) {
        if (localStoreListResponseDto.getData() == null) {
            return;
        }
        if (localStoreListResponseDto.getData().size() > 0) {
            ll_localstore.setVisibility(View.GONE);
            layout_location_permission.setVisibility(View.GONE);
            tv_status.setVisibility(View.GONE);
            verticalroll_view.setVisibility(View.VISIBLE);
            localStoreList.addAll(localStoreListResponseDto.getData());
            // A new NearStoreAdapter is built on every non-empty response, over the accumulated
            // localStoreList, and it also receives the presenter.
            recommendStoreAdapter = new NearStoreAdapter(localStoreList, mPresenter);
            try {
                // Any exception from setAdapter is swallowed, so start() below still runs.
                verticalroll_view.setAdapter(recommendStoreAdapter);
            } catch (Exception e) {

            }
            verticalroll_view.start();
        } else {
            verticalroll_view.setVisibility(View.GONE);
            tv_status.setVisibility(View.VISIBLE);
            tv_status.setText("当前城市未开通克克美站");
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the activity, so
     * view and presenter work for what 1 (permission granted) and what 100 (geocode result) runs
     * on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mPresenter.localstore(getCity_id(), BaseApp.getString("custom_longitude", "116.403963"), BaseApp.getString("custom_latitude", "39.915119"));
                    break;
                case 100:
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Cursor into storeLists for reverse-geocode results: each result fills the row at count and
     * then advances it. updateUi resets it to 0 when it clears the list, so results must arrive in
     * row order.
     */
    private int count = 0;

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        String city = regeocodeResult.getRegeocodeAddress().getCity();
        if (city.equals(BaseApp.getString("custom_city", ""))) {
            float distance = AMapUtils.calculateLineDistance(new LatLng(storeLists.get(count).getLatitude(), storeLists.get(count).getLongitude()), new LatLng(Double.parseDouble(BaseApp.getString("custom_latitude", "0.0")), Double.parseDouble(BaseApp.getString("custom_longitude", "0.0"))));
            if (distance < 1000) {
                storeLists.get(count).setDistance(NumberUtils.getDecimal(distance) + "m");
            } else {
                storeLists.get(count).setDistance(NumberUtils.getDecimal(distance / 1000) + "km");
            }
        } else {
            storeLists.get(count).setDistance(city);
        }
        count++;
        handler.sendEmptyMessage(100);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * Gives every row a single right-side delete item, whose width comes from
     * R.dimen.activity_margin_60 in pixels and whose height matches the row.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.activity_margin_60);

            // 1. MATCH_PARENT 自适应高度，保持和Item一样高;
            // 2. 指定具体的高，比如80;
            // 3. WRAP_CONTENT，自身高度，不推荐;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            SwipeMenuItem deleteItem = new SwipeMenuItem(SwitchoverStoreActivity.this)
                    .setBackgroundDrawable(R.drawable.selector_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };
    /**
     * Only menu position 0, the sole delete item, acts. Deletion is refused when only one store
     * remains, or when the row is the saved current store_id. Otherwise the position is remembered
     * in delPosition, and the presenter is asked to delete that store.
     */
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // The menu closes first, whichever branch follows.
            closeable.smoothCloseMenu();
            if (menuPosition == 0) {
                if (storeLists.size() == 1) {
                    ToastUtils.showLong("请至少保留一个店铺");
                } else if (storeLists.get(adapterPosition).getId().equals(BaseApp.getString("store_id", ""))) {
                    ToastUtils.showLong("当前店铺不能删除");
                } else {
                    delPosition = adapterPosition;
                    mPresenter.deleteStore(storeLists.get(adapterPosition).getId());
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the banner's rolling together with the activity.
        verticalroll_view.stop();
    }
}
