/*
 * Callback that receives a value string together with an id string.
 */
package com.GaldeRio.kekemei.interfaces;

public interface DialogContentListener {

    void getViewContent(String val, String oid);

}
