/*
 * Shows a store's notice list and lets the user open, post or delete a notice. On activity
 * creation it reads the signed-in staff from the hosting IndexActivity and posts the store id to
 * the notice endpoint. The HTTP callback tags each reply with a message code and hands it to a
 * Handler, where notice JSON is parsed into row maps and rebound to the ListView. Row delete
 * buttons report back through the adapter callback, which records the notice id and opens a
 * confirm dialog. A confirmed dialog posts the delete, and the delete reply triggers onResume,
 * which fetches the list again.
 */
package com.GaldeRio.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.GaldeRio.app.api.ToolImage;
import com.GaldeRio.app.bean.ListView_GGAO_Adapter;
import com.GaldeRio.app.bean.ReturnJsonValue;
import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.kekemei.GGNRActivity;
import com.GaldeRio.kekemei.IndexActivity;
import com.GaldeRio.kekemei.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.xinzhikun.utils.AnsynHttpRequest;
import com.xinzhikun.utils.ObserverCallBack;
import com.xinzhikun.utils.SerializeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.json.JSONException;

/**
 * One object serves as the post-button listener, row-click listener, dialog-button listener and
 * adapter callback, so each handler is routed by view id, button id or request code.
 */
public class FindFragment extends Fragment implements View.OnClickListener, DialogInterface.OnClickListener,
        AdapterView.OnItemClickListener, ListView_GGAO_Adapter.LSTV_GGAO_CallBack {

    private View view = null;

    private Button btn_gg_fsgg;

    /**
     * Taken from the hosting IndexActivity, so the fragment assumes that activity class and a
     * non-null staff record.
     */
    private Staffs userinfo = null;

    private String store_id = null;

    /**
     * Written by the row callback before the confirm dialog opens and read when the dialog button
     * is pressed, so each delete targets the row last tapped.
     */
    private String ggao_id = null;

    HashMap<String, String> params = new HashMap<String, String>();

    /**
     * Each map is one row, keyed by the view names the adapter binds plus "id" for the notice id;
     * the same map instances are passed on when a row is opened.
     */
    private List<Map<String, Object>> listview_data = new ArrayList<Map<String, Object>>();

    private ListView listview_gg_list = null;

    private ImageLoader universalimageloader;

    ListView_GGAO_Adapter listview_ggao_adapter = null;

    /**
     * Receives store_id and id as POST fields; the reply comes back under request code -200.
     */
    private String delt_ggao_url = "http://app.service.example/ngj/index.php/index/niu/del_notice";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated but its child views are looked up later through the activity,
        // once it has been created.
        view = inflater.inflate(R.layout.fragment_find_gg, container, false);

        // 初始化图片加载器
        universalimageloader = ToolImage.initImageLoader(getActivity());
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Crash reporting is registered before any view lookup or request can throw.
        PgyCrashManager.register(getActivity());
        // Views must be found before listeners are attached, and both run here because the lookups
        // go through the activity's view tree.
        findViewById();
        SetOnClickListener();
        // store_id is cached because the list fetch, onResume and the delete request all send it.
        userinfo = ((IndexActivity) getActivity()).getUserInfo();
        store_id = userinfo.getStore_id();
        GetListViewData(store_id);
    }

    // 获取公告ListView数据
    private void GetListViewData(String store_id) {
        String url = "http://app.service.example/ngj/index.php/index/niu/notice";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("store_id", store_id);
        // Code -202 is the tag that callbackData maps to handler message 1.
        AnsynHttpRequest.requestByPost(getActivity(), url, callbackData, -202, params, false, true);
    }

    private void SetOnClickListener() {
        btn_gg_fsgg.setOnClickListener(this);
        listview_gg_list.setOnItemClickListener(this);
    }

    private void findViewById() {
        btn_gg_fsgg = (Button) getActivity().findViewById(R.id.btn_gg_fsgg);
        // The post button starts hidden and disabled, so its click branch only runs if something
        // else makes it visible and enabled.
        btn_gg_fsgg.setVisibility(view.INVISIBLE);
        btn_gg_fsgg.setEnabled(false);
        listview_gg_list = (ListView) getActivity().findViewById(R.id.listview_gg_list);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        // The staff record and store id go to the posting screen in the same bundle.
        bundle.putSerializable("staff_info",
                userinfo);
        bundle.putString("store_id", userinfo.getStore_id());
        switch (v.getId()) {
            case R.id.btn_gg_fsgg:
                intent.putExtras(bundle);
                intent.setClass(getActivity(), FGGActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    private void BindListViewData() {
        // A new adapter is built on every reply over the shared row list, with this fragment as
        // the callback for buttons inside rows.
        listview_ggao_adapter = new ListView_GGAO_Adapter(
                getActivity(), listview_data, universalimageloader, this);
        listview_gg_list.setAdapter(listview_ggao_adapter);
    }

    private void ParseListViewData(String strResponseinfo) {
        Object objResponseinfo;
        JSONObject responseinfo;
        JSONObject ggao_info;
        JSONArray ggao_list;
        Map<String, Object> map;

        if (strResponseinfo != null) {
            try {
                // Strict parsing throws on malformed text; the catch below absorbs it and leaves
                // the previous rows in place.
                objResponseinfo = JSONValue.parseStrict(strResponseinfo);
                responseinfo = (JSONObject) objResponseinfo;
                // The data array is read before the status check, so a reply missing the key lands
                // in the catch.
                ggao_list = (JSONArray) responseinfo.get("data");// 取出公告列表

                if (responseinfo.get("status").toString().equalsIgnoreCase("ok")) {
                    // Rows are cleared only on an ok status, so a failed reply keeps the old list.
                    listview_data.clear();
                    for (int i = 0; i < ggao_list.size(); i++) {
                        ggao_info = (JSONObject) ggao_list.get(i);
                        map = new HashMap<String, Object>();
                        // The picture path is relative, so it is prefixed with the service's base
                        // path; a missing picture gives the prefix followed by "null".
                        map.put("img_image", "http://app.service.example/ngj/" + ggao_info.get("notice_pic"));
                        map.put("tv_ggao_title", ggao_info.get("title"));
                        map.put("tv_ggao_content", ggao_info.get("content"));
                        map.put("tv_ggao_writer", ggao_info.get("writer"));
                        map.put("tv_ggao_time", ggao_info.get("add_time"));
                        map.put("id", ggao_info.get("id"));
                        listview_data.add(map);
                    }
                } else {
                    // On a non-ok status the server's message is shown and no rows change.
                    Toast.makeText(getActivity(),
                            (responseinfo.get("message").toString()), 3 * 1000).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 服务器回调类实现
    private ObserverCallBack callbackData = new ObserverCallBack() {
        @Override
        public void back(String data, int url) {
            // URL
            // -200表示DELT数据
            // -202表示GET公告数据
            switch (url) {
                // A null reply for a known code sends no message, so the list or toast simply
                // doesn't update.
                case -202:
                    if (data != null)// 获取到正常数据
                    {
                        try {
                            Bundle msg_data = new Bundle();
                            msg_data.putString("data", data);

                            Message msg = new Message();
                            // Message 1 means list data, which the handler parses and rebinds.
                            msg.what = 1;
                            msg.setData(msg_data);
                            mHandler.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case -200:
                    if (data != null)// 获取到正常数据
                    {

                        try {
                            Bundle msg_data = new Bundle();
                            msg_data.putString("data", data);

                            Message msg = new Message();
                            // Message 2 means a delete reply, which the handler toasts before
                            // reloading.
                            msg.what = 2;
                            msg.setData(msg_data);
                            mHandler.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    // Any other code is forwarded as the message number with no payload and shown
                    // as a test toast.
                    Message msg = new Message();
                    msg.what = url;
                    mHandler.sendMessage(msg);
                    break;
            }
        }
    };

    /**
     * The Handler moves reply work onto the thread that created it, where the list and toasts are
     * updated.
     */
    private Handler mHandler = new Handler() {
        @Override
        // 接收到消息后处理
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        String json = msg.getData().getString("data");
                        // Parsing fills listview_data before binding, so the new adapter sees the
                        // fresh rows.
                        ParseListViewData(json);
                        BindListViewData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ;
                    break;
                case 2:
                    try {
                        String json = msg.getData().getString("data");
                        ReturnJsonValue retjsonval = SerializeUtils.parseObject(
                                json, ReturnJsonValue.class);
                        // Calling onResume re-registers the shake listener and re-fetches the
                        // list, so the deleted row disappears.
                        onResume();
                        Toast.makeText(getActivity(),
                                retjsonval.getMessage(), 3 * 00).show();
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    ;
                    break;
                default:
                    Toast.makeText(getActivity(),
                            "测试数据 数据编号：" + msg.what, 3 * 00).show();
                    break;
            }
        }
    };

    /**
     * 重写listview回调函数
     */
    @Override
    public void onclick(View view) {
        Map<String, String> map = new HashMap<String, String>();
        // The row is found from the clicked child view's position, so the button must sit inside a
        // list row.
        map = (HashMap) listview_gg_list.getItemAtPosition(listview_gg_list.getPositionForView(view));
        ggao_id = map.get("id").toString();
        switch (view.getId()) {
            case R.id.btn_ggao_dele:
                AlertDialog ad = new AlertDialog.Builder(getActivity()).create();
                ad.setTitle("确认");
                ad.setIcon(R.drawable.ic_launcher);
                ad.setMessage("您确定要删除该产品？");
                // Both dialog buttons route to this fragment's dialog onClick, which tells them
                // apart by the button id.
                ad.setButton("确定", this);
                ad.setButton2("取消", this);
                ad.show();
                break;

            default:
                break;
        }
    }

    //listview删除操作
    @Override
    public void onClick(DialogInterface dialog, int which) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Store id and the id saved by the row callback are read at press time.
        params.put("store_id", store_id);
        params.put("id", ggao_id);

        switch (which) {
            case AlertDialog.BUTTON_POSITIVE:
                // Only the positive button sends the delete; cancel and other buttons do nothing.
                AnsynHttpRequest.requestByPost(getActivity(), delt_ggao_url, callbackData, -200, params, false, true);
                break;
            case AlertDialog.BUTTON_NEGATIVE:
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        /**
         * 摇一摇唤起反馈页面 每次调用setShakingThreshold后,需要重新调用该函数注册shakeListener
         * 此处可以根据业务需求，在需要的地方注册/反注册
         */
        PgyFeedbackShakeManager.setShakingThreshold(1000);
        // Registered again after the threshold is set, because a new threshold needs a fresh
        // registration.
        PgyFeedbackShakeManager.register(getActivity());

        /**
         * 注册摇一摇，在onResume中调用
         */
        PgyFeedbackShakeManager.register(getActivity(), false);
        // The list is reloaded on every resume, including the first one after creation and each
        // one after a delete.
        GetListViewData(store_id);
    }

    @Override
    public void onPause() {
        // The shake listener is removed here to balance its registration in onResume.
        super.onPause();
        /**
         * 取消摇一摇
         */
        PgyFeedbackShakeManager.unregister();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Map<String, Object> params = new HashMap<String, Object>();
        Intent intent = new Intent();

        // The row map is a HashMap, which is Serializable, so it can travel to the detail screen
        // as a single extra.
        params = (HashMap<String, Object>) listview_gg_list.getItemAtPosition(position);
        intent.setClass(getActivity(), GGNRActivity.class);
        intent.putExtra("ggao_info", (Serializable) params);
        startActivity(intent);
    }
}
