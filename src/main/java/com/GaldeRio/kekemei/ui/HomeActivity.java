/*
 * Runs the main screen: three bottom tabs (home, find, me) swap fragments inside
 * R.id.fragment_content under a custom title bar. That title bar holds the store name, a QR-scan
 * button and a day-sign button. A click sets currentTabFragment, and setcurrentTabFragment then
 * updates tab selection and scale and asks getFragmentIndex to show that fragment. The find and me
 * tabs need a login with a custom_id other than "0"; otherwise registration opens. Activity
 * results are routed by result code to the home fragment, or down through a fragment's child
 * fragments. Back must be pressed twice within two seconds to close every activity.
 */
package com.GaldeRio.kekemei.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.global.StackManager;
import com.GaldeRio.kekemei.presenter.HelpPresenterCompl;
import com.GaldeRio.kekemei.ui.fragment.FindFragment;
import com.GaldeRio.kekemei.ui.fragment.Mefragment;
import com.GaldeRio.kekemei.ui.fragment.NewHomeFragment;
import com.GaldeRio.kekemei.utils.NumberUtils;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.google.zxing.activity.CaptureActivity;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class HomeActivity extends BaseActivity {

    /**
     * Get the layout resource file
     * 获取布局资源文件
     *
     * @return
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    /**
     * Index of the tab being asked for; mTab and fragments share the order 0 home, 1 find, 2 me.
     */
    private int currentTabFragment = 0;
    /**
     * Index of the tab shown last, compared against currentTabFragment to decide whether selection
     * and scale must change.
     */
    private int beforeIndex = 0;

    private Fragment[] fragments;
    private TextView tv_title, tv_qrcode, tv_daysign;
    private Button[] mTab;
    private View titleview;
    // 声明一个FragmentTransaction对象
    private FragmentTransaction transaction;

    /**
     * Badge view switched by setViewMsgTag.
     */
    private View viewMsgTag;

    /**
     * Load the static view (control binding and setting listening)
     * 加载静态视图（控件绑定和设置监听）
     */
    @Override
    protected void initStaticView() {
        super.initStaticView();
        titleview = LayoutInflater.from(this).inflate(R.layout.title_home_title, null);
        txtTitle.setBackgroundColor(getResources().getColor(R.color.white));
        txtTitle.setLeftTextColor(Color.BLACK);
        txtTitle.setTitleColor(Color.BLACK);
        txtTitle.setDividerColor(getResources().getColor(R.color.bg_gray_dadada));
        txtTitle.setDividerHeight(1);
        txtTitle.setCustomTitle(titleview);
        viewMsgTag = findViewById(R.id.viewMsgTag);

        tv_title = (TextView) titleview.findViewById(R.id.tv_title);
        tv_qrcode = (TextView) titleview.findViewById(R.id.tv_qrcode);
        tv_daysign = (TextView) titleview.findViewById(R.id.tv_daysign);

        // The store name comes from BaseApp storage and is trimmed with NumberUtils.subString(10,
        // …), the same way as on home-tab clicks, switchHome and setText.
        tv_title.setText(NumberUtils.subString(10, BaseApp.getString("store_name", "")));
        tv_qrcode.setOnClickListener(this);
        tv_daysign.setOnClickListener(this);

        mTab = new Button[3];
        mTab[0] = (Button) findViewById(R.id.linear_home);
        mTab[1] = (Button) findViewById(R.id.linear_find);
        mTab[2] = (Button) findViewById(R.id.linear_my);
        mTab[0].setOnClickListener(this);
        mTab[1].setOnClickListener(this);
        mTab[2].setOnClickListener(this);
        mTab[0].setSelected(true);
        txtTitle.setOnClickListener(this);
        // Asks for phone-state and storage permissions with request code 200, and reports the
        // outcome to listenr.
        AndPermission.with(this)
                .requestCode(200)
                .permission(
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .callback(listenr)
                .start();
        // Every tab except the selected one starts at 90% scale; scaleView later animates between
        // 0.9 and 1.0.
        for (int i = 0; i < mTab.length; i++) {
            if (i != beforeIndex) {
                mTab[i].setScaleX(0.9f);
                mTab[i].setScaleY(0.9f);
            }
        }
        initFragment();
        HelpPresenterCompl helpUtilPresenter = new HelpPresenterCompl(this);
        helpUtilPresenter.versionUpdate();
    }

    /**
     * Load static data
     * 初始化静态数据
     *
     * @param savedInstanceState
     */
    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
    }

    /**
     * Click event inside the control
     * 控件内部点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // For the scan, day-sign and title-bar clicks, currentTabFragment is left as it was, so
        // the call after the switch just shows the same tab again.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.linear_home:
                txtTitle.setVisibility(View.VISIBLE);
                tv_qrcode.setVisibility(View.VISIBLE);
                tv_daysign.setVisibility(View.VISIBLE);
                tv_title.setText(NumberUtils.subString(10, BaseApp.getString("store_name", "")));
                currentTabFragment = 0;
                break;
            case R.id.linear_find:
                // Both checks are needed: custom_id defaults to "0", so a logged-in user with no
                // stored id still goes to registration.
                if (BaseApp.isLogin() && !BaseApp.getString("custom_id", "0").equals("0")) {
                    txtTitle.setVisibility(View.VISIBLE);
                    tv_qrcode.setVisibility(View.GONE);
                    tv_daysign.setVisibility(View.GONE);
                    tv_title.setText(R.string.txt_title_find);
                    currentTabFragment = 1;
                } else {
                    startActivity(RegisterActivity_1.class);
                    // The early return skips setcurrentTabFragment, so the visible tab stays as it
                    // was.
                    return;
                }
                break;
            case R.id.linear_my:
                if (BaseApp.isLogin() && !BaseApp.getString("custom_id", "0").equals("0")) {
                    // The me tab hides the whole title bar; switching to home or find makes it
                    // visible again.
                    txtTitle.setVisibility(View.GONE);
                    currentTabFragment = 2;
                } else {
                    startActivity(RegisterActivity_1.class);
                    return;
                }
                break;
            case R.id.tv_qrcode:
                // The scanner's answer comes back in onActivityResult with result code 55 and the
                // scanned value in "result".
                startActivityForResult(CaptureActivity.class, 200);
                break;
            case R.id.tv_daysign:
                startActivity(DaySignActivity.class);
                break;
        }
        setcurrentTabFragment();
    }

    private void scaleView() {
        mTab[beforeIndex].animate().scaleX(0.9f).scaleY(0.9f).setDuration(150).start();
        mTab[currentTabFragment].animate().scaleX(1.0f).scaleY(1.0f).setDuration(150).start();
    }

    private void setcurrentTabFragment() {
        // Selection and the scale animation change only when the index really changes.
        // getFragmentIndex runs every time, and its return value becomes the new beforeIndex.
        if (currentTabFragment != beforeIndex) {
            mTab[currentTabFragment].setSelected(true);
            mTab[beforeIndex].setSelected(false);
            scaleView();
        }
        beforeIndex = getFragmentIndex(currentTabFragment, beforeIndex, fragments, R.id.fragment_content);
    }

    /**
     * Only the home and find fragments are added here, with find hidden. The me fragment is not
     * part of this transaction, and commitAllowingStateLoss keeps the commit from throwing if
     * state was already saved.
     */
    private void initFragment() {
        fragments = new Fragment[3];
        fragments[0] = new NewHomeFragment();
        fragments[1] = new FindFragment();
        fragments[2] = new Mefragment();
        transaction = getSupportFragmentManager().beginTransaction();
        transaction
                .add(R.id.fragment_content, fragments[0])
                .add(R.id.fragment_content, fragments[1])
                .hide(fragments[1])
                .commitAllowingStateLoss();
    }

    /**
     * Time of the last back press. It starts at 0, so the first press always shows the toast.
     */
    private long time;

    public void setText(String title) {
        tv_title.setText(NumberUtils.subString(10, title));
    }

    @Override
    public void onBackPressed() {
        // For example, a press at t followed by one at t+1500 ms gives 1500 ≤ 2000, so the second
        // press closes all activities.
        if (System.currentTimeMillis() - time > 2000) {
            ToastUtils.showShort("再按一次退出应用");
            time = System.currentTimeMillis();
        } else {
            StackManager.getInstance().clearAllActivitys();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code picks the target: 55 passes a scanned store id to the home fragment, 300
        // returns to the home tab, -1 (RESULT_OK) goes through the home fragment's tree, and 89
        // goes through the me fragment's tree.
        if (resultCode == 55) {
            if (data != null) {
                String smStoreId = data.getStringExtra("result");
                ((NewHomeFragment) fragments[0]).setDialogStyle(smStoreId);
            }
        } else if (resultCode == 300) {
            currentTabFragment = 0;
            setcurrentTabFragment();
        } else if (resultCode == -1) {
            handleResult(fragments[0], requestCode, resultCode, data);
        } else if (resultCode == 89) {
            handleResult(fragments[2], requestCode, resultCode, data);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // A store scanned on the login or nearest-store screen comes in the intent; the home
        // fragment is up by now.
        if (getIntent().hasExtra("result")) onActivityResult(200, 55, getIntent());
    }

    /**
     * Does the same as a home-tab click, but other code can call it directly.
     */
    public void switchHome() {
        txtTitle.setVisibility(View.VISIBLE);
        tv_qrcode.setVisibility(View.VISIBLE);
        tv_daysign.setVisibility(View.VISIBLE);
        tv_title.setText(NumberUtils.subString(10, BaseApp.getString("store_name", "")));
        currentTabFragment = 0;
        currentTabFragment = 0;
        setcurrentTabFragment();
    }

    private void handleResult(Fragment frag, int requestCode, int resultCode, Intent data) {
        // The support FragmentActivity packs a fragment's index into the upper 16 bits of request
        // codes started from fragments, so only the low 16 bits are passed on. For example,
        // 0x10064 & 0xffff gives 0x64 (100).
        frag.onActivityResult(requestCode & 0xffff, resultCode, data);
        // Recurses depth-first into child fragments; a null list or null entries are skipped.
        List<Fragment> frags = frag.getChildFragmentManager().getFragments();
        if (frags != null) {
            for (Fragment f : frags) {
                if (f != null) {
                    handleResult(f, requestCode, resultCode, data);
                }
            }
        }
    }

    public void setViewMsgTag(int sysCount) {
        // Any positive count shows the badge; zero or a negative count hides it.
        if (sysCount > 0) {
            viewMsgTag.setVisibility(View.VISIBLE);
        } else {
            viewMsgTag.setVisibility(View.GONE);
        }
    }


    /**
     * A new intent is not passed on; the home fragment's schemeGoIntent handles it instead.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        ((NewHomeFragment) fragments[0]).schemeGoIntent();
    }
}
