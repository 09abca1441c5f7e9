// Backend stand-in for tests (stands in for the app's guild API and the bank cards of withdrawals; not part of the app).
// Registered by StandInServer; a test reaches its state with `GuildApi.of(server)`.
package com.ralrorex.ear.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import static com.ralrorex.ear.server.AccountApi.no;

/**
 * Guilds: a user's guild is State.User.guildId; here are the member roles (0 会长, 1 成员), the quit
 * requests waiting a week for approval and the guild-message tip (category 9). Bank cards: the banks a
 * withdrawal account can use and binding one to the user's wallet account (WalletApi.Account).
 */
public final class GuildApi {
    static final long QUIT_WAIT = 7L * 24 * 3600 * 1000;
    private static final Map<StandInServer, GuildApi> ALL = Collections.synchronizedMap(new WeakHashMap<>());

    /** userId → role in the user's guild (absent: 成员) */
    public final Map<Long, Integer> roles = new ConcurrentHashMap<>();
    /** userId → time (ms) of the user's quit request */
    public final Map<Long, Long> quitRequests = new ConcurrentHashMap<>();
    /** users with unread guild messages */
    public final Set<Long> guildTips = ConcurrentHashMap.newKeySet();
    /** bankCode → bankName */
    public final Map<String, String> banks = new LinkedHashMap<>();

    public static GuildApi of(StandInServer s) {
        return ALL.get(s);
    }

    static void register(StandInServer s) {
        GuildApi g = new GuildApi();
        ALL.put(s, g);
        g.banks.put("CMB", "招商银行");
        g.banks.put("ICBC", "中国工商银行");
        g.banks.put("CCB", "中国建设银行");
        s.onLogin("/userApi/guild/member/role", g::role);
        s.onLogin("/userApi/guild/quit", g::quit);
        s.onLogin("/userApi/tip/isTip", g::isTip);
        s.onLogin("/orderApi/convert/bankList", req -> {
            JsonArray list = new JsonArray();
            g.banks.forEach((code, name) -> {
                JsonObject o = new JsonObject();
                o.addProperty("bankCode", code);
                o.addProperty("bankName", name);
                list.add(o);
            });
            return Answer.ok(list);
        });
        s.onLogin("/orderApi/convert/bindCard", req -> g.bindCard(s, req));
    }

    private Answer role(Request req) {
        State.User u = req.user();
        if (u.guildId <= 0 || u.guildId != req.num("guildId")) return no("您不是该公会成员");
        Long asked = quitRequests.get(u.userId);
        JsonObject o = new JsonObject();
        o.addProperty("guildId", u.guildId);
        o.addProperty("memberRole", roles.getOrDefault(u.userId, 1));
        o.addProperty("remainingTime", asked == null ? 0 : Math.max(0, (asked + QUIT_WAIT - System.currentTimeMillis()) / 1000));
        return Answer.ok(o);
    }

    private Answer quit(Request req) {
        State.User u = req.user();
        if (u.guildId <= 0 || u.guildId != req.num("guildId")) return no("您不是该公会成员");
        if (roles.getOrDefault(u.userId, 1) == 0) return no("会长不能退出公会");
        if (quitRequests.putIfAbsent(u.userId, System.currentTimeMillis()) != null) return no("已申请退出，等待审核");
        return Answer.ok(null);
    }

    /** data: the tip state as a JSON text, {"category": true|false} for each requested category */
    private Answer isTip(Request req) {
        JsonObject o = new JsonObject();
        JsonElement list = req.args.get("categoryList");
        if (list != null && list.isJsonArray()) {
            for (JsonElement c : list.getAsJsonArray()) {
                o.addProperty(c.getAsString(), c.getAsInt() == 9 && guildTips.contains(req.user().userId));
            }
        }
        return Answer.ok(o.toString());
    }

    private Answer bindCard(StandInServer s, Request req) {
        String name = req.str("trueName"), idCard = req.str("idCard"), bankNo = req.str("bankNo"), code = req.str("bankCode");
        if (name.isEmpty() || idCard.isEmpty() || bankNo.isEmpty()) return no("请填写完整的银行卡信息");
        if (!banks.containsKey(code)) return no("不支持该银行");
        if (!bankNo.matches("\\d{12,19}")) return no("银行卡号格式错误");
        WalletApi.Account a = WalletApi.of(s).account(req.user().userId);
        a.trueName = name;
        a.bankName = banks.get(code);
        a.bankNo = bankNo;
        return Answer.ok(null);
    }
}
