/*
 * Shows a store's ordinary customers in a list that is loaded by a POST request with the store id,
 * sorted by the pinyin of each name and filtered live as the user types. Every network reply comes
 * back through callbackData, which turns the request code into a message number and posts the raw
 * response text to mHandler. The handler then does one of three things: parses and rebinds the
 * list, shows a delete result and reloads, or opens the edit screen with the fetched customer. Row
 * edit and delete buttons go through onclick, which stores the row's id in a field that the
 * confirm dialog's onClick later reads, so the dialog depends on onclick having run first.
 */
package com.GaldeRio.kekemei;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.GaldeRio.app.api.ToolImage;
import com.GaldeRio.app.bean.Customs;
import com.GaldeRio.app.bean.ListView_PTKH_Adapter;
import com.GaldeRio.app.bean.ReturnJsonValue;
import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.sortlistview.CharacterParser;
import com.GaldeRio.kekemei.widget.view.ClearEditText;
import com.GaldeRio.sortlistview.PinyinComparator;
import com.GaldeRio.ui.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.xinzhikun.utils.AnsynHttpRequest;
import com.xinzhikun.utils.Log;
import com.xinzhikun.utils.ObserverCallBack;
import com.xinzhikun.utils.SerializeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.json.JSONException;

/**
 * <font face="楷体">
 * <h3>普通客户的浏览和管理界面，可以浏览所有的普通客户</h3>
 * </font>
 */
public class PTKHActivity extends BaseActivity implements View.OnClickListener, ListView_PTKH_Adapter.LSTV_PTKH_CallBack, DialogInterface.OnClickListener, AdapterView.OnItemClickListener {

    private ListView lstv_ptkh_list = null; // 列表显示
    private ImageView tv_gohome = null; // 返回首页的按钮
    private Button btn_ptkh_zxkh = null; // 新增客户的按钮
    private ImageView imgv_tools_ptkh_edit = null; // 编辑框变换图标
    /**
     * Flipped by the edit icon; both the rows on screen and the adapter get the new value, so rows
     * drawn later match the ones already visible.
     */
    private boolean IsBtnEditDeltVisiable = false; // 标识编辑和删除的按钮是否显示出来
    private ListView_PTKH_Adapter lstv_ptkh_adapter = null;
    /**
     * Set by onclick from the tapped row and read by the delete dialog's handler; it stays null
     * until a row button has been pressed.
     */
    private String custom_id = null;
    private String custom_birth = null;
    private String store_id = null; // 门店编号
    /**
     * Carries only the store id, set in onCreate; it is what the edit and detail screens receive,
     * while login_staffs holds the permission flags.
     */
    private Staffs staff_info = new Staffs(); // 用户信息保存的类
    /**
     * Read for getSavekh and getDelkh in onclick; a value of "0" there blocks the action with a
     * toast.
     */
    private Staffs login_staffs = null; // 这个是当前登录的用户信息
    private ImageLoader universalimageloader = null;
    private String dele_custom_url = "http://app.example/ngj/index.php/index/niu/del_custom";
    private String get_custom_url = "http://app.example/ngj/index.php/index/niu/custom_detail";
    private String edit_custom_url = "http://app.example/ngj/index.php/index/niu/edit_custom";

    private ClearEditText mClearEditText;
    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    /**
     * Row maps keyed by the adapter's view names; only ParseListViewData replaces its contents,
     * and filterData reads it without changing it.
     */
    private List<Map<String, Object>> listview_data = new ArrayList<Map<String, Object>>();

    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;
    /**
     * 程序联网请求后台数据的回调顶接口
     */
    private ObserverCallBack callbackData = new ObserverCallBack() {
        // Maps the code passed to requestByPost onto a handler message number, so all UI work is
        // done in handleMessage; for example, a delete request sent with -246 arrives as message
        // 1.
        @Override
        public void back(final String threaddata, int threadcode) {
            // 把请求编号转换成Handler中的消息编号
            int what;
            switch (threadcode) {
                case -246:
                    what = 1;
                    break;
                case -245:
                    what = 3;
                    break;
                case -244:
                    what = 2;
                    break;
                case -222:
                    what = 4;
                    break;
                // An unknown code is posted with no data, and the handler's default branch toasts
                // that number.
                default:
                    Message msg = new Message();
                    msg.what = threadcode;
                    mHandler.sendMessage(msg);
                    return;
            }
            // A null reply for a known code posts nothing, so the screen shows no reaction at all.
            if (threaddata != null) {
                try {
                    Bundle msgBundle = new Bundle();
                    msgBundle.putString("data", threaddata);
                    Message msg = new Message();
                    msg.what = what;
                    msg.setData(msgBundle);
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } // threaddata!=null
        }
    };
    /**
     * 接收信息，然后把信息显示出来
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The message number decides how the "data" string in the bundle is parsed.
            switch (msg.what) {
                // 删除客户的回应
                case 1:
                    try {
                        Bundle bundle = new Bundle();
                        Intent returnIntent = new Intent();
                        ReturnJsonValue retjsonval = SerializeUtils.parseObject(msg.getData().getString("data"),
                                ReturnJsonValue.class);
                        // Only an "ok" status reloads the list, but the server's message is
                        // toasted in either case.
                        if (retjsonval.getStatus().equalsIgnoreCase("ok")) {
                            refresh_listview();
                        }
                        Toast.makeText(PTKHActivity.this, retjsonval.getMessage(), Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // 获取客户信息来编辑的回应，传递到修改客户界面
                case 2:
                    Bundle bundle = new Bundle();
                    Intent XHinfoIntent = new Intent();
                    try {
                        ReturnJsonValue retjsonval = SerializeUtils.parseObject(msg.getData().getString("data"),
                                ReturnJsonValue.class);
                        if (retjsonval.getStatus().equalsIgnoreCase("ok")) {
                            // The data field is serialized back to text and parsed as a customer
                            // array; only the first element is used.
                            Customs[] custom = SerializeUtils.parseArray(retjsonval.getData().toString(),
                                    Customs.class);
                            // 普通客户传递到XZKH界面
                            if (custom.length > 0) {
                                bundle.putSerializable("custom_info", custom[0]);
                                bundle.putSerializable("staff_info", staff_info);
                                XHinfoIntent.putExtra("store_id", store_id);
                                XHinfoIntent.putExtra("custom_birth", custom_birth);
                                XHinfoIntent.putExtras(bundle);
                                XHinfoIntent.setClass(PTKHActivity.this, XZKHActivity.class);
                                startActivity(XHinfoIntent);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Message 3 comes from code -245, which no request in this class sends; it is
                // ignored.
                case 3:
                    break;
                // 获得类表信息
                case 4:
                    try {
                        // Parsing must come before binding, because the new adapter wraps
                        // listview_data as it is at that moment; the adapter gets the full list,
                        // so any filter text already typed applies again only once the text
                        // changes.
                        ParseListViewData(msg.getData().getString("data"));
                        BindListViewData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // 默认弹出回应的消息
                default:
                    // Reached for any unmapped request code.
                    Toast.makeText(PTKHActivity.this, "测试数据 数据编号：" + msg.what, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PgyCrashManager.register(this);

        // The views must be found before SetOnClickListener runs, which also needs the list view
        // assigned two lines below.
        FindViewById();

        universalimageloader = ToolImage.initImageLoader(this.getApplicationContext());

        // 获取传递过来的Intent变量
        Intent receive = this.getIntent();
        store_id = receive.getStringExtra("store_id"); // 保存经营者的门店编号
        login_staffs = (Staffs) receive.getSerializableExtra("staff_info"); // 获取员工传递过来的信息
        // staff_info is given only the store id from the intent.
        this.staff_info.setStore_id(this.store_id);
        lstv_ptkh_list = (ListView) findViewById(R.id.lstv_ptkh_list);
        SetOnClickListener();
        // 初始化
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        // The request is only started here; the list is filled later, when message 4 is handled.
        GetListViewData(this.store_id);

        mClearEditText = (ClearEditText) findViewById(R.id.ptkh_filter_edit);

        // 根据输入框输入值的改变来过滤搜索
        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 这里根据用户输入的数据，过滤剩下的数据
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void SetOnClickListener() {
        this.tv_gohome.setOnClickListener(this);
        this.btn_ptkh_zxkh.setOnClickListener(this);
        this.imgv_tools_ptkh_edit.setOnClickListener(this);
        this.lstv_ptkh_list.setOnItemClickListener(this);
    }

    private void FindViewById() {
        this.tv_gohome = (ImageView) findViewById(R.id.ptkh_gohome);
        this.btn_ptkh_zxkh = (Button) findViewById(R.id.btn_ptkh_xzkh);
        this.imgv_tools_ptkh_edit = (ImageView) findViewById(R.id.imgv_tools_ptkh_edit);
    }

    /**
     * 获取客户列表的接口函数
     *
     * @param store_id 当前所登录门店号
     */
    private void GetListViewData(String store_id) {
        // Code -222 routes the reply to handler case 4, which parses and binds the list.
        String url = "http://app.example/ngj/index.php/index/niu/custom_list";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("store_id", store_id);
        AnsynHttpRequest.requestByPost(this, url, this.callbackData, -222, params, false, true);
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterData(String filterStr) {
        List<Map<String, Object>> filterDateList = new ArrayList<Map<String, Object>>();

        // An empty filter shows the full list object itself.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = listview_data;
        } else {
            filterDateList.clear();
            for (Map<String, Object> sortModel : listview_data) {
                // String.valueOf turns a missing name into the text "null" instead of throwing.
                String name = String.valueOf(sortModel.get("tv_khxm"));
                // A row matches if the typed text appears anywhere in the name, or if the name's
                // pinyin from characterParser starts with it; typing "zh" keeps a name whose
                // pinyin begins with "zh".
                if (name.indexOf(filterStr.toString()) != -1
                        || characterParser.getSelling(String.valueOf(sortModel.get("tv_khxm"))).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // Before the first reply there is no adapter, so typing has no effect.
        if (lstv_ptkh_adapter != null)
            lstv_ptkh_adapter.updateListView(filterDateList);
    }

    private void BindListViewData() {
        // A fresh adapter is made on every load and given this activity as its button callback and
        // the shared image loader.
        this.lstv_ptkh_adapter = new ListView_PTKH_Adapter(this, listview_data, this, universalimageloader);
        this.lstv_ptkh_list.setAdapter(lstv_ptkh_adapter);
    }

    // 解析客户列表的信息
    private void ParseListViewData(String strResponseinfo) {
        try {
            if (strResponseinfo == null)
                return;

            // Strict parsing plus the casts below throw on malformed input; the catch at the end
            // logs it and leaves the previous rows in place.
            Object objResponseinfo = JSONValue.parseStrict(strResponseinfo);
            JSONObject responseinfo = (JSONObject) objResponseinfo;
            JSONArray kh_list = (JSONArray) responseinfo.get("data");
            String response_status = responseinfo.get("status").toString();

            Log.i("responseinfo", responseinfo.toString());

            if (response_status.equalsIgnoreCase("ok")) {
                // Rows are cleared only on an "ok" status, so a failed reply keeps the old list.
                this.listview_data.clear();
                for (int i = 0; i < kh_list.size(); i++) {
                    JSONObject kh_info = (JSONObject) kh_list.get(i);
                    Map<String, Object> map = new HashMap<String, Object>();
                    Object custom_photo = kh_info.get("custom_photo");
                    // A missing or empty photo becomes ""; otherwise the stored path loses its
                    // first character and is joined to the server prefix, so "/a.jpg" becomes the
                    // prefix plus "a.jpg".
                    map.put("img_image", custom_photo == null || custom_photo.toString().length() == 0 ? "" : "http://app.example/ngj/" + custom_photo.toString().substring(1));

                    map.put("tv_khxm", kh_info.get("custom_name"));
                    // A missing total is shown as "0.00" instead of null.
                    if (kh_info.get("count_money") == null)
                        map.put("tv_xfje", "0.00");
                    else
                        map.put("tv_xfje", kh_info.get("count_money"));
                    map.put("tv_xfjf", kh_info.get("integral"));
                    map.put("tv_dyjf", kh_info.get("month_money"));
                    map.put("id", kh_info.get("id"));
                    map.put("tv_khsr", kh_info.get("custom_birth")); // 客户生日
                    map.put("tv_khdh", kh_info.get("custom_connect")); // 客户电话，用于查询后打电话
                    map.put("tv_khye", kh_info.get("chongzhi"));
                    map.put("tv_khdz", kh_info.get("address"));
                    map.put("tv_dyhk", kh_info.get("month_huaka"));
                    System.out.println("============chongzhi========" + kh_info.get("chongzhi"));
                    listview_data.add(map);
                }
                // 按姓名的拼音排序
                Collections.sort(listview_data, pinyinComparator);
            } else {
                Toast.makeText(this, "获取客户列表失败，您确定已经添加了客户了？", 3000).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shake feedback is registered here and unregistered in onPause, so it is only active
        // while the screen is in front.
        PgyFeedbackShakeManager.setShakingThreshold(1000);
        PgyFeedbackShakeManager.register(this);
        PgyFeedbackShakeManager.register(this, false);
        // Reloading on each resume shows changes made in the add or edit screens; at first launch
        // this and onCreate both send a request.
        this.GetListViewData(this.store_id);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PgyFeedbackShakeManager.unregister();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回到经营者首页
            case R.id.ptkh_gohome:
                this.finish();
                break;
            // 编辑或者是删除客户的按钮
            case R.id.imgv_tools_ptkh_edit:
                // The toggle does nothing until the list has been loaded once.
                if (lstv_ptkh_adapter == null)
                    break;
                this.IsBtnEditDeltVisiable = !this.IsBtnEditDeltVisiable;
                // The visible row views are updated directly, and the adapter is given the flag
                // for rows it builds later.
                SetBtnEditDeltVisibility();
                lstv_ptkh_adapter.SetBtnEditDeltVisibility(this.IsBtnEditDeltVisiable);
                // 通知ListView内容产生了变化
                lstv_ptkh_adapter.notifyDataSetChanged();
                break;
            // 这里是新增客户的按钮
            case R.id.btn_ptkh_xzkh:
                Bundle bundle = new Bundle();
                Intent intent = new Intent();
                // The add screen gets a new staff object holding only the store id, not the
                // logged-in staff.
                Staffs userinfo = new Staffs();
                // 当前登录经营者的门店编号
                userinfo.setStore_id(this.store_id);
                bundle.putSerializable("staff_info", userinfo);
                intent.putExtras(bundle);
                intent.putExtra("store_id", this.store_id);
                intent.setClass(PTKHActivity.this, XZKHActivity.class);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * 点击多个操作按钮的事件处理这里
     *
     * @param view
     */
    @Override
    public void onclick(View view) {
        // The tapped button is mapped back to its row through getPositionForView, and that row's
        // map supplies the id and birthday.
        Map<String, Object> params = new HashMap<String, Object>();
        // 响应事件只传一个View过来，需要用参数View找出所在的列表项
        @SuppressWarnings("unchecked") //返回客户的详细信息
                HashMap<String, String> hashmap = (HashMap<String, String>) lstv_ptkh_list
                .getItemAtPosition(lstv_ptkh_list.getPositionForView(view));

        // These two fields keep the last tapped row's id and birthday for the dialog handler and
        // the edit reply.
        this.custom_id = hashmap.get("id").toString();
        this.custom_birth = hashmap.get("tv_khsr") == null ? null : hashmap.get("tv_khsr").toString();
        switch (view.getId()) {
            // 点击编辑按钮
            case R.id.lstv_ptkh_edit:
                // Permission comes from the staff passed in the intent; "0" refuses the edit.
                if (login_staffs.getSavekh().equalsIgnoreCase("0")) {
                    Toast.makeText(this, "抱歉，您没有编辑客户的权限，请联系管理员", 3000).show();
                } else {
                    // The whole row map is sent as the request parameters, with id replaced by its
                    // string form; code -244 routes the reply to handler case 2.
                    hashmap.put("id", this.custom_id);
                    AnsynHttpRequest.requestByPost(this, get_custom_url, this.callbackData, -244, hashmap, false, true);
                }
                break;
            // 点击删除按钮
            case R.id.lstv_ptkh_delt:
                // "0" refuses the delete; otherwise deletion waits for the confirm dialog.
                if (login_staffs.getDelkh().equalsIgnoreCase("0")) {
                    Toast.makeText(this, "抱歉，您没有删除客户的权限，请联系管理员", 3000).show();
                } else {
                    AlertDialog ad = new AlertDialog.Builder(this).create();
                    ad.setTitle("确认");
                    ad.setIcon(R.drawable.ic_launcher);
                    ad.setMessage("您确定要删除该客户？");
                    // Both buttons call back into this activity; only the positive button sends
                    // anything.
                    ad.setButton("确定", this);
                    ad.setButton2("取消", this);
                    ad.show();
                }
                break;
        }

    }

    /**
     * Walks each attached row's layout, taking child 1 and then its child 4, and sets every Button
     * there to visible or invisible; invisible buttons keep their space, and rows not currently
     * attached are not reached.
     */
    private void SetBtnEditDeltVisibility() {
        for (int i = 0; i < lstv_ptkh_list.getChildCount(); i++) {
            LinearLayout secondlayout = (LinearLayout) ((LinearLayout) lstv_ptkh_list.getChildAt(i)).getChildAt(1);
            LinearLayout thirdlayout = (LinearLayout) secondlayout.getChildAt(4); // 第5层的布局
            for (int j = 0; j < thirdlayout.getChildCount(); j++) {
                View view = thirdlayout.getChildAt(j);
                if (view instanceof Button) { // 过滤只要是按钮的控件
                    Button tmpBtn = (Button) view;
                    if (this.IsBtnEditDeltVisiable) {
                        tmpBtn.setVisibility(View.VISIBLE);
                    } else {
                        tmpBtn.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Only stores the flag; no views are changed here.
     */
    public void SetBtnEditDeltVisibility(boolean IsVisiable) {
        this.IsBtnEditDeltVisiable = IsVisiable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The id comes from the last onclick, so the dialog must be opened from a row button.
        params.put("id", this.custom_id); // 设置客户编号
        switch (which) {
            case AlertDialog.BUTTON_POSITIVE:
                // Code -246 routes the reply to handler case 1, which reloads the list on success.
                AnsynHttpRequest.requestByPost(this, dele_custom_url, this.callbackData, -246, params, false, true);
                break;
            default:
                break;
        }
    }

    private void refresh_listview() {
        this.GetListViewData(this.store_id);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        HashMap<String, Object> params = new HashMap<String, Object>();
        Intent intent = new Intent();
        // The row map is serializable, so it is passed whole to the detail screen.
        params = (HashMap) lstv_ptkh_list.getItemAtPosition(position); // 返回客户的详细信息
        intent.setClass(this, PTKHXQActivity.class);
        intent.putExtra("ptkh_info", params); // 把当前这个项目的信息存过去
        intent.putExtra("store_id", this.store_id);
        bundle.putSerializable("staff_info", staff_info);
        intent.putExtras(bundle);

        startActivity(intent);
    }

    // 把程序绑定到布局文件上
    @Override
    public int bindLayout() {
        return R.layout.activity_ptkh;
    }
}
