/*
 * Confirm callback that passes the view and an edit string.
 */
package com.GaldeRio.kekemei.interfaces;

import android.view.View;

public interface OnSubscribeListener {

    void onBtnConfirm(View view, String edit);
}
