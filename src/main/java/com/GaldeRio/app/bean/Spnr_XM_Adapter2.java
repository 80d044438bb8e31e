/*
 * Renders DanxiangListGoodKeyValue entries with the same three labels as Spnr_XM_Adapter, so these
 * rows look identical to project rows. A new row is inflated on every call.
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
public class Spnr_XM_Adapter2 extends BaseAdapter {

	private List<DanxiangListGoodKeyValue> xm_list = null;
	private Context mContext;

	public Spnr_XM_Adapter2(Context context, List<DanxiangListGoodKeyValue> xmList) {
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
		// Shares layout spnr_xm_adapter and its view ids with Spnr_XM_Adapter, so changing that
		// layout affects both adapters.
		View view = LayoutInflater.from(mContext).inflate(R.layout.spnr_xm_adapter, null);
		if (view != null) {
			TextView tv_xm_name = (TextView) view.findViewById(R.id.spnr_xm_tv_name);
			TextView tv_xm_price = (TextView) view.findViewById(R.id.spnr_xm_tv_price);
			TextView tv_xm_unit_price = (TextView) view.findViewById(R.id.spnr_xm_tv_unit_price);
			// A null getter result is shown as the text "null" after the label.
			tv_xm_name.setText("项目名称:" + xm_list.get(position).getDanxiang_name());
			tv_xm_price.setText("疗程价格:" + xm_list.get(position).getDanxiang_price());
			tv_xm_unit_price.setText("项目单价:" + xm_list.get(position).getDanxiang_unit_price());
		}
		return view;
	}

}
