/*
 * Lets the user pick a place on an AMap map and returns it to the caller as an activity result.
 * The area passed in the intent is geocoded, and the camera moves to the hit. Each time the camera
 * stops, the centre is reverse-geocoded, and a successful answer starts a POI search around it
 * that fills the list. Typing in the search box geocodes the text and restarts the same chain.
 * Picking a list item fills the box and marks that POI as the choice, and the isAdd flag decides
 * whether confirming returns the picked POI or the map centre.
 */
package com.GaldeRio.kekemei.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.ui.adapter.PoiSearch_adapter;
import com.GaldeRio.kekemei.utils.AnimUtils;
import com.GaldeRio.kekemei.utils.PrintLog;
import com.GaldeRio.kekemei.widget.view.ClearEditText;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

/***
 * 地址系统服务
 */
public class MapLocalActivity extends BaseActivity implements AMap.OnCameraChangeListener, PoiSearch.OnPoiSearchListener,
        GeocodeSearch.OnGeocodeSearchListener {
    private AMap aMap;
    //搜索控件
    private ClearEditText et_search;
    private TextView tv_cancel, tv_sure;
    /**
     * Latest search-box text; the reverse-geocode callback also overwrites it with the found
     * address, though the box itself is not updated there.
     */
    private String et_text = "";
    //地图容器
    private MapView mapView;
    private MarkerOptions drawableLocal;
    /**
     * Current map centre, set from the first geocode hit and from each finished camera move; it is
     * the centre of the POI search circle and the coordinate returned on confirm when no list item
     * was picked.
     */
    private LatLng latlng;
    private ListView mListView;
    private PoiSearch_adapter adapter;
    /**
     * Backing list handed to the adapter; it is cleared and refilled in place so the adapter keeps
     * seeing the same list.
     */
    private List<PoiItem> poiItemsList;
    //请求控件
    private PoiSearch.Query query;
    private PoiResult poiResult;
    /**
     * POI that confirm returns when isAdd is false; cleared on every text edit, then set to the
     * first result of each matching POI search or to the clicked item.
     */
    private PoiItem poiItem;
    private PoiSearch poiSearch;
    private LocationSource.OnLocationChangedListener mListener;
    private LinearLayout ll_of_list;
    private GeocodeSearch geocoderSearch;
    private Marker marker;
    private String deepType = "";
    private String county;
    private String districtName;
    private String address;
    private String countys;
    /**
     * True while the search text comes from typing, so each edit starts a geocode query. An item
     * click sets it false so the setText that follows does not search again; the next edit or
     * camera stop flips it back.
     */
    private boolean isAdd = true;
    private double latitude;
    private double longitude;
    private LatLng latlngLoc;
    /**
     * City code from the last reverse geocode, passed as the city of geocode queries made from
     * typed text; empty until the first reverse geocode answers.
     */
    private String adCode = "";
    private String addressName = "";
    private ImageView txttitle_home;

    /**
     * Activity页面初始化
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();

        tv_sure = (TextView) findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(this);

        txttitle_home = (ImageView) findViewById(R.id.txttitle_home);

        mListView = (ListView) findViewById(R.id.map_list);
        et_search = (ClearEditText) findViewById(R.id.et_search);

        txttitle_home.setOnClickListener(this);
        et_search.setOnClickListener(this);

        ll_of_list = (LinearLayout) findViewById(R.id.ll_of_list);

        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setVisibility(View.GONE);
        tv_cancel.setOnClickListener(this);

    }

    /***
     * 根据传过来的address地址 查询地址的经纬度 然后在地图上插针
     *
     * @param area
     */
    public void getLatLag(String area) {
        // The geocoder is created here on first use and reused by the text watcher and the camera
        // callback, so this must run before either of them can fire.
        if (geocoderSearch == null) {
            geocoderSearch = new GeocodeSearch(this);
            geocoderSearch.setOnGeocodeSearchListener(this);
        }
        // No city is given, so only the trimmed name is sent to the geocoder.
        GeocodeQuery query = new GeocodeQuery(area.trim(), null);
        geocoderSearch.getFromLocationNameAsyn(query);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        poiItemsList = new ArrayList<>();
        adapter = new PoiSearch_adapter(this, poiItemsList);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new mOnItemClickListener());
        //地图缩放级别
        CameraUpdate update = CameraUpdateFactory.zoomTo(17);
        aMap.moveCamera(update);
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        // This marker is kept so onGeocodeSearched can move it and onDestroy can release it; each
        // camera stop clears the map and draws a fresh marker instead.
        marker = aMap.addMarker(drawableLocal.position(latlng));

    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);

        mapView = (MapView) findViewById(R.id.map_local);
        mapView.onCreate(savedInstanceState);// 此方法必须重写

        if (aMap == null) {
            aMap = mapView.getMap();
        }

        county = intent.getStringExtra("county");
        districtName = intent.getStringExtra("districtName");
        address = intent.getStringExtra("address");

        // The three extras are joined with no separator into one string, e.g. county "A", district
        // "B" and address "C" are looked up as "ABC".
        getLatLag(county + districtName + address);

        aMap.getUiSettings().setLogoBottomMargin(-50);

        aMap.setOnCameraChangeListener(this);

        //在地图上显示坐标点的图标
        drawableLocal = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.location));

        // Must come after drawableLocal is built, because initView uses it for its first marker.
        initView();
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit drops the previously chosen POI, so confirming after typing returns
                // the map centre until a list item is picked again.
                et_text = et_search.getText().toString();
                poiItem = null;
                // Typed edits geocode the text within the adCode city; an edit caused by an item
                // click only sets isAdd back to true.
                if (isAdd) {
                    GeocodeQuery query = new GeocodeQuery(et_search.getText().toString(), adCode);
                    geocoderSearch.getFromLocationNameAsyn(query);
                } else {
                    isAdd = true;
                }
                // Confirm and clear are offered only while the box has text.
                if (!TextUtils.isEmpty(et_text)) {
                    tv_sure.setEnabled(true);
                    tv_cancel.setVisibility(View.VISIBLE);
                } else {
                    tv_sure.setEnabled(false);
                    tv_cancel.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.et_search:
                et_search.setCursorVisible(true);
                // Tapping the box shows the result list when it has text and hides it otherwise.
                if (!"".equals(et_search.getText().toString())) {
                    ll_of_list.setVisibility(View.VISIBLE);
                } else {
                    hideAnim();
                }
                break;
            case R.id.tv_cancel:
                // Clearing the text fires the watcher, which disables confirm and hides this
                // button again.
                et_search.setText("");
                break;
            case R.id.tv_sure:
                double lat;
                double lng;
                // isAdd false means the last action was a list pick, so that POI's coordinates are
                // used; otherwise the map centre is returned. Either way the address is the text
                // currently in the box.
                if (!isAdd) {
                    if (poiItem != null) {
                        lat = poiItem.getLatLonPoint().getLatitude();
                        lng = poiItem.getLatLonPoint().getLongitude();
                    } else {
                        lat = latlng.latitude;
                        lng = latlng.longitude;
                    }
                } else {
                    lat = latlng.latitude;
                    lng = latlng.longitude;
                }
                String detailAddress = et_search.getText().toString();
                Intent ii = new Intent();
                ii.putExtra("address", detailAddress);
                ii.putExtra("lat", lat);
                ii.putExtra("lng", lng);
                // The caller receives the extras address, lat and lng with RESULT_OK.
                setResult(Activity.RESULT_OK, ii);
                finish();
                break;
            case R.id.txttitle_home:
                finish();
                break;
        }
    }

    protected void doSearchQuery() {
        aMap.setOnMapClickListener(null);// 进行poi搜索时清除掉地图点击事件
        int currentPage = 0;
        // The keyword is the county plus the typed text, or the original address when the box is
        // empty; e.g. county "X" and text "Y" search for "XY".
        if (!"".equals(et_search.getText().toString())) {
            countys = county + et_search.getText().toString();
        } else {
            countys = address;
        }
        // 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域
        query = new PoiSearch.Query(countys, "", county);
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页

        // Results are limited to a 5000 m circle around the current map centre, so latlng must
        // already be set when this runs.
        LatLonPoint lp = new LatLonPoint(latlng.latitude, latlng.longitude);
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.setBound(new PoiSearch.SearchBound(lp, 5000, true));// 设置搜索区域为以lp点为圆心，其周围5000米范围
        poiSearch.searchPOIAsyn();// 异步搜索

    }

    /***
     * 地图中心移动位置显示
     *
     * @param cameraPosition
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    /***
     * 地图中心移动位置停止后
     *
     * @param cameraPosition
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Runs after user drags and after the animateCamera from a geocode hit; any camera stop
        // switches confirm back to returning the map centre.
        latlng = cameraPosition.target;
        isAdd = true;

        // Clearing removes every overlay, including earlier markers, before the marker for the new
        // centre is drawn.
        aMap.clear();
        aMap.addMarker(drawableLocal.position(latlng));
        // Reverse geocode within 500 m of the centre; its answer triggers the next POI search.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latlng.latitude, latlng.longitude), 500, GeocodeSearch.AMAP);

        geocoderSearch.getFromLocationAsyn(query);

    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if (result == null || result.getQuery() == null) {// 搜索poi的结果
            // 为空
            return;
        }

        ll_of_list.setVisibility(View.VISIBLE);

        // Only the answer to the latest query is shown. Each doSearchQuery replaces query, so
        // answers to earlier searches take the else branch and hide the list.
        if (result.getQuery().equals(query)) {// 是否是同一条

            poiResult = result;
            List<PoiItem> poi = poiResult.getPois();
            poiItemsList.clear();
            poiItemsList.addAll(poi);
            // The first POI is preselected so confirm has one even without a tap, but it is used
            // only while isAdd is false.
            if (poiItemsList.size() > 0) {
                poiItem = poiItemsList.get(0);
            }
            adapter.notifyDataSetChanged();
        } else {
            hideAnim();
        }

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
        PrintLog.e("poiItem====" + poiItem.toString());
    }

    private class mOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            isAdd = false;

            adapter.selectPosition = position;
            adapter.notifyDataSetChanged();
            // This setText fires afterTextChanged, which skips the search but resets poiItem and
            // isAdd, so the pick is kept after it and confirming uses the picked place.
            et_search.setText(poiItemsList.get(position).getSnippet());
            isAdd = false;
            poiItem = poiItemsList.get(position);

        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        // The map view is destroyed and the marker added in initView is released before the base
        // class tears down.
        mapView.onDestroy();
        marker.destroy();
        super.onDestroy();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }


    /**
     * 地址转经纬度的回调
     *
     * @param result
     * @param rCode
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
        // Only the first geocode hit is used; an empty or failed answer leaves the map, marker and
        // list unchanged.
        if (result != null && result.getGeocodeAddressList() != null && result.getGeocodeAddressList().size() > 0) {
            GeocodeAddress address = result.getGeocodeAddressList().get(0);
            longitude = address.getLatLonPoint().getLongitude();
            latitude = address.getLatLonPoint().getLatitude();
            latlng = new LatLng(address.getLatLonPoint().getLatitude(), address.getLatLonPoint().getLongitude());
            // When this camera move ends, onCameraChangeFinish redraws the marker and
            // reverse-geocodes the new centre.
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(address.getLatLonPoint().getLatitude(), address.getLatLonPoint().getLongitude()), 15));
            marker.setPosition(new LatLng(address.getLatLonPoint().getLatitude(), address.getLatLonPoint().getLongitude()));
            // The POI search runs at once around the new latlng, and runs again after the reverse
            // geocode answers.
            doSearchQuery();
        }
    }

    /**
     * 经纬度转地址的回调
     *
     * @param result
     * @param rCode
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // A failed reverse geocode leaves adCode, the text and the list as they were.
        if (result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
            addressName = result.getRegeocodeAddress().getFormatAddress();
            adCode = result.getRegeocodeAddress().getCityCode();

            et_text = addressName;

            doSearchQuery();
        }
    }

    /**
     * 隐藏搜索列表布局的动画效果
     */
    private void hideAnim() {
        // The list is hidden first and then given a fade from 1.0 to 0.1 alpha.
        ll_of_list.setVisibility(View.GONE);
        ll_of_list.setAnimation(AnimUtils.alphaAnimation(1.0f, 0.1f));
    }


}
