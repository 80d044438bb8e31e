/*
 * Public references to the row layout and three text views of one stock-warning grid item.
 */
package com.GaldeRio.app.bean;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * activity_cpyj_item 的控件缓存
 */
public class cpyj_holder {
	public LinearLayout linearlayout_item;
	public TextView tv_num;
	public TextView tv_pdt_name;
	public TextView tv_pdt_cun;
}
