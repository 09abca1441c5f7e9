/*
 * Sends the chat drawer's two POST requests with JSON bodies and hands the parsed result or the
 * error message to the view. Each network callback first checks that the view and its activity
 * still exist. It then moves to the UI thread with runOnUiThread before parsing and calling the
 * view, so every view method runs on the main thread. The two requests are independent and share
 * only the view reference.
 */
package com.ralrorex.ear.view.popup.presenter;

import com.ralrorex.ear.network.bean.CommonPlayGameBean;
import com.ralrorex.ear.network.bean.game.GameListResponse;
import com.ralrorex.ear.view.popup.contract.ChatDrawerContract;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.SharedPreferenceUtil;

public class ChatDrawerPresenter implements ChatDrawerContract.Presenter {

    /**
     * Set once by the constructor and read by every callback. Nothing in this class clears it.
     */
    private ChatDrawerContract.View mView;

    /**
     * 构造
     */
    public ChatDrawerPresenter(ChatDrawerContract.View view) {
        mView = view;
    }

    /**
     * 常玩游戏列表
     */
    @Override
    public void commonPlay(String userId ,String targetUserId,int isChat) {
        //源
        String gameUrl1 = "https://api.voiceroom.example/gameApi/personal/oftenGameList";
        //入参
        JsonObject jsonObject1 = new JsonObject();
        // The body becomes {"targetUserId": ..., "isChat": n}. Because isChat is added as a
        // number, a value of 1 is sent as "isChat":1 rather than the string "1".
        jsonObject1.addProperty("targetUserId" , targetUserId);
        jsonObject1.addProperty("isChat" , isChat);
        HttpUtil.doPost(gameUrl1, jsonObject1.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String t) {
                // If the view or its activity is gone when the response arrives, the result is
                // dropped and no callback fires. A view cannot count on a reply to every request.
                if (mView == null || mView.getActivity() == null) {
                    return;
                }
                //临时切换线程
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //入参转化
                        CommonPlayGameBean commonPlayGameBean = HttpUtil.parseData(t, CommonPlayGameBean.class);
                        //获取结果
                        mView.commonPlaySuccess(commonPlayGameBean);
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
                        // errorNo is not passed on; the view receives only the message text.
                        mView.commonPlayFail(mes);
                    }
                });
            }
        });
    }

    /**
     * 游戏列表
     */
    @Override
    public void gameList() {
        //源
        String gameListUrl = "https://api.voiceroom.example/voiceApi/game/list";
        //入参
        JsonObject jsonObject = new JsonObject();
        // The user id is read from shared preferences under the key "user_id", not taken from a
        // parameter.
        jsonObject.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
        HttpUtil.doPost(gameListUrl, jsonObject.toString(), new BaseStringCallback() {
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
                        GameListResponse gameListResponse = HttpUtil.parseData(t, GameListResponse.class);
                        // Unlike commonPlay, which passes the whole parsed bean, this unwraps the
                        // response and hands the view only its data field.
                        mView.gameListSuccess(gameListResponse.getData());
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
                        mView.gameListFail(mes);
                    }
                });
            }
        });
    }

}
