/*
 * Shows three text fields for each map in rows wrapped in SlideView, so a row can slide open to
 * reveal a delete area. Each recycled row is a SlideView whose tag holds the view holder. onSlide
 * keeps at most one row open by shrinking the previously opened row when another one opens.
 * Tapping a row's delete area removes that entry from the backing list and refreshes the list.
 */
package com.GaldeRio.app.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.SlideView;

import java.util.List;
import java.util.Map;

/**
 * 此Adapter为回访客户ListView的适配器，列表项支持侧滑删除
 */
public class ListView_HFKH_Adapter extends BaseAdapter implements
		View.OnClickListener, SlideView.OnSlideListener {
	Context context;
	private List<Map<String, Object>> data;
	private LayoutInflater layoutinflater;
	private boolean IsBtnEditDeltVisiable = false;// 编辑，删除按钮是否显示
	private LSTV_HFKH_CallBack lstv_ptkh_btncallback = null;
	private SlideView slideView;
	private SlideView mLastSlideViewWithStatusOn;
	private LayoutInflater mInflater;

	public ListView_HFKH_Adapter(Context context,
			List<Map<String, Object>> data,
			LSTV_HFKH_CallBack Lstv_ptkh_btncallback) {
		this.context = context;
		this.data = data;
		this.layoutinflater = LayoutInflater.from(context);
		this.lstv_ptkh_btncallback = Lstv_ptkh_btncallback;
	}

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

	// 滑动删除该Item
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The cast holds because every view this method returns is a SlideView, so any convertView
		// handed back for reuse is one.
		SlideView slideView = (SlideView) convertView;
		ListView_HFKH_View lstv_ptkh = null;
		if (slideView == null) {
			View itemView = layoutinflater.inflate(R.layout.listview_hfkh_list,
					null);

			slideView = new SlideView(context);
			slideView.setContentView(itemView);// 给Adapter中的View赋值
			lstv_ptkh = new ListView_HFKH_View();
			slideView.setOnSlideListener(this);

			lstv_ptkh.tv_khxm = (TextView) slideView
					.findViewById(R.id.tv_hfkh_xm);
			lstv_ptkh.tv_hfqk = (TextView) slideView
					.findViewById(R.id.tv_hfkh_hfqk);
			lstv_ptkh.tv_time = (TextView) slideView
					.findViewById(R.id.tv_hfkh_time);

			lstv_ptkh.deleteHolder = (ViewGroup) slideView
					.findViewById(R.id.holder);
			// Set the data to your convertView
			slideView.setTag(lstv_ptkh);
		} else {
			lstv_ptkh = (ListView_HFKH_View) slideView.getTag();
		}
		data.get(position);
		// Collapses a recycled row, so an item bound into it never appears already slid open.
		slideView.shrink();

		lstv_ptkh.tv_khxm.setText((String) data.get(position).get("tv_khxm"));
		lstv_ptkh.tv_hfqk.setText((String) data.get(position).get("tv_backs"));
		lstv_ptkh.tv_time.setText((String) data.get(position).get("tv_time"));
		// A new listener replaces the old one on each bind and captures this call's position. The
		// removal changes the same list object the caller supplied, and the rows after it move up
		// one index before the refresh rebinds them.
		lstv_ptkh.deleteHolder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				data.remove(position);
				notifyDataSetChanged();
				Toast.makeText(context, "删除的是 ..." + position, 3000).show();
			}
		});
		return slideView;
	}

	public final class ListView_HFKH_View {
		public TextView tv_khxm, tv_hfqk, tv_time;
		public ViewGroup deleteHolder;
	}

	@Override
	public void onClick(View v) {
		lstv_ptkh_btncallback.onclick(v);
	}

	/**
	 * 此列表的按钮触发函数 onclick(View v)
	 */
	public interface LSTV_HFKH_CallBack {
		void onclick(View v);
	}

	@Override
	public void onSlide(View view, int status) {
		// When a different row reports a slide, the row recorded as open is shrunk first.
		if (mLastSlideViewWithStatusOn != null
				&& mLastSlideViewWithStatusOn != view) {
			mLastSlideViewWithStatusOn.shrink();
		}

		// 状态2：已滑开
		if (status == 2) {
			mLastSlideViewWithStatusOn = (SlideView) view;
		}
	}

}
