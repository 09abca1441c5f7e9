/*
 * Drives the home screen. On creation it restores the user id, subscribes to EventBus, and ties
 * lifecycle events to isTop and to cleanup. It then fires the startup requests: user info, user
 * settings, the version check and the permission check. Loader results come back through the
 * public setters, which chain into once-a-day dialogs; plain HTTP requests report straight to the
 * view. Global VIP notices are queued and shown one at a time, three seconds apart, and only while
 * the screen is in front.
 */
package com.ralrorex.ear.activity.presenter;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.module.tools.network.BaseStringCallback;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.network.bean.BaseHttpResponse;
import com.module.tools.util.DeviceUtil;
import com.module.tools.util.FileUtils;
import com.module.tools.util.Logger;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.TimeUtils;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.ralrorex.ear.R;
import com.ralrorex.ear.activity.view.IViewMain;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.event.ShowGlobalRedPacketEvent;
import com.ralrorex.ear.model.bean.active.Active;
import com.ralrorex.ear.model.bean.main.Version;
import com.ralrorex.ear.model.bean.room.VipGlobal;
import com.ralrorex.ear.model.bean.room.VipGlobalEvent;
import com.ralrorex.ear.model.bean.room.VipGlobalNextEvent;
import com.ralrorex.ear.model.loader.UserBaseInfoLoader;
import com.ralrorex.ear.model.loader.UserSetLoader;
import com.ralrorex.ear.model.loader.VersionLoader;
import com.ralrorex.ear.module.room.NewRoomManager;
import com.ralrorex.ear.network.bean.MessageListBean;
import com.ralrorex.ear.network.bean.MessageListWriteBean;
import com.ralrorex.ear.network.bean.UserBaseInfoBean;
import com.ralrorex.ear.network.bean.UserSetBean;
import com.ralrorex.ear.tools.RoomInManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 首页 Presenter：版本检查、用户资料与设置（青少年模式）、活动弹框、未读消息数、进入房间，
 * 以及全服红包 / VIP 通知的展示。
 */
public class MainPresenter extends ProgressPresenter<IViewMain> {

    private static final String TAG = "MainPresenter";
    /**
     * Loader ids; each must be distinct on this presenter because mRunningLoads is keyed by id.
     */
    private static final int LOADER_VERSION = 1001;
    private static final int LOADER_USER_INFO = 1002;
    private static final int LOADER_USER_SET = 1003;
    /**
     * 与 MainActivity.onRequestPermissionsResult 中的 requestCode 一致
     */
    private static final int REQUEST_PERMISSION = 100;

    /**
     * 用户设置（青少年模式、通知开关）；其它界面按它判断青少年模式
     */
    public static UserSetBean mUserSet;

    /**
     * 首页在前台（resumed）
     */
    public boolean isTop;

    /**
     * 待展示的全服 VIP 通知，逐条展示
     */
    private final List<VipGlobal> mVipGlobalList = new ArrayList<>();
    /**
     * True from the moment a notice is shown until a next-step call finds the queue empty or the
     * screen in the background; while it is true, new notices only join the queue.
     */
    private boolean mVipShowing;
    /**
     * Main-thread handler for the 3-second spacing between notices; its pending callbacks are
     * cleared on destroy.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public MainPresenter(AppCompatActivity context, IViewMain view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        // 从登录页进入时只保存了 user_id，启动页直接进入时已设置
        if (UserCache.userId == 0 && !TextUtils.isEmpty(SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_USER_ID))) {
            // Runs only when the in-memory id is 0 and a saved id exists; parseInt throws
            // NumberFormatException if the saved string is not a number.
            UserCache.userId = Integer.parseInt(SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_USER_ID));
        }
        // The check prevents registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // One observer handles all three events. On destroy it unregisters and removes pending
        // posts, so no delayed VipGlobalNextEvent fires after the screen is gone.
        getContext().getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_RESUME) {
                isTop = true;
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                isTop = false;
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                EventBus.getDefault().unregister(MainPresenter.this);
                mHandler.removeCallbacksAndMessages(null);
            }
        });
        getView().initSocketManager();
        getView().clearNotification();
        // The three loads run in parallel on the pool, and their results can arrive in any order.
        // Info and settings use restartLoader, while the version check uses initLoader, so a
        // version check that is already running is not started again.
        getUserInfo();
        getUserSet();
        checkVersionUpdate();
        checkPermission();
        getView().getJumpData();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The unread count is fetched again every time the screen resumes.
        getUnreadMesage();
    }

    /**
     * Builds the Bundle that these loaders read: a JSON string such as {"userId":12} under the key
     * "data".
     */
    private Bundle userIdArgs() {
        JsonObject object = new JsonObject();
        object.addProperty("userId", UserCache.userId);
        Bundle bundle = new Bundle();
        bundle.putString("data", object.toString());
        return bundle;
    }

    /**
     * 用户资料，结果由 UserBaseInfoLoader 交给 setUserInfo
     */
    private void getUserInfo() {
        restartLoader(LOADER_USER_INFO, userIdArgs(), new UserBaseInfoLoader(getContext(), this));
    }

    /**
     * 用户设置，结果由 UserSetLoader 交给 setMoudel
     */
    private void getUserSet() {
        restartLoader(LOADER_USER_SET, userIdArgs(), new UserSetLoader(getContext(), this));
    }

    /**
     * 版本检查，有新版本时 VersionLoader 交给 checkVersion
     */
    private void checkVersionUpdate() {
        JsonObject object = new JsonObject();
        object.addProperty("userId", UserCache.userId);
        object.addProperty("versionCode", HttpUtil.getVersionCode());
        Bundle bundle = new Bundle();
        bundle.putString("data", object.toString());
        initLoader(LOADER_VERSION, bundle, new VersionLoader(getContext(), this));
    }

    public void checkVersion(Version version) {
        // No update is offered when there is no version or no download url.
        if (version == null || TextUtils.isEmpty(version.downloadUrl)) {
            return;
        }
        // A forceUpdate value of 1 shows the forced dialog; any other value, including 0, shows
        // the optional one.
        if (version.forceUpdate == 1) {
            getView().showForceUpgradeDialog(version);
        } else {
            getView().showUpgradeDialog(version);
        }
    }

    public void setUserInfo(UserBaseInfoBean userInfo) {
        UserCache.userInfo = userInfo;
        // The token is read again from preferences each time info arrives; it is not taken from
        // the response.
        UserCache.mToken = SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LOGIN_TOKEN);
    }

    /**
     * 用户设置到达：青少年模式下隐藏动态入口；未开青少年模式时每天提醒一次，提醒关闭后再查活动弹框
     */
    public void setMoudel(UserSetBean userSet) {
        if (userSet == null) {
            return;
        }
        // Stored before the daily checks, so other screens see the settings even when no dialog
        // follows.
        mUserSet = userSet;
        getView().showOrHideMoudel(userSet);
        String today = TimeUtils.getCurDataTime("yyyy-MM-dd");
        // Example: teens mode is 0 and the saved date is not today. The date is saved and the
        // reminder is shown, and checkActive waits until that dialog is closed. A second call on
        // the same day, or with teens mode on, runs the activity check at once.
        if (userSet.getTeensModel() == 0 && !today.equals(SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_TEENAGER_WARN_TIME))) {
            SharedPreferenceUtil.saveString(SharedPreferenceUtil.KEY_TEENAGER_WARN_TIME, today);
            getView().showTeenagerDialog();
        } else {
            checkActive();
        }
    }

    /**
     * 活动弹框，每天最多弹一次
     */
    public void checkActive() {
        String today = TimeUtils.getCurDataTime("yyyy-MM-dd");
        // The date is saved only after a non-empty list is shown, so an empty or failed response
        // lets a later call on the same day try again.
        if (today.equals(SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_ACTIVE_WARN_TIME))) {
            return;
        }
        JsonObject object = new JsonObject();
        object.addProperty("userId", UserCache.userId);
        HttpUtil.doPost(HttpUtil.GETACTIVITYPOP, object.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                BaseHttpResponse response = HttpUtil.parseData(result, BaseHttpResponse.class);
                // A TypeToken carries the full List<Active> type to the parser, which a plain
                // class literal cannot do because of generic erasure.
                List<Active> list = response == null ? null
                        : JsonUtil.<List<Active>>getBean(response.data, new TypeToken<List<Active>>() {
                }.getType());
                // The view is checked because the callback arrives later and may find no view.
                if (list != null && list.size() > 0 && getView() != null) {
                    SharedPreferenceUtil.saveString(SharedPreferenceUtil.KEY_ACTIVE_WARN_TIME, today);
                    getView().showActiveDialog(list);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Logger.d(TAG + "==>活动弹框 " + msg);
            }
        });
    }

    /**
     * 私聊未读数，显示在消息入口上
     */
    public void getUnreadMesage() {
        MessageListWriteBean bean = new MessageListWriteBean();
        bean.setUserId(UserCache.userId);
        bean.setPageNum(1);
        // Page size is 1 because only the response's unRead total is used, not the items.
        bean.setPageSize(1);
        HttpUtil.doPost(HttpUtil.HOST_VOICE + "/chatApi/chat/whisperList", JsonUtil.getJson(bean), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                MessageListBean response = HttpUtil.parseData(result, MessageListBean.class);
                if (response != null && response.getData() != null && getView() != null) {
                    getView().showUnreadNum(response.getData().getUnRead());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Logger.d(TAG + "==>未读消息 " + msg);
            }
        });
    }

    /**
     * 动态页操作后刷新首页的未读数
     */
    public void getUnreadMineMessage() {
        getUnreadMesage();
    }

    /**
     * 进入房间。reconnect 为 socket 重连后的恢复：房间仍在后台进行，只记下密码，不打开房间界面。
     */
    public void enterRoom(int roomId, String pwd, boolean reconnect) {
        // An empty password is never stored, and attemptEnterRoom receives null in its place.
        if (!TextUtils.isEmpty(pwd)) {
            NewRoomManager.getInstance().setPwd(pwd);
        }
        // A reconnect stops after saving the password, without closing the input dialog or
        // starting an entry.
        if (reconnect) {
            Logger.d(TAG + "==>重连后保持房间" + roomId);
            return;
        }
        getView().closeInputDialog();
        RoomInManager.getInstance(getContext()).attemptEnterRoom(TAG, roomId, TextUtils.isEmpty(pwd) ? null : pwd);
    }

    /**
     * 回到前台：刷新登录状态，socket 断开时重连
     */
    public void refreshLogin() {
        JsonObject object = new JsonObject();
        object.addProperty("userId", UserCache.userId);
        HttpUtil.doPost(HttpUtil.RRESHLOGIN, object.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    // Success runs initSocketManager again, the same call made in onCreate;
                    // failure is only logged.
                    getView().initSocketManager();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Logger.d(TAG + "==>刷新登录 " + msg);
            }
        });
    }

    /**
     * 友盟安装参数中的推广码上报
     */
    public void traffic_ins(String signCode) {
        JsonObject object = new JsonObject();
        object.addProperty("userId", UserCache.userId);
        object.addProperty("signCode", signCode);
        object.addProperty("deviceNumber", DeviceUtil.getUUID());
        HttpUtil.doPost(HttpUtil.HOST_VOICE + "/manageApi/traffic/ins", object.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.d(TAG + "==>推广码已上报");
            }

            @Override
            public void onFailure(int code, String msg) {
                Logger.d(TAG + "==>推广码上报 " + msg);
            }
        });
    }

    /**
     * 取得读取设备信息权限后上报设备号
     */
    public void reportDate() {
        JsonObject object = new JsonObject();
        object.addProperty("userId", UserCache.userId);
        object.addProperty("deviceNumber", DeviceUtil.getUUID());
        object.addProperty("loginDevice", 2);
        HttpUtil.doPost(HttpUtil.HOST_VOICE + "/manageApi/traffic/device", object.toString(), new BaseStringCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.d(TAG + "==>设备信息已上报");
            }

            @Override
            public void onFailure(int code, String msg) {
                Logger.d(TAG + "==>设备信息上报 " + msg);
            }
        });
    }

    /**
     * 电话与存储权限：已有时直接上报设备信息、缓存开屏视频，没有时申请（结果回到 MainActivity）
     */
    private void checkPermission() {
        String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // Each permission already granted acts now: phone state sends the device report, and
        // storage allows the video cache when the splash ad has resourceType 2. Only the missing
        // permissions are requested. For example, with storage denied, only WRITE_EXTERNAL_STORAGE
        // is asked for and the device report still goes out.
        if (!denied.contains(Manifest.permission.READ_PHONE_STATE)) {
            reportDate();
        }
        if (!denied.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && UserCache.advertisementBean != null && UserCache.advertisementBean.advertisement != null
                && UserCache.advertisementBean.advertisement.resourceType == 2) {
            downAdsVideo(UserCache.advertisementBean.advertisement.resourceUrl);
        }
        if (!denied.isEmpty()) {
            ActivityCompat.requestPermissions(getContext(), denied.toArray(new String[0]), REQUEST_PERMISSION);
        }
    }

    /**
     * 缓存开屏视频到 sanglove/video/（文件名取地址最后一段），启动页从这里播放
     */
    public void downAdsVideo(String url) {
        // Only urls starting with http, including https, are downloaded; anything else is ignored.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return;
        }
        File dir = new File(FileUtils.getAvaliableFilePath(getContext()) + File.separator + "sanglove/video");
        // The file name is the text after the last slash, so a url ending in /ads/a.mp4 is saved
        // as a.mp4. An existing file with that name skips the download.
        final File file = new File(dir, url.substring(url.lastIndexOf("/") + 1));
        if (FileUtils.isFileExists(file)) {
            return;
        }
        dir.mkdirs();
        HttpUtil.getDefaultOkHttp(url).newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.d(TAG + "==>开屏视频下载失败 " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                // The body is written to name.tmp and then renamed, so a half-finished download
                // never sits under the final name that the existence check above relies on.
                File temp = new File(file.getPath() + ".tmp");
                try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(temp)) {
                    // The body is copied in 8 KB chunks, writing only as many bytes as each read
                    // returned.
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
                temp.renameTo(file);
            }
        });
    }

    /**
     * 全服红包：需要悬浮窗权限才提示，没有时先引导开启（开启后 MainActivity 以 null 再调一次）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showGlobalRedPacketEvent(ShowGlobalRedPacketEvent event) {
        // On Android 6.0 and above without overlay permission, the overlay dialog is shown and the
        // event is dropped; below 6.0 the check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getContext())) {
            getView().showOverlayDialog(R.id.dialog_overly_fall);
            return;
        }
        ToastUtil.show(getContext().getString(R.string.main_global_red_packet));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vipGlobalEvent(VipGlobalEvent event) {
        if (event == null || event.mVipGlobal == null) {
            return;
        }
        mVipGlobalList.add(event.mVipGlobal);
        // Display starts only when the chain is idle; otherwise the running chain picks up the new
        // notice.
        if (!mVipShowing) {
            vipGlobalNextEvent(new VipGlobalNextEvent());
        }
    }

    /**
     * 展示下一条全服 VIP 通知；在后台时暂停，回到前台时 MainActivity 再调用继续
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vipGlobalNextEvent(VipGlobalNextEvent event) {
        // In the background the chain stops and mVipShowing resets, leaving queued notices for the
        // next call.
        if (!isTop || mVipGlobalList.isEmpty()) {
            mVipShowing = false;
            return;
        }
        mVipShowing = true;
        // Notices are shown oldest first. With three queued, they appear at 0, 3 and 6 seconds,
        // and the post after the last one finds the queue empty and ends the chain.
        VipGlobal vipGlobal = mVipGlobalList.remove(0);
        ToastUtil.show(getContext().getString(R.string.main_vip_global, vipGlobal.nickName, vipGlobal.name));
        // Posting through EventBus re-enters this method on the main thread after 3000 ms, unless
        // destroy has removed the pending post.
        mHandler.postDelayed(() -> EventBus.getDefault().post(new VipGlobalNextEvent()), 3000);
    }
}
