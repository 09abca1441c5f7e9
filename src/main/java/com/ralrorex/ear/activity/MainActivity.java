/*
 * Hosts the app's main screen: five bottom-bar tabs whose fragments are created on first use into
 * one container and afterwards only shown or hidden, with mCurrentIndex naming the active tab and
 * surviving instance-state restores. EventBus subscribers switch tabs, refresh unread badges, turn
 * socket messages into system notifications and open rooms from jump links whose JSON payload
 * follows "parameters=". App updates go from the upgrade dialog into DownloadManager; a handler
 * polls progress every 100 ms as message 1001 until the completion broadcast hands the APK to the
 * installer. Overlay permission is requested through a dialog and the settings screen (request
 * codes 1002 and 1003), and activity popups held back for lack of it are replayed once it is
 * granted.
 */
package com.ralrorex.ear.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.ralrorex.ear.R;
import com.ralrorex.ear.activity.presenter.MainPresenter;
import com.ralrorex.ear.activity.view.IViewMain;
import com.ralrorex.ear.base.BaseNewActivity;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.dialog.ActiveDialog;
import com.ralrorex.ear.dialog.ConfirmDialog;
import com.ralrorex.ear.dialog.ConfirmWithIconDialog;
import com.ralrorex.ear.dialog.OverlyDialog;
import com.ralrorex.ear.dialog.PwdInputDialog;
import com.ralrorex.ear.dialog.TeenagerDialog;
import com.ralrorex.ear.dialog.VersionDialog;
import com.ralrorex.ear.event.EndAnimationEvent;
import com.ralrorex.ear.event.HideOrShowVoiceEvent;
import com.ralrorex.ear.event.RoomUnReadNum;
import com.ralrorex.ear.event.SwitchDynamicEvent;
import com.ralrorex.ear.event.SwitchHomeEvent;
import com.ralrorex.ear.event.SwitchMessageEvent;
import com.ralrorex.ear.event.SwitchPartyEvent;
import com.ralrorex.ear.event.SwitchTagEvent;
import com.ralrorex.ear.event.SwitchVoiceEvent;
import com.ralrorex.ear.event.VersionEvent;
import com.ralrorex.ear.event.WarnUnreadEvent;
import com.ralrorex.ear.event.WsLoginSuccess;
import com.ralrorex.ear.model.bean.active.Active;
import com.ralrorex.ear.model.bean.main.ActiveBean;
import com.ralrorex.ear.model.bean.main.ActiveJumpBean;
import com.ralrorex.ear.model.bean.main.Version;
import com.ralrorex.ear.model.bean.room.RoomBase;
import com.ralrorex.ear.model.bean.room.VipGlobalNextEvent;
import com.ralrorex.ear.module.dynamic.DynamicMainFragment;
import com.ralrorex.ear.module.game.HomeFragment;
import com.ralrorex.ear.module.message.MessageMainFragment;
import com.ralrorex.ear.module.mine.MineFragment;
import com.ralrorex.ear.module.order.CallActivity;
import com.ralrorex.ear.module.room.NewRoomManager;
import com.ralrorex.ear.module.voice.NewVoiceFragment;
import com.ralrorex.ear.network.bean.MessageListBean;
import com.ralrorex.ear.network.bean.UserSetBean;
import com.ralrorex.ear.receive.WhiteReceiver;
import com.ralrorex.ear.service.CallAudioService;
import com.ralrorex.ear.service.GlobalActiveService;
import com.ralrorex.ear.service.JumpEvent;
import com.ralrorex.ear.service.NotificationService;
import com.ralrorex.ear.service.RoomFloatService;
import com.ralrorex.ear.socketmanager.ForegroundCallbacks;
import com.ralrorex.ear.socketmanager.NetStatusReceiver;
import com.ralrorex.ear.socketmanager.WsManagerRoomAndChat;
import com.ralrorex.ear.tool.room.ChatRoomManager;
import com.ralrorex.ear.tool.version.DownloadUtils;
import com.ralrorex.ear.tool.version.SystemDownloadManager;
import com.ralrorex.ear.tools.MySVGAParser;
import com.ralrorex.ear.tools.RoomInManager;
import com.ralrorex.ear.tools.UmengUtils;
import com.ralrorex.ear.tools.WeakHandler;
import com.ralrorex.ear.utils.ActivityUtil;
import com.ralrorex.ear.utils.AppManager;
import com.ralrorex.ear.widget.BarItem_Main;
import com.ralrorex.live.proto.c10001msg.C10001;
import com.jaeger.library.StatusBarUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.FileUtils;
import com.module.tools.util.Logger;
import com.module.tools.util.ScreenUtils;
import com.module.tools.util.SharedPreferenceUtil;
import com.module.tools.util.ToastUtil;
import com.opensource.svgaplayer.SVGAParser;
import com.tencent.bugly.Bugly;
import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.umeng.umlink.MobclickLink;
import com.umeng.umlink.UMLinkListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseNewActivity<MainPresenter>
        implements IViewMain,
        ConfirmDialog.ConfirmDialogCallback, ConfirmWithIconDialog.ConfirmWithIconDialogCallBack,
        OverlyDialog.OverlyDialogCallback, VersionDialog.ConfirmDialogCallback {

    private static final String TAG = "MainActivity";
    /**
     * Tab keys. After switchToFragment returns, mCurrentIndex holds one of these five, and it is
     * the value written in onSaveInstanceState and read back in onRestoreInstanceState.
     */
    public static final String KEY_GAME_FRAGMENT = "game_fragment";
    private static final String KEY_VOICE_FRAGMENT = "voice_fragment";
    private static final String KEY_DYNAMIC_FRAGMENT = "dynamic_fragment";
    private static final String KEY_MINE_FRAGMENT = "mine_fragment";
    public static final String KEY_MESSAGE_FRAGMENT = "message_fragment";

    private static final String KEY_TAG = "tag";
    private static final String KEY_SUB_TAG = "sub_tag";

    /**
     * Single container that every tab fragment is added to; tabs are switched by hiding and
     * showing, never by replacing.
     */
    @BindView(R.id.fl_contain)
    FrameLayout mFlContain;
    @BindView(R.id.item_game)
    BarItem_Main mItemGame;
    @BindView(R.id.item_voice)
    BarItem_Main mItemVoice;
    /**
     * Message-tab badge. Its text is also read back in showMessageFragment to decide whether the
     * message list must be reloaded.
     */
    @BindView(R.id.iv_unread)
    TextView iv_unread;

    @BindView(R.id.item_dynamic)
    BarItem_Main mItemDynamic;
    @BindView(R.id.item_message)
    BarItem_Main mItemMessage;
    @BindView(R.id.item_mine)
    BarItem_Main mItemMine;
    /**
     * Dot on the mine tab, made visible by setHotTip.
     */
    @BindView(R.id.iv_unread_mine)
    ImageView iv_unread_mine;
    /**
     * Spacer whose top margin is set to the status bar height on every tab except mine, where it
     * is 0 so that tab's content can draw under the transparent status bar.
     */
    @BindView(R.id.vv_margin)
    View vv_margin;
    /**
     * Key of the visible tab; onClick compares against it so that tapping the current tab does
     * nothing.
     */
    public String mCurrentIndex = KEY_GAME_FRAGMENT;

    /**
     * Each tab fragment stays null until its tab is first shown; onRestoreInstanceState nulls all
     * of them after removing the fragments the framework re-created.
     */
    public HomeFragment mHomeFragment;
    private NewVoiceFragment mVoiceFragment;
    public MessageMainFragment mMessageFragment;
    private DynamicMainFragment mDynamicMainFragment;
    public MineFragment mMineFragment;

    private int mTag;
    /**
     * Sub-tab to forward to the dynamic tab; -1 means none. Tapping the game, message or mine tab
     * resets it, while the voice and dynamic taps keep it.
     */
    private int mSubTag = -1;

    @BindView(R.id.ll_root)
    LinearLayout ll_root;

    private Activity mActivity = this;
    /**
     * Time of the last back press that showed the exit toast; a second press within 2000 ms of it
     * exits the app.
     */
    private long exitTime = 0;

    /**
     * One dialog shared by forced and optional upgrades; it also shows download progress and is
     * dismissed by stopQuery.
     */
    private VersionDialog versionDialog;
    /**
     * Id returned by startDownload; 0 means no download was started, and startQuery then does not
     * poll.
     */
    long mDownloadId;
    /**
     * Null until startDownLoad runs; queryState and the completion receiver return early while it
     * is null.
     */
    private DownloadManager mDownloadManager;

    /**
     * Renders the progress messages sent by queryState. Example: arg1 = 2,500,000 and arg2 =
     * 10,000,000 give 2,500,000 × 100.0 / 10,000,000 = 25.0, shown as "25%". arg2 is never 0 here
     * because queryState sends only when the total is positive.
     */
    private final WeakHandler mHandler = new WeakHandler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    if (versionDialog != null && versionDialog.seek_bar != null) {
                        versionDialog.seek_bar.setMax(msg.arg2);
                        versionDialog.seek_bar.setProgress(msg.arg1);
                        versionDialog.tv_progress.setText((int) (msg.arg1 * 100.0 / msg.arg2) + "%");
                    }
                    break;
            }
        }
    };

    /**
     * Polling loop for the download progress: each run schedules the next run 100 ms ahead and
     * then queries once.
     */
    private class QueryRunnable implements Runnable {
        @Override
        public void run() {
            // Rescheduling before querying lets queryState cancel the loop: when it calls
            // removeCallbacks on failure, the run just posted is removed too, so polling stops.
            mHandler.postDelayed(mQueryProgressRunnable, 100L);
            queryState();
        }
    }

    private final QueryRunnable mQueryProgressRunnable = new QueryRunnable();

    /**
     * 下载响应监听
     */
    private final BroadcastReceiver mDownloadCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Completion handling stops the progress loop and dismisses the upgrade dialog first,
            // whatever the final status turns out to be.
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                stopQuery();
                // A missing extra yields id 0, which matches no download, so the cursor is empty
                // and nothing is installed.
                long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(id);
                if (mDownloadManager == null) {
                    return;
                }
                Cursor cursor = mDownloadManager.query(query);
                if (cursor != null && cursor.moveToFirst()) {
                    // Only a successful download is installed; any other status only closes the
                    // cursor.
                    if (DownloadManager.STATUS_SUCCESSFUL == (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)))) {
                        File path = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                        // Same file name that startDownLoad deletes before a download, under the
                        // app's external downloads directory.
                        File file = new File(path, getPackageName() + ".apk");
                        DownloadUtils.installFile(MainActivity.this, file);
                        // The activity finishes after handing the APK to the installer.
                        finish();
                    }
                }
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
    };

    /**
     * 监听查看下载明细的点击
     */
    private final BroadcastReceiver mDownloadDetailsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Tapping the download notification opens the system downloads list through
            // lookDownload.
            if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(intent.getAction())) {
                lookDownload();
            }
        }
    };

    /**
     * Clears the static restore flag so the new instance's doSetContentView shows the initial tab
     * itself.
     */
    public static void start(Activity activity) {
        hasSaveInstanceState = false;
        activity.startActivity(new Intent(activity, MainActivity.class));
    }

    /**
     * The jumpData string is carried as an extra and later parsed by getJumpData or onNewIntent
     * through parseJumpData.
     */
    public static void start(Activity activity, String jumpData) {
        hasSaveInstanceState = false;
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("jumpData", jumpData);
        activity.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Registers for EventBus events for the activity's whole life (unregistered in onDestroy),
        // then initialises push, analytics, crash reporting and the shared SVGA animation parser.
        super.onCreate(savedInstanceState);
        Logger.d("main==>onCreate");
        EventBus.getDefault().register(this);
        //极光推送初始化
        JPushInterface.setDebugMode(false); // 设置开启日志, 发布时请关闭日志
        JPushInterface.init(this);
        //友盟
        UmengUtils.initUmeng(this, "YOUR_UMENG_APPKEY", "Umeng", false);
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false);

        //初始化svg动画
        SVGAParser.Companion.shareParser().init(this);
        MySVGAParser.getInstance().getSVGAParser(null);
    }


    /**
     * Static, so it spans activity instances. onSaveInstanceState sets it; while it is true
     * doSetContentView skips showing the first tab because onRestoreInstanceState will do it.
     * start, switchToFragment and the end of a restore clear it.
     */
    static boolean hasSaveInstanceState = false;

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Logger.d("main==>onRestoreInstanceState");

        // The tab key saved by onSaveInstanceState.
        mCurrentIndex = savedInstanceState.getString("mCurrentIndex");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
//移除旧的fragment
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            transaction.remove(fragment);
        }
//不保留activity，直接提交
        transaction.commitAllowingStateLoss();
        //把保留的fragment置空
        mHomeFragment = null;
        mVoiceFragment = null;
        mMessageFragment = null;
        mDynamicMainFragment = null;
        mMineFragment = null;
        // Rebuilds only the saved tab; the others are created again on first use.
        switchToFragment(mCurrentIndex);

        // If a non-game room is still live, the user is marked as out of the room and the floating
        // room window is shown so the room stays reachable.
        if (NewRoomManager.getInstance().isLive() && NewRoomManager.getInstance().getCurrentRoomInfo() != null) {
            if (NewRoomManager.getInstance().getCurrentRoomInfo().getIsGame() == 0) {
                NewRoomManager.getInstance().setInRoom(false);
                showFloatView();
            }
        }
        hasSaveInstanceState = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the tab key and raises the static flag that stops doSetContentView from showing
        // the default tab.
        outState.putString("mCurrentIndex", mCurrentIndex);
        hasSaveInstanceState = true;
        Log.e("main==>onSaveInstanceState", "保存状态mCurrentIndex==>" + mCurrentIndex);
    }

    @Override
    public void doSetContentView() {
        Logger.d("main==>doSetContentView");
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // On a fresh start this shows the home tab; after a saved state the restore path shows the
        // saved tab instead.
        if (!hasSaveInstanceState) {
            //初始化 显示开黑fragment
            switchToFragment(mCurrentIndex);
        }
        // Network-change receiver; it is unregistered in onDestroy.
        setNetChangeRecivier();

        try {
            // Removes two leftover directories under the app's file path; any failure is printed
            // and ignored.
            FileUtils.deleteDir(FileUtils.getAvaliableFilePath(mActivity) + "/sevenle");
            FileUtils.deleteDir(FileUtils.getAvaliableFilePath(mActivity) + "/chico");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 根据手机高度和状态栏确定中间的图标位置
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vv_margin.getLayoutParams();
        layoutParams.topMargin = ScreenUtils.getStatusHeight(getActivity_());
        vv_margin.setLayoutParams(layoutParams);
        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setLightMode(this);

        // WhiteReceiver is registered for its own action here and unregistered in onDestroy.
        mWhiteReceiver = new WhiteReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WhiteReceiver.action);
        registerReceiver(mWhiteReceiver, filter);

        initAppStatusListener();
        //友盟相关设置
        Uri uri = getIntent().getData();
        // A launch URI pointing at the link service's domain is handed to the link SDK, whose
        // callbacks arrive in umlinkAdapter.
        if (null != uri && uri.toString().contains("umeng.com")) {
            MobclickLink.handleUMLinkURI(this, uri, umlinkAdapter);
        }
        //获取UM install参数传到服务端做统计
        if (!SharedPreferenceUtil.getBoolean("key_Has_Get_InstallParams")) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //loading 三秒以后执行
                    MobclickLink.getInstallParams(getActivity_(), umlinkAdapter);
                }
            }, 3000);
        }
    }

    /**
     * Returns a two-element array of device id and MAC. An element stays null when the context is
     * null or its lookup throws. The array is also printed as JSON to standard output; onStart
     * calls this on every start.
     */
    public static String[] getTestDeviceInfo(Context context) {
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
            }
        }
        System.out.println("getTestDeviceInfo==>" + JsonUtil.getJson(deviceInfo));

        return deviceInfo;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent is needed so getIntent below, and later getJumpData calls, see the new intent
        // instead of the launch one.
        super.onNewIntent(intent);
        setIntent(intent);
        // A jumpData extra takes priority; only an intent without one falls back to its data URI.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("jumpData")) {
            String jumpData = getIntent().getStringExtra("jumpData");
            if (!TextUtils.isEmpty(jumpData)) {
                parseJumpData(jumpData);
                Logger.e("跳转啦onNewIntent" + jumpData);
            }
        } else {
            if (getIntent().getData() != null) {
                // The data URI goes both to the link SDK and to parseJumpData, so a URI carrying
                // "parameters=" can also open a room or switch tabs.
                MobclickLink.handleUMLinkURI(this, intent.getData(), umlinkAdapter);
                parseJumpData(getIntent().getDataString());
                Logger.e("跳转啦onNewIntent" + getIntent().getDataString());
            }
        }

    }

    /**
     * 友盟绑定变量响应监听
     */
    UMLinkListener umlinkAdapter = new UMLinkListener() {
        @Override
        public void onLink(String path, HashMap<String, String> param) {
            if (!path.isEmpty()) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("love:/" + path)));
            }
            if (!param.isEmpty() && param.containsKey("signCode")) {
                getPresenter().traffic_ins(param.get("signCode").toString());
            }
        }

        @Override
        public void onInstall(HashMap<String, String> param, Uri uri) {
            // Install attribution: a signCode is reported and any URI is fed back into the link
            // handler, which may lead to onLink.
            if (!param.isEmpty() || !uri.toString().isEmpty()) {
                //deeplink 参数
                if (!param.isEmpty() && param.containsKey("signCode")) {
                    getPresenter().traffic_ins(param.get("signCode").toString());
                }
                //获取uri
                if (!uri.toString().isEmpty()) {
                    MobclickLink.handleUMLinkURI(getActivity_(), uri, umlinkAdapter);
                }
            }
            // Saved even when both parameters and URI are empty, so install parameters are not
            // requested again on later launches.
            SharedPreferenceUtil.saveBoolean("key_Has_Get_InstallParams", true);
        }

        @Override
        public void onError(String s) {

        }
    };

    /**
     * Shows the floating window first if a room is live. Everything after the first "parameters="
     * must be a JSON object: for "...parameters={"roomId":123}" a confirm dialog opens with "123"
     * as payload, which ok() parses back with Integer.parseInt. A string without "parameters=" or
     * with bad JSON throws and is swallowed by the catch below.
     */
    private void parseJumpData(String jumpData) {
        Logger.e("跳转啦" + jumpData);
        if (NewRoomManager.getInstance().isLive()) {
            NewRoomManager.getInstance().setInRoom(false);
            showFloatView();
        }
        try {
            if (!TextUtils.isEmpty(jumpData)) {
                String[] split = jumpData.split("parameters=");
                String json = split[1];
                JSONObject jsonObject = new JSONObject(json);
                // The choice is made on the whole jump string, not on the JSON keys; a string
                // containing "roomId" always takes the room branch.
                if (jumpData.contains("roomId")) {
                    long roomId = jsonObject.getLong("roomId");
                    Logger.e("派对跳转" + roomId);
                    if (mConfirmWithIconDialog == null) {
                        mConfirmWithIconDialog = new ConfirmWithIconDialog(this);
                        mConfirmWithIconDialog.setCancelable(false);
                        mConfirmWithIconDialog.setCallback(this);
                    }
                    mConfirmWithIconDialog.show(R.id.dialog_room_in, R.drawable.default_icon_dialog, getString(R.string.main_version_link), getString(R.string.cancel), getString(R.string.main_version_link_in), roomId + "");

                } else if (jumpData.contains("page/host/main")) {
                    int index = jsonObject.getInt("index");
                    // Optional sub-tab indexes default to -1, which switchTag treats as no
                    // sub-tab.
                    int topTabIndex = -1;
                    int topSubTabIndex = -1;
                    if (jsonObject.has("topTabIndex")) {
                        topTabIndex = jsonObject.getInt("topTabIndex");
                    }
                    if (jsonObject.has("topSubTabIndex")) {
                        topSubTabIndex = jsonObject.getInt("topSubTabIndex");
                    }
                    // Dispatched synchronously by calling the subscriber directly rather than
                    // posting the event.
                    switchTag(new SwitchTagEvent(index, topTabIndex, topSubTabIndex));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doInitViews() {

        // 注册更新广播
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        registerReceiver(mDownloadCompleteReceiver, filter);
        IntentFilter filterDowload = new IntentFilter(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        registerReceiver(mDownloadDetailsReceiver, filterDowload);

    }

    @Override
    public void doSetPresenter() {

        setPresenter(new MainPresenter(this, this));
    }


    @Override
    public void onStart() {

        // On every start, re-checks whether the floating room window must be shown or the overlay
        // permission requested, and logs device info.
        super.onStart();
        requestFloatPermission();
        getTestDeviceInfo(this);
    }

    // 从其他Activity回来时，如果已开启悬浮权限，则关闭弹窗并显示待显示的活动
    @Override
    public void onResume() {

        super.onResume();
        // Only when the overlay dialog is still up does this check whether the permission was
        // granted in settings; then it replays held activity popups.
        if (mOverlyDialog != null && mOverlyDialog.isShowing()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(getActivity_())) {
                mOverlyDialog.dismiss();
                if (event != null) {
                    activePopup(event);
                }
                if (mActiveJumpBean != null) {
                    activeJumpPopup(mActiveJumpBean);
                }
            }
        }
        // With no live room the overlay dialog is dismissed whichever dialog id it was shown with.
        if (!NewRoomManager.getInstance().isLive()) {
            if (mOverlyDialog != null && mOverlyDialog.isShowing()) {
                mOverlyDialog.dismiss();
            }
        }
    }

    /**
     * Hides every created fragment and deselects all bar items, then shows the requested tab. An
     * unknown key falls back to home, e.g. "foo" shows the home tab and leaves mCurrentIndex as
     * "game_fragment".
     */
    public void switchToFragment(String tag) {


        hideAllFragment();
        // Any explicit tab switch means the pending-restore flag no longer applies.
        hasSaveInstanceState = false;
        switch (tag) {
            case KEY_GAME_FRAGMENT: {
                showGameFragment();
                mCurrentIndex = KEY_GAME_FRAGMENT;
            }
            break;
            case KEY_VOICE_FRAGMENT:
                showVoiceFragment();
                break;
            case KEY_MESSAGE_FRAGMENT:
                showMessageFragment();
                break;
            case KEY_MINE_FRAGMENT:
                showMineFragment();
                break;
            case KEY_DYNAMIC_FRAGMENT:
                showDynamicFragment();
                break;
            default:
                showGameFragment();
                tag = KEY_GAME_FRAGMENT;
                break;
        }
        mCurrentIndex = tag;

    }

    @OnClick({R.id.item_game, R.id.item_voice, R.id.item_message, R.id.item_mine, R.id.item_dynamic})
    public void onClick(View v) {

        // Tapping the already visible tab does nothing; game, message and mine taps also reset
        // mSubTag so a later dynamic-tab switch carries no stale sub-tab.
        switch (v.getId()) {
            case R.id.item_game: {
                mSubTag = -1;
                if (!mCurrentIndex.equals(KEY_GAME_FRAGMENT)) {
                    switchToFragment(KEY_GAME_FRAGMENT);
                }
            }
            break;
            case R.id.item_voice: {
                if (!mCurrentIndex.equals(KEY_VOICE_FRAGMENT)) {
                    switchToFragment(KEY_VOICE_FRAGMENT);
                }
            }
            break;
            case R.id.item_message: {
                mSubTag = -1;
                if (!mCurrentIndex.equals(KEY_MESSAGE_FRAGMENT)) {
                    switchToFragment(KEY_MESSAGE_FRAGMENT);
                }
            }
            break;
            case R.id.item_mine: {
                mSubTag = -1;
                if (!mCurrentIndex.equals(KEY_MINE_FRAGMENT)) {
                    switchToFragment(KEY_MINE_FRAGMENT);
                }
            }
            break;
            case R.id.item_dynamic: {
                if (!mCurrentIndex.equals(KEY_DYNAMIC_FRAGMENT)) {
                    switchToFragment(KEY_DYNAMIC_FRAGMENT);
                }
            }
            break;
        }
    }

    private void showGameFragment() {


        // Posted on every show of the home tab, before layout and fragment work.
        EventBus.getDefault().post(new EndAnimationEvent());
        // 根据手机高度和状态栏确定中间的图标位置
        {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vv_margin.getLayoutParams();
            layoutParams.topMargin = ScreenUtils.getStatusHeight(getActivity_());
            vv_margin.setLayoutParams(layoutParams);
        }
        // Home, voice, message and dynamic tabs use a white, light-mode status bar; only the mine
        // tab makes it transparent.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.bg_FFFFFF), 1);
        StatusBarUtil.setLightMode(this);

        if (!mItemGame.isSelected()) {
            mItemGame.setSelected(true);
        }
        // First visit adds a new fragment; later visits only unhide the kept instance.
        if (mHomeFragment == null) {
            mHomeFragment = HomeFragment.newInstance();
            ActivityUtil.addFragmentToActivity(getSupportFragmentManager(),
                    mHomeFragment, R.id.fl_contain, KEY_MINE_FRAGMENT);
        } else {
            showFragment(mHomeFragment);
        }

    }

    private void showVoiceFragment() {


        StatusBarUtil.setColor(this, getResources().getColor(R.color.bg_FFFFFF), 1);
        StatusBarUtil.setLightMode(this);

        {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vv_margin.getLayoutParams();
            layoutParams.topMargin = ScreenUtils.getStatusHeight(getActivity_());
            vv_margin.setLayoutParams(layoutParams);
        }

        if (!mItemVoice.isSelected()) {
            mItemVoice.setSelected(true);
        }
        if (mVoiceFragment == null) {
            mVoiceFragment = NewVoiceFragment.newInstance();
            ActivityUtil.addFragmentToActivity(getSupportFragmentManager(),
                    mVoiceFragment, R.id.fl_contain, KEY_MINE_FRAGMENT);
        } else {
            showFragment(mVoiceFragment);
        }

    }

    private void showMessageFragment() {


        // 根据手机高度和状态栏确定中间的图标位置
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vv_margin.getLayoutParams();
        layoutParams.topMargin = ScreenUtils.getStatusHeight(getActivity_());
        vv_margin.setLayoutParams(layoutParams);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.bg_FFFFFF), 1);
        StatusBarUtil.setLightMode(this);
        if (!mItemMessage.isSelected()) {
            mItemMessage.setSelected(true);
        }
        if (mMessageFragment == null) {
            mMessageFragment = MessageMainFragment.newInstance();
            ActivityUtil.addFragmentToActivity(getSupportFragmentManager(),
                    mMessageFragment, R.id.fl_contain, KEY_MINE_FRAGMENT);
        } else {
            // Reloads page 1 of the message list when the badge and the adapter's unread count
            // disagree; an empty badge counts as "0". Example: badge "3" and adapter 0 reload;
            // badge "99+" never matches a number, so above 99 unread every visit reloads.
            String msgNum = TextUtils.isEmpty(iv_unread.getText().toString()) ? "0" : iv_unread.getText().toString();
            if (!msgNum.equals("" + mMessageFragment.mMessageFragment.mMessageListAdapter.unReadNum)) {
                mMessageFragment.mMessageFragment.mPageNum = 1;
                mMessageFragment.mMessageFragment.getListMessage();
            }

            showFragment(mMessageFragment);

        }

    }

    public void showMineFragment() {

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vv_margin.getLayoutParams();
        // Zero margin on this tab so its header can extend under the transparent status bar set
        // below.
        layoutParams.topMargin = 0;
        vv_margin.setLayoutParams(layoutParams);

        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setLightMode(this);

        if (!mItemMine.isSelected()) {
            mItemMine.setSelected(true);
        }
        if (mMineFragment == null) {
            mMineFragment = new MineFragment();
            ActivityUtil.addFragmentToActivity(getSupportFragmentManager(),
                    mMineFragment, R.id.fl_contain, KEY_MINE_FRAGMENT);
        } else {
            showFragment(mMineFragment);
        }
        // Refreshes the hot-tip state each time the tab is shown, including right after the
        // fragment was created.
        mMineFragment.getHotTip();
    }

    public void showDynamicFragment() {

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vv_margin.getLayoutParams();
        layoutParams.topMargin = ScreenUtils.getStatusHeight(getActivity_());
        vv_margin.setLayoutParams(layoutParams);

        StatusBarUtil.setColor(this, getResources().getColor(R.color.bg_FFFFFF), 1);
        StatusBarUtil.setLightMode(this);

        if (!mItemDynamic.isSelected()) {
            mItemDynamic.setSelected(true);
        }
        if (mDynamicMainFragment == null) {
            mDynamicMainFragment = new DynamicMainFragment();
            ActivityUtil.addFragmentToActivity(getSupportFragmentManager(),
                    mDynamicMainFragment, R.id.fl_contain, KEY_DYNAMIC_FRAGMENT);
        } else {
            showFragment(mDynamicMainFragment);
        }
        // A pending sub-tab is sent as SwitchVoiceEvent 100 ms later on a new Handler, after the
        // add or show above has been issued; mSubTag is read when the runnable runs, not when it
        // is posted.
        if (mSubTag != -1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new SwitchVoiceEvent(mSubTag));
                }
            }, 100);
        }

    }


    /**
     * Hides every fragment created so far and clears all five bar selections, so after the
     * following show exactly one item is selected.
     */
    private void hideAllFragment() {

        if (mHomeFragment != null) {
            hideFragment(mHomeFragment);
        }
        if (mVoiceFragment != null) {
            hideFragment(mVoiceFragment);
        }
        if (mMessageFragment != null) {
            hideFragment(mMessageFragment);
        }
        if (mMineFragment != null) {
            hideFragment(mMineFragment);
        }
        if (mDynamicMainFragment != null) {
            hideFragment(mDynamicMainFragment);
        }

        mItemGame.setSelected(false);
        mItemVoice.setSelected(false);
        mItemMessage.setSelected(false);
        mItemMine.setSelected(false);
        mItemDynamic.setSelected(false);
    }

    /**
     * 按两下系统的“Back”键来退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // While the global activity popup is showing, back closes it by stopping its service and
        // goes no further.
        if (keyCode == KeyEvent.KEYCODE_BACK && GlobalActiveService.isShowActive) {
            stopService(new Intent(this, GlobalActiveService.class));
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Open image previews in either dynamic sub-fragment are dismissed before the exit
            // logic applies.
            if (null != mDynamicMainFragment && null != mDynamicMainFragment.mDynamicFragment &&
                    null != mDynamicMainFragment.mDynamicFragment.imagePop && mDynamicMainFragment.mDynamicFragment.imagePop.isShow()) {

                mDynamicMainFragment.mDynamicFragment.imagePop.dismiss();

            } else if (null != mDynamicMainFragment && null != mDynamicMainFragment.mFriendDynamicFragment &&
                    null != mDynamicMainFragment.mFriendDynamicFragment.imagePop && mDynamicMainFragment.mFriendDynamicFragment.imagePop.isShow()) {

                mDynamicMainFragment.mFriendDynamicFragment.imagePop.dismiss();

            } else {
                // First press toasts and records the time; a second within 2000 ms exits. Example:
                // presses at 10,000 and 11,500 ms differ by 1,500, so the app exits; a press at
                // 13,000 after 10,000 differs by 3,000, so it only toasts again.
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    ToastUtil.show(getString(R.string.system_out));
                    exitTime = System.currentTimeMillis();
                } else {
                    exitApp();
                }
            }
            // Back is always consumed, so the default handling never finishes this activity.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Leaves room state (a full destroy when there is no room id, otherwise quitApp), disconnects
     * the socket, resets the cached user id and nulls ws so initSocketManager will build a new
     * one, then finishes all activities. Any exception is printed and the rest of the steps are
     * skipped.
     */
    public void exitApp() {
        try {
            if (TextUtils.isEmpty(NewRoomManager.getInstance().getRoomId())) {
                NewRoomManager.getInstance().onDestroy();
            } else {
                NewRoomManager.getInstance().quitApp();
            }
            WsManagerRoomAndChat.getInstance().disconnect();
            UserCache.userId = 0;
            WsManagerRoomAndChat.getInstance().ws = null;
            AppManager.getInstance().finishAllActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 显示Fragment
     * 这里采用show和hide的方法来控制Fragment，使Fragment不被重复的创建
     *
     * @param fragment
     */
    public void showFragment(Fragment fragment) {

        // Null is ignored, and a transaction is committed only if the fragment is actually hidden.
        if (null == fragment) {
            return;
        }
        if (fragment.isHidden()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.show(fragment);
            transaction.commit();
        }

    }

    /**
     * 隐藏Fragment
     *
     * @param fragment
     */
    public void hideFragment(Fragment fragment) {

        // Null is ignored, and a transaction is committed only if the fragment is currently
        // visible.
        if (null == fragment) {
            return;
        }
        if (!fragment.isHidden()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(fragment);
            transaction.commit();
        }

    }


    /**
     * Static flag: showFloatView sets it once the float service is started and hideFloatView
     * clears it; requestFloatPermission acts only while it is true.
     */
    public static boolean showHovering = false;

    // 进入房间引导开启悬浮权限
    private void requestFloatPermission() {
        // Needs both the flag and a live room. On Android M+ without overlay permission it asks
        // through the dialog; otherwise it restarts the floating window only if the float service
        // reports that it was destroyed.
        if (showHovering && NewRoomManager.getInstance().isLive()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getActivity_())) {
                showOverlayDialog();
            } else {
                if (RoomFloatService.hasDestroy)
                    showFloatView();
            }
        }
    }

    /**
     * Reused overlay-permission dialog; its ok and cancel arrive in overlayOk and overlayCancel.
     */
    private OverlyDialog mOverlyDialog;
    /**
     * When an overlay dialog with id dialog_overly_fall or iv_active_center was last shown; result
     * code 1003 is only acted on within 10 s of it.
     */
    private long receiveTime;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideOrShowVoiceEvent(HideOrShowVoiceEvent disconnectEvent) {
        if (disconnectEvent != null) {
            MainPresenter.mUserSet.setTeensModel(disconnectEvent.status);
            showOrHideMoudel(MainPresenter.mUserSet);
        }
    }

    @Override
    public void showOverlayDialog(int dialogId) {
        // Only these two dialog ids stamp receiveTime; the plain room overlay dialog does not.
        if (dialogId == R.id.dialog_overly_fall || dialogId == R.id.iv_active_center) {
            receiveTime = System.currentTimeMillis();
        }
        if (mOverlyDialog == null) {
            mOverlyDialog = new OverlyDialog(this);
            mOverlyDialog.setCallback(this);
        }
        // An overlay dialog that is already showing keeps its current id; a second request does
        // not replace it.
        if (!mOverlyDialog.isShowing()) {
            mOverlyDialog.show(dialogId);
        }
    }

    private void showOverlayDialog() {
        showOverlayDialog(R.id.dialog_overly);
    }

    /**
     * 显示悬浮窗
     */
    private void showFloatView() {
        // Starts RoomFloatService with the "show" command. On Android M+ without overlay
        // permission nothing happens and showHovering keeps its value; exceptions from starting
        // the service are printed.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this)) {
                    Intent intent = new Intent(this, RoomFloatService.class);
                    intent.putExtra("command", "show");
                    startService(intent);
                    showHovering = true;
                }
            } else {
                Intent intent = new Intent(this, RoomFloatService.class);
                intent.putExtra("command", "show");
                startService(intent);
                showHovering = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏悬浮窗
     */
    private void hideFloatView() {
        // Sends the "hide" command to the float service and clears showHovering.
        Intent intent = new Intent(this, RoomFloatService.class);
        intent.putExtra("command", "hide");
        startService(intent);
        showHovering = false;
    }

    @Override
    public void onDestroy() {
        // Undoes every registration made in onCreate, doSetContentView and doInitViews, and
        // removes the polling runnable so no query runs after destruction.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        unregisterReceiver(receiver);
        if (null != mDownloadCompleteReceiver) {
            unregisterReceiver(mDownloadCompleteReceiver);
        }
        if (null != mDownloadDetailsReceiver) {
            unregisterReceiver(mDownloadDetailsReceiver);
        }
        unregisterReceiver(mWhiteReceiver);
        mHandler.removeCallbacks(mQueryProgressRunnable);
    }


    NetStatusReceiver receiver;

    /**
     * Listens for connectivity-change broadcasts through NetStatusReceiver; the field keeps it so
     * onDestroy can unregister it.
     */
    private void setNetChangeRecivier() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new NetStatusReceiver();
        registerReceiver(receiver, filter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1002 comes from the room overlay dialog. Without the permission a live room that the
        // user is not inside is quit; with it the floating window is shown and held activity
        // popups are replayed.
        if (requestCode == 1002) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    if (NewRoomManager.getInstance().isLive() && !NewRoomManager.getInstance().isInRoom()) {
                        NewRoomManager.getInstance().quitRoom();
                        NewRoomManager.getInstance().print("没有开通悬浮权限===>退出房间");
                    }
                } else {
                    if (NewRoomManager.getInstance().isLive() && !NewRoomManager.getInstance().isInRoom()) {
                        showFloatView();
                    }
                    //开通了 显示跳转的全局消息弹窗
                    if (mActiveJumpBean != null) {
                        activeJumpPopup(mActiveJumpBean);
                    }
                    if (event != null) {
                        activePopup(event);
                    }
                }
            }
        } else if (requestCode == 1003) {
            // 1003 comes from the red-packet overlay dialog and only counts within 10 s of
            // receiveTime. Example: dialog at 0 s and return at 8 s acts; a return at 12 s is
            // ignored.
            if (System.currentTimeMillis() - receiveTime < 10000 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    ToastUtil.show("可在设置中打开悬浮权限");
                } else {
                    getPresenter().showGlobalRedPacketEvent(null);
                }
            }
        }
    }

    @Override
    public void showForceUpgradeDialog(Version version) {
        if (versionDialog == null) {
            versionDialog = new VersionDialog(this);
            versionDialog.setCancelable(false);
            versionDialog.setCallback(this);
        }
        versionDialog.show(R.id.dialog_upgrade, true, version.introduction, version);

    }

    @Override
    public void showUpgradeDialog(Version version) {
        if (versionDialog == null) {
            versionDialog = new VersionDialog(this);
            versionDialog.setCancelable(false);
            versionDialog.setCallback(this);
        }
        versionDialog.show(R.id.dialog_upgrade, false, version.introduction, version);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void WsLoginSuccess(WsLoginSuccess success) {
        try {
            if (NewRoomManager.getInstance().isLive()) {
                getPresenter().enterRoom(Integer.parseInt(NewRoomManager.getInstance().getRoomId()), NewRoomManager.getInstance().getPwd(), true);
            }
            //访问群聊接口
            EventBus.getDefault().post(new ChatInEvent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 红点
     *
     * @param unreadEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void WarnUnreadEvent(WarnUnreadEvent unreadEvent) {
        try {
            if (unreadEvent == null) {
                return;
            }
            if (unreadEvent.obj == null) {
                return;
            }

            try {
                if (unreadEvent.obj instanceof C10001.C100012s2c) {
                    if (getPresenter().isTop && !mCurrentIndex.equals(KEY_MESSAGE_FRAGMENT)) {
                        getPresenter().getUnreadMesage();
                    }
                    if (NewRoomManager.getInstance().isLive() && NewRoomManager.getInstance().isInRoom()) {
                        EventBus.getDefault().post(new RoomUnReadNum(0));
                    }
                    showWarnNotification(unreadEvent.obj);
                    return;
                }
                if (unreadEvent.obj instanceof C10001.C100011s2c) {
                    if (getPresenter().isTop && !mCurrentIndex.equals(KEY_MESSAGE_FRAGMENT)) {
                        getPresenter().getUnreadMesage();
                    }
                    showWarnNotification(unreadEvent.obj);
                    return;
                }
                if (unreadEvent.obj instanceof C10001.C100013s2c) {
                    if (getPresenter().isTop && !mCurrentIndex.equals(KEY_MESSAGE_FRAGMENT)) {
                        getPresenter().getUnreadMesage();
                    }
                    showWarnNotification(unreadEvent.obj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void initSocketManager() {
        if (WsManagerRoomAndChat.getInstance().ws == null) {
            WsManagerRoomAndChat.getInstance().init();
        }

    }

    /**
     * Shared between the live-room tip and the jump-link room dialog; ok and cancel tell them
     * apart by dialog id.
     */
    ConfirmWithIconDialog mConfirmWithIconDialog;

    @Override
    public void showLiveRoomTipDialog(RoomBase roomBase) {
        if (mConfirmWithIconDialog == null) {
            mConfirmWithIconDialog = new ConfirmWithIconDialog(this);
            mConfirmWithIconDialog.setCancelable(false);
            mConfirmWithIconDialog.setCallback(this);
        }
        mConfirmWithIconDialog.show(R.id.room_live_tip, R.drawable.default_icon_dialog, getString(R.string.main_last_intro_1) + roomBase.name + getString(R.string.main_last_intro_2), getString(R.string.cancel), getString(R.string.main_version_link_in), roomBase);
    }

    @Override
    public void showOrHideMoudel(UserSetBean userSet) {
        try {
            if (userSet.getTeensModel() == 1 && mItemDynamic.getVisibility() == View.VISIBLE) {

                mItemDynamic.setVisibility(View.GONE);

            } else if (userSet.getTeensModel() == 0 && mItemDynamic.getVisibility() == View.GONE) {

                mItemDynamic.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setHotTip(String hotTip) {
        try {
            // The dot is visible when the server string contains "true"; a null string throws and
            // is printed.
            iv_unread_mine.setVisibility(hotTip.contains("true") ? View.VISIBLE : View.INVISIBLE);
            iv_unread_mine.setSelected(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 版本更新：下载安装包
    private void startDownLoad(Version version, String title) {

        File path = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(path, getPackageName() + ".apk");
        if (FileUtils.isFileExists(file)) {
            FileUtils.deleteFile(file);
        }
        SystemDownloadManager systemDownloadManager = SystemDownloadManager.getInstance(this);
        mDownloadManager = systemDownloadManager.getDownloadManager();
        try {
            mDownloadId = systemDownloadManager.startDownload(version.downloadUrl, getResources().getString(R.string.app_name), "", title);
            startQuery();
        } catch (Exception e) {
            ToastUtil.show(getString(R.string.main_version_fail));
            try {
                if (!TextUtils.isEmpty(version.downloadUrl) && version.downloadUrl.contains("http")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(version.downloadUrl));
                    startActivity(intent);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 开始轮询
     */
    private void startQuery() {
        // Id 0 means startDownload did not give a download, so no polling starts.
        if (mDownloadId != 0) {
            mHandler.post(mQueryProgressRunnable);
        }
    }


    @Override
    public void cancel(int dialogId, Object object) {
        if (dialogId == R.id.room_live_tip) {
            SharedPreferenceUtil.saveInt("current_room_id", -1);
            ChatRoomManager.leavelRoom(String.valueOf(((RoomBase) object).roomId));
        }
    }

    @Override
    public void ok(int dialogId, Object object) {
        if (dialogId == R.id.dialog_upgrade) {
            startDownLoad((Version) object, getPackageName());
        } else if (dialogId == R.id.room_live_tip) {
            if (WsManagerRoomAndChat.getInstance().ws == null || !WsManagerRoomAndChat.getInstance().ws.isOpen()) {
                return;
            }
            RoomBase roomBase = (RoomBase) object;
            if (roomBase.isLock == 1) {//1 加密
                if (UserCache.userInfo != null && UserCache.userInfo.getRole() != 3 && roomBase.userId != UserCache.userId && roomBase.role != 2) {
                    showPasswordPop(roomBase);//需要输入密码
                } else {
                    getPresenter().enterRoom(roomBase.roomId, "", false);
                }
            } else {
                getPresenter().enterRoom(roomBase.roomId, "", false);
            }
        } else if (dialogId == R.id.dialog_room_in) {
            String roomID = object.toString();
            RoomInManager.getInstance(mActivity).attemptEnterRoom("MainActivity", Integer.parseInt(roomID), null);
        }
    }

    public PwdInputDialog pwdInputDialog;

    /**
     * A new password dialog is built each time; the field keeps the latest so closeInputDialog and
     * showPwdError can reach it.
     */
    private void showPasswordPop(RoomBase roomBase) {
        pwdInputDialog = new PwdInputDialog(this);
        pwdInputDialog.setCallback(new PwdInputDialog.PwdInputDialogCallback() {
            @Override
            public void inputPwdFinish(String r) {
                getPresenter().enterRoom(roomBase.roomId, r, false);
            }

            @Override
            public void inputPwdCancel() {
                hideProgress();
            }
        });
        pwdInputDialog.show(R.id.dialog_overly);
    }

    @Override
    public void overlayCancel(int dialogId) {
        if (NewRoomManager.getInstance().isLive()) {
            if (!TextUtils.isEmpty(NewRoomManager.getInstance().getRoomId())) {
                NewRoomManager.getInstance().quitRoom();
                NewRoomManager.getInstance().print("取消没有开通悬浮权限overlayCancel==>退出房间");
            }
        }
    }

    @Override
    public void overlayOk(int dialogId) {

        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, dialogId == R.id.dialog_overly_fall ? 1003 : 1002);
    }

    /**
     * Set after the first download starts; a second startDownApk call then finishes the activity
     * instead of starting another download.
     */
    private boolean isDownload = false;

    @Override
    public void startDownApk(int dialogId, Object item) {
        if (isDownload) {
            finish();
            return;
        }
        startDownLoad((Version) item, getPackageName());
        isDownload = true;
    }

    /**
     * 轮询状态
     */
    private void queryState() {
        // A null or empty cursor stops polling, toasts a failure and finishes the activity.
        // Otherwise progress is sent as message 1001 only when the total size is positive, since
        // DownloadManager reports -1 until the size is known.
        if (mDownloadManager == null) {
            return;
        }
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(mDownloadId);
        Cursor cursor = mDownloadManager.query(query);
        if (cursor == null) {
            mHandler.removeCallbacks(mQueryProgressRunnable);
            ToastUtil.show(getString(R.string.main_version_down_fail));
            finish();
        } else if (!cursor.moveToFirst()) {
            mHandler.removeCallbacks(mQueryProgressRunnable);
            ToastUtil.show(getString(R.string.main_version_down_fail));
            finish();
            if (!cursor.isClosed()) {
                cursor.close();
            }
            return;
        } else {
            int bytesSoFar = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            int totalBytes = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            Message message = Message.obtain();
            if (totalBytes > 0) {
                message.what = 1001;
                message.arg1 = bytesSoFar;
                message.arg2 = totalBytes;
                mHandler.sendMessage(message);
            }

        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * 停止查询
     */
    private void stopQuery() {
        // Stops the progress loop and dismisses the upgrade dialog; errors from either step are
        // printed.
        try {
            mHandler.removeCallbacks(mQueryProgressRunnable);
            if (versionDialog != null && versionDialog.isShowing())
                versionDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除请求
     */
    private void removeDownload() {
        if (mDownloadManager != null) {
            mDownloadManager.remove(mDownloadId);
        }
    }


    /**
     * 查看下载
     */
    private void lookDownload() {
        // The downloads list opens only if some activity can handle the intent.
        Intent intent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Subscribe
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void versionUpdate(VersionEvent event) {
        // When the event's update flag is false, the URI is kept and the unknown-sources settings
        // screen for this app is opened with request code 10011.
        if (event != null) {
            if (!event.update) {
                installUri = event.uri;
                toInstallPermissionSettingIntent();
            }
        }
    }

    private Uri installUri;

    // 提示用户开启未知应用安装权限
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void toInstallPermissionSettingIntent() {
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, 10011);
    }

    @Override
    public void showUnreadNum(int unReadNum) {
        // Badge text is capped: 150 shows "99+", 5 shows "5", and 0 or less hides the badge.
        if (unReadNum > 0) {
            iv_unread.setVisibility(View.VISIBLE);
            String unReadNumStr;
            if (unReadNum > 99) {
                unReadNumStr = "99+";
            } else {
                unReadNumStr = unReadNum + "";
            }
            iv_unread.setText(unReadNumStr);
        } else {
            iv_unread.setVisibility(View.GONE);
        }
    }

    TeenagerDialog mTeenagerDialog;

    @Override
    public void showTeenagerDialog() {
        try {
            if (mTeenagerDialog == null) {
                mTeenagerDialog = new TeenagerDialog(this);
            }
            // The listener is set on every call; dismissing the teenager dialog triggers the
            // presenter's active check, which can lead to showActiveDialog.
            mTeenagerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    getPresenter().checkActive();
                }
            });
            mTeenagerDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showActiveDialog(List<Active> list) {
        // Active dialogs are not shown while the teenager dialog is on screen.
        if (mTeenagerDialog == null || !mTeenagerDialog.isShowing()) {
            ActiveDialog dialog = new ActiveDialog(this);
            dialog.show(0, list);
        }
    }

    @Override
    public void closeInputDialog() {
        if (pwdInputDialog != null && pwdInputDialog.isShowing()) {
            // Clicking the dialog's own cancel button runs its inputPwdCancel callback, which
            // hides the progress indicator.
            pwdInputDialog.cancel.performClick();
        }
    }

    @Override
    public void clearNotification() {
        // The manager is created lazily in showWarnNotification; before any notification there is
        // nothing to cancel.
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    @Override
    public void getJumpData() {
        // Reads the jumpData extra of the current intent, set by start(Activity, String) or
        // replaced by onNewIntent.
        String jumpData = getIntent().getStringExtra("jumpData");
        if (!TextUtils.isEmpty(jumpData)) {
            parseJumpData(jumpData);
            Logger.e("跳转啦onNewIntent" + jumpData);
        }
    }

    @Override
    public void showPwdError(String error) {
        if (pwdInputDialog != null && pwdInputDialog.isShowing()) {
            // Error text from the first "(" on is dropped, e.g. "Wrong password(1002)" shows as
            // "Wrong password".
            if (error.contains("(")) {
                String[] str = error.split("\\(");
                pwdInputDialog.setError(str[0]);
            } else {
                pwdInputDialog.setError(error);
            }


        }
    }

    /**
     * Activity popup held back while the guide is showing or overlay permission is missing;
     * onResume and onActivityResult replay it, and a successful start of the popup service clears
     * it.
     */
    ActiveBean event;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void activePopup(ActiveBean activity) {
        if (activity != null) {
            // While both guide preferences are true the popup is only stored, not shown.
            if (SharedPreferenceUtil.getBoolean("guide_show") && SharedPreferenceUtil.getBoolean("isShowGuide")) {

                event = activity;

                return;
            }

            // With overlay permission (or below Android M) the popup is drawn by
            // GlobalActiveService from the bean's JSON; without it the bean is kept and the
            // overlay dialog is shown with iv_active_center.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(getActivity_())) {
                Intent intent = new Intent(this, GlobalActiveService.class);
                intent.putExtra("info", JsonUtil.getJson(activity));
                startService(intent);
                event = null;
            } else {
                event = activity;
                showOverlayDialog(R.id.iv_active_center);
            }

        }
    }

    /**
     * 跳转活动pop
     */
    ActiveJumpBean mActiveJumpBean;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void activeJumpPopup(ActiveJumpBean bean) {
        // Shown as a system notification carrying the jump URL, not as an overlay; an empty URL is
        // ignored.
        if (bean != null && !TextUtils.isEmpty(bean.jumpUrl)) {
            showWarnNotification(bean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void jumpEvent(JumpEvent event) {
        // Sticky, so an event posted before registration is still delivered; removing it first
        // means it is handled once. A room-enter URL needs JSON after "parameters=", e.g.
        // parameters={"roomId":42} enters room 42; the long id is cast to int. Other URLs
        // containing "love" are opened as a view intent.
        EventBus.getDefault().removeStickyEvent(event);
        if (event != null
                && !TextUtils.isEmpty(event.jumpUrl)) {
            if (event.jumpUrl.contains("hybrid/action/room/enter")) {
                String[] split = event.jumpUrl.split("parameters=");
                String json = split[1];
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    long roomId = jsonObject.getLong("roomId");
                    RoomInManager.getInstance(this).attemptEnterRoom("MainActivity", (int) roomId, null);
                    Logger.e("派对跳转==>" + roomId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (event.jumpUrl.contains("love")) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(event.jumpUrl)));
            }

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchTag(final SwitchTagEvent event) {
        if (event.tag == 0) {
            mCurrentIndex = KEY_GAME_FRAGMENT;
            if (event.subTag != -1) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new SwitchHomeEvent(event.subTag));
                    }
                }, 200);
            }
        } else if (event.tag == 1) {
            mCurrentIndex = KEY_DYNAMIC_FRAGMENT;
            if (event.subTag != -1) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new SwitchDynamicEvent(event.subTag));
                    }
                }, 200);
            }
        } else if (event.tag == 2) {
            mCurrentIndex = KEY_VOICE_FRAGMENT;
            if (event.subTag != -1) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new SwitchPartyEvent(event.subTag));
                    }
                }, 200);
            }
        } else if (event.tag == 3) {
            mCurrentIndex = KEY_MESSAGE_FRAGMENT;
            if (event.subTag != -1) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new SwitchMessageEvent(event.subTag, event.subTag2));
                    }
                }, 200);
            }
        } else if (event.tag == 4) {
            mCurrentIndex = KEY_MINE_FRAGMENT;
        }
        if (event.tag > -1) {
            switchToFragment(mCurrentIndex);
        }


    }

    /**
     * Created on the first notification and reused by later ones and by clearNotification.
     */
    NotificationManager notificationManager;
    String notifyTag;

    @SuppressLint("WrongConstant")
    private void showWarnNotification(Object object) {
        String title = null;
        String content = null;
        Intent intent = null;

        Random random = new Random(1);
        int notifyTag = random.nextInt(1000);
        //允许接收通知
        if (getPresenter().mUserSet != null && getPresenter().mUserSet.getNotReceiveNotice() == 1) {
            return;
        }

        if (object instanceof C10001.C100012s2c) {

            if (getPresenter().mUserSet != null && getPresenter().mUserSet.getChatNotice() == 0) {
                return;
            }
            C10001.C100012s2c response = (C10001.C100012s2c) object;
            title = response.getAlias();
            content = response.getMessage();
            // Sorts 1 and 3 are opened by target id with type 1; sorts 2 and 4 by group id with
            // type 2.
            if (response.getSort() == 1 || response.getSort() == 3) {
                intent = new Intent();
                intent.setClass(this, NotificationService.class);
                MessageListBean.DataBean.ChatListBean chatListBean = new MessageListBean.DataBean.ChatListBean();
                chatListBean.setThumbIconURL(response.getThumbIconURL(0));
                chatListBean.setChatId((int) response.getAttachId());
                chatListBean.setTargetId((int) response.getAttachId());
                chatListBean.setSort(response.getSort());
                chatListBean.setAlias(response.getAlias());
                intent.putExtra("data_bean", chatListBean);
                // A per-notification action makes this intent differ under Intent.filterEquals, so
                // it gets its own PendingIntent instead of reusing an earlier one.
                intent.setAction(Long.toString(System.currentTimeMillis()));
                intent.putExtra("INTENT_TYPE", 1);

            } else if (response.getSort() == 2 || response.getSort() == 4) {
                intent = new Intent(this, NotificationService.class);
                MessageListBean.DataBean.ChatListBean chatListBean = new MessageListBean.DataBean.ChatListBean();
                chatListBean.setThumbIconURL(response.getThumbIconURL(0));
                chatListBean.setChatId((int) response.getAttachId());
                chatListBean.setGroupId((int) response.getAttachId());
                chatListBean.setSort(response.getSort());
                chatListBean.setAlias(response.getAlias());
                intent.putExtra("data_bean", chatListBean);
                intent.putExtra("INTENT_TYPE", 2);
            }
        } else if (object instanceof C10001.C100011s2c) {

            C10001.C100011s2c response = (C10001.C100011s2c) object;
            // The title is the sender alias with a suffix chosen by notice source; this type has
            // no content text.
            title = pingData(response);
            intent = new Intent(this, NotificationService.class);
            intent.putExtra("INTENT_TYPE", 3);

        } else if (object instanceof C10001.C100013s2c) {

            if (getPresenter().mUserSet != null && getPresenter().mUserSet.getSystemNotice() == 0) {
                return;
            }
            C10001.C100013s2c response = (C10001.C100013s2c) object;
            title = response.getTitle();
            content = response.getContent();
            intent = new Intent(this, NotificationService.class);
            intent.putExtra("INTENT_TYPE", 4);

        } else if (object instanceof ActiveJumpBean) {

            if (getPresenter().mUserSet != null && getPresenter().mUserSet.getRoomNotice() == 0) {
                return;
            }

            ActiveJumpBean response = (ActiveJumpBean) object;
            title = response.title;
            content = response.content;
            intent = new Intent(this, NotificationService.class);
            intent.putExtra("jumpUrl", response.jumpUrl);
            intent.putExtra("INTENT_TYPE", 5);

        }
        if (null == notificationManager) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        Notification.Builder builder = new Notification.Builder(this);//新建Notification.Builder对象


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android O上对Notification进行了修改  设置为高优先级可以保证消息在最顶部展示

            NotificationChannel channel = new NotificationChannel("channelID", "新消息通知",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        } else {
            builder.setOngoing(true);
        }
        // Request code 1 with FLAG_UPDATE_CURRENT: intents that compare equal share one
        // PendingIntent, and its extras are replaced by the latest.
        PendingIntent pendingIntent = PendingIntent.getService(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        //设置点击通知后  是否清除通知栏
        builder.setContentTitle(title)
                .setSmallIcon(R.mipmap.ic_launcher_notification)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("channelID");
        }
        if (!TextUtils.isEmpty(content)) {
            builder.setContentText(content);//设置通知内容
        }

        notificationManager.notify(notifyTag, builder.build());
    }

    /**
     * Appends a text for notice sources 1 to 6 to the alias; source 6 also adds "@" before its
     * text, and any other source returns the bare alias.
     */
    private String pingData(C10001.C100011s2c um) {
        String alias = um.getAlias();
        switch (um.getNoticeSource()) {
            case 1:
                alias += getString(R.string.message_ping_intro);
                break;
            case 2:
                alias += getString(R.string.message_ans_intro);
                break;
            case 3:
                alias += getString(R.string.message_forward_intro);
                break;
            case 4:
                alias += getString(R.string.message_prise_intro);
                break;
            case 5:
                alias += getString(R.string.message_prise_intro2);
                break;
            case 6:
                alias += "@" + getString(R.string.message_at_intro);
                break;
        }
        return alias;
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public boolean isForeground(Activity activity) {
        return isForeground(activity, activity.getClass().getName());
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public boolean isForeground(Context context, String className) {
        // A null context or empty class name gives false without querying the system.
        if (context == null || TextUtils.isEmpty(className))
            return false;

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0) {
            ComponentName cpn = list.get(0).topActivity;
            if (className.equals(cpn.getClassName()))
                return true;
        }

        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request 100: a phone-state grant re-initialises analytics with its last argument
        // true and reports device data; a storage grant downloads the cached ad video if one
        // exists; any other or denied permission is only logged.
        if (grantResults.length > 0 && requestCode == 100) {

            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals(Manifest.permission.READ_PHONE_STATE) && grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    UmengUtils.initUmeng(this, "YOUR_UMENG_APPKEY", "Umeng", true);
                    getPresenter().reportDate();
                } else if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    if (UserCache.advertisementBean != null && UserCache.advertisementBean.advertisement != null) {
                        getPresenter().downAdsVideo(UserCache.advertisementBean.advertisement.resourceUrl);
                    }
                } else {
                    Logger.d("友盟无法初始化");
                }

            }
        }
    }

    /**
     * 监听应用回到前台和退到后台
     */
    boolean becameBackground = false;
    WhiteReceiver mWhiteReceiver;

    private void initAppStatusListener() {
        // The listener is attached to the application-wide ForegroundCallbacks instance, so it
        // reports the whole app's transitions, not just this activity's.
        ForegroundCallbacks.init(getApplication()).addListener(new ForegroundCallbacks.Listener() {

            @Override
            public void onBecameForeground() {
                //回到前台执行
                Logger.d("WsManager应用回到前台调用子进程方法");
                if (becameBackground) {
                    getPresenter().refreshLogin();
                    getPresenter().vipGlobalNextEvent(new VipGlobalNextEvent());
                }
                becameBackground = false;
            }

            @Override
            public void onBecameBackground() {
                becameBackground = true;
            }
        });

    }

    /**
     * Starts CallAudioService with the call's user and room ids taken from CallActivity's static
     * fields; on Android M+ it only does so with overlay permission.
     */
    private void showCallFloat() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                Intent intent = new Intent(this, CallAudioService.class);
                intent.putExtra("userId", CallActivity.userId);
                intent.putExtra("phoneRoomId", CallActivity.phoneRoomId);
                intent.putExtra("action", CallAudioService.action);
                startService(intent);
            }
        } else {
            Intent intent = new Intent(this, CallAudioService.class);
            intent.putExtra("userId", CallActivity.userId);
            intent.putExtra("phoneRoomId", CallActivity.phoneRoomId);
            intent.putExtra("action", CallAudioService.action);
            startService(intent);
        }

    }

    @Override
    public void doRegisterSubViews() {

    }
}
