/*
 * Appends one input filter after whatever filters the EditText already has, so existing ones such
 * as a length limit stay in place. The new filter drops every character outside ASCII letters and
 * the CJK range U+4E00 to U+9FA5.
 */
package com.GaldeRio.kekemei.widget.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 限制输入的输入框（填姓名用）：只能输入汉字和英文字母，其它字符（数字、符号、表情）输入时被丢掉。
 */
public class LimitEditText extends EditText {

    public LimitEditText(Context context) {
        this(context, null);
    }

    public LimitEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public LimitEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder sb = new StringBuilder();
                boolean changed = false;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (isAllowed(c)) {
                        sb.append(c);
                    } else {
                        changed = true;
                    }
                }
                // Returning null tells the framework to accept the source unchanged; a plain
                // replacement string is returned only when something was dropped. Example: typing
                // or pasting "Ann2!" inserts "Ann". Emoji are surrogate pairs outside both ranges,
                // so both halves are dropped.
                return changed ? sb.toString() : null;
            }
        };
        setFilters(filters);
    }

    private static boolean isAllowed(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '\u4e00' && c <= '\u9fa5');
    }
}
