/*
 * Backs the sign-in screen: it loads sign-in details, signs in for today, signs in for a missed
 * day, claims the continuous-sign award and claims sign-in gold. Each method posts a JSON body
 * through HttpUtil and calls the matching success or fail method on the view. It does so on the UI
 * thread, and only if the view and its activity still exist. daySign and backSign keep a
 * caller-supplied value in the callback closure and return it with the success data. Only detail,
 * daySign and backSign parse a payload. The only shared state is the view set in the constructor.
 */
package com.ralrorex.ear.module.mine.presenter;

import com.ralrorex.ear.module.mine.contract.SignInContract;
import com.ralrorex.ear.network.bean.BackSignWriteBean;
import com.ralrorex.ear.network.bean.ContinuousAwardWriteBean;
import com.ralrorex.ear.network.bean.SignGetGoldWriteBean;
import com.ralrorex.ear.network.bean.SignWriteBean;
import com.ralrorex.ear.network.bean.user.BackSignResponse;
import com.ralrorex.ear.network.bean.user.SignInfoDetailResponse;
import com.ralrorex.ear.network.bean.user.SignResponse;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;

/**
 * 签到P
 */
public class SignInPresenter implements SignInContract.Presenter {

    /**
     * View for every result, set by the constructor. A null view makes each callback drop its
     * response.
     */
    private SignInContract.View mView;

    public SignInPresenter(SignInContract.View mView) {
        this.mView = mView;
    }

    /**
     * 签到详情
     *
     * @param token  jwt
     * @param userId 用户ID
     */
    @Override
    public void signInDetail(String token, String userId) {
        JsonObject jsonObject = new JsonObject();
        // userId is parsed to an int before it is sent, so "42" becomes {"userId":42}. A
        // non-numeric id throws NumberFormatException and no request is made.
        jsonObject.addProperty("userId", Integer.parseInt(userId));
        HttpUtil.doPost("https://api.app.example/userApi/task/sign/detail",
                jsonObject.toString(), new BaseStringCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (mView != null && mView.getActivity() != null)
                            mView.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The response is parsed into SignInfoDetailResponse, and only
                                    // its getData part goes to signInDetailSuccess.
                                    SignInfoDetailResponse signInfoDetailResponse =
                                            HttpUtil.parseData(response,
                                                    SignInfoDetailResponse.class);
                                    mView.signInDetailSuccess(signInfoDetailResponse.getData());
                                }
                            });


                    }

                    @Override
                    public void onFailure(int code, final String message) {
                        if (mView != null && mView.getActivity() != null)
                            mView.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The failure message is passed on and the numeric code is
                                    // ignored, as in every failure handler in this class.
                                    mView.signInDetailFail(message);
                                }
                            });
                    }
                });
    }

    /**
     * 每日签到
     *
     * @param token     jwt
     * @param writeBean 签到参数
     * @param days      原样回传给 daySignSuccess
     */
    @Override
    public void daySign(String token, SignWriteBean writeBean, final int days) {
        // The body is exactly the serialized writeBean. days is not part of it.
        HttpUtil.doPost("https://api.app.example/userApi/task/sign/daySign",
                JsonUtil.getJson(writeBean), new BaseStringCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (mView != null && mView.getActivity() != null)
                            mView.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SignResponse signResponse = HttpUtil.parseData(response, SignResponse.class);
                                    // days comes from the enclosing call, captured because it is
                                    // final, and is paired with the parsed sign data.
                                    mView.daySignSuccess(signResponse.getData(), days);
                                }
                            });

                    }

                    @Override
                    public void onFailure(int code, final String message) {
                        if (mView != null && mView.getActivity() != null)
                            mView.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mView.daySignFail(message);
                                }
                            });

                    }
                });
    }

    /**
     * 补签
     *
     * @param token     jwt
     * @param writeBean 补签参数
     * @param time      原样回传给 backSignSuccess
     */
    @Override
    public void backSign(String token, BackSignWriteBean writeBean, final String time) {
        // Same pattern as daySign: the body is the serialized writeBean, and time stays in the
        // closure instead of being sent.
        HttpUtil.doPost("https://api.app.example/userApi/task/sign/toBackSign",
                JsonUtil.getJson(writeBean), new BaseStringCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (mView != null && mView.getActivity() != null)
                            mView.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    BackSignResponse backSignResponse = HttpUtil.parseData(response, BackSignResponse.class);
                                    // The BackSignResponse data and the captured time are
                                    // delivered together, so the view receives the same time
                                    // string that the caller passed in.
                                    mView.backSignSuccess(backSignResponse.getData(), time);
                                }
                            });
                    }

                    @Override
                    public void onFailure(int code, final String message) {
                        if (mView != null && mView.getActivity() != null)
                            mView.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mView.backSignFail(message);
                                }
                            });
                    }
                });
    }

    /**
     * 连续签到奖励领取
     *
     * @param token     jwt
     * @param writeBean 领取参数
     */
    @Override
    public void continuousAward(String token, ContinuousAwardWriteBean writeBean) {
        // A successful claim is not parsed; the view only receives continuousAwardSuccess with no
        // data.
        HttpUtil.doPost("https://api.app.example/userApi/task/sign/toGet",
                JsonUtil.getJson(writeBean), new BaseStringCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (mView != null && mView.getActivity() != null)
                            mView.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mView.continuousAwardSuccess();
                                }
                            });

                    }

                    @Override
                    public void onFailure(int code, final String error) {
                        if (mView != null && mView.getActivity() != null)
                            mView.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The error text goes to the view unchanged.
                                    mView.continuousAwardFail(error);
                                }
                            });


                    }
                });
    }

    /**
     * 签到领取金币
     *
     * @param token     jwt
     * @param writeBean 领取参数
     */
    @Override
    public void signGetGold(String token, SignGetGoldWriteBean writeBean) {
        // As with continuousAward, the response body on success is ignored.
        HttpUtil.doPost("https://api.app.example/userApi/task/sign/toGetGold",
                JsonUtil.getJson(writeBean), new BaseStringCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (mView != null && mView.getActivity() != null)
                            mView.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mView.signGetGoldSuccess();
                                }
                            });

                    }

                    @Override
                    public void onFailure(int code, final String error) {
                        if (mView != null && mView.getActivity() != null)
                            mView.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only the error text reaches signGetGoldFail.
                                    mView.signGetGoldFail(error);
                                }
                            });

                    }
                });
    }
}
