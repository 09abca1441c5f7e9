/*
 * Requests one page of interaction notices for a user and deletes a single notice, each by posting
 * JSON to the server through HttpUtil. Every callback moves to the view's activity thread with
 * runOnUiThread before parsing or touching the view. The view passed to the constructor is the
 * only state the two requests share. A page load ends in interactiveMsgSuccess or
 * interactiveMsgFail, and a delete either removes the row at the given position or shows a toast.
 */
package com.ralrorex.ear.module.message.presenter;

import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.module.message.contract.MessageInteractiveContract;
import com.ralrorex.ear.network.bean.InteractiveMsgBean;
import com.ralrorex.ear.network.bean.MessageNoticeWriteBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;

public class MessageInteractivePresenter implements MessageInteractiveContract.Presenter {

    /**
     * Set once in the constructor and read by every callback to reach the activity and report
     * results.
     */
    private MessageInteractiveContract.View mView;

    public MessageInteractivePresenter(MessageInteractiveContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void interactiveMsg(String token, String userId, int pageNum, int pageSize) {
        MessageNoticeWriteBean writeBean = new MessageNoticeWriteBean();
        // Integer.parseInt throws NumberFormatException for a non-numeric id such as "abc", so the
        // request is never sent and the exception reaches the caller.
        writeBean.setUserId(Integer.parseInt(userId));
        writeBean.setPageNum(pageNum);
        writeBean.setPageSize(pageSize);
        HttpUtil.doPost("https://api.example/chatApi/notice/getInteractNoticeList", JsonUtil.getJson(writeBean), new BaseCallback() {

            @Override
            public void onSuccess(final String result) {
                mView.getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Parsing runs inside the Runnable, so the response is decoded on the
                        // activity thread and the view receives a ready bean.
                        InteractiveMsgBean bean = HttpUtil.parseData(result, InteractiveMsgBean.class);
                        mView.interactiveMsgSuccess(bean);
                    }
                });
            }

            @Override
            public void onFailure(final String message) {
                mView.getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        mView.interactiveMsgFail(message);
                    }
                });
            }
        });
    }

    /**
     * noticeId selects the server record, while pos is only kept for the success callback so the
     * view can drop the matching row.
     */
    public void deleteNotice(int noticeId, final int pos){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId",UserCache.userId);
        jsonObject.addProperty("noticeId",noticeId);
        // MessageNoticePresenter calls the same endpoint with noticeAction 0, and this one sends
        // 1.
        jsonObject.addProperty("noticeAction",1);
        HttpUtil.doPost("https://api.example/chatApi/notice/deleteNotice", jsonObject.toString(), new BaseCallback() {

            @Override
            public void onSuccess(String result) {
                mView.getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // The row is removed only after a successful reply; on failure the list is
                        // left as it was and the message is shown as a toast.
                        mView.removeData(pos);
                    }
                });
            }

            @Override
            public void onFailure(final String message) {
                mView.getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }
}
