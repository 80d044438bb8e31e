// Stand-in for the Easemob chat UI helper (a chat service, not rebuilt here).
package com.easeui.utils;

import android.content.Context;

public class DemoHelper {

    private static final DemoHelper INSTANCE = new DemoHelper();

    public static DemoHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }
}
