/*
 * Drives a report flow: it loads the reasons for a report type, uploads images and submits the
 * report. Each request posts through HttpUtil, checks that the view and its activity are present,
 * and calls the view on the UI thread through runOnUiThread. uploadFile compresses the image
 * before sending it. After either outcome it deletes a "sevenle" folder under the app's file path,
 * then notifies the view. The whichPic value travels in the callback closure so the view can tell
 * which image an upload result belongs to. Nothing here enforces an order between the three
 * requests.
 */
package com.ralrorex.ear.module.mine.presenter;

import com.ralrorex.ear.model.bean.main.MarxWH;
import com.ralrorex.ear.module.mine.contract.ReportContract;
import com.ralrorex.ear.network.bean.ReportInfoWriteBean;
import com.ralrorex.ear.network.bean.ReportReasonBean;
import com.ralrorex.ear.network.bean.user.UploadFileResponse;
import com.ralrorex.ear.utils.IOUtil;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.UploadCallback;
import com.module.tools.util.FileUtils;

/**
 * 举报P
 */
public class ReportPresenter implements ReportContract.Presenter {

    /**
     * View for all callbacks, assigned in the constructor. When it is null, every response is
     * ignored.
     */
    private ReportContract.View mView;

    public ReportPresenter(ReportContract.View view) {
        this.mView = view;
    }

    /**
     * 获取举报理由列表
     *
     * @param typeId 举报类型
     */
    @Override
    public void reportReason(int typeId) {
        // typeId is added as a number, so type 2 is sent as {"type":2}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", typeId);
        HttpUtil.doPost("https://api.app.example/manageApi/tip-offs/getCauseList",
                jsonObject.toString(), new BaseStringCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (mView != null && mView.getActivity() != null)
                            mView.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The whole ReportReasonBean is passed to the view rather than
                                    // an unwrapped data field, unlike the settings and sign-in
                                    // presenters.
                                    ReportReasonBean reportReasonBean = HttpUtil.parseData(response, ReportReasonBean.class);
                                    mView.reportReasonSuccess(reportReasonBean);
                                }
                            });
                    }

                    // Like onSuccess, this calls reportReasonFail on the UI thread via runOnUiThread.
                    @Override
                    public void onFailure(int code, String error) {
                        if (mView != null && mView.getActivity() != null)
                            mView.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mView.reportReasonFail(error);
                                }
                            });
                    }
                });
    }

    /**
     * 上传图片
     *
     * @param token    jwt
     * @param w        widht
     * @param h        height
     * @param fileName 本地图片路径
     * @param folder   上传目录
     * @param whichPic 原样回传给 uploadFileSuccess
     */
    @Override
    public void uploadFile(String token, int w, int h, String fileName, String folder,
                           final int whichPic) {
        // The string returned by compressImage is what doUploadFile sends as the file, so the
        // compressed copy is uploaded instead of fileName itself.
        String compressImage = IOUtil.compressImage(fileName);
        // The width and height placed in the body are measured from the image at fileName by
        // getImageOutMarx_W_H.
        MarxWH marxWH = IOUtil.getImageOutMarx_W_H(fileName);
        JsonObject jsonObject = new JsonObject();
        // Appending "" turns the numbers into strings, so a width of 1080 is sent as "w":"1080".
        jsonObject.addProperty("w", marxWH.width + "");
        jsonObject.addProperty("h", marxWH.height + "");
        jsonObject.addProperty("folder", folder);
        // The JSON body with w, h and folder goes alongside the compressed file, through an
        // UploadCallback rather than the string callback used by the other requests.
        HttpUtil.doUploadFile("https://api.app.example/manageApi/files/uploadFile",
                jsonObject.toString(), compressImage, new UploadCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (mView != null && mView.getActivity() != null)
                            mView.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // This response is parsed with JsonUtil.getBean instead of
                                    // HttpUtil.parseData. Its data field is forwarded together
                                    // with the unchanged whichPic.
                                    UploadFileResponse responseBean = JsonUtil.getBean(response, UploadFileResponse.class);
                                    // The "sevenle" folder is deleted before the view is told.
                                    // Because this runs inside the guarded Runnable, the folder
                                    // stays in place when the view or activity is already gone.
                                    FileUtils.deleteDir(FileUtils.getAvaliableFilePath(mView.getActivity()) + "/sevenle");
                                    mView.uploadFileSuccess(responseBean.data, whichPic);
                                }
                            });
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        if (mView != null && mView.getActivity() != null)
                            mView.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Failure runs the same cleanup as success, so the folder is
                                    // removed whichever way the upload ends, provided the view is
                                    // still present.
                                    FileUtils.deleteDir(FileUtils.getAvaliableFilePath(mView.getActivity()) + "/sevenle");
                                    mView.uploadFileFail(error);
                                }
                            });
                    }
                });
    }


    /**
     * 举报提交
     *
     * @param token     jwt
     * @param writeBean 举报内容
     */
    @Override
    public void reportCommit(String token, ReportInfoWriteBean writeBean) {
        // The body is the serialized writeBean. A successful response is not parsed at all.
        HttpUtil.doPost("https://api.app.example/manageApi/tip-offs/report",
                JsonUtil.getJson(writeBean), new BaseStringCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (mView != null && mView.getActivity() != null)
                            mView.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Success carries no data; the view only learns that the
                                    // report was accepted.
                                    mView.reportCommitSuccess();
                                }
                            });
                    }

                    @Override
                    public void onFailure(int code, String error) {
                        // Like the reason-list failure, this reaches the view on the UI thread.
                        if (mView != null && mView.getActivity() != null)
                            mView.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mView.reportCommitFail(error);
                                }
                            });
                    }
                });
    }
}
