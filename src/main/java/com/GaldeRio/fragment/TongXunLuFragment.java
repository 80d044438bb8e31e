/*
 * Lists the customers of the staff member's store with their phone numbers and opens the dialer
 * for a tapped row. onActivityCreated takes the store id from the hosting IndexActivity and hands
 * the list view and listview_data to StoreContactsList.load. onItemClick later reads listview_data
 * by row position, so it relies on that list holding one map per row, in row order, with a "phone"
 * key.
 */
package com.GaldeRio.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.GaldeRio.app.api.StoreContactsList;
import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.kekemei.IndexActivity;
import com.GaldeRio.kekemei.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 通讯录：本店客户的姓名和电话，点一行拨号
 */
public class TongXunLuFragment extends Fragment implements AdapterView.OnItemClickListener {
	private View v;
	private ListView lstv_txl_list;
	private Staffs userinfo = null;
	private List<Map<String, String>> listview_data = new ArrayList<Map<String, String>>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		v = inflater.inflate(R.layout.fragment_tongxunlu, container, false);
		lstv_txl_list = (ListView) v.findViewById(R.id.lstv_txl_list);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		lstv_txl_list.setOnItemClickListener(this);
		userinfo = ((IndexActivity) getActivity()).getUserInfo();
		StoreContactsList.load(getActivity(), userinfo.getStore_id(), lstv_txl_list, listview_data);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
		// the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + listview_data.get(position).get("phone")));
		startActivity(intent);
	}
}
