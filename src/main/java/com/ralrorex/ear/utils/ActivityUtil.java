/*
 * Small helpers for adding fragments and for asking whether the app is in the background; the
 * background check reads BaseApplication's onBecameForeground flag.
 */
package com.ralrorex.ear.utils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralrorex.ear.base.BaseApplication;

/**
 * Activity / Fragment 工具
 */
public class ActivityUtil {

    /**
     * 把 fragment 加到 frameId 容器中（只加不替换，显示/隐藏由调用方负责）
     */
    public static void addFragmentToActivity(@NonNull FragmentManager fragmentManager,
                                             @NonNull Fragment fragment, int frameId, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment, tag);
        // Lets the commit happen after onSaveInstanceState instead of throwing; the addition may
        // then be lost if the state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 应用是否在后台：没有任何 Activity 处于 started 状态
     */
    public static boolean isBackground(Context context) {
        // With no BaseApplication instance the app is reported as in the foreground; the context
        // argument is not used.
        BaseApplication application = BaseApplication.getInstance();
        return application != null && !application.onBecameForeground;
    }
}
