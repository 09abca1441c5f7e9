/*
 * Sends the profile-editing requests (load a user's base info, update it, check skill status) and
 * the image uploads through HttpUtil, and passes the results back to a UserEditContract.View. Each
 * method builds a JSON body and posts it. Each callback then hands its work to the view's activity
 * UI thread, which parses the response and calls the matching success or fail method on the view.
 * The only state is the view reference given to the constructor. Each upload first compresses the
 * image. When the upload succeeds or fails, it deletes working directories before notifying the
 * view.
 */
package com.ralrorex.ear.module.mine.presenter;

import android.os.Environment;

import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.model.bean.main.MarxWH;
import com.ralrorex.ear.model.bean.user.reponse.HttpResponseUserBase;
import com.ralrorex.ear.module.mine.contract.UserEditContract;
import com.ralrorex.ear.network.bean.user.UploadFileResponse;
import com.ralrorex.ear.network.bean.user.UserInfoModifyResponse;
import com.ralrorex.ear.network.bean.user.UserSexLeftResponse;
import com.ralrorex.ear.utils.IOUtil;
import com.google.gson.JsonObject;
import com.module.tools.network.BaseCallback;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.UploadCallback;
import com.module.tools.util.FileUtils;

public class UserEditPresenter implements UserEditContract.Presenter {
    /**
     * Set once in the constructor and read inside every network callback. Most callbacks check it
     * and its activity for null before using them, and skip delivery if either is missing.
     */
    private UserEditContract.View mView;

    public UserEditPresenter(UserEditContract.View view){
        this.mView = view;
    }

    @Override
    public void getBaseUserInfo(String requestKey, String toUserId) {
        JsonObject json = new JsonObject();
        // Integer.parseInt throws NumberFormatException for a null or non-numeric toUserId, and it
        // does so before any request is sent. For example, "42" goes into the body as the number
        // 42, giving {"userId":42}.
        json.addProperty("userId", Integer.parseInt(toUserId));
        HttpUtil.doPost("https://api.app.example/userApi/user/getBase", json.toString(), new BaseCallback() {
            @Override
            public void onSuccess(String json) {
                if (mView != null && mView.getActivity() != null) {
                    // The parse and the view call run through runOnUiThread, so the view is
                    // updated on the activity's UI thread whatever thread the callback arrives on.
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            HttpResponseUserBase httpResponseUserBase = HttpUtil.parseData(json, HttpResponseUserBase.class);
                            mView.getBaseUserInfoSuccess(httpResponseUserBase.getDataBean());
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
                            mView.getBaseUserInfoFail(error);
                        }
                    });
                }
            }
        });
    }

    /**
     * Assumes mView and its activity are still non-null when a successful response arrives, because
     * the success callback does not check them.
     */
    public void userInfoModify(String jsonString) {
        // Catches only exceptions thrown while doPost is being called. These are logged, and the
        // view gets no callback for them.
        try {
            // The caller supplies the complete request body, and it is sent unchanged.
            HttpUtil.doPost("https://api.app.example/userApi/user/updateBase", jsonString, new BaseStringCallback() {
                @Override
                public void onSuccess(String json) {
                    try {
                        // If mView or its activity is null here, a NullPointerException is thrown,
                        // and the catch below logs it instead of letting it propagate.
                        mView.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UserInfoModifyResponse userInfoModifyResponse = HttpUtil.parseData(json, UserInfoModifyResponse.class);
                                mView.userInfoModifySuccess(userInfoModifyResponse.getData());
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int errorCode, final String errorMsg) {
                    if (mView != null && mView.getActivity() != null) {
                        mView.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The loading indicator is hidden before the failure is reported,
                                // so a failed update does not leave it on screen.
                                mView.hideLoading();
                                mView.userInfoModifyFail(errorMsg);
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the caller's w and h with the compressed image. The request key is not sent, and pos
     * is returned unchanged in uploadFileSuccess so the view can tell which slot the upload
     * belongs to.
     */
    @Override
    public void uploadFile(final String requestKey,final int w, final int h, final String path,final String folder, final int pos) {
        // The compressed copy is what gets uploaded, not the file at the original path.
        final String newPath = IOUtil.compressImage(path);
        JsonObject jsonObject = new JsonObject();
        // Appending "" makes the dimensions JSON strings, so a width of 720 is sent as "720" and
        // not as a number.
        jsonObject.addProperty("w", w + "");
        jsonObject.addProperty("h", h + "");
        jsonObject.addProperty("folder", folder);
        UploadCallback baseCallback = new UploadCallback() {
            @Override
            public void onSuccess(String data) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UploadFileResponse uploadFileResponse = JsonUtil.getBean(data, UploadFileResponse.class);
                            // The same two directories are deleted in both the success and the
                            // failure callback, so the cleanup happens however the upload ends. In
                            // this overload "/chico" lives under external storage.
                            FileUtils.deleteDir(FileUtils.getAvaliableFilePath(mView.getActivity()) + "/sevenle" );
                            FileUtils.deleteDir(Environment.getExternalStorageDirectory() + "/chico" );
                            mView.uploadFileSuccess(uploadFileResponse.data, pos);
                        }
                    });
                }
            }

            @Override
            public void onFailure(final int code, final String msg) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            FileUtils.deleteDir(FileUtils.getAvaliableFilePath(mView.getActivity()) + "/sevenle" );
                            FileUtils.deleteDir(Environment.getExternalStorageDirectory() + "/chico" );
                            mView.uploadFileFail( msg);
                        }
                    });
                }
            }
        };
        HttpUtil.doUploadFile("https://api.app.example/manageApi/files/uploadFile", jsonObject.toString(), newPath, baseCallback);
    }

    /**
     * Overload for media that carries a duration. The w and h parameters are not used; the sent
     * dimensions are measured from the file instead, and duration is returned unchanged to
     * uploadFileSuccess in place of a slot position.
     */
    public void uploadFile(final String requestKey,final int w, final int h, final String path,final String folder, final String duration) {
        final String newPath = IOUtil.compressImage(path);
        // The dimensions are measured on the original path, not on the compressed newPath, so the
        // sent values describe the source image.
        MarxWH marxWH = IOUtil.getImageOutMarx_W_H(path);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("w", marxWH.width + "");
        jsonObject.addProperty("h", marxWH.height + "");
        jsonObject.addProperty("folder", folder);
        UploadCallback baseCallback = new UploadCallback() {
            @Override
            public void onSuccess(String data) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UploadFileResponse uploadFileResponse = JsonUtil.getBean(data, UploadFileResponse.class);
                            FileUtils.deleteDir(FileUtils.getAvaliableFilePath(mView.getActivity()) + "/sevenle" );
                            // Unlike the position-based overload, this one deletes "/chico" under
                            // the app file path, not under external storage.
                            FileUtils.deleteDir(FileUtils.getAvaliableFilePath(mView.getActivity()) + "/chico" );
                            mView.uploadFileSuccess(uploadFileResponse.data, duration);
                        }
                    });
                }
            }

            @Override
            public void onFailure(final int code, final String msg) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            FileUtils.deleteDir(FileUtils.getAvaliableFilePath(mView.getActivity()) + "/sevenle" );
                            FileUtils.deleteDir(FileUtils.getAvaliableFilePath(mView.getActivity()) + "/chico" );
                            mView.uploadFileFail( msg);
                        }
                    });
                }
            }
        };
        HttpUtil.doUploadFile("https://api.app.example/manageApi/files/uploadFile", jsonObject.toString(), newPath, baseCallback);
    }


    /**
     * Same request as the position-based upload, but only "/sevenle" is cleaned up on either
     * outcome.
     */
    public void uploadFileHead(final String requestKey,final int w, final int h, final String path,final String folder) {
        final String newPath = IOUtil.compressImage(path);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("w", w + "");
        jsonObject.addProperty("h", h + "");
        jsonObject.addProperty("folder", folder);
        UploadCallback baseCallback = new UploadCallback() {
            @Override
            public void onSuccess(String data) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            UploadFileResponse uploadFileResponse = JsonUtil.getBean(data, UploadFileResponse.class);
                            FileUtils.deleteDir(FileUtils.getAvaliableFilePath(mView.getActivity()) + "/sevenle" );
                            // -1 is passed as the position, which keeps this result apart from
                            // slot uploads that pass a real position.
                            mView.uploadFileSuccess(uploadFileResponse.data, -1);
                        }
                    });
                }
            }

            @Override
            public void onFailure(final int code, final String msg) {
                if (mView != null && mView.getActivity() != null) {
                    mView.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            FileUtils.deleteDir(FileUtils.getAvaliableFilePath(mView.getActivity()) + "/sevenle" );
                            mView.uploadFileFail( msg);
                        }
                    });
                }
            }
        };
        HttpUtil.doUploadFile("https://api.app.example/manageApi/files/uploadFile", jsonObject.toString(), newPath, baseCallback);
    }

    /**
     * Sends the signed-in user's id to the skill-status endpoint. The returned data and choiceSex,
     * passed through unchanged, go to showModyDialog.
     */
    public void checkSexLeft(final int choiceSex){
        try {
            JsonObject jsonObject = new JsonObject();
            // The id always comes from UserCache, not from a parameter, so this check applies only
            // to the current user.
            jsonObject.addProperty("userId",UserCache.userId);

            HttpUtil.doPost("https://api.app.example/userApi/user/skillStatus", jsonObject.toString(),  new BaseStringCallback() {
                @Override
                public void onSuccess(String json) {
                    try {
                        mView.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UserSexLeftResponse  response = HttpUtil.parseData(json, UserSexLeftResponse.class);
                                mView.showModyDialog(response.getData(),choiceSex);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int errorCode, final String errorMsg) {
                    if (mView != null && mView.getActivity() != null) {
                        mView.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mView.hideLoading();
                                // A failure here reuses the update-failure path, so the view hides
                                // loading and shows the message just as it does for a failed
                                // profile update.
                                mView.userInfoModifyFail(errorMsg);
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
