/*
 * Satisfies ProgressPresenter for IViewBrowser with empty hooks: no Intent arguments are read, and
 * onStart starts no work, so this presenter drives nothing on its own.
 */
package com.ralrorex.ear.module.web.presenter;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.ralrorex.ear.module.web.view.IViewBrowser;

/**
 * 内置浏览器 Presenter：网页由 BrowserActivity 自己加载，这里不发请求。
 */
public class BrowserPresenter extends ProgressPresenter<IViewBrowser> {

    public BrowserPresenter(AppCompatActivity context, IViewBrowser view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onStart() {

    }
}
