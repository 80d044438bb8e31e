/*
 * Fragment for an out-of-office approval form with two modes, chosen by whether the host
 * activity's intent carries a "wcsp_info" map. With the map it shows an existing request read-only
 * and offers approve and reject buttons; without it the current user picks start and end times,
 * fills in the other fields and submits. Each request goes through AnsynHttpRequest with an
 * integer tag; callbackData turns the reply into a Handler message by tag, and mHandler shows the
 * server's message as a toast. findViewById must run before SetOnClickListener and init, because
 * both use the views it looks up.
 */
package com.GaldeRio.fragment;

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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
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

public class SP_WCSPFragment extends Fragment implements DialogInterface.OnClickListener,
		View.OnClickListener {

	/**
	 * Only the inflated root is kept; child views are looked up through the activity, not through
	 * this view.
	 */
	private View view;
	/**
	 * userinfo, store_id and staff_id are set only in compose mode and are read only by sub_info.
	 */
	private Staffs userinfo = null;
	private String store_id = null;
	private String staff_id = null;
	private Button btn_wcsp_submit = null;
	private TextView tv_wcsp_kssj2 = null;
	private TextView tv_wcsp_jssj2 = null;
	private EditText et_wcsp_wcsj2 = null;
	private EditText et_wcsp_wcsy = null;
	private EditText et_wcsp_spr2 = null;
	private RelativeLayout rela_wcsp_kssj = null;
	private RelativeLayout rela_wcsp_jssj = null;
	/**
	 * Shared calendar, reset to the current time on every click and inside the time callbacks.
	 */
	private Calendar c = Calendar.getInstance();

	/**
	 * Replaced in onActivityCreated by the intent extra; null there selects compose mode.
	 */
	private HashMap<String, Object> wcsp_info = new HashMap<String, Object>();

	private Button btn_wsp_yes = null;
	private Button btn_wsp_no = null;
	private String approve_id = null;
	private String store_id_wsp = null;
	/**
	 * Stays null until a reply tagged -159 parses; once non-null, further approve or reject clicks
	 * are refused.
	 */
	private String agree = null;
	/**
	 * Any non-null value hides the approve and reject buttons in review mode.
	 */
	private String yspmark=null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_wcsp, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		PgyCrashManager.register(getActivity());
		findViewById();
		SetOnClickListener();

		// Unchecked cast; a missing extra yields null and leads to compose mode.
		wcsp_info = (HashMap<String, Object>) getActivity().getIntent()
				.getSerializableExtra("wcsp_info");
		yspmark=getActivity().getIntent().getStringExtra("yspmark");

		if (wcsp_info != null) {
			btn_wcsp_submit.setVisibility(View.GONE);

			if(yspmark!=null){
				btn_wsp_yes.setVisibility(View.GONE);
				btn_wsp_no.setVisibility(View.GONE);
			}
			// init runs after SetOnClickListener, so its setClickable(false) calls are not undone
			// by setOnClickListener, which makes the rows clickable again.
			init();
		} else {
			// The host activity must be an SPActivity for this cast to succeed in compose mode.
			userinfo = ((SPActivity) getActivity()).getUserInfo();
			staff_id = userinfo.getId();
			store_id = userinfo.getStore_id();

		}
	}

	/**
	 * Treats the input as seconds since the epoch and multiplies by 1000 for Date's milliseconds.
	 * For example, "1291778220" becomes 1291778220000 ms, formatted in the default time zone.
	 * Non-numeric input throws NumberFormatException.
	 */
	public static String getStrTime(String cc_time) {
		String re_StrTime = null;
		// 例如：cc_time=1291778220
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		long lcc_time = Long.valueOf(cc_time);
		re_StrTime = sdf.format(new Date(lcc_time * 1000L));
		return re_StrTime;
	}

	/**
	 * Requires the keys id, store_id, start_time, end_time, go_out_time, approve_detailed and
	 * approve_staff to be present, because each value is dereferenced with toString.
	 */
	private void init() {
		approve_id = wcsp_info.get("id").toString();
		store_id_wsp = wcsp_info.get("store_id").toString();
		String data = getStrTime(wcsp_info.get("start_time").toString());
		tv_wcsp_kssj2.setText(data);
		rela_wcsp_kssj.setClickable(false);
		String dataend = getStrTime(wcsp_info.get("end_time").toString());
		tv_wcsp_jssj2.setText(dataend);
		rela_wcsp_jssj.setClickable(false);
		et_wcsp_wcsj2.setText(wcsp_info.get("go_out_time").toString());
		// TYPE_NULL keeps the soft keyboard from opening, so the shown values are not edited by
		// typing.
		et_wcsp_wcsj2.setInputType(InputType.TYPE_NULL);
		et_wcsp_wcsy.setText(wcsp_info.get("approve_detailed").toString());
		et_wcsp_wcsy.setInputType(InputType.TYPE_NULL);
		et_wcsp_spr2.setText(wcsp_info.get("approve_staff").toString());
		et_wcsp_spr2.setInputType(InputType.TYPE_NULL);

	}

	/**
	 * Looks views up in the activity hierarchy, so the fragment's layout must already be attached,
	 * which holds by onActivityCreated.
	 */
	private void findViewById() {
		btn_wsp_yes = (Button) getActivity().findViewById(R.id.btn_wsp_yes);
		btn_wsp_no = (Button) getActivity().findViewById(R.id.btn_wsp_no);

		rela_wcsp_kssj = (RelativeLayout) getActivity().findViewById(
				R.id.rela_wcsp_kssj);
		rela_wcsp_jssj = (RelativeLayout) getActivity().findViewById(
				R.id.rela_wcsp_jssj);
		btn_wcsp_submit = (Button) getActivity().findViewById(
				R.id.btn_wcsp_submit);
		tv_wcsp_kssj2 = (TextView) getActivity()
				.findViewById(R.id.tv_wcsp_kssj2);
		tv_wcsp_jssj2 = (TextView) getActivity()
				.findViewById(R.id.tv_wcsp_jssj2);
		et_wcsp_wcsj2 = (EditText) getActivity()
				.findViewById(R.id.et_wcsp_wcsj2);
		et_wcsp_wcsy = (EditText) getActivity().findViewById(R.id.et_wcsp_wcsy);
		et_wcsp_spr2 = (EditText) getActivity()
				.findViewById(R.id.et_wcsp_spr2);

	}

	private void SetOnClickListener() {

		btn_wsp_yes.setOnClickListener(this);
		btn_wsp_no.setOnClickListener(this);

		rela_wcsp_kssj.setOnClickListener(this);
		rela_wcsp_jssj.setOnClickListener(this);
		btn_wcsp_submit.setOnClickListener(this);

	}

	/**
	 * Tag -176 (submit) maps to what 1 and tag -159 (approve or reject) maps to what 2, both
	 * carrying the body under "data". Any other tag is passed on as what with no data.
	 */
	private ObserverCallBack callbackData = new ObserverCallBack() {
		@Override
		public void back(String data, int url) {
			switch (url) {
			case -176:
				Bundle msg_data = new Bundle();
				msg_data.putString("data", data);
				Message msg = new Message();
				msg.what = 1;
				msg.setData(msg_data);
				mHandler.sendMessage(msg);
				break;
			case -159:
				Bundle msg_data0 = new Bundle();
				msg_data0.putString("data", data);
				Message msg0 = new Message();
				msg0.what = 2;
				msg0.setData(msg_data0);
				mHandler.sendMessage(msg0);
				break;
			default:
				Message msg2 = new Message();
				msg2.what = url;
				mHandler.sendMessage(msg2);
				break;
			}
		}
	};
	/**
	 * No-arg Handler, bound to the looper of the thread that constructs the fragment, so
	 * handleMessage runs there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				ReturnJsonValue retjsonval = null;
				try {
					retjsonval = SerializeUtils.parseObject(
							msg.getData().getString("data"),
							ReturnJsonValue.class);

				} catch (JSONException e) {
					e.printStackTrace();
					// On a parse failure the case ends early, so no toast is shown and, in case 2,
					// agree stays null.
					break;
				}
				// getActivity is null once the fragment is detached; the toast is then skipped.
				if (getActivity() != null)
					Toast.makeText(getActivity(), retjsonval.getMessage(),
							Toast.LENGTH_SHORT).show();
				break;
			case 2:
				ReturnJsonValue retjsonval2 = null;
				try {
					retjsonval2 = SerializeUtils.parseObject(
							msg.getData().getString("data"),
							ReturnJsonValue.class);

				} catch (JSONException e) {
					e.printStackTrace();
					break;
				}
				if (getActivity() != null)
					Toast.makeText(getActivity(), retjsonval2.getMessage(),
							Toast.LENGTH_SHORT).show();
				// Set only after a successful parse, which latches the decision so the button
				// branches refuse a second choice.
				agree = "yes";
				break;
			default:
				// Shows the raw tag number; unlike cases 1 and 2 this branch does not check
				// getActivity first.
				Toast.makeText(getActivity(),
						"测试数据 " + "数据编号：" + msg.what, Toast.LENGTH_SHORT)
						.show();
				break;
			}
		}
	};

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

	@Override
	public void onClick(View v) {
		// Defaults for both pickers come from the current moment at click time.
		c.setTimeInMillis(System.currentTimeMillis());
		final int year = c.get(Calendar.YEAR);
		final int month = c.get(Calendar.MONTH);
		final int day = c.get(Calendar.DAY_OF_MONTH);
		final int hour = c.get(Calendar.HOUR_OF_DAY);
		final int minute = c.get(Calendar.MINUTE);
		// One-element arrays let the anonymous listeners write a value, since captured locals must
		// be final.
		final String[] date = new String[1];
		switch (v.getId()) {

		case R.id.btn_wsp_yes:
			// Both approve and reject require staff_info's rank to equal "8" and its findsp not to
			// equal "0" ignoring case; otherwise the same refusal toast is shown.
			if (!WDYGActivity.staff_info.getStaff_rank().equals("8")) {
				Toast.makeText(getActivity(), "抱歉，您没有查询审批的权限", 3000)
						.show();
			} else if (WDYGActivity.staff_info.getFindsp()
					.equalsIgnoreCase("0")) {
				Toast.makeText(getActivity(), "抱歉，您没有查询审批的权限", 3000)
						.show();
			} else {
				// A decision already latched in agree blocks a repeat request.
				if (agree != null) {
					Toast.makeText(getActivity(), "抱歉，无法重新选择...",
							3000).show();

				} else
					agreeorreject("yes");
			}
			break;
		case R.id.btn_wsp_no:
			if (!WDYGActivity.staff_info.getStaff_rank().equals("8")) {
				Toast.makeText(getActivity(), "抱歉，您没有查询审批的权限", 3000)
						.show();
			} else if (WDYGActivity.staff_info.getFindsp()
					.equalsIgnoreCase("0")) {
				Toast.makeText(getActivity(), "抱歉，您没有查询审批的权限", 3000)
						.show();
			} else {
				if (agree != null) {
					Toast.makeText(getActivity(), "抱歉，无法重新选择...",
							3000).show();
				} else {

					agreeorreject("no");
				}
			}

			break;
		case R.id.rela_wcsp_kssj:
			final String[] time = new String[1];
			DatePickerDialog dtpdlg = new DatePickerDialog(getActivity(),
					new DatePickerDialog.OnDateSetListener() {

						public void onDateSet(DatePicker arg0, int arg1,
								int arg2, int arg3) {

							// arg2 is a zero-based month, hence the +1; month index 0 shows as 1.
							// No zero padding is added.
							date[0] = arg1 + "-" + (arg2 + 1) + "-" + arg3;
							tv_wcsp_kssj2.setText(date[0]);
							Toast.makeText(getActivity(), date[0], 5000).show();
						}

					}, year, month, day);
			TimePickerDialog tmdlg = new TimePickerDialog(getActivity(),
					new TimePickerDialog.OnTimeSetListener() {

						@Override
						public void onTimeSet(TimePicker view, int hourOfDay,
								int minute) {
							// Resets c to today with the chosen time, but the shown code never
							// reads c's value afterwards.
							c.setTimeInMillis(System.currentTimeMillis());
							c.set(Calendar.HOUR_OF_DAY, hourOfDay);
							c.set(Calendar.MINUTE, minute);
							c.set(Calendar.SECOND, 0);
							c.set(Calendar.MILLISECOND, 0);
							// Minutes are not padded: hour 9 and minute 5 give "9:5", appended
							// after three spaces.
							time[0] = hourOfDay + ":" + minute;
							tv_wcsp_kssj2.setText(tv_wcsp_kssj2.getText()
									+ "   " + time[0]);
							Toast.makeText(getActivity(), time[0], 5000).show();
						}
					}, hour, minute, true);// 24小时制
			// The time dialog is shown first and the date dialog on top of it, so the user answers
			// the date first. That setText replaces the field, and the time is then appended to
			// it.
			tmdlg.show();
			dtpdlg.show();
			break;
		// Same date-then-time flow as the start row, writing to the end-time text.
		case R.id.rela_wcsp_jssj:
			final String[] time2 = new String[1];
			DatePickerDialog dtpdlg2 = new DatePickerDialog(getActivity(),
					new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker arg0, int arg1,
								int arg2, int arg3) {
							date[0] = arg1 + "-" + (arg2 + 1) + "-" + arg3;
							tv_wcsp_jssj2.setText(date[0]);
							Toast.makeText(getActivity(), date[0], 5000).show();
						}
					}, year, month, day);
			TimePickerDialog tmdlg2 = new TimePickerDialog(getActivity(),
					new TimePickerDialog.OnTimeSetListener() {

						@Override
						public void onTimeSet(TimePicker view, int hourOfDay,
								int minute) {
							c.setTimeInMillis(System.currentTimeMillis());
							c.set(Calendar.HOUR_OF_DAY, hourOfDay);
							c.set(Calendar.MINUTE, minute);
							c.set(Calendar.SECOND, 0);
							c.set(Calendar.MILLISECOND, 0);
							time2[0] = hourOfDay + ":" + minute;
							tv_wcsp_jssj2.setText(tv_wcsp_jssj2.getText()
									+ "   " + time2[0]);
							Toast.makeText(getActivity(), time2[0], 5000)
									.show();

						}
					}, hour, minute, true);// 24小时制
			tmdlg2.show();
			dtpdlg2.show();
			break;
		case R.id.btn_wcsp_submit:
			sub_info();
			break;
		default:
			break;
		}

	}

	/**
	 * "yes" sends approve_pass "3" and "no" sends "2"; any other string omits approve_pass. The
	 * reply is tagged -159, so a parsed answer sets agree.
	 */
	private void agreeorreject(String str) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.clear();
		params.put("store_id", store_id_wsp);
		params.put("approve_id", approve_id);
		if (str.equals("yes"))
			params.put("approve_pass", "3");
		else if (str.equals("no")) {
			params.put("approve_pass", "2");
		}

		// Taken from the read-only approver field that init filled.
		params.put("approve_staff", et_wcsp_spr2.getText().toString());
		try {
			String url = "http://app.example/ngj/index.php/index/niu/approve_do";
			AnsynHttpRequest.requestByPost(getActivity(), url, callbackData,
					-159, params, false, true);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("httppostfailed", e.toString());
		}
	}

	/**
	 * 传递信息
	 */
	private void sub_info() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.clear();
		// Each of start, end, reason and approver must be non-blank after trimming; the duration
		// field is not checked, so it may be sent empty.
		if (tv_wcsp_kssj2.getText().toString().trim().length() == 0
				|| tv_wcsp_jssj2.getText().toString().trim().length() == 0
				|| et_wcsp_wcsy.getText().toString().trim().length() == 0
				|| et_wcsp_spr2.getText().toString().trim().length() == 0) {
			Toast.makeText(getActivity(), "亲，信息要填写完整哦", 3000)
					.show();
		} else {
			params.put("store_id", store_id);
			params.put("staff_id", staff_id);
			// Fixed approve_style of "2" for every submission from this form.
			params.put("approve_style", "2");
			// The times are sent as displayed text, in the picker format such as year-month-day,
			// three spaces, then hour:minute.
			params.put("start_time", tv_wcsp_kssj2.getText().toString());
			params.put("end_time", tv_wcsp_jssj2.getText().toString());
			params.put("go_out_time", et_wcsp_wcsj2.getText().toString());
			params.put("reason", et_wcsp_wcsy.getText().toString());
			params.put("approve_staff", et_wcsp_spr2.getText().toString());
			try {
				String url = "http://app.example/ngj/index.php/index/niu/go_out_approve";
				// Tagged -176, so the reply only shows the server message and does not touch
				// agree.
				AnsynHttpRequest.requestByPost(getActivity(), url,
						callbackData, -176, params, false, true);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("httppostfailed", e.toString());
			}
		}

	}

}
