// Backend stand-in for tests (stands in for the app's in-room HTTP API and the room frames of the socket; not part
// of the app). Registered by StandInServer; a test reaches the instance with RoomApi.of(server).
package com.ralrorex.ear.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralrorex.live.proto.c20001msg.C20001;
import com.ralrorex.live.proto.c20002msg.C20002;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static com.ralrorex.ear.server.AccountApi.no;

/**
 * Inside a voice room (State.rooms): entering (/voiceApi/room/info, which also answers the room's data), the voice
 * token, the nine seats (seats 0-7 and the master's seat 8, the last one), the mic queue, the user card, follow /
 * ban mic / ban chat / kick (room/relation), the online, manager and black lists, the room settings, backgrounds
 * and the music library. On the socket: room chat (20001/2 answered, 20001/3 to the room), room info changed
 * (20001/4 from a manager, relayed to everyone in the room), leaving (20001/8); and what the service pushes to the
 * users in a room: entries (20001/1), seat changes (20001/5), leaves (20001/8), queue changes (20001/9), the kick
 * (20001/10), clear screen (20001/12), managers set (20002/9) and mic invitations (20002/10).
 */
public final class RoomApi {

    static final int SEATS = 9, MASTER_SEAT = 8;
    /** getRoomUserList types besides 0 (everyone in the room): the VIPs in it, the mic queue */
    static final int VIPS = 1, QUEUE = 2;

    static class Seat {
        final int seatId;
        long userId;
        int isLock, isBanMic;

        Seat(int seatId) {
            this.seatId = seatId;
        }
    }

    /** What a room holds besides State.Room: seats, queue, chat bans, black list and the settings State.Room lacks. */
    static class Inside {
        final Seat[] seats = new Seat[SEATS];
        final List<Long> queue = new CopyOnWriteArrayList<>();
        final Set<Long> mutedChat = ConcurrentHashMap.newKeySet(), blacklist = ConcurrentHashMap.newKeySet();
        String topic = "", startTime = "", endTime = "";
        int drawScreenStatus;

        Inside() {
            for (int i = 0; i < SEATS; i++) seats[i] = new Seat(i);
        }

        Seat seatOf(long userId) {
            for (Seat seat : seats) if (seat.userId == userId) return seat;
            return null;
        }
    }

    /** A song of the library (a musicUrl starting with "/" is a path on the stand-in); uploads carry the uploader. */
    static class Song {
        final String musicId, musicName, musicSinger, musicUrl, userName;
        final int duration;

        Song(String musicId, String musicName, String musicSinger, String musicUrl, String userName, int duration) {
            this.musicId = musicId;
            this.musicName = musicName;
            this.musicSinger = musicSinger;
            this.musicUrl = musicUrl;
            this.userName = userName;
            this.duration = duration;
        }
    }

    private static final Map<StandInServer, RoomApi> APIS = new WeakHashMap<>();

    private final StandInServer s;
    private final State st;
    private final Map<Integer, Inside> inside = new ConcurrentHashMap<>();
    /** the library, and each user's songs (ids) */
    final List<Song> library = new CopyOnWriteArrayList<>();
    final Map<Long, List<String>> mySongs = new ConcurrentHashMap<>();
    /** system backgrounds, and each user's uploaded ones: {picUrl, name} */
    final List<String[]> backgrounds = new CopyOnWriteArrayList<>();
    final Map<Long, List<String[]>> userBackgrounds = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    private RoomApi(StandInServer s) {
        this.s = s;
        this.st = s.state;
    }

    public static synchronized RoomApi of(StandInServer s) {
        return APIS.get(s);
    }

    static void register(StandInServer s) {
        RoomApi api = new RoomApi(s);
        synchronized (RoomApi.class) {
            APIS.put(s, api);
        }
        String[][] songs = {{"晴天", "周杰伦", "215"}, {"夜空中最亮的星", "逃跑计划", "252"}, {"平凡之路", "朴树", "301"}};
        for (String[] song : songs) api.library.add(new Song(api.id(), song[0], song[1], "/music/" + song[0] + ".mp3",
                null, Integer.parseInt(song[2])));
        for (int i = 1; i <= 3; i++) api.backgrounds.add(new String[]{"room_bg_" + i, "背景" + i});
        s.onLogin("/voiceApi/room/info", api::info);
        s.onLogin("/voiceApi/room/token/createToken", req -> {
            JsonObject o = new JsonObject();
            o.addProperty("token", "rtc-" + req.str("channelId") + "-" + req.userId + "-"
                    + Long.toHexString(System.nanoTime()));
            o.addProperty("appID", "stand-in");
            o.addProperty("channelId", req.str("channelId"));
            o.addProperty("timestamp", System.currentTimeMillis() / 1000);
            return Answer.ok(o);
        });
        s.onLogin("/voiceApi/room/getRoomSeatList", req -> {
            State.Room r = st(api, req);
            return r == null ? no("房间不存在") : Answer.ok(api.seats(r));
        });
        s.onLogin("/voiceApi/room/updateSeat", api::updateSeat);
        s.onLogin("/voiceApi/room/relation", api::relation);
        s.onLogin("/voiceApi/room/userInfo", api::userInfo);
        s.onLogin("/voiceApi/room/getRoomUserList", api::userList);
        s.onLogin("/voiceApi/room/getRoomRoleUserList", req -> {
            State.Room r = st(api, req);
            return r == null ? no("房间不存在") : Answer.ok(api.page(r, r.managers, 1, 100, u -> true));
        });
        s.onLogin("/voiceApi/room/role", api::role);
        s.onLogin("/voiceApi/room/bannedList", req -> {
            State.Room r = st(api, req);
            return r == null ? no("房间不存在") : Answer.ok(api.page(r, api.in(r).blacklist, 1, 100, u -> true));
        });
        s.onLogin("/voiceApi/room/setting", api::setting);
        s.onLogin("/voiceApi/room/hotRecommended", req -> {
            JsonArray list = new JsonArray();
            api.st.rooms.values().stream().filter(r -> r.gameId == 0 && r.isHide == 0 && r.roomId != req.num("roomId"))
                    .sorted(Comparator.comparingLong((State.Room r) -> -r.heat)).limit(10).forEach(r -> {
                        JsonObject o = new JsonObject();
                        o.addProperty("roomId", r.roomId);
                        o.addProperty("name", r.name);
                        o.addProperty("coverUrl", s.imageUrl("room_" + r.roomId));
                        o.addProperty("heat", r.heat);
                        State.User m = api.st.users.get(r.masterId);
                        if (m != null) o.addProperty("nickName", m.nickName);
                        list.add(o);
                    });
            return Answer.ok(list);
        });
        s.onLogin("/voiceApi/room/getBackgrounds", req -> {
            JsonObject o = new JsonObject();
            o.add("list", api.bgList(api.backgrounds));
            return Answer.ok(o);
        });
        s.onLogin("/voiceApi/room/getUserBackgrounds", req ->
                Answer.ok(api.bgList(api.userBackgrounds.getOrDefault(req.userId, List.of()))));
        s.onLogin("/voiceApi/room/upUserBackground", req -> {
            if (req.str("picUrl2").isEmpty()) return no("请上传背景图片");
            api.userBackgrounds.computeIfAbsent(req.userId, k -> new CopyOnWriteArrayList<>())
                    .add(new String[]{req.str("picUrl2"), req.str("name")});
            return Answer.ok(null);
        });
        s.onLogin("/voiceApi/music/getMusics", req -> api.songs(req, api.library));
        s.onLogin("/voiceApi/music/getNativeMusics", req -> api.songs(req, api.library.stream()
                .filter(m -> api.mine(req.userId).contains(m.musicId)).collect(Collectors.toList())));
        s.onLogin("/voiceApi/music/addUserMusics", req -> {
            if (api.library.stream().noneMatch(m -> m.musicId.equals(req.str("musicId")))) return no("歌曲不存在");
            if (api.mine(req.userId).contains(req.str("musicId"))) return no("歌曲已添加");
            api.mine(req.userId).add(req.str("musicId"));
            return Answer.ok(null);
        });
        // an uploaded song joins the library under its uploader's name and the uploader's own songs
        s.onLogin("/voiceApi/music/upMusic", req -> {
            if (req.str("musicName").isEmpty() || req.str("musicUrl").isEmpty()) return no("请选择要上传的歌曲");
            Song song = new Song(api.id(), req.str("musicName"), "", req.str("musicUrl"), req.user().nickName,
                    (int) req.num("duration"));
            api.library.add(song);
            api.mine(req.userId).add(song.musicId);
            return Answer.ok(null);
        });
        s.socket.onFrame(20001, 2, api::chat);
        s.socket.onFrame(20001, 4, f -> {
            State.Room r = api.st.rooms.get((int) C20001.C200019s2c.parseFrom(f.body).getRoomId());
            if (r != null && api.manages(r, f.userId)) api.toRoom(r, 0, 20001, 4, f.body);
        });
        s.socket.onFrame(20001, 8, f -> {
            State.Room r = api.st.rooms.get((int) C20001.C200018s2c.parseFrom(f.body).getRoomId());
            if (r != null) api.leave(r, f.userId);
        });
    }

    private String id() {
        return String.valueOf(nextId.getAndIncrement());
    }

    private static State.Room st(RoomApi api, Request req) {
        return api.st.rooms.get((int) req.num("roomId"));
    }

    Inside in(State.Room r) {
        return inside.computeIfAbsent(r.roomId, k -> new Inside());
    }

    private List<String> mine(long userId) {
        return mySongs.computeIfAbsent(userId, k -> new CopyOnWriteArrayList<>());
    }

    /** the master, a manager or an official */
    boolean manages(State.Room r, long userId) {
        State.User u = st.users.get(userId);
        return u != null && r.roleOf(u) != 0;
    }

    private String icon(State.User u) {
        return u.thumbIconUrl != null ? u.thumbIconUrl : s.imageUrl("avatar_" + u.userId);
    }

    // ---- the socket side

    /** Sends a frame to every user in the room but one (0 = to all). */
    void toRoom(State.Room r, long except, int channel, int child, byte[] body) {
        for (long uid : r.online) if (uid != except) s.socket.sendTo(uid, channel, child, body);
    }

    /** The seats changed (a user's seat, or a seat user's charm): everyone in the room reloads them (20001/5). */
    void seatsChanged(State.Room r, long userId) {
        toRoom(r, 0, 20001, 5, C20001.C200015s2c.newBuilder().setTargetUserId(userId).build().toByteArray());
    }

    private void queueChanged(State.Room r) {
        toRoom(r, 0, 20001, 9, C20001.C200019s2c.newBuilder().setRoomId(r.roomId).build().toByteArray());
    }

    /** The user enters the room (the others are told); a user already in it stays. */
    public void enter(State.Room r, State.User u) {
        u.lastActive = System.currentTimeMillis();
        r.visits.put(u.userId, System.currentTimeMillis());
        if (!r.online.add(u.userId)) return;
        toRoom(r, 0, 20001, 1, C20001.C200011s2c.newBuilder().setRoomId(r.roomId).setUserId(u.userId)
                .setAlias(u.nickName).setThumbIconURL(icon(u)).setSex(u.sex).setRole(r.roleOf(u)).setVip(u.vip)
                .setLevel(u.level).setOnlineNum(r.online.size()).setWealthLevel(u.wealthLevel)
                .setCharmLevel(u.charmLevel).build().toByteArray());
    }

    /** The user leaves the room: off the seat and the queue, the others are told. */
    public void leave(State.Room r, long userId) {
        if (!r.online.remove(userId)) return;
        Inside in = in(r);
        Seat seat = in.seatOf(userId);
        if (seat != null) seat.userId = 0;
        boolean queued = in.queue.remove(userId);
        toRoom(r, 0, 20001, 8, C20001.C200018s2c.newBuilder().setRoomId(r.roomId).setUserId(userId)
                .setOnlineNum(r.online.size()).build().toByteArray());
        if (seat != null) seatsChanged(r, userId);
        if (queued) queueChanged(r);
    }

    /** the user on the seat, 0 for none */
    public long seatUser(State.Room r, int seatId) {
        return in(r).seats[seatId].userId;
    }

    /** the mic queue, first in line first */
    public List<Long> queue(State.Room r) {
        return List.copyOf(in(r).queue);
    }

    /** The service clears the room's public screen. */
    public void clearScreen(State.Room r) {
        toRoom(r, 0, 20001, 12, new byte[0]);
    }

    // 20001/2: a room message; answered 20001/2 (0 sent, else errorMsg), sent to the room as 20001/3
    private void chat(SocketSide.Frame f) throws Exception {
        C20001.C200013s2c m = C20001.C200013s2c.parseFrom(f.body);
        State.Room r = st.rooms.get((int) m.getRoomId());
        State.User u = st.users.get(f.userId);
        String error = r == null || u == null || !r.online.contains(f.userId) ? "你不在该房间"
                : in(r).mutedChat.contains(f.userId) ? "你已被禁言"
                : m.getMessage().trim().isEmpty() && m.getEmojiInfo().getEmName().isEmpty() ? "消息不能为空" : null;
        s.socket.sendTo(f.userId, 20001, 2, C20001.C200012s2c.newBuilder().setResult(error == null ? 0 : 1)
                .setMessageId(m.getMessageId()).setErrorMsg(error == null ? "" : error).build().toByteArray());
        if (error != null) return;
        toRoom(r, 0, 20001, 3, m.toBuilder().setUserId(u.userId).setAlias(u.nickName).setThumbIconURL(icon(u))
                .setSex(u.sex).setRole(r.roleOf(u)).setVip(u.vip).setLevel(u.level).setWealthLevel(u.wealthLevel)
                .setCharmLevel(u.charmLevel).build().toByteArray());
    }

    // ---- HTTP

    // the room's data (RoomInfoBean); the first call of a user who may enter puts the user in the room
    private Answer info(Request req) {
        State.Room r = st.rooms.get((int) req.num("roomId"));
        if (r == null) return no("房间不存在");
        State.User me = req.user();
        Inside in = in(r);
        if (in.blacklist.contains(me.userId)) return no("你已被踢出该房间，暂时无法进入");
        Answer refused = r.refusal(me, req.str("pwd"));
        if (refused != null) return refused;
        enter(r, me);
        State.User m = st.users.get(r.masterId);
        JsonObject o = new JsonObject();
        o.addProperty("roomType", 0);
        o.addProperty("isCharm", 1);
        o.addProperty("drawScreenStatus", in.drawScreenStatus);
        JsonObject master = new JsonObject();
        master.addProperty("userId", m.userId);
        master.addProperty("nickName", m.nickName);
        master.addProperty("thumbIconUrl", icon(m));
        master.addProperty("sex", m.sex);
        o.add("roomMaster", master);
        o.add("seatList", seats(r));
        o.addProperty("roomName", r.name);
        o.addProperty("roomNotice", r.roomNotice);
        o.addProperty("roomCover", r.roomCover != null ? r.roomCover : s.imageUrl("room_" + r.roomId));
        o.addProperty("roomBg", r.roomBg != null ? r.roomBg : s.imageUrl(backgrounds.get(0)[0]));
        o.addProperty("isLock", r.isLock());
        if (manages(r, me.userId)) o.addProperty("roomPwd", r.roomPwd);
        o.addProperty("typeId", r.typeId);
        o.addProperty("isHide", r.isHide);
        o.addProperty("topic", in.topic);
        o.addProperty("startTime", in.startTime);
        o.addProperty("endTime", in.endTime);
        o.addProperty("onlineNum", r.online.size());
        o.addProperty("prettyId", r.roomNum);
        o.addProperty("isFollow", r.followers.contains(me.userId) ? 1 : 0);
        o.addProperty("role", r.roleOf(me));
        return Answer.ok(o);
    }

    /** the seats as MicStatus, the master's seat last */
    JsonArray seats(State.Room r) {
        JsonArray list = new JsonArray();
        for (Seat seat : in(r).seats) {
            State.User u = st.users.get(seat.userId);
            JsonObject o = new JsonObject();
            o.addProperty("seatId", String.valueOf(seat.seatId));
            o.addProperty("userId", String.valueOf(seat.userId));
            o.addProperty("isLock", seat.isLock);
            o.addProperty("isBanMic", seat.isBanMic);
            if (u != null) {
                o.addProperty("role", r.roleOf(u));
                o.addProperty("nickName", u.nickName);
                o.addProperty("thumbIconUrl", icon(u));
                o.addProperty("sex", u.sex);
                o.addProperty("vip", u.vip);
                o.addProperty("iconFrame", u.iconFrame);
            }
            list.add(o);
        }
        return list;
    }

    /**
     * SerMicIndexInfo: type 0 takes (isJoin 1) or leaves (isJoin 0) the user's own seat, type 1 moves targetUserId
     * down, type 3 invites targetUserId up, type 4 locks (isLock 1) or unlocks a seat; 1, 3 and 4 are for the master
     * and managers. Taking no seat in particular gives a manager the first free seat and puts anyone else in the
     * mic queue.
     */
    private Answer updateSeat(Request req) {
        State.Room r = st.rooms.get((int) req.num("roomId"));
        if (r == null) return no("房间不存在");
        long me = req.userId;
        if (!r.online.contains(me)) return no("你不在该房间");
        Inside in = in(r);
        int type = (int) req.num("type");
        boolean hasSeat = req.args.has("seatId") && !req.args.get("seatId").isJsonNull();
        long seatId = req.num("seatId");
        Seat seat = hasSeat && seatId >= 0 && seatId < SEATS ? in.seats[(int) seatId] : null;
        if (hasSeat && seat == null) return no("麦位不存在");
        long target = req.num("targetUserId");
        if (type != 0 && !manages(r, me)) return no("没有权限");
        if (type == 4) {
            if (seat == null) return no("麦位不存在");
            seat.isLock = (int) req.num("isLock") == 1 ? 1 : 0;
            seatsChanged(r, me);
            return Answer.ok(null);
        }
        if (type == 3) {
            State.User sender = req.user();
            if (!r.online.contains(target)) return no("该用户已离开房间");
            if (in.seatOf(target) != null) return no("该用户已在麦上");
            if (seat == null) seat = freeSeat(in);
            if (seat == null) return no("麦位已满");
            s.socket.sendTo(target, 20002, 10, C20002.C2000210s2c.newBuilder().setSendUserId(me)
                    .setSendUserSex(sender.sex).setSendNickName(sender.nickName).setThumbIconURL(icon(sender))
                    .setSeatId(seat.seatId).setType(3).build().toByteArray());
            return Answer.ok(null);
        }
        if (req.num("isJoin") == 0) {
            long who = type == 1 ? target : me;
            Seat held = in.seatOf(who);
            if (held == null || seat != null && seat != held) return no("该用户不在麦上");
            held.userId = 0;
            seatsChanged(r, who);
            return Answer.ok(null);
        }
        if (seat == null && !manages(r, me)) {
            if (in.seatOf(me) != null) return no("你已在麦上");
            if (!in.queue.contains(me)) in.queue.add(me);
            queueChanged(r);
            return Answer.ok(null);
        }
        if (seat == null) seat = freeSeat(in);
        if (seat == null) return no("麦位已满");
        if (seat.seatId == MASTER_SEAT && r.masterId != me) return no("房主位只有房主可以上麦");
        if (seat.userId == me) return Answer.ok(null);
        if (seat.userId != 0) return no("该麦位已有人");
        if (seat.isLock == 1 && !manages(r, me)) return no("该麦位已上锁");
        Seat old = in.seatOf(me);
        if (old != null) old.userId = 0;
        seat.userId = me;
        seatsChanged(r, me);
        if (in.queue.remove(me)) queueChanged(r);
        return Answer.ok(null);
    }

    private static Seat freeSeat(Inside in) {
        for (Seat seat : in.seats) if (seat.seatId != MASTER_SEAT && seat.userId == 0 && seat.isLock == 0) return seat;
        return null;
    }

    /** type 1 follows the room (anyone); 2 bans the mic of seatId, 3 the chat of, 4 kicks targetUserId; action 0 undoes */
    private Answer relation(Request req) {
        State.Room r = st.rooms.get((int) req.num("roomId"));
        if (r == null) return no("房间不存在");
        int type = (int) req.num("type");
        boolean on = req.num("action") == 1;
        if (type == 1) {
            if (on) r.followers.add(req.userId);
            else r.followers.remove(req.userId);
            return Answer.ok(null);
        }
        if (!manages(r, req.userId)) return no("没有权限");
        Inside in = in(r);
        if (type == 2) {
            long seatId = req.num("seatId");
            if (seatId < 0 || seatId >= SEATS) return no("麦位不存在");
            in.seats[(int) seatId].isBanMic = on ? 1 : 0;
            seatsChanged(r, in.seats[(int) seatId].userId);
            return Answer.ok(null);
        }
        State.User target = st.users.get(req.num("targetUserId"));
        if (target == null) return no("用户不存在");
        int role = r.roleOf(target);
        if (role == 1 || role != 0 && r.masterId != req.userId) return no("不能对房主或管理员操作");
        if (type == 3) {
            if (on) in.mutedChat.add(target.userId);
            else in.mutedChat.remove(target.userId);
            return Answer.ok(null);
        }
        if (type == 4) {
            if (!on) {
                in.blacklist.remove(target.userId);
                return Answer.ok(null);
            }
            in.blacklist.add(target.userId);
            if (r.online.contains(target.userId)) {
                s.socket.sendTo(target.userId, 20001, 10, new byte[0]);
                leave(r, target.userId);
            }
            return Answer.ok(null);
        }
        return no("类型错误");
    }

    // the user card (RoomUserInfo)
    private Answer userInfo(Request req) {
        State.Room r = st.rooms.get((int) req.num("roomId"));
        State.User u = st.users.get(req.num("targetUserId"));
        if (r == null || u == null) return no("用户不存在");
        Seat seat = in(r).seatOf(u.userId);
        JsonObject o = user(r, u);
        o.addProperty("seatId", seat == null ? -1 : seat.seatId);
        o.addProperty("isOnSeat", seat == null ? 0 : 1);
        o.addProperty("isInRoom", r.online.contains(u.userId) ? 1 : 0);
        o.addProperty("isBanMic", seat == null ? 0 : seat.isBanMic);
        JsonObject banned = new JsonObject();
        banned.addProperty("isBanned", in(r).mutedChat.contains(u.userId) ? 1 : 0);
        o.add("isBanned", banned);
        o.addProperty("wealthLevel", u.wealthLevel);
        o.addProperty("charmLevel", u.charmLevel);
        o.addProperty("fansNum", st.users.values().stream().filter(f -> f.follows.contains(u.userId)).count());
        o.addProperty("isFollow", req.user().follows.contains(u.userId) ? 1 : 0);
        o.addProperty("prettyId", u.prettyId);
        o.add("badgeList", new JsonArray());
        return Answer.ok(o);
    }

    private JsonObject user(State.Room r, State.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", String.valueOf(u.userId));
        o.addProperty("nickName", u.nickName);
        o.addProperty("thumbIconUrl", icon(u));
        o.addProperty("sex", u.sex);
        o.addProperty("vip", u.vip);
        o.addProperty("level", u.level);
        o.addProperty("role", r.roleOf(u));
        return o;
    }

    /** {pages, total, list} of the users among ids that pass the filter, in id order */
    private JsonObject page(State.Room r, Collection<Long> ids, int num, int size, Predicate<State.User> which) {
        List<State.User> users = ids.stream().map(st.users::get).filter(u -> u != null && which.test(u))
                .collect(Collectors.toList());
        if (!(ids instanceof List)) users.sort(Comparator.comparingLong(u -> u.userId));
        JsonArray list = new JsonArray();
        users.stream().skip((long) (num - 1) * size).limit(size).forEach(u -> list.add(user(r, u)));
        JsonObject o = new JsonObject();
        o.addProperty("pages", (users.size() + size - 1) / size);
        o.addProperty("total", users.size());
        o.add("list", list);
        return o;
    }

    // type 0 everyone in the room, 1 its VIPs, 2 the mic queue (in order); searchId narrows to a user id or nickname
    private Answer userList(Request req) {
        State.Room r = st.rooms.get((int) req.num("roomId"));
        if (r == null) return no("房间不存在");
        int type = (int) req.num("type");
        String key = req.str("searchId").trim();
        int size = (int) Math.max(1, req.num("pageSize"));
        int num = (int) Math.max(1, req.num("pageNum"));
        return Answer.ok(page(r, type == QUEUE ? in(r).queue : r.online, num, size, u -> (type != VIPS || u.vip > 0)
                && (key.isEmpty() || String.valueOf(u.userId).equals(key) || u.nickName.contains(key))));
    }

    // RoomManagerAddDeleteWriteBean: type 1 makes targetUserId a manager, 0 takes it back; the master only
    private Answer role(Request req) {
        State.Room r = st.rooms.get((int) req.num("roomId"));
        if (r == null) return no("房间不存在");
        if (r.masterId != req.userId) return no("只有房主可以设置管理员");
        State.User target = st.users.get(req.num("targetUserId"));
        if (target == null || target.userId == r.masterId) return no("用户不存在");
        boolean add = req.num("type") == 1;
        if (add && !r.managers.add(target.userId)) return no("该用户已是管理员");
        if (!add && !r.managers.remove(target.userId)) return no("该用户不是管理员");
        toRoom(r, 0, 20002, 9, C20002.C200029s2c.newBuilder().setRoomId(r.roomId).setType(add ? 1 : 0).setRole(2)
                .setTargetUserId(target.userId).setTargetNickName(target.nickName).build().toByteArray());
        return Answer.ok(null);
    }

    // the settings of RoomSetActivity; answers the room's id
    private Answer setting(Request req) {
        State.Room r = st.rooms.get((int) req.num("roomId"));
        if (r == null) return no("房间不存在");
        if (!manages(r, req.userId)) return no("没有权限");
        String name = req.str("roomName").trim();
        if (name.isEmpty()) return no("请输入房间名称");
        if (name.length() > 12) return no("房间名称不能超过12个字");
        if (req.num("isLock") == 1 && req.str("roomPwd").isEmpty()) return no("请输入房间密码");
        r.name = name;
        if (req.args.has("roomNotice")) r.roomNotice = req.str("roomNotice");
        r.roomPwd = req.num("isLock") == 1 ? req.str("roomPwd") : "";
        if (req.num("typeId") != 0) r.typeId = (int) req.num("typeId");
        if (!req.str("roomCover").isEmpty()) r.roomCover = req.str("roomCover");
        if (!req.str("roomBg").isEmpty()) r.roomBg = req.str("roomBg");
        r.isHide = (int) req.num("isHide");
        Inside in = in(r);
        in.drawScreenStatus = (int) req.num("drawScreenStatus");
        in.topic = req.str("topic");
        in.startTime = req.str("startTime");
        in.endTime = req.str("endTime");
        JsonObject o = new JsonObject();
        o.addProperty("roomId", r.roomId);
        return Answer.ok(o);
    }

    /** RoomBg list; a name without "http" is an image on the stand-in */
    private JsonArray bgList(List<String[]> bgs) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < bgs.size(); i++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", i + 1);
            o.addProperty("picUrl", bgs.get(i)[0].startsWith("http") ? bgs.get(i)[0] : s.imageUrl(bgs.get(i)[0]));
            o.addProperty("name", bgs.get(i)[1]);
            list.add(o);
        }
        return list;
    }

    /** a page (pageNum, pageSize) of songs as RoomMusicLibraryBean: isAdd 1 for the user's own */
    private Answer songs(Request req, List<Song> songs) {
        int size = (int) Math.max(1, req.num("pageSize"));
        int num = (int) Math.max(1, req.num("pageNum"));
        List<String> mine = mine(req.userId);
        JsonArray list = new JsonArray();
        songs.stream().skip((long) (num - 1) * size).limit(size).forEach(m -> {
            JsonObject o = new JsonObject();
            o.addProperty("musicId", m.musicId);
            o.addProperty("musicName", m.musicName);
            o.addProperty("musicSinger", m.musicSinger);
            o.addProperty("musicUrl", m.musicUrl.startsWith("/") ? s.baseUrl() + m.musicUrl : m.musicUrl);
            if (m.userName != null) o.addProperty("userName", m.userName);
            o.addProperty("duration", m.duration);
            o.addProperty("durationTime", String.format("%02d:%02d", m.duration / 60, m.duration % 60));
            o.addProperty("isAdd", mine.contains(m.musicId) ? 1 : 0);
            list.add(o);
        });
        JsonObject o = new JsonObject();
        o.addProperty("pages", (songs.size() + size - 1) / size);
        o.add("list", list);
        return Answer.ok(o);
    }
}
