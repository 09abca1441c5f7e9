// Backend stand-in for tests (stands in for the app's HTTP API; not part of the app).
// Start: `StandInServer server = new StandInServer(); server.start();` (sets -Dear.server), `server.stop()` at the end.
package com.ralrorex.ear.server;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The stand-in's in-memory data: users by id and login tokens. Later APIs add their own tables here.
 */
public class State {

    public static class User {
        public long userId;
        public String phone;
        public String nickName;
        /** the token of the latest login, null before the first */
        public String token;
        // account and profile (AccountApi): password null = none set yet; unionId/qqOpenId = WeChat/QQ accounts
        public String password, unionId, qqOpenId, birth, iconUrl, thumbIconUrl, iconFrame, deviceNumber, signCode;
        public int sex = 1, level, role, vip, wealthLevel, charmLevel, prettyId;
        public long gold, diamond, beansCoin, inviterId, lastActive;
        /** ids of the users this user follows */
        public final Set<Long> follows = ConcurrentHashMap.newKeySet();
        // settings (MainApi): teen mode and its password, notice switches (0 = off)
        public int teensModel, notReceiveNotice, chatNotice = 1, systemNotice = 1, roomNotice = 1;
        public String teensPwd;
    }

    /** The splash ad or login background; a resourceUrl without "http" is an image name on the stand-in. */
    public static class Ad {
        public int resourceType, duration, isSkip;
        public String resourceUrl, jumpUrl;

        public Ad(int resourceType, String resourceUrl, String jumpUrl, int duration, int isSkip) {
            this.resourceType = resourceType;
            this.resourceUrl = resourceUrl;
            this.jumpUrl = jumpUrl;
            this.duration = duration;
            this.isSkip = isSkip;
        }
    }

    /** An activity popup of the main screen (image name, link path on the stand-in), sent until endTime. */
    public static class Popup {
        public String popupImg, jumpUrl;
        public long endTime;

        public Popup(String popupImg, String jumpUrl, long endTime) {
            this.popupImg = popupImg;
            this.jumpUrl = jumpUrl;
            this.endTime = endTime;
        }
    }

    /** the last SMS code sent to each phone (a test reads it here); a code is used up by a login with it */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** phones whose SMS code was checked but that have no account yet, or that may reset the password */
    public final Set<String> verifiedPhones = ConcurrentHashMap.newKeySet();
    /** the splash ad (null = none; type 2 is a video the app plays only once downloaded) and the login background */
    public volatile Ad advertisement = new Ad(2, "splash_ad.mp4", "", 5, 1);
    public volatile Ad loginBackground = new Ad(1, "login_bg", "", 0, 0);
    /** the current app version: the app gets an update when its versionCode is lower (set it in a test) */
    public volatile int versionCode;
    public volatile boolean forceUpdate;
    public volatile String versionIntro = "1. 修复已知问题\n2. 优化使用体验";
    public final List<Popup> popups = new CopyOnWriteArrayList<>(List.of(
            new Popup("active_newcomer", "/activity/newcomer", Long.MAX_VALUE),
            new Popup("active_sign", "/activity/sign", Long.MAX_VALUE)));

    public final Map<Long, User> users = new ConcurrentHashMap<>();
    public final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private final AtomicLong nextUserId = new AtomicLong(100001);

    public User newUser(String phone, String nickName) {
        User u = new User();
        u.userId = nextUserId.getAndIncrement();
        u.phone = phone;
        u.nickName = nickName;
        users.put(u.userId, u);
        return u;
    }

    /** The user with this phone, null when there is none. */
    public User byPhone(String phone) {
        for (User u : users.values()) if (phone.equals(u.phone)) return u;
        return null;
    }

    /** Starts a session for the user and returns its new token. */
    public String login(User u) {
        u.lastActive = System.currentTimeMillis();
        u.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(u.token, u.userId);
        return u.token;
    }

    /** The user id of a token, null for an unknown or empty token. */
    public Long userOf(String token) {
        return token == null || token.isEmpty() ? null : tokens.get(token);
    }

    /** For tests: a new user who is logged in; its userId and token are on the result. */
    public User loggedInUser(String nickName) {
        User u = newUser("138" + String.format("%08d", nextUserId.get() % 100000000), nickName);
        login(u);
        return u;
    }
}
