// Stand-in for the app's backend: the in-memory state every route reads and writes (see BackendServer).
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class Store {

    /**
     * Ids start after 100000, so the first newId is "100001" and every id has at least four digits
     * for the nickname suffix in newUser.
     */
    static final AtomicLong ids = new AtomicLong(100000);
    /** customerId -> profile, with the field names of the app's User bean. */
    static final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
    /** session token -> customerId */
    static final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** phone -> last SMS code issued */
    static final Map<String, String> codes = new ConcurrentHashMap<>();
    /** "fanId>starId" */
    static final Set<String> follows = Collections.synchronizedSet(new HashSet<>());
    static final Set<String> blacklist = Collections.synchronizedSet(new HashSet<>());
    /** visits: {visitor, visited, time} */
    static final List<Map<String, Object>> visits = Collections.synchronizedList(new ArrayList<>());
    /** customerId -> coins */
    static final Map<String, Long> balances = new ConcurrentHashMap<>();
    /** customerId -> days signed in ("yyyy-MM-dd") */
    static final Map<String, Set<String>> signIns = new ConcurrentHashMap<>();
    static final Map<String, Map<String, Object>> rooms = new ConcurrentHashMap<>();
    static final Map<String, Map<String, Object>> redPackets = new ConcurrentHashMap<>();
    static final Map<String, Map<String, Object>> posts = new ConcurrentHashMap<>();
    static final Map<String, Map<String, Object>> comments = new ConcurrentHashMap<>();
    static final Map<String, Map<String, Object>> orders = new ConcurrentHashMap<>();
    /** gifts sent: {from, to, roomId, giftBaseNo, count, amount, time} */
    static final List<Map<String, Object>> giftLog = Collections.synchronizedList(new ArrayList<>());
    /** path -> customerId (or "") -> last parameters sent, for endpoints without a table entry */
    static final Map<String, Map<String, Map<String, String>>> records = new ConcurrentHashMap<>();
    static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** customerId -> system notices, newest last */
    static final Map<String, List<Map<String, Object>>> notices = new ConcurrentHashMap<>();
    /** customerId -> greeter's customerId -> chat-up record (customerId, name, head, timestamp, unReadCount) */
    static final Map<String, Map<String, Map<String, Object>>> chatups = new ConcurrentHashMap<>();

    /** Adds a system notice (messageType 0) to a user's inbox. */
    static void notify(String to, String title, String content) {
        notices.computeIfAbsent(to, k -> Collections.synchronizedList(new ArrayList<>()))
                .add(map("id", newId(), "title", title, "messageContent", content, "bespeakSendTime", System.currentTimeMillis(), "targetUrl", "", "backgroundImageUrl", "",
                        "messageType", "0"));
    }

    static String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    static void reset() {
        for (Map<?, ?> m : new Map<?, ?>[]{users, sessions, codes, balances, signIns, rooms, redPackets, posts, comments, orders, records, files, notices, chatups}) {
            m.clear();
        }
        follows.clear();
        blacklist.clear();
        visits.clear();
        giftLog.clear();
        AppRoutes.headline = null;
        AppRoutes.release = null;
        AppRoutes.homeDialogs.clear();
        UserRoutes.reports.clear();
        PkRoutes.invites.clear();
        LiveGameRoutes.invites.clear();
        PalRoutes.relations.clear();
        PalRoutes.worn.clear();
        PalRoutes.refused.clear();
        NamingRoutes.unions.clear();
    }

    /** The user a session token belongs to, or null. */
    static Map<String, Object> session(String token) {
        String id = token == null ? null : sessions.get(token);
        return id == null ? null : users.get(id);
    }

    /** A user by customerId or by display uid. */
    static Map<String, Object> user(String id) {
        Map<String, Object> u = users.get(id);
        if (u == null) {
            for (Map<String, Object> x : users.values()) {
                if (id.equals(x.get("uid"))) {
                    return x;
                }
            }
        }
        return u;
    }

    static Map<String, Object> userByPhone(String phone) {
        for (Map<String, Object> x : users.values()) {
            if (phone.equals(x.get("phone"))) {
                return x;
            }
        }
        return null;
    }

    static Map<String, Object> newUser(String phone) {
        String id = newId();
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("customerId", id);
        // Example: id "100001" gives 100001 % 1000000 = 100001, plus 8000000, so the uid is
        // "8100001".
        u.put("uid", String.valueOf(8000000 + Long.parseLong(id) % 1000000));
        u.put("phone", phone);
        u.put("nickName", "用户" + id.substring(id.length() - 4));
        u.put("sex", 0);
        u.put("age", 0);
        u.put("headPortraitUrl", "");
        u.put("signName", "");
        u.put("identityStatus", 0);
        u.put("anchorStatus", 0);
        u.put("customerLevel", 0);
        u.put("level", 0);
        u.put("createTime", now());
        users.put(id, u);
        balances.put(id, 0L);
        return u;
    }

    /** A copy of the profile with its live counts, as the User bean reads it. */
    static Map<String, Object> view(Map<String, Object> u) {
        Map<String, Object> v = new LinkedHashMap<>(u);
        String id = (String) u.get("customerId");
        v.put("attentionNum", count(id, true));
        v.put("fansNum", count(id, false));
        v.put("rechargeAmounts", String.valueOf(balances.getOrDefault(id, 0L)));
        for (String internal : new String[]{"loginSessionId", "openId", "claimedTasks", "eggBonuses", "hammers", "sunshine", "flowerRecords", "feedSeen", "lastHeartbeat", "audioOrder", "privilege1", "privilege2", "privilege3"}) {
            v.remove(internal);
        }
        return v;
    }

    /** A short card of a user for lists, with the follow state seen from viewer (may be null). */
    static Map<String, Object> card(Map<String, Object> u, String viewer) {
        Map<String, Object> c = new LinkedHashMap<>();
        for (String k : new String[]{"customerId", "uid", "nickName", "headPortraitUrl", "headFrameUrl", "sex", "age", "signName", "customerLevel"}) {
            c.put(k, u.get(k));
        }
        String id = (String) u.get("customerId");
        c.put("appId", id);
        c.put("fansNum", count(id, false));
        boolean mine = viewer != null && follows.contains(viewer + ">" + id);
        c.put("attentionStatus", mine ? "1" : "0");
        c.put("eachAttentionStatus", mine && follows.contains(id + ">" + viewer) ? "1" : "0");
        return c;
    }

    static int count(String id, boolean following) {
        int n = 0;
        synchronized (follows) {
            for (String f : follows) {
                if (following ? f.startsWith(id + ">") : f.endsWith(">" + id)) {
                    n++;
                }
            }
        }
        return n;
    }

    static long balance(String id) {
        return balances.getOrDefault(id, 0L);
    }

    /** Takes amount coins from id, or refuses with NO_BALANCE. */
    static synchronized void pay(String id, long amount) {
        long b = balance(id);
        if (amount > b) {
            throw new BackendServer.ApiError(BackendServer.NO_BALANCE, "余额不足");
        }
        balances.put(id, b - amount);
    }

    static synchronized void credit(String id, long amount) {
        balances.put(id, balance(id) + amount);
    }

    static String now() {
        return time(System.currentTimeMillis());
    }

    static String time(long millis) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(millis));
    }

    static String today() {
        return now().substring(0, 10);
    }

    static List<Map<String, Object>> sortedDesc(Iterable<Map<String, Object>> items, String key) {
        List<Map<String, Object>> l = new ArrayList<>();
        items.forEach(l::add);
        // Values are compared as strings, so numbers sort by their characters, not by size:
        // descending puts "9" ahead of "10".
        l.sort((a, b) -> String.valueOf(b.get(key)).compareTo(String.valueOf(a.get(key))));
        return l;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
