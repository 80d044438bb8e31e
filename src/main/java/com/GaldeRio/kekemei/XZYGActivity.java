/*
 * Shows a form for adding a staff member or editing an existing one, chosen by whether the Staffs
 * object passed in the intent has a non-empty id. onCreate looks up the views and wires the
 * listeners, and in edit mode it fills the form from that object. The radio and spinner listeners
 * keep the chosen sex, marital and rank values in fields. A photo can be taken or picked, scaled
 * down and shown in the avatar view, and a permissions popup holds one selection per permission
 * key. sub_info checks the form and posts every value, including a Base64 photo; the reply comes
 * back through callbackData and mHandler, which close the screen on status "ok".
 */
package com.GaldeRio.kekemei;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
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
import com.GaldeRio.app.bean.PopupWin_QXGL;
import com.GaldeRio.app.bean.ReturnJsonValue;
import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.ui.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;
import com.xinzhikun.utils.AnsynHttpRequest;
import com.xinzhikun.utils.BitmapUtils;
import com.xinzhikun.utils.CommonUtils;
import com.xinzhikun.utils.ImageTools;
import com.xinzhikun.utils.ObserverCallBack;
import com.xinzhikun.utils.SerializeUtils;
import com.xinzhikun.utils.UrlUtils;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;

/**
 * 添加、编辑员工
 *
 */

@SuppressLint("HandlerLeak")
public class XZYGActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemSelectedListener, RadioGroup.OnCheckedChangeListener{
	/**
	 * Used both as the item index in the picture-source dialog and as the request code that
	 * onActivityResult switches on.
	 */
	private static final int TAKE_PICTURE = 0;
	private static final int CHOOSE_PICTURE = 1;
	/**
	 * Divisor for both the width and the height of a taken or picked photo, so a 3000x2000 bitmap
	 * becomes 600x400.
	 */
	private static final int SCALE = 5;// 照片缩小比例
	private static final int REQ_CAMERA = 2; //上传图片的id
	private static final int REQ_CHOOSE = 3;
	public final static int FILECHOOSER_RESULTCODE = 1;


	private static final int SELECT_PIC_KITKAT = 0x14D;

	private ImageLoader universalimageloader;
	private EditText xzyg_edt_yhm = null;// 用户名
	private EditText zxyg_edt_pwd = null;// 密码
	private EditText zxyg_edt_name = null;// 真实姓名
	private EditText xzyg_edt_lxfs = null;// 联系方式
	private EditText xzyg_edt_wxh = null;// 微信号
	private EditText xzyg_edt_ah = null;// 爱好
	private EditText zxyg_edt_grjj = null;// 个人简介
	private TextView xzyg_tv_title_str = null;// 标题
	private TextView xzyg_tv_grjj = null;// 个性签名
	private RadioGroup rdogrp_sex = null;// 性别
	private RadioButton rdobtn_man = null;// 男
	private RadioButton rdobtn_female = null;// 女
	private RadioGroup rdogrp_hunfou = null;// 婚否
	private RadioButton rdobtn_yh = null;// 已婚
	private RadioButton rdobtn_wh = null;// 未婚
	private String str_select_sex_value = null;// 性别
	private String str_select_hunfou_value = null;// 婚否
	private Button xzyg_btn_chosepic;
	private Button xzyg_btn_csrq = null;// 出生日期
	private Button xzyg_btn_rzrq = null;// 入职日期
	private Button btn_yggl_submit = null;// 提交
	private Button btn_xzyg_addqx = null;//添加权限
	private ImageView iv_image = null;//上传图片
	private String str_zwjb_selected = null;// 职位级别
	private ArrayAdapter<String> adapter_xzyg_zwjb=null;
	
	/**
	 * Set in onCreate when staff_info has a non-empty id; it picks the edit endpoint and relaxes
	 * the password rules in sub_info.
	 */
	private boolean IsUpdate = false;
	private boolean IsBoss = false;

	/**
	 * The spinner position is sent as staff_rank, and a stored rank is used as the position, so
	 * index 8 is the rank that onCreate treats as boss.
	 */
	private static String[] zwjb = {"初级美容师","中级美容师","高级美容师","初级美容师","代理顾问","顾问","代理店长","店长","老板"};

	private Spinner spnr_zxyg_zwjb = null;// 职位级别

	private ImageView imgbtn_xzyg_goHome = null;
	private ImageView xzyg_imgview_ygtx = null;

	/**
	 * Permission keys sent to the server. Key i is paired with popupwin_qxgl.SelectItems[i], in
	 * the same order that setStaffQx fills that array, so the two lists must change together.
	 */
	private static String[] qxSet = new String[]{"findkh","addkh","delkh","savekh","findyg","addyg","delyg","saveyg"
											,"findxm","addxm","delxm","savexm","findcp","addcp","delcp","savecp","findsp","addgg"};
	
	/**
	 * Comes from the caller's intent; even in add mode it supplies store_id, and its rank decides
	 * IsBoss.
	 */
	private Staffs staff_info = null;

	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			}
		}
	};

	/**
	 * Created only when the permissions button is clicked; while it is null, sub_info sends no
	 * permission keys.
	 */
	PopupWin_QXGL popupwin_qxgl;

	/**
	 * Receives the HTTP reply and hands it to mHandler so the result is handled through the
	 * handler rather than inside the callback.
	 */
	private ObserverCallBack callbackData = new ObserverCallBack() {
        @Override
        public void back(String data, int url) {
            switch (url){
                // -247 is the request code sub_info posts with; the reply text travels in a bundle
                // under "data" as message 3.
                case -247:
                    Bundle msg_data = new Bundle();
                    msg_data.putString("data",data);
                    Message msg = new Message();
                    msg.what = 3;
                    msg.setData(msg_data);
                    mHandler.sendMessage(msg);
                    break;
                default:
                    // Any other code is forwarded with no payload, using the code itself as the
                    // message number.
                    Message msg1 = new Message();
                    msg1.what = url;
                    mHandler.sendMessage(msg1);
                    break;
            }
        }
    };

	/**
	 * Created during activity construction, so it is bound to the main thread's looper and may
	 * touch views and show toasts.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 3:
					try {
						System.out.println("===================="+msg.getData().getString("data"));
						// If the reply parses to null, it is reported as a user name that already
						// exists. Otherwise the server's message is shown, and an "ok" status in
						// any letter case finishes the activity.
						ReturnJsonValue retjsonval = SerializeUtils.parseObject(msg.getData().getString("data"), ReturnJsonValue.class);
                        if(retjsonval==null){
                            Toast.makeText(XZYGActivity.this, "用户名已存在!", Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(XZYGActivity.this, retjsonval.getMessage(), Toast.LENGTH_SHORT).show();
                            if (retjsonval.getStatus().equalsIgnoreCase("ok")) {
                                XZYGActivity.this.finish();
                            }
                        }
					} catch (JSONException e) {
						e.printStackTrace();
					}
				break;
			default:
				// Fallback for other message numbers, showing the number received.
				Toast.makeText(XZYGActivity.this, "测试数据 数据编号："+ msg.what, Toast.LENGTH_SHORT).show();
				break;
			}

		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PgyCrashManager.register(this);

		universalimageloader = ToolImage.initImageLoader(getApplicationContext());

		// The extra must be present, because it is dereferenced right away.
		staff_info = (Staffs)getIntent().getSerializableExtra("staff_info");
		// Rank "8" is the last zwjb index.
		if(this.staff_info.getStaff_rank()!=null&&staff_info.getStaff_rank().equalsIgnoreCase("8")){
			IsBoss =true;
		}
		System.out.println("=============="+"staff_info.getId()===="+staff_info.getId());
		if(staff_info.getId() != null && !staff_info.getId().equals("")){//id不为空代表是修改
			IsUpdate = true;
		}

		// Views must be found before listeners are set, and listeners must be set before BindInfo.
		// That way checking the radio buttons there reaches onCheckedChanged and fills the sex and
		// married fields.
		FindViewById();
		SetOnClickListener();

		if(IsUpdate){
			this.BindInfo(staff_info);
			xzyg_tv_title_str.setText("编辑员工信息");
			// In edit mode an empty password keeps the stored one, as handled in sub_info.
			zxyg_edt_pwd.setHint("亲，不填密码不会修改哦");
		}
		
		if (IsBoss) {
			xzyg_tv_grjj.setText("企业文化");
		}

	}

	/*
	 * 绑定数据
	 * 
	 */
	private void BindInfo(Staffs staff_info) {
		// Each field shows empty text when the stored value is the literal string "null".
		xzyg_edt_yhm.setText( staff_info.getStaff_name().equals("null") ? "" : staff_info.getStaff_name());
		zxyg_edt_name.setText( staff_info.getStaff_isauth().equals("null") ? "" : staff_info.getStaff_isauth());
		xzyg_edt_lxfs.setText(staff_info.getStaff_name().equals("null") ? "" : staff_info.getStaff_name());
		xzyg_edt_wxh.setText(staff_info.getWeixin().equals("null") ? "" : staff_info.getWeixin());
		xzyg_btn_csrq.setText(staff_info.getStaff_birth().equals("null") ? "" : staff_info.getStaff_birth());
		xzyg_btn_rzrq.setText(staff_info.getStaff_age().equals("null") ? "" : staff_info.getStaff_age());
		xzyg_edt_ah.setText(staff_info.getStaff_interest().equals("null") ? "" : staff_info.getStaff_interest());

		zxyg_edt_grjj.setText(staff_info.getStaff_remark().equals("null") ? "" : staff_info.getStaff_remark());

		// A sex value of "0" checks the man button; any other value checks female.
		if(staff_info.getStaff_sex().equalsIgnoreCase("0")){
			rdobtn_man.setChecked(true);
		}else{
			rdobtn_female.setChecked(true);
		}

		// A married value of "0" checks the married button; any other value checks unmarried.
		if(staff_info.getStaff_married().equalsIgnoreCase("0")){
			rdobtn_yh.setChecked(true);
		}else{
			rdobtn_wh.setChecked(true);
		}

		// The stored rank is used directly as the spinner position, so "3" selects zwjb[3]. A
		// non-numeric rank makes parseInt throw NumberFormatException.
		if(!staff_info.getStaff_rank().equals("")){
			spnr_zxyg_zwjb.setSelection(Integer.parseInt(staff_info.getStaff_rank()));
		}
		// The image loader fetches the photo asynchronously from the server path plus the stored
		// photo name, using the drawables given to ToolImage.getFadeOptions.
		universalimageloader.displayImage("http://app.salonstaff.example/ngj/" + staff_info.getStaff_photo(), iv_image,
				ToolImage.getFadeOptions(R.drawable.default_icon, R.drawable.ic_launcher, R.drawable.ic_launcher));
	}

	/**
	 * Copies the stored permission values into the popup's selection array before init_qx runs, in
	 * the same index order as qxSet.
	 */
	private void setStaffQx(Staffs staff ){
		 popupwin_qxgl.SelectItems[0] = staff.getFindkh();
		 popupwin_qxgl.SelectItems[1] = staff.getAddkh();
		 popupwin_qxgl.SelectItems[2] = staff.getDelkh();
		 popupwin_qxgl.SelectItems[3] = staff.getSavekh();
		 popupwin_qxgl.SelectItems[4] = staff.getFindyg();
		 popupwin_qxgl.SelectItems[5] = staff.getAddyg();
		 popupwin_qxgl.SelectItems[6] = staff.getDelyg();
		 popupwin_qxgl.SelectItems[7] = staff.getSaveyg();
		 popupwin_qxgl.SelectItems[8] = staff.getFindxm();
		 popupwin_qxgl.SelectItems[9] = staff.getAddxm();
		 popupwin_qxgl.SelectItems[10] = staff.getDelxm();
		 popupwin_qxgl.SelectItems[11] = staff.getSavexm();
		 popupwin_qxgl.SelectItems[12] = staff.getFindcp();
		 popupwin_qxgl.SelectItems[13] = staff.getAddcp();
		 popupwin_qxgl.SelectItems[14] = staff.getDelcp();
		 popupwin_qxgl.SelectItems[15] = staff.getSavecp();
		 popupwin_qxgl.SelectItems[16] = staff.getFindsp();
		 popupwin_qxgl.SelectItems[17] = staff.getAddgg();
	}

	/**
	 * 初始化控件
	 * */
	private void FindViewById() {
		xzyg_edt_yhm = (EditText) findViewById(R.id.xzyg_edt_yhm);
		zxyg_edt_pwd = (EditText) findViewById(R.id.zxyg_edt_pwd);
		zxyg_edt_name = (EditText) findViewById(R.id.zxyg_edt_name);
		xzyg_edt_lxfs = (EditText) findViewById(R.id.xzyg_edt_lxfs);
		xzyg_edt_wxh = (EditText) findViewById(R.id.xzyg_edt_wxh);
		xzyg_edt_ah = (EditText) findViewById(R.id.xzyg_edt_ah);
		zxyg_edt_grjj = (EditText) findViewById(R.id.zxyg_edt_grjj);
		xzyg_tv_title_str = (TextView) findViewById(R.id.xzyg_tv_title_str);
		xzyg_tv_grjj = (TextView) findViewById(R.id.xzyg_tv_grjj);
		rdogrp_sex = (RadioGroup) findViewById(R.id.xzyg_rdogrp_sex);
		rdobtn_man = (RadioButton) findViewById(R.id.xzyg_rdobtn_man);
		rdobtn_female = (RadioButton) findViewById(R.id.xzyg_rdobtn_femal);
		rdogrp_hunfou = (RadioGroup) findViewById(R.id.xzyg_rdogrp_hunfou);
		rdobtn_yh = (RadioButton) findViewById(R.id.xzyg_rdobtn_yh);
		rdobtn_wh = (RadioButton) findViewById(R.id.xzyg_rdobtn_wh);
		xzyg_btn_csrq = (Button) findViewById(R.id.xzyg_btn_csrq);
		xzyg_btn_rzrq = (Button) findViewById(R.id.xzyg_btn_rzrq);
		xzyg_imgview_ygtx = (ImageView)findViewById(R.id.xzyg_imgview_ygtx);
		btn_yggl_submit = (Button) findViewById(R.id.btn_yggl_submit);
		this.btn_xzyg_addqx = (Button)findViewById(R.id.btn_xzyg_addqx);
		// This refers to the same view as xzyg_imgview_ygtx: clicking it opens the picture picker,
		// and its contents become the uploaded photo.
		this.iv_image = (ImageView) findViewById(R.id.xzyg_imgview_ygtx);
		imgbtn_xzyg_goHome = (ImageView) findViewById(R.id.imgbtn_xzyg_goHome);
		spnr_zxyg_zwjb = (Spinner) findViewById(R.id.xzyg_spnr_zwjb);// 职位级别
		
		// 适配职位级别
		adapter_xzyg_zwjb = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, zwjb);
		adapter_xzyg_zwjb
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spnr_zxyg_zwjb.setAdapter(adapter_xzyg_zwjb);
		// Selecting an item stores its position in str_zwjb_selected; the adapter lists zwjb in
		// order, so position equals array index.
		spnr_zxyg_zwjb.setOnItemSelectedListener(this);
		spnr_zxyg_zwjb.setVisibility(View.VISIBLE);
		
		// RadioButton图标
		Drawable drawable_radiobtn_female = getResources().getDrawable(
				R.drawable.radiostyle_female);
		Drawable drawable_radiobtn_male = getResources().getDrawable(
				R.drawable.radiostyle_man);
		// setCompoundDrawables draws with the drawable's own bounds, so each icon is fixed at
		// 120x60 here.
		drawable_radiobtn_female.setBounds(0, 0, 120, 60);
		drawable_radiobtn_male.setBounds(0, 0, 120, 60);
		rdobtn_female
				.setCompoundDrawables(drawable_radiobtn_female, null, null, null);
		rdobtn_man.setCompoundDrawables(drawable_radiobtn_male, null, null, null);
		
		// 婚否
		Drawable drawable_radiobtn_true = getResources().getDrawable(
				R.drawable.radiostyle_true);
		Drawable drawable_radiobtn_false = getResources().getDrawable(
				R.drawable.radiostyle_false);
		drawable_radiobtn_true.setBounds(0, 0, 120, 60);
		drawable_radiobtn_false.setBounds(0, 0, 120, 60);
		rdobtn_yh.setCompoundDrawables(drawable_radiobtn_true, null, null, null);
		rdobtn_wh.setCompoundDrawables(drawable_radiobtn_false, null, null,
				null);
	}

	/*
	 * 设置点击事件
	 */
	private void SetOnClickListener() {
		xzyg_btn_csrq.setOnClickListener(this);
		xzyg_btn_rzrq.setOnClickListener(this);
		btn_yggl_submit.setOnClickListener(this);
		btn_xzyg_addqx.setOnClickListener(this);
		rdogrp_sex.setOnCheckedChangeListener(this);//添加按钮选中事件
		rdogrp_hunfou.setOnCheckedChangeListener(this);//添加按钮选中事件
		this.imgbtn_xzyg_goHome.setOnClickListener(this);
		this.xzyg_imgview_ygtx.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imgbtn_xzyg_goHome:
				finish();
				break;
			case R.id.xzyg_btn_csrq:
			case R.id.xzyg_btn_rzrq:
				// 实例化DatePicker
				final Button btn = (Button) v;

				// The picker opens at 1 January 1980, since the month argument is zero-based and 0
				// is January.
				DatePickerDialog dtpdlg = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
										  int monthOfYear, int dayOfMonth) {
						// The month is zero-based, hence the +1. There is no zero padding, so 5
						// March 1990 becomes "1990-3-5", and sub_info sends this text as is.
						btn.setText(new StringBuilder().append(year).append("-").append(monthOfYear + 1).append("-").append(dayOfMonth));
					}
				}, 1980, 0, 1);
				dtpdlg.show();
				break;
			case R.id.btn_xzyg_addqx:
				// Each click builds a new popup and reloads its selections from staff_info, so
				// choices made in an earlier popup are replaced.
				popupwin_qxgl=new PopupWin_QXGL(this,itemsOnClick);
                setStaffQx(staff_info);
				popupwin_qxgl.init_qx();
				popupwin_qxgl.showAtLocation((View) this.findViewById(R.id.xzyg_title_bar),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;

			case R.id.xzyg_imgview_ygtx:
				showPicturePicker(this);
				break;

			case R.id.btn_yggl_submit:
				this.sub_info();
				break;
			default:
				break;
		}
	}

	// 摇一摇反馈相关代码
    protected void onResume() {
        super.onResume();
        // Shake feedback is registered here and unregistered in onPause, so it only listens while
        // the screen is in the foreground.
        PgyFeedbackShakeManager.setShakingThreshold(1000);
        PgyFeedbackShakeManager.register(this);

        PgyFeedbackShakeManager.register(this, false);

    }

	protected void onPause(){
        super.onPause();
        PgyFeedbackShakeManager.unregister();
    }
																							
	// 提交按钮点击事件
	@SuppressLint("ShowToast")
	private void sub_info(){
		HashMap<String, String> params = new HashMap<>();
		params.clear();
		String url = "";
		// Edit mode posts to the edit endpoint and adds the staff id; add mode posts to the add
		// endpoint without an id.
		if (IsUpdate) {
			url = "http://app.salonstaff.example/ngj/index.php/index/niu/edit_staff";
			params.put("id", staff_info.getId());
		} else {
			url = "http://app.salonstaff.example/ngj/index.php/index/niu/add_staff";
		}

		// The user name must pass the mobile number check; otherwise only a toast is shown and
		// nothing is sent.
		if (CommonUtils.isMobileNO(xzyg_edt_yhm.getText().toString())) {
			params.put("store_id", staff_info.getStore_id());
			params.put("staff_name", xzyg_edt_yhm.getText().toString());
			// In edit mode a blank or whitespace-only password sends the stored password instead.
			if(IsUpdate && zxyg_edt_pwd.getText().toString().trim().length() == 0){
				params.put("staff_pwd", staff_info.getStaff_pwd());
			}else{
				params.put("staff_pwd", zxyg_edt_pwd.getText().toString());
			}
			params.put("staff_isauth", zxyg_edt_name.getText().toString());
			params.put("weixin",xzyg_edt_wxh.getText().toString());
			params.put("staff_sex", str_select_sex_value);
			params.put("staff_rank", str_zwjb_selected);
			params.put("staff_birth", xzyg_btn_csrq.getText().toString());
			params.put("staff_join", xzyg_btn_rzrq.getText().toString());
			params.put("staff_interest", xzyg_edt_ah.getText().toString());
			params.put("staff_married", str_select_hunfou_value);
			params.put("staff_remark", zxyg_edt_grjj.getText().toString());

			// Permission keys are added only once the popup has been opened at least once.
			for(int i=0;i<qxSet.length;i++){
				if(popupwin_qxgl!=null) {
					params.put(qxSet[i], popupwin_qxgl.SelectItems[i]);
					Log.i(qxSet[i],popupwin_qxgl.SelectItems[i]);
				}
			}

			// The drawing cache is enabled just long enough to capture what the view displays as a
			// bitmap, which is then Base64 encoded.
			iv_image.setDrawingCacheEnabled(true);
			params.put("staff_photo", ImageTools.Bitmap2StrByBase64(iv_image.getDrawingCache()));
			iv_image.setDrawingCacheEnabled(false);


			// The required-field checks run after params is built. A blank user name, a blank real
			// name, or an empty password when adding all stop the request.
			if(xzyg_edt_yhm.getText().toString().trim().length()==0||
					(zxyg_edt_pwd.getText().toString().length()==0&&!IsUpdate)||zxyg_edt_name.getText().toString().trim().length()==0){
				Toast.makeText(this, "亲，员工信息要完整填写哦", 5000).show();
				return;
			}

			// When adding, the password must be non-empty, and any non-empty password needs at
			// least 6 characters. A 5-character password is rejected and a 6-character one is
			// accepted; an empty one in edit mode passes and keeps the stored password.
			if ((zxyg_edt_pwd.getText().toString().length()==0&&!IsUpdate)||(zxyg_edt_pwd.getText().toString().length()>0&&zxyg_edt_pwd.getText().toString().length()<6)) {
				Toast.makeText(this, "亲，密码必须大于6位", 5000).show();
				return;
			}

			try {
				// The request code -247 ties the reply to the branch in callbackData that parses
				// it.
				AnsynHttpRequest.requestByPost(this, url,callbackData,-247, params, false,true);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("httppostfailed", e.toString());
			}
		}else {
			Toast.makeText(this, "亲，手机号不对哦", 5000).show();
		}
	}

	private String imagePath = null;
	/**
	 * Holds the most recent scaled photo; onActivityResult always shows this value in the avatar
	 * view.
	 */
	private Bitmap bmp_selected = null;

	public void showPicturePicker(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("图片来源");
		builder.setNegativeButton("取消", null);
		builder.setItems(new String[] { "拍照", "相册" }, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case TAKE_PICTURE:
					Intent openCameraIntent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// The camera writes its full-size picture to image.jpg at the root of external
					// storage, which the TAKE_PICTURE branch of onActivityResult reads back.
					Uri imageUri = Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(), "image.jpg"));
					openCameraIntent
							.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
					startActivityForResult(openCameraIntent, TAKE_PICTURE);
					break;
				case CHOOSE_PICTURE:
					Intent openAlbumIntent = new Intent(
							Intent.ACTION_GET_CONTENT);
					openAlbumIntent.setType("image/*");
					// Both branches start the gallery with the same request code.
					if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
						startActivityForResult(openAlbumIntent, CHOOSE_PICTURE);
					}else{
						startActivityForResult(openAlbumIntent, CHOOSE_PICTURE);
					}

					break;
				}
				// This runs as soon as a source is chosen, before any result arrives. It creates
				// the temp directory and points imagePath at compress.jpg inside it; the camera
				// branch later replaces this path.
				imagePath = Environment.getExternalStorageDirectory().getPath()+
						"/fuiou_wmp/"+"temp";
			    File file = new File(imagePath);
                file.mkdirs();// 创建文件夹
                imagePath += File.separator + "compress.jpg";
			}
		});
		builder.create().show();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case TAKE_PICTURE:
					imagePath = Environment.getExternalStorageDirectory()+"/image.jpg";
					// If the bytes cannot be decoded, the branch exits early and the previous
					// bmp_selected is shown instead.
					Bitmap bitmap = BitmapFactory.decodeByteArray(
							BitmapUtils.decodeBitmap(imagePath), 0,BitmapUtils.decodeBitmap(imagePath).length);
					if (bitmap == null) break;
					bmp_selected = ImageTools.zoomBitmap(bitmap,
							bitmap.getWidth() / SCALE,bitmap.getHeight() / SCALE);
					bitmap.recycle();
					// The scaled copy is also saved to external storage, named after the current
					// time in milliseconds.
					ImageTools.savePhotoToSDCard(bmp_selected,Environment.getExternalStorageDirectory().getAbsolutePath(),String.valueOf(System.currentTimeMillis()));
					break;
                case CHOOSE_PICTURE:

					String path2 = "";
                    // From KitKat on, the content URI is resolved through UrlUtils.getPath. Older
                    // versions query the media DATA column and read the first row.
                    if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                        path2= UrlUtils.getPath(this,data.getData());
                    }else {
                        getContentResolver();
                        Uri originalUri = data.getData();
                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor cursor = managedQuery(originalUri, proj, null, null,
                                null);
                        int column_index = cursor
                                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        path2 =  cursor.getString(column_index);
                    }
					Bitmap photo = BitmapFactory.decodeByteArray(
							BitmapUtils.decodeBitmap(path2), 0,BitmapUtils.decodeBitmap(path2).length);
					if (photo != null) {
						bmp_selected = ImageTools.zoomBitmap(photo,
								photo.getWidth() / SCALE,photo.getHeight() / SCALE);
						photo.recycle();
					}
					break;
				default:
					break;
			}
		}
		// This runs for every result, including a cancelled one, and shows bmp_selected whether it
		// is new, the earlier photo, or null.
		this.iv_image.setImageBitmap(bmp_selected);
	}
	
	/*
	 * 职位级别选择事件
	 */
												
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Stored as a string, so picking 高级美容师 gives "2".
		str_zwjb_selected = String.valueOf(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * RadioGroup设置点击事件监听 this method be called when one item is selected.
	 * 
	 * @param group
	 *            radiogroup
	 * @param checkedId
	 *            radiobutton id
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The sex and married values come from each button's tag in the layout, so the strings
		// sent to the server are set there rather than in code.
		switch (group.getId()) {
		case R.id.xzyg_rdogrp_sex:
			switch (checkedId) {
			case R.id.xzyg_rdobtn_man:
				str_select_sex_value = rdobtn_man.getTag().toString();
				break;
			case R.id.xzyg_rdobtn_femal:
				str_select_sex_value = rdobtn_female.getTag().toString();
				break;
			}
			break;
		case R.id.xzyg_rdogrp_hunfou:
			switch (checkedId) {
			case R.id.xzyg_rdobtn_yh:
				str_select_hunfou_value = rdobtn_yh.getTag().toString();
				break;
			case R.id.xzyg_rdobtn_wh:
				str_select_hunfou_value = rdobtn_wh.getTag().toString();
				break;
			}
			break;
		}
	}
																							
	@Override
	public int bindLayout() {
		// Layout resource that holds every view looked up in FindViewById.
		return R.layout.activity_xzyg;
	}

																							

}
