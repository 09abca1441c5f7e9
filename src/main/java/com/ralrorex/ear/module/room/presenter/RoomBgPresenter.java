/*
 * Lists room backgrounds and adds user-uploaded ones. getData runs on every onStart and fetches
 * either the system catalogue or the user's own backgrounds, depending on type. Adding a
 * background is a chain: uploadFile shows progress, compresses the image and uploads it, clears
 * the compressed-image directory, then passes the upload result to addBg. addBg registers the
 * picture, hides progress and calls getData again, so the new background shows up in whichever
 * list is selected.
 */
package com.ralrorex.ear.module.room.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.model.bean.room.reponse.HttpResponseBg;
import com.ralrorex.ear.module.room.view.IViewRoomBg;
import com.ralrorex.ear.network.bean.UploadFileBean;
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

/**
 * @describe 背景
 */
public class RoomBgPresenter extends ProgressPresenter<IViewRoomBg> {

    /**
     * Selects the branch getData takes: 1 fetches system backgrounds, and any other value fetches
     * the user's own; to switch lists, set this and then call getData.
     */
    public int type = 1; //1系统  2自定义
    private final int pageSize = 15;
    public int mAllSquarePages;
    Handler mHandler = new Handler();

    public RoomBgPresenter(AppCompatActivity context, IViewRoomBg view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);

    }

    @Override
    public void onStart() {
        // Reloading on every onStart keeps the list current when the user returns to this screen.
        getData();
    }

    /**
     * Second step of an upload, called only from uploadFile's success path: the small picture URL
     * is sent as picUrl and the full one as picUrl2. Its callbacks hide the progress that
     * uploadFile showed.
     */
    private void addBg(UploadFileBean bean) {
        JsonObject object = new JsonObject();
        object.addProperty("picUrl", bean.getLittlePicUrl());
        object.addProperty("name", bean.getPicName());
        object.addProperty("picUrl2", bean.getPicUrl());

        HttpUtil.doPost("https://voice.example/voiceApi/room/upUserBackground", object.toString(), new BaseCallback() {
            @Override
            public void onSuccess(final String result) {
                // Unlike uploadFile, these callbacks post straight to getContext() without first
                // checking that the view or activity still exists.
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show("添加成功");
                        // Reloads the currently selected list type so the new background appears.
                        getData();
                    }
                });
            }

            @Override
            public void onFailure(final String message) {
                getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgress();
                        ToastUtil.show(message);
                    }
                });
            }
        });
    }

    public void getData() {

        // System backgrounds are fetched as page 1 with 100 per page, with no further paging.
        if (type == 1) {
            JsonObject object = new JsonObject();
            object.addProperty("pageNum", 1);
            object.addProperty("pageSize", 100);

            HttpUtil.doPost("https://voice.example/voiceApi/room/getBackgrounds", object.toString(), new BaseCallback() {
                @Override
                public void onSuccess(final String result) {
                    getContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            HttpResponseBg data = HttpUtil.parseData(result, HttpResponseBg.class);
                            // The two endpoints return differently shaped responses parsed into
                            // the same class: the system list is read from getDataBean().list and
                            // the user list from getList().
                            getView().setData(data.getDataBean().list);
                        }
                    });
                }

                @Override
                public void onFailure(final String message) {
                    getContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(message);
                        }
                    });
                }
            });
        } else {
            JsonObject object = new JsonObject();
            // The user list is keyed by the cached user id and sends no paging fields.
            object.addProperty("userId", UserCache.userId);

            HttpUtil.doPost("https://voice.example/voiceApi/room/getUserBackgrounds", object.toString(), new BaseCallback() {
                @Override
                public void onSuccess(final String result) {
                    getContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            HttpResponseBg data = HttpUtil.parseData(result, HttpResponseBg.class);
                            getView().setData(data.getList());
                        }
                    });
                }

                @Override
                public void onFailure(final String message) {
                    getContext().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(message);
                        }
                    });
                }
            });
        }
    }

    /**
     * Entry point for adding a custom background. Width and height are sent as strings, for
     * example 1080 becomes "1080", and fileDir is the target folder. Progress stays visible until
     * addBg finishes or the upload fails.
     */
    public void uploadFile(Object obj, int width, int height, String imgPath, String fileDir) {
        getView().showProgress();
        // The compressed copy is uploaded, not the original at imgPath.
        String path = IOUtil.compressImage(imgPath);
        JsonObject object = new JsonObject();
        object.addProperty("folder", fileDir);
        //图片宽度
        object.addProperty("w", "" + width);
        //图片高度
        object.addProperty("h", "" + height);

        HttpUtil.doUploadFile("https://voice.example/manageApi/files/uploadFile", object.toString(), path, new UploadCallback() {
            @Override
            public void onSuccess(final String result) {
                if (getView() != null && getView().getActivity_() != null) {
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            final UploadFileResponse bean = JsonUtil.getBean(result, UploadFileResponse.class);

                            // The same directory is also cleared on failure, so the compressed
                            // copy is removed whichever way the upload ends.
                            FileUtils.deleteDir(FileUtils.getAvaliableFilePath(getView().getActivity_()) + "/sevenle");
                            // The uploaded file's URLs and name become the addBg request, which
                            // continues the chain and eventually hides the progress.
                            addBg(bean.data);
                        }
                    });
                }
            }

            @Override
            public void onFailure(final int code, final String message) {
                if (getView() != null && getView().getActivity_() != null) {
                    getView().getActivity_().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            //删除压缩图片
                            FileUtils.deleteDir(FileUtils.getAvaliableFilePath(getView().getActivity_()) + "/sevenle");
                            getView().hideProgress();
                            // The failure message goes to the view's own handler instead of a
                            // toast.
                            getView().uploadFileFail(message);
                        }
                    });
                }
            }
        });
    }
}
