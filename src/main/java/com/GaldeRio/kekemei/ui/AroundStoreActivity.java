/*
 * Shows one store passed in the "store" extra, with its distance, image, name, rating, visit count
 * and address, under the saved custom city as title. Tapping the store asks
 * SwitchoverStorePresenterCompl to add it, and the LoginResponse callback then moves to
 * HomeActivity. Scanning a QR code instead forwards the scan result to a new HomeActivity, and
 * search opens SearchStoreActivity. The other updateUi callbacks of the view interface do nothing
 * here.
 */
package com.GaldeRio.kekemei.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.bean.LocalStoreListResponseDto;
import com.GaldeRio.kekemei.bean.LoginResponse;
import com.GaldeRio.kekemei.bean.SearchStoreRequestResponse;
import com.GaldeRio.kekemei.bean.StoreListResponseDto;
import com.GaldeRio.kekemei.decoupled.SwitchoverStoreControl;
import com.GaldeRio.kekemei.global.StackManager;
import com.GaldeRio.kekemei.presenter.SwitchoverStorePresenterCompl;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.utils.NumberUtils;
import com.GaldeRio.kekemei.widget.view.CoustomRatingBar;
import com.google.zxing.activity.CaptureActivity;

public class AroundStoreActivity extends BaseActivity<SwitchoverStorePresenterCompl> implements
        SwitchoverStoreControl.ISwitchoverStoreView {
    private TextView tv_distance;
    private LinearLayout ll_store;
    private ImageView iv_store_img;
    private TextView tv_store_name;
    private CoustomRatingBar rb_store_starlevel;
    private TextView tv_store_starlevel;
    private TextView tv_people_count;
    private TextView tv_address;
    private LinearLayout ll_qrcode;
    private LinearLayout ll_search;
    /**
     * Set only from the extras; setView reads it without checking it again.
     */
    private LoginResponse.Store store;
    /**
     * When true, the title bar is built with setTitleBarNoLeft instead of setTitleBar.
     */
    private boolean isRegister;

    @Override
    public int getLayoutId() {
        return R.layout.activity_around_store;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        createPresenter(new SwitchoverStorePresenterCompl(this));
        tv_distance = findViewById(R.id.tv_distance);
        ll_store = findViewById(R.id.ll_store);
        iv_store_img = findViewById(R.id.iv_store_img);
        tv_store_name = findViewById(R.id.tv_store_name);
        rb_store_starlevel = findViewById(R.id.rb_store_starlevel);
        tv_store_starlevel = findViewById(R.id.tv_store_starlevel);
        tv_people_count = findViewById(R.id.tv_people_count);
        tv_address = findViewById(R.id.tv_address);
        ll_qrcode = findViewById(R.id.ll_qrcode);
        ll_search = findViewById(R.id.ll_search);
        ll_store.setOnClickListener(this);
        ll_qrcode.setOnClickListener(this);
        ll_search.setOnClickListener(this);
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        // Without extras, the title and the store views stay unset.
        if(intent.getExtras()!=null) {
            store = (LoginResponse.Store) intent.getExtras().getSerializable("store");
            isRegister = intent.getBooleanExtra("isRegister", false);
            if (isRegister) {
                // The title falls back to 北京市 when no custom_city is saved.
                setTitleBarNoLeft(txtTitle, BaseApp.getString("custom_city", "北京市"), null);
            } else {
                setTitleBar(txtTitle, BaseApp.getString("custom_city", "北京市"), null);
            }
            setView();
        }
    }

    private void setView() {
        // Distances above 1000 are shown in km, e.g. 2350 gives getDecimal(2.35) + "km"; 1000 or
        // less stays in m.
        if (store.getDistance() > 1000.0) {
            tv_distance.setText("(约" + NumberUtils.getDecimal(store.getDistance() / 1000.0) + "km)");
        } else {
            tv_distance.setText("(约" + NumberUtils.getDecimal(store.getDistance()) + "m)");
        }
        GlideImageLoader.getInstance().onDisplayImage(this, iv_store_img, "http://images.example/images/store/" + store.getImg(), R.drawable.bg_default_home_project);
        if(store.getStore_name()!=null) {
            tv_store_name.setText(store.getStore_name());
        }
        rb_store_starlevel.setStar(store.getStar());
        // The score text is truncated, e.g. 4.7 gives "4分", while the rating bar gets the full
        // value.
        tv_store_starlevel.setText((int) store.getStar() + "分");
        if(store.getVisitCount()!=null) {
            tv_people_count.setText(store.getVisitCount() + "人来过");
        }
        // Joins whichever of province, city and area are non-null, in that order, ahead of
        // store_address. With a province but no city the area is left out, and with all three
        // present the text is set only when store_address is non-null.
        if(store.getProv_name()!=null) {
            if(store.getCity_name()!=null) {
                if(store.getArea_name()!=null) {
                    if(store.getStore_address()!=null) {
                        tv_address.setText(store.getProv_name() + store.getCity_name() + store.getArea_name() + store.getStore_address());
                    }
                }else{
                    tv_address.setText(store.getProv_name() + store.getCity_name() + store.getStore_address());
                }
            }else{
                tv_address.setText(store.getProv_name() + store.getStore_address());
            }
        }else{
            if(store.getCity_name()!=null) {
                if(store.getArea_name()!=null) {
                    tv_address.setText(store.getCity_name() + store.getArea_name() + store.getStore_address());
                }else{
                    tv_address.setText(store.getCity_name() + store.getStore_address());
                }
            }else{
                if(store.getArea_name()!=null) {
                    tv_address.setText(store.getArea_name() + store.getStore_address());
                }else{
                    tv_address.setText(store.getStore_address());
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            //选择该店铺
            case R.id.ll_store:
                // The answer comes back as a LoginResponse in updateUi.
                mPresenter.addStore(store.getId());
                break;
            //扫码加店
            case R.id.ll_qrcode:
                // onActivityResult acts only on resultCode 55 and does not check the request code.
                startActivityForResult(CaptureActivity.class, 200);
                break;
            //搜索附近店铺
            case R.id.ll_search:
                startActivity(SearchStoreActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 扫到的店交给首页，按首页自己扫码的方式处理（HomeActivity.onActivityResult）
        if (resultCode == 55 && data != null) {
            // Clearing the stack first makes the new HomeActivity, carrying all the scan extras,
            // the only screen.
            StackManager.getInstance().clearAllActivitys();
            startActivity(new Intent(this, HomeActivity.class).putExtras(data));
        }
    }

    @Override
    public void updateUi(StoreListResponseDto storeListResponseDto) {
    }

    @Override
    public void updateUi(SearchStoreRequestResponse searchStoreRequestResponse) {
    }

    @Override
    public void updateUi(LoginResponse loginResponse) {
        // If HomeActivity is on the stack, popTopActivitys returns to it; otherwise every activity
        // is cleared and a new HomeActivity is started.
        if (StackManager.getInstance().isExisted(HomeActivity.class)) {
            StackManager.getInstance().popTopActivitys(HomeActivity.class);
        } else {
            StackManager.getInstance().clearAllActivitys();
            startActivity(HomeActivity.class);
        }
    }

    @Override
    public void updateUi(int tag) {
    }

    @Override
    public void updateUi(LocalStoreListResponseDto localStoreListResponseDto) {
    }
}
