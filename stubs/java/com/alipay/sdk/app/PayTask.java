/*
 * Plain stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): billing is not rebuilt. payV2
 * always answers unpaid, as Alipay does when the user cancels: resultStatus "6001". Only a test's
 * own call to testAnswerPaid(true) makes it answer "9000" (paid); Alipay's side then first tells the
 * merchant server, as Alipay does: it posts {"out_trade_no", "trade_status":"TRADE_SUCCESS"} to the
 * order string's notify_url.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean answerPaid;

    /**
     * The activity is ignored; Alipay's PayTask uses it to open its payment page.
     */
    public PayTask(Activity activity) {
    }

    /** For tests only: true makes payV2 answer paid; the default is unpaid. */
    public static void testAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    /**
     * showPayLoading is ignored and no checkout appears; Alipay's payV2 shows its payment screen
     * and blocks the calling thread until the user finishes, so it is called off the main thread.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (answerPaid) {
            notifyPaid(orderInfo);
            result.put("resultStatus", "9000");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
        }
        result.put("result", "");
        return result;
    }

    private static void notifyPaid(String orderInfo) {
        Map<String, String> params = new HashMap<>();
        for (String pair : orderInfo == null ? new String[0] : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        if (params.get("notify_url") == null) return;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(params.get("notify_url")).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(("{\"out_trade_no\":\"" + params.get("out_trade_no") + "\",\"trade_status\":\"TRADE_SUCCESS\"}")
                        .getBytes(StandardCharsets.UTF_8));
            }
            c.getResponseCode();
            c.disconnect();
        } catch (Exception e) {
            // the merchant server is unreachable: it learns of the payment later
        }
    }
}
