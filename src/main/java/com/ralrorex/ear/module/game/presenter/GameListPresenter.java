/*
 * Fetches the game list and the account's authentication state over HTTP POST and reports each
 * result to a GameListContract.View. Both requests send a JSON body holding only the user id.
 * getGameList reads that id from the SharedPreferences key "user_id", while accountBind reads
 * UserCache.userId. Every callback first drops the result if the view or its activity is gone.
 * Otherwise it moves to the UI thread, where the response is parsed and the view is called.
 */
package com.ralrorex.ear.module.game.presenter;

import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.module.game.contract.GameListContract;
import com.ralrorex.ear.network.bean.game.GameListResponse;
import com.ralrorex.ear.network.bean.user.BindListResponse;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;

public class GameListPresenter implements GameListContract.Presenter {
    private GameListContract.View mView;

    public GameListPresenter(GameListContract.View mView) {
        this.mView = mView;
    }

    /**
     * 获取游戏列表
     */
    public void getGameList() {
        JsonObject jsonObjectGetMic = new JsonObject();
        jsonObjectGetMic.addProperty("userId", SharedPreferenceUtil.getString("user_id"));
        HttpUtil.doPost("https://api.example/voiceApi/game/list", jsonObjectGetMic.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                // The network callback can arrive after the screen is gone, so a null view or
                // activity ends it without touching the UI.
                if (mView == null || mView.getActivity() == null) {
                    return;
                }
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Parsing runs inside the UI-thread runnable, so a parse exception is
                        // raised on the UI thread, not in this callback.
                        GameListResponse response = HttpUtil.parseData(result, GameListResponse.class);
                        mView.gameListSuccess(response.getDataList());
                    }
                });
            }

            @Override
            public void onFailure(int errCode, String msg) {
                if (mView == null || mView.getActivity() == null) {
                    return;
                }
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mView.gameListFail(msg);
                    }
                });
            }
        });
    }

    /**
     * Chooses between the create-room popup and the authentication dialog, based on the account's
     * bind list.
     */
    public void accountBind(){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        HttpUtil.doPost("https://api.example/userApi/account/bindList", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String string) {
                if (mView == null || mView.getActivity() == null) {
                    return;
                }
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BindListResponse response = HttpUtil.parseData(string, BindListResponse.class);
                        // An isAuthentication value of exactly 1 opens the create-room popup; any
                        // other value, such as 0, shows the authentication dialog.
                        if (response.getData().getIsAuthentication()==1){
                            mView.showCreateRoomPopup();
                        }else {
                            mView.showAuthDialog();
                        }
                    }
                });
            }

            @Override
            public void onFailure(int errCode, String Msg) {
                if (mView == null || mView.getActivity() == null) {
                    return;
                }
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failure here skips the view's callbacks and only shows the message as
                        // a toast.
                        ToastUtil.show(Msg);
                    }
                });
            }
        });
    }
}
