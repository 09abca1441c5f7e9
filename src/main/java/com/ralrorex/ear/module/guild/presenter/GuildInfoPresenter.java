/*
 * Drives the guild detail screen: it reads the guild id from the launching intent, then on
 * creation asks the server whether the current user belongs to a guild. Only when that guild is
 * the one being viewed does it fetch the user's role and quit-approval time, and then it tells the
 * view to show its extra menu. The fields id, joinGuildId, memberRole and remainingTime hold the
 * state shared across these steps for the view to read afterwards. Each reply is handed to the UI
 * thread before the view is touched, and every resume also refreshes the tip state.
 */
package com.ralrorex.ear.module.guild.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.model.bean.guild.response.HttpReponseGuildInfo;
import com.ralrorex.ear.model.bean.user.reponse.HttpResponseHotTip;
import com.ralrorex.ear.model.bean.user.request.TipRequest;
import com.ralrorex.ear.module.guild.view.IViewGuildInfo;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

public class GuildInfoPresenter extends ProgressPresenter<IViewGuildInfo> {

    /**
     * Kept as the string from the intent extra "id". It is parsed with Integer.parseInt only when
     * compared to joinGuildId, and is sent unparsed in request bodies.
     */
    public String id;      //当前查看的公会id
    public int joinGuildId;    //已加入的公会id
    /**
     * Stays -1 until getMemberRole succeeds, so it is still -1 whenever the viewer has not joined
     * this guild.
     */
    public int memberRole = -1;    //当前用户在公会的角色
    /**
     * Also -1 until getMemberRole succeeds; guideQuit overwrites it locally after a quit request.
     */
    public int remainingTime = -1;      //退会审批剩余时间

    public GuildInfoPresenter(AppCompatActivity dataContext, IViewGuildInfo view) {
        super(dataContext, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
        id = intent.getStringExtra("id");
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        // Starts the membership check, whose result decides whether getMemberRole runs at all.
        isJoinGuild();
    }

    /**
     * 判断是否已经加入公会
     */
    private void isJoinGuild() {
        JsonObject object = new JsonObject();
        object.addProperty("userId", UserCache.userId);
        HttpUtil.doPost("https://app-server.example/userApi/guild/isJoinGuild", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                // The work moves onto the UI thread, so hiding progress, parsing and view calls
                // happen there whichever thread delivers the callback.
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        HttpReponseGuildInfo reponseGuildInfo = HttpUtil.parseData(result, HttpReponseGuildInfo.class);
                        joinGuildId = reponseGuildInfo.getDataBean().guildId;
                        // Role data is fetched only when the user has joined a guild and it
                        // matches the one on screen. For example, joined 12 and viewing "12" leads
                        // to getMemberRole. Viewing "15", or a guildId of 0, goes straight to
                        // setMoreVisibility with memberRole and remainingTime still -1.
                        if (joinGuildId > 0 && joinGuildId == Integer.parseInt(id)) {
                            getMemberRole();
                        } else {
                            getView().setMoreVisibility();
                        }
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        // On failure the view is not told to show the menu; only the error text is
                        // shown.
                        ToastUtil.show(error);
                    }
                });
            }
        });
    }

    /**
     * 判断当前用户在当前公会的角色，退出公会审批剩余时间
     */
    private void getMemberRole() {
        JsonObject object = new JsonObject();
        object.addProperty("userId", UserCache.userId);
        object.addProperty("guildId", id);
        HttpUtil.doPost("https://app-server.example/userApi/guild/member/role", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        HttpReponseGuildInfo httpReponseGuildInfo = HttpUtil.parseData(result, HttpReponseGuildInfo.class);
                        memberRole = httpReponseGuildInfo.getDataBean().memberRole;
                        remainingTime = httpReponseGuildInfo.getDataBean().remainingTime;
                        // Called only after memberRole and remainingTime are stored, so the view
                        // reads the fetched values.
                        getView().setMoreVisibility();
                    }
                });
            }

            @Override
            public void onFailure(String error) {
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

    /**
     * 成员申请退会
     */
    public void guideQuit() {
        JsonObject object = new JsonObject();
        object.addProperty("userId", UserCache.userId);
        object.addProperty("guildId", id);
        HttpUtil.doPost("https://app-server.example/userApi/guild/quit", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show("申请退出成功,等待审核");
                        // The reply is not parsed. The wait is set locally to 7*24*60*60 - 1 =
                        // 604799, one less than the seconds in seven days, replacing the value
                        // from getMemberRole without another request.
                        remainingTime = 7 * 24 * 60 * 60 - 1;
                    }
                });
            }

            @Override
            public void onFailure(String error) {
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

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the tip state is fetched again each time the screen comes back
        // to the foreground.
        getIsTip();
    }

    //获取提示状态
    public void getIsTip() {
        // Only tip category 9 is asked about.
        int[] list = new int[]{9};
        TipRequest reguest = new TipRequest();
        reguest.categoryList = list;
        reguest.userId = UserCache.userId;
        HttpUtil.doPost("https://app-server.example/userApi/tip/isTip", JsonUtil.getJson(reguest), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Posts to a main-looper Handler rather than using runOnUiThread. Unlike the
                    // other requests here, neither branch hides progress.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        public void run() {
                            // Parsed with JsonUtil.getBean, not with the HttpUtil.parseData used
                            // by the guild requests.
                            HttpResponseHotTip reponseLabel = JsonUtil.getBean(result, HttpResponseHotTip.class);
                            getView().setHotTip(reponseLabel.getDataBean());

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                try {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        public void run() {
                            ToastUtil.show(error);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
