/*
 * Hosts five order lists in a ViewPager under a TabLayout, opening on the tab index passed in the
 * selecttab extra. Titles and fragments are kept in two lists of matching order, so tab i shows
 * fragment i. Once the tabs are linked to the pager, each one gets a custom view from the adapter.
 * A listener then moves the pager and recolors the title text of the selected and unselected tabs.
 */
package com.GaldeRio.kekemei.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.bean.PopListData;
import com.GaldeRio.kekemei.ui.adapter.MyAdapter;

import java.util.ArrayList;

/**
 * @className:OrderManagerActivity
 * @classDescription:订单管理Activity
 */
public class OrderManagerActivity extends BaseActivity {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private MyAdapter myAdapter;
    private ArrayList<PopListData> titleList;
    private ArrayList<Fragment> fragmentList;
    /**
     * selectTab is read from the intent and defaults to 0 (the first tab); it must be between 0
     * and 4 for getTabAt to return a tab.
     */
    private int selectTab = 0;
    private int position = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        setTitleBar(txtTitle, "订单管理", null);
        mTabLayout = (TabLayout) findViewById(R.id.mTabLayout);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.bg_theme_one_color_fe357b));
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        selectTab = intent.getExtras().getInt("selecttab", 0);
        // tab title
        titleList = new ArrayList<>();
        // Only the first title is built with true. The order of titles here must match
        // fragmentList below, index by index.
        titleList.add(new PopListData("全部", true));
        titleList.add(new PopListData(getResources().getString(R.string.txt_wait_payment), false));
        titleList.add(new PopListData(getResources().getString(R.string.txt_wait_yuyue), false));
        titleList.add(new PopListData("已完成", false));
        titleList.add(new PopListData(getResources().getString(R.string.txt_order_cancel_), false));
        // content fragment
        fragmentList = new ArrayList<>();
        fragmentList.add(new AllOrderFragment());
        fragmentList.add(new WaitPayFragment());
        fragmentList.add(new WaitSubriceFragment());
        fragmentList.add(new AlreadyCompleteFragment());
        fragmentList.add(new AlreadyCannelFragment());

        myAdapter = new MyAdapter(this, getSupportFragmentManager(), titleList, fragmentList);
        mViewPager.setAdapter(myAdapter);
        // setupWithViewPager and setTabsFromPagerAdapter both rebuild the tabs from the adapter.
        // The title text and custom views are therefore applied after them, since anything set
        // earlier would be lost in the rebuild.
        mTabLayout.setupWithViewPager(mViewPager, true);
        mTabLayout.setTabsFromPagerAdapter(myAdapter);
        for (int i = 0; i < titleList.size(); i++) {
            mTabLayout.getTabAt(i).setText(titleList.get(i).getText());
        }
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                // Every tab needs this custom view, because the listener below reads
                // tv_order_title from it.
                tab.setCustomView(myAdapter.getTabView(i));
            }
        }
        // The start tab is selected before the listener is attached, so the listener does not run
        // for it, and its initial color is whatever the adapter's custom view gives it.
        mTabLayout.getTabAt(selectTab).select();
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                position = tab.getPosition();
                // Passing false switches pages without the slide animation.
                mViewPager.setCurrentItem(position, false);
                TextView tv_title = tab.getCustomView().findViewById(R.id.tv_order_title);
                tv_title.setTextColor(getResources().getColor(R.color.bg_theme_one_color_fe357b));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tv_title = tab.getCustomView().findViewById(R.id.tv_order_title);
                tv_title.setTextColor(getResources().getColor(R.color.color_636363));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
