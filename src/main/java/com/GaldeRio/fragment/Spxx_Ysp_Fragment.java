/*
 * Shows a list of approvals that already have an outcome, lets the user open one in a detail
 * screen or slide a row open to delete it. Requests to the server are tagged with an integer code;
 * replies arrive in callbackData, which hands the body to mHandler, and mHandler parses or reacts
 * by code. A list reply fills listview_data with one map per record; initView then derives display
 * labels into mMessageItems, and the adapter draws those rows. The two lists are parallel by
 * index, so a row position picks both its labels and its raw record. The list is fetched once the
 * host activity is ready and again on every resume.
 */
package com.GaldeRio.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.GaldeRio.app.bean.ListView_SP_Adapter;
import com.GaldeRio.app.bean.ReturnJsonValue;
import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.kekemei.ListViewCompatYsp;
import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.SPTempActivity;
import com.GaldeRio.kekemei.SPXXActivity;
import com.GaldeRio.kekemei.SlideView;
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

/*
 * 审批助手----已审批选项表
 * */
@SuppressLint("NewApi")
public class Spxx_Ysp_Fragment extends Fragment implements
        AdapterView.OnItemClickListener, SlideView.OnSlideListener {
    /**
     * Holds the inflated layout returned from onCreateView.
     */
    private View view = null;
    /**
     * Supplies staff_id and store_id, read from the host activity in onActivityCreated, which
     * therefore must be an SPXXActivity.
     */
    private Staffs userinfo = null;
    private String store_id = null;
    private String staff_id = null;
    private ListViewCompatYsp mListView;
    private SlideAdapter adapter;
    private ListView lstv_ysp_list = null;
    private ListView_SP_Adapter lstv_sp_adapter = null;
    private SlideView mLastSlideViewWithStatusOn;
    /**
     * Raw records from the last successful list reply, one map per approval; onItemClick passes
     * these maps to the detail screen.
     */
    private List<Map<String, Object>> listview_data = new ArrayList<Map<String, Object>>();
    /**
     * Display rows built from listview_data in the same order, so index i in both lists describes
     * the same approval.
     */
    private List<MessageItem> mMessageItems = new ArrayList<MessageItem>();
    // 网络地址
    private String dele_ysp_url = "http://app.example/ngj"
            + "/index.php/index/niu/approve_del";
    /**
     * Routes each reply by the code given to requestByPost: -175 is the list fetch and -153 the
     * delete. A non-null body is packed into a Bundle under "data" and posted to mHandler as what
     * 1 or 2, so parsing and view changes run on the handler's thread. A null body for either code
     * is dropped without a message.
     */
    private ObserverCallBack callbackData = new ObserverCallBack() {
        @Override
        public void back(String data, int url) {
            switch (url) {
                case -175:
                    if (data != null)
                        try {
                            Bundle msg_data = new Bundle();
                            msg_data.putString("data", data);
                            Message msg = new Message();
                            msg.what = 1;
                            msg.setData(msg_data);
                            mHandler.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    break;
                case -153:
                    if (data != null)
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
                    break;
                // Any other code is forwarded with no body, and the handler shows that code in a
                // toast.
                default:
                    Message msg = new Message();
                    msg.what = url;
                    mHandler.sendMessage(msg);
                    break;
            }
        }
    };
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, which
     * is where handleMessage runs.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        // Parsing must come first: initView reads listview_data, so calling it
                        // first would show the previous data.
                        ParseListViewData(msg.getData().getString("data"));
                        initView();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    // Handles the delete reply; on status "ok" the list is fetched again, so the
                    // rows removed locally are replaced by the server's view. The server's message
                    // is shown whether or not the delete succeeded.
                    try {
                        Bundle SpinnerBundle = new Bundle();
                        Intent mIntent = new Intent();
                        ReturnJsonValue retjsonval = SerializeUtils.parseObject(
                                msg.getData().getString("data"),
                                ReturnJsonValue.class);
                        if (retjsonval.getStatus().equalsIgnoreCase("ok")) {
                            GetListViewData(store_id, staff_id);

                        }
                        Toast.makeText(getActivity(), retjsonval.getMessage(),
                                Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                default:
                    Toast.makeText(getActivity(),
                            "测试数据 数据编号：" + msg.what, Toast.LENGTH_SHORT)
                            .show();
                    break;
            }
        }
    };

    /*
     * 重写OnCreateView
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_ysp, container, false);
        return view;
    }

    /*
     * 重写OnActivityCreated
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after the activity's views exist, which findViewById below needs because it
        // searches the activity's view tree.
        super.onActivityCreated(savedInstanceState);
        PgyCrashManager.register(getActivity());
        findViewById();
        SetOnClickListener();
        userinfo = ((SPXXActivity) getActivity()).getUserInfo();
        staff_id = userinfo.getId();
        store_id = userinfo.getStore_id();
        // First fetch; onResume fetches again, so the first display issues two list requests.
        GetListViewData(store_id, staff_id);
    }

    /**
     * 初始化组件
     */
    private void findViewById() {
        // The lookup goes through the activity, not the fragment's own view, so it finds the list
        // only once the fragment's layout is attached.
        lstv_ysp_list = (ListView) getActivity().findViewById(
                R.id.lstv_ysp_list);
    }

    /**
     * 点击事件绑定监听
     */
    private void SetOnClickListener() {

        lstv_ysp_list.setOnItemClickListener(this);
    }

    /*
     * 获取列表数据
     */
    private void GetListViewData(String store_id, String staff_id) {
        // Posts store_id and staff_id; the reply comes back through callbackData with code -175.
        String url = "http://app.example/ngj" + "/index.php/index/niu/approve_list";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("store_id", store_id);
        params.put("staff_id", staff_id);
        AnsynHttpRequest.requestByPost(getActivity(), url, callbackData, -175,
                params, false, true);
    }


    /**
     * Rebuilds mMessageItems from listview_data and installs a new SlideAdapter. mListView is the
     * same view as lstv_ysp_list, cast to its slide-aware type.
     */
    private void initView() {
        mListView = (ListViewCompatYsp) getActivity().findViewById(
                R.id.lstv_ysp_list);

        // 初始化消息列表
        mMessageItems.clear();
        for (int i = 0; i < listview_data.size(); i++) {
            MessageItem item = new MessageItem();
            // A missing approve_name falls back to a fixed placeholder label.
            if (listview_data.get(i).get("approve_name") == null) {
                item.lv_spxx_xm = "未命名审批";
            } else {
                item.lv_spxx_xm = listview_data.get(i).get("approve_name")
                        .toString();
            }
            // approve_style "0" to "3" each maps to a type label; any other value leaves
            // lv_spxx_nr null, and the row shows an empty text.
            if (listview_data.get(i).get("approve_style").toString()
                    .equals("0")) {
                item.lv_spxx_nr = "请假审批";
            } else if (listview_data.get(i).get("approve_style").toString()
                    .equals("1")) {
                item.lv_spxx_nr = "通用审批";
            } else if (listview_data.get(i).get("approve_style").toString()
                    .equals("2")) {
                item.lv_spxx_nr = "外出审批";
            } else if (listview_data.get(i).get("approve_style").toString()
                    .equals("3")) {
                item.lv_spxx_nr = "报销审批";
            }

            // approve_type "3" and "2" map to the two outcome labels; other values leave
            // lv_spxx_nr2 null.
            if (listview_data.get(i).get("approve_type").toString()
                    .equals("3")) {
                item.lv_spxx_nr2 = "已审批";
            } else if (listview_data.get(i).get("approve_type").toString()
                    .equals("2")) {
                item.lv_spxx_nr2 = "已拒绝";
            }
            // add_time is already formatted as a date by ParseListViewData.
            item.lv_spxx_time = listview_data.get(i).get("add_time").toString();
            mMessageItems.add(item);
        }

        adapter = new SlideAdapter();
        mListView.setAdapter(adapter);
        // Sets the same listener as SetOnClickListener on the same list view.
        mListView.setOnItemClickListener(this);
    }

    // 时间戳转换成字符窜
    public static String getStrTime(String cc_time) {
        String re_StrTime = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        long lcc_time = Long.valueOf(cc_time);
        re_StrTime = sdf.format(new Date(lcc_time * 1000L));
        return re_StrTime;
    }

    // 解析ListView数据
    private void ParseListViewData(String strResponseinfo) {
        // A null body leaves listview_data unchanged.
        if (strResponseinfo != null)
            try {
                Object objResponseinfo = JSONValue.parseStrict(strResponseinfo);
                JSONObject responseinfo = (JSONObject) objResponseinfo;
                JSONObject sp_info = (JSONObject) responseinfo.get("data");
                // The records are read from data.yes_approve before the status is checked.
                JSONArray wsp_list = (JSONArray) sp_info.get("yes_approve");
                if (responseinfo.get("status").toString()
                        .equalsIgnoreCase("ok")) {
                    // Clears old records only on status "ok", so a failed reply keeps the previous
                    // list. If an exception occurs partway through the loop, the catch below
                    // leaves a partly filled list.
                    listview_data.clear();
                    // 审批任务信息
                    for (int i = 0; i < wsp_list.size(); i++) {
                        JSONObject wsp_info = (JSONObject) wsp_list.get(i);
                        // Copies a fixed set of fields, so any field not listed here never reaches
                        // the detail screen.
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("id", wsp_info.get("id"));
                        map.put("staff_id", wsp_info.get("staff_id"));
                        map.put("store_id", wsp_info.get("store_id"));
                        map.put("approve_money", wsp_info.get("approve_money"));
                        map.put("approve_name", wsp_info.get("approve_name"));
                        map.put("approve_detailed",
                                wsp_info.get("approve_detailed"));
                        map.put("approve_staff", wsp_info.get("approve_staff"));
                        map.put("approve_style", wsp_info.get("approve_style"));
                        map.put("approve_type", wsp_info.get("approve_type"));
                        map.put("start_time", wsp_info.get("start_time"));
                        map.put("end_time", wsp_info.get("end_time"));
                        map.put("number_day", wsp_info.get("number_day"));
                        map.put("go_out_time", wsp_info.get("go_out_time"));

                        String addtime = getStrTime(wsp_info.get("add_time")
                                .toString());
                        map.put("add_time", addtime);

                        listview_data.add(map);
                    }

                } else {
                    Toast.makeText(getActivity(), "获取未审批列表失败", 3000).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * ListView的点击监听事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Bundle bundle = new Bundle();
        Map<String, Object> map = new HashMap<String, Object>();
        Intent intent = new Intent();
        HashMap<String, Object> params = (HashMap<String, Object>) listview_data
                .get(position);
        if (listview_data.get(position).get("approve_style").equals("0")) {
            intent.setClass(getActivity(), SPTempActivity.class);
            intent.putExtra("qjsp_info", params);
            intent.putExtra("store_id", store_id);
            intent.putExtra("staff_id", staff_id);
            intent.putExtra("yspmark", "yspmark");
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (listview_data.get(position).get("approve_style").equals("1")) {
            intent.setClass(getActivity(), SPTempActivity.class);
            intent.putExtra("tysp_info", params);
            intent.putExtra("store_id", store_id);
            intent.putExtra("staff_id", staff_id);
            intent.putExtra("yspmark", "yspmark");
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (listview_data.get(position).get("approve_style").equals("2")) {
            intent.setClass(getActivity(), SPTempActivity.class);
            intent.putExtra("wcsp_info", params);
            intent.putExtra("store_id", store_id);
            // In this case staff_id goes into the bundle, and the later putExtras merges it into
            // the intent under the same key.
            bundle.putSerializable("staff_id", staff_id);
            intent.putExtra("yspmark", "yspmark");
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (listview_data.get(position).get("approve_style").equals("3")) {
            intent.setClass(getActivity(), SPTempActivity.class);
            intent.putExtra("bxsp_info", params);
            intent.putExtra("store_id", store_id);
            intent.putExtra("staff_id", staff_id);
            intent.putExtra("yspmark", "yspmark");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /*
     * 重写OnResume方法，在页面显示时从新获取数据。
     */
    @Override
    public void onResume() {
        // Refetches on every resume, so changes made in the detail screen show up when the user
        // returns.
        super.onResume();
        // Shake feedback is registered here and unregistered in onPause, so it is active only
        // while the fragment is resumed.
        PgyFeedbackShakeManager.setShakingThreshold(1000);
        PgyFeedbackShakeManager.register(getActivity());
        PgyFeedbackShakeManager.register(getActivity(), false);
        GetListViewData(store_id, staff_id);
    }

    /**
     * One display row. lv_spxx_xm is the name, lv_spxx_nr the type label, lv_spxx_nr2 the outcome
     * label and lv_spxx_time the date. slideView is the row view it was last bound to.
     */
    public class MessageItem {

        public SlideView slideView;
        public String lv_spxx_xm;
        private String lv_spxx_nr2;
        public String lv_spxx_nr;
        public String lv_spxx_time;
    }

    @Override
    public void onPause() {
        super.onPause();
        PgyFeedbackShakeManager.unregister();
    }

    @Override
    public void onSlide(View view, int status) {
        if (mLastSlideViewWithStatusOn != null
                && mLastSlideViewWithStatusOn != view) {
            mLastSlideViewWithStatusOn.shrink();
        }

        // 2: 滑动展开状态
        if (status == 2) {
            mLastSlideViewWithStatusOn = (SlideView) view;
        }
    }

    /**
     * Reads mMessageItems directly, so initView must finish filling that list before this adapter
     * is set.
     */
    private class SlideAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        SlideAdapter() {
            super();
            // Needs getActivity() at construction, so the adapter can only be built while the
            // fragment is attached.
            mInflater = getActivity().getLayoutInflater();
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
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            SlideView slideView = (SlideView) convertView;
            ViewHolder holder;
            // Builds a new row only when no view is offered for reuse. The SlideView wraps the
            // inflated item layout and carries its ViewHolder as its tag, and this fragment
            // listens to its slides.
            if (slideView == null) {
                View itemView = mInflater.inflate(
                        R.layout.listview_ysp_list, null);

                slideView = new SlideView(getActivity());
                slideView.setContentView(itemView);

                holder = new ViewHolder(slideView);
                slideView.setOnSlideListener(Spxx_Ysp_Fragment.this);
                slideView.setTag(holder);
            } else {
                holder = (ViewHolder) slideView.getTag();
            }
            MessageItem item = mMessageItems.get(position);

            // Collapses the bound view so a recycled row that was slid open does not appear
            // expanded for another item.
            item.slideView = slideView;
            item.slideView.shrink();

            holder.lv_spxx_xm.setText(item.lv_spxx_xm);
            holder.lv_spxx_nr2.setText(item.lv_spxx_nr2);
            holder.lv_spxx_nr.setText(item.lv_spxx_nr);
            holder.lv_spxx_time.setText(item.lv_spxx_time);
            holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is dropped from mMessageItems and from listview_data, whose removed
                    // entry supplies the id, so both lists keep the same length until the -153
                    // reply refreshes from the server; position is the one captured when this
                    // view was last bound.
                    mMessageItems.remove(position);
                    String approve_id = (String) listview_data.remove(position)
                            .get("id");// 审批id
                    // The local removal shows at once, before the server replies.
                    adapter.notifyDataSetChanged();

                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("store_id", store_id);
                    params.put("approve_id", approve_id);
                    // The reply, tagged -153, is handled by the handler's second case.
                    AnsynHttpRequest.requestByPost(getActivity(),
                            dele_ysp_url, callbackData, -153, params,
                            false, true);
                }
            });

            return slideView;
        }
    }

    /**
     * Caches the row's four text views and the delete container, found once per SlideView, so that
     * rebinding a recycled row does not look them up again.
     */
    private static class ViewHolder {
        public TextView lv_spxx_xm;
        public TextView lv_spxx_nr;
        public TextView lv_spxx_nr2;
        public TextView lv_spxx_time;
        public ViewGroup deleteHolder;
        ViewHolder(View view) {
            lv_spxx_xm = (TextView) view.findViewById(R.id.lv_spxx_xm);
            lv_spxx_nr = (TextView) view.findViewById(R.id.lv_spxx_nr);
            lv_spxx_nr2 = (TextView) view.findViewById(R.id.lv_spxx_nr2);
            lv_spxx_time = (TextView) view.findViewById(R.id.lv_spxx_time);
            // The container with id holder acts as the delete button that getView wires for each
            // row.
            deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
        }
    }


}
