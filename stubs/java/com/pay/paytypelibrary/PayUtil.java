/*
 * Plain stand-in for the Sand cashier library (com.pay.paytypelibrary.PayUtil): billing is not
 * rebuilt. CashierPay shows no cashier and always answers unpaid: it returns to the app through the
 * order's "jump_scheme" link with payCode=1 (cancelled), handed to the activity's onNewIntent on the
 * main looper (posted from the cashier's own thread). An order without a jump_scheme gets no answer,
 * as when the user closes the cashier. Only a test's own call to testAnswerPaid(true) makes it answer
 * payCode=2 (paid); the cashier then first tells the merchant server, posting
 * {"trade_status":"TRADE_SUCCESS"} to the order's "url" (its notify address).
 */
package com.pay.paytypelibrary;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class PayUtil {
    private static volatile boolean answerPaid;

    private PayUtil() {
    }

    /** For tests only: true makes CashierPay answer paid; the default is unpaid. */
    public static void testAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    public static void CashierPay(Activity activity, String json) {
        if (activity == null || json == null) {
            return;
        }
        String jumpScheme, notifyUrl;
        try {
            jumpScheme = new JSONObject(json).optString("jump_scheme");
            notifyUrl = new JSONObject(json).optString("url");
        } catch (JSONException e) {
            return;
        }
        boolean paid = answerPaid;
        new Thread(() -> {
            if (paid && !TextUtils.isEmpty(notifyUrl)) notifyPaid(notifyUrl);
            if (!TextUtils.isEmpty(jumpScheme)) back(activity, jumpScheme, paid);
        }).start();
    }

    private static void back(Activity activity, String jumpScheme, boolean paid) {
        Uri back = Uri.parse(jumpScheme).buildUpon().appendQueryParameter("payCode", paid ? "2" : "1").build();
        Intent intent = new Intent(Intent.ACTION_VIEW, back);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Class<?> c = activity.getClass(); c != null; c = c.getSuperclass()) {
                try {
                    Method onNewIntent = c.getDeclaredMethod("onNewIntent", Intent.class);
                    onNewIntent.setAccessible(true);
                    // The activity gets the intent through a direct reflective call rather than
                    // through the system. It sees no pause or resume around it, and setIntent is
                    // not called for it.
                    onNewIntent.invoke(activity, intent);
                    return;
                } catch (NoSuchMethodException e) {
                    // look in the superclass
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    private static void notifyPaid(String notifyUrl) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(notifyUrl).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write("{\"trade_status\":\"TRADE_SUCCESS\"}".getBytes(StandardCharsets.UTF_8));
            }
            c.getResponseCode();
            c.disconnect();
        } catch (Exception e) {
            // the merchant server is unreachable: it learns of the payment later
        }
    }
}
