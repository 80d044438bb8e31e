/*
 * Shows the result of a prize draw in a centered dialog, with image_gold turning on a rotation
 * animation. show(money, content, prizeType) opens the dialog and then picks the visible panel:
 * voucher artwork for prize types 2 and 6, or the red-packet panel with the money text for any
 * other type. Both buttons only dismiss the dialog.
 */
package com.GaldeRio.kekemei.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;

public class ExtractPrizeDialog extends Dialog implements View.OnClickListener {
    private LinearLayout linear_red_packet;
    private TextView tv_redmoney,tv_content;
    private Context context;
    private ImageView image_gold,image_close,img_confirm,img_voucher;
    private LinearLayout linear_voucher;

    public ExtractPrizeDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        //居中显示
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.AnimBottom);
        setContentView(R.layout.dialog_extractprize);
        image_gold=findViewById(R.id.image_gold);
        image_close=findViewById(R.id.image_close);
        img_confirm=findViewById(R.id.img_confirm);
        tv_redmoney=findViewById(R.id.tv_redmoney);
        tv_content=findViewById(R.id.tv_content);
        linear_voucher=findViewById(R.id.linear_voucher);
        linear_red_packet=findViewById(R.id.linear_red_packet);
        img_voucher=findViewById(R.id.img_voucher);

        // A LinearInterpolator makes the rotation run at a constant speed, with no easing at the
        // start or end of each turn.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_circle_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        image_gold.setAnimation(animation);

        image_close.setOnClickListener(this);
        img_confirm.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image_close:
                dismiss();
                break;
            case R.id.img_confirm:
                dismiss();
                break;
        }
    }
    public void show(String money,String content,int prizeType){
        // show() must run first, because onCreate, where the views are looked up, runs on the
        // first show; setting text before that would reach null fields.
        show();
        tv_content.setText(content);
        // Types 2 and 6 differ only in the voucher image, and both ignore money; every other type,
        // unknown ones included, shows the money panel.
        if (prizeType==2){
            linear_voucher.setVisibility(View.VISIBLE);
            linear_red_packet.setVisibility(View.GONE);
            img_voucher.setImageResource(R.drawable.extractprize_daijinquan);
        }else if(prizeType==6){
            linear_red_packet.setVisibility(View.GONE);
            linear_voucher.setVisibility(View.VISIBLE);
            img_voucher.setImageResource(R.drawable.extractprize_danjinquan2);
        }else{
            linear_voucher.setVisibility(View.GONE);
            linear_red_packet.setVisibility(View.VISIBLE);
            tv_redmoney.setText(money);
        }

    }
}
