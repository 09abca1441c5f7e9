/*
 * Presenter for the registration-details screen. It posts registration data, uploads a compressed
 * image together with its dimensions, and fetches a user's base info, passing every result to the
 * view. Upload and user-info results are delivered on the UI thread, while registration results go
 * straight from the network callback. After each upload finishes, whether it succeeds or fails,
 * two working directories are deleted before the view is told.
 */
package com.ralrorex.ear.module.login.presenter;

import android.os.Environment;

import com.ralrorex.ear.model.bean.main.MarxWH;
import com.ralrorex.ear.module.login.contract.RegisterInfoContract;
import com.ralrorex.ear.network.bean.RegisterInfoWriteBean;
import com.ralrorex.ear.network.bean.login.BaseUserInfoResponse;
import com.ralrorex.ear.network.bean.login.RegisterUserInfoResponse;
import com.ralrorex.ear.network.bean.user.UploadFileResponse;
import com.ralrorex.ear.utils.IOUtil;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.UploadCallback;
import com.module.tools.util.FileUtils;

public class RegisterInfoPresenter implements RegisterInfoContract.Presenter {

    private RegisterInfoContract.View mView;

    public RegisterInfoPresenter(RegisterInfoContract.View view) {
        this.mView = view;
    }

    @Override
    public void registerInfo(RegisterInfoWriteBean infoWriteBean) {
        // The bean is serialized whole into the POST body by JsonUtil.
        HttpUtil.doPost("https://api.example/userApi/account/regist", JsonUtil.getJson(infoWriteBean), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                // The response is parsed and delivered on the callback's own thread, with no
                // runOnUiThread hop, unlike the other methods in this file.
                if (mView != null && mView.getActivity() != null) {
                    RegisterUserInfoResponse userInfoResponse = HttpUtil.parseData(result, RegisterUserInfoResponse.class);
                    mView.registerInfoSuccess(userInfoResponse.getData());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mView != null && mView.getActivity() != null) {
                    mView.registerInfoFail(msg);
                }
            }
        });
    }

    /**
     * token, userId and type are accepted but do not appear in the upload request built here.
     */
    @Override
    public void uploadFile(String token, int userId, int type, String filePath, String fileType) {
        //图片压缩
        String path = IOUtil.compressImage(filePath);
        //设置宽高
        MarxWH wh = IOUtil.getImageOutMarx_W_H(filePath);
        JsonObject object = new JsonObject();
        // Width and height are sent as strings by appending "", for example
        // {"w":"1080","h":"1920","folder":"avatar"}.
        object.addProperty("w", wh.width + "");
        object.addProperty("h", wh.height + "");
        object.addProperty("folder", fileType);

        // The JSON metadata and the file at path travel together in a single upload call.
        HttpUtil.doUploadFile("https://api.example/manageApi/files/uploadFile", object.toString(), path, new UploadCallback() {
            @Override
            public void onSuccess(String result) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The reply is parsed with JsonUtil.getBean here, whereas the other
                            // requests use HttpUtil.parseData.
                            UploadFileResponse data = JsonUtil.getBean(result, UploadFileResponse.class);
                            // Both directories are removed before the view is notified, and the
                            // same cleanup runs on the failure path.
                            FileUtils.deleteDir(FileUtils.getAvaliableFilePath(mView.getActivity()) + "/sevenle");
                            FileUtils.deleteDir(Environment.getExternalStorageDirectory() + "/chico");
                            mView.uploadFileSuccess(data.data);
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            FileUtils.deleteDir(FileUtils.getAvaliableFilePath(mView.getActivity()) + "/sevenle");
                            FileUtils.deleteDir(Environment.getExternalStorageDirectory() + "/chico");
                            mView.uploadFileFail(msg);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void getBaseUserInfo(String token, String userId) {
        JsonObject object = new JsonObject();
        // Unlike PhoneLoginPwdPresenter, userId is sent as a JSON string here, for example
        // {"userId":"42"}, with no parsing step.
        object.addProperty("userId", userId);
        HttpUtil.doPost("https://api.example/userApi/user/getBase", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Parsed as BaseUserInfoResponse, and only its getData() payload
                            // reaches the view.
                            BaseUserInfoResponse DataBean = HttpUtil.parseData(result, BaseUserInfoResponse.class);
                            mView.getBaseUserInfoSuccess(DataBean.getData());
                        }
                    });
                }
            }

            @Override
            public void onFailure(String message) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mView.getBaseUserInfoFail(message);
                        }
                    });
                }
            }
        });

    }
}
