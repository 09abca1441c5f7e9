/*
 * Shows one guild's details to a user who is not a member and lets them either apply to join or
 * answer an invitation. accountBind is the entry point for both: it fetches the account's bind
 * list first, stops with an authentication dialog when getIsAuthentication() is 0, and otherwise
 * calls joinGuild or joinGuildAction(1). Every guild request sends id as guildId, so the caller
 * must assign id first, because doGetArgsFromIntent reads nothing. Accepting an invitation
 * recreates the activity and posts FinishGuideViewEvent, while any other answer just reloads the
 * details through getGuildInfo.
 */
package com.ralrorex.ear.module.guild.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.event.FinishGuideViewEvent;
import com.ralrorex.ear.model.bean.guild.response.HttpReponseGuildInfo;
import com.ralrorex.ear.module.guild.view.IViewGuildInfoFr;
import com.ralrorex.ear.network.bean.user.BindListResponse;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

import org.greenrobot.eventbus.EventBus;

public class GuildInfoFrPresenter extends ProgressPresenter<IViewGuildInfoFr> {
    /**
     * Guild id assigned by the caller; getGuildInfo, joinGuild and joinGuildAction all send it.
     */
    public String id;
    public GuildInfoFrPresenter(AppCompatActivity context, IViewGuildInfoFr view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent data) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
    }

    @Override
    public void onStart() {

    }


    /**
     * Loads the guild details and passes the parsed data bean to setGuildInfo. It is also used to
     * refresh the screen after an invitation answer other than 1.
     */
    public void getGuildInfo(){
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("userId", Integer.valueOf(UserCache.userId));
        jsonObject.addProperty("guildId", id);
        HttpUtil.doPost("https://api.backend.example/userApi/guild/details/info", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(@NonNull String result) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        HttpReponseGuildInfo responseGuildInfo= HttpUtil.parseData(result,HttpReponseGuildInfo.class);
                        getView().setGuildInfo(responseGuildInfo.getDataBean());

                    }
                });

            }

            @Override
            public void onFailure(@NonNull String message) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }

    /**
     * Submits a join application. Success only shows a toast that the application awaits review
     * and does not reload the details.
     */
    public void joinGuild(){
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("userId", Integer.valueOf(UserCache.userId));
        jsonObject.addProperty("guildId", id);
        HttpUtil.doPost("https://api.backend.example/userApi/guild/join", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(@NonNull String s) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show("申请加入成功,等待审核");
                    }
                });

            }

            @Override
            public void onFailure(@NonNull String message) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }

    /**
     * Sends the user's answer to a guild invitation as invitationAction. accountBind always passes
     * 1 here.
     */
    public void joinGuildAction( int invitationAction ){
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("userId", Integer.valueOf(UserCache.userId));
        jsonObject.addProperty("guildId", id);
        jsonObject.addProperty("invitationAction", invitationAction);
        HttpUtil.doPost("https://api.backend.example/userApi/guild/invitation/action", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(@NonNull String s) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show("操作成功");
                        // An answer of 1 recreates the activity so it is rebuilt from scratch,
                        // then posts FinishGuideViewEvent. Any other answer reloads the details in
                        // place; for example, joinGuildAction(2) leads to one more getGuildInfo
                        // request.
                        if(invitationAction==1){
                            (getView().getActivity_()).recreate();
                            EventBus.getDefault().post(new FinishGuideViewEvent());
                        }else{
                            getGuildInfo();
                        }

                    }
                });

            }

            @Override
            public void onFailure(@NonNull String message) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }

    //1:申请加入 其他:接受邀请
    public void accountBind(int action) {
        // Only userId is sent. The bind list's authentication flag decides whether the join or
        // invitation step runs at all.
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("userId", Integer.valueOf(UserCache.userId));
        String url = "https://api.backend.example/userApi/account/bindList";
        HttpUtil.doPost(url, jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(@NonNull String result) {
               // The UI work is skipped when getContext returns null, so in that case no dialog is
               // shown and no follow-up request is made.
               if(getContext()!=null) {
                   getContext().runOnUiThread(new Runnable() {
                       @Override
                       public void run() {
                           getView().hideProgress();
                           BindListResponse response = HttpUtil.parseData(result, BindListResponse.class);
                           // An unauthenticated account (flag 0) sees the dialog and no join
                           // request is sent. Any other flag value lets the action proceed; for
                           // example, action 1 with flag 1 calls joinGuild.
                           if (response.getData().getIsAuthentication() == 0) {
                               getView().showAuthenticationDialog();
                               return;
                           }
                           if (action == 1) {
                               joinGuild();
                           } else {
                               joinGuildAction(1);
                           }

                       }
                   });
               }
            }

            @Override
            public void onFailure(@NonNull String message) {
                if(getContext()!=null) {
                    getContext().runOnUiThread(new Runnable() {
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
