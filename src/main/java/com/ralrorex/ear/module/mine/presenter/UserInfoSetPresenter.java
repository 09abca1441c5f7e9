/*
 * Sends the requests behind a one-to-one chat settings screen and reports each outcome to the
 * contract View. The requests read and update chat settings, clear history, unfriend, block,
 * unblock and fetch a stranger's profile. Every method builds a JSON body, either by hand or by
 * serializing a write bean, and posts it through HttpUtil. Each callback first drops the result if
 * the View or its activity is gone, then posts to the activity's UI thread before touching the
 * View or showing a toast. The five state-changing methods (clear, unfriend, block, unblock,
 * update) also post a MessageUpdateItemEvent on the default EventBus after success.
 */
package com.ralrorex.ear.module.mine.presenter;

import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.event.ClearChatHistoryEvent;
import com.ralrorex.ear.event.MessageUpdateItemEvent;
import com.ralrorex.ear.module.mine.contract.UserInfoSetContract;
import com.ralrorex.ear.network.bean.BlockShieldWriteBean;
import com.ralrorex.ear.network.bean.ChatClearWriteBean;
import com.ralrorex.ear.network.bean.DeleteFriendWriteBean;
import com.ralrorex.ear.network.bean.GetChatSetWriteBean;
import com.ralrorex.ear.network.bean.StrangerBean;
import com.ralrorex.ear.network.bean.UnBlockWriteBean;
import com.ralrorex.ear.network.bean.UpdateChatSetWriteBean;
import com.ralrorex.ear.network.bean.room.GetChatSetResponse;
import com.ralrorex.ear.network.bean.user.StrangerResponse;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class UserInfoSetPresenter implements UserInfoSetContract.Presenter {

    /**
     * Receives every result, and is checked for null, together with its activity, at the top of
     * each callback before any use.
     */
    private UserInfoSetContract.View mView;
    int sort = 1;
    public UserInfoSetPresenter(UserInfoSetContract.View view, int sort) {
        this.mView = view;
    }

    @Override
    public void getChatSet(String tag, GetChatSetWriteBean getChatSetWriteBean) {
        // The body is assembled by hand rather than by serializing the bean: only targetId is read
        // from it, and the requester's own id comes from UserCache instead of the caller.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("targetId", getChatSetWriteBean.getTargetId()); //对方用户id
        jsonObject.addProperty("sort", 1);
        jsonObject.addProperty("userId", UserCache.userId);// 自己Id
        HttpUtil.doPost("https://api.example/chatApi/chat/getUserChatSetting", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(final String result) {
                // Drops the response when the View was detached or its activity is gone while the
                // request was in flight; without this check, the runOnUiThread call below would
                // throw a NullPointerException.
                if (mView == null || mView.getActivity() == null)
                    return;
                // View methods, toasts and finish() touch the UI, so the work is posted to the
                // activity's main thread rather than run on the callback's thread.
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GetChatSetResponse getChatSetResponse = HttpUtil.parseData(result, GetChatSetResponse.class);
                        // Parsing happens on the UI thread; a null parse result leaves the
                        // settings screen with no data, so the user gets a toast and the activity
                        // is closed instead of the View being called.
                        if (getChatSetResponse == null) {
                            ToastUtil.show("获取数据异常");
                            mView.getActivity().finish();
                            return;
                        }
                        mView.getChatSetSuccess(getChatSetResponse.getData());
                    }
                });
            }

            @Override
            public void onFailure(final String message) {
                // A failed request only shows the message; the screen stays open, unlike the
                // null-parse case above.
                if (mView == null || mView.getActivity() == null)
                    return;
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }

    @Override
    public void chatClear(String tag, ChatClearWriteBean chatClearWriteBean) {
        // Here the whole write bean is serialized as the body, so its fields decide which chat is
        // cleared.
        String toJson = JsonUtil.getJson(chatClearWriteBean);
        HttpUtil.doPost("https://api.example/chatApi/chat/emptyChatMessage", toJson, new BaseCallback() {

            @Override
            public void onSuccess(final String result) {
                if (mView == null || mView.getActivity() == null)
                    return;
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The View is told first, then a toast is shown, then two events go out on
                        // the default EventBus: one for cleared history and one for a changed
                        // conversation-list item.
                        mView.chatClearSuccess();
                        ToastUtil.show("删除成功");
                        EventBus.getDefault().post(new ClearChatHistoryEvent());
                        EventBus.getDefault().post(new MessageUpdateItemEvent ());
                    }
                });
            }

            @Override
            public void onFailure(final String message) {
                if (mView == null || mView.getActivity() == null)
                    return;
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both the View and a toast receive the failure message.
                        mView.chatClearFail(message);
                        ToastUtil.show(message);
                    }
                });

            }
        });
    }

    @Override
    public void deleteFriend(String tag, DeleteFriendWriteBean deleteFriendWriteBean) {
        String toJson = JsonUtil.getJson(deleteFriendWriteBean);
        // BaseStringCallback also passes a numeric code to onFailure; this method ignores it and
        // forwards only the message.
        HttpUtil.doPost("https://api.example/userApi/friend/unFriend", toJson, new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                if (mView == null || mView.getActivity() == null)
                    return;
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // There is no toast on success; any user feedback is left to
                        // deleteFriendSuccess.
                        mView.deleteFriendSuccess();
                        EventBus.getDefault().post(new MessageUpdateItemEvent ());
                    }
                });
            }

            @Override
            public void onFailure(int code, final String message) {
                if (mView == null || mView.getActivity() == null)
                    return;
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.deleteFriendFail(message);
                    }
                });
            }
        });
    }

    @Override
    public void blockOrShield(String tag, BlockShieldWriteBean blockShieldWriteBean) {
        String toJson = JsonUtil.getJson(blockShieldWriteBean);
        // The serialized bean alone decides what is blocked; the result string is not parsed on
        // success.
        HttpUtil.doPost("https://api.example/userApi/blacklist/pullBlack", toJson, new BaseCallback() {

            @Override
            public void onSuccess(String result) {
                if (mView == null || mView.getActivity() == null)
                    return;
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.blockOrShieldSuccess();
                        EventBus.getDefault().post(new MessageUpdateItemEvent ());
                    }
                });
            }

            @Override
            public void onFailure(final String message) {
                if (mView == null || mView.getActivity() == null)
                    return;
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the View is notified of the failure; no toast is shown here, unlike
                        // chatClear.
                        mView.blockOrShieldFail(message);
                    }
                });
            }
        });
    }

    @Override
    public void unBlock(String tag, UnBlockWriteBean unBlockWriteBean) {
        String strJson = JsonUtil.getJson(unBlockWriteBean);
        // Mirrors blockOrShield: the bean is the whole body, and success tells the View and then
        // posts the list-update event.
        HttpUtil.doPost("https://api.example/userApi/blacklist/unBlack", strJson, new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                if (mView == null || mView.getActivity() == null)
                    return;
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.unBlockSuccess();
                        EventBus.getDefault().post(new MessageUpdateItemEvent ());
                    }
                });
            }

            @Override
            public void onFailure(final String message) {
                if (mView == null || mView.getActivity() == null)
                    return;
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.unBlockFail(message);
                    }
                });

            }
        });
    }

    /**
     * Builds the notice-setting body from loose ints instead of a caller-filled bean. The flag
     * values are copied as given, and chatAction decides which id field carries the conversation.
     */
    @Override
    public void updateChatSet(String tag, int userId, int targetId, int flagTop, int flagDelete, int notDisturb, int groupOrGuildId, int chatAction) {
        UpdateChatSetWriteBean updateChatSetWriteBean = new UpdateChatSetWriteBean();
        updateChatSetWriteBean.setUserId(userId);
        updateChatSetWriteBean.setFlagTop(flagTop);
        updateChatSetWriteBean.setFlagDelete(flagDelete);
        updateChatSetWriteBean.setNotDisturb(notDisturb);
        updateChatSetWriteBean.setChatAction(chatAction);
        // Actions 1 and 3 send targetId, action 2 sends groupOrGuildId as groupId, and action 4
        // sends it as guildId; any other action sends no conversation id. Example: chatAction 2
        // with groupOrGuildId 57 sets groupId to 57 and leaves targetId unset.
        if (chatAction == 1 || chatAction == 3) {
            updateChatSetWriteBean.setTargetId(targetId);
        } else if (chatAction == 2) { //群聊
            updateChatSetWriteBean.setGroupId(groupOrGuildId);
        } else if (chatAction == 4) { //频道
            updateChatSetWriteBean.setGuildId(groupOrGuildId);
        }
        String toJson = JsonUtil.getJson(updateChatSetWriteBean);
        HttpUtil.doPost("https://api.example/chatApi/notice/updateNoticeSetting", toJson, new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                if (mView == null || mView.getActivity() == null)
                    return;
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The View is updated before the event is posted, so subscribers run after
                        // the screen has seen the change.
                        mView.updateChatSetSuccess();
                        EventBus.getDefault().post(new MessageUpdateItemEvent ());
                    }
                });
            }

            @Override
            public void onFailure(int code, final String message) {
                if (mView == null || mView.getActivity() == null)
                    return;
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.updateChatSetFail(message);
                    }
                });
            }
        });
    }

    /**
     * 用户信息 other
     *
     * @param toUserId
     */
    public void getPersonString(int toUserId) {

        // The body pairs the cached own id with the profile being viewed; no bean is involved.
        JsonObject json = new JsonObject();
        json.addProperty("userId", UserCache.userId);
        json.addProperty("toUserId", toUserId);
        HttpUtil.doPost("https://api.example/userApi/user/getStrangerDetail", json.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                if (mView == null || mView.getActivity() == null)
                    return;
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Uses JsonUtil.getBean rather than HttpUtil.parseData, and the parsed
                        // data goes straight to the View.
                        StrangerResponse bean = JsonUtil.getBean(result, StrangerResponse.class);
                        // 个人信息
                        mView.successPersionStrang(bean.getData());
                    }
                });
            }

            @Override
            public void onFailure(int code, final String message) {
                if (mView == null || mView.getActivity() == null)
                    return;
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Failure code 1024 is routed through the success path with an empty
                        // StrangerBean, so the View renders a blank profile instead of an error;
                        // any other code only shows the message.
                        if (code == 1024) {
                            StrangerBean bean = new StrangerBean();
                            mView.successPersionStrang(bean);
                        } else {
                            ToastUtil.show(message);
                        }
                    }
                });
            }
        });
    }
}
