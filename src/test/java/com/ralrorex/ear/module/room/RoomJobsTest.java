package com.ralrorex.ear.module.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.module.tools.network.AESEncoder;
import com.ralrorex.ear.R;
import com.ralrorex.ear.TestSupport;
import com.ralrorex.ear.activity.MainActivity;
import com.ralrorex.ear.dialog.ConfirmNoTitleDialog;
import com.ralrorex.ear.module.splash.SplashActivity;
import com.ralrorex.ear.server.RoomApi;
import com.ralrorex.ear.server.StandInServer;
import com.ralrorex.ear.server.State;
import com.ralrorex.ear.service.RoomFloatService;
import com.ralrorex.ear.socketmanager.WsManagerRoomAndChat;
import com.ralrorex.ear.tools.RoomInManager;
import com.ralrorex.ear.utils.StringUtils;
import com.ralrorex.live.proto.c10002msg.C10002;
import com.ralrorex.live.proto.c20001msg.C20001;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;

/** The voice room from the app's start: entering and leaving, seats, chat, the users in it, settings, music. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RoomJobsTest {
    private StandInServer server;
    private RoomApi rooms;
    private State.User user;
    private State.Room room;
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private final List<Peer> peers = new ArrayList<>();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        server.start();
        rooms = RoomApi.of(server);
        user = TestSupport.login(server, "小明");
        room = server.state.rooms.values().stream().filter(r -> r.name.equals("深夜交友厅")).findFirst().orElseThrow();
        room.roomNotice = "欢迎来到深夜交友厅";
    }

    @After
    public void tearDown() throws Exception {
        if (NewRoomManager.getInstance().isLive()) NewRoomManager.getInstance().quitRoom();
        TestSupport.waitFor(() -> engine("channel") == null);
        NewRoomManager.getInstance().setRoomId("");
        for (ActivityController<?> c : controllers) c.pause().stop().destroy();
        for (Peer p : peers) p.closeBlocking();
        WsManagerRoomAndChat.getInstance().disconnect();
        WsManagerRoomAndChat.getInstance().ws = null;
        server.stop();
    }

    /** Another user's app: a plain socket client in the app's framing. */
    class Peer extends WebSocketClient {
        final State.User u;
        final LinkedBlockingQueue<Object[]> frames = new LinkedBlockingQueue<>();

        Peer(State.User u) throws Exception {
            super(new URI(server.wsUrl()), Map.of("token", u.token));
            this.u = u;
        }

        void send(int channel, int child, byte[] body) {
            send(ByteBuffer.allocate(22 + body.length).putInt(channel).putShort((short) child).putLong(u.userId)
                    .putLong(1).put(body).array());
        }

        /** the body of the next frame on channel/child (others skipped), null after 10 s */
        byte[] next(int channel, int child) throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            for (Object[] f; (f = frames.poll(Math.max(1, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS)) != null; ) {
                if ((int) f[0] == channel && (int) f[1] == child) return (byte[]) f[2];
            }
            return null;
        }

        @Override
        public void onMessage(ByteBuffer bytes) {
            int channel = bytes.getInt();
            int child = bytes.getShort();
            byte[] body = new byte[bytes.remaining()];
            bytes.get(body);
            frames.add(new Object[]{channel, child, body});
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
        }

        @Override
        public void onMessage(String message) {
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
        }

        @Override
        public void onError(Exception ex) {
        }
    }

    /** A user connected to the socket and in the room. */
    private Peer peer(String name) throws Exception {
        Peer p = new Peer(server.state.loggedInUser(name));
        peers.add(p);
        assertTrue(p.connectBlocking(5, TimeUnit.SECONDS));
        p.send(10000, 0, new byte[0]);
        assertNotNull(p.next(10000, 1));
        rooms.enter(room, p.u);
        assertNotNull("its own entry", p.next(20001, 1));
        return p;
    }

    /** Launches the app with the stored login, opens the main screen and waits for the socket login. */
    private void startMain() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        main = open(MainActivity.class, TestSupport.nextStarted());
        assertTrue(TestSupport.waitFor(() -> server.socket.users.containsKey(user.userId)));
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

    /** Starts the app and enters the room the way the lists do (RoomInManager), waiting for the voice channel. */
    private RoomActivity enterRoom() {
        startMain();
        RoomInManager.getInstance(main).attemptEnterRoom("test", room.roomId, null);
        RoomActivity activity = open(RoomActivity.class, started(RoomActivity.class));
        assertTrue(TestSupport.waitFor(() -> String.valueOf(room.roomId).equals(engine("channel"))
                && activity.tvRoomName.getText().length() > 0));
        Shadows.shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        return activity;
    }

    /** the Agora stand-in's state */
    private static <T> T engine(String field) {
        RtcEngine engine = NewRoomManager.getInstance().rtcEngine();
        return engine == null ? null : ReflectionHelpers.getField(engine, field);
    }

    /** A call of a peer's app to the stand-in (the app's envelope), in this room; fails unless the answer is code 0. */
    private JsonObject call(State.User u, String path, Object... keyValues) throws Exception {
        JsonObject args = new JsonObject();
        args.addProperty("roomId", room.roomId);
        for (int i = 0; i < keyValues.length; i += 2) args.addProperty((String) keyValues[i], String.valueOf(keyValues[i + 1]));
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("token", u.token);
        c.getOutputStream().write(AESEncoder.encryptArgs(args.toString()).getBytes(StandardCharsets.UTF_8));
        JsonObject answer = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(answer.toString(), 0, answer.get("code").getAsInt());
        return answer;
    }

    /** A tap, past the app's fast-click guard. */
    private static void tap(View v) {
        StringUtils.lastClickTime = 0;
        v.performClick();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The texts of a list's rows, all rows laid out. */
    private static List<String> rows(RecyclerView list, int textId) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) texts.add(text(list.getChildAt(i), textId));
        return texts;
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The shown view with this text under root. */
    private static TextView withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Types into the room's chat input (iv_bottom_chat) and sends. */
    private static void say(RoomActivity activity, String text) {
        tap(activity.ivBottomChat);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Opens the card of a user in the online list (the room's online count opens it). */
    private static android.app.Dialog card(RoomActivity activity, String name) {
        tap(activity.tv_online);
        RecyclerView online = ShadowDialog.getLatestDialog().findViewById(R.id.rv_item);
        assertTrue(TestSupport.waitFor(() -> rows(online, R.id.tv_name).contains(name)));
        tap(online.getChildAt(rows(online, R.id.tv_name).indexOf(name)));
        assertTrue(TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_user_name) != null
                && name.equals(text(ShadowDialog.getLatestDialog().findViewById(R.id.rl_content), R.id.tv_user_name))));
        return ShadowDialog.getLatestDialog();
    }

    private static boolean toast(String text) {
        return TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    // Job 1: entering shows the room (name, number, notice, online count, seats, background) and joins the voice
    // channel as a listener; the others are told. Back minimizes to the floating window, which brings the user back
    // to the same room without entering again; leaving from the drawer quits the room and the channel.
    // Job 2: the user takes a free seat and speaks on the voice channel; a manager's seat changes reach the user
    // through the socket: a banned mic mutes the stream, a locked seat can't be taken, a user moved down stops
    // speaking; the mic button without a seat queues the user, and the manager's invitation seats the user.
    @Test
    public void seatsAndTheMicQueue() throws Exception {
        Peer manager = peer("小红");
        room.managers.add(manager.u.userId);
        RoomActivity activity = enterRoom();

        tap(activity.mic0);
        assertEquals(user.userId, C20001.C200015s2c.parseFrom(manager.next(20001, 5)).getTargetUserId());
        assertTrue(TestSupport.waitFor(() -> "小明".equals(text(activity.mic0, R.id.name))));
        assertEquals(Integer.valueOf(Constants.CLIENT_ROLE_BROADCASTER), engine("clientRole"));
        assertEquals(View.VISIBLE, activity.ivBottomVoice.getVisibility());
        tap(activity.ivBottomVoice);
        assertEquals(Integer.valueOf(80), engine("recordingSignalVolume"));

        call(manager.u, "/voiceApi/room/relation", "type", 2, "seatId", 0, "action", 1);
        assertTrue(TestSupport.waitFor(() -> Boolean.TRUE.equals(engine("localAudioMuted"))));
        assertFalse(activity.ivBottomVoice.isEnabled());

        call(manager.u, "/voiceApi/room/updateSeat", "type", 4, "seatId", 1, "isLock", 1);
        assertTrue(TestSupport.waitFor(activity.mic1::isLock));
        tap(activity.mic1);
        assertTrue(toast(activity.getString(R.string.room_seat_locked)));

        call(manager.u, "/voiceApi/room/updateSeat", "type", 1, "isJoin", 0, "targetUserId", user.userId);
        assertTrue(TestSupport.waitFor(() -> activity.mic0.isEmpty() && !NewRoomManager.getInstance().isOnMic()));
        assertEquals(View.GONE, activity.ivBottomVoice.getVisibility());

        tap(activity.ivBottomMc);
        assertNotNull(manager.next(20001, 9));
        assertEquals(List.of(user.userId), rooms.queue(room));
        call(manager.u, "/voiceApi/room/updateSeat", "type", 3, "isJoin", 1, "targetUserId", user.userId);
        assertTrue(TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmNoTitleDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        assertTrue(TestSupport.waitFor(() -> NewRoomManager.getInstance().getCurrentIndex() == 0));
        assertEquals(user.userId, rooms.seatUser(room, 0));
        assertEquals(List.of(), rooms.queue(room));
    }

    // Job 3: a message typed in the room reaches everyone (the user's own screen too), another user's message shows
    // with its name, an empty one is not sent, an emoji is sent by name; the card of a message's sender opens the
    // private chat popup, which sends a private message, and the chat list lists the private chats; a user banned from
    // chat gets the service's refusal, and clear screen empties the list.
    @Test
    public void roomChat() throws Exception {
        Peer peer = peer("小红");
        room.managers.add(peer.u.userId);
        RoomActivity activity = enterRoom();
        RecyclerView screen = ReflectionHelpers.getField(activity, "mRvChat");

        say(activity, "大家好");
        assertTrue(TestSupport.waitFor(() -> rows(screen, R.id.tv_content).contains("小明：大家好")));
        C20001.C200013s2c heard = C20001.C200013s2c.parseFrom(peer.next(20001, 3));
        assertEquals("小明", heard.getAlias());
        assertEquals("大家好", heard.getMessage());
        say(activity, "  ");
        peer.send(20001, 2, C20001.C200013s2c.newBuilder().setRoomId(room.roomId).setMessage("晚上好").setMessageId("m1").build().toByteArray());
        assertTrue(TestSupport.waitFor(() -> rows(screen, R.id.tv_content).equals(List.of("小明：大家好", "小红：晚上好"))));
        assertEquals("晚上好", C20001.C200013s2c.parseFrom(peer.next(20001, 3)).getMessage());

        tap(activity.ivBottomEnjoy);
        RecyclerView emoji = ShadowDialog.getLatestDialog().findViewById(R.id.rv_enjoy);
        assertTrue(TestSupport.waitFor(() -> !rows(emoji, R.id.tv_name).isEmpty()));
        String name = rows(emoji, R.id.tv_name).get(0);
        emoji.getChildAt(0).performClick();
        assertTrue(TestSupport.waitFor(() -> rows(screen, R.id.tv_content).contains("小明：[" + name + "]")));
        assertEquals(name, C20001.C200013s2c.parseFrom(peer.next(20001, 3)).getEmojiInfo().getEmName());

        tap(screen.getChildAt(1));
        assertTrue(TestSupport.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.iv_msg) != null));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_msg));
        View chat = activity.getWindow().getDecorView();
        assertTrue(TestSupport.waitFor(() -> chat.findViewById(R.id.et_privacy_content) != null));
        ((EditText) chat.findViewById(R.id.et_privacy_content)).setText("私聊你一下");
        tap(chat.findViewById(R.id.iv_privacy_plane));
        assertEquals("私聊你一下", C10002.C100022s2c.parseFrom(peer.next(10002, 2)).getMessage());
        tap(activity.iv_bottom_message);
        RecyclerView chats = ShadowDialog.getLatestDialog().findViewById(R.id.rv_item);
        assertTrue(TestSupport.waitFor(() -> rows(chats, R.id.tv_name).equals(List.of("小红"))));
        ShadowDialog.getLatestDialog().dismiss();

        call(peer.u, "/voiceApi/room/relation", "type", 3, "targetUserId", user.userId, "action", 1);
        say(activity, "还在吗");
        assertTrue(toast("你已被禁言"));
        assertEquals(3, rows(screen, R.id.tv_content).size());
        rooms.clearScreen(room);
        assertTrue(TestSupport.waitFor(() -> rows(screen, R.id.tv_content).isEmpty()));
    }

    // Job 4: the online count opens the online list (managers marked); a user's card follows the user, mentions the
    // user in the chat input, and a manager's kick puts the user out of the room; the drawer lists other rooms and
    // enters one.
    @Test
    public void usersInTheRoom() throws Exception {
        Peer peer = peer("小红");
        room.managers.add(user.userId);
        RoomActivity activity = enterRoom();
        tap(activity.tv_online);
        RecyclerView online = ShadowDialog.getLatestDialog().findViewById(R.id.rv_item);
        assertTrue(TestSupport.waitFor(() -> rows(online, R.id.tv_name).equals(List.of("小明", "小红"))));
        assertEquals(List.of("房管", ""), rows(online, R.id.tv_role));
        ShadowDialog.getLatestDialog().dismiss();

        tap(card(activity, "小红").findViewById(R.id.iv_friend));
        assertTrue(toast("添加好友成功"));
        assertTrue(user.follows.contains(peer.u.userId));
        tap(card(activity, "小红").findViewById(R.id.iv_aTa));
        assertEquals("@小红 ", find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        tap(card(activity, "小红").findViewById(R.id.tv_kick_out));
        assertNotNull(peer.next(20001, 10));
        assertFalse(room.online.contains(peer.u.userId));
        assertTrue(TestSupport.waitFor(() -> "1".contentEquals(activity.tvNumber.getText())));

        tap(activity.findViewById(R.id.iv_room_more));
        RecyclerView others = activity.getWindow().getDecorView().findViewById(R.id.rv_recommend_room);
        assertTrue(TestSupport.waitFor(() -> rows(others, R.id.tv_room_name).contains("王者开黑车队")));
        tap(others.getChildAt(rows(others, R.id.tv_room_name).indexOf("王者开黑车队")).findViewById(R.id.ll_item));
        Intent next = started(RoomActivity.class);
        assertEquals(server.state.rooms.values().stream().filter(r -> r.name.equals("王者开黑车队")).findFirst()
                .orElseThrow().roomId, next.getIntExtra("roomId", 0));
    }

    // Job 5: the master opens the room settings from the room's menu and changes name, password, theme and
    // background (picked in the background list); the room is told and shows the new name and lock. Managers are
    // added from the users in the room and taken back; a kicked user is taken off the black list.
}
