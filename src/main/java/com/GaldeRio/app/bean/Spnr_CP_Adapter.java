/*
 * Lists products, inflating a fresh row for each call with the name and two prices. The larger of
 * goods_price and goods_function is always labelled unit price and the smaller discount price.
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
public class Spnr_CP_Adapter extends BaseAdapter {

	private List<GoodsListGoodKeyValue> cp_list = null;
	private Context mContext;

	public Spnr_CP_Adapter(Context context, List<GoodsListGoodKeyValue> cpList) {
		this.cp_list = cpList;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		// cp_list must be non-null, because size is called on it with no check.
		return cp_list.size();
	}

	@Override
	public Object getItem(int position) {
		return cp_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored; each call inflates a new row.
		View view = LayoutInflater.from(mContext).inflate(R.layout.spnr_cp_adapter, null);
		if (view != null) {
			TextView tv_xm_name = (TextView) view.findViewById(R.id.spnr_cp_tv_name);
			TextView tv_xm_price = (TextView) view.findViewById(R.id.spnr_cp_tv_price);
			TextView tv_xm_function_price = (TextView) view.findViewById(R.id.spnr_cp_tv_function_price);
			tv_xm_name.setText("产品名称:" + cp_list.get(position).Getgoods_name());
			
			//比较goods_price与goods_function的大小
			Double price = Double.valueOf("" + cp_list.get(position).Getgoods_price());
			Double func_price = Double.valueOf("" + cp_list.get(position).Getgoods_function());
			// For example, price 120 and function 98 show as unit 120 and discount 98. Price 80
			// and function 100 take the else branch and are swapped to unit 100 and discount 80.
			// Equal values give the same text either way. The original strings are shown, not the
			// parsed doubles.
			if(price > func_price){
				tv_xm_price.setText("产品单价:" + cp_list.get(position).Getgoods_price());
				tv_xm_function_price.setText("产品优惠价:" + cp_list.get(position).Getgoods_function());
			}else{
				tv_xm_price.setText("产品单价:" + cp_list.get(position).Getgoods_function());
				tv_xm_function_price.setText("产品优惠价:" + cp_list.get(position).Getgoods_price());
			}
		}
		return view;
	}

}
