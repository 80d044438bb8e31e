/*
 * Binds maps to rows that hold an image, a title and a content text, and loads the image through
 * the injected Universal Image Loader. A view holder is created once for each inflated row and
 * stored as its tag. Clicks on a row's delete button go to this adapter, which forwards them
 * unchanged to the LSTV_GGAO_CallBack. The callback receives the button only, not the row's
 * position.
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
 * 此Adapter为公告ListView的适配器
 */
public class ListView_GGAO_Adapter extends BaseAdapter implements View.OnClickListener{
	
	private List<Map<String,Object>>data = null;
	private Context context = null;
	private boolean IsBtnEditDeltVisiable = false;//编辑，删除按钮是否显示
	private LayoutInflater layoutInflater = null;
	private ImageLoader universalimageloader = null;
	private LSTV_GGAO_CallBack lstv_ggao_callback = null;
	
	public ListView_GGAO_Adapter(Context context,List<Map<String,Object>>data,ImageLoader universalimageload,LSTV_GGAO_CallBack ggao_click_callback){
		this.data = data;
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
		this.universalimageloader = universalimageload;
		this.lstv_ggao_callback = ggao_click_callback;
	}
	
	/**
	 * Replaces the backing list reference and triggers a rebind of the visible rows through
	 * notifyDataSetChanged.
	 */
	public void updateListView(List<Map<String,Object>>list){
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
		ListView_GGAO_View listview_ggao_view = null;
		if (convertView == null) {
			listview_ggao_view = new ListView_GGAO_View();
			//获得组件布局
			convertView = layoutInflater.inflate(R.layout.listview_gg_list, null);
			
			listview_ggao_view.img_image = (ImageView)convertView.findViewById(R.id.imgview_gg);
			listview_ggao_view.tv_ggao_title = (TextView)convertView.findViewById(R.id.tv_gg_title);
			listview_ggao_view.tv_ggao_content = (TextView)convertView.findViewById(R.id.tv_gg_content);
			listview_ggao_view.btn_ggao_dele = (Button)convertView.findViewById(R.id.btn_ggao_dele);
			// The listener is wired once, at inflate time. Recycled rows keep it, which works
			// because it is the adapter and not bound to a particular row.
			listview_ggao_view.btn_ggao_dele.setOnClickListener(this);
			//存与每一个组件绑定的数据
			convertView.setTag(listview_ggao_view);
		}else{
			listview_ggao_view = (ListView_GGAO_View) convertView.getTag();
		}
		// The image and both texts are rebound on every call, so a recycled row never keeps the
		// previous item's content.
		universalimageloader.displayImage((String)data.get(position).get("img_image"),listview_ggao_view.img_image,
				ToolImage.getFadeOptions(R.drawable.default_icon, R.drawable.ic_launcher, R.drawable.ic_launcher));
		listview_ggao_view.tv_ggao_title.setText((String)data.get(position).get("tv_ggao_title"));
		listview_ggao_view.tv_ggao_content.setText((String)data.get(position).get("tv_ggao_content"));
		
		return convertView;
	}
	
	public final class ListView_GGAO_View{
		public ImageView img_image;
		public TextView tv_ggao_title,tv_ggao_content,tv_ggao_writer,tv_ggao_time;
		public Button btn_ggao_dele;
	}
	
	/**
	 * 此列表的按钮触发函数
	 * onclick(View v)
	 */
	public interface LSTV_GGAO_CallBack { void onclick(View v);}

	@Override
	public void onClick(View v) {
		// Passes each delete click straight through, so the constructor's callback must be
		// non-null.
		lstv_ggao_callback.onclick(v);
	}

}
