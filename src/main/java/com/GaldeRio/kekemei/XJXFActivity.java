/*
 * Builds and submits a new bill for one customer at one store. On start it posts the store id,
 * receives staff, service items and goods, fills lookup lists from them, and then inflates the
 * first bill row into the row container. Each row has category spinners and tap targets that open
 * picker dialogs; a pick writes the name, price, id and type code into that row's visible and
 * hidden views, and every amount change recomputes the read-only total over all rows. Network
 * replies reach a callback that forwards them by request code as Handler messages, so parsing and
 * view updates run on the main thread. Row widgets are reached through shared fields that bindRow
 * repoints, so a handler must call bindRow for its row before writing through them; submission,
 * after a confirmation dialog and a staff check, serializes every row plus the total to JSON with
 * Gson, posts it, and closes the screen once the server answers ok.
 */
package com.GaldeRio.kekemei;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.GaldeRio.app.bean.CustomItemsListKeyValue;
import com.GaldeRio.app.bean.FWTSListItemKeyValue;
import com.GaldeRio.app.bean.GetXZZDInitData;
import com.GaldeRio.app.bean.GoodsListGoodKeyValue;
import com.GaldeRio.app.bean.Items;
import com.GaldeRio.app.bean.ItemsListItemKeyValue;
import com.GaldeRio.app.bean.Products;
import com.GaldeRio.app.bean.ReturnJsonValue;
import com.GaldeRio.app.bean.Spnr_CP_Adapter;
import com.GaldeRio.app.bean.Spnr_XM_Adapter;
import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.app.bean.XJXF_Info;
import com.GaldeRio.app.bean.XJXF_Item;
import com.GaldeRio.ui.BaseActivity;
import com.google.gson.Gson;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.xinzhikun.utils.AnsynHttpRequest;
import com.xinzhikun.utils.ObserverCallBack;
import com.xinzhikun.utils.SerializeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 新建账单页面
 *
 */
public class XJXFActivity extends BaseActivity implements OnClickListener,
        OnItemSelectedListener, TextWatcher, OnCheckedChangeListener,
        DialogInterface.OnClickListener {

    // 项目类别和产品类别的下拉选项
    private static String[] xm = {"类别", "基础项目", "主营项目", "核心项目", "最新项目"};
    /**
     * Index 0 of both arrays is a placeholder; the spinner listeners turn positions 1 to 4 into
     * type codes by subtracting one, so reordering these labels changes which codes are stored and
     * sent.
     */
    private static String[] cp = {"类别", "保健类", "护肤品", "日用品", "养生类"};

    private String json;

    // 定义适配器对象
    private ArrayAdapter<String> adapter_xm;

    /**
     * Backs both item picker dialogs; it is recreated for each new row but always over the same
     * selected_dx_items_list_key_value instance, so a dialog shows whatever that list was last
     * filtered to.
     */
    private Spnr_XM_Adapter adapter_dx_items;

    private ArrayAdapter<CustomItemsListKeyValue> adapter_lc_items;

    /**
     * Backs the goods picker dialog; like adapter_dx_items it is rebuilt per row over the single
     * shared selection list.
     */
    private Spnr_CP_Adapter adapter_cp_items;

    private ArrayAdapter<String> adapter_cp;

    /**
     * Shares its backing list with fwts_list_key_value, so a position reported by the staff
     * spinner is an index into that list.
     */
    private ArrayAdapter<FWTSListItemKeyValue> adapter_fwts;

    private RadioGroup rdogrp_xjxf_sign;

    private RadioButton rdobtn_xjxf_yes;

    private RadioButton rdobtn_xjxf_no;

    private Button btn_xjxf_submit = null;

    private String custom_id = null;

    private String store_id = null;

    private Staffs staff_info = null;

    /**
     * Total as a string, set from total_consum() just before serialization so the posted total
     * matches the row amounts read at submit time.
     */
    private String total_consum = null;

    /**
     * Confirmation flag sent with the bill; it starts as "1" in onCreate and is replaced by the
     * tag of whichever radio button gets checked.
     */
    private String custom_confirm = null;

    /**
     * Set to "ok" only after the server accepts a submission; a non-null value blocks further
     * submits and new rows.
     */
    private String sub_mark = null;

    /**
     * Read-only total field; amount changes in any row rewrite it with the sum over all rows.
     */
    private EditText xzzd_edt_xfje = null;

    private String confirm = null;

    private String zhangdan_import_info = null;

    private String customs_sign = null;

    /**
     * Container holding one child view per bill row; total_consum and getZhangDanValue walk its
     * children in order.
     */
    private LinearLayout xjxf_plus = null;

    private ImageView xzzd_title_tv_goback = null;

    /**
     * Rebuilt from the rows on every submit; each entry holds one row's ids, type codes, amounts
     * and course count.
     */
    private List<XJXF_Item> lst_xjxf_item = null;

    private XJXF_Info xjxf_info = null;

    /**
     * Raw items from the init reply, kept alongside the flattened items_list_key_value.
     */
    private Items[] items = null;

    private Spinner spnr_xzzd_fwts;

    /**
     * Staff choices; index 0 is a placeholder with id "-1", both when seeded in FindViewById and
     * after each init reply, and sub_info rejects that id.
     */
    private List<FWTSListItemKeyValue> fwts_list_key_value = new ArrayList<FWTSListItemKeyValue>();

    /**
     * Filtered item list shown by the item pickers; the tap handlers clear it and refill it from
     * items_list_key_value by type code before each dialog opens.
     */
    private List<ItemsListItemKeyValue> selected_dx_items_list_key_value = new ArrayList<ItemsListItemKeyValue>();

    private List<CustomItemsListKeyValue> selected_itemtype_custom_items_list_key_value = new ArrayList<CustomItemsListKeyValue>();

    /**
     * Every good from the init reply after a placeholder; the goods picker list is filtered from
     * it by cp_type.
     */
    private List<GoodsListGoodKeyValue> goods_list_key_value = new ArrayList<GoodsListGoodKeyValue>();

    private List<GoodsListGoodKeyValue> selected_cp_items_list_key_value = new ArrayList<GoodsListGoodKeyValue>();

    /**
     * Every service item from the init reply after a placeholder at index 0; the pickers filter it
     * by item type code.
     */
    private List<ItemsListItemKeyValue> items_list_key_value = new ArrayList<ItemsListItemKeyValue>();

    /**
     * Type code of the last chosen item category, shared by all rows; the pickers write it into
     * the row's hidden type view.
     */
    private String xm_type = "";

    /**
     * Row-widget references shared by all rows; bindRow repoints them to one row's views, so they
     * refer to whichever row was bound last and handlers bind their own row before using them.
     */
    TextView tv_zhi_danxiang;
    TextView tv_zhi_goumai;
    private TextView dx_id;
    private TextView dx_type;
    private TextView gm_count;
    private TextView gm_id;
    private TextView gm_type;
    private TextView gm_cp_id;
    private TextView gm_cp_type;

    /**
     * Goods category code from the last goods spinner change in any row; it stays null until a
     * non-placeholder category is chosen, and a null code matches no goods.
     */
    String cp_type = null;

    /**
     * Id of the chosen staff member: "0" until the staff spinner reports a selection, "-1" while
     * its placeholder is selected.
     */
    private String fwts_id = "0";

    /**
     * The current row's three amount fields, filled in declaration order by setAlertValue,
     * setAlertValue3 and setAlertValue2; each feeds total_consum.
     */
    EditText xzzd_edt_dxxf_hk;
    EditText xzzd_edt_gmcp_hk;
    EditText xzzd_edt_gmlc_hk;

    TextView tv_zhi_goumaichanpin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PgyCrashManager.register(this);
        // The store id goes into the init request and the bill, the customer id into the bill; a
        // missing extra yields null.
        this.store_id = getIntent().getStringExtra("store_id");
        this.custom_id = getIntent().getStringExtra("custom_id");
        this.staff_info = (Staffs) getIntent().getSerializableExtra("staff_info");
        // 根据id绑定控件
        this.FindViewById();
        // 设置监听器
        this.SetOnClickListener();
        // Default confirmation value, used when no radio button is ever checked.
        this.custom_confirm = "1";
        this.lst_xjxf_item = new ArrayList<XJXF_Item>();
        // Sends the init request under code -238; the first bill row is added only when its reply
        // is handled, so the screen starts with no rows.
        this.GetInitZdData();
    }

    // 获取天使、项目数据回调函数
    private ObserverCallBack callbackData = new ObserverCallBack() {

        // Maps request codes to message ids: -238 (init data) becomes 1 and -187 (submit) becomes
        // 2, each carrying the reply under key "data"; any other code is forwarded as its own id
        // with no payload, which the handler reports as a server data error.
        @Override
        public void back(String data, int url) {
            switch (url) {
                case -238:
                    // A null init reply sends no message, so no bill row is added.
                    if (data != null) {
                        try {
                            Bundle msg_data = new Bundle();
                            msg_data.putString("data", data);
                            // 发送消息
                            Message msg = new Message();
                            msg.what = 1;
                            msg.setData(msg_data);
                            mHandler.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case -187:
                    if (data != null) {
                        try {
                            Bundle msg_data = new Bundle();
                            msg_data.putString("data", data);
                            // 发送消息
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

    // 处理回调函数返回的数据，该方法会自动转入主线程
    private Handler mHandler = new Handler() {
        // Created on the main thread, so its cases can touch views and the lists backing the
        // adapters directly.
        @SuppressLint("ShowToast")
        @Override
        public void handleMessage(Message msg) {
            GetXZZDInitData init_xzzd_page = null;
            ReturnJsonValue retjsonval = null;
            switch (msg.what) {
                // 获取天使、项目数据
                case 1:
                    try {
                        String return_data = msg.getData().getString("data");
                        retjsonval = SerializeUtils.parseObject(return_data, ReturnJsonValue.class);
                        // Any status other than ok, compared case-insensitively, shows the server
                        // message and skips the list rebuild; the first row is still added below.
                        if (retjsonval.getStatus().equalsIgnoreCase("ok")) {
                            String return_data_value = retjsonval.getData().toString();
                            init_xzzd_page = SerializeUtils.parseObject(return_data_value, GetXZZDInitData.class);
                            if (init_xzzd_page != null) {
                                // Clearing first means a repeated reply replaces the staff entries
                                // instead of appending to them.
                                fwts_list_key_value.clear();
                                fwts_list_key_value.add(new FWTSListItemKeyValue("-1", "类别"));
                                Staffs[] staffs = init_xzzd_page.getStaffs();
                                if (staffs == null) {
                                    Toast.makeText(XJXFActivity.this, "获取员工失败", 3000).show();
                                } else {
                                    for (int i = 0; i < staffs.length; i++) {
                                        // Each staff entry pairs the staff id with getStaff_isauth
                                        // as its display value.
                                        FWTSListItemKeyValue fwtslist_keyvalue = new FWTSListItemKeyValue(staffs[i]
                                                .getId(), staffs[i].getStaff_isauth());
                                        fwts_list_key_value.add(fwtslist_keyvalue);
                                    }
                                }
                                // The placeholder's type is "-1", which none of the category codes
                                // match, so the picker filters never list it.
                                items_list_key_value.clear();
                                items_list_key_value.add(new ItemsListItemKeyValue("-1", "项目", "-1", "0", "0", "-1",
                                        "-1"));
                                items = init_xzzd_page.getItems();
                                if (items != null) {
                                    // A failure on one item stops the loop; entries already added
                                    // stay, and the exception is reported rather than thrown.
                                    try {
                                        for (int j = 0; j < items.length; j++) {
                                            items_list_key_value.add(new ItemsListItemKeyValue(items[j].getId(), items[j]
                                                    .getItem_name(), items[j].getItem_type(), items[j].getItem_price(),
                                                    items[j].getItem_unit_price(), items[j].getItem_liaochengcishu(),
                                                    items[j].getSurplustime()));
                                        }
                                    } catch (Exception e) {
                                        PgyCrashManager.reportCaughtException(XJXFActivity.this, e);
                                    }
                                }
                                goods_list_key_value.clear();
                                goods_list_key_value.add(new GoodsListGoodKeyValue("-1", "产品", "-1", "0.00", "0.00"));
                                Products[] products = init_xzzd_page.getGoods();
                                if (products != null) {
                                    try {
                                        for (int j = 0; j < products.length; j++) {
                                            // Both values must parse as numbers, or the loop stops
                                            // at this product and the exception is reported.
                                            Double price = Double.valueOf(products[j].getGoods_price());
                                            Double function = Double.valueOf(products[j].getGoods_function());
                                            // The larger value is always passed first of the two;
                                            // price 80 and function 120 give an entry built with
                                            // "120" then "80". Equal values take the else branch,
                                            // which yields the same order.
                                            if (price > function) {
                                                goods_list_key_value.add(new GoodsListGoodKeyValue(
                                                        products[j].getId(), products[j].getGoods_name(), products[j]
                                                        .getGoods_type(), products[j].getGoods_price(), products[j]
                                                        .getGoods_function()));
                                            } else {
                                                goods_list_key_value.add(new GoodsListGoodKeyValue(
                                                        products[j].getId(), products[j].getGoods_name(), products[j]
                                                        .getGoods_type(), products[j].getGoods_function(), products[j]
                                                        .getGoods_price()));
                                            }
                                        }
                                    } catch (Exception e) {
                                        PgyCrashManager.reportCaughtException(XJXFActivity.this, e);
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(XJXFActivity.this, retjsonval.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Added whether or not the status was ok, once per delivered init reply; the
                    // new row's pickers read the lists filled above.
                    xjxf_plus.addView(addView1());
                    break;
                // 提交账单数据信息
                case 2:
                    System.out.println("==========msg.getData()=====" + msg.getData());
                    try {
                        String return_data = msg.getData().getString("data");
                        retjsonval = SerializeUtils.parseObject(return_data, ReturnJsonValue.class);
                        if (retjsonval.getStatus().equalsIgnoreCase("ok")) {
                            Toast.makeText(XJXFActivity.this, "提交账单成功！", 3000).show();
                            // Marking success before finishing makes the plus button and both
                            // confirm paths refuse further work for any event that arrives before
                            // the screen closes.
                            sub_mark = "ok";
                            XJXFActivity.this.finish();
                        } else {
                            Toast.makeText(XJXFActivity.this, retjsonval.getMessage(), 3000).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    // Reached for reply codes other than -238 and -187, which the callback
                    // forwards without data.
                    Toast.makeText(XJXFActivity.this, "服务器数据错误", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Posts the store id under request code -238; the result comes back through callbackData,
     * never as a return value.
     */
    private void GetInitZdData() {
        // get初始化添加账单所需要的 天使、服务项目、产品信息
        String url = "http://api.shop.example/ngj/index.php/index/niu/init_addxj_zhangdan_data";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("store_id", this.store_id);
        try {
            AnsynHttpRequest.requestByPost(this, url, this.callbackData, -238, params, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void FindViewById() {
        xzzd_title_tv_goback = (ImageView) findViewById(R.id.xzzd_title_tv_goback);

        // Seeds a placeholder so the staff spinner has an entry before the init reply rebuilds the
        // list.
        fwts_list_key_value.add(new FWTSListItemKeyValue("-1", "请选择"));
        btn_xjxf_submit = (Button) findViewById(R.id.btn_xjxf_submit);
        xjxf_plus = (LinearLayout) findViewById(R.id.xjxf_plus);
        spnr_xzzd_fwts = (Spinner) findViewById(R.id.xzzd_spnr_fwts);
        rdogrp_xjxf_sign = (RadioGroup) findViewById(R.id.rdogrp_xjxf_sign);
        rdobtn_xjxf_yes = (RadioButton) findViewById(R.id.rdobtn_xjxf_yes);
        rdobtn_xjxf_no = (RadioButton) findViewById(R.id.rdobtn_xjxf_no);
        xzzd_edt_xfje = (EditText) findViewById(R.id.xzzd_edt_xfje);
        // TYPE_NULL keeps the soft keyboard from editing the total; only code writes it.
        xzzd_edt_xfje.setInputType(InputType.TYPE_NULL);

        adapter_fwts = new ArrayAdapter<FWTSListItemKeyValue>(this, android.R.layout.simple_spinner_item, fwts_list_key_value);
        adapter_fwts.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnr_xzzd_fwts.setAdapter(adapter_fwts);
        spnr_xzzd_fwts.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The position indexes the same list the adapter shows, so selecting the
                // placeholder sets fwts_id to "-1".
                FWTSListItemKeyValue fWTSListItemKeyValue = fwts_list_key_value.get(arg2);
                fwts_id = fWTSListItemKeyValue.Getfwts_id();
                System.out.println("=========aname=====" + fWTSListItemKeyValue.Getfwts_name());
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        Drawable drawable_radiobtn_true = getResources().getDrawable(R.drawable.radiostyle_true);
        Drawable drawable_radiobtn_false = getResources().getDrawable(R.drawable.radiostyle_false);
        // setCompoundDrawables draws each drawable within its own bounds, so both get an explicit
        // 120 by 60 box.
        drawable_radiobtn_true.setBounds(0, 0, 120, 60);
        drawable_radiobtn_false.setBounds(0, 0, 120, 60);
        rdobtn_xjxf_yes.setCompoundDrawables(drawable_radiobtn_true, null, null, null);
        rdobtn_xjxf_no.setCompoundDrawables(drawable_radiobtn_false, null, null, null);
    }

    /**
     * The activity handles clicks on the plus container, submit button and back icon in onClick,
     * and radio changes in onCheckedChanged.
     */
    private void SetOnClickListener() {
        this.xjxf_plus.setOnClickListener(this);
        this.btn_xjxf_submit.setOnClickListener(this);
        this.xzzd_title_tv_goback.setOnClickListener(this);
        this.rdogrp_xjxf_sign.setOnCheckedChangeListener(this);
    }

    /**
     * Layout the base activity uses for this screen.
     */
    @Override
    public int bindLayout() {
        return R.layout.activity_xzzd2;
    }

    /**
     * The activity-level TextWatcher methods do nothing; each row's amount fields get their own
     * watchers in addView1.
     */
    @Override
    public void afterTextChanged(Editable arg0) {
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }


    /**
     * Maps a zero-based category index to a type code (0 to "2", 1 to "1", 2 to "3", 3 to "4"),
     * refills the given list with a placeholder plus every item of that type, then reattaches the
     * adapter. Any other index leaves the code null, and since equalsIgnoreCase(null) is false
     * only the placeholder remains.
     */
    private void BindSpinnerValues(Spinner spnr, Spnr_XM_Adapter adapter, int which,
                                   List<ItemsListItemKeyValue> listitemkeyvalue) {
        String xm_type = null;
        switch (which) {
            // 基础项目
            case 0:
                xm_type = "2";
                break;
            // 主营项目
            case 1:
                xm_type = "1";
                break;
            // 核心项目
            case 2:
                xm_type = "3";
                break;
            // 最新项目
            case 3:
                xm_type = "4";
                break;
            default:
                break;
        }
        listitemkeyvalue.clear();
        listitemkeyvalue.add(new ItemsListItemKeyValue("-1", "项目", "-1", "0.00", "0.00", "-1", "-1"));
        for (int i = 0; i < this.items_list_key_value.size(); i++) {
            if (this.items_list_key_value.get(i).Getitem_type().equalsIgnoreCase(xm_type)) {
                listitemkeyvalue.add(items_list_key_value.get(i));
            }
        }
        // Setting the adapter again makes the spinner rebuild its views from the refilled list.
        spnr.setAdapter(adapter);
    }

    /**
     * Same mapping and filtering as BindSpinnerValues, step for step.
     */
    private void BindLiaoChengSpinnerValues(Spinner spnr, Spnr_XM_Adapter adapter, int which,
                                            List<ItemsListItemKeyValue> listitemkeyvalue) {
        String xm_type = null;
        switch (which) {
            // 基础项目
            case 0:
                xm_type = "2";
                break;
            // 主营项目
            case 1:
                xm_type = "1";
                break;
            // 核心项目
            case 2:
                xm_type = "3";
                break;
            // 最新项目
            case 3:
                xm_type = "4";
                break;
            default:
                break;
        }
        listitemkeyvalue.clear();
        listitemkeyvalue.add(new ItemsListItemKeyValue("-1", "项目", "-1", "0.00", "0.00", "-1", "-1"));
        for (int i = 0; i < this.items_list_key_value.size(); i++) {
            if (this.items_list_key_value.get(i).Getitem_type().equalsIgnoreCase(xm_type)) {
                listitemkeyvalue.add(items_list_key_value.get(i));
            }
        }
        spnr.setAdapter(adapter);
    }

    /**
     * Goods counterpart: index 0 to 3 maps to codes "1" to "4" in order, and the list is refilled
     * with a placeholder plus the goods of that code; any other index gives a null code and a list
     * holding only the placeholder.
     */
    private void BindCPSpinnerValues(Spinner spnr, Spnr_CP_Adapter adapter, int which,
                                     List<GoodsListGoodKeyValue> listgoodskeyvalue) {
        String cp_type = null;
        switch (which) {
            // 保健类
            case 0:
                cp_type = "1";
                break;
            //  护肤品
            case 1:
                cp_type = "2";
                break;
            // 日用品
            case 2:
                cp_type = "3";
                break;
            // 养生类
            case 3:
                cp_type = "4";
                break;
            default:
                break;
        }
        listgoodskeyvalue.clear();
        listgoodskeyvalue.add(new GoodsListGoodKeyValue("-1", "项目", "-1", "0.00", "0.00"));
        for (int i = 0; i < this.goods_list_key_value.size(); i++) {
            if (this.goods_list_key_value.get(i).Getgoods_type().equalsIgnoreCase(cp_type)) {
                listgoodskeyvalue.add(goods_list_key_value.get(i));
            }
        }
        spnr.setAdapter(adapter);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    /**
     * The back icon closes the screen without submitting; submit only opens the confirmation
     * dialog, and the request is sent after OK.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 退出功能
            case R.id.xzzd_title_tv_goback:
                this.finish();
                break;
            // 提交账单
            case R.id.btn_xjxf_submit:
                showDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Requires a staff choice: the placeholder id "-1" or an empty id shows a prompt and sends
     * nothing, while the initial "0" passes.
     */
    private void sub_info() {
        System.out.println("=========fwts_id==" + fwts_id);
        if (fwts_id.equals("-1") || fwts_id.equals("") || fwts_id == null) {
            Toast.makeText(context, "请选择天使", Toast.LENGTH_LONG).show();
        } else {

            // Reads every row at this moment, so edits made while the dialog was open are
            // included.
            String json = getZhangDanValue();

            Log.i("zzz", json);

            String url;
            HashMap<String, String> params = new HashMap<String, String>();
            params.clear();
            params.put("json", json);
            try {
                url = "http://api.shop.example/ngj/index.php/index/niu/custom_add_zhangdan";
                // Posted under request code -187; the handler's case 2 reads the reply.
                AnsynHttpRequest.requestByPost(this, url, this.callbackData, -187, params, false, true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Inflates one bill row, wires its amount watchers, pickers and category spinners, and returns
     * it for the caller to add to xjxf_plus; it runs for the first row on init and again from each
     * row's plus button.
     */
    private View addView1() {

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // A 25-pixel bottom margin separates stacked rows.
        lp.setMargins(0, 0, 0, 25);

        final View view = LayoutInflater.from(XJXFActivity.this).inflate(R.layout.activity_xzzd2_item,
                null);

        // These add, not clear, a placeholder to the shared selection lists; the tap handlers
        // clear and refill them before each dialog.
        selected_dx_items_list_key_value.add(new ItemsListItemKeyValue("-1", "类别", "-1", "0", "0", "-1", "-1"));
        selected_itemtype_custom_items_list_key_value.add(new CustomItemsListKeyValue("-1", "-1", "0", "-1", "类别",
                "-1"));
        selected_cp_items_list_key_value.add(new GoodsListGoodKeyValue("-1", "类别", "-1", "0", "0"));

        Button btn_xzzd_plus = (Button) view.findViewById(R.id.btn_xzzd_plus);
        final Spinner spnr_xzzd_dxxfxm = (Spinner) view.findViewById(R.id.xzzd_spnr_dxxf_xm);
        // Must come before the addTextChangedListener calls below: it points the shared
        // amount-field references at this row, so each watcher attaches to this row's fields.
        bindRow(view);
        final Spinner spnr_xzzd_lcxfxm = (Spinner) view.findViewById(R.id.xzzd_spnr_lcxf_xm);
        Spinner spnr_xzzd_gmcp = (Spinner) view.findViewById(R.id.xzzd_spnr_gmcp_cp);
        // Any change to this row's amount, typed or set by a picker, recomputes the total over all
        // rows.
        xzzd_edt_dxxf_hk.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                xzzd_edt_xfje.setText("" + String.valueOf(total_consum()));
            }
        });
        xzzd_edt_gmlc_hk.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                xzzd_edt_xfje.setText("" + String.valueOf(total_consum()));
            }
        });
        xzzd_edt_gmcp_hk.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                xzzd_edt_xfje.setText("" + String.valueOf(total_consum()));
            }
        });

        // Each row carries its own plus button, which appends a new row at the end of the
        // container.
        btn_xzzd_plus.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Once a submit has succeeded, no more rows can be added.
                if (sub_mark != null) {
                    Toast.makeText(XJXFActivity.this, "您已成功提交信息，无法新增账单，请刷新界面...", 5000).show();
                } else {
                    xjxf_plus.addView(addView1());
                }
            }
        });

        // 产品选项的点击事件
        tv_zhi_goumaichanpin.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Repoints the shared fields at this row first, so the picker writes its choice
                // into this row rather than the last one bound.
                bindRow(view);
                selected_cp_items_list_key_value.clear();
                for (int i = 0; i < goods_list_key_value.size(); i++) {
                    // cp_type is shared across rows and set by whichever goods spinner changed
                    // last; while it is null no goods match and the dialog list is empty.
                    if (goods_list_key_value.get(i).Getgoods_type().equalsIgnoreCase(cp_type)) {
                        selected_cp_items_list_key_value.add(goods_list_key_value.get(i));
                    }
                }
                setAlertValue3();
            }
        });

        // "购买"线下的点击事件
        tv_zhi_goumai.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                bindRow(view);
                // Reads this row's own spinner instead of trusting the shared xm_type, so the
                // filter follows this row's category; it also updates xm_type for the hidden type
                // view the picker writes.
                xm_type = xmTypeOf(spnr_xzzd_lcxfxm.getSelectedItemPosition());
                selected_dx_items_list_key_value.clear();
                for (int i = 0; i < items_list_key_value.size(); i++) {
                    if (items_list_key_value.get(i).Getitem_type().equalsIgnoreCase(xm_type)) {
                        selected_dx_items_list_key_value.add(items_list_key_value.get(i));
                    }
                }
                setAlertValue2();
            }
        });

        // "单项"线下的点击事件
        tv_zhi_danxiang.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                bindRow(view);
                // Same as the course picker but uses this row's single-service spinner; position
                // 2, for example, gives code "1", and only type-"1" items are listed.
                xm_type = xmTypeOf(spnr_xzzd_dxxfxm.getSelectedItemPosition());
                selected_dx_items_list_key_value.clear();
                for (int i = 0; i < items_list_key_value.size(); i++) {
                    if (items_list_key_value.get(i).Getitem_type().equalsIgnoreCase(xm_type)) {
                        selected_dx_items_list_key_value.add(items_list_key_value.get(i));
                    }
                }
                setAlertValue();
            }
        });

        // Both item category spinners share adapter_xm over the static labels; the goods spinner
        // uses its own adapter over cp.
        adapter_xm = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, XJXFActivity.xm);
        // Rebuilt per row over the same shared lists, so the dialogs of every row see the same
        // data.
        adapter_dx_items = new Spnr_XM_Adapter(this, selected_dx_items_list_key_value);
        adapter_cp_items = new Spnr_CP_Adapter(this, selected_cp_items_list_key_value);
        adapter_lc_items = new ArrayAdapter<CustomItemsListKeyValue>(
                this, android.R.layout.simple_spinner_item, selected_itemtype_custom_items_list_key_value);
        adapter_cp = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, XJXFActivity.cp);
        adapter_xm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter_lc_items.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter_cp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnr_xzzd_dxxfxm.setAdapter(adapter_xm);
        spnr_xzzd_lcxfxm.setAdapter(adapter_xm);
        spnr_xzzd_gmcp.setAdapter(adapter_cp);


        spnr_xzzd_dxxfxm.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                bindRow(view);
                // Shows the category label in the row's tap target until an item is picked from
                // the dialog.
                tv_zhi_danxiang.setText(xm[arg2]);
                // Position 0 gives -1, which matches no case, so xm_type keeps its previous value;
                // positions 1 to 4 give "2", "1", "3", "4".
                switch (arg2 - 1) {
                    case 0:
                        xm_type = "2";
                        break;
                    case 1:
                        xm_type = "1";
                        break;
                    case 2:
                        xm_type = "3";
                        break;
                    case 3:
                        xm_type = "4";
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // 当购买的栏选择以后，调用该方法
        spnr_xzzd_lcxfxm.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                // Same mapping as the single-service spinner, applied to this row's course
                // category.
                bindRow(view);
                tv_zhi_goumai.setText(xm[arg2]);
                switch (arg2 - 1) {
                    case 0:
                        xm_type = "2";
                        break;
                    case 1:
                        xm_type = "1";
                        break;
                    case 2:
                        xm_type = "3";
                        break;
                    case 3:
                        xm_type = "4";
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        spnr_xzzd_gmcp.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                bindRow(view);
                tv_zhi_goumaichanpin.setText(cp[arg2]);
                // Goods codes follow spinner order: positions 1 to 4 give "1" to "4", and position
                // 0 leaves cp_type as it was.
                switch (arg2 - 1) {
                    case 0:
                        cp_type = "1";
                        break;
                    case 1:
                        cp_type = "2";
                        break;
                    case 2:
                        cp_type = "3";
                        break;
                    case 3:
                        cp_type = "4";
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // The layout params carry the bottom margin set above into the container.
        view.setLayoutParams(lp);
        return view;
    }

    // 统计已选项目金额
    private Double total_consum() {
        // Starts from zero and adds three amounts per row; with no rows the result is 0.0.
        Double T_consum = 0.00;
        LinearLayout line_parent = (LinearLayout) this.findViewById(R.id.xjxf_plus);
        for (int i = 0; i < line_parent.getChildCount(); i++) {
            EditText xzzd_edt_dxxf_hk = (EditText) line_parent.getChildAt(i).findViewById(
                    R.id.xzzd_edt_dxxf_hk);
            EditText xzzd_edt_gmlc_hk = (EditText) line_parent.getChildAt(i).findViewById(
                    R.id.xzzd_edt_gmlc_hk);
            EditText xzzd_edt_gmcp_hk = (EditText) line_parent.getChildAt(i).findViewById(
                    R.id.xzzd_edt_gmcp_hk);
            String dxxf = null;
            String gmlc = null;
            String gmcp = null;
            // Empty text counts as "0.0".
            if ((xzzd_edt_dxxf_hk.getText().toString() != null)
                    && (!"".equals(xzzd_edt_dxxf_hk.getText().toString()))) {
                dxxf = xzzd_edt_dxxf_hk.getText().toString();
            } else {
                dxxf = "0.0";
            }
            if ((xzzd_edt_gmlc_hk.getText().toString() != null)
                    && (!"".equals(xzzd_edt_gmlc_hk.getText().toString()))) {
                gmlc = xzzd_edt_gmlc_hk.getText().toString();
            } else {
                gmlc = "0.0";
            }
            if ((xzzd_edt_gmcp_hk.getText().toString() != null)
                    && (!"".equals(xzzd_edt_gmcp_hk.getText().toString()))) {
                gmcp = xzzd_edt_gmcp_hk.getText().toString();
            } else {
                gmcp = "0.0";
            }
            // Unparsable text counts as zero through parseAmount; rows ("100", "", "25.5") and
            // ("abc", "50", "") give 100 + 0 + 25.5 + 0 + 50 + 0 = 175.5.
            T_consum += (parseAmount(dxxf) + parseAmount(gmlc) + parseAmount(gmcp));
        }
        return T_consum;
    }

    /**
     * Converts one amount string, returning 0.0 instead of throwing when the text is not a number.
     */
    private static Double parseAmount(String amount) {
        try {
            return Double.valueOf(amount);
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    /**
     * Turns a spinner position into an item type code with the same mapping as the category
     * listeners: 1 to "2", 2 to "1", 3 to "3", 4 to "4". The placeholder 0 and any other position
     * give "", which matches only items whose type is empty.
     */
    private static String xmTypeOf(int position) {
        switch (position - 1) {
            case 0:
                return "2";
            case 1:
                return "1";
            case 2:
                return "3";
            case 3:
                return "4";
            default:
                return "";
        }
    }

    /**
     * Repoints every shared row-widget field at the views inside the given row; each handler that
     * writes through them calls this first with its own row.
     */
    private void bindRow(View view) {
        tv_zhi_danxiang = (TextView) view.findViewById(R.id.tv_zhi_danxiang);
        tv_zhi_goumai = (TextView) view.findViewById(R.id.tv_zhi_goumai);
        dx_id = (TextView) view.findViewById(R.id.dx_id);
        dx_type = (TextView) view.findViewById(R.id.dx_type);
        gm_count = (TextView) view.findViewById(R.id.gm_count);
        gm_id = (TextView) view.findViewById(R.id.gm_id);
        gm_type = (TextView) view.findViewById(R.id.gm_type);
        gm_cp_id = (TextView) view.findViewById(R.id.gm_cp_id);
        gm_cp_type = (TextView) view.findViewById(R.id.gm_cp_type);
        xzzd_edt_dxxf_hk = (EditText) view.findViewById(R.id.xzzd_edt_dxxf_hk);
        xzzd_edt_gmlc_hk = (EditText) view.findViewById(R.id.xzzd_edt_gmlc_hk);
        xzzd_edt_gmcp_hk = (EditText) view.findViewById(R.id.xzzd_edt_gmcp_hk);
        tv_zhi_goumaichanpin = (TextView) view.findViewById(R.id.tv_zhi_goumaichanpin);
    }

    /**
     * Walks every row in container order, reading the hidden id, type and count views and the
     * three amount fields as plain text. It then wraps the rows with the staff id, store id,
     * customer id, total and confirmation flag, and serializes the result to JSON with Gson.
     */
    private String getZhangDanValue() {
        String danxiang_id = null;
        String dx_type = null;
        String dx_money = null;
        String liaocheng_id = null;
        String lc_type = null;
        String lc_money = null;
        String goods_id = null;
        String g_type = null;
        String g_money = null;
        String liaocheng_conunt = null;
        LinearLayout line_parent = (LinearLayout) this.findViewById(R.id.xjxf_plus);
        // 每次提交都重新收集所有行
        lst_xjxf_item.clear();
        for (int i = 0; i < line_parent.getChildCount(); i++) {
            // Reads by view id inside each child, not through the shared fields, so the result
            // does not depend on which row was bound last.
            danxiang_id = ((TextView) line_parent.getChildAt(i).findViewById(R.id.dx_id)).getText()
                    .toString();
            dx_type = ((TextView) line_parent.getChildAt(i).findViewById(R.id.dx_type)).getText()
                    .toString();
            liaocheng_id = ((TextView) line_parent.getChildAt(i).findViewById(R.id.gm_id)).getText()
                    .toString();
            lc_type = ((TextView) line_parent.getChildAt(i).findViewById(R.id.gm_type)).getText()
                    .toString();
            goods_id = ((TextView) line_parent.getChildAt(i).findViewById(R.id.gm_cp_id)).getText()
                    .toString();
            g_type = ((TextView) line_parent.getChildAt(i).findViewById(R.id.gm_cp_type)).getText()
                    .toString();
            dx_money = ((EditText) line_parent.getChildAt(i).findViewById(R.id.xzzd_edt_dxxf_hk)).getText()
                    .toString();
            lc_money = ((EditText) line_parent.getChildAt(i).findViewById(R.id.xzzd_edt_gmlc_hk)).getText()
                    .toString();
            g_money = ((EditText) line_parent.getChildAt(i).findViewById(R.id.xzzd_edt_gmcp_hk)).getText()
                    .toString();
            // Course count written by setAlertValue2; a row never given a course keeps the
            // layout's initial text.
            liaocheng_conunt = ((TextView) line_parent.getChildAt(i).findViewById(R.id.gm_count)).getText()
                    .toString();
            XJXF_Item tmp_xjxf_item = new XJXF_Item(danxiang_id, dx_type, dx_money,
                    liaocheng_id, lc_type, lc_money, goods_id, g_type, g_money, liaocheng_conunt);
            lst_xjxf_item.add(tmp_xjxf_item);
        }

        Gson gson = new Gson();

        // The total is recomputed here, so the posted value matches the amounts read above.
        this.total_consum = String.valueOf(this.total_consum());
        this.xjxf_info = new XJXF_Info(this.fwts_id, this.store_id,
                this.custom_id, this.total_consum, this.custom_confirm,
                this.lst_xjxf_item);

        // Key names in the JSON come from the fields of XJXF_Info and XJXF_Item as Gson maps them.
        String json = gson.toJson(this.xjxf_info);
        return json;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Boolean isUseDefaultShakingThreshold = false;

        // Sets a shake threshold of 1000 and registers shake feedback; onPause unregisters it, so
        // it is active only while the screen is in front.
        PgyFeedbackShakeManager.setShakingThreshold(1000);
        PgyFeedbackShakeManager.register(this);

        PgyFeedbackShakeManager.register(this, isUseDefaultShakingThreshold);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PgyFeedbackShakeManager.unregister();
    }

    /**
     * The flag comes from each button's tag, so the value sent is whatever the layout tags hold;
     * the toast shows it.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rdobtn_xjxf_yes:
                this.custom_confirm = this.rdobtn_xjxf_yes.getTag().toString();
                Toast.makeText(this, this.custom_confirm, 3000).show();
                break;
            case R.id.rdobtn_xjxf_no:
                this.custom_confirm = this.rdobtn_xjxf_no.getTag().toString();
                Toast.makeText(this, this.custom_confirm, 3000).show();
                break;
        }
    }

    /**
     * No-op: the spinners on this screen use their own listeners.
     */
    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

    }

    // 线下项目被点击以后的事件
    public void setAlertValue() {

        // Lists the items the caller just filtered; a tap at index n reads entry n of that same
        // list, so the list must not change while the dialog is open.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setAdapter(adapter_dx_items, new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                ItemsListItemKeyValue value = selected_dx_items_list_key_value
                        .get(arg1);
                tv_zhi_danxiang.setText(value.Getitem_name());
                // A single service uses the item's unit price; this field's watcher also
                // recomputes the total.
                xzzd_edt_dxxf_hk.setText(value.Getitem_unit_price());
                xzzd_edt_xfje.setText("" + String.valueOf(total_consum()));
                dx_id.setText(value.Getitem_id());
                // The type code comes from the shared xm_type, which the tap handler set from this
                // row's spinner just before opening the dialog.
                dx_type.setText(xm_type);
            }
        });
        builder.create().show();
    }

    /**
     * Course picker: same list as setAlertValue, but it fills the course amount with the item's
     * full price and stores the item's course count.
     */
    public void setAlertValue2() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setAdapter(adapter_dx_items, new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                ItemsListItemKeyValue value = selected_dx_items_list_key_value
                        .get(arg1);
                tv_zhi_goumai.setText(value.Getitem_name());
                xzzd_edt_gmlc_hk.setText(value.Getitem_price());
                xzzd_edt_xfje.setText("" + String.valueOf(total_consum()));
                gm_id.setText(value.Getitem_id());
                gm_count.setText(value.Getitem_liaochengcishu() + "");
                gm_type.setText(xm_type);
            }
        });
        builder.create().show();
    }

    /**
     * Goods picker: fills the goods amount with the entry's price, the larger of the two values
     * arranged at init, and stores the id and cp_type.
     */
    public void setAlertValue3() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setAdapter(adapter_cp_items, new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                GoodsListGoodKeyValue goodKeyValue = selected_cp_items_list_key_value
                        .get(arg1);
                tv_zhi_goumaichanpin.setText(goodKeyValue.Getgoods_name());
                xzzd_edt_gmcp_hk.setText(goodKeyValue.Getgoods_price());
                xzzd_edt_xfje.setText("" + String.valueOf(total_consum()));
                gm_cp_id.setText(goodKeyValue.Getitem_id());
                gm_cp_type.setText(cp_type);
            }
        });
        builder.create().show();
    }

    /**
     * Activity-level dialog handler: the positive button submits unless a submission has already
     * succeeded; other buttons do nothing.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", this.custom_id);
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (this.sub_mark != null) {
                    Toast.makeText(this, "您已成功提交信息，无需重复提交", 5000).show();
                } else {
                    sub_info();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true for the back key, which consumes it, so the title back icon is the only way to
     * leave; other keys return false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

    /**
     * Shows a custom confirmation dialog: OK runs sub_info unless a submit has already succeeded,
     * then closes the dialog; Cancel only closes it.
     */
    private void showDialog() {

        View view = LayoutInflater.from(XJXFActivity.this).inflate(
                R.layout.layout_dialog, null);
        final Dialog dialog = new Dialog(XJXFActivity.this,
                R.style.Theme_dialog);
        // The message and button lookups go through the inflated view, so they work after show()
        // as well.
        dialog.setContentView(view);

        dialog.show();
        TextView tv_text = (TextView) view.findViewById(R.id.dialog_msg);
        tv_text.setText("您确定提交信息吗？");

        Button btnOK = (Button) view.findViewById(R.id.dialog_ok);
        btnOK.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("id", XJXFActivity.this.custom_id);
                if (XJXFActivity.this.sub_mark != null) {
                    Toast.makeText(XJXFActivity.this, "您已成功提交信息，无需重复提交",
                            5000).show();
                } else {
                    sub_info();
                }
                // Dismissed whether or not a request was sent; the outcome appears later as a
                // toast from the handler.
                dialog.dismiss();
            }
        });

        Button btnCancel = (Button) view.findViewById(R.id.dialog_cancel);
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("id", XJXFActivity.this.custom_id);
                dialog.dismiss();
            }
        });

    }

}
