/*
 * Adds a resize rule to an image URL as an x-oss-process query parameter.
 */
package com.module.tools.util;

import android.text.TextUtils;

/**
 * 给图片地址加上缩放规则（图片服务的 x-oss-process 参数），用来加载小图
 */
public class ChangeImgUrlRule {

    /**
     * 按宽度缩放，width 为像素数，例如 "200"
     */
    public static String ChangeUrlWithRule(String url, String width) {
        return addRule(url, "image/resize,w_" + width);
    }

    /**
     * 按比例缩放，scale 为 0~1，例如 0.3f 即 30%
     */
    public static String ChangeUrlWithRule2(String url, float scale) {
        // scale is rounded to a whole percent: 0.333f gives p_33. Nothing limits the range, so
        // 1.5f gives p_150.
        return addRule(url, "image/resize,p_" + Math.round(scale * 100));
    }

    private static String addRule(String url, String rule) {
        // Empty URLs and URLs that already carry a rule come back unchanged, so a rule is never
        // added twice.
        if (TextUtils.isEmpty(url) || url.contains("x-oss-process=")) return url;
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=" + rule;
    }
}
