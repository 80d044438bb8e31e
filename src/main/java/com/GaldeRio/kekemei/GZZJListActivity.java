/*
 * Shows a store's work summaries as a swipe-to-delete list and lets the user open, add or delete
 * entries. Loading posts the store id with request code -171. callbackData turns each reply into a
 * Message for mHandler, which parses the JSON into listview_data, and initView then rebuilds
 * mMessageItems and a fresh SlideAdapter from it. listview_data and mMessageItems are parallel
 * lists that must keep the same order and size, because one row position indexes both for item
 * clicks and deletion. Deleting posts code -154, an "ok" reply triggers a reload, and onResume
 * reloads too.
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

import com.GaldeRio.app.bean.ListView_GZZJ_Adapter;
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

public class GZZJListActivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener, ListView_HFKH_Adapter.LSTV_HFKH_CallBack,
        ListView_GZZJ_Adapter.LSTV_GZZJ_CallBack, SlideView.OnSlideListener {
    private ImageView imgv_tools_edit = null;    //编辑 四个字
    /**
     * Read from the launching intent, sent with every load and delete request, and passed on to
     * GZZJActivity.
     */
    private String store_id = null;
    /**
     * Only passed through to GZZJActivity; no field of it is read on this screen.
     */
    private Staffs staff_info = null;    //业务员信息
    private ListView lstv_gzzj_list = null;    //listview，随人心愿
    private ListView_GZZJ_Adapter lstv_ptkh_adapter = null;    //自定义的adapter
    /**
     * One map per summary holding id, work_summary, problem_summary, tv_ygid, tv_dpid, solution
     * and the formatted tv_time. It is cleared and refilled on each successful load and must stay
     * index-aligned with mMessageItems.
     */
    private List<Map<String, Object>> listview_data = new ArrayList<Map<String, Object>>();    //listivew数据
    private ImageView imgv_tools_back = null;
    /**
     * Delete endpoint, posted with store_id and the tapped row's id.
     */
    private String dele_gzzj_url = "http://app.service.example/ngj/index.php/index/niu/del_work_summary";
    private SlideAdapter adapter;
    private ListViewCompatGZZJ mListView;
    private List<MessageItem> mMessageItems = new ArrayList<MessageItem>();
    /**
     * Row last reported as opened; onSlide collapses it when another row slides, so at most one
     * delete area shows at a time.
     */
    private SlideView mLastSlideViewWithStatusOn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PgyCrashManager.register(this);

        Intent receive = getIntent();
        staff_info = (Staffs) receive.getSerializableExtra("staff_info");
        store_id = receive.getStringExtra("store_id");

        imgv_tools_edit = (ImageView) findViewById(R.id.imgv_tools_edit);
        imgv_tools_edit.setOnClickListener(this);

        FindViewById();
        SetOnClickListener();

        // onResume also calls this each time the screen becomes visible.
        GetListViewData(store_id);
    }

    /**
     * 功能：获取listview需要显示的数据
     *
     * @return void
     */
    private void GetListViewData(String store_id) {
        String url = "http://app.service.example/ngj/index.php/index/niu/show_work_summary";
        HashMap<String, String> params = new HashMap();
        params.put("store_id", store_id);
        // Code -171 is how callbackData recognises this reply; the result arrives asynchronously,
        // so listview_data is not yet filled when this returns.
        AnsynHttpRequest.requestByPost(GZZJListActivity.this, url, callbackData, -171, params, false, true);
    }

    /**
     * 初始化界面信息
     */
    private void initView() {
        // Same layout view as lstv_gzzj_list, here cast to the swipe-capable list type.
        mListView = (ListViewCompatGZZJ) findViewById(R.id.lstv_gzzj_list);
        // Rebuilt from listview_data on each load so both lists stay aligned; a null work_summary
        // or tv_time makes toString throw, the handler's catch swallows it, and setAdapter is
        // skipped.
        mMessageItems.clear();
        // init data
        for(int i=0; i<listview_data.size(); i++){
            MessageItem item = new MessageItem();
            item.work_summary = listview_data.get(i).get("work_summary").toString();
            item.tv_time = listview_data.get(i).get("tv_time").toString();
            mMessageItems.add(item);
        }

        // A new adapter is built on every load instead of notifying the old one.
        adapter = new SlideAdapter();
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);

    }

    /**
     * 时间戳转换为字符串
     *
     * @param cc_time
     * @return String
     */
    public static String getStrTime(String cc_time) {
        String re_StrTime = null;

        // Formats in the device's default time zone, so one timestamp can show a different day on
        // different devices.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");

        // 例如：cc_time=1291778220
        long lcc_time = Long.valueOf(cc_time);
        // Seconds become milliseconds first: 1291778220 turns into 1291778220000 ms. A non-numeric
        // value makes Long.valueOf throw NumberFormatException to the caller.
        re_StrTime = sdf.format(new Date(lcc_time * 1000L));

        return re_StrTime;
    }

    /**
     * 功能：解析获取的listview数据
     *
     * @return void
     */
    private void ParseListViewData(String strResponseinfo) {
        if (strResponseinfo != null) {
            try {
                // Any parse, cast or missing-key failure lands in the catch below with no toast; a
                // failure partway through the loop leaves listview_data holding only the rows
                // added so far.
                Object objResponseinfo = (Object) JSONValue.parseStrict(strResponseinfo);
                JSONObject responseinfo = (JSONObject) objResponseinfo;
                JSONArray kh_list = (JSONArray) responseinfo.get("data");

                // status must equal "ok" in any case; otherwise the old rows are kept and only the
                // toast appears.
                if (responseinfo.get("status").toString().equalsIgnoreCase("ok")) {
                    listview_data.clear();
                    for (int i = 0; i < kh_list.size(); i++) {
                        JSONObject kh_info = (JSONObject) kh_list.get(i);

                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("id", kh_info.get("id"));
                        map.put("work_summary", kh_info.get("work_summary"));
                        map.put("problem_summary", kh_info.get("problem_summary"));
                        // Server field names are renamed to the keys this list uses and
                        // GZZJActivity receives through onItemClick.
                        map.put("tv_ygid", kh_info.get("staff_id"));
                        map.put("tv_dpid", kh_info.get("store_id"));
                        map.put("solution", kh_info.get("solution"));
                        String data = getStrTime(kh_info.get("add_time").toString());
                        map.put("tv_time", data);

                        listview_data.add(map);
                    }
                } else {
                    Toast.makeText(GZZJListActivity.this, "获取客户列表失败，您确定已经添加了客户了？", 3000).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * 功能：该界面及组件初始化
     *
     * @return void
     */
    private void FindViewById() {
        lstv_gzzj_list = (ListView) findViewById(R.id.lstv_gzzj_list);

        imgv_tools_back = (ImageView) findViewById(R.id.imgv_tools_back);
    }

    /**
     * 功能：设置相关组件的OnClickListener
     *
     * @return void
     */
    private void SetOnClickListener() {
        lstv_gzzj_list.setOnItemClickListener(this);

        imgv_tools_back.setOnClickListener(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_gzzjlist;
    }

    @Override
    public void onCheckedChanged(RadioGroup arg0, int arg1) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgv_tools_back:
                finish();

                break;
            // Opens GZZJActivity without a gzzj_info extra, whereas onItemClick passes the tapped
            // row's map.
            case R.id.imgv_tools_edit:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.putExtra("store_id", store_id);
                bundle.putSerializable("staff_info", staff_info);
                intent.putExtras(bundle);
                intent.setClass(this, GZZJActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 功能：回调函数，获取请求标识及返回数据
     *
     * @return void
     */
    private ObserverCallBack callbackData = new ObserverCallBack() {

        @Override
        public void back(String data, int url) {

            // -171 (load) becomes message what 1 and -154 (delete) becomes what 2. Any other code
            // is forwarded as what with no data and is only toasted. A null reply for either known
            // code is dropped silently.
            switch (url) {
                case -171:
//				网络请求成功
                    if (data != null) {
                        try {
                            // The reply travels in the message Bundle under "data" so mHandler can
                            // parse it on its own thread.
                            Bundle msg_data = new Bundle();
                            msg_data.putString("data", data);
                            Message msg = new Message();
                            msg.what = 1;
                            msg.setData(msg_data);
                            mHandler.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                case -154:
//				网络请求成功
                    if (data != null) {
                        try {
                            Bundle msg_data = new Bundle();
                            msg_data.putString("data", data);
                            Message msg = new Message();
                            msg.what = 2;
                            msg.setData(msg_data);
                            mHandler.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        Bundle bundle = new Bundle();
        Map<String, Object> map = new HashMap<String, Object>();
        Intent intent = new Intent();
        // position indexes listview_data directly, which holds only while it matches the adapter
        // rows; the cast works because ParseListViewData stores HashMap instances.
        HashMap<String, Object> params = (HashMap<String, Object>) listview_data.get(position);
        intent.setClass(GZZJListActivity.this, GZZJActivity.class);
        intent.putExtra("gzzj_info", params);
        intent.putExtra("store_id", store_id);
        bundle.putSerializable("staff_info", staff_info);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Created as a field, so it is bound to the main looper and every view update from a network
     * reply runs there.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        // Parsing must come first, since initView reads the listview_data it
                        // fills.
                        ParseListViewData(msg.getData().getString("data"));
                        initView();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent();
                        ReturnJsonValue retjsonval = SerializeUtils.parseObject(msg.getData().getString("data"),
                                ReturnJsonValue.class);
                        // On an ok delete the whole list is fetched again; the server message is
                        // toasted whether or not the delete succeeded.
                        if (retjsonval.getStatus().equalsIgnoreCase("ok")) {
                            GetListViewData(store_id);
                        }
                        Toast.makeText(GZZJListActivity.this, retjsonval.getMessage(), Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    Toast.makeText(GZZJListActivity.this, "测试数据 数据编号：" + msg.what, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };


    @Override
    public void onclick(View view) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        GetListViewData(store_id);    // 每次回来都更新数据
        // 设置摇一摇的灵敏度，数值越小灵敏度越高
        PgyFeedbackShakeManager.setShakingThreshold(1000);
        PgyFeedbackShakeManager.register(this);
        PgyFeedbackShakeManager.register(this, false);    //不要忘记启动摇一摇，
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so shakes are only watched while the screen is
        // visible.
        PgyFeedbackShakeManager.unregister();
    }


    /**
     * Row model for SlideAdapter; slideView points at the view that last bound this item.
     */
    public class MessageItem {
        public SlideView slideView;
        public String work_summary;
        public String tv_time;
    }

    /**
     * Lookups go through the SlideView, which holds the inflated row as its content, so each
     * recycled view needs them only once.
     */
    private static class ViewHolder {
        public TextView work_summary;
        public TextView tv_time;
        public ViewGroup deleteHolder;

        ViewHolder(View view) {
            work_summary = (TextView) view.findViewById(R.id.work_summary);
            tv_time = (TextView) view.findViewById(R.id.tv_hfkh_time);
            deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
        }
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // The cast holds because getView only ever returns SlideView instances.
            SlideView slideView = (SlideView) convertView;
            if (slideView == null) {
                View itemView = mInflater.inflate(R.layout.listview_gzzj_list, null);
                slideView = new SlideView(GZZJListActivity.this);
                slideView.setContentView(itemView);

                holder = new ViewHolder(slideView);
                slideView.setOnSlideListener(GZZJListActivity.this);
                slideView.setTag(holder);
            } else {
                holder = (ViewHolder) slideView.getTag();
            }
            final MessageItem item = mMessageItems.get(position);
            item.slideView = slideView;
            // Collapsing on bind stops a recycled view that was left open from showing a delete
            // area on another item.
            item.slideView.shrink();

            holder.work_summary.setText(item.work_summary);
            holder.tv_time.setText(item.tv_time);


            // The listener is set again on each bind so that position matches the item now shown.
            holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removal happens locally before the server replies; if the request fails, the
                    // row stays gone until the next reload. Example: deleting position 2 of 5
                    // removes index 2 from both lists, leaving 4 aligned entries.
                    mMessageItems.remove(position);
                    // 两个列表同步删除，保持下标对应
                    String id = (String) listview_data.remove(position).get("id");
                    adapter.notifyDataSetChanged();
                    HashMap<String, String> params = new HashMap<String,String>();
                    params.put("store_id", store_id);
                    params.put("id", id);
                    // The -154 reply reaches mHandler as what 2, which reloads on success.
                    AnsynHttpRequest.requestByPost(GZZJListActivity.this, dele_gzzj_url, callbackData, -154, params, false, true);
                }
            });

            return slideView;
        }

    }

    @Override
    public void onSlide(View view, int status) {
        // A different row sliding collapses the previously opened one; the same row sliding again
        // leaves it as it is.
        if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {
            mLastSlideViewWithStatusOn.shrink();
        }

        // 2：侧滑已展开
        if (status == 2) {
            // Only status 2 records the row; other statuses leave the stored reference unchanged.
            mLastSlideViewWithStatusOn = (SlideView) view;
        }
    }
}
