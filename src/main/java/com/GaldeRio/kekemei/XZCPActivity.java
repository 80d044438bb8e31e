/*
 * Runs a form for adding a product or editing an existing one, chosen by whether the launching
 * intent carries both store_id and goods_type. In edit mode a Products object from the
 * "goods_info" extra fills the fields and its image is loaded from the server. The user can set
 * the picture from the camera or the gallery; either result is shrunk and shown in iv_image. On
 * submit, the field text and a Base64 copy of the image on screen are posted asynchronously. The
 * reply comes back through callbackData with tag -251, is passed to mHandler as message 3 and
 * parsed, and on status "ok" the activity finishes.
 */
package com.GaldeRio.kekemei;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.GaldeRio.app.api.ToolImage;
import com.GaldeRio.app.bean.Products;
import com.GaldeRio.app.bean.ReturnJsonValue;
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
import java.util.HashMap;

import org.json.JSONException;

public class XZCPActivity extends BaseActivity implements View.OnClickListener {

	private Button btn_xzcp_sctp = null;
	private Button xzcp_btn_submit = null;
	private EditText edt_xzcp_cpmz = null;
	private EditText edt_xzcp_dj = null;
	private EditText edt_xzcp_yhj = null;
	private EditText edt_xzcp_xxjs = null;
	private EditText edt_xzcp_kcsl = null;
	private EditText edt_xzcp_yjz = null;
	private TextView tv_xzcp_title = null;

	private ImageView iv_image = null;
	private ImageView imgbtn_xzcp_goHome = null;

	/**
	 * TAKE_PICTURE and CHOOSE_PICTURE serve both as the picker dialog's item indexes (0 camera, 1
	 * album) and as startActivityForResult request codes, so changing either value breaks both
	 * paths.
	 */
	private static final int TAKE_PICTURE = 0;
	private static final int CHOOSE_PICTURE = 1;
	private static final int REQ_CAMERA = 2;
	private static final int REQ_CHOOSE = 3;
	private static final int SELECT_PIC_KITKAT = 333;
	/**
	 * Only the gallery branch uses this divisor, applied to each side: a 2000x1500 photo becomes
	 * 400x300.
	 */
	private static final int SCALE = 5;// 照片缩小比例
	public static final int FILECHOOSER_RESULTCODE = 1;

	private ImageLoader universalimageloader;

	private String store_id = null;
	private String goods_type = null;
	/**
	 * Set only in edit mode; sub_info reads its id only when IsUpdate is true.
	 */
	private Products goods = null;
	private boolean IsUpdate = false;

	/**
	 * 图片的路径
	 */
	private String imagePath = null;

	/**
	 * Receives the HTTP reply with the tag given to requestByPost. It hands the reply to mHandler
	 * so that the toast and finish() run on the thread that owns the handler, which is the main
	 * thread when the activity is constructed.
	 */
	private ObserverCallBack callbackData = new ObserverCallBack() {
		@Override
		public void back(String data, int url) {
			switch (url) {
			case -251:// 请求数据
				Bundle msg_data = new Bundle();
				msg_data.putString("data", data);
				Message msg = new Message();
				msg.what = 3;
				msg.setData(msg_data);
				mHandler.sendMessage(msg);
				break;

			// Other tags are forwarded with no data, only the numeric code as msg.what.
			default:
				Message msg_other = new Message();
				msg_other.what = url;
				mHandler.sendMessage(msg_other);
				break;
			}
		}
	};

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 3:// 解析提交结果
				ReturnJsonValue retjsonval = null;
				try {
					// If parsing throws, retjsonval stays null, so neither finish nor the toast
					// below runs.
					retjsonval = SerializeUtils.parseObject(msg.getData().getString("data"), ReturnJsonValue.class);
					// The status match ignores case, so "ok" and "OK" both close the screen.
					if (retjsonval != null && retjsonval.getStatus().equalsIgnoreCase("ok")) {
						gobacklastAcitivity();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// The server message is shown whether or not the status was ok.
				if (retjsonval != null) {
					Toast.makeText(XZCPActivity.this, retjsonval.getMessage(), Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				Toast.makeText(XZCPActivity.this, "测试数据 数据编号：" + msg.what, Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PgyCrashManager.register(this);

		store_id = getIntent().getStringExtra("store_id");
		goods_type = getIntent().getStringExtra("goods_type");
		FindViewById();

		universalimageloader = ToolImage.initImageLoader(getApplicationContext());

		// Missing either extra means edit mode. The caller must then supply "goods_info", because
		// its store_id and goods_type replace the missing values and the fields are filled from
		// it.
		if (store_id == null || goods_type == null) {
			IsUpdate = true;
			goods = (Products) getIntent().getSerializableExtra("goods_info");
			store_id = goods.getStore_id();
			goods_type = goods.getGoods_type();
			// Needs FindViewById and the image loader set up first, since it writes into those
			// views and uses universalimageloader.
			BindXMInfo(goods);
		}

		SetOnClickListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Shake feedback is registered on each resume and released in onPause.
		PgyFeedbackShakeManager.setShakingThreshold(1000);// 设置震动阀值为1000
		PgyFeedbackShakeManager.register(this);
		PgyFeedbackShakeManager.register(this, false);
	};

	@Override
	protected void onPause() {
		super.onPause();
		PgyFeedbackShakeManager.unregister();
	}

	/**
	 * The goods_function value goes into edt_xzcp_yhj, which sub_info later sends as
	 * goods_unit_price. pic_upload is the drawable shown while the server image loads.
	 */
	private void BindXMInfo(Products goods) {
		edt_xzcp_cpmz.setText(goods.getGoods_name());
		edt_xzcp_yhj.setText(goods.getGoods_function());
		edt_xzcp_dj.setText(goods.getGoods_price());
		edt_xzcp_xxjs.setText(goods.getGoods_description());
		edt_xzcp_kcsl.setText(goods.getGoods_stock());
		edt_xzcp_yjz.setText(goods.getWarning_goods());
		this.universalimageloader.displayImage("http://app.service.example/ngj/" + goods.getGoods_img(), this.iv_image,
				ToolImage.getFadeOptions(R.drawable.pic_upload, R.drawable.ic_launcher, R.drawable.ic_launcher));
		this.tv_xzcp_title.setText("编辑产品");
	}

	private void SetOnClickListener() {
		btn_xzcp_sctp.setOnClickListener(this);
		xzcp_btn_submit.setOnClickListener(this);
		iv_image.setOnClickListener(this);
		imgbtn_xzcp_goHome.setOnClickListener(this);
	}

	private void FindViewById() {
		iv_image = (ImageView) findViewById(R.id.iv_xzcp_cptp);
		imgbtn_xzcp_goHome = (ImageView) findViewById(R.id.imgbtn_xzcp_goHome);
		btn_xzcp_sctp = (Button) findViewById(R.id.btn_xzcp_sctp);
		xzcp_btn_submit = (Button) findViewById(R.id.xzcp_btn_submit);
		edt_xzcp_cpmz = (EditText) findViewById(R.id.edt_xzcp_cpmz);
		edt_xzcp_dj = (EditText) findViewById(R.id.edt_xzcp_dj);
		edt_xzcp_yhj = (EditText) findViewById(R.id.edt_xzcp_yhj);
		edt_xzcp_xxjs = (EditText) findViewById(R.id.edt_xzcp_xxjs);
		edt_xzcp_kcsl = (EditText) findViewById(R.id.edt_xzcp_kcsl);
		edt_xzcp_yjz = (EditText) findViewById(R.id.edt_xzcp_yjz);
		tv_xzcp_title = (TextView) findViewById(R.id.tv_xzcp_title);
	}

	@Override
	public int bindLayout() {
		return R.layout.activity_xzcp;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_xzcp_goHome:
			finish();
			break;
		case R.id.iv_xzcp_cptp:
			showPicturePicker(XZCPActivity.this);
			break;
		case R.id.xzcp_btn_submit:
			sub_info();
			break;
		default:
			break;
		}
	}

	/**
	 * 跳转到上个页面
	 */
	private void gobacklastAcitivity() {
		finish();
	}

	/**
	 * 上传项目信息(新增/更改项目信息)
	 */
	private void sub_info() {
		// The "id" entry is added only when editing; it goes with the edit endpoint chosen below.
		HashMap<String, String> params = new HashMap<String, String>();
		params.clear();
		if (IsUpdate) {
			params.put("id", goods.getId());
		}
		params.put("store_id", this.store_id);
		params.put("goods_name", edt_xzcp_cpmz.getText().toString());
		params.put("goods_unit_price", edt_xzcp_yhj.getText().toString());
		params.put("goods_price", edt_xzcp_dj.getText().toString());
		params.put("goods_description", edt_xzcp_xxjs.getText().toString());
		params.put("goods_type", this.goods_type);
		params.put("goods_stock", edt_xzcp_kcsl.getText().toString());
		params.put("warning_goods", edt_xzcp_yjz.getText().toString());

		// The bitmap comes from the view's rendering, so whatever iv_image shows is what gets
		// sent: a picked photo, the server image, or the placeholder. Turning the cache off
		// afterwards releases it.
		iv_image.setDrawingCacheEnabled(true);
		params.put("file_pic", ImageTools.Bitmap2StrByBase64(iv_image.getDrawingCache()));
		iv_image.setDrawingCacheEnabled(false);

		// The parameters are built first, but nothing is sent unless the goods_name and
		// goods_price fields are non-blank after trimming.
		if ((edt_xzcp_cpmz.getText().toString().trim().length() != 0)
				&& (edt_xzcp_dj.getText().toString().trim().length() != 0)
				&& (edt_xzcp_dj.getText().toString().trim().length() != 0)) {
			try {
				String url = "";
				if (IsUpdate) {
					url = "http://app.service.example/ngj/index.php/index/niu/edit_goods";
				} else {
					url = "http://app.service.example/ngj/index.php/index/niu/add_goods";
				}

				// Tag -251 makes callbackData turn the reply into handler message 3.
				AnsynHttpRequest.requestByPost(XZCPActivity.this, url, callbackData, -251, params, false, true);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("httppostfailed", e.toString());
			}
		} else {
			Toast.makeText(XZCPActivity.this, "亲，项目信息要填写完整哦", 5000).show();
		}
	}

	/**
	 * 获取照片的方法
	 * 
	 * @param context
	 */
	public void showPicturePicker(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("图片来源");
		builder.setNegativeButton("取消", null);
		// The item position arrives as which, matching TAKE_PICTURE (0) or CHOOSE_PICTURE (1).
		builder.setItems(new String[] { "拍照", "相册" }, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case TAKE_PICTURE:
					// 直接调用系统相机
					Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// The camera writes the full-size photo to image.jpg at the external storage
					// root. onActivityResult rebuilds that same path, so the two must stay in
					// step.
					Uri imageUri = Uri
							.fromFile(new File(Environment.getExternalStorageDirectory(), "image" + ".jpg"));
					openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
					startActivityForResult(openCameraIntent, TAKE_PICTURE);
					break;

				case CHOOSE_PICTURE:
					Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
					openAlbumIntent.setType("image/*");

					if (Build.VERSION.SDK_INT >= 19) {
						startActivityForResult(openAlbumIntent, CHOOSE_PICTURE);
					} else {
						startActivityForResult(openAlbumIntent, CHOOSE_PICTURE);
					}
					break;
				}
				// Creates the temp directory under external storage and points imagePath at
				// compress.jpg inside it, for either choice.
				imagePath = Environment.getExternalStorageDirectory().getPath() + "/fuiou_wmp" + "/temp";
				new File(imagePath).mkdirs();
				imagePath += File.separator + "compress" + ".jpg";
			}
		});
		builder.create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored and the current image stays.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case TAKE_PICTURE: {// 相机返回
				/**
				 * 将保存在本地的图片取出并缩小后显示在界面上
				 */
				imagePath = Environment.getExternalStorageDirectory() + "/image" + ".jpg";

				Bitmap bitmap = BitmapFactory.decodeByteArray(BitmapUtils.decodeBitmap(imagePath), 0,
						BitmapUtils.decodeBitmap(imagePath).length);
				// An undecodable file leaves the view unchanged.
				if (bitmap == null) break;

				// Shrinks each side by 5: a 3000x4000 photo becomes 600x800, a twenty-fifth of the
				// pixels.
				Bitmap newBitmap = ImageTools.zoomBitmap(bitmap, bitmap.getWidth() / 5, bitmap.getHeight() / 5);

				// 由于Bitmap内存占用较大，这里需要回收内存，否则会报out of memory异常
				bitmap.recycle();
				iv_image.setImageBitmap(newBitmap);
				// Also saves the shrunk copy at the storage root, named by the current time in
				// milliseconds.
				ImageTools.savePhotoToSDCard(newBitmap, Environment.getExternalStorageDirectory().getAbsolutePath(),
						String.valueOf(System.currentTimeMillis()));
				break;
			}
			case CHOOSE_PICTURE: {// 相册返回
				/**
				 * 相册的原理：先从相册获取到图片的完整路径，然后根据路径读取图片并缩小后显示在界面上
				 */

				String path = "";
				// From KitKat on, the returned URI is resolved with UrlUtils.getPath. Older
				// versions query the MediaStore DATA column for a file path.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					path = UrlUtils.getPath(this, data.getData());
				} else {
					getContentResolver();
					// 照片的原始资源地址
					Uri originalUri = data.getData();
					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor cursor = managedQuery(originalUri, proj, null, null, null);
					// 获得用户选择的图片的索引值
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					// 将光标移至开头 ，这个很重要，不小心很容易引起越界
					cursor.moveToFirst();
					// 最后根据索引值获取图片路径
					path = cursor.getString(column_index);
				}

				// A null photo keeps the previous image in iv_image.
				Bitmap photo = BitmapFactory.decodeByteArray(BitmapUtils.decodeBitmap(path), 0,
						BitmapUtils.decodeBitmap(path).length);
				if (photo != null) {
					Bitmap newBitmap2 = ImageTools.zoomBitmap(photo, photo.getWidth() / SCALE,
							photo.getHeight() / SCALE);
					// 由于Bitmap内存占用较大，这里需要回收内存，否则会报out of memory异常
					photo.recycle();

					iv_image.setImageBitmap(newBitmap2);
				}

				break;
			}
			default:
				break;
			}
		}
	}
}
