// Backend stand-in for tests (stands in for the app's wallet, payment, VIP, store and play-with API; not part of the app).
// Registered by StandInServer; a test reaches its state with `WalletApi.of(server)`.
package com.ralrorex.ear.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.module.tools.network.AESEncoder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import static com.ralrorex.ear.server.AccountApi.no;

/**
 * Wallet and payments: recharge products paid in yuan that give diamonds, orders for each pay channel
 * (the billing side reports a paid order to /orderApi/payment/notify), exchanging and withdrawing
 * 乐豆 (beansCoin) and 乐钻 (happyDiamond) and the wallet's web pages; VIP levels bought the same way,
 * with their privacy switches; the store (goods paid in diamonds), the decoration backpack (wear and
 * take off; a worn 头像框 is the user's iconFrame); and the recommended play-with skills.
 */
public final class WalletApi {
    static final int RECHARGE = 1, FRAME = 2, MOUNT = 3;
    private static final long DAY = 24L * 3600 * 1000;
    private static final Map<StandInServer, WalletApi> ALL = Collections.synchronizedMap(new WeakHashMap<>());

    /** A product: recharge (price in yuan, gives diamonds) or store goods (price in diamonds, lasts days). */
    public static final class Product {
        public final int productId, categoryId, priceId, price, diamonds, days;
        public final String name;

        Product(int productId, int categoryId, String name, int price, int diamonds, int days) {
            this.productId = productId;
            this.categoryId = categoryId;
            this.name = name;
            this.priceId = productId * 10 + 1;
            this.price = price;
            this.diamonds = diamonds;
            this.days = days;
        }
    }

    /** A VIP level: open and renew prices (yuan) for 30 days, the gift of each, and its privileges. */
    static final class Level {
        final int code, openPrice, renewPrice, giveNum;
        final String name;
        final String[] interests;

        Level(int code, String name, int openPrice, int renewPrice, int giveNum, String... interests) {
            this.code = code;
            this.name = name;
            this.openPrice = openPrice;
            this.renewPrice = renewPrice;
            this.giveNum = giveNum;
            this.interests = interests;
        }
    }

    /** An order waiting for the billing side: a recharge product, or a VIP level (vipCode, renew). */
    public static final class Order {
        public final String orderNo;
        public final long userId;
        public final Product product;
        public final int amount, vipCode;
        public final boolean renew;
        public final String totalAmount;
        /** the channel code the app paid with (ALI, SAND, ...), set when it asks for the pay data */
        public volatile String channel;
        public volatile boolean paid;

        Order(String orderNo, long userId, Product product, int amount, int vipCode, boolean renew, int yuan) {
            this.orderNo = orderNo;
            this.userId = userId;
            this.product = product;
            this.amount = amount;
            this.vipCode = vipCode;
            this.renew = renew;
            this.totalAmount = String.format(Locale.US, "%.2f", (double) yuan);
        }
    }

    /** A decoration in a user's backpack. */
    public static final class Item {
        public final Product product;
        public volatile long until;
        public volatile int isUse;

        Item(Product product) {
            this.product = product;
        }
    }

    /** A user's wallet side: VIP term and switches, withdraw accounts, withdrawals, backpack. */
    public static final class Account {
        public volatile long vipUntil;
        volatile int lastVip;
        public final Map<String, Integer> switches = new ConcurrentHashMap<>();
        /** real-name verified (withdrawing needs it), a WeChat bound for withdrawing, a bank card */
        public volatile boolean verified, weChatBound;
        public volatile String bankName, bankNo, trueName;
        /** withdrawals waiting for review: "乐豆 100 微信" */
        public final List<String> withdrawals = new CopyOnWriteArrayList<>();
        public final List<Item> backpack = new CopyOnWriteArrayList<>();
    }

    /** A play-with skill a user offers. */
    public static final class Skill {
        public final int id, skillType, price;
        public final long userId;
        public final String skillName;
        public volatile int skillStatus = 1, receiverOrderNum;

        Skill(int id, long userId, int skillType, String skillName, int price) {
            this.id = id;
            this.userId = userId;
            this.skillType = skillType;
            this.skillName = skillName;
            this.price = price;
        }
    }

    /** the channel code (payExtra) of each pay type: 1 Alipay, 2 WeChat, 3 UnionPay; a test may change them */
    public final Map<Integer, String> channels = new ConcurrentHashMap<>(Map.of(1, "ALI", 2, "SAND", 3, "SAND"));
    public final Map<String, Order> orders = new ConcurrentHashMap<>();
    public final Map<Long, Account> accounts = new ConcurrentHashMap<>();
    public final List<Skill> skills = new CopyOnWriteArrayList<>();
    final Map<Integer, String> categories = new LinkedHashMap<>();
    final Map<Integer, Product> products = new LinkedHashMap<>();
    final Map<Integer, Level> levels = new TreeMap<>();
    private final AtomicLong nextOrder = new AtomicLong(1);
    private final StandInServer s;

    private WalletApi(StandInServer s) {
        this.s = s;
        categories.put(RECHARGE, "充值");
        categories.put(FRAME, "头像框");
        categories.put(MOUNT, "座驾");
        add(new Product(1, RECHARGE, "60钻石", 6, 60, 0));
        add(new Product(2, RECHARGE, "300钻石", 30, 300, 0));
        add(new Product(3, RECHARGE, "980钻石", 98, 980, 0));
        add(new Product(21, FRAME, "星光头像框", 200, 0, 7));
        add(new Product(22, FRAME, "玫瑰头像框", 500, 0, 30));
        add(new Product(31, MOUNT, "跑车", 1000, 0, 7));
        levels.put(1, new Level(1, "骑士", 30, 25, 100, "贵族勋章", "进场特效"));
        levels.put(2, new Level(2, "子爵", 98, 88, 300, "贵族勋章", "进场特效", "隐身进房"));
        levels.put(3, new Level(3, "伯爵", 298, 268, 1000, "贵族勋章", "进场特效", "隐身进房", "防踢防禁言"));
    }

    private void add(Product p) {
        products.put(p.productId, p);
    }

    public static WalletApi of(StandInServer s) {
        return ALL.get(s);
    }

    public Account account(long userId) {
        return accounts.computeIfAbsent(userId, id -> new Account());
    }

    /** A skill the user offers (status on); it shows in the recommended list. */
    public Skill addSkill(State.User u, int skillType, String skillName, int price) {
        Skill k = new Skill(skills.size() + 1, u.userId, skillType, skillName, price);
        skills.add(k);
        return k;
    }

    static void register(StandInServer s) {
        WalletApi w = new WalletApi(s);
        ALL.put(s, w);
        // wallet and payments
        s.onLogin("/orderApi/product/getProductInfo", w::productInfo);
        s.onLogin("/orderApi/product/trade-pay-type", req -> Answer.ok(new TreeMap<>(w.channels).keySet().stream().map(String::valueOf).toArray()));
        s.onLogin("/orderApi/product/dynamicPayType", req -> {
            JsonArray list = new JsonArray();
            new TreeMap<>(w.channels).forEach((type, code) -> {
                JsonObject o = new JsonObject();
                o.addProperty("payType", type);
                o.addProperty("payExtra", code);
                list.add(o);
            });
            return Answer.ok(list);
        });
        s.onLogin("/orderApi/payment/pricePayment", w::pricePayment);
        s.onLogin("/orderApi/payment/nobility", w::nobility);
        for (String channel : new String[]{"aliPay/app", "aliPay/phoneWeb", "sandPay/ali/app", "sandPay/ali/web", "adaPay/alipayWap",
                "weChatPay/appSignSignatureAction", "weChatPay/webSignSignatureAction", "sandPay/wechat/app", "sandPay/wechat/miniPay",
                "sand-pay/unionpay/app"}) {
            s.onLogin("/orderApi/payment/" + channel, req -> w.payData(req, channel));
        }
        s.on("/orderApi/payment/notify", w::notifyPaid);
        s.onLogin("/orderApi/convert/info", req -> w.convert(req, 0));
        s.onLogin("/orderApi/convert/currency", req -> w.convert(req, 1));
        s.onLogin("/orderApi/convert/withdraw", req -> w.convert(req, 2));
        s.onLogin("/userApi/guild/isJoinGuild", req -> {
            JsonObject o = new JsonObject();
            o.addProperty("guildId", req.user().guildId);
            o.addProperty("userId", req.user().userId);
            return Answer.ok(o);
        });
        for (String page : new String[]{"withdraw", "money", "lezuan"}) s.on("/apps/" + page, req -> w.page(req, page));
        // VIP
        s.onLogin("/userApi/member/info", req -> Answer.ok(w.memberInfo(req.user())));
        s.onLogin("/userApi/member/update/switch", w::vipSwitch);
        // store and decorations
        s.onLogin("/orderApi/product/getCategoryList", req -> {
            JsonArray list = new JsonArray();
            w.categories.forEach((id, name) -> {
                if (id == RECHARGE) return;
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("categoryName", name);
                list.add(o);
            });
            return Answer.ok(list);
        });
        s.on("/manageApi/homeMessage/getCampaign", w::campaigns);
        s.onLogin("/orderApi/productBackpack/queryBackpack", w::backpack);
        s.onLogin("/orderApi/productBackpack/consumption", w::consumption);
        // play-with
        s.onLogin("/userApi/player/recommend/skills", w::recommendSkills);
    }

    // ---- wallet and payments ----

    private Answer productInfo(Request req) {
        int category = (int) req.num("oneCategoryId");
        long pageNum = Math.max(1, req.num("pageNum")), pageSize = req.num("pageSize") > 0 ? req.num("pageSize") : 20;
        JsonArray list = new JsonArray();
        products.values().stream().filter(p -> p.categoryId == category).skip((pageNum - 1) * pageSize).limit(pageSize).forEach(p -> {
            JsonObject price = new JsonObject();
            price.addProperty("price", p.price);
            JsonArray priceList = new JsonArray();
            priceList.add(price);
            JsonObject prices = new JsonObject();
            prices.addProperty("priceId", p.priceId);
            prices.add("priceList", priceList);
            JsonArray pricesList = new JsonArray();
            pricesList.add(prices);
            JsonObject o = new JsonObject();
            o.addProperty("productId", p.productId);
            o.addProperty("productName", p.name);
            o.addProperty("productUrl", s.imageUrl("product_" + p.productId));
            o.add("prices", pricesList);
            list.add(o);
        });
        JsonObject o = new JsonObject();
        o.add("list", list);
        return Answer.ok(o);
    }

    /** A recharge product makes an order to pay; store goods are paid at once in diamonds and go to the backpack. */
    private Answer pricePayment(Request req) {
        State.User u = req.user();
        Product p = products.get((int) req.num("productId"));
        int amount = (int) Math.max(1, req.num("amount"));
        if (p == null || p.categoryId != RECHARGE && !categories.containsKey(p.categoryId)) return no("商品不存在");
        if (req.num("priceId") != p.priceId) return no("商品价格已变动，请刷新后重试");
        if (p.categoryId == RECHARGE) return order(new Order(newOrderNo(), u.userId, p, amount, 0, false, p.price * amount));
        synchronized (u) {
            if (u.diamond < (long) p.price * amount) return no("钻石余额不足，请先充值");
            u.diamond -= (long) p.price * amount;
        }
        Account a = account(u.userId);
        Item item = a.backpack.stream().filter(i -> i.product == p).findFirst().orElse(null);
        if (item == null) {
            item = new Item(p);
            a.backpack.add(item);
        }
        item.until = Math.max(item.until, System.currentTimeMillis()) + p.days * DAY * amount;
        return Answer.ok(null);
    }

    /** nobilityWay 1 opens the level of the product, 2 renews the level the user has (or just lost). */
    private Answer nobility(Request req) {
        State.User u = req.user();
        Level level = levels.get((int) req.num("productId") - 100);
        boolean renew = req.num("nobilityWay") == 2;
        if (level == null) return no("贵族等级不存在");
        JsonObject info = memberInfo(u);
        int vip = info.get("vip").getAsInt();
        boolean canRenew = vip == level.code || info.get("refillLevel").getAsInt() == level.code && info.get("refillPeriod").getAsInt() == 1;
        if (renew && !canRenew) return no("只能续费当前的贵族等级");
        if (!renew && vip == level.code) return no("已开通该贵族，请续费");
        if (!renew && vip > level.code) return no("当前贵族等级更高，无需开通");
        return order(new Order(newOrderNo(), u.userId, null, 1, level.code, renew, renew ? level.renewPrice : level.openPrice));
    }

    private String newOrderNo() {
        return "SO" + System.currentTimeMillis() + nextOrder.getAndIncrement();
    }

    /** MemberPayOrderBean */
    private Answer order(Order order) {
        orders.put(order.orderNo, order);
        JsonObject o = new JsonObject();
        o.addProperty("orderNo", order.orderNo);
        o.addProperty("productName", order.product != null ? order.product.name : levels.get(order.vipCode).name + (order.renew ? "续费" : "开通"));
        o.addProperty("totalAmount", order.totalAmount);
        o.addProperty("productCode", order.product != null ? "P" + order.product.productId : "VIP" + order.vipCode);
        o.addProperty("ghOriId", "gh_standin");
        o.addProperty("alipayMiniSubAppId", "2021000000000000");
        return Answer.ok(o);
    }

    /**
     * The pay data of an unpaid order for a channel: the Alipay order string (aliPay/app, quoted), an
     * HTML form (aliPay/phoneWeb), WeChat's PayReq fields, or the cashier/H5 data, whose url is the
     * order's notify address on the stand-in (the billing side posts the paid result there) and
     * jump_scheme the app's page of the order.
     */
    private Answer payData(Request req, String channel) {
        Order order = orders.get(req.str("orderNo"));
        if (order == null || order.userId != req.userId) return no("订单不存在");
        if (order.paid) return no("订单已支付");
        order.channel = channel;
        String notify = s.baseUrl() + "/orderApi/payment/notify?out_trade_no=" + order.orderNo;
        if (channel.equals("aliPay/app")) {
            return Answer.ok("\"app_id=2021000000000000&method=alipay.trade.app.pay&out_trade_no=" + order.orderNo
                    + "&total_amount=" + order.totalAmount + "&notify_url=" + s.baseUrl() + "/orderApi/payment/notify\"");
        }
        JsonObject o = new JsonObject();
        if (channel.equals("aliPay/phoneWeb")) {
            o.addProperty("form", "<form method=\"post\" action=\"" + notify + "\"><p>订单 " + order.orderNo + "</p><p>￥"
                    + order.totalAmount + "</p><button type=\"submit\">确认付款</button></form>");
        } else if (channel.equals("weChatPay/appSignSignatureAction")) {
            o.addProperty("partnerId", "1900000109");
            o.addProperty("prepayId", "wx" + order.orderNo);
            o.addProperty("package", "Sign=WXPay");
            o.addProperty("nonceStr", Long.toHexString(order.orderNo.hashCode()));
            o.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            // In WeChat Pay, paySign is a signature over the PayReq fields made with the merchant
            // key, and nonceStr is random; here paySign is only the String hash of the order
            // number plus the amount, and nonceStr is the hash of the order number.
            o.addProperty("paySign", Integer.toHexString((order.orderNo + order.totalAmount).hashCode()));
        } else {
            o.addProperty("url", notify);
            // where the cashier returns to (the app replaces it on its Alipay route)
            o.addProperty("jump_scheme", order.product != null ? "love://hybrid/page/mine/wallet" : "love://hybrid/page/mine/vip");
        }
        return Answer.ok(o);
    }

    /** The billing side's notice: trade_status TRADE_SUCCESS pays the order (once) and delivers it. */
    private Answer notifyPaid(Request req) {
        Order order = orders.get(req.str("out_trade_no"));
        if (order == null) return no("订单不存在");
        if (!"TRADE_SUCCESS".equals(req.str("trade_status"))) return Answer.ok(null);
        synchronized (order) {
            if (order.paid) return Answer.ok(null);
            order.paid = true;
        }
        State.User u = s.state.users.get(order.userId);
        if (order.product != null) {
            synchronized (u) {
                u.diamond += (long) order.product.diamonds * order.amount;
            }
        } else {
            Account a = account(u.userId);
            long now = System.currentTimeMillis();
            a.vipUntil = (order.renew && a.vipUntil > now ? a.vipUntil : now) + 30 * DAY;
            u.vip = order.vipCode;
        }
        return Answer.ok(null);
    }

    /** info (step 0), exchange to diamonds (1) or withdraw (2) the 乐豆 (withdrawalObject 1) or 乐钻 (2); answers ConvertInfo */
    private Answer convert(Request req, int step) {
        if (req.num("happyDiamondType") != 1) return no("钱包类型错误");
        State.User u = req.user();
        Account a = account(u.userId);
        int object = (int) req.num("withdrawalObject");
        long num = req.num(step == 1 ? "convertNum" : "withdrawNum");
        if (step > 0) {
            if (object != 1 && object != 2) return no("请选择乐豆或乐钻");
            if (num <= 0) return no("请输入数量");
            long type = req.num("withdrawType");
            if (step == 2 && !a.verified) return no("请先完成实名认证");
            if (step == 2 && (type == 1 ? !a.weChatBound : type != 2 || a.bankNo == null)) return no("请先绑定提现账户");
            synchronized (u) {
                if ((object == 1 ? u.beansCoin : u.happyDiamond) < num) return no(object == 1 ? "乐豆余额不足" : "乐钻余额不足");
                if (object == 1) u.beansCoin -= num;
                else u.happyDiamond -= num;
                if (step == 1) u.diamond += num;
            }
            if (step == 2) a.withdrawals.add((object == 1 ? "乐豆 " : "乐钻 ") + num + (type == 1 ? " 微信" : " 银行卡"));
        }
        JsonObject o = new JsonObject();
        o.add("userConvert1", userConvert(u.beansCoin));
        o.add("userConvert2", userConvert(u.happyDiamond));
        o.addProperty("isBindWeChatPay", a.weChatBound ? 1 : 0);
        o.addProperty("verifiedCompleteness", a.verified ? 1 : 0);
        o.addProperty("userName", a.trueName);
        if (a.bankNo != null) {
            JsonObject bank = new JsonObject();
            bank.addProperty("bankName", a.bankName);
            bank.addProperty("bankNo", a.bankNo);
            bank.addProperty("trueName", a.trueName);
            o.add("bankInfo", bank);
        }
        return Answer.ok(o);
    }

    private static JsonObject userConvert(long balance) {
        JsonObject o = new JsonObject();
        o.addProperty("userConvert", String.valueOf(balance));
        return o;
    }

    /** The wallet's web pages; the user comes from the app's hand-off (data = encrypt(signature, {userId, token})) or
     *  from the login the browser hands over as cookies. */
    private Answer page(Request req, String page) {
        State.User u = null;
        try {
            JsonObject who = JsonParser.parseString(AESEncoder.decrypt(req.num("signature"), req.str("data"))).getAsJsonObject();
            u = s.state.users.get(who.get("userId").getAsLong());
            if (u != null && !who.get("token").getAsString().equals(u.token)) u = null;
        } catch (RuntimeException e) {
            // not a hand-off of a logged-in user
        }
        if (u == null) u = req.user(); // the browser's cookies (the store banner's link carries no hand-off)
        if (u == null) return Answer.page("<html><head><title>钱包</title></head><body><p>登录已失效，请重新登录</p></body></html>");
        State.User user = u;
        StringBuilder body = new StringBuilder();
        String title;
        if (page.equals("withdraw")) {
            title = "提现记录";
            body.append("<p>可提现乐豆：").append(u.beansCoin).append("</p>");
            account(u.userId).withdrawals.forEach(w -> body.append("<p>").append(w).append(" 审核中</p>"));
        } else if (page.equals("money")) {
            title = "充值记录";
            body.append("<p>钻石：").append(u.diamond).append("</p>");
            orders.values().stream().filter(o -> o.userId == user.userId && o.product != null)
                    .forEach(o -> body.append("<p>").append(o.product.name).append(" ￥").append(o.totalAmount)
                            .append(o.paid ? " 已支付" : " 未支付").append("</p>"));
        } else {
            title = "乐钻明细";
            body.append("<p>乐钻：").append(u.happyDiamond).append("</p>");
        }
        return Answer.page("<html><head><title>" + title + "</title></head><body>" + body
                + "<a href=\"love://hybrid/page/mine/wallet\">返回钱包</a></body></html>");
    }

    // ---- VIP ----

    /** MemberCenterBean and VipInfo in one: a lapsed VIP may renew its level (refillPeriod 1) for 7 days. */
    private JsonObject memberInfo(State.User u) {
        Account a = account(u.userId);
        long now = System.currentTimeMillis();
        if (u.vip > 0 && a.vipUntil < now) {
            a.lastVip = u.vip;
            u.vip = 0;
        }
        JsonObject o = new JsonObject();
        o.addProperty("vip", u.vip);
        o.addProperty("expiration", u.vip > 0 ? new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(a.vipUntil)) : null);
        o.addProperty("refillLevel", u.vip > 0 ? 0 : a.lastVip);
        o.addProperty("refillPeriod", u.vip == 0 && a.lastVip > 0 && now - a.vipUntil < 7 * DAY ? 1 : 0);
        o.addProperty("shipUrl", s.imageUrl("vip_rule"));
        JsonArray list = new JsonArray();
        for (Level level : levels.values()) {
            JsonObject c = new JsonObject();
            c.addProperty("code", level.code);
            c.addProperty("name", level.name);
            c.addProperty("url", s.imageUrl("vip_level_" + level.code));
            JsonArray combos = new JsonArray();
            for (int type = 1; type <= 2; type++) {
                JsonObject combo = new JsonObject();
                combo.addProperty("productId", 100 + level.code);
                combo.addProperty("productType", type);
                combo.addProperty("productPrice", type == 1 ? level.openPrice : level.renewPrice);
                combo.addProperty("giveNum", level.giveNum);
                combos.add(combo);
            }
            c.add("comboList", combos);
            JsonArray interests = new JsonArray();
            for (int i = 0; i < level.interests.length; i++) {
                JsonObject in = new JsonObject();
                in.addProperty("iconUrl", s.imageUrl("vip_interest_" + i));
                in.addProperty("interest", level.interests[i]);
                interests.add(in);
            }
            c.add("interestList", interests);
            list.add(c);
        }
        o.add("vipCategoryList", list);
        for (String key : SWITCHES) o.addProperty(key, a.switches.getOrDefault(key, 0));
        return o;
    }

    private static final String[] SWITCHES = {"hideShow", "rankingShow", "forbidFollow", "shieldWhisper", "giftTips", "hideLottery"};

    /** Sets the switches sent (0/1); only a VIP has them. Answers the whole VipInfo. */
    private Answer vipSwitch(Request req) {
        State.User u = req.user();
        if (memberInfo(u).get("vip").getAsInt() == 0) return no("开通贵族后才能使用该特权");
        Account a = account(u.userId);
        for (String key : SWITCHES) if (req.args.has(key)) a.switches.put(key, req.num(key) == 1 ? 1 : 0);
        return Answer.ok(memberInfo(u));
    }

    // ---- store and decorations ----

    /** GetActivityBean: the store's campaigns (type 3) link to the app's pages; other types have none here. */
    private Answer campaigns(Request req) {
        JsonArray list = new JsonArray();
        if (req.num("type") == 3) {
            JsonObject o = new JsonObject();
            o.addProperty("fileUrl", s.imageUrl("store_banner"));
            o.addProperty("linkUrl", s.baseUrl() + "/apps/money");
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return Answer.ok(o);
    }

    /** DecorateBean: one entry per store category with the user's unexpired decorations (day = days left). */
    private Answer backpack(Request req) {
        long now = System.currentTimeMillis();
        List<Item> items = account(req.userId).backpack;
        JsonArray data = new JsonArray();
        categories.forEach((id, name) -> {
            if (id == RECHARGE) return;
            JsonArray list = new JsonArray();
            for (Item i : items) {
                if (i.product.categoryId != id || i.until <= now) continue;
                JsonObject o = new JsonObject();
                o.addProperty("productId", i.product.productId);
                o.addProperty("productName", i.product.name);
                o.addProperty("productUrl", s.imageUrl("product_" + i.product.productId));
                o.addProperty("day", (int) ((i.until - now + DAY - 1) / DAY));
                o.addProperty("isUse", i.isUse);
                list.add(o);
            }
            JsonObject c = new JsonObject();
            c.addProperty("categoryName", name);
            c.add("list", list);
            data.add(c);
        });
        return Answer.ok(data);
    }

    /** Wears (isUse 1; the category's other decoration comes off) or takes off (0) a decoration of the backpack. */
    private Answer consumption(Request req) {
        State.User u = req.user();
        List<Item> items = account(u.userId).backpack;
        Item item = items.stream().filter(i -> i.product.productId == req.num("productId") && i.until > System.currentTimeMillis())
                .findFirst().orElse(null);
        if (item == null) return no("装扮不存在或已过期");
        boolean wear = req.num("isUse") == 1;
        if (wear) items.stream().filter(i -> i.product.categoryId == item.product.categoryId).forEach(i -> i.isUse = 0);
        item.isUse = wear ? 1 : 0;
        if (item.product.categoryId == FRAME) u.iconFrame = wear ? s.imageUrl("product_" + item.product.productId) : null;
        return Answer.ok(null);
    }

    // ---- play-with ----

    /** AuthPlayInfo of the skills others offer (skillType 0 = all), online players first. */
    private Answer recommendSkills(Request req) {
        long type = req.num("skillType");
        List<JsonObject> list = new ArrayList<>();
        for (Skill k : skills) {
            State.User p = s.state.users.get(k.userId);
            if (p == null || k.skillStatus != 1 || k.userId == req.userId || type != 0 && k.skillType != type) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", k.id);
            o.addProperty("userId", k.userId);
            o.addProperty("skillStatus", k.skillStatus);
            o.addProperty("skillType", k.skillType);
            o.addProperty("skillName", k.skillName);
            o.addProperty("price", k.price);
            o.addProperty("receiverOrderNum", k.receiverOrderNum);
            o.addProperty("nickName", p.nickName);
            o.addProperty("thumbIconUrl", p.thumbIconUrl != null ? p.thumbIconUrl : s.imageUrl("avatar_" + p.userId));
            o.addProperty("online", s.socket.users.containsKey(p.userId) ? 1 : 0);
            list.add(o);
        }
        list.sort((x, y) -> y.get("online").getAsInt() - x.get("online").getAsInt());
        return Answer.ok(list);
    }
}
