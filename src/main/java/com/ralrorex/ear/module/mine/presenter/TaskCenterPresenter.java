/*
 * Loads a paged task list and claims task rewards for a view. Both methods post through HttpUtil
 * with a BaseCallback, whose failure callback carries only a message string. Each success handler
 * returns early when the view's activity is null. Otherwise it posts a Runnable with
 * runOnUiThread, so parsing and view calls happen on the UI thread. The view set in the
 * constructor is the only state, and the two requests do not depend on each other.
 */
package com.ralrorex.ear.module.mine.presenter;

import com.ralrorex.ear.module.mine.contract.TaskCenterContract;
import com.ralrorex.ear.network.bean.TaskGetAwardWriteBean;
import com.ralrorex.ear.network.bean.user.TaskCenterResponse;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;

/**
 * 任务中心P
 */
public class TaskCenterPresenter implements TaskCenterContract.Presenter {

    /**
     * View for list and award results, assigned once in the constructor and never checked for null
     * here.
     */
    private TaskCenterContract.View mView;

    public TaskCenterPresenter(TaskCenterContract.View mView) {
        this.mView = mView;
    }

    /**
     * 任务中心任务列表
     *
     * @param token 用户直接的tokenId
     */
    @Override
    public void taskCenterList(String token, String userId, int pageSize, int pageNum) {
        // userId is parsed to an int, and the paging values go in as numbers; for example "5", 20,
        // 1 give {"userId":5,"pageSize":20,"pageNum":1}. A non-numeric userId throws
        // NumberFormatException before the request.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId", Integer.parseInt(userId));
        jsonObject.addProperty("pageSize", pageSize);
        jsonObject.addProperty("pageNum", pageNum);

        HttpUtil.doPost("https://api.app.example/userApi/task/list",
                jsonObject.toString(), new BaseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // The view must still be present when the response arrives; a response
                        // that arrives after the activity is gone is dropped.
                        if (mView.getActivity() == null) return;
                        mView.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The response is parsed with JsonUtil.getBean, and only getData
                                // reaches taskCenterListSuccess.
                                TaskCenterResponse taskCenterResponse = JsonUtil.getBean(response, TaskCenterResponse.class);
                                mView.taskCenterListSuccess(taskCenterResponse.getData());
                            }
                        });

                    }

                    @Override
                    public void onFailure(final String error) {
                        // The error string is delivered to taskCenterListFail on the UI thread.
                        mView.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mView.taskCenterListFail(error);
                            }
                        });

                    }
                });
    }

    /**
     * 任务领取奖励
     *
     * @param token     jwt
     * @param writeBean 领取参数
     */
    @Override
    public void taskGetAward(String token, TaskGetAwardWriteBean writeBean) {
        // The body is the serialized writeBean.
        HttpUtil.doPost("https://api.app.example/userApi/task/toGet",
                JsonUtil.getJson(writeBean), new BaseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // Same early return as the list request: no activity means the success
                        // result is dropped.
                        if (mView.getActivity() == null) return;
                        mView.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Success carries no payload; the response body is not read.
                                mView.taskGetAwardSuccess();
                            }
                        });

                    }

                    @Override
                    public void onFailure(final String error) {
                        mView.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The error text reaches the view unchanged.
                                mView.taskGetAwardFail(error);
                            }
                        });
                    }
                });
    }
}
