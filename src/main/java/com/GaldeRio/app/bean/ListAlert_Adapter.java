/*
 * Shows staff names from a list of maps. Each row caches its name view and the current "staff_id"
 * value in a ListAlert_YGGL tag, so whoever holds the row view can read the id back from that tag.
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

public class ListAlert_Adapter extends BaseAdapter {

	private List<Map<String, Object>> listalert_data = null;
	private Context context = null;
	private ListAlert_YGGL listalert_yggl = null;
	private LayoutInflater layoutinflater = null;
	
	public ListAlert_Adapter(Context context,List<Map<String, Object>> data){
		 this.context = context;
		 this.listalert_data = data;
		 layoutinflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return listalert_data.size();
	}
	
	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the row's map, so a caller that wants the data must
		// index the list it passed in.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			listalert_yggl = new ListAlert_YGGL();
			convertView = layoutinflater.inflate(R.layout.listalert_yggl_chosestaff, null);
			listalert_yggl.tv_yggl_name = (TextView)convertView.findViewById(R.id.tv_lstalrt_name);
			//存与每一个组件绑定的数据
			convertView.setTag(listalert_yggl);
		}else {
			listalert_yggl = (ListAlert_YGGL)convertView.getTag();
		}
		// The id is rewritten on every bind, including for recycled views, so the tag always
		// matches the row being shown.
		listalert_yggl.yggl_id = (String)listalert_data.get(position).get("staff_id");
		listalert_yggl.tv_yggl_name.setText((String)listalert_data.get(position).get("tv_yg_xm"));
		return convertView;
	}
	
	public final class ListAlert_YGGL{
		public String yggl_id;
		public TextView tv_yggl_name;
	}
}
