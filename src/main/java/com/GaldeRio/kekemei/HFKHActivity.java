/*
 * Form for recording a customer return visit: name, phone, visit situation and remarks. When the
 * intent carries hfkh_info, the fields are pre-filled from it. The phone-book button opens
 * SHDHHActivity for a result that fills in name and phone. Submitting checks the required fields
 * and posts them with request code -173. callbackData hands the reply to mHandler, which closes
 * the screen on an "ok" status and shows the server message either way.
 */
package com.GaldeRio.kekemei;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.GaldeRio.app.bean.ReturnJsonValue;
import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.ui.BaseActivity;
import com.pgyersdk.crash.PgyCrashManager;
import com.xinzhikun.utils.AnsynHttpRequest;
import com.xinzhikun.utils.ObserverCallBack;
import com.xinzhikun.utils.SerializeUtils;

import java.util.HashMap;

import org.json.JSONException;

/**
 *  回访客户
 */

public class HFKHActivity extends BaseActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener{
    private ImageView hf_imgbtn_gohome = null;    //返回键
    private EditText et_hfkh_name = null;    //姓名输入框
    private EditText et_hfkh_phone = null;    //号码然输入框
    private EditText et_hfkh_hfqk = null;    //回访情况
    private EditText et_hfkh_hfbz = null;    //回访备注
    private Button btn_hfkh_submint = null;    //提交
    private Button btn_hfkh_phone = null;    //电话本

    private Staffs staff_info = null;    //业务员信息
    /**
     * Taken from staff_info in onCreate, so the launching intent must carry a staff_info extra or
     * onCreate throws.
     */
    private String staff_id;
    private String store_id;
    /**
     * Replaced in onCreate by the intent extra, which may be null; null leaves the form empty.
     */
    private HashMap<String, Object> hfkh_info = new HashMap<String, Object>();

    /**
     * Request code for the phone-book pick; onActivityResult matches on it.
     */
    private static final int REQUESTCODE_1 = 2; //电话本

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PgyCrashManager.register(this);

        Intent receive = getIntent();
        staff_info = (Staffs) receive.getSerializableExtra("staff_info");
        staff_id = staff_info.getId();
        store_id = receive.getStringExtra("store_id");
        hfkh_info = (HashMap<String, Object>) getIntent().getSerializableExtra("hfkh_info");


        FindViewById();

        SetOnClickListener();

        if(hfkh_info != null) {
            GetListViewData();
        }
    }

    /**
     * Each of the four keys must be present in hfkh_info, because toString on a missing value
     * throws.
     */
    private void GetListViewData() {
        et_hfkh_name.setText(hfkh_info.get("tv_khxm").toString());
        et_hfkh_phone.setText(hfkh_info.get("tv_khdh").toString());
        et_hfkh_hfqk.setText(hfkh_info.get("tv_backs").toString());
        et_hfkh_hfbz.setText(hfkh_info.get("tv_backre").toString());
    }

    /**
     * 功能：该界面及组件初始化
     *
     * @return void
     */
    private void FindViewById() {
        et_hfkh_name = (EditText) findViewById(R.id.et_hfkh_name);
        et_hfkh_phone = (EditText) findViewById(R.id.et_hfkh_phone);
        et_hfkh_hfqk = (EditText) findViewById(R.id.et_hfkh_hfqk);
        et_hfkh_hfbz = (EditText) findViewById(R.id.et_hfkh_hfbz);

        btn_hfkh_submint = (Button) findViewById(R.id.btn_hfkh_submint);
        hf_imgbtn_gohome = (ImageView) findViewById(R.id.hf_imgbtn_gohome);
        btn_hfkh_phone = (Button) findViewById(R.id.btn_hfkh_phone);
    }

    /**
     * 功能：设置相关组件的OnClickListener
     *
     * @return void
     */
    private void SetOnClickListener() {
        hf_imgbtn_gohome.setOnClickListener(this);

        btn_hfkh_submint.setOnClickListener(this);
        btn_hfkh_phone.setOnClickListener(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_hfkh;
    }

    @Override
    public void onCheckedChanged(RadioGroup arg0, int arg1) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hf_imgbtn_gohome:
                finish();
                break;
            case R.id.btn_hfkh_phone:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.putExtra("store_id",store_id);
                intent.putExtra("hfkh","hfkh");
                bundle.putSerializable("staffs_info", staff_info);
                intent.putExtras(bundle);
                intent.setClass(this, SHDHHActivity.class);
                // The picked contact comes back through onActivityResult under this request code.
                startActivityForResult(intent, REQUESTCODE_1);
                break;
            case R.id.btn_hfkh_submint:
                    sub_info();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is Activity.RESULT_OK; a cancelled pick leaves the fields untouched.
        if (resultCode != -1)
        {
            return;
        }
        String number;
        String name;
        switch (requestCode)
        {
            case REQUESTCODE_1:
                // retrieve contact number from result intent
                number = data.getStringExtra("phone");
                name = data.getStringExtra("name");
                // Overwrites whatever the user had typed in both fields.
                et_hfkh_phone.setText(number);
                et_hfkh_name.setText(name);
                break;
        }
    }

    /**
     * 功能：提交回访信息
     *
     * @return void
     */
    private void sub_info() {

        HashMap<String, String> params = new HashMap<String, String>();
        params.clear();
        params.put("store_id", store_id);
        params.put("staff_id", staff_id);
        // Values are sent untrimmed; trimming is used only for the emptiness check below.
        params.put("custom_connect", et_hfkh_phone.getText().toString());
        params.put("custom_name", et_hfkh_name.getText().toString());
        params.put("back_situation", et_hfkh_hfqk.getText().toString());
        params.put("back_remarks", et_hfkh_hfbz.getText().toString());

        // Name, phone and situation must be non-blank, while remarks may be empty. Example: a name
        // of three spaces trims to length 0, so only the toast appears and nothing is sent.
        if (et_hfkh_name.getText().toString().trim().length() == 0 ||
                et_hfkh_phone.getText().toString().trim().length() == 0 ||
                et_hfkh_hfqk.getText().toString().trim().length() == 0) {
            Toast.makeText(HFKHActivity.this, "亲请完整填写信息哦", 5000).show();
        } else {
            try {
                String url = "http://app.service.example/ngj/index.php/index/niu/custom_back";

                // The reply arrives later through callbackData with code -173; the button can be
                // pressed again meanwhile.
                AnsynHttpRequest.requestByPost(HFKHActivity.this, url, callbackData, -173, params, false, true);

            } catch (Exception e) {
                e.printStackTrace();
                Log.e("httppostfailed", e.toString());
            }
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

            // -173 becomes message what 1 carrying the reply; any other code is forwarded as what
            // with no data and is only toasted.
            switch (url) {
                case -173:
//				网络请求成功
                    Bundle msg_data = new Bundle();
                    msg_data.putString("data", data);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.setData(msg_data);
                    mHandler.sendMessage(msg);
                    break;

                default:
                    Message msg1 = new Message();
                    msg1.what = url;
                    mHandler.sendMessage(msg1);
                    break;
            }
        }
    };

    /**
     * Bound to the main looper as a field, so the toast and finish run on the UI thread.
     */
    private Handler mHandler = new Handler() {

        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent();
                        ReturnJsonValue retjsonval = SerializeUtils.parseObject(msg.getData().getString("data"),
                                ReturnJsonValue.class);
                        // Only an ok status closes the form; on failure it stays open with the
                        // user's input so it can be resubmitted, and the server message is toasted
                        // in both cases.
                        if (retjsonval.getStatus().equalsIgnoreCase("ok")) {
                            finish();
                        }
                        Toast.makeText(HFKHActivity.this, retjsonval.getMessage(), 5000).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    Toast.makeText(HFKHActivity.this, "测试数据 数据编号：" + msg.what, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };



}
