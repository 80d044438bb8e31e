/*
 * Public references to the row layout and three text views of one check-in statistics item.
 */
package com.GaldeRio.app.bean;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * activity_qdtj_item 的控件缓存
 */
public class qdtj_holder {
	public LinearLayout line_item;
	public TextView tv_qdtj_id;
	public TextView tv_qdtj_name;
	public TextView tv_qdtj_num;
}
