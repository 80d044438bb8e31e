// Stand-in for the Pgyer shake-to-feedback tool (a developer service, not rebuilt here).
package com.pgyersdk.feedback;

import android.app.Activity;

public class PgyFeedbackShakeManager {

    public static void setShakingThreshold(int threshold) {
    }

    public static void register(Activity activity) {
    }

    public static void register(Activity activity, boolean showDialog) {
    }

    public static void unregister() {
    }
}
