/*
 * Turns a password entered on the forgot-password screen into a teen-mode set request.
 * openTeenagerSet packs the cached user id and the password into JSON, stores it in a Bundle under
 * "data" and hands it to a TeenagerSetLoader through the ProgressPresenter loader calls.
 */
package com.ralrorex.ear.module.teenager.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.model.loader.TeenagerSetLoader;
import com.ralrorex.ear.module.teenager.view.IViewTeenagersForgetPwd;
import com.google.gson.JsonObject;
import com.module.uiframe.presenter.impl.ProgressPresenter;

import java.util.Random;

/**
 * 关于青少年忘记密码 Presenter
 */

public class TeenagersForgetPresenter extends ProgressPresenter<IViewTeenagersForgetPwd> {

    public TeenagersForgetPresenter(AppCompatActivity context, IViewTeenagersForgetPwd view) {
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

    public void openTeenagerSet(String result) {

        Bundle bundle = new Bundle();
        JsonObject object = new JsonObject();

        // addProperty with a Number writes userId as a JSON number, so user 42 with password
        // "1234" gives {"userId":42,"teensPwd":"1234"}.
        object.addProperty("userId", Integer.valueOf(UserCache.userId));
        object.addProperty("teensPwd", result);

        bundle.putString("data", object.toString());
        // The Random is unseeded, so each call gets its own loader id.
        initLoader(new Random().nextInt(), bundle, new TeenagerSetLoader(getContext(), this));

    }

}
