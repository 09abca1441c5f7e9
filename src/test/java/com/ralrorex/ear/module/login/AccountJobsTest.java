/*
 * Walks the app's account screens end to end under Robolectric against a StandInServer started
 * anew for each test. Each test seeds the server's State (users, passwords, tokens, ads, teen
 * mode), taps views and types into fields, then checks the screens started next, the toasts, the
 * dialogs and what SharedPreferenceUtil stored. Every screen is built through show(), which
 * records its controller in the static shown list so tearDown can destroy it. open() takes the
 * next started intent and builds that screen from it, so each flow follows the app's own intents,
 * while tap() spaces clicks over a second apart.
 */
package com.ralrorex.ear.module.login;

import static com.ralrorex.ear.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.module.tools.util.DeviceUtil;
import com.module.tools.util.FileUtils;
import com.module.tools.util.SharedPreferenceUtil;
import com.ralrorex.ear.R;
import com.ralrorex.ear.TestSupport;
import com.ralrorex.ear.activity.MainActivity;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.dialog.ConfirmAgreeDialog;
import com.ralrorex.ear.dialog.ConfirmDialog;
import com.ralrorex.ear.dialog.ConfirmNoTitleDialog;
import com.ralrorex.ear.dialog.TeenagerDialog;
import com.ralrorex.ear.module.mine.AccountSafeActivity;
import com.ralrorex.ear.module.splash.SplashActivity;
import com.ralrorex.ear.module.web.AgreementActivity;
import com.ralrorex.ear.server.StandInServer;
import com.ralrorex.ear.server.State;
import com.ralrorex.ear.socketmanager.WsManagerRoomAndChat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The account jobs from the app's start against the stand-in: splash, login, sign-up, passwords, bad token, teen mode. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Static because the static helpers add to it; tearDown empties it after each test so no
     * screen outlives the test that opened it.
     */
    private static final List<ActivityController<?>> shown = new ArrayList<>();
    private StandInServer server;

    /**
     * Each test gets its own server, so users, tokens and SMS codes seeded by one test are not
     * seen by the next.
     */
    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        // the process ends: its screens and its socket go with it (as MainActivity.exitApp does)
        for (ActivityController<?> screen : shown) {
            // Screens are driven through pause, stop and destroy unless already destroyed, because
            // setup() left them resumed and a screen that only called finish() is not destroyed by
            // that alone.
            if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
        }
        shown.clear();
        // The socket manager is a process-wide singleton, so it is disconnected and its ws cleared
        // here; otherwise the next test's main screen would meet this test's socket.
        WsManagerRoomAndChat.getInstance().disconnect();
        WsManagerRoomAndChat.getInstance().ws = null;
        // UserCache.userId is static, so it is zeroed to keep one test's login from leaking into
        // the next.
        UserCache.userId = 0;
        server.stop();
    }

    @Test
    public void firstStartAsksAgreementShowsImageAdWithSkipThenLogin() {
        // No agreement is stored yet, so this first splash shows the agreement dialog; tapping its
        // cancel button must finish the splash and store nothing.
        SplashActivity declined = show(SplashActivity.class, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue("不同意 closes the app", declined.isFinishing());
        assertFalse(SharedPreferenceUtil.getBoolean("agree_xieyi"));

        // A second launch asks again because the refusal stored nothing; accepting stores
        // agree_xieyi and lets the ad start.
        SplashActivity splash = show(SplashActivity.class, null);
        Dialog agree = ShadowDialog.getLatestDialog();
        assertTrue(agree instanceof ConfirmAgreeDialog);
        agree.findViewById(R.id.tv_ok).performClick();
        assertTrue(SharedPreferenceUtil.getBoolean("agree_xieyi"));
        TextView skip = splash.findViewById(R.id.tv_skip);
        // The pattern accepts any count from 3 down to 1, since waitFor may read the text after
        // some countdown ticks have already run.
        assertTrue("the image ad shows with its countdown", waitFor(() -> splash.findViewById(R.id.iv_ads).getVisibility() == View.VISIBLE
                && skip.getVisibility() == View.VISIBLE && skip.getText().toString().matches("跳过[1-3]s")));
        assertNull("no next screen while the ad runs", shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        skip.performClick();
        // 600 ms of looper time lets the work posted by the skip tap run before the started intent
        // is read.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertStarted(LoginActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Idling 6 s runs past the ad's own end, proving the skip stopped the ad's timer from
        // starting a second screen.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertNull("the ad's own end starts nothing after a skip", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void videoAdPlaysOnlyWhenItsFileIsStoredThenMain() throws Exception {
        server.state.advertisement = new State.Ad(2, "splash_ad.mp4", "", 5, 1);
        TestSupport.login(server, "小明");
        // SystemClock here is Robolectric's clock, moved forward by idling the looper, so the
        // check below measures the time the app was let run, not wall time.
        long start = SystemClock.uptimeMillis();
        launch();
        // With no video file on disk the splash must not wait for the ad and goes straight to the
        // main screen.
        assertStarted(MainActivity.class, TestSupport.nextStarted());
        assertTrue("no stored video: straight on, not after the ad's 5 s", SystemClock.uptimeMillis() - start < 5000);

        // The file is placed at the path the splash looks for the ad's video, under the app's
        // available file path in sanglove/video.
        File video = new File(FileUtils.getAvaliableFilePath(RuntimeEnvironment.getApplication()) + "/sanglove/video/splash_ad.mp4");
        // Both calls must return true, so the video folder must not exist yet when this runs:
        // mkdirs returns false for a folder that is already there.
        assertTrue(video.getParentFile().mkdirs() && video.createNewFile());
        // Storage read permission is granted so the splash can see the stored file and play it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        SplashActivity splash = show(SplashActivity.class, null);
        VideoView view = splash.findViewById(R.id.video_view);
        assertTrue(waitFor(() -> view.getVisibility() == View.VISIBLE));
        ShadowVideoView player = shadowOf(view);
        assertEquals(video.getPath(), player.getVideoURIString());
        // ShadowVideoView does not play anything, so the prepared and completion callbacks are
        // fired by hand to move the ad along.
        player.getOnPreparedListener().onPrepared(null);
        // Just over one second of looper time lets one countdown tick pass, so the label shows
        // some count from 5 down to 1 and no screen has started yet.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertTrue(text(splash.findViewById(R.id.tv_skip)).matches("跳过[1-5]s"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Ending the video is what moves the splash on, here to the main screen since a login is
        // stored.
        player.getOnCompletionListener().onCompletion(null);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertStarted(MainActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void smsLoginOfNewPhoneRegistersThenMain() {
        phone();
        PhoneLoginActivity screen = phoneLogin();
        // Asking for a code with the phone field empty must be refused with a toast and send
        // nothing.
        tap(screen.findViewById(R.id.tv_get_verify));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        String phone = "13900001111";
        String code = sendCode(screen, phone);
        // Types whichever of 000000 and 111111 differs from the code sent, so the wrong-code check
        // holds for any code; if the server sent 000000 this types 111111.
        type(screen, R.id.et_verify, code.equals("000000") ? "111111" : "000000");
        ((CheckBox) screen.findViewById(R.id.cb_agree)).setChecked(true);
        tap(screen.findViewById(R.id.ll_login));
        assertToast("验证码错误");

        type(screen, R.id.et_verify, code);
        tap(screen.findViewById(R.id.ll_login));
        // The phone belongs to no user yet, so a correct code leads to the profile step instead of
        // the main screen.
        RegisterInfoActivity info = open(RegisterInfoActivity.class);
        tap(info.findViewById(R.id.tv_confirm));
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        type(info, R.id.et_name, "小红");
        tap(info.findViewById(R.id.tv_confirm));
        assertStarted(MainActivity.class, TestSupport.nextStarted());
        // The server created the user during the SMS login; its nickname comes from the profile
        // step.
        State.User user = server.state.byPhone(phone);
        assertEquals("小红", user.nickName);
        assertStoredLogin(user);
    }

    @Test
    public void passwordLoginChecksThePasswordThenMain() {
        State.User user = server.state.newUser("13900002222", "老王");
        user.password = "abc123";
        phone();
        PhoneLoginActivity code = phoneLogin();
        // The code-login screen's right-hand label switches to password login.
        assertEquals("密码登录", ((TextView) code.findViewById(R.id.tv_comment_right)).getText().toString());
        tap(code.findViewById(R.id.tv_comment_right));
        PhoneLoginPwdActivity screen = open(PhoneLoginPwdActivity.class);
        type(screen, R.id.et_phone, user.phone);
        ((CheckBox) screen.findViewById(R.id.cb_agree)).setChecked(true);
        tap(screen.findViewById(R.id.ll_login));
        // With the password field empty the login is refused before any check of the password
        // itself.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // The wrong password differs from the right one only in its last character.
        type(screen, R.id.et_pwd, "abc124");
        tap(screen.findViewById(R.id.ll_login));
        assertToast("密码错误");
        type(screen, R.id.et_pwd, "abc123");
        tap(screen.findViewById(R.id.ll_login));
        assertStarted(MainActivity.class, TestSupport.nextStarted());
        assertStoredLogin(user);
    }

    @Test
    public void smsLoginWithoutPasswordSetsOneThenMain() {
        State.User user = server.state.newUser("13900003333", "小李");
        phone();
        PhoneLoginActivity screen = phoneLogin();
        type(screen, R.id.et_verify, sendCode(screen, user.phone));
        ((CheckBox) screen.findViewById(R.id.cb_agree)).setChecked(true);
        tap(screen.findViewById(R.id.ll_login));
        // This user has no password, so after the code login the app asks whether to set one
        // before going on.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog && ShadowDialog.getLatestDialog().isShowing()));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("设置登录密码", text(ask.findViewById(R.id.tv_title)));
        // The login is stored only once the user has chosen, not when the code is accepted.
        assertNull("not stored before the choice", SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LOGIN_TOKEN));
        tap(ask.findViewById(R.id.tv_ok));
        LoginPwdSetActivity set = open(LoginPwdSetActivity.class);
        type(set, R.id.et_pwd, "abc123");
        // The confirmation field lacks the last character, so the two fields must be found
        // unequal.
        type(set, R.id.et_pwd_again, "abc12");
        tap(set.findViewById(R.id.tv_confirm));
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(set, R.id.et_pwd_again, "abc123");
        tap(set.findViewById(R.id.tv_confirm));
        assertStarted(MainActivity.class, TestSupport.nextStarted());
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // The new password reached the server's record of this user.
        assertEquals("abc123", user.password);
        assertStoredLogin(user);
    }

    @Test
    public void forgottenPasswordIsResetBySmsCodeThenOnlyTheNewOneLogsIn() {
        State.User user = server.state.newUser("13900004444", "小周");
        user.password = "old123";
        phone();
        PhoneLoginActivity code = phoneLogin();
        tap(code.findViewById(R.id.tv_comment_right));
        PhoneLoginPwdActivity login = open(PhoneLoginPwdActivity.class);
        tap(login.findViewById(R.id.tv_forget_pwd));
        LoginPwdPhoneActivity verify = open(LoginPwdPhoneActivity.class);
        type(verify, R.id.et_phone, user.phone);
        tap(verify.findViewById(R.id.tv_get_verify));
        // The toast masks the phone to its first three and last two digits: 13900004444 shows as
        // 139****44.
        assertToast("验证码已发送至139****44");
        // The code is read straight from the server's record of sent codes, so the test never
        // needs to know how codes are made.
        type(verify, R.id.et_verify, server.state.smsCodes.get(user.phone));
        tap(verify.findViewById(R.id.tv_next));
        LoginPwdSetActivity set = open(LoginPwdSetActivity.class);
        type(set, R.id.et_pwd, "new456");
        type(set, R.id.et_pwd_again, "new456");
        tap(set.findViewById(R.id.tv_confirm));
        assertToast("设置成功");
        // Setting the new password closes the code step and the password step, while the password
        // login screen stays open and is reused below.
        assertTrue("the code step closes on FinishLoginViewEvent", verify.isFinishing() && set.isFinishing());
        assertFalse(login.isFinishing());

        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        type(login, R.id.et_phone, user.phone);
        // The old password must be refused once the reset is done.
        type(login, R.id.et_pwd, "old123");
        tap(login.findViewById(R.id.ll_login));
        assertToast("密码错误");
        type(login, R.id.et_pwd, "new456");
        tap(login.findViewById(R.id.ll_login));
        assertStarted(MainActivity.class, TestSupport.nextStarted());
        assertStoredLogin(user);
    }

    @Test
    public void loggedInUserChangesThePasswordFromAccountSafe() {
        State.User user = TestSupport.login(server, "小明");
        user.password = "old123";
        AccountSafeActivity safe = show(AccountSafeActivity.class, null);
        tap(safe.findViewById(R.id.ll_pwd));
        LoginPwdSetActivity change = open(LoginPwdSetActivity.class);
        // Opened from the account screen, the password screen asks for the old password and is
        // titled for changing it.
        assertEquals("修改登录密码", text(change.findViewById(R.id.tv_title)));
        type(change, R.id.et_pwd_old, "wrong1");
        type(change, R.id.et_pwd, "new456");
        type(change, R.id.et_pwd_again, "new456");
        tap(change.findViewById(R.id.tv_confirm));
        // A wrong old password is refused and the server keeps the old one.
        assertToast("原密码错误");
        assertEquals("old123", user.password);
        type(change, R.id.et_pwd_old, "old123");
        tap(change.findViewById(R.id.tv_confirm));
        assertToast("修改成功");
        assertEquals("new456", user.password);
        // A successful change closes the password screen.
        assertTrue(change.isFinishing());
    }

    @Test
    public void loggedInUserWhoForgotTheOldPasswordResetsItBySmsCode() {
        State.User user = TestSupport.login(server, "小明");
        user.password = "old123";
        tap(show(AccountSafeActivity.class, null).findViewById(R.id.ll_pwd));
        LoginPwdSetActivity change = open(LoginPwdSetActivity.class);
        tap(change.findViewById(R.id.tv_forget_pwd));
        LoginPwdPhoneActivity verify = open(LoginPwdPhoneActivity.class);
        // A logged-in user's code goes to the phone bound to the account, so the phone field is
        // hidden.
        assertEquals("the code goes to the bound phone", View.GONE, verify.findViewById(R.id.et_phone).getVisibility());
        tap(verify.findViewById(R.id.tv_get_verify));
        // For an 11-digit phone, substring(0, 3) and substring(9) keep the first three and last
        // two digits around four stars, as the toast masks it.
        assertToast("验证码已发送至" + user.phone.substring(0, 3) + "****" + user.phone.substring(9));
        type(verify, R.id.et_verify, server.state.smsCodes.get(user.phone));
        tap(verify.findViewById(R.id.tv_next));
        LoginPwdSetActivity set = open(LoginPwdSetActivity.class);
        type(set, R.id.et_pwd, "new456");
        type(set, R.id.et_pwd_again, "new456");
        tap(set.findViewById(R.id.tv_confirm));
        // The toast here differs from the reset done while logged out, which says 设置成功.
        assertToast("操作成功");
        assertEquals("new456", user.password);
        // Every screen of the reset closes, leaving the account screen that started it.
        assertTrue("the screens left behind close", change.isFinishing() && verify.isFinishing() && set.isFinishing());
    }

    @Test
    public void weChatAndQqSignInEndAtTheirStandIns() {
        phone();
        LoginActivity login = startAtLogin();
        // The agreement box is not checked yet, so tapping WeChat first asks for the user's
        // consent.
        tap(login.findViewById(R.id.tv_login_wx));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof ConfirmNoTitleDialog);
        assertEquals("需同意用户协议和隐私政策才能操作", text(ask.findViewById(R.id.tv_content)));
        // Accepting in the dialog goes on to WeChat sign-in, which ends in a toast because no
        // WeChat client is installed in the test.
        tap(ask.findViewById(R.id.tv_ok));
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        // With the agreement checked, QQ sign-in is expected to end cancelled.
        tap(login.findViewById(R.id.tv_login_qq));
        assertToast("QQ登录已取消");
        // Neither sign-in starts a screen or stores a login.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull("no login stored", SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LOGIN_TOKEN));
    }

    @Test
    public void agreementPagesOpenFromLogin() {
        LoginActivity login = startAtLogin();
        tap(login.findViewById(R.id.tv_user_agreement));
        // Each link opens an AgreementActivity whose title and loaded page match the link.
        assertAgreementPage("用户协议");
        tap(login.findViewById(R.id.tv_privacy));
        assertAgreementPage("隐私政策");
    }

    @Test
    public void badTokenGoesBackToLoginWithSessionCleared() {
        State.User user = TestSupport.login(server, "小明");
        // The stored token is dropped from the server only, so the app still holds it and finds it
        // rejected on its next request.
        server.state.tokens.remove(user.token);
        startAtMain();
        assertBackAtLogin();
    }

    @Test
    public void kickOutGoesBackToLoginWithSessionCleared() {
        State.User kicked = TestSupport.login(server, "小刚");
        startAtMain();
        // The kick-out can only reach the app once the main screen's socket has logged in on the
        // server.
        assertTrue("the main screen's socket logs in", waitFor(() -> server.socket.users.containsKey(kicked.userId)));
        // Pushes a frame to this user's socket; the toast that follows shows the app takes it as a
        // kick-out.
        server.socket.sendTo(kicked.userId, 10000, 2, new byte[0]);
        assertToast("登录被踢下线，请重新登录");
        assertBackAtLogin();
    }

    @Test
    public void teenModeWarnsOnMainOrHidesTheDynamicTab() {
        State.User user = TestSupport.login(server, "小明");
        MainActivity main = startAtMain();
        // With teen mode off, the main screen shows the teen mode dialog, which the user
        // dismisses.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof TeenagerDialog && ShadowDialog.getLatestDialog().isShowing()));
        Dialog warn = ShadowDialog.getLatestDialog();
        tap(warn.findViewById(R.id.tv_ok));
        assertFalse(warn.isShowing());
        assertEquals(View.VISIBLE, main.findViewById(R.id.item_dynamic).getVisibility());

        // The server's record changes, so only the next start, reading it anew, sees teen mode on.
        user.teensModel = 1;
        MainActivity teen = startAtMain();
        assertTrue("teen mode hides the dynamic tab", waitFor(() -> teen.findViewById(R.id.item_dynamic).getVisibility() == View.GONE));
    }

    // ---- steps

    /** The device is a phone: it passed the app's emulator check and lets location be read. */
    private static void phone() {
        DeviceUtil.setIsEmulator();
        // Location permission is granted up front so no permission request interrupts the login
        // screens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The app's start with the agreement accepted before and no login: the splash with its ad, then the login screen. */
    private static LoginActivity startAtLogin() {
        // The agreement is stored as accepted so the splash shows no agreement dialog and goes on
        // to the login screen.
        SharedPreferenceUtil.saveBoolean("agree_xieyi", true);
        launch();
        return open(LoginActivity.class);
    }

    /** The app's start with a stored login: the splash, then the main screen. */
    private static MainActivity startAtMain() {
        // The stored login must already be set, as by TestSupport.login, or the splash would lead
        // to the login screen and open() would fail.
        launch();
        return open(MainActivity.class);
    }

    /** Launches the app anew: what an earlier run asked for (a permission, a screen) is gone. */
    private static void launch() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        // The loop above drained intents left by earlier steps, so the next intent read by open()
        // is the one this splash starts.
        show(SplashActivity.class, null);
    }

    private static PhoneLoginActivity phoneLogin() {
        // From the login screen, the phone entry opens the SMS code login screen.
        tap(startAtLogin().findViewById(R.id.tv_login_phone));
        return open(PhoneLoginActivity.class);
    }

    /** Asks for an SMS code for the phone on the code-login screen; the code the stand-in sent. */
    private String sendCode(PhoneLoginActivity screen, String phone) {
        type(screen, R.id.et_phone, phone);
        tap(screen.findViewById(R.id.tv_get_verify));
        // waitFor is needed because the sent toast appears only after the server answers; the
        // prefix is the first three digits of the phone.
        assertTrue(waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码已发送至" + phone.substring(0, 3))));
        // The code is taken from the server's record of sent codes, keyed by phone.
        return server.state.smsCodes.get(phone);
    }

    private static void assertAgreementPage(String title) {
        AgreementActivity page = open(AgreementActivity.class);
        assertTrue(waitFor(() -> title.equals(text(page.findViewById(R.id.tv_title)))));
        // The page's WebView is added as the first child of the content layout, so it is fetched
        // by position.
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.ll_content_web)).getChildAt(0);
        // The text is loaded with loadDataWithBaseURL and must name the page, as in 本用户协议 for the
        // user agreement.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("本" + title));
    }

    private static void assertStoredLogin(State.User user) {
        assertEquals(user.token, SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LOGIN_TOKEN));
        // The user id is stored as a string, so it is compared with the decimal text of the id.
        assertEquals(String.valueOf(user.userId), SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_USER_ID));
    }

    private static void assertBackAtLogin() {
        Intent next;
        do {
            // Other screens may start on the way back, so intents are read until one opens
            // LoginActivity; running out of intents fails the test.
            next = TestSupport.nextStarted();
            assertNotNull("back to the login screen", next);
        } while (next.getComponent() == null || !LoginActivity.class.getName().equals(next.getComponent().getClassName()));
        // The login screen must be started with a cleared task, so no earlier screen stays behind
        // it.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Token and user id must both be cleared; TextUtils.isEmpty accepts a missing value as
        // well as an empty one.
        assertTrue(TextUtils.isEmpty(SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LOGIN_TOKEN)));
        assertTrue(TextUtils.isEmpty(SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_USER_ID)));
    }

    private static void assertToast(String text) {
        // showedToast looks at every toast shown, not only the latest, so a toast followed quickly
        // by another still counts; the message shows the latest for diagnosis.
        assertTrue("toast " + text + ", last " + ShadowToast.getTextOfLatestToast(), waitFor(() -> ShadowToast.showedToast(text)));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Wall-clock time of the last tap, shared across tests; it starts at 0, so the first tap waits
     * for nothing.
     */
    private static long lastTap;

    /** Taps a view as a person would: a second after the last tap, so the app's fast-click guards let it through. */
    private static void tap(View view) {
        // Moving the looper clock first lets earlier posted work finish and puts over a second of
        // that clock between taps.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        // Real time is waited out as well: if the last tap was 300 ms ago this sleeps 750 ms, so a
        // guard timed by either clock lets the click through.
        long wait = lastTap + 1050 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // performClick returns false when the view has no click listener, so tapping a view that
        // does nothing fails here.
        assertTrue(view.performClick());
        lastTap = System.currentTimeMillis();
        // Running the looper afterwards lets the work the click posted happen before the test
        // looks at the result.
        ShadowLooper.idleMainLooper();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The screen the app started next, opened from the app's own intent. */
    private static <T extends Activity> T open(Class<T> screen) {
        // Takes the app's own intent, so extras the app passes to the next screen reach it as they
        // would on a device.
        Intent intent = TestSupport.nextStarted();
        assertStarted(screen, intent);
        return show(screen, intent);
    }

    /** Opens a screen; it is closed when the test ends, as the process would end. */
    private static <T extends Activity> T show(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start and resume, so it is ready to be tapped
        // at once.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        // Recorded so tearDown can destroy the screen even when the test never closes it.
        shown.add(controller);
        return controller.get();
    }

    private static void assertStarted(Class<?> screen, Intent intent) {
        assertNotNull(screen.getSimpleName() + " started", intent);
        // Checks only the class the intent names, not its extras or flags.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }
}
