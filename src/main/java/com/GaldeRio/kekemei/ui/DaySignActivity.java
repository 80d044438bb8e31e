/*
 * Shows the day's sign card. The presenter fetches the data, and updateUi fills in the title, HTML
 * text, background image, a QR code and today's date fields. Save renders the layout_daysign view
 * to a bitmap, writes it as a jpg under AppString.IMAGEPATH and asks the media scanner to index
 * it. Share does the same and hands the file path to ShareDialog. Picture-dialog callbacks open
 * the gallery or the camera through ImgUpLoadUtils, and onActivityResult crops the chosen image to
 * 308 by 280 before showing it as the background.
 */
package com.GaldeRio.kekemei.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.base.BaseApp;
import com.GaldeRio.kekemei.bean.DaySignResponseDto;
import com.GaldeRio.kekemei.decoupled.DaySignControl;
import com.GaldeRio.kekemei.global.AppString;
import com.GaldeRio.kekemei.presenter.DaySignPresenterCompl;
import com.GaldeRio.kekemei.utils.BitmapUtils;
import com.GaldeRio.kekemei.utils.DateUtils;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.utils.ImgUpLoadUtils;
import com.GaldeRio.kekemei.utils.ToastUtils;
import com.GaldeRio.kekemei.utils.Util;
import com.GaldeRio.kekemei.widget.dialog.SelectUpLoadPicTypeDialog;
import com.GaldeRio.kekemei.widget.dialog.ShareDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日签
 */
public class DaySignActivity extends BaseActivity<DaySignPresenterCompl> implements DaySignControl.IDaySignView, SelectUpLoadPicTypeDialog.OnSelectPicDialogListener {
    private LinearLayout layout_daysign;
    private ImageView img_bg;
    private TextView tv_save;
    private TextView tv_share;
    private ShareDialog shareDialog;
    /**
     * Most recently saved image; the share branch reads it right after saveFile sets it.
     */
    private File file;
    private ScrollView scroll_view;
    private SelectUpLoadPicTypeDialog picDialog;
    private ImgUpLoadUtils imageUtils;
    private TextView tv_title;
    private TextView tv_content;
    private ImageView img_qrcode;
    private TextView tv_day, tv_month, tv_date, tv_week, tv_english_week;

    @Override
    public int getLayoutId() {
        return R.layout.activity_daysign;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        setTitleBar(txtTitle, "日签", null);
        createPresenter(new DaySignPresenterCompl(this));
        scroll_view = (ScrollView) findViewById(R.id.scroll_view);
        layout_daysign = (LinearLayout) findViewById(R.id.layout_daysign);
        img_bg = (ImageView) findViewById(R.id.img_bg);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_share = (TextView) findViewById(R.id.tv_share);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        img_qrcode = (ImageView) findViewById(R.id.img_qrcode);
        tv_day = (TextView) findViewById(R.id.tv_day);
        tv_month = (TextView) findViewById(R.id.tv_month);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_week = (TextView) findViewById(R.id.tv_week);
        tv_english_week = (TextView) findViewById(R.id.tv_english_week);

        tv_save.setOnClickListener(this);
        tv_share.setOnClickListener(this);
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        shareDialog = new ShareDialog(this, 2);
        imageUtils = new ImgUpLoadUtils();
        mPresenter.getDaySign();
        picDialog = new SelectUpLoadPicTypeDialog(this);
        picDialog.setOnDialogDismissListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_save:
                saveFile(1);
                break;
            case R.id.tv_share:
                // Any argument other than 1 skips the "saved" toast, so sharing saves silently
                // first.
                saveFile(2);
                shareDialog.setImagePath(file.getPath());
                shareDialog.show();
                break;
        }
    }

    // 保存图片
    private void saveFile(int toast) {
        // Captures the layout as it is currently drawn, including a background picked through the
        // crop flow.
        file = BitmapUtils.saveFile(Util.loadBitmapFromView(layout_daysign), AppString.IMAGEPATH, getPhotoFileName());
        if (toast == 1) {
            ToastUtils.showLong("保存成功");
        }
        // The scan broadcast makes the new jpg visible to gallery apps.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK = -1
        if (resultCode == -1) {
            // 100 carries the picked image's uri in data. 101 crops with a null uri, leaving
            // ImgUpLoadUtils to supply the source. 102 shows the cropped file whose path
            // ImgUpLoadUtils holds.
            switch (requestCode) {
                case 100:
                    // 裁剪照片
                    Uri uri = data.getData();
                    // 第一个参数是拿到的uri，第二个上下文，第三，第四参数输出的宽高
                    imageUtils.startPhotoZoom(uri, this, 308, 280);
                    break;
                case 101:
                    // 裁剪照片
                    imageUtils.startPhotoZoom(null, this, 308, 280);
                    break;
                case 102:
                    File file = new File(imageUtils.getFilePath());
                    img_bg.setImageURI(Uri.fromFile(file));
                    break;
            }
        }
    }

    @Override
    public void updateUi(DaySignResponseDto daySignResponseDto) {
        // Only when data is present is the scroll view made visible and filled.
        if (daySignResponseDto.getData() != null) {
            scroll_view.setVisibility(View.VISIBLE);
            tv_title.setText(daySignResponseDto.getData().getSign_title());
            GlideImageLoader.getInstance().onDisplayImages(this, img_bg, "http://img.example/images/shop/" + daySignResponseDto.getData().getSign_img());
            if (daySignResponseDto.getData().getSign_text() != null) {
                tv_content.setText(Html.fromHtml(daySignResponseDto.getData().getSign_text()));
            }
            // Stores whose store_level is 3 show the xcxcode image; any other level, including the
            // default of 1, shows qrcode.
            if (BaseApp.getInt("store_level", 1) == 3) {
                GlideImageLoader.getInstance().onDisplayImages(this, img_qrcode, "http://img.example/images/shop/" + daySignResponseDto.getData().getXcxcode());
            } else {
                GlideImageLoader.getInstance().onDisplayImages(this, img_qrcode, "http://img.example/images/shop/" + daySignResponseDto.getData().getQrcode());
            }
            tv_day.setText(String.valueOf(DateUtils.getDay()));
            // Pads single-digit months to two digits: 3 becomes "03", while 11 stays "11".
            if (DateUtils.getMonth() < 10) {
                tv_month.setText("0" + DateUtils.getMonth());
            } else {
                tv_month.setText(DateUtils.getMonth() + "");
            }
            // Writes the English month name, a space, the day number and a fixed "th" suffix.
            tv_date.setText(DateUtils.getEnglishMonth() + " " + DateUtils.getDay() + "th");
            tv_week.setText(DateUtils.getWeek());
            tv_english_week.setText(DateUtils.getEnglishWeek());
        }
    }


    /**
     * 生成文件名
     */
    public String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted part is literal text, so names read Daysign_ then yyyyMMdd_HHmmss then
        // ".jpg". Because of the one-second resolution, saves made in the same second get the same
        // name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'Daysign'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    @Override
    public void startLocalGallery() {
        imageUtils.fecthFromGallery(this);
    }

    @Override
    public void startTakePic() {
        imageUtils.openCamera(this);
    }
}
