/*
 * Static status screen for a store application, whose only action is the contact row opening
 * HelperCenterActivity.
 */
package com.GaldeRio.kekemei.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;

/**
 * 入驻状态
 */
public class StoreTenantsActivity1 extends BaseActivity {
    private LinearLayout ll_contact_ser;

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_tenants1;
    }


    @Override
    protected void initStaticView() {
        super.initStaticView();
        setTitleBar(txtTitle, R.string.txt_storetenants_title, null);
        ll_contact_ser = findViewById(R.id.ll_contact_ser);
        // The contact row is the only interactive element; the rest of the layout is fixed
        // content.
        ll_contact_ser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(HelperCenterActivity.class);
            }
        });
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
    }

}
