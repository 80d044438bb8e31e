/*
 * Offers camera, gallery and cancel as bottom-sheet rows. The dialog closes first; then the first
 * row calls startTakePic and the second calls startLocalGallery on the listener set through
 * setOnDialogDismissListener, while cancel only closes. A listener must be set before either of
 * the first two rows is tapped.
 */
package com.GaldeRio.kekemei.widget.dialog;

import android.content.Context;
import android.view.View;

/**
 * 底部弹出的选择图片来源：拍照、从相册选择、取消。选中后先关闭弹窗再回调 OnSelectPicDialogListener。
 */
public class SelectUpLoadPicTypeDialog extends BottomChoiceDialog {

    private OnSelectPicDialogListener listener;

    public SelectUpLoadPicTypeDialog(Context context) {
        super(context);
    }

    @Override
    protected String[] choices() {
        return new String[]{"拍照", "从相册选择", "取消"};
    }

    public void setOnDialogDismissListener(OnSelectPicDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v == items[0]) {
            // items[0] is the "拍照" row, because items follows the order of choices().
            listener.startTakePic();
        } else if (v == items[1]) {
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
