package com.GaldeRio.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.GaldeRio.app.bean.ReturnJsonValue;
import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.app.bean.StoreContacts;
import com.GaldeRio.kekemei.IndexActivity;
import com.GaldeRio.kekemei.R;
import com.xinzhikun.utils.AnsynHttpRequest;
import com.xinzhikun.utils.ObserverCallBack;
import com.xinzhikun.utils.SerializeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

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
		GetListViewData(userinfo.getStore_id());
	}

	private void GetListViewData(String store_id) {
		String url = "http://app.example/ngj/index.php/index/niu/customlist";
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("store_id", store_id);
		AnsynHttpRequest.requestByPost(getActivity(), url, callbackData, -219, params, false, true);
	}

	private ObserverCallBack callbackData = new ObserverCallBack() {
		@Override
		public void back(String data, int url) {
			switch (url) {
			case -219:
				if (data != null) {
					Bundle msg_data = new Bundle();
					msg_data.putString("data", data);
					Message msg = new Message();
					msg.what = 1;
					msg.setData(msg_data);
					mHandler.sendMessage(msg);
				}
				break;
			default:
				Message msg = new Message();
				msg.what = url;
				mHandler.sendMessage(msg);
				break;
			}
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				try {
					ReturnJsonValue retjsonval = SerializeUtils.parseObject(msg.getData().getString("data"), ReturnJsonValue.class);
					if (retjsonval.getStatus().equalsIgnoreCase("ok")) {
						StoreContacts[] contacts = SerializeUtils.parseArray(retjsonval.getData(), StoreContacts.class);
						listview_data.clear();
						for (int i = 0; i < contacts.length; i++) {
							Map<String, String> map = new HashMap<String, String>();
							map.put("name", contacts[i].getCustom_name());
							map.put("phone", contacts[i].getCustom_connect());
							listview_data.add(map);
						}
						lstv_txl_list.setAdapter(new SimpleAdapter(getActivity(), listview_data,
								android.R.layout.simple_list_item_2, new String[]{"name", "phone"},
								new int[]{android.R.id.text1, android.R.id.text2}));
					} else {
						Toast.makeText(getActivity(), retjsonval.getMessage(), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				Toast.makeText(getActivity(), "测试数据 数据编号：" + msg.what, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + listview_data.get(position).get("phone")));
		startActivity(intent);
	}
}
