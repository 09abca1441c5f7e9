/*
 * Plain stand-in for the Sand cashier library (com.pay.paytypelibrary.PayUtil): billing is not
 * rebuilt. CashierPay shows no cashier and always answers unpaid: it returns to the app through the
 * order's "jump_scheme" link with payCode=1 (cancelled), handed to the activity's onNewIntent on the
 * main looper. An order without a jump_scheme gets no answer, as when the user closes the cashier.
 * Only a test's own call to testAnswerPaid(true) makes it answer payCode=2 (paid).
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

import java.lang.reflect.Method;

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
        String jumpScheme;
        try {
            jumpScheme = new JSONObject(json).optString("jump_scheme");
        } catch (JSONException e) {
            return;
        }
        if (TextUtils.isEmpty(jumpScheme)) {
            return;
        }
        Uri back = Uri.parse(jumpScheme).buildUpon().appendQueryParameter("payCode", answerPaid ? "2" : "1").build();
        Intent intent = new Intent(Intent.ACTION_VIEW, back);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Class<?> c = activity.getClass(); c != null; c = c.getSuperclass()) {
                try {
                    Method onNewIntent = c.getDeclaredMethod("onNewIntent", Intent.class);
                    onNewIntent.setAccessible(true);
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
}
