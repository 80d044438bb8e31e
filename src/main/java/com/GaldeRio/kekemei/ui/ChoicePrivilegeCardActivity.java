/*
 * Lets the user choose whether to apply a privilege card and returns that choice to the caller.
 * The radio button stands for not using the card and the card layout stands for using it; each one
 * sets isuseCard and swaps the choice icon. Confirm finishes with result code 217 and the boolean
 * extra isuseCard.
 */
package com.GaldeRio.kekemei.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.base.BaseActivity;

public class ChoicePrivilegeCardActivity extends BaseActivity {
    private RadioButton rb_0;
    private LinearLayout layout_card;
    private ImageView iv_choice;
    private Button btn_confirm;
    /**
     * Starts true, so confirming without touching either option returns true.
     */
    private boolean isuseCard=true;


    @Override
    public int getLayoutId() {
        return R.layout.activity_choice_privilegecard;
    }

    @Override
    protected void initStaticView() {
        super.initStaticView();
        setTitleBar(txtTitle,"使用特权卡",null);
        rb_0= (RadioButton) findViewById(R.id.rb_0);
        layout_card = (LinearLayout) findViewById(R.id.layout_card);
        iv_choice = (ImageView) findViewById(R.id.iv_choice);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        rb_0.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only the checked transition acts. When the card layout's click unchecks the
                // radio button, this listener is called with false and does nothing.
                if (b){
                    isuseCard=false;
                    Drawable drawable = getResources().getDrawable(R.drawable.btn_refundreson_nor);
                    iv_choice.setBackground(drawable);
                }
            }
        });
        layout_card.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    @Override
    protected void initStaticData(Intent intent, Bundle savedInstanceState) {
        super.initStaticData(intent, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.layout_card:
                // Unchecking here lets the radio button be checked again later, since tapping a
                // lone checked RadioButton does not uncheck it.
                rb_0.setChecked(false);
                isuseCard=true;
                Drawable drawable = getResources().getDrawable(R.drawable.btn_refundreson_sel);
                iv_choice.setBackground(drawable);
                break;
            case R.id.btn_confirm:
                Intent intent= new Intent();
                intent.putExtra("isuseCard",isuseCard);
                setResult(217,intent);
                finish();
                break;
        }
    }
}
