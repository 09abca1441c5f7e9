/*
 * Drives the app end to end under Robolectric against a StandInServer that each test starts in
 * setUp and seeds through server.state before anything loads. startMain runs the splash screen,
 * builds MainActivity from the intent the splash started, and waits until the server's socket has
 * registered the user. The helpers reach screens the way a user would: fragment and find search
 * nested fragment managers, rows binds every adapter position into a fresh holder to read its
 * text, and clickRow lays a list out so its children exist before the tap. Every activity built
 * through open is kept in controllers, so tearDown can destroy it before the socket and server go.
 */
package com.ralrorex.ear.module.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralrorex.ear.R;
import com.ralrorex.ear.TestSupport;
import com.ralrorex.ear.activity.MainActivity;
import com.ralrorex.ear.activity.presenter.MainPresenter;
import com.ralrorex.ear.dialog.PwdInputDialog;
import com.ralrorex.ear.event.SwitchHomeEvent;
import com.ralrorex.ear.event.SwitchTagEvent;
import com.ralrorex.ear.module.mine.OpenAboutActivity;
import com.ralrorex.ear.module.room.NewRoomManager;
import com.ralrorex.ear.module.room.RoomActivity;
import com.ralrorex.ear.module.room.RoomStartActivity;
import com.ralrorex.ear.module.splash.SplashActivity;
import com.ralrorex.ear.module.voice.MinePartyFragment;
import com.ralrorex.ear.module.voice.VoiceRoomFragmentHome;
import com.ralrorex.ear.module.voice.VoiceSearchActivity;
import com.ralrorex.ear.server.StandInServer;
import com.ralrorex.ear.server.State;
import com.ralrorex.ear.socketmanager.WsManagerRoomAndChat;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The home, party and game lists from the app's start: finding rooms, entering them, creating one's own. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HomeJobsTest {
    /**
     * A fresh server per test; tests change its state before startMain so that the app's first
     * requests already see those rooms and user fields.
     */
    private StandInServer server;
    private State.User user;
    /**
     * Holds every controller built through open, so tearDown can take each one through pause, stop
     * and destroy; the splash built in startMain is not recorded here.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Set only by startMain, so fragment and every main.findViewById call need startMain to have
     * run first.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // no room and no user settings left over from an earlier test
        NewRoomManager.getInstance().setRoomId("");
        // mUserSet is static, so clearing it keeps one test's user settings from carrying into the
        // next.
        MainPresenter.mUserSet = null;
        server = new StandInServer();
        server.start();
        // The login is stored before any activity exists, because the splash screen that startMain
        // builds reads it.
        user = TestSupport.login(server, "小明");
    }

    @After
    public void tearDown() throws Exception {
        // Recorded activities go through the lifecycle in order and are destroyed before the
        // socket singleton is cleared and the server stops.
        for (ActivityController<?> c : controllers) c.pause().stop().destroy();
        WsManagerRoomAndChat.getInstance().disconnect();
        // Nulling ws after disconnect leaves the singleton with no socket object at the start of
        // the next test.
        WsManagerRoomAndChat.getInstance().ws = null;
        server.stop();
    }

    /** Launches the app with the stored login, opens the main screen and waits for the socket login. */
    private void startMain() {
        // The splash is set up but not kept; the intent it started is taken from
        // TestSupport.nextStarted and used to build MainActivity.
        Robolectric.buildActivity(SplashActivity.class).setup();
        main = open(MainActivity.class, TestSupport.nextStarted());
        // The wait's result is asserted, so startMain fails unless the server's socket holds the
        // user's id.
        assertTrue(TestSupport.waitFor(() -> server.socket.users.containsKey(user.userId)));
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // Both checks fail with a readable message when nothing was started or a different screen
        // was.
        assertNotNull("nothing was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        return c.get();
    }

    /** The next started activity of this type (others started before it are skipped). */
    private static Intent started(Class<?> type) {
        // Reads the shared started queue, so skipped intents are consumed and later calls only see
        // what came after the match; an empty queue gives null, which callers assert on.
        for (Intent i; (i = TestSupport.nextStarted()) != null; ) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    private <T extends Fragment> T fragment(Class<T> type) {
        Fragment[] found = new Fragment[1];
        // The one-element array lets the lambda hand the found fragment out, and waiting for
        // getView() as well lets callers look up views at once. The wait's result is not checked,
        // so a fragment that never appears comes back as null through type.cast.
        TestSupport.waitFor(() -> (found[0] = find(main.getSupportFragmentManager(), type)) != null && found[0].getView() != null);
        return type.cast(found[0]);
    }

    private static Fragment find(FragmentManager fm, Class<?> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return f;
            // Only added fragments are searched further; the search is depth first, so the first
            // match in manager order wins.
            Fragment inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** The texts of a list's rows, each row made and bound by the list's adapter. */
    private static List<String> rows(RecyclerView list, int textId) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Holders are made and bound outside the list's own layout, so every position is read
            // even when it would be off screen; a row whose layout lacks textId adds nothing, so
            // the result can be shorter than the item count.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView t = holder.itemView.findViewById(textId);
            if (t != null) texts.add(t.getText().toString());
        }
        return texts;
    }

    private static void assertRows(RecyclerView list, int textId, String... texts) {
        // The wait lets the server's answer fill the list first; the assertEquals after it reports
        // expected and actual rows when the wait gives up.
        TestSupport.waitFor(() -> rows(list, textId).equals(List.of(texts)));
        assertEquals(List.of(texts), rows(list, textId));
    }

    /** A user's tap on a list row (its item view, or its ll_item where the adapter listens there). */
    private static void clickRow(RecyclerView list, int textId, String text) {
        // An exact 1080 by 20000 px size makes the list lay out every row within that height as a
        // child, which the loop below needs to find the row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(textId);
            if (t != null && text.contentEquals(t.getText())) {
                View item = list.getChildAt(i);
                View inner = item.findViewById(R.id.ll_item);
                // ll_item gets the tap only when it has a click listener of its own; otherwise the
                // whole item view does.
                click(inner != null && inner.hasOnClickListeners() ? inner : item);
                return;
            }
        }
        // The message lists rows(), which binds fresh holders, so it shows every adapter text and
        // not only the laid-out children.
        throw new AssertionError("no row " + text + " in " + rows(list, textId));
    }

    /** A tap that is not a fast repeat of the last one (the screens ignore taps within 500 ms). */
    private static void click(View view) {
        try {
            // The real sleep moves the wall clock and idling the main looper by 600 ms moves
            // Robolectric's clock, so whichever clock the 500 ms check reads sees a larger gap.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        view.performClick();
    }

    /** A user's pull up (load more) on the refresh layout. */
    private static void pullUp(SmartRefreshLayout layout) {
        // All events share one down time; the moves go from y 580 to 200 in 20 px steps, twenty
        // moves, an upward drag of 400 px from the down at 600 that the layout takes as a pull up.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        for (int y = 580; y >= 200; y -= 20) layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 200, 0));
    }

    /** How many pages the home banner shows. */
    private static int bannerPages(HomePartyFragment home) {
        // A banner that is not visible counts as zero pages, even if its pager still has an
        // adapter.
        if (home.ll_banner.getVisibility() != View.VISIBLE) return 0;
        for (int i = 0; i < home.mBanner.getChildCount(); i++) {
            View child = home.mBanner.getChildAt(i);
            // The count is read from the first child ViewPager with an adapter; when there is none
            // the method also gives 0.
            if (child instanceof ViewPager && ((ViewPager) child).getAdapter() != null) return ((ViewPager) child).getAdapter().getCount();
        }
        return 0;
    }

    private static boolean toast(String text) {
        // Only the latest toast is compared, so a later toast that replaces the expected one
        // before the check makes this false.
        return TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private State.Room room(String name) {
        // Rooms are found by name in the server's state; orElseThrow fails the test when none
        // matches, and the first of several rooms with one name is returned.
        return server.state.rooms.values().stream().filter(r -> r.name.equals(name)).findFirst().orElseThrow();
    }

    // The home tab shows banners, the hot row and the room list (loading more pages); the party tab has a
    // tab per room theme from the server, each listing that theme's rooms.
    @Test
    public void homeAndPartyTabsListTheRooms() {
        // Ten extra rooms with heat 99 down to 90 are added before startMain, so the first page
        // the app requests already includes them.
        for (int i = 1; i <= 10; i++) server.state.newRoom(user.userId, "新房" + i, 11).heat = 100 - i;
        startMain();
        HomePartyFragment home = fragment(HomePartyFragment.class);
        assertRows(home.ryHot, R.id.tv_room_name, "深夜交友厅", "王者开黑车队", "午夜电台", "K歌点唱台", "周末聊天室", "吃鸡四排");
        // The room list holds 15 rows on the first page; the pull up below must add three more, to
        // 18.
        assertTrue(TestSupport.waitFor(() -> home.ryRoom.getAdapter().getItemCount() == 15));
        assertTrue(TestSupport.waitFor(() -> bannerPages(home) == 3));
        // Scrolling by the content's full height puts the nested scroll at its end, which the next
        // line asserts, so the drag that follows reaches the refresh layout as load more.
        home.netScroll.scrollTo(0, home.netScroll.getChildAt(0).getHeight());
        assertFalse("scrolled to the end", home.netScroll.canScrollVertically(1));
        pullUp(home.mRefreshLayout);
        assertTrue("the second page is added", TestSupport.waitFor(() -> home.ryRoom.getAdapter().getItemCount() == 18));

        // click rather than performClick, so the tab tap is spaced from any earlier tap.
        click(main.findViewById(R.id.item_voice));
        HomeFMPartyFragment party = fragment(HomeFMPartyFragment.class);
        assertTrue(TestSupport.waitFor(() -> party.mTabLayoutVoice.getTabCount() == 5));
        assertEquals("电台", party.mTabLayoutVoice.getTitleView(3).getText().toString());
        // Tab 3 is chosen by index after its title was checked, and mFragmentList is read at the
        // same index for that tab's fragment.
        party.mTabLayoutVoice.setCurrentTab(3);
        VoiceRoomFragmentHome radio = (VoiceRoomFragmentHome) party.mFragmentList.get(3);
        assertTrue(TestSupport.waitFor(() -> radio.getView() != null));
        assertRows(radio.getView().findViewById(R.id.rv_data_voice_room_home), R.id.tv_room_name, "午夜电台", "满员电台");
    }

    // In teen mode the home banner leaves out the banners meant for users out of teen mode.
    @Test
    public void teenModeLeavesOutGrownUpBanners() {
        // Set on the server's user before startMain so the banner answer is for a teen-mode user;
        // the page count then goes from the three in the first test to two.
        user.teensModel = 1;
        startMain();
        HomePartyFragment home = fragment(HomePartyFragment.class);
        assertTrue(TestSupport.waitFor(() -> bannerPages(home) == 2));
    }

    // A room in a list opens the room screen; a locked room asks its password (a wrong one is refused in the
    // dialog) and a full room gives the server's message; a home entry opens a room of its kind.
    @Test
    public void enteringRoomsFromTheLists() {
        startMain();
        HomePartyFragment home = fragment(HomePartyFragment.class);
        assertTrue(TestSupport.waitFor(() -> rows(home.ryRoom, R.id.tv_room_name).contains("私密小屋")));

        // A full room opens no screen; the server's message comes back as a toast.
        clickRow(home.ryRoom, R.id.tv_room_name, "满员电台");
        assertTrue(toast("房间人数已满"));

        clickRow(home.ryRoom, R.id.tv_room_name, "私密小屋");
        Dialog[] dialog = new Dialog[1];
        // The dialog is taken as the latest one shown and must be a showing PwdInputDialog; the
        // same instance is used for both attempts.
        assertTrue(TestSupport.waitFor(() -> (dialog[0] = ShadowDialog.getLatestDialog()) instanceof PwdInputDialog && dialog[0].isShowing()));
        ((EditText) dialog[0].findViewById(R.id.et_pwd)).setText("0000");
        // A wrong password keeps the dialog open and shows the error text in tv_error, which must
        // also be visible.
        dialog[0].findViewById(R.id.tv_ok).performClick();
        TextView error = dialog[0].findViewById(R.id.tv_error);
        assertTrue(TestSupport.waitFor(() -> "房间密码错误".contentEquals(error.getText()) && error.getVisibility() == View.VISIBLE));
        ((EditText) dialog[0].findViewById(R.id.et_pwd)).setText("1234");
        dialog[0].findViewById(R.id.tv_ok).performClick();
        // The right password starts RoomActivity with the room's id as an int extra and closes the
        // dialog.
        Intent room = started(RoomActivity.class);
        assertNotNull(room);
        assertEquals(room("私密小屋").roomId, room.getIntExtra("roomId", 0));
        assertFalse(dialog[0].isShowing());
        // The password that got in is the one NewRoomManager keeps.
        assertEquals("1234", NewRoomManager.getInstance().getPwd());

        // This entry goes straight to a room; started returns null when none is queued, so a
        // missing start fails at getIntExtra.
        home.iv_jiaoyou.performClick();
        assertEquals(room("深夜交友厅").roomId, started(RoomActivity.class).getIntExtra("roomId", 0));
    }

    // The search button opens room search: a keyword finds rooms and users, an empty keyword clears the results.
    @Test
    public void searchingRoomsAndUsers() {
        startMain();
        // The search button is on HomeFragment, not HomePartyFragment, so that fragment is looked
        // up.
        fragment(HomeFragment.class).getView().findViewById(R.id.iv_search).performClick();
        // open checks that the started intent is for VoiceSearchActivity and builds the screen
        // from it.
        VoiceSearchActivity search = open(VoiceSearchActivity.class, started(VoiceSearchActivity.class));
        EditText keyword = search.findViewById(R.id.et_search);
        keyword.setText("电台");
        search.findViewById(R.id.iv_search).performClick();
        RecyclerView rooms = search.findViewById(R.id.rv_room_search);
        assertRows(rooms, R.id.tv_room_name, "午夜电台", "满员电台");
        // A result with only rooms hides the user section; the user search below hides the room
        // section instead.
        assertEquals(View.GONE, search.findViewById(R.id.ll_user).getVisibility());

        keyword.setText("阿星");
        search.findViewById(R.id.iv_search).performClick();
        RecyclerView users = search.findViewById(R.id.rv_user_search);
        assertRows(users, R.id.tv_name, "阿星");
        assertEquals(View.GONE, search.findViewById(R.id.ll_room).getVisibility());

        keyword.setText("没有这个");
        search.findViewById(R.id.iv_search).performClick();
        // A keyword that matches nothing shows the empty view.
        assertTrue(TestSupport.waitFor(() -> search.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE));

        keyword.setText("  ");
        search.findViewById(R.id.iv_search).performClick();
        // Whitespace-only input counts as empty: both adapters are checked with no wait and must
        // already hold no items after the tap.
        assertEquals(0, rooms.getAdapter().getItemCount());
        assertEquals(0, users.getAdapter().getItemCount());
    }

    // My party shows the rooms I follow, manage and visited, and recommends others; following them all and
    // deleting the footprints change what the server holds.
    @Test
    public void myPartyRooms() {
        // Each room is tied to the user before startMain: one followed, one managed and two
        // visited, where the larger visit value is the one listed first in the footprints.
        room("午夜电台").followers.add(user.userId);
        room("K歌点唱台").managers.add(user.userId);
        room("周末聊天室").visits.put(user.userId, 2L);
        room("吃鸡四排").visits.put(user.userId, 1L);
        startMain();
        // Posting the tag event switches the main screen to the page that holds MinePartyFragment
        // without tapping through the tabs.
        EventBus.getDefault().post(new SwitchTagEvent(2, 1, -1));
        MinePartyFragment mine = fragment(MinePartyFragment.class);
        View v = mine.getView();
        assertRows(v.findViewById(R.id.ry_party_follow), R.id.tv_room_name, "午夜电台");
        assertRows(v.findViewById(R.id.ry_mine_party_manage), R.id.tv_room_name, "K歌点唱台");
        assertRows(v.findViewById(R.id.ry_mine_party_foot), R.id.tv_room_name, "周末聊天室", "吃鸡四排");
        assertRows(v.findViewById(R.id.ry_mine_party_recommend), R.id.tv_room_name, "深夜交友厅", "王者开黑车队", "K歌点唱台");

        // Following all recommendations takes the follow list from one room to four: the one
        // already followed plus the three recommended.
        v.findViewById(R.id.tv_mine_party_follow_add).performClick();
        assertTrue(toast("关注成功"));
        assertTrue(room("深夜交友厅").followers.contains(user.userId));
        assertTrue(TestSupport.waitFor(() -> rows(v.findViewById(R.id.ry_party_follow), R.id.tv_room_name).size() == 4));

        v.findViewById(R.id.iv_mine_party_foot_delete).performClick();
        // The ok button of the latest dialog confirms the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(toast("删除成功"));
        assertTrue(room("周末聊天室").visits.isEmpty());
        assertTrue(TestSupport.waitFor(() -> rows(v.findViewById(R.id.ry_mine_party_foot), R.id.tv_room_name).isEmpty()));
    }

    // "my room" with none yet (error 202) opens room creation; the new room, of the second theme
    // and one of its labels, is saved and opened.
    @Test
    public void creatingMyRoom() {
        user.level = 5;
        startMain();
        click(main.findViewById(R.id.item_mine));
        // The mine tab's views appear after the tap; the wait's result is not checked, so a
        // missing ll_open fails in the next click.
        TestSupport.waitFor(() -> main.findViewById(R.id.ll_open) != null);
        click(main.findViewById(R.id.ll_open));
        RoomStartActivity start = open(RoomStartActivity.class, started(RoomStartActivity.class));
        RecyclerView labels = start.findViewById(R.id.ry_label);
        // The first theme's two labels must load before the theme is changed.
        assertTrue(TestSupport.waitFor(() -> labels.getAdapter().getItemCount() == 2));
        // the second theme brings its own labels; its second label is taken
        clickRow(start.findViewById(R.id.rv_theme), R.id.tv_name, "开黑");
        // The label list is laid out by hand so that its second child exists to tap.
        labels.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        labels.layout(0, 0, 1080, 200);
        click(labels.getChildAt(1));
        ((EditText) start.findViewById(R.id.et_name)).setText("小明的房间");
        start.findViewById(R.id.tv_start).performClick();
        Intent room = started(RoomActivity.class);
        assertNotNull(room);
        State.Room mine = room("小明的房间");
        assertEquals(user.userId, mine.masterId);
        // The saved room must carry the theme and label ids that the server holds for the rows
        // tapped above.
        assertEquals(12, mine.typeId);
        assertEquals(122, mine.labelType);
        assertEquals(mine.roomId, room.getIntExtra("roomId", 0));
        // After starting the room, the creation screen finishes itself.
        assertTrue(start.isFinishing());
    }

    // The game list opens a game room for a game; the game rooms list (and its search) enters a room;
    // "my room" below the level to open one (error 201) explains it.
    @Test
    public void gamesAndGameRooms() {
        startMain();
        GameListFragment games = fragment(GameListFragment.class);
        RecyclerView grid = games.getView().findViewById(R.id.rv_data_game_list);
        // The grid's first row has an empty game name and is listed as an empty string.
        assertRows(grid, R.id.tv_game_name, "", "你画我猜", "谁是卧底", "数字炸弹");
        clickRow(grid, R.id.tv_game_name, "数字炸弹");
        Intent game = started(GameActivity.class);
        assertNotNull(game);
        // The game id travels as a string extra and the room id as an int, and the server's room
        // for that id records the same game.
        assertEquals("3", game.getStringExtra("gameId"));
        assertEquals(3, server.state.rooms.get(game.getIntExtra("roomId", 0)).gameId);

        // Switching the home page by event reaches GameRoomFragment without a tap.
        EventBus.getDefault().post(new SwitchHomeEvent(2));
        GameRoomFragment rooms = fragment(GameRoomFragment.class);
        RecyclerView list = rooms.getView().findViewById(R.id.rv_home_game_data);
        assertRows(list, R.id.name, "你画我猜", "谁是卧底", "数字炸弹");
        ((EditText) rooms.getView().findViewById(R.id.et_search)).setText("卧底");
        assertRows(list, R.id.name, "谁是卧底");
        clickRow(list, R.id.name, "谁是卧底");
        assertEquals(room("谁是卧底房间").roomId, started(GameActivity.class).getIntExtra("roomId", 0));

        click(main.findViewById(R.id.item_mine));
        TestSupport.waitFor(() -> main.findViewById(R.id.ll_open) != null);
        click(main.findViewById(R.id.ll_open));
        // At the default level the open entry leads to OpenAboutActivity, and open asserts that it
        // was started.
        open(OpenAboutActivity.class, started(OpenAboutActivity.class));
    }
}
