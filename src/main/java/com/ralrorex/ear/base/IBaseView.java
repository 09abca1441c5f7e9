package com.ralrorex.ear.base;

import android.app.Activity;

/**
 * Contract 方式的界面基接口。
 */
public interface IBaseView {

    /**
     * 界面所在的 Activity；Presenter 借它切回主线程更新界面。
     */
    Activity getActivity();
}
