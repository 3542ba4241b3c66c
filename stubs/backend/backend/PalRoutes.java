// Stand-in for the app's backend: the heart-pick round of a party room in friends mode (linkMicMode 1), love values,
// and relationships. The user on seat 1 hosts and moves the round on (1 guests take seats, 2 introductions, 3 each
// guest picks a guest of the other side, 2-5 against 6-9, 4 results, then 1 again). Two guests who picked each other
// become partners when the results are out; a partner can wear the relationship and summon the other, who may refuse
// further summons. Love values are the gift coins each user received in the room since love values were switched on.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static backend.BackendServer.BAD_PARAM;
import static backend.BackendServer.ROOM_DENIED;
import static backend.BackendServer.add;
import static backend.Store.map;

final class PalRoutes {

    static final long WEEK = 7L * 24 * 3600 * 1000;
    /** Relationships by id: {id, a, b, dealTime, expireTime}. */
    static final Map<Long, Map<String, Object>> relations = new ConcurrentHashMap<>();
    /** customerId -> id of the relationship the user wears */
    static final Map<String, Long> worn = new ConcurrentHashMap<>();
    /** "caller>refuser": summons the refuser no longer takes from the caller */
    static final Set<String> refused = Collections.synchronizedSet(new HashSet<>());

    static void register() {
        add(PalRoutes::next, "live/chat/pal/next");
        add(r -> {
            Map<String, Object> room = RoomRoutes.room(r);
            int round = round(room);
            List<Map<String, Object>> l = new ArrayList<>();
            if (round >= 3) {
                for (Map<String, Object> s : RoomRoutes.seats(room)) {
                    String id = (String) s.get("customerId");
                    int n = (Integer) s.get("number");
                    if (id != null && n > 1) {
                        int m = seatOf(room, picks(room).get(id));
                        l.add(map("micNo", n, "customerId", Long.parseLong(id), "chooseCustomerId", m == 0 ? 0L : Long.parseLong(picks(room).get(id)),
                                "chooseSeatNo", m > 5 ? m - 5 : Math.max(0, m - 1), "chooseState", m == 0 ? 0 : 1));
                    }
                }
            }
            return map("round", round, "data", l);
        }, "live/chat/pal/query");
        add(r -> {
            Map<String, Object> room = RoomRoutes.room(r);
            String me = (String) r.me().get("customerId");
            if (round(room) != 3) {
                throw new BackendServer.ApiError(BAD_PARAM, "当前不是选择心动对象的阶段");
            }
            int n = seatOf(room, me);
            int m = seatOf(room, r.need("chooseCustomerId"));
            if (n < 2) {
                throw new BackendServer.ApiError(ROOM_DENIED, "上麦的嘉宾才能选择心动对象");
            }
            if (m < 2 || (n > 5) == (m > 5)) {
                throw new BackendServer.ApiError(BAD_PARAM, "只能选择对面麦上的嘉宾");
            }
            picks(room).put(me, r.need("chooseCustomerId"));
            return map("timestamp", System.currentTimeMillis());
        }, "live/chat/pal/choose");
        add(r -> {
            Map<String, Object> room = RoomRoutes.room(r);
            long since = (Long) room.getOrDefault("loveSince", Long.MAX_VALUE);
            List<Map<String, Object>> l = new ArrayList<>();
            for (String id : r.need("customerIds").split(",")) {
                long value = 0;
                synchronized (Store.giftLog) {
                    for (Map<String, Object> g : Store.giftLog) {
                        if (id.equals(g.get("to")) && room.get("roomId").equals(g.get("roomId")) && (Long) g.get("millis") >= since) {
                            value += (Long) g.get("amount");
                        }
                    }
                }
                l.add(map("customerId", id, "value", value));
            }
            return map("requestTime", System.currentTimeMillis(), "listlv", l);
        }, "gift/love/getLoveValue");
        add(r -> {
            Map<String, Object> room = RoomRoutes.room(r);
            host(r, room);
            loveValues(room, Boolean.parseBoolean(r.need("loveValueSwitch")));
            return map("sendACloudMessageTimestamp", String.valueOf(System.currentTimeMillis()));
        }, "live/chat/love-value-switch");

        add(r -> {
            String me = (String) r.me().get("customerId");
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> rel : Store.sortedDesc(relations.values(), "dealTime")) {
                String other = partner(rel, me);
                if (other != null) {
                    Map<String, Object> u = Store.users.get(other);
                    l.add(map("id", rel.get("id"), "customerId", other, "nickName", u.get("nickName"), "headPortraitUrl", u.get("headPortraitUrl"),
                            "resIcon", "", "dealTime", rel.get("dealTime"), "expireTime", rel.get("expireTime"),
                            "adorned", rel.get("id").equals(worn.get(me)) ? 1 : 0, "adornable", true, "bidAngle", false));
                }
            }
            return r.paged(l);
        }, "relation/queryRelationList");
        add(r -> {
            String me = (String) r.me().get("customerId");
            Map<String, Object> rel = relation(r, me);
            if (r.i("status", 1) == 1) {
                worn.put(me, (Long) rel.get("id"));
            } else {
                worn.remove(me, rel.get("id"));
            }
            return "ok";
        }, "relation/adornRelation");
        add(r -> {
            String me = (String) r.me().get("customerId");
            String other = partner(relation(r, me), me);
            return !refused.contains(me + ">" + other);
        }, "relation/callRelation");
        add(r -> refused.add(r.user("targetId").get("customerId") + ">" + r.me().get("customerId")), "relation/rejectUser");
        add(r -> {
            String id = (String) r.user("customerId").get("customerId");
            for (Map<String, Object> room : Store.rooms.values()) {
                if (Integer.valueOf(1).equals(room.get("liveState")) && RoomRoutes.members(room).contains(id)) {
                    return map("roomId", room.get("roomId"), "roomName", room.get("title"), "roomImg", room.get("imgUrl"));
                }
            }
            return null;
        }, "relation/preFollow");
    }

    /** The host on seat 1 moves the round on; results pair the guests who picked each other. */
    private static Object next(BackendServer.Req r) {
        Map<String, Object> room = RoomRoutes.room(r);
        String me = (String) r.me().get("customerId");
        if (!"1".equals(String.valueOf(room.get("linkMicMode")))) {
            throw new BackendServer.ApiError(BAD_PARAM, "房间不在交友模式");
        }
        if (seatOf(room, me) != 1) {
            throw new BackendServer.ApiError(ROOM_DENIED, "主持人才能切换下一阶段~");
        }
        int round = round(room) % 4 + 1;
        if (round == 4) {
            Map<String, String> picks = picks(room);
            for (Map.Entry<String, String> p : picks.entrySet()) {
                if (p.getKey().equals(picks.get(p.getValue())) && p.getKey().compareTo(p.getValue()) < 0
                        && seatOf(room, p.getKey()) > 1 && seatOf(room, p.getValue()) > 1) {
                    pair(p.getKey(), p.getValue());
                }
            }
        } else {
            picks(room).clear();
        }
        room.put("palRound", round);
        loveValues(room, round != 1);
        return map("round", round);
    }

    private static void loveValues(Map<String, Object> room, boolean on) {
        if (on && !Boolean.TRUE.equals(room.get("loveValueSwitch"))) {
            room.put("loveSince", System.currentTimeMillis());
        }
        room.put("loveValueSwitch", on);
    }

    static void pair(String a, String b) {
        for (Map<String, Object> rel : relations.values()) {
            if (b.equals(partner(rel, a))) {
                return;
            }
        }
        long id = Long.parseLong(Store.newId()), now = System.currentTimeMillis();
        relations.put(id, map("id", id, "a", a, "b", b, "dealTime", now, "expireTime", now + WEEK));
    }

    private static String partner(Map<String, Object> rel, String me) {
        return me.equals(rel.get("a")) ? (String) rel.get("b") : me.equals(rel.get("b")) ? (String) rel.get("a") : null;
    }

    /** The caller's relationship named by id; refused when it isn't the caller's. */
    private static Map<String, Object> relation(BackendServer.Req r, String me) {
        Map<String, Object> rel;
        try {
            rel = relations.get(Long.parseLong(r.need("id")));
        } catch (NumberFormatException e) {
            rel = null;
        }
        if (rel == null || partner(rel, me) == null) {
            throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "关系不存在");
        }
        return rel;
    }

    private static void host(BackendServer.Req r, Map<String, Object> room) {
        String me = (String) r.me().get("customerId");
        if (!me.equals(room.get("ownerId")) && !RoomRoutes.set(room, "managers").contains(me)) {
            throw new BackendServer.ApiError(ROOM_DENIED, "没有权限");
        }
    }

    private static int round(Map<String, Object> room) {
        return (Integer) room.getOrDefault("palRound", 1);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> picks(Map<String, Object> room) {
        return (Map<String, String>) room.computeIfAbsent("palPicks", k -> new ConcurrentHashMap<String, String>());
    }

    /** The number of the seat the user holds, or 0. */
    private static int seatOf(Map<String, Object> room, String customerId) {
        for (Map<String, Object> s : RoomRoutes.seats(room)) {
            if (customerId != null && customerId.equals(s.get("customerId"))) {
                return (Integer) s.get("number");
            }
        }
        return 0;
    }
}
