/*
 * Plain stand-in for the UnionPay control (com.unionpay.UPPayAssistEx): billing is not rebuilt.
 * startPay shows no pay screen and answers unpaid the way the control does when the user backs
 * out: the activity's onActivityResult gets request code 10 with "pay_result" = "cancel", on the
 * main looper. Only a test's own call to testAnswerPaid(true) makes it answer "success".
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {
    private static final int PAY_REQUEST_CODE = 10;
    private static volatile boolean answerPaid;

    private UPPayAssistEx() {
    }

    /** For tests only: true makes startPay answer paid; the default is unpaid. */
    public static void testAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    /** Returns 0 when the answer is on its way, -1 when the context is not an activity. */
    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        if (!(context instanceof Activity)) {
            return -1;
        }
        Activity activity = (Activity) context;
        // tn, mode and the other strings are never read; testAnswerPaid alone picks the answer.
        Intent data = new Intent().putExtra("pay_result", answerPaid ? "success" : "cancel");
        // onActivityResult is called directly by reflection, so no activity starts and Android's
        // result dispatch is skipped.
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Class<?> c = activity.getClass(); c != null; c = c.getSuperclass()) {
                try {
                    Method onResult = c.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onResult.setAccessible(true);
                    onResult.invoke(activity, PAY_REQUEST_CODE, Activity.RESULT_OK, data);
                    return;
                } catch (NoSuchMethodException e) {
                    // look in the superclass
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        return 0;
    }
}
