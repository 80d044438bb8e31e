/*
 * Screen for writing a store notice: a new one, or an edit of an existing one when the starting
 * intent carries a notice map. Submit gathers the title, writer, content and the picture currently
 * shown into POST parameters. The reply comes back through callbackData, is turned into a message
 * and is handled on mHandler, which shows the server message and closes the screen on success.
 * Tapping the picture opens a camera-or-gallery dialog, and onActivityResult loads the chosen
 * photo, shrinks it by SCALE and shows it, so the next submit sends that image.
 */
package com.GaldeRio.fragment;

import android.app.AlertDialog;
import android.content.ContentResolver;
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.GaldeRio.app.api.ToolImage;
import com.GaldeRio.app.bean.ReturnJsonValue;
import com.GaldeRio.kekemei.R;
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

/**
 * 发布公告 界面
 *
 */
public class FGGActivity extends BaseActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {
	private ImageView imgbtn_fgg_goHome;// 头部返回按钮
	private Button btn_fgg_submit;// 提交按钮
	private EditText et_fgg_ggbt = null;// 公告标题
	private EditText et_fgg_fbz = null;// 发布者
	private EditText et_fgg_ggnr = null;// 公告内容
	private ImageView iv_fgg_tjtp = null;// 添加图片
	/**
	 * Set to a temp compress.jpg path once a picture source is chosen, then replaced by the camera
	 * file path when a photo comes back.
	 */
	private String imagePath = null;
	/**
	 * These two values are both the dialog item positions and the request codes, so item 0 opens
	 * the camera and item 1 the gallery.
	 */
	private static final int TAKE_PICTURE = 0;
	private static final int CHOOSE_PICTURE = 1;
	/**
	 * Integer divisor applied to both sides: a 4000x3000 photo becomes 800x600, which is 1/25 of
	 * the pixels.
	 */
	private static final int SCALE = 5;// 照片缩小比例
	private HashMap<String, Object> ggao_info = new HashMap<String, Object>();
	/**
	 * Read from the starting intent and sent with every submit.
	 */
	private String store_id;
	/**
	 * True only when the intent carried a notice map; it makes submit include the notice id.
	 */
	private boolean IsUpdate = false;
	private String writer;
	private String title;
	private String content;
	private String file_pic;
	/**
	 * Routes HTTP replies to mHandler. The -251 code used by sub_info carries the reply text in a
	 * Bundle as message 1, while any other code is forwarded as the message number alone, with no
	 * data.
	 */
	private ObserverCallBack callbackData = new ObserverCallBack() {
		@Override
		public void back(String data, int url) {
			switch (url) {
			case -251:

				Bundle msg_data = new Bundle();
				msg_data.putString("data", data);

				Message msg = new Message();
				msg.what = 1;
				msg.setData(msg_data);
				mHandler.sendMessage(msg);
				break;
			default:
				msg = new Message();
				msg.what = url;
				mHandler.sendMessage(msg);
				break;
			}
		}
	};

	// 耗时任务完成后，通知主线程更新UI
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				ReturnJsonValue retjsonval = null;
				try {
					retjsonval = SerializeUtils.parseObject(msg
									.getData().getString("data"),
							ReturnJsonValue.class);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// If parsing throws, retjsonval stays null and the reply is ignored.
				if (retjsonval == null) {
					break;
				}
				Toast.makeText(FGGActivity.this, retjsonval.getMessage(),
						Toast.LENGTH_SHORT).show();
				// The screen closes only on an "ok" reply, so a refused notice can be sent again.
				if (retjsonval.getStatus().equalsIgnoreCase("ok")) {
					finish();
				}
				break;
			// Any code other than 1 only shows its number as test output.
			default:
				Toast.makeText(FGGActivity.this, "测试数据 数据编号：" + msg.what,
						Toast.LENGTH_SHORT).show();
				break;
			}

		}
	};
	
	private ImageLoader universalimageloader = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化蒲公英
		PgyCrashManager.register(this);
		store_id = getIntent().getStringExtra("store_id");
		// Replaces the empty map set on the field; null here means a new notice.
		ggao_info = (HashMap<String, Object>) getIntent().getSerializableExtra("ggao_info");
		FindViewById();

		// 获取ImageLoader 的实例
		universalimageloader = ToolImage.initImageLoader(getApplicationContext());

		SetOnClickListener();
		
		// Edit mode is set up last because initView needs both the views found above and the image
		// loader.
		if (ggao_info != null) {
			IsUpdate = true;
			initView();
		}
	}
	
	private void initView() {
		// Expects the map to hold the title, writer, content and image keys; a missing key would
		// fail on toString.
		et_fgg_ggbt.setText(ggao_info.get("tv_ggao_title").toString());
		et_fgg_fbz.setText(ggao_info.get("tv_ggao_writer").toString());
		et_fgg_ggnr.setText(ggao_info.get("tv_ggao_content").toString());

		// The old picture loads into the same view that sub_info later encodes, so an unchanged
		// picture is sent again on submit.
		universalimageloader.displayImage(ggao_info.get("img_image").toString(),
						iv_fgg_tjtp, ToolImage.getFadeOptions(
								R.drawable.default_icon, R.drawable.ic_launcher,
								R.drawable.ic_launcher));
	}

	/**
	 * 初始化控件属性
	 */
	void FindViewById() {
		imgbtn_fgg_goHome = (ImageView) findViewById(R.id.imgbtn_fgg_goHome);
		btn_fgg_submit = (Button) findViewById(R.id.btn_fgg_submit);
		et_fgg_ggbt = (EditText) findViewById(R.id.et_fgg_ggbt);
		et_fgg_fbz = (EditText) findViewById(R.id.et_fgg_fbz);
		et_fgg_ggnr = (EditText) findViewById(R.id.et_fgg_ggnr);
		iv_fgg_tjtp = (ImageView) this.findViewById(R.id.iv_fgg_tjtp);
	}

	/**
	 * 设置控件的点击事件
	 */
	void SetOnClickListener() {
		imgbtn_fgg_goHome.setOnClickListener(this);
		btn_fgg_submit.setOnClickListener(this);
		iv_fgg_tjtp.setOnClickListener(this);
		iv_fgg_tjtp.setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
	};

	// 添加公告信息
	private void sub_info() {
		HashMap<String, String> params = new HashMap<String, String>();
		// 添加请求参数
		params.clear();
		// An edited notice sends its own id, so the server updates it instead of adding a new one.
		if (IsUpdate) {
			params.put("id", ggao_info.get("id").toString());
		}

		params.put("store_id", store_id);
		params.put("title", et_fgg_ggbt.getText().toString());
		params.put("content", et_fgg_ggnr.getText().toString());
		params.put("writer", et_fgg_fbz.getText().toString());
		// The picture is taken from whatever the view is drawing, placeholder included: the
		// drawing cache is turned on, that bitmap is encoded as Base64, and the cache is turned
		// off again.
		iv_fgg_tjtp.setDrawingCacheEnabled(true);
		params.put("file_pic",
				ImageTools.Bitmap2StrByBase64(iv_fgg_tjtp
						.getDrawingCache()));
		iv_fgg_tjtp.setDrawingCacheEnabled(false);

		// 判空
		if (et_fgg_ggbt.getText().toString().trim().length() == 0
				|| et_fgg_ggnr.getText().toString().trim().length() == 0
				|| et_fgg_fbz.getText().toString().trim().length() == 0) {
			// Fields holding only spaces count as empty, so nothing is sent and the user is asked
			// to fill them all in.
			Toast.makeText(this, "亲，公告信息要填写完整哦", 3000).show();
		} else {
			// The -251 code passed with the request is what callbackData checks to route the reply
			// to message 1.
			try {
				String url = "http://api.example/ngj/index.php/index/niu/add_notice";
				// 传入请求地址，回调接口，参数，以及是否需要进度提示
				AnsynHttpRequest.requestByPost(this, url,
						callbackData, -251, params, false, true);

			} catch (Exception e) {

			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回上个界面按钮
		case R.id.imgbtn_fgg_goHome:
			finish();
			break;

		// 提交信息
		case R.id.btn_fgg_submit:
			sub_info();
			break;
		// Tapping the picture lets the user replace it.
		case R.id.iv_fgg_tjtp:
			// 选择图片途径
			showPicturePicker(this);
			break;
		}
	}

	// 选择相片途径
	public void showPicturePicker(final Context context) {
		// Builds a two-item dialog whose item positions match TAKE_PICTURE and CHOOSE_PICTURE; the
		// cancel button has no listener, so it only closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("图片来源");
		builder.setNegativeButton("取消", null);
		String[] items = new String[] { "拍照", "相册" };

		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				// 拍照
				case TAKE_PICTURE:
					// The camera writes its full-size shot to image.jpg at the root of external
					// storage, and onActivityResult reads it back from that same path.
					Intent openCameraIntent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					Uri imageUri = Uri.fromFile(new File(Environment
							.getExternalStorageDirectory(), "image.jpg"));
					// 指定照片保存路径（SD卡）,image.jpg为一个临时文件，每次拍照后这个图片都会被替换
					openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
							imageUri);
					startActivityForResult(openCameraIntent, TAKE_PICTURE);
					break;
				// 相册
				case CHOOSE_PICTURE:
					Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
					openAlbumIntent.setType("image/*");
					if (Build.VERSION.SDK_INT >= 19) {
						startActivityForResult(openAlbumIntent,
								CHOOSE_PICTURE);
					} else {
						startActivityForResult(openAlbumIntent,
								CHOOSE_PICTURE);
					}
					break;
				default:
					break;
				}

				// After either choice, a temp folder is created on external storage and imagePath
				// is pointed at compress.jpg inside it.
				imagePath = new StringBuilder(Environment
						.getExternalStorageDirectory().getPath()).append(
						"/fuiou_wmp/temp").toString();

				File file = new File(imagePath);
				file.mkdirs();
				imagePath = new StringBuilder(imagePath).append(File.separator)
						.append("compress.jpg").toString();
			}
		});
		builder.create().show();
	}

	// UI界面回调，当选择完图片之后，压缩并显示
	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled or failed pick leaves the current picture as it was.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case TAKE_PICTURE:
				imagePath = Environment.getExternalStorageDirectory()
						+ "/image.jpg";
				// The file bytes are decoded into a Bitmap; a null result, such as from an
				// unreadable file, leaves the switch here.
				Bitmap bitmap = BitmapFactory.decodeByteArray(
						BitmapUtils.decodeBitmap(imagePath), 0,
						BitmapUtils.decodeBitmap(imagePath).length);
				if (bitmap == null) break;
				// Shrinks the photo by SCALE on each side, then recycles the full-size bitmap so
				// only the small one is kept.
				Bitmap newBitmap = ImageTools.zoomBitmap(bitmap,
						bitmap.getWidth() / SCALE, bitmap.getHeight() / SCALE);
				bitmap.recycle();
				// 显示图片
				iv_fgg_tjtp.setImageBitmap(newBitmap);
				// A copy of the small image is also saved to the storage root, named with the
				// current time in milliseconds.
				ImageTools
						.savePhotoToSDCard(
								newBitmap,
								Environment.getExternalStorageDirectory()
										.getAbsolutePath(),
								String.valueOf(System.currentTimeMillis()));
				break;
			case CHOOSE_PICTURE:
				String pathFromIntent = null;
				// API 19 (Android 4.4) and later resolve the gallery Uri through UrlUtils; older
				// versions read the file path from the media store DATA column.
				boolean fromAPL = Build.VERSION.SDK_INT >= 19;
				if (fromAPL) {
					// 处理大于4.4以上的相册
					pathFromIntent = UrlUtils.getPath(this, data.getData());
				} else {
					// 处理小于4.4的版本
					ContentResolver resolver = getContentResolver();
					Uri originalUri = data.getData(); // 获得图片的uri
					String[] proj = { MediaStore.Images.Media.DATA };
					Cursor cursor = managedQuery(originalUri, proj, null,
							null, null);
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					pathFromIntent = cursor.getString(column_index);
				}

				Bitmap photo = BitmapFactory.decodeByteArray(
						BitmapUtils.decodeBitmap(pathFromIntent), 0,
						BitmapUtils.decodeBitmap(pathFromIntent).length);
				// Unlike the camera case, a null decode here only skips the display step before
				// the break.
				if (photo != null) {
					Bitmap smallBitmap = ImageTools.zoomBitmap(photo,
							photo.getWidth() / SCALE, photo.getHeight()
									/ SCALE);
					photo.recycle();
					iv_fgg_tjtp.setImageBitmap(smallBitmap);
				}
				break;
			}
		}
	}

	@Override
	public int bindLayout() {
		// Layout resource for this screen, returned through the BaseActivity hook.
		return R.layout.fragment_find_fgg;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 设置摇一摇的灵敏度
		PgyFeedbackShakeManager.setShakingThreshold(1000);

		// Shake feedback is registered on resume after its threshold is set, and unregistered in
		// onPause, so it only listens while the screen is in front.
		PgyFeedbackShakeManager.register(this);

		PgyFeedbackShakeManager.register(this, false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PgyFeedbackShakeManager.unregister();
	}
}
