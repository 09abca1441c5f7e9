/*
 * Drives the room's gift and game popups end to end under Robolectric. Each test seeds users,
 * diamonds, seats or backpacks on the shared `server` state, opens the room with enterRoom and
 * taps through the popups. It then checks both the views and what the server recorded or pushed.
 * Peers are other logged-in users: next(command, subcommand) reads their socket messages, which
 * are parsed with the C20002 and C10004 protobuf classes. The helpers page and giftFromCard find
 * the shown gift page by its gift names and open the gift popup from a user's card on the 背包 tab.
 */
package com.ralrorex.ear.view.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.ralrorex.live.proto.c10004msg.C10004;
import com.ralrorex.live.proto.c20002msg.C20002;
import org.robolectric.shadows.ShadowDialog;

import android.view.View;
import android.widget.TextView;

import com.ralrorex.ear.R;
import com.ralrorex.ear.TestSupport;
import com.ralrorex.ear.module.room.RoomTestBase;
import com.ralrorex.ear.custom_view.view.impl.MicView;
import com.ralrorex.ear.custom_view.view.impl.animation.HorizontalAnimationView;
import com.ralrorex.ear.module.room.RoomActivity;
import com.ralrorex.ear.server.GiftApi;
import com.ralrorex.ear.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The room games inside a voice room, from the app's start against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GiftJobsTest extends RoomTestBase {
    /** A user connected to the socket, in the room and on a seat. */
    private Peer peerOnSeat(String name, int seatId) throws Exception {
        // The peer logs in, enters the room through RoomApi and asks for the seat; type 0 with
        // isJoin 1 takes seatId, so seat 1 puts the user on mic_1.
        Peer p = loggedInPeer(name);
        com.ralrorex.ear.server.RoomApi.of(server).enter(room, p.u);
        call(p.u, "/voiceApi/room/updateSeat", "type", 0, "isJoin", 1, "seatId", seatId);
        return p;
    }

    // Gifts. From the room's gift button: a gift and a count (the count picker), everyone on the seats, send:
    // the diamonds fall on the stand-in, the others in the room get the gift (20002/2) and the screen shows it with
    // its animation; a dear gift goes out to everyone online (10004/1). Too few diamonds: the service's message, and
    // the diamond button opens the recharge.
    @Test
    public void giveAGiftToEveryoneOnTheSeats() throws Exception {
        // 7000 diamonds leave exactly 136 after the later send. 66 爱心 to two receivers gives each
        // +3432 charm (52 per gift), so 2 × 3432 = 6864 is taken, and 7000 − 6864 = 136.
        user.diamond = 7000;
        Peer peer = peerOnSeat("小红", 1);
        State.User master = server.state.users.get(room.masterId);
        RoomActivity activity = enterRoom();
        // Waiting for the seat view to show the peer makes sure the seats are loaded before the
        // gift popup is opened, so the peer can be a receiver.
        await(() -> "小红".equals(text(activity.findViewById(R.id.mic_1), R.id.name)));

        tap(activity.findViewById(R.id.iv_bottom_present));
        ViewGroup popup = TestSupport.popup(activity);
        // The gift list fills asynchronously, so the wait covers both the RecyclerView appearing
        // and the three rows of the first tab.
        await(() -> popup.findViewById(R.id.rv_gift) != null
                && rows(popup.findViewById(R.id.rv_gift), R.id.tv_gift_name).equals(List.of("玫瑰", "棒棒糖", "爱心")));
        await(() -> "7000".equals(text(popup, R.id.tv_diamond)));
        RecyclerView gifts = popup.findViewById(R.id.rv_gift);
        // The third row is 爱心, and a gift just picked starts at count 1.
        tap(gifts.getChildAt(2));
        assertEquals("1", text(popup, R.id.tv_gift_number2));
        tap(popup.findViewById(R.id.tv_gift_number2));
        // The count picker is a Dialog, not a view of the popup, so it is taken from
        // ShadowDialog's latest dialog and searched through its decor view.
        Dialog counts = ShadowDialog.getLatestDialog();
        await(() -> withText(counts.getWindow().getDecorView(), "66  六六大顺") != null);
        tap(withText(counts.getWindow().getDecorView(), "66  六六大顺"));
        assertEquals("66", text(popup, R.id.tv_gift_number2));
        // tv_meili shows the charm each receiver gains: 66 × 52 = 3432.
        assertEquals("+3432", text(popup, R.id.tv_meili));
        // tv_type picks everyone on the seats. tv_name then reads the receiver count, 2 here (the
        // room master and 小红), followed by the room_gift_man string.
        tap(popup.findViewById(R.id.tv_type));
        assertEquals("2" + activity.getString(com.ralrorex.ear.R.string.room_gift_man), text(popup, R.id.tv_name));
        tap(popup.findViewById(R.id.ll_gift));

        // The peer's socket gets the gift push 20002/2, carrying the gift's name and count.
        C20002.C200022s2c seen = C20002.C200022s2c.parseFrom(peer.next(20002, 2));
        assertEquals("爱心", seen.getGiftName());
        assertEquals(66, seen.getGiftNum());
        assertEquals(136, user.diamond);
        assertEquals(3432, GiftApi.of(server).charmOf(peer.u.userId));
        assertEquals(3432, GiftApi.of(server).charmOf(master.userId));
        // The first 10004/1 message the peer reads must name the room master as the receiver.
        assertEquals(master.nickName, C10004.C100041s2c.parseFrom(peer.next(10004, 1)).getToNickName());
        await(() -> "136".equals(text(popup, R.id.tv_diamond)));
        // mRvChat is private in RoomActivity and is read by reflection through its field name, so
        // renaming that field breaks this test.
        RecyclerView screen = org.robolectric.util.ReflectionHelpers.getField(activity, "mRvChat");
        // The chat line joins all receivers with 、 in one line.
        await(() -> rows(screen, R.id.tv_content).contains("小明 送给 " + master.nickName + "、小红 爱心 x66"));
        HorizontalAnimationView flying = activity.findViewById(R.id.horizontal_animaiton);
        assertEquals("小明 送给 " + master.nickName + "、小红 爱心 x66", flying.item.tv_chat_room_content.getText().toString());
        // horizontal_animaiton2 shows one line per receiver, and which one is showing depends on
        // arrival order, so either is accepted.
        HorizontalAnimationView global = activity.findViewById(R.id.horizontal_animaiton2);
        assertTrue(List.of("小明 送给 " + master.nickName + " 爱心 x66", "小明 送给 小红 爱心 x66").contains(global.item.tv_chat_room_content.getText().toString()));

        // the dearest gift of the second tab costs more than is left
        RecyclerView tabs = popup.findViewById(R.id.rv_gift_type);
        // The tabs come in this order, which the tap on index 1 relies on.
        assertEquals(List.of("热门", "豪华", "背包"), rows(tabs, R.id.tv_gift_type));
        tap(tabs.getChildAt(1));
        // Each tab has its own rv_gift, so the shown page is found by visibility and by containing
        // 城堡, not by its id alone.
        await(() -> find(popup, v -> v.getId() == R.id.rv_gift && v.isShown() && rows((RecyclerView) v, R.id.tv_gift_name).contains("城堡")) != null);
        RecyclerView dear = (RecyclerView) find(popup, v -> v.getId() == R.id.rv_gift && v.isShown() && rows((RecyclerView) v, R.id.tv_gift_name).contains("城堡"));
        tap(dear.getChildAt(rows(dear, R.id.tv_gift_name).indexOf("城堡")));
        // With 136 diamonds left, 城堡 cannot be paid. The server refuses, the toast carries its
        // message and the balance stays 136.
        tap(popup.findViewById(R.id.ll_gift));
        toast("钻石余额不足，请先充值");
        assertEquals(136, user.diamond);
        // ll_diamond_add opens the recharge popup, recognised by its rv_crash product list.
        tap(popup.findViewById(R.id.ll_diamond_add));
        await(() -> TestSupport.popup(activity).findViewById(R.id.rv_crash) != null);
    }

    // After another user's gift to a seated user the room reloads the seats (20001/5): the seat shows the new charm
    @Test
    public void aGiftShowsOnTheReceiversSeat() throws Exception {
        // The receiver is seated before the app enters the room; the gift comes later from a user
        // who has no screen in the app.
        Peer singer = peerOnSeat("小红", 1);
        RoomActivity activity = enterRoom();
        MicView seat = activity.findViewById(R.id.mic_1);
        await(() -> "小红".equals(text(seat, R.id.name)));
        State.User fan = server.state.loggedInUser("小刚");
        fan.diamond = 10;
        // give sends the gift on the server side, so the seat can change only through what the
        // room receives afterwards; tv_meiLi must reach 10, the fan's whole balance.
        give(fan, singer.u, 2);
        await(() -> "10".contentEquals(seat.tv_meiLi.getText()));
    }

    /** The shown gift page whose gifts are these. */
    private static RecyclerView page(View popup, List<String> gifts) {
        // find gives null when no shown rv_gift holds exactly these names in this order, which
        // lets callers poll page with await.
        return (RecyclerView) find(popup, v -> v.getId() == R.id.rv_gift && v.isShown() && rows((RecyclerView) v, R.id.tv_gift_name).equals(gifts));
    }

    /** Opens the gift popup from a user's card (the online list opens the card). */
    private static ViewGroup giftFromCard(RoomActivity activity, String name) {
        // The online list opens the named user's card. Its iv_send_gift opens the gift popup
        // already addressed to that user, as tv_name shows.
        tap(activity.findViewById(R.id.tv_online));
        RecyclerView online = TestSupport.popup(activity).findViewById(R.id.rv_item);
        await(() -> rows(online, R.id.tv_name).contains(name));
        tap(online.getChildAt(rows(online, R.id.tv_name).indexOf(name)));
        await(() -> TestSupport.popup(activity).findViewById(R.id.iv_send_gift) != null);
        tap(TestSupport.popup(activity).findViewById(R.id.iv_send_gift));
        ViewGroup popup = TestSupport.popup(activity);
        assertEquals(name, text(popup, R.id.tv_name));
        // The first tab must finish loading before the tab with the 背包 label is picked; the caller
        // then finds the backpack page with page.
        await(() -> page(popup, List.of("玫瑰", "棒棒糖", "爱心")) != null);
        RecyclerView tabs = popup.findViewById(R.id.rv_gift_type);
        tap(tabs.getChildAt(rows(tabs, R.id.tv_gift_type).indexOf("背包")));
        return popup;
    }

    // The backpack from a user's card: the backpack tab shows the stock and the count stops at it; the single send
    // takes it off the stand-in's backpack; 一键全送 (after its confirm) gives the rest; an empty backpack says so.
    @Test
    public void giveTheBackpackFromAUsersCard() throws Exception {
        GiftApi games = GiftApi.of(server);
        // The backpack is seeded as gift id and count: id 1 gives 2 玫瑰 and id 2 gives 1 棒棒糖, as
        // the x2 and x1 rows then show.
        games.pack(user.userId, 1, 2);
        games.pack(user.userId, 2, 1);
        Peer peer = peerOnSeat("小红", 1);
        RoomActivity activity = enterRoom();
        ViewGroup popup = giftFromCard(activity, "小红");
        await(() -> page(popup, List.of("玫瑰", "棒棒糖")) != null);
        RecyclerView pack = page(popup, List.of("玫瑰", "棒棒糖"));
        assertEquals(List.of("x2", "x1"), rows(pack, R.id.tv_gift_value));
        tap(pack.getChildAt(0));
        // From count 1, three taps on iv_right would reach 4, but the count stops at the stock of
        // 2.
        for (int i = 0; i < 3; i++) tap(popup.findViewById(R.id.iv_right));
        assertEquals("2", text(popup, R.id.tv_gift_number2));
        // The single send spends both roses on 小红. Her charm becomes 2, one per rose, and the rose
        // row then leaves the page.
        tap(popup.findViewById(R.id.tv_gift_send_single));
        assertEquals(2, C20002.C200022s2c.parseFrom(peer.next(20002, 2)).getGiftNum());
        assertEquals(2, GiftApi.of(server).charmOf(peer.u.userId));
        await(() -> page(popup, List.of("棒棒糖")) != null);

        // ll_gift sends the whole rest after the confirm dialog's tv_ok. The one 棒棒糖 raises 小红's
        // charm from 2 to 12, and the popup closes.
        tap(popup.findViewById(R.id.ll_gift));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        assertEquals("棒棒糖", C20002.C200022s2c.parseFrom(peer.next(20002, 2)).getGiftName());
        assertEquals(12, games.charmOf(peer.u.userId));
        await(() -> !popup.isAttachedToWindow());

        // The backpack is now empty. The test waits 1.5 s of wall-clock time rather than on a
        // view, so the reopened popup can settle before the send whose refusal is
        // room_gift_all_fail.
        ViewGroup again = giftFromCard(activity, "小红");
        long loaded = System.currentTimeMillis() + 1500;
        await(() -> System.currentTimeMillis() > loaded);
        tap(again.findViewById(R.id.ll_gift));
        toast(activity.getString(R.string.room_gift_all_fail));
    }

    // The magic ball, from the room's 更多 list: chances bought with diamonds on the stand-in, ten drawn at once
    // (the gifts land in the backpack and the records), the room's pool level grows for everyone in the room; the pool
    // shows what the tier can give; with no chances left the service's message offers the buy.
    @Test
    public void buyAndDrawTheMagicBall() throws Exception {
        // With 1000 diamonds, 10 chances cost 200, 20 each, which leaves 800.
        user.diamond = 1000;
        Peer peer = peerOnSeat("小红", 1);
        RoomActivity activity = enterRoom();
        more(activity, R.string.room_more_star);
        ViewGroup star = TestSupport.popup(activity);
        await(() -> "0".equals(text(star, R.id.tv_num)));

        // iv_add opens the buy popup. The count is typed into et_gift_number, and tv_money follows
        // it.
        tap(star.findViewById(R.id.iv_add));
        ViewGroup buy = TestSupport.popup(activity);
        ((TextView) buy.findViewById(R.id.et_gift_number)).setText("10");
        assertEquals("200", text(buy, R.id.tv_money));
        tap(buy.findViewById(R.id.tv_pay));
        toast("购买成功");
        assertEquals(800, user.diamond);
        await(() -> "10".equals(text(star, R.id.tv_num)));
        activity.getOnBackPressedDispatcher().onBackPressed();

        // iv_ten draws ten at once. The peer in the room gets 20002/16 with billie 10, the chances
        // fall from 10 to 0 and the bar's progress reaches 10.
        tap(star.findViewById(R.id.iv_ten));
        assertEquals(10, C20002.C2000216s2c.parseFrom(peer.next(20002, 16)).getBillie());
        await(() -> "0".equals(text(star, R.id.tv_num)) && ((android.widget.ProgressBar) star.findViewById(R.id.sb)).getProgress() == 10);
        // Each draw puts one gift in the backpack, so the counts over all gift ids sum to 10.
        assertEquals(10, GiftApi.of(server).backpacks.get(user.userId).values().stream().mapToInt(Integer::intValue).sum());

        tap(star.findViewById(R.id.iv_recorder));
        RecyclerView records = TestSupport.popup(activity).findViewById(R.id.rv);
        // Each record's tv_num is parsed from its third character on, and the counts must add up
        // to the ten draws.
        await(() -> rows(records, R.id.tv_num).stream().mapToInt(t -> Integer.parseInt(t.substring(2))).sum() == 10);
        activity.getOnBackPressedDispatcher().onBackPressed();
        tap(star.findViewById(R.id.iv_pool));
        RecyclerView pool = TestSupport.popup(activity).findViewById(R.id.rv);
        // The pool lists five rows for the tier; two of them have an empty tv_name.
        await(() -> rows(pool, R.id.tv_name).equals(List.of("", "玫瑰", "", "棒棒糖", "爱心")));
        activity.getOnBackPressedDispatcher().onBackPressed();

        // With no chances left, iv_one gives a dialog that offers the buy.
        tap(star.findViewById(R.id.iv_one));
        await(() -> ShadowDialog.getLatestDialog() != null
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "魔法球次数不足，是否购买？") != null);
    }

    // The drift bottle game from the room's 更多 list: the buy popup turns automatic buying on and buys a
    // bottle with diamonds on the stand-in; opening one then buys another first; the gift lands in the backpack and
    // in the records (the recorder popup); the pool shows what the tier can give; the rule shows its picture.
    @Test
    public void buyAndOpenABottle() throws Exception {
        // With 100 diamonds and bottles at 20 each, buying one leaves 80. Opening one with
        // automatic buying on buys the next for another 20, which leaves 60.
        user.diamond = 100;
        GiftApi games = GiftApi.of(server);
        RoomActivity activity = enterRoom();
        more(activity, R.string.room_more_bottle);
        ViewGroup bottle = TestSupport.popup(activity);
        await(() -> "100".equals(text(bottle, R.id.tv_num)));

        tap(bottle.findViewById(R.id.iv_add));
        ViewGroup buy = TestSupport.popup(activity);
        // tv_switch turns automatic buying on. The server keeps it as buyStatus 1 for the user
        // before any bottle is bought.
        tap(buy.findViewById(R.id.tv_switch));
        await(() -> buy.findViewById(R.id.tv_switch).isSelected());
        assertEquals(1, (int) games.buyStatus.get(user.userId));
        tap(buy.findViewById(R.id.tv_pay));
        await(() -> "80".equals(text(bottle, R.id.tv_num)));
        assertEquals(1, games.chances(user.userId, 1).get());
        activity.getOnBackPressedDispatcher().onBackPressed();

        // Opening uses the bought bottle and the automatic buy replaces it. Chances stay at 1,
        // while diamonds fall from 80 to 60 and the backpack gains one gift.
        tap(bottle.findViewById(R.id.iv_one));
        await(() -> "60".equals(text(bottle, R.id.tv_num)));
        assertEquals(60, user.diamond);
        assertEquals(1, games.chances(user.userId, 1).get());
        assertEquals(1, (int) games.backpacks.get(user.userId).values().stream().mapToInt(Integer::intValue).sum());

        // The won gift varies, so its name is read from the server's first record and the views
        // are checked against it.
        String won = games.records.get(0).get("giftName").getAsString();
        View notice = activity.findViewById(R.id.bottle_animation); // the award told to everyone online (10004/5)
        await(() -> won.equals(text(notice, R.id.goods_name)));
        assertEquals("小明", text(notice, R.id.sender_name));

        tap(bottle.findViewById(R.id.iv_recorder));
        // Several rv_recorder lists may exist; the shown one must list only the won gift.
        await(() -> find(TestSupport.popup(activity), v -> v.getId() == R.id.rv_recorder && v.isShown()
                && rows((RecyclerView) v, R.id.tv_name).equals(List.of(won))) != null);
        activity.getOnBackPressedDispatcher().onBackPressed();
        tap(bottle.findViewById(R.id.iv_pool));
        RecyclerView pool = TestSupport.popup(activity).findViewById(R.id.rv);
        // Unlike the magic ball's pool, this tier's list has no rows without a name.
        await(() -> rows(pool, R.id.tv_name).equals(List.of("玫瑰", "棒棒糖", "爱心")));
        activity.getOnBackPressedDispatcher().onBackPressed();
        tap(bottle.findViewById(R.id.iv_intro));
        android.widget.ImageView rule = TestSupport.popup(activity).findViewById(R.id.iv_rule);
        // The rule picture is set asynchronously, so the test waits for a drawable.
        await(() -> rule.getDrawable() != null);
    }

    // Issue 23: the bottle's rank button opens 瓶妖排行榜 for the shown tier: today's openers by the worth of what they
    // opened, highest first (one bottle of the first tier holds at most 52, a hundred at least 100)
    @Test
    public void theBottleRankListsTodaysOpeners() throws Exception {
        // Both openers act on the server before the app starts. 小红 opens 1 bottle of type 1 and 小刚
        // opens 100, each given just the chances to draw them.
        for (Object[] who : new Object[][]{{"小红", 1}, {"小刚", 100}}) {
            State.User u = server.state.loggedInUser((String) who[0]);
            GiftApi.of(server).chances(u.userId, 1).set((int) who[1]);
            call(u, "/voiceApi/driftBottle/luckDraw", "num", who[1], "type", 1);
        }
        RoomActivity activity = enterRoom();
        more(activity, R.string.room_more_bottle);
        tap(TestSupport.popup(activity).findViewById(R.id.iv_rank));
        ViewGroup rank = TestSupport.popup(activity);
        // One first-tier bottle is worth at most 52 and a hundred at least 100, so 小刚 ranks above
        // 小红 whatever they won, and the random draws cannot change the order.
        await(() -> find(rank, v -> v.getId() == R.id.rv_rank && v.isShown()
                && rows((RecyclerView) v, R.id.tv_name_top).equals(List.of("小刚", "小红"))) != null);
    }
}
