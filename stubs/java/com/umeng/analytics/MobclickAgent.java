// Plain stand-in for the Umeng analytics agent (see com.umeng.commonsdk.UMConfigure): records nothing.
package com.umeng.analytics;

public class MobclickAgent {
    public static void onProfileSignOff() {
    }
}
