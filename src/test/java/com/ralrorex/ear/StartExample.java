/*
 * Walks the app from its launcher activity, one screen at a time. For each screen it runs the
 * looper in ticks, and each tick looks for a newly shown dialog and for the next started activity.
 * The shown variable carries the last reported dialog across all screens, so each dialog is
 * printed and clicked once. The texts helper collects visible, non-empty TextView texts
 * depth-first.
 */
package com.ralrorex.ear;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.module.tools.util.SharedPreferenceUtil;
import com.ralrorex.ear.dialog.ConfirmAgreeDialog;
import com.ralrorex.ear.server.StandInServer;
import com.ralrorex.ear.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The start, as the host does it (README: the start command; not part of the default test run): starts the
 * backend stand-in, launches the manifest's launcher activity under Robolectric, runs the main looper, follows
 * each activity that gets started and prints each screen's class and the texts it shows.
 * -Dear.start.login=true stores a login made on the stand-in first; a shown agreement dialog is accepted as a
 * user would (its callback stores agree_xieyi).
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer();
        server.start();
        try {
            Context app = RuntimeEnvironment.getApplication();
            // Boolean.getBoolean reads a system property, so the login is stored only when
            // ear.start.login=true is passed to the test JVM.
            if (Boolean.getBoolean("ear.start.login")) {
                State.User user = server.state.loggedInUser("小明");
                SharedPreferenceUtil.saveString(SharedPreferenceUtil.KEY_LOGIN_TOKEN, user.token);
                SharedPreferenceUtil.saveString(SharedPreferenceUtil.KEY_USER_ID, String.valueOf(user.userId));
            }
            // The manifest's launcher intent; if it is null, the loop below never runs.
            Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Dialog shown = null;
            // At most eight screens, so a cycle of activities starting each other still ends.
            for (int screens = 0; next != null && screens < 8; screens++) {
                Activity activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                // Cleared so the tick loop waits for the next start made by this screen.
                next = null;
                // Each tick advances the looper by 200 ms and sleeps 50 ms for background threads.
                // Thirty ticks give a screen at most 6 s of looper time before the walk stops.
                for (int tick = 0; tick < 30 && next == null; tick++) {
                    ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
                    Thread.sleep(50);
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    // Comparing with shown keeps the same dialog from being printed or clicked
                    // again on later ticks, even after the screen changes.
                    if (dialog != null && dialog != shown && dialog.isShowing()) {
                        shown = dialog;
                        System.out.println("[dialog " + dialog.getClass().getName() + "] " + texts(dialog.getWindow().getDecorView()));
                        View agree = dialog.findViewById(R.id.tv_ok);
                        // Only the agreement dialog is clicked; any other dialog is printed and
                        // left showing.
                        if (dialog instanceof ConfirmAgreeDialog && agree != null) {
                            System.out.println("[the user taps " + ((TextView) agree).getText() + "]");
                            agree.performClick();
                        }
                    }
                    next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                    // An intent without a component, an implicit one, cannot be built as an
                    // activity here. It is printed and treated as no next screen.
                    if (next != null && next.getComponent() == null) {
                        System.out.println("[leaves the app: " + next + "]");
                        next = null;
                    }
                }
                // Printed after the wait, so texts filled in by late network answers are included.
                System.out.println("[screen " + activity.getClass().getName() + "] " + texts(activity.getWindow().getDecorView()));
            }
        } finally {
            server.stop();
        }
    }

    /** The texts a person sees: every shown TextView's text, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is not visible hides its whole subtree, so its children are skipped as well.
        if (view.getVisibility() != View.VISIBLE) return out;
        // Only getText is read, so the hint of an empty field never appears.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }
}
