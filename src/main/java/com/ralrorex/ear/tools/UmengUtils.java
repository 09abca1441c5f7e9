/*
 * Switches between UMConfigure's pre-initialization and its full initialization, depending on the
 * granted flag.
 */
package com.ralrorex.ear.tools;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

/**
 * 友盟统计初始化
 */
public class UmengUtils {

    /**
     * granted 为 false 时只做预初始化（不采集、不上报）；拿到电话权限后以 true 再调一次，正式初始化
     */
    public static void initUmeng(Context context, String appKey, String channel, boolean granted) {
        if (granted) {
            // The last argument, the push secret, is passed as null.
            UMConfigure.init(context, appKey, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        } else {
            UMConfigure.preInit(context, appKey, channel);
        }
    }
}
