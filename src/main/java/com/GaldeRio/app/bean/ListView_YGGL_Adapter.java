/*
 * Binds staff rows to listview_yggl_list views. When a row view is first built, eight buttons get
 * a fixed Integer code as tag and this adapter as listener. A holder with the image, texts, both
 * button groups and the edit and leave buttons then becomes the view tag. Each bind fills the
 * texts, turns the rank number into a title, picks the staff or boss group and applies the edit
 * flag.
 */
package com.GaldeRio.app.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GaldeRio.app.api.ToolImage;
import com.GaldeRio.kekemei.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * 员工管理列表适配器。
 * 每个按钮的 tag 是一个 Integer 动作码，页面的 click(View) 按它分派：
 * 普通员工行 -255 编辑、-254 离职、-253 工资详情、-252 周成绩、-251 月成绩；
 * 老板行（IsBoss 为 "true"）不能编辑和离职，只有 -248 工资详情、-247 周成绩、-246 月成绩。
 */
public class ListView_YGGL_Adapter extends BaseAdapter implements View.OnClickListener {

	// 职位名称，下标为 staff_rank
	private static final String[] jobTitles = { "初级美容师", "中级美容师", "高级美容师", "初级美容师", "代理顾问",
			"顾问", "代理店长", "店长", "老板" };

	private Context context;
	private List<Map<String, Object>> data;
	private LayoutInflater layoutinflater;
	private ImageLoader universalimageloader;
	private YGGLBtnCallBack yggl_btncallback;
	private boolean IsEditDelBtnVisiable = false;// 编辑、离职按钮是否显示

	public ListView_YGGL_Adapter(Context context, List<Map<String, Object>> data,
			ImageLoader universalimageloader, YGGLBtnCallBack callback) {
		this.context = context;
		this.data = data;
		this.layoutinflater = LayoutInflater.from(context);
		this.universalimageloader = universalimageloader;
		this.yggl_btncallback = callback;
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
		ListView_YGGL_View lstv_yggl = null;
		// Tags and listeners are set only at inflation; since each tag is a constant code and not
		// a position, a recycled view's tags stay correct.
		if (convertView == null) {
			lstv_yggl = new ListView_YGGL_View();
			convertView = layoutinflater.inflate(R.layout.listview_yggl_list, null);
			lstv_yggl.img_image = (ImageView) convertView.findViewById(R.id.img_yggl);
			lstv_yggl.tv_yg_xm = (TextView) convertView.findViewById(R.id.tv_yg_xm);
			lstv_yggl.tv_yggl_xb = (TextView) convertView.findViewById(R.id.tv_yggl_xb);
			lstv_yggl.tv_yg_zw = (TextView) convertView.findViewById(R.id.tv_yg_zw);
			lstv_yggl.tv_yg_gl = (TextView) convertView.findViewById(R.id.tv_yg_gl);
			lstv_yggl.tv_yg_sr = (TextView) convertView.findViewById(R.id.tv_yg_sr);
			lstv_yggl.tv_yg_hf = (TextView) convertView.findViewById(R.id.tv_yg_hf);
			lstv_yggl.tv_yg_grjs = (TextView) convertView.findViewById(R.id.tv_yg_grjs);
			lstv_yggl.tv_yg_dh = (TextView) convertView.findViewById(R.id.tv_yg_dh);
			lstv_yggl.tv_yg_fwrs = (TextView) convertView.findViewById(R.id.tv_yg_fwrs);
			lstv_yggl.tv_yg_xse = (TextView) convertView.findViewById(R.id.tv_yg_xse);

			lstv_yggl.line_yggl_staff = (LinearLayout) convertView.findViewById(R.id.line_yggl_staff);
			// Only edit and leave go into the holder, because their visibility is reset on each
			// bind; the other buttons need no later access.
			lstv_yggl.btn_yggl_edit = initButton(convertView, R.id.btn_yggl_edit, -255);
			lstv_yggl.btn_yggl_lz = initButton(convertView, R.id.btn_yggl_lz, -254);
			initButton(convertView, R.id.btn_yggl_gzxq, -253);
			initButton(convertView, R.id.btn_yggl_zcj, -252);
			initButton(convertView, R.id.btn_yggl_ycj, -251);

			lstv_yggl.line_yggl_boss = (LinearLayout) convertView.findViewById(R.id.line_yggl_boss);
			initButton(convertView, R.id.btn_yggl_boss_gzxq, -248);
			initButton(convertView, R.id.btn_yggl_boss_zcj, -247);
			initButton(convertView, R.id.btn_yggl_boss_ycj, -246);
			convertView.setTag(lstv_yggl);
		} else {
			lstv_yggl = (ListView_YGGL_View) convertView.getTag();
		}

		Map<String, Object> row = data.get(position);
		universalimageloader.displayImage((String) row.get("img_image"), lstv_yggl.img_image,
				ToolImage.getFadeOptions(R.drawable.default_icon, R.drawable.ic_launcher, R.drawable.ic_launcher));
		lstv_yggl.tv_yg_xm.setText((String) row.get("tv_yg_xm"));
		lstv_yggl.tv_yggl_xb.setText((String) row.get("tv_yggl_xb"));
		// tv_yg_zw must hold a decimal index from 0 to 8, so "8" selects the last title.
		// Non-numeric text throws NumberFormatException, and an index outside 0 to 8 throws
		// ArrayIndexOutOfBoundsException, which ends this bind.
		lstv_yggl.tv_yg_zw.setText(jobTitles[Integer.parseInt((String) row.get("tv_yg_zw"))]);
		lstv_yggl.tv_yg_gl.setText((String) row.get("tv_yg_gl"));
		lstv_yggl.tv_yg_sr.setText((String) row.get("tv_yg_sr"));
		lstv_yggl.tv_yg_hf.setText((String) row.get("tv_yg_hf"));
		lstv_yggl.tv_yg_grjs.setText((String) row.get("tv_yg_grjs"));
		// Phone, served count and sales come from the keys telephone, number and sale_num, unlike
		// the tv_-prefixed keys above.
		lstv_yggl.tv_yg_dh.setText((String) row.get("telephone"));
		lstv_yggl.tv_yg_fwrs.setText((String) row.get("number"));
		lstv_yggl.tv_yg_xse.setText((String) row.get("sale_num"));

		// 老板行只显示第二组按钮
		if ("true".equals(row.get("IsBoss"))) {
			// The match is exact: only the String "true" selects the boss layout, while a Boolean
			// value, "TRUE" or a missing key gives the staff layout.
			lstv_yggl.line_yggl_staff.setVisibility(View.GONE);
			lstv_yggl.line_yggl_boss.setVisibility(View.VISIBLE);
		} else {
			lstv_yggl.line_yggl_staff.setVisibility(View.VISIBLE);
			lstv_yggl.line_yggl_boss.setVisibility(View.GONE);
		}
		// 复用的行保留上次的可见性，所以每次绑定都重新设置
		int editVisibility = IsEditDelBtnVisiable ? View.VISIBLE : View.INVISIBLE;
		// On boss rows the staff group is GONE, so this only matters for staff rows; INVISIBLE
		// keeps the buttons' space, so the row does not shift when the flag flips.
		lstv_yggl.btn_yggl_edit.setVisibility(editVisibility);
		lstv_yggl.btn_yggl_lz.setVisibility(editVisibility);
		return convertView;
	}

	/** 找到按钮，设置动作码 tag（Integer）和点击监听 */
	private Button initButton(View convertView, int id, int actionTag) {
		Button btn = (Button) convertView.findViewById(id);
		// The code is boxed so that the receiver can read the tag back as an Integer; for example,
		// the btn_yggl_zcj button ends up with tag -252.
		btn.setTag(Integer.valueOf(actionTag));
		btn.setOnClickListener(this);
		return btn;
	}

	/**
	 * 是否显示编辑、离职按钮（之后绑定的行生效）
	 */
	public void SetEditDelBtnVisiable(boolean IsVisiable) {
		// notifyDataSetChanged makes the rows already on screen rebind with the new flag.
		this.IsEditDelBtnVisiable = IsVisiable;
	}

	public final class ListView_YGGL_View {
		public ImageView img_image; // 员工头像
		public TextView tv_yg_xm; // 姓名
		public TextView tv_yggl_xb; // 性别
		public TextView tv_yg_zw; // 职位
		public TextView tv_yg_gl; // 工龄
		public TextView tv_yg_sr; // 生日
		public TextView tv_yg_hf; // 婚否
		public TextView tv_yg_grjs; // 个人介绍
		public TextView tv_yg_dh; // 电话
		public TextView tv_yg_fwrs; // 服务人数
		public TextView tv_yg_xse; // 销售额
		public LinearLayout line_yggl_staff, line_yggl_boss;
		public Button btn_yggl_edit, btn_yggl_lz;
	}

	@Override
	public void onClick(View v) {
		// Passes the clicked button on, and the receiver reads its Integer tag to choose the
		// action; a null callback makes each click throw NullPointerException.
		yggl_btncallback.click(v);
	}

	/**
	 * 员工列表按钮的回调，按钮 tag 为动作码
	 */
	public interface YGGLBtnCallBack {
		void click(View view);
	}
}
