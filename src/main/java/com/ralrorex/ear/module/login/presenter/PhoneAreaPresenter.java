/*
 * Loads phone area data for an IViewPhoneArea view. onStart fetches it each time the screen
 * starts, and the parsed data bean is passed to the view's refreshPhone on the UI thread. A
 * failure only shows the server message as a toast.
 */
package com.ralrorex.ear.module.login.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.model.bean.active.response.HttpReponsePhoneArea;
import com.ralrorex.ear.module.login.view.IViewPhoneArea;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

public class PhoneAreaPresenter extends ProgressPresenter<IViewPhoneArea> {

    public PhoneAreaPresenter(AppCompatActivity context, IViewPhoneArea view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
    }

    @Override
    public void onStart() {
        // Runs on every start, not only the first, so returning to the screen fetches the data
        // again.
        getData();
    }

    public void getData() {
        // Posts with no request body and reaches the UI thread through the presenter's context
        // rather than the view's activity. No progress indicator is hidden here.
        HttpUtil.doPost("https://api.app.example/userApi/common/attribution", new BaseCallback() {
            @Override
            public void onSuccess(final String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HttpReponsePhoneArea reponse = HttpUtil.parseData(result, HttpReponsePhoneArea.class);
                        getView().refreshPhone(reponse.getDataBean());
                    }
                });
            }

            @Override
            public void onFailure(final String message) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }
}
