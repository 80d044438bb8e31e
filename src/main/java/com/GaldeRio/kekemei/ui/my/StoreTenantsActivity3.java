/*
 * Displays the store details carried in the application state and offers a download of the
 * merchant app. The presenter is built in initStaticView and asked for the state in
 * initStaticData, and updateUi(StoreTenantsStateResponse) copies the keeper phone, store name,
 * region, address and store phone into their text views. The download row starts DownloadService
 * with an apk url and a display name, then shows a toast. The contact row opens
 * HelperCenterActivity.
 */
package com.GaldeRio.kekemei.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.bean.StoreTenantsInfoResponse;
import com.GaldeRio.kekemei.bean.StoreTenantsStateResponse;
import com.GaldeRio.kekemei.decoupled.StoreTenantsControl;
import com.GaldeRio.kekemei.presenter.StoreTenantsPresenterCompl;
import com.GaldeRio.kekemei.service.DownloadService;
import com.GaldeRio.kekemei.utils.ToastUtils;

/**
 * 入驻成功
 */
public class StoreTenantsActivity3 extends BaseActivity<StoreTenantsPresenterCompl> implements StoreTenantsControl.IStoreTenantsView {

    private LinearLayout ll_contact_ser;
    private TextView tv_account, tv_store_name, tv_store_area, tv_store_address, tv_store_phone, tv_upload;

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_tenants3;
    }


    @Override
    protected void initStaticView() {
        super.initStaticView();
        createPresenter(new StoreTenantsPresenterCompl(this));
        // The title is left empty on this screen.
        setTitleBar(txtTitle, "", null);
        tv_upload = findViewById(R.id.tv_upload);
        tv_account = findViewById(R.id.tv_account);
        tv_store_name = findViewById(R.id.tv_store_name);
        tv_store_area = findViewById(R.id.tv_store_area);
        tv_store_address = findViewById(R.id.tv_store_address);
        tv_store_phone = findViewById(R.id.tv_store_phone);
        ll_contact_ser = findViewById(R.id.ll_contact_ser);
        tv_upload.setOnClickListener(this);
        ll_contact_ser.setOnClickListener(this);
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        mPresenter.storeTenantsState();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_contact_ser:
                startActivity(HelperCenterActivity.class);
                break;
            case R.id.tv_upload:
                // 下载商户版
                Intent intent = new Intent(this, DownloadService.class);
                intent.putExtra("url", "http://app.example/upload/apk/merchant.apk");
                intent.putExtra("apkName", "克克美商户版");
                this.startService(intent);
                // The toast appears as soon as the service is started, whatever the download's
                // outcome.
                ToastUtils.showLong("正在下载中,请稍后");

                break;
        }
    }


    /**
     * Required by the shared view interface; this screen never requests store info.
     */
    @Override
    public void updateUi(StoreTenantsInfoResponse storeTenantsInfoResponse) {
    }

    @Override
    public void updateUi(StoreTenantsStateResponse storeTenantsStateResponse) {
        // Each field is set only when its value is non-null, so missing values keep the layout's
        // text.
        if (storeTenantsStateResponse.getData() != null) {
            if (storeTenantsStateResponse.getData().getKeeper_phone() != null)
                tv_account.setText(storeTenantsStateResponse.getData().getKeeper_phone());
            if (storeTenantsStateResponse.getData().getStore_name() != null)
                tv_store_name.setText(storeTenantsStateResponse.getData().getStore_name());
            // Only the province is checked. Province, city and area are joined with no separator,
            // so "A", "B" and "C" show as "ABC".
            if (storeTenantsStateResponse.getData().getProv_name() != null)
                tv_store_area.setText(storeTenantsStateResponse.getData().getProv_name() + storeTenantsStateResponse.getData().getCity_name() + storeTenantsStateResponse.getData().getArea_name());
            if (storeTenantsStateResponse.getData().getStore_address() != null)
                tv_store_address.setText(storeTenantsStateResponse.getData().getStore_address());
            if (storeTenantsStateResponse.getData().getStore_phone() != null)
                tv_store_phone.setText(storeTenantsStateResponse.getData().getStore_phone());
        }
    }
}
