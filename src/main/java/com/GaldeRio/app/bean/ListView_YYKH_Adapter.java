/*
 * Binds appointment rows to listview_yykh_list views. A holder with four texts and three buttons
 * is built when a row view is first inflated and kept as its tag. Each bind copies the row's
 * strings and sets the delete button's visibility from an adapter-wide flag. All three buttons
 * forward clicks unchanged to LSTV_YYKH_CallBack, and call and message never change visibility
 * here.
 */
package com.GaldeRio.app.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * 预约客户列表适配器：每行有打电话、发短信、删除三个按钮，点击都交给页面的 onclick(View)
 */
public class ListView_YYKH_Adapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * Rows are maps keyed by "tv_yykh_name", "tv_yykh_phonenum", "tv_yykh_starttime" and
	 * "tv_yykh_remark", each read as a String.
	 */
	private Context context;
	private List<Map<String, Object>> data;
	private LayoutInflater layoutinflater;
	private ImageLoader universalimageloader;// 预约行没有图片，保留给页面传入的加载器
	private LSTV_YYKH_CallBack lstv_yykh_btncallback = null;
	private boolean IsBtnEditDeltVisiable = false;// 删除按钮是否显示

	public ListView_YYKH_Adapter(Context context, List<Map<String, Object>> data,
			LSTV_YYKH_CallBack lstv_yykh_btncallback, ImageLoader universalimageloader) {
		this.context = context;
		// The caller's list is held by reference, so rows the page adds or removes appear after
		// notifyDataSetChanged.
		this.data = data;
		this.layoutinflater = LayoutInflater.from(context);
		this.lstv_yykh_btncallback = lstv_yykh_btncallback;
		this.universalimageloader = universalimageloader;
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
		ListView_YYKH_View lstv_yykh = null;
		if (convertView == null) {
			lstv_yykh = new ListView_YYKH_View();
			convertView = layoutinflater.inflate(R.layout.listview_yykh_list, null);
			lstv_yykh.tv_yykh_name = (TextView) convertView.findViewById(R.id.tv_yykh_name);
			lstv_yykh.tv_yykh_phonenum = (TextView) convertView.findViewById(R.id.tv_yykh_phonenum);
			lstv_yykh.tv_yykh_starttime = (TextView) convertView.findViewById(R.id.tv_yykh_starttime);
			lstv_yykh.tv_yykh_remark = (TextView) convertView.findViewById(R.id.tv_yykh_remark);
			lstv_yykh.btn_yykh_call = (Button) convertView.findViewById(R.id.btn_yykh_call);
			lstv_yykh.btn_yykh_message = (Button) convertView.findViewById(R.id.btn_yykh_message);
			lstv_yykh.btn_yykh_dele = (Button) convertView.findViewById(R.id.btn_yykh_dele);
			// All three buttons share this adapter as listener, so the callback must tell them
			// apart by view id.
			lstv_yykh.btn_yykh_call.setOnClickListener(this);
			lstv_yykh.btn_yykh_message.setOnClickListener(this);
			lstv_yykh.btn_yykh_dele.setOnClickListener(this);
			convertView.setTag(lstv_yykh);
		} else {
			lstv_yykh = (ListView_YYKH_View) convertView.getTag();
		}
		// Each value is cast to String: a missing key yields null, which setText shows as empty
		// text, while a non-String value throws ClassCastException.
		Map<String, Object> row = data.get(position);
		lstv_yykh.tv_yykh_name.setText((String) row.get("tv_yykh_name"));
		lstv_yykh.tv_yykh_phonenum.setText((String) row.get("tv_yykh_phonenum"));
		lstv_yykh.tv_yykh_starttime.setText((String) row.get("tv_yykh_starttime"));
		lstv_yykh.tv_yykh_remark.setText((String) row.get("tv_yykh_remark"));
		// 复用的行保留上次的可见性，所以每次绑定都重新设置
		if (IsBtnEditDeltVisiable) {
			// For example, with the flag false, a recycled row that showed delete before is set to
			// INVISIBLE, which keeps its space so the other buttons stay in place.
			lstv_yykh.btn_yykh_dele.setVisibility(View.VISIBLE);
		} else {
			lstv_yykh.btn_yykh_dele.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	/**
	 * 是否显示删除按钮（之后绑定的行生效）
	 */
	public void SetBtnEditDeltVisiable(boolean IsVisiable) {
		// notifyDataSetChanged makes the rows already on screen rebind with the new flag.
		this.IsBtnEditDeltVisiable = IsVisiable;
	}

	public final class ListView_YYKH_View {
		public TextView tv_yykh_name; // 客户姓名
		public TextView tv_yykh_phonenum; // 客户电话
		public TextView tv_yykh_starttime; // 预约时间
		public TextView tv_yykh_remark; // 备注
		public Button btn_yykh_call, btn_yykh_message, btn_yykh_dele;
	}

	@Override
	public void onClick(View v) {
		// Forwards the clicked Button unchanged; a null callback from the constructor makes each
		// click throw NullPointerException.
		lstv_yykh_btncallback.onclick(v);
	}

	/**
	 * 此列表的按钮触发函数 onclick(View v)
	 */
	public interface LSTV_YYKH_CallBack {
		void onclick(View v);
	}
}
