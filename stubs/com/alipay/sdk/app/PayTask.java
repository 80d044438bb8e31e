// Stand-in for the Alipay SDK's PayTask (a payment service, not rebuilt here): payV2 answers
// resultStatus "6001" (the user cancelled) unless a test has called setPaid(true), then "9000".
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /** Blocks in the real SDK, so callers run it off the main thread. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (paid) {
            result.put("resultStatus", "9000");
            // Echoes the order string; the Alipay SDK returns its own signed response here.
            result.put("result", orderInfo);
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户中途取消");
        }
        return result;
    }

    /** For tests only: makes every later payV2 answer paid (true) or cancelled (false). */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }
}
