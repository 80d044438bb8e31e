/*
 * Receives progress as a current value measured against max.
 */
package com.GaldeRio.kekemei.interfaces;

/**
 * 进度变化回调接口
 */
public interface OnProgressBarListener {
    void onProgressChange(int current, int max);
}
