/*
 * Binds product maps to rows that hold an image, three text fields, and edit and delete buttons.
 * Images load asynchronously through the injected Universal Image Loader, and the text comes from
 * fixed map keys. The adapter is the click listener for both buttons and passes each click to the
 * LSTV_CP_CallBack given at construction. The callback receives only the clicked button, with no
 * row position attached. Button visibility follows a flag set by SetBtnEditDeltVisibility and
 * takes effect on the next bind.
 */
package com.GaldeRio.app.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.GaldeRio.app.api.ToolImage;
import com.GaldeRio.kekemei.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * 产品信息列表适配器
 */
public class ListView_CP_Adapter extends BaseAdapter implements
		View.OnClickListener{
	
	private List<Map<String, Object>> data = null;
	private Context context = null;
	private boolean IsBtnEditDeltVisiable = false;//编辑，删除按钮在产品界面显示吗？
	private LayoutInflater layoutInflater = null;
	private ImageLoader universalimageloader = null;
	private LSTV_CP_CallBack lstv_cp_callback = null;
	
	public ListView_CP_Adapter(Context context,
			List<Map<String, Object>> data,LSTV_CP_CallBack callback,ImageLoader universalimageloader){
		this.data = data;
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
		this.universalimageloader = universalimageloader;
		this.lstv_cp_callback = callback;
	}
	
	/**
	 * Swaps in the new list reference, then notifyDataSetChanged makes the ListView query getCount
	 * again and rebind the visible rows.
	 */
	public void updateListView(List<Map<String,Object>> list){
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
		ListView_CP_View list_cp_view = null;
		if (convertView == null) {
			list_cp_view = new ListView_CP_View();
			//获得组件布局
			convertView = layoutInflater.inflate(R.layout.listview_cp_list,null);
			
			list_cp_view.imgview_cp = (ImageView)convertView.findViewById(R.id.imgview_cp);
			list_cp_view.tv_cp_name = (TextView)convertView.findViewById(R.id.tv_cp_name);
			list_cp_view.tv_cp_dj = (TextView)convertView.findViewById(R.id.tv_cp_dj);
			list_cp_view.tv_cp_yhj = (TextView)convertView.findViewById(R.id.tv_cp_yhj);
			list_cp_view.btn_cp_edit = (Button)convertView.findViewById(R.id.lstv_cp_edit);
			list_cp_view.btn_cp_delt = (Button)convertView.findViewById(R.id.lstv_cp_delt);
			// Listeners are attached only when a row is first inflated. Recycled rows keep them,
			// which works because the listener is the adapter itself and is not tied to any one
			// row.
			list_cp_view.btn_cp_delt.setOnClickListener(this);
			list_cp_view.btn_cp_edit.setOnClickListener(this);
			//Set the data to your convertView
			convertView.setTag(list_cp_view);
		}else {
			list_cp_view = (ListView_CP_View) convertView.getTag();
		}
		// The image is requested again on every bind, so a recycled row's ImageView is pointed at
		// the current item's URL.
		universalimageloader.displayImage((String)data.get(position).get("img_image"), list_cp_view.imgview_cp,
				ToolImage.getFadeOptions(R.drawable.default_icon, R.drawable.ic_launcher, R.drawable.ic_launcher));
		list_cp_view.tv_cp_name.setText((String)data.get(position).get("tv_cp_name"));
		list_cp_view.tv_cp_dj.setText((String)data.get(position).get("tv_cp_dj"));
		list_cp_view.tv_cp_yhj.setText((String)data.get(position).get("tv_cp_yhj"));
		// Visibility is reapplied on each bind, so a call to SetBtnEditDeltVisibility shows only
		// after the rows are rebound, for example through updateListView. INVISIBLE keeps the
		// buttons' space, so the row layout does not shift when the buttons are toggled.
		if (IsBtnEditDeltVisiable) {//根据IsBtnEditDeltVisiable的值,是否显示编辑和删除按钮
			list_cp_view.btn_cp_delt.setVisibility(View.VISIBLE);
			list_cp_view.btn_cp_edit.setVisibility(View.VISIBLE);
		}else {
			list_cp_view.btn_cp_delt.setVisibility(View.INVISIBLE);
			list_cp_view.btn_cp_edit.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}
	
	/** Class ListView_CP_View
	 * 组件对象，里面有图片、文本等等组件
	 */
	public final class ListView_CP_View{
		public ImageView imgview_cp;
		public TextView tv_cp_name,tv_cp_dj,tv_cp_yhj;
		public Button btn_cp_edit,btn_cp_delt;
	}

	/** SetBtnEditDeltVisibility(boolean)
	 * 是否在产品列表显示编辑和删除按钮
	 * @param IsVisiable
	 */
	public void SetBtnEditDeltVisibility(boolean IsVisiable){
		IsBtnEditDeltVisiable = IsVisiable;
	}
	
	/**
	 * 此列表的按钮触发函数
	 * onclick(View v)
	 */
	public interface LSTV_CP_CallBack { void onclick(View v);}

	@Override
	public void onClick(View v) {
		// Forwards every button click unchanged, so the callback passed to the constructor must be
		// non-null.
		lstv_cp_callback.onclick(v);
	}
}
