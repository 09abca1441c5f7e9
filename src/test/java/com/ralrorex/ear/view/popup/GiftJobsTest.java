package com.ralrorex.ear.view.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import com.ralrorex.ear.R;
import com.ralrorex.ear.TestSupport;
import com.ralrorex.ear.activity.MainActivity;
import com.ralrorex.ear.module.room.NewRoomManager;
import com.ralrorex.ear.module.room.RoomActivity;
import com.ralrorex.ear.module.splash.SplashActivity;
import com.ralrorex.ear.server.GiftApi;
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

import java.util.ArrayList;
import java.util.List;

/** The room games inside a voice room, from the app's start against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GiftJobsTest {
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
        assertTrue(TestSupport.waitFor(() -> server.socket.users.containsKey(user.userId)));
        RoomInManager.getInstance(main).attemptEnterRoom("test", room.roomId, null);
        Intent intent;
        while ((intent = TestSupport.nextStarted()) != null
                && (intent.getComponent() == null || !RoomActivity.class.getName().equals(intent.getComponent().getClassName()))) {
        }
        RoomActivity activity = open(RoomActivity.class, intent);
        assertTrue(TestSupport.waitFor(() -> ((TextView) activity.findViewById(R.id.tv_room_name)).getText().length() > 0));
        return activity;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        assertNotNull("nothing was started", intent);
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        return c.get();
    }

    private static void tap(View v) {
        StringUtils.lastClickTime = 0;
        v.performClick();
    }

    // Job 2: the drift bottle game with automatic buying on: one bottle is bought with diamonds on the stand-in and
    // opened, its gift lands in the backpack and in the user's records.
    @Test
    public void buyAndOpenABottle() throws Exception {
        user.diamond = 100;
        GiftApi games = GiftApi.of(server);
        games.buyStatus.put(user.userId, 1);
        RoomActivity activity = enterRoom();
        RoomBottlePopup bottle = new RoomBottlePopup(activity);
        bottle.showPopupWindow();
        assertTrue(TestSupport.waitFor(() -> "100".equals(((TextView) bottle.findViewById(R.id.tv_num)).getText().toString())));

        tap(bottle.findViewById(R.id.iv_one));
        assertTrue(TestSupport.waitFor(() -> "80".equals(((TextView) bottle.findViewById(R.id.tv_num)).getText().toString())));
        assertEquals(80, user.diamond);
        assertEquals(0, games.chances(user.userId, 1).get());
        assertEquals(1, games.records.size());
        assertEquals(1, (int) games.backpacks.get(user.userId).values().stream().mapToInt(Integer::intValue).sum());
    }
}
