/*
 * Bare activity that returns layout id 0 to BaseActivity and adds nothing.
 */
package com.GaldeRio.kekemei;

import com.GaldeRio.ui.BaseActivity;

public class PushMessageActivity extends BaseActivity {

    @Override
    public int bindLayout() {
        return 0;
    }

}
