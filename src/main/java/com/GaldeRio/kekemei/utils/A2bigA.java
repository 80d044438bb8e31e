/*
 * Display-only transformation that maps each lowercase ASCII letter to its uppercase counterpart
 * by position in two equal-length arrays; the stored text keeps its original case.
 */
package com.GaldeRio.kekemei.utils;

import android.text.method.ReplacementTransformationMethod;

/**
 * 输入框显示用：小写字母显示为大写（身份证号末位 x 显示为 X），输入的原文不变。
 */
public class A2bigA extends ReplacementTransformationMethod {

    /**
     * Both arrays must keep the same length and order, since the n-th original character is
     * replaced by the n-th replacement.
     */
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
