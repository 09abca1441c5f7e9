/*
 * Wraps the SharedPreferences that hold installed-core records; callers read and write through the
 * public field directly.
 */
package app.sdk.core.game.runtime.engine.prefs;

import android.content.SharedPreferences;

/**
 * 游戏核心的本地记录（已装核心的版本、大小等）
 */
public class CorePrefs {
    public final SharedPreferences sharedPreferences;

    public CorePrefs(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }
}
