/*
 * Shows one leave request form in two modes, chosen in onActivityCreated from the hosting
 * activity's intent. If the intent carries a "qjsp_info" map, the fields are filled from that
 * record and locked, the submit button is hidden, and the pass and fail buttons post a decision
 * for that record; a non-null "yspmark" extra also hides those two buttons. Without the map, the
 * store and staff ids come from SPActivity, and the user fills the form through a choice dialog
 * and date and time pickers, then sub_info posts it. Both kinds of post report back through
 * callbackData, which tags each reply by its request code and passes it to mHandler as a Message,
 * and mHandler shows a toast.
 */
package com.GaldeRio.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.GaldeRio.app.bean.ReturnJsonValue;
import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.SPActivity;
import com.GaldeRio.kekemei.WDYGActivity;
import com.pgyersdk.crash.PgyCrashManager;
import com.xinzhikun.utils.AnsynHttpRequest;
import com.xinzhikun.utils.ObserverCallBack;
import com.xinzhikun.utils.SerializeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;

public class SP_QJSPFragment<RadioOnClick> extends Fragment implements
		DialogInterface.OnClickListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener {
	/**
	 * Set by onCreateView and returned to the framework; the view lookups below go through the
	 * activity instead of this field.
	 */
	private View view;
	/**
	 * Choices for the single-choice dialog; the index kept in OnClick points into this array.
	 */
	private static String[] qjlx_xx = new String[] { "病假", "事假", "婚假", "丧假",
			"产假", "年休假", "公假" };
	private ArrayAdapter<String> adapter_qjlx;// 请假类型的适配器
	private Staffs userinfo = null;
	private String store_id = null;
	private String staff_id = null;
	private Button btn_qjsp_submit=null;
	private TextView tv_qjsp_qjlx2 = null;// 请假类型数据
	private TextView tv_qjsp_kssj2 = null;// 开始时间数据
	private TextView tv_qjsp_jssj2 = null;// 结束时间数据
	private EditText et_qjsp_spr2 = null;// 请假审批人数据

	private TextView tv_qjsp_qjlx3 = null;// 请假类型选项
	// 请假天数
	private EditText et_qjsp_qjts = null;// 请假天数数据
	// 请假事由
	private EditText et_qjsp_qjsy = null;// 请假事由数据
	private RelativeLayout sp_lin_qjlx = null;
	private RelativeLayout rela_qjsp_kssj = null;
	private RelativeLayout rela_qjsp_jssj = null;
	private Button btn_zxvip_submit = null;
	private ListView areaListView;
	/**
	 * Holds the last chosen index across dialogs; starting at 1 means the second entry is
	 * pre-checked the first time the dialog opens.
	 */
	private RadioOnClick OnClick = new RadioOnClick(1);
    /**
     * Shared by every click; onClick resets it to the current time before reading the picker
     * defaults.
     */
    private Calendar c = Calendar.getInstance();
	/**
	 * Record under review; onActivityCreated replaces it with the intent extra, which leaves it
	 * null when the extra is absent.
	 */
	private HashMap<String,Object> qjsp_info=new HashMap<String,Object>();
	private Button btn_wsp_yes = null;
	private Button btn_wsp_no = null;
	/**
	 * Filled by init from the record and sent by agree and disagree.
	 */
	private String approve_id=null;
	private String store_id_wsp=null;
	/**
	 * Stays null until a decision reply reaches mHandler; after that the pass and fail buttons
	 * only show a toast.
	 */
	private String agree=null;
	private String yspmark=null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		view = inflater.inflate(R.layout.fragment_qjsp, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 注册pgyerSDK
		PgyCrashManager.register(getActivity());
		// The lookups use the activity, so they need the fragment's layout already attached, which
		// is the case by onActivityCreated.
		findViewById();
		// Must follow findViewById, because it registers listeners on the buttons and layouts
		// found there.
		SetOnClickListener();
		// Null when the intent has no such extra, which selects the new-request branch below.
		qjsp_info=(HashMap<String, Object>) getActivity().getIntent().getSerializableExtra("qjsp_info");
		yspmark=getActivity().getIntent().getStringExtra("yspmark");
		if(qjsp_info!=null){
			btn_qjsp_submit.setVisibility(View.GONE);
			if(yspmark!=null){
				btn_wsp_yes.setVisibility(View.GONE);
				btn_wsp_no.setVisibility(View.GONE);
			}
			// Runs after the listeners are set, so init's setClickable(false) calls override the
			// clickable state that setOnClickListener turned on.
			init();
		}else{
			// The cast requires an SPActivity host in this mode; its user supplies the ids that
			// sub_info sends.
			userinfo = ((SPActivity) getActivity()).getUserInfo();
			staff_id = userinfo.getId();
			store_id = userinfo.getStore_id();
		}
	}
	/**
	 * Each key read here must be present in the map, or toString on the missing value throws;
	 * start_time and end_time are expected in seconds.
	 */
	private void init(){	
	approve_id=qjsp_info.get("id").toString();
	store_id_wsp=qjsp_info.get("store_id").toString();
	tv_qjsp_qjlx3.setText(qjsp_info.get("approve_name").toString());
	// The click listener from findViewById is already attached, so turning off clickable here is
	// what stops the choice dialog from opening.
	sp_lin_qjlx.setClickable(false);//设置不可操作
	String data=getStrTime(qjsp_info.get("start_time").toString());
	tv_qjsp_kssj2.setText(data);
	rela_qjsp_kssj.setClickable(false);
	String dataend=getStrTime(qjsp_info.get("end_time").toString());
	tv_qjsp_jssj2.setText(dataend);
	rela_qjsp_jssj.setClickable(false);
	et_qjsp_qjts.setText(qjsp_info.get("number_day").toString());
	// TYPE_NULL stops keyboard input, which keeps the shown value read-only.
	et_qjsp_qjts.setInputType(InputType.TYPE_NULL);//设置不可操作
	et_qjsp_qjsy.setText(qjsp_info.get("approve_detailed").toString());
	et_qjsp_qjsy.setInputType(InputType.TYPE_NULL);//设置不可操作
	et_qjsp_spr2.setText(qjsp_info.get("approve_staff").toString());
	et_qjsp_spr2.setInputType(InputType.TYPE_NULL);//设置不可操作
	}
	private void SetOnClickListener() {
       btn_wsp_yes.setOnClickListener(this);
       btn_wsp_no.setOnClickListener(this);
		rela_qjsp_kssj.setOnClickListener(this);
		rela_qjsp_jssj.setOnClickListener(this);
		btn_qjsp_submit.setOnClickListener(this);

	}
	/**
	 * Parses cc_time as whole seconds and multiplies by 1000 for Date, then formats the day in the
	 * device's default time zone; for example, "86400" becomes 86,400,000 ms, one day after the
	 * epoch. A non-numeric string throws NumberFormatException.
	 */
	public static String getStrTime(String cc_time) {
		String re_StrTime = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		long lcc_time = Long.valueOf(cc_time);
		re_StrTime = sdf.format(new Date(lcc_time * 1000L));
		return re_StrTime;
	}
	private void findViewById() {
		sp_lin_qjlx = (RelativeLayout) getActivity().findViewById(R.id.sp_lin_qjlx);
        btn_wsp_yes = (Button) getActivity().findViewById(R.id.btn_wsp_yes);
        btn_wsp_no = (Button) getActivity().findViewById(R.id.btn_wsp_no);
		rela_qjsp_kssj = (RelativeLayout) getActivity().findViewById(R.id.rela_qjsp_kssj);
		rela_qjsp_jssj = (RelativeLayout) getActivity().findViewById(R.id.rela_qjsp_jssj);
		tv_qjsp_qjlx2 = (TextView) getActivity().findViewById(R.id.tv_qjsp_qjlx2);
		tv_qjsp_kssj2 = (TextView) getActivity().findViewById(R.id.tv_qjsp_kssj2);
		tv_qjsp_jssj2 = (TextView) getActivity().findViewById(R.id.tv_qjsp_jssj2);
		// 请假类型
		tv_qjsp_qjlx3 = (TextView) getActivity().findViewById(R.id.tv_qjsp_qjlx3);
		// 请假天数
		et_qjsp_qjts = (EditText) getActivity().findViewById(R.id.et_qjsp_qjts);
		// 请假事由
		et_qjsp_qjsy = (EditText) getActivity().findViewById(R.id.et_qjsp_qjsy);
		// 请假审批人
		et_qjsp_spr2 = (EditText) getActivity().findViewById(R.id.et_qjsp_spr2);
		btn_qjsp_submit=(Button)getActivity().findViewById(R.id.btn_qjsp_submit);
		// 请假类型的选择框
		sp_lin_qjlx.setOnClickListener(new RadioClickListener());
        

	}
	
	
	/**
	 * Builds a new dialog on each tap, pre-checked at the index kept in OnClick, so the previous
	 * choice is shown again.
	 */
	class RadioClickListener implements View.OnClickListener {

		public void onClick(View v) {
		
				AlertDialog ad = new AlertDialog.Builder(getActivity()).setSingleChoiceItems(qjlx_xx,
						OnClick.getIndex(), OnClick).create();
				areaListView = ad.getListView();
				ad.show();
			
		}

	}

	class RadioOnClick implements DialogInterface.OnClickListener {
		private int index;

		public RadioOnClick(int index) {
			this.index = index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public int getIndex() {
			return index;
		}

		/**
		 * which is the tapped row, the same position in qjlx_xx; storing it keeps that row checked
		 * the next time the dialog opens.
		 */
		public void onClick(DialogInterface dialog, int which) {
			setIndex(which);
			tv_qjsp_qjlx3.setText(qjlx_xx[index]);
			tv_qjsp_qjlx2.setText("");
			dialog.dismiss();
		}
	}


	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	}


	@Override
	public void onClick(View v) {
	// The current time seeds the default date and time of both pickers.
	c.setTimeInMillis(System.currentTimeMillis());
    int year = c.get(Calendar.YEAR);  
    int month = c.get(Calendar.MONTH);  
    int day = c.get(Calendar.DAY_OF_MONTH);  
    int hour = c.get(Calendar.HOUR_OF_DAY);  
    int minute = c.get(Calendar.MINUTE);  
    // A one-slot array lets the anonymous date listeners write the result, since captured locals
    // must be effectively final.
    final String[] date=new String[1];  
		switch (v.getId()) {
		case R.id.btn_wsp_yes://通过
			// Deciding needs staff rank "8" and a findsp value other than "0" (case-insensitive);
			// both checks show the same toast.
			if (!WDYGActivity.staff_info.getStaff_rank().equals("8")){
				Toast.makeText(getActivity(), "抱歉，您没有查询审批的权限", 3000).show();
			}else{
				if (WDYGActivity.staff_info.getFindsp().equalsIgnoreCase("0")) {
					Toast.makeText(getActivity(), "抱歉，您没有查询审批的权限", 3000).show();
				}else{
					// Blocks a second decision once a reply has set agree.
					if (agree != null) {
						Toast.makeText(getActivity(), "抱歉，无法重新选择...", 3000).show();
					}else{
							agree();
					}
				}
			}
			break;
		case R.id.btn_wsp_no://不通过
			if (!WDYGActivity.staff_info.getStaff_rank().equals("8")){
				Toast.makeText(getActivity(), "抱歉，您没有查询审批的权限", 3000).show();
			}else{
				if (WDYGActivity.staff_info.getFindsp().equalsIgnoreCase("0")) {
					Toast.makeText(getActivity(), "抱歉，您没有查询审批的权限", 3000).show();
				}else{
					if (agree != null) {
						Toast.makeText(getActivity(), "抱歉，无法重新选择...", 3000).show();
					}else{
						disagree();
					}
				}
			}
			break;
		case R.id.rela_qjsp_kssj://选择开始时间
			final String[] time = new String[1];
			DatePickerDialog dtpdlg = new DatePickerDialog(getActivity(),
			new DatePickerDialog.OnDateSetListener() {  
                 public void onDateSet(DatePicker view, int year, int monthOfYear,  
                 int dayOfMonth) {  
                     // monthOfYear is zero-based, so 2 is shown as 3; no zero padding is added, so
                     // parts can be one digit.
                     date[0] = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;  
                     tv_qjsp_kssj2.setText(date[0]);  
                     Toast.makeText(getActivity(), date[0],5000).show();  
                 }  
         }, year, month, day);  
			
			TimePickerDialog tmdlg=null;
			tmdlg = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {  
         public void onTimeSet(TimePicker view, int hourOfDay, int minute) {  
        	 	// Resets the shared calendar first, so only today's date with the chosen hour and
        	 	// minute is stored.
        	 	c.setTimeInMillis(System.currentTimeMillis());
        	 	c.set(Calendar.HOUR_OF_DAY, hourOfDay);
        	 	c.set(Calendar.MINUTE, minute);
        	 	c.set(Calendar.SECOND, 0);
        	 	c.set(Calendar.MILLISECOND, 0);
            time[0] = hourOfDay + ":" + minute;  
            // Appends to whatever the date listener wrote; hour 9 and minute 5 give "   9:5" after
            // the date.
            tv_qjsp_kssj2.setText(tv_qjsp_kssj2.getText() + "   "+time[0]); 
            Toast.makeText(getActivity(), time[0], 5000).show();  
         }  
}, hour, minute,  
true);  
			// The time dialog is shown before the date dialog, so the date dialog lies on top and
			// is answered first; if the time were set first, the date listener would overwrite it.
			tmdlg.show();
			dtpdlg.show();

			break;
		// Same date-then-time flow as the start time, writing into the end time field.
		case R.id.rela_qjsp_jssj:
			final String[] time1 = new String[1];
			DatePickerDialog dtpdlg1 = new DatePickerDialog(getActivity(),
			new DatePickerDialog.OnDateSetListener() {  
                 public void onDateSet(DatePicker view, int year, int monthOfYear,  
                 int dayOfMonth) {  
                     date[0] = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;  
                     tv_qjsp_jssj2.setText(date[0]);  
                     Toast.makeText(getActivity(), date[0],5000).show();  
                 }  
         }, year, month, day);  
			
			TimePickerDialog tmdlg1=null;
			tmdlg1 = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {  
         public void onTimeSet(TimePicker view, int hourOfDay, int minute) {  
        	 	c.setTimeInMillis(System.currentTimeMillis());
        	 	c.set(Calendar.HOUR_OF_DAY, hourOfDay);
        	 	c.set(Calendar.MINUTE, minute);
        	 	c.set(Calendar.SECOND, 0);
        	 	c.set(Calendar.MILLISECOND, 0);
            time1[0] = hourOfDay + ":" + minute;  
            tv_qjsp_jssj2.setText(tv_qjsp_jssj2.getText() + "   "+time1[0]); 
            Toast.makeText(getActivity(), time1[0], 5000).show();  
         }  
}, hour, minute,  
true);  
			tmdlg1.show();
			dtpdlg1.show();

			break;
		case R.id.btn_qjsp_submit:
			sub_info();
			break;
		default:
			break;
		}
	}
	/**
	 * Posts a pass decision under request code -167, which callbackData routes to mHandler case 2;
	 * approve_staff is the text shown in the field.
	 */
	private void agree(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.clear();
		params.put("store_id", store_id_wsp);
		params.put("approve_id", approve_id);
		params.put("approve_pass", "3");//是否通过(2不通过,3通过)
		params.put("approve_staff", et_qjsp_spr2.getText().toString());
		try {
			String url = "http://app.service.example/ngj/index.php/index/niu/approve_do";
			AnsynHttpRequest.requestByPost(getActivity(), url, callbackData,
					-167, params, false, true);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("httppostfailed", e.toString());
		}

	}
	/**
	 * Same request as agree with the other approve_pass value, and the same -167 reply path.
	 */
	private void disagree(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.clear();
		params.put("store_id", store_id_wsp);
		params.put("approve_id", approve_id);
		params.put("approve_pass", "2");//是否通过(2不通过,3通过)
		params.put("approve_staff", et_qjsp_spr2.getText().toString());
		try {
			String url = "http://app.service.example/ngj/index.php/index/niu/approve_do";
			AnsynHttpRequest.requestByPost(getActivity(), url, callbackData,
					-167, params, false, true);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("httppostfailed", e.toString());
		}

	}
	/**
	 * Posts only if all six fields are non-blank after trimming, otherwise shows a toast; the
	 * times go as their displayed text, such as "Y-M-D   H:m", and the reply comes back under code
	 * -184.
	 */
	private void sub_info() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.clear();
		if (tv_qjsp_qjlx3.getText().toString().trim().length() != 0
				&& tv_qjsp_kssj2.getText().toString().trim().length() != 0
				&& tv_qjsp_jssj2.getText().toString().trim().length() != 0
				&& et_qjsp_qjts.getText().toString().trim().length() != 0
				&& et_qjsp_qjsy.getText().toString().trim().length() != 0
				&& et_qjsp_spr2.getText().toString().trim().length() != 0) {
			// store_id and staff_id are set only in the SPActivity branch of onActivityCreated.
			params.put("store_id", store_id);
			params.put("staff_id", staff_id);
			params.put("name", tv_qjsp_qjlx3.getText().toString());
			params.put("approve_style", "0");
			params.put("start_time", tv_qjsp_kssj2.getText().toString());
			params.put("end_time", tv_qjsp_jssj2.getText().toString());
			params.put("number_day", et_qjsp_qjts.getText().toString());
			params.put("reason", et_qjsp_qjsy.getText().toString());
			params.put("approve_staff", et_qjsp_spr2.getText().toString());
			try {
				String url = "http://app.service.example/ngj/index.php/index/niu/leave_approve";
				AnsynHttpRequest.requestByPost(getActivity(), url, callbackData,
						-184, params, false, true);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("httppostfailed", e.toString());
			}

		} else {
			Toast.makeText(getActivity(), "亲，信息要填写完整哦", 3000).show();
		}

	}


	/**
	 * Maps -184 to what 1 and -167 to what 2, both carrying the body under "data"; any other code
	 * is forwarded as what with no data.
	 */
	private ObserverCallBack callbackData = new ObserverCallBack() {

		@Override
		public void back(String data, int url) {
			switch (url) {
			case -184:
				Bundle msg_data = new Bundle();
				msg_data.putString("data", data);
				Message msg = new Message();
				msg.what = 1;
				msg.setData(msg_data);
				mHandler.sendMessage(msg);
				break;
			case -167:
				Bundle msg_data1 = new Bundle();
				msg_data1.putString("data", data);
				Message msg1 = new Message();
				msg1.what = 2;
				msg1.setData(msg_data1);
				mHandler.sendMessage(msg1);
				break;
			default:
				Message msg2 = new Message();
				msg2.what = url;
				mHandler.sendMessage(msg2);
				break;
			}
		}

	};

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			ReturnJsonValue retjsonval = null;
			
			switch (msg.what) {
			case 1:
				try {
					retjsonval = SerializeUtils.parseObject(
							msg.getData().getString("data"), ReturnJsonValue.class);
				} catch (JSONException e) {
					e.printStackTrace();
					// A parse failure ends here with no toast.
					break;
				}
				// The fragment may be detached by the time the reply arrives, so the toast needs a
				// live activity.
				if (getActivity() != null)
					Toast.makeText(getActivity(),
							retjsonval.getMessage(), Toast.LENGTH_SHORT).show();
				break;
			case 2:
				try {
					retjsonval = SerializeUtils.parseObject(
							msg.getData().getString("data"), ReturnJsonValue.class);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				if (retjsonval != null && getActivity() != null)
					Toast.makeText(getActivity(),
							retjsonval.getMessage(), Toast.LENGTH_SHORT).show();
				// Set whatever the reply says, even if parsing failed, so one reply locks both
				// decision buttons.
				agree="yes";
				break;
			default:
				// Reached only for codes other than -184 and -167 and shows the raw code number.
				Toast.makeText(getActivity(),
						"测试数据 数据编号：" + msg.what,
						Toast.LENGTH_SHORT).show();
				break;
			}
		}

	};

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}


	

}
