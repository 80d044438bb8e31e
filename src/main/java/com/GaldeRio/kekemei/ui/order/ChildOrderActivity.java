/*
 * Hosts exactly one order-status fragment, chosen by the "status" extra, under a title taken from
 * the "title" extra.
 */
package com.GaldeRio.kekemei.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;

import java.util.HashMap;

public class ChildOrderActivity extends BaseActivity  {

    private HashMap<Integer,Fragment> fragmentHashMap;
    /**
     * Key into fragmentHashMap, read from the intent extras.
     */
    private int status;

    @Override
    public int getLayoutId() {
        return R.layout.activity_child_order;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        // The extras bundle must be present here, since getExtras() is dereferenced directly.
        status = intent.getExtras().getInt("status");
        setTitleBar(txtTitle,intent.getExtras().getString("title"), null);
        initFragment();
    }

    private void initFragment() {
        // Maps status codes 1, 2, 4 and 8 to their fragments; all four are created though only one
        // is shown.
        fragmentHashMap = new HashMap<>();
        fragmentHashMap.put(1,new WaitPayFragment());
        fragmentHashMap.put(2,new WaitSubriceFragment());
        fragmentHashMap.put(4,new WaitServiceFragment());
        fragmentHashMap.put(8,new WaitEvaluateFragment());

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // status must be one of those keys, otherwise get returns null. commitAllowingStateLoss
        // commits even if the activity's state was already saved.
        transaction.add(R.id.fragment_content, fragmentHashMap.get(status)).commitAllowingStateLoss();
    }

}
