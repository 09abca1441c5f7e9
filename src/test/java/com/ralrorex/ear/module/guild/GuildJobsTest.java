/*
 * Drives the guild, wallet and game-broadcast flows under Robolectric against a StandInServer
 * started in setUp, whose GuildApi and WalletApi views the tests seed beforehand and inspect
 * afterwards. Activities are built straight from intents that started takes from TestSupport's
 * started queue, and they are never torn down: tearDown only closes the socket singleton and stops
 * the server. Small helpers find views: find walks nested fragment managers for MineFragment,
 * popup scans the decor view from the top, withText searches the tree for clickable text, and
 * click spaces taps past the app's 500 ms guard.
 */
package com.ralrorex.ear.module.guild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.module.tools.network.AESEncoder;
import com.ralrorex.ear.R;
import com.ralrorex.ear.TestSupport;
import com.ralrorex.ear.activity.MainActivity;
import com.ralrorex.ear.module.mine.MineFragment;
import com.ralrorex.ear.module.mine.WalletActivity;
import com.ralrorex.ear.module.room.NewRoomManager;
import com.ralrorex.ear.module.splash.SplashActivity;
import com.ralrorex.ear.receive.MyGameReceiver;
import com.ralrorex.ear.server.GuildApi;
import com.ralrorex.ear.server.StandInServer;
import com.ralrorex.ear.server.State;
import com.ralrorex.ear.server.WalletApi;
import com.ralrorex.ear.socketmanager.WsManagerRoomAndChat;
import com.ralrorex.ear.tool.room.AGEventHandler;
import com.ralrorex.ear.view.popup.RechargePopup;

import io.agora.rtc.IRtcEngineEventHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The guild from the mine tab, binding a bank card for withdrawals, and the game broadcast's voice channel. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GuildJobsTest {
    private StandInServer server;
    private State.User user;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        server.start();
        user = TestSupport.login(server, "小明");
    }

    @After
    public void tearDown() throws Exception {
        WsManagerRoomAndChat.getInstance().disconnect();
        WsManagerRoomAndChat.getInstance().ws = null;
        server.stop();
    }

    // The mine tab's guild entry opens the user's guild; a member asks to quit and then waits for approval.
    @Test
    public void guildEntryOpensTheGuildWhereAMemberAsksToQuit() {
        // The guild id is set before the splash, so the mine and guild screens load a member whose
        // id the title check reads back.
        user.guildId = 36;
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = TestSupport.nextStarted();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        main.findViewById(R.id.item_mine).performClick();
        MineFragment[] mine = new MineFragment[1];
        // Both the fragment and its view appear only after the tab tap, so the wait covers both.
        assertTrue(TestSupport.waitFor(() -> (mine[0] = find(main.getSupportFragmentManager())) != null && mine[0].getView() != null));
        click(mine[0].getView().findViewById(R.id.ll_egg));
        Intent guild = started(GuildInfoActivity.class);

        Activity screen = Robolectric.buildActivity(GuildInfoActivity.class, guild).setup().get();
        assertEquals("公会 ID：36", text(screen.findViewById(R.id.tv_guild_id)));
        View quit = screen.findViewById(R.id.tv_more);
        // The quit button stays hidden until the guild has loaded.
        assertTrue(TestSupport.waitFor(() -> quit.getVisibility() == View.VISIBLE));
        click(quit);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(TestSupport.waitFor(() -> "申请退出成功,等待审核".equals(ShadowToast.getTextOfLatestToast())));
        // Beyond the toast, the server must hold a pending quit request from this user.
        assertTrue(GuildApi.of(server).quitRequests.containsKey(user.userId));

        // A fresh screen from the same intent sees the pending request, so the same button now
        // gives a toast at once and shows no confirm dialog.
        Activity again = Robolectric.buildActivity(GuildInfoActivity.class, guild).setup().get();
        View waiting = again.findViewById(R.id.tv_more);
        assertTrue(TestSupport.waitFor(() -> waiting.getVisibility() == View.VISIBLE));
        click(waiting);
        assertEquals("退会审核中，约 7 天后处理完成", ShadowToast.getTextOfLatestToast());
    }

    // Withdrawing to a bank card without one opens the card binding; the bound card is the account's.
    @Test
    public void withdrawWithoutACardBindsOne() {
        user.guildId = 7;
        user.beansCoin = 50;
        // The account is made on the server and marked verified before the wallet opens; the test
        // later reads the bound card from this same object.
        WalletApi.Account account = WalletApi.of(server).account(user.userId);
        account.verified = true;
        Activity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        assertTrue(TestSupport.waitFor(() -> text(wallet.findViewById(R.id.tv_left_bin)).equals("50")));
        // the withdraw button answers once the wallet knows the user's guild
        assertTrue(TestSupport.waitFor(() -> {
            // The tap is retried inside the wait, but only while no RechargePopup is shown, so at
            // most one popup is opened.
            if (popup(wallet, RechargePopup.class) == null) click(wallet.findViewById(R.id.tv_recharge_dou));
            return popup(wallet, RechargePopup.class) != null;
        }));
        click(popup(wallet, RechargePopup.class).findViewById(R.id.tv_bank));
        Intent bind = started(BindCardActivity.class);

        Activity screen = Robolectric.buildActivity(BindCardActivity.class, bind).setup().get();
        ((EditText) screen.findViewById(R.id.et_name)).setText("钱多多");
        ((EditText) screen.findViewById(R.id.et_card)).setText("6225880012345678");
        ((EditText) screen.findViewById(R.id.et_id)).setText("110101199001011234");
        screen.findViewById(R.id.tv_bind).performClick();
        // Binding before a bank is picked is refused with the bind_card_enter_bank text, checked
        // with no wait.
        assertEquals(screen.getString(R.string.bind_card_enter_bank), ShadowToast.getTextOfLatestToast());
        View[] bank = new View[1];
        assertTrue(TestSupport.waitFor(() -> {
            // The card row is tapped again on every poll until a clickable view with the bank's
            // name appears anywhere in the window.
            screen.findViewById(R.id.ll_card).performClick();
            return (bank[0] = withText(screen.getWindow().getDecorView(), "招商银行")) != null;
        }));
        bank[0].performClick();
        assertEquals("招商银行", text(screen.findViewById(R.id.tv_card)));
        ShadowLooper.idleMainLooper(); // ButterKnife takes one tap a frame
        screen.findViewById(R.id.tv_bind).performClick();
        // The screen finishes on success; the account's bank name and number then show that the
        // server stored what was entered.
        assertTrue(TestSupport.waitFor(screen::isFinishing));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("招商银行", account.bankName);
        assertEquals("6225880012345678", account.bankNo);
    }

    // The game's broadcast joins the game room's voice channel (action 1) and leaves it on quitting (action 2).
    @Test
    public void gameBroadcastJoinsAndLeavesTheGameVoiceChannel() {
        List<String> joined = new CopyOnWriteArrayList<>();
        // Joins is registered on the shared worker's event handler, so the test sees which
        // channels were joined.
        NewRoomManager.getInstance().worker().eventHandler().addEventHandler(new Joins(joined));
        Activity any = Robolectric.buildActivity(Activity.class).setup().get();
        // Action 1 carries the channel as roomId and the token answer as userInfo; the receiver
        // keeps the room id in its static roomId.
        any.sendBroadcast(game(1).putExtra("roomId", "game-88").putExtra("userInfo", tokenAnswer("tok-1")));
        assertTrue(TestSupport.waitFor(() -> joined.contains("game-88")));
        assertEquals("game-88", MyGameReceiver.roomId);

        any.sendBroadcast(game(2).putExtra("type", "0").putExtra("gameCode", 3));
        // The leave is waited for before the next join.
        assertTrue(TestSupport.waitFor(() -> "".equals(MyGameReceiver.roomId)));
        // the engine takes a new channel only once the old one is left
        any.sendBroadcast(game(1).putExtra("roomId", "game-89").putExtra("userInfo", tokenAnswer("tok-2")));
        assertTrue(TestSupport.waitFor(() -> joined.contains("game-89")));
        any.sendBroadcast(game(2).putExtra("type", "0"));
        // This final wait is not asserted; it gives the leave time to run before tearDown.
        TestSupport.waitFor(() -> "".equals(MyGameReceiver.roomId));
    }

    private static Intent game(int action) {
        // setPackage aims the broadcast at the app's own package, and the action extra chooses
        // join or leave.
        return new Intent(MyGameReceiver.action).setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("action", action);
    }

    /** The agora token answer as the game hands it over: the server's envelope, data encrypted. */
    private static String tokenAnswer(String token) {
        long signature = 20261215L;
        // The token JSON is encrypted with the signature as the first argument to
        // AESEncoder.encrypt, and the same signature goes into the envelope beside data, with code
        // 0.
        String data = AESEncoder.encrypt(signature, "{\"token\":\"" + token + "\"}");
        return "{\"code\":0,\"msg\":\"\",\"signature\":" + signature + ",\"data\":\"" + data + "\"}";
    }

    private static final class Joins implements AGEventHandler {
        private final List<String> joined;

        Joins(List<String> joined) {
            this.joined = joined;
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            // Posting moves the add onto the main thread whatever thread the engine calls back on;
            // the CopyOnWriteArrayList passed in allows reads from other threads as well.
            new Handler(Looper.getMainLooper()).post(() -> joined.add(channel));
        }

        /**
         * The remaining callbacks do nothing, since only joins are checked.
         */
        @Override
        public void onUserOffline(int uid, int reason) {
        }

        @Override
        public void onUserMuteAudio(int uid, boolean muted) {
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
        }

        @Override
        public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        }

        @Override
        public void onAudioMixingStateChanged(int state, int errorCode) {
        }
    }

    private static MineFragment find(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof MineFragment) return (MineFragment) f;
            // Only added fragments are searched further, depth first, so the first match in
            // manager order wins.
            MineFragment inner = f.isAdded() ? find(f.getChildFragmentManager()) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    private static View withText(View v, String text) {
        // A match needs the exact text and a click listener, so plain labels with the same text
        // are passed over.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static <T extends View> T popup(Activity screen, Class<T> type) {
        ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        // Children are scanned from last to first, so the most recently added view of the type is
        // the one returned.
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            if (type.isInstance(decor.getChildAt(i))) return type.cast(decor.getChildAt(i));
        }
        return null;
    }

    /** The next started activity of this type (others started before it are skipped). */
    private static Intent started(Class<?> type) {
        for (Intent i; (i = TestSupport.nextStarted()) != null; ) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) return i;
        }
        // Running out of intents fails with the type's simple name; the intents skipped on the way
        // are consumed.
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    private static String text(View v) {
        // The cast is unchecked, so a view that is not a TextView throws ClassCastException.
        return ((TextView) v).getText().toString();
    }

    /** A tap as the user makes it: the app ignores taps less than 500 ms apart. */
    private static void click(View v) {
        try {
            // 550 ms of real sleep clears the 500 ms window on the wall clock; the main looper's
            // clock is not advanced here.
            Thread.sleep(550);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        v.performClick();
    }
}
