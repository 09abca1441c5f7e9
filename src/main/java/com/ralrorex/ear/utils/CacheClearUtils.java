/*
 * Deletes the game files under files/game and every entry of the cache directory, both through
 * FileUtils.deleteDir.
 */
package com.ralrorex.ear.utils;

import android.content.Context;

import com.module.tools.util.FileUtils;

import java.io.File;

/**
 * 缓存清理
 */
public class CacheClearUtils {

    /**
     * 清理游戏缓存：游戏内核目录（files/game）和应用缓存目录下的文件
     */
    public static void cleanAllCacheGame(Context context) {
        FileUtils.deleteDir(new File(context.getFilesDir(), "game").getAbsolutePath());
        // The cache directory itself is kept and only its children are deleted; listFiles returns
        // null when the directory cannot be read, which skips this step.
        File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                FileUtils.deleteDir(file.getAbsolutePath());
            }
        }
    }
}
