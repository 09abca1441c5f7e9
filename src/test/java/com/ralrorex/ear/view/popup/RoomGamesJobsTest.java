/*
 * Tests the room features other than gifts against the same `server` state: a global red packet,
 * buying diamonds in the gold button's popup, seat charm with its PK and the manager's charm
 * popup, and room guards with the VIP banner. Payments go through PayTask and PayUtil, whose paid
 * answer is switched with testAnswerPaid and reset after each test. SocketApi and RoomGameApi push
 * or change room state on the server while the activity is open, and the tests wait for the views
 * to follow.
 */
package com.ralrorex.ear.view.popup;

import static com.ralrorex.ear.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.pay.paytypelibrary.PayUtil;
import com.ralrorex.ear.R;
import com.ralrorex.ear.TestSupport;
import com.ralrorex.ear.module.room.RoomTestBase;
import com.ralrorex.ear.custom_view.view.impl.MicView;
import com.ralrorex.ear.dialog.OverlyDialog;
import com.ralrorex.ear.module.room.RoomActivity;
import com.ralrorex.ear.server.GiftApi;
import com.ralrorex.ear.server.RoomApi;
import com.ralrorex.ear.server.RoomGameApi;
import com.ralrorex.ear.server.SocketApi;
import com.ralrorex.ear.server.State;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** Red packets, the treasure (recharge) popup and the room extras, from the app's start against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RoomGamesJobsTest extends RoomTestBase {

    @After
    public void tearDown() {
        // testAnswerPaid is set on the class rather than on an instance, so both are put back to
        // unpaid after every test.
        PayTask.testAnswerPaid(false);
        PayUtil.testAnswerPaid(false);
    }

    /**
     * The list is measured at an exact width of 1080 px with unbounded height and laid out at that
     * size. This way its view holders exist, and findViewHolderForAdapterPosition returns them
     * instead of null.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    // The service tells every user of a global red packet; the room's user is told (MainPresenter's toast),
    // and asked for the overlay permission first when it is missing.
    @Test
    public void aGlobalRedPacketIsAnnouncedOnceTheOverlayIsAllowed() {
        RoomActivity activity = enterRoom();
        SocketApi pushes = new SocketApi(server);

        // Without the overlay permission, the push shows an OverlyDialog instead of the
        // announcement; the dialog is dismissed before the permission is granted.
        pushes.globalRedPacket();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof OverlyDialog && ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().dismiss();

        ShadowSettings.setCanDrawOverlays(true);
        pushes.globalRedPacket();
        toast(activity.getString(R.string.main_global_red_packet));
    }

    // The room's diamond popup (its gold button) lists the products and pays through PayManager: the Alipay
    // stand-in answers unpaid (no diamonds), then a paid order gives the diamonds and the popup shows the new balance.
    @Test
    public void treasurePopupBuysDiamondsOnlyWhenThePaymentIsPaid() {
        RoomActivity activity = enterRoom();
        tap(activity.findViewById(R.id.iv_recommend_gold));
        ViewGroup popup = TestSupport.popup(activity);
        RecyclerView products = popup.findViewById(R.id.rv_crash);
        RecyclerView payTypes = popup.findViewById(R.id.rv_recharge_type);
        // The popup is ready once three products are listed, the pay types have an adapter and the
        // balance reads 0.
        assertTrue(waitFor(() -> products.getAdapter().getItemCount() == 3 && payTypes.getAdapter() != null
                && text(popup, R.id.tv_left_zuan).equals("0")));

        // Paying before cb_agree is ticked is refused with the terms toast. Once agreed, the
        // unpaid answer gives 支付失败 and no diamonds.
        tap(popup.findViewById(R.id.tv_pay));
        toast(activity.getString(R.string.wallet_user_top_up_terms_ok));
        ((CheckBox) popup.findViewById(R.id.cb_agree)).setChecked(true);
        tap(popup.findViewById(R.id.tv_pay));
        toast("支付失败");
        assertEquals(0, user.diamond);

        // A paid Alipay answer credits 60 diamonds, as both the popup and the server show.
        PayTask.testAnswerPaid(true);
        tap(popup.findViewById(R.id.tv_pay));
        assertTrue(waitFor(() -> text(popup, R.id.tv_left_zuan).equals("60")));
        assertEquals(60, user.diamond);

        // UnionPay goes through the cashier, which returns to the room (onNewIntent) with the paid answer
        PayUtil.testAnswerPaid(true);
        // Position 2 of the pay types is UnionPay. A second paid order adds another 60, so 60 + 60
        // = 120.
        tap(laidOut(payTypes).findViewHolderForAdapterPosition(2).itemView);
        tap(popup.findViewById(R.id.tv_pay));
        assertTrue(waitFor(() -> text(popup, R.id.tv_left_zuan).equals("120")));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    // A seat user's charm (from a gift) shows on the seat and scores the PK of the left seats against the
    // right; the manager's charm popup (更多) clears it, and once the charm switch is off clearing is refused.
    @Test
    public void seatCharmScoresThePkAndIsClearedAndSwitchedOffByAManager() throws Exception {
        // The test user is made a manager of the room before anything else, so the charm popup's
        // clear and switch are acted on.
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
        // The fan's 10 diamonds go to 小红 on seat 1, so her seat must show charm 10.
        give(fan, singer, 2);

        RoomActivity activity = enterRoom();
        MicView seat1 = activity.findViewById(R.id.mic_1);
        assertTrue(waitFor(() -> "10".contentEquals(seat1.tv_meiLi.getText()) && seat1.ll_meiLi.getVisibility() == View.VISIBLE));
        RoomGameApi games = RoomGameApi.of(server);
        // The PK bar appears after pk(room, 60) and hides after pk(room, 0). 小红's 10 on seat 1
        // counts for the left side, and the right seats have 0.
        games.pk(room, 60);
        View pk = activity.findViewById(R.id.ll_pk_top);
        assertTrue(waitFor(() -> pk.getVisibility() == View.VISIBLE && text(pk, R.id.tv_pk_left).equals("10")
                && text(pk, R.id.tv_pk_right).equals("0")));
        games.pk(room, 0);
        assertTrue(waitFor(() -> pk.getVisibility() == View.GONE));

        more(activity, R.string.room_more_charm);
        ViewGroup popup = TestSupport.popup(activity);
        RecyclerView seats = laidOut(popup.findViewById(R.id.ry));
        // Clearing with no seat ticked is refused with room_charm_clear_select. Ticking the first
        // row then clears 小红's charm, both on the seat and on the server.
        tap(popup.findViewById(R.id.tv_clean));
        toast(activity.getString(R.string.room_charm_clear_select));
        tap(seats.findViewHolderForAdapterPosition(0).itemView);
        tap(popup.findViewById(R.id.tv_clean));
        toast(activity.getString(R.string.success));
        assertTrue(waitFor(() -> "0".contentEquals(seat1.tv_meiLi.getText())));
        assertEquals(0, GiftApi.of(server).charmOf(singer.userId));

        // Switching charm off hides ll_meiLi on the seat. From then on, tv_clean answers
        // room_charm_clear_before instead of clearing.
        tap(popup.findViewById(R.id.iv_charm));
        assertTrue(waitFor(() -> !popup.findViewById(R.id.iv_charm).isSelected() && seat1.ll_meiLi.getVisibility() == View.GONE));
        tap(popup.findViewById(R.id.tv_clean));
        toast(activity.getString(R.string.room_charm_clear_before));
    }

    // A room guard is opened for its diamonds from the guard list (the guard icon); the room then shows the
    // guard on the icon and in the list; too few diamonds are refused with the message; another user's VIP opening
    // shows on the room's banner.
    @Test
    public void guardIsBoughtForDiamondsAndAVipOpeningShowsOnTheRoomBanner() {
        // 600 diamonds buy one guard at 520 and leave 80, which is below the price of the second
        // try.
        user.diamond = 600;
        RoomActivity activity = enterRoom();
        ImageView gui = activity.findViewById(R.id.iv_gui);
        tap(gui);
        tap(TestSupport.popup(activity).findViewById(R.id.tv_open));
        ViewGroup popup = TestSupport.popup(activity);
        assertEquals("520", text(popup, R.id.tv_money));
        tap(popup.findViewById(R.id.tv_pay));
        toast(activity.getString(R.string.dlg_guard_success));
        assertEquals(80, user.diamond);
        // The server keeps guards per room and per user, and 1 is stored for the test user.
        assertEquals(1, (int) RoomGameApi.of(server).guards.get(room.roomId).get(user.userId));
        assertTrue(waitFor(() -> gui.getDrawable() != null));
        tap(gui);
        RecyclerView guards = TestSupport.popup(activity).findViewById(R.id.rv_item);
        assertTrue(waitFor(() -> rows(guards, R.id.tv_name).equals(java.util.List.of("小明"))));
        assertEquals("共1位守护", text(TestSupport.popup(activity), R.id.tv_num));

        // The second purchase at 80 diamonds is refused with the service's message and takes
        // nothing.
        tap(TestSupport.popup(activity).findViewById(R.id.tv_open));
        tap(TestSupport.popup(activity).findViewById(R.id.tv_pay));
        toast("钻石余额不足，请先充值");
        assertEquals(80, user.diamond);

        State.User other = server.state.loggedInUser("小红");
        // vipOpened is pushed for another user. The room banner's tv_enter_info then reads that
        // user's name and the level name 公爵.
        new SocketApi(server).vipOpened(other.userId, 3, "公爵");
        assertTrue(waitFor(() -> text(activity.getWindow().getDecorView(), R.id.tv_enter_info).equals("小红 开通了公爵")));
    }
}
