/*
 * Shared setup, teardown and helpers for the room tests. @Before starts the local server, logs in
 * 小明 and picks 深夜交友厅; @After leaves the room and closes every activity, peer socket and the app's
 * socket before stopping the server. Peer is another user's socket client that queues incoming
 * frames for next(). startMain and enterRoom start the app; open, next and started take intents
 * off Robolectric's started-activity queue and keep each controller for teardown. call and give
 * act as other users over HTTP, and tap, rows, find, withText and toast drive and read the UI.
 */
package com.ralrorex.ear.module.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralrorex.ear.R;
import com.ralrorex.ear.TestSupport;
import com.ralrorex.ear.activity.MainActivity;
import com.ralrorex.ear.module.splash.SplashActivity;
import com.ralrorex.ear.server.StandInServer;
import com.ralrorex.ear.server.State;
import com.ralrorex.ear.socketmanager.WsManagerRoomAndChat;
import com.ralrorex.ear.tools.RoomInManager;
import com.ralrorex.ear.utils.StringUtils;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import io.agora.rtc.RtcEngine;

/** What the room tests share: the stand-in, the app's start into a room, other users as socket peers, taps and looks. */
public abstract class RoomTestBase {
    protected StandInServer server;
    protected State.User user;
    protected State.Room room;
    protected MainActivity main;
    /**
     * Every activity opened through open(), in order; the last is the top one, and all are
     * destroyed in closeAll.
     */
    protected final List<ActivityController<?>> controllers = new ArrayList<>();
    private final List<Peer> peers = new ArrayList<>();

    @Before
    public void startStandIn() throws Exception {
        server = new StandInServer();
        server.start();
        user = TestSupport.login(server, "小明");
        // The shared room is looked up by name, and orElseThrow fails setup if it is missing.
        room = server.state.rooms.values().stream().filter(r -> r.name.equals("深夜交友厅")).findFirst().orElseThrow();
    }

    @After
    public void closeAll() throws Exception {
        // Quits only while live, then waits until the engine reports no channel, before the
        // activities are destroyed.
        if (NewRoomManager.getInstance().isLive()) NewRoomManager.getInstance().quitRoom();
        TestSupport.waitFor(() -> engine("channel") == null);
        // NewRoomManager is a singleton that outlives the test, so its room id is overwritten.
        NewRoomManager.getInstance().setRoomId("");
        for (ActivityController<?> c : controllers) c.pause().stop().destroy();
        for (Peer p : peers) p.closeBlocking();
        WsManagerRoomAndChat.getInstance().disconnect();
        // The socket singleton is disconnected and its ws field dropped, since it also outlives
        // the test.
        WsManagerRoomAndChat.getInstance().ws = null;
        server.stop();
    }

    /** Another user's app: a plain socket client in the app's framing. */
    public class Peer extends WebSocketClient {
        public final State.User u;
        /**
         * Frames as channel, child and body, in arrival order; next() removes what it reads or
         * skips.
         */
        final LinkedBlockingQueue<Object[]> frames = new LinkedBlockingQueue<>();

        Peer(State.User u) throws Exception {
            // The user's token goes in the handshake headers.
            super(new URI(server.wsUrl()), Map.of("token", u.token));
            this.u = u;
        }

        public void send(int channel, int child, byte[] body) {
            // The 22-byte header is int channel (4), short child (2), the sender's user id (8) and
            // a long 1 (8); an empty body gives a 22-byte frame.
            send(ByteBuffer.allocate(22 + body.length).putInt(channel).putShort((short) child).putLong(u.userId)
                    .putLong(1).put(body).array());
        }

        /** the body of the next frame on channel/child (others skipped), null after 10 s */
        public byte[] next(int channel, int child) throws InterruptedException {
            // One 10 s deadline for the whole scan, not for each frame.
            long end = System.currentTimeMillis() + 10000;
            // The poll timeout is what remains of the deadline, at least 1 ms so it never turns
            // zero or negative; poll returns null at the end.
            for (Object[] f; (f = frames.poll(Math.max(1, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS)) != null; ) {
                // Frames of other channel or child pairs are dropped, so they cannot be read
                // later.
                if ((int) f[0] == channel && (int) f[1] == child) return (byte[]) f[2];
            }
            return null;
        }

        @Override
        public void onMessage(ByteBuffer bytes) {
            // Incoming frames are parsed as int channel and short child, followed directly by the
            // body.
            int channel = bytes.getInt();
            int child = bytes.getShort();
            byte[] body = new byte[bytes.remaining()];
            bytes.get(body);
            frames.add(new Object[]{channel, child, body});
        }

        @Override public void onOpen(ServerHandshake handshake) { }
        @Override public void onMessage(String message) { }
        @Override public void onClose(int code, String reason, boolean remote) { }
        @Override public void onError(Exception ex) { }
    }

    /** A user of this name connected to the socket and logged in there (not yet in a room). */
    protected Peer loggedInPeer(String name) throws Exception {
        Peer p = new Peer(server.state.loggedInUser(name));
        peers.add(p);
        // Fails the test if the socket does not open within 5 s.
        assertTrue(p.connectBlocking(5, TimeUnit.SECONDS));
        // Login: an empty 10000/0 frame; the 10000/1 answer is awaited before the peer is used.
        p.send(10000, 0, new byte[0]);
        assertNotNull(p.next(10000, 1));
        return p;
    }

    /** Launches the app with the stored login, opens the main screen and waits for the socket login. */
    protected void startMain() {
        // The splash screen reads the stored login and starts MainActivity, whose intent is taken
        // next.
        Robolectric.buildActivity(SplashActivity.class).setup();
        main = open(MainActivity.class, TestSupport.nextStarted());
        // Waits until the server's socket has registered 小明.
        await(() -> server.socket.users.containsKey(user.userId));
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        assertNotNull("nothing was started", intent);
        // The intent must target the expected activity class.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        return c.get();
    }

    /** Opens the next started activity of this type. */
    protected <T extends Activity> T next(Class<T> type) {
        // Intents of other types started before it are consumed and lost.
        return open(type, started(type));
    }

    /** The next started activity of this type (others started before it are skipped). */
    protected static Intent started(Class<?> type) {
        // Returns null when the queue runs out; open() then fails with its message.
        for (Intent i; (i = TestSupport.nextStarted()) != null; ) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) return i;
        }
        return null;
    }

    /** Starts the app and enters the room the way the lists do (RoomInManager), waiting for the voice channel. */
    protected RoomActivity enterRoom() {
        startMain();
        // Enters the same way the room lists do.
        RoomInManager.getInstance(main).attemptEnterRoom("test", room.roomId, null);
        RoomActivity activity = next(RoomActivity.class);
        // Ready once the engine's channel is the room id as a string and the room name has been
        // filled in.
        await(() -> String.valueOf(room.roomId).equals(engine("channel"))
                && activity.tvRoomName.getText().length() > 0);
        // Record permission is granted only after the room is entered.
        Shadows.shadowOf(main.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        return activity;
    }

    /** the Agora stand-in's state */
    protected static <T> T engine(String field) {
        RtcEngine engine = NewRoomManager.getInstance().rtcEngine();
        // Null when no engine exists, so awaiting engine("channel") == null also covers a released
        // engine.
        return engine == null ? null : ReflectionHelpers.getField(engine, field);
    }

    /** A call of another user's app to the stand-in (the app's envelope), in this room; fails unless the answer is code 0. */
    protected void call(State.User u, String path, JsonObject args) throws Exception {
        // roomId is always added as a number, so every call targets the test's current room.
        args.addProperty("roomId", room.roomId);
        JsonObject answer = TestSupport.call(server, u, path, args);
        // On failure, the message is the whole answer.
        assertEquals(answer.toString(), 0, answer.get("code").getAsInt());
    }

    protected void call(State.User u, String path, Object... keyValues) throws Exception {
        JsonObject args = new JsonObject();
        // Pairs of key and value, each value turned into a string: ("type", 2, "seatId", 0) gives
        // type "2" and seatId "0". An odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keyValues.length; i += 2) args.addProperty((String) keyValues[i], String.valueOf(keyValues[i + 1]));
        call(u, path, args);
    }

    /** Another user's gift (one, bought with diamonds) to a user, given in this room. */
    protected void give(State.User from, State.User to, int giftId) throws Exception {
        JsonObject gift = new JsonObject();
        gift.addProperty("giftId", giftId);
        gift.addProperty("giftNum", 1);
        // Always one gift, with knapsackType 2, to a single receiver.
        gift.addProperty("knapsackType", 2);
        JsonArray ids = new JsonArray();
        ids.add(to.userId);
        gift.add("receiveUserIds", ids);
        call(from, "/voiceApi/gift/giveMulti", gift);
    }

    /** A tap, past the app's fast-click guards (its own and ButterKnife's, which the main looper re-arms). */
    protected static void tap(View v) {
        // Runs pending main-looper work first, so earlier posts have run and ButterKnife's click
        // guard is re-armed.
        ShadowLooper.idleMainLooper();
        // Clears the app's last click time so its fast-click check passes.
        StringUtils.lastClickTime = 0;
        v.performClick();
    }

    protected static void await(BooleanSupplier done) {
        // Fails the test if the condition does not hold within TestSupport.waitFor's limit.
        assertTrue(TestSupport.waitFor(done));
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The texts of a list's rows, all rows laid out. */
    protected static List<String> rows(RecyclerView list, int textId) {
        // RecyclerView lays out only the rows that fit, so it is measured 1080 by 20000 px exactly
        // to lay out all rows; rows past 20000 px are not read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> texts = new ArrayList<>();
        // Each row must contain a TextView with textId, or the cast or getText fails.
        for (int i = 0; i < list.getChildCount(); i++) texts.add(text(list.getChildAt(i), textId));
        return texts;
    }

    /** The first view under root that matches. */
    protected static View find(View root, Predicate<View> which) {
        // Depth-first, root before children, so the first match in layout order is returned.
        if (which.test(root)) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), which);
            if (found != null) return found;
        }
        return null;
    }

    /** The shown text view with this text under root. */
    protected static View withText(View root, String text) {
        // isShown skips hidden views with the same text.
        return find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown());
    }

    protected static void toast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens an entry of the room's 更多 list. */
    protected static void more(RoomActivity activity, int entry) {
        // Opens the 更多 list, then taps the shown entry with that string.
        tap(activity.findViewById(R.id.iv_bottom_more));
        tap(withText(activity.getWindow().getDecorView(), activity.getString(entry)));
    }
}
