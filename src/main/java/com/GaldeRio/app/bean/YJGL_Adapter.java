/*
 * A list adapter for product rows built from three parallel lists. The constructor pairs the i-th
 * button id, name and count into one cpyj_item each. getView reuses rows through a tagged holder,
 * shades rows in alternating colours and shows the position number, with row 0 showing a header
 * label instead.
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

public class YJGL_Adapter extends BaseAdapter{
	private List<cpyj_item> items;
	private LayoutInflater inflater;
	public YJGL_Adapter(Context context, List<String> btnIds, List<String> product_names, List<String> product_cuns){
		this.inflater = LayoutInflater.from(context);
		items = new ArrayList<cpyj_item>();
		// The loop length comes from product_names only, so btnIds and product_cuns need at least
		// as many entries, or get(i) throws IndexOutOfBoundsException.
		for(int i = 0; i < product_names.size(); i++){
			cpyj_item item = new cpyj_item(btnIds.get(i), product_names.get(i), product_cuns.get(i));
			items.add(item);
		}
	}
	
	@Override
	public int getCount(){
		return (items != null)?items.size():0;
	}
	
	@Override
	public Object getItem(int position){
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position){
		// The id is the position itself, so ids follow list order.
		return position;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent){
		cpyj_holder holder = null;
		// A new row has its holder built and stored with setTag; a reused row gets the same holder
		// back through getTag, which saves repeating the findViewById lookups.
		if(convertview == null){
			convertview = inflater.inflate(R.layout.activity_cpyj_item , null);
			holder = new cpyj_holder();
			holder.linearlayout_item = (LinearLayout) convertview.findViewById(R.id.LinearLayout01);
			holder.tv_num = (TextView) convertview.findViewById(R.id.ItemText);
			holder.tv_pdt_name = (TextView) convertview.findViewById(R.id.ItemText2);
			holder.tv_pdt_cun = (TextView) convertview.findViewById(R.id.ItemText3);
			convertview.setTag(holder);
		}else{
			holder = (cpyj_holder) convertview.getTag();
		}
		// Odd positions get the darker blue and even positions the lighter one; position 3 gives 3
		// % 2 = 1, so it takes 151, 214, 244.
		if((position % 2) == 1){
			holder.linearlayout_item.setBackgroundColor(Color.argb(255, 151, 214, 244));
		}else{
			holder.linearlayout_item.setBackgroundColor(Color.argb(255, 192, 228, 245));
		}
		holder.tv_num.setText(String.valueOf(position));
		holder.tv_pdt_name.setText(items.get(position).getProduct_names());
		holder.tv_pdt_cun.setText(items.get(position).getProduct_cuns());
		// Row 0 replaces the number with the label 序号, so it reads as a header, while its name and
		// count columns still come from items.get(0).
		if(position == 0){
			holder.tv_num.setText("序号");
		}
		return convertview;
	}
}
