/*
 * Loads the pending join or quit requests for a guild and approves or rejects them one at a time.
 * The public type field chooses which: getIn fetches the quit list when type is 2 and the join
 * list otherwise, while joinAction uses the join endpoint and fields when type is 1 and the quit
 * ones otherwise, so types 1 and 2 map to the same kind in both calls. The caller sets id and type
 * directly, since doGetArgsFromIntent reads nothing. After a successful action the row is removed
 * from the view, and some outcomes also post EventBus events.
 */
package com.ralrorex.ear.module.guild.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.event.RefreshGuideDataEvent;
import com.ralrorex.ear.event.RefreshGuideMemberEvent;
import com.ralrorex.ear.model.bean.guild.response.HttpReponseGuild;
import com.ralrorex.ear.module.guild.view.IViewGuildIn;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

import org.greenrobot.eventbus.EventBus;

public class GuildInPresenter extends ProgressPresenter<IViewGuildIn> {
    /**
     * Guild id and request kind, assigned by the caller before getIn or joinAction. id goes into
     * every request body as guildId.
     */
    public String id;
    public int type;
    public GuildInPresenter(AppCompatActivity context, IViewGuildIn view) {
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

    public void getIn(){
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("userId", Integer.valueOf(UserCache.userId));
        jsonObject.addProperty("guildId", id);

        // For example, type 2 posts to /userApi/guild/quit/info, while type 1 or any other value
        // posts to /userApi/guild/join/info.
        HttpUtil.doPost("https://api.backend.example"+(type==2?"/userApi/guild/quit/info":"/userApi/guild/join/info"), jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(@NonNull String result) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        HttpReponseGuild responseGuild= HttpUtil.parseData(result,HttpReponseGuild.class);
                        ((IViewGuildIn)getView()).refreshInvite(responseGuild.getDataBean());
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
     * Sends one decision, joinAction, about the request from userId, and removes position pos from
     * the view's list once the server accepts it.
     */
    public void joinAction(int joinAction,int userId,int pos){
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("userId", Integer.valueOf(UserCache.userId));
        jsonObject.addProperty("guildId", id);
        // Type 1 sends the decision as joinAction together with joinUserId. Every other type sends
        // the same value as quitStatus together with quitUserId.
        if(type==1){
            jsonObject.addProperty("joinUserId", userId);//申请加入用户id
            jsonObject.addProperty("joinAction", joinAction);
        }else{
            jsonObject.addProperty("quitUserId", userId);
            jsonObject.addProperty("quitStatus", joinAction);
        }

        // Uses BaseStringCallback here, so the failure callback also receives a code, which is
        // ignored.
        HttpUtil.doPost("https://api.backend.example"+(type==1?"/userApi/guild/join/action":"/userApi/guild/quit/action"), jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(@NonNull String s) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show("操作成功");
                        getView().removeData(pos);
                        // A decision of 1 on a join request (type 1) posts
                        // RefreshGuideMemberEvent. On a quit request (type 2) it also posts
                        // RefreshGuideDataEvent first. Any other decision value or type posts
                        // nothing.
                        if(joinAction==1&&type==1){

                            EventBus.getDefault().post(new RefreshGuideMemberEvent());
                        }else if(joinAction==1&&type==2){
                            EventBus.getDefault().post(new RefreshGuideDataEvent());
                            EventBus.getDefault().post(new RefreshGuideMemberEvent());

                        }

                    }
                });
            }

            @Override
            public void onFailure(int code, @NonNull String message) {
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


}
