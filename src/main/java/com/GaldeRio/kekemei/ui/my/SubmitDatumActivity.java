/*
 * Collects the store operator's name, ID card number, ID photos, business licence status and
 * either a licence image or a storefront photo into an AddStoreRequestDto received from the
 * previous screen. Photo rows open child screens for a result, and onActivityResult copies the
 * returned files back into that same request. The licence radio buttons decide which photo row is
 * shown and set bus_licence. On submit, checkContent validates in a fixed order, setData copies
 * the form into the request, and isadd decides between storeTenants and storeTenantsSave on the
 * presenter.
 */
package com.GaldeRio.kekemei.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.bean.AddStoreRequestDto;
import com.GaldeRio.kekemei.presenter.StoreTenantsPresenterCompl;
import com.GaldeRio.kekemei.utils.A2bigA;
import com.GaldeRio.kekemei.utils.ImgUpLoadUtils;
import com.GaldeRio.kekemei.utils.NumberUtils;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.GaldeRio.kekemei.widget.dialog.CenterDialog;

/**
 * @Description: (添加认证模块)
 */
public class SubmitDatumActivity extends BaseActivity<StoreTenantsPresenterCompl> implements TextWatcher, RadioGroup.OnCheckedChangeListener, CenterDialog.OnCenterItemClickListener {
    private EditText et_operator_name; //经营者姓名
    private EditText et_card_num; //身份证号码
    private TextView tv_card_attachment; //身份证照片
    private TextView tv_store_photo;  //门头照
    private LinearLayout linear_store_photo; //门头照布局
    private LinearLayout linear_already_good;
    private Button btn_complete;  //下一步
    private AddStoreRequestDto addRequest;  //添加门店的请求实体类
    private Bundle bundle;  //上一个界面传过来的Bundle
    private ImgUpLoadUtils imageUtils;
    private RadioGroup radio_group;
    private RadioGroup radio_group_status; //营业执照状态
    private TextView tv_business_license;
    private View businessView;
    private RadioButton radio_already_good; //已有营业执照
    private RadioButton radio_not_apply; //未申请营业执照
    /**
     * 0 means no choice made yet, and checkContent rejects it.
     */
    private int bus_licence;  //营业执照状态 1:有 2: 没有
    public String bus_licence_type; //营业执照类型
    private CenterDialog exitDialog;
    private CenterDialog centerDialog;
    /**
     * When false, submit calls storeTenantsSave and checkContent skips every photo-upload
     * requirement.
     */
    private boolean isadd = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_submit_datum;
    }


    protected void initStaticView() {
        super.initStaticView();
        createPresenter(new StoreTenantsPresenterCompl(this));
        setTitleBar(txtTitle, R.string.txt_submit_qualifications, null);
        et_operator_name = findViewById(R.id.et_operator_name);
        et_card_num = findViewById(R.id.et_card_num);
        tv_card_attachment = findViewById(R.id.tv_card_attachment);
        tv_store_photo = findViewById(R.id.tv_store_photo);
        linear_store_photo = findViewById(R.id.linear_store_photo);
        linear_already_good = findViewById(R.id.linear_already_good);
        btn_complete = findViewById(R.id.btn_complete);
        radio_already_good = findViewById(R.id.radio_already_good);
        radio_not_apply = findViewById(R.id.radio_not_apply);
        radio_group_status = findViewById(R.id.radio_group_status);

        //要动态添加到线性布局中的view
        businessView = LayoutInflater.from(this).inflate(R.layout.add_store_business_lince_page, null);
        radio_group = businessView.findViewById(R.id.radio_group);
        tv_business_license = businessView.findViewById(R.id.tv_business_license);

        tv_card_attachment.setOnClickListener(this);
        tv_business_license.setOnClickListener(this);
        btn_complete.setOnClickListener(this);
        linear_store_photo.setOnClickListener(this);
        et_operator_name.addTextChangedListener(this);
        et_card_num.addTextChangedListener(this);
        et_card_num.setTransformationMethod(new A2bigA());
        radio_group_status.setOnCheckedChangeListener(this);
        // Both radio groups share onCheckedChanged; it only reacts to the two status button ids,
        // so checks inside radio_group change nothing there.
        radio_group.setOnCheckedChangeListener(this);

        txtTitle.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three strings fill the dialog's cancel, positive and message views;
                // OnCenterItemClick closes the screen only for cancel_Button.
                exitDialog = new CenterDialog(SubmitDatumActivity.this, R.layout.dialog_hint_view,
                        new int[]{R.id.cancel_Button, R.id.positive_Button, R.id.dialog_message}, Gravity.CENTER, new String[]{"残忍退出", "继续填写", "中途退出数据将不做保存哟"});
                exitDialog.setOnCenterItemClickListener(SubmitDatumActivity.this);
                exitDialog.show();
            }
        });
    }


    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        bundle = intent.getExtras();
        // Bundle.getBoolean returns false when the key is absent, which puts the screen into save
        // mode.
        isadd = bundle.getBoolean("isadd");
        addRequest = (AddStoreRequestDto) bundle.getSerializable("request");
        //回显
        if (addRequest.getStore_keeper() != null) {
            et_operator_name.setText(addRequest.getStore_keeper());
        }
        if (addRequest.getKeeper_idcard() != null) {
            et_card_num.setText(addRequest.getKeeper_idcard());
        }
        if (addRequest.getIdcard1() != null) {
            tv_card_attachment.setText(R.string.txt_text_alearly_upload);
        } else if (addRequest.getIdcardfile1() != null && addRequest.getIdcardfile1().exists()) {

        }
        if (addRequest.getBus_licence_img() != null) {
            tv_business_license.setText(R.string.txt_text_alearly_upload);
        } else if (addRequest.getBus_licence_imgfile() != null && addRequest.getBus_licence_imgfile().exists()) {
            tv_business_license.setText(R.string.txt_text_alearly_upload);
        }
        if (addRequest.getStore_img() != null) {
            tv_store_photo.setText(R.string.txt_text_alearly_upload);
        } else if (addRequest.getStoreimgfile() != null && addRequest.getStoreimgfile().exists()) {
            tv_store_photo.setText(R.string.txt_text_alearly_upload);
        }
        // Checking a button notifies the group's listener when one is attached, so
        // onCheckedChanged shows the matching layout and sets bus_licence; the next lines copy the
        // request's values in either way.
        if (addRequest.getBus_licence() == 1) {
            radio_already_good.setChecked(true);
        } else if (addRequest.getBus_licence() == 2) {
            radio_not_apply.setChecked(true);
        }
        bus_licence_type = addRequest.getBus_licence_type();
        bus_licence = addRequest.getBus_licence();

        txtTitle.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the request back with result code 300; typed text is not copied into it
                // here because setData runs only on submit.
                intent.putExtra("request", addRequest);
                setResult(300, intent);
                finish();
            }
        });


        centerDialog = new CenterDialog(SubmitDatumActivity.this, R.layout.dialog_one_button,
                new int[]{R.id.positive_Button});
        centerDialog.setOnCenterItemClickListener(this);

        imageUtils = new ImgUpLoadUtils();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    //不需要管这个方法
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    //不需要管这个方法
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    //设置按钮的背景和状态
    private void setBackgroundEnable(int background, boolean enable) {
        btn_complete.setBackgroundResource(background);
        btn_complete.setEnabled(enable);
    }

    /**
     * Runs for both edit texts, so the button is enabled only while neither the name nor the card
     * number is empty, for example a name with an empty card field keeps it grey and disabled.
     */
    public void afterTextChanged(Editable s) {
        if ("".equals(et_operator_name.getText().toString())) {
            setBackgroundEnable(R.drawable.kkb_bg_corner5_cgray, false);
        } else if ("".equals(et_card_num.getText().toString())) {
            setBackgroundEnable(R.drawable.kkb_bg_corner5_cgray, false);
        } else {
            setBackgroundEnable(R.drawable.radius_5dp_color_fe357b, true);
        }
    }

    //按钮的点击事件,和界面跳转
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Each photo row passes the shared request under "addRequest" with its own request
            // code, while onActivityResult tells the replies apart by result code (201, 301, 303).
            case R.id.tv_card_attachment:  //身份证照片
                Bundle bundle = new Bundle();
                bundle.putSerializable("addRequest", addRequest);
                startActivityForResult(IdCertificateActivity.class, bundle, 200);
                break;
            case R.id.tv_business_license: //营业执照
                Bundle bus = new Bundle();
                bus.putSerializable("addRequest", addRequest);
                startActivityForResult(BusinessLicenseActivity.class, bus, 300);
                break;
            case R.id.linear_store_photo: //门店照
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("addRequest", addRequest);
                startActivityForResult(StorePhotoActivity.class, bundle2, 400);
                break;
            case R.id.btn_complete:
                // Validation must pass before setData, so a rejected form leaves the request
                // fields untouched.
                if (checkContent()) {
                    setData();
                    if (isadd) {
                        mPresenter.storeTenants(addRequest);
                    } else {
                        mPresenter.storeTenantsSave(addRequest);
                    }

                }
                break;
        }
    }

    /**
     * Copies the form state into the request just before it is sent; the photo files were already
     * stored by onActivityResult.
     */
    private void setData() {
        addRequest.setStore_keeper(et_operator_name.getText().toString());
        addRequest.setKeeper_idcard(et_card_num.getText().toString());
        addRequest.setBus_licence_type(bus_licence_type);
        addRequest.setBus_licence(bus_licence);

    }

    //验证所填信息
    private boolean checkContent() {
        boolean flag = false;
        // The name must be 2 to 15 characters long inclusive, so "Li" passes and a 16-character
        // name fails.
        if (et_operator_name.getText().toString().length() < 2 || et_operator_name.getText().toString().length() > 15) {
            ToastUtils.showLong(R.string.toast_please_real_name);
        } else if ("".equals(et_card_num.getText().toString())) {
            ToastUtils.showLong("请输入身份证号码");
        } else if (!NumberUtils.isCardID(et_card_num.getText().toString())) {
            ToastUtils.showLong(R.string.toast_id_card_failed);
        } else if (addRequest.getIdcardfile1() == null && addRequest.getIdcardfile2() == null && addRequest.getIdcardfile3() == null && isadd) {
            ToastUtils.showShort("请上传身份证照片");
        } else if (bus_licence == 0) {
            ToastUtils.showShort("请完善营业执照状态");
        } else if (radio_not_apply.isChecked() && isadd) {
            if (addRequest.getStoreimgfile() == null) {
                ToastUtils.showShort("请上传门头照");
            } else {
                flag = true;
            }
        } else if (radio_already_good.isChecked() && isadd) {
            if (addRequest.getBus_licence_imgfile() == null) {
                ToastUtils.showShort("请上传营业执照附件");
            } else {
                flag = true;
            }
        } else {
            flag = true;
        }

        return flag;
    }

    //处理界面跳转返回的数据
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // The result code, not the request code, selects the branch, and replies without data
            // are ignored.
            switch (resultCode) {
                case 201:
                    AddStoreRequestDto requestDto = (AddStoreRequestDto) data.getExtras().getSerializable("addRequest");
                    //请求返回的数据
                    if (requestDto.getIdcardfile1() != null) {
                        addRequest.setIdcardfile1(requestDto.getIdcardfile1());
                    }
                    if (requestDto.getIdcardfile2() != null) {
                        addRequest.setIdcardfile2(requestDto.getIdcardfile2());
                    }
                    if (requestDto.getIdcardfile3() != null) {
                        addRequest.setIdcardfile3(requestDto.getIdcardfile3());
                    }
                    tv_card_attachment.setText(R.string.txt_text_alearly_upload);
                    break;
                case 301:
                    // The returned string extra is turned into a File by
                    // ImgUpLoadUtils.getPicToFile before it is stored.
                    addRequest.setBus_licence_imgfile(imageUtils.getPicToFile(data.getStringExtra("business_pic_file")));
                    tv_business_license.setText(R.string.txt_text_alearly_upload);
                    break;
                case 303:
                    addRequest.setStoreimgfile(imageUtils.getPicToFile(data.getStringExtra("store_pic_file")));
                    tv_store_photo.setText(R.string.txt_text_alearly_upload);
                    break;
            }
        }
    }

    //营业执照是否有的监听器
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio_already_good:
                // Clearing first means businessView is never added twice; adding a view that
                // already has a parent throws IllegalStateException.
                linear_already_good.removeAllViews();
                linear_already_good.addView(businessView);
                // Having a licence hides the storefront photo row, while "not applied" shows it
                // and detaches the licence layout, matching which upload checkContent asks for.
                linear_store_photo.setVisibility(View.GONE);
                //设置营业执照状态
                bus_licence = 1;
                radio_already_good.setChecked(true);
                break;
            case R.id.radio_not_apply:
                linear_already_good.removeView(businessView);
                linear_store_photo.setVisibility(View.VISIBLE);
                //设置营业执照状态
                bus_licence = 2;
                radio_not_apply.setChecked(true);
                break;
        }
    }

    @Override
    public void OnCenterItemClick(CenterDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.cancel_Button:
                finish();
                break;
        }
    }

}
