/*
 * Intro screen for store onboarding, with a title bar text action that closes it and a join button
 * that opens RegisterStoreActivity.
 */
package com.GaldeRio.kekemei.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.widget.TitleBar;

/**
 * 商户入驻
 */
public class StoreTenantsActivity extends BaseActivity {
    private Button btn_join;

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_tenants;
    }


    @Override
    protected void initStaticView() {
        super.initStaticView();
        setTitleBar(txtTitle, R.string.txt_title_storetenants, new TitleBar.TextAction("取消") {
            @Override
            public void performAction(View view) {
                StoreTenantsActivity.this.finish();
            }
        });
        // With the left side hidden, the "取消" text action is the title bar's only way to close
        // this screen.
        txtTitle.setLeftVisible(false);
        btn_join = findViewById(R.id.btn_join);
        btn_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished, so back from registration returns here.
                startActivity(RegisterStoreActivity.class);
            }
        });
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
    }

}
