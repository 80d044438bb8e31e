/*
 * Application class that sets up process-wide state in onCreate: the static context, the
 * kkm_merchants SharedPreferences with one shared editor, MobSDK, OkHttpUtils with its timeouts,
 * DemoHelper and Umeng push with the Xiaomi and Huawei channels. Its static put and get helpers
 * wrap those preferences and back flags for first launch, login and merchant registration, so they
 * only work once onCreate has set sp and editor. Incoming push messages pass through
 * messageHandler, which shows custom messages as toasts and builds a custom notification for
 * builder id 1, while clicks go to CustomNotificationHandler. setAlias and deleteAlias bind the
 * user id to the device under alias type kkm.
 */
package com.GaldeRio.kekemei.base;

import android.app.AlertDialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDexApplication;
import android.widget.RemoteViews;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.service.CustomNotificationHandler;
import com.GaldeRio.kekemei.utils.PrintLog;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.easeui.utils.DemoHelper;
import com.lzy.okhttputils.OkHttpUtils;
import com.mob.MobSDK;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

/**
 * Extends MultiDexApplication so the app can load classes from more than one dex file.
 */
public class BaseApp extends MultiDexApplication {

    /**
     * Holds the application itself, set in onCreate; static code such as mRegisterCallback sends
     * its broadcasts through it.
     */
    public static Context mContext;
    private static final String SHARED_NAME = "kkm_merchants";
    public static SharedPreferences sp;
    public static SharedPreferences.Editor editor;
    public static boolean isForceExit = true;
    private static Uri uri;
    private AlertDialog dialog;
    private PushAgent mPushAgent;

    /**
     * 旧版后台 IndexActivity 开启推送（PushAgent.enable）的回调：结果回来后发广播
     * "callback_receiver_action"，IndexActivity 收到后刷新推送状态
     */
    public static IUmengCallback mRegisterCallback = new IUmengCallback() {
        @Override
        public void onSuccess() {
            mContext.sendBroadcast(new Intent("callback_receiver_action"));
        }

        @Override
        public void onFailure(String s, String s1) {
            mContext.sendBroadcast(new Intent("callback_receiver_action"));
        }
    };

    /**
     * Returns ctx if it is the application, else its application context cast to BaseApp, which
     * throws ClassCastException if the application is of another class.
     */
    public static BaseApp cast(@NonNull Context ctx) {
        return ctx instanceof BaseApp ?
                (BaseApp) ctx :
                (BaseApp) ctx.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        sp = getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
        editor = sp.edit();
        MobSDK.init(this);
        OkHttpUtils.init(this);
        // Timeouts are in milliseconds: 15 * 1000 gives 15000 ms, that is 15 s, for connecting,
        // and 30 s each for reading and writing.
        OkHttpUtils.getInstance().setConnectTimeout(15 * 1000).setReadTimeOut(30 * 1000).setWriteTimeOut(30 * 1000);
        DemoHelper.getInstance().init(mContext);
        //友盟推送
        //注册推送服务 每次调用register都会回调该接口
        mPushAgent = PushAgent.getInstance(this);
        //xiaomi
        mPushAgent.setDebugMode(false);
        MiPushRegistar.register(this, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
        HuaWeiRegister.register(this);
        mPushAgent.setNotificationPlaySound(1);
        mPushAgent.setNotificationPlayLights(1);
        mPushAgent.setNotificationPlayVibrate(1);
        // Here messageHandler still means the UmengMessageHandler field below; the local declared
        // on the next line takes over that name only from then on.
        mPushAgent.setMessageHandler(messageHandler);
        CustomNotificationHandler messageHandler = new CustomNotificationHandler();
        // The local CustomNotificationHandler handles notification clicks, apart from the field
        // that handles arriving messages and builds notifications.
        mPushAgent.setNotificationClickHandler(messageHandler);
        // Registration runs on every launch; the device token is only logged, and failures are
        // ignored.
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回device token
                PrintLog.e("<------deviceToken-------->" + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {

            }
        });
    }

    /**
     * Binds user_id as an alias of type kkm to this device. mPushAgent is set only in onCreate,
     * and the result is only logged.
     */
    public void setAlias(String user_id) {
        mPushAgent.addAlias(user_id, "kkm", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {
              PrintLog.e("message==========" + s);
            }
        });

    }

    /**
     * Removes the alias under the same type kkm; the outcome is not checked.
     */
    public void deleteAlias(String alias) {
        mPushAgent.removeAlias(alias, "kkm", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean b, String s) {

            }
        });
    }

    public static Context getContextObject() {
        return mContext;
    }


    /**
     * Each put helper commits at once and synchronously through the shared editor.
     */
    public static void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).commit();
    }

    public static void putString(String key, String value) {
        editor.putString(key, value).commit();
    }

    public static void putInt(String key, int value) {
        editor.putInt(key, value).commit();
    }

    public static int getInt(String key, int value) {
        return sp.getInt(key, value);
    }

    public static void putlong(String key, long value) {
        editor.putLong(key, value).commit();
    }

    public static long getlong(String key, long value) {
        return sp.getLong(key, value);
    }

    public static boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public static String getString(String key, String def) {
        return sp.getString(key, def);
    }


    /**
     * 是否首次进入应用
     */
    public static boolean isFirst() {
        // Defaults to true, so a fresh install counts as the first entry until setFirst(false) is
        // called.
        return getBoolean("isFirst", true);
    }

    /**
     * 设置首次进入应用
     */
    public static void setFirst(boolean isfirst) {
        putBoolean("isFirst", isfirst);
    }

    /**
     * 是否登录
     */
    public static boolean isLogin() {
        // Defaults to false when the flag was never written, as isRegister does.
        return getBoolean("islogin", false);
    }

    /**
     * 设置是否登录
     */
    public static void setLogin(boolean islogin) {
        putBoolean("islogin", islogin);
    }

    /**
     * 是否注册商家
     */
    public static boolean isRegister() {
        return getBoolean("isregister", false);
    }

    /**
     * 设置是否注册
     */
    public static void setRegister(boolean isreg) {
        putBoolean("isregister", isreg);
    }

    /**
     * Static holder of a Uri set by setUri; it lives only in memory and is lost with the process.
     */
    public static Uri getUri() {
        return uri;
    }

    public static void setUri(Uri uri) {
        BaseApp.uri = uri;
    }

    UmengMessageHandler messageHandler = new UmengMessageHandler() {
        @Override
        public void dealWithCustomMessage(final Context context, final UMessage msg) {
            // new Handler() binds to the looper of the thread this callback runs on, so that
            // thread must have one.
            new Handler().post(new Runnable() {

                @Override
                public void run() {
                    // With the flag set to true, the click branch runs, so each custom message is
                    // tracked as clicked before its custom text is shown as a short toast.
                    boolean isClickOrDismissed = true;
                    if (isClickOrDismissed) {
                        //通知被点击
                        UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
                    } else {
                        //通知被忽略
                        UTrack.getInstance(getApplicationContext()).trackMsgDismissed(msg);
                    }
                    // 显示自定义消息内容
                    ToastUtils.showShort(msg.custom);
                }
            });
        }
        //自定义通知栏样式的回调方法
        @Override
        public Notification getNotification(Context context, UMessage msg) {
            // Only builder_id 1 gets the RemoteViews layout; any other id falls back to the SDK's
            // default style.
            switch (msg.builder_id) {
                case 1:
                    Notification.Builder builder = new Notification.Builder(context);
                    RemoteViews myNotificationView = new RemoteViews(context.getPackageName(),
                            R.layout.notification_view);
                    myNotificationView.setTextViewText(R.id.notification_title, msg.title);
                    myNotificationView.setTextViewText(R.id.notification_text, msg.text);
                    // Both icons come from the handler's getLargeIcon and getSmallIconId, and the
                    // same small icon is set on the builder below.
                    myNotificationView.setImageViewBitmap(R.id.notification_large_icon,
                            getLargeIcon(context, msg));
                    myNotificationView.setImageViewResource(R.id.notification_small_icon,
                            getSmallIconId(context, msg));
                    // Auto-cancel removes the notification once the user taps it.
                    builder.setContent(myNotificationView)
                            .setSmallIcon(getSmallIconId(context, msg))
                            .setTicker(msg.ticker)
                            .setAutoCancel(true);
                    return builder.getNotification();
                default:
                    //其他builder_id使用默认样式
                    return super.getNotification(context, msg);
            }
        }
    };
}
