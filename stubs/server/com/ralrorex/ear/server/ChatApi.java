// Backend stand-in for tests (stands in for the app's chat and friends API and the chat channel 10002 of the
// room/chat socket; not part of the app). Registered by StandInServer; ChatApi.of(server) gives a test its state.
package com.ralrorex.ear.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralrorex.live.proto.c10001msg.C10001;
import com.ralrorex.live.proto.c10002msg.C10002;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import static com.ralrorex.ear.server.AccountApi.no;

/**
 * Private chat, conversations and friends. Chat frames: 10002/0 joins a chat (answered 10002/0 with both
 * users), 10002/1 sends a message (answered 10002/1 to the sender; the stored message goes out as 10002/2
 * to the target when connected, with the chat notice 10001/2). Message types: 0 text, 1 emoji, 2 image
 * (base64 imageFile, stored and served under /img/chat/), 3 voice (base64 voiceFile, likewise), 5 diamonds (message = the number, moved
 * from the sender's balance to the target's). Friends are users who follow each other (State.User.follows,
 * also set by FeedApi's makeFriend); the blacklist is State.User.blacklist (FeedApi's pullBlack adds).
 * Interactive notices are read from FeedApi's posts and comments; FeedApi tells each one as it comes (10001/1).
 * Data field names are those of the app's beans (MessageListBean, GetChatRecordBean, ChatEnjoyBean,
 * AddressBookBean, FollowFansBean, GetChatSetResponse, InteractiveMsgBean). A user found by id (getStrangerDetail) is MineApi's.
 */
public final class ChatApi {

    private static final Map<StandInServer, ChatApi> APIS = new WeakHashMap<>();
    static final String[][] EMOTICONS = {{"开心", "emoji_happy"}, {"大哭", "emoji_cry"}, {"点赞", "emoji_like"}, {"比心", "emoji_heart"}};

    /** One stored chat message. */
    public static class Record {
        public long recordId, from, to, time;
        public int sort, messageType, width, height, duration;
        public String messageId, message = "", emName, animURL, imageURL, voiceURL;
    }

    /** One user's settings of a conversation, and where its history starts (emptyChatMessage). */
    static class Setting {
        int flagTop, notDisturb, unread;
        boolean hidden;
        long clearedUpTo;
    }

    private final StandInServer s;
    private final State st;
    public final List<Record> records = new CopyOnWriteArrayList<>();
    /** "owner:peer" -> the owner's settings of the conversation */
    private final Map<String, Setting> settings = new ConcurrentHashMap<>();
    /** "owner:friend" -> the remark the owner gave the friend */
    public final Map<String, String> remarks = new ConcurrentHashMap<>();
    /** interactive notices: their ids by key, and "owner:id" of the deleted ones */
    private final Map<String, Integer> noticeIds = new ConcurrentHashMap<>();
    private final Map<String, Boolean> deletedNotices = new ConcurrentHashMap<>();
    private final AtomicInteger nextRecord = new AtomicInteger(1), nextNotice = new AtomicInteger(1);

    private ChatApi(StandInServer s) {
        this.s = s;
        this.st = s.state;
    }

    /** The chat state of a running stand-in (for tests). */
    public static ChatApi of(StandInServer s) {
        synchronized (APIS) {
            return APIS.get(s);
        }
    }

    static void register(StandInServer s) {
        ChatApi api = new ChatApi(s);
        synchronized (APIS) {
            APIS.put(s, api);
        }
        // conversations and their settings
        s.onLogin("/chatApi/notice/getNoticeList", api::conversations);
        s.onLogin("/chatApi/chat/whisperList", api::conversations);
        s.onLogin("/chatApi/chat/empty/unreadMessage", req -> {
            api.settings.forEach((k, v) -> {
                if (k.startsWith(req.userId + ":")) v.unread = 0;
            });
            return Answer.ok(null);
        });
        s.onLogin("/chatApi/notice/updateNoticeSetting", api::updateSetting);
        s.onLogin("/chatApi/chat/getUserChatSetting", req -> {
            Setting set = api.setting(req.userId, req.num("targetId"));
            JsonObject o = new JsonObject();
            o.addProperty("flagTop", set.flagTop);
            o.addProperty("notDisturb", set.notDisturb);
            o.addProperty("isBlack", req.user().blacklist.contains(req.num("targetId")) ? 1 : 0);
            return Answer.ok(o);
        });
        s.onLogin("/chatApi/chat/emptyChatMessage", req -> {
            api.setting(req.userId, req.num("targetId")).clearedUpTo = api.nextRecord.get() - 1;
            return Answer.ok(null);
        });
        s.onLogin("/chatApi/chat/getChatRecord", api::chatRecord);
        s.onLogin("/chatApi/emoticon/get", req -> {
            JsonArray list = new JsonArray();
            for (String[] e : EMOTICONS) {
                JsonObject o = new JsonObject();
                o.addProperty("emName", e[0]);
                o.addProperty("animUrl", s.imageUrl(e[1]));
                list.add(o);
            }
            return Answer.ok(list);
        });
        // friends, follows, fans, the blacklist
        s.onLogin("/userApi/friend/column/number", req -> {
            long friends = api.friendsOf(req.user()).size(), fans = api.fansOf(req.userId).size();
            return Answer.ok("[" + friends + "," + req.user().follows.size() + "," + fans + "]");
        });
        s.onLogin("/userApi/friend/roster", req -> Answer.ok(api.roster(req.userId, req.str("nickName").trim())));
        s.onLogin("/userApi/friend/follow/list", req -> api.followFans(req, false));
        s.onLogin("/userApi/friend/fans/list", req -> api.followFans(req, true));
        s.onLogin("/userApi/friend/unFriend", req -> {
            if (!req.user().follows.remove(req.num("friendId"))) return no("你还没有关注TA");
            return Answer.ok(null);
        });
        s.onLogin("/userApi/friend/updateFriend", req -> {
            long friendId = req.num("friendId");
            if (!s.state.users.containsKey(friendId)) return no("用户不存在");
            if (req.str("remark").trim().isEmpty()) api.remarks.remove(req.userId + ":" + friendId);
            else api.remarks.put(req.userId + ":" + friendId, req.str("remark").trim());
            return Answer.ok(null);
        });
        s.onLogin("/userApi/blacklist/unBlack", req -> {
            if (!req.user().blacklist.remove(req.num("toUserId"))) return no("TA不在黑名单中");
            return Answer.ok(null);
        });
        // likes, comments, replies and forwards of the user's posts and comments (FeedApi)
        s.onLogin("/chatApi/notice/getInteractNoticeList", api::interactNotices);
        s.onLogin("/chatApi/notice/deleteNotice", req -> {
            int id = (int) req.num("noticeId");
            if (req.num("noticeAction") != 1 || !api.noticeIds.containsValue(id)) return no("消息不存在");
            api.deletedNotices.put(req.userId + ":" + id, true);
            return Answer.ok(null);
        });
        s.socket.onFrame(10002, 0, api::joinChat);
        s.socket.onFrame(10002, 1, api::sendChat);
    }

    // ---- the socket ----

    private void joinChat(SocketSide.Frame f) throws Exception {
        C10002.C100020s2c in = C10002.C100020s2c.parseFrom(f.body);
        State.User me = st.users.get(f.userId), to = st.users.get(in.getTargetId());
        C10002.C100020s2c.Builder out = C10002.C100020s2c.newBuilder().setSort(in.getSort()).setTargetId(in.getTargetId());
        if (in.getSort() == 2 || in.getSort() == 4) {
            out.setResult(1).setError("群聊不存在");
        } else if (me == null || to == null) {
            out.setResult(1).setError("用户不存在");
        } else {
            out.setIsFriend(isFriend(me, to) ? 1 : 0).setIsBlacklist(me.blacklist.contains(to.userId) ? 1 : 0)
                    .addUserInfo(owner(me, me)).addUserInfo(owner(me, to));
            setting(me.userId, to.userId).unread = 0;
        }
        f.conn.send(SocketSide.frame(10002, 0, out.build().toByteArray()));
    }

    private void sendChat(SocketSide.Frame f) throws Exception {
        C10002.C100022s2c in = C10002.C100022s2c.parseFrom(f.body);
        State.User me = st.users.get(f.userId), to = st.users.get(in.getGroupId());
        String error = null;
        Record r = new Record();
        if (me == null || to == null || in.getSort() == 2 || in.getSort() == 4) error = "用户不存在";
        else if (to.blacklist.contains(me.userId)) error = "对方已将你拉黑，消息发送失败";
        else if (me.blacklist.contains(to.userId)) error = "你已将对方拉黑，请先移出黑名单";
        else error = content(in, me, to, r);
        C10002.C100021s2c.Builder ack = C10002.C100021s2c.newBuilder().setMessageId(in.getMessageId());
        if (error != null) {
            f.conn.send(SocketSide.frame(10002, 1, ack.setResult(1).setError(error).build().toByteArray()));
            return;
        }
        r.recordId = nextRecord.getAndIncrement();
        r.from = me.userId;
        r.to = to.userId;
        r.sort = in.getSort();
        r.messageId = in.getMessageId();
        r.messageType = in.getMessageType();
        r.time = System.currentTimeMillis();
        records.add(r);
        setting(me.userId, to.userId).hidden = false;
        Setting theirs = setting(to.userId, me.userId);
        theirs.hidden = false;
        theirs.unread++;
        f.conn.send(SocketSide.frame(10002, 1, ack.setRecordId(r.recordId).build().toByteArray()));
        s.socket.sendTo(to.userId, 10002, 2, C10002.C100022s2c.newBuilder().setSort(r.sort).setGroupId(to.userId)
                .setRecordId(r.recordId).setUserId(me.userId).setMessageId(r.messageId).setMessageType(r.messageType)
                .setMessage(r.message).setCreateTime(time(r.time)).setMessageOwner(owner(to, me))
                .setEmojiInfo(C10002.ESEmojiInfo.newBuilder().setEmName(nz(r.emName)).setAnimURL(nz(r.animURL)))
                .setImageInfo(C10002.ESImageInfo.newBuilder().setImageURL(nz(r.imageURL)).setLitimg(nz(r.imageURL))
                        .setWidth(r.width).setHeight(r.height))
                .setVoiceInfo(C10002.ESVoiceInfo.newBuilder().setVoiceURL(nz(r.voiceURL)).setDuration(r.duration))
                .build().toByteArray());
        // the chat notice (10001/2): the main screen's unread badge and notification; none for a muted conversation
        if (theirs.notDisturb == 0) s.socket.sendTo(to.userId, 10001, 2, C10001.C100012s2c.newBuilder()
                .setAlias(alias(to.userId, me)).setMessage(r.message).setSort(r.sort).setAttachId(me.userId)
                .addThumbIconURL(icon(me)).build().toByteArray());
    }

    /**
     * The interaction notice (10001/1) to the owner of a post or comment that another user liked (source 4 a post,
     * 5 a comment), commented (1) or replied to (2); none to oneself, as getInteractNoticeList lists none.
     */
    void interaction(long owner, long from, int source) {
        State.User u = st.users.get(from);
        if (owner == from || u == null) return;
        s.socket.sendTo(owner, 10001, 1, C10001.C100011s2c.newBuilder().setAlias(alias(owner, u)).setNoticeSource(source)
                .build().toByteArray());
    }

    /** Fills the record with the message's content; the reason it can't be sent, or null. */
    private String content(C10002.C100022s2c in, State.User me, State.User to, Record r) {
        switch (in.getMessageType()) {
            case 0:
                if (in.getMessage().trim().isEmpty()) return "消息不能为空";
                r.message = in.getMessage();
                return null;
            case 1:
                if (in.getEmojiInfo().getAnimURL().isEmpty()) return "表情不存在";
                r.emName = in.getEmojiInfo().getEmName();
                r.animURL = in.getEmojiInfo().getAnimURL();
                r.message = "[" + r.emName + "]";
                return null;
            case 2:
                r.imageURL = store(in.getImageInfo().getImageFile(), in.getImageInfo().getImageExt());
                if (r.imageURL == null) return "图片发送失败";
                r.width = in.getImageInfo().getWidth();
                r.height = in.getImageInfo().getHeight();
                r.message = "[图片]";
                return null;
            case 3:
                r.voiceURL = store(in.getVoiceInfo().getVoiceFile(), in.getVoiceInfo().getVoiceExt());
                if (r.voiceURL == null || in.getVoiceInfo().getDuration() <= 0) return "语音发送失败";
                r.duration = in.getVoiceInfo().getDuration();
                r.message = "[语音]";
                return null;
            case 5:
                long n;
                try {
                    n = Long.parseLong(in.getMessage().trim());
                } catch (NumberFormatException e) {
                    n = 0;
                }
                if (n <= 0) return "请输入钻石数量";
                synchronized (st) {
                    if (me.diamond < n) return "钻石不足";
                    me.diamond -= n;
                    to.diamond += n;
                }
                r.message = String.valueOf(n);
                return null;
            default:
                return "不支持的消息类型";
        }
    }

    /** Stores a base64 file under /img/chat/; its URL, or null when it is empty or not base64. */
    private String store(String base64, String ext) {
        byte[] data;
        try {
            data = Base64.getDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (data.length == 0) return null;
        String name = "chat/f" + nextRecord.get() + "_" + System.nanoTime() + "." + (ext.isEmpty() ? "bin" : ext.replaceAll("[^A-Za-z0-9]", ""));
        s.files.put(name, data);
        return s.imageUrl(name);
    }

    private C10002.ESUserInfo owner(State.User viewer, State.User u) {
        return C10002.ESUserInfo.newBuilder().setUserId(u.userId).setAlias(alias(viewer.userId, u))
                .setIconURL(icon(u)).setIconFrame(nz(u.iconFrame)).setRole(u.role).build();
    }

    // ---- conversations and records ----

    private Answer conversations(Request req) {
        long me = req.userId;
        Map<Long, Record> last = new HashMap<>();
        for (Record r : records) {
            if (r.from != me && r.to != me) continue;
            long peer = r.from == me ? r.to : r.from;
            Setting set = setting(me, peer);
            if (set.hidden || r.recordId <= set.clearedUpTo) continue;
            Record l = last.get(peer);
            if (l == null || l.recordId < r.recordId) last.put(peer, r);
        }
        List<Long> peers = new ArrayList<>(last.keySet());
        peers.sort(Comparator.comparingInt((Long p) -> -setting(me, p).flagTop).thenComparingLong(p -> -last.get(p).recordId));
        int size = (int) Math.max(1, req.num("pageSize")), page = (int) Math.max(1, req.num("pageNum"));
        JsonArray list = new JsonArray();
        int unread = 0;
        for (int i = 0; i < peers.size(); i++) {
            long peer = peers.get(i);
            Setting set = setting(me, peer);
            unread += set.unread;
            if (i < (page - 1) * size || i >= page * size) continue;
            State.User u = st.users.get(peer);
            Record r = last.get(peer);
            JsonObject o = new JsonObject();
            o.addProperty("chatId", peer);
            o.addProperty("targetId", peer);
            o.addProperty("alias", alias(me, u));
            o.addProperty("thumbIconURL", icon(u));
            o.addProperty("sex", u.sex);
            o.addProperty("sort", r.sort);
            o.addProperty("unreadNum", set.unread);
            o.addProperty("message", r.message);
            o.addProperty("createTime", time(r.time));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("pages", (peers.size() + size - 1) / size);
        o.addProperty("unRead", unread);
        o.add("chatList", list);
        return Answer.ok(o);
    }

    private Answer updateSetting(Request req) {
        long peer = req.num("targetId");
        if (req.num("chatAction") != 1 && req.num("chatAction") != 3) return no("群聊不存在");
        if (!st.users.containsKey(peer)) return no("用户不存在");
        Setting set = setting(req.userId, peer);
        set.flagTop = (int) req.num("flagTop");
        set.notDisturb = (int) req.num("notDisturb");
        if (req.num("flagDelete") == 1) {
            set.hidden = true;
            set.unread = 0;
        }
        return Answer.ok(null);
    }

    private Answer chatRecord(Request req) {
        long me = req.userId, peer = req.num("targetId");
        if (!st.users.containsKey(peer)) return no("用户不存在");
        Setting set = setting(me, peer);
        List<Record> mine = records.stream()
                .filter(r -> (r.from == me && r.to == peer || r.from == peer && r.to == me) && r.recordId > set.clearedUpTo)
                .sorted(Comparator.comparingLong((Record r) -> -r.recordId)).collect(Collectors.toList());
        set.unread = 0;
        int size = (int) Math.max(1, req.num("pageSize")), from = (int) (Math.max(1, req.num("pageNum")) - 1) * size;
        JsonArray list = new JsonArray();
        for (Record r : mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size()))) {
            JsonObject o = new JsonObject();
            o.addProperty("userId", r.from);
            o.addProperty("messageId", r.messageId);
            o.addProperty("messageType", r.messageType);
            o.addProperty("message", r.message);
            o.addProperty("createTime", time(r.time));
            if (r.messageType == 1) {
                JsonObject e = new JsonObject();
                e.addProperty("emName", r.emName);
                e.addProperty("animURL", r.animURL);
                o.add("emojiInfo", e);
            } else if (r.messageType == 2) {
                JsonObject i = new JsonObject();
                i.addProperty("imageURL", r.imageURL);
                i.addProperty("litimg", r.imageURL);
                i.addProperty("width", r.width);
                i.addProperty("height", r.height);
                o.add("imageInfo", i);
            } else if (r.messageType == 3) {
                JsonObject v = new JsonObject();
                v.addProperty("voiceURL", r.voiceURL);
                v.addProperty("duration", r.duration);
                o.add("voiceInfo", v);
            }
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("pages", (mine.size() + size - 1) / size);
        o.add("list", list);
        return Answer.ok(o);
    }

    // ---- friends ----

    private List<State.User> friendsOf(State.User me) {
        return me.follows.stream().map(st.users::get).filter(u -> u != null && isFriend(me, u)).collect(Collectors.toList());
    }

    private List<State.User> fansOf(long me) {
        return st.users.values().stream().filter(u -> u.follows.contains(me)).collect(Collectors.toList());
    }

    private static boolean isFriend(State.User a, State.User b) {
        return a.follows.contains(b.userId) && b.follows.contains(a.userId);
    }

    /** The friends as AddressBookBean rows, by letter then name; a keyword keeps those whose name or remark has it. */
    private JsonArray roster(long me, String keyword) {
        JsonArray list = new JsonArray();
        friendsOf(st.users.get(me)).stream().filter(u -> keyword.isEmpty() || u.nickName.contains(keyword) || alias(me, u).contains(keyword))
                .sorted(Comparator.comparing((State.User u) -> letter(alias(me, u))).thenComparing(u -> alias(me, u)))
                .forEach(u -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("userId", u.userId);
                    o.addProperty("nickName", u.nickName);
                    o.addProperty("remark", remarks.getOrDefault(me + ":" + u.userId, ""));
                    o.addProperty("thumbIconUrl", icon(u));
                    o.addProperty("sex", u.sex);
                    o.addProperty("letter", letter(alias(me, u)));
                    list.add(o);
                });
        return list;
    }

    private Answer followFans(Request req, boolean fans) {
        State.User me = req.user();
        String search = req.str("search").trim();
        List<State.User> users = (fans ? fansOf(me.userId) : me.follows.stream().map(st.users::get).filter(u -> u != null)
                .collect(Collectors.toList())).stream().filter(u -> search.isEmpty() || u.nickName.contains(search))
                .sorted(Comparator.comparingLong(u -> u.userId)).collect(Collectors.toList());
        int size = (int) Math.max(1, req.num("pageSize")), from = (int) (Math.max(1, req.num("pageNum")) - 1) * size;
        JsonArray list = new JsonArray();
        for (State.User u : users.subList(Math.min(from, users.size()), Math.min(from + size, users.size()))) {
            JsonObject o = new JsonObject();
            o.addProperty("userId", String.valueOf(u.userId));
            o.addProperty("nickName", u.nickName);
            o.addProperty("thumbIconUrl", icon(u));
            o.addProperty("sex", u.sex);
            o.addProperty("isFollow", me.follows.contains(u.userId) ? 1 : 0);
            list.add(o);
        }
        return Answer.ok(list);
    }

    // ---- interactive notices ----

    private Answer interactNotices(Request req) {
        long me = req.userId;
        FeedApi feed = FeedApi.of(s);
        List<JsonObject> notices = new ArrayList<>();
        for (FeedApi.Post p : feed.posts.values()) {
            if (p.userId == me) {
                for (long liker : p.praises) if (liker != me) notices.add(notice(me, "p" + p.id + ":" + liker, 4, liker, p, p.time));
            } else if (p.postId != 0 && feed.posts.containsKey(p.postId) && feed.posts.get(p.postId).userId == me) {
                notices.add(notice(me, "f" + p.id, 3, p.userId, feed.posts.get(p.postId), p.time));
            }
        }
        for (FeedApi.Comment c : feed.comments.values()) {
            FeedApi.Post p = feed.posts.get(c.postId);
            if (p == null) continue;
            if (p.userId == me && c.userId != me) notices.add(notice(me, "c" + c.id, 1, c.userId, p, c.time));
            if (c.userId == me) for (long liker : c.praises) if (liker != me) notices.add(notice(me, "cp" + c.id + ":" + liker, 5, liker, p, c.time));
            for (FeedApi.Reply r : c.replies) {
                if (r.toUserId == me && r.userId != me) notices.add(notice(me, "r" + r.id, 2, r.userId, p, r.time));
            }
        }
        notices.removeIf(n -> deletedNotices.containsKey(me + ":" + n.get("noticeId").getAsInt()));
        notices.sort(Comparator.comparing((JsonObject n) -> n.get("lastTime").getAsString()).reversed()
                .thenComparing(n -> -n.get("noticeId").getAsInt()));
        int size = (int) Math.max(1, req.num("pageSize")), from = (int) (Math.max(1, req.num("pageNum")) - 1) * size;
        JsonArray list = new JsonArray();
        notices.subList(Math.min(from, notices.size()), Math.min(from + size, notices.size())).forEach(list::add);
        JsonObject o = new JsonObject();
        o.addProperty("pages", (notices.size() + size - 1) / size);
        o.add("list", list);
        return Answer.ok(o);
    }

    private JsonObject notice(long me, String key, int source, long from, FeedApi.Post post, long time) {
        State.User u = st.users.get(from);
        JsonObject o = new JsonObject();
        o.addProperty("noticeId", noticeIds.computeIfAbsent(me + ":" + key, k -> nextNotice.getAndIncrement()));
        o.addProperty("noticeSource", source);
        o.addProperty("userId", from);
        o.addProperty("nickName", u == null ? "" : alias(me, u));
        o.addProperty("thumbIconUrl", u == null ? "" : icon(u));
        o.addProperty("vip", u == null ? 0 : u.vip);
        o.addProperty("postId", post.id);
        o.addProperty("attachId", post.userId);
        o.addProperty("lastTime", time(time));
        return o;
    }

    // ---- helpers ----

    private Setting setting(long owner, long peer) {
        return settings.computeIfAbsent(owner + ":" + peer, k -> new Setting());
    }

    private String alias(long viewer, State.User u) {
        String remark = remarks.get(viewer + ":" + u.userId);
        return remark == null ? u.nickName : remark;
    }

    private String icon(State.User u) {
        return u.thumbIconUrl != null ? u.thumbIconUrl : s.imageUrl("avatar_" + u.userId);
    }

    /** The index letter of a name: its first letter A-Z, "#" for anything else. */
    private static String letter(String name) {
        char c = name == null || name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    private static String nz(String v) {
        return v == null ? "" : v;
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }
}
