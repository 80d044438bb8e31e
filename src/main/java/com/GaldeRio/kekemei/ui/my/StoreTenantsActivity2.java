/*
 * Shows the reason attached to the store application state and lets the user reopen the
 * application form. The presenter is built in initStaticView and asked for the state in
 * initStaticData; the reply reaches updateUi(StoreTenantsStateResponse), which writes the reason
 * into tv_why. Submit opens StoreTenantsInfoActivity with "isadd" set to false and closes this
 * screen.
 */
package com.GaldeRio.kekemei.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.bean.StoreTenantsInfoResponse;
import com.GaldeRio.kekemei.bean.StoreTenantsStateResponse;
import com.GaldeRio.kekemei.decoupled.StoreTenantsControl;
import com.GaldeRio.kekemei.presenter.StoreTenantsPresenterCompl;

/**
 *退回
 */
public class StoreTenantsActivity2 extends BaseActivity<StoreTenantsPresenterCompl> implements StoreTenantsControl.IStoreTenantsView {
    private TextView tv_why;
    private Button btn_submit;
    private LinearLayout ll_contact_ser;

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_tenants2;
    }


    @Override
    protected void initStaticView() {
        super.initStaticView();
        createPresenter(new StoreTenantsPresenterCompl(this));
        setTitleBar(txtTitle, R.string.txt_storetenants_title, null);
        ll_contact_ser = findViewById(R.id.ll_contact_ser);
        tv_why = findViewById(R.id.tv_why);

        btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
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
            case R.id.btn_submit:
                Bundle bundle = new Bundle();
                bundle.putBoolean("isadd", false);
                startActivity(StoreTenantsInfoActivity.class, bundle);
                // Finishing here means back from the form does not return to this screen.
                finish();
                break;
        }
    }


    /**
     * The shared view interface requires this callback, but this screen only requests the state.
     */
    @Override
    public void updateUi(StoreTenantsInfoResponse storeTenantsInfoResponse) {
    }

    @Override
    public void updateUi(StoreTenantsStateResponse storeTenantsStateResponse) {
        if (storeTenantsStateResponse.getData() != null) {
            // The reason is written only when present; otherwise the layout's default text stays.
            if(storeTenantsStateResponse.getData().getWhy()!=null)
                tv_why.setText("原因:" + storeTenantsStateResponse.getData().getWhy());
        }
    }

}
