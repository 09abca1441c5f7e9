/*
 * Backs the room interaction popup with three POST requests: the interaction list, the current
 * user's profile and sending an interaction. Each callback returns early if the view or its
 * activity is missing; otherwise it posts its work to the UI thread via runOnUiThread. List and
 * send failures are shown as toasts, while profile failures go to the view. A successful send
 * echoes the caller's SocketInteractionBean back to the view rather than anything from the
 * response.
 */
package com.ralrorex.ear.view.popup.presenter;

import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.model.bean.room.reponse.HttpResponseRoomAction;
import com.ralrorex.ear.network.bean.PersonCenterBean;
import com.ralrorex.ear.network.bean.user.PersonCenterResponse;
import com.ralrorex.ear.network.socket.SocketInteractionBean;
import com.ralrorex.ear.view.popup.contract.RoomInterPopupContract;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;

public class RoomInterPopupPresenter implements RoomInterPopupContract.Presenter {

    /**
     * Set only by the constructor and checked by every network callback before the view is
     * touched.
     */
    private RoomInterPopupContract.View mView;

    public RoomInterPopupPresenter(RoomInterPopupContract.View view) {
        mView = view;
    }

    /**
     * 「互动」列表
     */
    @Override
    public void roomInterList() {
        //源
        String roomInterUrl = "https://api.voiceroom.example/voiceApi/gift/getEmoticonList";
        // This doPost call sends no body, unlike every other request in this class, and it uses
        // BaseCallback, whose failure hook gets only a message.
        HttpUtil.doPost(roomInterUrl, new BaseCallback() {
            @Override
            public void onSuccess(final String result) {
                if (mView == null || mView.getActivity() == null) {
                    return;
                }
                //临时切换线程
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The response is parsed into HttpResponseRoomAction, and only its data
                        // list goes to the view.
                        HttpResponseRoomAction roomAction = HttpUtil.parseData(result, HttpResponseRoomAction.class);
                        //获取结果
                        mView.roomInterListSuccess(roomAction.getData());
                    }
                });

            }

            @Override
            public void onFailure(final String message) {
                // List failures never call the view. The message is toasted on the UI thread, or
                // dropped if the view or activity is gone.
                if (mView == null || mView.getActivity() == null) {
                    return;
                }
                //临时切换线程
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }

    /**
     * Unlike the callbacks, this shows the toast immediately on the caller's thread, with no view
     * or activity check.
     */
    @Override
    public void roomInterListFail(final String message) {
        ToastUtil.show(message);
    }

    /**
     * 个人中心
     */
    @Override
    public void personCenter(String barrageTarget) {
        //源
        String personCenterUrl = "https://api.voiceroom.example/userApi/user/getDetail";
        //入参
        JsonObject jsonObject = new JsonObject();
        // Only the cached user id is sent, so the profile fetched is the current user's.
        jsonObject.addProperty("userId" ,UserCache.userId);
        HttpUtil.doPost(personCenterUrl, jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String t) {
                if (mView == null || mView.getActivity() == null) {
                    return;
                }
                //临时切换线程
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //入参转化
                        PersonCenterResponse personCenterResponse = HttpUtil.parseData(t, PersonCenterResponse.class);
                        // The data field of the profile response is handed on unchanged.
                        PersonCenterBean personCenterBean1 = personCenterResponse.getData();
                        //获取结果
                        mView.personCenterSuccess(personCenterBean1);
                    }
                });

            }

            @Override
            public void onFailure(final int errorNo, final String mes) {
                if (mView == null || mView.getActivity() == null) {
                    return;
                }
                //临时切换线程
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //获取结果
                        mView.personCenterFail(mes);
                    }
                });
            }
        });
    }

    /**
     * 「互动」赠送
     */
    @Override
    public void roomGiveInter(String barrageTarget ,JsonObject friendAdd ,SocketInteractionBean bean) {
        //源
        String giveInterUrl = "https://api.voiceroom.example/voiceApi/gift/giveEmoticon";
        // The caller builds the complete JSON body, which is sent in its string form; the
        // presenter adds no fields.
        HttpUtil.doPost(giveInterUrl, friendAdd.toString(),
            new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                // The success response is not parsed. The view gets back the bean passed into this
                // call, so it can act on exactly what it sent.
                if (mView == null || mView.getActivity() == null) {
                    return;
                }
                //临时切换线程
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //获取结果
                        mView.roomGiveInterSuccess(bean);
                    }
                });
            }

            // The error code is not used; the message is only toasted. roomGiveInterSuccess is not
            // called, so the view gets no callback for a failed send.
            @Override
            public void onFailure(int code, final String message) {
                if (mView == null || mView.getActivity() == null) {
                    return;
                }
                //临时切换线程
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //获取结果
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }

}
