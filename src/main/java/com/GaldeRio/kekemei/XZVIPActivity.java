/*
 * Runs a screen that creates a customer record or edits an existing one, then submits it to the
 * shop server. onCreate reads the store id, an optional Customs to edit and the logged-in Staffs
 * from the Intent, looks up the views and wires the listeners. It then asks the server for the
 * staff list. Picking an item category asks for that category's items. Every HTTP reply passes
 * through callbackData, which turns the request flag into a Message for mHandler; mHandler refills
 * the spinner lists or handles the submit result. The photo comes from the camera or the gallery
 * into iv_image and is sent Base64-encoded. A contact picked from the phone book fills the name
 * and phone fields.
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
import com.xinzhikun.utils.GetPhoneInfo;
import com.xinzhikun.utils.ImageTools;
import com.xinzhikun.utils.Log;
import com.xinzhikun.utils.NetUtils;
import com.xinzhikun.utils.ObserverCallBack;
import com.xinzhikun.utils.SerializeUtils;
import com.xinzhikun.utils.UrlUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class XZVIPActivity extends BaseActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener {
	
	/**
	 * Request codes for startActivityForResult, matched again in onActivityResult. TAKE_PICTURE
	 * (0) and CHOOSE_PICTURE (1) are also the item indexes of the "拍照"/"相册" choices in the picture
	 * dialog, so the dialog's which value is compared against them directly.
	 */
	private static final int TAKE_PICTURE = 0;//拍照照片
	private static final int CHOOSE_PICTURE = 1; //相册选择照片
	private static final int CHOOSE_NUM = 2; //电话簿
	private static final int REQ_CAMERA = 2;
	private static final int REQ_CHOOSE = 3;
	/**
	 * Each side of a picked or captured photo is divided by this before display, e.g. 2000x1500
	 * becomes 400x300 (integer division).
	 */
	private static final int SCALE = 5;//照片缩小比例     
	
	private static final int SELECT_PIC_KITKAT = 333;
	
	public static final int FILECHOOSER_RESULTCODE = 1;

		/**
		 * Filled from the contact chosen in the phone-book picker (CHOOSE_NUM result); the last
		 * phone number read wins.
		 */
		String usernumber; // 联系人名称，手机号码

		String username;


	/**
	 * The order of steps matters. FindViewById must run before SetOnClickListener, because that
	 * method attaches listeners to the views it finds and fires the staff request whose reply
	 * refills adapter_fwts. BindKHInfo runs last, so its setChecked calls reach onCheckedChanged
	 * and fill the sex and marriage values that are submitted.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PgyCrashManager.register(this);
		// Same view id as edt_xzvip_lxfs, so the phone number written here by the contact picker
		// lands in the contact field.
		text = (EditText) findViewById(R.id.edt_xzvip_lxfs);
        universalimageloader=ToolImage.initImageLoader(getApplicationContext());
		//启动新增界面——无数据编辑、有数据修改
		Intent receive=this.getIntent();
		store_id=receive.getStringExtra("store_id");
		custom_info=(Customs) receive.getSerializableExtra("custom_info");
		login_staff=(Staffs)receive.getSerializableExtra("staff_info");
		// The staff id and name are used only in the operation log written after a submit reply
		// (handler case 3). They stay null when no staff extra was passed.
		if(login_staff!=null)
		{
			login_staff_id=login_staff.getId();
			login_staff_name=login_staff.getStaff_name();
		}
		FindViewById(); //获取控件id
		SetOnClickListener(); //设置点击监听事件
		//获取传递过来的客户信息并显示
		if(custom_info!=null)
		{
			//赋值
			IsUpdate=true;
			xzvip_title_str.setText("编辑客户");
			BindKHInfo(custom_info);
		}
		
	}
	
	private void gobacklastActivity()
	{
		this.finish();
	}
	
	/*
	 * 客户信息绑定到界面上
	 * */
	@SuppressLint("NewApi")
	private void BindKHInfo(Customs custom_info)
	{
		edt_xzvip_name.setText(custom_info.getCustom_name());
		edt_xzvip_lxfs.setText(custom_info.getCustom_connect());
		if(custom_info.getCunstom_birth()!=null)
			btn_xzvip_csrq.setText(custom_info.getCunstom_birth());
		else
			btn_xzvip_csrq.setText("无");
		edt_xzvip_wxhm.setText(custom_info.getCustom_weixin());
		edt_xzvip_ldtj.setText(custom_info.getTujing());
		edt_xzvip_jtzz.setText(custom_info.getAddress());
		edt_xzvip_gzdw.setText(custom_info.getJob_address());
		edt_xzvip_hyjb.setText(custom_info.getChongzhi());
		edt_xzvip_hyzk.setText(custom_info.getCustom_discount());
		edt_xzvip_kahao.setText(custom_info.getCard_num());
		if(custom_info.getCustom_sex().equalsIgnoreCase("0"))
		{
			rdobtn_female.setChecked(true);
		}else
			rdobtn_man.setChecked(true);
		if(custom_info.getCustom_married().equalsIgnoreCase("0"))
		{
			rdobtn_wh.setChecked(true);
		}else
			rdobtn_yh.setChecked(true);
		//设置图片
		universalimageloader.displayImage("http://app.shop.example/ngj/"+custom_info.getCustom_photo(), iv_image, ToolImage.getFadeOptions(
				R.drawable.default_icon, R.drawable.ic_launcher, R.drawable.ic_launcher));
		
	}
	/**
	 * 设置各个控件的事件
	 * */
	private void SetOnClickListener() {
		
		btn_zxvip_submit.setOnClickListener(this);
		btn_xzvip_csrq.setOnClickListener(this);
		btn_xzvip_tx.setOnClickListener(this);
		//设置单选事件
		rdogrp_sex.setOnCheckedChangeListener(this);
		rdogrp_hunfou.setOnCheckedChangeListener(this);
		xzvip_title_tv_khgl.setOnClickListener(this);
		xzvip_imgview_ygtx.setOnClickListener(this);
		//spinner的数据绑定事件
		bindSpinnerValues();
	}
	//初始化spinner的值
		private void bindSpinnerValues()
		{
			//绑定服务人员事件
			HashMap<String, String> params = new HashMap<String, String>();
			params.clear();
			params.put("store_id", store_id);
			try {
				String url = "http://app.shop.example/ngj/index.php/index/niu/staff_list";
				AnsynHttpRequest.requestByPost(this, url,this.callbackData, -256, params, false, true);
			} catch (Exception e) {
				e.printStackTrace();
				android.util.Log.e( "httppostfailed",e.toString());
			}
					
		}
	

	/**
	 * Seeds the staff list with the "-1"/"请选择" placeholder so the spinner has an entry before any
	 * reply arrives. It then finds all views, decorates the labels and radio buttons, and binds
	 * the three spinners to their backing lists.
	 */
	private void FindViewById() {
		fwts_list_key_value.add(new FWTSListItemKeyValue("-1","请选择"));//初始化服务人员
		// iv_image and xzvip_imgview_ygtx refer to the same avatar view. Tapping it opens the
		// picture picker, and the chosen photo is shown in it and later encoded for upload.
		iv_image=(ImageView) findViewById(R.id.xzvip_imgview_ygtx);
		xzvip_imgview_ygtx = (ImageView) findViewById(R.id.xzvip_imgview_ygtx);
		xzvip_title_tv_khgl = (ImageView) findViewById(R.id.xzvip_title_tv_khgl);
		btn_xzvip_csrq= (Button) findViewById(R.id.btn_xzvip_csrq);
		btn_xzvip_tx = (Button) findViewById(R.id.btn_xzvip_tx);
		btn_zxvip_submit = (Button) findViewById(R.id.btn_zxvip_submit);
		 // 新增客户信息
		xzvip_title_str = (TextView) findViewById(R.id.xzvip_title_str);
		edt_xzvip_name = (EditText) findViewById(R.id.edt_xzvip_name);
		edt_xzvip_lxfs = (EditText) findViewById(R.id.edt_xzvip_lxfs);
		edt_xzvip_wxhm = (EditText) findViewById(R.id.edt_xzvip_wxhm);
		edt_xzvip_jtzz = (EditText) findViewById(R.id.edt_xzvip_jtzz);
		edt_xzvip_gzdw = (EditText) findViewById(R.id.edt_xzvip_gzdw);
		edt_xzvip_kahao=(EditText) findViewById(R.id.edt_xzvip_kahao);
		//填写信息
		edt_xzvip_ldtj = (EditText) findViewById(R.id.edt_xzvip_ldtj);
		edt_xzvip_kahao = (EditText) findViewById(R.id.edt_xzvip_kahao);
		//必填项目
		tv_xzvip_name = (TextView) findViewById(R.id.tv_xzvip_name);
		tv_xzvip_kahao = (TextView) findViewById(R.id.tv_xzvip_kahao);
		tv_xzvip_lxfs = (TextView) findViewById(R.id.tv_xzvip_lxfs);
		//性别
		rdogrp_sex = (RadioGroup) findViewById(R.id.rdogrp_xzvip_sex);
		rdobtn_man = (RadioButton) findViewById(R.id.rdobtn_xzvip_man);
		rdobtn_female = (RadioButton) findViewById(R.id.rdobtn_xzvip_femal);
		//婚否
		rdogrp_hunfou = (RadioGroup) findViewById(R.id.rdogrp_xzvip_hunfou);
		rdobtn_yh = (RadioButton) findViewById(R.id.rdobtn_xzvip_yh);
		rdobtn_wh = (RadioButton) findViewById(R.id.rdobtn_xzvip_wh);
		//项目类型
		spnr_xzvip_xm = (Spinner) findViewById(R.id.spnr_xzvip_xm);
		// 会员卡类型
		edt_xzvip_hyjb = (EditText) findViewById(R.id.edt_xzvip_hyjb);
		// 会员折扣
		edt_xzvip_hyzk = (EditText) findViewById(R.id.edt_xzvip_hyzk);
		
		spnr_xzvip_xms = (Spinner) findViewById(R.id.spnr_xzvip_xms);
		spnr_xzvip_fwts = (Spinner) findViewById(R.id.spnr_xzvip_fwts);
		
		// setCompoundDrawables uses the drawable's own bounds, so setBounds is required or the
		// star would not be drawn. The same 25x25 instance marks the name, card number and contact
		// labels.
		Drawable drawable = getResources()
				.getDrawable(R.drawable.pic_star);
		drawable.setBounds(0, 0, 25, 25);
		tv_xzvip_name.setCompoundDrawables(drawable, null, null, null);
		tv_xzvip_kahao.setCompoundDrawables(drawable, null, null, null);
		tv_xzvip_lxfs.setCompoundDrawables(drawable, null, null, null);
		Drawable drawable_radiobtn_female = getResources()
				.getDrawable(R.drawable.radiostyle_female);
		Drawable drawable_radiobtn_male = getResources()
				.getDrawable(R.drawable.radiostyle_man);
		drawable_radiobtn_female.setBounds(0, 0, 120, 60);
		drawable_radiobtn_male.setBounds(0, 0, 120, 60);
		//设置单选图标
		rdobtn_female.setCompoundDrawables(drawable_radiobtn_female, null, null, null);
		rdobtn_man.setCompoundDrawables(drawable_radiobtn_male, null, null, null);
		Drawable drawable_radiobtn_true = getResources()
				.getDrawable(R.drawable.radiostyle_true);
		Drawable drawable_radiobtn_false = getResources()
				.getDrawable(R.drawable.radiostyle_false);
		drawable_radiobtn_true.setBounds(0, 0, 120, 60);
		drawable_radiobtn_false.setBounds(0, 0, 120, 60);
		//设置单选图标
		rdobtn_yh.setCompoundDrawables(drawable_radiobtn_true, null, null, null);
		rdobtn_wh.setCompoundDrawables(drawable_radiobtn_false, null, null, null);
		
	
		//填写绑定
		
		adapter_xm = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, xm);
		adapter_xms = new ArrayAdapter<XMListItemKeyValue>(this,
				android.R.layout.simple_spinner_item, xms);
		adapter_fwts = new ArrayAdapter<FWTSListItemKeyValue>(this,
				android.R.layout.simple_spinner_item, fwts_list_key_value);
		adapter_xm
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter_xms.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter_fwts
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnr_xzvip_xms.setAdapter(adapter_xms);
		spnr_xzvip_xm.setAdapter(adapter_xm);
		spnr_xzvip_fwts.setAdapter(adapter_fwts);
		// One listener class serves all three spinners and tells them apart by the parent's view
		// id.
		spnr_xzvip_xm.setOnItemSelectedListener(new SpinnerSelectedListener());
		spnr_xzvip_xms.setOnItemSelectedListener(new SpinnerSelectedListener());
		spnr_xzvip_fwts.setOnItemSelectedListener(new SpinnerSelectedListener());
		spnr_xzvip_xm.setVisibility(View.VISIBLE);
		spnr_xzvip_xms.setVisibility(View.VISIBLE);
		spnr_xzvip_fwts.setVisibility(View.VISIBLE);
	}
	
	
 // 摇一摇反馈
	@Override
	protected void onResume() {
		super.onResume();
		PgyFeedbackShakeManager.setShakingThreshold(1000);
		PgyFeedbackShakeManager.register(this);
		PgyFeedbackShakeManager.register(this, false);
	}
		
		@Override
		protected void onPause() {
			super.onPause();
			PgyFeedbackShakeManager.unregister();
		}
	
  //电话本
	public void phone_Clickvip(View v) {
		startActivityForResult(new Intent(Intent.ACTION_PICK,
				ContactsContract.Contacts.CONTENT_URI), CHOOSE_NUM);
	}



	/**
	 * Handles the back icon, the avatar, the birthday button and the submit button, all registered
	 * in SetOnClickListener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xzvip_title_tv_khgl:
			finish();
			break;
		case R.id.xzvip_imgview_ygtx:
			showPicturePicker(this);
			break;
			//选择生日
		case R.id.btn_xzvip_csrq:
			// The dialog opens at 1980-01-01 because months are 0-based. The month gets +1 and no
			// zero padding, e.g. 5 March 1990 becomes "1990-3-5".
			DatePickerDialog dtpdlg = new DatePickerDialog(this,new DatePickerDialog.OnDateSetListener(){  
                 
	            @Override 
	            public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {  
	            	btn_xzvip_csrq.setText(year+"-" + (monthOfYear+1) + "-"  
	                        + dayOfMonth);  
	            }  
	              
	        }, 1980, 0, 1);  
			dtpdlg.show();
			break;
		case R.id.btn_zxvip_submit:
			sub_info();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Gathers every form field into POST parameters and sends them to the edit endpoint when
	 * IsUpdate is true, otherwise to the add endpoint, with flag -252 so the reply reaches handler
	 * case 3. Only the name and contact fields are checked, after trimming; an empty one shows a
	 * toast and nothing is sent. Sex, marriage, staff and item values stay null until their radio
	 * or spinner listener has fired.
	 */
	private void sub_info(){
		//跳转后台提交信息
		HashMap<String, String> params = new HashMap<String, String>();
		
		//填充信息
		params.clear();
		// The record id is sent only in edit mode, so the server can tell which customer to
		// update.
		if(IsUpdate)
			params.put("id",custom_info.getId());
		params.put("store_id", store_id);
		params.put("custom_name", edt_xzvip_name.getText().toString());
		params.put("custom_connect", edt_xzvip_lxfs.getText().toString());
		params.put("custom_birth", btn_xzvip_csrq.getText().toString());
		params.put("custom_weixin",edt_xzvip_wxhm.getText().toString());
		params.put("tujing", edt_xzvip_ldtj.getText().toString());    
		params.put("address", edt_xzvip_jtzz.getText().toString());    
		params.put("job_address", edt_xzvip_gzdw.getText().toString());   
		params.put("custom_sex", str_select_sex_value);   
		params.put("custom_married", str_select_hunfou_value);
		params.put("chongzhi", edt_xzvip_hyjb.getText().toString());    
		// custom_discount and zhekou both carry the same discount field text.
		params.put("custom_discount", edt_xzvip_hyzk.getText().toString());   
		params.put("zhekou", edt_xzvip_hyzk.getText().toString());    
		params.put("card_num", edt_xzvip_kahao.getText().toString());    
		params.put("vip_status", "1"); 
		// The drawing cache is switched on only long enough to read the avatar as a Bitmap for
		// Base64 encoding. Whatever iv_image currently shows is sent, including the loaded server
		// photo or the default icon.
		iv_image.setDrawingCacheEnabled(true);
		params.put("file_pic", ImageTools.Bitmap2StrByBase64(iv_image.getDrawingCache()));
		iv_image.setDrawingCacheEnabled(false);
		//服务人员与项目
		params.put("staff_id", selectid_fwts_id);
		
		params.put("item_id", selectid_item_id);
		
		//判断非空信息完整否
		if(edt_xzvip_name.getText().toString().trim().length()==0||edt_xzvip_lxfs.getText().toString().trim().length()==0)
		{
			Toast.makeText(this, "亲，信息要填写完整哦", 5000).show();
			return;
		}else{
			//提交数据
			try {
				String url;
				if(IsUpdate)
					url = "http://app.shop.example/ngj/index.php/index/niu/edit_vip_custom";
				else
					url = "http://app.shop.example/ngj/index.php/index/niu/add_vip_custom";
				AnsynHttpRequest.requestByPost(this, url,this.callbackData, -252, params, false, true);

				
			} catch (Exception e) {
				e.printStackTrace();
				android.util.Log.e( "httppostfailed",e.toString());
			}
		
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// 性别、婚否按钮的 tag 即提交的 custom_sex（男 1，女 0）、custom_married（已婚 1，未婚 0）
		if (group.getId() == R.id.rdogrp_xzvip_sex) {
			str_select_sex_value = group.findViewById(checkedId).getTag().toString();
		} else if (group.getId() == R.id.rdogrp_xzvip_hunfou) {
			str_select_hunfou_value = group.findViewById(checkedId).getTag().toString();
		}
	}
	
	/**
	 * Turns spinner choices into request parameters. The category spinner fetches items, and the
	 * item and staff spinners record the chosen id.
	 */
	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			HashMap<String, String> params = new HashMap<String, String>();
			switch (parent.getId()) {
				//请求项目 
			case R.id.spnr_xzvip_xm:
				params.put("store_id", store_id);
				// The item type is the category position plus one. For example, "基础项目" at position
				// 1 sends "2", and the "请选择" placeholder at position 0 sends "1".
				params.put("item_type", String.valueOf(position+1));
				String url = "http://app.shop.example/ngj/index.php/index/niu/item_list";
				// Flag -253 routes the reply to handler case 2, which rebuilds xms.
				try {
					AnsynHttpRequest.requestByPost(XZVIPActivity.this, url,XZVIPActivity.this.callbackData, -253, params, false, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.spnr_xzvip_xms:
				// Choosing the placeholder stores "-1", which is what gets submitted as item_id.
				XMListItemKeyValue xmobj=(XMListItemKeyValue) spnr_xzvip_xms.getSelectedItem();
				selectid_item_id=xmobj.Getxm_id().toString();
				
				break;
			case R.id.spnr_xzvip_fwts:
				// Likewise, the staff placeholder gives staff_id "-1".
				FWTSListItemKeyValue fwtsobj=(FWTSListItemKeyValue) spnr_xzvip_fwts.getSelectedItem();
				selectid_fwts_id=fwtsobj.Getfwts_id().toString();
				break;
			default:
				break;
			}
		}
		
		
		/**
		 * The previous selections are kept, so selectid_item_id and selectid_fwts_id are not reset
		 * here.
		 */
		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
     
	}

	/**
	 * Supplies the layout resource for this screen to BaseActivity.
	 */
	@Override
	public int bindLayout() {
		return R.layout.activity_xzvip;
	}
	
	private ArrayAdapter<String> adapter_xm;

	private ArrayAdapter<XMListItemKeyValue> adapter_xms;

	private ArrayAdapter<String> adapter_hyzk;

    //服务人员的adapter
	private ArrayAdapter<FWTSListItemKeyValue> adapter_fwts;
	
	private ArrayAdapter<String> adapter_czje;
	
	private ImageLoader universalimageloader;



	private Spinner spnr_xzvip_xm,spnr_xzvip_xms, spnr_xzvip_fwts;

	/**
	 * Item categories for spnr_xzvip_xm. The index of each label plus one is sent as item_type.
	 */
	private static String[] xm = { "请选择", "基础项目", "主营项目", "核心项目", "最新项目" };
	

	
	private String store_id=null;
	
	private Customs custom_info=null;
	
     //服务人员Spinner列表键值对象集合（用于处理选择状态下的数据源）
	private List<FWTSListItemKeyValue> fwts_list_key_value=new ArrayList<FWTSListItemKeyValue>();
	
	
	//选择项目的id号
	String selectid_item_id=null;
	
	//选择服务人员的id号
	String selectid_fwts_id=null;
	
	
	private Button btn_xzvip_csrq=null,btn_zxvip_submit = null,btn_xzvip_tx=null;
	
	private TextView
	    xzvip_title_submit=null,xzvip_title_str=null,
		tv_xzvip_name=null,tv_xzvip_kahao=null,tv_xzvip_lxfs=null;
	
	private EditText edt_xzvip_name = null, edt_xzvip_lxfs = null,
			edt_xzvip_wxhm = null, edt_xzvip_jtzz = null, edt_xzvip_gzdw = null,
			edt_xzvip_ldtj = null, edt_xzvip_kahao = null,edt_xzvip_hyjb = null, edt_xzvip_hyzk = null;
	
	private ImageView xzvip_title_tv_khgl, xzvip_imgview_ygtx = null; // 跳转到客户管理|员工头像
	
	EditText text;


	private RadioGroup rdogrp_sex=null,rdogrp_hunfou = null;
	
	private RadioButton rdobtn_man=null,rdobtn_female=null;
	
	/**
	 * 性别单选
	 * */
	private String str_select_sex_value=null;
	
	private RadioButton rdobtn_yh=null,rdobtn_wh=null;
	
	/**
	 * 是否结婚单选
	 * */
	private String str_select_hunfou_value=null;
	

	
	
	
	
	private List<XMListItemKeyValue> xms=new ArrayList<XMListItemKeyValue>();
	


	/**
	 * 充值金额
	 * */
	String str_select_chongzhi_value=null;
	
	
	
	
	/**
	 * 会员折扣
	 * */
	String str_select_huiyuanzhekou_value=null;
	
    /**
     * Set only in onCreate when a Customs was passed. It chooses the edit endpoint and adds the id
     * parameter.
     */
    private boolean IsUpdate=false;
	
	private Staffs login_staff=null;
	
	private String login_staff_id=null;
	
	private String login_staff_name=null;
	


	private ImageView iv_image=null;
	/**
	 * Maps each request flag to a handler message code: -256 to 1, -253 to 2 and -252 to 3. The
	 * reply text goes in the "data" bundle entry. A staff reply is forwarded only when it is
	 * non-null, while item and submit replies are forwarded even when null. Any other flag is
	 * passed on as the message code with no data, and the handler's default branch shows it in a
	 * toast.
	 */
	private ObserverCallBack callbackData=new ObserverCallBack(){
		
		@Override
		public void back(String param,int flag) {
			switch (flag) {
			case -256://查询服务人员
			{
				try {
				if(param!=null){
					Bundle mBundle = new Bundle();
					mBundle.putString("data", param);
					Message msg = new Message();
					msg.what = 1;
					msg.setData(mBundle);
					mHandler.sendMessage(msg);
				}
					
					
				}catch(Exception e)
				{
					e.printStackTrace();
				}
	
					break;
			}
			case -253://查询项目
			{
					Bundle mBundle = new Bundle();
					mBundle.putString("data", param);
					Message msg = new Message();
					msg.what = 2;
					msg.setData(mBundle);
					mHandler.sendMessage(msg);
	  
					break;
			}
			case -252://添加|编辑用户
			{
					Bundle mBundle = new Bundle();
					mBundle.putString("data", param);
					Message msg = new Message();
					msg.what = 3;
					msg.setData(mBundle);
					mHandler.sendMessage(msg);
					
					break;
			}
			default:
			{
				Message msg = new Message();
				msg.what = flag;
				mHandler.sendMessage(msg);	
				break;
			}
			}
		}
	};
	/**
	 * Created with the default constructor while the activity object is built, so it handles
	 * messages on the main thread, where the spinner and toast work must run.
	 */
	private Handler mHandler = new Handler() {
		     @Override
		     public void handleMessage(Message msg) {
		      switch (msg.what) {
		      case 1:
		      {
		    	try {
		    		// Clearing before adding the placeholder keeps the placeholder at index 0 and
		    		// stops a repeated reply from duplicating staff entries.
		    		fwts_list_key_value.clear();
		    		fwts_list_key_value.add(new FWTSListItemKeyValue("-1","请选择"));//初始化服务人员
		    		// The status is compared case-insensitively with "ok". The staff entries and
		    		// the server message toast are used only in that case; otherwise the list is
		    		// left with just the placeholder.
		    		ReturnJsonValue retjsonval=SerializeUtils.parseObject(msg.getData().getString("data"),ReturnJsonValue.class);
		    		
		    		if(retjsonval.getStatus().equalsIgnoreCase("ok")){
		    			Staffs[] staff=SerializeUtils.parseArray(retjsonval.getData().toString(),Staffs.class);
		    			if(staff.length>0){
		    				for(int i=0;i<staff.length;i++){
		    					// Each entry pairs the staff id, which becomes staff_id, with the
		    					// value of getStaff_isauth as its label.
		    					FWTSListItemKeyValue fwtslist_keyvalue=new FWTSListItemKeyValue(staff[i].getId(),staff[i].getStaff_isauth());
		    					fwts_list_key_value.add(fwtslist_keyvalue);
		    				}
		    			}
		    			
					    Toast.makeText(XZVIPActivity.this, retjsonval.getMessage(), Toast.LENGTH_SHORT).show();
		    		}	
		    		// The adapter is set again even after a parse error, so the spinner always
		    		// shows the current list, at least the placeholder.
		    		spnr_xzvip_fwts.setAdapter(adapter_fwts);
		    		
				} catch (JSONException e) {
					e.printStackTrace();
                }
		    	break;
		      }
		      case 2:
		      {
		    	  ReturnJsonValue retjsonval=null;
		    	  // The list is reset to the placeholder before parsing, so a failed or non-"ok"
		    	  // reply leaves only "请选择" to choose.
		    	  xms.clear();
		    	  xms.add(new XMListItemKeyValue("-1", "请选择"));
		    	  try {
		    		  
		    		  retjsonval=SerializeUtils.parseObject(msg.getData().getString("data"),ReturnJsonValue.class);
		    	  } catch (JSONException e) {
		    		  e.printStackTrace();
		    	  }
			  
		    	  if(retjsonval!=null&&retjsonval.getStatus().equalsIgnoreCase("ok")){
				
		    		  XiangMus[] xiangmus=SerializeUtils.parseArray(retjsonval.getData().toString(),XiangMus.class);
		    		  if(xiangmus.length>0){
		    			  for(int i=0;i<xiangmus.length;i++){
		    				  XMListItemKeyValue xmlist_keyvalue=new XMListItemKeyValue(xiangmus[i].getId(),xiangmus[i].getItem_name());
		    				  xms.add(xmlist_keyvalue);

			     	      }
			        	}

		    	 }
		    	spnr_xzvip_xms.setAdapter(adapter_xms);
		    	break;
		      }
		      case 3:
		      {
		    	  // A reply that cannot be parsed ends this case quietly: no log, no toast, and
		    	  // the screen stays open.
		    	  ReturnJsonValue retjsonval=null;
		    	  GetPhoneInfo phoneinfo=new GetPhoneInfo(XZVIPActivity.this);
		    	  try {
		    		  retjsonval=SerializeUtils.parseObject(msg.getData().getString("data"),ReturnJsonValue.class);
		    	  } catch (JSONException e) {
		    		  e.printStackTrace();
		    	  }
		    	  if(retjsonval==null)
		    		  break;
			   		
				   //添加日志
				   Log.record_useroperate(XZVIPActivity.this, login_staff_id, "XZVIP",retjsonval.getStatus(), retjsonval.getMessage(),
						   NetUtils.getWifiIpAddress(XZVIPActivity.this),
				    		      new StringBuilder().append(phoneinfo.getNativePhoneNumber()).append("||")
						   .append(phoneinfo.getPhoneInfo()).append("||").append(phoneinfo.getProvidersName()).toString(),
					   login_staff_name);
				   Toast.makeText(XZVIPActivity.this, retjsonval.getMessage(), Toast.LENGTH_SHORT).show();
				   // The screen closes only on an "ok" status; other replies leave the form open
				   // for correction after the toast.
				   if(retjsonval.getStatus().equalsIgnoreCase("ok"))
					   gobacklastActivity();
			   
				   break;
		       }
		      default:
				Toast.makeText(XZVIPActivity.this, "测试数据 数据编号："+msg.what, Toast.LENGTH_SHORT).show();
				break;
		      }  
	 
		     }
	
	};

	/**
	 * Set to a compress.jpg path by the picture dialog, then replaced with the camera file path
	 * when a photo is taken.
	 */
	private String imagePath = null;
    /** 选择图片，来自相册或拍照 */
	public void showPicturePicker(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("图片来源");
		builder.setNegativeButton("取消", null);
		builder.setItems(new String[] { "拍照", "相册" }, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case TAKE_PICTURE: //0
					//激活照相机拍照
					Intent openCameraIntent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					//设置可生成的照片路径
					Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
							"image.jpg"));
				    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
					startActivityForResult(openCameraIntent, TAKE_PICTURE);//0
					break;
				case CHOOSE_PICTURE: //1
					//激活系统图库，选择一张图片
					Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
					openAlbumIntent.setType("image/*");
					//如果大于android4.4
					
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
					{   
						startActivityForResult(openAlbumIntent, CHOOSE_PICTURE);	
					} 
					else 
					{
						startActivityForResult(openAlbumIntent, CHOOSE_PICTURE);
						
					}
					
					break;
				
				
				default:
					break;
			}
            //压缩后的地址
			imagePath = Environment.getExternalStorageDirectory().getPath()+"/fuiou_wmp/temp";
			new File(imagePath).mkdirs();		
			imagePath += File.separator+"compress.jpg";
						
			}
		});
		builder.create().show();
	}
	
	
	@Override//监听调自身及自带相机返回参数
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case TAKE_PICTURE://0
				imagePath = Environment.getExternalStorageDirectory() + "/image.jpg";//取得照片路径
				// decodeBitmap is called twice, once for the bytes and once for their length. A
				// null Bitmap means the file could not be decoded, and the current avatar is kept.
				Bitmap bitmap = BitmapFactory.decodeByteArray(BitmapUtils.decodeBitmap(imagePath), 0, BitmapUtils.decodeBitmap(imagePath).length);//读取图片
				if (bitmap == null) break;
				Bitmap newBitmap = ImageTools.zoomBitmap(bitmap, bitmap.getWidth() / SCALE,bitmap.getHeight() / SCALE);//缩小图片
				// Only the scaled copy is displayed, so the full-size bitmap is recycled once
				// zoomBitmap has produced it.
				bitmap.recycle();
				iv_image.setImageBitmap(newBitmap);//显示图片
				// The scaled photo is also saved to external storage under the current time in
				// milliseconds, so each capture gets its own name.
				ImageTools.savePhotoToSDCard(newBitmap,Environment.getExternalStorageDirectory()
						.getAbsolutePath(),String.valueOf(System.currentTimeMillis()));
				break;
				
			case CHOOSE_PICTURE://1    用户从相册选择一张图片，图片所在目录可能不同
				
				String path;
				// From KitKat on, the gallery URI is turned into a file path by UrlUtils.getPath.
				// Older versions read the MediaStore DATA column of the URI directly.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
				{
					path = UrlUtils.getPath(this, data.getData());
				}
				else
				{
				ContentResolver resolver = getContentResolver();
				//照片的原始资源地址
				Uri originalUri = data.getData();        
				//使用ContentProvider通过URI获取原始图片
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor cursor = managedQuery(originalUri, proj, null, null, null); 
				//获得图片路径所在列的索引
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA); 
				//将光标移至开头，否则会越界
				cursor.moveToFirst(); 
				//最后根据索引值获取图片路径
				path = cursor.getString(column_index);
				}
				Bitmap photo = BitmapFactory.decodeByteArray(BitmapUtils.decodeBitmap(path), 0, BitmapUtils.decodeBitmap(path).length);//读取图片
				
				if (photo != null) {
					Bitmap smallBitmap = ImageTools.zoomBitmap(photo, photo.getWidth() / SCALE,	photo.getHeight() / SCALE);//根据图片的尺寸大小对图片进行缩放，缩小为原来的1/5
					photo.recycle();
					iv_image.setImageBitmap(smallBitmap);//显示图片
				}
				break;
			case CHOOSE_NUM:
			{
				// Reads the picked contact's display name and id, then queries every phone number
				// stored for that id.
				ContentResolver reContentResolverol = getContentResolver();  
				 // 获得联系人的ID号  
		       
		        Uri contactData = data.getData();  
		        Cursor cursor = managedQuery(contactData, null, null, null, null);  
		        cursor.moveToFirst();  
		        // 获得DATA表中的联系人ID  
		        username = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));  
		        String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));  
		        // 获得PHONES表中该联系人ID的所有电话号码  
		        Cursor phones = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,  
		                null,ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[] { contactId }, null);  
		        // Each number overwrites the last, so the contact's final number is the one left
		        // in the field. A contact with no numbers fills neither the phone nor the name.
		        while (phones.moveToNext()) {  
		            usernumber = phones  
		                            .getString(phones  
		                                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));  
		            text.setText(usernumber);
		            edt_xzvip_name.setText(username);
		        }  
				break;
			}
			default:
				break;
			}
		}
	}
	


	
}
