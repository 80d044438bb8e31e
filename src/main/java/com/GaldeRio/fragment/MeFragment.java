/*
 * Shows the signed-in staff member's details and opens six other screens. The view inflated in
 * onCreateView is kept in v. onActivityCreated then reads the staff record from the hosting
 * IndexActivity, looks up the child views in v and registers this fragment as the click listener
 * for all six rows. onClick builds the same extras for every row and only picks the target screen.
 */
package com.GaldeRio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.kekemei.IndexActivity;
import com.GaldeRio.kekemei.MyItemPrjActivity;
import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.SZActivity;
import com.GaldeRio.kekemei.WDKHActivity;
import com.GaldeRio.kekemei.WDYGActivity;
import com.GaldeRio.pushmessage.MessageActivity;

/**
 * "我的"：员工自己的信息，以及我的员工、我的客户、我的产品、我的项目、消息、设置的入口
 */
public class MeFragment extends Fragment implements View.OnClickListener {
	private View v;
	private Staffs userinfo = null;

	private TextView tv_me_name;// 姓名
	private TextView tv_me_phone;// 手机号（登录名）
	private TextView tv_me_store;// 门店
	private RelativeLayout me_wdyg_line;// 我的员工
	private RelativeLayout me_wdkh_line;// 我的客户
	private RelativeLayout me_wdcp_line;// 我的产品
	private RelativeLayout me_wdxm_line;// 我的项目
	private RelativeLayout me_xx_line;// 消息
	private RelativeLayout me_sz_line;// 设置

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.fragment_me, container, false);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The cast means this fragment works only inside IndexActivity, and userinfo must be
		// non-null because every later step reads from it.
		userinfo = ((IndexActivity) getActivity()).getUserInfo();
		// Must come after onCreateView, since the lookups go through v.
		findViewById();
		SetOnClickListener();
		tv_me_name.setText(userinfo.getStaff_isauth());
		// The phone view shows staff_name, the same field name under which LoginActivity sends the
		// entered phone number.
		tv_me_phone.setText(userinfo.getStaff_name());
		tv_me_store.setText(userinfo.getStore_name());
	}

	private void findViewById() {
		tv_me_name = (TextView) v.findViewById(R.id.tv_me_name);
		tv_me_phone = (TextView) v.findViewById(R.id.tv_me_phone);
		tv_me_store = (TextView) v.findViewById(R.id.tv_me_store);
		me_wdyg_line = (RelativeLayout) v.findViewById(R.id.me_wdyg_line);
		me_wdkh_line = (RelativeLayout) v.findViewById(R.id.me_wdkh_line);
		me_wdcp_line = (RelativeLayout) v.findViewById(R.id.me_wdcp_line);
		me_wdxm_line = (RelativeLayout) v.findViewById(R.id.me_wdxm_line);
		me_xx_line = (RelativeLayout) v.findViewById(R.id.me_xx_line);
		me_sz_line = (RelativeLayout) v.findViewById(R.id.me_sz_line);
	}

	private void SetOnClickListener() {
		me_wdyg_line.setOnClickListener(this);
		me_wdkh_line.setOnClickListener(this);
		me_wdcp_line.setOnClickListener(this);
		me_wdxm_line.setOnClickListener(this);
		me_xx_line.setOnClickListener(this);
		me_sz_line.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Every target receives the whole staff record as "staff_info" plus its store_id; a click
		// on any other view builds these extras and then does nothing.
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		bundle.putSerializable("staff_info", userinfo);
		bundle.putString("store_id", userinfo.getStore_id());
		intent.putExtras(bundle);
		switch (view.getId()) {
		case R.id.me_wdyg_line:
			intent.setClass(getActivity(), WDYGActivity.class);
			startActivity(intent);
			break;
		case R.id.me_wdkh_line:
			intent.setClass(getActivity(), WDKHActivity.class);
			startActivity(intent);
			break;
		case R.id.me_wdcp_line:
			// IsPrj 为 true 时显示我的产品（my_goods），否则为我的项目（my_items）
			intent.putExtra("IsPrj", true);
			intent.setClass(getActivity(), MyItemPrjActivity.class);
			startActivity(intent);
			break;
		// Same screen as my products, but with IsPrj false, so it lists projects instead.
		case R.id.me_wdxm_line:
			intent.putExtra("IsPrj", false);
			intent.setClass(getActivity(), MyItemPrjActivity.class);
			startActivity(intent);
			break;
		case R.id.me_xx_line:
			intent.setClass(getActivity(), MessageActivity.class);
			startActivity(intent);
			break;
		case R.id.me_sz_line:
			intent.setClass(getActivity(), SZActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
