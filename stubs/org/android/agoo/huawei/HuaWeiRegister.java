// Stand-in for Umeng's Huawei push channel (a push service, not rebuilt here).
package org.android.agoo.huawei;

import android.content.Context;

public class HuaWeiRegister {

    /**
     * Does nothing in this stub, whereas Umeng's HuaWeiRegister registers the device with the
     * Huawei push channel.
     */
    public static void register(Context context) {
    }
}
