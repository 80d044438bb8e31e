/*
 * Callback that passes one string value to onPrint.
 */
package com.GaldeRio.kekemei.interfaces;

public interface OnPrintLisenter {
    void onPrint(String val);
}
