// Backend stand-in for tests (stands in for the app's HTTP API; not part of the app).
// Start: `StandInServer server = new StandInServer(); server.start();` (sets -Dear.server), `server.stop()` at the end.
package com.ralrorex.ear.server;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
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
        // wallet (WalletApi): 乐钻 balance; the guild the user joined (0 = none)
        public long happyDiamond, guildId;
        // feed (FeedApi): authors whose posts the user no longer sees (pullBlack); the user's place (0, 0 = unknown)
        public final Set<Long> blacklist = ConcurrentHashMap.newKeySet();
        public double latitude, longitude;
        // profile (MineApi): the sign, the photos of the profile banner (URLs), real-name auth (null = not done),
        // gifts received (gift name -> number; the room's gift giving adds to it)
        public String sign, realName, idCard;
        public final List<String> photos = new CopyOnWriteArrayList<>();
        public final Map<String, Integer> gifts = new ConcurrentHashMap<>();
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

    /**
     * A voice or game room (HomeApi seeds, lists and creates them; RoomApi serves the inside of a room).
     * Field names are those of the app's room beans (RoomListBean.ListBean, RoomInfoBean, GameRoom).
     */
    public static class Room {
        public int roomId, roomNum;
        public long masterId;
        public String name, roomNotice = "", roomCover, roomBg;
        /** "" = none; a room with a password is locked (isLock 1) */
        public String roomPwd = "";
        /** the room theme (an id of /voiceApi/room/getTypes and of the home tabs) and its label */
        public int typeId, labelType;
        /** the game of a game room, 0 for a voice room */
        public int gameId;
        public int isNewHall, isHide, maxOnline = 100;
        public long heat;
        /** managers (role 2), followers, and the users in the room now (RoomApi adds and removes them) */
        public final Set<Long> managers = ConcurrentHashMap.newKeySet(), followers = ConcurrentHashMap.newKeySet(),
                online = ConcurrentHashMap.newKeySet();
        /** user id -> time of the user's last entry (the user's footprints); RoomApi records each entry */
        public final Map<Long, Long> visits = new ConcurrentHashMap<>();

        public int isLock() {
            return roomPwd.isEmpty() ? 0 : 1;
        }

        /** 1 master, 2 manager, 3 official (a user with role 3), 0 anyone else */
        public int roleOf(User u) {
            return u.userId == masterId ? 1 : managers.contains(u.userId) ? 2 : u.role == 3 ? 3 : 0;
        }

        /**
         * Why the user may not enter with this password, null when the user may: a locked room asks
         * the password (1036) or refuses a wrong one (1037), a full room refuses (1038); the master,
         * managers and officials pass both. /voiceApi/room/info answers this before the room.
         */
        public Answer refusal(User u, String pwd) {
            if (roleOf(u) != 0 || online.contains(u.userId)) return null;
            if (isLock() == 1 && (pwd == null || pwd.isEmpty())) return Answer.fail(1036, "该房间已加密，请输入密码");
            if (isLock() == 1 && !roomPwd.equals(pwd)) return Answer.fail(1037, "房间密码错误");
            if (online.size() >= maxOnline) return Answer.fail(1038, "房间人数已满");
            return null;
        }
    }

    /** the last SMS code sent to each phone (a test reads it here); a code is used up by a login with it */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** phones whose SMS code was checked but that have no account yet, or that may reset the password */
    public final Set<String> verifiedPhones = ConcurrentHashMap.newKeySet();
    /** the splash ad (null = none; type 1 an image shown for duration seconds, type 2 a video the app plays only
     *  once downloaded; isSkip 1 shows skip with a countdown) and the login background */
    public volatile Ad advertisement = new Ad(1, "splash_ad", "", 3, 1);
    public volatile Ad loginBackground = new Ad(1, "login_bg", "", 0, 0);
    /** the current app version: the app gets an update when its versionCode is lower (set it in a test) */
    public volatile int versionCode;
    public volatile boolean forceUpdate;
    public volatile String versionIntro = "1. 修复已知问题\n2. 优化使用体验";
    /** opening a room asks real-name auth first (/voiceApi/room/check answers 1032 to a user without it) */
    public volatile boolean roomNeedsRealName;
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

    /** the rooms by id (HomeApi seeds a few at the start) */
    public final Map<Integer, Room> rooms = new ConcurrentHashMap<>();
    private final AtomicInteger nextRoomId = new AtomicInteger(1001);

    public Room newRoom(long masterId, String name, int typeId) {
        Room r = new Room();
        r.roomId = nextRoomId.getAndIncrement();
        r.roomNum = 80000 + r.roomId;
        r.masterId = masterId;
        r.name = name;
        r.typeId = typeId;
        rooms.put(r.roomId, r);
        return r;
    }
}
