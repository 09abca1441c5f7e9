/*
 * Drives the screen that turns teen mode on or off with a password. doGetArgsFromIntent reads the
 * mode "type", and onStart passes it to the view for its title. openTeenagerSet and
 * closeTeenagerSet each hand {"userId","teensPwd"} JSON to a loader. setTeenagerResult and
 * closeTeenagerSuccess tell the view the new state, 1 for on and 0 for off.
 */
package com.ralrorex.ear.module.teenager.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.model.bean.user.TeenagerSet;
import com.ralrorex.ear.model.loader.TeenagerCloseLoader;
import com.ralrorex.ear.model.loader.TeenagerSetLoader;
import com.ralrorex.ear.module.room.NewRoomManager;
import com.ralrorex.ear.module.teenager.view.IViewTeenagersSetPwd;
import com.google.gson.JsonObject;
import com.module.uiframe.presenter.impl.ProgressPresenter;

import java.util.Random;

/**
 * 关于青年模式 Presenter
 */

public class TeenagersSetPresenter extends ProgressPresenter<IViewTeenagersSetPwd> {

    /**
     * Screen mode from the launching intent's "type" extra; it is 0 when the intent has no extras
     * or no such key.
     */
    public int type;

    public TeenagersSetPresenter(AppCompatActivity context, IViewTeenagersSetPwd view) {
        super(context, view);
    }


    @Override
    public void doGetArgsFromIntent(Intent intent) {
        if(null != intent && null != intent.getExtras() ){
            type = intent.getIntExtra("type",0);
        }
    }

    @Override
    public void onCreate(Bundle args, Intent savedInstanceState) {
        super.onCreate(args, savedInstanceState);
    }

    @Override
    public void onStart() {
        getView().setTitleContent(type);
    }

    public void openTeenagerSet(String result) {

        Bundle bundle = new Bundle();
        JsonObject object = new JsonObject();

        object.addProperty("userId", Integer.valueOf(UserCache.userId));
        object.addProperty("teensPwd", result);

        bundle.putString("data", object.toString());
        // The seed 1000 makes this id fixed on every call, and it is the same id that
        // closeTeenagerSet uses.
        initLoader(new Random(1000).nextInt(), bundle, new TeenagerSetLoader(getContext(), this));

    }

    /**
     * 开启
     */
    public void setTeenagerResult(TeenagerSet teenagerSet) {
        // A null result changes nothing: there is no room exit and no view update.
        if (teenagerSet != null) {
            // 处于语聊房则退出语聊房
            if (NewRoomManager.getInstance().isLive()) {
                NewRoomManager.getInstance().quitRoom();
            }
            getView().updateMainMoudel(1);
        }
    }

    // 关闭青少年模式
    public void closeTeenagerSet(String result) {
        Bundle bundle = new Bundle();
        JsonObject object = new JsonObject();

        object.addProperty("userId", Integer.valueOf(UserCache.userId));
        object.addProperty("teensPwd", result);

        bundle.putString("data", object.toString());

        initLoader(new Random(1000).nextInt(), bundle, new TeenagerCloseLoader(getContext(), this));
    }

    ///青少年模式关闭
    public void closeTeenagerSuccess() {
        getView().updateMainMoudel(0);
    }

}
