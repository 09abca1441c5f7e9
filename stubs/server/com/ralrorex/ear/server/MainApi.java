// Backend stand-in for tests (stands in for the app's HTTP API; not part of the app).
// Start: `StandInServer server = new StandInServer(); server.start();` (sets -Dear.server), `server.stop()` at the end.
package com.ralrorex.ear.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static com.ralrorex.ear.server.AccountApi.no;

/**
 * Start and main-screen endpoints: the splash ad and login background, the version check, the
 * user's settings, teen mode (on, off, password), the activity popups, and the login refresh and
 * device/promotion reports of the main screen.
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
