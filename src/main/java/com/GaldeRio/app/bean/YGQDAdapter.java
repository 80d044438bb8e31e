/*
 * A list adapter that fills one row layout from a single map of values. getView inflates
 * activity_ygqd, finds the photo and four text views, loads the photo URL through Universal Image
 * Loader and writes the text fields. The layoutinflater, data and universalimageloader fields are
 * read in getView, so they must hold objects before a row is drawn.
 */
package com.GaldeRio.app.bean;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.GaldeRio.app.api.ToolImage;
import com.GaldeRio.kekemei.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

public class YGQDAdapter extends BaseAdapter {
	private LayoutInflater layoutinflater;
	
	/**
	 * Map keys read by getView are img_photo, tv_name, tv_num, tv_date, tv_week and tv_time; each
	 * value is cast to String, so a value of another type throws ClassCastException.
	 */
	private Map<String, Object> data;
	private ImageLoader universalimageloader;
	/**
	 * Keeps the row's child views together once they have been found, so they can be reached by
	 * field rather than by findViewById.
	 */
	public final class YGQD_View {
		public ImageView img_photo;
		public TextView tv_num;
		public TextView tv_name;
		public TextView tv_date;
		public TextView tv_time;
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		YGQD_View ygqd_view = null;
		// Views are found and filled only when a new row is inflated; a convertView that is passed
		// in is returned as it is.
		if(convertView == null){
			ygqd_view = new YGQD_View();
			convertView = layoutinflater.inflate(R.layout.activity_ygqd, null);
			ygqd_view.img_photo = (ImageView) convertView.findViewById(R.id.yqgd_imgview);  
			ygqd_view.tv_num = (TextView) convertView.findViewById(R.id.tv_ygqd_num); 
			ygqd_view.tv_name = (TextView) convertView.findViewById(R.id.tv_yqgd_name);
			ygqd_view.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			ygqd_view.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			
			universalimageloader.displayImage((String)data.get("img_photo"), ygqd_view.img_photo, 
				ToolImage.getFadeOptions(R.drawable.default_icon, R.drawable.ic_launcher, R.drawable.ic_launcher));	

			ygqd_view.tv_name.setText((String)data.get("tv_name"));
			ygqd_view.tv_num.setText((String)data.get("tv_num"));
			// Joins the date and week values with one space, so "A" and "B" give "A B"; by Java
			// string rules a missing key adds the text "null".
			ygqd_view.tv_date.setText((String)data.get("tv_date")+" "+(String)data.get("tv_week"));
			ygqd_view.tv_time.setText((String)data.get("tv_time"));
		}
		return convertView;
	}
	
}
