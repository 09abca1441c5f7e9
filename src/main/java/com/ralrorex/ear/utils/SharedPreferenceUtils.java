/*
 * Reads string values from the same private preferences file that SharedPreferenceUtil writes, by
 * opening it under the shared name SHAREPRE_NAME.
 */
package com.ralrorex.ear.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.module.tools.util.SharedPreferenceUtil;

/**
 * 按实例读取保存的登录信息（"login_token"、"user_id" 等），与 SharedPreferenceUtil 读写同一个文件
 */
public class SharedPreferenceUtils {

    private final SharedPreferences mPreferences;

    private SharedPreferenceUtils(Context context) {
        mPreferences = context.getApplicationContext()
                .getSharedPreferences(SharedPreferenceUtil.SHAREPRE_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferenceUtils getInstance(Context context) {
        // Returns a new wrapper on each call; the SharedPreferences object itself is cached by the
        // framework.
        return new SharedPreferenceUtils(context);
    }

    /**
     * 没有保存过时返回 null
     */
    public String getString(String key) {
        // A value stored under this key with a non-string type makes getString throw
        // ClassCastException.
        return mPreferences.getString(key, null);
    }
}
