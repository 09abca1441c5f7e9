package com.ralrorex.ear.view.popup;

import static com.ralrorex.ear.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.module.tools.network.AESEncoder;
import com.pay.paytypelibrary.PayUtil;
import com.ralrorex.ear.R;
import com.ralrorex.ear.TestSupport;
import com.ralrorex.ear.activity.MainActivity;
import com.ralrorex.ear.custom_view.view.impl.MicView;
import com.ralrorex.ear.dialog.OverlyDialog;
import com.ralrorex.ear.module.room.NewRoomManager;
import com.ralrorex.ear.module.room.RoomActivity;
import com.ralrorex.ear.module.splash.SplashActivity;
import com.ralrorex.ear.server.GiftApi;
import com.ralrorex.ear.server.RoomApi;
import com.ralrorex.ear.server.RoomGameApi;
import com.ralrorex.ear.server.SocketApi;
import com.ralrorex.ear.server.StandInServer;
import com.ralrorex.ear.server.State;
import com.ralrorex.ear.socketmanager.WsManagerRoomAndChat;
import com.ralrorex.ear.tools.RoomInManager;
import com.ralrorex.ear.utils.StringUtils;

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
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Red packets, the treasure (recharge) popup and the room extras, from the app's start against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RoomGamesJobsTest {
    private StandInServer server;
    private State.User user;
    private State.Room room;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        server.start();
        user = TestSupport.login(server, "小明");
        room = server.state.rooms.values().stream().filter(r -> r.name.equals("深夜交友厅")).findFirst().orElseThrow();
    }

    @After
    public void tearDown() throws Exception {
        PayTask.testAnswerPaid(false);
        PayUtil.testAnswerPaid(false);
        if (NewRoomManager.getInstance().isLive()) NewRoomManager.getInstance().quitRoom();
        NewRoomManager.getInstance().setRoomId("");
        for (ActivityController<?> c : controllers) c.pause().stop().destroy();
        WsManagerRoomAndChat.getInstance().disconnect();
        WsManagerRoomAndChat.getInstance().ws = null;
        server.stop();
    }

    /** Starts the app, opens the main screen and enters the room the way the lists do. */
    private RoomActivity enterRoom() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        MainActivity main = open(MainActivity.class, TestSupport.nextStarted());
        assertTrue(waitFor(() -> server.socket.users.containsKey(user.userId)));
        RoomInManager.getInstance(main).attemptEnterRoom("test", room.roomId, null);
        Intent intent;
        while ((intent = TestSupport.nextStarted()) != null
                && (intent.getComponent() == null || !RoomActivity.class.getName().equals(intent.getComponent().getClassName()))) {
        }
        RoomActivity activity = open(RoomActivity.class, intent);
        assertTrue(waitFor(() -> text(activity.getWindow().getDecorView(), R.id.tv_room_name).length() > 0));
        return activity;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        assertNotNull("nothing was started", intent);
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        return c.get();
    }

    private static void tap(View v) {
        ShadowLooper.idleMainLooper();
        StringUtils.lastClickTime = 0;
        v.performClick();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static boolean toast(String text) {
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static View find(View root, Predicate<View> which) {
        if (which.test(root)) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), which);
            if (found != null) return found;
        }
        return null;
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** Picks an entry of the room's 更多 list. */
    private static void more(RoomActivity activity, int item) {
        tap(activity.findViewById(R.id.iv_bottom_more));
        String label = activity.getString(item);
        tap(find(activity.getWindow().getDecorView(),
                v -> v instanceof TextView && label.contentEquals(((TextView) v).getText()) && v.isShown()));
    }

    /** A call of another user's app to the stand-in (the app's envelope); fails unless the answer is code 0. */
    private void call(State.User u, String path, JsonObject args) throws Exception {
        args.addProperty("roomId", room.roomId);
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("token", u.token);
        c.getOutputStream().write(AESEncoder.encryptArgs(args.toString()).getBytes(StandardCharsets.UTF_8));
        JsonObject answer = JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(answer.toString(), 0, answer.get("code").getAsInt());
    }

    // Job 4: the service tells every user of a global red packet; the room's user is told (MainPresenter's toast),
    // and asked for the overlay permission first when it is missing.
    @Test
    public void aGlobalRedPacketIsAnnouncedOnceTheOverlayIsAllowed() {
        RoomActivity activity = enterRoom();
        SocketApi pushes = new SocketApi(server);

        pushes.globalRedPacket();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof OverlyDialog && ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().dismiss();

        ShadowSettings.setCanDrawOverlays(true);
        pushes.globalRedPacket();
        assertTrue(toast(activity.getString(R.string.main_global_red_packet)));
    }

    // Job 5: the room's diamond popup (its gold button) lists the products and pays through PayManager: the Alipay
    // stand-in answers unpaid (no diamonds), then a paid order gives the diamonds and the popup shows the new balance.
    @Test
    public void treasurePopupBuysDiamondsOnlyWhenThePaymentIsPaid() {
        RoomActivity activity = enterRoom();
        tap(activity.findViewById(R.id.iv_recommend_gold));
        ViewGroup popup = TestSupport.popup(activity);
        RecyclerView products = popup.findViewById(R.id.rv_crash);
        RecyclerView payTypes = popup.findViewById(R.id.rv_recharge_type);
        assertTrue(waitFor(() -> products.getAdapter().getItemCount() == 3 && payTypes.getAdapter() != null
                && text(popup, R.id.tv_left_zuan).equals("0")));

        tap(popup.findViewById(R.id.tv_pay));
        assertTrue(toast(activity.getString(R.string.wallet_user_top_up_terms_ok)));
        ((CheckBox) popup.findViewById(R.id.cb_agree)).setChecked(true);
        tap(popup.findViewById(R.id.tv_pay));
        assertTrue(toast("支付失败"));
        assertEquals(0, user.diamond);

        PayTask.testAnswerPaid(true);
        tap(popup.findViewById(R.id.tv_pay));
        assertTrue(waitFor(() -> text(popup, R.id.tv_left_zuan).equals("60")));
        assertEquals(60, user.diamond);

        // UnionPay goes through the cashier, which returns to the room (onNewIntent) with the paid answer
        PayUtil.testAnswerPaid(true);
        tap(laidOut(payTypes).findViewHolderForAdapterPosition(2).itemView);
        tap(popup.findViewById(R.id.tv_pay));
        assertTrue(waitFor(() -> text(popup, R.id.tv_left_zuan).equals("120")));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    // Job 6: a seat user's charm (from a gift) shows on the seat and scores the PK of the left seats against the
    // right; the manager's charm popup (更多) clears it, and once the charm switch is off clearing is refused.
    @Test
    public void seatCharmScoresThePkAndIsClearedAndSwitchedOffByAManager() throws Exception {
        room.managers.add(user.userId);
        State.User singer = server.state.loggedInUser("小红");
        RoomApi.of(server).enter(room, singer);
        JsonObject seat = new JsonObject();
        seat.addProperty("type", 0);
        seat.addProperty("isJoin", 1);
        seat.addProperty("seatId", 1);
        call(singer, "/voiceApi/room/updateSeat", seat);
        State.User fan = server.state.loggedInUser("小刚");
        fan.diamond = 10;
        JsonObject gift = new JsonObject();
        gift.addProperty("giftId", 2);
        gift.addProperty("giftNum", 1);
        gift.addProperty("knapsackType", 2);
        JsonArray to = new JsonArray();
        to.add(singer.userId);
        gift.add("receiveUserIds", to);
        call(fan, "/voiceApi/gift/giveMulti", gift);

        RoomActivity activity = enterRoom();
        MicView seat1 = activity.findViewById(R.id.mic_1);
        assertTrue(waitFor(() -> "10".contentEquals(seat1.tv_meiLi.getText()) && seat1.ll_meiLi.getVisibility() == View.VISIBLE));
        RoomGameApi games = RoomGameApi.of(server);
        games.pk(room, 60);
        View pk = activity.findViewById(R.id.ll_pk_top);
        assertTrue(waitFor(() -> pk.getVisibility() == View.VISIBLE && text(pk, R.id.tv_pk_left).equals("10")
                && text(pk, R.id.tv_pk_right).equals("0")));
        games.pk(room, 0);
        assertTrue(waitFor(() -> pk.getVisibility() == View.GONE));

        more(activity, R.string.room_more_charm);
        ViewGroup popup = TestSupport.popup(activity);
        RecyclerView seats = laidOut(popup.findViewById(R.id.ry));
        tap(popup.findViewById(R.id.tv_clean));
        assertTrue(toast(activity.getString(R.string.room_charm_clear_select)));
        tap(seats.findViewHolderForAdapterPosition(0).itemView);
        tap(popup.findViewById(R.id.tv_clean));
        assertTrue(toast(activity.getString(R.string.success)));
        assertTrue(waitFor(() -> "0".contentEquals(seat1.tv_meiLi.getText())));
        assertEquals(0, GiftApi.of(server).charmOf(singer.userId));

        tap(popup.findViewById(R.id.iv_charm));
        assertTrue(waitFor(() -> !popup.findViewById(R.id.iv_charm).isSelected() && seat1.ll_meiLi.getVisibility() == View.GONE));
        tap(popup.findViewById(R.id.tv_clean));
        assertTrue(toast(activity.getString(R.string.room_charm_clear_before)));
    }

    // Job 6: a room guard (the guard icon) is opened for its diamonds, too few diamonds are refused with the message;
    // another user's VIP opening shows on the room's banner.
    @Test
    public void guardIsBoughtForDiamondsAndAVipOpeningShowsOnTheRoomBanner() {
        user.diamond = 600;
        RoomActivity activity = enterRoom();
        tap(activity.findViewById(R.id.iv_gui));
        ViewGroup popup = TestSupport.popup(activity);
        assertEquals("520", text(popup, R.id.tv_money));
        tap(popup.findViewById(R.id.tv_pay));
        assertTrue(toast(activity.getString(R.string.dlg_guard_success)));
        assertEquals(80, user.diamond);
        assertEquals(1, (int) RoomGameApi.of(server).guards.get(room.roomId).get(user.userId));

        tap(activity.findViewById(R.id.iv_gui));
        tap(TestSupport.popup(activity).findViewById(R.id.tv_pay));
        assertTrue(toast("钻石余额不足，请先充值"));
        assertEquals(80, user.diamond);

        State.User other = server.state.loggedInUser("小红");
        new SocketApi(server).vipOpened(other.userId, 3, "公爵");
        assertTrue(waitFor(() -> text(activity.getWindow().getDecorView(), R.id.tv_enter_info).equals("小红 开通了公爵")));
    }
}
