// Backend stand-in for tests (stands in for the app's room extras API and their socket pushes; not part of the app).
// Registered by StandInServer; a test reaches the instance with RoomGameApi.of(server).
package com.ralrorex.ear.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralrorex.live.proto.c20002msg.C20002;

import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import static com.ralrorex.ear.server.AccountApi.no;

/**
 * The extras of a voice room: the charm switch (/voiceApi/room/setting with isCharm alone; the room's data and seats
 * then carry isCharm and each seat user's charm, which GiftApi's gifts raise), clearing the charm of seat users
 * (/voiceApi/room/delCharm, master and managers), room guards bought with diamonds (/voiceApi/guard/open) and listed
 * (/voiceApi/guard/list), and what the service pushes: a PK between the left seats (0-3) and the right seats (4-7),
 * scored by their charm (20002/15); and the seat emoji and dice of a user in the room (20002/3).
 */
public final class RoomGameApi {

    /** diamonds of a guard level 1-4 (the prices RoomGuardBuyPopup shows) */
    static final long[] GUARD_PRICES = {0, 520, 1314, 5200, 13140};

    private static final Map<StandInServer, RoomGameApi> APIS = new WeakHashMap<>();

    private final StandInServer s;
    /** the rooms whose charm display is switched off */
    final Set<Integer> charmOff = ConcurrentHashMap.newKeySet();
    /** room id -> user id -> guard level */
    public final Map<Integer, Map<Long, Integer>> guards = new ConcurrentHashMap<>();

    private RoomGameApi(StandInServer s) {
        this.s = s;
    }

    public static synchronized RoomGameApi of(StandInServer s) {
        return APIS.get(s);
    }

    static void register(StandInServer s) {
        RoomGameApi api = new RoomGameApi(s);
        synchronized (RoomGameApi.class) {
            APIS.put(s, api);
        }
        StandInServer.Handler setting = s.handler("/voiceApi/room/setting");
        StandInServer.Handler info = s.handler("/voiceApi/room/info");
        StandInServer.Handler seats = s.handler("/voiceApi/room/getRoomSeatList");
        s.onLogin("/voiceApi/room/setting", req -> req.args.has("isCharm") && !req.args.has("roomName")
                ? api.charmSwitch(req) : setting.handle(req));
        s.onLogin("/voiceApi/room/info", req -> {
            Answer a = info.handle(req);
            if (a.data instanceof JsonObject) {
                JsonObject o = (JsonObject) a.data;
                o.addProperty("isCharm", api.charmOff.contains((int) req.num("roomId")) ? 0 : 1);
                if (o.has("seatList")) api.charms(o.getAsJsonArray("seatList"));
            }
            return a;
        });
        s.onLogin("/voiceApi/room/getRoomSeatList", req -> {
            Answer a = seats.handle(req);
            if (a.data instanceof JsonArray) api.charms((JsonArray) a.data);
            return a;
        });
        s.onLogin("/voiceApi/room/delCharm", api::delCharm);
        s.onLogin("/voiceApi/guard/open", api::openGuard);
        s.onLogin("/voiceApi/guard/list", api::guardList);
        s.socket.onFrame(20002, 3, api::face);
    }

    private long charmOf(long userId) {
        GiftApi gifts = GiftApi.of(s);
        return gifts == null ? 0 : gifts.charmOf(userId);
    }

    /** each seat's user's charm (MicStatus.charm) */
    private void charms(JsonArray seatList) {
        for (JsonElement e : seatList) {
            JsonObject seat = e.getAsJsonObject();
            seat.addProperty("charm", charmOf(seat.get("userId").getAsLong()));
        }
    }

    private State.Room managed(Request req) {
        State.Room r = s.state.rooms.get((int) req.num("roomId"));
        return r != null && r.roleOf(req.user()) != 0 ? r : null;
    }

    private Answer charmSwitch(Request req) {
        State.Room r = managed(req);
        if (r == null) return no("没有权限");
        if (req.num("isCharm") == 1) charmOff.remove(r.roomId);
        else charmOff.add(r.roomId);
        return Answer.ok(null);
    }

    // HttpRequestCharmChean: roomId, userIds; the seats are refreshed for everyone in the room (20001/5)
    private Answer delCharm(Request req) {
        State.Room r = managed(req);
        if (r == null) return no("没有权限");
        if (charmOff.contains(r.roomId)) return no("请先打开魅力值开关");
        JsonElement ids = req.args.get("userIds");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().isEmpty()) return no("请选择要清除魅力值的麦位");
        GiftApi gifts = GiftApi.of(s);
        for (JsonElement id : ids.getAsJsonArray()) if (gifts != null) gifts.charm.remove(id.getAsLong());
        RoomApi.of(s).seatsChanged(r, req.userId);
        return Answer.ok(null);
    }

    private Answer openGuard(Request req) {
        State.Room r = s.state.rooms.get((int) req.num("roomId"));
        if (r == null) return no("房间不存在");
        int level = (int) req.num("guardLevel");
        if (level < 1 || level >= GUARD_PRICES.length) return no("请选择守护");
        State.User u = req.user();
        synchronized (this) {
            if (u.diamond < GUARD_PRICES[level]) return no("钻石余额不足，请先充值");
            u.diamond -= GUARD_PRICES[level];
        }
        guards.computeIfAbsent(r.roomId, k -> new ConcurrentHashMap<>()).merge(u.userId, level, Math::max);
        return Answer.ok(null);
    }

    /**
     * GuardBean of the room: its guards, highest level first (then by user id), each with validAction for the seat
     * action the room's host may take (3 on a seat: down; 1 otherwise: invite up); nowGuard is the first of them.
     */
    private Answer guardList(Request req) {
        State.Room r = s.state.rooms.get((int) req.num("roomId"));
        if (r == null) return no("房间不存在");
        JsonArray list = new JsonArray();
        guards.getOrDefault(r.roomId, Map.of()).entrySet().stream()
                .sorted(Map.Entry.<Long, Integer>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()))
                .forEach(e -> {
                    State.User u = s.state.users.get(e.getKey());
                    if (u == null) return;
                    JsonObject o = GiftApi.of(s).listUser(u);
                    o.addProperty("guardLevel", e.getValue());
                    o.addProperty("validAction", RoomApi.of(s).in(r).seatOf(u.userId) != null ? 3 : 1);
                    list.add(o);
                });
        JsonObject page = new JsonObject();
        page.addProperty("pageNum", 1);
        page.addProperty("pages", 1);
        page.addProperty("total", list.size());
        page.add("list", list);
        JsonObject o = new JsonObject();
        o.addProperty("roomId", r.roomId);
        o.addProperty("guardNum", list.size());
        if (list.size() > 0) o.add("nowGuard", list.get(0));
        o.add("pageInfo", page);
        return Answer.ok(o);
    }

    /**
     * 20002/3 from a user in the room: a seat emoji (faceType 1-12) or a game face (21 dice, 22 rock-paper-scissors),
     * relayed to everyone in the room (the sender too) with the sender's id; the service throws a game's result
     * (resultIndex 0-5 for the dice, 0-2 for rock-paper-scissors).
     */
    private void face(SocketSide.Frame f) throws Exception {
        C20002.C200023s2c m = C20002.C200023s2c.parseFrom(f.body);
        State.Room r = s.state.rooms.get((int) m.getRoomId());
        if (r == null || !r.online.contains(f.userId)) return;
        int results = m.getFaceType() == 21 ? 6 : m.getFaceType() == 22 ? 3 : 1;
        RoomApi.of(s).toRoom(r, 0, 20002, 3, m.toBuilder().setUserId(f.userId)
                .setResultIndex(java.util.concurrent.ThreadLocalRandom.current().nextInt(results)).build().toByteArray());
    }

    /**
     * The room's PK as the service pushes it (20002/15): the charm of the users on the left seats (0-3) against the
     * right seats (4-7); seconds left > 0 while it runs, 0 ends it (pkStatus 0) with the winner (1 left, 2 right, 0 a
     * draw).
     */
    public void pk(State.Room r, int secondsLeft) {
        long[] team = new long[2];
        JsonArray seats = RoomApi.of(s).seats(r);
        for (int i = 0; i < 8; i++) team[i / 4] += charmOf(seats.get(i).getAsJsonObject().get("userId").getAsLong());
        RoomApi.of(s).toRoom(r, 0, 20002, 15, C20002.C2000215s2c.newBuilder().setRoomId(r.roomId)
                .setPkStatus(secondsLeft > 0 ? 1 : 0).setTeamA(team[0]).setTeamB(team[1]).setRemainingTime(secondsLeft)
                .setTeamWinner(secondsLeft > 0 || team[0] == team[1] ? 0 : team[0] > team[1] ? 1 : 2).build().toByteArray());
    }
}
