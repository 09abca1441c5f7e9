// Backend stand-in for tests (stands in for the app's HTTP API; not part of the app).
// Start: `StandInServer server = new StandInServer(); server.start();` (sets -Dear.server), `server.stop()` at the end.
package com.ralrorex.ear.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.regex.Pattern;

/**
 * Account endpoints: SMS codes, login by code, password, WeChat or QQ, registration, login passwords,
 * a user's base info and detail, the phone area list and the agreements.
 * A phone that passed an SMS code check without an account may register (registType 3) once;
 * a registered phone that passed it may reset its password (pwd/find) once.
 */
final class AccountApi {
    /** code 50003: no account yet, the app goes on to registration */
    static final int NOT_REGISTERED = 50003;
    private static final Pattern PHONE = Pattern.compile("\\d{6,15}");
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountApi() {
    }

    static void register(StandInServer s) {
        State st = s.state;
        s.on("/userApi/login/sendSMS", req -> sendSms(st, req));
        s.on("/userApi/login/loginWithSMS", req -> loginWithSms(st, req));
        s.on("/userApi/login/loginForPwd", req -> loginForPwd(st, req));
        s.on("/userApi/login/loginWithWeChat", req -> loginWithAccount(st, req.str("unionId"), true));
        s.on("/userApi/login/loginWithQQ", req -> loginWithAccount(st, req.str("openId"), false));
        s.on("/userApi/account/regist", req -> regist(st, req));
        s.on("/userApi/account/pwd/code", req -> pwdCode(st, req));
        s.on("/userApi/account/pwd/set", req -> pwdSet(st, req, false));
        s.on("/userApi/account/pwd/find", req -> pwdSet(st, req, true));
        s.onLogin("/userApi/account/pwd/upd", AccountApi::pwdUpd);
        s.onLogin("/userApi/user/getBase", req -> userInfo(s, req, false));
        s.onLogin("/userApi/user/getDetail", req -> userInfo(s, req, true));
        s.on("/userApi/common/attribution", req -> phoneAreas());
        s.on("/manageApi/centerService/agreement", AccountApi::agreement);
    }

    static Answer no(String msg) {
        return Answer.fail(2, msg);
    }

    private static Answer sendSms(State st, Request req) {
        String phone = req.str("phone").trim();
        if (phone.isEmpty() && req.num("userId") != 0) {
            State.User u = st.users.get(req.num("userId"));
            if (u == null) return no("用户不存在");
            if (u.phone == null) return no("请先绑定手机号");
            phone = u.phone;
        }
        if (phone.isEmpty()) return no("请输入手机号");
        if (!PHONE.matcher(phone).matches()) return no("手机号格式不正确");
        // No SMS goes out here: the six-digit code is only kept in st.smsCodes for checkCode to
        // compare, while the app's backend delivers it to the phone by text message.
        st.smsCodes.put(phone, String.format("%06d", RANDOM.nextInt(1_000_000)));
        return Answer.ok("验证码已发送至" + phone.substring(0, 3) + "****" + phone.substring(phone.length() - 2));
    }

    /** null when the code is the one last sent to the phone (it is used up), else the error */
    private static Answer checkCode(State st, String phone, String code) {
        if (phone.isEmpty()) return no("请输入手机号");
        if (code.isEmpty()) return no("请输入验证码");
        if (!code.equals(st.smsCodes.get(phone))) return no("验证码错误");
        st.smsCodes.remove(phone);
        return null;
    }

    private static Answer loginWithSms(State st, Request req) {
        String phone = req.str("phone").trim();
        Answer bad = checkCode(st, phone, req.str("code").trim());
        if (bad != null) return bad;
        State.User u = st.byPhone(phone);
        if (u == null) {
            st.verifiedPhones.add(phone);
            return Answer.fail(NOT_REGISTERED, "该手机号未注册，请完善资料");
        }
        return login(st, u, req);
    }

    private static Answer loginForPwd(State st, Request req) {
        String phone = req.str("phone").trim(), pwd = req.str("password");
        if (phone.isEmpty()) return no("请输入手机号");
        if (pwd.isEmpty()) return no("请输入密码");
        State.User u = st.byPhone(phone);
        if (u == null) return no("该手机号未注册");
        if (u.password == null) return no("未设置登录密码，请使用验证码登录");
        if (!u.password.equals(pwd)) return no("密码错误");
        return login(st, u, req);
    }

    /** VerifyCodeLoginBean: a new token; isSetPwd 1 asks the user to set a login password */
    private static Answer login(State st, State.User u, Request req) {
        if (!req.str("deviceNumber").isEmpty()) u.deviceNumber = req.str("deviceNumber");
        JsonObject o = new JsonObject();
        o.addProperty("token", st.login(u));
        o.addProperty("userId", String.valueOf(u.userId));
        o.addProperty("isSetPwd", u.password == null ? 1 : 0);
        return Answer.ok(o);
    }

    /** WeChatLoginBean / QQLoginBean */
    private static Answer loginWithAccount(State st, String id, boolean weChat) {
        if (id.isEmpty()) return no(weChat ? "微信授权失败" : "QQ授权失败");
        for (State.User u : st.users.values()) {
            if (id.equals(weChat ? u.unionId : u.qqOpenId)) {
                JsonObject o = new JsonObject();
                o.addProperty("token", st.login(u));
                o.addProperty("userId", String.valueOf(u.userId));
                return Answer.ok(o);
            }
        }
        // code 1: the login screens register a WeChat or QQ account on it (LoginActivity knows no other code)
        return Answer.fail(1, weChat ? "该微信未注册" : "该QQ未注册");
    }

    /** registType 1 WeChat (unionId), 2 QQ (openId), 3 phone (checked by SMS code first); answers RegisterInfoBean */
    private static Answer regist(State st, Request req) {
        int type = (int) req.num("registType");
        JsonElement e = req.args.get("user");
        JsonObject user = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        String nickName = str(user, "nickName").trim(), phone = req.str("phone").trim();
        String unionId = req.str("unionId"), openId = req.str("openId");
        if (type == 1 && unionId.isEmpty()) return no("微信授权失败");
        if (type == 2 && openId.isEmpty()) return no("QQ授权失败");
        if (type == 3 && phone.isEmpty()) return no("请输入手机号");
        if (type < 1 || type > 3) return no("注册方式错误");
        if (nickName.isEmpty()) return no("请输入昵称");
        for (State.User u : st.users.values()) {
            if (type == 1 && unionId.equals(u.unionId)) return no("该微信已注册");
            if (type == 2 && openId.equals(u.qqOpenId)) return no("该QQ已注册");
            if (type == 3 && phone.equals(u.phone)) return no("该手机号已注册");
        }
        if (type == 3 && !st.verifiedPhones.contains(phone)) return no("请先获取并填写验证码");
        String invite = req.str("inviteCode").trim();
        State.User inviter = invite.isEmpty() ? null : st.users.get(invite.matches("\\d{1,18}") ? Long.parseLong(invite) : -1L);
        if (!invite.isEmpty() && inviter == null) return no("邀请码无效");
        if (type == 3) st.verifiedPhones.remove(phone);
        State.User u = st.newUser(type == 3 ? phone : null, nickName);
        u.unionId = type == 1 ? unionId : null;
        u.qqOpenId = type == 2 ? openId : null;
        u.sex = (int) Math.max(1, Math.min(2, user.has("sex") ? user.get("sex").getAsLong() : 1));
        u.birth = str(user, "birth");
        u.iconUrl = str(user, "iconUrl").isEmpty() ? null : str(user, "iconUrl");
        u.thumbIconUrl = str(user, "thumbIconUrl").isEmpty() ? u.iconUrl : str(user, "thumbIconUrl");
        u.deviceNumber = req.str("deviceNumber");
        u.inviterId = inviter == null ? 0 : inviter.userId;
        JsonObject o = new JsonObject();
        o.addProperty("token", st.login(u));
        o.addProperty("userId", u.userId);
        return Answer.ok(o);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The user named by the userId arg, else by the phone arg; null when there is none. */
    private static State.User target(State st, Request req) {
        if (req.num("userId") != 0) return st.users.get(req.num("userId"));
        return req.str("phone").trim().isEmpty() ? null : st.byPhone(req.str("phone").trim());
    }

    /** Checks the SMS code of a registered phone before a password reset; logs the user in. */
    private static Answer pwdCode(State st, Request req) {
        State.User u = target(st, req);
        if (req.str("phone").trim().isEmpty() && u == null) return no("请输入手机号");
        if (u == null || u.phone == null) return Answer.fail(101, "该手机号未注册，请使用验证码登录");
        Answer bad = checkCode(st, u.phone, req.str("code").trim());
        if (bad != null) return bad;
        st.verifiedPhones.add(u.phone);
        return login(st, u, req);
    }

    /** pwd/set: a first password; pwd/find: a new one, for the user's own token or a phone just checked by SMS code */
    private static Answer pwdSet(State st, Request req, boolean reset) {
        State.User u = target(st, req);
        String pwd = req.str("enterPassword");
        if (u == null) return no("用户不存在");
        if (pwd.length() < 6 || pwd.length() > 16) return no("密码长度为6-16位");
        if (!reset && u.password != null) return no("已设置过登录密码");
        boolean own = req.userId != null && req.userId == u.userId;
        // a checked code is used up here, also by the user's own token
        boolean checked = u.phone != null && st.verifiedPhones.remove(u.phone);
        if (reset && !own && !checked) return no("请先验证手机号");
        u.password = pwd;
        return Answer.ok(null);
    }

    private static Answer pwdUpd(Request req) {
        State.User u = req.user();
        String pwd = req.str("enterPassword");
        if (u.password == null) return no("未设置登录密码");
        if (!u.password.equals(req.str("nowPassword"))) return no("原密码错误");
        if (pwd.length() < 6 || pwd.length() > 16) return no("密码长度为6-16位");
        u.password = pwd;
        return Answer.ok(null);
    }

    /** getBase answers UserBaseInfoBean; getDetail also the fields of PersonCenterBean. userId 0 = oneself. */
    private static Answer userInfo(StandInServer s, Request req, boolean detail) {
        State.User u = req.num("userId") == 0 ? req.user() : s.state.users.get(req.num("userId"));
        if (u == null) return no("用户不存在");
        JsonObject o = new JsonObject();
        o.addProperty("nickName", u.nickName);
        o.addProperty("thumbIconUrl", u.thumbIconUrl != null ? u.thumbIconUrl : s.imageUrl("avatar_" + u.userId));
        o.addProperty("iconFrame", u.iconFrame);
        o.addProperty("sex", u.sex);
        o.addProperty("level", u.level);
        o.addProperty("role", u.role);
        o.addProperty("teenModel", u.teensModel);
        // the fields the profile editor shows (MineApi's updateBase changes them)
        o.addProperty("birth", u.birth);
        o.addProperty("sign", u.sign);
        o.add("backgroundList", MineApi.of(s).photos(u));
        if (detail) {
            o.addProperty("userId", u.userId);
            o.addProperty("iconUrl", u.iconUrl != null ? u.iconUrl : s.imageUrl("avatar_" + u.userId));
            o.addProperty("vip", u.vip);
            o.addProperty("wealthLevel", u.wealthLevel);
            o.addProperty("charmLevel", u.charmLevel);
            o.addProperty("prettyId", u.prettyId);
            o.addProperty("followNum", u.follows.size());
            o.addProperty("fansNum", s.state.users.values().stream().filter(f -> f.follows.contains(u.userId)).count());
            o.addProperty("gold", u.gold);
            o.addProperty("diamond", u.diamond);
            o.addProperty("beansCoin", u.beansCoin);
        }
        return Answer.ok(o);
    }

    private static final String[][] AREAS = {{"中国大陆", "86"}, {"中国香港", "852"}, {"中国澳门", "853"}, {"中国台湾", "886"}};

    private static Answer phoneAreas() {
        JsonArray list = new JsonArray();
        for (String[] a : AREAS) {
            JsonObject o = new JsonObject();
            o.addProperty("areaName", a[0]);
            o.addProperty("areaCode", a[1]);
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return Answer.ok(o);
    }

    /** AgreementBean of type 1 (user agreement) or 2 (privacy policy) */
    private static Answer agreement(Request req) {
        long type = req.num("type");
        if (type != 1 && type != 2) return no("协议不存在");
        String title = type == 1 ? "用户协议" : "隐私政策";
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("content", "<h3>" + title + "</h3><p>欢迎使用本应用。使用前请仔细阅读本" + title + "，您点击同意即表示已阅读并同意全部条款。</p>");
        return Answer.ok(o);
    }
}
