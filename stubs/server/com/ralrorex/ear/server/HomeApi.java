// Backend stand-in for tests (stands in for the app's HTTP API; not part of the app).
// Start: `StandInServer server = new StandInServer(); server.start();` (sets -Dear.server), `server.stop()` at the end.
package com.ralrorex.ear.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static com.ralrorex.ear.server.AccountApi.no;

/**
 * Home, party and game lists: the banners, the room themes (home tabs) and their labels, room lists
 * by kind (hot, followed, managed, footprints, recommended) or by theme, the home entries by category,
 * room and user search, the games and game rooms, and opening or creating the user's own room.
 * A small seed of hosts, rooms and games is made at the start (State.rooms).
 */
final class HomeApi {

    /** getList roomType values that are a kind of list rather than a theme */
    static final int HOT = 1, FOLLOWED = 2, MANAGED = 3, FOOTPRINTS = 4, RECOMMENDED = 5, FOLLOWED_TAB = -1;
    /** room themes (ids of getTypes and of the party tabs); theme 10 + n is the home entry category n */
    static final String[] THEMES = {"交友", "开黑", "电台", "点唱"};
    static final int FIRST_THEME = 11;
    /** games: gameId, gameCode, name */
    static final String[][] GAMES = {{"1", "1", "你画我猜"}, {"2", "2", "谁是卧底"}, {"3", "3", "数字炸弹"}};
    /** the level a user needs to open a room (below it /voiceApi/room/check answers 201) */
    static final int OPEN_ROOM_LEVEL = 3;

    private final StandInServer s;
    private final State st;

    private HomeApi(StandInServer s) {
        this.s = s;
        this.st = s.state;
    }

    static void register(StandInServer s) {
        HomeApi api = new HomeApi(s);
        api.seed();
        // types 1 and 2 are the home banners; other types (the store's) go to the endpoint registered before
        StandInServer.Handler others = s.handler("/manageApi/homeMessage/getCampaign");
        s.onLogin("/manageApi/homeMessage/getCampaign", req -> req.num("type") == 1 || req.num("type") == 2
                ? api.campaign(req) : others != null ? others.handle(req) : no("类型错误"));
        s.onLogin("/userApi/common/label", req -> {
            JsonArray types = new JsonArray();
            types.add(idName(HOT, "推荐"));
            for (int i = 0; i < THEMES.length; i++) types.add(idName(FIRST_THEME + i, THEMES[i]));
            JsonObject o = new JsonObject();
            o.add("roomType", types);
            return Answer.ok(o);
        });
        s.onLogin("/voiceApi/room/getList", api::roomList);
        // the home party list: rooms with people in them first, then by heat
        s.onLogin("/voiceApi/room/chatList", req -> api.page(req, api.voiceRooms(r -> r.isHide == 0, Comparator
                .comparingInt((State.Room r) -> -r.online.size()).thenComparingLong(r -> -r.heat))));
        s.onLogin("/voiceApi/room/category/Id", api::byCategory);
        s.onLogin("/voiceApi/roomAndUser/search/list", api::search);
        s.onLogin("/voiceApi/room/oneClickFollow", api::followAll);
        s.onLogin("/voiceApi/room/delFootprint", req -> {
            for (State.Room r : api.st.rooms.values()) r.visits.remove(req.userId);
            return Answer.ok(null);
        });
        s.onLogin("/voiceApi/room/check", api::check);
        s.onLogin("/voiceApi/room/getTypes", req -> Answer.ok(api.themes()));
        s.onLogin("/voiceApi/room/save", api::save);
        s.onLogin("/voiceApi/game/list", req -> {
            JsonArray list = new JsonArray();
            for (String[] g : GAMES) {
                JsonObject o = new JsonObject();
                o.addProperty("gameId", g[0]);
                o.addProperty("gameCode", Integer.parseInt(g[1]));
                o.addProperty("gameName", g[2]);
                o.addProperty("coverUrl", s.imageUrl("game_" + g[0]));
                list.add(o);
            }
            return Answer.ok(list);
        });
        s.onLogin("/voiceApi/game/room_list", api::gameRooms);
        s.onLogin("/voiceApi/game/room_search", req -> {
            String key = req.str("searchRoom").trim();
            if (key.isEmpty()) return no("请输入搜索内容");
            JsonArray list = new JsonArray();
            api.st.rooms.values().stream().filter(r -> r.gameId != 0 && (String.valueOf(r.roomId).equals(key)
                    || r.name.contains(key) || game(r.gameId)[2].contains(key)))
                    .sorted(Comparator.comparingInt(r -> r.roomId)).forEach(r -> list.add(api.gameRoom(r)));
            return Answer.ok(list);
        });
        s.onLogin("/gameApi/room/open", api::openGameRoom);
    }

    // ---- seed: four hosts, a room of each theme and some more, one locked and one full; two game rooms

    private void seed() {
        String[] hosts = {"小鹿", "阿星", "晚风", "橘子"};
        List<State.User> users = new ArrayList<>();
        for (int i = 0; i < hosts.length; i++) {
            State.User u = st.newUser("139" + String.format("%08d", 90001 + i), hosts[i]);
            u.sex = i % 2 == 0 ? 2 : 1;
            u.level = 10;
            users.add(u);
        }
        String[] names = {"深夜交友厅", "王者开黑车队", "午夜电台", "K歌点唱台", "周末聊天室", "吃鸡四排"};
        long[] heats = {5200, 3100, 2600, 1800, 900, 700};
        for (int i = 0; i < names.length; i++) {
            State.Room r = st.newRoom(users.get(i % users.size()).userId, names[i], FIRST_THEME + i % THEMES.length);
            r.labelType = labelOf(r.typeId, 0);
            r.heat = heats[i];
        }
        State.Room locked = st.newRoom(users.get(1).userId, "私密小屋", FIRST_THEME);
        locked.labelType = labelOf(FIRST_THEME, 1);
        locked.roomPwd = "1234";
        locked.heat = 400;
        State.Room full = st.newRoom(users.get(2).userId, "满员电台", FIRST_THEME + 2);
        full.labelType = labelOf(FIRST_THEME + 2, 0);
        full.maxOnline = 2;
        full.online.add(users.get(0).userId);
        full.online.add(users.get(3).userId);
        full.heat = 300;
        full.isNewHall = 1;
        for (int i = 0; i < 2; i++) {
            State.Room g = st.newRoom(users.get(i).userId, GAMES[i][2] + "房间", FIRST_THEME + 1);
            g.gameId = Integer.parseInt(GAMES[i][0]);
            g.online.add(users.get(i).userId);
        }
    }

    // ---- room lists

    private List<State.Room> voiceRooms(Predicate<State.Room> which, Comparator<State.Room> order) {
        return st.rooms.values().stream().filter(r -> r.gameId == 0 && which.test(r)).sorted(order)
                .collect(Collectors.toList());
    }

    private static final Comparator<State.Room> BY_HEAT = Comparator.comparingLong((State.Room r) -> -r.heat)
            .thenComparingInt(r -> r.roomId);

    private Answer roomList(Request req) {
        long me = req.userId;
        int type = (int) req.num("roomType");
        List<State.Room> rooms;
        if (type == HOT) {
            rooms = voiceRooms(r -> r.isHide == 0, BY_HEAT);
        } else if (type == FOLLOWED || type == FOLLOWED_TAB) {
            rooms = voiceRooms(r -> r.followers.contains(me), BY_HEAT);
        } else if (type == MANAGED) {
            rooms = voiceRooms(r -> r.masterId == me || r.managers.contains(me), Comparator.comparingInt(r -> r.roomId));
        } else if (type == FOOTPRINTS) {
            rooms = voiceRooms(r -> r.visits.containsKey(me), Comparator.comparingLong(r -> -r.visits.get(me)));
        } else if (type == RECOMMENDED) {
            rooms = voiceRooms(r -> r.isHide == 0 && r.masterId != me && !r.followers.contains(me), BY_HEAT);
        } else {
            rooms = voiceRooms(r -> r.isHide == 0 && r.typeId == type, BY_HEAT);
        }
        return page(req, rooms);
    }

    /** {pages, list} of the requested page (pageNum from 1, pageSize) */
    private Answer page(Request req, List<State.Room> rooms) {
        int size = (int) Math.max(1, req.num("pageSize"));
        int num = (int) Math.max(1, req.num("pageNum"));
        JsonArray list = new JsonArray();
        rooms.stream().skip((long) (num - 1) * size).limit(size).forEach(r -> list.add(item(r)));
        JsonObject o = new JsonObject();
        o.addProperty("pages", (rooms.size() + size - 1) / size);
        o.add("list", list);
        return Answer.ok(o);
    }

    /** a room as the lists show it (RoomListBean.DataBean.ListBean) */
    private JsonObject item(State.Room r) {
        State.User m = st.users.get(r.masterId);
        JsonObject o = new JsonObject();
        o.addProperty("roomId", r.roomId);
        o.addProperty("roomNum", r.roomNum);
        o.addProperty("name", r.name);
        o.addProperty("coverUrl", s.imageUrl(r.roomCover != null ? r.roomCover : "room_" + r.roomId));
        o.addProperty("roomTypeUrl", s.imageUrl("theme_" + r.typeId));
        if (r.labelType != 0) o.addProperty("labelUrl", s.imageUrl("label_" + r.labelType));
        o.addProperty("heat", r.heat);
        o.addProperty("isLock", r.isLock());
        o.addProperty("isNewHall", r.isNewHall);
        if (m != null) {
            o.addProperty("nickName", m.nickName);
            o.addProperty("thumbIconUrl", m.thumbIconUrl != null ? m.thumbIconUrl : s.imageUrl("avatar_" + m.userId));
            o.addProperty("sex", m.sex);
            o.addProperty("vip", m.vip);
        }
        return o;
    }

    // the home entries (1 交友, 2 开黑, 3 电台, 4 点唱): the hottest open room of that theme
    private Answer byCategory(Request req) {
        int theme = FIRST_THEME - 1 + (int) req.num("categoryId");
        State.User me = req.user();
        return voiceRooms(r -> r.isHide == 0 && r.typeId == theme && r.refusal(me, "") == null, BY_HEAT).stream()
                .findFirst().map(r -> Answer.ok(item(r))).orElse(no("暂时没有可进入的房间"));
    }

    // rooms by name, id or number and users by nickname or id; an empty keyword is refused
    private Answer search(Request req) {
        String key = req.str("searchRoom").trim();
        if (key.isEmpty()) return no("请输入搜索内容");
        State.User me = req.user();
        JsonArray rooms = new JsonArray();
        voiceRooms(r -> r.isHide == 0 && (r.name.contains(key) || String.valueOf(r.roomId).equals(key)
                || String.valueOf(r.roomNum).equals(key)), BY_HEAT).forEach(r -> rooms.add(item(r)));
        JsonArray users = new JsonArray();
        st.users.values().stream().filter(u -> u.userId != me.userId && (String.valueOf(u.userId).equals(key)
                || u.nickName != null && u.nickName.contains(key))).sorted(Comparator.comparingLong(u -> u.userId))
                .forEach(u -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("userId", String.valueOf(u.userId));
                    o.addProperty("nickName", u.nickName);
                    o.addProperty("thumbIconUrl", u.thumbIconUrl != null ? u.thumbIconUrl : s.imageUrl("avatar_" + u.userId));
                    o.addProperty("sex", u.sex);
                    o.addProperty("isFollow", me.follows.contains(u.userId) ? 1 : 0);
                    users.add(o);
                });
        JsonObject o = new JsonObject();
        o.add("roomList", rooms);
        o.add("userList", users);
        return Answer.ok(o);
    }

    private Answer followAll(Request req) {
        JsonElement ids = req.args.get("roomIds");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) return no("没有可关注的房间");
        for (JsonElement id : ids.getAsJsonArray()) {
            State.Room r = st.rooms.get(id.getAsInt());
            if (r == null) return no("房间不存在");
            r.followers.add(req.userId);
        }
        return Answer.ok(null);
    }

    // ---- my room: open it, or learn why not (201 level too low, 202 none yet), and create it

    private State.Room ownRoom(long userId) {
        return st.rooms.values().stream().filter(r -> r.masterId == userId && r.gameId == 0).findFirst().orElse(null);
    }

    private Answer check(Request req) {
        State.Room own = ownRoom(req.userId);
        if (own != null) {
            JsonObject o = new JsonObject();
            o.addProperty("roomId", own.roomId);
            return Answer.ok(o);
        }
        if (st.roomNeedsRealName && req.user().realName == null) return Answer.fail(1032, "实名认证后才能开播");
        if (req.user().level < OPEN_ROOM_LEVEL) return Answer.fail(201, "等级达到" + OPEN_ROOM_LEVEL + "级才能开通房间");
        return Answer.fail(202, "您还没有房间，快去创建吧");
    }

    private static int labelOf(int theme, int n) {
        return theme * 10 + n + 1;
    }

    private JsonArray themes() {
        JsonArray list = new JsonArray();
        for (int i = 0; i < THEMES.length; i++) {
            JsonObject o = idName(FIRST_THEME + i, THEMES[i]);
            JsonArray labels = new JsonArray();
            for (int n = 0; n < 2; n++) {
                JsonObject l = new JsonObject();
                l.addProperty("id", labelOf(FIRST_THEME + i, n));
                l.addProperty("url", s.imageUrl("label_" + labelOf(FIRST_THEME + i, n)));
                labels.add(l);
            }
            o.add("labelTypeList", labels);
            list.add(o);
        }
        return list;
    }

    private Answer save(Request req) {
        String name = req.str("name").trim();
        int theme = (int) req.num("roomType");
        int label = (int) req.num("labelType");
        if (name.isEmpty()) return no("请输入房间名称");
        if (name.length() > 12) return no("房间名称不能超过12个字");
        if (theme < FIRST_THEME || theme >= FIRST_THEME + THEMES.length) return no("请选择房间主题");
        if (label != labelOf(theme, 0) && label != labelOf(theme, 1)) return no("请选择标签");
        if (st.roomNeedsRealName && req.user().realName == null) return Answer.fail(1032, "实名认证后才能开播");
        if (req.user().level < OPEN_ROOM_LEVEL) return Answer.fail(201, "等级达到" + OPEN_ROOM_LEVEL + "级才能开通房间");
        if (ownRoom(req.userId) != null) return no("您已经有房间了");
        State.Room r = st.newRoom(req.userId, name, theme);
        r.labelType = label;
        r.isNewHall = 1;
        JsonObject o = new JsonObject();
        o.addProperty("roomId", String.valueOf(r.roomId));
        return Answer.ok(o);
    }

    // ---- games

    private static String[] game(int gameId) {
        for (String[] g : GAMES) if (g[0].equals(String.valueOf(gameId))) return g;
        return new String[]{"0", "0", ""};
    }

    private JsonObject gameRoom(State.Room r) {
        JsonObject o = new JsonObject();
        o.addProperty("roomId", r.roomId);
        o.addProperty("gameId", r.gameId);
        o.addProperty("gameName", game(r.gameId)[2]);
        o.addProperty("coverUrl", s.imageUrl("game_" + r.gameId));
        o.addProperty("players", r.online.size());
        return o;
    }

    private Answer gameRooms(Request req) {
        List<State.Room> rooms = st.rooms.values().stream().filter(r -> r.gameId != 0)
                .sorted(Comparator.comparingInt((State.Room r) -> -r.online.size()).thenComparingInt(r -> r.roomId))
                .collect(Collectors.toList());
        int size = (int) Math.max(1, req.num("pageSize"));
        int num = (int) Math.max(1, req.num("pageNum"));
        JsonArray list = new JsonArray();
        rooms.stream().skip((long) (num - 1) * size).limit(size).forEach(r -> list.add(gameRoom(r)));
        JsonObject o = new JsonObject();
        o.addProperty("pageNum", num);
        o.addProperty("pageSize", size);
        o.addProperty("pages", (rooms.size() + size - 1) / size);
        o.addProperty("total", rooms.size());
        o.add("list", list);
        return Answer.ok(o);
    }

    // a room of the game with a free place, else a new one of the user's
    private Answer openGameRoom(Request req) {
        String[] g = game((int) req.num("gameId"));
        if (g[0].equals("0")) return no("游戏不存在");
        int gameId = Integer.parseInt(g[0]);
        State.Room room = st.rooms.values().stream().filter(r -> r.gameId == gameId && r.online.size() < r.maxOnline
                && r.isLock() == 0).min(Comparator.comparingInt(r -> r.roomId)).orElse(null);
        if (room == null) {
            room = st.newRoom(req.userId, g[2] + "房间", FIRST_THEME + 1);
            room.gameId = gameId;
        }
        JsonObject o = new JsonObject();
        o.addProperty("roomId", room.roomId);
        return Answer.ok(o);
    }

    // ---- banners: type 1 the home party tab, type 2 the party (FM) tab

    private Answer campaign(Request req) {
        int type = (int) req.num("type");
        JsonArray all = new JsonArray();
        for (int i = 1; i <= 3; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("fileUrl", s.imageUrl("banner_" + type + "_" + i));
            // the third banner is for users out of teen mode only
            o.addProperty("linkUrl", s.baseUrl() + "/activity/banner" + type + i + (i == 3 ? "?teensModel=0" : ""));
            all.add(o);
        }
        int size = (int) Math.max(1, req.num("pageSize"));
        int num = (int) Math.max(1, req.num("pageNum"));
        JsonArray list = new JsonArray();
        for (int i = (num - 1) * size; i < Math.min(all.size(), num * size); i++) list.add(all.get(i));
        JsonObject o = new JsonObject();
        o.addProperty("pages", (all.size() + size - 1) / size);
        o.add("list", list);
        return Answer.ok(o);
    }

    private static JsonObject idName(int id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        return o;
    }
}
