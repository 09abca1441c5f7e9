/*
 * Reads and updates the user's privacy settings for a view over HTTP POST and hands the results
 * back on the UI thread. Each method builds a JSON body, posts it through HttpUtil and, in the
 * callback, first checks that the view and its activity still exist. It then posts a Runnable with
 * runOnUiThread, so parsing the response and calling the view both happen on the UI thread. The
 * only shared state is the view reference set in the constructor. A failed read only shows a
 * toast, while both update methods report success and failure through the view's modify callbacks.
 */
package com.ralrorex.ear.module.mine.presenter;

import com.ralrorex.ear.module.mine.contract.PrivacySetContract;
import com.ralrorex.ear.network.bean.UserSetWriteBean;
import com.ralrorex.ear.network.bean.user.UserSetResponse;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;

/**
 * 隐私设置P
 */
public class PrivacySetPresenter implements PrivacySetContract.Presenter {

    /**
     * Receives every result. It is set once by the constructor, and each callback checks it for
     * null, so with a null view all responses are dropped without being parsed.
     */
    private final PrivacySetContract.View mView;

    public PrivacySetPresenter(PrivacySetContract.View view) {
        this.mView = view;
    }

    /**
     * 获取用户设置信息
     *
     * @param token jwt
     * @param userId 用户id
     */
    @Override
    public void getUserSet(String token, String userId) {
        // The body has a single property, and userId is added as a String so it is sent quoted;
        // for example "42" becomes {"userId":"42"}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", userId);
        HttpUtil.doPost("https://api.app.example/manageApi/centerService/getUserSettings", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String response) {
                // If the view or its activity is gone by the time the response arrives, nothing is
                // parsed and the result is discarded.
                if (mView != null && mView.getActivity() != null)
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // parseData turns the raw response into UserSetResponse, and only its
                            // getData payload is passed to the view.
                            UserSetResponse userSetResponse = HttpUtil.parseData(response, UserSetResponse.class);
                            mView.getUserSetSuccess(userSetResponse.getData());
                        }
                    });
            }

            @Override
            public void onFailure(int code, String message) {
                if (mView != null && mView.getActivity() != null)
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On this read path the failure message only appears as a toast and
                            // the code is ignored, so the view gets no failure callback, unlike
                            // the update paths.
                            ToastUtil.show(message);
                        }
                    });
            }
        });
    }

    /**
     * 用户修改用户设置信息
     *
     * @param token jwt
     * @param writeBean 修改后的设置
     */
    @Override
    public void modifyUserSet(String token, final UserSetWriteBean writeBean) {
        // The body is the whole writeBean serialized by JsonUtil.getJson. It goes to the same
        // endpoint, and reaches the same view callbacks, as the String overload below.
        HttpUtil.doPost("https://api.app.example/manageApi/centerService/upUserSettings",
                JsonUtil.getJson(writeBean), new BaseStringCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (mView != null && mView.getActivity() != null)
                            mView.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UserSetResponse userSetResponse = HttpUtil.parseData(response, UserSetResponse.class);
                                    // A successful update returns the stored settings, which are
                                    // parsed the same way as a read and passed to
                                    // modifyUserSetSuccess.
                                    mView.modifyUserSetSuccess(userSetResponse.getData());
                                }
                            });
                    }

                    @Override
                    public void onFailure(int code, final String message) {
                        if (mView != null && mView.getActivity() != null)
                            mView.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only the message reaches the view; the numeric code is
                                    // dropped.
                                    mView.modifyUserSetFail(message);
                                }
                            });
                    }
                });
    }

    public void modifyUserSet(String writeBean) {
        HttpUtil.doPost("https://api.app.example/manageApi/centerService/upUserSettings"
                , writeBean, new BaseStringCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (mView != null && mView.getActivity() != null)
                            mView.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The parse and the view call run on the UI thread inside the
                                    // Runnable, after the view and activity checks have passed.
                                    UserSetResponse userSetResponse = HttpUtil.parseData(response, UserSetResponse.class);
                                    mView.modifyUserSetSuccess(userSetResponse.getData());
                                }
                            });
                    }

                    @Override
                    public void onFailure(int code, final String message) {
                        if (mView != null && mView.getActivity() != null)
                            mView.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mView.modifyUserSetFail(message);
                                }
                            });
                    }
                });
    }
}
