package com.ralrorex.ear.module.message;

import static com.ralrorex.ear.TestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.ralrorex.ear.R;
import com.ralrorex.ear.TestSupport;
import com.ralrorex.ear.activity.MainActivity;
import com.ralrorex.ear.module.splash.SplashActivity;
import com.ralrorex.ear.server.ChatApi;
import com.ralrorex.ear.server.StandInServer;
import com.ralrorex.ear.server.State;
import com.ralrorex.ear.socketmanager.WsManagerRoomAndChat;
import com.ralrorex.ear.utils.StringUtils;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.nio.file.Files;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/** Messages, private chat and friends from the message tab, against the stand-in and its socket. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    private StandInServer server;
    private ChatApi chat;
    private State.User me, friend;
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private final List<Peer> peers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        server.start();
        chat = ChatApi.of(server);
        me = TestSupport.login(server, "小明");
        friend = server.state.loggedInUser("小红");
        me.follows.add(friend.userId);
        friend.follows.add(me.userId);
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        for (Peer p : peers) p.closeBlocking();
        WsManagerRoomAndChat.getInstance().disconnect();
        WsManagerRoomAndChat.getInstance().ws = null;
        server.stop();
    }

    /** The other user's phone: a socket logged in as the user, keeping the frames it gets. */
    private class Peer extends WebSocketClient {
        final long userId;
        final List<byte[]> frames = new CopyOnWriteArrayList<>();

        Peer(State.User user) throws Exception {
            super(new URI(server.wsUrl()));
            userId = user.userId;
            peers.add(this);
            connectBlocking();
            send(10000, 0, null);
            assertTrue(waitFor(() -> server.socket.users.containsKey(userId)));
        }

        void send(int channel, int child, MessageLite body) {
            byte[] b = body == null ? new byte[0] : body.toByteArray();
            send(ByteBuffer.allocate(22 + b.length).putInt(channel).putShort((short) child).putLong(userId).putLong(1).put(b).array());
        }

        void say(long to, String text) {
            send(10002, 1, C10002.C100022s2c.newBuilder().setSort(1).setGroupId(to).setUserId(userId)
                    .setMessageId("m" + System.nanoTime()).setMessageType(0).setMessage(text).build());
        }

        /** The answer (10002/1) to this user's last message, null before any. */
        C10002.C100021s2c ack() {
            C10002.C100021s2c last = null;
            for (byte[] f : frames) {
                ByteBuffer b = ByteBuffer.wrap(f);
                try {
                    if (b.getInt() == 10002 && b.getShort() == 1) last = C10002.C100021s2c.parseFrom(b);
                } catch (InvalidProtocolBufferException e) {
                    throw new AssertionError(e);
                }
            }
            return last;
        }

        /** The messages (10002/2) this user got. */
        List<C10002.C100022s2c> received() {
            List<C10002.C100022s2c> out = new ArrayList<>();
            for (byte[] f : frames) {
                ByteBuffer b = ByteBuffer.wrap(f);
                try {
                    if (b.getInt() == 10002 && b.getShort() == 2) out.add(C10002.C100022s2c.parseFrom(b));
                } catch (InvalidProtocolBufferException e) {
                    throw new AssertionError(e);
                }
            }
            return out;
        }

        @Override
        public void onMessage(ByteBuffer bytes) {
            byte[] f = new byte[bytes.remaining()];
            bytes.get(f);
            frames.add(f);
        }

        @Override
        public void onOpen(ServerHandshake h) {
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

    /** Starts the app with the stored login, waits for its socket login and opens the message tab. */
    private MessageMainFragment openMessageTab() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = TestSupport.nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        main = controller.get();
        assertTrue("the app logs in on the socket", waitFor(() -> server.socket.users.containsKey(me.userId)));
        click(main.findViewById(R.id.item_message));
        assertTrue(waitFor(() -> main.mMessageFragment != null && main.mMessageFragment.isVisible()
                && main.mMessageFragment.mMessageFragment.mMessageListAdapter != null));
        return main.mMessageFragment;
    }

    /** Opens the conversation at pos of the message tab: the chat screen it starts, joined and with its history. */
    private ChatActivity openChat(MessageMainFragment tab, int pos) {
        RecyclerView rv = tab.mMessageFragment.mRvItem;
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() > pos));
        click(row(rv, pos));
        Intent next = TestSupport.nextStarted();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, next).setup().get();
        assertTrue("joined, history loaded", waitFor(() -> screen.mRvMessage.getAdapter().getItemCount() > 0));
        return screen;
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    private static View row(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        return h == null ? null : h.itemView;
    }

    /** Taps the shown view with this text (e.g. a row of a bottom list). */
    private static void tap(android.app.Activity activity, String text) {
        List<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText((ArrayList<View>) (List<?>) found, text, View.FIND_VIEWS_WITH_TEXT);
        View v = found.stream().filter(f -> f.isShown() && text.equals(((TextView) f).getText().toString())).findFirst().orElse(null);
        assertNotNull(text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        click(v);
    }

    private static void click(View v) {
        StringUtils.lastClickTime = 0;
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    // Job 1: the message tab lists the conversations with their unread counts, the friends tab its counts
    @Test
    public void messageTabListsConversationsAndCounts() throws Exception {
        Peer red = new Peer(friend);
        red.say(me.userId, "在吗");
        red.say(me.userId, "晚上一起开黑");
        assertTrue(waitFor(() -> chat.records.size() == 2));

        MessageMainFragment tab = openMessageTab();
        RecyclerView rv = tab.mMessageFragment.mRvItem;
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() == 1));
        List<String> shown = texts(row(rv, 0));
        assertTrue(shown.toString(), shown.containsAll(List.of("小红", "晚上一起开黑", "2")));
        assertEquals("2", ((TextView) main.findViewById(R.id.iv_unread)).getText().toString());

        tab.mTabLayout.setCurrentTab(1);
        AddressMainFragment friends = (AddressMainFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AddressMainFragment).findFirst().orElse(null);
        assertNotNull(friends);
        assertTrue(waitFor(() -> friends.tabEntities != null));
        assertEquals("好友(1) 关注(1) 粉丝(1)", String.join(" ", friends.mTabLayout.getTitleView(0).getText(),
                friends.mTabLayout.getTitleView(1).getText(), friends.mTabLayout.getTitleView(2).getText()));

        // a long press deletes the conversation
        tab.mTabLayout.setCurrentTab(0);
        row(rv, 0).performLongClick();
        tap(main, "删除");
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() == 0));
        assertEquals(View.VISIBLE, tab.mMessageFragment.empty.getVisibility());
    }

    // Job 2: the history loads, a text goes to the other user, the other user's answer shows; an empty text is not sent
    @Test
    public void privateChatSendsAndReceivesText() throws Exception {
        Peer red = new Peer(friend);
        red.say(me.userId, "在吗");
        assertTrue(waitFor(() -> chat.records.size() == 1));
        ChatActivity screen = openChat(openMessageTab(), 0);
        assertEquals("小红", screen.mTvTitle.getText().toString());
        assertTrue(texts(screen.mRvMessage).contains("在吗"));

        click(screen.mIvPlane);
        assertEquals("an empty text is not sent", 1, chat.records.size());
        screen.mEtContent.setText("在的");
        click(screen.mIvPlane);
        assertTrue(waitFor(() -> red.received().size() == 1));
        assertEquals("在的", red.received().get(0).getMessage());
        assertEquals(me.userId, red.received().get(0).getUserId());
        assertEquals("", screen.mEtContent.getText().toString());

        red.say(me.userId, "好的");
        assertTrue(waitFor(() -> texts(screen.mRvMessage).contains("好的")));
        assertEquals(List.of("在吗", "在的", "好的"), chat.records.stream().map(r -> r.message).collect(Collectors.toList()));
    }

    // Job 2: an emoji, a picture, a voice clip and diamonds reach the other user; more diamonds than one has are refused
    @Test
    public void privateChatSendsEmojiPictureVoiceAndDiamonds() throws Exception {
        me.diamond = 100;
        Peer red = new Peer(friend);
        red.say(me.userId, "在吗");
        assertTrue(waitFor(() -> chat.records.size() == 1));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        ChatActivity screen = openChat(openMessageTab(), 0);

        click(screen.iv_enjoy);
        Dialog emojis = ShadowDialog.getLatestDialog();
        RecyclerView rvEmoji = emojis.findViewById(R.id.rv_enjoy);
        assertTrue(waitFor(() -> rvEmoji.getAdapter().getItemCount() == 4));
        click(row(rvEmoji, 0));
        assertTrue(waitFor(() -> red.received().size() == 1));
        assertEquals(1, red.received().get(0).getMessageType());
        assertEquals("开心", red.received().get(0).getEmojiInfo().getEmName());

        byte[] png = get(server.imageUrl("photo"));
        File picked = new File(screen.getFilesDir(), "photo.png");
        Files.write(picked.toPath(), png);
        click(screen.mIvAlbum);
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("output", new ArrayList<>(List.of(picked.getPath()))));
        assertTrue(waitFor(() -> red.received().size() == 2));
        C10002.C100022s2c image = red.received().get(1);
        assertEquals(2, image.getMessageType());
        assertArrayEquals(png, get(image.getImageInfo().getImageURL()));

        click(screen.mIvVoice);
        screen.mTvVoiceSend.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        byte[] clip = {1, 2, 3, 4, 5, 6};
        Files.write(new File(screen.audioPath).toPath(), clip);
        ShadowMediaMetadataRetriever.addMetadata(screen.audioPath, MediaMetadataRetriever.METADATA_KEY_DURATION, "2500");
        Thread.sleep(1100);
        screen.mTvVoiceSend.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(waitFor(() -> red.received().size() == 3));
        C10002.C100022s2c voice = red.received().get(2);
        assertEquals(3, voice.getMessageType());
        assertEquals(3, voice.getVoiceInfo().getDuration());
        assertArrayEquals(clip, get(voice.getVoiceInfo().getVoiceURL()));

        sendDiamonds(screen, "30");
        assertTrue(waitFor(() -> red.received().size() == 4));
        assertEquals("30", red.received().get(3).getMessage());
        assertEquals(70, me.diamond);
        assertEquals(30, friend.diamond);
        sendDiamonds(screen, "100");
        assertTrue(waitFor(() -> "钻石不足".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(70, me.diamond);
        assertEquals(4, red.received().size());
    }

    private static void sendDiamonds(ChatActivity screen, String number) {
        click(screen.mIvGame);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_num)).setText(number);
        click(dialog.findViewById(R.id.tv_ok));
    }

    private static byte[] get(String url) throws Exception {
        try (java.io.InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The friends page of the message tab, its lists loaded. */
    private AddressMainFragment openFriends() {
        MessageMainFragment tab = openMessageTab();
        tab.mTabLayout.setCurrentTab(1);
        AddressMainFragment friends = (AddressMainFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AddressMainFragment).findFirst().orElse(null);
        assertNotNull(friends);
        assertTrue(waitFor(() -> friends.tabEntities != null));
        return friends;
    }

    private static String titles(AddressMainFragment friends) {
        return String.join(" ", friends.mTabLayout.getTitleView(0).getText(), friends.mTabLayout.getTitleView(1).getText(),
                friends.mTabLayout.getTitleView(2).getText());
    }

    private static RecyclerView list(androidx.fragment.app.Fragment page) {
        return page.getView().findViewById(R.id.rv_item);
    }

    // Job 3: friends, follows and fans, each listed; following a fan back makes a friend
    @Test
    public void friendsFollowsAndFansListsAndFollowBack() {
        State.User fan = server.state.loggedInUser("小刚"), idol = server.state.loggedInUser("小李");
        fan.follows.add(me.userId);
        me.follows.add(idol.userId);
        AddressMainFragment friends = openFriends();
        assertEquals("好友(1) 关注(2) 粉丝(2)", titles(friends));
        List<androidx.fragment.app.Fragment> pages = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            friends.mViewPager.setCurrentItem(i);
            ShadowLooper.idleMainLooper();
            pages.add(((androidx.fragment.app.FragmentPagerAdapter) friends.mViewPager.getAdapter()).getItem(i));
        }
        assertTrue(waitFor(() -> list(pages.get(0)).getAdapter().getItemCount() == 1
                && list(pages.get(1)).getAdapter().getItemCount() == 2 && list(pages.get(2)).getAdapter().getItemCount() == 2));
        assertTrue(texts(row(list(pages.get(0)), 0)).contains("小红"));
        assertEquals(List.of("小红", "已关注"), texts(row(list(pages.get(1)), 0)));
        assertEquals(List.of("小刚", "关注"), texts(row(list(pages.get(2)), 1)));

        click(row(list(pages.get(2)), 1).findViewById(R.id.tv_follow));
        assertTrue(waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(me.follows.contains(fan.userId));
        assertTrue(waitFor(() -> "好友(2) 关注(3) 粉丝(2)".equals(titles(friends))));
    }

    // Job 3: from a chat's settings the other user is blacklisted (messages both ways refused), let back and unfollowed
    @Test
    public void chatSettingsBlacklistAndUnfollow() throws Exception {
        Peer red = new Peer(friend);
        red.say(me.userId, "在吗");
        assertTrue(waitFor(() -> chat.records.size() == 1));
        MessageMainFragment tab = openMessageTab();
        click(tab.getView().findViewById(R.id.iv_more_message_main));
        tap(main, "发起群聊");
        Intent next = TestSupport.nextStarted();
        assertEquals(com.ralrorex.ear.module.voice.AddressBookActivity.class.getName(), next.getComponent().getClassName());
        com.ralrorex.ear.module.voice.AddressBookActivity book =
                Robolectric.buildActivity(com.ralrorex.ear.module.voice.AddressBookActivity.class, next).setup().get();
        assertTrue(waitFor(() -> ((RecyclerView) book.findViewById(R.id.rv_data)).getAdapter().getItemCount() == 1));
        click(row(((RecyclerView) book.findViewById(R.id.rv_data)), 0));
        next = TestSupport.nextStarted();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, next).setup().get();
        assertTrue(waitFor(() -> texts(screen.mRvMessage).contains("在吗")));
        click(screen.mIbSwitch);
        next = shadowOf(screen).getNextStartedActivityForResult().intent;
        com.ralrorex.ear.module.mine.UserInfoSetActivity set =
                Robolectric.buildActivity(com.ralrorex.ear.module.mine.UserInfoSetActivity.class, next).setup().get();
        TextView black = set.findViewById(R.id.tv_black);
        assertTrue(waitFor(() -> "加入黑名单".equals(black.getText().toString())));

        click(set.findViewById(R.id.ll_black));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        assertTrue(waitFor(() -> me.blacklist.contains(friend.userId)));
        assertTrue(waitFor(() -> "移出黑名单".equals(black.getText().toString())));
        red.say(me.userId, "还在吗");
        assertTrue(waitFor(() -> red.ack() != null && red.ack().getResult() == 1));
        assertEquals("对方已将你拉黑，消息发送失败", red.ack().getError());
        screen.mEtContent.setText("你好");
        click(screen.mIvPlane);
        assertTrue(waitFor(() -> "你已将对方拉黑，请先移出黑名单".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, chat.records.size());

        click(set.findViewById(R.id.ll_black));
        assertTrue(waitFor(() -> !me.blacklist.contains(friend.userId)));
        click(set.findViewById(R.id.ll_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        assertTrue(waitFor(() -> !me.follows.contains(friend.userId)));
    }

    // Job 4: from the message tab's popup: search a user by id and add, recommended friends, my QR code, scanning it
    @Test
    public void addFriendsBySearchRecommendationAndQrCode() throws Exception {
        State.User stranger = server.state.loggedInUser("小李");
        me.latitude = 22.54;
        me.longitude = 114.06;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MessageMainFragment tab = openMessageTab();
        click(tab.getView().findViewById(R.id.iv_more_message_main));
        tap(main, "添加好友");
        AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class, TestSupport.nextStarted()).setup().get();
        assertTrue(waitFor(() -> ("我的ID：" + me.userId).equals(add.mTvId.getText().toString())));

        add.mEtSearch.setText("99999999");
        click(add.findViewById(R.id.iv_action_search));
        assertTrue(waitFor(() -> "该用户不存在或已注销".equals(ShadowToast.getTextOfLatestToast())));
        add.mEtSearch.setText(String.valueOf(stranger.userId));
        click(add.findViewById(R.id.iv_action_search));
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog found = ShadowDialog.getLatestDialog();
        assertEquals(List.of("小李", "ID：" + stranger.userId, "加为好友"), texts(found.getWindow().getDecorView()));
        click(found.findViewById(R.id.tv_action));
        assertTrue(waitFor(() -> me.follows.contains(stranger.userId)));
        assertTrue(waitFor(() -> !found.isShowing()));

        click(add.findViewById(R.id.tv_commend_friend));
        CommendFriendActivity commend = Robolectric.buildActivity(CommendFriendActivity.class, TestSupport.nextStarted()).setup().get();
        assertTrue(waitFor(() -> commend.mRvItem.getAdapter().getItemCount() == 3));
        View first = row(commend.mRvItem, 0);
        assertEquals(List.of("晴天", "1 km", "加好友"), texts(first));
        click(first.findViewById(R.id.tv_add_friend));
        assertTrue(waitFor(() -> commend.mRvItem.getAdapter().getItemCount() == 2));
        assertTrue(me.follows.contains(server.state.byPhone("13900000001").userId));

        click(add.findViewById(R.id.ll_QR_code));
        Dialog qr = ShadowDialog.getLatestDialog();
        android.graphics.Bitmap code = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) qr.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String text = new com.google.zxing.qrcode.QRCodeReader().decode(new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();

        click(add.findViewById(R.id.ll_scan));
        ZXingActivity scan = Robolectric.buildActivity(ZXingActivity.class, TestSupport.nextStarted()).setup().get();
        scan.onScanResult("not a code of ours");
        assertEquals("未识别到二维码", scan.mTvResult.getText().toString());
        scan.onScanResult(text);
        Intent profile = TestSupport.nextStarted();
        assertEquals(com.ralrorex.ear.module.mine.UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertTrue(profile.getExtras().toString(), profile.getExtras().toString().contains(String.valueOf(me.userId)));
    }
}
