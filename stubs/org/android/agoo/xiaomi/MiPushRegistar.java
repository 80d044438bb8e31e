// Stand-in for Umeng's Xiaomi push channel (a push service, not rebuilt here).
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {

    /**
     * Does nothing and ignores appId and appKey in this stub, whereas Umeng's MiPushRegistar uses
     * them to register with Xiaomi push.
     */
    public static void register(Context context, String appId, String appKey) {
    }
}
