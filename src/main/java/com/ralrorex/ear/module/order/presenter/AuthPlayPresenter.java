/*
 * Loads and edits the signed-in user's player services for an IViewAuthPlay screen, using POST
 * requests that carry UserCache.userId. onCreate starts two requests at once: the service project
 * list and the order count. The screen calls the other methods when it needs them. Every callback
 * posts its work through runOnUiThread before it parses JSON or touches the view, so view updates
 * happen on the main thread whichever thread HttpUtil calls back on. Some results go straight to
 * AuthPlayServerActivity, when that is the hosting context, and not through the view interface.
 */
package com.ralrorex.ear.module.order.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.model.bean.user.reponse.HttpResponseAuthPlay;
import com.ralrorex.ear.model.bean.user.reponse.HttpResponseOrderNum;
import com.ralrorex.ear.module.auth.view.IViewAuthPlay;
import com.ralrorex.ear.module.order.AuthPlayServerActivity;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

public class AuthPlayPresenter extends ProgressPresenter<IViewAuthPlay> {
    public AuthPlayPresenter(AppCompatActivity mContext, IViewAuthPlay view) {
        super(mContext, view);
    }

    public int type;

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    /**
     * The two requests do not wait for each other, so refreshPlayList and refreshOderNum can
     * arrive in either order, and one can fail while the other succeeds.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        getPlayList();
        getOrderNum();
    }

    /**
     * Sends only the user id and passes the parsed data bean to refreshOderNum. On failure it only
     * shows the error text, so the view keeps whatever order count it already showed.
     */
    private void getOrderNum() {
        JsonObject mJson = new JsonObject();
        mJson.addProperty("userId", UserCache.userId);
        HttpUtil.doPost("https://api.app.example/userApi/player/order/num", mJson.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Parsing happens inside the posted Runnable, so the response text is
                        // turned into a bean on the UI thread just before the view uses it.
                        HttpResponseOrderNum orderNum = HttpUtil.parseData(result, HttpResponseOrderNum.class);
                        getView().refreshOderNum(orderNum.getDataBean());
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(error);
                    }
                });
            }
        });
    }

    /**
     * Public so the screen can reload the list later. It uses the same request shape as the order
     * count but parses into HttpResponseAuthPlay and feeds refreshPlayList.
     */
    public void getPlayList() {
        JsonObject mJson = new JsonObject();
        mJson.addProperty("userId", UserCache.userId);
        HttpUtil.doPost("https://api.app.example/userApi/player/service/project", mJson.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HttpResponseAuthPlay responseTopic = HttpUtil.parseData(result, HttpResponseAuthPlay.class);
                        getView().refreshPlayList(responseTopic.getDataBean());
                    }
                });


            }

            @Override
            public void onFailure(String error) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(error);
                    }
                });

            }
        });
    }

    /**
     * userId and toUserId both carry UserCache.userId. The reply is parsed with the same
     * HttpResponseAuthPlay type as the play list, and its data bean goes to refreshPassList.
     */
    public void getPlayerPassInfo() {
        JsonObject mJson = new JsonObject();
        mJson.addProperty("userId", UserCache.userId);
        mJson.addProperty("toUserId", UserCache.userId);
        HttpUtil.doPost("https://api.app.example/userApi/player/pass/info", mJson.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HttpResponseAuthPlay responseAuthPlay = HttpUtil.parseData(result, HttpResponseAuthPlay.class);
                        // hideProgress is called on both the success path and the failure path, so
                        // the indicator is cleared however the request ends.
                        getView().hideProgress();
                        getView().refreshPassList(responseAuthPlay.getDataBean());
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show(error);
                    }
                });
            }
        });
    }

    /**
     * Unlike the pass-info call, the parsed data is not sent through the view interface. It is
     * written into the data field of AuthPlayServerActivity, and only when that is the current
     * context. In any other context the result is dropped after the progress indicator is hidden.
     */
    public void getPlayerLoseInfo() {
        JsonObject mJson = new JsonObject();
        mJson.addProperty("userId", UserCache.userId);
        mJson.addProperty("toUserId", UserCache.userId);
        HttpUtil.doPost("https://api.app.example/userApi/player/lose/info", mJson.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HttpResponseAuthPlay responseAuthPlay = HttpUtil.parseData(result, HttpResponseAuthPlay.class);
                        getView().hideProgress();
                        if (getContext() instanceof AuthPlayServerActivity) {
                            ((AuthPlayServerActivity) getContext()).data = responseAuthPlay.getDataBean();
                        }
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show(error);
                    }
                });
            }
        });
    }

    /**
     * A non-empty skillType sends type "1" plus that skillType. A null or empty skillType sends
     * type "2" with no skillType. skillStatus and pos are used only locally once the request
     * succeeds. Example: playerSwitch("1", "3", 2) posts userId, skillType "3" and type "1", then
     * calls updateItem(2).
     */
    public void playerSwitch(String skillStatus, String skillType, int pos) {
        JsonObject mJson = new JsonObject();
        mJson.addProperty("userId", UserCache.userId);
        if (!TextUtils.isEmpty(skillType)) {
            mJson.addProperty("skillType", skillType);
            mJson.addProperty("type", "1");
        } else {
            mJson.addProperty("type", "2");
        }

        HttpUtil.doPost("https://api.app.example/userApi/player/switch", mJson.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        // pos selects the local refresh. A pos of -1 updates the whole server
                        // state through updateServer(skillStatus). Any other pos updates that
                        // single item. Neither branch runs if the host is not
                        // AuthPlayServerActivity.
                        if (getContext() instanceof AuthPlayServerActivity && pos != -1) {
                            ((AuthPlayServerActivity) getContext()).updateItem(pos);
                        } else if (getContext() instanceof AuthPlayServerActivity && pos == -1) {
                            ((AuthPlayServerActivity) getContext()).updateServer(skillStatus);
                        }
                    }
                });

            }

            @Override
            public void onFailure(String error) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show(error);
                    }
                });

            }
        });
    }

    /**
     * Posts the record id and new description. On success the view receives the same id and input
     * that were sent, not a value read back from the response, after a fixed success toast.
     */
    public void serverModify(int id, String input) {
        JsonObject mJson = new JsonObject();
        mJson.addProperty("userId", UserCache.userId);
        mJson.addProperty("id", id);
        mJson.addProperty("skillDescribe", input);
        HttpUtil.doPost("https://api.app.example/userApi/player/skill/Info/edit", mJson.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show("修改成功");
                        getView().updateDesc(id, input);
                    }
                });

            }

            @Override
            public void onFailure(String error) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show(error);
                    }
                });
            }
        });
    }

    @Override
    public void onStart() {

    }
}
