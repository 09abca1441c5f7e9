// Backend stand-in for tests (stands in for the app's HTTP API; not part of the app).
// Start: `StandInServer server = new StandInServer(); server.start();` (sets -Dear.server), `server.stop()` at the end.
package com.ralrorex.ear.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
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
 * The post feed: posts (square, followed, one user's, one topic's), their pictures, forwards, likes,
 * comments and replies, topics, users nearby, hiding a post or an author, following from the feed,
 * and reports. A small seed of topics, authors and posts is made at the start. A like, comment or reply is told to
 * the owner of the post or comment (ChatApi's interaction notice 10001/1).
 * Data field names are those of the app's beans (DynamicBean, DynamicDetailBean, CommentListBean,
 * ReplyListBean, ForwardListBean, TopicListBean, TopicDetailBean, PeopleNearbyBean).
 */
public final class FeedApi {

    /** getMoments "moments": one user's posts, the followed users' (and one's own), the square, one topic's */
    static final int USER = 0, FOLLOWED = 1, SQUARE = 3, TOPIC = 4;
    /** the report reasons: type 1 a user, type 2 a post */
    static final String[][] CAUSES = {{"骚扰谩骂", "色情低俗", "诈骗", "其他"}, {"色情低俗", "广告引流", "不实信息", "其他"}};
    private static final Map<StandInServer, FeedApi> APIS = new WeakHashMap<>();

    public static class Post {
        public int id, rootId, postId;
        public long userId, time;
        public String content, topicId, atMap, forwardMap;
        public final List<String> forwardIdList = new ArrayList<>();
        /** pictures: url, thumbUrl, width, height */
        public final List<JsonObject> resources = new ArrayList<>();
        public final Set<Long> praises = ConcurrentHashMap.newKeySet();
    }

    public static class Comment {
        public int id, postId;
        public long userId, time;
        public String content;
        public final Set<Long> praises = ConcurrentHashMap.newKeySet();
        public final List<Reply> replies = new CopyOnWriteArrayList<>();
    }

    public static class Reply {
        public int id;
        public long userId, toUserId, time;
        public String content;
    }

    public static class Topic {
        public final String id, topicName, description;

        Topic(String id, String topicName, String description) {
            this.id = id;
            this.topicName = topicName;
            this.description = description;
        }
    }

    public static class Report {
        public long userId;
        public String targetId, type, content;
        public int causeId;
    }

    private final StandInServer s;
    private final State st;
    public final Map<Integer, Post> posts = new ConcurrentHashMap<>();
    public final Map<Integer, Comment> comments = new ConcurrentHashMap<>();
    public final List<Topic> topics = new CopyOnWriteArrayList<>();
    /** user id -> ids of the posts the user hid */
    public final Map<Long, Set<Integer>> hidden = new ConcurrentHashMap<>();
    public final List<Report> reports = new CopyOnWriteArrayList<>();
    private final AtomicInteger nextId = new AtomicInteger(1);

    private FeedApi(StandInServer s) {
        this.s = s;
        this.st = s.state;
    }

    /** The feed of a running stand-in (for tests). */
    public static FeedApi of(StandInServer s) {
        synchronized (APIS) {
            return APIS.get(s);
        }
    }

    static void register(StandInServer s) {
        FeedApi api = new FeedApi(s);
        synchronized (APIS) {
            APIS.put(s, api);
        }
        api.seed();
        s.onLogin("/postApi/topic/list", req -> Answer.ok(api.topicList(api.topics)));
        s.onLogin("/postApi/topic/listWithPage", req -> {
            int size = (int) Math.max(1, req.num("pageSize")), from = (int) Math.max(0, req.num("pageNum") - 1) * size;
            return Answer.ok(api.topicList(api.topics.subList(Math.min(from, api.topics.size()), Math.min(from + size, api.topics.size()))));
        });
        s.onLogin("/postApi/topic/info", api::topicInfo);
        s.onLogin("/postApi/post/getMoments", api::moments);
        s.onLogin("/postApi/post/getDetail", req -> {
            Post p = api.posts.get((int) req.num("id"));
            return p == null ? no("动态不存在") : Answer.ok(api.json(p, req.userId, true));
        });
        s.onLogin("/postApi/post/publish", api::publish);
        s.onLogin("/postApi/post/giveOrCancelPraise", api::praise);
        s.onLogin("/postApi/post/deletePost", req -> {
            Post p = api.posts.get((int) req.num("id"));
            if (p == null) return no("动态不存在");
            if (p.userId != req.userId) return no("只能删除自己的动态");
            api.posts.remove(p.id);
            api.comments.values().removeIf(c -> c.postId == p.id);
            return Answer.ok(null);
        });
        s.onLogin("/postApi/post/shield", req -> {
            if (!api.posts.containsKey((int) req.num("postId"))) return no("动态不存在");
            api.hidden.computeIfAbsent(req.userId, k -> ConcurrentHashMap.newKeySet()).add((int) req.num("postId"));
            return Answer.ok(null);
        });
        s.onLogin("/postApi/post/getComment", api::commentList);
        s.onLogin("/postApi/post/getForward", api::forwardList);
        s.onLogin("/postApi/post/createCommentOrReply", api::comment);
        s.onLogin("/postApi/post/deleteCommentAndReply", req -> {
            Comment c = api.comments.get((int) req.num("id"));
            if (c == null) return no("评论不存在");
            Post p = api.posts.get(c.postId);
            if (c.userId != req.userId && (p == null || p.userId != req.userId)) return no("只能删除自己的评论");
            api.comments.remove(c.id);
            return Answer.ok(null);
        });
        s.onLogin("/postApi/post/getReply", api::replyList);
        s.onLogin("/userApi/user/nearbyList", api::nearby);
        // not seeing an author's posts any more (the feed's "不看TA的动态")
        s.onLogin("/userApi/blacklist/pullBlack", req -> {
            State.User to = s.state.users.get(req.num("toUserId"));
            if (to == null) return no("用户不存在");
            if (to.userId == req.userId) return no("不能拉黑自己");
            req.user().blacklist.add(to.userId);
            return Answer.ok(null);
        });
        // following (type 1) a user from the nearby row
        s.onLogin("/userApi/friend/makeFriend", req -> {
            State.User to = s.state.users.get(req.num("friendId"));
            if (to == null) return no("用户不存在");
            if (to.userId == req.userId) return no("不能关注自己");
            req.user().follows.add(to.userId);
            return Answer.ok(null);
        });
        s.onLogin("/manageApi/tip-offs/getCauseList", req -> {
            int type = (int) req.num("type");
            if (type != 1 && type != 2) return no("举报类型错误");
            JsonArray list = new JsonArray();
            for (int i = 0; i < CAUSES[type - 1].length; i++) {
                JsonObject o = new JsonObject();
                o.addProperty("id", type * 100 + i + 1);
                o.addProperty("cause", CAUSES[type - 1][i]);
                list.add(o);
            }
            return Answer.ok(list);
        });
        s.onLogin("/manageApi/tip-offs/report", api::report);
    }

    // ---- seed and posting ----

    private void seed() {
        topics.add(new Topic("1", "今日份心情", "说说你今天的心情"));
        topics.add(new Topic("2", "晒晒我的宠物", "猫猫狗狗都可以"));
        topics.add(new Topic("3", "声音交友", "用声音认识新朋友"));
        String[][] authors = {{"13900000001", "晴天"}, {"13900000002", "阿木"}, {"13900000003", "小鹿"}};
        List<State.User> users = new ArrayList<>();
        for (int i = 0; i < authors.length; i++) {
            State.User u = st.newUser(authors[i][0], authors[i][1]);
            u.sex = i % 2 == 0 ? 2 : 1;
            u.level = 5 + i;
            u.latitude = 22.54 + 0.01 * i;
            u.longitude = 114.05;
            users.add(u);
        }
        long now = System.currentTimeMillis();
        for (int i = 0; i < 12; i++) {
            Post p = addPost(users.get(i % 3).userId, "第" + (i + 1) + "条动态", i % 4 == 0 ? topics.get(i % 3).id : null,
                    i % 3 == 1 ? new String[]{"post" + (i + 1) + "_1", "post" + (i + 1) + "_2"} : new String[0]);
            p.time = now - (12 - i) * 3600_000L;
        }
        Comment c = addComment(posts.get(12), users.get(0).userId, "写得真好");
        c.replies.add(reply(users.get(2).userId, users.get(0).userId, "谢谢"));
    }

    /** A new post of the user: text, an optional topic and pictures (image names on the stand-in). */
    public Post addPost(long userId, String content, String topicId, String... pictures) {
        Post p = new Post();
        p.id = nextId.getAndIncrement();
        p.userId = userId;
        p.time = System.currentTimeMillis();
        p.content = content;
        p.topicId = topicId;
        // kept as a path: the seed is made before the stand-in has its address (see pictures())
        for (String name : pictures) p.resources.add(resource("/img/" + name + ".png", "/img/" + name + ".png", 300, 200));
        posts.put(p.id, p);
        return p;
    }

    private Comment addComment(Post p, long userId, String content) {
        Comment c = new Comment();
        c.id = nextId.getAndIncrement();
        c.postId = p.id;
        c.userId = userId;
        c.time = System.currentTimeMillis();
        c.content = content;
        comments.put(c.id, c);
        return c;
    }

    private Reply reply(long userId, long toUserId, String content) {
        Reply r = new Reply();
        r.id = nextId.getAndIncrement();
        r.userId = userId;
        r.toUserId = toUserId;
        r.time = System.currentTimeMillis();
        r.content = content;
        return r;
    }

    private static JsonObject resource(String url, String thumbUrl, int width, int height) {
        JsonObject o = new JsonObject();
        o.addProperty("resourceType", 1);
        o.addProperty("url", url);
        o.addProperty("thumbUrl", thumbUrl);
        o.addProperty("width", width);
        o.addProperty("height", height);
        return o;
    }

    // content, topic, pictures (uploaded first: resourceList of url/thumbUrl/width/height), or a forward of postId
    private Answer publish(Request req) {
        String content = req.str("content").trim();
        JsonElement pictures = req.args.get("resourceList");
        boolean forward = !req.str("postId").isEmpty();
        if (content.isEmpty() && !forward && (pictures == null || !pictures.isJsonArray() || pictures.getAsJsonArray().size() == 0))
            return no("请输入动态内容");
        String topicId = req.str("topicId");
        if (!topicId.isEmpty() && topic(topicId) == null) return no("话题不存在");
        Post of = forward ? posts.get((int) req.num("postId")) : null;
        if (forward && of == null) return no("动态不存在");
        Post p = addPost(req.userId, content, topicId.isEmpty() ? null : topicId);
        if (pictures != null && pictures.isJsonArray()) {
            for (JsonElement e : pictures.getAsJsonArray()) {
                JsonObject r = e.getAsJsonObject();
                if (!r.has("url") || !r.get("url").getAsString().startsWith(s.baseUrl())) return no("图片未上传");
                p.resources.add(resource(r.get("url").getAsString(), r.has("thumbUrl") ? r.get("thumbUrl").getAsString() : r.get("url").getAsString(),
                        r.has("width") ? r.get("width").getAsInt() : 0, r.has("height") ? r.get("height").getAsInt() : 0));
            }
        }
        if (of != null) {
            p.postId = of.id;
            p.rootId = of.rootId != 0 ? of.rootId : of.id;
            p.forwardMap = req.str("forwardMap").isEmpty() ? null : req.str("forwardMap");
            p.atMap = req.str("atMap").isEmpty() ? null : req.str("atMap");
            JsonElement chain = req.args.get("forwardIdList");
            if (chain != null && chain.isJsonArray()) chain.getAsJsonArray().forEach(e -> p.forwardIdList.add(e.getAsString()));
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        return Answer.ok(o);
    }

    // ---- lists ----

    private Answer moments(Request req) {
        State.User me = req.user();
        int moments = (int) req.num("moments");
        Set<Integer> hid = hidden.getOrDefault(me.userId, Set.of());
        Predicate<Post> shown = p -> !hid.contains(p.id) && !me.blacklist.contains(p.userId);
        Predicate<Post> which;
        switch (moments) {
            case USER:
                which = p -> p.userId == req.num("toUserId");
                break;
            case FOLLOWED:
                which = shown.and(p -> p.userId == me.userId || me.follows.contains(p.userId));
                break;
            case SQUARE:
                which = shown;
                break;
            case TOPIC:
                which = shown.and(p -> req.str("topicId").equals(p.topicId));
                break;
            default:
                return no("动态类型错误");
        }
        List<Post> list = posts.values().stream().filter(which)
                .sorted(Comparator.comparingLong((Post p) -> -p.time).thenComparingInt(p -> -p.id)).collect(Collectors.toList());
        int size = (int) Math.max(1, req.num("pageSize")), page = (int) Math.max(1, req.num("pageNum"));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(page * size, list.size()); i++) items.add(json(list.get(i), me.userId, false));
        return Answer.ok(page(items, list.size(), size));
    }

    private static JsonObject page(JsonArray items, int total, int size) {
        JsonObject o = new JsonObject();
        o.addProperty("pages", (total + size - 1) / size);
        o.addProperty("total", total);
        o.add("list", items);
        return o;
    }

    private Answer commentList(Request req) {
        Post p = posts.get((int) req.num("id"));
        if (p == null) return no("动态不存在");
        List<Comment> list = commentsOf(p);
        int size = (int) Math.max(1, req.num("pageSize")), page = (int) Math.max(1, req.num("pageNum"));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(page * size, list.size()); i++) {
            Comment c = list.get(i);
            JsonObject o = author(c.userId, "online");
            o.addProperty("id", c.id);
            o.addProperty("postId", String.valueOf(c.postId));
            o.addProperty("content", c.content);
            o.addProperty("createTime", time(c.time));
            o.addProperty("praiseNum", c.praises.size());
            o.addProperty("isPraise", c.praises.contains(req.userId) ? 1 : 0);
            o.addProperty("replyNum", c.replies.size());
            if (!c.replies.isEmpty()) {
                Reply last = c.replies.get(c.replies.size() - 1);
                o.addProperty("replyContent", last.content);
                o.addProperty("replyNickName", nickName(last.userId));
                o.addProperty("replyRemark", "");
            }
            items.add(o);
        }
        return Answer.ok(page(items, list.size(), size));
    }

    private Answer replyList(Request req) {
        Comment c = comments.get((int) req.num("id"));
        if (c == null) return no("评论不存在");
        int size = (int) Math.max(1, req.num("pageSize")), page = (int) Math.max(1, req.num("pageNum"));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(page * size, c.replies.size()); i++) {
            Reply r = c.replies.get(i);
            JsonObject o = author(r.userId, "online");
            o.addProperty("id", r.id);
            o.addProperty("content", r.content);
            o.addProperty("createTime", time(r.time));
            if (r.toUserId != c.userId) o.addProperty("toNickName", nickName(r.toUserId));
            items.add(o);
        }
        return Answer.ok(page(items, c.replies.size(), size));
    }

    private Answer forwardList(Request req) {
        Post p = posts.get((int) req.num("id"));
        if (p == null) return no("动态不存在");
        List<Post> list = forwardsOf(p);
        int size = (int) Math.max(1, req.num("pageSize")), page = (int) Math.max(1, req.num("pageNum"));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(page * size, list.size()); i++) {
            JsonObject o = author(list.get(i).userId, "online");
            o.addProperty("createTime", time(list.get(i).time));
            items.add(o);
        }
        return Answer.ok(page(items, list.size(), size));
    }

    private JsonArray topicList(List<Topic> list) {
        JsonArray a = new JsonArray();
        for (Topic t : list) {
            JsonObject o = new JsonObject();
            o.addProperty("id", t.id);
            o.addProperty("topicName", t.topicName);
            o.addProperty("url", s.imageUrl("topic_" + t.id));
            a.add(o);
        }
        return a;
    }

    private Answer topicInfo(Request req) {
        Topic t = topic(req.str("topicId"));
        if (t == null) return no("话题不存在");
        List<Post> in = posts.values().stream().filter(p -> t.id.equals(p.topicId)).collect(Collectors.toList());
        JsonObject o = new JsonObject();
        o.addProperty("topicName", t.topicName);
        o.addProperty("url", s.imageUrl("topic_" + t.id));
        o.addProperty("description", t.description);
        o.addProperty("joinNum", in.stream().map(p -> p.userId).distinct().count());
        o.addProperty("postNum", in.size());
        return Answer.ok(o);
    }

    // the other users with a known place, nearest first, without those the user already follows
    private Answer nearby(Request req) {
        State.User me = req.user();
        JsonArray list = new JsonArray();
        if (me.latitude == 0 && me.longitude == 0) return Answer.ok(list);
        st.users.values().stream()
                .filter(u -> u.userId != me.userId && (u.latitude != 0 || u.longitude != 0) && !me.follows.contains(u.userId))
                .sorted(Comparator.comparingDouble(u -> km(me, u)))
                .forEach(u -> {
                    JsonObject o = author(u.userId, "online");
                    o.addProperty("distance", Math.round(km(me, u) * 1000) / 1000.0);
                    list.add(o);
                });
        return Answer.ok(list);
    }

    private static double km(State.User a, State.User b) {
        double la1 = Math.toRadians(a.latitude), la2 = Math.toRadians(b.latitude);
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2)
                + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(Math.toRadians(b.longitude - a.longitude) / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    // ---- likes, comments, reports ----

    // type 0 the post, type 1 one of its comments; giveOrCancel 1 likes, 0 takes the like back
    private Answer praise(Request req) {
        Post p = posts.get((int) req.num("postId"));
        if (p == null) return no("动态不存在");
        Set<Long> praises;
        Comment c = req.num("type") == 1 ? comments.get((int) req.num("commentId")) : null;
        if (req.num("type") == 1) {
            if (c == null || c.postId != p.id) return no("评论不存在");
            praises = c.praises;
        } else {
            praises = p.praises;
        }
        if (req.num("giveOrCancel") == 1) {
            if (!praises.add(req.userId)) return no("已经点过赞了");
            ChatApi.of(s).interaction(c == null ? p.userId : c.userId, req.userId, c == null ? 4 : 5);
        } else if (!praises.remove(req.userId)) {
            return no("还没有点赞");
        }
        return Answer.ok(null);
    }

    // a comment on the post, or with commentId a reply to that comment (to toUserId)
    private Answer comment(Request req) {
        String content = req.str("content").trim();
        if (content.isEmpty()) return no("请输入评论内容");
        Post p = posts.get((int) req.num("postId"));
        if (p == null) return no("动态不存在");
        if (req.str("commentId").isEmpty()) {
            addComment(p, req.userId, content);
            ChatApi.of(s).interaction(p.userId, req.userId, 1);
            return Answer.ok(null);
        }
        Comment c = comments.get((int) req.num("commentId"));
        if (c == null || c.postId != p.id) return no("评论不存在");
        long to = req.num("toUserId") == 0 ? c.userId : req.num("toUserId");
        c.replies.add(reply(req.userId, to, content));
        ChatApi.of(s).interaction(to, req.userId, 2);
        return Answer.ok(null);
    }

    private Answer report(Request req) {
        String type = req.str("type");
        boolean post = "REPORT_POST".equals(type);
        if (!post && !"REPORT_USER".equals(type)) return no("举报类型错误");
        if (post ? !posts.containsKey((int) req.num("targetId")) : !st.users.containsKey(req.num("targetId")))
            return no(post ? "动态不存在" : "用户不存在");
        int cause = (int) req.num("causeId");
        int base = post ? 200 : 100;
        if (cause <= base || cause > base + CAUSES[post ? 1 : 0].length) return no("请选择举报原因");
        Report r = new Report();
        r.userId = req.userId;
        r.targetId = req.str("targetId");
        r.type = type;
        r.causeId = cause;
        r.content = req.str("content");
        reports.add(r);
        return Answer.ok(null);
    }

    // ---- JSON ----

    /** A post as DynamicBean (list) or DynamicDetailBean (detail; its online flag is "onLine"). */
    private JsonObject json(Post p, long viewer, boolean detail) {
        JsonObject o = author(p.userId, detail ? "onLine" : "online");
        o.addProperty("id", p.id);
        o.addProperty("content", p.content);
        o.addProperty("createTime", time(p.time));
        o.addProperty("atMap", p.atMap);
        o.addProperty("forwardMap", p.forwardMap);
        JsonArray chain = new JsonArray();
        p.forwardIdList.forEach(chain::add);
        o.add("forwardIdList", chain);
        o.add("resourceList", pictures(p));
        o.addProperty("rootId", p.rootId);
        Post root = p.rootId == 0 ? null : posts.get(p.rootId);
        if (root != null) {
            JsonObject r = new JsonObject();
            r.addProperty("id", root.id);
            r.addProperty("userId", root.userId);
            r.addProperty("nickName", nickName(root.userId));
            r.addProperty("content", root.content);
            r.add("resourceList", pictures(root));
            o.add("rootPost", r);
        }
        o.addProperty("praiseNum", p.praises.size());
        o.addProperty("isPraise", p.praises.contains(viewer) ? 1 : 0);
        List<Comment> list = commentsOf(p);
        o.addProperty("commentNum", list.size());
        o.addProperty("forwardNum", forwardsOf(p).size());
        if (!detail) {
            JsonArray few = new JsonArray();
            for (Comment c : list.subList(0, Math.min(5, list.size()))) {
                JsonObject co = new JsonObject();
                co.addProperty("userId", String.valueOf(c.userId));
                co.addProperty("nickName", nickName(c.userId));
                co.addProperty("remark", "");
                co.addProperty("content", c.content);
                few.add(co);
            }
            o.add("commentList", few);
        }
        Topic t = p.topicId == null ? null : topic(p.topicId);
        if (t != null) {
            o.addProperty("topicId", t.id);
            o.addProperty("topicName", t.topicName);
        }
        return o;
    }

    /** The post's pictures, a path made a URL on the stand-in. */
    private JsonArray pictures(Post p) {
        JsonArray a = new JsonArray();
        for (JsonObject r : p.resources) {
            JsonObject o = r.deepCopy();
            for (String key : new String[]{"url", "thumbUrl"})
                if (o.get(key).getAsString().startsWith("/")) o.addProperty(key, s.baseUrl() + o.get(key).getAsString());
            a.add(o);
        }
        return a;
    }

    /** The user's public fields (as the beans name them), with the online flag under the given name. */
    private JsonObject author(long userId, String onlineName) {
        State.User u = st.users.get(userId);
        JsonObject o = new JsonObject();
        o.addProperty("userId", userId);
        o.addProperty("nickName", u == null ? "" : u.nickName);
        o.addProperty("remark", "");
        o.addProperty("thumbIconUrl", u != null && u.thumbIconUrl != null ? u.thumbIconUrl : s.imageUrl("avatar_" + userId));
        if (u == null) return o;
        o.addProperty("iconFrame", u.iconFrame);
        o.addProperty("sex", u.sex);
        o.addProperty("role", u.role);
        o.addProperty("vip", u.vip);
        o.addProperty("level", u.level);
        o.addProperty("wealthLevel", u.wealthLevel);
        o.addProperty("charmLevel", u.charmLevel);
        o.addProperty(onlineName, u.token != null && System.currentTimeMillis() - u.lastActive < 600_000 ? 1 : 0);
        return o;
    }

    private List<Comment> commentsOf(Post p) {
        return comments.values().stream().filter(c -> c.postId == p.id)
                .sorted(Comparator.comparingLong((Comment c) -> c.time).thenComparingInt(c -> c.id)).collect(Collectors.toList());
    }

    private List<Post> forwardsOf(Post p) {
        return posts.values().stream().filter(f -> f.postId == p.id)
                .sorted(Comparator.comparingLong((Post f) -> -f.time)).collect(Collectors.toList());
    }

    private Topic topic(String id) {
        for (Topic t : topics) if (t.id.equals(id)) return t;
        return null;
    }

    private String nickName(long userId) {
        State.User u = st.users.get(userId);
        return u == null ? "" : u.nickName;
    }

    private static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }
}
