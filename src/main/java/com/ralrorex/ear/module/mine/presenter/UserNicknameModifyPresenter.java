/*
 * Loads a friend's profile and saves a new nickname for that friend, reporting each result to the
 * contract View. Both methods post a JSON body through HttpUtil, and each callback returns early
 * when the View or its activity no longer exists.
 */
package com.ralrorex.ear.module.mine.presenter;

import com.ralrorex.ear.module.mine.contract.UserNicknameModifyContract;
import com.ralrorex.ear.network.bean.ModifyNicknameWriteBean;
import com.ralrorex.ear.network.bean.user.StrangerResponse;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;

public class UserNicknameModifyPresenter implements UserNicknameModifyContract.Presenter {


    private UserNicknameModifyContract.View mView;
    public UserNicknameModifyPresenter(UserNicknameModifyContract.View view) {
        this.mView=view;
    }


    @Override
    public void getStranger(String tag, String toUserId ,String friendId) {

        // The parameter named toUserId is sent as userId after conversion to an int, and friendId
        // is sent as toUserId as a string. A non-numeric toUserId throws NumberFormatException
        // from parseInt before any request is made.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userId",Integer.parseInt(toUserId));
        jsonObject.addProperty("toUserId", friendId);
        HttpUtil.doPost("https://api.example/userApi/user/getStrangerDetail", jsonObject.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(final String result) {
                if (mView==null || mView.getActivity()==null) return;
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The response is parsed on the UI thread, and its data is handed to the
                        // View without further checks.
                        StrangerResponse response = HttpUtil.parseData(result, StrangerResponse.class);
                        mView.getStrangerListSuccess(response.getData());
                    }
                });
            }

            @Override
            public void onFailure(int code, final String message) {
                if (mView==null || mView.getActivity()==null) return;
                mView.getStrangerListFail(message);
            }
        });
    }

    @Override
    public void modifyNickname(String tag, ModifyNicknameWriteBean modifyNicknameWriteBean) {

        // The serialized bean is the entire request; the result string is not read on success.
        String strJson = JsonUtil.getJson(modifyNicknameWriteBean);
        HttpUtil.doPost("https://api.example/userApi/friend/updateFriend", strJson, new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                if (mView==null || mView.getActivity()==null) return;
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        mView.modifyNicknameSuccess();
                    }
                });
            }

            @Override
            public void onFailure(int code, final String message) {
                if (mView==null || mView.getActivity()==null) return;
                mView.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The server's message is passed through unchanged for the View to
                        // display.
                        mView.modifyNicknameFail(message);
                    }
                });
            }
        });
    }
}
