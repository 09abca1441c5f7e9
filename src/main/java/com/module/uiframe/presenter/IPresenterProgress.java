/*
 * Lifecycle callbacks that a screen forwards to its presenter; onCreate also carries the saved
 * state and the launch Intent.
 */
package com.module.uiframe.presenter;

import android.content.Intent;
import android.os.Bundle;

/**
 * 带进度界面的 Presenter，界面在对应的生命周期点回调这些方法。
 */
public interface IPresenterProgress {

    /**
     * 界面创建完成（视图已初始化）后调用。
     */
    void onCreate(Bundle savedInstanceState, Intent intent);

    void onStart();

    void onResume();
}
