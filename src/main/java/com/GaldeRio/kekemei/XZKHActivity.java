/*
 * Runs a customer form that either creates a new customer or, when a Customs object arrives in the
 * launching Intent, edits that customer with the same fields prefilled. onCreate reads the intent
 * extras, wires the views and listeners, and starts a staff-list download. Choosing a project
 * category in the first spinner downloads that category's projects into the second spinner. Each
 * network reply enters through callbackData with a request code (-256 staff, -253 projects, -252
 * submit), is re-posted as a Message with what 1, 2 or 3, and is parsed and applied to the views
 * in mHandler. The photo comes from the camera or gallery through onActivityResult, is shrunk by
 * SCALE, and is later sent as Base64 with the rest of the form in sub_info.
 */
package com.GaldeRio.kekemei;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.GaldeRio.app.api.ToolImage;
import com.GaldeRio.app.bean.Customs;
import com.GaldeRio.app.bean.FWTSListItemKeyValue;
import com.GaldeRio.app.bean.ReturnJsonValue;
import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.app.bean.XMListItemKeyValue;
import com.GaldeRio.app.bean.XiangMus;
import com.GaldeRio.ui.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.xinzhikun.utils.AnsynHttpRequest;
import com.xinzhikun.utils.BitmapUtils;
import com.xinzhikun.utils.ImageTools;
import com.xinzhikun.utils.ObserverCallBack;
import com.xinzhikun.utils.SerializeUtils;
import com.xinzhikun.utils.UrlUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * The activity is also the click listener for the buttons and image and the checked-change
 * listener for both radio groups, so onClick and onCheckedChanged dispatch by view id.
 */
public class XZKHActivity extends BaseActivity implements View.OnClickListener, android.widget.RadioGroup.OnCheckedChangeListener {
    /**
     * Category labels for spnr_xzkh_xm. The selected index plus one is sent as item_type, so index
     * 0, the prompt entry, requests type 1 and index 4 requests type 5.
     */
    private static String[] xm = {"请选择", "基础项目", "主营项目", "核心项目", "最新项目"};
    private Spinner spnr_xzkh_xm, //项目
                    spnr_xzkh_xms,//项目数
                    spnr_xzkh_fwts;//服务团使
    private ArrayAdapter<String> adapter_xm;
    /**
     * adapter_xms wraps the xms list itself, so clearing and refilling xms in mHandler changes
     * what this adapter shows.
     */
    private ArrayAdapter<XMListItemKeyValue> adapter_xms;
    private ArrayAdapter<FWTSListItemKeyValue> adapter_fwts;
    private EditText edt_kh_name, //客户姓名
                        edt_xzkh_lxfs, //联系方式
                        edt_zxkh_wxhm, //微信号码
                        edt_xzkh_ldtj, //来店途径
                        edt_zxkh_jtzz, //家庭住址
                        edt_zxkh_gzdw, //工作地点
                        edt_xzkh_grah; //个人爱好
    private Button btn_xzkh_csrq,//出生日期
                     btn_xzkh_submint;//提交
    private RadioButton rdobtn_man,//男
                        rdobtn_female,//女
                        rdobtn_yh, //已婚
                        rdobtn_wh;//未婚
    private RadioGroup rdogrp_sex,//性别
                        rdogrp_hunfou;//婚否
    private ImageView imgbtn_goHome, //返回
                         iv_image; //图片
    /**
     * Filled only by onCheckedChanged from the radio buttons' tags. Each stays null until a button
     * in its group is checked, and is sent as is in custom_sex or custom_married.
     */
    private String str_select_sex_value=null,
                      str_select_hunfou_value=null;//选择性别label及结婚否值
    
    /**
     * After each project download this list starts with a "-1" placeholder entry, followed by one
     * entry per returned project.
     */
    private List<XMListItemKeyValue> xms=new ArrayList<XMListItemKeyValue>();//项目集结键值
    /**
     * Seeded with a "-1" placeholder in FindViewById and rebuilt with the same placeholder first
     * on each staff download; sub_info rejects "-1" as meaning no staff chosen.
     */
    private List<FWTSListItemKeyValue> fwts_list_key_value=new ArrayList<FWTSListItemKeyValue>();//服务团使集结键值
    /**
     * Null until the matching spinner reports a selection; after that, each holds the id of the
     * selected entry, which may be the "-1" placeholder.
     */
    private String selectid_item_id=null, selectid_fwts_id=null;//选择服务团使id和项目id
    
    private TextView xzkh_tv_name,//联系人姓名前加*号
	                 tv_xzkh_title,//标题
	                 xzkh_tv_csrq,//出生日期
	                 xzkh_tv_phone;//手机号前加*号
    private Staffs staff_info=null; //员工信息
    private Customs custom_info=null; //会员信息
    /**
     * ptcustom_birth is read from a separate custom_birth extra, and only in edit mode; custom_id
     * is set by BindKHInfo.
     */
    private String store_id=null, custom_id=null, ptcustom_birth=null;//获取店铺id,客户id,保存出生日期
    public static final int FILECHOOSER_RESULTCODE = 1;
	/**
	 * Request codes for startActivityForResult. TAKE_PICTURE and CHOOSE_PICTURE also equal the
	 * item indexes 0 and 1 of the picker dialog, so the dialog's which value selects the matching
	 * case directly.
	 */
	private static final int CHOOSE_PICTURE = 1; 
	private static final int TAKE_PICTURE = 0; 
	/**
	 * Divisor applied to both sides of a captured or chosen photo: a 2000x1500 image becomes
	 * 400x300, one twenty-fifth of the pixels.
	 */
	private static final int SCALE = 5;//照片缩小比例  
	private static final int CHOOSE_NUM = 2;//联系人
	String username,usernumber; 
    
    //图片缓存
    private ImageLoader universalimageloader;
    /**
     * True only when a customer was passed in. It decides whether sub_info adds the id parameter
     * and which endpoint it posts to.
     */
    private boolean IsUpdate=false; // 是否更新资料
    
    
    /**
     * Looked up with the same id as edt_xzkh_lxfs, so the contact picker writes the chosen number
     * into the phone field through this reference.
     */
    EditText text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers crash collection for this activity before any view setup.
        PgyCrashManager.register(this);//蒲公英采集错误
        text = (EditText) findViewById(R.id.edt_xzkh_lxfs);
        //初始化图片缓存
        universalimageloader = ToolImage.initImageLoader(getApplicationContext());
        //接受上个页面传过来的参数
        Intent receive = getIntent();
        // Both extras may be absent; a null custom_info keeps the screen in add mode.
        staff_info = (Staffs) receive.getSerializableExtra("staff_info"); // 获取员工信息
        custom_info = (Customs)receive.getSerializableExtra("custom_info");//获取客户信息
        store_id = receive.getStringExtra("store_id");//获取店铺id
        //初始化控件及事件
        FindViewById();
        // Must run before BindKHInfo. The radio-group listeners are registered here, so the
        // setChecked calls in BindKHInfo reach onCheckedChanged and fill the sex and marriage
        // values that sub_info sends. This call also starts the staff download.
        SetOnClickListener();
        //如果不为空，则是编辑客户的时候，绑定客户信息
        if(custom_info!=null){
        	IsUpdate=true;//已更新资料
        	tv_xzkh_title.setText("编辑客户");
        	// Read before BindKHInfo because that method shows ptcustom_birth on the date button.
        	ptcustom_birth=receive.getStringExtra("custom_birth");
        	BindKHInfo(custom_info);
        }
    }
    
    @Override
	protected void onResume() {
		 super.onResume();
		 // Shake feedback is registered on every resume and removed in onPause, so it is active
		 // only while this screen is in front.
		 PgyFeedbackShakeManager.setShakingThreshold(1000); //设置摇动的阀值
	     PgyFeedbackShakeManager.register(this); // 用Activity的实例初始化， 注册摇一摇功能
	     PgyFeedbackShakeManager.register(this, false);
	}
   
    @Override
	protected void onPause() {
		 super.onPause();
		 PgyFeedbackShakeManager.unregister();
	}
    
    //绑定客户信息
    void BindKHInfo(Customs custom_info){
    	// Keeps the id of the customer being edited; sub_info reads the id from custom_info again
    	// when it builds the request.
    	custom_id=custom_info.getId();//获取客户id
    	
    	edt_kh_name.setText(custom_info.getCustom_name());//绑定客户姓名
    	edt_xzkh_lxfs.setText(custom_info.getCustom_connect());//绑定客户号码
    	// The birth date comes from the separate intent extra, not from the Customs object.
    	btn_xzkh_csrq.setText(ptcustom_birth);//绑定客户生日
    	edt_zxkh_wxhm.setText(custom_info.getCustom_weixin());//绑定客户微信号
    	edt_xzkh_ldtj.setText(custom_info.getTujing());//绑定客户来店途径
    	edt_zxkh_jtzz.setText(custom_info.getAddress());//绑定客户住址
    	edt_zxkh_gzdw.setText(custom_info.getJob_address());//绑定客户工作地址
    	
    	// The value "0" checks the female button and any other value checks the male one; the
    	// marriage field likewise maps "0" to unmarried. Both getters must return non-null strings
    	// here, or equalsIgnoreCase cannot be called on them.
    	if(custom_info.getCustom_sex().equalsIgnoreCase("0"))//如果是女性
    		rdobtn_female.setChecked(true);
    	else
    		rdobtn_man.setChecked(true);
    	if(custom_info.getCustom_married().equalsIgnoreCase("0"))//如果是未婚
    		rdobtn_wh.setChecked(true);
    	else
    		rdobtn_yh.setChecked(true);
    	//绑定图标
    	universalimageloader.displayImage("http://app-server.example/ngj/"+custom_info.getCustom_photo(),  iv_image,  ToolImage.getFadeOptions(
        		R.drawable.default_icon, R.drawable.ic_launcher, R.drawable.ic_launcher));
    }
    
    /**
     *初始化控件
     */
    void FindViewById() {
    	// The placeholder is added before adapter_fwts is built, so the staff spinner shows a
    	// prompt until the staff list arrives.
    	fwts_list_key_value.add(new FWTSListItemKeyValue("-1", "请选择"));
    	iv_image = (ImageView)findViewById(R.id.xzkh_imgview_ygtx);
    	
        imgbtn_goHome = (ImageView) findViewById(R.id.imgbtn_goHome);
        btn_xzkh_submint = (Button) findViewById(R.id.btn_xzkh_submint);
        //初始化性别rdo
        rdogrp_sex = (RadioGroup) findViewById(R.id.rdogrp_xzkh_sex);
        rdobtn_man = (RadioButton) findViewById(R.id.rdobtn_man);
        rdobtn_female = (RadioButton) findViewById(R.id.rdobtn_femal);
        //初始化婚否rdo
        rdogrp_hunfou = (RadioGroup) findViewById(R.id.rdogrp_xzkh_hunfou);
        rdobtn_yh = (RadioButton) findViewById(R.id.rdobtn_hun);
        rdobtn_wh = (RadioButton) findViewById(R.id.rdobtn_nohun);
        //初始化客户资料控件
        edt_kh_name = (EditText) findViewById(R.id.kh_name);
        edt_xzkh_lxfs = (EditText) findViewById(R.id.edt_xzkh_lxfs);
        edt_zxkh_wxhm = (EditText) findViewById(R.id.edt_zxkh_wxhm);
        edt_zxkh_jtzz = (EditText) findViewById(R.id.edt_zxkh_jtzz);
        edt_zxkh_gzdw = (EditText) findViewById(R.id.edt_zxkh_gzdw);
        edt_xzkh_ldtj = (EditText) findViewById(R.id.edt_xzkh_ldtj);
        xzkh_tv_name = (TextView)findViewById(R.id.xzkh_tv_name);
        tv_xzkh_title=(TextView)findViewById(R.id.tv_xzkh_title);
        btn_xzkh_csrq = (Button) findViewById(R.id.btn_xzkh_csrq);
        xzkh_tv_phone = (TextView)findViewById(R.id.xzkh_tv_phone);
        xzkh_tv_csrq = (TextView)findViewById(R.id.xzkh_tv_csrq);
        // One star drawable is shared by the three required-field labels. setCompoundDrawables
        // draws a drawable at its current bounds, so the 10x10 bounds must be set first, unlike
        // setCompoundDrawablesWithIntrinsicBounds.
        Drawable drawable = getResources().getDrawable(R.drawable.pic_star);
        drawable.setBounds(0, 0, 10, 10);
        xzkh_tv_name.setCompoundDrawables(drawable, null, null, null);
        xzkh_tv_phone.setCompoundDrawables(drawable, null, null, null);
        xzkh_tv_csrq.setCompoundDrawables(drawable, null, null, null);
        
        //初始化项目控件
        spnr_xzkh_xm = (Spinner) findViewById(R.id.spnr_xzkh_xm);//项目
        spnr_xzkh_xms = (Spinner) findViewById(R.id.spnr_xzkh_xms);//项目数
        spnr_xzkh_fwts = (Spinner)findViewById(R.id.spnr_xzkh_fwts);//服务团使

        //设置性别按钮图标
        Drawable drawable_radiobtn_female = getResources().getDrawable(R.drawable.radiostyle_female);
        Drawable drawable_radiobtn_male = getResources().getDrawable(R.drawable.radiostyle_man);
        // The same bounds requirement applies here; each radio icon is drawn at 120x60.
        drawable_radiobtn_female.setBounds(0, 0,120,60);
        drawable_radiobtn_male.setBounds(0, 0,120,60);
        
        rdobtn_female.setCompoundDrawables(drawable_radiobtn_female, null, null, null);
        rdobtn_man.setCompoundDrawables(drawable_radiobtn_male, null, null, null);
        
        //设置是否婚否按钮图标
        Drawable drawable_radiobtn_true = getResources().getDrawable(R.drawable.radiostyle_true);
        Drawable drawable_radiobtn_false = getResources().getDrawable(R.drawable.radiostyle_false);
        drawable_radiobtn_true.setBounds(0, 0,120,60);
        drawable_radiobtn_false.setBounds(0, 0,120,60);
        
        rdobtn_yh.setCompoundDrawables(drawable_radiobtn_true, null, null, null);
        rdobtn_wh.setCompoundDrawables(drawable_radiobtn_false, null, null, null);
        //初始化3个ArrayAdapter绑定数据源,这里是项目
        adapter_xm = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, xm);
        //绑定数据源
        adapter_xms = new ArrayAdapter<XMListItemKeyValue>(this, android.R.layout.simple_spinner_item, xms);
        //绑定服务团使数据源
        adapter_fwts = new ArrayAdapter<FWTSListItemKeyValue>(this, android.R.layout.simple_spinner_item, fwts_list_key_value);
        //设置下拉列表的风格
        adapter_xm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter_xms.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        adapter_fwts.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //将adapter 添加到spinner中
        spnr_xzkh_xms.setAdapter(adapter_xms);
        spnr_xzkh_xm.setAdapter(adapter_xm);
        spnr_xzkh_fwts.setAdapter(adapter_fwts);
        // All three spinners use one listener class that switches on the spinner id.
        spnr_xzkh_xm.setOnItemSelectedListener(new SpinnerSelectedListener());//绑定控件事件
        spnr_xzkh_xms.setOnItemSelectedListener(new SpinnerSelectedListener());//绑定控件事件
        spnr_xzkh_fwts.setOnItemSelectedListener(new SpinnerSelectedListener());//绑定控件事件
        //设置可见
        spnr_xzkh_xm.setVisibility(View.VISIBLE);
        spnr_xzkh_xms.setVisibility(View.VISIBLE);
        spnr_xzkh_fwts.setVisibility(View.VISIBLE);
    }

    /**
     * 给各个按钮填加单击事件
     */
    void SetOnClickListener() {
        // onClick handles these views by id; the image view opens the photo source dialog.
        btn_xzkh_submint.setOnClickListener(this);
        btn_xzkh_csrq.setOnClickListener(this);
        rdogrp_sex.setOnCheckedChangeListener(this);
        rdogrp_hunfou.setOnCheckedChangeListener(this);
        imgbtn_goHome.setOnClickListener(this);
        iv_image.setOnClickListener(this);
        // Starts the staff-list download as soon as the listeners exist; its result fills the
        // staff spinner through mHandler case 1.
        bindSpinnerValues();

    }

    
    /** 
	 * 手机通讯录 
	 *  
	 * @param view 
	 */  
	public void phone_Click(View view) {  

		// 跳转到联系人界面 
		Intent intent = new Intent(Intent.ACTION_PICK,  
				ContactsContract.Contacts.CONTENT_URI);  
		// The picked contact comes back to onActivityResult under CHOOSE_NUM, which fills the name
		// and phone fields.
		startActivityForResult(intent, CHOOSE_NUM);  
	}  

    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtn_goHome:
                finish();
                break;
            case R.id.xzkh_imgview_ygtx:
            	showPicturePicker(this);
                break;
            case R.id.btn_xzkh_csrq://日期选择器
            	// Opens on 1 January 1980. The month arrives zero-based, so it is shifted by one
            	// and written without padding: picking 5 March 1990 shows 1990-3-5, and that text
            	// is later sent as custom_birth.
            	DatePickerDialog dtpdlg=new DatePickerDialog(
            		    XZKHActivity.this,
            		    new DatePickerDialog.OnDateSetListener()
            		    {public void onDateSet(
            		    DatePicker dp,
            		    int year,
            		    int month,
            		    int dayOfMonth)
            		    {
            			btn_xzkh_csrq.setText
            		    (""+year+"-"+(month+1)+"-"+dayOfMonth);};},1980,0,1);
            		dtpdlg.show();
                break;
            case R.id.btn_xzkh_submint:
                sub_info();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the POST parameters from the form, checks the required fields, and then posts to the
     * add or edit endpoint; the reply returns through callbackData with code -252.
     */
    private void sub_info() {
        HashMap<String, String> params = new HashMap<String, String>();
        //赋值操作
        params.clear();
        // In edit mode the customer id is sent so the edit endpoint can identify the record.
        if(IsUpdate)
        	params.put("id", custom_info.getId());
        params.put("store_id", store_id);
        params.put("custom_name", edt_kh_name.getText().toString());
        params.put("custom_connect", edt_xzkh_lxfs.getText().toString());
        if(btn_xzkh_csrq.getText().toString()!=null)
        params.put("custom_birth", btn_xzkh_csrq.getText().toString());
        else
        params.put("custom_birth", "null");	
        if(edt_zxkh_wxhm.getText().toString()!=null)
        params.put("custom_weixin", edt_zxkh_wxhm.getText().toString());
        else
        params.put("custom_weixin", "无");
        if(edt_xzkh_ldtj.getText().toString()!=null)
        params.put("tujing", edt_xzkh_ldtj.getText().toString());
        else
        params.put("tujing", "无");	
        if(edt_zxkh_jtzz.getText().toString()!=null)
        params.put("address", edt_zxkh_jtzz.getText().toString());
        else
        params.put("address", "无");	
        if(edt_zxkh_gzdw.getText().toString()!=null)
        params.put("job_address", edt_zxkh_gzdw.getText().toString());
        else
        params.put("job_address", "无");	

        // These fixed values are sent on every submit, whatever the mode.
        params.put("custom_age", "null");
        params.put("custom_strength", "null");
        // Null here if the user never checked a button in that group and no customer was bound.
        params.put("custom_sex", str_select_sex_value);
        params.put("custom_married", str_select_hunfou_value);
        params.put("vip_status", "0");
        //头像图片转为Base64上传
        iv_image.setDrawingCacheEnabled(true);  
	    params.put("file_pic", ImageTools.Bitmap2StrByBase64(iv_image.getDrawingCache()));
	    iv_image.setDrawingCacheEnabled(false);
        // Both ids come from the spinner listener and stay null if the spinner never reported a
        // selection.
        params.put("staff_id", selectid_fwts_id);
        params.put("item_id", selectid_item_id);
        //验证数据
        if (edt_kh_name.getText().toString().trim().length() == 0 ||
                edt_xzkh_lxfs.getText().toString().trim().length() == 0||
                btn_xzkh_csrq.getText().toString().length()==0||
                edt_zxkh_jtzz.getText().toString().trim().length() == 0||
                edt_zxkh_gzdw.getText().toString().trim().length() == 0||
                selectid_fwts_id.length()==0||"-1".equals(selectid_fwts_id)) {
            Toast.makeText(this, "亲请完整填写信息哦", 5000).show();
            return;
        }
        try {
            String url;
            //如果新增
            if(!IsUpdate)
            	url="http://app-server.example/ngj/index.php/index/niu/add_custom";
            else//如果编辑
            	url="http://app-server.example/ngj/index.php/index/niu/edit_custom";
        	// -252 tags the reply so callbackData routes it to handler case 3.
        	AnsynHttpRequest.requestByPost(XZKHActivity.this, url, this.callbackData, -252, params, false, true);
        }catch (Exception e) {
            e.printStackTrace();
            Log.e("httppostfailed", e.toString());
        }
    }
    
    /**
     * Posts the store id to the staff-list endpoint; the reply comes back with code -256.
     */
    private void bindSpinnerValues(){
    	HashMap<String, String> params = new HashMap<String, String>();
        //赋值操作
        params.clear();
        params.put("store_id", store_id);
        try {
            String url = "http://app-server.example/ngj/index.php/index/niu/staff_list";
            AnsynHttpRequest.requestByPost(XZKHActivity.this, url, this.callbackData, -256, params, false, true);
        }catch (Exception e) {
            e.printStackTrace();
            Log.e("httppostfailed", e.toString());
        }
    }


    /**
     * Turns each reply into a Message for mHandler, carrying the raw text in a Bundle under
     * "data". The codes map as follows: -256 to 1, -253 to 2 and -252 to 3.
     */
    private ObserverCallBack callbackData = new ObserverCallBack() {

        @Override
        public void back(final String data, final int url) {
            switch (url) {
                case -256://下载员工数据
                    // A null staff reply is dropped, so the staff spinner keeps only its
                    // placeholder.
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
                // Unlike the staff case, this reply is forwarded even when it is null.
                case -253://判断是否下载项目数据
                	
                	Bundle msg_data = new  Bundle();
                	msg_data.putString("data", data);
                	Message msg =new Message();
                	msg.what=2;
                	msg.setData(msg_data);
                	mHandler.sendMessage(msg);
                    break;
                case -252://判断是否上传添加客户成功
                	Bundle msg_data1 = new  Bundle();
                	msg_data1.putString("data", data);
                	Message msg_sub_info =new Message();
                	msg_sub_info.what=3;
                	msg_sub_info.setData(msg_data1);
                	mHandler.sendMessage(msg_sub_info);
                    break;
                // Any other code is forwarded as the message's what with no data, and mHandler's
                // default case shows that number in a toast.
                default://出现问题时候发出的信息
                	Message not_msg = new Message();
                	not_msg.what = url;
                	mHandler.sendMessage(not_msg);
                    break;
            }
        }
    };

    /**
     * Created in a field initializer, so it is bound to the thread that constructs the activity,
     * the main thread. Its view updates therefore run there, whatever thread delivered the reply.
     */
    private Handler mHandler = new Handler() {

        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(final Message msg) {
        	// Stays null if parsing throws, which case 2 checks before using it.
        	ReturnJsonValue retjsonval=null;//初始化操作返回码
            switch (msg.what) {
                /**
                 * 项目数据
                 */
                case 2: //处理项目数据
                    // The list is rebuilt from scratch on every category change, with the "-1"
                    // placeholder first: three returned projects give four entries.
                    xms.clear();//清空原有项目数据
                    xms.add(new XMListItemKeyValue("-1", "请选择"));//初始化项目数据为请选择
                    try {
						retjsonval= SerializeUtils.parseObject(msg.getData().getString("data"), ReturnJsonValue.class);
					} catch (JSONException e) {
						e.printStackTrace();
					}
                    if(retjsonval!=null && retjsonval.getStatus().equalsIgnoreCase("ok"))
            	    {
                    	         //通过json的类型来制定数值，然后在json的每一对{key:value}就是javabean的一个对象
                    	         XiangMus[] xiangmus = SerializeUtils.parseArray(retjsonval.getData().toString(),XiangMus.class);
                    	         if (xiangmus.length>0) {
                                 	int count=xiangmus.length;
                                 	for (int i=0;i<count;i++) {
                                 		XMListItemKeyValue xmlist_keyvalue = new XMListItemKeyValue(xiangmus[i].getId(),
                                 			xiangmus[i].getItem_name());
                                 		xms.add(xmlist_keyvalue);
                                        }
                    	         }
            	    }
                    // Setting the adapter again makes the spinner redraw the refilled list and
                    // select its first entry.
                    spnr_xzkh_xms.setAdapter(adapter_xms);
                    break;
                /**
                 * 员工数据
                 */
                case 1:
                    // Same rebuild pattern as case 2. Each entry's id comes from getId and its
                    // label from getStaff_isauth.
                    fwts_list_key_value.clear();//重置fwts_list_key_value
                    fwts_list_key_value.add(new FWTSListItemKeyValue("-1", "请选择"));
                	try {
						retjsonval= SerializeUtils.parseObject(msg.getData().getString("data"), ReturnJsonValue.class);
						if(retjsonval.getStatus().equalsIgnoreCase("ok"))
		            	{
                        	Staffs[] staff = SerializeUtils.parseArray(retjsonval.getData().toString(),Staffs.class);
                        	if (staff.length>0) {
                                int count=staff.length;
                                for (int i=0;i<count;i++) {
                                	FWTSListItemKeyValue fwtslist_keyvalue = new FWTSListItemKeyValue(staff[i].getId(),
                                			staff[i].getStaff_isauth());
                                		fwts_list_key_value.add(fwtslist_keyvalue); 	
                                       	
                                       }
                        	}
                    		// Reached only on an ok status; otherwise the server's message is
                    		// shown in a toast instead.
                    		spnr_xzkh_fwts.setAdapter(adapter_fwts);
		             }else
		            	 Toast.makeText(XZKHActivity.this, retjsonval.getMessage(), Toast.LENGTH_SHORT).show();
					} catch (JSONException e) {
						e.printStackTrace();
					}			             
                    break;
                // On an ok status the activity finishes. The server's message is shown in either
                // case.
                case 3://判断是否上传添加客户資料
                	try {
						retjsonval= SerializeUtils.parseObject(msg.getData().getString("data"), ReturnJsonValue.class);
						if(retjsonval.getStatus().equalsIgnoreCase("ok"))
		            	{
		            		golastActivity();
		            	}
						 Toast.makeText(XZKHActivity.this, retjsonval.getMessage(),5000).show();
					} catch (JSONException e) {
						e.printStackTrace();
					}
                	break;
                default:
                	Toast.makeText(XZKHActivity.this, "测试数据 数据编号："+msg.what,Toast.LENGTH_SHORT).show();
                		break;
            }
        }
    };
    /**
     * Set by the picker dialog and replaced for camera results; only the camera branch of
     * onActivityResult reads it.
     */
    private String imagePath=null;
	private static final int REQ_CAMERA = 2;
	private static final int REQ_CHOOSE = 3;
	/** 
     * 显示选择对话框 
     */  
    public void showPicturePicker(Context context) {  
        // Builds a two-item dialog whose item index is passed straight to startActivityForResult
        // as the request code.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);  
        builder.setTitle("图片来源");  
        builder.setNegativeButton("取消", null);  
        builder.setItems(new String[] { "拍照", "相册" },  
                new DialogInterface.OnClickListener() {  
                    @Override  
                    public void onClick(DialogInterface dialog, int which) {  
                        switch (which) {  
                        case TAKE_PICTURE://拍照
                            //设置文件保存路径这里放在跟目录下  
                            Intent openCameraIntent = new Intent(
                                    MediaStore.ACTION_IMAGE_CAPTURE);
                            // The camera writes the full-size photo to image.jpg in the external
                            // storage root; onActivityResult reads that same path under
                            // TAKE_PICTURE.
                            Uri imageUri = Uri.fromFile(new File(Environment
                                    .getExternalStorageDirectory(),
                                    "image.jpg"));
                            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                    imageUri);  
                            
                            startActivityForResult(openCameraIntent, TAKE_PICTURE);//用户点击了从照相机获取  
                            break;  
                        case CHOOSE_PICTURE://从相册中选择
                            Intent openAlbumIntent = new Intent(
                                    Intent.ACTION_GET_CONTENT);  
                            openAlbumIntent.setType("image/*");  
                            if (Build.VERSION.SDK_INT >= 19) {
                                startActivityForResult(openAlbumIntent, CHOOSE_PICTURE);//用户点击了从相册中选择  
                            } else {
                                startActivityForResult(openAlbumIntent, CHOOSE_PICTURE);//用户点击了从相册中选择  
                            }  
                            break;
                        }  
                        // Runs after either choice. It creates the temp directory if needed and
                        // points imagePath at compress.jpg inside it; a camera result later
                        // replaces imagePath.
                        String file=android.os.Environment.getExternalStorageDirectory().getPath()+"/fuiou_wmp/temp";
                		File f=new File(file);
                		f.mkdirs();//创建目录
            		    //文件地址
            		    imagePath=file+File.separator+"compress.jpg";
                    }  
                });  
        builder.create().show();  
    }  
    
    private static final int SELECT_PIC_KITKAT = 333;
    @Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);  
        // A cancelled or failed result is ignored, and the form is left unchanged.
        if (resultCode == RESULT_OK) {    
            switch (requestCode) {  
            case TAKE_PICTURE:  
                // decodeBitmap reads the file and decodeByteArray builds the bitmap from those
                // bytes. A null bitmap means the file could not be decoded, and the image view
                // keeps its previous picture.
                imagePath=Environment.getExternalStorageDirectory()+"/image.jpg";  
                //压缩图片 
                Bitmap bitmap = BitmapFactory.decodeByteArray(BitmapUtils.decodeBitmap(imagePath),0,BitmapUtils.decodeBitmap(imagePath).length);
                if (bitmap == null) break;
                // Shrinks the image by SCALE on each side, and the original is recycled only after
                // the scaled copy exists. The copy is shown and also saved under a name taken from
                // the current time in milliseconds.
                Bitmap newBitmap = ImageTools.zoomBitmap(bitmap, bitmap.getWidth()/SCALE, bitmap.getHeight()/SCALE);  
                bitmap.recycle();
                iv_image.setImageBitmap(newBitmap);  
                String imageName = String.valueOf(System.currentTimeMillis());
                ImageTools.savePhotoToSDCard(newBitmap, Environment.getExternalStorageDirectory().getAbsolutePath(),imageName); 
                break;  
            case CHOOSE_PICTURE:  
                //照片的原始资源地址   
                String path = null;
                // On API 19 and above, UrlUtils resolves the path from the returned Uri. Below
                // that, the MediaStore DATA column of the returned Uri gives the file path.
                if (Build.VERSION.SDK_INT >= 19) {
                	path = UrlUtils.getPath(this, data.getData());
                }else{
                	    ContentResolver resolver = getContentResolver();  
                	    Uri originalUri = data.getData();    
                        //使用ContentProvider通过URI获取原始图片  
                        String[] proj = { MediaStore.Images.Media.DATA };   
                        Cursor cursor = managedQuery(originalUri, proj, null, null, null);  
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();  
                        path = cursor.getString(column_index);
                }
  				Bitmap photo = BitmapFactory.decodeByteArray(BitmapUtils.decodeBitmap(path),0,BitmapUtils.decodeBitmap(path).length);//压缩图片
  				// A null decode leaves the current image as it is.
  				if (photo != null) {
  					Bitmap smallBitmap = ImageTools.zoomBitmap(photo, photo.getWidth() / SCALE, photo.getHeight() / SCALE);
  					photo.recycle();
  					iv_image.setImageBitmap(smallBitmap);
  				}
  				break;
  		    // Reads the contact's display name and id, then queries the phone rows whose
  		    // CONTACT_ID equals that id.
  		    case CHOOSE_NUM:// 选择联系人
  		    	ContentResolver reContentResolverol = getContentResolver();  
				Uri contactData = data.getData();  
				Cursor cursor = managedQuery(contactData, null, null, null,  
						null);  
				cursor.moveToFirst();  
				username = cursor.getString(cursor.getColumnIndex("display_name"));  
				String contactId = cursor.getString(cursor  
						.getColumnIndex(ContactsContract.Contacts._ID));  
				Cursor phone = reContentResolverol  
						.query(  
								ContactsContract.CommonDataKinds.Phone.CONTENT_URI,  
								null,  
								ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { contactId }, null);  
				// Each number overwrites the previous one, so when a contact has several numbers
				// the last row wins. A contact with no number changes neither the phone field nor
				// the name field.
				while (phone.moveToNext()) {  
					usernumber = phone  
							.getString(phone  
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));  
					text.setText(usernumber);
					edt_kh_name.setText(username);
            }
            break;  
  			}
  		}
    }
    
    //返回上个页面
    private void golastActivity(){
        	// Called after a successful submit.
        	finish();
    }
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both groups share one inner switch; since each button has its own id, each case sets
        // only its own field. The values come from the buttons' tags, not from their text.
        switch (group.getId()) {
            case R.id.rdogrp_xzkh_sex:
            case R.id.rdogrp_xzkh_hunfou:
                switch (checkedId) {
                    case R.id.rdobtn_man:
                        str_select_sex_value = rdobtn_man.getTag().toString();
                        break;
                    case R.id.rdobtn_femal:
                        str_select_sex_value = rdobtn_female.getTag().toString();
                        break;
                    case R.id.rdobtn_hun://是否已婚
                    	str_select_hunfou_value = rdobtn_yh.getTag().toString();
                        break;
                    case R.id.rdobtn_nohun://是否未婚
                    	str_select_hunfou_value = rdobtn_wh.getTag().toString();
                        break;
                }
                break;
                
            default:
                break;
        }
    }

    /**
     * 设置布局
     */
    @Override
    public int bindLayout() {
        // Layout resource id for this screen.
        return R.layout.activity_xzkh;
    }
       
    /**
     * One instance is created per spinner. The spinner's id decides whether a selection triggers a
     * project download or just records an id.
     */
    class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        	
            
        	HashMap<String, String> params = new HashMap<String, String>();
            switch (parent.getId()) {
             case R.id.spnr_xzkh_xm:
	             params.put("store_id", store_id);
	             // item_type is the position plus one, so selecting the second entry (position 1)
	             // sends 2. The reply arrives with code -253.
	             params.put("item_type", String.valueOf(position+1));
	             String url = "http://app-server.example/ngj/index.php/index/niu/item_list";
	             try {
	            	AnsynHttpRequest.requestByPost(XZKHActivity.this, url, XZKHActivity.this.callbackData, -253, params, false, true);//执行查询
		         }catch (Exception e) {
		            e.printStackTrace();
		         }	
	             break;
             case R.id.spnr_xzkh_xms:
            	 //接受项目id
            	 selectid_item_id= ((XMListItemKeyValue)spnr_xzkh_xms.getSelectedItem()).Getxm_id().toString();
            	 break;
             case R.id.spnr_xzkh_fwts:
            	 // Works the same way as the project spinner; sub_info rejects "-1" for the staff
            	 // id.
            	 selectid_fwts_id=((FWTSListItemKeyValue)spnr_xzkh_fwts.getSelectedItem()).Getfwts_id().toString();
            	 break;
            	 default:
            }
            
        }       
        public void onNothingSelected(AdapterView<?> parent) {         
        }
    }
    
}
