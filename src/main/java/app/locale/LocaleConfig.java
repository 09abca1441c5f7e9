/*
 * Keeps process-wide locale state in public static fields and reads language lists, directories
 * and the manifest from the shared config's core bundle. Any failure along that chain counts as
 * absent. The two list getters then fall back to a one-element array holding "zh-CN", while the
 * directory and manifest getters return null.
 */
package app.locale;

import android.os.Looper;

import app.model.CoreConfig;
import app.store.LocaleHolder;
import app.store.LocaleStore;

import org.json.JSONArray;

public class LocaleConfig { private static final String TAG = "SudMGP " + LocaleConfig.class.getSimpleName();

    public static final LocaleStore store = new LocaleHolder();
    public static boolean initialized = false;
    // 语言标签
    public static String languageTag = "zh-CN";
    public static CoreConfig config = new CoreConfig();
    public static int version = 1;
    public static String fallbackName = "";
    public static  String fallbackTag = "";
    public static String lastTag = "";


    // 检测是否在主线程
    public static boolean isMainThread() {
        // A thread without a Looper gets null here, which never equals the main Looper, so it
        // reports false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    // 检测是否从右向左
    public static boolean isRightToLeft() {
        if (languageTag != null) {
            // Only the first two characters are compared, so "ar-EG" and "fa-IR" both count as
            // right-to-left. The tag must be at least two characters long.
            String leading = languageTag.substring(0, 2);
            if (leading.equals("ar") || leading.equals("fa")) {
                return true;
            }
        }
        return false;
    }

    // 获取语言列表，缺失时默认 zh-CN
    public static JSONArray getLocales() {
        JSONArray dexArray = null;
        try {
            // The catch also absorbs a NullPointerException when coreBundle or manifest is null,
            // so a missing link falls through to the default list.
            dexArray = config.coreBundle.manifest.dexArray;
        } catch (Exception e) {
            dexArray = null;
        }
        if (dexArray == null) {
            try {
                dexArray = new JSONArray("[\"zh-CN\"]");
            } catch (Exception e) {
                e.printStackTrace();
                // An empty array is returned rather than null, so callers can iterate without a
                // null check.
                dexArray = new JSONArray(); // 返回空数组
            }
        }
        return dexArray;
    }

    // 获取备用列表
    public static JSONArray getFallbackLocales() {
        JSONArray soArray = null;
        try {
            soArray = config.coreBundle.manifest.soArray;
        } catch (Exception e) {
            soArray = null;
        }
        if (soArray == null) {
            try {
                soArray = new JSONArray("[\"zh-CN\"]");
            } catch (Exception e) {
                e.printStackTrace();
                soArray = new JSONArray(); // 返回空数组
            }
        }
        return soArray;

    }

    // 获取目录
    public static CoreConfig.CoreDirs getSettings() {
        CoreConfig.CoreDirs files = null;
        try {
            files = config.coreBundle.files;
        } catch (Exception e) {
            files = null;
        }
        // Unlike the list getters, this returns null on a missing link, so callers must check it.
        return files;
    }

    public static CoreConfig.CoreManifest getStore() {
        CoreConfig.CoreManifest manifest = null;
        try {
            manifest = config.coreBundle.manifest;
        } catch (Exception e) {
            manifest = null;
        }
        // Null here means the core bundle or its manifest is not set.
        return manifest;
    }
}
