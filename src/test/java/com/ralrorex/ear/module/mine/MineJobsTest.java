package com.ralrorex.ear.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.ralrorex.ear.module.message.ChatActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import static org.junit.Assert.assertFalse;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ralrorex.ear.R;
import com.ralrorex.ear.TestSupport;
import com.ralrorex.ear.activity.MainActivity;
import com.ralrorex.ear.module.splash.SplashActivity;
import com.ralrorex.ear.server.MineApi;
import com.ralrorex.ear.server.StandInServer;
import com.ralrorex.ear.server.State;
import com.ralrorex.ear.socketmanager.WsManagerRoomAndChat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The mine tab from the app's start: the summary and its entries, profiles, editing, visitors, settings, tasks, real-name auth. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MineJobsTest {
    private StandInServer server;
    private MineApi mine;
    private State.User user;
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        server.start();
        mine = MineApi.of(server);
        user = TestSupport.login(server, "小明");
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> c : controllers) c.pause().stop().destroy();
        WsManagerRoomAndChat.getInstance().disconnect();
        WsManagerRoomAndChat.getInstance().ws = null;
        server.stop();
    }

    // Job 1: the mine tab shows the person center of the stand-in and opens each entry.
    @Test
    public void mineTabShowsTheSummaryAndOpensEachEntry() {
        State.User a = server.state.newUser("13700000001", "阿甲"), b = server.state.newUser("13700000002", "阿乙");
        user.level = 25;
        user.follows.add(a.userId);
        user.follows.add(b.userId);
        a.follows.add(user.userId);
        View tab = mineTab();
        assertTrue(TestSupport.waitFor(() -> text(tab, R.id.tv_name).equals("小明")));
        assertEquals("ID：" + user.userId, text(tab, R.id.tv_id));
        assertEquals("25", text(tab, R.id.tv_level));
        assertEquals("2", text(tab, R.id.tv_follow));
        assertEquals("1", text(tab, R.id.tv_fan));

        int[] entries = {R.id.ll_set, R.id.ll_emblem, R.id.ll_level, R.id.ll_service, R.id.ll_money, R.id.ll_visitor,
                R.id.ll_vip, R.id.ll_task, R.id.ll_account, R.id.ll_user};
        Class<?>[] screens = {SetActivity.class, AchievementActivity.class, LevelActivity.class, HelpActivity.class,
                WalletActivity.class, VisitorRecordActivity.class, MemberActivity.class, TaskCenterActivity.class,
                AccountSafeActivity.class, UserInfoActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(tab, entries[i]);
            assertNotNull(screens[i].getSimpleName(), started(screens[i]));
        }
        click(tab, R.id.ll_egg);
        assertTrue(toast("暂未加入公会"));
        click(tab, R.id.tv_copy);
        assertTrue(toast("复制成功"));
    }

    // Job 2: another user's profile: info and photos, gifts received and charm, follow and unfollow, chat; the visit is counted.
    @Test
    public void profileShowsInfoPhotosGiftsFollowsAndCountsTheVisit() {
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
        assertEquals(2, ((ViewPager) ((ViewGroup) root.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
        assertTrue(mine.visits.stream().anyMatch(v -> v.from == user.userId && v.to == red.userId));

        assertEquals("关注", text(root, R.id.tv_bottom_right));
        click(root, R.id.tv_bottom_right);
        assertTrue(toast("关注成功"));
        assertEquals("已关注", text(root, R.id.tv_bottom_right));
        assertTrue(user.follows.contains(red.userId));
        click(root, R.id.tv_bottom_right);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(toast("取消关注成功"));
        assertEquals("关注", text(root, R.id.tv_bottom_right));
        assertFalse(user.follows.contains(red.userId));

        click(root, R.id.tv_bottom_left);
        assertNotNull(started(ChatActivity.class));
        click(root, R.id.rl_meili);
        CharmActivity charm = open(CharmActivity.class, started(CharmActivity.class));
        assertTrue(TestSupport.waitFor(() -> text(charm.getWindow().getDecorView(), R.id.tv_charm).equals("3")));
        click(root, R.id.rl_gift);
        GiftWallActivity gifts = open(GiftWallActivity.class, started(GiftWallActivity.class));
        RecyclerView list = gifts.findViewById(R.id.rv_gift);
        assertTrue(TestSupport.waitFor(() -> list.getChildCount() == 1));
        assertEquals("玫瑰", text(list.getChildAt(0), R.id.tv_name));
        assertEquals("x3", text(list.getChildAt(0), R.id.tv_num));
    }

    // ---- helpers ----

    /** Launches the app with the stored login and opens the mine tab; its view. */
    private View mineTab() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        main = open(MainActivity.class, TestSupport.nextStarted());
        main.findViewById(R.id.item_mine).performClick();
        MineFragment[] found = new MineFragment[1];
        assertTrue(TestSupport.waitFor(() -> (found[0] = find(main.getSupportFragmentManager())) != null && found[0].getView() != null));
        return found[0].getView();
    }

    private static Intent profileOf(State.User u) {
        return new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra(UserInfoActivity.KEY_USER_ID, String.valueOf(u.userId));
    }

    private static MineFragment find(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof MineFragment) return (MineFragment) f;
            MineFragment inner = f.isAdded() ? find(f.getChildFragmentManager()) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        assertNotNull("nothing was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        return c.get();
    }

    /** The next started activity of this type (others started before it are skipped). */
    private static Intent started(Class<?> type) {
        for (Intent i; (i = TestSupport.nextStarted()) != null; ) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A tap as the user makes it: the app ignores taps less than 500 ms apart (and ButterKnife until the looper ran). */
    private static void click(View root, int id) {
        try {
            Thread.sleep(550);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper();
        root.findViewById(id).performClick();
    }

    private static boolean toast(String text) {
        return TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
