/*
 * Loads and edits the member list behind a group-member screen. It reads a group id, a
 * pick-new-owner flag and a mode number from the launching intent, then fetches members each time
 * the screen starts. Mode 3 fetches guild members and reshapes them into GroupUser rows, while any
 * other mode fetches group users directly. Deleting, handing over ownership and promoting an admin
 * each post to their own endpoint, with the cached current user id as the acting user. Every
 * network callback switches to the UI thread before it touches the view or shows a toast.
 */
package com.ralrorex.ear.activity.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.activity.view.IViewChatGroupUser;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.model.bean.guild.Guild;
import com.ralrorex.ear.model.bean.guild.response.HttpReponseGuild;
import com.ralrorex.ear.model.bean.message.GroupUser;
import com.ralrorex.ear.model.bean.message.request.HttpRequestDeteleUser;
import com.ralrorex.ear.model.bean.message.response.HttpReponseGroupUser;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupUserPresenter extends ProgressPresenter<IViewChatGroupUser> {


    /**
     * Taken from the intent, with -1 meaning it was missing. getData, deleteUser, chageGroupHost
     * and updateAmin all reuse it, so doGetArgsFromIntent must run before any of them.
     */
    public int groupId;
    /**
     * When true, the screen picks a new group owner: the title changes and the right button is
     * hidden.
     */
    public boolean selectPeo;
    /**
     * Any other value, including the default -1, takes the group-user path in getData.
     */
    public int type;//1、管理员选择  3.成员列表

    public ChatGroupUserPresenter(AppCompatActivity context, IViewChatGroupUser view) {
        super(context, view);
    }


    @Override
    public void doGetArgsFromIntent(Intent arguments) {
        groupId = arguments.getIntExtra("groupId", -1);
        selectPeo = arguments.getBooleanExtra("selectPeo", false);
        type = arguments.getIntExtra("type", -1);
        // A missing group id shows a failure toast and closes the activity. finish() does not
        // return early here, so the title checks below still run.
        if (groupId == -1) {
            ToastUtil.show("获取信息失败");
            getContext().finish();
        }
        if (selectPeo) {
            getView().setTitle("选择新群主");
            getView().hideRightBtn();
        }
        // This is checked after selectPeo, so if both apply, the admin title is the one that
        // stays.
        if (type == 1) {
            getView().setTitle("选择管理员");
            getView().hideRightBtn();
        }
    }


    @Override
    public void onCreate(Bundle saveInstance, Intent arguments) {
        super.onCreate(saveInstance, arguments);
    }


    @Override
    public void onStart() {
        // The list is fetched again on every start, so coming back to the screen reloads it.
        getData(groupId);
    }


    public void getData(int groupId) {
        // Only mode 3 goes to the guild endpoint. For example, type 1 or -1 posts groupId and the
        // current user id on this branch.
        if (type != 3) {
            JsonObject object = new JsonObject();
            object.addProperty("groupId", groupId);
            object.addProperty("userId", UserCache.userId);
            HttpUtil.doPost("https://app.example/chatApi/group/updGroupInfo", object.toString(), new BaseCallback() {
                @Override
                public void onSuccess(final String result) {
                    // The raw result is handed to the UI thread before parsing, because binding it
                    // touches the view.
                    getContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            HttpReponseGroupUser response = HttpUtil.parseData(result, HttpReponseGroupUser.class);
                            getView().setData(response.getDataBean());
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
        } else {
            getMember(groupId);
        }
    }

    /**
     * 获取公会成员列表
     */
    public void getMember(final int guildId) {
        // The value sent as guildId is the same groupId the screen was opened with.
        JsonObject object = new JsonObject();
        object.addProperty("userId", UserCache.userId);
        object.addProperty("guildId", guildId);
        HttpUtil.doPost("https://app.example/userApi/guild/member/info", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(final String result) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The progress indicator is cleared first on both success and failure.
                        getView().hideProgress();
                        HttpReponseGuild response = HttpUtil.parseData(result, HttpReponseGuild.class);
                        List<Guild> beans = response.getDataBean();
                        List<GroupUser> groupUsers = new ArrayList<>();
                        // Each Guild is copied into a GroupUser built with 0, and memberRole
                        // becomes flagAuthority, so both fetch paths bind the same row type. An
                        // empty result gives an empty list.
                        for (int i = 0; i < beans.size(); i++) {
                            GroupUser groupUser = new GroupUser(0);
                            groupUser.level = beans.get(i).level;
                            groupUser.nickName = beans.get(i).nickName;
                            groupUser.thumbIconUrl = beans.get(i).thumbIconUrl;
                            groupUser.flagAuthority = beans.get(i).memberRole;
                            groupUser.userId = beans.get(i).userId;
                            groupUser.sex = beans.get(i).sex;
                            groupUsers.add(groupUser);
                        }
                        getView().setData(groupUsers);
                    }
                });
            }

            @Override
            public void onFailure(final String message) {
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
     * The ids of all given users go out in one request, in list order. For two users with ids 5
     * and 9, userIds is [5, 9].
     */
    public void deleteUser(List<GroupUser> users) {
        HttpRequestDeteleUser user = new HttpRequestDeteleUser();
        user.groupId = groupId;
        user.userId = UserCache.userId;
        int[] ints = new int[users.size()];
        for (int i = 0; i < users.size(); i++) {
            ints[i] = users.get(i).userId;
        }
        user.userIds = ints;
        // Unlike the other requests, this body is a request object serialised by JsonUtil rather
        // than a hand-built JsonObject.
        HttpUtil.doPost("https://app.example/chatApi/group/deleteGroupUser", JsonUtil.getJson(user), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("删除成功");
                        // On success the list is fetched again with the stored groupId, so removed
                        // users disappear from the screen.
                        getData(groupId);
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

    /**
     * Hands group ownership to the chosen user, whose id is sent as targetId, while userId is the
     * acting user.
     */
    public void chageGroupHost(GroupUser groupUser) {
        JsonObject object = new JsonObject();
        object.addProperty("groupId", groupId);
        object.addProperty("userId", UserCache.userId);
        object.addProperty("targetId", groupUser.userId);
        HttpUtil.doPost("https://app.example/chatApi/group/handOverGroupAdmin", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("操作成功");
                        // RESULT_OK tells the calling screen that the handover succeeded before
                        // this one closes.
                        getView().getActivity_().setResult(Activity.RESULT_OK);
                        getView().getActivity_().finish();
                    }
                });
            }

            // On failure only the message is shown, and the screen stays open.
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

    /**
     * Posts the target with type 1 to the admin-update endpoint. On success the screen closes
     * without setting a result, unlike the ownership handover.
     */
    public void updateAmin(GroupUser groupUser) {
        JsonObject object = new JsonObject();
        object.addProperty("groupId", groupId);
        object.addProperty("userId", UserCache.userId);
        object.addProperty("targetId", groupUser.userId);
        object.addProperty("type", 1);
        HttpUtil.doPost("https://app.example/chatApi/group/updateGroupAdmin", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("操作成功");
                        getView().getActivity_().finish();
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
