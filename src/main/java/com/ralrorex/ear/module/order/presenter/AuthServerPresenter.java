/*
 * Handles skill certification for the skill described by authPlayInfo: it uploads image or media
 * files, submits the certification and asks for its review status. getAuthInfo and sendAuthInfo
 * both read authPlayInfo.skillType, so the caller must assign authPlayInfo before using them. A
 * successful submission calls getAuthInfo at once, so the screen receives the new status through
 * resultAuthState. The upload callbacks return early when the view or its activity is gone.
 */
package com.ralrorex.ear.module.order.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.model.bean.main.MarxWH;
import com.ralrorex.ear.model.bean.user.AuthPlayInfo;
import com.ralrorex.ear.model.bean.user.reponse.HttpResponseAuthInfo;
import com.ralrorex.ear.module.auth.view.IViewAuthServer;
import com.ralrorex.ear.network.bean.user.UploadFileResponse;
import com.ralrorex.ear.utils.IOUtil;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.UploadCallback;
import com.module.tools.util.FileUtils;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

public class AuthServerPresenter extends ProgressPresenter<IViewAuthServer> {
    /**
     * Assigned by the caller. It must be non-null before getAuthInfo or sendAuthInfo runs, because
     * both dereference it to build the request.
     */
    public AuthPlayInfo authPlayInfo;

    public AuthServerPresenter(AppCompatActivity mContext, IViewAuthServer view) {
        super(mContext, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
    }

    /**
     * Both outcomes reach resultAuthState. Success passes the parsed response. Failure builds one
     * from the callback's code and message, so the view tells the cases apart by the code field.
     */
    public void getAuthInfo() {
        JsonObject mJson = new JsonObject();
        mJson.addProperty("userId", UserCache.userId);
        mJson.addProperty("skillType", this.authPlayInfo.skillType);

        HttpUtil.doPost("https://api.app.example/userApi/player/validation/status", mJson.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String json) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HttpResponseAuthInfo responseAuthInfo = HttpUtil.parseData(json, HttpResponseAuthInfo.class);
                        getView().resultAuthState(responseAuthInfo);
                    }
                });
            }

            @Override
            public void onFailure(int code, String error) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The response object is built here and not parsed, so only code and msg
                        // are filled and its other fields keep their defaults.
                        HttpResponseAuthInfo responseAuthInfo = new HttpResponseAuthInfo();
                        responseAuthInfo.code = code;
                        responseAuthInfo.msg = error;
                        getView().resultAuthState(responseAuthInfo);
                    }
                });
            }
        });
    }

    /**
     * Sends icon as iconURL, voiceUrl as voiceURL and desc as skillDescribe, together with the
     * user id and the skill type taken from authPlayInfo.
     */
    public void sendAuthInfo(String voiceUrl, String icon, String desc) {
        JsonObject mJson = new JsonObject();
        mJson.addProperty("userId", UserCache.userId);
        mJson.addProperty("skillType", this.authPlayInfo.skillType);
        mJson.addProperty("iconURL", icon);
        mJson.addProperty("voiceURL", voiceUrl);
        mJson.addProperty("skillDescribe", desc);

        HttpUtil.doPost("https://api.app.example/userApi/player/auth", mJson.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String result) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show("提交成功");
                        // Status is fetched again only after a successful submission, so the
                        // screen moves to the server's new state without reloading.
                        getAuthInfo();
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
     * Compresses the image first with IOUtil.compressImage and uploads the returned path into the
     * "header" folder. The response data is handed to uploadFileSuccess.
     */
    public void uploadFile(String filePath) {
        String path = IOUtil.compressImage(filePath);
        JsonObject json = new JsonObject();
        json.addProperty("folder", "header");
        HttpUtil.doUploadFile("https://api.app.example/manageApi/files/uploadFile", json.toString(), path, new UploadCallback() {
            @Override
            public void onSuccess(String result) {
                // The upload can finish after the screen is gone. Returning here stops
                // runOnUiThread from being called on a null view or activity.
                if (getView() == null || getView().getActivity_() == null) {
                    return;
                }
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UploadFileResponse responseBean = JsonUtil.getBean(result, UploadFileResponse.class);
                        getView().uploadFileSuccess(responseBean.data);
                    }
                });
            }

            @Override
            public void onFailure(int code, String error) {
                if (getView() == null || getView().getActivity_() == null) {
                    return;
                }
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
     * Width and height are read from the original filePath, not from the compressed copy, and sent
     * as strings. Example: a 1080x1920 source sends "w" as "1080" and "h" as "1920", plus folder
     * "header".
     */
    public void uploadPic(String filePath) {
        String path = IOUtil.compressImage(filePath);
        MarxWH marxWH = IOUtil.getImageOutMarx_W_H(filePath);
        JsonObject json = new JsonObject();
        json.addProperty("w", marxWH.width + "");
        json.addProperty("h", marxWH.height + "");
        json.addProperty("folder", "header");
        HttpUtil.doUploadFile("https://api.app.example/manageApi/files/uploadFile", json.toString(), path, new UploadCallback() {
            @Override
            public void onSuccess(String result) {
                if (getView() == null || getView().getActivity_() == null) {
                    return;
                }
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UploadFileResponse responseBean = JsonUtil.getBean(result, UploadFileResponse.class);
                        // The sevenle directory under FileUtils.getAvaliableFilePath is deleted
                        // before the result is reported. The failure path deletes it as well.
                        FileUtils.deleteDir(FileUtils.getAvaliableFilePath(getView().getActivity_()) + "/sevenle");
                        getView().uploadPicSuccess(responseBean.data);
                    }
                });
            }

            @Override
            public void onFailure(int code, String error) {
                if (getView() == null || getView().getActivity_() == null) {
                    return;
                }
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FileUtils.deleteDir(FileUtils.getAvaliableFilePath(getView().getActivity_()) + "/sevenle");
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
