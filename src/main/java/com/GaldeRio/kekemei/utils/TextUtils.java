/*
 * Builds styled text by splitting a string at the first occurrence of a separator, giving one font
 * size or color before the split and another after it. Sizes use AbsoluteSizeSpan with dip set to
 * true, so they are in dp. Colors go through Color.parseColor, which throws
 * IllegalArgumentException for an unrecognised color string.
 */
package com.GaldeRio.kekemei.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public class TextUtils {

    //改变字体的大小
    public static Spannable getString(String textName, int oSize, int tSize, String s) {
        Spannable sp = new SpannableString(textName);
        // The split is at indexOf(s), and the separator itself takes tSize. For "99.00" with s
        // ".", indices 0–1 get oSize and 2–4 get tSize. If s is absent, indexOf returns -1 and
        // setSpan throws.
        sp.setSpan(new AbsoluteSizeSpan(oSize,true), 0, textName.indexOf(s), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(tSize,true), textName.indexOf(s), textName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return sp;
    }

    //改变字体的颜色  xml中可以直接设置，这是冒号前和后字体颜色不一致
    public static SpannableString setTextColor(String text, String color1, String color2){
        SpannableString spannableString = new SpannableString(text);
        // Only the ASCII ":" is found, and the colon itself takes color2: for "Price:10", "Price"
        // gets color1 and ":10" gets color2. A text with no colon makes setSpan throw.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color1)),0,text.indexOf(":"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color2)),text.indexOf(":"),text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    //改变字体的大小和颜色   只能将字体大小或是颜色进行切割，一分为二    第1，2个为设置字体颜色的参数，3,4为设置大小的参数，5为切分的字符串
    public static SpannableString setTextSizeAndColor(String text, String color1, String color2,int oSize, int tSize, String s) {
        Spannable sp = new SpannableString(text);
        sp.setSpan(new AbsoluteSizeSpan(oSize,true), 0, text.indexOf(s), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(tSize,true), text.indexOf(s), text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // 在带字号的文本上继续设置颜色
        SpannableString spannableString = new SpannableString(sp);
        // The +1 gives the colon color1 here, unlike setTextColor. For "Price:10", indexOf returns
        // 5, so indices 0–5 get color1 and 6–7 get color2.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color1)),0,text.indexOf(":")+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(color2)),text.indexOf(":")+1,text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
