// Backend stand-in for tests (stands in for the app's HTTP API; not part of the app).
// Start: `StandInServer server = new StandInServer(); server.start();` (sets -Dear.server), `server.stop()` at the end.
package com.ralrorex.ear.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static com.ralrorex.ear.server.AccountApi.no;

/**
 * Start and main-screen endpoints: the splash ad and login background, the version check, the
 * user's settings, teen mode (on, off, password), the activity popups and the activity pages they and the home
 * banners link to, and the login refresh and device/promotion reports of the main screen.
 */
final class MainApi {

    private MainApi() {
    }

    static void register(StandInServer s) {
        State st = s.state;
        s.on("/manageApi/centerService/start/resource", req -> {
            JsonObject o = new JsonObject();
            o.add("advertisement", ad(s, st.advertisement));
            o.add("background", ad(s, st.loginBackground));
            return Answer.ok(o);
        });
        // an update (Version) when the app's versionCode is below the stand-in's; no data when it is current
        s.on("/manageApi/centerService/versionCheck", req -> {
            if (req.num("versionCode") >= st.versionCode) return Answer.ok(null);
            JsonObject o = new JsonObject();
            o.addProperty("downloadUrl", s.baseUrl() + "/download/app-" + st.versionCode + ".apk");
            o.addProperty("introduction", st.versionIntro);
            o.addProperty("forceUpdate", st.forceUpdate ? 1 : 0);
            return Answer.ok(o);
        });
        s.onLogin("/manageApi/centerService/getUserSettings", req -> {
            State.User u = req.user();
            JsonObject o = new JsonObject();
            o.addProperty("teensModel", u.teensModel);
            o.addProperty("notReceiveNotice", u.notReceiveNotice);
            o.addProperty("chatNotice", u.chatNotice);
            o.addProperty("systemNotice", u.systemNotice);
            o.addProperty("roomNotice", u.roomNotice);
            return Answer.ok(o);
        });
        // open also sets a new password while teen mode is on (the forgotten-password path)
        s.onLogin("/manageApi/teens/open", req -> {
            if (req.str("teensPwd").isEmpty()) return no("请输入密码");
            req.user().teensPwd = req.str("teensPwd");
            req.user().teensModel = 1;
            return Answer.ok(new JsonObject());
        });
        s.onLogin("/manageApi/teens/close", req -> {
            State.User u = req.user();
            if (u.teensModel == 0) return no("未开启青少年模式");
            if (req.str("teensPwd").isEmpty()) return no("请输入密码");
            if (!req.str("teensPwd").equals(u.teensPwd)) return no("密码错误");
            u.teensModel = 0;
            return Answer.ok(new JsonObject());
        });
        s.onLogin("/manageApi/teens/modifyPWD", req -> {
            State.User u = req.user();
            if (u.teensPwd == null) return no("未设置青少年模式密码");
            if (!req.str("oldPwd").equals(u.teensPwd)) return no("原密码错误");
            if (req.str("newPwd").isEmpty()) return no("请输入新密码");
            u.teensPwd = req.str("newPwd");
            return Answer.ok(null);
        });
        // the popups still running; none in teen mode
        s.onLogin("/activityApi/activity/popups", req -> {
            JsonArray list = new JsonArray();
            long now = System.currentTimeMillis();
            for (State.Popup p : st.popups) {
                if (req.user().teensModel == 1 || p.endTime < now) continue;
                JsonObject o = new JsonObject();
                o.addProperty("popupImg", s.imageUrl(p.popupImg));
                o.addProperty("jumpUrl", s.baseUrl() + p.jumpUrl);
                list.add(o);
            }
            return Answer.ok(list);
        });
        // the pages the popups and the home banners (HomeApi) link to, opened in the app's browser, which hands the
        // login over as cookies: the daily sign-in (?sign=1 signs today) and the other activities, for that user
        Map<Long, Set<String>> signed = new ConcurrentHashMap<>();
        List<String> pages = new ArrayList<>();
        for (State.Popup p : st.popups) pages.add(p.jumpUrl);
        for (int type = 1; type <= 2; type++) for (int i = 1; i <= 3; i++) pages.add("/activity/banner" + type + i);
        for (String page : pages) s.on(page, req -> activityPage(req, page, signed));
        s.onLogin("/userApi/common/refreshLogin", req -> {
            req.user().lastActive = System.currentTimeMillis();
            return Answer.ok(null);
        });
        s.onLogin("/manageApi/traffic/device", req -> {
            if (req.str("deviceNumber").isEmpty()) return no("设备号不能为空");
            req.user().deviceNumber = req.str("deviceNumber");
            return Answer.ok(null);
        });
        s.onLogin("/manageApi/traffic/ins", req -> {
            if (req.str("signCode").isEmpty()) return no("推广码不能为空");
            req.user().signCode = req.str("signCode");
            return Answer.ok(null);
        });
    }

    private static Answer activityPage(Request req, String page, Map<Long, Set<String>> signed) {
        State.User u = req.user();
        String title = page.endsWith("/sign") ? "每日签到" : page.endsWith("/newcomer") ? "新人福利" : "活动";
        StringBuilder body = new StringBuilder();
        if (u == null) {
            body.append("<p>登录已失效，请重新登录</p>");
        } else if (page.endsWith("/sign")) {
            Set<String> days = signed.computeIfAbsent(u.userId, k -> ConcurrentHashMap.newKeySet());
            String today = LocalDate.now().toString();
            if (req.num("sign") == 1) days.add(today);
            body.append("<p>").append(u.nickName).append("，已累计签到 ").append(days.size()).append(" 天</p>")
                    .append(days.contains(today) ? "<p>今日已签到</p>" : "<a href=\"/activity/sign?sign=1\">立即签到</a>");
        } else {
            body.append("<p>").append(u.nickName).append("（ID ").append(u.userId).append("）</p>")
                    .append(u.teensModel == 1 ? "<p>青少年模式下不能参加活动</p>" : "<p>活动进行中，快来参加吧</p>");
        }
        return Answer.page("<html><head><title>" + title + "</title></head><body>" + body + "</body></html>");
    }

    /** Advertisement, its image name made a URL on the stand-in; JSON null for none */
    private static JsonObject ad(StandInServer s, State.Ad ad) {
        if (ad == null) return null;
        JsonObject o = new JsonObject();
        o.addProperty("resourceType", ad.resourceType);
        o.addProperty("resourceUrl", ad.resourceUrl.startsWith("http") ? ad.resourceUrl : s.imageUrl(ad.resourceUrl));
        o.addProperty("jumpUrl", ad.jumpUrl);
        o.addProperty("duration", ad.duration);
        o.addProperty("isSkip", ad.isSkip);
        return o;
    }
}
