/*
 * Backs the teen-mode status screen. Every onResume re-queries the user's settings through a
 * UserSetLoader, and setTeenager caches a non-null result in mUserSet and pushes it to the view.
 * updateTeenagerSet changes the teen-mode password with a direct HTTP post whose outcome is shown
 * only as a toast.
 */
package com.ralrorex.ear.module.teenager.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.model.loader.UserSetLoader;
import com.ralrorex.ear.module.teenager.view.IViewTeenagers;
import com.ralrorex.ear.network.bean.UserSetBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

import java.util.Random;

/**
 * 关于青少年界面 Presenter
 */

public class TeenagersPresenter extends ProgressPresenter<IViewTeenagers> {

    /**
     * Latest settings handed to setTeenager; it stays null until a non-null result arrives, and a
     * password change does not update it.
     */
    public UserSetBean mUserSet;

    public TeenagersPresenter(AppCompatActivity context, IViewTeenagers view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onCreate(Bundle args, Intent savedInstanceState) {
        super.onCreate(args, savedInstanceState);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Querying here rather than in onStart refreshes the shown settings each time the screen
        // returns to the foreground.
        getUserSet();

    }

    private void getUserSet() {

        Bundle bundle = new Bundle();
        JsonObject object = new JsonObject();

        object.addProperty("userId", Integer.valueOf(UserCache.userId));

        bundle.putString("data", object.toString());
        // The Random is seeded with a fixed 10000, so nextInt() yields the same id on every call
        // and restartLoader keeps reusing that one loader slot.
        restartLoader(new Random(10000).nextInt(), bundle, new UserSetLoader(getContext(), this));
    }

    public void setTeenager(UserSetBean userSetBean) {
        // A null result is ignored, leaving the previous settings and view contents in place.
        if (userSetBean != null) {
            mUserSet = userSetBean;
            getView().setData(mUserSet);
        }
    }

    public void updateTeenagerSet(String oldPwd, String newPwd) {
        JsonObject objIn = new JsonObject();
        objIn.addProperty("userId", Integer.valueOf(UserCache.userId));
        objIn.addProperty("oldPwd", oldPwd);
        objIn.addProperty("newPwd", newPwd);

        HttpUtil.doPost("https://app.example/manageApi/teens/modifyPWD", objIn.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String resultStr) {

                // runOnUiThread puts the toast on the main thread, whichever thread the callback
                // runs on.
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("修改成功");
                    }
                });

            }

            @Override
            public void onFailure(String exceptionStr) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The failure text from the network layer is shown to the user unchanged.
                        ToastUtil.show(exceptionStr);
                    }
                });
            }
        });

    }

}
