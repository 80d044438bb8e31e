/*
 * Lists project items, inflating a new row per position that shows name, course price and unit
 * price, each after a fixed Chinese label.
 */
package com.GaldeRio.app.bean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;

import java.util.List;

@SuppressLint({ "ViewHolder", "InflateParams" })
public class Spnr_XM_Adapter extends BaseAdapter {

	private List<ItemsListItemKeyValue> xm_list = null;
	private Context mContext;

	public Spnr_XM_Adapter(Context context, List<ItemsListItemKeyValue> xmList) {
		this.xm_list = xmList;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		// xm_list must be non-null, because size is called on it with no check.
		return xm_list.size();
	}

	@Override
	public Object getItem(int position) {
		return xm_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused; every call inflates the layout again.
		View view = LayoutInflater.from(mContext).inflate(R.layout.spnr_xm_adapter, null);
		if (view != null) {
			TextView tv_xm_name = (TextView) view.findViewById(R.id.spnr_xm_tv_name);
			TextView tv_xm_price = (TextView) view.findViewById(R.id.spnr_xm_tv_price);
			TextView tv_xm_unit_price = (TextView) view.findViewById(R.id.spnr_xm_tv_unit_price);
			// Getter results are appended as returned, so a null value displays as the text
			// "null".
			tv_xm_name.setText("项目名称:" + xm_list.get(position).Getitem_name());
			tv_xm_price.setText("疗程价格:" + xm_list.get(position).Getitem_price());
			tv_xm_unit_price.setText("项目单价:" + xm_list.get(position).Getitem_unit_price());
		}
		return view;
	}

}
