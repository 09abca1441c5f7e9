/*
 * Loads and edits the settings of the room currently held by NewRoomManager, loads room themes,
 * and uploads images for the settings screen. onCreate reads the stored user id into mUserId and
 * then starts the theme loader, so it must run before anything that sends that id. Theme loading
 * and settings changes go through loaders that are given this presenter. Room info and file upload
 * use HttpUtil callbacks that post to the UI thread. After a successful settings change, the
 * presenter notifies ChatRoomManager and then fetches room info again, so the screen refreshes
 * from the server.
 */
package com.ralrorex.ear.module.room.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.model.bean.main.MarxWH;
import com.ralrorex.ear.model.bean.room.reponse.HttpResponseRoomInfo;
import com.ralrorex.ear.model.loader.RoomSetLoader;
import com.ralrorex.ear.model.loader.RoomThemeLoader;
import com.ralrorex.ear.module.room.NewRoomManager;
import com.ralrorex.ear.module.room.view.IViewRoomSet;
import com.ralrorex.ear.network.bean.RoomThemeBean;
import com.ralrorex.ear.network.bean.user.UploadFileResponse;
import com.ralrorex.ear.tool.room.ChatRoomManager;
import com.ralrorex.ear.utils.IOUtil;
import com.ralrorex.ear.utils.SharedPreferenceUtils;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.UploadCallback;
import com.module.tools.util.FileUtils;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;

import java.util.List;
import java.util.Random;

public class RoomSetPresenter extends ProgressPresenter<IViewRoomSet> {
    /**
     * Filled in onCreate from shared preferences. Before that it is null, and Gson then writes
     * userId as a JSON null in any request that uses it.
     */
    private String mUserId;

    public RoomSetPresenter(AppCompatActivity context, IViewRoomSet view) {
        super(context, view);
    }


    /**
     * 获取房间信息
     */
    public void fetchRoomInfo() {
        JsonObject obj = new JsonObject();
        obj.addProperty("userId", mUserId);
        // The room id comes from the NewRoomManager singleton, so this always asks about whichever
        // room is current at call time.
        obj.addProperty("roomId", NewRoomManager.getInstance().getRoomId());
        HttpUtil.doPost("https://app.example/voiceApi/room/info", obj.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                if (getContext() == null)
                    return;
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only getData() is passed to refreshUI; the surrounding response wrapper
                        // is discarded.
                        HttpResponseRoomInfo bean = JsonUtil.getBean(result, HttpResponseRoomInfo.class);
                        getView().refreshUI(bean.getData());
                    }
                });
            }

            @Override
            public void onFailure(final int code, final String error) {
                if (getContext() == null)
                    return;
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        ToastUtil.show(error);
                        // For code 102 or 30603 the presenter leaves the room and closes the
                        // screen. Any other code only shows the error toast.
                        if (code == 102 || code == 30603) {
                            NewRoomManager.getInstance().quitRoom();
                            // new Handler() binds to the looper of the current thread, which is
                            // the UI thread here because this code runs inside runOnUiThread.
                            // finish() runs 500 ms after quitRoom.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getContext().finish();
                                }
                            }, 500);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        // Must be read before getRoomTheme runs, because the theme request puts mUserId into its
        // body.
        mUserId = SharedPreferenceUtils.getInstance(getContext()).getString("user_id");
        //获取主题
        getRoomTheme();
    }


    /**
     * 获取房间主题
     */
    private void getRoomTheme() {
        Bundle bundle = new Bundle();
        JsonObject obj = new JsonObject();
        obj.addProperty("userId", mUserId);
        bundle.putString("data", JsonUtil.getJson(obj));
        // The loader id is a random number from 0 to 9999. The request JSON travels in the bundle
        // under the key "data", the same key roomSet uses.
        restartLoader(new Random().nextInt(10000), bundle, new RoomThemeLoader(getContext(), this));
    }

    /**
     * Checks for a null view first, then hides the progress indicator and passes the theme list
     * on.
     */
    public void roomThemeSuccess(List<RoomThemeBean.DataBean> datas) {
        if (getView() != null) {
            getView().hideProgress();
            getView().updateRoomTheme(datas);
        }
    }


    /**
     * 设置房间信息
     */
    public void roomSet(String json) {
        // json is passed through unchanged, so the caller builds the whole settings body.
        Bundle bundle = new Bundle();
        bundle.putString("data", json);
        restartLoader(new Random().nextInt(10000), bundle, new RoomSetLoader(getContext(), this));
    }

    public void roomSetSuccess() {
        getView().hideProgress();
        ToastUtil.show("修改成功");
        // The current room id string is parsed to int here, so a non-numeric id throws before
        // fetchRoomInfo is reached.
        ChatRoomManager.updateRoomInfo(Integer.parseInt(NewRoomManager.getInstance().getRoomId()));
        fetchRoomInfo();
    }


    public void uploadFile(String path, String folder, final int pos) {
        // The upload sends the compressed file, but the width and height below are read from the
        // original path. They are sent as strings, so a width of 1080 is sent as "1080".
        String filePath = IOUtil.compressImage(path);
        MarxWH imageWH
                = IOUtil.getImageOutMarx_W_H(path);
        JsonObject obj = new JsonObject();
        obj.addProperty("w", "" + imageWH.width);
        obj.addProperty("h", "" + imageWH.height);
        obj.addProperty("folder", folder);
        // pos is not part of the request. It is only carried through to uploadFileSuccess, so the
        // view can tie the result to the slot that started the upload.
        HttpUtil.doUploadFile("https://app.example/manageApi/files/uploadFile", obj.toString(), filePath, new UploadCallback() {
            @Override
            public void onSuccess(final String result) {
                if (getView() == null || getView().getActivity_() == null)
                    return;
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UploadFileResponse response = JsonUtil.getBean(result, UploadFileResponse.class);
                        // The sevenle directory under the app's available file path is deleted on
                        // both success and failure, before the view is told the outcome.
                        FileUtils.deleteDir(FileUtils.getAvaliableFilePath(getContext()) + "/sevenle");
                        getView().uploadFileSuccess(response.data, pos);
                    }
                });
            }

            @Override
            public void onFailure(final int code, final String error) {
                if (getView() == null || getView().getActivity_() == null)
                    return;
                getView().getActivity_().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FileUtils.deleteDir(FileUtils.getAvaliableFilePath(getContext()) + "/sevenle");
                        // Only this failure path hides progress itself; on success,
                        // uploadFileSuccess is called without hiding progress here.
                        getView().hideProgress();
                        ToastUtil.show(error);
                    }
                });
            }
        });
    }

}
