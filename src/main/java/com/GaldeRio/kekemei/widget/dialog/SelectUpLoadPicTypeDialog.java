package com.GaldeRio.kekemei.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;

/**
 * 底部弹出的选择图片来源：拍照、从相册选择、取消。选中后先关闭弹窗再回调 OnSelectPicDialogListener。
 */
public class SelectUpLoadPicTypeDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView tv_take_pic, tv_gallery, tv_cancel;
    private OnSelectPicDialogListener listener;

    public SelectUpLoadPicTypeDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);

        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFF5F5F5);
        tv_take_pic = addItem(root, "拍照", 0);
        tv_gallery = addItem(root, "从相册选择", 1);
        tv_cancel = addItem(root, "取消", dp(8));
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    private TextView addItem(LinearLayout root, String text, int topMargin) {
        TextView tv = new TextView(mContext);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(0xFF333333);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setBackgroundColor(0xFFFFFFFF);
        tv.setOnClickListener(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(50));
        lp.topMargin = topMargin;
        root.addView(tv, lp);
        return tv;
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, mContext.getResources().getDisplayMetrics());
    }

    public void setOnDialogDismissListener(OnSelectPicDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v == tv_take_pic) {
            listener.startTakePic();
        } else if (v == tv_gallery) {
            listener.startLocalGallery();
        }
    }

    public interface OnSelectPicDialogListener {
        //从相册选择
        void startLocalGallery();

        //拍照
        void startTakePic();
    }
}
