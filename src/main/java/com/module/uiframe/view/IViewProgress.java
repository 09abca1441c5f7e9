/*
 * Contract for a screen that shows and hides a progress indicator and exposes its Activity.
 */
package com.module.uiframe.view;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 带进度提示的界面。
 *
 * @param <P> 界面的 Presenter
 */
public interface IViewProgress<P> {

    AppCompatActivity getActivity_();

    void showProgress();

    void hideProgress();
}
