/*
 * A quantity picker built from clickable subtract and add segments around an editable count, with
 * a subtract icon that switches to its disabled drawable when the count is 1. The field amount is
 * kept between 1 and goods_storage: clicks step it and write it into the text field, and
 * afterTextChanged parses every edit, updates the icon, cuts values above the limit with a toast
 * and reports to OnAmountChangeListener. Writing the text from code re-enters afterTextChanged, so
 * the icon and listener are updated from there too.
 */
package com.GaldeRio.kekemei.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.GaldeRio.kekemei.R;
import com.GaldeRio.kekemei.utils.ToastUtils;

public class AmountView1 extends LinearLayout implements View.OnClickListener, TextWatcher {
    private static final String TAG = "AmountView";
    private int amount = 1;
    /**
     * Limit checked by the add segment and by typed values; when it is 0 the add segment shows a
     * limit-reached toast instead of the per-person limit message.
     */
    private int goods_storage = 999999999;
    private OnAmountChangeListener mListener;
    private EditText et_amount;
    private LinearLayout layout_subtract;
    private LinearLayout layout_amount;
    private ImageView iv_subtract;
    private LinearLayout layout_add;

    public AmountView1(Context context) {
        this(context, null);
    }

    public AmountView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_amount, this);
        et_amount = (EditText) findViewById(R.id.et_amount);
        layout_subtract = (LinearLayout) findViewById(R.id.layout_subtract);
        layout_amount = (LinearLayout) findViewById(R.id.layout_amount);
        iv_subtract = (ImageView) findViewById(R.id.iv_subtract);
        layout_add = (LinearLayout) findViewById(R.id.layout_add);
        layout_subtract.setOnClickListener(this);
        layout_add.setOnClickListener(this);
        et_amount.addTextChangedListener(this);
        //自定义属性
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AmountView);
        a.recycle();
    }

    public void setOnAmountChangeListener(OnAmountChangeListener onAmountChangeListener) {
        mListener = onAmountChangeListener;
    }

    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
    }

    /**
     * Only recolors the count text; the segment borders are changed separately by
     * setLineBackground.
     */
    public void setBackground(boolean isselect) {
        if (isselect) {
            et_amount.setTextColor(getResources().getColor(R.color.bg_theme_one_color_fe357b));
        } else {
            et_amount.setTextColor(getResources().getColor(R.color.text_color_333333));
        }
    }

    /**
     * All three segment backgrounds are swapped together between the two drawable sets, so the
     * borders of the segments stay matched.
     */
    public void setLineBackground(boolean isselect) {
        if (isselect) {
            layout_subtract.setBackground(getResources().getDrawable(R.drawable.radius_left_2dp_fe357b_line));
            layout_amount.setBackground(getResources().getDrawable(R.drawable.stroke_left_right_fe357b_line));
            layout_add.setBackground(getResources().getDrawable(R.drawable.radius_2dp_right_stroke_fe357b_line));
        } else {
            layout_subtract.setBackground(getResources().getDrawable(R.drawable.radius_left_2dp_eaeaea_line));
            layout_amount.setBackground(getResources().getDrawable(R.drawable.stroke_left_right_eaeaea_line));
            layout_add.setBackground(getResources().getDrawable(R.drawable.radius_2dp_right_stroke_eaeaea_line));

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_subtract:
                // Stepping down to 1 shows the disabled subtract icon; afterTextChanged sets the
                // same icon again when it parses the new text.
                if (amount > 1) {
                    amount--;
                    if (amount == 1) {
                        iv_subtract.setBackgroundResource(R.drawable.icon_subtract_nocan);
                    } else {
                        iv_subtract.setBackgroundResource(R.drawable.icon_subtract_can);
                    }
                    et_amount.setText(amount + "");
                }
                break;
            case R.id.layout_add:
                if (amount < goods_storage) {
                    amount++;
                    if (amount > 1) {
                        iv_subtract.setBackgroundResource(R.drawable.icon_subtract_can);
                    }
                    et_amount.setText(amount + "");
                } else if (goods_storage == 0) {
                    ToastUtils.showLong("购买个数已达上限");
                } else {
                    ToastUtils.showLong("每人限购" + goods_storage + "个");
                }
                break;
        }
        et_amount.clearFocus();
        // Called even when the click changed nothing, and in addition to the call made from
        // afterTextChanged when it did.
        if (mListener != null) {
            mListener.onAmountChange(this, amount);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!s.toString().isEmpty()) {
            // A number with more digits than an int holds is more than any stock, so it is cut to
            // goods_storage below, in the same way as AmountView.
            try {
                amount = Integer.valueOf(s.toString());
            } catch (NumberFormatException e) {
                amount = Integer.MAX_VALUE;
            }
            // Zero or negative text is rewritten to 1, and only the nested call for 1 updates the
            // icon and reports.
            if (amount <= 0) {
                et_amount.setText("1");
            } else {
                if (amount == 1) {
                    iv_subtract.setBackgroundResource(R.drawable.icon_subtract_nocan);
                } else {
                    iv_subtract.setBackgroundResource(R.drawable.icon_subtract_can);
                }
                // With goods_storage 5 and typed 8, setText("5") re-enters this method, which sets
                // amount to 5 and reports 5; back here the toast shows and the listener gets
                // amount again, now 5, so 5 is reported twice.
                if (amount > goods_storage && amount > 1) {
                    et_amount.setText("" + goods_storage);
                    ToastUtils.showLong("每人限购" + goods_storage + "个");
                }
                if (mListener != null) {
                    mListener.onAmountChange(this, amount);
                }
            }
        }
    }

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }
}
