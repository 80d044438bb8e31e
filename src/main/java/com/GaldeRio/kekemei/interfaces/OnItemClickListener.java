package com.GaldeRio.kekemei.interfaces;

import android.view.View;

/**
 * Item的点击事件
 */

public interface OnItemClickListener {
    /**
     * Item的点击事件
     */

    void onItemClick(View view, int position);
}
