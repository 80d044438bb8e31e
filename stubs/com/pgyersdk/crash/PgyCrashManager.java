// Stand-in for the Pgyer crash reporter (a developer service, not rebuilt here).
package com.pgyersdk.crash;

import android.content.Context;

public class PgyCrashManager {

    public static void register(Context context) {
    }

    public static void reportCaughtException(Context context, Exception e) {
    }
}
