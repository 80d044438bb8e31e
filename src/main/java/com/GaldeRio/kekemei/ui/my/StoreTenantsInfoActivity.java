/*
 * Collects a store's basic details (region, map location, name, phone and business hours) into one
 * AddStoreRequestDto and hands it on to SubmitDatumActivity. The isadd extra picks the mode: in
 * add mode the phone and password come from the intent and default hours are filled in, while in
 * edit mode the presenter is asked for existing store info, which updateUi copies into the views
 * and the DTO. The city picker writes region ids and clears the location, and the map screen
 * returns an address and coordinates. afterTextChanged enables the next button only in add mode,
 * once every field and a non-zero latitude are present.
 */
package com.GaldeRio.kekemei.ui.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.bean.AddStoreRequestDto;
import com.GaldeRio.kekemei.bean.StoreTenantsInfoResponse;
import com.GaldeRio.kekemei.bean.StoreTenantsStateResponse;
import com.GaldeRio.kekemei.decoupled.StoreTenantsControl;
import com.GaldeRio.kekemei.global.MyLocationClient;
import com.GaldeRio.kekemei.presenter.StoreTenantsPresenterCompl;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.GaldeRio.kekemei.widget.dialog.CenterDialog;
import com.GaldeRio.kekemei.widget.dialog.DatePickerDialog;
import com.GaldeRio.kekemei.widget.wheel.CityPicker;

public class StoreTenantsInfoActivity extends BaseActivity<StoreTenantsPresenterCompl> implements CenterDialog.OnCenterItemClickListener, TextWatcher, StoreTenantsControl.IStoreTenantsView, DatePickerDialog.DialogInterface {

    private LinearLayout ll_store_area, ll_store_location, ll_store_time;
    private TextView tv_store_location, tv_store_time;
    private TextView et_store_area;
    private EditText et_store_name, et_store_phone;
    private Button btn_next;
    /**
     * One request object is shared by the picker, map result, server data and setData, and it is
     * passed to the next screen; a result with code 300 replaces it.
     */
    private AddStoreRequestDto addStoreRequest;
    private DatePickerDialog mTimerPicker;
    private CenterDialog exitDialog;
    private MyLocationClient mLocationClient;
    private String phone, pwd;
    /**
     * Stays true when the intent has no extras, so edit mode needs extras that carry isadd=false
     * or leave that key out, since getBoolean then returns false.
     */
    private boolean isadd = true;
    /**
     * Starting values for the city picker; they are overwritten by a picker selection or by the
     * server's region names.
     */
    private String provinceName = "北京";
    private String cityName = "北京市";
    private String districtName = "东城区";
    /**
     * All seven days; setData always writes this value, replacing any weekday loaded in edit mode.
     */
    private String weeks = "1,2,3,4,5,6,7";
    /**
     * Last chosen map address; it is sent to the map screen and reset to empty when the region
     * changes.
     */
    private String address;
    public String county;  //区

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_tenantsinfo;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        // initStaticData calls mPresenter in edit mode, so the presenter has to exist before then.
        createPresenter(new StoreTenantsPresenterCompl(this));
        setTitleBar(txtTitle, R.string.txt_storeinfo_title, null);
        ll_store_area = findViewById(R.id.ll_store_area);
        et_store_area = findViewById(R.id.et_store_area);
        ll_store_location = findViewById(R.id.ll_store_location);
        tv_store_location = findViewById(R.id.tv_store_location);
        et_store_name = findViewById(R.id.et_store_name);
        et_store_phone = findViewById(R.id.et_store_phone);
        ll_store_time = findViewById(R.id.ll_store_time);
        tv_store_time = findViewById(R.id.tv_store_time);
        btn_next = findViewById(R.id.btn_next);
        ll_store_area.setOnClickListener(this);
        ll_store_location.setOnClickListener(this);
        ll_store_time.setOnClickListener(this);
        btn_next.setOnClickListener(this);

        mLocationClient = new MyLocationClient(this);
        // Only these four views have watchers; tv_store_time does not, so a new time alone does
        // not re-check the button.
        et_store_area.addTextChangedListener(this);
        et_store_name.addTextChangedListener(this);
        tv_store_location.addTextChangedListener(this);
        et_store_phone.addTextChangedListener(this);
        txtTitle.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three strings fill the three ids in order: cancel button, positive button,
                // then message.
                exitDialog = new CenterDialog(StoreTenantsInfoActivity.this,
                        R.layout.dialog_hint_view,
                        new int[]{R.id.cancel_Button, R.id.positive_Button, R.id.dialog_message},
                        Gravity.CENTER, new String[]{"残忍退出", "继续填写", "中途退出数据将不做保存哟"});
                exitDialog.setOnCenterItemClickListener(StoreTenantsInfoActivity.this);
                exitDialog.show();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Location updates are stopped whenever the screen is hidden; the client is released
        // separately in onDestroy.
        mLocationClient.stopLocation();
    }

    @Override
    protected void initStaticData(Intent setIntent, Bundle bundle) {
        super.initStaticData(setIntent, bundle);
        addStoreRequest = new AddStoreRequestDto();
        // The picker reports the chosen range back through getContent, which writes it into
        // tv_store_time.
        mTimerPicker = DatePickerDialog.getInstance(this);
        mTimerPicker.setDialogListener(this);


        if (setIntent.getExtras() != null) {
            isadd = setIntent.getExtras().getBoolean("isadd");
            if (isadd) {
                phone = setIntent.getExtras().getString("phone");
                pwd = setIntent.getExtras().getString("pwd");
                addStoreRequest.setPhone(phone);
                addStoreRequest.setPwd(pwd);
//                默认营业时间
                tv_store_time.setText("09:00-21:00");
                addStoreRequest.setBusstarttime("09:00");
                addStoreRequest.setBusendtime("21:00");
            }
        }
        // Also runs when extras exist and isadd is false, which loads the current store into the
        // form.
        if (!isadd) {
            mPresenter.storeTenantsInfo();
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_store_area:
                showCityPicker();
                break;
            case R.id.ll_store_location:
//                跳转地图
                if (!"".equals(et_store_area.getText().toString())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("county", cityName);
                    bundle.putString("districtName", districtName);
                    bundle.putString("address", address);
                    // Request code 201; the address and coordinates come back in onActivityResult
                    // under RESULT_OK.
                    startActivityForResult(MapLocalActivity.class, bundle, 201);
                } else {
                    ToastUtils.showLong("请选择店铺地区");
                }

                break;
            case R.id.ll_store_time:
                //                自定义时间选择器
                mTimerPicker.showTimerPickerDialog();
                // The text must have the HH:mm-HH:mm form or the splits and Integer.valueOf fail.
                // For "09:00-21:00" the calls are (1, 9, ""), (2, 0, "00"), (3, 21, "") and (4, 0,
                // "00"): hours go as ints and minutes as strings.
                String[] time = tv_store_time.getText().toString().split("-");
                mTimerPicker.setValueDate(1, Integer.valueOf(time[0].split(":")[0]), "");
                mTimerPicker.setValueDate(2, 0, time[0].split(":")[1]);
                mTimerPicker.setValueDate(3, Integer.valueOf(time[1].split(":")[0]), "");
                mTimerPicker.setValueDate(4, 0, time[1].split(":")[1]);

                break;
            case R.id.btn_next:
                // Copies the current field values into the DTO first, so the next screen gets what
                // is on screen and not stale data.
                setData();
                Bundle bundle = new Bundle();
                bundle.putSerializable("request", addStoreRequest);
                bundle.putBoolean("isadd", isadd);
                // isadd travels with the request so the next screen knows which mode it is in;
                // request code 301.
                startActivityForResult(SubmitDatumActivity.class, bundle, 301);
                break;
        }
    }

    /**
     * 数据
     */
    private void setData() {
        addStoreRequest.setStore_name(et_store_name.getText().toString());
        addStoreRequest.setStorePhone(et_store_phone.getText().toString());
        // In add mode the saved address is the region text joined to the map address. In edit mode
        // the location text alone is used, since the server's store address is shown there
        // unchanged.
        if (isadd) {
            addStoreRequest.setStore_address(et_store_area.getText().toString() + tv_store_location.getText().toString());
        } else {
            addStoreRequest.setStore_address(tv_store_location.getText().toString());
        }
        // "09:00-21:00" splits into start "09:00" and end "21:00". Text without a dash leaves
        // index 1 missing.
        String[] businessTimer = tv_store_time.getText().toString().split("-");
        addStoreRequest.setWeekday(weeks);
        addStoreRequest.setBusstarttime(businessTimer[0]);
        addStoreRequest.setBusendtime(businessTimer[1]);
    }


    /**
     * 显示城市选择器
     */
    private void showCityPicker() {
        CityPicker cityPicker = new CityPicker.Builder(this)
                .textSize(18)
                .titleTextColor("#333333")
                .backgroundPop(0xa0000000)
                .confirTextColor("#fe357b")
                .cancelTextColor("#333333")
                .province(provinceName)
                .city(cityName)
                .district(districtName)
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(10)
                .build();

        cityPicker.show();
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                // Indexes 0–2 hold names and 3–5 hold numeric ids, which are parsed for the DTO
                // below.
                provinceName = citySelected[0];
                cityName = citySelected[1];
                districtName = citySelected[2];

                county = citySelected[2];

                // For a city entry that contains "直辖县级" the city part is left out, so the area
                // text is only the province plus the district.
                if (citySelected[1].contains("直辖县级")) {
                    et_store_area.setText(citySelected[0] + county);
                } else {
                    et_store_area.setText(citySelected[0] + citySelected[1] + county);
                }
                addStoreRequest.setProv(Integer.parseInt(citySelected[3]));
                addStoreRequest.setCity(Integer.parseInt(citySelected[4]));
                addStoreRequest.setArea(Integer.parseInt(citySelected[5]));
                // A new region makes the old map address invalid, so the location is cleared and
                // the hint is highlighted; the latitude in the DTO is not reset here.
                address = "";
                tv_store_location.setText(address);
                tv_store_location.setHint(getString(R.string.txt_store_area_location));
                tv_store_location.setHintTextColor(getResources().getColor(R.color.bg_theme_one_color_fe357b));
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, for example after back navigation, leaves everything unchanged.
        if (data != null) {
            switch (resultCode) {
                case RESULT_OK:
                    address = data.getStringExtra("address");
                    tv_store_location.setText(address);
                    // Missing coordinates default to 0, and afterTextChanged treats a latitude of
                    // 0 as not set, so the button stays disabled.
                    double lat = data.getDoubleExtra("lat", 0);
                    double lng = data.getDoubleExtra("lng", 0);
                    addStoreRequest.setLatitude(lat);
                    addStoreRequest.setLongitude(lng);
                    // the text watcher ran before the coordinates were stored, so re-check the button state
                    afterTextChanged(null);
                    break;
                case 300:
                    // Only a result code of 300 with data replaces the whole request, so edits
                    // from the following screen are kept if the user returns here.
                    addStoreRequest = (AddStoreRequestDto) data.getSerializableExtra("request");
                    break;
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client; onStop only paused it.
        mLocationClient.destoryLocation();
    }

    @Override
    public void OnCenterItemClick(CenterDialog dialog, View view) {
        switch (view.getId()) {
            // Only the cancel button closes the screen, and nothing is saved; other dialog views
            // are not handled here.
            case R.id.cancel_Button:
                finish();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Also called directly with null after a map result, which is safe because s is never read.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Edit mode never changes the button here; updateUi enables it once the stored data
        // arrives. Checks run in order and the first empty field disables the button.
        if (isadd) {
            if (et_store_area.getText().toString().trim().equals("")) {
                btn_next.setEnabled(false);
            } else if (et_store_name.getText().toString().trim().equals("")) {
                btn_next.setEnabled(false);
            } else if (et_store_phone.getText().toString().trim().equals("")) {
                btn_next.setEnabled(false);
            } else if (tv_store_time.getText().toString().trim().equals("")) {
                btn_next.setEnabled(false);
            } else if (addStoreRequest.getLatitude() == null || addStoreRequest.getLatitude() == 0) {
                btn_next.setEnabled(false);
            } else {
                btn_next.setEnabled(true);
            }
        }
    }


    @Override
    public void updateUi(StoreTenantsStateResponse storeTenantsStateResponse) {

    }

    @Override
    public void updateUi(StoreTenantsInfoResponse storeTenantsInfoResponse) {
        // A response without data leaves the form as it is and the button state unchanged.
        if (storeTenantsInfoResponse.getData() != null) {
            // The region names are applied only when the province name is present; setting the
            // area text fires the watcher, which does nothing in edit mode.
            if (storeTenantsInfoResponse.getData().getProv_name() != null) {
                provinceName = storeTenantsInfoResponse.getData().getProv_name();
                cityName = storeTenantsInfoResponse.getData().getCity_name();
                districtName = storeTenantsInfoResponse.getData().getArea_name();
                address = "";
                et_store_area.setText(storeTenantsInfoResponse.getData().getProv_name() + storeTenantsInfoResponse.getData().getCity_name() + storeTenantsInfoResponse.getData().getArea_name());
            }
            if (storeTenantsInfoResponse.getData().getStore_address() != null) {
                tv_store_location.setText(storeTenantsInfoResponse.getData().getStore_address());
            }
            if (storeTenantsInfoResponse.getData().getStore_name() != null) {
                et_store_name.setText(storeTenantsInfoResponse.getData().getStore_name());
            }
            if (storeTenantsInfoResponse.getData().getStore_phone() != null) {
                et_store_phone.setText(storeTenantsInfoResponse.getData().getStore_phone());
            }

            if (storeTenantsInfoResponse.getData().getBusstarttime() != null && storeTenantsInfoResponse.getData().getBusendtime() != null) {
                // Joined with a dash so the time picker and setData can split it again.
                tv_store_time.setText(storeTenantsInfoResponse.getData().getBusstarttime() + "-" + storeTenantsInfoResponse.getData().getBusendtime());
            }
            // Every stored field, including licence, ID-card and image values, is copied so the
            // following screens resubmit the full record under this store_id.
            addStoreRequest.setStore_id(storeTenantsInfoResponse.getData().getId());
            addStoreRequest.setLatitude(storeTenantsInfoResponse.getData().getLatitude());
            addStoreRequest.setLongitude(storeTenantsInfoResponse.getData().getLongitude());
            addStoreRequest.setProv(storeTenantsInfoResponse.getData().getProv());
            addStoreRequest.setStorePhone(storeTenantsInfoResponse.getData().getStore_phone());
            addStoreRequest.setStore_name(storeTenantsInfoResponse.getData().getStore_name());
            addStoreRequest.setArea(storeTenantsInfoResponse.getData().getArea());
            addStoreRequest.setBus_licence(storeTenantsInfoResponse.getData().getBus_licence());
            addStoreRequest.setBus_licence_img(storeTenantsInfoResponse.getData().getBus_licence_img());
            addStoreRequest.setBus_licence_name(storeTenantsInfoResponse.getData().getBus_licence_name());
            addStoreRequest.setBus_licence_number(storeTenantsInfoResponse.getData().getBus_licence_number());
            addStoreRequest.setBus_licence_type(storeTenantsInfoResponse.getData().getBus_licence_type());
            addStoreRequest.setBusendtime(storeTenantsInfoResponse.getData().getBusendtime());
            addStoreRequest.setBusstarttime(storeTenantsInfoResponse.getData().getBusstarttime());
            addStoreRequest.setCity(storeTenantsInfoResponse.getData().getCity());
            addStoreRequest.setIdcard1(storeTenantsInfoResponse.getData().getIdcard1());
            addStoreRequest.setIdcard2(storeTenantsInfoResponse.getData().getIdcard2());
            addStoreRequest.setIdcard3(storeTenantsInfoResponse.getData().getIdcard3());
            addStoreRequest.setKeeper_idcard(storeTenantsInfoResponse.getData().getKeeper_idcard());
            addStoreRequest.setStore_address(storeTenantsInfoResponse.getData().getStore_address());
            addStoreRequest.setStore_img(storeTenantsInfoResponse.getData().getStore_img());
            addStoreRequest.setStore_keeper(storeTenantsInfoResponse.getData().getStore_keeper());
            addStoreRequest.setWeekday(storeTenantsInfoResponse.getData().getWeekday());
            // Enabled unconditionally because the loaded data is taken as complete, even when some
            // fields above were null.
            btn_next.setEnabled(true);
        }

    }

    @Override
    public void getContent(String dateTimer) {
        // The picker's string goes straight into the view; setData later splits it on the dash.
        tv_store_time.setText(dateTimer);
    }
}
