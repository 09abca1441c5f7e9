/*
 * Runs the chat screen. It reads the conversation from the launching Intent, works out whether the
 * chat is private or group, and sets the title and bottom bar. It registers the socket listener
 * before joining the room, then loads history page by page on request. The public fields are
 * filled in doGetArgsFromIntent and are read afterwards by onCreate, getChatRecord and the View.
 */
package com.ralrorex.ear.module.message.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.ralrorex.ear.module.message.ChatActivity;
import com.ralrorex.ear.module.message.view.IViewChatNew;
import com.ralrorex.ear.network.bean.GetChatRecordBean;
import com.ralrorex.ear.network.bean.MessageListBean;
import com.ralrorex.ear.tool.room.ChatRoomManager;

/**
 * 单聊/群聊界面的 Presenter：从 Intent 取出会话，进入 socket 聊天，分页拉取聊天记录。
 */
public class ChatNewPresenter extends ProgressPresenter<IViewChatNew> {
    /**
     * This is sent as pageSize on every history request, so page n covers records (n-1)*20+1 to
     * n*20.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * This stays null unless the Intent carried a ChatListBean, and onCreate uses that null to
     * bail out.
     */
    public MessageListBean.DataBean.ChatListBean mChatListBean;
    /**
     * 会话类型（即会话的 sort：1/3 私聊，2/4 群聊）
     */
    public int mChatType;
    public String mNickName;
    /**
     * 私聊为对方的用户 id，群聊为群 id
     */
    public String mTargetUserId;
    /**
     * The logged-in user's id is read from shared preferences and sent as userId in history
     * requests.
     */
    public String mUserId;

    public ChatNewPresenter(AppCompatActivity activity, IViewChatNew view) {
        super(activity, view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        // mChatListBean is only set by doGetArgsFromIntent. If it is still null here, the Activity
        // finishes and the method returns before the title, socket or room steps can use empty
        // fields.
        if (mChatListBean == null) {
            getContext().finish();
            return;
        }
        getView().setTitle(mNickName);
        getView().refreshButtom(mChatType);
        // 先登记回调再进入聊天，进入结果（chatEnter）才能交到界面
        getView().setSocketListener();
        // The room is chosen by chat type together with the target: a group id for sort 2 or 4,
        // and the other user's id otherwise.
        ChatRoomManager.joinChatRoom(mChatType, mTargetUserId);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
        // This is read before the Intent checks, so mUserId is set even when the Intent turns out
        // to be invalid.
        mUserId = SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_USER_ID);
        // The instanceof test also covers a missing extra, because null is not an instance. In
        // that case every conversation field stays at its default.
        if (intent == null || !(intent.getSerializableExtra(ChatActivity.KEY_DATA_BEAN) instanceof MessageListBean.DataBean.ChatListBean)) {
            return;
        }
        mChatListBean = (MessageListBean.DataBean.ChatListBean) intent.getSerializableExtra(ChatActivity.KEY_DATA_BEAN);
        mChatType = mChatListBean.getSort();
        mNickName = mChatListBean.getAlias();
        // 2、4 为群聊，目标是群 id
        if (mChatType == 2 || mChatType == 4) {
            mTargetUserId = String.valueOf(mChatListBean.getGroupId());
        } else {
            mTargetUserId = String.valueOf(mChatListBean.getTargetId());
        }
    }

    /**
     * 聊天记录，页码从 1 开始，每页按时间倒序
     */
    public void getChatRecord(int pageNum) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", mUserId);
        jsonObject.addProperty("targetId", mTargetUserId);
        // Sort tells the server whether targetId is a user or a group, matching the branch in
        // doGetArgsFromIntent.
        jsonObject.addProperty("sort", mChatType);
        jsonObject.addProperty("pageNum", pageNum);
        jsonObject.addProperty("pageSize", PAGE_SIZE);
        HttpUtil.doPost(HttpUtil.HOST_VOICE + "/chatApi/chat/getChatRecord", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                if (getView() != null && getView().getActivity_() != null) {
                    getView().getActivity_().runOnUiThread(() -> {
                        GetChatRecordBean bean = HttpUtil.parseData(result, GetChatRecordBean.class);
                        // Records reach the View only when the bean, its data and its list are all
                        // non-null. Otherwise the progress indicator is just hidden, so the View
                        // is not left waiting.
                        if (bean != null && bean.getData() != null && bean.getData().getList() != null) {
                            getView().GetChatRecordBean(bean);
                        } else {
                            getView().hideProgress();
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, final String message) {
                if (getView() != null && getView().getActivity_() != null) {
                    getView().getActivity_().runOnUiThread(() -> {
                        // Failure shows the message as a toast and stops the progress indicator.
                        // No records are passed to the View.
                        ToastUtil.show(message);
                        getView().hideProgress();
                    });
                }
            }
        });
    }
}
