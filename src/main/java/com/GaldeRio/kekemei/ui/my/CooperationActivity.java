/*
 * Collects a cooperation inquiry (phone, name, vendor name, brand name, product type) and submits
 * it through CooperationPresenterCompl. On submit, checkData first copies every field's text into
 * member strings and validates them. onClick passes those strings to the presenter only when
 * checkData returns true.
 */
package com.GaldeRio.kekemei.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.presenter.CooperationPresenterCompl;
import com.GaldeRio.kekemei.utils.NumberUtils;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.GaldeRio.kekemei.widget.view.LimitEditText;

/**
 * 项目：kekemei
 * 描述：合作咨询
 */

public class CooperationActivity extends BaseActivity<CooperationPresenterCompl> {

    private EditText et_phone;
    private LimitEditText et_name;
    private EditText et_content;
    private EditText et_vendor_name;
    private EditText et_brand_name;
    private EditText et_type;
    private Button btn_submit;
    private String phone;
    private String name;
    private String endorName;
    private String brandName;
    private String goodType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cooperation;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        createPresenter(new CooperationPresenterCompl(this));
        setTitleBar(txtTitle, R.string.txt_title_cooperation, null);
        et_phone = findViewById(R.id.et_phone);
        et_name = findViewById(R.id.et_name);
        et_content = findViewById(R.id.et_content);
        et_vendor_name = findViewById(R.id.et_vendor_name);
        et_brand_name = findViewById(R.id.et_brand_name);
        et_type = findViewById(R.id.et_type);
        btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(this);
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_submit:
                // checkData has already filled the member strings read on the next line, so they
                // match what is on screen at the moment of the tap.
                if (checkData()) {
                    mPresenter.cooperation(phone, name, endorName, brandName, goodType);
                }
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows a long toast and
     * returns false. For example, a phone that passes NumberUtils.isPhone with name "A" gets
     * "请输入正确姓名", and the vendor, brand and type checks never run.
     */
    private boolean checkData() {
        boolean result = false;
        phone = et_phone.getText().toString();
        name = et_name.getText().toString();
        endorName = et_vendor_name.getText().toString();
        brandName = et_brand_name.getText().toString();
        goodType = et_type.getText().toString();
        if (phone.equals("")) {
            ToastUtils.showLong("请输入手机号");
        } else if (!NumberUtils.isPhone(phone)) {
            ToastUtils.showLong("请输入正确手机号");
        } else if (name.equals("")) {
            ToastUtils.showLong("请输入姓名");
        } else if (name.length() < 2) {
            ToastUtils.showLong("请输入正确姓名");
        } else if (endorName.equals("")) {
            ToastUtils.showLong("请输入厂商名称");
        } else if (brandName.equals("")) {
            ToastUtils.showLong("请输入品牌名称");
        } else if (goodType.equals("")) {
            ToastUtils.showLong("请输入产品类型");
        } else {
            result = true;
        }
        return result;
    }
}
