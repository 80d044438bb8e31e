/*
 * Shows a warning-management screen with two counts, product warnings and customer warnings,
 * fetched from a server for the staff member's store. onCreate reads the staff record from the
 * launching Intent, disables both panels and sends two POST requests tagged -213 and -212.
 * callbackData wraps each reply in a Message for mHandler. mHandler parses the reply, copies its
 * items into the matching list, redraws both badges through SetYJNums and re-enables that panel.
 * Tapping a panel then passes its list to CPYJActivity or KHYJActivity.
 */
package com.GaldeRio.kekemei;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.GaldeRio.app.bean.Custom_YJInfo;
import com.GaldeRio.app.bean.Product_YJInfo;
import com.GaldeRio.app.bean.ReturnJsonValue;
import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.ui.BaseActivity;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.xinzhikun.utils.AnsynHttpRequest;
import com.xinzhikun.utils.ObserverCallBack;
import com.xinzhikun.utils.SerializeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * @className: YJGLActivity
 * @desciption: 预警管理主界面
 */

public class YJGLActivity extends BaseActivity implements View.OnClickListener {

    // 声明本界面的变量
    private ImageView yjgl_txttitle_home;       // 退出界面控件
    private LinearLayout line_khyj = null;      // 客户预警的布局控件
    private LinearLayout line_cpyj = null;      // 产品预警的布局控件
    private TextView yjgl_cpyj_num = null;      // 产品预警的数量
    private TextView yjgl_khyj_num = null;      // 客户预警的数量
    /**
     * Taken from staff_info in onCreate and sent as the only POST parameter of both requests.
     */
    private String store_id = null;

    // 从Intent传入的员工信息
    private Staffs staff_info = null;
    // 声明一个产品预警和客户预警的控件，动态显示产品和客户的预警数量
    private String yjgl_khyj_nums = null;        // 客户预警的数量nums
    private String yjgl_cpyj_nums = null;        // 产品预警的数量nums
    // 声明需要讲数据传回khyj和cpyj界面的变量
    private Custom_YJInfo[] custom_yjinfo = null;
    private Product_YJInfo[] product_yjinfo = null;

    /**
     * Filled by mHandler from each successful product reply and passed as a Serializable extra
     * when the product panel is tapped; items are appended, so each reply adds to what the list
     * already holds.
     */
    List<Product_YJInfo> product_yjinfo_list = new ArrayList<Product_YJInfo>();
    List<Custom_YJInfo> custom_yjinfo_list = new ArrayList<Custom_YJInfo>();

    // 在产品预警和客户预警后面添加数字角标
    BadgeView badgept = null;
    /**
     * Created on the first SetYJNums call and reused afterwards, so later calls only change its
     * text.
     */
    BadgeView badgevip = null;

    /**
     * 网络请求的回调，将返回数据转交给mHandler处理
     * */
    private ObserverCallBack callbackData = new ObserverCallBack() {
        @Override
        public void back(String data, int url) {
            // The url argument is the request tag given to requestByPost, not an address: -213 is
            // the product request and -212 the customer request. A null reply for either is
            // dropped, so no message is sent and that panel stays disabled.
            switch (url) {
                case -213:
                    // 产品预警数据
                    if (data != null) {
                        try {
                            Bundle msg_data = new Bundle();
                            msg_data.putString("data", data);
                            Message msg = new Message();
                            msg.what = 1;
                            msg.setData(msg_data);
                            // Posting through mHandler moves parsing and view updates onto the
                            // thread that created the activity, where the Handler was built.
                            mHandler.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case -212:
                    // 客户预警数据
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
                    // Any other tag is forwarded with what set to the tag and no data, so the
                    // default branch of mHandler shows it in a toast.
                    Message msg = new Message();
                    msg.what = url;
                    mHandler.sendMessage(msg);
                    break;
            }
        }
    };
    // 处理后台返回的数据
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // what 1 carries product data and 2 carries customer data, matching the tags in
            // callbackData.
            switch (msg.what) {
                case 1:
                    // 预警管理 获取 后端传回的产品预警数据
                    try {
                        ReturnJsonValue retjsonval = SerializeUtils.parseObject(msg.getData().getString("data"), ReturnJsonValue.class);
                        // 需要判断retjsonval是否是正确的
                        if(retjsonval == null || !(retjsonval.getStatus().equalsIgnoreCase("ok"))) {
                            yjgl_cpyj_nums = "0";
                            // SetYJNums always redraws both badges, so the customer count passed
                            // here is whatever case 2 last stored, or null if that reply has not
                            // arrived yet.
                            SetYJNums(yjgl_cpyj_nums, yjgl_khyj_nums);
                        } else {
                            product_yjinfo = SerializeUtils.parseArray(retjsonval.getData(), Product_YJInfo.class);
                            // The count shown is the array length; for example, a data array of 4
                            // warnings gives "4".
                            yjgl_cpyj_nums = String.valueOf(product_yjinfo.length);
                            for (int k = 0; k < product_yjinfo.length; k++) {
                                // Only name, stock and id are copied into fresh objects before
                                // they are added to the list later passed to CPYJActivity.
                                Product_YJInfo cpyj_info = new Product_YJInfo();
                                cpyj_info.setGoods_name(product_yjinfo[k].getGoods_name());
                                cpyj_info.setGoods_stock(product_yjinfo[k].getGoods_stock());
                                cpyj_info.setId(product_yjinfo[k].getId());
                                product_yjinfo_list.add(cpyj_info);
                            }
                            SetYJNums(yjgl_cpyj_nums,yjgl_khyj_nums);
                        }
                        // Reached after both the success and the "0" paths, but not when parsing
                        // throws JSONException, which leaves the panel disabled.
                        line_cpyj.setEnabled(true);
                    } catch (JSONException e) {

                        e.printStackTrace();

                    }
                    break;

                case 2:
                    // 预警管理 获取 后端传回的客户预警数据
                    try {
                        ReturnJsonValue retjsonval = SerializeUtils.parseObject(msg.getData().getString("data"), ReturnJsonValue.class);
                        // 需要判断retjsonval是否是正确的
                        if(retjsonval == null || !(retjsonval.getStatus().equalsIgnoreCase("ok"))){
                            yjgl_khyj_nums = "0";
                            SetYJNums(yjgl_cpyj_nums, yjgl_khyj_nums);
                        } else {
                            custom_yjinfo = SerializeUtils.parseArray(retjsonval.getData(), Custom_YJInfo.class);
                            yjgl_khyj_nums = String.valueOf(custom_yjinfo.length);
                            for(int  k = 0; k < custom_yjinfo.length; k++){
                                // Copies in the same way as the product branch, keeping only name,
                                // time and id.
                                Custom_YJInfo khyj_info = new Custom_YJInfo();
                                khyj_info.setCustom_name(custom_yjinfo[k].getCustom_name());
                                khyj_info.setCustom_time(custom_yjinfo[k].getCustom_time());
                                khyj_info.setId(custom_yjinfo[k].getId());
                                custom_yjinfo_list.add(khyj_info);
                            }
                            SetYJNums(yjgl_cpyj_nums,yjgl_khyj_nums);
                        }
                        line_khyj.setEnabled(true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    // Reached for tags other than 1 and 2, and shows the raw number.
                    Toast.makeText(YJGLActivity.this, "测试数据 数据编号：" + msg.what, Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    };


    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        // 接收传来的数据
        staff_info = (Staffs) this.getIntent().getSerializableExtra("staff_info");
        // The Intent must carry a Staffs object under "staff_info"; if the extra is missing,
        // getSerializableExtra returns null and this line throws NullPointerException.
        store_id = staff_info.getStore_id();
        FindViewByld();

        SetOnClickListener();

        // Both panels stay disabled until their reply has been handled, so a tap cannot open a
        // detail screen before its list has been filled.
        line_khyj.setEnabled(false);
        line_cpyj.setEnabled(false);
        // 获取产品预警和客户预警数据
        String get_cpyj_num = "http://app.example/ngj/index.php/index/niu/goods_warning";
        String get_khyj_num = "http://app.example/ngj/index.php/index/niu/custom_warning";


        HashMap<String, String> cpyj_num_params = new HashMap<String, String>();
        cpyj_num_params.put("store_id", store_id);
        // Both requests share one parameter map that holds only store_id, and their replies come
        // back through callbackData under the given tag.
        AnsynHttpRequest.requestByPost(this, get_cpyj_num, callbackData,
                -213, cpyj_num_params, false, true);


        // This request is sent right after the first without waiting, so the two replies can
        // arrive in either order; SetYJNums handles this by redrawing both badges from the latest
        // stored values.
        AnsynHttpRequest.requestByPost(this, get_khyj_num, callbackData,
                -212, cpyj_num_params, false, true);

    }

    /**
     * Must run before SetOnClickListener and the setEnabled calls in onCreate, because those use
     * the fields assigned here.
     */
    private void FindViewByld() {
        // 查找界面的控件
        yjgl_txttitle_home = (ImageView) findViewById(R.id.yjgl_txttitle_home);
        line_khyj = (LinearLayout) findViewById(R.id.line_khyj);
        line_cpyj = (LinearLayout) findViewById(R.id.line_cpyj);
        yjgl_cpyj_num = (TextView) findViewById(R.id.yjgl_cpyj_num);
        yjgl_khyj_num = (TextView) findViewById(R.id.yjgl_khyj_num);
    }


    // 最好所有的Activity都有这个函数
    @Override
    protected void onResume() {
        // Shake feedback is registered on every resume and unregistered in onPause, so it is
        // active only while this screen is in front.
        super.onResume();
        // 设置摇一摇的灵敏度
        PgyFeedbackShakeManager.setShakingThreshold(1000);
        // 注册摇一摇反馈
        PgyFeedbackShakeManager.register(this);
        PgyFeedbackShakeManager.register(this, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PgyFeedbackShakeManager.unregister();
    }


    private void SetOnClickListener() {
        yjgl_txttitle_home.setOnClickListener(this);  // 退出当前界面
        line_khyj.setOnClickListener(this);    // 使用line_khyj代替ll_khyj
        line_cpyj.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        staff_info.getStore_id();
        // 根据点击的控件进行处理
        switch (v.getId()) {
            case R.id.yjgl_txttitle_home:
                this.finish();
                break;
            case R.id.line_cpyj:
                Bundle bundle = new Bundle();
                Intent intent_yjgl_cpyj = new Intent();
                // 传入产品预警列表
                bundle.putSerializable("cpyj_info", (Serializable) product_yjinfo_list);
                // The list goes into the Bundle as a Serializable under the key "cpyj_info".
                intent_yjgl_cpyj.putExtras(bundle);
                intent_yjgl_cpyj.setClass(this, CPYJActivity.class);
                this.startActivity(intent_yjgl_cpyj);
                break;
            case R.id.line_khyj:
                Bundle bundle1 = new Bundle();
                Intent intent_yjgl_khyj = new Intent();
                // Sent under the key "khyj_info" and handled the same way as the product list
                // above.
                bundle1.putSerializable("khyj_info", (Serializable) custom_yjinfo_list);
                intent_yjgl_khyj.putExtras(bundle1);
                intent_yjgl_khyj.setClass(this, KHYJActivity.class);
                this.startActivity(intent_yjgl_khyj);
                break;
        }
    }


    @Override
    public int bindLayout() {

        // Returns the layout resource that holds every view looked up in FindViewByld.
        return R.layout.activity_yjgl;
    }


    /**
     * Each badge is attached to its count TextView when it is first created; the views are looked
     * up again on every call but are only used at creation. For example, a product reply with 2
     * items followed by a failed customer reply shows "2" and "0".
     */
    void SetYJNums(String cpyj_num, String khyj_num) {
        View targetpt = findViewById(R.id.yjgl_cpyj_num);
        if (badgept == null)
            badgept = new BadgeView(this, targetpt);
        badgept.setText(cpyj_num);
        badgept.show();

        View targetvip = findViewById(R.id.yjgl_khyj_num);
        if (badgevip == null)
            badgevip = new BadgeView(this, targetvip);
        badgevip.setText(khyj_num);
        badgevip.show();
    }

}
