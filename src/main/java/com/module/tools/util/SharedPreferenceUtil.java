/*
 * Wraps one private preferences file whose name is SHAREPRE_NAME and lists the key names the app
 * stores in it. init must supply a Context before any read or write, otherwise
 * getSharedPreferences fails on a null context. Each save method opens an editor, writes one value
 * and commits synchronously, ignoring the boolean that commit returns. Each getter returns a fixed
 * default when the key is absent.
 */
package com.module.tools.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * SharedPreference常量及读取工具
 */
public class SharedPreferenceUtil {

    public static final String SHAREPRE_NAME = "social_contact";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_LOGIN_TOKEN = "login_token";
    public static final String KEY_ACTIVE_WARN_TIME = "key_active_warn_time";
    public static final String KEY_TEENAGER_WARN_TIME = "key_teenager_warn_time";
    public static final String KEY_SUBSCRIBE_NATIVE = "kry_subscribe_native";
    public static final String KEY_AGREE_XIEYI = "agree_xieyi";
    public static final String KEY_CHANNEL_AGRO = "channel_agro";
    public static final String KEY_CHANNEL_AGRO_SANG = "channel_agro_sang";
    public static final String KEY_CHANNEL_AGRO_SANG_CARD = "channel_agro_sang_card";
    public static final String KEY_CHANNEL_AGRO_CHAT_ROOM = "channel_agro_chat_room";
    public static final String KEY_WARN_NOTIFICATION = "key_warn_notification";
    public static final String KEY_CURRENT_ROOM_ID = "current_room_id";
    public static final String KEY_ROOM_SEARCH = "key_room_search";
    public static final String KEY_GUIDE_SHOW = "guide_show";
    public static final String MUSIC = "music";
    public static final String KEY_LAST_LOGIN_TYPE = "key_last_login_type";
    public static final String KEY_LANGUAGE = "key_language";
    public static final String KEY_ROOM_GIFT_EFFECT = "gift_effect";
    public static final String KEY_GAME_ROOM_GIFT_EFFECT = "gift_game_effect";

    private static Context context;

    /**
     * Must run before any other method; every access goes through this context.
     */
    public static void init(Context context) {
        SharedPreferenceUtil.context = context;
    }

    /**
     * Use this to tell a missing key from one that holds a getter's default value.
     */
    public static boolean exist(String key) {
        return getSharedPreferences(SHAREPRE_NAME).contains(key);
    }


    /**
     * 保存String值
     */
    public static void saveString(String key, String value) {
        SharedPreferences share = getSharedPreferences(SHAREPRE_NAME);
        SharedPreferences.Editor editor = share.edit();
        editor.putString(key, value);
        // commit writes to disk synchronously on the calling thread, unlike apply.
        editor.commit();
    }

    /**
     * 保存stringSet值
     */
    public static void saveStringSet(String key, Set<String> value) {
        SharedPreferences share = getSharedPreferences(SHAREPRE_NAME);
        SharedPreferences.Editor editor = share.edit();
        editor.putStringSet(key, value);
        editor.commit();
    }

    public static String getString(String key) {
        // Returns null when the key is absent.
        return getSharedPreferences(SHAREPRE_NAME).getString(key, null);
    }

    /**
     * 保存Int值
     */
    public static void saveInt(String key, int value) {
        SharedPreferences share = getSharedPreferences(SHAREPRE_NAME);
        SharedPreferences.Editor editor = share.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getInt(String key) {
        // Returns -1 when the key is absent, so a stored -1 looks the same as a missing key.
        return getSharedPreferences(SHAREPRE_NAME).getInt(key, -1);
    }

    /**
     * 保存boolean值
     */
    public static void saveBoolean(String key, boolean value) {
        SharedPreferences share = getSharedPreferences(SHAREPRE_NAME);
        SharedPreferences.Editor editor = share.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBoolean(String key) {
        // Returns false when the key is absent.
        return getSharedPreferences(SHAREPRE_NAME).getBoolean(key, false);
    }


    /**
     * Accepts any file name, but every other method here passes SHAREPRE_NAME.
     */
    public static SharedPreferences getSharedPreferences(String prefsName) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static Set<String> getStringSet(String str_follow) {
        // Returns a new empty set when the key is absent, never null.
        return getSharedPreferences(SHAREPRE_NAME).getStringSet(str_follow, new HashSet<>());
    }

}
