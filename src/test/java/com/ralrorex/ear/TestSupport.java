/*
 * login puts a user on the test server and writes the same prefs and UserCache field the app
 * reads. waitFor and nextStarted poll while driving the main looper and giving network threads
 * real time. call makes a request with another user's token. popup takes the newest view laid over
 * an activity's window.
 */
package com.ralrorex.ear;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.module.tools.network.AESEncoder;
import com.module.tools.util.SharedPreferenceUtil;
import com.ralrorex.ear.base.UserCache;
import com.ralrorex.ear.server.StandInServer;
import com.ralrorex.ear.server.State;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Shared test steps: a logged-in user on the stand-in, and waiting for the app's async work. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Creates a user on the stand-in and stores its login as the app does after signing in. */
    public static State.User login(StandInServer server, String nickName) {
        State.User user = server.state.loggedInUser(nickName);
        // Agreement is stored too, so a splash started after this is not held by the agreement
        // dialog.
        SharedPreferenceUtil.saveBoolean("agree_xieyi", true);
        SharedPreferenceUtil.saveString(SharedPreferenceUtil.KEY_LOGIN_TOKEN, user.token);
        SharedPreferenceUtil.saveString(SharedPreferenceUtil.KEY_USER_ID, String.valueOf(user.userId));
        // The cast keeps only the low 32 bits of the long id, so ids above 2147483647 would change
        // value.
        UserCache.userId = (int) user.userId;
        return user;
    }

    /** Runs the main looper (and lets the network threads work) until done, for up to 10 s. */
    public static boolean waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before any idling, so one that is already true returns at once.
        while (!done.getAsBoolean()) {
            // Returns false on timeout instead of throwing; callers wrap it in assertTrue or
            // assertFalse.
            if (System.currentTimeMillis() > end) return false;
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                // The real sleep gives background threads time to work between looper runs.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt is treated like a timeout.
                return false;
            }
        }
        return true;
    }

    /** The next activity the app started, waiting for it up to 10 s; null if none. */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        // Each polled intent is stored in the array, so the one that made the condition true is
        // returned. After 10 s with none, the result is null.
        waitFor(() -> (next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A call of another user's app to the stand-in (the app's envelope); the answer's envelope. */
    public static JsonObject call(StandInServer server, State.User u, String path, JsonObject args) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        // The caller's token goes in the token header, and the body is the args JSON after
        // AESEncoder.encryptArgs.
        c.setRequestProperty("token", u.token);
        c.getOutputStream().write(AESEncoder.encryptArgs(args.toString()).getBytes(StandardCharsets.UTF_8));
        // The whole reply is read as UTF-8 and parsed as one JSON object; an error HTTP status
        // makes getInputStream throw.
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The popup shown last over this activity (the BasePopupWindow stand-in lays its popups over the window). */
    public static ViewGroup popup(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Takes the last child of the decor view, so the popup must have been added after every
        // other child.
        return (ViewGroup) decor.getChildAt(decor.getChildCount() - 1);
    }
}
