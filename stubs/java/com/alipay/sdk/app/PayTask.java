/*
 * Plain stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): billing is not rebuilt. payV2
 * always answers unpaid, as Alipay does when the user cancels: resultStatus "6001". Only a test's
 * own call to testAnswerPaid(true) makes it answer "9000" (paid).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean answerPaid;

    public PayTask(Activity activity) {
    }

    /** For tests only: true makes payV2 answer paid; the default is unpaid. */
    public static void testAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (answerPaid) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
        }
        result.put("result", "");
        return result;
    }
}
