/*
 * Shows rows of two text fields read from each map under "work_summary" and "tv_time", caching
 * each row's view holder as its tag on first inflate. The adapter implements View.OnClickListener
 * and forwards any click to the LSTV_GZZJ_CallBack. getView attaches it to no view, so it receives
 * clicks only from views a caller registers it on.
 */
package com.GaldeRio.app.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;

import java.util.List;
import java.util.Map;

public class ListView_GZZJ_Adapter extends BaseAdapter implements
		View.OnClickListener {
	Context context;
	private List<Map<String, Object>> data;
	private LayoutInflater layoutinflater;
	private boolean IsBtnEditDeltVisiable = false;// 编辑，删除按钮是否显示
	private LSTV_GZZJ_CallBack lstv_ptkh_btncallback = null;

	public ListView_GZZJ_Adapter(Context context,
			List<Map<String, Object>> data,
			LSTV_GZZJ_CallBack Lstv_ptkh_btncallback) {
		this.context = context;
		this.data = data;
		this.layoutinflater = LayoutInflater.from(context);
		this.lstv_ptkh_btncallback = Lstv_ptkh_btncallback;
	}

	/**
	 * Swaps in the new list and calls notifyDataSetChanged so the ListView rebinds the visible
	 * rows from it.
	 */
	public void updateListView(List<Map<String, Object>> list) {
		data = list;

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListView_HFKH_View lstv_ptkh = null;
		// Inflation and the findViewById lookups happen only for a new row. Recycled rows reuse
		// the holder stored in their tag.
		if (convertView == null) {
			lstv_ptkh = new ListView_HFKH_View();
			// 获得组件布局
			convertView = layoutinflater.inflate(R.layout.listview_gzzj_list,
					null);

			lstv_ptkh.work_summary = (TextView) convertView
					.findViewById(R.id.work_summary);
			lstv_ptkh.tv_time = (TextView) convertView
					.findViewById(R.id.tv_hfkh_time);
			// Set the data to your convertView
			convertView.setTag(lstv_ptkh);
		} else {
			lstv_ptkh = (ListView_HFKH_View) convertView.getTag();
		}
		// Both values are cast to String, so a value of any other type under these keys throws
		// ClassCastException when the row is bound.
		lstv_ptkh.work_summary.setText((String) data.get(position).get(
				"work_summary"));
		lstv_ptkh.tv_time.setText((String) data.get(position).get("tv_time"));
		return convertView;
	}

	/**
	 * 组件对象，里面有文本组件
	 */
	public final class ListView_HFKH_View {
		public TextView tv_time, work_summary;
	}

	@Override
	public void onClick(View v) {
		lstv_ptkh_btncallback.onclick(v);
	}

	/**
	 * 此列表的按钮触发函数 onclick(View v)
	 */
	public interface LSTV_GZZJ_CallBack {
		void onclick(View v);
	}
}
