/*
 * Submits password changes for several entry flows and loads a user's base profile. Each is an
 * asynchronous JSON POST whose callback returns to the UI thread through the view's activity.
 * pwdSet branches on an integer fromType in three places: to pick the identifying field, to pick
 * the set or find path, and to pick what happens after success. A new flow value must therefore be
 * handled in all three. updatePwd sends the current and new passwords for the cached user and
 * closes the screen on success. Every callback ignores its result when the view or its activity is
 * gone.
 */
package com.ralrorex.ear.module.login.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.event.FinishLoginViewEvent;
import com.ralrorex.ear.model.bean.user.reponse.HttpResponseUserBase;
import com.ralrorex.ear.module.login.view.IViewLoginPwdSet;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

import org.greenrobot.eventbus.EventBus;

public class LoginPwdSetPresenter extends ProgressPresenter<IViewLoginPwdSet> {

    public LoginPwdSetPresenter(AppCompatActivity context, IViewLoginPwdSet view) {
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

    }

    /**
     * Example: fromType 2, userId "57", phone p and pwd w build {"phone": p, "userId": "57",
     * "enterPassword": w} and post to the find path. fromType 4 with an empty userId sends the
     * numeric UserCache.userId instead of the phone.
     */
    public void pwdSet(final int fromType, String userId, String phone, String pwd) {
        JsonObject jsonObject = new JsonObject();
        if(fromType == 4) {
            jsonObject.addProperty("userId", UserCache.userId);
        }
        else {
            jsonObject.addProperty("phone", phone);
        }
        // This is added after the branch above, so for fromType 4 a non-empty userId argument
        // overwrites the cached numeric id with this string value.
        if(!TextUtils.isEmpty(userId)) {
            jsonObject.addProperty("userId", userId);
        }
        jsonObject.addProperty("enterPassword", pwd);

        String interfaceUrl = "https://api.app.example";
        // Only fromType 1 and 3 use the set path; 2, 4 and any other value fall through to the
        // find path.
        if(fromType == 1 || fromType == 3) {
            interfaceUrl += "/userApi/account/pwd/set";
        }
        else {
            interfaceUrl += "/userApi/account/pwd/find";
        }
        HttpUtil.doPost(interfaceUrl, jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                if(getView()!=null&&getView().getActivity_()!=null){
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getView().hideProgress();
                            // Flow 1 goes straight to the main screen. Flows 2, 3 and 4 post
                            // FinishLoginViewEvent so that subscribed login screens can close,
                            // then finish this activity. Any other fromType only hides the
                            // progress indicator and stays on the screen.
                            if(fromType == 1) {
                                ToastUtil.show("设置成功");
                                getView().jumpToMain();
                            } else if(fromType == 2) {
                                ToastUtil.show("设置成功");
                                EventBus.getDefault().post(new FinishLoginViewEvent());
                                getView().getActivity_().finish();
                            } else if(fromType == 3 || fromType == 4) {
                                ToastUtil.show("操作成功");
                                EventBus.getDefault().post(new FinishLoginViewEvent());
                                getView().getActivity_().finish();
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, final String msg) {
                if(getView()!=null&&getView().getActivity_()!=null){
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getView().hideProgress();
                            ToastUtil.show(msg);
                        }
                    });
                }
            }
        });
    }

    public void getBaseUserInfo(String url, String userID) {
        final JsonObject jsonObject = new JsonObject();
        // Integer.parseInt throws NumberFormatException for a null or non-numeric userID, before
        // any request is made.
        jsonObject.addProperty("userId", Integer.parseInt(userID));
        // Uses BaseCallback, whose failure callback carries only a message, unlike the
        // BaseStringCallback used by pwdSet.
        HttpUtil.doPost("https://api.app.example/userApi/user/getBase", jsonObject.toString(), new BaseCallback() {

            @Override
            public void onSuccess(final String result) {
                if(getView()!=null&&getView().getActivity_()!=null){
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getView().hideProgress();
                            HttpResponseUserBase httpResponseUserBase = HttpUtil.parseData(result, HttpResponseUserBase.class);
                            getView().getBaseUserInfoSuccess(httpResponseUserBase.getDataBean());
                        }
                    });
                }
            }

            @Override
            public void onFailure(final String message) {
                if(getView()!=null&&getView().getActivity_()!=null){
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getView().hideProgress();
                            ToastUtil.show(message);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends the new password as enterPassword and the old one as nowPassword, keyed by the cached
     * UserCache.userId. On success it shows a toast and finishes the activity without posting any
     * event, so other login screens stay open.
     */
    public void updatePwd(final String oldPwd,final String newPwd) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        jsonObject.addProperty("enterPassword", newPwd);
        jsonObject.addProperty("nowPassword", oldPwd);
        String interfaceUrl = "https://api.app.example/userApi/account/pwd/upd";
        HttpUtil.doPost(interfaceUrl, jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                if(getView()!=null&&getView().getActivity_()!=null){
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getView().hideProgress();
                            ToastUtil.show("修改成功");
                            getView().getActivity_().finish();
                        }
                    });
                }
            }

            @Override
            public void onFailure(final String message) {
                if(getView()!=null&&getView().getActivity_()!=null){
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getView().hideProgress();
                            ToastUtil.show(message);
                        }
                    });
                }
            }
        });
    }
}
