// Stand-in for MobSDK (ShareSDK's core, not served): the share service is not rebuilt here.
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context) {
    }
}
