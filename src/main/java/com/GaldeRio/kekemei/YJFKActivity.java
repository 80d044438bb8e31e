/*
 * Feedback form that posts the typed content and phone number together with the staff id, then
 * shows the server's reply message. A submit tap validates the content field and sends the
 * request, callbackData turns the reply into message 1, and mHandler parses it and toasts its
 * message.
 */
package com.GaldeRio.kekemei;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.GaldeRio.app.bean.ReturnJsonValue;
import com.GaldeRio.app.bean.Staffs;
import com.GaldeRio.ui.BaseActivity;
import com.pgyersdk.crash.PgyCrashManager;
import com.xinzhikun.utils.AnsynHttpRequest;
import com.xinzhikun.utils.ObserverCallBack;
import com.xinzhikun.utils.SerializeUtils;

import java.util.HashMap;

import org.json.JSONException;

public class YJFKActivity extends BaseActivity implements View.OnClickListener {

	private ImageView yjfk_txttitle_home = null;//返回主页
	private Button btn_yjfk_submit = null;//提交意见反馈
	private EditText yjfk_etd01 = null;//意见反馈01(内容)
	private EditText yjfk_etd02 = null;//意见反馈02（电话）
	private String staff_id = null;//员工id
	private String store_id = null;//店铺id
	private Staffs  staff_info = null;//员工信息
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		PgyCrashManager.register(this); 
		
		getIntent();
		staff_info = (Staffs) getIntent().getSerializableExtra("staff_info");
		
		// The staff id is null when the intent has no staff_info extra, and it is posted that way.
		if (staff_info != null) {
			staff_id = staff_info.getId();
			
		}
		
		yjfk_txttitle_home = (ImageView)this.findViewById(R.id.yjfk_txttitle_home);//返回主页
		yjfk_txttitle_home.setOnClickListener(this);
		
		btn_yjfk_submit = (Button) this.findViewById(R.id.btn_yjfk_submit);//提交意见反馈
		btn_yjfk_submit.setOnClickListener(this);
		
		yjfk_etd01 = (EditText) this.findViewById(R.id.yjfk_etd01);//意见反馈(01)
		yjfk_etd02 = (EditText) this.findViewById(R.id.yjfk_etd02);//意见反馈(02)
	}

	@Override
	public int bindLayout() {
		return R.layout.activity_yjfk;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.yjfk_txttitle_home: // 返回主页
			finish();
			break;
		case R.id.btn_yjfk_submit:
			sub_info();
			break;
		}
	}

	/**
	 * The parameters are built before validation; only the content field must be non-blank after
	 * trimming, and the phone field may be empty.
	 */
	private void sub_info() {
		
		HashMap<String, String> params = new HashMap<String, String>();
		
		params.clear();
		params.put("staff_id", staff_id);
		params.put("phone", yjfk_etd02.getText().toString());
		params.put("content", yjfk_etd01.getText().toString());
		
		// A content field of only spaces counts as empty, so no request is sent and a toast asks
		// for complete input.
		if(yjfk_etd01.getText().toString().trim().length() == 0)
		{
			Toast.makeText(this, "亲，反馈信息要填写完整哦", 3000).show();
		}
		else
		{
			try {
				String url = "http://app.service.example/ngj/index.php/index/niu/feedback";
				// Binding id -157 is the one callbackData maps to handler message 1.
				AnsynHttpRequest.requestByPost(this, url, callbackData,
						-157, params, false, true);
			} catch (Exception e) {
			}
		}

	}

	private ObserverCallBack callbackData = new ObserverCallBack() {

		@Override
		public void back(final String data, int BindingId) {

			switch (BindingId) {
			case -157:       // 提交反馈
				{
						Bundle msg_data = new Bundle();
						msg_data.putString("data", data);

						Message msg = new Message();
						msg.what = 1;
						msg.setData(msg_data);
						mHandler.sendMessage(msg);
				}
				break;
			default:
				Message msg = new Message();
				msg.what = BindingId;
				mHandler.sendMessage(msg);
				break;
			}
		}
	};

	private Handler mHandler = new Handler() {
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
				}

				// 解析失败时不显示提示
				if (retjsonval != null) {
					Toast.makeText(YJFKActivity.this,
							retjsonval.getMessage(), Toast.LENGTH_SHORT).show();
				}
				break;
			// Any other binding id arrives here with no data and shows its number.
			default:
				Toast.makeText(YJFKActivity.this,
						"测试数据 数据编号：" + msg.what, Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};
	

}
