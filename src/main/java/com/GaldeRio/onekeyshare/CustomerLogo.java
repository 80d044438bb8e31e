/*
 * Plain holder pairing two bitmaps, a label and a click listener.
 */
package com.GaldeRio.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

public class CustomerLogo {
    public Bitmap enableLogo;
    public Bitmap disableLogo;
    public String label;
    public View.OnClickListener listener;
}
