/*
 * Backs a guild editing screen: it loads the guild's details and the user's role in it, uploads a
 * new icon image, saves the edited name, icon and introduction, and dismisses the guild. The guild
 * id comes from the launching intent and is sent as guildId with every guild request, so
 * doGetArgsFromIntent must have run before onCreate starts the two loading requests. Results are
 * delivered on the activity's UI thread. Saving finishes the screen and posts
 * RefreshGuideInforEvent over EventBus, while dismissing hands control back through
 * finishAndResult.
 */
package com.ralrorex.ear.module.guild.presenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.event.RefreshGuideInforEvent;
import com.ralrorex.ear.model.bean.guild.response.HttpReponseGuildInfo;
import com.ralrorex.ear.module.guild.view.IViewGuildEdit;
import com.ralrorex.ear.network.bean.user.UploadFileResponse;
import com.ralrorex.ear.utils.IOUtil;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.UploadCallback;
import com.module.tools.util.FileUtils;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

import org.greenrobot.eventbus.EventBus;

public class GuildEditPresenter extends ProgressPresenter<IViewGuildEdit> {
    /**
     * Guild id read from the intent extra "id". It stays null if the extra is absent, and it is
     * sent as a string, not as an integer like userId.
     */
    public String id;

    public GuildEditPresenter(AppCompatActivity context, IViewGuildEdit view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent data) {
        id=data.getStringExtra("id");
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);

        // Both requests are sent back to back without waiting, so their responses can arrive in
        // either order. Each success branch updates a different part of the view, and each calls
        // hideProgress on its own.
        getGuildInfo();
        getMemberRole();
    }


    /**
     * Posts the edited name, icon and introduction for the guild in id, sending each string
     * exactly as passed in.
     */
    public void updateGuild(String name,String icon,String introduce) {
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("userId", Integer.valueOf(UserCache.userId));
        jsonObject.addProperty("guildId", id);
        jsonObject.addProperty("guildIcon", icon);
        jsonObject.addProperty("guildName", name);
        jsonObject.addProperty("introduce", introduce);
        HttpUtil.doPost("https://api.backend.example/userApi/guild/details/update", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(@NonNull String result) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show("提交成功");
                        // finish only schedules the activity to close, so the event on the next
                        // line is still posted. Subscribers to RefreshGuideInforEvent are told
                        // after the save has succeeded.
                        getView().getActivity_().finish();
                        EventBus.getDefault().post(new RefreshGuideInforEvent());

                    }
                });
            }

            @Override
            public void onFailure(@NonNull String message) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show(message);
                    }
                });

            }
        });
    }

    @Override
    public void onStart() {

    }
    /**
     * Requests the guild's details and passes the parsed data bean to setGuildInfo. It is public,
     * so the view can call it again to reload.
     */
    public void getGuildInfo() {
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("userId", Integer.valueOf(UserCache.userId));
        jsonObject.addProperty("guildId", id);
        HttpUtil.doPost("https://api.backend.example/userApi/guild/details/info", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(@NonNull String result) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        HttpReponseGuildInfo responseGuildInfo= HttpUtil.parseData(result,HttpReponseGuildInfo.class);
                        getView().setGuildInfo(responseGuildInfo.getDataBean());

                    }
                });

            }

            @Override
            public void onFailure(@NonNull String message) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }


    /**
     * Compresses the chosen image first and uploads the compressed file rather than filePath
     * itself, tagging the upload with folder "header". This path uses UploadCallback, whose
     * failure callback also carries a code that is not read here.
     */
    public void uploadFile(String filePath) {
        String newFilePath = IOUtil.compressImage(filePath);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("folder", "header");
        String tsUrl = "https://api.backend.example/manageApi/files/uploadFile";
        HttpUtil.doUploadFile(tsUrl, jsonObject.toString(), newFilePath, new UploadCallback() {
            @Override
            public void onSuccess(String result) {
                // Skips all UI work when the view or its activity is no longer available by the
                // time the upload returns.
                if (getView() != null && getView().getActivity_() != null) {
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UploadFileResponse uploadFileResponse = JsonUtil.getBean(result, UploadFileResponse.class);
                            // Deletes the sevenle folder under the app's available file path. The
                            // failure branch does the same, so this cleanup happens whichever way
                            // the upload ends.
                            String path = FileUtils.getAvaliableFilePath(getView().getActivity_());
                            FileUtils.deleteDir(path + "/sevenle");
                            // Hands the upload response's data field to the view. This branch does
                            // not call hideProgress, while the failure branch does.
                            getView().uploadFileSuccess(uploadFileResponse.data);
                        }
                    });
                }
            }


            @Override
            public void onFailure(int code, @NonNull String message) {
                if (getView() != null && getView().getActivity_() != null) {
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String path = FileUtils.getAvaliableFilePath(getView().getActivity_());
                            FileUtils.deleteDir(path + "/sevenle");
                            getView().hideProgress();
                            ToastUtil.show(message);
                        }
                    });

                }
            }
        });
    }

    /**
     * Fetches the current user's role in the guild. It parses the reply with the same
     * HttpReponseGuildInfo type as the details call and passes its memberRole to
     * setJieSanVisibility.
     */
    private void getMemberRole() {
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("userId", Integer.valueOf(UserCache.userId));
        jsonObject.addProperty("guildId", id);
        HttpUtil.doPost("https://api.backend.example/userApi/guild/member/role", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(@NonNull String result) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        HttpReponseGuildInfo responseGuildInfo= HttpUtil.parseData(result,HttpReponseGuildInfo.class);
                        getView().setJieSanVisibility(responseGuildInfo.getDataBean().memberRole);
                    }
                });

            }

            @Override
            public void onFailure(@NonNull String message) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show(message);
                    }
                });
            }
        });

    }

    /**
     * Asks the server to dismiss the guild in id. On success it shows a toast and calls
     * finishAndResult on the view; on failure it only hides progress and shows the message.
     */
    public void dissmissGuild(){
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("userId", Integer.valueOf(UserCache.userId));
        jsonObject.addProperty("guildId", id);
        HttpUtil.doPost("https://api.backend.example/userApi/guild/voiceRoom/dismiss", jsonObject.toString(), new BaseCallback() {
            @Override
            public void onSuccess(@NonNull String s) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show("解散成功");
                        getView().finishAndResult();
                    }
                });

            }

            @Override
            public void onFailure(@NonNull String message) {
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show(message);
                    }
                });
            }
        });

    }



}
