/*
 * Confirmation screen shown after feedback is sent. The title bar's "反馈记录" action opens
 * FeedBackRecordActivity, and the single button closes this screen.
 */
package com.GaldeRio.kekemei.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.widget.TitleBar;

/**
 * 项目：kekemei
 * 描述：反馈完成界面
 */

public class FeedBackFinishActivity extends BaseActivity {
    private Button btn_feedback_finish;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback_finish;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        setTitleBar(txtTitle, R.string.txt_me_feedback, new TitleBar.TextAction("反馈记录") {
            @Override
            public void performAction(View view) {
                startActivity(FeedBackRecordActivity.class);
            }
        });
        btn_feedback_finish = findViewById(R.id.btn_feedback_finish);
        btn_feedback_finish.setOnClickListener(this);
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_feedback_finish:
                // Only this screen is closed, and the user returns to whatever activity is beneath
                // it in the back stack.
                finish();
                break;
        }
    }

}
