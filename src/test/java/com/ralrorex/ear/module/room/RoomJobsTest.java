/*
 * Robolectric tests that drive the voice room's screens end to end against a local server. The
 * base class's @Before runs first, starting the server, logging in 小明 and picking the room 深夜交友厅.
 * Each test then brings in other users, usually as Peer socket clients that enter before 小明 does,
 * and calls enterRoom to start the app. Other users act through call() requests or frames a Peer
 * sends. Effects are checked on views, on the voice engine's fields via engine(), on the server's
 * State and on frames the peers read with next(). Because next() drops frames of other channels,
 * the order of next calls has to follow the order the server sends them.
 */
package com.ralrorex.ear.module.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.TestSupport;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.dialog.ConfirmNoTitleDialog;
import com.ralrorex.ear.server.RoomApi;
import com.ralrorex.ear.server.State;
import com.ralrorex.ear.service.RoomFloatService;
import com.ralrorex.ear.tools.RoomInManager;
import com.ralrorex.live.proto.c10002msg.C10002;
import com.ralrorex.live.proto.c20001msg.C20001;
import com.ralrorex.live.proto.c20002msg.C20002;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import io.agora.rtc.Constants;

/** The voice room from the app's start: entering and leaving, seats, chat, the users in it, settings, music. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RoomJobsTest extends RoomTestBase {
    /**
     * Room-level helper on the same server, used to enter peers and to read or change the seat
     * queue and chat screen directly.
     */
    private RoomApi rooms;

    @Before
    public void setUp() {
        // JUnit runs the superclass @Before first, so server and room are already set here.
        rooms = RoomApi.of(server);
        // A non-empty notice is what lets enterMinimizeReturnAndLeave expect tvNotice to be
        // visible.
        room.roomNotice = "欢迎来到深夜交友厅";
    }

    /** A user connected to the socket and in the room. */
    private Peer peer(String name) throws Exception {
        // The peer logs in on the socket first, then rooms.enter puts it in the room on the server
        // side.
        Peer p = loggedInPeer(name);
        rooms.enter(room, p.u);
        // The peer's own entry frame 20001/1 is consumed here, so a later next(20001, 1) returns
        // the next entry, such as 小明's in enterMinimizeReturnAndLeave.
        assertNotNull("its own entry", p.next(20001, 1));
        return p;
    }

    /**
     * Exact match: same rows in the same order and no extra rows, so a blank message that got
     * through would make the list longer and fail.
     */
    private static boolean shows(RecyclerView list, int textId, List<String> texts) {
        return rows(list, textId).equals(texts);
    }

    /** Types into the room's chat input (iv_bottom_chat) and sends. */
    private static void say(RoomActivity activity, String text) {
        // The chat button opens an AlertDialog, and the latest shown dialog is taken to be that
        // one.
        tap(activity.ivBottomChat);
        AlertDialog dialog = (AlertDialog) dialog();
        ((EditText) find(dialog.getWindow().getDecorView(), v -> v instanceof EditText)).setText(text);
        // The positive button sends whatever text the input holds, including blank text.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Opens the card of a user in the online list (the room's online count opens it). */
    private static View card(RoomActivity activity, String name) {
        // Each call reopens the online list, since the card popup replaces it.
        tap(activity.tv_online);
        RecyclerView online = TestSupport.popup(activity).findViewById(R.id.rv_item);
        // Rows are bound asynchronously, so the name is awaited before its index is used to pick
        // the row.
        await(() -> rows(online, R.id.tv_name).contains(name));
        tap(online.getChildAt(rows(online, R.id.tv_name).indexOf(name)));
        // Both the view and the right name are awaited, because an earlier card popup may still be
        // the one returned by popup().
        await(() -> TestSupport.popup(activity).findViewById(R.id.tv_user_name) != null
                && name.equals(text(TestSupport.popup(activity).findViewById(R.id.rl_content), R.id.tv_user_name)));
        return TestSupport.popup(activity);
    }

    private static Dialog dialog() {
        // Robolectric's most recently created dialog, which may already be dismissed; callers
        // check isShowing where that matters.
        return ShadowDialog.getLatestDialog();
    }

    // Entering shows the room (name, number, notice, online count, seats, background) and joins the voice
    // channel as a listener; the others are told. Back minimizes to the floating window, which brings the user back
    // to the same room without entering again; leaving from the drawer quits the room and the channel.
    @Test
    public void enterMinimizeReturnAndLeave() throws Exception {
        Peer peer = peer("小红");
        RoomActivity activity = enterRoom();
        assertEquals("深夜交友厅", activity.tvRoomName.getText().toString());
        assertTrue(activity.tv_ID.getText().toString().contains(String.valueOf(room.roomNum)));
        // Two online users: the peer and 小明.
        assertEquals("2", activity.tvNumber.getText().toString());
        assertEquals(View.VISIBLE, activity.tvNotice.getVisibility());
        // The background view's URL is read by reflection from its mUrl field.
        assertTrue(ReflectionHelpers.<String>getField(activity.roomBg, "mUrl").endsWith("room_bg_1.png"));
        assertTrue(activity.mic0.isEmpty());
        // Entering as a listener leaves the local audio muted in the engine.
        assertEquals(Boolean.TRUE, engine("localAudioMuted"));
        // The next entry frame the peer reads is 小明's, since peer() already consumed the peer's
        // own.
        assertEquals("小明", C20001.C200011s2c.parseFrom(peer.next(20001, 1)).getAlias());

        // Overlay permission is granted so that back takes the minimize path with the floating
        // window service.
        ShadowSettings.setCanDrawOverlays(true);
        activity.onBackPressed();
        // Minimized: no longer shown in the room but still live on the channel.
        assertFalse(NewRoomManager.getInstance().isInRoom());
        assertTrue(NewRoomManager.getInstance().isLive());
        Intent service = Shadows.shadowOf(main.getApplication()).getNextStartedService();
        assertEquals(RoomFloatService.class.getName(), service.getComponent().getClassName());
        // The service is built from the intent the app started, since Robolectric does not run
        // started services by itself.
        RoomFloatService floating = Robolectric.buildService(RoomFloatService.class, service).create().startCommand(0, 1).get();
        View floatView = ReflectionHelpers.getField(floating, "mFloatView");
        tap(floatView);
        RoomActivity back = next(RoomActivity.class);
        assertTrue(back.getIntent().getBooleanExtra("back", false));
        assertEquals("深夜交友厅", back.tvRoomName.getText().toString());
        assertTrue(NewRoomManager.getInstance().isInRoom());
        // Still two online, so coming back did not enter the room a second time.
        assertEquals(2, room.online.size());

        tap(back.findViewById(R.id.iv_room_more));
        await(() -> back.getWindow().getDecorView().findViewById(R.id.ll_close_fm) != null);
        tap(back.getWindow().getDecorView().findViewById(R.id.ll_close_fm));
        // Confirms the quit in the dialog the drawer's close entry opens.
        tap(dialog().findViewById(R.id.tv_ok));
        await(() -> !room.online.contains(user.userId));
        // The peer is told of the exit on 20001/8 with 小明's user id.
        assertEquals(user.userId, C20001.C200018s2c.parseFrom(peer.next(20001, 8)).getUserId());
        await(() -> engine("channel") == null);
        assertTrue(back.isFinishing());
    }

    // The user takes a free seat and speaks on the voice channel; a manager's seat changes reach the user
    // through the socket: a banned mic mutes the stream, a locked seat can't be taken, a user moved down stops
    // speaking; the mic button without a seat queues the user, and the manager's invitation seats the user.
    @Test
    public void seatsAndTheMicQueue() throws Exception {
        Peer manager = peer("小红");
        room.managers.add(manager.u.userId);
        RoomActivity activity = enterRoom();

        tap(activity.mic0);
        // Taking the seat reaches the manager as 20001/5 with 小明 as target.
        assertEquals(user.userId, C20001.C200015s2c.parseFrom(manager.next(20001, 5)).getTargetUserId());
        await(() -> "小明".equals(text(activity.mic0, R.id.name)));
        // Taking a seat switches the engine role from listener to broadcaster.
        assertEquals(Integer.valueOf(Constants.CLIENT_ROLE_BROADCASTER), engine("clientRole"));
        assertEquals(View.VISIBLE, activity.ivBottomVoice.getVisibility());
        tap(activity.ivBottomVoice);
        // Tapping the voice button unmutes the mic; the engine's recording volume reads 80
        // afterwards.
        assertEquals(Integer.valueOf(80), engine("recordingSignalVolume"));

        // The manager's relation call; what the test awaits is the mic muted and the voice button
        // disabled.
        call(manager.u, "/voiceApi/room/relation", "type", 2, "seatId", 0, "action", 1);
        await(() -> Boolean.TRUE.equals(engine("localAudioMuted")));
        assertFalse(activity.ivBottomVoice.isEnabled());

        // Locks seat 1; the view's isLock is awaited before the tap, so the toast comes from the
        // locked state.
        call(manager.u, "/voiceApi/room/updateSeat", "type", 4, "seatId", 1, "isLock", 1);
        await(activity.mic1::isLock);
        tap(activity.mic1);
        toast(activity.getString(R.string.room_seat_locked));

        // Moves 小明 off the seat; both the seat view and the manager's on-mic flag must clear.
        call(manager.u, "/voiceApi/room/updateSeat", "type", 1, "isJoin", 0, "targetUserId", user.userId);
        await(() -> activity.mic0.isEmpty() && !NewRoomManager.getInstance().isOnMic());
        assertEquals(View.GONE, activity.ivBottomVoice.getVisibility());

        // With no seat, the mic button joins the queue: the manager gets 20001/9 and the server's
        // queue holds only 小明.
        tap(activity.ivBottomMc);
        assertNotNull(manager.next(20001, 9));
        assertEquals(List.of(user.userId), rooms.queue(room));
        // The manager's invitation shows a ConfirmNoTitleDialog; accepting it seats 小明 on seat 0
        // and empties the queue.
        call(manager.u, "/voiceApi/room/updateSeat", "type", 3, "isJoin", 1, "targetUserId", user.userId);
        await(() -> dialog() instanceof ConfirmNoTitleDialog
                && dialog().isShowing());
        tap(dialog().findViewById(R.id.tv_ok));
        await(() -> NewRoomManager.getInstance().getCurrentIndex() == 0);
        assertEquals(user.userId, rooms.seatUser(room, 0));
        assertEquals(List.of(), rooms.queue(room));
    }

    // A message typed in the room reaches everyone (the user's own screen too), another user's message shows
    // with its name, an empty one is not sent, an emoji is sent by name; the card of a message's sender opens the
    // private chat popup, which sends a private message, and the chat list lists the private chats; a user banned from
    // chat gets the service's refusal, and clear screen empties the list.
    @Test
    public void roomChat() throws Exception {
        Peer peer = peer("小红");
        room.managers.add(peer.u.userId);
        RoomActivity activity = enterRoom();
        // The chat list is a private field, read by reflection.
        RecyclerView screen = ReflectionHelpers.getField(activity, "mRvChat");

        say(activity, "大家好");
        // Own lines show as alias, full-width colon, then text.
        await(() -> rows(screen, R.id.tv_content).contains("小明：大家好"));
        // The sender's own message reaches the peer on 20001/3 with alias and text.
        C20001.C200013s2c heard = C20001.C200013s2c.parseFrom(peer.next(20001, 3));
        assertEquals("小明", heard.getAlias());
        assertEquals("大家好", heard.getMessage());
        // Blank text; the exact two-row check after it shows nothing was added for it.
        say(activity, "  ");
        // The peer sends on 20001/2 with no alias set, yet the row shows 小红, so the name shown is
        // not taken from this frame.
        peer.send(20001, 2, C20001.C200013s2c.newBuilder().setRoomId(room.roomId).setMessage("晚上好").setMessageId("m1").build().toByteArray());
        await(() -> shows(screen, R.id.tv_content, List.of("小明：大家好", "小红：晚上好")));
        // The server relays the peer's message back to the peer too, on 20001/3.
        assertEquals("晚上好", C20001.C200013s2c.parseFrom(peer.next(20001, 3)).getMessage());

        tap(activity.ivBottomEnjoy);
        RecyclerView emoji = dialog().findViewById(R.id.rv_enjoy);
        await(() -> !rows(emoji, R.id.tv_name).isEmpty());
        // The first emoji's name is read, so the check below does not depend on which emoji is
        // first.
        String name = rows(emoji, R.id.tv_name).get(0);
        emoji.getChildAt(0).performClick();
        await(() -> rows(screen, R.id.tv_content).contains("小明：[" + name + "]"));
        assertEquals(name, C20001.C200013s2c.parseFrom(peer.next(20001, 3)).getEmojiInfo().getEmName());

        // Row 1 is 小红's message; tapping it opens that sender's card.
        tap(screen.getChildAt(1));
        await(() -> TestSupport.popup(activity).findViewById(R.id.iv_msg) != null);
        tap(TestSupport.popup(activity).findViewById(R.id.iv_msg));
        View chat = activity.getWindow().getDecorView();
        await(() -> chat.findViewById(R.id.et_privacy_content) != null);
        ((EditText) chat.findViewById(R.id.et_privacy_content)).setText("私聊你一下");
        tap(chat.findViewById(R.id.iv_privacy_plane));
        // The private message reaches the peer on 10002/2.
        assertEquals("私聊你一下", C10002.C100022s2c.parseFrom(peer.next(10002, 2)).getMessage());
        tap(activity.iv_bottom_message);
        RecyclerView chats = TestSupport.popup(activity).findViewById(R.id.rv_item);
        await(() -> shows(chats, R.id.tv_name, List.of("小红")));
        // Back closes the chat list popup before the chat ban.
        activity.getOnBackPressedDispatcher().onBackPressed();

        // The manager bans 小明 from chat; the next message gets the refusal toast.
        call(peer.u, "/voiceApi/room/relation", "type", 3, "targetUserId", user.userId, "action", 1);
        say(activity, "还在吗");
        toast("你已被禁言");
        // Three rows: 大家好, 晚上好 and the emoji, so the refused message was not shown.
        assertEquals(3, rows(screen, R.id.tv_content).size());
        rooms.clearScreen(room);
        await(() -> rows(screen, R.id.tv_content).isEmpty());
    }

    // Seat emoji and dice: another user's emoji (20002/3) plays on that user's seat, which the service relays to
    // everyone in the room; its dice is thrown by the service and its result shows on the seat after the animation.
    @Test
    public void seatEmojiAndDice() throws Exception {
        Peer peer = peer("小红");
        // The peer takes seat 2 before 小明 enters, so the seat is filled on entry.
        call(peer.u, "/voiceApi/room/updateSeat", "type", 0, "isJoin", 1, "seatId", 2);
        RoomActivity activity = enterRoom();
        await(() -> "小红".equals(text(activity.mic2, R.id.name)));

        peer.send(20002, 3, C20002.C200023s2c.newBuilder().setRoomId(room.roomId).setFaceType(5).build().toByteArray());
        await(activity.mic2.faceSvga::isAnimating);
        // Only the sender's seat animates.
        assertFalse(activity.mic0.faceSvga.isAnimating());
        await(() -> !activity.mic2.faceSvga.isAnimating());
        // Face type 5 ends without a result on the seat.
        assertEquals(View.GONE, activity.mic2.gameResult.getVisibility());

        // Face type 21, unlike 5, makes the seat show a result once the animation ends.
        peer.send(20002, 3, C20002.C200023s2c.newBuilder().setRoomId(room.roomId).setFaceType(21).build().toByteArray());
        await(activity.mic2.faceSvga::isAnimating);
        await(() -> activity.mic2.gameResult.getVisibility() == View.VISIBLE);
        // The peer's frames arrive in order: its face type 5 echo first, then the 21 frame with
        // the server's result index.
        assertEquals(5, C20002.C200023s2c.parseFrom(peer.next(20002, 3)).getFaceType());
        C20002.C200023s2c dice = C20002.C200023s2c.parseFrom(peer.next(20002, 3));
        assertEquals(peer.u.userId, dice.getUserId());
        // The index is checked only for range 0 to 5.
        assertTrue(dice.getResultIndex() >= 0 && dice.getResultIndex() < 6);
    }

    // The online count opens the online list (managers marked); a user's card follows the user, mentions the
    // user in the chat input, and a manager's kick puts the user out of the room; the drawer lists other rooms and
    // enters one.
    @Test
    public void usersInTheRoom() throws Exception {
        Peer peer = peer("小红");
        // 小明 is a manager here, so the first row's role is 房管 and 小红's is empty.
        room.managers.add(user.userId);
        RoomActivity activity = enterRoom();
        tap(activity.tv_online);
        RecyclerView online = TestSupport.popup(activity).findViewById(R.id.rv_item);
        await(() -> shows(online, R.id.tv_name, List.of("小明", "小红")));
        assertEquals(List.of("房管", ""), rows(online, R.id.tv_role));
        activity.getOnBackPressedDispatcher().onBackPressed();

        tap(card(activity, "小红").findViewById(R.id.iv_friend));
        toast("添加好友成功");
        // The follow is checked on the server's user record.
        assertTrue(user.follows.contains(peer.u.userId));
        tap(card(activity, "小红").findViewById(R.id.iv_aTa));
        // The mention prefills the chat input with @name and a trailing space.
        assertEquals("@小红 ", ((EditText) find(dialog().getWindow().getDecorView(), v -> v instanceof EditText)).getText().toString());
        dialog().dismiss();
        tap(card(activity, "小红").findViewById(R.id.tv_kick_out));
        // The kicked peer gets 20001/10 and is removed from the server's online set.
        assertNotNull(peer.next(20001, 10));
        assertFalse(room.online.contains(peer.u.userId));
        // contentEquals compares the CharSequence without converting it first.
        await(() -> "1".contentEquals(activity.tvNumber.getText()));

        tap(activity.findViewById(R.id.iv_room_more));
        RecyclerView others = activity.getWindow().getDecorView().findViewById(R.id.rv_recommend_room);
        await(() -> rows(others, R.id.tv_room_name).contains("王者开黑车队"));
        tap(others.getChildAt(rows(others, R.id.tv_room_name).indexOf("王者开黑车队")).findViewById(R.id.ll_item));
        Intent next = started(RoomActivity.class);
        // The other room's id is looked up by name in the server state.
        int other = server.state.rooms.values().stream().filter(r -> r.name.equals("王者开黑车队")).findFirst()
                .orElseThrow().roomId;
        assertEquals(other, next.getIntExtra("roomId", 0));
        // The intent is handed by hand to the top RoomActivity, which finishes itself, and a new
        // RoomActivity is started.
        controllers.get(controllers.size() - 1).newIntent(next); // singleTop: the room on top takes the intent
        assertTrue(activity.isFinishing());
        next(RoomActivity.class);
        // The engine's channel switches to the other room's id.
        await(() -> String.valueOf(other).equals(engine("channel")));
    }

    // A kicked user's room closes with the service's notice and the voice channel is left; the user can't come back.
    @Test
    public void kickedUserIsPutOutAndKeptOut() throws Exception {
        Peer manager = peer("小红");
        room.managers.add(manager.u.userId);
        RoomActivity activity = enterRoom();
        // The manager's relation call that puts 小明 out; the activity finishes with the service's
        // toast.
        call(manager.u, "/voiceApi/room/relation", "type", 4, "targetUserId", user.userId, "action", 1);
        await(activity::isFinishing);
        toast("你已经被踢出房间");
        // Both the channel and the live flag must clear.
        await(() -> engine("channel") == null && !NewRoomManager.getInstance().isLive());
        // Entering again through RoomInManager is refused, with a toast.
        RoomInManager.getInstance(main).attemptEnterRoom("test", room.roomId, null);
        toast("你已被踢出该房间，暂时无法进入");
    }

    // The master opens the room settings from the room's menu and changes name, password, theme and
    // background (picked in the background list); the room is told and shows the new name and lock. Managers are
    // added from the users in the room and taken back; a kicked user is taken off the black list.
    @Test
    public void roomSettings() throws Exception {
        // A new room owned by 小明 with typeId 11 replaces the shared one, before the peer enters so
        // the peer joins this room.
        room = server.state.newRoom(user.userId, "小明的房间", 11);
        Peer peer = peer("小红");
        RoomActivity activity = enterRoom();
        tap(activity.ivBottomMore);
        tap(withText(activity.getWindow().getDecorView(), activity.getString(R.string.room_more_set)));
        RoomSetActivity set = next(RoomSetActivity.class);
        // Waits for both the loaded name and the theme list before editing.
        await(() -> "小明的房间".contentEquals(set.mEtRoomName.getText())
                && rows(set.mRvTheme, R.id.tv_name).contains("电台"));
        set.mEtRoomName.setText("小明的电台");
        // Taps the open switch before the password is typed.
        tap(set.mIvOpen);
        set.mEtRoomPassword.setText("8888");
        tap(set.mRvTheme.getChildAt(rows(set.mRvTheme, R.id.tv_name).indexOf("电台")));
        tap(set.mIvBackground);
        Intent pick = started(RoomBgListActivity.class);
        RoomBgListActivity backgrounds = open(RoomBgListActivity.class, pick);
        RecyclerView bgs = backgrounds.findViewById(R.id.rv_item);
        await(() -> shows(bgs, R.id.tv_name, List.of("背景1", "背景2", "背景3")));
        tap(bgs.getChildAt(1));
        tap(backgrounds.findViewById(R.id.tv_finish));
        // The picked result is handed back by hand, since the two activities run under separate
        // controllers.
        Shadows.shadowOf(set).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(backgrounds).getResultIntent());
        tap(set.mTvFinish);
        toast("修改成功");
        assertEquals("小明的电台", room.name);
        assertEquals("8888", room.roomPwd);
        // The 电台 theme is stored as typeId 13.
        assertEquals(13, room.typeId);
        assertTrue(room.roomBg.endsWith("room_bg_2.png"));
        // The peer is told of the change on 20001/4.
        assertEquals(room.roomId, C20001.C200019s2c.parseFrom(peer.next(20001, 4)).getRoomId());
        await(() -> "小明的电台".contentEquals(activity.tvRoomName.getText())
                && activity.iv_lock.getVisibility() == View.VISIBLE);

        tap(set.mRlSetManager);
        RoomManagerActivity managers = next(RoomManagerActivity.class);
        RecyclerView managerRows = managers.findViewById(R.id.rv_item);
        // No managers yet, so the empty view shows.
        await(() -> managers.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        tap(managers.findViewById(R.id.tv_right));
        RoomManagerAddActivity add = next(RoomManagerAddActivity.class);
        RecyclerView users = add.findViewById(R.id.rv_item);
        await(() -> shows(users, R.id.tv_name, List.of("小明", "小红")));
        // 小明 is listed without an action; 小红 can be made a manager.
        assertEquals(List.of("", "设为管理"), rows(users, R.id.tv_action));
        tap(users.getChildAt(1).findViewById(R.id.tv_action));
        toast("设置成功");
        assertTrue(room.managers.contains(peer.u.userId));
        // The peer gets 20002/9 naming itself as the new manager.
        assertEquals("小红", C20002.C200029s2c.parseFrom(peer.next(20002, 9)).getTargetNickName());
        // Pausing and resuming RoomManagerActivity, second from the top, is what brings 小红 into
        // its list here.
        controllers.get(controllers.size() - 2).pause().resume();
        await(() -> shows(managerRows, R.id.tv_name, List.of("小红")));
        tap(managerRows.getChildAt(0).findViewById(R.id.tv_action));
        await(() -> room.managers.isEmpty() && rows(managerRows, R.id.tv_name).isEmpty());

        // 小明, as master, kicks the peer so the black list has an entry.
        call(user, "/voiceApi/room/relation", "type", 4, "targetUserId", peer.u.userId, "action", 1);
        tap(set.mRlSetBlackList);
        RoomBlackActivity black = next(RoomBlackActivity.class);
        RecyclerView blackRows = black.findViewById(R.id.rv_item);
        await(() -> shows(blackRows, R.id.tv_name, List.of("小红")));
        tap(blackRows.getChildAt(0).findViewById(R.id.tv_action));
        await(() -> rows(blackRows, R.id.tv_name).isEmpty());
    }

    /** The device's media store: one song, a file in the app's cache. */
    public static class Songs extends ContentProvider {
        /**
         * Static so the path written in roomMusic is seen by the instance Robolectric creates.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns are the projection the app asks for, so the row's five values must line up
            // with it; MatrixCursor.addRow throws when the lengths differ.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Every query returns this one row, whatever the selection.
            cursor.addRow(new Object[]{7, "我的歌", "小明", path, 185000});
            return cursor;
        }

        /**
         * Only query is used; the other methods do nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    // On a seat, the music popup lists the library; a song added goes to the user's songs, and a tap plays it
    // through the voice engine's audio mixing (pause and volume too); a local song is uploaded into the user's songs;
    // leaving the seat stops the music.
    @Test
    public void roomMusic() throws Exception {
        RoomActivity activity = enterRoom();
        tap(activity.mic0);
        // User info must be cached before the music popup is opened.
        await(() -> NewRoomManager.getInstance().isOnMic() && UserCache.userInfo != null);
        tap(activity.ivBottomMore);
        tap(withText(activity.getWindow().getDecorView(), activity.getString(R.string.room_more_music)));
        View popup = TestSupport.popup(activity);
        RecyclerView songs = popup.findViewById(R.id.rv_item);
        // The user's own song list starts empty.
        await(() -> popup.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        tap(popup.findViewById(R.id.tv_library));
        await(() -> shows(songs, R.id.tv_song_name, List.of("晴天", "夜空中最亮的星", "平凡之路")));
        tap(songs.getChildAt(0).findViewById(R.id.iv_add));
        toast("添加成功");
        tap(popup.findViewById(R.id.tv_mine));
        // The added song is the only one in the user's list.
        await(() -> shows(songs, R.id.tv_song_name, List.of("晴天")));
        tap(songs.getChildAt(0));
        // Tapping a song starts audio mixing in the engine.
        await(() -> Integer.valueOf(Constants.AUDIO_MIXING_STATE_PLAYING).equals(engine("mixingState")));
        assertEquals("晴天", text(popup, R.id.tv_song));
        tap(popup.findViewById(R.id.iv_play));
        assertEquals(Integer.valueOf(Constants.AUDIO_MIXING_STATE_PAUSED), engine("mixingState"));
        ((SeekBar) popup.findViewById(R.id.sb_volume)).setProgress(30);
        // The volume bar's progress is passed as the mixing publish volume, here 30.
        assertEquals(Integer.valueOf(30), engine("mixingPublishVolume"));

        File song = new File(main.getCacheDir(), "我的歌.mp3");
        // A three-byte file is written so the path the provider returns exists.
        Files.write(song.toPath(), new byte[]{1, 2, 3});
        Songs.path = song.getAbsolutePath();
        // Registers the provider under the authority media, so the app's media store query returns
        // the one song above.
        Robolectric.setupContentProvider(Songs.class, "media");
        // Storage permissions are granted before the local song screen opens.
        Shadows.shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(popup.findViewById(R.id.tv_upload));
        RoomMusicNativeActivity local = next(RoomMusicNativeActivity.class);
        RecyclerView files = local.findViewById(R.id.rv_item);
        assertEquals(List.of("我的歌"), rows(files, R.id.tv_song_name));
        tap(files.getChildAt(0).findViewById(R.id.iv_upload));
        toast(local.getString(R.string.room_music_up_success));
        tap(popup.findViewById(R.id.tv_library));
        // The uploaded song appears in the library with 上传：小明 as uploader.
        await(() -> rows(songs, R.id.tv_song_name).contains("我的歌")
                && rows(songs, R.id.tv_uploader).contains("上传：小明"));

        // The mic button leaves the seat, which stops the mixing.
        tap(activity.ivBottomMc);
        await(() -> Integer.valueOf(Constants.AUDIO_MIXING_STATE_STOPPED).equals(engine("mixingState")));
    }

    // Two users' gifts in the room rank them on its contribution, most first: two of the three avatars beside
    // the room's name show and the list (ll_rank) gives both with their amounts; the owner's avatar opens the owner's card.
    @Test
    public void contributionRankAndTheOwnersCard() throws Exception {
        // The receiver is logged in before entering; the givers only after, and neither is
        // connected on the socket.
        State.User singer = server.state.loggedInUser("小红");
        RoomActivity activity = enterRoom();
        State.User small = server.state.loggedInUser("小刚");
        State.User big = server.state.loggedInUser("小强");
        // Both givers get enough diamonds for their gifts.
        small.diamond = big.diamond = 100;
        give(small, singer, 2); // 10
        give(big, singer, 3); // 52
        await(() -> activity.iv_rank_2.getVisibility() == View.VISIBLE);
        // Two givers fill two rank slots, so the third stays invisible.
        assertEquals(View.INVISIBLE, activity.iv_rank_3.getVisibility());
        tap(activity.ll_rank);
        RecyclerView list = TestSupport.popup(activity).findViewById(R.id.rv_item);
        await(() -> shows(list, R.id.tv_name_top, List.of("小强", "小刚")));
        // Most first: 52 before 10.
        assertEquals(List.of("52", "10"), rows(list, R.id.tv_contribute_number_top));
        activity.getOnBackPressedDispatcher().onBackPressed();

        tap(activity.iv_room_type);
        // The owner's nickname comes from the server's user record for masterId.
        String master = server.state.users.get(room.masterId).nickName;
        await(() -> TestSupport.popup(activity).findViewById(R.id.tv_user_name) != null
                && master.equals(text(TestSupport.popup(activity), R.id.tv_user_name)));
    }

    // The owner, as the host on the first seat, sees another user's guard in the guard list (iv_gui) and
    // invites the guard up to a seat.
    @Test
    public void ownerInvitesAGuardUpFromTheGuardList() throws Exception {
        // 小明 is made owner before entering.
        room.masterId = user.userId;
        Peer guard = peer("小红");
        // Diamonds for the guard purchase, which call() requires to answer code 0.
        guard.u.diamond = 600;
        call(guard.u, "/voiceApi/guard/open", "guardLevel", 1);
        RoomActivity activity = enterRoom();
        // 小明 takes the first seat as host before opening the guard list.
        tap(activity.mic0);
        await(() -> "小明".equals(text(activity.mic0, R.id.name)));
        tap(activity.iv_gui);
        RecyclerView list = TestSupport.popup(activity).findViewById(R.id.rv_item);
        await(() -> shows(list, R.id.tv_name, List.of("小红")));
        View invite = list.getChildAt(0).findViewById(R.id.iv_invite_seat);
        // The invite button shows on the guard's row for the host.
        assertEquals(View.VISIBLE, invite.getVisibility());
        tap(invite);
        // The guard gets 20002/10 with 小明 as sender.
        assertEquals(user.userId, C20002.C2000210s2c.parseFrom(guard.next(20002, 10)).getSendUserId());
    }
}
