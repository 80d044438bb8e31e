/*
 * Supplies order-list fragments to a ViewPager and builds a custom tab view for each page. Each
 * tab has an icon and a title coloured by the title's check flag. Pages, titles and icons are
 * matched by index across fragmentList, titleList and a fixed five-entry icon array.
 */
package com.GaldeRio.kekemei.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.bean.PopListData;

import java.util.ArrayList;

public class MyAdapter extends FragmentPagerAdapter {
    private ArrayList<PopListData> titleList;
    private ArrayList<Fragment> fragmentList;
    /**
     * Five icons indexed by page position. A sixth page would throw ArrayIndexOutOfBoundsException
     * in getTabView.
     */
    private int[] IconImg = {R.drawable.icon_all_order, R.drawable.icon_waitpay_order, R.drawable.icon_subscribe_order,
            R.drawable.icon_complete_order, R.drawable.icon_cancel_order};

    private Context context;

    public MyAdapter(Context context, FragmentManager fm, ArrayList<PopListData> titleList, ArrayList<Fragment> fragmentList) {
        super(fm);
        this.context = context;
        this.titleList = titleList;
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {

        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    /**
     * Builds a new view on every call, so a change to a title's check flag shows only once the tab
     * view is built again.
     */
    public View getTabView(int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_order_title, null);
        TextView tv = (TextView) v.findViewById(R.id.tv_order_title);
        tv.setText(titleList.get(position).getText());
        ImageView img = (ImageView) v.findViewById(R.id.iv_order_title);
        if (titleList.get(position).isCheck()) {
            tv.setTextColor(context.getResources().getColor(R.color.bg_theme_one_color_fe357b));
        } else {
            tv.setTextColor(context.getResources().getColor(R.color.color_636363));
        }
        img.setImageResource(IconImg[position]);
        return v;
    }
}
