/*
 * Collects three identity-card photos (front, back and hand-held) for a store application and
 * returns them to the calling screen. The application object arrives in the intent extras. For
 * each slot, a server-side image name takes priority over a local file when the stored pictures
 * are first displayed. Tapping a slot records which slot it is in picTag and opens a picker
 * dialog. The dialog's callbacks start the gallery or the camera through ImgUpLoadUtils, and
 * onActivityResult routes the chosen file into the slot picTag names. The complete button checks
 * that every slot has an image, then returns the application with result code 201 and closes the
 * screen.
 */
package com.GaldeRio.kekemei.ui.my;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.bean.AddStoreRequestDto;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.utils.ImgUpLoadUtils;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.GaldeRio.kekemei.widget.dialog.SelectUpLoadPicTypeDialog;

public class IdCertificateActivity extends BaseActivity implements SelectUpLoadPicTypeDialog.OnSelectPicDialogListener {

    private ImageView img_id_card_front;
    private ImageView img_id_card_back;
    private ImageView img_id_card_hand;
    private Button btn_complete;
    private TextView tv_text;

    /**
     * Helper that starts the gallery and camera, resolves the picked path and holds bitmaps that
     * onDestroy recycles.
     */
    private ImgUpLoadUtils imageUtils;
    /**
     * The application object received from the caller; each picture choice updates it directly,
     * and the whole object is returned on completion.
     */
    private AddStoreRequestDto addRequest;

    // 上传图片对话框
    private SelectUpLoadPicTypeDialog selectUpLoadDialog;

    /**
     * Which slot the next picked picture belongs to: 1 is the front, 2 the back, 3 the hand-held
     * photo. It must be set before the dialog opens, because onActivityResult relies on it.
     */
    private int picTag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_id_certificate;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        setTitleBar(txtTitle, R.string.txt_upload_id_card, null);
        img_id_card_front = (ImageView) findViewById(R.id.bg_id_card_front);
        img_id_card_back = (ImageView) findViewById(R.id.img_id_card_back);
        img_id_card_hand = (ImageView) findViewById(R.id.img_id_card_hand);
        btn_complete = (Button) findViewById(R.id.btn_complete);
        tv_text = (TextView) findViewById(R.id.tv_text);
        tv_text.setText(Html.fromHtml("上传证件<font color='#fe357b'>(身份证文字、头像清晰无遮挡)</font>"));
        // The button and all three images send their taps to this activity's onClick.
        btn_complete.setOnClickListener(this);
        img_id_card_front.setOnClickListener(this);
        img_id_card_back.setOnClickListener(this);
        img_id_card_hand.setOnClickListener(this);
    }

    /**
     * 显示 上传图片对话框
     */
    public void showUpLoadPicDialog() {
        // A new dialog is built and this activity is registered as its listener, so the gallery
        // and camera callbacks below are called from it.
        selectUpLoadDialog = new SelectUpLoadPicTypeDialog(this);
        selectUpLoadDialog.setOnDialogDismissListener(this);
        if (selectUpLoadDialog.isShowing()) {
            selectUpLoadDialog.dismiss();
        } else {
            selectUpLoadDialog.setCancelable(true);
            selectUpLoadDialog.setCanceledOnTouchOutside(true);
            selectUpLoadDialog.show();
            // The window is adjusted only after show(), so it is anchored to the bottom edge and
            // stretched to the full display width.
            Window window = selectUpLoadDialog.getWindow();
            window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
            WindowManager m = window.getWindowManager();
            Display dispalyer = m.getDefaultDisplay(); // 获取屏幕宽、高用
            WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值
            // 新位置X坐标
            lp.x = 0;
            // 新位置Y坐标
            lp.y = -20;
            // 宽度
            lp.width = dispalyer.getWidth();
            window.setAttributes(lp);
        }
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        imageUtils = new ImgUpLoadUtils();
        // The caller must put a serializable "addRequest" in the extras; without it this line
        // throws.
        addRequest = (AddStoreRequestDto) intent.getExtras().getSerializable("addRequest");
        // A server-side image name is preferred; the local file is shown only when there is no
        // name and the file still exists on disk.
        if (addRequest.getIdcard1() != null) {
            GlideImageLoader.getInstance().onDisplayImages(IdCertificateActivity.this, img_id_card_front, "http://img.example/images/store/" + addRequest.getIdcard1(), 854, 800);
        } else {
            if (addRequest.getIdcardfile1() != null) {
                if (addRequest.getIdcardfile1().exists()) {
                    GlideImageLoader.getInstance().disPlayImageFile(IdCertificateActivity.this, addRequest.getIdcardfile1(), img_id_card_front, 854, 480, R.drawable.bg_id_card_front);
                }
            }
        }
        if (addRequest.getIdcard2() != null) {
            GlideImageLoader.getInstance().onDisplayImages(IdCertificateActivity.this, img_id_card_back, "http://img.example/images/store/" + addRequest.getIdcard2(), 854, 800);
        } else {
            if (addRequest.getIdcardfile2() != null) {
                if (addRequest.getIdcardfile2().exists()) {
                    GlideImageLoader.getInstance().disPlayImageFile(IdCertificateActivity.this, addRequest.getIdcardfile2(), img_id_card_back, 854, 480, R.drawable.bg_id_card_back);
                }
            }
        }
        if (addRequest.getIdcard3() != null) {
            GlideImageLoader.getInstance().onDisplayImages(IdCertificateActivity.this, img_id_card_hand, "http://img.example/images/store/" + addRequest.getIdcard3(), 854, 800);
        } else {
            if (addRequest.getIdcardfile3() != null) {
                if (addRequest.getIdcardfile3().exists()) {
                    GlideImageLoader.getInstance().disPlayImageFile(IdCertificateActivity.this, addRequest.getIdcardfile3(), img_id_card_hand, 854, 480, R.drawable.bg_id_card_handheld);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper's bitmaps are released here, so imageUtils must not be used after
        // destruction.
        selectUpLoadDialog = null;
        imageUtils.recycleBitmap();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.bg_id_card_front:
                picTag = 1;
                showUpLoadPicDialog();
                break;
            case R.id.img_id_card_back:
                picTag = 2;
                showUpLoadPicDialog();
                break;
            case R.id.img_id_card_hand:
                picTag = 3;
                showUpLoadPicDialog();
                break;
            // The screen returns only when every slot passes isCheckCard; otherwise a toast asks
            // for the missing picture and the screen stays open.
            case R.id.btn_complete:
                if (isCheckCard()) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("addRequest", addRequest);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    // Result code 201 carries the updated application back to the caller under the
                    // same "addRequest" key.
                    setResult(201, intent);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, so a slot keeps its earlier picture.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Code 100 supplies the picked image through the returned intent; code 101 carries
                // no path, so setPhotoImageOrTag falls back to the path stored inside imageUtils.
                case 100:
                    String filePath = imageUtils.getPicPath(this, data);
                    setPhotoImageOrTag(filePath);
                    break;
                case 101:
                    setPhotoImageOrTag(null);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * The server-side name for the slot is cleared so that the new local file wins both on display
     * and in isCheckCard. The file comes from filePath when it is given, and otherwise from the
     * helper's own stored path.
     */
    private void setPhotoImageOrTag(String filePath) {
        if (picTag == 1) {
            addRequest.setIdcard1(null);
            if (filePath != null) {
                GlideImageLoader.getInstance().disPlayImageFile(IdCertificateActivity.this, imageUtils.getPicToFile(filePath), img_id_card_front);
                addRequest.setIdcardfile1(imageUtils.getPicToFile(filePath));
            } else {
                GlideImageLoader.getInstance().disPlayImageFile(IdCertificateActivity.this, imageUtils.getPicToFile(imageUtils.getFilePath()), img_id_card_front);
                addRequest.setIdcardfile1(imageUtils.getPicToFile(imageUtils.getFilePath()));
            }
        } else if (picTag == 2) {
            addRequest.setIdcard2(null);
            if (filePath != null) {
                GlideImageLoader.getInstance().disPlayImageFile(IdCertificateActivity.this, imageUtils.getPicToFile(filePath), img_id_card_back);
                addRequest.setIdcardfile2(imageUtils.getPicToFile(filePath));
            } else {
                GlideImageLoader.getInstance().disPlayImageFile(IdCertificateActivity.this, imageUtils.getPicToFile(imageUtils.getFilePath()), img_id_card_back);
                addRequest.setIdcardfile2(imageUtils.getPicToFile(imageUtils.getFilePath()));
            }
        } else if (picTag == 3) {
            addRequest.setIdcard3(null);
            if (filePath != null) {
                GlideImageLoader.getInstance().disPlayImageFile(IdCertificateActivity.this, imageUtils.getPicToFile(filePath), img_id_card_hand);
                addRequest.setIdcardfile3(imageUtils.getPicToFile(filePath));
            } else {
                GlideImageLoader.getInstance().disPlayImageFile(IdCertificateActivity.this, imageUtils.getPicToFile(imageUtils.getFilePath()), img_id_card_hand);
                addRequest.setIdcardfile3(imageUtils.getPicToFile(imageUtils.getFilePath()));
            }
        }
    }

    @Override
    public void startLocalGallery() {
        imageUtils.fecthFromGallery(this);
    }

    @Override
    public void startTakePic() {
        // The camera opens only when permission is already held; otherwise nothing happens here.
        if (hasPermission(Manifest.permission.CAMERA)) {
            imageUtils.openCamera(this);
        }
    }

    /**
     * Opens the camera once permission has been granted, provided the helper has been created.
     */
    @Override
    public void doReadPermissions() {
        if (imageUtils != null) {
            imageUtils.openCamera(this);
        }
    }

    @Override
    public void failedPermission() {
        setPermissions();
    }

    /**
     * Checks the slots in order (front, back, hand-held) and reports only the first one that has
     * neither a server name nor a local file. It returns true only when all three are filled.
     */
    public boolean isCheckCard() {
        boolean isCheck = false;
        if (addRequest.getIdcardfile1() == null && addRequest.getIdcard1() == null) {
            ToastUtils.showLong("请上传身份证正面！");
        } else if (addRequest.getIdcardfile2() == null && addRequest.getIdcard2() == null) {
            ToastUtils.showLong("请上传身份证反面！");
        } else if (addRequest.getIdcardfile3() == null && addRequest.getIdcard3() == null) {
            ToastUtils.showLong("请上传手持身份证！");
        } else {
            isCheck = true;
        }
        return isCheck;
    }

}
