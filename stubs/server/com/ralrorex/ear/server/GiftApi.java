// Backend stand-in for tests (stands in for the app's gift API inside a voice room and the gift frame of the socket;
// not part of the app). Registered by StandInServer; a test reaches the instance with GiftApi.of(server).
package com.ralrorex.ear.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralrorex.live.proto.c20002msg.C20002;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import static com.ralrorex.ear.server.AccountApi.no;

/**
 * Gifts in a room: the gift tabs (/voiceApi/gift/getTypes), each tab's gifts (getList, price = charmValue in
 * diamonds), the user's backpack (getUserCouponList), giving (giveMulti: the price times the count times the
 * receivers comes off State.User.diamond, or a backpack gift's count; the receivers gain the charm), the counts to pick
 * from (getGiveNumList) and giving the whole backpack (emptyUserKnapsack). Each gift given goes to everyone in the room
 * as the frame 20002/2, followed by the seat list push 20001/5 (the seats show the charm); one worth GLOBAL_VALUE or
 * more also to everyone online as the global notice 10004/1. The room's contribution list (/voiceApi/room/contributeList)
 * ranks the senders of a room by the value they gave.
 */
public final class GiftApi {

    /** A gift of the catalogue (typeId = its tab). */
    static class Gift {
        final int giftId, typeId, charmValue;
        final String giftName;

        Gift(int giftId, int typeId, String giftName, int charmValue) {
            this.giftId = giftId;
            this.typeId = typeId;
            this.giftName = giftName;
            this.charmValue = charmValue;
        }
    }

    private static final Map<StandInServer, GiftApi> APIS = new WeakHashMap<>();

    private final StandInServer s;
    final List<Gift> gifts = new ArrayList<>();
    /** user id -> gift id -> count in the backpack */
    public final Map<Long, Map<Integer, Integer>> backpacks = new ConcurrentHashMap<>();
    /** user id -> charm received */
    final Map<Long, Long> charm = new ConcurrentHashMap<>();
    /** room id -> sender id -> value of the gifts given in the room (the room's contribution list) */
    final Map<Integer, Map<Long, Long>> contribution = new ConcurrentHashMap<>();

    private GiftApi(StandInServer s) {
        this.s = s;
    }

    public static synchronized GiftApi of(StandInServer s) {
        return APIS.get(s);
    }

    /** Puts count of a gift into the user's backpack. */
    public void pack(long userId, int giftId, int count) {
        backpacks.computeIfAbsent(userId, k -> new ConcurrentHashMap<>()).merge(giftId, count, Integer::sum);
    }

    public long charmOf(long userId) {
        return charm.getOrDefault(userId, 0L);
    }

    static void register(StandInServer s) {
        GiftApi api = new GiftApi(s);
        synchronized (GiftApi.class) {
            APIS.put(s, api);
        }
        String[][] catalogue = {{"1", "玫瑰", "1"}, {"1", "棒棒糖", "10"}, {"1", "爱心", "52"}, {"2", "跑车", "1314"},
                {"2", "城堡", "5200"}};
        for (int i = 0; i < catalogue.length; i++) {
            api.gifts.add(new Gift(i + 1, Integer.parseInt(catalogue[i][0]), catalogue[i][1], Integer.parseInt(catalogue[i][2])));
        }
        s.onLogin("/voiceApi/gift/getTypes", req -> {
            JsonArray list = new JsonArray();
            String[] names = {"热门", "豪华"};
            for (int i = 0; i < names.length; i++) {
                JsonObject o = new JsonObject();
                o.addProperty("id", i + 1);
                o.addProperty("name", names[i]);
                list.add(o);
            }
            return Answer.ok(list);
        });
        s.onLogin("/voiceApi/gift/getList", req -> {
            JsonArray list = new JsonArray();
            for (Gift g : api.gifts) if (g.typeId == req.num("typeId")) list.add(api.bean(g, 0, 2));
            return Answer.ok(list);
        });
        s.onLogin("/voiceApi/gift/getUserCouponList", req -> {
            JsonArray list = new JsonArray();
            api.backpack(req.userId).forEach((id, n) -> {
                if (n > 0) list.add(api.bean(api.gift(id), n, 1));
            });
            return Answer.ok(list);
        });
        s.onLogin("/voiceApi/gift/giveMulti", api::give);
        s.onLogin("/voiceApi/gift/emptyUserKnapsack", req -> {
            State.Room r = s.state.rooms.get((int) req.num("roomId"));
            State.User to = s.state.users.get(req.num("receiveUserId"));
            Map<Integer, Integer> pack = api.backpack(req.userId);
            if (r == null || to == null) return no("用户不在房间");
            if (pack.values().stream().allMatch(n -> n <= 0)) return no("背包里没有礼物");
            for (Map.Entry<Integer, Integer> e : pack.entrySet()) {
                if (e.getValue() <= 0) continue;
                api.given(r, req.user(), List.of(to), api.gift(e.getKey()), e.getValue(), "");
            }
            pack.clear();
            return Answer.ok(null);
        });
        s.onLogin("/voiceApi/gift/v2/lucky/history", req -> Answer.ok(new JsonArray()));
        s.onLogin("/voiceApi/gift/getGiveNumList", req -> {
            JsonArray list = new JsonArray();
            for (int i = 0; i < GIVE_NUMS.length; i++) {
                JsonObject o = new JsonObject();
                o.addProperty("id", i + 1);
                o.addProperty("num", Integer.parseInt(GIVE_NUMS[i][0]));
                o.addProperty("describe", GIVE_NUMS[i][1]);
                list.add(o);
            }
            return Answer.ok(list);
        });
        api.star(s);
        // 漂流瓶
        s.onLogin("/voiceApi/driftBottle/chanceNum", req -> {
            int type = (int) req.num("type");
            JsonObject o = new JsonObject();
            o.addProperty("buyStatus", api.buyStatus.getOrDefault(req.userId, 0));
            o.addProperty("userNum", api.chances(req.userId, type).get());
            o.addProperty("diamond", req.user().diamond);
            o.addProperty("junior", String.valueOf(BOTTLE_PRICES[1]));
            o.addProperty("senior", String.valueOf(BOTTLE_PRICES[2]));
            o.addProperty("ultimate", String.valueOf(BOTTLE_PRICES[3]));
            o.addProperty("drawEffect", api.drawEffect.getOrDefault(req.userId, 1));
            o.addProperty("activityUrl", s.imageUrl("bottle_rule"));
            return Answer.ok(o);
        });
        s.onLogin("/voiceApi/driftBottle/exchange/chance", req -> {
            int type = (int) Math.max(1, Math.min(3, req.num("type")));
            long num = req.num("num"), cost = num * BOTTLE_PRICES[type];
            State.User u = req.user();
            if (num <= 0) return no("请输入购买数量");
            synchronized (api) {
                if (u.diamond < cost) return no("钻石余额不足，请先充值");
                u.diamond -= cost;
                api.chances(u.userId, type).addAndGet((int) num);
            }
            return Answer.ok(null);
        });
        s.onLogin("/voiceApi/driftBottle/set/buyStatus", req -> {
            api.buyStatus.put(req.userId, (int) req.num("buyStatus"));
            return Answer.ok(null);
        });
        s.onLogin("/voiceApi/driftBottle/set/effects", req -> {
            api.drawEffect.put(req.userId, (int) req.num("drawEffect"));
            return Answer.ok(null);
        });
        s.onLogin("/voiceApi/driftBottle/luckDraw", api::luckDraw);
        s.onLogin("/voiceApi/driftBottle/jackpot", req -> {
            JsonArray list = new JsonArray();
            long cap = BOTTLE_PRICES[(int) Math.max(1, Math.min(3, req.num("type")))] * 60L;
            for (Gift g : api.gifts) if (g.charmValue <= cap) list.add(api.award(g, 1, null));
            return Answer.ok(list);
        });
        s.onLogin("/voiceApi/driftBottle/Record", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject r : api.records) {
                if (req.num("type") == 2 || r.get("userId").getAsLong() == req.userId) list.add(r);
            }
            JsonObject page = new JsonObject();
            page.add("list", list);
            page.addProperty("total", list.size());
            return Answer.ok(page);
        });
        s.onLogin("/voiceApi/driftBottle/rankingList", api::bottleRank);
        // the room's contribution list: who gave how much in gifts in this room, most first
        s.onLogin("/voiceApi/room/contributeList", req -> !s.state.rooms.containsKey((int) req.num("roomId")) ? no("房间不存在")
                : Answer.ok(api.rank(api.contribution.getOrDefault((int) req.num("roomId"), Map.of()))));
    }

    /** the counts the count picker offers, with their sayings */
    static final String[][] GIVE_NUMS = {{"1", "一心一意"}, {"10", "十全十美"}, {"66", "六六大顺"}, {"99", "长长久久"},
            {"520", "我爱你"}, {"1314", "一生一世"}};
    /** a gift worth this many diamonds or more (price x count) is told to every user online (10004/1) */
    static final long GLOBAL_VALUE = 1000;

    /** diamonds a bottle of each tier (1 初级, 2 高级, 3 至尊) costs */
    static final int[] BOTTLE_PRICES = {0, 20, 100, 500};
    final Map<String, java.util.concurrent.atomic.AtomicInteger> chances = new ConcurrentHashMap<>();
    public final Map<Long, Integer> buyStatus = new ConcurrentHashMap<>(), drawEffect = new ConcurrentHashMap<>();
    public final List<JsonObject> records = new java.util.concurrent.CopyOnWriteArrayList<>();
    final java.util.Random random = new java.util.Random();

    /** the user's bottles of a tier */
    public java.util.concurrent.atomic.AtomicInteger chances(long userId, int type) {
        return chances(String.valueOf(userId), type);
    }

    /** the chances of a tier held under a key (a user id; "star" + user id for the magic ball) */
    public java.util.concurrent.atomic.AtomicInteger chances(String who, int type) {
        return chances.computeIfAbsent(who + "/" + type, k -> new java.util.concurrent.atomic.AtomicInteger());
    }

    /** Opens num bottles (buying them first when the user turned automatic buying on): each holds a gift of the
     *  catalogue, rarer the dearer and the higher the tier lets it; the gifts go into the backpack. */
    private Answer luckDraw(Request req) {
        int type = (int) Math.max(1, Math.min(3, req.num("type")));
        int num = (int) req.num("num");
        State.User u = req.user();
        if (num <= 0) return no("请选择次数");
        if (chances(u.userId, type).get() < num) return Answer.fail(2012, "漂流瓶次数不足，是否购买？");
        chances(u.userId, type).addAndGet(-num);
        JsonArray won = draw(u, num, BOTTLE_PRICES[type] * 60L, records, type);
        for (JsonElement e : won) { // 每样奖品以 10004/5 告诉所有在线的人
            JsonObject a = e.getAsJsonObject();
            s.socket.broadcast(10004, 5, com.ralrorex.live.proto.c10004msg.C10004.C100045s2c.newBuilder()
                    .setUserId(u.userId).setNickName(u.nickName).setIconURL(user(u, 0).getThumbIconURL())
                    .setGiftName(a.get("giftName").getAsString()).setGiftURL(a.get("giftUrl").getAsString())
                    .setGiftNum(a.get("giftNum").getAsLong()).setNotice("漂流瓶").build().toByteArray());
        }
        return Answer.ok(won);
    }

    /** num gifts drawn at random from the catalogue up to a worth (the cheapest more often), into the user's backpack
     *  and at the head of the records; the awards as RoomWheelListBean.DataBeans */
    private JsonArray draw(State.User u, int num, long cap, List<JsonObject> records, int type) {
        Map<Integer, Integer> won = new java.util.LinkedHashMap<>();
        for (int i = 0; i < num; i++) {
            List<Gift> can = new ArrayList<>();
            for (Gift g : gifts) if (g.charmValue <= cap) can.add(g);
            Gift g = can.get(random.nextInt(can.size()) * random.nextInt(2));
            won.merge(g.giftId, 1, Integer::sum);
        }
        JsonArray list = new JsonArray();
        won.forEach((id, n) -> {
            pack(u.userId, id, n);
            JsonObject a = award(gift(id), n, u);
            a.addProperty("userId", u.userId);
            a.addProperty("type", type);
            records.add(0, a);
            list.add(a);
        });
        return list;
    }

    /** 漂流瓶排行（RoomWheelRankBeanPages）：type 0 今日 / 1 昨日、drawType 档位的开瓶记录，按用户合计开出的礼物价值
     *  （giftPrice x number），高的在前，按 pageNum/pageSize 分页；charmValue 为合计 */
    private Answer bottleRank(Request req) {
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - req.num("type") * 86400000L));
        Map<Long, Long> value = new java.util.HashMap<>();
        for (JsonObject r : records) {
            if (r.get("type").getAsLong() != req.num("drawType") || !r.get("ctime").getAsString().startsWith(day)) continue;
            value.merge(r.get("userId").getAsLong(), Long.parseLong(r.get("giftPrice").getAsString()) * r.get("number").getAsLong(), Long::sum);
        }
        JsonArray rank = rank(value);
        int size = (int) Math.max(1, req.num("pageSize")), page = (int) Math.max(1, req.num("pageNum"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rank.size(), page * size); i++) list.add(rank.get(i));
        JsonObject o = new JsonObject();
        o.addProperty("pages", (rank.size() + size - 1) / size);
        o.add("list", list);
        return Answer.ok(o);
    }

    /** a user as the room's lists give one (RoomContributeBean.DataBean, GuardUserBean) */
    JsonObject listUser(State.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.userId);
        o.addProperty("nickName", u.nickName);
        o.addProperty("thumbIconUrl", user(u, 0).getThumbIconURL());
        o.addProperty("sex", u.sex);
        o.addProperty("level", u.level);
        o.addProperty("vip", u.vip);
        return o;
    }

    /** the users of value (user id -> amount) as rank rows (RoomContributeBean.DataBean, charmValue the amount), highest first */
    private JsonArray rank(Map<Long, Long> value) {
        JsonArray list = new JsonArray();
        value.entrySet().stream().sorted(Map.Entry.<Long, Long>comparingByValue().reversed()).forEach(e -> {
            State.User u = s.state.users.get(e.getKey());
            if (u == null) return;
            JsonObject o = listUser(u);
            o.addProperty("charmValue", String.valueOf(e.getValue()));
            list.add(o);
        });
        return list;
    }

    // ---- 魔法球：买机会（四档，第 4 档为进场限制档）、抽奖；房间的能量 billie 每抽一次加一，满 100 时这一抽用高级奖池
    //      （整个礼物目录），之后从 0 再攒；每次变化以 20002/16 告诉房间里的人

    /** diamonds a magic ball chance of each tier costs (1 初级, 2 中级, 3 高级, 4 限制档) */
    static final int[] STAR_PRICES = {0, 20, 100, 500, 50};
    public final Map<Long, Integer> starBuyStatus = new ConcurrentHashMap<>();
    /** users the service holds to the limit tier (pattern answers isEnterLimit 1) */
    public final java.util.Set<Long> starLimited = ConcurrentHashMap.newKeySet();
    public final List<JsonObject> starRecords = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** room id -> billie (0..100) */
    public final Map<Integer, Integer> billie = new ConcurrentHashMap<>();

    private static int tier(Request req) {
        return (int) Math.max(1, Math.min(4, req.num("type")));
    }

    private int billieOf(long userId) {
        for (State.Room r : s.state.rooms.values()) if (r.online.contains(userId)) return billie.getOrDefault(r.roomId, 0);
        return 0;
    }

    private void star(StandInServer s) {
        s.onLogin("/voiceApi/magicBall/pattern", req -> {
            JsonObject o = new JsonObject();
            o.addProperty("isEnterLimit", starLimited.contains(req.userId) ? 1 : 0);
            return Answer.ok(o);
        });
        s.onLogin("/voiceApi/magicBall/chanceNum", req -> {
            JsonObject o = new JsonObject();
            o.addProperty("buyStatus", starBuyStatus.getOrDefault(req.userId, 0));
            o.addProperty("userNum", chances("star" + req.userId, tier(req)).get());
            o.addProperty("billie", billieOf(req.userId));
            o.addProperty("remainingTime", 0);
            o.addProperty("isEnterLimit", starLimited.contains(req.userId) ? 1 : 0);
            o.addProperty("diamond", req.user().diamond);
            o.addProperty("junior", String.valueOf(STAR_PRICES[1]));
            o.addProperty("senior", String.valueOf(STAR_PRICES[2]));
            o.addProperty("ultimate", String.valueOf(STAR_PRICES[3]));
            o.addProperty("limitDiamond", String.valueOf(STAR_PRICES[4]));
            o.addProperty("activityUrl", s.imageUrl("magic_ball_rule"));
            return Answer.ok(o);
        });
        s.onLogin("/voiceApi/magicBall/exchange/chance", req -> {
            int type = tier(req);
            long num = req.num("num"), cost = num * STAR_PRICES[type];
            State.User u = req.user();
            if (num <= 0) return no("请输入购买个数");
            synchronized (this) {
                if (u.diamond < cost) return no("钻石余额不足，请先充值");
                u.diamond -= cost;
                chances("star" + u.userId, type).addAndGet((int) num);
            }
            return Answer.ok(null);
        });
        s.onLogin("/voiceApi/magicBall/set/buyStatus", req -> {
            starBuyStatus.put(req.userId, (int) req.num("buyStatus"));
            return Answer.ok(null);
        });
        s.onLogin("/voiceApi/magicBall/luckDraw", req -> {
            int type = tier(req), num = (int) req.num("num");
            State.User u = req.user();
            State.Room r = s.state.rooms.get((int) req.num("roomId"));
            if (r == null || !r.online.contains(u.userId)) return no("你不在该房间");
            if (num <= 0) return no("请选择次数");
            JsonArray won;
            int level;
            synchronized (this) {
                if (chances("star" + u.userId, type).get() < num) return Answer.fail(2012, "魔法球次数不足，是否购买？");
                chances("star" + u.userId, type).addAndGet(-num);
                int before = billie.getOrDefault(r.roomId, 0);
                won = draw(u, num, before >= 100 ? Long.MAX_VALUE : STAR_PRICES[type] * 60L, starRecords, type);
                level = before >= 100 ? 0 : Math.min(100, before + num);
                billie.put(r.roomId, level);
            }
            byte[] body = C20002.C2000216s2c.newBuilder().setBillie(level).build().toByteArray();
            for (long uid : r.online) s.socket.sendTo(uid, 20002, 16, body);
            return Answer.ok(won);
        });
        s.onLogin("/voiceApi/magicBall/rewardList", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : starRecords) if (list.size() < 10) list.add(a);
            return Answer.ok(list);
        });
        s.onLogin("/voiceApi/magicBall/jackpot", req -> {
            JsonArray list = new JsonArray();
            long cap = billieOf(req.userId) >= 100 ? Long.MAX_VALUE : STAR_PRICES[tier(req)] * 60L;
            for (Gift g : gifts) if (g.charmValue <= cap) list.add(award(g, 1, null));
            return Answer.ok(list);
        });
        s.onLogin("/voiceApi/magicBall/Record", req -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject a : starRecords) {
                if (a.get("userId").getAsLong() == req.userId && a.get("type").getAsLong() == tier(req)) mine.add(a);
            }
            int size = (int) Math.max(1, req.num("pageSize")), page = (int) Math.max(1, req.num("pageNum"));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) list.add(mine.get(i));
            JsonObject o = new JsonObject();
            o.add("list", list);
            o.addProperty("pageNum", page);
            o.addProperty("pageSize", size);
            o.addProperty("pages", (mine.size() + size - 1) / size);
            o.addProperty("total", mine.size());
            return Answer.ok(o);
        });
    }

    /** a RoomWheelListBean.DataBean */
    private JsonObject award(Gift g, int n, State.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("giftName", g.giftName);
        o.addProperty("giftUrl", s.imageUrl("gift_" + g.giftId));
        o.addProperty("giftPrice", String.valueOf(g.charmValue));
        o.addProperty("giftNum", n);
        o.addProperty("number", n);
        if (u != null) o.addProperty("nickName", u.nickName);
        o.addProperty("ctime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        return o;
    }

    private Map<Integer, Integer> backpack(long userId) {
        return backpacks.computeIfAbsent(userId, k -> new ConcurrentHashMap<>());
    }

    private Gift gift(long giftId) {
        for (Gift g : gifts) if (g.giftId == giftId) return g;
        return null;
    }

    /** a RoomGiftListBean.DataBean */
    private JsonObject bean(Gift g, int count, int knapsackType) {
        JsonObject o = new JsonObject();
        o.addProperty("giftId", g.giftId);
        o.addProperty("giftName", g.giftName);
        o.addProperty("giftUrl", s.imageUrl("gift_" + g.giftId));
        o.addProperty("dynamicPicture", g.charmValue >= 1000 ? s.imageUrl("gift_" + g.giftId + ".svga") : "");
        o.addProperty("giftType", knapsackType);
        o.addProperty("giftNum", count);
        o.addProperty("num", count);
        o.addProperty("charmValue", g.charmValue);
        o.addProperty("introduce", g.giftName);
        o.addProperty("knapsackType", knapsackType);
        return o;
    }

    /** giveMulti: knapsackType 1 gives from the backpack, 2 buys with diamonds. */
    private Answer give(Request req) {
        State.Room r = s.state.rooms.get((int) req.num("roomId"));
        Gift g = gift(req.num("giftId"));
        long num = req.num("giftNum");
        if (r == null) return no("房间不存在");
        if (g == null || num <= 0) return no("请选择礼物");
        List<State.User> to = new ArrayList<>();
        JsonElement ids = req.args.get("receiveUserIds");
        if (ids != null && ids.isJsonArray()) for (JsonElement id : ids.getAsJsonArray()) {
            State.User u = s.state.users.get(id.getAsLong());
            if (u == null || u.userId == req.userId) return no("不能给自己送礼");
            to.add(u);
        }
        if (to.isEmpty()) return no("请选择送礼对象");
        State.User from = req.user();
        long total = num * to.size();
        synchronized (this) {
            if (req.num("knapsackType") == 1) {
                Map<Integer, Integer> pack = backpack(from.userId);
                if (pack.getOrDefault(g.giftId, 0) < total) return no("背包礼物数量不足");
                pack.merge(g.giftId, (int) -total, Integer::sum);
            } else {
                if (from.diamond < total * g.charmValue) return no("钻石余额不足，请先充值");
                from.diamond -= total * g.charmValue;
            }
        }
        given(r, from, to, g, num, req.str("continuousFlag"));
        JsonObject o = new JsonObject();
        o.addProperty("id", g.giftId);
        o.addProperty("giveId", "0");
        return Answer.ok(o);
    }

    /** The receivers gain the charm; everyone in the room sees the gift (20002/2) and reloads the seats (20001/5). */
    private void given(State.Room r, State.User from, List<State.User> to, Gift g, long num, String flag) {
        C20002.C200022s2c.Builder frame = C20002.C200022s2c.newBuilder().setRoomId(r.roomId).setGiftName(g.giftName)
                .setGiftURL(s.imageUrl("gift_" + g.giftId)).setGiftNum(num).setContinuousFlag(flag)
                .setDynamicPicture(g.charmValue >= 1000 ? s.imageUrl("gift_" + g.giftId + ".svga") : "")
                .setSenders(user(from, charmOf(from.userId)));
        contribution.computeIfAbsent(r.roomId, k -> new ConcurrentHashMap<>()).merge(from.userId, num * g.charmValue * to.size(), Long::sum);
        for (State.User u : to) {
            charm.merge(u.userId, num * g.charmValue, Long::sum);
            frame.addReceivers(user(u, charmOf(u.userId)));
        }
        byte[] body = frame.build().toByteArray();
        for (long uid : r.online) s.socket.sendTo(uid, 20002, 2, body);
        RoomApi.of(s).seatsChanged(r, from.userId); // the seats show the receivers' new charm
        if (g.charmValue * num < GLOBAL_VALUE) return;
        for (State.User u : to) {
            s.socket.broadcast(10004, 1, com.ralrorex.live.proto.c10004msg.C10004.C100041s2c.newBuilder().setRoomId(r.roomId)
                    .setFromUserId(from.userId).setFromNickName(from.nickName).setFromIconURL(user(from, 0).getThumbIconURL())
                    .setToUserId(u.userId).setToNickName(u.nickName).setToIconURL(user(u, 0).getThumbIconURL())
                    .setGiftName(g.giftName).setGiftURL(s.imageUrl("gift_" + g.giftId)).setGiftNum(num)
                    .setGiftPrice(g.charmValue).build().toByteArray());
        }
    }

    private C20002.ESRoomUserInfo user(State.User u, long charm) {
        return C20002.ESRoomUserInfo.newBuilder().setUserId(u.userId).setNickName(u.nickName)
                .setThumbIconURL(u.thumbIconUrl != null ? u.thumbIconUrl : s.imageUrl("avatar_" + u.userId))
                .setSex(u.sex).setCharm(charm).build();
    }
}
