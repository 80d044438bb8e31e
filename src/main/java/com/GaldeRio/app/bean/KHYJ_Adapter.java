/*
 * Turns three parallel string lists into khyj_item objects at construction and binds them to
 * recycled row views whose widgets are cached in a khyj_holder tag. Rows get alternating
 * backgrounds, and the first row is labelled as a header.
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

public class KHYJ_Adapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private List<khyj_item> items = null;
	
	/**
	 * The loop runs to client_names.size(), so btn_pdt_id and client_num need at least that many
	 * entries or get throws IndexOutOfBoundsException. Any extra entries in them are ignored.
	 */
	public KHYJ_Adapter(Context context,List<String> btn_pdt_id, List<String> client_names, List<String> client_num) {
		inflater = LayoutInflater.from(context);
		items = new ArrayList<khyj_item>();
		
		for (int index = 0; index < client_names.size(); index++) {
			khyj_item item = new khyj_item(btn_pdt_id.get(index),client_names.get(index), client_num.get(index));
			items.add(item);
		}
	}
	
	@Override
	public int getCount() {
		return (items!=null) ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		khyj_holder holder = null;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_khyj_item, null);
			holder = new khyj_holder();
			
			holder.linearlayout_item = (LinearLayout)convertView.findViewById(R.id.LinearLayout02);
			holder.tv_num = (TextView)convertView.findViewById(R.id.ItemText4);
			holder.tv_pdt_name = (TextView)convertView.findViewById(R.id.ItemText5);
			holder.tv_pdt_num = (TextView)convertView.findViewById(R.id.ItemText6);
			
			convertView.setTag(holder);
		}else{
			holder = (khyj_holder)convertView.getTag();
		}
		
		// Odd positions get the darker blue and even positions the lighter one. Both branches set
		// a colour, so a recycled view never keeps the previous row's shade.
		if (position %2 ==1) {
			holder.linearlayout_item.setBackgroundColor(Color.argb(255, 151, 214, 244));
		}else {
			holder.linearlayout_item.setBackgroundColor(Color.argb(255, 192, 228, 245));
		}
		
		holder.tv_num.setText(String.valueOf(position));
		holder.tv_pdt_name.setText(items.get(position).getClient_names());
		holder.tv_pdt_num.setText(items.get(position).getClient_num());
		
		// Row 0 overwrites the index it was just given with a fixed label, so the first item acts
		// as a header and the second row shows 1.
		if(position == 0){
			holder.tv_num.setText("序号");
		}
		
		return convertView;
	}

}
