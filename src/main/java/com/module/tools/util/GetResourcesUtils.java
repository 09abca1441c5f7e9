/*
 * Finds a drawable's resource id by name in the app's own package, trying drawable before mipmap.
 */
package com.module.tools.util;

import android.content.Context;

/**
 * 按名字取资源 id
 */
public class GetResourcesUtils {

    /**
     * drawable 中没有时找 mipmap，都没有返回 0
     */
    public static int getDrawableId(Context context, String name) {
        // getIdentifier returns 0 when nothing matches.
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) {
            id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        }
        return id;
    }
}
