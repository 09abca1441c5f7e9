/*
 * Exercises the message tab, private chat and friend screens of the app under Robolectric, against
 * a StandInServer started fresh for each test. Setup logs me in and makes 小红 and me follow each
 * other. Each test drives the app's screens by clicking views and reading the intents they start,
 * and may add a Peer that acts as the other user's socket. Assertions then check the UI, the
 * server's State and ChatApi records, and the frames the Peer received. Every screen and Peer a
 * test opens is recorded, so teardown can close it before the server stops.
 */
package com.ralrorex.ear.module.message;

import static com.ralrorex.ear.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.protobuf.MessageLite;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ralrorex.ear.R;
import com.ralrorex.ear.TestSupport;
import com.ralrorex.ear.activity.MainActivity;
import com.ralrorex.ear.module.dynamic.DynamicDetailActivity;
import com.ralrorex.ear.module.mine.ReportActivity;
import com.ralrorex.ear.module.mine.UserInfoActivity;
import com.ralrorex.ear.module.mine.UserInfoSetActivity;
import com.ralrorex.ear.module.splash.SplashActivity;
import com.ralrorex.ear.module.voice.AddressBookActivity;
import com.ralrorex.ear.network.bean.DynamicBean;
import com.ralrorex.ear.server.ChatApi;
import com.ralrorex.ear.server.FeedApi;
import com.ralrorex.ear.server.StandInServer;
import com.ralrorex.ear.server.State;
import com.ralrorex.ear.service.NotificationService;
import com.ralrorex.ear.socketmanager.WsManagerRoomAndChat;
import com.ralrorex.ear.utils.StringUtils;
import com.ralrorex.live.proto.c10001msg.C10001;
import com.ralrorex.live.proto.c10002msg.C10002;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/** Messages, private chat and friends from the message tab, against the stand-in and its socket. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    /**
     * Started in setUp and stopped last in tearDown, after every client of it has been closed.
     */
    private StandInServer server;
    /**
     * Its records hold the chat messages the server accepted; tests count them to prove a send was
     * refused.
     */
    private ChatApi chat;
    private State.User me, friend;
    private MainActivity main;
    /**
     * Each Peer adds itself here in its constructor, so tearDown closes it even when a test fails
     * midway.
     */
    private final List<Peer> peers = new ArrayList<>();
    /**
     * Every activity built through open(), so tearDown can pause, stop and destroy it.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        server.start();
        chat = ChatApi.of(server);
        me = TestSupport.login(server, "小明");
        // The mutual follows below make 小红 a friend, a follow and a fan at once, which gives the
        // counts 好友(1) 关注(1) 粉丝(1) in the first test.
        friend = server.state.loggedInUser("小红");
        me.follows.add(friend.userId);
        friend.follows.add(me.userId);
    }

    @After
    public void tearDown() throws Exception {
        // Screens go first, while the sockets and server they use are still up.
        for (ActivityController<?> c : screens) c.pause().stop().destroy();
        for (Peer p : peers) p.closeBlocking();
        WsManagerRoomAndChat.getInstance().disconnect();
        // The manager is a singleton that outlives this test, so clearing ws keeps the next test
        // from picking up this test's socket.
        WsManagerRoomAndChat.getInstance().ws = null;
        server.stop();
    }

    /** The other user's phone: a socket logged in as the user, keeping the frames it gets. */
    private class Peer extends WebSocketClient {
        /**
         * Written into every outgoing frame header, and used to tell when the server has
         * registered this socket.
         */
        final long userId;
        /**
         * Written by the socket's thread and read by the test thread in waitFor, hence the
         * copy-on-write list.
         */
        final List<byte[]> frames = new CopyOnWriteArrayList<>();

        Peer(State.User user) throws Exception {
            super(new URI(server.wsUrl()));
            userId = user.userId;
            peers.add(this);
            // The connect must finish before the first send, and the wait after it makes the
            // peer's messages usable as soon as the constructor returns.
            connectBlocking();
            send(10000, 0, null);
            assertTrue(waitFor(() -> server.socket.users.containsKey(userId)));
        }

        /**
         * Builds an outgoing frame: 4-byte channel, 2-byte child, 8-byte user id, the 8-byte value
         * 1, then the body, so a 10-byte body makes a 32-byte buffer. A null body sends only the
         * 22-byte header.
         */
        void send(int channel, int child, MessageLite body) {
            byte[] b = body == null ? new byte[0] : body.toByteArray();
            send(ByteBuffer.allocate(22 + b.length).putInt(channel).putShort((short) child).putLong(userId).putLong(1).put(b).array());
        }

        /**
         * Sort 1 with the recipient as group id is the private form; the test sends the same body
         * with sort 2 and a group id to show it stays out of the private chat. The nanoTime suffix
         * gives each message its own id.
         */
        void say(long to, String text) {
            send(10002, 1, C10002.C100022s2c.newBuilder().setSort(1).setGroupId(to).setUserId(userId)
                    .setMessageId("m" + System.nanoTime()).setMessageType(0).setMessage(text).build());
        }

        /** The answer (10002/1) to this user's last message, null before any. */
        C10002.C100021s2c ack() throws Exception {
            // Acks pile up in order, so the last one answers the most recent say().
            List<byte[]> acks = bodies(1);
            return acks.isEmpty() ? null : C10002.C100021s2c.parseFrom(acks.get(acks.size() - 1));
        }

        /** The messages (10002/2) this user got. */
        List<C10002.C100022s2c> received() throws Exception {
            List<C10002.C100022s2c> out = new ArrayList<>();
            for (byte[] b : bodies(2)) out.add(C10002.C100022s2c.parseFrom(b));
            return out;
        }

        /**
         * Incoming frames carry only the 4-byte channel and 2-byte child before the body, so the
         * body starts at offset 6, not 22 as in outgoing frames. Only channel 10002 is kept.
         */
        List<byte[]> bodies(int child) {
            return frames.stream().filter(f -> ByteBuffer.wrap(f).getInt() == 10002 && ByteBuffer.wrap(f, 4, 2).getShort() == child)
                    .map(f -> Arrays.copyOfRange(f, 6, f.length)).collect(Collectors.toList());
        }

        @Override
        public void onMessage(ByteBuffer bytes) {
            // Copies the buffer's remaining bytes, since the buffer is not kept after this call.
            byte[] f = new byte[bytes.remaining()];
            bytes.get(f);
            frames.add(f);
        }

        @Override public void onOpen(ServerHandshake h) { }

        @Override public void onMessage(String message) { }

        @Override public void onClose(int code, String reason, boolean remote) { }

        @Override public void onError(Exception ex) { }
    }

    /** 小红's phone, after it sent these texts to me. */
    private Peer redSays(String... texts) throws Exception {
        // The wait below counts the ChatApi records, so it holds only when nothing was recorded
        // before; it returns once the server has stored every text.
        Peer red = new Peer(friend);
        for (String t : texts) red.say(me.userId, t);
        assertTrue(waitFor(() -> chat.records.size() == texts.length));
        return red;
    }

    /** Opens a screen the app started (closed after the test). */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs create, start and resume, so the returned activity is laid out and its
        // views can be clicked.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screens.add(c);
        return c.get();
    }

    /** Starts the app with the stored login, waits for its socket login and opens the message tab. */
    private MessageMainFragment openMessageTab() {
        // The stored login from setUp lets the splash go straight on to MainActivity, which next()
        // expects as the very next started screen.
        open(SplashActivity.class, null);
        main = next(MainActivity.class);
        assertTrue("the app logs in on the socket", waitFor(() -> server.socket.users.containsKey(me.userId)));
        click(main.findViewById(R.id.item_message));
        // Also waits for the list adapter, because the fragment can be visible before its
        // conversations are loaded.
        assertTrue(waitFor(() -> main.mMessageFragment != null && main.mMessageFragment.isVisible()
                && main.mMessageFragment.mMessageFragment.mMessageListAdapter != null));
        return main.mMessageFragment;
    }

    /** Opens the conversation at pos of the message tab: the chat screen it starts, joined and with its history. */
    private ChatActivity openChat(MessageMainFragment tab, int pos) {
        RecyclerView rv = tab.mMessageFragment.mRvItem;
        // Waiting for the row first keeps row() from returning null for a list still loading.
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() > pos));
        click(row(rv, pos));
        ChatActivity screen = next(ChatActivity.class);
        // A non-empty message list shows that the chat screen joined and received its history, not
        // only that it opened.
        assertTrue("joined, history loaded", waitFor(() -> screen.mRvMessage.getAdapter().getItemCount() > 0));
        return screen;
    }

    /**
     * Collects non-empty texts depth first, in layout order, and skips any view that is not
     * VISIBLE together with all its children, so hidden labels never appear in assertions.
     */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    private static View row(RecyclerView rv, int pos) {
        // Scrolling and then idling the looper lets the RecyclerView lay out the row; a position
        // still without a holder yields null.
        rv.scrollToPosition(pos);
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        return h == null ? null : h.itemView;
    }

    /** Taps the shown view with this text (e.g. a row of a bottom list). */
    private static void tap(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches parts of texts, so the exact comparison below drops longer
        // texts that only contain this one.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View v = found.stream().filter(f -> f.isShown() && text.equals(((TextView) f).getText().toString())).findFirst().orElse(null);
        assertNotNull(text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        click(v);
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    private static void click(View v) {
        // Each click starts with no previous click time recorded in StringUtils, so clicks made in
        // quick succession are not measured against one another.
        StringUtils.lastClickTime = 0;
        v.performClick();
        // Runs the work posted by the click before the caller asserts on it.
        ShadowLooper.idleMainLooper();
    }

    // The message tab lists the conversations with their unread counts, the friends tab its counts
    @Test
    public void messageTabListsConversationsAndCounts() throws Exception {
        // Two texts from one sender make one conversation with an unread count of 2, showing the
        // later text.
        redSays("在吗", "晚上一起开黑");

        MessageMainFragment tab = openMessageTab();
        RecyclerView rv = tab.mMessageFragment.mRvItem;
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() == 1));
        List<String> shown = texts(row(rv, 0));
        assertTrue(shown.toString(), shown.containsAll(List.of("小红", "晚上一起开黑", "2")));
        assertEquals("2", ((TextView) main.findViewById(R.id.iv_unread)).getText().toString());

        // Opening the friends page switches tabs, so the list's tab is selected again below before
        // the long press.
        assertEquals("好友(1) 关注(1) 粉丝(1)", titles(openFriends(tab)));

        // a long press deletes the conversation, and its 2 unread leave the badge
        tab.mTabLayout.setCurrentTab(0);
        row(rv, 0).performLongClick();
        tap(main, "删除");
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() == 0));
        // Deleting the only conversation removes its 2 unread from the badge, leaving none, so the
        // badge hides and the empty view shows.
        assertEquals(View.GONE, main.findViewById(R.id.iv_unread).getVisibility());
        assertEquals(View.VISIBLE, tab.mMessageFragment.empty.getVisibility());
    }

    // The history loads, a text goes to the other user, the other user's answer shows; an empty text is not sent
    @Test
    public void privateChatSendsAndReceivesText() throws Exception {
        Peer red = redSays("在吗");
        ChatActivity screen = openChat(openMessageTab(), 0);
        assertEquals("小红", screen.mTvTitle.getText().toString());
        assertTrue(texts(screen.mRvMessage).contains("在吗"));

        // The field is still empty here, so the records stay at the one text from redSays.
        click(screen.mIvPlane);
        assertEquals("an empty text is not sent", 1, chat.records.size());
        screen.mEtContent.setText("在的");
        click(screen.mIvPlane);
        assertTrue(waitFor(() -> red.bodies(2).size() == 1));
        assertEquals("在的", red.received().get(0).getMessage());
        // The field empties only after the send, so the cleared text also tells that the send went
        // through.
        assertEquals("", screen.mEtContent.getText().toString());

        // the other user's message in a group both are in stays out of the private chat
        server.socket.sendTo(me.userId, 10002, 2, C10002.C100022s2c.newBuilder().setSort(2).setGroupId(77)
                .setUserId(friend.userId).setMessageId("g1").setMessage("群里见").build().toByteArray());
        red.say(me.userId, "好的");
        // Both frames reach my socket in this order, so once the later private text shows, the
        // group message has had its turn to be handled.
        assertTrue(waitFor(() -> texts(screen.mRvMessage).contains("好的")));
        assertFalse(texts(screen.mRvMessage).contains("群里见"));
        // Exactly three records: the group text is missing, and the empty send added nothing.
        assertEquals(List.of("在吗", "在的", "好的"), chat.records.stream().map(r -> r.message).collect(Collectors.toList()));
    }

    // An emoji, a picture, a voice clip and diamonds reach the other user; more diamonds than one has are refused
    @Test
    public void privateChatSendsEmojiPictureVoiceAndDiamonds() throws Exception {
        // A balance of 100 lets the 30 transfer pass and leaves 70, too little for the later 100.
        me.diamond = 100;
        Peer red = redSays("在吗");
        // Granted before the chat opens so the album, voice and camera paths do not stop at a
        // permission request.
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        ChatActivity screen = openChat(openMessageTab(), 0);

        click(screen.iv_enjoy);
        Dialog emojis = ShadowDialog.getLatestDialog();
        RecyclerView rvEmoji = emojis.findViewById(R.id.rv_enjoy);
        // The emoji list loads after the dialog opens, so its four items are awaited before the
        // first is picked.
        assertTrue(waitFor(() -> rvEmoji.getAdapter().getItemCount() == 4));
        click(row(rvEmoji, 0));
        assertTrue(waitFor(() -> red.bodies(2).size() == 1));
        assertEquals("开心", red.received().get(0).getEmojiInfo().getEmName());

        // Uses a real image from the server so the uploaded copy can be compared byte for byte
        // with what was picked.
        byte[] png = get(server.imageUrl("photo"));
        File picked = new File(screen.getFilesDir(), "photo.png");
        Files.write(picked.toPath(), png);
        click(screen.mIvAlbum);
        // The picker is never run; its result is handed back directly with the chosen path under
        // the output key.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("output", new ArrayList<>(List.of(picked.getPath()))));
        assertTrue(waitFor(() -> red.bodies(2).size() == 2));
        C10002.C100022s2c image = red.received().get(1);
        assertEquals(2, image.getMessageType());
        // Fetching the URL in the image message proves the picture was uploaded whole, not only
        // that a message was sent.
        assertArrayEquals(png, get(image.getImageInfo().getImageURL()));

        click(screen.mIvVoice);
        screen.mTvVoiceSend.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        byte[] clip = {1, 2, 3, 4, 5, 6};
        // The recording is not captured under Robolectric, so the clip is written to the path the
        // screen records into while the button is down.
        Files.write(new File(screen.audioPath).toPath(), clip);
        // 2500 ms is read as the clip's length; the message reports it as 3 seconds, as asserted
        // below.
        ShadowMediaMetadataRetriever.addMetadata(screen.audioPath, MediaMetadataRetriever.METADATA_KEY_DURATION, "2500");
        // Keeps the button held just over a second before it is released.
        Thread.sleep(1100);
        screen.mTvVoiceSend.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(waitFor(() -> red.bodies(2).size() == 3));
        C10002.C100022s2c voice = red.received().get(2);
        assertEquals(3, voice.getMessageType());
        assertEquals(3, voice.getVoiceInfo().getDuration());
        assertArrayEquals(clip, get(voice.getVoiceInfo().getVoiceURL()));

        // Diamonds go as a message whose text is the amount, and the server moves them: 100 − 30 =
        // 70 for me, 0 + 30 = 30 for 小红.
        sendDiamonds(screen, "30");
        assertTrue(waitFor(() -> red.bodies(2).size() == 4));
        assertEquals("30", red.received().get(3).getMessage());
        assertEquals(70, me.diamond);
        assertEquals(30, friend.diamond);
        sendDiamonds(screen, "100");
        // 100 exceeds the 70 left, so the toast shows, the balance stays 70 and 小红 still has only
        // four messages.
        assertTrue(waitFor(() -> "钻石不足".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(70, me.diamond);
        assertEquals(4, red.received().size());
    }

    /** The next screen the app started (permission requests skipped). */
    private static Intent nextScreen() {
        Intent next;
        // Started intents with no component, such as permission requests, are skipped until an
        // intent naming an activity comes up.
        do {
            next = TestSupport.nextStarted();
        } while (next != null && next.getComponent() == null);
        assertNotNull(next);
        return next;
    }

    /** The next screen the app started, of this type, opened. */
    private <T extends Activity> T next(Class<T> type) {
        Intent next = nextScreen();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    /** The shown popup (a dialog, or laid over the activity's window) that has a view with this id, waiting for it. */
    private static View shown(Activity activity, int id) {
        View[] found = new View[1];
        // Polls until such a popup appears, because it may show after a network answer; the
        // one-element array lets the lambda hand the view out.
        waitFor(() -> {
            List<View> popups = ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing)
                    .map(d -> d.getWindow().getDecorView()).collect(Collectors.toList());
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            // Children after the first of the decor view are views laid over the activity's
            // content, which is where window popups end up here.
            for (int i = 1; i < decor.getChildCount(); i++) popups.add(decor.getChildAt(i));
            return (found[0] = popups.stream().filter(p -> p.findViewById(id) != null && p.findViewById(id).isShown())
                    .findFirst().orElse(null)) != null;
        });
        assertNotNull(found[0]);
        return found[0];
    }

    private static void sendDiamonds(ChatActivity screen, String number) {
        click(screen.mIvGame);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_num)).setText(number);
        click(dialog.findViewById(R.id.tv_ok));
    }

    private static byte[] get(String url) throws Exception {
        // Reads the whole response at once; the stream is closed even when reading fails.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The friends page of the message tab, its lists loaded. */
    private AddressMainFragment openFriends(MessageMainFragment tab) {
        tab.mTabLayout.setCurrentTab(1);
        AddressMainFragment friends = (AddressMainFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AddressMainFragment).findFirst().orElse(null);
        assertNotNull(friends);
        // tabEntities is set once the counts have loaded, so the tab titles can be read after this
        // wait.
        assertTrue(waitFor(() -> friends.tabEntities != null));
        return friends;
    }

    private static String titles(AddressMainFragment friends) {
        // Joins the three tab titles with spaces, in the order friends, follows, fans.
        return String.join(" ", friends.mTabLayout.getTitleView(0).getText(), friends.mTabLayout.getTitleView(1).getText(),
                friends.mTabLayout.getTitleView(2).getText());
    }

    private static RecyclerView list(Fragment page) {
        return page.getView().findViewById(R.id.rv_item);
    }

    /** Row pos of this friends page, shown (the pager lays out only the shown page and its neighbours) once it lists count rows. */
    private static View shownRow(AddressMainFragment friends, int page, int count, int pos) {
        // Selecting the page first makes the pager lay it out, so its list gets a view and rows.
        friends.mViewPager.setCurrentItem(page);
        Fragment shown = ((FragmentPagerAdapter) friends.mViewPager.getAdapter()).getItem(page);
        assertTrue(waitFor(() -> shown.getView() != null && list(shown).getAdapter().getItemCount() == count));
        return row(list(shown), pos);
    }

    // Friends, follows and fans, each listed; following a fan back makes a friend
    @Test
    public void friendsFollowsAndFansListsAndFollowBack() {
        State.User fan = server.state.loggedInUser("小刚"), idol = server.state.loggedInUser("小李");
        fan.follows.add(me.userId);
        me.follows.add(idol.userId);
        AddressMainFragment friends = openFriends(openMessageTab());
        assertEquals("好友(1) 关注(2) 粉丝(2)", titles(friends));
        assertTrue(texts(shownRow(friends, 0, 1, 0)).contains("小红"));
        assertEquals(List.of("小红", "已关注"), texts(shownRow(friends, 1, 2, 0)));
        View fanRow = shownRow(friends, 2, 2, 1);
        assertEquals(List.of("小刚", "关注"), texts(fanRow));

        click(fanRow.findViewById(R.id.tv_follow));
        assertTrue(waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(me.follows.contains(fan.userId));
        // Following 小刚 back makes a mutual follow, so friends grow from 1 to 2 and follows from 2
        // to 3, while fans stay 2.
        assertTrue(waitFor(() -> "好友(2) 关注(3) 粉丝(2)".equals(titles(friends))));
    }

    // From a chat's settings: the history cleared, the other user blacklisted (messages both ways refused), let back, unfollowed
    @Test
    public void chatSettingsBlacklistAndUnfollow() throws Exception {
        Peer red = redSays("在吗");
        MessageMainFragment tab = openMessageTab();
        click(tab.getView().findViewById(R.id.iv_more_message_main));
        tap(main, "发起群聊");
        // The address book lists the one friend, 小红, and picking that row opens the chat with 小红.
        AddressBookActivity book = next(AddressBookActivity.class);
        assertTrue(waitFor(() -> ((RecyclerView) book.findViewById(R.id.rv_data)).getAdapter().getItemCount() == 1));
        click(row(((RecyclerView) book.findViewById(R.id.rv_data)), 0));
        ChatActivity screen = next(ChatActivity.class);
        assertTrue(waitFor(() -> texts(screen.mRvMessage).contains("在吗")));
        click(screen.mIbSwitch);
        // The settings screen is started for a result, so its intent is taken from the for-result
        // queue and opened by hand.
        UserInfoSetActivity set = open(UserInfoSetActivity.class, shadowOf(screen).getNextStartedActivityForResult().intent);
        TextView black = set.findViewById(R.id.tv_black);
        assertTrue(waitFor(() -> "加入黑名单".equals(black.getText().toString())));
        click(set.findViewById(R.id.ll_clear));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        // Clearing the history here empties the chat screen still open behind it.
        assertTrue("my history is cleared", waitFor(() -> screen.mRvMessage.getAdapter().getItemCount() == 0));

        click(set.findViewById(R.id.ll_black));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        assertTrue(waitFor(() -> me.blacklist.contains(friend.userId)));
        assertTrue(waitFor(() -> "移出黑名单".equals(black.getText().toString())));
        red.say(me.userId, "还在吗");
        // Two acks: the first for 在吗 from redSays, the second for this refused text, which carries
        // the error.
        assertTrue(waitFor(() -> red.bodies(1).size() == 2));
        assertEquals("对方已将你拉黑，消息发送失败", red.ack().getError());
        screen.mEtContent.setText("你好");
        click(screen.mIvPlane);
        assertTrue(waitFor(() -> "你已将对方拉黑，请先移出黑名单".equals(ShadowToast.getTextOfLatestToast())));
        // Still the single record from redSays; both sends after the blacklist were refused.
        assertEquals(1, chat.records.size());

        // Removing from the blacklist is asserted without a confirm dialog, unlike the other
        // settings rows.
        click(set.findViewById(R.id.ll_black));
        assertTrue(waitFor(() -> !me.blacklist.contains(friend.userId)));
        click(set.findViewById(R.id.ll_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        assertTrue(waitFor(() -> !me.follows.contains(friend.userId)));
    }

    // From the message tab's popup: search a user by id and add, recommended friends, my QR code, scanning it
    @Test
    public void addFriendsBySearchRecommendationAndQrCode() throws Exception {
        State.User stranger = server.state.loggedInUser("小李");
        // My location is set so the recommended friends can show a distance, which the first row
        // gives as 1 km.
        me.latitude = 22.54;
        me.longitude = 114.06;
        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MessageMainFragment tab = openMessageTab();
        click(tab.getView().findViewById(R.id.iv_more_message_main));
        tap(main, "添加好友");
        AddFriendActivity add = next(AddFriendActivity.class);
        assertTrue(waitFor(() -> ("我的ID：" + me.userId).equals(add.mTvId.getText().toString())));

        // No user has this id, so the search ends in the toast rather than a popup.
        add.mEtSearch.setText("99999999");
        click(add.findViewById(R.id.iv_action_search));
        assertTrue(waitFor(() -> "该用户不存在或已注销".equals(ShadowToast.getTextOfLatestToast())));
        add.mEtSearch.setText(String.valueOf(stranger.userId));
        click(add.findViewById(R.id.iv_action_search));
        View found = shown(add, R.id.tv_action);
        assertEquals(List.of("小李", "ID：" + stranger.userId, "加为好友"), texts(found));
        click(found.findViewById(R.id.tv_action));
        assertTrue(waitFor(() -> me.follows.contains(stranger.userId)));
        // Adding closes the found-user popup, which leaves the window.
        assertTrue(waitFor(() -> !found.isAttachedToWindow()));

        click(add.findViewById(R.id.tv_commend_friend));
        CommendFriendActivity commend = next(CommendFriendActivity.class);
        assertTrue(waitFor(() -> commend.mRvItem.getAdapter().getItemCount() == 3));
        View first = row(commend.mRvItem, 0);
        assertTrue(texts(first).containsAll(List.of("晴天", "1 km", "加好友")));
        click(first.findViewById(R.id.tv_add_friend));
        // The added recommendation drops out of the list, from 3 rows to 2.
        assertTrue(waitFor(() -> commend.mRvItem.getAdapter().getItemCount() == 2));
        assertTrue(me.follows.contains(server.state.byPhone("13900000001").userId));

        click(add.findViewById(R.id.ll_QR_code));
        View qr = shown(add, R.id.iv_qr_code);
        // The code is read back from the shown bitmap's pixels with ZXing, so it is tested as an
        // image and not as the app's internal text.
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();

        click(add.findViewById(R.id.ll_scan));
        ZXingActivity scan = next(ZXingActivity.class);
        // onScanResult is called directly, skipping the camera; text that is not the app's code is
        // rejected on the same screen.
        scan.onScanResult("not a code of ours");
        assertEquals("未识别到二维码", scan.mTvResult.getText().toString());
        scan.onScanResult(text);
        Intent profile = nextScreen();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        // The decoded text of my own code opens a profile, and my id appears in the intent's
        // extras.
        assertTrue(profile.getExtras().toString(), profile.getExtras().toString().contains(String.valueOf(me.userId)));
    }

    // A like or comment on my post is told; its notification opens the interactive messages, a row the post
    @Test
    public void interactiveMessagesListLikesAndCommentsAndOpenThePost() throws Exception {
        FeedApi feed = FeedApi.of(server);
        // A post of mine with a like and a comment from 小红 gives the two rows the interactive list
        // must show.
        FeedApi.Post post = feed.addPost(me.userId, "今天好开心", null);
        post.praises.add(friend.userId);
        FeedApi.Comment comment = new FeedApi.Comment();
        comment.id = 9001;
        comment.postId = post.id;
        comment.userId = friend.userId;
        // The comment is a minute later than the post; the comment row comes first in the list.
        comment.time = post.time + 60_000;
        comment.content = "真棒";
        feed.comments.put(comment.id, comment);
        openMessageTab();

        // the service tells the app (10001/1); the app shows a notification that opens the list
        server.socket.sendTo(me.userId, 10001, 1, C10001.C100011s2c.newBuilder().setAlias("小红").setNoticeSource(1).build().toByteArray());
        ShadowNotificationManager notices = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE));
        assertTrue(waitFor(() -> notices.size() == 1));
        // The notification's pending intent is read back and run as a NotificationService command,
        // as a tap would.
        Intent tapped = shadowOf(notices.getAllNotifications().get(0).contentIntent).getSavedIntent();
        Robolectric.buildService(NotificationService.class, tapped).create().startCommand(0, 1);
        MessageInteractiveActivity screen = next(MessageInteractiveActivity.class);
        assertTrue(waitFor(() -> screen.mRvItem.getAdapter().getItemCount() == 2));
        assertTrue(texts(row(screen.mRvItem, 0)).containsAll(List.of("小红", "评论了你的动态")));
        assertTrue(texts(row(screen.mRvItem, 1)).containsAll(List.of("小红", "赞了你的动态")));

        click(row(screen.mRvItem, 0));
        Intent detail = nextScreen();
        assertEquals(DynamicDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row carries the whole post in the DYNAMIC extra, checked here by its id.
        assertEquals(post.id, ((DynamicBean) detail.getSerializableExtra("DYNAMIC")).getId());
    }

    // The user in a chat is reported from the chat's tips bar; the chat's settings (the profile) open the same report
    @Test
    public void reportTheUserFromTheChatAndItsSettings() throws Exception {
        redSays("加我微信转账给你");
        ChatActivity screen = openChat(openMessageTab(), 0);
        // The tips bar is shown at the top of this chat, so it can be tapped to report.
        assertEquals(View.VISIBLE, screen.rl_tips.getVisibility());
        click(screen.rl_tips);
        ReportActivity report = next(ReportActivity.class);
        RadioGroup reasons = report.findViewById(R.id.rg_reason);
        // The reasons load after the screen opens, so the four options are awaited before picking
        // one.
        assertTrue(waitFor(() -> reasons.getChildCount() == 4));
        click(report.findViewById(R.id.tv_commit));
        // Committing with no reason chosen is refused with a toast and no report is filed.
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        reasons.check(reasons.getChildAt(2).getId());
        ((EditText) report.findViewById(R.id.et_content)).setText("骗钱");
        click(report.findViewById(R.id.tv_commit));
        assertTrue(waitFor(report::isFinishing));
        // The report is filed against 小红's id with the REPORT_USER type and the typed text.
        FeedApi.Report filed = FeedApi.of(server).reports.get(0);
        assertEquals(String.valueOf(friend.userId), filed.targetId);
        assertEquals("REPORT_USER", filed.type);
        assertEquals("骗钱", filed.content);

        click(screen.mIbSwitch);
        UserInfoSetActivity set = open(UserInfoSetActivity.class, shadowOf(screen).getNextStartedActivityForResult().intent);
        click(set.findViewById(R.id.ll_report));
        Intent again = nextScreen();
        assertEquals(ReportActivity.class.getName(), again.getComponent().getClassName());
        // The second way opens the same report screen with 小红's id in the targetId extra.
        assertEquals(String.valueOf(friend.userId), again.getStringExtra("targetId"));
    }
}
