/*
 * Drives the create-room screen. On creation it loads the available room types, and startRoom
 * saves a new room and then opens it. Both requests drop the response when the view or its
 * activity is gone, and otherwise run on that activity's UI thread. A successful save hands the
 * new room id to NewRoomManager and then closes this screen.
 */
package com.ralrorex.ear.module.room.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.module.room.NewRoomManager;
import com.ralrorex.ear.module.room.view.IViewRoomStart;
import com.ralrorex.ear.network.bean.RoomCreateBean;
import com.ralrorex.ear.network.bean.RoomThemeBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

public class RoomStartPresenter extends ProgressPresenter<IViewRoomStart> {

    public String roomBg;

    public RoomStartPresenter(AppCompatActivity context, IViewRoomStart view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        // Types are requested as soon as the presenter is created, without waiting for any user
        // action.
        getRoomType();
    }

    private void getRoomType() {
        JsonObject object = new JsonObject();
        // This sends the static UserCache id, while startRoom reads "user_id" through
        // SharedPreferenceUtil. The two requests can therefore send different ids if those two
        // sources disagree.
        object.addProperty("userId", UserCache.userId);
        HttpUtil.doPost("https://app.example/voiceApi/room/getTypes", object.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null || getView().getActivity_() == null)
                    return;
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RoomThemeBean bean = HttpUtil.parseData(result, RoomThemeBean.class);
                        // A successful HTTP callback can still carry a nonzero code. For example,
                        // code 1 sends bean.getMsg() to roomThemeFail, and roomThemeSuccess is not
                        // called.
                        if (bean.getCode() != 0) {
                            getView().roomThemeFail(bean.getMsg());
                            return;
                        }
                        getView().roomThemeSuccess(bean);
                    }
                });
            }

            @Override
            public void onFailure(int code, final String error) {
                if (getView() == null || getView().getActivity_() == null)
                    return;
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().roomThemeFail(error);
                    }
                });

            }
        });
    }

    public void startRoom(String roomName, int roomType, int labelType) {
        JsonObject object = new JsonObject();
        object.addProperty("name", roomName);
        object.addProperty("roomType", roomType);
        object.addProperty("labelType", labelType);
        // The owner id is read from stored preferences at call time, alongside the name, room type
        // and label type chosen by the caller.
        object.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
        HttpUtil.doPost("https://app.example/voiceApi/room/save", object.toString(), new BaseCallback() {

            @Override
            public void onSuccess(final String result) {
                if (getView() == null || getView().getActivity_() == null)
                    return;
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Progress is hidden first on both the success and failure paths, before
                        // anything else happens.
                        getView().hideProgress();
                        RoomCreateBean bean = HttpUtil.parseData(result, RoomCreateBean.class);
                        //跳转到房间里面
                        NewRoomManager.getInstance().jumpToRoom(getContext(),
                                Integer.parseInt(bean.getData().getRoomId()), true);
                        // The activity finishes only after jumpToRoom has been called with the new
                        // room id parsed to int and the flag true, so back navigation from the
                        // room does not return to this screen.
                        getView().getActivity_().finish();

                    }
                });
            }

            @Override
            public void onFailure(final String error) {
                if (getView() == null || getView().getActivity_() == null)
                    return;
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show(error);
                    }
                });
            }
        });
    }
}
