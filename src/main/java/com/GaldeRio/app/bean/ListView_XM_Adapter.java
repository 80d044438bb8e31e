/*
 * Binds a list of item rows to listview_xm_list views. A new row view gets a holder for its image,
 * four texts and two buttons, stored as its tag, and recycled views reuse that holder. Every bind
 * reloads the image through the shared ImageLoader and resets the button visibility from one
 * adapter-wide flag. Both buttons send their clicks to the page's LSTV_XM_CallBack.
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
 * 服务项目列表适配器
 */
public class ListView_XM_Adapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * Rows are maps keyed by "img_image", "tv_xm_name", "tv_xm_dj", "tv_xm_lcj" and "tv_xm_lccs",
	 * each read as a String.
	 */
	private List<Map<String, Object>> data = null;
	private Context context = null;
	private boolean IsBtnEditDeltVisiable = false;// 编辑，删除按钮是否显示
	private LayoutInflater layoutInflater = null;
	private ImageLoader universalimageloader = null;
	private LSTV_XM_CallBack lstv_xm_callback = null;

	public ListView_XM_Adapter(Context context, List<Map<String, Object>> data,
			LSTV_XM_CallBack callback, ImageLoader universalimageloader) {
		this.data = data;
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
		this.universalimageloader = universalimageloader;
		this.lstv_xm_callback = callback;
	}

	/**
	 * 搜索过滤后换成新的数据并刷新
	 */
	public void updateListView(List<Map<String, Object>> list) {
		// The given list itself is kept rather than a copy, so the page's later edits to it also
		// appear on the next redraw; a null list makes getCount throw.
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
		ListView_XM_View list_xm_view = null;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// views looked up once; after that, the holder from getTag saves repeated findViewById
		// calls.
		if (convertView == null) {
			list_xm_view = new ListView_XM_View();
			convertView = layoutInflater.inflate(R.layout.listview_xm_list, null);
			list_xm_view.imgview_xm = (ImageView) convertView.findViewById(R.id.imgview_xm);
			list_xm_view.tv_xm_name = (TextView) convertView.findViewById(R.id.tv_xm_name);
			list_xm_view.tv_xm_dj = (TextView) convertView.findViewById(R.id.tv_xm_dj);
			list_xm_view.tv_xm_lcj = (TextView) convertView.findViewById(R.id.tv_xm_lcj);
			list_xm_view.tv_xm_lccs = (TextView) convertView.findViewById(R.id.tv_xm_lccs);
			list_xm_view.btn_xm_edit = (Button) convertView.findViewById(R.id.lstv_xm_edit);
			list_xm_view.btn_xm_delt = (Button) convertView.findViewById(R.id.lstv_xm_delt);
			// 两个按钮都交给页面的 onclick(View)，由按钮 id 区分
			list_xm_view.btn_xm_edit.setOnClickListener(this);
			list_xm_view.btn_xm_delt.setOnClickListener(this);
			convertView.setTag(list_xm_view);
		} else {
			list_xm_view = (ListView_XM_View) convertView.getTag();
		}
		Map<String, Object> row = data.get(position);
		// The image is requested on every bind, so a reused ImageView switches to the new row's
		// address. A null or empty img_image shows ic_launcher, and default_icon shows while
		// loading.
		universalimageloader.displayImage((String) row.get("img_image"), list_xm_view.imgview_xm,
				ToolImage.getFadeOptions(R.drawable.default_icon, R.drawable.ic_launcher, R.drawable.ic_launcher));
		// Each value is cast to String, so any other type throws ClassCastException; a missing key
		// gives null, which setText shows as empty text.
		list_xm_view.tv_xm_name.setText((String) row.get("tv_xm_name"));
		list_xm_view.tv_xm_dj.setText((String) row.get("tv_xm_dj"));
		list_xm_view.tv_xm_lcj.setText((String) row.get("tv_xm_lcj"));
		list_xm_view.tv_xm_lccs.setText((String) row.get("tv_xm_lccs"));
		// 复用的行保留上次的可见性，所以每次绑定都重新设置
		if (IsBtnEditDeltVisiable) {
			list_xm_view.btn_xm_edit.setVisibility(View.VISIBLE);
			list_xm_view.btn_xm_delt.setVisibility(View.VISIBLE);
		} else {
			list_xm_view.btn_xm_edit.setVisibility(View.INVISIBLE);
			list_xm_view.btn_xm_delt.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	public final class ListView_XM_View {
		public ImageView imgview_xm;
		public TextView tv_xm_name, tv_xm_dj, tv_xm_lcj, tv_xm_lccs;
		public Button btn_xm_edit, btn_xm_delt;
	}

	/**
	 * 是否在项目列表显示编辑和删除按钮（之后绑定的行生效）
	 */
	public void SetBtnEditDeltVisibility(boolean IsVisiable) {
		// Only the flag changes here; calling notifyDataSetChanged rebinds the visible rows so
		// they pick it up.
		IsBtnEditDeltVisiable = IsVisiable;
	}

	/**
	 * 此列表的按钮触发函数 onclick(View v)
	 */
	public interface LSTV_XM_CallBack {
		void onclick(View v);
	}

	@Override
	public void onClick(View v) {
		// Forwards the clicked button itself, and the page tells edit from delete by view id; a
		// null callback from the constructor makes every click throw NullPointerException.
		lstv_xm_callback.onclick(v);
	}
}
