/*
 * Serves a fixed list of fragments to a pager and builds custom tab views from a parallel list of
 * titles. getTabView colours a label by its title's check state and shows the tag view only on the
 * second tab, when the saved "activity_tag" is 1. titleList needs an entry for every position that
 * getTabView is asked for.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.bean.PopListData;

import java.util.ArrayList;

public class MyUShareAdapter extends FragmentPagerAdapter {

    private Context context;
    private ArrayList<PopListData> titleList;
    private ArrayList<Fragment> fragmentList;
    private int status;

    public MyUShareAdapter(Context context, FragmentManager fm, ArrayList<PopListData> titleList, ArrayList<Fragment> fragmentList, int status) {
        super(fm);
        this.context = context;
        this.titleList = titleList;
        this.fragmentList = fragmentList;
        this.status = status;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the pre-built instance at that index rather than creating a new fragment.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    public View getTabView(int position) {
        // Each call inflates a new view with no parent, so tabs must be rebuilt to show a changed
        // check state or tag.
        View v = LayoutInflater.from(context).inflate(R.layout.item_ushare_title, null);
        TextView tv = (TextView) v.findViewById(R.id.tv_ushare_title);

        View tagView = v.findViewById(R.id.tagView);

        // Position 1 is the second tab; every other tab always hides its tag view.
        if(position == 1){
            if(BaseApp.getInt("activity_tag",0)==1){
                tagView.setVisibility(View.VISIBLE);
            }else{
                tagView.setVisibility(View.GONE);
            }
        }else{
            tagView.setVisibility(View.GONE);
        }
        if(titleList.get(position).isCheck()){
            tv.setTextColor(context.getResources().getColor(R.color.bg_theme_one_color_fe357b));
        }else{
            tv.setTextColor(context.getResources().getColor(R.color.color_808080));
        }

        tv.setText(titleList.get(position).getText());
        return v;
    }
}
