/*
 * Shows the user's assist records in three swipeable pages with a tab strip above them.
 * initStaticData reads an optional status from the intent, pairs three titles with three fragments
 * by index, and hands both lists plus the status to MyUShareAdapter. The tabs are then rebuilt
 * from the pager, relabelled, and given custom views from the adapter. A selection listener keeps
 * the pager position and the title colours in step with the chosen tab.
 */
package com.GaldeRio.kekemei.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.bean.PopListData;
import com.GaldeRio.kekemei.ui.adapter.MyUShareAdapter;
import com.GaldeRio.kekemei.ui.fragment.HelpFailedFragment;
import com.GaldeRio.kekemei.ui.fragment.HelpFragment;
import com.GaldeRio.kekemei.ui.fragment.HelpSuccessFragment;

import java.util.ArrayList;

public class MyUSharedActivity extends BaseActivity {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private MyUShareAdapter myAdapter;
    private ArrayList<PopListData> titleList;
    private ArrayList<Fragment> fragmentList;
    /**
     * Taken from the "status" extra when extras exist, otherwise left at 0, and passed unchanged
     * to the adapter.
     */
    private int status;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_ushare;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        setTitleBar(txtTitle, "我的助力", null);

        mTabLayout = findViewById(R.id.mTabLayout);
        mViewPager = findViewById(R.id.viewPager);

        mTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.bg_theme_one_color_fe357b));
        mTabLayout.setTabTextColors(getResources().getColor(R.color.color_808080), getResources().getColor(R.color.bg_theme_one_color_fe357b));
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        if (intent.getExtras() != null) {
            status = intent.getExtras().getInt("status");
        }

        // Titles and fragments are matched by list index, so both lists must keep the same order
        // and size; only the first title is built with true.
        titleList = new ArrayList<>();
        titleList.add(new PopListData("助力中", true));
        titleList.add(new PopListData("助力成功", false));
        titleList.add(new PopListData("助力失败", false));

        fragmentList = new ArrayList<>();
        fragmentList.add(new HelpFragment());
        fragmentList.add(new HelpSuccessFragment());
        fragmentList.add(new HelpFailedFragment());

        myAdapter = new MyUShareAdapter(this, getSupportFragmentManager(), titleList, fragmentList, status);
        mViewPager.setAdapter(myAdapter);
        // setupWithViewPager creates one tab per adapter page, so the text and custom-view loops
        // must run after it; getTabAt(i) assumes the tab count equals titleList's three entries.
        mTabLayout.setupWithViewPager(mViewPager, true);
        mTabLayout.setTabsFromPagerAdapter(myAdapter);

        for (int i = 0; i < titleList.size(); i++) {
            mTabLayout.getTabAt(i).setText(titleList.get(i).getText());
        }

        for (int j = 0; j < mTabLayout.getTabCount(); j++) {
            TabLayout.Tab tab1 = mTabLayout.getTabAt(j);
            if (tab1 != null) {
                // The listener below looks up tv_ushare_title and tagView inside this custom view,
                // so every tab needs one.
                tab1.setCustomView(myAdapter.getTabView(j));
            }
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Passing false jumps straight to the page without a scroll animation.
                mViewPager.setCurrentItem(tab.getPosition(), false);
                TextView tabView = tab.getCustomView().findViewById(R.id.tv_ushare_title);
                tabView.setTextColor(getResources().getColor(R.color.bg_theme_one_color_fe357b));
                // Selecting the second tab, the success page, stores activity_tag = 2 in app
                // storage and hides its tagView, and this repeats on every selection of that tab.
                if ((int) tab.getPosition() == 1) {
                    BaseApp.putInt("activity_tag", 2);
                    tab.getCustomView().findViewById(R.id.tagView).setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Restores the unselected grey so only the current tab keeps the theme colour.
                TextView tabView = tab.getCustomView().findViewById(R.id.tv_ushare_title);
                tabView.setTextColor(getResources().getColor(R.color.color_808080));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }
}
