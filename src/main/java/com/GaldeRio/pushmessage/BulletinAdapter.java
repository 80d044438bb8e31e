/*
 * Binds BulletinDao records to rows inflated from item_bulletin, caching each row's views in a
 * ViewHolder kept as the row tag. The delId value decides whether the row checkboxes show, and the
 * owner must call notifyDataSetChanged after setId for rows to redraw. Each checkbox writes its
 * state back into its record's delete flag, which the owning screen later reads.
 */
package com.GaldeRio.pushmessage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;

import java.util.List;

/**
 * 公告页面Adapter
 * 
 */
public class BulletinAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<BulletinDao> notices;
	/**
	 * 1 shows the delete checkboxes, 0 hides them.
	 */
	private int delId;
	private Context context;

	public BulletinAdapter(Context context, List<BulletinDao> notices,
			int delId) {
		this.context = context;
		this.notices = notices;
		this.delId = delId;
		mInflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no row is requested.
		return notices != null ? notices.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return notices.get(position);
	}

	public void setId(int deleid) {
		this.delId = deleid;
	}

	@Override
	public long getItemId(int position) {
		// Row position doubles as the id; it is not the record's database id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_bulletin, parent,
					false); // 导入item_bulletin.XML布局
			holder = new ViewHolder();
			holder.isDel = (CheckBox) convertView
					.findViewById(R.id.bulletin_check);
			holder.isRead = (ImageView) convertView.findViewById(R.id.isread);
			holder.noticeContent = (TextView) convertView
					.findViewById(R.id.notice_content);
			holder.noticeTime = (TextView) convertView
					.findViewById(R.id.notice_time);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final BulletinDao bulletinDao = notices.get(position);

		// Values other than 0 or 1 leave the visibility a recycled row already had.
		if (delId == 1) {
			holder.isDel.setVisibility(View.VISIBLE);
		} else if (delId == 0) {
			holder.isDel.setVisibility(View.GONE);
		}

		// This runs before the new listener is set, so the old listener of a recycled row is
		// removed first and cannot change the flag of the item that row showed before.
		holder.isDel.setOnCheckedChangeListener(null);
		holder.isDel.setChecked(bulletinDao.isIsdel());

		// Read value 1 shows the marker with the content colour, 2 hides it with the time colour;
		// other values keep the recycled row's look.
		if (bulletinDao.getIsread() == 1) {
			holder.isRead.setVisibility(View.VISIBLE);
			holder.noticeContent.setTextColor(context.getResources().getColor(
					R.color.txt_notice_content));

		} else if (bulletinDao.getIsread() == 2) {
			holder.isRead.setVisibility(View.INVISIBLE);
			holder.noticeContent.setTextColor(context.getResources().getColor(
					R.color.txt_notice_time));
		}

		holder.noticeContent.setText(bulletinDao.getContent());
		holder.noticeTime.setText(bulletinDao.getCtime());

		holder.isDel
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The listener captured this row's record, so toggling changes only that
						// record, then every visible row is rebound.
						bulletinDao.setIsdel(isChecked);
						notifyDataSetChanged();

					}
				});

		return convertView;
	}

	static class ViewHolder {
		CheckBox isDel;
		TextView noticeContent;
		TextView noticeTime;
		ImageView isRead;
	}
}
