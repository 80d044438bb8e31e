/*
 * Builds a centered store-card dialog. The Builder collects a store name, address, distance, star
 * rating, image URL, and an optional button text and listener through chained setters. create()
 * then inflates the dialog_qrcode layout, binds those values to its views, wires the button and
 * sizes the window. Setters only store values, so they must be called before create(); a change
 * made afterwards does not reach a dialog that is already built. The context must be an Activity,
 * because create() casts it to read the screen width.
 */
package com.GaldeRio.kekemei.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.utils.GlideImageLoader;
import com.GaldeRio.kekemei.widget.view.CoustomRatingBar;

public class ScanStoreDialog extends Dialog {

    public ScanStoreDialog(Context context, boolean cancelable,OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
    public ScanStoreDialog(Context context, int theme) {
        super(context, theme);
    }
    public ScanStoreDialog(Context context) {
        super(context);
    }

    /**
     * Each setter returns the same Builder so calls can be chained. A field that is never set
     * stays null, or 0 for the rating, and create() passes that default straight to its view.
     */
    public static class Builder {
        private Context context;
        private String store_distance;
        private float ratingbar;
        private String iv_store_img;
        private String dialog_mobile, store_address, store_name;
        private String buttonText;
        private View contentView;
        private View layout;

        private DialogInterface.OnClickListener buttonClickListener;
        /**
         * The context is kept for resource lookups, for inflating layouts and for sizing the
         * window in create().
         */
        public Builder(Context context) {
            this.context = context;
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_qrcode, null);
            setContentView(layout);
        }
        public Builder setiv_store_img(String iv_store_img) {
            this.iv_store_img = iv_store_img;
            return this;
        }
        public Builder setratingbar(float ratingbar) {
            this.ratingbar = ratingbar;
            return this;
        }
        public Builder setStore_name(String store_name) {
            this.store_name = store_name;
            return this;
        }
        /**
         * The int overloads resolve a string resource id through the context and cast the
         * resulting CharSequence to String.
         */
        public Builder setStore_name(int store_name) {
            this.store_name = (String) context.getText(store_name);
            return this;
        }
        public Builder setStore_distance(String store_distance) {
            this.store_distance = store_distance;
            return this;
        }
        public Builder setStore_distance(int store_distance) {
            this.store_distance = (String) context.getText(store_distance);
            return this;
        }
        public Builder setStore_address(int store_address) {
            this.store_address = (String) context.getText(store_address);
            return this;
        }
        public Builder setStore_address(String store_address) {
            this.store_address = store_address;
            return this;
        }
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }
        /**设置“加入门店”按钮的名称和监听
         * @param buttonText
         *            text of the button
         * @param listener
         *            the listener associated with the button
         */
        public Builder setNegativeButton(String buttonText, DialogInterface.OnClickListener listener) {
            // The text alone decides whether the button is shown. A listener given with null text
            // is never attached, because create() wires the listener only inside the non-null text
            // branch.
            this.buttonText = buttonText;
            this.buttonClickListener = listener;
            return this;
        }
        /**创建Create the custom dialog*/
        @SuppressWarnings("static-access")
        public ScanStoreDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            // Each call makes a new dialog and inflates a new layout, so calling create() twice
            // gives two independent dialogs.
            final ScanStoreDialog dialog = new ScanStoreDialog(context, R.style.dialog);
            View layout = inflater.inflate(R.layout.dialog_qrcode, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView name_d = (TextView) layout.findViewById(R.id.tv_store_name);
            name_d.setText(store_name);
            TextView addre = (TextView) layout.findViewById(R.id.store_address);
            addre.setText(store_address);
            TextView distance = (TextView) layout.findViewById(R.id.store_distance);
            distance.setText(store_distance);
            CoustomRatingBar ratingbar_s = (CoustomRatingBar) layout.findViewById(R.id.rb_store_starlevel);
            // If the rating was never set, setStar receives 0f.
            ratingbar_s.setStar(ratingbar);
            ImageView ivImageView = (ImageView) layout.findViewById(R.id.civ_store_img);
            // The image URL goes to GlideImageLoader.circleImage, which loads it into the
            // civ_store_img view.
            GlideImageLoader.circleImage(context,ivImageView,iv_store_img);
            if (buttonText != null) {
                ((Button) layout.findViewById(R.id.btn_joinstore)).setText(buttonText);
                if (buttonClickListener != null) {
                    ((Button) layout.findViewById(R.id.btn_joinstore))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // The listener receives the dialog and
                                    // DialogInterface.BUTTON_POSITIVE. Nothing here dismisses the
                                    // dialog, so the listener must do that if it is wanted.
                                    buttonClickListener.onClick(dialog,DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                // INVISIBLE, unlike GONE, keeps the button's space in the layout. The card
                // therefore keeps the same height with or without a button.
                layout.findViewById(R.id.btn_joinstore).setVisibility(View.INVISIBLE);
            }
            dialog.setContentView(layout);
            //调整dialog背景大小
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The multiplication happens before the division, in integers. On a display 1080
            // pixels wide, 1080 * 6 = 6480 and 6480 / 7 = 925, so the dialog is 925 pixels wide.
            // The cast throws ClassCastException if the context is not an Activity.
            lp.width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() * 6 / 7;//根据屏幕自适应大小
            dialogWindow.setAttributes(lp);
            return dialog;
        }
    }
}
