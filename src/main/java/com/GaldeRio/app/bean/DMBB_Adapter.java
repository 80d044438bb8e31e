/*
 * Turns three parallel string lists into ranking rows. Each row view is inflated once from
 * activity_dmbb_item, and a holder with its layout and three TextViews is stored as the view tag.
 * Every bind sets an alternating background and the three texts found at that index.
 */
package com.GaldeRio.app.bean;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 店面报表排行榜表格：每行显示名次、名称和数量
 * （DMBBActivity 传入的 btnIds 是名次 "1".."10"，空位的名称和数量为 "-"）。
 * 三个列表按下标对应，行数取 names 的长度。
 */
public class DMBB_Adapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<String> btnIds;
	private List<String> names;
	private List<String> quantities;

	public DMBB_Adapter(Context context, List<String> btnIds, List<String> names, List<String> quantities) {
		this.inflater = LayoutInflater.from(context);
		// 复制一份：页面下次绑定时会清空并重填这些列表
		this.btnIds = new ArrayList<String>(btnIds);
		this.names = new ArrayList<String>(names);
		this.quantities = new ArrayList<String>(quantities);
	}

	@Override
	public int getCount() {
		// The row count follows names alone, so btnIds and quantities must be at least as long, or
		// getView throws IndexOutOfBoundsException. Because the lists were copied, later changes
		// to the caller's lists do not change this count.
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DMBB_Holder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_dmbb_item, null);
			holder = new DMBB_Holder();
			holder.line_item = (LinearLayout) convertView.findViewById(R.id.dmbb_LinearLayout01);
			holder.tv_num = (TextView) convertView.findViewById(R.id.dmbb_ItemText1);
			holder.tv_name = (TextView) convertView.findViewById(R.id.dmbb_ItemText2);
			holder.tv_quantity = (TextView) convertView.findViewById(R.id.dmbb_ItemText3);
			convertView.setTag(holder);
		} else {
			holder = (DMBB_Holder) convertView.getTag();
		}
		// 奇偶行使用不同背景色
		if (position % 2 == 1) {
			// For example, position 3 is odd and gets (151,214,244), while positions 0, 2 and 4
			// get (192,228,245). Recycled rows are recoloured on every bind, so no row keeps
			// another position's shade.
			holder.line_item.setBackgroundColor(Color.argb(255, 151, 214, 244));
		} else {
			holder.line_item.setBackgroundColor(Color.argb(255, 192, 228, 245));
		}
		holder.tv_num.setText(btnIds.get(position));
		holder.tv_name.setText(names.get(position));
		holder.tv_quantity.setText(quantities.get(position));
		return convertView;
	}

	private static class DMBB_Holder {
		LinearLayout line_item;
		TextView tv_num, tv_name, tv_quantity;
	}
}
