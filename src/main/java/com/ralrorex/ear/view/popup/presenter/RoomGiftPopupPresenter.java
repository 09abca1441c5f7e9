/*
 * Drives the room gift popup through JSON POSTs: the user's profile, gift types, lucky-gift
 * history and info, and sending gifts. Every callback that reaches the view first checks that the
 * view and its activity exist, then does its work on the UI thread through runOnUiThread. Every
 * body except the gift send is built from UserCache.userId, and the gift-type request also reads
 * the current room from NewRoomManager. The send body is the caller's write bean serialised by
 * JsonUtil. A failed send branches on the server code to pick a membership prompt or a plain
 * failure, and always ends with hideGiftAgain.
 */
package com.ralrorex.ear.view.popup.presenter;

import android.text.TextUtils;

import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.model.bean.room.reponse.HttpResponseGiftLucky;
import com.ralrorex.ear.model.bean.room.reponse.HttpResponseGiftSend;
import com.ralrorex.ear.model.bean.room.reponse.HttpResponseGiftType;
import com.ralrorex.ear.module.room.NewRoomManager;
import com.ralrorex.ear.network.bean.PersonCenterBean;
import com.ralrorex.ear.network.bean.RoomGiveGiftWriteBean;
import com.ralrorex.ear.network.bean.user.PersonCenterResponse;
import com.ralrorex.ear.view.popup.contract.RoomGiftPopupContract;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;

public class RoomGiftPopupPresenter implements RoomGiftPopupContract.Presenter {

    /**
     * The only state in the class. It is set by the constructor and checked by every network
     * callback before anything reaches the view.
     */
    private RoomGiftPopupContract.View mView;

    public RoomGiftPopupPresenter(RoomGiftPopupContract.View view) {
        mView = view;
    }

    /**
     * 个人中心
     */
    @Override
    public void personCenter(String barrageTarget ,String barrageUserName) {
        //源
        String personCenterUrl = "https://api.voiceroom.example/userApi/user/getDetail";
        //入参
        JsonObject jsonObject = new JsonObject();
        // The body holds only the cached current user id, so the profile returned is the current
        // user's.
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
                        // The profile is the response's data field, and personCenterSuccess
                        // receives it unchanged.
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
     * 「礼物」赠送
     */
    @Override
    public void roomGiveGift(String barrageInfo ,RoomGiveGiftWriteBean friendAdd) {
        //源
        String giveGiftUrl = "https://api.voiceroom.example/voiceApi/gift/giveMulti";
        // The request body is the whole write bean turned into JSON by JsonUtil.
        HttpUtil.doPost(giveGiftUrl, JsonUtil.getJson(friendAdd),
                new BaseStringCallback() {
                    @Override
                    public void onSuccess(final String result) {
                        if (mView == null || mView.getActivity() == null) {
                            return;
                        }
                        //临时切换线程
                        mView.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            //入参转化
                            public void run() {
                                HttpResponseGiftSend responseGiftSend = HttpUtil.parseData(result, HttpResponseGiftSend.class);
                                // A love input is offered only for a real give record: the data
                                // bean must exist and its giveId must be non-empty and not "0".
                                // For example, giveId "25" calls showLoveInput(25), while "0" or
                                // "" skips the prompt. Because the value goes through
                                // Integer.parseInt, it has to be a decimal int.
                                if (responseGiftSend.getDataBean() != null && !TextUtils.isEmpty(responseGiftSend.getDataBean().giveId) && !responseGiftSend.getDataBean().giveId.equals("0")) {
                                    mView.showLoveInput(Integer.parseInt(responseGiftSend.getDataBean().giveId));
                                }
                                // Success is reported with the bean the caller passed in, not with
                                // server data. It always comes after any love-input prompt.
                                mView.roomGiveGiftSuccess(friendAdd);
                            }
                        });

                    }

                    @Override
                    public void onFailure(int code, String message) {
                        if (mView == null || mView.getActivity() == null) {
                            return;
                        }
                        //临时切换线程
                        mView.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Code 3666 routes to showConfirmVipOpen and code 3667 to
                                // showConfirmGuardOpen, both with the server's message. Any other
                                // code becomes roomGiveGiftFail. Every branch then calls
                                // hideGiftAgain, so the control is hidden on every failure.
                                if (code == 3666) {
                                    mView.showConfirmVipOpen(message);
                                    mView.hideGiftAgain();
                                }else if (code == 3667) {
                                    mView.showConfirmGuardOpen(message);
                                    mView.hideGiftAgain();
                                }else {
                                    //获取结果
                                    mView.roomGiveGiftFail(message);
                                    mView.hideGiftAgain();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 「礼物」种类
     */
    public void roomGiftType(){
        //源
        String url = "https://api.voiceroom.example/voiceApi/gift/getTypes";
        //入参
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId" ,UserCache.userId);
        // The room id is read from the NewRoomManager singleton when the body is built, so it
        // reflects whichever room the manager holds at that moment.
        jsonObject.addProperty("roomId" , NewRoomManager.getInstance().getRoomId());
        // This uses BaseCallback, whose failure hook receives only a message. The
        // BaseStringCallback used by the other requests also supplies an error code.
        HttpUtil.doPost(url, jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(final String result) {
                if (mView == null || mView.getActivity() == null) {
                    return;
                }
                //临时切换线程
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HttpResponseGiftType responseGiftType = HttpUtil.parseData(result, HttpResponseGiftType.class);
                        //获取结果
                        mView.refreshGiftType(responseGiftType.getDataBean());
                    }
                });
            }

            @Override
            public void onFailure(final String message) {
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

    /**
     * 「礼物」幸运历史
     */
    public void roomLuckyHistory(){
        //源
        String url = "https://api.voiceroom.example/voiceApi/gift/v2/lucky/history";
        //入参
        JsonObject jsonObject = new JsonObject();
        // Only the cached user id is sent; the history is not filtered by room or gift.
        jsonObject.addProperty("userId" ,UserCache.userId);
        HttpUtil.doPost(url, jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                if (mView == null || mView.getActivity() == null) {
                    return;
                }
                //临时切换线程
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A response without a data list triggers no callback at all, so the view
                        // keeps whatever history it showed before.
                        HttpResponseGiftLucky giftLucky = HttpUtil.parseData(result, HttpResponseGiftLucky.class);
                        //获取结果
                        if (giftLucky.getDataBean() != null) {
                            mView.roomGiveGiftLuckySuccess(giftLucky.getDataBean());
                        }
                    }
                });
            }

            // Failures of the history request are ignored: there is no toast and no view call.
            @Override
            public void onFailure(final int errorNo, final String mes) {
            }
        });
    }



    /**
     * 「礼物」幸运 信息
     */
    public void roomLuckyInfo(int giftId){
        //源
        String url = "https://api.voiceroom.example/voiceApi/gift/v2/lucky/info";
        //入参
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId" ,UserCache.userId);
        // giftId is added as a JSON number next to the cached user id, e.g. {"userId": ...,
        // "giftId": 12}.
        jsonObject.addProperty("giftId" ,giftId);

        HttpUtil.doPost(url, jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                if (mView == null || mView.getActivity() == null) {
                    return;
                }
                //临时切换线程
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Parsed the same way as the history request, but it feeds
                        // roomGiveGiftLuckyInfoSuccess instead. A null list is again dropped
                        // silently.
                        HttpResponseGiftLucky giftLucky = HttpUtil.parseData(result, HttpResponseGiftLucky.class);
                        //获取结果
                        if (giftLucky.getDataBean() != null) {
                            mView.roomGiveGiftLuckyInfoSuccess(giftLucky.getDataBean());
                        }
                    }
                });
            }

            // Failures of the info request are ignored as well, so the view is never told that it
            // failed.
            @Override
            public void onFailure(final int errorNo, final String mes) {
            }
        });
    }


}
