/*
 * Shows a store's staff list and routes the actions on each row. onCreate reads the store id and
 * the viewer's Staffs record, whose permission flags gate adding, editing and removing staff, from
 * the Intent, then posts the list request. Every HTTP reply reaches callbackData, which wraps it
 * in a Message for mHandler, so parsing, binding, toasts and navigation all run in handleMessage.
 * Row buttons are told apart by negative integer tags in click(), which either opens another
 * screen for that row's staff id or starts a request whose reply is routed back by its request
 * code. The staff_id field links the row tap, the confirmation dialog and the transfer request, so
 * click() must set it before the dialog buttons are used.
 */
package com.GaldeRio.kekemei;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.GaldeRio.app.api.ToolImage;
import com.GaldeRio.app.bean.ListAlert_Adapter;
import com.GaldeRio.app.bean.ListView_YGGL_Adapter;
import com.GaldeRio.app.bean.ReturnJsonValue;
import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.ui.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.xinzhikun.utils.AnsynHttpRequest;
import com.xinzhikun.utils.ObserverCallBack;
import com.xinzhikun.utils.SerializeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minidev.json.JSONArray;
import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.json.JSONException;

/**
 * Acts as listener for three sources: its own toolbar and header buttons, the row buttons through
 * the adapter's YGGLBtnCallBack, and the confirm and cancel buttons of the removal dialog. The two
 * onClick overloads are told apart only by their parameter types.
 */
@SuppressLint({"NewApi", "HandlerLeak"})
public class YGGLActivity extends BaseActivity implements View.OnClickListener, ListView_YGGL_Adapter.YGGLBtnCallBack, DialogInterface.OnClickListener {


    // Header views looked up in FindViewById; SetOnClickListener dereferences them, so it must run
    // after that lookup or it throws NullPointerException.
    private Button btn_yggl_xzyg = null, btn_yggl_xzzd = null;
    private ListView listview_yggl = null;
    // Store whose staff are listed; sent as store_id with the list request and the transfer
    // request, and forwarded to the screens opened from here.
    private String store_id = null;
    // Record of the user viewing this screen, read from the Intent; its getAddyg, getSaveyg and
    // getDelyg values equal "0" when the matching action is refused.
    private Staffs staff_info = null;
    // Replaced on every list reply by BindListViewData and null until the first reply arrives,
    // which is why the edit toggle checks it first.
    private ListView_YGGL_Adapter listview_yggl_adapter = null;
    private ListAlert_Adapter listalert_adapter = null;
    private ImageView imgv_tools_back, imgv_tools_edit;// 头部工具栏 返回 编辑按钮
    // Whether the per-row edit and remove buttons are shown; flipped by the toolbar edit icon and
    // starts hidden.
    private boolean btnEditDeltIsVisible = false;
    // One map per staff member, filled by ParseListViewData. The same list backs the row adapter,
    // the replacement picker and the job-title lookup, so its order matches the row positions.
    private List<Map<String, Object>> listview_data = new ArrayList<Map<String, Object>>();
    // Set by click() from the tapped row and read later by the removal dialog callback, so it
    // holds the last row touched.
    private String staff_id = null;//当前对话框的 员工id
    // Endpoint string last handed to MainActivity for the weekly or monthly results page.
    private String url = null;// 打开新页面 传递的参数
    // 离职
    String staff_delstaff_url = "http://app.service.example/ngj/index.php/index/niu/del_staff";
    // Created in onCreate and passed to each new row adapter for loading staff photos.
    private ImageLoader universalimageloader;
    // 职位级别，下标为 staff_rank
    private static String[] jobTitles = {"初级美容师", "中级美容师",
            "高级美容师", "初级美容师", "代理顾问",
            "顾问", "代理店长", "店长", "老板"};

    /**
     * onCreate
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PgyCrashManager.register(this);//蒲公英 数据采集
        // Views must be found before SetOnClickListener at the end of onCreate attaches listeners
        // to them.
        FindViewById();// 初始化对象
        universalimageloader = ToolImage.initImageLoader(getApplicationContext());
        Intent receive = getIntent();
        // Both extras are needed later: store_id goes into every list request, and staff_info is
        // dereferenced for permission checks on button taps.
        store_id = receive.getStringExtra("store_id");
        staff_info = (Staffs) receive.getSerializableExtra("staff_info");

        // 获取所有的员工
        listview_yggl = (ListView) findViewById(R.id.lstv_yg_lsit);
        // The request is asynchronous; the list is bound only when the reply comes back as handler
        // message 3. onResume issues the same request again, so the first display sends two list
        // requests.
        GetListviewData(store_id);

        // 设置各种按钮监听事件
        SetOnClickListener();
    }

    /**
     * 请求员工列表数据
     *
     * @param store_id
     */
    private void GetListviewData(String store_id) {
        String url = "http://app.service.example/ngj/index.php/index/niu/staff_list";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("store_id", store_id);
        // Request code -223 is passed back to callbackData.back, which turns it into handler
        // message 3 for parsing and binding.
        AnsynHttpRequest.requestByPost(YGGLActivity.this, url, callbackData, -223, params, false, true);
    }

    /**
     * 绑定员工信息数据
     */
    private void BindListViewData() {
        // A new adapter is built on each reply over the shared listview_data, and it receives this
        // activity as its YGGLBtnCallBack so row button taps arrive in click().
        listview_yggl_adapter = new ListView_YGGL_Adapter(YGGLActivity.this, listview_data, universalimageloader, this);
        listview_yggl.setAdapter(listview_yggl_adapter);
        Log.i("listview_yggl", "" + listview_yggl);
    }

    /**
     * 解析员工列表数据
     *
     * @param strResponseinfo
     */
    private void ParseListViewData(String strResponseinfo) {
        // Any parse or cast failure is caught below and only logged; entries added before the
        // failure stay in listview_data, and handler case 3 still calls BindListViewData
        // afterward.
        try {
            String yg_sex = null;// 员工性别
            String yg_married = null;// 婚否
            // A null reply leaves listview_data as it was, so the following rebind shows the
            // previous list.
            if (strResponseinfo != null) {
                // The reply must be a JSON object carrying status and data; any other shape throws
                // a ClassCastException that the outer catch absorbs.
                Object objResponseinfo = JSONValue.parseStrict(strResponseinfo);
                JSONObject responseinfo = (JSONObject) objResponseinfo;
                JSONArray yg_list = (JSONArray) responseinfo.get("data");
                String response_status = responseinfo.get("status").toString();
                Log.i("staff data", responseinfo.toJSONString());
                if (response_status.equalsIgnoreCase("ok")) {
                    // Cleared only after an ok status, so a failed reply keeps the old entries on
                    // screen.
                    listview_data.clear();
                    for (int i = 0; i < yg_list.size(); i++) {
                        JSONObject yg_info = (JSONObject) yg_list.get(i);
                        Map<String, Object> map = new HashMap<String, Object>();

                        // number must be a JSON integer; the Integer cast throws for any other
                        // type.
                        map.put("number", "" + (Integer) yg_info.get("number"));
                        map.put("sale_num", "" + yg_info.get("sale_num"));
                        // A missing telephone and the literal text null both display as 无.
                        if (yg_info.get("telephone") != null) {
                            if (("" + yg_info.get("telephone")).equals("null")) {
                                map.put("telephone", "无");
                            } else {
                                map.put("telephone", "" + yg_info.get("telephone"));
                            }
                        } else {
                            map.put("telephone", "无");
                        }
                        map.put("staff_id", yg_info.get("id").toString());
                        // Builds the full photo location by prefixing the server path to
                        // staff_photo.
                        map.put("img_image", "http://app.service.example/ngj/" + yg_info.get("staff_photo"));
                        map.put("tv_yg_xm", yg_info.get("staff_isauth"));
                        // staff_sex "0" shows 男 and "1" shows 女.
                        if (yg_info.get("staff_sex").toString().equals("0")) {
                            yg_sex = "男";
                        } else if (yg_info.get("staff_sex").toString().equals("1")) {
                            yg_sex = "女";
                        }
                        map.put("tv_yggl_xb", yg_sex);
                        // staff_rank is stored as received; click() later parses it as an index
                        // into jobTitles, and rank "8" marks the boss row below.
                        map.put("tv_yg_zw", yg_info.get("staff_rank"));
                        // staff_age counts months: 27 gives 27 / 12 = 2 years and 27 % 12 = 3
                        // months, shown as 2年3月.
                        int count_year_month = Integer.parseInt(yg_info.get("staff_age").toString());
                        int count_year = count_year_month / 12;
                        int count_month = count_year_month % 12;
                        map.put("tv_yg_gl", new StringBuilder(String.valueOf(count_year)).append("年").append(count_month).append("月").toString());
                        // A missing birth date, the text null and the unchosen placeholder 选择生日日期
                        // all show as 无.
                        if (yg_info.get("staff_birth") != null) {
                            if (yg_info.get("staff_birth").equals("null")) {
                                map.put("tv_yg_sr", "无");
                            } else if (yg_info.get("staff_birth").equals("选择生日日期")) {
                                map.put("tv_yg_sr", "无");
                            } else {
                                map.put("tv_yg_sr", yg_info.get("staff_birth"));
                            }
                        } else {
                            map.put("tv_yg_sr", "无");
                        }

                        // staff_married "0" shows 已婚 and "1" shows 未婚, compared without regard to
                        // case.
                        if (yg_info.get("staff_married").toString().equalsIgnoreCase("0")) {
                            yg_married = "已婚";
                        } else if (yg_info.get("staff_married").toString().equalsIgnoreCase("1")) {
                            yg_married = "未婚";
                        }
                        map.put("tv_yg_hf", yg_married);
                        // A missing remark and the text null both show as 无.
                        if (yg_info.get("staff_remark") != null) {
                            if (yg_info.get("staff_remark").equals("null")) {
                                map.put("tv_yg_grjs", "无");
                            } else {
                                map.put("tv_yg_grjs", yg_info.get("staff_remark"));
                            }
                        } else {
                            map.put("tv_yg_grjs", "无");
                        }
                        // IsBoss is the string true or false rather than a boolean; equals against
                        // "8" matches only when staff_rank arrives as a JSON string.
                        if (yg_info.get("staff_rank").equals("8")) {
                            map.put("IsBoss", "true");
                        } else {
                            map.put("IsBoss", "false");
                        }
                        listview_data.add(map);
                        Log.i("listviewdata", "" + yg_info.get("staff_isauth"));
                    }
                } else {
                    // Shown only when the server answers with a status other than ok; the existing
                    // list stays.
                    Toast.makeText(YGGLActivity.this, "获取员工列表失败，请检查网络", 5000).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Needs FindViewById to have run first, since each of these fields is dereferenced.
    private void SetOnClickListener() {
        // 设置按钮监听事件
        btn_yggl_xzyg.setOnClickListener(this);
        btn_yggl_xzzd.setOnClickListener(this);
        imgv_tools_edit.setOnClickListener(this);
        imgv_tools_back.setOnClickListener(this);

    }

    /**
     * 初始化对象
     */
    private void FindViewById() {
        btn_yggl_xzyg = (Button) findViewById(R.id.btn_yggl_xzyg);
        btn_yggl_xzzd = (Button) findViewById(R.id.btn_yggl_xzzd);
        imgv_tools_edit = (ImageView) findViewById(R.id.imgv_tools_edit);
        imgv_tools_back = (ImageView) findViewById(R.id.imgv_tools_back);
    }

    /**
     * Activity 从后台重新回到前台时被调用
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 蒲公英采集bug程序
        PgyFeedbackShakeManager.setShakingThreshold(1000);// 以下代码将启动shake检测
        PgyFeedbackShakeManager.register(this);// 初始化摇一摇服务
        PgyFeedbackShakeManager.register(this, false);
        // Reloads the list each time the screen comes back to the front, so it reflects the
        // server's state after returning from the screens opened here.
        refresh_listview();
    }

    /**
     * Activity 离开前台时调用
     */
    @Override
    protected void onPause() {
        super.onPause();
        // 取消摇一摇服务
        PgyFeedbackShakeManager.unregister();
    }

    /**
     * 按钮点击事件
     */
    @Override
    public void onClick(View v) {
        // bundle and tmpstaff_info are shared by the cases below; only the add-staff case fills
        // tmpstaff_info.
        Bundle bundle = new Bundle();
        Staffs tmpstaff_info = new Staffs();
        switch (v.getId()) {

            case R.id.imgv_tools_back:// 返回
                this.finish();
                break;
            case R.id.imgv_tools_edit://编辑或者完成
                // SetListViewBtnEditDelVisiabl only reaches rows currently attached to the
                // ListView, so the new flag is also handed to the adapter when one exists.
                btnEditDeltIsVisible = !btnEditDeltIsVisible;
                SetListViewBtnEditDelVisiabl();
                if (listview_yggl_adapter != null) {
                    listview_yggl_adapter.SetEditDelBtnVisiable(btnEditDeltIsVisible);
                }
                break;
            case R.id.btn_yggl_xzyg:// 新增员工
                // A value of "0", compared without regard to case, blocks adding; otherwise a
                // fresh Staffs carrying only the store id goes to XZYGActivity, whereas handler
                // case 2 opens the same screen with a full record.
                if (staff_info.getAddyg().equalsIgnoreCase("0")) {
                    Toast.makeText(YGGLActivity.this, "亲，您还有添加员工的权利哦，赶紧努力吧，老大很看好你哦", 3000).show();
                } else {
                    Intent intent = new Intent();
                    tmpstaff_info.setStore_id(store_id);
                    bundle.putSerializable("staff_info", tmpstaff_info);
                    intent.putExtras(bundle);
                    intent.setClass(YGGLActivity.this, XZYGActivity.class);
                    startActivity(intent);
                }
                break;

            case R.id.btn_yggl_xzzd:
                // Sends the store id as a plain extra and the viewer's own staff_info in the
                // bundle; putExtras merges the bundle alongside store_id.
                Intent intent = new Intent();
                intent.putExtra("store_id", store_id);
                bundle.putSerializable("staff_info", staff_info);
                intent.putExtras(bundle);
                intent.setClass(YGGLActivity.this, XZZDAcitvity.class);
                startActivity(intent);
                break;

        }

    }

    /**
     * listview_yggl 里面点击事件
     */
    @Override
    public void click(View view) {
        String staff_week_url = "http://app.service.example/ngj/index.php/Index/Index/week?staff_id=";// 周成绩接口
        String staff_month_url = "http://app.service.example/ngj/index.php/Index/Index/month?staff_id=";// 月成绩接口
        String get_staff_detail_url = "http://app.service.example/ngj/index.php/index/niu/staff_detail";
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        HashMap<String, String> params;
        // 每一个item获取自己的staff_id
        params = (HashMap<String, String>) listview_yggl.getItemAtPosition(listview_yggl.getPositionForView(view));
        // Kept in the field because the removal dialog's callback reads it after this method
        // returns.
        staff_id = ((String) params.get("staff_id")).toString();
        // The button's tag selects the action: -255 edit, -254 remove, -253 and -248 salary
        // details, -252 and -247 weekly results, -251 and -246 monthly results.
        int viewTag = (Integer) view.getTag();
        switch (viewTag) {
            case -255: // 编辑员工 老板权限
                if (staff_info.getSaveyg().equalsIgnoreCase("0")) {
                    Toast.makeText(YGGLActivity.this, "亲，目前您还没有编辑员工的权利哦，快去申请吧", 3000).show();
                } else {
                    // Fetches the full record for this staff id; the reply arrives with code -230
                    // as handler message 2, which opens XZYGActivity with it.
                    HashMap<String, String> params_get = new HashMap<String, String>();
                    params_get.put("id", staff_id);
                    AnsynHttpRequest.requestByPost(YGGLActivity.this, get_staff_detail_url, callbackData, -230,
                            params_get, false, true);

                }

                break;
            case -254:// 离职 老板权限
                if (staff_info.getDelyg().equalsIgnoreCase("0")) {
                    Toast.makeText(YGGLActivity.this, "亲，目前您还没有删除员工的权利哦，快去申请吧", 3000).show();
                } else {
                    // Both buttons use this activity as listener, so the answer arrives in
                    // onClick(DialogInterface, int) with which set to -1 for 确定 and -2 for 取消.
                    AlertDialog ad = new AlertDialog.Builder(YGGLActivity.this).create();
                    ad.setTitle("提示");
                    ad.setIcon(R.drawable.ic_launcher);
                    ad.setMessage("您确定要使该员工离职？");
                    ad.setButton("确定", YGGLActivity.this);
                    ad.setButton2("取消", YGGLActivity.this);
                    ad.show();
                }
                break;
            case -253: // 工资详情 老板权限
                params = (HashMap<String, String>) listview_yggl.getItemAtPosition(listview_yggl.getPositionForView(view));
                intent.setClass(YGGLActivity.this, GZXQActivity.class);
                intent.putExtra("yggl_info", params);
                intent.putExtra("store_id", store_id);
                // tv_yg_zw holds staff_rank as text and is parsed into an index into jobTitles:
                // rank "7" yields 店长. A value outside 0 to 8 or a non-number throws.
                intent.putExtra("yg_zw", jobTitles[Integer.parseInt((String) listview_data.get(listview_yggl.getPositionForView(view)).get("tv_yg_zw"))]);
                bundle.putSerializable("staff_info", staff_info);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case -252: // 周成绩
                // The weekly endpoint with the staff id appended is handed to MainActivity as the
                // url extra and also kept in the url field.
                url = staff_week_url + staff_id;
                intent.setClass(YGGLActivity.this, MainActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case -251: // 月成绩
                url = staff_month_url + staff_id;
                intent.setClass(YGGLActivity.this, MainActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case -248: // 工资详情 员工权限
                params = (HashMap<String, String>) listview_yggl.getItemAtPosition(listview_yggl.getPositionForView(view));
                intent.setClass(YGGLActivity.this, GZXQActivity.class);
                intent.putExtra("yggl_info", params);
                intent.putExtra("store_id", store_id);

                // Same lookup as the -253 case: the row's rank text indexes jobTitles, so it must
                // be a number from 0 to 8.
                intent.putExtra("yg_zw", jobTitles[Integer.parseInt((String) listview_data.get(listview_yggl.getPositionForView(view)).get("tv_yg_zw"))]);
                bundle.putSerializable("staff_info", staff_info);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case -247: // 周成绩
                url = staff_week_url + staff_id;
                intent.setClass(YGGLActivity.this, MainActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case -246: // 月成绩
                url = staff_month_url + staff_id;
                intent.setClass(YGGLActivity.this, MainActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                break;
        }

    }

    private void BindIdAndName() {

    }

    // Runs when a request finishes; the url parameter is the request code given to requestByPost,
    // not an endpoint. Each known code becomes a Message for mHandler, so the reply is handled on
    // the thread that created the handler.
    private ObserverCallBack callbackData = new ObserverCallBack() {
        @Override
        public void back(String data, int url) {
            switch (url) {
                case -249: // 离职
                    // Only code -249 drops a null reply here; the other codes forward data even
                    // when it is null.
                    if (data != null) {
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
                    }
                    break;
                case -230: // 获取单个员工信息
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
                case -223:// 获取员工信息
                    try {
                        Bundle msg_data = new Bundle();
                        msg_data.putString("data", data);
                        Message msg = new Message();
                        msg.what = 3;
                        msg.setData(msg_data);
                        mHandler.sendMessage(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case -199: {// 离职员工的数据转给其他员工
                    Bundle msg_data = new Bundle();
                    msg_data.putString("data", data);
                    Message msg = new Message();
                    msg.what = 4;
                    msg.setData(msg_data);
                    mHandler.sendMessage(msg);
                    break;
                }
                // Unknown codes become a bare message whose what is the code itself, which the
                // handler's default case shows in a toast.
                default: {
                    Message msg = new Message();
                    msg.what = url;
                    mHandler.sendMessage(msg);
                    break;
                }
            }
        }

    };

    /**
     * 对话框 单击事件回调
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // -1 and -2 are the values of DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE.
            case -1:// 确认按钮
                // The picker lists the entries of listview_data in order, so the index tapped in
                // it maps straight back to a listview_data entry.
                listalert_adapter = new ListAlert_Adapter(YGGLActivity.this, listview_data);
                listview_yggl.getCheckedItemCount();
                AlertDialog.Builder aad = new AlertDialog.Builder(YGGLActivity.this);
                aad.setTitle("请选择其他员工");
                aad.setAdapter(listalert_adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sends the store, the leaving staff id saved by click() and the chosen
                        // replacement's id; the reply returns with code -199 as handler message 4.
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.clear();
                        params.put("store_id", store_id);
                        params.put("old_angel_id", staff_id);
                        params.put("new_angel_id", (String) listview_data.get(which).get("staff_id"));
                        try {
                            String url = "http://app.service.example/ngj/index.php/index/niu/staff_off";
                            AnsynHttpRequest.requestByPost(YGGLActivity.this, url, callbackData, -199, params, false, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                aad.show();
                break;
            case -2:// 取消按钮
                break;

        }
    }

    /**
     * 更新handler
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what values: 1 removal result, 2 single staff record, 3 staff list, 4 transfer
            // result; any other value is a request code from the callback's default branch.
            switch (msg.what) {
                case 1: // 离职
                    try {
                        ReturnJsonValue retjsonval = SerializeUtils.parseObject(
                                msg.getData().getString("data"), ReturnJsonValue.class);
                        // An ok status reloads the list; the server's message is shown either way.
                        if (retjsonval.getStatus().equalsIgnoreCase("ok")) {
                            refresh_listview();
                        }
                        Toast.makeText(YGGLActivity.this, retjsonval.getMessage(), Toast.LENGTH_SHORT).show();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:// 员工列表
                    try {
                        // Parsing fills listview_data first, and binding then builds a new adapter
                        // over it, so the order of these two calls matters.
                        ParseListViewData(msg.getData().getString("data"));
                        Log.i("datayggl", msg.getData().getString("data"));
                        BindListViewData();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    // A parse failure leaves retjsonval null, so no toast appears; the list is not
                    // reloaded after a transfer.
                    ReturnJsonValue retjsonval = null;
                    try {
                        retjsonval = SerializeUtils
                                .parseObject(msg.getData().getString("data"), ReturnJsonValue.class);

                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                    if (retjsonval != null) {
                        Toast.makeText(YGGLActivity.this, retjsonval.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    try {
                        Bundle bundle = new Bundle();
                        Intent intentfrist = new Intent();
                        ReturnJsonValue retjsonvalfrist = SerializeUtils.parseObject(msg.getData().getString("data"),
                                ReturnJsonValue.class);
                        // A null parse result leaves the switch without showing any message.
                        if (retjsonvalfrist == null) {
                            break;
                        }
                        if (retjsonvalfrist.getStatus().equalsIgnoreCase("ok")) {
                            // data is expected to be an array of staff records; only the first one
                            // is used, and an empty array opens nothing.
                            Staffs[] staff = SerializeUtils.parseArray(retjsonvalfrist.getData().toString(),
                                    Staffs.class);
                            if (staff.length > 0) {
                                bundle.putSerializable("staff_info", staff[0]);
                                intentfrist.putExtras(bundle);
                                intentfrist.setClass(YGGLActivity.this, XZYGActivity.class);// 执行跳转
                                startActivity(intentfrist);
                            }
                        }

                        // The server's message is shown whether or not navigation happened.
                        Toast.makeText(YGGLActivity.this, retjsonvalfrist.getMessage(), Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    // Reached for request codes with no branch of their own, showing the code
                    // number.
                    Toast.makeText(YGGLActivity.this, "测试数据 数据编号：" + msg.what, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * 刷新员工列表
     */
    private void refresh_listview() {
        // Issues a fresh list request; the visible list changes only when its reply arrives as
        // message 3.
        GetListviewData(store_id);
    }

    /**
     * 控制员工list 里编辑和删除按钮的显示状态
     */
    private void SetListViewBtnEditDelVisiabl() {
        // Walks only rows currently attached to the ListView and expects each row to be a
        // RelativeLayout holding a LinearLayout that holds a LinearLayout of buttons; any other
        // row structure throws ClassCastException.
        for (int i = 0; i < listview_yggl.getChildCount(); i++) {
            RelativeLayout innerfirstlayout = (RelativeLayout) listview_yggl.getChildAt(i);
            LinearLayout innersecondelayout = (LinearLayout) innerfirstlayout.getChildAt(0);
            LinearLayout innerthirdlayout = (LinearLayout) innersecondelayout.getChildAt(0);
            for (int j = 0; j < innerthirdlayout.getChildCount(); j++) {
                View innerthirdview = innerthirdlayout.getChildAt(j);
                if (innerthirdview instanceof Button) {
                    Button tmpBtn = (Button) innerthirdview;
                    // Only the edit (-255) and remove (-254) buttons change; INVISIBLE keeps their
                    // space, so the row layout stays the same in both states.
                    if ((Integer.parseInt(tmpBtn.getTag().toString()) == -255)
                            || (Integer.parseInt(tmpBtn.getTag().toString()) == -254)) {
                        if (btnEditDeltIsVisible) {
                            tmpBtn.setVisibility(View.VISIBLE);
                        } else {
                            tmpBtn.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public int bindLayout() {
        // Returns activity_yggl, the layout whose ids are looked up in FindViewById and onCreate.
        return R.layout.activity_yggl;
    }

}
