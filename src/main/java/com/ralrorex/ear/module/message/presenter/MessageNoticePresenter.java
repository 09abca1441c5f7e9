/*
 * Requests one page of system notices of a given type and deletes a single notice, posting JSON to
 * the server through HttpUtil. Both calls take the user id from UserCache. Every callback moves to
 * the view's activity thread with runOnUiThread before parsing or updating the view. Results reach
 * the view through noticeMsgSuccess, noticeMsgFail or removeData, and delete failures are shown as
 * a toast.
 */
package com.ralrorex.ear.module.message.presenter;

import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.module.message.contract.MessageNoticeContract;
import com.ralrorex.ear.network.bean.MessageNoticeWriteBean;
import com.ralrorex.ear.network.bean.NoticeMsgBean;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;

public class MessageNoticePresenter implements MessageNoticeContract.Presenter {

    private MessageNoticeContract.View mView;

    public MessageNoticePresenter(MessageNoticeContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void noticeMsg(String token, String type, int pageNum, int pageSize) {
        MessageNoticeWriteBean writeBean = new MessageNoticeWriteBean();
        writeBean.setPageNum(pageNum);
        writeBean.setPageSize(pageSize);
        writeBean.setUserId(UserCache.userId);
        // The type string must be numeric: Integer.parseInt throws NumberFormatException on input
        // such as "" or "sys", before any request is made.
        writeBean.setNoticeType(Integer.parseInt(type));
        HttpUtil.doPost("https://api.example/chatApi/notice/systemNoticeList", JsonUtil.getJson(writeBean), new BaseCallback() {

            @Override
            public void onSuccess(final String result) {
                mView.getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // The reply is parsed into NoticeMsgBean on the activity thread and passed
                        // on as it is.
                        NoticeMsgBean bean = HttpUtil.parseData(result, NoticeMsgBean.class);
                        mView.noticeMsgSuccess(bean);
                    }
                });
            }

            @Override
            public void onFailure(final String message) {
                mView.getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        mView.noticeMsgFail(message);
                    }
                });
            }
        });
    }

    /**
     * pos is captured for the success callback only, and the server sees just the user id, the
     * noticeId and the action flag.
     */
    public void deleteNotice(int noticeId, final int pos){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId",UserCache.userId);
        jsonObject.addProperty("noticeId",noticeId);
        // MessageInteractivePresenter calls the same endpoint with noticeAction 1, and this one
        // sends 0.
        jsonObject.addProperty("noticeAction",0);
        HttpUtil.doPost("https://api.example/chatApi/notice/deleteNotice", jsonObject.toString(), new BaseCallback() {

            @Override
            public void onSuccess(String result) {
                mView.getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // The row at pos is removed only after the server reports success.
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
