/*
 * Drives the launch screen under Robolectric against a local server that each test starts and
 * stops. The first test taps through the agreement dialog and the ad's skip button and checks that
 * exactly one login screen opens. The second stores a token and user id first and checks that the
 * splash goes to the main screen with five labelled tabs and the first one selected. await pumps
 * the main looper until an activity start is recorded.
 */
package com.ralrorex.ear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.module.tools.util.SharedPreferenceUtil;
import com.ralrorex.ear.activity.MainActivity;
import com.ralrorex.ear.dialog.ConfirmAgreeDialog;
import com.ralrorex.ear.module.login.LoginActivity;
import com.ralrorex.ear.module.splash.SplashActivity;
import com.ralrorex.ear.server.StandInServer;
import com.ralrorex.ear.server.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


/** The two starts from the launcher: a first start, and a start with a stored login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void firstStartAsksAgreementThenShowsAdThenLogin() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // With no stored agreement, the splash shows the agreement dialog first.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConfirmAgreeDialog);
        dialog.findViewById(R.id.tv_ok).performClick();
        // Accepting stores the flag that the second test sets by hand.
        assertTrue(SharedPreferenceUtil.getBoolean("agree_xieyi"));
        View skip = splash.findViewById(R.id.tv_skip);
        assertTrue(TestSupport.waitFor(() -> skip.getVisibility() == View.VISIBLE));
        // Two taps in a row; the last assertion checks that the second tap starts no other screen.
        skip.performClick();
        skip.performClick();
        Intent next = await();
        assertNotNull("the splash moves on after its ad", next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Four seconds of looper time lets any timer the ad runs fire before the queue is checked
        // again.
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        // await reads the same started-activity queue, so any second start would show up here.
        assertNull("a second skip and the ad's end open no second screen", await());
    }

    @Test
    public void storedLoginGoesToMainWithFiveTabs() throws Exception {
        State.User user = server.state.loggedInUser("小明");
        // Setting the flag beforehand skips the agreement dialog.
        SharedPreferenceUtil.saveBoolean("agree_xieyi", true);
        SharedPreferenceUtil.saveString(SharedPreferenceUtil.KEY_LOGIN_TOKEN, user.token);
        SharedPreferenceUtil.saveString(SharedPreferenceUtil.KEY_USER_ID, String.valueOf(user.userId));
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = await();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The recorded intent is passed on so the main screen starts with what the splash sent it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        int[] tabs = {R.id.item_game, R.id.item_dynamic, R.id.item_voice, R.id.item_message, R.id.item_mine};
        String[] labels = {"首页", "动态", "派对", "消息", "我的"};
        for (int i = 0; i < tabs.length; i++) {
            android.view.ViewGroup tab = main.findViewById(tabs[i]);
            assertEquals(android.view.View.VISIBLE, tab.getVisibility());
            // Child 1 of each tab item is its label text view.
            assertEquals(labels[i], ((android.widget.TextView) tab.getChildAt(1)).getText().toString());
        }
        assertTrue("the first tab is selected", main.findViewById(R.id.item_game).isSelected());
        assertTrue("the first tab's content shows", main.mHomeFragment.isVisible()
                && main.mHomeFragment.getView().getParent() == main.findViewById(R.id.fl_contain));
    }

    /**
     * Runs up to 100 rounds of 200 ms of main-looper time plus a 20 ms real sleep, which lets
     * network replies from other threads arrive; returns the first started activity, or null after
     * the last round.
     */
    private static Intent await() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
            Intent next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
        }
        return null;
    }
}
