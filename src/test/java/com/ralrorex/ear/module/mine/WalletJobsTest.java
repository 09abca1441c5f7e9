/*
 * Drives the app's wallet, payment, VIP, store, decoration, in-app browser and play-with screens
 * under Robolectric against a local StandInServer, and checks both what the screens show and what
 * the server's state records afterwards. Each test starts a fresh server and logs a user in, edits
 * that user or its WalletApi account directly to set up the case, then taps through the screens.
 * The helpers below repeat the app's constraints: taps are spaced past its 500 ms debounce, popups
 * are found on the window's decor view, and list rows are read only once they are bound. The
 * static pay-answer switches are reset after every test so that each test starts with unpaid
 * answers.
 */
package com.ralrorex.ear.module.mine;

import static com.ralrorex.ear.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.flyco.tablayout.SlidingTabLayout;
import com.pay.paytypelibrary.PayUtil;
import com.ralrorex.ear.R;
import com.ralrorex.ear.TestSupport;
import com.ralrorex.ear.dialog.BrowserShareDialog;
import com.ralrorex.ear.module.auth.AuthExchangeActivity;
import com.ralrorex.ear.module.order.ServerListActivity;
import com.ralrorex.ear.module.room.RoomMusicNativeActivity;
import com.ralrorex.ear.module.storedeco.DecorateNewActivity;
import com.ralrorex.ear.module.storedeco.StoreNewActivity;
import com.ralrorex.ear.module.web.BrowserActivity;
import com.ralrorex.ear.server.StandInServer;
import com.ralrorex.ear.server.State;
import com.ralrorex.ear.server.WalletApi;
import com.ralrorex.ear.view.popup.ExchargePopup;
import com.ralrorex.ear.view.popup.RechargePopup;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Wallet, payments, VIP, store and decorations, the in-app browser and the play-with list, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    /**
     * A new server per test, so no orders, accounts or users carry over between tests.
     */
    private StandInServer server;
    /**
     * The server's wallet state (orders, accounts, skills), read by the assertions and edited to
     * set up the cases.
     */
    private WalletApi wallet;
    /**
     * The logged-in user; the tests set its balances and guild on this object before opening a
     * screen, so the screen loads those values.
     */
    private State.User user;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        server.start();
        wallet = WalletApi.of(server);
        user = TestSupport.login(server, "小钱");
    }

    @After
    public void tearDown() throws Exception {
        // These pay answers are static, so they are reset here. A test that sets them to paid
        // would otherwise leave later tests paying without asking, and the first test expects an
        // unpaid answer until it sets one.
        PayTask.testAnswerPaid(false);
        PayUtil.testAnswerPaid(false);
        server.stop();
    }

    @Test
    public void walletRechargesByAlipayOnlyWhenPaidAndExchangesBeansToDiamonds() {
        user.beansCoin = 50;
        user.guildId = 7;
        Activity screen = Robolectric.buildActivity(WalletActivity.class).setup().get();
        RecyclerView products = screen.findViewById(R.id.rv_recharge);
        RadioGroup types = screen.findViewById(R.id.rg_pay_type);
        // The screen is ready only when the three products, the three pay types and the bean
        // balance from user.beansCoin have all arrived. Its requests come back at different times,
        // so all three are awaited together.
        assertTrue(waitFor(() -> products.getAdapter().getItemCount() == 3 && types.getChildCount() == 3
                && text(screen, R.id.tv_left_bin).equals("50")));
        assertEquals("支付宝", ((RadioButton) types.getChildAt(0)).getText().toString());

        click(screen, R.id.tv_pay);
        // Alipay is the default first type. With PayTask still answering unpaid, the order is not
        // paid and no diamonds are given.
        assertTrue(waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, user.diamond);

        PayTask.testAnswerPaid(true);
        click(screen, R.id.tv_pay);
        assertTrue(waitFor(() -> text(screen, R.id.tv_diamond).equals("钻石：60")));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // Only the second, answered attempt counts as a paid order; the 60 diamonds shown come
        // from that one product.
        assertEquals(1, wallet.orders.values().stream().filter(o -> o.paid).count());

        // guildId was set above, so the exchange button opens the popup instead of the
        // join-a-guild toast seen in the third test.
        click(screen, R.id.tv_excharge_dou);
        ExchargePopup popup = popup(screen, ExchargePopup.class);
        ((EditText) popup.findViewById(R.id.et_num)).setText("20");
        popup.findViewById(R.id.tv_ok).performClick();
        // Exchanging 20 of the 50 beans leaves 30, and the popup closes itself once the server
        // accepts.
        assertTrue(waitFor(() -> text(screen, R.id.tv_left_bin).equals("30") && !popup.isShow()));
        // The 20 beans become 20 diamonds on top of the 60 bought: 60 + 20 = 80.
        assertEquals(80, user.diamond);
    }

    @Test
    public void weChatAndUnionPayGoThroughTheCashierAndOnlyAPaidOrderGivesDiamonds() {
        Activity screen = Robolectric.buildActivity(WalletActivity.class).setup().get();
        RadioGroup types = screen.findViewById(R.id.rg_pay_type);
        assertTrue(waitFor(() -> types.getChildCount() == 3 && text(screen, R.id.tv_diamond).equals("钻石：0")));
        assertEquals("微信", ((RadioButton) types.getChildAt(1)).getText().toString());
        // Choosing the second radio button routes payment through PayUtil's cashier instead of
        // PayTask.
        types.check(types.getChildAt(1).getId());
        click(screen, R.id.tv_pay);
        // PayUtil still answers unpaid, so the attempt ends as cancelled. The order is still
        // created and records its channel.
        assertTrue(waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("sandPay/wechat/app", wallet.orders.values().iterator().next().channel);

        PayUtil.testAnswerPaid(true);
        types.check(types.getChildAt(2).getId());
        click(screen, R.id.tv_pay);
        assertTrue(waitFor(() -> text(screen, R.id.tv_diamond).equals("钻石：60")));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // The exact channel strings identify which pay type made each order, one per attempt: the
        // cancelled WeChat order and the paid UnionPay one.
        assertEquals(1, wallet.orders.values().stream().filter(o -> o.paid && o.channel.equals("sand-pay/unionpay/app")).count());
        assertEquals(2, wallet.orders.size());
    }

    @Test
    public void exchangeNeedsAGuildWithdrawNeedsRealNameAndAnAccountAndNoBalanceGoesNegative() {
        user.beansCoin = 50;
        Activity screen = Robolectric.buildActivity(WalletActivity.class).setup().get();
        assertTrue(waitFor(() -> text(screen, R.id.tv_left_bin).equals("50")));
        click(screen, R.id.tv_excharge_dou);
        // Asserted with no wait: with no guild the screen refuses at once, without asking the
        // server.
        assertEquals("请先加入公会", ShadowToast.getTextOfLatestToast());

        user.guildId = 7;
        Activity again = Robolectric.buildActivity(WalletActivity.class).setup().get();
        assertTrue(waitFor(() -> text(again, R.id.tv_left_bin).equals("50")));
        settle(); // the guild answer comes apart from the balance
        click(again, R.id.tv_recharge_dou);
        // A withdraw with no verified account sends the user to the real-name screen instead of
        // opening the withdraw popup.
        assertEquals(AuthExchangeActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());

        // The account is edited on the server before the next screen opens, so that screen loads
        // it as verified and with a bank card.
        WalletApi.Account account = wallet.account(user.userId);
        account.verified = true;
        account.bankName = "招商银行";
        account.bankNo = "6225880012345678";
        account.trueName = "钱多多";
        Activity third = Robolectric.buildActivity(WalletActivity.class).setup().get();
        assertTrue(waitFor(() -> text(third, R.id.tv_left_bin).equals("50")));
        settle(); // the guild answer comes apart from the balance
        click(third, R.id.tv_recharge_dou);
        RechargePopup withdraw = popup(third, RechargePopup.class);
        // The label takes the bank name and the last four digits of bankNo.
        assertEquals("提现到银行卡 招商银行（尾号5678）", ((TextView) withdraw.findViewById(R.id.tv_bank)).getText().toString());
        ((EditText) withdraw.findViewById(R.id.et_num)).setText("60");
        withdraw.findViewById(R.id.tv_ok).performClick();
        // 60 is more than the 50 beans held, so the popup refuses without a request, which is why
        // the toast is read with no wait.
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        ((EditText) withdraw.findViewById(R.id.et_num)).setText("30");
        withdraw.findViewById(R.id.tv_ok).performClick();
        // 50 − 30 leaves 20, and the server logs the withdrawal as one line of kind, amount and
        // target.
        assertTrue(waitFor(() -> text(third, R.id.tv_left_bin).equals("20") && !withdraw.isShow()));
        assertEquals(List.of("乐豆 30 银行卡"), account.withdrawals);

        StoreNewActivity store = Robolectric.buildActivity(StoreNewActivity.class).setup().get();
        assertTrue(waitFor(() -> item(store, 0, R.id.rv_goods, 0) != null));
        // The first goods item costs more than the 0 diamonds held, so confirming the dialog fails
        // and nothing reaches the backpack.
        item(store, 0, R.id.rv_goods, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(waitFor(() -> "钻石余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(account.backpack.isEmpty());
    }

    @Test
    public void vipLevelIsBoughtByAlipayThenItsSwitchesAreSet() {
        MemberActivity screen = Robolectric.buildActivity(MemberActivity.class).setup().get();
        SlidingTabLayout tabs = screen.findViewById(R.id.tab_layout);
        RecyclerView rights = screen.findViewById(R.id.rv_item);
        assertTrue(waitFor(() -> tabs.getTabCount() == 3 && rights.getAdapter().getItemCount() == 2));
        assertEquals("立即开通", text(screen, R.id.tv_pay));
        assertEquals("开通贵族30元/30天", text(screen, R.id.tv_open_desc));

        PayTask.testAnswerPaid(true);
        click(screen, R.id.tv_pay);
        // The buy popup has no class of its own to look for, so View matches the topmost view
        // added to the decor.
        View buy = popup(screen, View.class);
        assertEquals("30元/30天", ((TextView) buy.findViewById(R.id.tv_price)).getText().toString());
        buy.findViewById(R.id.tv_pay).performClick();
        // After payment the button turns from open to renew, and the user's vip level becomes 1.
        assertTrue(waitFor(() -> text(screen, R.id.tv_pay).equals("立即续费")));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, user.vip);

        click(screen, R.id.iv_comment_right);
        // The rule icon opens a page whose url extra is the server's vip_rule address.
        assertEquals(server.imageUrl("vip_rule"), TestSupport.nextStarted().getStringExtra("url"));

        VipSetActivity settings = Robolectric.buildActivity(VipSetActivity.class).setup().get();
        // Gives the screen time to load the current switches, so the tap changes them from the
        // loaded state.
        settle();
        settings.findViewById(R.id.iv_room).performClick();
        assertTrue(waitFor(() -> settings.findViewById(R.id.iv_room).isSelected()));
        // Selecting the room icon is saved on the server as the hideShow switch set to 1.
        assertEquals(1, (int) wallet.account(user.userId).switches.get("hideShow"));
    }

    @Test
    public void storeSellsADecorationForDiamondsThatIsWornAndTakenOff() {
        user.diamond = 600;
        StoreNewActivity store = Robolectric.buildActivity(StoreNewActivity.class).setup().get();
        SlidingTabLayout tabs = store.findViewById(R.id.tab_store);
        assertTrue(waitFor(() -> tabs.getTabCount() == 2 && text(store, R.id.tv_diamond).equals("钻石余额：600")
                && item(store, 0, R.id.rv_goods, 1) != null));
        assertEquals("头像框", tabs.getTitleView(0).getText().toString());
        assertEquals("500 钻石", ((TextView) item(store, 0, R.id.rv_goods, 1).findViewById(R.id.tv_price)).getText().toString());
        item(store, 0, R.id.rv_goods, 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // 600 − 500 leaves 100 diamonds once the purchase is confirmed.
        assertTrue(waitFor(() -> text(store, R.id.tv_diamond).equals("钻石余额：100")));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());

        DecorateNewActivity decorate = Robolectric.buildActivity(DecorateNewActivity.class).setup().get();
        assertTrue(waitFor(() -> item(decorate, 0, R.id.rv_decorate, 0) != null));
        View frame = item(decorate, 0, R.id.rv_decorate, 0);
        assertEquals("玫瑰头像框", ((TextView) frame.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("剩余 30 天", ((TextView) frame.findViewById(R.id.tv_day)).getText().toString());
        // This row is tapped directly rather than through click, so the debounce gap is kept by
        // hand.
        sleep();
        frame.performClick();
        assertTrue(waitFor(() -> "使用中".equals(useText(decorate))));
        // Wearing the frame sets the user's iconFrame to the product's image address on the
        // server.
        assertEquals(server.imageUrl("product_22"), user.iconFrame);
        sleep();
        // The row is fetched again, so the tap reaches whichever row is bound now. A second tap on
        // a worn frame takes it off and clears iconFrame.
        item(decorate, 0, R.id.rv_decorate, 0).performClick();
        assertTrue(waitFor(() -> "使用".equals(useText(decorate))));
        assertEquals(null, user.iconFrame);
    }

    @Test
    public void walletWithdrawPageOpensInTheBrowserFromTheStandInWithItsLinksAndBridge() throws Exception {
        user.beansCoin = 50;
        Activity screen = Robolectric.buildActivity(WalletActivity.class).setup().get();
        assertTrue(waitFor(() -> text(screen, R.id.tv_left_bin).equals("50")));
        click(screen, R.id.tv_wallet_check_dou);
        Intent open = TestSupport.nextStarted();
        assertEquals(BrowserActivity.class.getName(), open.getComponent().getClassName());
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, open).setup().get();
        // The screen adds its WebView as the first child of ll_content_web at run time, so it is
        // found by position.
        WebView web = (WebView) ((ViewGroup) browser.findViewById(R.id.ll_content_web)).getChildAt(0);
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.startsWith(server.baseUrl() + "/apps/withdraw?signature="));
        // The page is fetched over real HTTP from the server, to check what it renders for this
        // user's 50 beans.
        String html = get(page);
        assertTrue(html, html.contains("可提现乐豆：50") && html.contains("<a href=\"love://hybrid/page/mine/wallet\">"));

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "love://hybrid/page/mine/wallet"));
        assertEquals("love://hybrid/page/mine/wallet", TestSupport.nextStarted().getDataString());
        // The page reaches the app through the object registered under the name AndroidJs.
        BrowserActivity.JavaScriptCallback bridge = (BrowserActivity.JavaScriptCallback) shadowOf(web).getJavascriptInterface("AndroidJs");
        assertEquals("userId=" + user.userId + "@token=" + user.token, bridge.getUserData());
        // The share call opens BrowserShareDialog, and its copy button puts the shared page's link
        // on the clipboard.
        bridge.attemptShare("充值活动", "充值送钻石", server.baseUrl() + "/apps/money", "love://hybrid/page/mine/wallet");
        popup(browser, BrowserShareDialog.class).findViewById(R.id.tv_copy).performClick();
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) browser.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(server.baseUrl() + "/apps/money", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Code 3 of jumpToActivity opens the VIP screen.
        bridge.jumpToActivity(3);
        assertEquals(MemberActivity.class.getName(), TestSupport.nextStarted().getComponent().getClassName());
        bridge.showNativeMusic();
        Intent music = TestSupport.nextStarted();
        assertEquals(RoomMusicNativeActivity.class.getName(), music.getComponent().getClassName());
        // With storage permissions granted, the picker opens and shows its empty-list text, since
        // there are no local songs.
        shadowOf(browser.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity picker = Robolectric.buildActivity(RoomMusicNativeActivity.class, music).setup().get();
        assertEquals(picker.getString(R.string.room_music_native_no), text(picker, R.id.tv_empty_text));
        // The picker's result is handed back to the browser, which passes picUrl to the page by
        // loading a javascript: call.
        shadowOf(browser).receiveResult(music, Activity.RESULT_OK, new Intent().putExtra("picUrl", server.imageUrl("song.mp3")));
        assertEquals("javascript:androidAudioChooseBack('" + server.imageUrl("song.mp3") + "')", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void playWithListShowsOthersSkillsAndOpensThePlayer() {
        State.User player = server.state.loggedInUser("陪玩小美");
        wallet.addSkill(player, 1, "王者荣耀", 20);
        wallet.addSkill(user, 1, "和平精英", 30);
        // Type 0 selects the list in which the play-with player's skill, added with type 1,
        // appears.
        Activity list = Robolectric.buildActivity(ServerListActivity.class, new Intent().putExtra("type", 0)).setup().get();
        RecyclerView servers = list.findViewById(R.id.rv_server);
        assertTrue(waitFor(() -> servers.findViewHolderForAdapterPosition(0) != null));
        // Only one row: the logged-in user's own skill is left out of the list.
        assertEquals(1, servers.getAdapter().getItemCount());
        View row = servers.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("陪玩小美", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("王者荣耀", ((TextView) row.findViewById(R.id.tv_skill)).getText().toString());
        assertEquals("20 钻/局", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
        sleep();
        row.performClick();
        // Tapping the row opens the player's profile with the player's id as a string extra.
        assertEquals(String.valueOf(player.userId), TestSupport.nextStarted().getStringExtra(UserInfoActivity.KEY_USER_ID));
    }

    /**
     * Reads the whole response body as UTF-8 and fails the test through the exception if the
     * request fails.
     */
    private static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Null while the first decoration row is not bound, so waitFor keeps polling instead of
     * failing.
     */
    private static String useText(Activity screen) {
        View item = item(screen, 0, R.id.rv_decorate, 0);
        return item == null ? null : ((TextView) item.findViewById(R.id.tv_use)).getText().toString();
    }

    /** The view of item position in the list listId of the screen's page-th fragment, null until it is bound. */
    private static View item(Activity screen, int page, int listId, int position) {
        List<Fragment> pages = ((FragmentActivity) screen).getSupportFragmentManager().getFragments();
        // Null before the fragment exists or has made its view; callers poll through waitFor until
        // it appears.
        if (pages.size() <= page || pages.get(page).getView() == null) return null;
        RecyclerView list = pages.get(page).getView().findViewById(listId);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Lets the app's requests of the moment come back (one second). */
    private static void settle() {
        long end = System.currentTimeMillis() + 1000;
        // The second is spent inside waitFor's polling, not in a bare sleep.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** A tap as the user makes it: the app ignores taps less than 500 ms apart. */
    private static void click(Activity screen, int id) {
        // The sleep comes first, so two taps in a row, even on different views, are always at
        // least 550 ms apart.
        sleep();
        screen.findViewById(id).performClick();
    }

    private static void sleep() {
        try {
            Thread.sleep(550);
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of letting a tap go through inside the debounce
            // window.
            throw new AssertionError(e);
        }
    }

    private static <T extends View> T popup(Activity screen, Class<T> type) {
        ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        // Views added to the decor go to its end, so searching from the last child finds the
        // newest popup of that type.
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            if (type.isInstance(decor.getChildAt(i))) return type.cast(decor.getChildAt(i));
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }
}
