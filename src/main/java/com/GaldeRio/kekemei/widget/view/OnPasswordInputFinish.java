/*
 * A single callback, inputFinish, signalling that password input has finished.
 */
package com.GaldeRio.kekemei.widget.view;

public interface OnPasswordInputFinish {
    void inputFinish();
}
