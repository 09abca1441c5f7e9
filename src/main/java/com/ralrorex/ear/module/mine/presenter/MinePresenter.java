/*
 * Backs the personal centre screen with four independent requests: profile details, red-dot tips,
 * the guild entry and going live. Each one posts a small JSON body, then moves its result onto the
 * activity's UI thread, dropping it if the view or activity is gone. Profile and live results are
 * reported through the view contract, while the guild check opens the guild page or shows a toast
 * itself. In the live check the server's failure code picks the next screen, so that callback
 * carries control flow as well as errors.
 */
package com.ralrorex.ear.module.mine.presenter;

import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.model.bean.guild.response.HttpReponseGuildInfo;
import com.ralrorex.ear.model.bean.user.request.TipRequest;
import com.ralrorex.ear.module.guild.GuildInfoActivity;
import com.ralrorex.ear.module.mine.OpenAboutActivity;
import com.ralrorex.ear.module.mine.contract.MineContract;
import com.ralrorex.ear.module.room.RoomStartActivity;
import com.ralrorex.ear.network.bean.user.PersonCenterResponse;
import com.ralrorex.ear.network.bean.user.RoomCheckResponse;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.util.ToastUtil;

/**
 * 个人中心P：个人信息、红点提示、公会入口、邀请开播
 */
public class MinePresenter implements MineContract.Presenter {

    private MineContract.View mView;

    public MinePresenter(MineContract.View view) {
        this.mView = view;
    }

    /**
     * 个人中心信息
     */
    @Override
    public void personCenter(String token, String userId) {
        JsonObject jsonObject = new JsonObject();
        // userId must parse as an integer; otherwise Integer.parseInt throws before the request is
        // sent.
        jsonObject.addProperty("userId", Integer.parseInt(userId));
        HttpUtil.doPost("https://api.example/userApi/user/getDetail", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PersonCenterResponse bean = HttpUtil.parseData(result, PersonCenterResponse.class);
                            // A body that parses but has no data is reported as a failure with a
                            // fixed message, so the view sees one failure path for network errors
                            // and for empty content.
                            if (bean == null || bean.getData() == null) {
                                mView.personCenterFail("获取数据异常");
                                return;
                            }
                            mView.personCenterSuccess(bean.getData());
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, final String message) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.personCenterFail(message);
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取红点提示状态，结果为 {"类型":true/false} 的 JSON 文本
     */
    @Override
    public void getTips(int[] types) {
        TipRequest request = new TipRequest();
        request.categoryList = types;
        // The id comes from UserCache, not from a parameter.
        request.userId = UserCache.userId;
        HttpUtil.doPost(HttpUtil.ISTIP, JsonUtil.getJson(request), new BaseCallback() {
            @Override
            public void onSuccess(final String result) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BaseHttpResponse bean = HttpUtil.parseData(result, BaseHttpResponse.class);
                            // bean.data is passed on unconverted; a missing body or missing data
                            // makes no call, so the current dots stay as they are.
                            if (bean != null && bean.data != null) {
                                mView.setHotTip(bean.data);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    /**
     * 公会入口：已加入公会时打开公会信息页
     */
    @Override
    public void checkGuild() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", UserCache.userId);
        HttpUtil.doPost("https://api.example/userApi/guild/isJoinGuild", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(final String result) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            HttpReponseGuildInfo guildInfo = HttpUtil.parseData(result, HttpReponseGuildInfo.class);
                            // A guild id of zero or less, or a body that cannot be parsed, counts
                            // as not in a guild and shows a toast instead of opening the page.
                            if (guildInfo != null && guildInfo.getDataBean() != null && guildInfo.getDataBean().guildId > 0) {
                                GuildInfoActivity.start(mView.getActivity(), guildInfo.getDataBean().guildId + "");
                            } else {
                                ToastUtil.show("暂未加入公会");
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(final String error) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(error);
                        }
                    });
                }
            }
        });
    }

    /**
     * 邀请开播：查询自己的房间，有房间则进入；1032 需要实名认证，201 开播说明，202 创建房间
     */
    @Override
    public void accountBrocast() {
        JsonObject object = new JsonObject();
        object.addProperty("userId", UserCache.userId);
        HttpUtil.doPost("https://api.example/voiceApi/room/check", object.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                // Same rule as the nested checks elsewhere: if the screen is gone, the result is
                // discarded.
                if (mView == null || mView.getActivity() == null) return;
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The loading indicator is hidden before parsing, so it also goes away
                        // when the data check below fails.
                        mView.hideLoad();
                        RoomCheckResponse bean = HttpUtil.parseData(result, RoomCheckResponse.class);
                        if (bean == null || bean.getData() == null) {
                            ToastUtil.show("获取数据异常");
                            return;
                        }
                        // roomId is passed on as received; the view decides what to do with it.
                        mView.attemptJumpRoom(bean.getData().roomId);
                    }
                });
            }

            @Override
            public void onFailure(final int code, final String message) {
                if (mView == null || mView.getActivity() == null) return;
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Known codes open a follow-up instead of an error. Any other code shows
                        // the message with the code in brackets, e.g. "message(500)".
                        if (code == 1032) {
                            mView.showAuthDialog();
                        } else if (code == 201) {
                            OpenAboutActivity.start(mView.getActivity());
                        } else if (code == 202) {
                            RoomStartActivity.start(mView.getActivity());
                        } else {
                            ToastUtil.show(message + "(" + code + ")");
                        }
                        // Hidden after the branch, so it is cleared whichever dialog, screen or
                        // toast was chosen.
                        mView.hideLoad();
                    }
                });
            }
        });
    }
}
