/*
 * Builds one qdtj_item per entry from three parallel string lists and renders each as a list row,
 * reusing rows through a holder stored in the view's tag. The number shown on each row is position
 * plus one, not the ser_num value.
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
 * 列表适配器，每行显示序号、staff_name 和 staff_num
 * 使用方法：
 * QDTJ_Adapter adapter = new QDTJ_Adapter(this, List<ser_num>,
 *								List<staff_name>,
 *								List<staff_num>);
 */
public class QDTJ_Adapter extends BaseAdapter {
	private LayoutInflater inflater ;
	/**
	 * Built once in the constructor, so later changes to the caller's lists do not show up here.
	 */
	private List<qdtj_item> items;
	
	
	
	/**
	 * The loop runs over staff_name's size. If ser_num or staff_num is shorter, get throws
	 * IndexOutOfBoundsException.
	 */
	public QDTJ_Adapter(Context context,List<String> ser_num,List<String> staff_name,List<String> staff_num){
	
		inflater = LayoutInflater.from(context);
		items = new ArrayList<qdtj_item>();
		
		for(int i = 0; i<staff_name.size(); i++){
			qdtj_item item = new qdtj_item(ser_num.get(i),staff_name.get(i),staff_num.get(i));
			items.add(item);
		}
		
		
		
	}
	
	
	
	public int getCount() {
		return items!=null? items.size():0;
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
        qdtj_holder holder = null;
        // A recycled view already carries a qdtj_holder in its tag, so the findViewById lookups
        // run only for newly inflated rows.
        if(convertView == null){  
            convertView = inflater.inflate(R.layout.activity_qdtj_item, null);
            holder = new qdtj_holder();       
            holder.line_item = (LinearLayout)convertView.findViewById(R.id.qdtj_LinearLayout01);
            holder.tv_qdtj_id = (TextView)convertView.findViewById(R.id.qdtj_ItemText1);
            holder.tv_qdtj_name = (TextView)convertView.findViewById(R.id.qdyj_ItemText2);
            holder.tv_qdtj_num = (TextView)convertView.findViewById(R.id.qdyj_ItemText3);
            convertView.setTag(holder);            
        }  
        else    
        {               	            
            holder = (qdtj_holder)convertView.getTag();
        }
        // 奇偶行使用不同背景色
        if(position%2 == 1){
        	  holder.line_item.setBackgroundColor(Color.argb(255,151,214,244));
        } else{
        	   holder.line_item.setBackgroundColor(Color.argb(255,192,228,245));
        }
        
       
        holder.tv_qdtj_id.setText(String.valueOf(position+1));
        holder.tv_qdtj_name.setText(items.get(position).getStaff_name());
        holder.tv_qdtj_num.setText(items.get(position).getStaff_num());
        return convertView;
    }

	
}
