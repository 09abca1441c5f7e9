// Backend stand-in for tests (stands in for the app's profile, visitor, settings, task and real-name API; not part of the app).
// Registered by StandInServer; a test reaches its state with `MineApi.of(server)`.
package com.ralrorex.ear.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static com.ralrorex.ear.server.AccountApi.no;

/**
 * Profiles and the mine tab: a user's profile (photos, gifts received, badges, follow state and the viewer's
 * remark, kept by ChatApi), editing one's own profile, visitors and footprints (seeing one's
 * visitors needs VIP: code 101 otherwise), the notice switches, binding a phone by SMS code, real-name auth,
 * the task center and the level rewards.
 */
public final class MineApi {
    private static final Map<StandInServer, MineApi> ALL = Collections.synchronizedMap(new WeakHashMap<>());
    private static final Pattern ID_CARD = Pattern.compile("\\d{17}[\\dX]");
    private static final Pattern DATE = Pattern.compile("\\d{4}-\\d{2}-\\d{2}");

    /** One visit of a profile: the visitor's footprint and the visited user's visitor record (latest time). */
    public static final class Visit {
        public final int id;
        public final long from, to;
        public volatile long time;
        /** the visitor removed it from the footprints; the visited user still sees the visit */
        public volatile boolean footprintDeleted;

        Visit(int id, long from, long to) {
            this.id = id;
            this.from = from;
            this.to = to;
        }
    }

    /** A task of the task center: done when its rule holds for the user; its gold is given once. */
    private static final class Task {
        final int id, gold;
        final String name;
        final Predicate<State.User> done;

        Task(int id, String name, int gold, Predicate<State.User> done) {
            this.id = id;
            this.name = name;
            this.gold = gold;
            this.done = done;
        }
    }

    private final StandInServer s;
    private final State st;
    public final List<Visit> visits = new CopyOnWriteArrayList<>();
    private final AtomicInteger nextVisit = new AtomicInteger(1);
    /** user -> ids of the tasks whose reward was taken */
    public final Map<Long, Set<Integer>> tasksTaken = new ConcurrentHashMap<>();
    /** user -> the highest level whose reward was taken */
    public final Map<Long, Integer> levelTaken = new ConcurrentHashMap<>();
    /** users who changed their sex once (only one change is allowed) */
    public final Set<Long> sexChanged = ConcurrentHashMap.newKeySet();
    private final List<Task> tasks;

    private MineApi(StandInServer s) {
        this.s = s;
        this.st = s.state;
        tasks = List.of(
                new Task(1, "上传头像", 20, u -> u.iconUrl != null),
                new Task(2, "填写个性签名", 10, u -> u.sign != null && !u.sign.isEmpty()),
                new Task(3, "上传一张照片", 20, u -> !u.photos.isEmpty()),
                new Task(4, "关注一位用户", 10, u -> !u.follows.isEmpty()),
                new Task(5, "访问他人主页", 10, u -> visits.stream().anyMatch(v -> v.from == u.userId)),
                new Task(6, "完成实名认证", 50, u -> u.realName != null));
    }

    public static MineApi of(StandInServer s) {
        return ALL.get(s);
    }

    static void register(StandInServer s) {
        MineApi m = new MineApi(s);
        ALL.put(s, m);
        // the whole profile (ChatApi's answer, which this one replaces, has no photos, gifts, badges, birth or sign)
        s.onLogin("/userApi/user/getStrangerDetail", m::stranger);
        s.onLogin("/userApi/user/updateBase", m::updateBase);
        s.onLogin("/userApi/user/skillStatus", req -> {
            if (m.sexChanged.contains(req.userId)) return no("性别只能修改一次");
            JsonObject o = new JsonObject();
            o.addProperty("leftNum", 1);
            return Answer.ok(o);
        });
        s.onLogin("/userApi/visitor/save", m::saveVisit);
        s.onLogin("/userApi/visitor/list", req -> {
            if (req.user().vip <= 0) return Answer.fail(101, "开通贵族后可查看访客");
            return m.page(req, v -> v.to == req.userId, v -> v.from);
        });
        s.onLogin("/userApi/visitor/footprint", req -> m.page(req, v -> v.from == req.userId && !v.footprintDeleted, v -> v.to));
        s.onLogin("/userApi/visitor/footprint/del", m::deleteFootprints);
        s.onLogin("/manageApi/centerService/upUserSettings", MineApi::settings);
        // the phone binding of the account safety screen: the user of the token, the code last sent to the phone
        s.on("/userApi/account/bindPhone", m::bindPhone);
        s.onLogin("/userApi/account/authentication", m::authenticate);
        s.onLogin("/userApi/task/list", m::taskList);
        s.onLogin("/userApi/task/toGet", m::taskGet);
        s.onLogin("/userApi/level/toGetAll", m::levelGetAll);
    }

    private static String date(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    private String icon(State.User u, boolean thumb) {
        String url = thumb && u.thumbIconUrl != null ? u.thumbIconUrl : u.iconUrl;
        return url != null ? url : s.imageUrl("avatar_" + u.userId);
    }

    // ---- profiles ----

    /** StrangerBean of toUserId as the user sees it, with giftList and badgeList; 1024 for an unknown user. */
    private Answer stranger(Request req) {
        State.User u = st.users.get(req.num("toUserId"));
        if (u == null) return Answer.fail(1024, "该用户不存在或已注销");
        State.User me = req.user();
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.userId);
        o.addProperty("nickName", u.nickName);
        ChatApi chat = ChatApi.of(s);
        o.addProperty("remark", chat == null ? null : chat.remarks.get(me.userId + ":" + u.userId));
        o.addProperty("thumbIconUrl", icon(u, true));
        o.addProperty("iconUrl", icon(u, false));
        o.addProperty("iconFrame", u.iconFrame);
        o.addProperty("sex", u.sex);
        o.addProperty("role", u.role);
        o.addProperty("vip", u.vip);
        o.addProperty("level", u.level);
        o.addProperty("wealthLevel", u.wealthLevel);
        o.addProperty("charmLevel", u.charmLevel);
        o.addProperty("charm", u.gifts.values().stream().mapToInt(Integer::intValue).sum());
        o.addProperty("isFollow", me.follows.contains(u.userId) ? 1 : 0);
        o.addProperty("isFriend", me.follows.contains(u.userId) && u.follows.contains(me.userId) ? 1 : 0);
        o.addProperty("birth", u.birth);
        o.addProperty("sign", u.sign);
        o.add("backgroundList", photos(u));
        JsonArray gifts = new JsonArray();
        u.gifts.forEach((name, num) -> {
            JsonObject g = new JsonObject();
            g.addProperty("giftName", name);
            g.addProperty("giftUrl", s.imageUrl("gift_" + Integer.toHexString(name.hashCode())));
            g.addProperty("giftNum", num);
            gifts.add(g);
        });
        o.add("giftList", gifts);
        JsonArray badges = new JsonArray();
        if (u.level >= 10) badges.add(s.imageUrl("badge_level_" + u.level / 10 * 10));
        if (u.vip > 0) badges.add(s.imageUrl("badge_vip_" + u.vip));
        if (u.realName != null) badges.add(s.imageUrl("badge_real_name"));
        o.add("badgeList", badges);
        return Answer.ok(o);
    }

    /** the user's photos as backgroundList ([{backgroundUrl}]) */
    JsonArray photos(State.User u) {
        JsonArray list = new JsonArray();
        for (String url : u.photos) {
            JsonObject p = new JsonObject();
            p.addProperty("backgroundUrl", url);
            list.add(p);
        }
        return list;
    }

    /** The fields sent change: nickName, sex (once), iconUrl, thumbIconUrl, birth, sign, backgroundList (photo URLs). */
    private Answer updateBase(Request req) {
        State.User u = req.user();
        String nickName = req.str("nickName").trim(), birth = req.str("birth"), sign = req.str("sign").trim();
        if (req.args.has("nickName") && nickName.isEmpty()) return no("昵称不能为空");
        if (nickName.length() > 16) return no("昵称不能超过16个字");
        long sex = req.num("sex");
        if (req.args.has("sex") && sex != 1 && sex != 2) return no("性别错误");
        if (req.args.has("sex") && sex != u.sex && sexChanged.contains(u.userId)) return no("性别只能修改一次");
        if (req.args.has("birth") && (!DATE.matcher(birth).matches() || birth.compareTo(date(System.currentTimeMillis(), "yyyy-MM-dd")) > 0)) {
            return no("生日格式不正确");
        }
        if (sign.length() > 30) return no("个性签名不能超过30个字");
        JsonElement photos = req.args.get("backgroundList");
        if (photos != null && (!photos.isJsonArray() || photos.getAsJsonArray().size() > 6)) return no("最多上传6张照片");
        if (req.args.has("nickName")) u.nickName = nickName;
        if (req.args.has("sex") && sex != u.sex) {
            sexChanged.add(u.userId);
            u.sex = (int) sex;
        }
        if (!req.str("iconUrl").isEmpty()) u.iconUrl = req.str("iconUrl");
        if (!req.str("thumbIconUrl").isEmpty()) u.thumbIconUrl = req.str("thumbIconUrl");
        if (req.args.has("birth")) u.birth = birth;
        if (req.args.has("sign")) u.sign = sign;
        if (photos != null) {
            u.photos.clear();
            photos.getAsJsonArray().forEach(p -> u.photos.add(p.getAsString()));
        }
        return Answer.ok(new JsonObject());
    }

    // ---- visitors and footprints ----

    /** AddVisitorRecordWriteBean: the user looked at toUserId (one record a pair, with the latest time) */
    private Answer saveVisit(Request req) {
        long to = req.num("toUserId");
        if (st.users.get(to) == null) return no("用户不存在");
        if (to == req.userId) return no("不能访问自己");
        visit(req.userId, to);
        return Answer.ok(null);
    }

    /** Records that from looked at to's profile now (a test may call it for another user's visit). */
    public synchronized Visit visit(long from, long to) {
        Visit v = visits.stream().filter(x -> x.from == from && x.to == to).findFirst().orElse(null);
        if (v == null) visits.add(v = new Visit(nextVisit.getAndIncrement(), from, to));
        v.time = Math.max(System.currentTimeMillis(), visits.stream().mapToLong(x -> x.time + 1).max().orElse(0));
        v.footprintDeleted = false;
        return v;
    }

    /** VisitorRecordBean: a page (pageNum, pageSize) of the visits that match, newest first, showing the other user */
    private Answer page(Request req, Predicate<Visit> which, java.util.function.ToLongFunction<Visit> other) {
        long pageNum = Math.max(1, req.num("pageNum")), pageSize = req.num("pageSize") > 0 ? req.num("pageSize") : 30;
        List<Visit> all = visits.stream().filter(which).sorted(Comparator.comparingLong((Visit v) -> v.time).reversed())
                .collect(Collectors.toList());
        JsonArray list = new JsonArray();
        all.stream().skip((pageNum - 1) * pageSize).limit(pageSize).forEach(v -> {
            State.User u = st.users.get(other.applyAsLong(v));
            JsonObject o = new JsonObject();
            o.addProperty("id", v.id);
            o.addProperty("userId", u.userId);
            o.addProperty("nickName", u.nickName);
            o.addProperty("thumbIconUrl", icon(u, true));
            o.addProperty("sex", u.sex);
            o.addProperty("visitTime", date(v.time, "yyyy-MM-dd HH:mm"));
            list.add(o);
        });
        JsonObject o = new JsonObject();
        o.addProperty("pages", (all.size() + pageSize - 1) / pageSize);
        o.add("list", list);
        return Answer.ok(o);
    }

    /** FootPrinterDel: action 1 clears all the user's footprints, else those of ids */
    private Answer deleteFootprints(Request req) {
        Set<Integer> ids = ConcurrentHashMap.newKeySet();
        JsonElement e = req.args.get("ids");
        if (e != null && e.isJsonArray()) e.getAsJsonArray().forEach(id -> ids.add(id.getAsInt()));
        boolean all = req.num("action") == 1;
        if (!all && ids.isEmpty()) return no("请选择要删除的足迹");
        visits.stream().filter(v -> v.from == req.userId && (all || ids.contains(v.id))).forEach(v -> v.footprintDeleted = true);
        return Answer.ok(null);
    }

    // ---- settings and account ----

    /** The notice switches sent (0 or 1) change; answers UserSetBean */
    private static Answer settings(Request req) {
        State.User u = req.user();
        String[] keys = {"chatNotice", "systemNotice", "roomNotice", "notReceiveNotice"};
        for (String k : keys) {
            if (req.args.has(k) && req.num(k) != 0 && req.num(k) != 1) return no("设置项错误");
        }
        if (req.args.has("chatNotice")) u.chatNotice = (int) req.num("chatNotice");
        if (req.args.has("systemNotice")) u.systemNotice = (int) req.num("systemNotice");
        if (req.args.has("roomNotice")) u.roomNotice = (int) req.num("roomNotice");
        if (req.args.has("notReceiveNotice")) u.notReceiveNotice = (int) req.num("notReceiveNotice");
        JsonObject o = new JsonObject();
        o.addProperty("teensModel", u.teensModel);
        o.addProperty("notReceiveNotice", u.notReceiveNotice);
        o.addProperty("chatNotice", u.chatNotice);
        o.addProperty("systemNotice", u.systemNotice);
        o.addProperty("roomNotice", u.roomNotice);
        return Answer.ok(o);
    }

    private Answer bindPhone(Request req) {
        if (req.userId == null) return no("绑定凭证已失效，请重新登录");
        String phone = req.str("phone").trim(), code = req.str("code").trim();
        if (phone.isEmpty()) return no("请输入手机号");
        if (code.isEmpty()) return no("请输入验证码");
        if (!code.equals(st.smsCodes.get(phone))) return no("验证码错误");
        State.User owner = st.byPhone(phone);
        if (owner != null && owner.userId != req.userId) return no("该手机号已绑定其他账号");
        st.smsCodes.remove(phone);
        req.user().phone = phone;
        return Answer.ok(null);
    }

    /** userName and an 18-digit ID card number with a valid check digit; the wallet sees the user verified too */
    private Answer authenticate(Request req) {
        State.User u = req.user();
        String name = req.str("userName").trim(), card = req.str("iDCard").trim().toUpperCase(Locale.ROOT);
        if (u.realName != null) return no("您已完成实名认证");
        if (name.isEmpty()) return no("请输入真实姓名");
        if (!validIdCard(card)) return no("身份证号码不正确");
        u.realName = name;
        u.idCard = card;
        WalletApi wallet = WalletApi.of(s);
        if (wallet != null) {
            wallet.account(u.userId).verified = true;
            wallet.account(u.userId).trueName = name;
        }
        return Answer.ok(null);
    }

    /** GB 11643: the last character is the check digit of the first 17 */
    static boolean validIdCard(String card) {
        if (!ID_CARD.matcher(card).matches()) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (card.charAt(i) - '0') * weights[i];
        return card.charAt(17) == "10X98765432".charAt(sum % 11);
    }

    // ---- tasks and levels ----

    /** TaskCenterResponse: status 0 not done, 1 reward waiting, 2 reward taken */
    private Answer taskList(Request req) {
        Set<Integer> taken = tasksTaken.getOrDefault(req.userId, Set.of());
        JsonArray list = new JsonArray();
        for (Task t : tasks) {
            JsonObject o = new JsonObject();
            o.addProperty("id", t.id);
            o.addProperty("taskName", t.name);
            o.addProperty("award", "金币+" + t.gold);
            o.addProperty("status", taken.contains(t.id) ? 2 : t.done.test(req.user()) ? 1 : 0);
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return Answer.ok(o);
    }

    private Answer taskGet(Request req) {
        Task t = tasks.stream().filter(x -> x.id == req.num("taskId")).findFirst().orElse(null);
        if (t == null) return no("任务不存在");
        State.User u = req.user();
        if (!t.done.test(u)) return no("任务未完成");
        if (!tasksTaken.computeIfAbsent(u.userId, id -> ConcurrentHashMap.newKeySet()).add(t.id)) return no("奖励已领取");
        synchronized (u) {
            u.gold += t.gold;
        }
        return Answer.ok(null);
    }

    /** Each level reached gives 10 gold a level once: all the levels not taken yet at once. */
    private Answer levelGetAll(Request req) {
        State.User u = req.user();
        int from = levelTaken.getOrDefault(u.userId, 0);
        if (u.level <= from) return no("暂无可领取的奖励");
        long gold = 0;
        for (int level = from + 1; level <= u.level; level++) gold += 10L * level;
        levelTaken.put(u.userId, u.level);
        synchronized (u) {
            u.gold += gold;
        }
        return Answer.ok(null);
    }
}
