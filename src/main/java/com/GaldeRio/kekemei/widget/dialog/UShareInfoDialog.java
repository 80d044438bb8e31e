/*
 * Shows a centered, full-width dialog whose background image depends on the type given at
 * construction, with a close icon that dismisses it. onCreate sets up the window, loads one of
 * three drawables into bg_img for types 1, 2 and 3, and wires the close icon. Any other type loads
 * nothing, so bg_img stays as the layout defines it.
 */
package com.GaldeRio.kekemei.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.utils.GlideImageLoader;

//按类型显示对应说明图片的弹窗
public class UShareInfoDialog extends Dialog {
    private Context mContext;
    private ImageView img_close,bg_img;
    /**
     * Read once in onCreate. The constructor always sets it, so the default of 1 is never the
     * value that gets used.
     */
    private int type =1;
    public UShareInfoDialog(@NonNull Context context,int type) {
        super(context, R.style.dialog);
        // Must be an Activity, because onCreate casts it to read the display width.
        mContext = context;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);;

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.AnimBottom);
        setContentView(R.layout.dialog_ushare_activity_info);

        //调整dialog背景大小
        WindowManager windowManager = ((Activity) mContext).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度充满屏幕
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Touching outside cancels the dialog, so the close icon is not the only way to close it.
        setCanceledOnTouchOutside(true);

        img_close = (ImageView) findViewById(R.id.img_close);
        bg_img = (ImageView) findViewById(R.id.bg_img);

        if (type==1) {
            // Each branch passes GlideImageLoader the drawable resource id for its type.
            GlideImageLoader.getInstance().onDisplayImage(mContext, bg_img, "", R.drawable.bg_usharedetails_dialog);
        }else if (type==2){
            GlideImageLoader.getInstance().onDisplayImage(mContext, bg_img, "", R.drawable.bg_activity_info);
        }else if (type==3){
            GlideImageLoader.getInstance().onDisplayImage(mContext, bg_img, "", R.drawable.bg_lucky_explain);
        }

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

}
