/*
 * Shows a store's list of customer follow-up records and lets the user open, add or delete them.
 * The store id and staff object arrive as intent extras. GetListViewData posts the store id to the
 * list endpoint, and the shared callbackData passes each response to mHandler. mHandler parses the
 * response into listview_data, then rebuilds mMessageItems and a fresh SlideAdapter. Each row is a
 * SlideView whose slid-open part holds a delete control, and an ok reply to a delete triggers a
 * new list request.
 */
package com.GaldeRio.kekemei;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.GaldeRio.app.bean.ListView_HFKH_Adapter;
import com.GaldeRio.app.bean.ReturnJsonValue;
import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.ui.BaseActivity;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.xinzhikun.utils.AnsynHttpRequest;
import com.xinzhikun.utils.ObserverCallBack;
import com.xinzhikun.utils.SerializeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.json.JSONException;

public class HFKHListActivity extends BaseActivity implements
		android.view.View.OnClickListener,
		RadioGroup.OnCheckedChangeListener,
		AdapterView.OnItemClickListener,
		ListView_HFKH_Adapter.LSTV_HFKH_CallBack,
		SlideView.OnSlideListener {
	
	private SlideAdapter adapter;
	/**
	 * The row that last reported being slid open, so that it can be shrunk when a different row
	 * starts sliding; it stays null until the first row opens.
	 */
	private SlideView mLastSlideViewWithStatusOn;
	private ListViewCompat mListView;
	private ImageView imgv_tools_edit = null;
	private String store_id = null;
	private Staffs staff_info = null;
	private ListView lstv_hfkh_list = null;
	private ListView_HFKH_Adapter lstv_ptkh_adapter = null;
	/**
	 * Raw rows parsed from the server, one map per record, kept in the same order as mMessageItems
	 * so that one list position indexes both.
	 */
	private List<Map<String,Object>> listview_data = new ArrayList<Map<String,Object>>();
	private ImageView imgv_tools_back = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PgyCrashManager.register(this);
		Intent receive = this.getIntent();
		staff_info = (Staffs)receive.getSerializableExtra("staff_info");
		store_id = receive.getStringExtra("store_id");
		imgv_tools_edit = (ImageView)findViewById(R.id.imgv_tools_edit);
		imgv_tools_edit.setOnClickListener(this);
		FindViewById();
		SetOnClickListener();
		// The list is fetched here and again in onResume, which also runs on first start, so two
		// list requests go out when the screen opens.
		GetListViewData(store_id);
	}
	
	private void GetListViewData(String store_id)
	{
		String url = "http://app.example/ngj/index.php/index/niu/show_custom_back";
		HashMap<String,String> SearchDateParams = new HashMap<String, String>();
		SearchDateParams.put("store_id",store_id);
		// The request code -172 is passed here, and callbackData switches on the same value to
		// tell a list reply from a delete reply.
		AnsynHttpRequest.requestByPost(this, url, this.callbackData, -172, SearchDateParams, false, true);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		GetListViewData(store_id);
		PgyFeedbackShakeManager.setShakingThreshold(1000);
		
		// 以弹窗的形式展现
		PgyFeedbackShakeManager.register(this);

        // 以Activity的形式展现
        PgyFeedbackShakeManager.register(this, false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PgyFeedbackShakeManager.unregister();
	}

	private void initView() {
        // mListView and lstv_hfkh_list are both looked up by the same view id; this one is cast to
        // ListViewCompat and receives the adapter.
        mListView = (ListViewCompat) findViewById(R.id.lstv_hfkh_list);
        // The item list is cleared and refilled from listview_data on every reload, so stale rows
        // from an earlier response do not remain.
        mMessageItems.clear();
        for (int i = 0; i < listview_data.size(); ++i) {
        	MessageItem item = new MessageItem();
            // Each map must hold non-null tv_khxm, tv_backs and tv_time. ParseListViewData always
            // fills tv_khxm and tv_backs (a blank space when custom_name or back_situation is
            // missing).
            item.tv_khxm = listview_data.get(i).get("tv_khxm").toString();
            item.tv_hfqk = listview_data.get(i).get("tv_backs").toString();
            item.tv_time = listview_data.get(i).get("tv_time").toString();
            mMessageItems.add(item);
        }

        // A new adapter is created on each reload rather than notifying the old one.
        adapter = new SlideAdapter();
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
    }
	
	 /**
	  * Display strings for one row, plus the SlideView last bound to it.
	  */
	 public class MessageItem {
	        public String tv_khxm;
	        public String tv_hfqk;
	        public String tv_time;
	        public SlideView slideView;
	    }
	 
	private class SlideAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		SlideAdapter() {
			super();
			mInflater = getLayoutInflater();
		}

		@Override
		public int getCount() {
			return mMessageItems.size();
		}

		@Override
		public Object getItem(int position) {
			return mMessageItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled views are always SlideViews created below, so the cast holds for any
			// non-null convertView.
			SlideView slideView = (SlideView) convertView;
			final int size = this.getCount();
			ViewHolder holder;
			if (slideView == null) {
				View itemView = mInflater.inflate(
						R.layout.listview_hfkh_list, null);
				slideView = new SlideView(HFKHListActivity.this);
				slideView.setContentView(itemView);
				holder = new ViewHolder(slideView);
				slideView.setOnSlideListener(HFKHListActivity.this);
				slideView.setTag(holder);
			} else {
				holder = (ViewHolder) slideView.getTag();
			}
			MessageItem item = mMessageItems.get(position);
			item.slideView = slideView;
			// A recycled SlideView may still be slid open from another row, so it is closed before
			// it shows this item.
			item.slideView.shrink();

			holder.tv_khxm.setText(item.tv_khxm);
			holder.tv_hfqk.setText(item.tv_hfqk);
			holder.tv_time.setText(item.tv_time);
			holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Rows are removed by position from both lists, and the position is the one
					// captured when this row was bound. The id is read from the entry removed from
					// listview_data, so the two lists stay aligned by index until the reload that
					// follows a successful delete.
					mMessageItems.remove(position);
					String id = (String)listview_data.remove(position).get("id");
					adapter.notifyDataSetChanged();
					HashMap<String,String> ParamsText = new HashMap<String,String>();
					ParamsText.put("store_id", store_id);
					ParamsText.put("id", id);
					// The reply comes back through callbackData under code -155; an ok status
					// makes mHandler request the list again.
					AnsynHttpRequest.requestByPost(HFKHListActivity.this,dele_hfkh_url,callbackData ,-155,ParamsText, false, true);
				}
			});
			return slideView;
		}

	}

	@Override
	public int bindLayout() {
		return R.layout.activity_hfkhlist;
	}
	
	/**
	 * The backing list for SlideAdapter; initView rebuilds it and the delete handler removes
	 * entries from it.
	 */
	private List<MessageItem> mMessageItems = new ArrayList<MessageItem>();
	
	private static class ViewHolder {
        public TextView tv_khxm;
        public TextView tv_hfqk;
        public TextView tv_time;
        public ViewGroup deleteHolder;
        
        ViewHolder(View view)
        {
        	tv_khxm = (TextView)view.findViewById(R.id.tv_hfkh_xm);
        	tv_hfqk = (TextView)view.findViewById(R.id.tv_hfkh_hfqk);
        	tv_time = (TextView)view.findViewById(R.id.tv_hfkh_time);
        	// The container with id holder is the area revealed when a row slides, and it receives
        	// the delete click.
        	deleteHolder = (ViewGroup)view.findViewById(R.id.holder);
        }
    }
	/**
	 * Only forwards data to mHandler so that parsing and view changes happen in handleMessage;
	 * list replies go out as what 1 and delete replies as what 2.
	 */
	private ObserverCallBack callbackData = new ObserverCallBack()
	{
		@Override
		public void back(String data, int url)
		{
			switch(url)
			{
			case -172:
				// A null reply sends no message, so the list on screen stays unchanged.
				if(data!=null)
				{
					 try 
					 {
						 Bundle msg_data = new Bundle();
						 msg_data.putString("data",data);
						 Message msg = new Message();
						 msg.what = 1;
						 msg.setData(msg_data);
						 mHandler.sendMessage(msg);
					}catch (Exception e) 
					{
						e.printStackTrace();
					}
				}
				break;
				//删除客户
			case -155:
				if(data!=null)
				{
					 try 
					 {
						 Bundle msg_data = new Bundle();
						 msg_data.putString("data",data);
						 Message msg = new Message();
						 msg.what = 2;
						 msg.setData(msg_data);
						 mHandler.sendMessage(msg);
					}catch (Exception e) 
					{
						e.printStackTrace();
					}
				}
				break;
			default:
				// Any other code is passed on as the message number with no data, and the handler
				// shows it in a toast.
				Message msg = new Message();
				msg.what = url;
				mHandler.sendMessage(msg);
				break;
			}
		}
	};
	
	
	
	/**
	 * 将秒级时间戳转换为“yyyy年MM月dd日”格式的日期
	 */
	public static String getStrTime(String cc_time) 
	{  
	    String re_StrTime = null;  
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");  
	    // The value is taken as seconds since the epoch and multiplied by 1000 for Date. For
	    // example, "0" becomes 1970年01月01日 in a UTC time zone; the formatter uses the device's
	    // default zone. A non-numeric string throws NumberFormatException.
	    long lcc_time = Long.valueOf(cc_time);  
	    re_StrTime = sdf.format(new Date(lcc_time*1000));  
	    return re_StrTime;  
	}
	
	/**
	 * 解析回访客户列表JSON数据
	 * @param strResponseinfo
	 */
	private void ParseListViewData(String strResponseinfo)
	{
		try
		{
			if(strResponseinfo!=null)
			{
				Object objResponseinfo = JSONValue.parseStrict(strResponseinfo);
				JSONObject responseinfo = (JSONObject)objResponseinfo;
				// data is read before status is checked, so when status is not ok the array may be
				// null, but it is only used inside the ok branch.
				JSONArray kh_list = (JSONArray)responseinfo.get("data");
				if(responseinfo.get("status").toString().equalsIgnoreCase("ok"))
				{
					// Cleared only on an ok reply; a reply with any other status keeps the
					// previous rows and shows a toast.
					this.listview_data.clear();
					for(int i=0;i<kh_list.size();i++)
					{
						JSONObject kh_info = (JSONObject)kh_list.get(i);
						Map<String,Object> map = new HashMap<String,Object>();
						if(kh_info.get("custom_name")!=null)
							map.put("tv_khxm", kh_info.get("custom_name"));
						else
							map.put("tv_khxm", " ");
						map.put("tv_id", kh_info.get("custom_id"));
						map.put("id", kh_info.get("id"));
						map.put("tv_khdh", kh_info.get("custom_connect"));
						map.put("tv_ygid", kh_info.get("staff_id"));
						map.put("tv_dpid", kh_info.get("store_id"));
						if(kh_info.get("back_situation")!=null)
							map.put("tv_backs", kh_info.get("back_situation"));
						else
							map.put("tv_backs", " ");
						map.put("tv_backre", kh_info.get("back_remarks"));
						// A missing add_time makes toString throw, and the catch below stops the
						// loop, so only the rows before that entry stay in listview_data.
						String data = this.getStrTime(kh_info.get("add_time").toString());
						map.put("tv_time", data);
						this.listview_data.add(map);	
					}
				}
				else
				{
					Toast.makeText(this, "获取客户列表失败，您确定已经添加了客户了？", 3000).show();
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 按ID寻找控件
	 */
	private void FindViewById()
	{
		this.lstv_hfkh_list = (ListView)this.findViewById(R.id.lstv_hfkh_list);
		this.imgv_tools_back = (ImageView)this.findViewById(R.id.imgv_tools_back);
	}
	
	/**
	 * 给各个控件注册按钮事件
	 */
	private void SetOnClickListener()
	{
		// This list is the same view as mListView, which initView later gives the same listener.
		this.lstv_hfkh_list.setOnItemClickListener(this);
		this.imgv_tools_back.setOnClickListener(this);
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		
	}
	
	@Override
	public void onclick(View view) {
		
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		// Opens HFKHActivity with only the store id and staff object and no hfkh_info extra,
		// whereas a row click also passes hfkh_info.
		case R.id.imgv_tools_edit:
			Intent intent = new Intent();
  			Bundle bundle = new Bundle();
  			intent.putExtra("store_id", this.store_id);
			bundle.putSerializable("staff_info",staff_info);
			intent.putExtras(bundle);
			intent.setClass(HFKHListActivity.this, HFKHActivity.class);
			this.startActivity(intent);
			break;
		case R.id.imgv_tools_back:
			this.finish();
			break;
		default:
			break;
		}
	}
	/**
	 * 列表项点击，打开该回访记录的详情页
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		Map<String,Object> params = new HashMap<String,Object>();
		Intent intent = new Intent();
		// The position matches an index in listview_data because initView builds one row per map
		// in the same order.
		params = this.listview_data.get(position);
		intent.setClass(HFKHListActivity.this, HFKHActivity.class);
		// The cast holds because ParseListViewData builds every row as a HashMap, which is
		// Serializable, so the whole record travels as the extra.
		intent.putExtra("hfkh_info", (HashMap<String,Object>)params);
		intent.putExtra("store_id",this.store_id);
		bundle.putSerializable("staff_info",this.staff_info);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	private String dele_hfkh_url = "http://app.example/ngj/index.php/index/niu/del_custom_back";
	
	@Override
	public void onSlide(View view, int status) {
		// Any slide on a row other than the remembered one closes the remembered row first.
		if (mLastSlideViewWithStatusOn != null
                && mLastSlideViewWithStatusOn != view) {
            mLastSlideViewWithStatusOn.shrink();
        }

        // 2：条目已滑开
        if (status == 2) {
            mLastSlideViewWithStatusOn = (SlideView) view;
        }
	}

	private Handler mHandler=new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what)
			{
			case 1:
				try
				{
					String data = msg.getData().getString("data");
					HFKHListActivity.this.ParseListViewData(data);
					// initView runs even when parsing failed or the status was not ok, so in those
					// cases the list is rebuilt from the previous listview_data.
					initView();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				break;
			case 2:
				try
				{
					Bundle data_bundle = new Bundle();
					Intent data_intent = new Intent();
					ReturnJsonValue retjsonval = SerializeUtils.parseObject(msg.getData().getString("data"),ReturnJsonValue.class);
					// Only an ok status triggers a list reload, which replaces the locally removed
					// row with the server's current list.
					if(retjsonval.getStatus().equalsIgnoreCase("ok"))
					{
						HFKHListActivity.this.GetListViewData(store_id);
					}
					// The server's message is shown whatever the status is.
					Toast.makeText(HFKHListActivity.this, retjsonval.getMessage(), Toast.LENGTH_SHORT).show();
				}
				catch (JSONException e) 
				{
					e.printStackTrace();
				}
				break;
			default:
				// Reached for request codes other than -172 and -155; the toast shows the code
				// number.
				Toast.makeText(HFKHListActivity.this, "测试数据 数据编号："+msg.what, Toast.LENGTH_SHORT).show();
				break;
			}
		}

	};

}
