/*
 * Loads one page of the user's conversation list and changes a single conversation's settings,
 * posting JSON built from write beans to the server. Both requests take the user id from the
 * "user_id" shared preference. Successful replies are delivered to the view on its activity
 * thread. A settings change either removes the conversation row or refreshes it, depending on
 * flagDelete. Every callback skips the view when it or its activity is null.
 */
package com.ralrorex.ear.module.message.presenter;

import com.ralrorex.ear.module.message.contract.MessageContract;
import com.ralrorex.ear.network.bean.MessageListBean;
import com.ralrorex.ear.network.bean.MessageListWriteBean;
import com.ralrorex.ear.network.bean.UpdateChatSetWriteBean;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.SharedPreferenceUtil;

public class MessagePresenter implements MessageContract.Presenter {

    private MessageContract.View mView;

    public MessagePresenter(MessageContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void messageList(String token, String userId, int pageNum, int pageSize) {
        // The try covers building and sending the request, so a non-numeric stored id ends here
        // with a printed stack trace. In that case no request is made, and neither
        // messageListSuccess nor messageListFail is called.
        try {
            MessageListWriteBean writeBean = new MessageListWriteBean();
            writeBean.setUserId(Integer.parseInt(SharedPreferenceUtil.getString("user_id")));
            writeBean.setPageNum(pageNum);
            writeBean.setPageSize(pageSize);
            HttpUtil.doPost("https://api.example/chatApi/notice/getNoticeList", JsonUtil.getJson(writeBean), new BaseStringCallback() {

                @Override
                public void onSuccess(final String result) {
                    if (mView != null && mView.getActivity() != null) {
                        mView.getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                MessageListBean bean = HttpUtil.parseData(result, MessageListBean.class);
                                mView.messageListSuccess(bean);
                            }
                        });
                    }
                }

                // The numeric code is dropped, and only the message reaches the view.
                @Override
                public void onFailure(int code, final String message) {
                    if (mView != null && mView.getActivity() != null) {
                        mView.messageListFail(message);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Here a non-numeric stored id is not caught: parseInt throws to the caller before any request
     * is sent.
     */
    @Override
    public void updateChatSet(String token, int userId, int targetId, final int flagTop, final int flagDelete, final int notDisturb, final int groupOrGuildId, int chatAction, final int pos) {
        UpdateChatSetWriteBean updateChatSetWriteBean = new UpdateChatSetWriteBean();
        updateChatSetWriteBean.setUserId(Integer.parseInt(SharedPreferenceUtil.getString("user_id")));
        updateChatSetWriteBean.setFlagTop(flagTop);
        updateChatSetWriteBean.setFlagDelete(flagDelete);
        updateChatSetWriteBean.setNotDisturb(notDisturb);
        // chatAction is sent as well, and it also decides below which id field is filled.
        updateChatSetWriteBean.setChatAction(chatAction);
        // 1 and 3 target a user, 2 a group, 4 a guild
        if (chatAction == 1 || chatAction == 3) {
            updateChatSetWriteBean.setTargetId(targetId);
        } else if (chatAction == 2) {
            updateChatSetWriteBean.setGroupId(groupOrGuildId);
        } else if (chatAction == 4) {
            updateChatSetWriteBean.setGuildId(groupOrGuildId);
        }
        // For a chatAction outside 1 to 4, such as 0, the bean is sent with none of the target,
        // group or guild ids set.
        HttpUtil.doPost("https://api.example/chatApi/notice/updateNoticeSetting", JsonUtil.getJson(updateChatSetWriteBean), new BaseStringCallback() {

            @Override
            public void onSuccess(String result) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // With flagDelete 1 and pos 4, the view removes row 4. Any other
                            // value, such as 0, makes the view refresh row 4 through
                            // updateChatSetSuccess. flagTop and notDisturb are sent but not
                            // checked here.
                            if (flagDelete == 1) {
                                mView.removeChat(pos);
                            }else {
                                mView.updateChatSetSuccess(pos);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, final String message) {
                if (mView != null && mView.getActivity() != null) {
                    // As with the list request, the error code is not forwarded, only the message.
                    mView.updateChatSetFail(message);
                }
            }
        });
    }
}
