/*
 * Hosts the main screen, where four radio buttons switch a single container between four fragments
 * by showing or adding the chosen fragment and hiding the previous one. On creation it gets the
 * staff record in one of two ways: from the launching intent, or from stored config when started
 * from a notification. It then enables push, registers a broadcast receiver that refreshes push
 * status, and posts the staff's store id to a server. Responses come back through an observer that
 * repackages them as Messages for a handler created on the main thread. One back press offers a
 * dialog that opens the home screen, and a second press within two seconds ends the process.
 */
package com.GaldeRio.kekemei;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.GaldeRio.app.AppConfig;
import com.GaldeRio.app.bean.ReturnJsonValue;
import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.fragment.FindFragment;
import com.GaldeRio.fragment.IndexFragment;
import com.GaldeRio.fragment.MeFragment;
import com.GaldeRio.fragment.TongXunLuFragment;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.umeng.message.PushAgent;
import com.xinzhikun.utils.AnsynHttpRequest;
import com.xinzhikun.utils.ObserverCallBack;
import com.xinzhikun.utils.SerializeUtils;

import java.util.HashMap;

import net.minidev.json.JSONObject;
import net.minidev.json.JSONValue;

import org.json.JSONException;

/**
 * 新主界面
 *
 */
public class IndexActivity extends FragmentActivity implements RadioGroup.OnCheckedChangeListener {
    //记录用户信息
    private Staffs login_staff = null;
    //自定义的四个碎片
    private IndexFragment indexfragement = new IndexFragment();
    private TongXunLuFragment tongxunlu = new TongXunLuFragment();
    private FindFragment findfragement = new FindFragment();
    private MeFragment mefragement = new MeFragment();
    // 初始的上一个fragment;
    private MeFragment mefragement2 = new MeFragment();
    // 四个单选按钮和一个组
    private RadioGroup rg;
    /**
     * Assigned in initView; onCreate reads their drawables right after, so initView must run
     * first.
     */
    private RadioButton rb1, rb2, rb3, rb4;
    /**
     * Compared by identity in changeFragment; it starts null, so the first selection always
     * switches.
     */
    private Fragment mContext; // 当前的fragment;
    /**
     * Read once when the activity is constructed and used only on the notification path of
     * onCreate.
     */
    private AppConfig appConfig = LoginActivity.getAppConfig();// 配置文件
    /**
     * 是否刷新数据 用于通知点击跳转
     */
    private boolean needrefreshdata = false;
    private PushAgent mPushAgent;
    private CallbackReceiver callbackReceiver;
    //是否注册
    private boolean isregister;
    //是否可用
    private boolean isenable;
    /**
     * Filled in by updateStatus together with isenable and isregister.
     */
    private String deviceToken = "";
    /**
     * 记录最新通知消息
     */
    private String strmessage = "";

    /**
     * 获取用户信息
     *
     * @return
     */
    public Staffs getUserInfo() {
        // Null until onCreate assigns it.
        return login_staff;
    }

    /**
     * 是否需要刷新数据
     *
     * @return 判断
     */
    public boolean needRefreshIndexData() {
        // Set to true only on a notification launch and never reset in this class.
        return needrefreshdata;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        Intent receive = getIntent();//接受意图
        // The extra defaults to false, so a normal launch takes the staff from the intent instead.
        boolean isNotificationCall = receive.getBooleanExtra("IsNotification", false);//是否通知启动
        if (!isNotificationCall) {
            // The launching intent must carry a Staffs under staff_info, because onCreate later
            // calls getStore_id on it.
            login_staff = (Staffs) receive.getSerializableExtra("staff_info");
            Log.e("loginInfo", "not notification");
        } else {
            login_staff = appConfig.getStaff_info();
            needrefreshdata = true;
            if (login_staff == null) {
                Log.e("Error", "Login Staff Info Error!");
                // no staff is stored: the staff logs in first
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                // Returning here stops the rest of onCreate from using a null staff, and it leaves
                // callbackReceiver null.
                return;
            }
        }
        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.onAppStart();
        // The register callback passed to enable comes from the app's base class.
        mPushAgent.enable(com.GaldeRio.kekemei.base.BaseApp.mRegisterCallback);
        callbackReceiver = new CallbackReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("callback_receiver_action");
        // Any broadcast with this action makes CallbackReceiver refresh the push status fields.
        registerReceiver(callbackReceiver, filter);

        // initView also checks rb1, which fires onCheckedChanged and shows the index fragment
        // first.
        initView();
        // getCompoundDrawables returns left, top, right, bottom, so index 1 is each button's top
        // icon, and the layout must give every button one. setCompoundDrawables then uses the new
        // 36 by 36 bounds as given.
        Drawable[] drawables1 = rb1.getCompoundDrawables();
        Drawable[] drawables2 = rb2.getCompoundDrawables();
        Drawable[] drawables3 = rb3.getCompoundDrawables();
        Drawable[] drawables4 = rb4.getCompoundDrawables();
        drawables1[1].setBounds(0, 0, 36, 36);
        drawables2[1].setBounds(0, 0, 36, 36);
        drawables3[1].setBounds(0, 0, 36, 36);
        drawables4[1].setBounds(0, 0, 36, 36);
        rb1.setCompoundDrawables(drawables1[0], drawables1[1], drawables1[2],
                drawables1[3]);
        rb2.setCompoundDrawables(drawables2[0], drawables2[1], drawables2[2],
                drawables2[3]);
        rb3.setCompoundDrawables(drawables3[0], drawables3[1], drawables3[2],
                drawables3[3]);
        rb4.setCompoundDrawables(drawables4[0], drawables4[1], drawables4[2],
                drawables4[3]);
        // Checking rb3 after initView has checked rb1 switches to the find fragment, so a
        // notification launch opens that tab.
        if (isNotificationCall) {
            rb3.setChecked(true);
        }
        GetListViewData(login_staff.getStore_id());//获取列表数据
    }


    //获取和设置当前页面的列表数据
    private void GetListViewData(String store_id) {
        // The request is tagged -202 below, and the callback uses that code to route the response
        // to handler message 1.
        String url = "http://api.shop.example/ngj/index.php/index/niu/notice";
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("store_id", store_id);
        AnsynHttpRequest.requestByPost(this, url, callbackData2,
                -202, params, false, true);
    }

    //使用异步线程请求携带参数和重新定义回调类，用于接收服务器返回的信息
    private ObserverCallBack callbackData2 = new ObserverCallBack() {
        @Override
        public void back(String data, int url) {
            Message msg;
           // The switch value is the request code passed back by the HTTP helper. Code -202
           // becomes message 1 and -200 becomes message 2, both carrying the body under "data".
           switch (url) {
                //如果网络访问正常并且获得了数据
                case -202:
                    // A null body sends nothing to the handler, so that request simply ends.
                    if (data != null) {
                        try {
                            Bundle msg_data = new Bundle();
                            msg_data.putString("data", data);
                            msg = new Message();
                            msg.what = 1;
                            msg.setData(msg_data);
                            mHandler2.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case -200:
                    if (data != null) {
                        try {
                            Bundle msg_data = new Bundle();
                            msg_data.putString("data", data);
                            msg = new Message();
                            msg.what = 2;
                            msg.setData(msg_data);
                            mHandler2.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // Any other code is forwarded as msg.what with no data bundle attached.
                default://其他情况直接转发请求码
                    msg = new Message();
                    msg.what = url;
                    mHandler2.sendMessage(msg);
                    break;
            }
        }

    };

    /**
     * 处理服务器返回的数据
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler2 = new Handler() {
        public void handleMessage(Message msg) {//当接受到消息之后的回调
            // Runs on the thread that built the activity, so the fragments and views can be
            // touched here.
            switch (msg.what) {
                case 1:
                    try {
                        ParseListViewData(msg.getData().getString("data"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        ReturnJsonValue resultJson = SerializeUtils.parseObject(
                                msg.getData().getString("data"), ReturnJsonValue.class);
                        // Calling onResume directly reruns the shake-feedback registration done
                        // there.
                        IndexActivity.this.onResume();
                        break;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                default:
                    break;
            }

        }
    };

    /**
     * 解析服务器返回的JSON结果
     *
     * @param strResponseinfo
     */
    private void ParseListViewData(String strResponseinfo) {
        if (strResponseinfo != null) {
            try {
                // parseStrict rejects lenient JSON, and the cast throws if the top level is not an
                // object. Both cases land in the catch and are only printed.
                Object objResponseinfo = JSONValue.parseStrict(strResponseinfo);
                JSONObject object = (JSONObject) objResponseinfo;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so it only hears broadcasts while the
     * activity exists.
     */
    class CallbackReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("=============intent.getAction()" + intent.getAction());
            if (intent.getAction().equals("callback_receiver_action")) {
                // Posting to handler_um defers updateStatus until after onReceive returns.
                handler_um.post(new Runnable() {

                    @Override
                    public void run() {
                        updateStatus();
                    }
                });
            }
        }

    }

    /**
     * Created during construction, so it is bound to the main thread's looper.
     */
    public Handler handler_um = new Handler();

    private void updateStatus() {
        // The three push values are stored in fields and only printed here.
        isenable = mPushAgent.isEnabled();
        isregister = mPushAgent.isRegistered();
        deviceToken = mPushAgent.getRegistrationId();
        System.out.println("========isenable======" + isenable + "====isregister==" + isregister + "===deviceToken===" + deviceToken);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause keeps shake detection active only while
        // the screen is in the foreground.
        PgyFeedbackShakeManager.setShakingThreshold(1000);
        PgyFeedbackShakeManager.register(this);
        PgyFeedbackShakeManager.register(this, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PgyFeedbackShakeManager.unregister();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // null when onCreate went to the login before registering it
        if (callbackReceiver != null) {
            unregisterReceiver(callbackReceiver);
        }
    }

    // 切换Fragment，
    private void changeFragment(Fragment targetFragment) {

        // Selecting the fragment that is already current does nothing, so no transaction is
        // committed.
        if (mContext != targetFragment) {
            mContext = targetFragment;
            // A fragment's first visit adds it to R.id.index_fragment, and later visits only show
            // it. Both paths hide lastFragment, which the caller updates only after this returns.
            if (!targetFragment.isAdded()) {// 如果没有添加；
                getSupportFragmentManager().beginTransaction()
                        .hide(lastFragment)
                        // 隐藏当前的fragment
                        .add(R.id.index_fragment, targetFragment, "fragment")
                        // 添加下一个到Activity中
                        .setTransitionStyle(4099)
                        .commit();
            } else {// 否则就显示当前Fragment
                getSupportFragmentManager().beginTransaction().hide(lastFragment)
                        .show(targetFragment)
                        .setTransitionStyle(4099)
                        .commit();
            }
        }

    }

    /**
     * Starts as mefragement2, an instance no tab selects, so the first switch has something to
     * hide. Field initializers run in textual order, so mefragement2 already exists here.
     */
    private Fragment lastFragment = mefragement2; // 用于记录上个选择的Fragment

    @Override
    public void onCheckedChanged(RadioGroup arg0, int checkedId) {

        // lastFragment is reassigned after changeFragment so the transaction still hides the old
        // fragment. The button ids are distinct, so at most one branch matches.
        if (rb1.getId() == checkedId) {
            changeFragment(indexfragement);
            lastFragment = indexfragement;

        } else if (rb2.getId() == checkedId) {
            changeFragment(tongxunlu);
            lastFragment = tongxunlu;
        }
        if (rb3.getId() == checkedId) {
            changeFragment(findfragement);
            lastFragment = findfragement;
        }
        if (rb4.getId() == checkedId) {
            changeFragment(mefragement);
            lastFragment = mefragement;

        }
    }

    @SuppressLint("NewApi")
    private void initView() {
        rg = (RadioGroup) findViewById(R.id.rg);
        rb1 = (RadioButton) findViewById(R.id.rb1);
        rb2 = (RadioButton) findViewById(R.id.rb2);
        rb3 = (RadioButton) findViewById(R.id.rb3);
        rb4 = (RadioButton) findViewById(R.id.rb4);
        rg.setAlpha((float) 230.4);
        // The listener is attached before rb1 is checked so that this first check already triggers
        // a fragment switch.
        rg.setOnCheckedChangeListener(this);
        rb1.setChecked(true);
    }

    /**
     * Length of the double-press window, in milliseconds.
     */
    long waitTime = 2000;
    /**
     * Starting at 0 makes the first back press always fall outside the window.
     */
    long touchTime = 0;

    //返回键处理：间隔内再次按下则直接退出
    @Override
    @SuppressLint("ShowToast")
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            long currentTime = System.currentTimeMillis();
            // For example, a press at 10000 ms shows the dialog and sets touchTime to 10000. A
            // press at 11500 ms gives 1500, which is under 2000, so the activity exits. A press at
            // 12500 ms gives 2500, so the dialog shows again.
            if ((currentTime - touchTime) >= waitTime) {
                touchTime = currentTime;
                // The "确定" button is the negative one and leads to the home screen, while "不退出"
                // just closes the dialog. The listener resolves the home activity when it is
                // built, not when the button is clicked.
                new AlertDialog.Builder(this).setTitle("确定退出？").setMessage("确定后我们会在后台为您服务").setNegativeButton("确定",
                    new DialogInterface.OnClickListener() {
                       //获取包管理器
                        PackageManager pm = getPackageManager();
                       //解析桌面（HOME）Activity
                        ResolveInfo homeInfo = pm.resolveActivity(
                            new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0);
                        /**
                         * 回到Android的home
                         */
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityInfo ai = homeInfo.activityInfo;
                            Intent startIntent = new Intent(Intent.ACTION_MAIN);
                            startIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                            // Naming the resolved home component makes the intent explicit, so no
                            // chooser is shown.
                            startIntent.setComponent(new ComponentName(ai.packageName, ai.name));
                            startActivitySafely(startIntent);
                        }
                    }).setPositiveButton("不退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
            } else {
                // Only a second press inside the window reaches this branch: finish closes the
                // activity, then System.exit ends the whole process.
                finish();
                System.exit(0);
            }
        }
        // Every key returns false here, including back, and the superclass handler is never
        // called.
        return false;
    }

    //跳转到Home界面
    private void startActivitySafely(Intent intent) {
        // NEW_TASK lets the home activity start in its own task rather than on top of this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, "null", Toast.LENGTH_SHORT).show();
        }
    }
}
