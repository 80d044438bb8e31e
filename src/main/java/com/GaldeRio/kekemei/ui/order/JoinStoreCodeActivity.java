/*
 * Shows an entry-code image decoded from Base64 text in a serialized response passed through the
 * intent, plus its expiry time. Tapping the image opens it in a dialog.
 */
package com.GaldeRio.kekemei.ui.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;
import com.GaldeRio.kekemei.bean.JoinStoreCodeResponse;
import com.GaldeRio.kekemei.widget.dialog.CenterDialog;

import java.util.ArrayList;
import java.util.List;

public class JoinStoreCodeActivity extends BaseActivity {
    private ImageView iv_code;
    private TextView tv_date;
    private JoinStoreCodeResponse.JoinStoreCodeResponseDto data;
    private List<String> imgList;
    private CenterDialog dialog;
    /**
     * Stays null until decoding succeeds; the click listener checks it before opening the dialog.
     */
    private Bitmap bitmap = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_joinstore_code;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        setTitleBar(txtTitle, "进店码", null);
        iv_code = (ImageView) findViewById(R.id.iv_code);
        tv_date = (TextView) findViewById(R.id.tv_date);
        iv_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap with no decoded image does nothing.
                if(bitmap!=null){
                    dialog.show();
                    // The dialog was built with the single id iv_image, so the first entry of
                    // getViewList holds the ImageView that gets the bitmap.
                    ImageView iv_image = (ImageView) ((View) dialog.getViewList().get(0)).findViewById(R.id.iv_image);
                    iv_image.setImageBitmap(bitmap);
                }
            }
        });
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
        // The dialog is created here, and the click listener set in initStaticView only uses it
        // when the image is tapped.
        dialog = new CenterDialog(this,R.layout.dialog_image,new int[]{R.id.iv_image});
        dialog.setOnCenterItemClickListener(new CenterDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CenterDialog dialog, View view) {
                dismiss();
            }
        });

        // Without extras nothing is decoded, so the image and date stay blank and bitmap stays
        // null.
        if (intent.getExtras() != null) {
            imgList = new ArrayList<>();
            data = (JoinStoreCodeResponse.JoinStoreCodeResponseDto) intent.getExtras().getSerializable("joinStoreCodeResponse");
            byte[] bitmapArray;
            // Base64.DEFAULT decodes the image text to bytes. BitmapFactory returns null if those
            // bytes are not an image, which the click check covers.
            bitmapArray = Base64.decode(data.getBaseImg(), Base64.DEFAULT);
             bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
            iv_code.setImageBitmap(bitmap);
            // The expiry text wraps getEntTime between two fixed phrases.
            tv_date.setText("有效期至" + data.getEntTime() + "失效");
        }
    }

}
