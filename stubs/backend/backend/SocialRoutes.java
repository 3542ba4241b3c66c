// Stand-in for the app's backend: posts ("dynamics") with text, pictures, video or voice, their comments and replies,
// likes, the feed (newest, followed or one user's), and the unread marker of the feed.
package backend;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.BackendServer.add;
import static backend.Store.map;

final class SocialRoutes {

    static void register() {
        add(r -> Store.sortedDesc(chatups(r).values(), "timestamp"), "customer/chatup/list");
        add(r -> {
            String who = r.s("chatupCustomerId");
            chatups(r).forEach((id, c) -> c.put("unReadCount", who == null || who.equals(id) ? 0 : c.get("unReadCount")));
            return "ok";
        }, "customer/chatup/clearUnread");
        add(r -> {
            if (chatups(r).remove(r.need("chatupCustomerId")) == null) {
                throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "记录不存在");
            }
            return "ok";
        }, "customer/chatup/delete");
        add(SocialRoutes::interactions, "commt/cmtMsg/queryCmtMsgList");
        add(SocialRoutes::publish, "dynamic/publishDynamic", "commt/cmtArticle/add");
        add(SocialRoutes::feed, "dynamic/getDynamicList", "commt/cmtArticle/queryArticleInfo");
        add(r -> map("vo", view(post(r), viewer(r))), "commt/cmtArticle/cmtDetail");
        add(r -> {
            Map<String, Object> p = post(r);
            mine(r, p);
            Store.posts.remove(p.get("dyId"));
            Store.comments.values().removeIf(c -> p.get("dyId").equals(c.get("dyId")));
            return "ok";
        }, "commt/cmtArticle/delete");
        add(SocialRoutes::comment, "commt/comment/addFirstComment", "dynamic/addComment", "commt/comment/addSubComment");
        add(SocialRoutes::comments, "commt/comment/firstComment");
        add(SocialRoutes::replies, "dynamic/getCommentList");
        add(r -> {
            // a reply is named by cmtDetailId (with its comment as commentId), a comment by commentId
            Map<String, Object> c = Store.comments.get(r.need("cmtDetailId", "commentId"));
            if (c == null) {
                throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "评论不存在");
            }
            String me = (String) r.me().get("customerId");
            Map<String, Object> p = Store.posts.get(c.get("dyId"));
            if (!me.equals(c.get("customerId")) && (p == null || !me.equals(p.get("customerId")))) {
                throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "只能删除自己的评论");
            }
            Store.comments.values().removeIf(x -> x == c || c.get("commentId").equals(x.get("parentId")));
            return "ok";
        }, "commt/comment/deleteSubComment", "dynamic/deleteCommentDetail");
        add(SocialRoutes::like, "commt/like", "dynamic/praise", "dynamic/toggleLike");
        add(r -> {
            String room = RoomRoutes.roomOf((String) r.user("loginCustomerId", "customerId").get("customerId"));
            if (room == null) {
                throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "主播未开播");
            }
            return room;
        }, "dynamic/previewLive");
        add(r -> {
            Map<String, Object> me = r.meOrNull();
            long seen = me == null ? 0 : ((Number) me.getOrDefault("feedSeen", 0L)).longValue();
            long newest = 0;
            for (Map<String, Object> p : Store.posts.values()) {
                newest = Math.max(newest, (Long) p.get("time"));
            }
            return map("redFlag", newest > seen ? 1 : 0, "isRed", newest > seen ? 1 : 0);
        }, "commt/cmtArticle/cmtRedFlag");
    }

    static String viewer(BackendServer.Req r) {
        Map<String, Object> me = r.meOrNull();
        return me == null ? r.s("loginCustomerId") : (String) me.get("customerId");
    }

    static Map<String, Object> post(BackendServer.Req r) {
        Map<String, Object> p = Store.posts.get(r.need("dyId", "id"));
        if (p == null) {
            throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "动态不存在");
        }
        return p;
    }

    static void mine(BackendServer.Req r, Map<String, Object> p) {
        if (!r.me().get("customerId").equals(p.get("customerId"))) {
            throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "只能删除自己的动态");
        }
    }

    @SuppressWarnings("unchecked")
    static Set<String> likes(Map<String, Object> x) {
        return (Set<String>) x.computeIfAbsent("likes", k -> Collections.synchronizedSet(new LinkedHashSet<String>()));
    }

    private static Object publish(BackendServer.Req r) {
        Map<String, Object> me = r.me();
        int type = r.i("dyType", 0);
        String content = r.s("content");
        List<String> urls = r.s("url") == null ? new ArrayList<>() : r.s("url").startsWith("[")
                ? BackendServer.GSON.fromJson(r.s("url"), new TypeToken<List<String>>() { }.getType()) : new ArrayList<>(Collections.singletonList(r.s("url")));
        if ((content == null || content.trim().isEmpty()) && urls.isEmpty()) {
            throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "动态内容不能为空");
        }
        String id = Store.newId();
        Store.posts.put(id, map("dyId", id, "customerId", me.get("customerId"), "dyType", type, "content", content == null ? "" : content, "url", urls,
                "thumbnailUrl", r.s("thumbnailUrl"), "voiceTime", r.i("voiceTime", 0), "customerSkillId", r.s("customerSkillId") == null ? null : Long.valueOf(r.s("customerSkillId")),
                "createTime", System.currentTimeMillis(), "time", System.nanoTime()));
        return map("dyId", id);
    }

    /** What others did to the signed-in user's posts and comments: replies and comments (newest first), then likes of his posts. */
    private static Object interactions(BackendServer.Req r) {
        String me = (String) r.me().get("customerId");
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> c : Store.sortedDesc(Store.comments.values(), "time")) {
            Map<String, Object> p = Store.posts.get(c.get("dyId"));
            Map<String, Object> parent = c.get("parentId") == null ? null : Store.comments.get(c.get("parentId"));
            Map<String, Object> to = parent != null ? parent : p;
            if (p != null && to != null && me.equals(to.get("customerId")) && !me.equals(c.get("customerId"))) {
                l.add(interaction(p, Store.users.get((String) c.get("customerId")), parent != null ? 3 : 2, c));
            }
        }
        for (Map<String, Object> p : Store.posts.values()) {
            for (String liker : new ArrayList<>(likes(p))) {
                if (me.equals(p.get("customerId")) && !me.equals(liker)) {
                    l.add(interaction(p, Store.users.get(liker), 1, null));
                }
            }
        }
        return map("total", l.size(), "cmtMsgvoList", r.paged(l));
    }

    /** One entry of the interactions list: type (and where a tap goes) 1 like, 2 comment, 3 reply; isDelete 1 while it stands. */
    private static Map<String, Object> interaction(Map<String, Object> p, Map<String, Object> who, int type, Map<String, Object> c) {
        List<?> urls = (List<?>) p.get("url");
        return map("type", type, "skipType", type == 1 ? 2 : type, "deleteType", 3, "isDelete", 1, "dyId", Long.parseLong((String) p.get("dyId")),
                "dyType", p.get("dyType"), "recalledCommentId", c == null || c.get("parentId") == null ? 0 : Long.parseLong((String) c.get("parentId")),
                "nickName", who.get("nickName"), "headPortraitUrl", who.get("headPortraitUrl"), "sendTime", c == null ? "" : c.get("sendTime"),
                "msgContent", c == null ? "" : c.get("content"), "url", urls.isEmpty() ? "" : urls.get(0));
    }

    /** The signed-in user's chat-up records (users who greeted him), by greeter. */
    private static Map<String, Map<String, Object>> chatups(BackendServer.Req r) {
        return Store.chatups.computeIfAbsent((String) r.me().get("customerId"), k -> new java.util.concurrent.ConcurrentHashMap<>());
    }

    static Map<String, Object> view(Map<String, Object> p, String viewer) {
        Map<String, Object> v = new java.util.LinkedHashMap<>(p);
        Map<String, Object> u = Store.users.get((String) p.get("customerId"));
        Map<String, Object> room = Store.rooms.get(RoomRoutes.roomIdOf((String) p.get("customerId")));
        boolean live = room != null && "live".equals(room.get("kind")); // an open party room is no broadcast
        v.remove("likes");
        v.remove("time");
        List<Map<String, Object>> resources = new ArrayList<>();
        for (Object url : (List<?>) p.get("url")) {
            resources.add(map("url", url));
        }
        v.put("cmrResourceList", resources);
        v.put("url", resources.isEmpty() ? "" : resources.get(0).get("url"));
        v.putAll(map("uid", u.get("uid"), "nickName", u.get("nickName"), "headPortraitUrl", u.get("headPortraitUrl"), "sex", u.get("sex"), "age", u.get("age"),
                "vStatus", u.getOrDefault("vStatus", 0), "anchorStatus", u.getOrDefault("anchorStatus", 0),
                "customerLevel", u.get("customerLevel"), "liveState", live ? RoomRoutes.liveStateOf((String) p.get("customerId")) : 0, "goodNum", likes(p).size(), "goodStatus", viewer != null && likes(p).contains(viewer) ? 1 : 0,
                "isgood", viewer != null && likes(p).contains(viewer) ? 1 : 0, "commentNum", commentCount(p.get("dyId"), null),
                "isAttention", viewer != null && Store.follows.contains(viewer + ">" + p.get("customerId")) ? 1 : 0));
        return v;
    }

    static int commentCount(Object dyId, Object parent) {
        int n = 0;
        for (Map<String, Object> c : Store.comments.values()) {
            n += dyId.equals(c.get("dyId")) && (parent == null || parent.equals(c.get("parentId"))) ? 1 : 0;
        }
        return n;
    }

    static List<Map<String, Object>> newest(String author) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> p : Store.posts.values()) {
            if (author == null || author.equals(p.get("customerId"))) {
                l.add(p);
            }
        }
        l.sort((a, b) -> Long.compare((Long) b.get("time"), (Long) a.get("time")));
        return l;
    }

    /** A user's posts as the profile page reads them (url is the first picture or the media file). */
    static List<Map<String, Object>> postsOf(String author, String viewer) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> p : newest(author)) {
            Map<String, Object> v = view(p, viewer);
            v.put("type", p.get("dyType"));
            l.add(v);
        }
        return l;
    }

    /** The feed: bizType 1 = posts of people the viewer follows, a viewCustomerId (the profile page sends customerId) = that user's posts, else all, newest first. */
    private static Object feed(BackendServer.Req r) {
        String viewer = viewer(r);
        String author = r.s("viewCustomerId", "targetCustomerId", "customerId");
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> p : newest(author)) {
            if (!"1".equals(r.s("bizType")) || (viewer != null && Store.follows.contains(viewer + ">" + p.get("customerId")))) {
                l.add(view(p, viewer));
            }
        }
        Map<String, Object> me = r.meOrNull();
        if (me != null) {
            me.put("feedSeen", System.nanoTime());
        }
        if (r.path.startsWith("commt/")) {
            return r.paged(l);
        }
        return map("list", r.paged(l), "total", l.size(), "loadTime", System.currentTimeMillis());
    }

    private static Object comment(BackendServer.Req r) {
        Map<String, Object> me = r.me();
        Map<String, Object> p = post(r);
        String body = r.need("commentBody", "content");
        if (body.trim().isEmpty()) {
            throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "评论内容不能为空");
        }
        String parent = r.s("commentId");
        if (parent != null && !Store.comments.containsKey(parent)) {
            throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "评论不存在");
        }
        Map<String, Object> to = r.s("recalledUid") == null ? null : Store.user(r.s("recalledUid"));
        String id = Store.newId();
        Map<String, Object> c = map("commentId", id, "id", id, "dyId", p.get("dyId"), "parentId", parent, "customerId", me.get("customerId"), "uid", me.get("uid"),
                "nickName", me.get("nickName"), "headPortraitUrl", me.get("headPortraitUrl"), "headImage", me.get("headPortraitUrl"), "commentBody", body, "content", body,
                "recalledUid", to == null ? null : to.get("uid"), "recalledNickName", to == null ? null : to.get("nickName"),
                "type", r.i("type", parent == null ? 1 : 2), "createTime", System.currentTimeMillis(), "sendTime", Store.now(), "time", System.nanoTime());
        Store.comments.put(id, c);
        return commentView(c, (String) me.get("customerId"));
    }

    static Map<String, Object> commentView(Map<String, Object> c, String viewer) {
        Map<String, Object> v = new java.util.LinkedHashMap<>(c);
        v.remove("likes");
        v.remove("time");
        v.put("goodNum", likes(c).size());
        v.put("goodStatus", viewer != null && likes(c).contains(viewer) ? 1 : 0);
        v.put("isGood", v.get("goodStatus"));
        v.put("subCommentNum", commentCount(c.get("dyId"), c.get("commentId")));
        v.put("loadTime", c.get("time"));
        if (c.get("parentId") != null) {
            v.put("commentId", c.get("parentId"));
            v.put("tag", 1); // the reply screen's rows: tag 0 the comment itself, 1 a reply to it
        }
        Map<String, Object> u = Store.users.get((String) c.get("customerId"));
        for (String k : new String[]{"sex", "age", "customerLevel", "identityStatus", "vStatus"}) {
            v.put(k, u == null ? null : u.get(k));
        }
        return v;
    }

    /** The replies to a comment, newest first. */
    static List<Map<String, Object>> repliesOf(Map<String, Object> c) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> x : Store.comments.values()) {
            if (c.get("commentId").equals(x.get("parentId"))) {
                l.add(x);
            }
        }
        l.sort((a, b) -> Long.compare((Long) b.get("time"), (Long) a.get("time")));
        return l;
    }

    /** One comment (commentId) with a page of its replies: page 0 from the newest, later pages after the loadTime of the last one shown. */
    private static Object replies(BackendServer.Req r) {
        Map<String, Object> c = Store.comments.get(r.need("commentId"));
        if (c == null) {
            throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "评论不存在");
        }
        String viewer = viewer(r);
        long before = r.i("pageIndex", 0) > 0 && r.s("loadTime") != null ? Long.parseLong(r.s("loadTime")) : Long.MAX_VALUE;
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> x : repliesOf(c)) {
            if ((Long) x.get("time") < before && l.size() < r.pageSize()) {
                l.add(commentView(x, viewer));
            }
        }
        Map<String, Object> v = commentView(c, viewer);
        v.put("subComments", l);
        return v;
    }

    /** First-level comments of a post (dyId), or the replies to one comment (commentId), oldest first. */
    private static Object comments(BackendServer.Req r) {
        String parent = r.s("commentId");
        String dyId = parent == null ? (String) post(r).get("dyId") : null;
        String viewer = viewer(r);
        List<Map<String, Object>> l = new ArrayList<>();
        List<Map<String, Object>> all = new ArrayList<>(Store.comments.values());
        all.sort((a, b) -> Long.compare((Long) a.get("time"), (Long) b.get("time")));
        for (Map<String, Object> c : all) {
            boolean hit = parent == null ? dyId.equals(c.get("dyId")) && c.get("parentId") == null : parent.equals(c.get("parentId"));
            if (hit) {
                Map<String, Object> v = commentView(c, viewer);
                if (parent == null) {
                    List<Map<String, Object>> sub = new ArrayList<>();
                    for (Map<String, Object> x : repliesOf(c)) {
                        if (sub.size() < 2) {
                            sub.add(commentView(x, viewer));
                        }
                    }
                    v.put("subComments", sub);
                }
                l.add(v);
            }
        }
        List<Map<String, Object>> page = r.paged(l);
        return map("list", page, "comments", page, "total", l.size(), "commentNum", l.size());
    }

    /** Likes (action 1) or unlikes (any other action) a post (type 1), a comment (type 2) or a reply (type 3); with no action it toggles. */
    private static Object like(BackendServer.Req r) {
        String me = (String) r.me().get("customerId");
        String id = r.need("id", "dyId", "commentId");
        Map<String, Object> target = "2".equals(r.s("type")) || "3".equals(r.s("type")) ? Store.comments.get(id) : Store.posts.get(id);
        if (target == null) {
            throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "内容不存在");
        }
        boolean on = r.s("action") == null ? !likes(target).contains(me) : "1".equals(r.s("action"));
        if (on) {
            likes(target).add(me);
        } else {
            likes(target).remove(me);
        }
        return String.valueOf(likes(target).size());
    }
}
