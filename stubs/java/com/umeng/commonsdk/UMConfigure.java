// Plain stand-in for the Umeng common SDK 9.x (analytics set-up): the served com.umeng.umsdk:common jar can't
// run under Robolectric (its classes fail bytecode verification), so this keeps the members the app calls.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static boolean initialized;

    public static void preInit(Context context, String appKey, String channel) {
    }

    /**
     * Only the flag is set, and no analytics start, unlike the real SDK.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        initialized = true;
    }

    public static boolean getInitStatus() {
        return initialized;
    }
}
