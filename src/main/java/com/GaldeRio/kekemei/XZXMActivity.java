/*
 * Lets a user create a new shop project or edit an existing one: they enter its name, prices,
 * detail text and session count, pick a picture from the camera or the album, and post everything
 * to the server. onCreate chooses the mode. Both intent extras "store_id" and "item_type" mean a
 * new project; if either is missing, the serialized Items from "item_info" fills the form, and
 * IsUpdate routes the submission to the edit endpoint with the project's id. The HTTP reply comes
 * back through callbackData, which hands it to mHandler to parse, show a toast and close on
 * success.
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
import com.GaldeRio.app.bean.Items;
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

/**
 * 功能作用：添加商品项目(添加项目页面)
 */
public class XZXMActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Divides both width and height of a chosen photo with integer division, so a 4000x3000
	 * picture is shown and uploaded as 800x600.
	 */
	private static final int SCALE = 5;// 照片缩小比例
	/**
	 * TAKE_PICTURE and CHOOSE_PICTURE are used both as the dialog item indices (0 = 拍照, 1 = 相册)
	 * and as request codes, so onActivityResult switches on the same values the dialog produced.
	 */
	private static final int TAKE_PICTURE = 0;
	private static final int CHOOSE_PICTURE = 1;
	private static final int REQ_CAMERA = 2;
	private static final int REQ_CHOOSE = 3;
	private static final int SELECT_PIC_KITKAT = 333;
	public static final int FILECHOOSER_RESULTCODE = 1;

	private ImageLoader universalimageloader;

	private Button btn_xzxm_sctp = null;
	
	private Button xzxm_btn_submit = null;
	
	private EditText edt_xzxm_xmmz = null;
	
	private EditText edt_xzxm_dj = null;
	
	private EditText edt_xzxm_lcj = null;
	
	private EditText edt_xzxm_xxjs = null;
	
	private EditText edt_xzxm_lccs = null;

	private TextView tv_xzxm_title = null;
	
	private ImageView iv_image = null;
	
	private ImageView imgbtn_xzxm_goHome = null;
	
	/**
	 * store_id and item_type are sent with every submission; in edit mode they are taken from item
	 * instead of the intent.
	 */
	private String store_id = null;
	
	private String item_type = null;
	
	private Items item = null;
	
	/**
	 * Set once in onCreate; decides whether sub_info adds the "id" parameter and which endpoint it
	 * posts to.
	 */
	private boolean IsUpdate = false;

	/**
	 * Path of the picture being handled; the camera result branch overwrites it with the fixed
	 * capture file.
	 */
	private String imagePath = null;
	/**
	 * 函数功能：界面初始化时调用
	 * 输入参数:Bundle savedInstanceState
	 * 返回类型：void
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        PgyCrashManager.register(this);

		//获取传递过来的数据 店铺ID
		store_id = getIntent().getStringExtra("store_id");
		//获取传递过来的项目类型
		item_type = getIntent().getStringExtra("item_type");
		//控件初始化
		FindViewById();
		//初始化图片加载类
    	universalimageloader = ToolImage.initImageLoader(getApplicationContext());
		
		//是否需要重新加载数据 传递过来的store_id为null 或者 item_type为null 说明应该是 修改  不需要去查询店铺编号了
		if (store_id == null || item_type == null) {
			// Edit mode assumes "item_info" holds a serialized Items; without it item is null and
			// the next line throws a NullPointerException.
			IsUpdate = true;
			item = (Items) getIntent().getSerializableExtra("item_info");
			store_id = item.getStore_id();
			item_type = item.getItem_type();
			// Must run after FindViewById and after universalimageloader is created, since it
			// fills those views and loads the image.
			BindXMInfo(item);
		}

	    //监听事件初始化
	    SetOnClickListener();
	
	}
	/**
	 * 函数功能：根据实体类 绑定各个控件
	 * 输入参数:Items item
	 * 返回类型：void 
	 */
	private void BindXMInfo(Items item)
	{
		edt_xzxm_xmmz.setText(item.getItem_name());//项目名字
		edt_xzxm_dj.setText(item.getItem_unit_price());//项目单价
		edt_xzxm_lcj.setText(item.getItem_price());
		edt_xzxm_xxjs.setText(item.getItem_detail());
		edt_xzxm_lccs.setText(item.getItem_liaochengcishu());
		// The server's stored image name is appended to a fixed base path; pic_upload shows while
		// loading and ic_launcher on an empty URI or failure.
		universalimageloader.displayImage("http://app.server.example/ngj/"+item.getItem_img(),iv_image, ToolImage.getFadeOptions(R.drawable.pic_upload, R.drawable.ic_launcher, R.drawable.ic_launcher));
        tv_xzxm_title.setText("编辑项目");//修改标题栏
	}
	
	/**
	 * 函数功能：为各控件绑定监听事件
	 * 输入参数:无
	 * 返回类型：void
	 */
	private void SetOnClickListener()
	{
		btn_xzxm_sctp.setOnClickListener(this);//上传图片
		xzxm_btn_submit.setOnClickListener(this);//提交信息
		iv_image.setOnClickListener(this);//为图片框设置点击事件
		imgbtn_xzxm_goHome.setOnClickListener(this);//返回按钮
	}
	
	/**
	 * 函数功能：控件的初始化
	 * 输入参数:无
	 * 返回类型：void
	 */
	private void FindViewById()
	{
		iv_image = (ImageView) findViewById(R.id.iv_xzxm_xmtp);
		imgbtn_xzxm_goHome = (ImageView) findViewById(R.id.imgbtn_xzxm_goHome);
		btn_xzxm_sctp = (Button) findViewById(R.id.btn_xzxm_sctp);
		xzxm_btn_submit = (Button) findViewById(R.id.xzxm_btn_submit);
		edt_xzxm_xmmz = (EditText) findViewById(R.id.edt_xzxm_xmmz);
		edt_xzxm_dj = (EditText) findViewById(R.id.edt_xzxm_dj);
		edt_xzxm_lcj = (EditText) findViewById(R.id.edt_xzxm_lcj);
		edt_xzxm_xxjs = (EditText) findViewById(R.id.edt_xzxm_xxjs);
		edt_xzxm_lccs = (EditText) findViewById(R.id.edt_xzxm_lccs);
		tv_xzxm_title =(TextView) findViewById(R.id.tv_xzxm_title);
	}
		

	/**
	 * 函数功能：点击事件的监听 统一调用onClick处理
	 * 输入参数:View v
	 * 返回类型：void
	 */
	@Override
	public void onClick(View v) {
		
		// Back closes the page, submit posts the form, and tapping the picture opens the source
		// chooser.
		switch (v.getId()) {
		case  R.id.imgbtn_xzxm_goHome://返回按钮
			finish();
			break;
		case R.id.xzxm_btn_submit://提交项目信息
			sub_info();
			break;
		case R.id.iv_xzxm_xmtp://点击图片框 选择图片
			 showPicturePicker(this);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 函数功能：注册蒲公英摇一摇反馈
	 * 输入参数:无
	 * 返回类型：void
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Sets the shake sensitivity before registering, so detection uses this threshold for as
		// long as the page is in the foreground.
		PgyFeedbackShakeManager.setShakingThreshold(1000);
		PgyFeedbackShakeManager.register(this);
		PgyFeedbackShakeManager.register(this, false);
	}

	/**
	 * 函数功能：注销蒲公英摇一摇反馈
	 * 输入参数:无
	 * 返回类型：void
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// Unregistering here pairs with the registration in onResume, so shake feedback stops
		// while the page is paused.
		PgyFeedbackShakeManager.unregister();
	}
	

	/**
	 * 函数功能：返回上一个界面
	 * 输入参数:无
	 * 返回类型：void
	 */
	private void gobacklastAcitivity()
	{
		finish();
	}
	/**
	 * 函数功能：HTTP提交项目信息
	 * 输入参数:无
	 * 返回类型：void
	 */
	private void sub_info() {

		// A new map is built for each submission, so every field is read fresh from the views.
		HashMap<String, String> params = new HashMap<String, String>();
		params.clear();//清空参数列表
		// Only an edit sends "id"; the server uses the endpoint and this key to tell an update
		// from an insert.
		if (IsUpdate) 
		{
			params.put("id", item.getId());
		}
		
		params.put("store_id", store_id);//店铺ID

		params.put("item_name", edt_xzxm_xmmz.getText().toString());//项目名字
		
		params.put("item_unit_price", edt_xzxm_dj.getText().toString());//项目单价
		
		params.put("item_price", edt_xzxm_lcj.getText().toString());//项目零出家
		
		params.put("item_detail", edt_xzxm_xxjs.getText().toString());//项目详细介绍
		
		params.put("item_liaochengcishu",edt_xzxm_lccs.getText().toString());//疗程次数
		
		params.put("item_type", item_type);//项目的类型

		// The uploaded picture is whatever the ImageView currently renders (server image,
		// placeholder or newly picked photo), taken from its drawing cache and Base64-encoded;
		// disabling the cache afterwards drops that bitmap so the next submission renders afresh.
		iv_image.setDrawingCacheEnabled(true);//将图片转化为流传输
		
		params.put("file_pic", ImageTools.Bitmap2StrByBase64(iv_image.getDrawingCache()));//要上传图片的  key
		
		iv_image.setDrawingCacheEnabled(false);

		String url = null;
		try {
			if (IsUpdate) 
			{
				url = "http://app.server.example/ngj/index.php/index/niu/edit_item";
			}else 
			{
				url = "http://app.server.example/ngj/index.php/index/niu/add_item";
			}
			// The tag -251 comes back to callbackData, which routes that reply to the result
			// handling; an exception here is only logged and the user sees nothing.
			AnsynHttpRequest.requestByPost(XZXMActivity.this, url, callbackData, -251, params,false, true);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("httppostfailed", e.toString());
		}
	}

	/**
	 * 函数功能：从相机或相册加载图片的选择框
	 * 输入参数:Context context 上下文对象
	 * 返回类型：void
	 */
    public void showPicturePicker(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("图片来源");
        builder.setNegativeButton("取消", null);
        builder.setItems(new String[]{"拍照", "相册"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case TAKE_PICTURE:
                        // The camera writes the full-size photo to image.jpg in the external
                        // storage root, the same file onActivityResult reads for TAKE_PICTURE.
                        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg"));
                        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        startActivityForResult(openCameraIntent, TAKE_PICTURE);
                        break;
                    case CHOOSE_PICTURE:
                        Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        openAlbumIntent.setType("image/*");
                        //在这里通过版本来判断
                        if (Build.VERSION.SDK_INT < 19) {
                            startActivityForResult(openAlbumIntent, CHOOSE_PICTURE);
                        } else {
                           startActivityForResult(openAlbumIntent, CHOOSE_PICTURE);
                        }
                        break;
                }
                // Runs for either choice: it creates the temp directory and points imagePath at
                // compress.jpg inside it.
                imagePath = Environment.getExternalStorageDirectory().getPath()+"/fuiou_wmp/temp";
                File file = new File(imagePath);
                file.mkdirs();
                imagePath = imagePath+File.separator+"compress"+".jpg";
            }
        });
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks leave the current picture unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
            
            case TAKE_PICTURE: //拍照
            	imagePath = Environment.getExternalStorageDirectory()+"/image.jpg";
            	// The file is read twice, once for the bytes and once for the length. A photo that
            	// can't be decoded leaves the picture as it was, as in the album branch.
            	Bitmap fuck = BitmapFactory.decodeByteArray(BitmapUtils.decodeBitmap(imagePath), 0,
            			BitmapUtils.decodeBitmap(imagePath).length);
            	if (fuck == null) break;
                // Downscales by SCALE and frees the full-size bitmap at once to limit memory, e.g.
                // 3264x2448 becomes 652x489.
                Bitmap bitmap = ImageTools.zoomBitmap(fuck, fuck.getWidth() / SCALE, fuck.getHeight() / SCALE);
                fuck.recycle();
                iv_image.setImageBitmap(bitmap);
                // Also stores the scaled photo in the storage root under the current time in
                // milliseconds as its name.
                ImageTools.savePhotoToSDCard(bitmap, Environment.getExternalStorageDirectory().getAbsolutePath(), String.valueOf(System.currentTimeMillis()));
                break;
            case CHOOSE_PICTURE://相册选择
            	String path ;
                // On API 19 and later the returned URI is resolved through UrlUtils; older
                // versions read the file path from the MediaStore DATA column of the first cursor
                // row.
                if (Build.VERSION.SDK_INT >= 19) {
                    path = UrlUtils.getPath(this, data.getData());
                } else {
                    getContentResolver();
                    Uri originalUri = data.getData(); // 获得图片的uri
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // 好像是android多媒体数据库的封装接口，具体的看Android文档
                    Cursor cursor = managedQuery(originalUri, proj, null, null, null);
                    // 按我个人理解 这个是获得用户选择的图片的索引值
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    // 将光标移至开头 ，这个很重要，不小心很容易引起越界
                    cursor.moveToFirst();
                    // 最后根据索引值获取图片路径

                     path = cursor.getString(column_index);
                }
                // Decoded and scaled the same way as a camera photo; if decoding fails the picture
                // stays as it was.
                Bitmap photo = BitmapFactory.decodeByteArray(BitmapUtils.decodeBitmap(path), 0,
        				                         BitmapUtils.decodeBitmap(path).length);
                if (photo != null) {
                    Bitmap smallBitmap = ImageTools.zoomBitmap(photo, photo.getWidth() / SCALE, photo.getHeight() / SCALE);
                    photo.recycle();
                    iv_image.setImageBitmap(smallBitmap);
                }
                break;
            }
        }
    }
	


	/**
	 * 函数功能：回调函数 返回上传结果状态码
	 * 输入参数:String data, int url
	 * 返回类型：void
	 */
	private ObserverCallBack callbackData = new ObserverCallBack() {

		@Override
		public void back(String data, int url) {
			// The submit tag -251 forwards the raw reply string; any other tag is passed on as the
			// message code alone.
			switch (url) {
			case -251:

				// 转交给Handler处理
				Bundle msg_data = new Bundle();
				msg_data.putString("data", data);
				Message msg = new Message();
				msg.what = 3;
				msg.setData(msg_data);
				// Posting to mHandler runs the handling on the thread that created it, the one
				// that built the activity, so toasts and finish() are issued from there.
				mHandler.sendMessage(msg);
				break;

			default:

				Message msg3 = new Message();
				msg3.what = url;
				mHandler.sendMessage(msg3);
				break;
			}
		}

	};

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 3:// 处理信息
				
				ReturnJsonValue retjsonval = null;
				try {
					// Parses the reply into a ReturnJsonValue; a JSONException leaves retjsonval
					// null, so no toast is shown and the page stays open.
					retjsonval = SerializeUtils.parseObject(msg.getData().getString("data"), ReturnJsonValue.class);
					// The page closes only on an "ok" reply; otherwise it stays open with the entered
					// data, and the toast below shows the server's message.
					if (retjsonval != null && retjsonval.getStatus().equalsIgnoreCase("ok")) {
						gobacklastAcitivity();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The server's message is shown for success and failure alike.
				if (retjsonval != null) {
					Toast.makeText(XZXMActivity.this, retjsonval.getMessage(),Toast.LENGTH_SHORT).show();
				}
				
				break;

			default:
				// Any other message code is shown to the user as a test toast carrying that
				// number.
				Toast.makeText(XZXMActivity.this, "测试数据 数据编号：" + msg.what,Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};
	@Override
	public int bindLayout() {
		// Supplies this page's layout; FindViewById expects every id it looks up to exist in it.
		return R.layout.activity_xzxm;
	}
}
