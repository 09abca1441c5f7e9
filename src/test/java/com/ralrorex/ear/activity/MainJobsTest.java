/*
 * Runs the full launch into the main screen under Robolectric on SDK 35, against a fresh local
 * server per test, with SocketApi pushing socket events and TestSupport logging a user in. Helpers
 * start the splash, follow it to MainActivity and keep the controller so tearDown can destroy it;
 * others wait for a started activity or a showing dialog of a given type. chatFrom connects a
 * second websocket client and sends raw binary frames, and browserPage fetches what the in-app
 * browser would load, with its cookies. EventBus and the socket manager singleton outlive a test,
 * so both are reset before each one.
 */
package com.ralrorex.ear.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.module.tools.util.SharedPreferenceUtil;
import com.ralrorex.ear.R;
import com.ralrorex.ear.TestSupport;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.dialog.ActiveDialog;
import com.ralrorex.ear.dialog.ConfirmWithIconDialog;
import com.ralrorex.ear.dialog.OverlyDialog;
import com.ralrorex.ear.dialog.TeenagerDialog;
import com.ralrorex.ear.dialog.VersionDialog;
import com.ralrorex.ear.event.HideOrShowVoiceEvent;
import com.ralrorex.ear.event.SwitchTagEvent;
import com.ralrorex.ear.module.login.LoginActivity;
import com.ralrorex.ear.module.message.ChatActivity;
import com.ralrorex.ear.module.mine.UserInfoActivity;
import com.ralrorex.ear.module.splash.SplashActivity;
import com.ralrorex.ear.module.storedeco.StoreNewActivity;
import com.ralrorex.ear.module.web.BrowserActivity;
import com.ralrorex.ear.network.bean.MessageListBean;
import com.ralrorex.ear.receive.MyGameReceiver;
import com.ralrorex.ear.receive.WhiteReceiver;
import com.ralrorex.ear.server.ChatApi;
import com.ralrorex.ear.server.SocketApi;
import com.ralrorex.ear.server.StandInServer;
import com.ralrorex.ear.server.State;
import com.ralrorex.ear.service.GlobalActiveService;
import com.ralrorex.ear.service.NotificationService;
import com.ralrorex.ear.socketmanager.WsManagerRoomAndChat;
import com.ralrorex.ear.widget.BarItem_Main;
import com.tencent.bugly.crashreport.CrashReport;
import com.ralrorex.live.proto.c10002msg.C10002;
import com.umeng.commonsdk.UMConfigure;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/** The main screen from the app's start: tabs, version check, popups and dialogs, the socket, services, SDKs. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MainJobsTest {
    private StandInServer server;
    private SocketApi socketApi;
    private State.User user;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Runs before anything can post, so this test's events are not held behind a poster that
        // an earlier test left busy.
        unstickEventBus();
        closeSocket(); // a socket an earlier test left open points at that test's server
        server = new StandInServer();
        server.start();
        socketApi = new SocketApi(server);
        user = TestSupport.login(server, "小明");
    }

    @After
    public void tearDown() throws Exception {
        // Null when a test never opened the main screen, or when it already destroyed it itself.
        if (controller != null) controller.pause().stop().destroy();
        closeSocket();
        server.stop();
    }

    private static void closeSocket() {
        WsManagerRoomAndChat.getInstance().disconnect();
        // Disconnecting alone leaves the old client on the shared singleton, so its reference is
        // dropped too.
        WsManagerRoomAndChat.getInstance().ws = null;
    }

    /**
     * EventBus outlives a test but the main looper's queue does not: a main-thread post left waiting when an
     * earlier test ended keeps its poster marked busy, and no later post from the socket thread would run.
     */
    private static void unstickEventBus() throws Exception {
        Field field = EventBus.class.getDeclaredField("mainThreadPoster");
        field.setAccessible(true);
        Object poster = field.get(EventBus.getDefault());
        // Reaches EventBus's main-thread poster by reflection and clears handlerActive, the busy
        // mark described above.
        Field active = poster.getClass().getDeclaredField("handlerActive");
        active.setAccessible(true);
        active.setBoolean(poster, false);
    }

    /** Launches the app with the stored login and opens the main screen it goes to. */
    private MainActivity start(Intent launch) {
        // A null intent starts the splash as the launcher would; extras such as jumpData reach the
        // splash when given.
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // The stored login from setUp makes the splash go straight to the main screen.
        Intent next = TestSupport.nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The controller is kept so tearDown and the tests can drive the activity's later
        // lifecycle.
        controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        main = controller.get();
        return main;
    }

    private MainActivity startConnected() {
        start(null);
        // The server records a user only once the socket login arrives, so this waits for the
        // socket and not just the screen.
        assertTrue("the app logs in on the socket", TestSupport.waitFor(() -> server.socket.users.containsKey(user.userId)));
        return main;
    }

    private static Intent nextStarted(Class<?> type) {
        return nextStarted(type.getName());
    }

    /** The next activity the app started with this class or action, skipping others (e.g. the permission request). */
    private static Intent nextStarted(String classOrAction) {
        // Every started intent polled here is removed from the queue, so unmatched ones are
        // discarded for good.
        Intent[] found = new Intent[1];
        TestSupport.waitFor(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null && (classOrAction.equals(i.getAction())
                    || i.getComponent() != null && i.getComponent().getClassName().equals(classOrAction))) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    private static <T extends Dialog> T shown(Class<T> type) {
        // Checks every shown dialog on each poll; if several of the type are showing, the last one
        // in the list is kept.
        T[] found = (T[]) new Dialog[1];
        TestSupport.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) found[0] = type.cast(d);
            return found[0] != null;
        });
        return found[0];
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Child 1 of a bar item is its label.
     */
    private static String label(BarItem_Main item) {
        return ((TextView) item.getChildAt(1)).getText().toString();
    }

    /** Another user's client sends this user a private text message over the socket, as the app's chat does. */
    private void chatFrom(State.User from, String text) throws Exception {
        // A second client for the sender; its callbacks do nothing because only the server's
        // stored record is checked.
        WebSocketClient other = new WebSocketClient(URI.create(server.wsUrl())) {
            public void onOpen(ServerHandshake h) {
            }

            public void onMessage(String m) {
            }

            public void onClose(int code, String reason, boolean remote) {
            }

            public void onError(Exception e) {
            }
        };
        assertTrue(other.connectBlocking());
        // A channel 10000, child 0 frame with an empty body logs the sender in before the chat
        // frame is sent.
        other.send(frame(10000, 0, from.userId, new byte[0]));
        // Channel 10002, child 1 carries the chat; sort 1 makes it private, and groupId carries
        // the recipient's id.
        other.send(frame(10002, 1, from.userId, C10002.C100022s2c.newBuilder().setSort(1).setGroupId(user.userId)
                .setMessageType(0).setMessage(text).setMessageId("m1").build().toByteArray()));
        // Waits until the server has stored the message, so the recipient gets it whether or not
        // it is connected yet.
        assertTrue(TestSupport.waitFor(() -> ChatApi.of(server).records.size() == 1));
        other.close();
    }

    private static byte[] frame(int channel, int child, long userId, byte[] body) {
        // The header is 4 bytes of channel, 2 of child, 8 of user id and 8 holding the fixed value
        // 1, 22 in all; a 5-byte body makes a 27-byte frame.
        return ByteBuffer.allocate(22 + body.length).putInt(channel).putShort((short) child).putLong(userId).putLong(1).put(body).array();
    }

    /** The page the in-app browser opens, fetched as its WebView would: the URL it loaded, with the cookies it set. */
    private static String browserPage(Intent open) {
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, open).setup().get();
        // The WebView is the first child of the content layout, and its last loaded URL is the
        // page it shows.
        String url = shadowOf((WebView) ((ViewGroup) browser.findViewById(R.id.ll_content_web)).getChildAt(0)).getLastLoadedUrl();
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            // Sends the cookies the browser stored for that URL, which is how the page gets the
            // login.
            c.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(url));
            return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Turns a failed fetch into a test failure.
            throw new AssertionError(e);
        }
    }

    // Five tabs, switched by the bar and by SwitchTagEvent; the unread count shows; the user's settings
    // load (teen reminder, teen mode hides 动态)
    @Test
    public void mainScreenShowsFiveTabsThatSwitch() throws Exception {
        // Sent before launch, so the unread count has to come from the server's stored record.
        chatFrom(server.state.loggedInUser("小红"), "在吗");
        start(null);
        assertEquals("首页 动态 派对 消息 我的", String.join(" ", label(main.mItemGame), label(main.mItemDynamic),
                label(main.mItemVoice), label(main.mItemMessage), label(main.mItemMine)));
        assertTrue(main.mItemGame.isSelected());
        assertTrue(main.mHomeFragment.isVisible());
        // The teen reminder appearing shows that the user's settings loaded with teen mode off.
        assertNotNull("settings loaded: teen mode off, the daily reminder shows", shown(TeenagerDialog.class));
        assertTrue(TestSupport.waitFor(() -> main.iv_unread.getVisibility() == View.VISIBLE));
        // One stored message gives the badge text 1.
        assertEquals("1", main.iv_unread.getText().toString());

        main.mItemMessage.performClick();
        // The message fragment may only be created when its tab is first selected, so it is waited
        // for.
        TestSupport.waitFor(() -> main.mMessageFragment != null && main.mMessageFragment.isVisible());
        assertTrue(main.mItemMessage.isSelected());
        assertFalse(main.mItemGame.isSelected());
        assertTrue(main.mHomeFragment.isHidden());

        // Index 4 selects the fifth tab; NotificationService uses 3 for the fourth, the message
        // tab.
        EventBus.getDefault().post(new SwitchTagEvent(4));
        TestSupport.waitFor(() -> main.mMineFragment != null && main.mMineFragment.isVisible());
        assertTrue(main.mItemMine.isSelected());
        assertTrue(main.mMessageFragment.isHidden());

        EventBus.getDefault().post(new HideOrShowVoiceEvent(1));
        // The hide is checked at once, with no wait.
        assertEquals(View.GONE, main.mItemDynamic.getVisibility());
    }

    // A newer forced version shows the dialog without "later"; 立即更新 downloads through DownloadManager,
    // keeps the dialog up and, once done, asks for the install permission
    @Test
    public void newerForcedVersionDownloadsAndInstalls() {
        server.state.versionCode = 2;
        // versionCode 2 is taken as newer than the running app, and forceUpdate makes the dialog
        // mandatory.
        server.state.forceUpdate = true;
        start(null);
        VersionDialog dialog = shown(VersionDialog.class);
        assertNotNull(dialog);
        assertEquals(server.state.versionIntro, text(dialog, R.id.tv_content));
        // Mandatory means there is no cancel button.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_cancel).getVisibility());

        dialog.findViewById(R.id.tv_ok).performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(main.mDownloadId);
        // The download URL is built from the server base and the version number.
        assertEquals(server.baseUrl() + "/download/app-2.apk", shadowOf(request).getUri().toString());
        // The dialog stays up while the download runs.
        assertTrue(dialog.isShowing());

        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Marks the download done and sends the completion broadcast with the id the activity
        // kept.
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, main.mDownloadId));
        // On SDK 35 the install first needs the unknown-sources permission screen.
        assertNotNull("the install asks for the unknown-sources permission", nextStarted(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES));
    }

    // The optional branch: "以后再说" puts it off, nothing is downloaded
    @Test
    public void optionalVersionCanBePutOff() {
        server.state.versionCode = 2;
        start(null);
        VersionDialog dialog = shown(VersionDialog.class);
        // Putting it off closes the dialog and queues no download.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    // After the teen reminder the activity popups show one by one; a tap opens the activity page.
    // A start with a room link asks first (ConfirmWithIconDialog).
    @Test
    public void activityPopupsAndRoomLinkDialog() {
        // A room link in jumpData, passed through the splash.
        start(new Intent().putExtra("jumpData", "love://hybrid/action/room/enter?parameters={\"roomId\":8801}"));
        ConfirmWithIconDialog confirm = shown(ConfirmWithIconDialog.class);
        assertNotNull("a room link asks before entering", confirm);
        assertEquals(main.getString(R.string.main_version_link), text(confirm, R.id.tv_content));

        // The activity popups wait for the teen reminder to be confirmed.
        shown(TeenagerDialog.class).findViewById(R.id.tv_ok).performClick();
        ActiveDialog active = shown(ActiveDialog.class);
        assertNotNull("the popups show after the reminder", active);
        active.findViewById(R.id.tv_close).performClick();
        // Closing the first popup leaves the dialog showing with the next one.
        assertTrue("the second popup follows", active.isShowing());
        active.findViewById(R.id.iv_active).performClick();
        Intent next = nextStarted(BrowserActivity.class);
        assertNotNull(next);
        // The activity page URL travels in the extras.
        assertTrue(next.getExtras().toString().contains(server.baseUrl() + "/activity/sign"));
        assertTrue(TestSupport.waitFor(() -> UserCache.userInfo != null)); // the browser hands over the login once it is loaded
        String sign = browserPage(next);
        // The page shows the user's name and sign-in count and a link to sign in.
        assertTrue(sign, sign.contains("小明，已累计签到 0 天") && sign.contains("/activity/sign?sign=1"));
    }

    // The store banner's page (/apps/money) reads the login the browser hands over (cookies) and shows the user's data
    @Test
    public void storeBannerPageShowsTheUsersData() {
        // Set on the server's copy of the user so the page has a value to show.
        user.diamond = 88;
        start(null);
        assertTrue(TestSupport.waitFor(() -> UserCache.userInfo != null));
        StoreNewActivity store = Robolectric.buildActivity(StoreNewActivity.class).setup().get();
        // The banner's first child is a ViewPager whose pages appear once the banner data loads.
        ViewPager banner = (ViewPager) ((ViewGroup) store.findViewById(R.id.banner)).getChildAt(0);
        assertTrue(TestSupport.waitFor(() -> banner.getChildCount() > 0));
        banner.getChildAt(0).performClick();
        String html = browserPage(nextStarted(BrowserActivity.class));
        assertTrue(html, html.contains("充值记录") && html.contains("钻石：88"));
    }

    // A system notice on 10001 shows as a notification that opens the message tab through NotificationService
    @Test
    public void socketNoticeShowsAsNotificationThatOpensMessages() {
        startConnected();
        assertTrue(socketApi.systemNotice(user.userId, "系统通知", "你的动态上了热门"));
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notice arrives from the socket, so the notification count is waited for.
        assertTrue(TestSupport.waitFor(() -> shadowOf(nm).size() == 1));
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("系统通知", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("你的动态上了热门", n.extras.getString(Notification.EXTRA_TEXT));

        // The notification's PendingIntent targets NotificationService.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(NotificationService.class.getName(), tap.getComponent().getClassName());
        // Runs onStartCommand directly; the type in the intent sends the main screen to the
        // message tab.
        Robolectric.buildService(NotificationService.class, tap).create().startCommand(0, 1);
        TestSupport.waitFor(() -> main.mItemMessage.isSelected());
        assertTrue(main.mItemMessage.isSelected());

        // a public-jump notification tapped while the main screen is closed opens its link once that screen starts
        controller.pause().stop().destroy();
        controller = null;
        String link = "love://page/active?id=7";
        Robolectric.buildService(NotificationService.class, new Intent().putExtra("INTENT_TYPE", 5).putExtra("jumpUrl", link))
                .create().startCommand(0, 2);
        // The main screen the service started is built from its intent and then picks up the
        // sticky link.
        controller = Robolectric.buildActivity(MainActivity.class, nextStarted(MainActivity.class)).setup();
        Intent open = nextStarted(Intent.ACTION_VIEW);
        assertNotNull("the link opens", open);
        // The link is opened as an ACTION_VIEW intent with the link as its data.
        assertEquals(link, open.getDataString());
    }

    // Another user's private message while the user is on 动态 (chat notice 10001/2) raises the 消息 badge and
    // shows a notification that opens the chat with that user
    @Test
    public void privateMessageRaisesTheBadgeAndNotifies() throws Exception {
        startConnected();
        // The message arrives while a tab other than 消息 is selected.
        main.mItemDynamic.performClick();
        assertTrue(TestSupport.waitFor(() -> main.mItemDynamic.isSelected()));
        State.User red = server.state.loggedInUser("小红");
        chatFrom(red, "在吗");
        assertTrue(TestSupport.waitFor(() -> main.iv_unread.getVisibility() == View.VISIBLE && "1".contentEquals(main.iv_unread.getText())));
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(TestSupport.waitFor(() -> shadowOf(nm).size() == 1));
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("小红", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("在吗", n.extras.getString(Notification.EXTRA_TEXT));
        // The tap intent carries type 1 and the chat bean, so the service opens ChatActivity.
        Robolectric.buildService(NotificationService.class, shadowOf(n.contentIntent).getSavedIntent()).create().startCommand(0, 1);
        Intent chat = nextStarted(ChatActivity.class);
        assertNotNull(chat);
        // The chat opened is the one with the sender.
        assertEquals(red.userId, ((MessageListBean.DataBean.ChatListBean) chat.getSerializableExtra(ChatActivity.KEY_DATA_BEAN)).getTargetId());
    }

    // Global broadcasts (10004): a VIP opening shows as a toast, a red packet asks for the overlay permission
    @Test
    public void globalBroadcastsShow() {
        startConnected();
        // A level-3 VIP opening; the toast text is built from the user's name and the level name.
        socketApi.vipOpened(user.userId, 3, "伯爵");
        assertTrue(TestSupport.waitFor(() -> "恭喜 小明 开通了伯爵".equals(ShadowToast.getTextOfLatestToast())));

        socketApi.globalRedPacket();
        // Overlay drawing is not granted here, so the red packet asks for it.
        OverlyDialog overly = shown(OverlyDialog.class);
        assertNotNull(overly);
        assertEquals(main.getString(R.string.dlg_overly_global), text(overly, R.id.tv_content));
        overly.findViewById(R.id.tv_ok).performClick();
        // The settings screen is started for a result, so it is read from the activity rather than
        // the application.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(main).getNextStartedActivityForResult().intent.getAction());
    }

    // A login elsewhere kicks this session out (10000/2): the app goes to login and forgets the token
    @Test
    public void kickOutGoesToLogin() {
        startConnected();
        // Sends this user the 10000/2 kick-out.
        socketApi.loginElsewhere(user.userId);
        assertNotNull(nextStarted(LoginActivity.class));
        assertEquals("登录被踢下线，请重新登录", ShadowToast.getTextOfLatestToast());
        // The stored token is cleared along with the move to login.
        assertTrue(TextUtils.isEmpty(SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LOGIN_TOKEN)));
    }

    // After a drop the socket reconnects and logs in again
    @Test
    public void socketReconnectsAfterDrop() {
        startConnected();
        WebSocket first = server.socket.users.get(user.userId);
        // 1006 is the websocket code for an abnormal closure, a drop without a close handshake.
        first.closeConnection(1006, "dropped");
        // A new connection for the same user shows the app reconnected and logged in again.
        assertTrue(TestSupport.waitFor(() -> server.socket.users.get(user.userId) != null && server.socket.users.get(user.userId) != first));
        assertNotSame(first, server.socket.users.get(user.userId));
    }

    // An activity popup (10001/5) runs GlobalActiveService over the screen (back closes it); the network
    // coming back (NetStatusReceiver) reconnects a socket dropped offline; WhiteReceiver and MyGameReceiver act
    @Test
    public void servicesAndReceiversDoTheirPart() {
        // Overlay drawing is allowed so the popup service can start.
        ShadowSettings.setCanDrawOverlays(true);
        startConnected();
        socketApi.activityPopup(user.userId);
        Intent[] started = new Intent[1];
        // The assignment inside the lambda keeps the polled service intent, since each poll
        // removes it from the queue.
        TestSupport.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        Intent service = started[0];
        assertNotNull(service);
        assertEquals(GlobalActiveService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(GlobalActiveService.class, service).create().startCommand(0, 1);
        assertTrue(GlobalActiveService.isShowActive);
        // Back while the popup shows stops the service.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(GlobalActiveService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());

        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored later.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        WebSocket first = server.socket.users.get(user.userId);
        first.closeConnection(1006, "network lost");
        // waitFor returns false once its wait ends with no reconnect, so this spends the full
        // wait.
        assertFalse("no reconnect while offline", TestSupport.waitFor(() -> server.socket.users.get(user.userId) != null));
        shadowOf(cm).setActiveNetworkInfo(online);
        // The connectivity broadcast with the network back triggers the reconnect.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(TestSupport.waitFor(() -> server.socket.users.get(user.userId) != null && server.socket.users.get(user.userId) != first));

        main.sendBroadcast(new Intent(WhiteReceiver.action));
        // WhiteReceiver opens the battery optimisation settings.
        assertNotNull(nextStarted(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
        main.sendBroadcast(new Intent(MyGameReceiver.action).setPackage(main.getPackageName())
                .putExtra("action", 10).putExtra("userId", 100777));
        Intent profile = nextStarted(UserInfoActivity.class);
        assertNotNull(profile);
        assertEquals("100777", profile.getStringExtra("USER_ID"));
    }

    // Crash reporting (Bugly) starts with the app id; analytics (Umeng) starts once the phone permission
    // is granted, and the device is reported to the server
    @Test
    public void crashReportingAndAnalyticsStart() {
        start(null);
        // Crash reporting is set up at start with the app's configured id.
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        // Delivers the grant as the result of request code 100.
        main.onRequestPermissionsResult(100, new String[]{android.Manifest.permission.READ_PHONE_STATE},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertTrue(UMConfigure.getInitStatus());
        // The device is reported to the server once analytics have started.
        assertTrue(TestSupport.waitFor(() -> user.deviceNumber != null && !user.deviceNumber.isEmpty()));
    }
}
