/*
 * File helpers: pick a writable app directory, delete a tree recursively, and check existence with
 * null treated as absent.
 */
package com.module.tools.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 外部存储可用时用应用的外部文件目录，否则用内部文件目录
     */
    public static String getAvaliableFilePath(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalFilesDir can return null even when storage is mounted, which the null
            // check below covers by falling back to internal storage.
            dir = context.getExternalFilesDir(null);
        }
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 删除目录及其下所有文件（也可是单个文件）
     */
    public static boolean deleteDir(String path) {
        return deleteFile(new File(path));
    }

    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) return false;
        // listFiles returns null for a plain file, so the loop is skipped; the children's results
        // are ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // Only this top-level delete decides the result. It fails if any child was left behind,
        // because a non-empty directory cannot be deleted.
        return file.delete();
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }
}
