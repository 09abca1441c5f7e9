/*
 * Robolectric tests that drive the mine tab and the screens it opens against a StandInServer
 * started fresh for each test. Each test seeds users, visits, gifts or flags directly in the
 * server's state, then taps through real activities and asserts on views, toasts and server-side
 * fields. Taps go through a click helper that waits out the app's tap debounce. Screens run only
 * when the test opens the intent an earlier tap started. The helpers consume a shared queue of
 * started intents, so the order of open and started calls must follow the order of taps. Every
 * controller that open builds is torn down in tearDown.
 */
package com.ralrorex.ear.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.chico.android.image.PickerActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.module.tools.util.SharedPreferenceUtil;
import com.ralrorex.ear.R;
import com.ralrorex.ear.TestSupport;
import com.ralrorex.ear.activity.MainActivity;
import com.ralrorex.ear.dialog.ConfirmWithIconDialog;
import com.ralrorex.ear.module.auth.AuthActivity;
import com.ralrorex.ear.module.login.LoginActivity;
import com.ralrorex.ear.module.message.ChatActivity;
import com.ralrorex.ear.module.mine.fragment.VisitorList2Fragment;
import com.ralrorex.ear.module.mine.fragment.VisitorListFragment;
import com.ralrorex.ear.module.room.RoomStartActivity;
import com.ralrorex.ear.module.splash.SplashActivity;
import com.ralrorex.ear.module.storedeco.DecorateNewActivity;
import com.ralrorex.ear.module.storedeco.StoreNewActivity;
import com.ralrorex.ear.module.teenager.TeenagersActivity;
import com.ralrorex.ear.module.teenager.TeenagersForgetPwdActivity;
import com.ralrorex.ear.module.teenager.TeenagersSetPwdActivity;
import com.ralrorex.ear.module.web.AgreementActivity;
import com.ralrorex.ear.server.ChatApi;
import com.ralrorex.ear.server.MineApi;
import com.ralrorex.ear.server.StandInServer;
import com.ralrorex.ear.server.State;
import com.ralrorex.ear.server.WalletApi;
import com.ralrorex.ear.socketmanager.WsManagerRoomAndChat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The mine tab and what it opens, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MineJobsTest {
    /**
     * A new server per test, so users, visits and flags never leak between tests.
     */
    private StandInServer server;
    private MineApi mine;
    /**
     * The logged-in user; tests change its fields in place and later read the server's view of
     * them through the same object.
     */
    private State.User user;
    /**
     * Every activity built through open is kept here so tearDown can run its lifecycle to the end.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Set by mineTab each time it launches the app; the teen tests read the bottom bar from it.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The server must be running before any Api is bound to it or any user logs in.
        server = new StandInServer();
        server.start();
        mine = MineApi.of(server);
        // Logs in before any activity starts, so SplashActivity in mineTab finds the stored login.
        user = TestSupport.login(server, "小明");
    }

    @After
    public void tearDown() throws Exception {
        // ButterKnife takes clicks again only once the looper ran; a test that ends right after a click must not
        // leave the next test's taps ignored
        ShadowLooper.idleMainLooper();
        // Walks each built activity through pause, stop and destroy in that order, so none keeps
        // running into the next test.
        for (ActivityController<?> c : controllers) c.pause().stop().destroy();
        WsManagerRoomAndChat.getInstance().disconnect();
        // Clearing the singleton's socket field means the next test does not find this test's
        // connection, which points at a server that is about to stop.
        WsManagerRoomAndChat.getInstance().ws = null;
        // Stopped last, after activities and the socket are shut, so nothing is still calling it.
        server.stop();
    }

    // The mine tab shows the person center of the stand-in and opens each entry.
    @Test
    public void mineTabShowsTheSummaryAndOpensEachEntry() {
        // Two extra users give the follow and fan counts something to count.
        State.User a = server.state.newUser("13700000001", "阿甲"), b = server.state.newUser("13700000002", "阿乙");
        user.level = 25;
        user.follows.add(a.userId);
        user.follows.add(b.userId);
        // Only one of the two follows back, so the fan count (1) differs from the follow count (2)
        // and a swapped field would fail.
        a.follows.add(user.userId);
        View tab = mineTab();
        // The summary loads asynchronously; the name is waited for first, after which the other
        // fields are read directly.
        assertTrue(TestSupport.waitFor(() -> text(tab, R.id.tv_name).equals("小明")));
        assertEquals("ID：" + user.userId, text(tab, R.id.tv_id));
        assertEquals("25", text(tab, R.id.tv_level));
        assertEquals("2", text(tab, R.id.tv_follow));
        assertEquals("1", text(tab, R.id.tv_fan));

        // The two arrays are parallel: entry i must open screens[i], so an added entry needs its
        // screen at the same index.
        int[] entries = {R.id.ll_set, R.id.ll_emblem, R.id.ll_level, R.id.ll_service, R.id.ll_store, R.id.ll_money,
                R.id.ll_visitor, R.id.ll_vip, R.id.ll_task, R.id.ll_decorate, R.id.ll_account, R.id.ll_user};
        Class<?>[] screens = {SetActivity.class, AchievementActivity.class, LevelActivity.class, HelpActivity.class,
                StoreNewActivity.class, WalletActivity.class, VisitorRecordActivity.class, MemberActivity.class,
                TaskCenterActivity.class, DecorateNewActivity.class, AccountSafeActivity.class, UserInfoActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(tab, entries[i]);
            // The tap only starts an intent; started drains the queue to the matching one without
            // running the screen.
            Intent opened = started(screens[i]);
            assertNotNull(screens[i].getSimpleName(), opened);
            // Only the user entry carries an extra, the id as a string, matching profileOf.
            if (entries[i] == R.id.ll_user) assertEquals(String.valueOf(user.userId), opened.getStringExtra(UserInfoActivity.KEY_USER_ID));
        }
        click(tab, R.id.ll_egg);
        assertTrue(toast("暂未加入公会"));
        click(tab, R.id.tv_copy);
        assertTrue(toast("复制成功"));
    }

    // Another user's profile: info and photos, gifts received and charm, follow and unfollow, chat; the visit is counted.
    @Test
    public void profileShowsInfoPhotosGiftsFollowsAndCountsTheVisit() {
        // A third user whose profile is opened, so it is never the logged-in one.
        State.User red = server.state.newUser("13700000003", "小红");
        red.level = 12;
        red.birth = "2000-05-20";
        red.sign = "爱唱歌";
        red.photos.add(server.imageUrl("photo_1"));
        red.photos.add(server.imageUrl("photo_2"));
        red.gifts.put("玫瑰", 3);
        UserInfoActivity profile = open(UserInfoActivity.class, profileOf(red));
        View root = profile.getWindow().getDecorView();
        assertTrue(TestSupport.waitFor(() -> text(root, R.id.tv_name).equals("小红") && text(root, R.id.tv_sign).equals("爱唱歌")));
        assertEquals("2000-05-20", text(root, R.id.tv_birth));
        assertEquals("Lv.12", text(root, R.id.tv_level));
        // The banner's first child is taken to be its ViewPager; two pages means both seeded
        // photos reached the adapter.
        assertEquals(2, ((ViewPager) ((ViewGroup) root.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
        // Opening the profile alone must have recorded one visit from the logged-in user to the
        // viewed user.
        assertTrue(mine.visits.stream().anyMatch(v -> v.from == user.userId && v.to == red.userId));

        assertEquals("关注", text(root, R.id.tv_bottom_right));
        click(root, R.id.tv_bottom_right);
        assertTrue(toast("关注成功"));
        assertEquals("已关注", text(root, R.id.tv_bottom_right));
        assertTrue(user.follows.contains(red.userId));
        click(root, R.id.tv_bottom_right);
        // Unfollowing asks for confirmation first; tapping tv_ok on the latest dialog confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(toast("取消关注成功"));
        assertEquals("关注", text(root, R.id.tv_bottom_right));
        assertFalse(user.follows.contains(red.userId));

        click(root, R.id.tv_bottom_left);
        assertNotNull(started(ChatActivity.class));
        click(root, R.id.rl_meili);
        // The intent started by the tap is opened here so the charm screen actually runs.
        CharmActivity charm = open(CharmActivity.class, started(CharmActivity.class));
        // One gift kind with a count of 3 gives a charm of 3 here.
        assertTrue(TestSupport.waitFor(() -> text(charm.getWindow().getDecorView(), R.id.tv_charm).equals("3")));
        click(root, R.id.rl_gift);
        GiftWallActivity gifts = open(GiftWallActivity.class, started(GiftWallActivity.class));
        RecyclerView list = gifts.findViewById(R.id.rv_gift);
        // One row per gift kind, so a single kind gives one child.
        assertTrue(TestSupport.waitFor(() -> list.getChildCount() == 1));
        assertEquals("玫瑰", text(list.getChildAt(0), R.id.tv_name));
        // The count is shown with an x prefix: 3 roses give "x3".
        assertEquals("x3", text(list.getChildAt(0), R.id.tv_num));
    }

    // From my page, the editor uploads an avatar and a photo to the stand-in and saves them, the birthday,
    // the nickname and the sign; an empty nickname is refused before any request.
    @Test
    public void editingMyProfileSavesAvatarPhotoBirthdayNicknameAndSign() throws Exception {
        // profileOf(user) opens the logged-in user's own page, which is where the edit icon
        // appears.
        UserInfoActivity profile = open(UserInfoActivity.class, profileOf(user));
        View page = profile.getWindow().getDecorView();
        // The edit icon is waited for because the page decides it only after loading the profile.
        assertTrue(TestSupport.waitFor(() -> page.findViewById(R.id.iv_edit_paint).getVisibility() == View.VISIBLE));
        click(page, R.id.iv_edit_paint);
        UserEditActivity edit = open(UserEditActivity.class, started(UserEditActivity.class));
        View root = edit.getWindow().getDecorView();
        assertTrue(TestSupport.waitFor(() -> text(root, R.id.et_nickname).equals("小明")));

        click(root, R.id.iv_head_portrait);
        // Each picker tap is answered at once by pick; the upload then runs against the server.
        pick(edit);
        // The avatar must have been uploaded: the stored URL is checked for the server's
        // head-image path, not just for being non-null.
        assertTrue(TestSupport.waitFor(() -> user.iconUrl != null && user.iconUrl.startsWith(server.baseUrl() + "/img/head/")));
        click(root, R.id.tv_add_photo);
        pick(edit);
        // The photo goes to a separate path from the avatar, and exactly one photo must be stored.
        assertTrue(TestSupport.waitFor(() -> user.photos.size() == 1 && user.photos.get(0).startsWith(server.baseUrl() + "/img/photo/")));
        // One child in ll_photos shows the page listed the uploaded photo.
        assertEquals(1, ((ViewGroup) root.findViewById(R.id.ll_photos)).getChildCount());

        click(root, R.id.tv_birth);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based: month 11 is December, so the saved date is
        // "1999-12-31".
        date.updateDate(1999, 11, 31);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestSupport.waitFor(() -> "1999-12-31".equals(user.birth)));

        ((EditText) root.findViewById(R.id.et_nickname)).setText(" ");
        click(root, R.id.tv_save);
        // Refused before any request, so user.nickName keeps its old value until the next save.
        assertTrue(toast("请输入昵称"));
        ((EditText) root.findViewById(R.id.et_nickname)).setText("小明同学");
        ((EditText) root.findViewById(R.id.et_sign)).setText("今天也要开心");
        click(root, R.id.tv_save);
        assertTrue(toast("保存成功"));
        // Nickname and sign are saved together by one tap on tv_save.
        assertEquals("小明同学", user.nickName);
        assertEquals("今天也要开心", user.sign);
    }

    // Another user's settings page sets my remark for them, and an empty remark clears it (the nickname shows again).
    @Test
    public void remarkIsSetAndAnEmptyOneClearsIt() {
        State.User red = server.state.newUser("13700000003", "小红");
        UserInfoActivity profile = open(UserInfoActivity.class, profileOf(red));
        View page = profile.getWindow().getDecorView();
        assertTrue(TestSupport.waitFor(() -> text(page, R.id.tv_name).equals("小红")));
        click(page, R.id.iv_more);
        // The settings page for another user is reached through iv_more on that user's profile.
        UserInfoSetActivity set = open(UserInfoSetActivity.class, started(UserInfoSetActivity.class));
        View root = set.getWindow().getDecorView();
        remark(root, "红红");
        // After saving, the settings page shows the remark in place of the nickname.
        assertTrue(TestSupport.waitFor(() -> text(root, R.id.tv_name).equals("红红")));
        UserInfoActivity again = open(UserInfoActivity.class, profileOf(red));
        // A freshly opened profile shows the remark followed by the nickname in parentheses.
        assertTrue(TestSupport.waitFor(() -> text(again.getWindow().getDecorView(), R.id.tv_name).equals("红红(小红)")));
        // root is still the settings page, which stays open after the first remark.
        remark(root, "");
        assertTrue(TestSupport.waitFor(() -> text(root, R.id.tv_name).equals("小红")));
        // Clearing removes the remark entry on the server rather than storing an empty string.
        assertTrue(ChatApi.of(server).remarks.isEmpty());
    }

    // Seeing my visitors needs VIP (the open-VIP prompt stays otherwise); with VIP they show newest first.
    // My footprints are deleted as chosen, then all at once; the users I visited still count my visit.
    @Test
    public void visitorsNeedVipAndFootprintsAreDeleted() {
        State.User a = server.state.newUser("13700000001", "阿甲"), b = server.state.newUser("13700000002", "阿乙");
        State.User red = server.state.newUser("13700000003", "小红"), blue = server.state.newUser("13700000004", "小蓝");
        // Two visits to the logged-in user (visitors) and two by the logged-in user (footprints);
        // order matters for the newest-first checks.
        mine.visit(a.userId, user.userId);
        mine.visit(b.userId, user.userId);
        mine.visit(user.userId, red.userId);
        mine.visit(user.userId, blue.userId);
        View tab = mineTab();
        assertTrue(TestSupport.waitFor(() -> text(tab, R.id.tv_name).equals("小明")));
        click(tab, R.id.ll_visitor);
        VisitorRecordActivity record = open(VisitorRecordActivity.class, started(VisitorRecordActivity.class));
        View visitors = fragment(record, VisitorListFragment.class).getView();
        // Without VIP the open-VIP prompt shows and the list stays empty.
        assertTrue(TestSupport.waitFor(() -> visitors.findViewById(R.id.ll_vip).getVisibility() == View.VISIBLE));
        assertEquals(List.of(), names(visitors));

        user.vip = 1;
        // vipUntil of Long.MAX_VALUE keeps the VIP from expiring during the test.
        WalletApi.of(server).account(user.userId).vipUntil = Long.MAX_VALUE;
        // A new screen is opened because the first one already loaded its list without VIP.
        VisitorRecordActivity vip = open(VisitorRecordActivity.class, new Intent(record, VisitorRecordActivity.class));
        View seen = fragment(vip, VisitorListFragment.class).getView();
        // The second visitor visited later, so newest first puts them ahead of the first.
        assertTrue(TestSupport.waitFor(() -> names(seen).equals(List.of("阿乙", "阿甲"))));
        assertEquals(View.GONE, seen.findViewById(R.id.ll_vip).getVisibility());

        ((ViewPager) vip.findViewById(R.id.vp)).setCurrentItem(1);
        View footprints = fragment(vip, VisitorList2Fragment.class).getView();
        // The later visit comes first here too: the fourth user was visited after the third.
        assertTrue(TestSupport.waitFor(() -> names(footprints).equals(List.of("小蓝", "小红"))));
        View page = vip.getWindow().getDecorView();
        // tv_clear switches the list into choosing mode; the following tap picks the top row.
        click(page, R.id.tv_clear);
        ((RecyclerView) footprints.findViewById(R.id.rv_visitor)).getChildAt(0).performClick();
        // Only the chosen newest footprint is deleted, leaving the older one.
        click(footprints, R.id.tv_delete);
        assertTrue(toast("清除成功"));
        assertTrue(TestSupport.waitFor(() -> names(footprints).equals(List.of("小红"))));
        click(page, R.id.tv_clear);
        // clear-all empties the rest and the empty view must show.
        click(footprints, R.id.tv_clear_all);
        assertTrue(TestSupport.waitFor(() -> names(footprints).isEmpty()
                && footprints.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE));
        // Both footprints stay in the visit list, only marked deleted, so the visited users still
        // count them.
        assertEquals(2, mine.visits.stream().filter(v -> v.from == user.userId && v.footprintDeleted).count());
    }

    // Settings from the mine tab: the notice switches load and save; account safety binds a phone by SMS
    // code (a wrong code is refused); help opens the agreement; logging out clears the login and opens login.
    @Test
    public void settingsSaveNoticesBindAPhoneOpenHelpAndLogOut() {
        // No phone, so account safety offers binding; roomNotice 0 makes the room switch start
        // unselected.
        user.phone = null;
        user.roomNotice = 0;
        View tab = mineTab();
        click(tab, R.id.ll_set);
        SetActivity set = open(SetActivity.class, started(SetActivity.class));
        View settings = set.getWindow().getDecorView();
        click(settings, R.id.ll_notify);
        View notify = open(UserNotifySetActivity.class, started(UserNotifySetActivity.class)).getWindow().getDecorView();
        // The chat switch starts selected; its state arrives with the loaded settings, hence the
        // wait.
        assertTrue(TestSupport.waitFor(() -> notify.findViewById(R.id.iv_chat).isSelected()));
        assertFalse(notify.findViewById(R.id.iv_room_open).isSelected());
        click(notify, R.id.iv_room_open);
        // Each switch tap saves to the server, so roomNotice flips from 0 to 1.
        assertTrue(TestSupport.waitFor(() -> user.roomNotice == 1));
        click(notify, R.id.iv_chat);
        assertTrue(TestSupport.waitFor(() -> user.chatNotice == 0 && !notify.findViewById(R.id.iv_chat).isSelected()));

        // The settings page from earlier is still open and is reused here.
        click(settings, R.id.ll_account);
        View safe = open(AccountSafeActivity.class, started(AccountSafeActivity.class)).getWindow().getDecorView();
        click(safe, R.id.ll_phone);
        PhoneNumberBindActivity bind = open(PhoneNumberBindActivity.class, started(PhoneNumberBindActivity.class));
        ((EditText) bind.findViewById(R.id.et_phone)).setText("13912345678");
        click(bind.getWindow().getDecorView(), R.id.tv_next);
        PhoneNumberVerifyActivity verify = open(PhoneNumberVerifyActivity.class, started(PhoneNumberVerifyActivity.class));
        // The server records the code it sent for this phone; the test reads it instead of
        // receiving an SMS.
        String code = server.state.smsCodes.get("13912345678");
        ((EditText) verify.findViewById(R.id.et_verify)).setText(code.equals("000000") ? "111111" : "000000");
        verify.findViewById(R.id.tv_bind).performClick();
        assertTrue(toast("验证码错误"));
        ((EditText) verify.findViewById(R.id.et_verify)).setText(code);
        verify.findViewById(R.id.tv_bind).performClick();
        assertTrue(toast("绑定成功"));
        assertEquals("13912345678", user.phone);
        // A successful bind finishes the verify screen.
        assertTrue(verify.isFinishing());

        // The mine tab's view is still live, so help is opened from it while settings stays open.
        click(tab, R.id.ll_service);
        View help = open(HelpActivity.class, started(HelpActivity.class)).getWindow().getDecorView();
        click(help, R.id.ll_privacy);
        // The privacy row opens the agreement with TYPE 2; the default of 0 would show that no
        // extra was passed.
        assertEquals(2, started(AgreementActivity.class).getIntExtra("TYPE", 0));

        click(settings, R.id.tv_logout);
        // Logout asks for confirmation first; confirming clears the token and starts the login
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertNotNull(started(LoginActivity.class));
        // After logout the stored login token reads back as null.
        assertNull(SharedPreferenceUtil.getString(SharedPreferenceUtil.KEY_LOGIN_TOKEN));
    }

    // The task center shows each task's state and pays a done task once; the level page takes all level
    // rewards once; the badges page shows the badges earned.
    @Test
    public void tasksLevelRewardsAndBadges() {
        // Setting a sign marks the sign task as done; the avatar is never set, so that task stays
        // undone.
        user.sign = "你好";
        user.level = 12;
        user.realName = "张三";
        View tab = mineTab();
        click(tab, R.id.ll_task);
        TaskCenterActivity tasks = open(TaskCenterActivity.class, started(TaskCenterActivity.class));
        RecyclerView list = tasks.findViewById(R.id.rv_task);
        // Six task rows must be laid out before any row is looked up by name.
        assertTrue(TestSupport.waitFor(() -> list.getChildCount() == 6));
        assertEquals("未完成", text(task(list, "上传头像"), R.id.tv_get));
        View sign = task(list, "填写个性签名");
        assertEquals("领取", text(sign, R.id.tv_get));
        click(sign, R.id.tv_get);
        assertTrue(toast("领取成功"));
        // The row is looked up again, since the list may rebind after the claim.
        assertTrue(TestSupport.waitFor(() -> text(task(list, "填写个性签名"), R.id.tv_get).equals("已领取")));
        // One claimed task pays 10 gold, starting from 0.
        assertEquals(10, user.gold);

        click(tab, R.id.ll_level);
        LevelActivity level = open(LevelActivity.class, started(LevelActivity.class));
        View root = level.getWindow().getDecorView();
        assertTrue(TestSupport.waitFor(() -> text(root, R.id.tv_level).equals("Lv.12")));
        click(root, R.id.tv_get_all);
        // Claiming all level rewards at level 12 adds 780 gold on top of the earlier 10.
        assertTrue(TestSupport.waitFor(() -> user.gold == 10 + 780));
        assertTrue(toast("领取成功"));
        click(root, R.id.tv_get_all);
        // A second claim-all finds nothing to claim and leaves gold unchanged.
        assertTrue(toast("暂无可领取的奖励"));
        assertEquals(10 + 780, user.gold);

        click(tab, R.id.ll_emblem);
        AchievementActivity badges = open(AchievementActivity.class, started(AchievementActivity.class));
        RecyclerView badgeList = badges.findViewById(R.id.rv_badge);
        // Counted through the adapter, not laid-out children, so badges off screen still count.
        assertTrue(TestSupport.waitFor(() -> badgeList.getAdapter().getItemCount() == 2));
    }

    // With real-name auth asked before opening a room, 邀请开播 answers 1032 and its dialog opens the auth;
    // a wrong ID number is refused, a valid one is accepted (the wallet sees it too); then 邀请开播 goes on.
    @Test
    public void openingARoomAsksRealNameAuthFirst() {
        // With this flag the server asks for real-name auth before a room can be opened.
        server.state.roomNeedsRealName = true;
        user.level = 5;
        View tab = mineTab();
        click(tab, R.id.ll_open);
        // The answer is asynchronous, so the test waits until the latest dialog is the confirm
        // dialog.
        assertTrue(TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmWithIconDialog));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        AuthActivity auth = open(AuthActivity.class, started(AuthActivity.class));
        ((EditText) auth.findViewById(R.id.et_name)).setText("张三");
        ((EditText) auth.findViewById(R.id.et_card)).setText("110105194912310021");
        auth.findViewById(R.id.tv_confirm).performClick();
        // The first ID number is refused and the screen stays open for a retry.
        assertTrue(toast("身份证号码不正确"));
        ((EditText) auth.findViewById(R.id.et_card)).setText("11010519491231002X");
        auth.findViewById(R.id.tv_confirm).performClick();
        assertTrue(toast("认证成功"));
        assertTrue(auth.isFinishing());
        assertEquals("张三", user.realName);
        // The wallet account's verified flag is set by the same auth.
        assertTrue(WalletApi.of(server).account(user.userId).verified);

        click(tab, R.id.ll_open);
        // With auth done, the same tap now starts the room screen directly.
        assertNotNull(started(RoomStartActivity.class));
    }

    // Teen mode is opened with a password from settings; the dynamic tab hides at once.
    @Test
    public void teenModeOpensWithAPasswordFromSettingsAndHidesTheDynamicTab() {
        View teen = teenScreen();
        assertTrue(TestSupport.waitFor(() -> text(teen, R.id.tv_status).equals("青少年模式未开启")));
        // The dynamic tab in MainActivity's bottom bar is visible before teen mode is on.
        assertEquals(View.VISIBLE, main.findViewById(R.id.item_dynamic).getVisibility());
        TeenagersSetPwdActivity set = teenPassword(teen, "1234");
        // Turning teen mode on hides the tab in the already running MainActivity, without a
        // restart.
        assertTrue(TestSupport.waitFor(() -> main.findViewById(R.id.item_dynamic).getVisibility() == View.GONE));
        assertTrue(set.isFinishing());
        assertEquals(1, user.teensModel);
        assertEquals("1234", user.teensPwd);
    }

    // Closing teen mode asks for its password; a wrong one is refused, the right one shows the dynamic tab again.
    @Test
    public void closingTeenModeAsksForThePasswordAndRefusesAWrongOne() {
        user.teensModel = 1;
        user.teensPwd = "1234";
        View teen = teenScreen();
        assertTrue(TestSupport.waitFor(() -> text(teen, R.id.tv_switch).equals("关闭青少年模式")));
        // A wrong password leaves the close screen open, so the right one can be typed into it
        // later.
        TeenagersSetPwdActivity close = teenPassword(teen, "0000");
        assertTrue(toast("密码错误"));
        // A refused password leaves teen mode on.
        assertEquals(1, user.teensModel);
        ((EditText) close.findViewById(R.id.et_pwd)).setText("1234");
        click(close.getWindow().getDecorView(), R.id.tv_confirm);
        assertTrue(TestSupport.waitFor(() -> main.findViewById(R.id.item_dynamic).getVisibility() == View.VISIBLE));
        assertEquals(0, user.teensModel);
    }

    // A forgotten teen password is replaced by a new one from the close screen; the new one closes teen mode.
    @Test
    public void forgottenTeenPasswordIsResetAndTheNewOneCloses() {
        user.teensModel = 1;
        user.teensPwd = "1234";
        View teen = teenScreen();
        assertTrue(TestSupport.waitFor(() -> text(teen, R.id.tv_switch).equals("关闭青少年模式")));
        // An empty password skips confirming, leaving the close screen open so its forget link can
        // be tapped.
        TeenagersSetPwdActivity close = teenPassword(teen, "");
        click(close.getWindow().getDecorView(), R.id.tv_forget);
        TeenagersForgetPwdActivity forget = open(TeenagersForgetPwdActivity.class, started(TeenagersForgetPwdActivity.class));
        ((EditText) forget.findViewById(R.id.et_pwd)).setText("5678");
        click(forget.getWindow().getDecorView(), R.id.tv_confirm);
        // The forget screen finishes on confirm, handing back to the close screen still open
        // beneath it.
        assertTrue(forget.isFinishing());
        assertTrue(TestSupport.waitFor(() -> "5678".equals(user.teensPwd)));
        ((EditText) close.findViewById(R.id.et_pwd)).setText("5678");
        click(close.getWindow().getDecorView(), R.id.tv_confirm);
        // The new password both turns teen mode off and finishes the close screen.
        assertTrue(TestSupport.waitFor(() -> user.teensModel == 0 && close.isFinishing()));
    }

    // In teen mode its password is changed with the old one; a wrong old one is refused.
    @Test
    public void teenPasswordIsChangedWithTheOldOne() {
        user.teensModel = 1;
        user.teensPwd = "1234";
        View teen = teenScreen();
        // The change-password section shows only once teen mode is seen as on, hence the wait.
        assertTrue(TestSupport.waitFor(() -> teen.findViewById(R.id.ll_modify_pwd).getVisibility() == View.VISIBLE));
        ((EditText) teen.findViewById(R.id.et_old_pwd)).setText("0000");
        ((EditText) teen.findViewById(R.id.et_new_pwd)).setText("5678");
        click(teen, R.id.tv_modify);
        // A wrong old password leaves teensPwd unchanged; only the second attempt changes it.
        assertTrue(toast("原密码错误"));
        ((EditText) teen.findViewById(R.id.et_old_pwd)).setText("1234");
        click(teen, R.id.tv_modify);
        assertTrue(toast("修改成功"));
        assertEquals("5678", user.teensPwd);
    }

    // ---- helpers ----

    /** Settings' 青少年模式 row from the mine tab; the teen screen's view. */
    private View teenScreen() {
        // Launches the app and then walks settings to the teen screen, so main is set for the
        // bottom-bar checks.
        View tab = mineTab();
        click(tab, R.id.ll_set);
        View settings = open(SetActivity.class, started(SetActivity.class)).getWindow().getDecorView();
        click(settings, R.id.ll_teenager);
        return open(TeenagersActivity.class, started(TeenagersActivity.class)).getWindow().getDecorView();
    }

    /** The teen screen's open/close button, then the password typed and confirmed (none typed if empty). */
    private TeenagersSetPwdActivity teenPassword(View teen, String pwd) {
        // tv_switch opens the same password screen to turn teen mode on and to turn it off.
        click(teen, R.id.tv_switch);
        TeenagersSetPwdActivity screen = open(TeenagersSetPwdActivity.class, started(TeenagersSetPwdActivity.class));
        // An empty password returns before typing or confirming, for callers that need the screen
        // untouched.
        if (pwd.isEmpty()) return screen;
        ((EditText) screen.findViewById(R.id.et_pwd)).setText(pwd);
        click(screen.getWindow().getDecorView(), R.id.tv_confirm);
        return screen;
    }

    /** Launches the app with the stored login and opens the mine tab; its view. */
    private View mineTab() {
        // The splash screen, with a stored login, starts MainActivity; setup runs it far enough to
        // start it.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The next started intent is taken without a type check here; open then asserts it is
        // MainActivity.
        main = open(MainActivity.class, TestSupport.nextStarted());
        // Tapping item_mine switches to the mine tab, whose fragment may be added later.
        main.findViewById(R.id.item_mine).performClick();
        MineFragment[] found = new MineFragment[1];
        // The fragment may be nested in child managers and its view made later, so both are waited
        // for; the one-element array carries the result out of the lambda.
        assertTrue(TestSupport.waitFor(() -> (found[0] = find(main.getSupportFragmentManager())) != null && found[0].getView() != null));
        return found[0].getView();
    }

    /** The image picker answers with one image (a placeholder PNG of the stand-in, saved as a file). */
    private void pick(Activity screen) throws Exception {
        // Consumes the picker intent the preceding tap started; the result must be delivered
        // against that same intent.
        Intent picker = started(PickerActivity.class);
        assertNotNull("the picker is opened", picker);
        // nanoTime keeps each file name new, since Files.copy fails when the target exists.
        File file = new File(screen.getCacheDir(), "pick" + System.nanoTime() + ".png");
        try (InputStream in = new URL(server.imageUrl("picked")).openStream()) {
            // The image is fetched from the server over HTTP and written as a real file, since the
            // app reads a path.
            Files.copy(in, file.toPath());
        }
        ArrayList<String> output = new ArrayList<>(List.of(file.getAbsolutePath()));
        // The paths go in an ArrayList extra named "output"; receiveResult hands it to the screen
        // as the picker's result.
        Shadows.shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("output", output));
    }

    /**
     * Opens the remark dialog on a settings page, types the text and confirms with the positive
     * button.
     */
    private static void remark(View settings, String remark) {
        click(settings, R.id.ll_remark);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's input is found by walking its views, as the code reaches it by no id.
        EditText input = findEditText(dialog.getWindow().getDecorView());
        input.setText(remark);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Depth-first search for the first EditText in child order; returns null when there is none.
     */
    private static EditText findEditText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (!(v instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            EditText found = findEditText(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Waits until a fragment of the given type is attached with a view and returns it, failing
     * with the type's name otherwise.
     */
    private static <T extends Fragment> T fragment(androidx.fragment.app.FragmentActivity screen, Class<T> type) {
        Fragment[] found = new Fragment[1];
        TestSupport.waitFor(() -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                // Every match with a view overwrites found, so with several the last one in the
                // manager's list wins.
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        });
        // The waitFor result is ignored; this assertion reports the timeout with the fragment's
        // name.
        assertNotNull(type.getSimpleName(), found[0]);
        return type.cast(found[0]);
    }

    /**
     * Reads the names of laid-out rows only, not the adapter's count, so rows off screen are not
     * listed.
     */
    private static List<String> names(View list) {
        RecyclerView rv = list.findViewById(R.id.rv_visitor);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) names.add(text(rv.getChildAt(i), R.id.tv_name));
        return names;
    }

    /**
     * Finds a task row by its shown name among laid-out rows, failing with the task's name if
     * absent.
     */
    private static View task(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.tv_name).equals(name)) return list.getChildAt(i);
        }
        throw new AssertionError("no task " + name);
    }

    /**
     * The user id goes in as a string, as the profile screen reads it.
     */
    private static Intent profileOf(State.User u) {
        return new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra(UserInfoActivity.KEY_USER_ID, String.valueOf(u.userId));
    }

    private static MineFragment find(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof MineFragment) return (MineFragment) f;
            // Only added fragments are searched inside, since getChildFragmentManager throws on
            // one not attached.
            MineFragment inner = f.isAdded() ? find(f.getChildFragmentManager()) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /**
     * Refuses a null intent or one for another class before running the screen.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        assertNotNull("nothing was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume and makes it visible; the controller is kept for
        // tearDown.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        return c.get();
    }

    /** The next started activity of this type (others are skipped). */
    private static Intent started(Class<?> type) {
        // Every intent polled is consumed, including skipped ones, so a later call can never find
        // an intent an earlier call passed over; null when the queue runs dry.
        for (Intent i; (i = TestSupport.nextStarted()) != null; ) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the view is not a TextView, and a NullPointerException if
        // the id is not under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A tap as the user makes it: the app ignores taps under 500 ms apart (ButterKnife: until the looper ran). */
    private static void click(View root, int id) {
        try {
            // 550 ms clears the 500 ms gap between taps with a margin.
            Thread.sleep(550);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Runs pending main-looper work first, so an earlier tap's follow-up has finished before
        // this one.
        ShadowLooper.idleMainLooper();
        root.findViewById(id).performClick();
    }

    private static boolean toast(String text) {
        // Only the latest toast is compared, so a later toast replacing the expected one before
        // the check makes it fail.
        return TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
