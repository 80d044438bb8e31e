/*
 * A quantity picker made of a decrease button, an increase button and an editable count, inflated
 * from a layout and sized from the AmountView styleable attributes. The field amount is kept
 * between 1 and goods_storage: clicks step it and write it into the text field, and
 * afterTextChanged parses every edit, rewrites out-of-range text and reports values to
 * OnAmountChangeListener. Because setText re-enters afterTextChanged, a value set from code is
 * reported from there as well as from onClick.
 */
package com.GaldeRio.kekemei.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.GaldeRio.kekemei.R;

public class AmountView extends LinearLayout implements View.OnClickListener, TextWatcher {
    private static final String TAG = AmountView.class.getSimpleName();
    private EditText etAmount;
    private Button btnDecrease;
    private Button btnIncrease;
    /**
     * Last value stepped or parsed; the constructor writes no text into the field, so it starts at
     * 1 without being shown by this code.
     */
    private int amount = 1;
    /**
     * Upper bound for the increase button and for typed values; it stays this high until
     * setGoods_storage is called.
     */
    private int goods_storage = 999999999;
    private OnAmountChangeListener mListener;
    private LinearLayout layout;
    private TextView tv_text;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_amount1, this);
        layout = (LinearLayout) findViewById(R.id.layout);
        etAmount = (EditText) findViewById(R.id.etAmount);
        tv_text = (TextView) findViewById(R.id.tv_text);
        btnDecrease = (Button) findViewById(R.id.btnDecrease);
        btnIncrease = (Button) findViewById(R.id.btnIncrease);
        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);
        etAmount.addTextChangedListener(this);
        //自定义属性
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.AmountView);
        // Sizes come back in pixels; a missing btn_width gives 0, so both buttons get zero width
        // unless the attribute is set, while the field falls back to 80 px.
        int p = a.getDimensionPixelSize(R.styleable.AmountView_btn_width, 0);
        int amountWidth = a.getDimensionPixelSize(R.styleable.AmountView_tv_width, 80);
        int tv_text_size = a.getDimensionPixelSize(R.styleable.AmountView_tv_text, 0);
        int btn_text_size = a.getDimensionPixelSize(R.styleable.AmountView_btn_text, 0);
        a.recycle();
        // One LayoutParams instance is shared by both buttons, so a change to it affects both.
        LayoutParams btnParams = new LayoutParams(p, LayoutParams.MATCH_PARENT);
        btnDecrease.setLayoutParams(btnParams);
        btnIncrease.setLayoutParams(btnParams);
        if (btn_text_size != 0) {
            btnDecrease.setTextSize(TypedValue.COMPLEX_UNIT_PX, btn_text_size);
            btnIncrease.setTextSize(TypedValue.COMPLEX_UNIT_PX, btn_text_size);
        }
        LayoutParams tvParams = new LayoutParams(amountWidth, LayoutParams.MATCH_PARENT);
        etAmount.setLayoutParams(tvParams);
        // This size is applied in px, as it was read, like the button size above.
        if (tv_text_size != 0) {
            etAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv_text_size);
        }
    }

    public void setOnAmountChangeListener(OnAmountChangeListener onAmountChangeListener) {
        mListener = onAmountChangeListener;
    }

    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
    }

    /**
     * Takes a boolean, so it overloads rather than overrides View.setBackground; it sets the
     * selected state of the frame and buttons and switches the label, buttons and field between
     * two text colors.
     */
    public void setBackground(boolean isselect){
        layout.setSelected(isselect);
        btnDecrease.setSelected(isselect);
        btnIncrease.setSelected(isselect);

        if (isselect){
            tv_text.setTextColor(getResources().getColor(R.color.bg_theme_one_color_fe357b));
            btnDecrease.setTextColor(getResources().getColor(R.color.bg_theme_one_color_fe357b));
            etAmount.setTextColor(getResources().getColor(R.color.bg_theme_one_color_fe357b));
            btnIncrease.setTextColor(getResources().getColor(R.color.bg_theme_one_color_fe357b));
        }else {
            tv_text.setTextColor(getResources().getColor(R.color.text_color_999999));
            btnDecrease.setTextColor(getResources().getColor(R.color.text_color_999999));
            etAmount.setTextColor(getResources().getColor(R.color.text_color_999999));
            btnIncrease.setTextColor(getResources().getColor(R.color.text_color_999999));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnDecrease:
                if (amount > 1) {
                    amount--;
                    // Setting the text runs afterTextChanged, which parses the same value and
                    // notifies the listener before the notification below.
                    etAmount.setText(amount + "");
                }
                break;
            case R.id.btnIncrease:
                if (amount < goods_storage) {
                    amount++;
                    etAmount.setText(amount + "");
                }
                break;
        }
        // The listener is called even when the click left amount unchanged, for example decrease
        // at 1.
        etAmount.clearFocus();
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

    /**
     * Integer.valueOf throws on text that is not a number, so the input type must be limited to
     * digits. A number larger than int is more than any stock and is cut to goods_storage.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Empty text is ignored: amount keeps its last value and nothing is reported.
        if (!s.toString().isEmpty()) {
            try {
                amount = Integer.valueOf(s.toString());
            } catch (NumberFormatException e) {
                amount = Integer.MAX_VALUE;
            }
            // Each rewrite runs this method again with the new text, and that nested call does the
            // reporting; with goods_storage 5, typing 8 becomes 5 and 5 is reported, typing 0
            // becomes 1. If goods_storage is below 1, a typed 1 is still kept because of the
            // amount > 1 test.
            if (amount <= 0) {
                etAmount.setText("1");
            } else if (amount > goods_storage && amount > 1) {
                etAmount.setText("" + goods_storage);
            } else if (mListener != null) {
                mListener.onAmountChange(this, amount);
            }
        }
    }

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }
}
