// Stand-in for the app's backend: the config dictionary, server time, app version, categories, the home feed built
// from the rooms that exist, banners, daily sign-in, tasks and rankings computed from the gifts sent, and the text
// risk check (it has no rule of its own here, so every text passes).
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static backend.BackendServer.add;
import static backend.Store.map;

final class AppRoutes {

    /** The config dictionary: bigCode -> smallCode -> value (the app's settings, as the splash screen reads them). */
    static final Map<String, Map<String, Object>> DICTIONARY = new HashMap<>();
    /** Live and party room categories: {liveTypeId, liveTypeName}. */
    static final String[][] ROOM_TYPES = {{"1", "聊天"}, {"2", "唱歌"}, {"3", "交友"}, {"4", "游戏"}};
    /** Live room categories (the live lobby's and the home feed's), apart from the party rooms' ROOM_TYPES. */
    static final String[][] LIVE_TYPES = {{"5", "颜值"}, {"6", "才艺"}};
    /** Skill categories for companions: {skillId, skillName, unit price}. */
    static final String[][] SKILLS = {{"11", "声音恋人", "20"}, {"12", "哄睡", "30"}, {"13", "游戏陪玩", "40"}};
    /** Tasks: {taskId, taskName, what counts it, times needed, experience given}. */
    static final String[][] TASKS = {{"t1", "每日签到", "signIn", "1", "10"}, {"t2", "送出一次礼物", "gift", "1", "20"}, {"t3", "发布一条动态", "post", "1", "20"}};
    /** Sign-in rewards by day of a 7-day run: experience points. */
    static final int[] SIGN_IN_EXP = {5, 5, 10, 10, 15, 15, 30};
    /** The paid headline now shown (the highest bid replaces it), or null. */
    static volatile Map<String, Object> headline;
    /** The newest release the operators published (code, versionNumber, downloadUrl, forcedUpdate), or null: none. */
    static volatile Map<String, Object> release;
    /** The home pop-ups the operators queued ({headPortraitUrl, sourceUrl}), shown in this order. */
    static final List<Map<String, Object>> homeDialogs = java.util.Collections.synchronizedList(new ArrayList<>());
    /** The home tab's top modules the operators published ({title, description, iconUrl, url}), shown in this order. */
    static final List<Map<String, Object>> homeModules = java.util.Collections.synchronizedList(new ArrayList<>());

    static {
        Map<String, Object> app = new LinkedHashMap<>();
        app.put("startLogin", "[]");
        app.put("test_channels", "");
        app.put("public_no", "");
        app.put("public_content", "");
        app.put("home_live_portion", 1);
        app.put("home_chat_portion", 1);
        app.put("home_v_portion", 1);
        app.put("turnOnMsgSwitch", "1");
        app.put("hc_switch", "1");
        app.put("quick_validate", "0");
        app.put("exchangeSwitch", "1");
        app.put("im_shumei_status", "0");
        DICTIONARY.put("APP", app);
    }

    static void register() {
        add(r -> {
            Map<String, Object> big = DICTIONARY.get(r.s("bigCode") == null ? "APP" : r.s("bigCode"));
            if (big == null) {
                throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "no dictionary " + r.s("bigCode"));
            }
            String small = r.s("smallCode");
            return small == null ? big : map(small, big.get(small));
        }, "dict/queryDictionaryListByCode", "dict/queryDictionaryList");
        add(r -> map("timestamp", System.currentTimeMillis()), "match/emq/timestamp");
        add(r -> new BackendServer.Bare(map("riskLevel", "PASS", "detail", BackendServer.GSON.toJson(map("riskType", 0,
                "description", "", "matchedList", "")))), "risk/text");
        add(r -> new BackendServer.Bare(map("riskLevel", "PASS", "detail", map("riskType", 0, "description", ""))), "risk/image");
        add(r -> new BackendServer.Bare(map("code", 1100, "taskId", String.valueOf(Store.newId()), "message", "成功")), "risk/audio");
        add(r -> map("isShow", 1), "appHome/chatAppHomeRule");
        add(r -> {
            r.need("appType");
            // with no release published: version 0, nothing to download
            return release != null ? release : map("code", "0", "versionNumber", "", "downloadUrl", "", "forcedUpdate", "0");
        }, "appVersion/query");
        add(r -> new ArrayList<>(homeDialogs), "home/queryHomeDialogs");
        add(r -> map("modules", new ArrayList<>(homeModules)), "home/getTopConfig");
        // 热门 (liveTypeId 100: every live category) heads them, as the home feed's filter reads it (it shows it as 全部)
        add(r -> {
            List<Map<String, Object>> l = roomTypes(new String[][]{{"100", "热门"}});
            l.addAll(roomTypes(LIVE_TYPES));
            return l;
        }, "app/getLiveCategories", "home/getLiveCategoryList");
        add(r -> roomTypes(ROOM_TYPES), "app/getLiveCategoryRecords", "home/getLiveCategories", "analysis/chatHome/getChatTypeInfo");
        add(r -> r.paged(RoomRoutes.list("party", r.s("chatTypeId", "liveTypeId"))), "analysis/chatHome/getChatPageInfo", "appHome/getChatPageInfo");
        add(r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (String[] s : SKILLS) {
                l.add(map("skillItemId", s[0], "skillItemName", s[1], "imageUrl", "", "skillId", s[0], "skillName", s[1], "price", s[2]));
            }
            return l;
        }, "skill/getFirstPageSkillinfoNew");
        // the home feed's own tab "全部" (liveTypeId 100) is every category
        add(r -> map("liveList", RoomRoutes.list("live", "100".equals(r.s("liveTypeId")) ? null : r.s("liveTypeId", "typeId")),
                "chatList", RoomRoutes.list("party", "100".equals(r.s("liveTypeId")) ? null : r.s("liveTypeId", "typeId"))),
                "analysis/chatHome/homePageList");
        // home/getLiveRooms serves both lobbies with the same request: the open rooms of the category, live rooms for a live type
        add(r -> "100".equals(r.s("liveTypeId", "typeId")) ? RoomRoutes.list("live", null)
                : RoomRoutes.list(isLiveType(r.s("liveTypeId", "typeId")) ? "live" : "party", r.s("liveTypeId", "typeId")), "home/getLiveRooms", "live/getRecommendRooms");
        add(r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> room : RoomRoutes.list(null, null)) {
                l.add(map("title", room.get("title"), "imageUrl", room.get("imgUrl"), "url", "room://" + room.get("roomId")));
            }
            return l;
        }, "appConfigData/bannerQuery", "appConfigData/activityBanner");
        add(r -> {
            // timestamp is the server's time now: the app counts the protection down from showTime to it
            if (headline != null) {
                headline.put("timestamp", System.currentTimeMillis());
            }
            return headline;
        }, "home/getHeadline", "live/hcs/headline");
        add(r -> {
            r.user("pathParam", "customerId");
            long floor = headline == null ? 1 : (Long) headline.get("price") + 1;
            return map("headId", headline == null ? 0 : headline.get("hid"), "price", String.valueOf(floor), "position", "1", "state", 1);
        }, "live/hcs/pre_send/*");
        add(r -> {
            Map<String, Object> me = r.me();
            long price = r.money("price");
            long floor = headline == null ? 1 : (Long) headline.get("price") + 1;
            if (price < floor) {
                throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "出价需不低于" + floor);
            }
            String content = r.need("content");
            if (Store.balance((String) me.get("customerId")) < price) {
                // state 2: the balance is short (the app offers to recharge)
                return map("headId", headline == null ? 0 : headline.get("hid"), "price", String.valueOf(floor), "position", "1", "state", 2,
                        "oldPrice", floor - 1);
            }
            Store.pay((String) me.get("customerId"), price);
            headline = map("hid", Store.newId(), "customerId", me.get("customerId"), "nickName", me.get("nickName"), "headPortraitUrl",
                    me.get("headPortraitUrl"), "content", content, "price", price, "sendTime", System.currentTimeMillis(), "timestamp", System.currentTimeMillis(),
                    "showTime", System.currentTimeMillis(), "protectSecond", 60L, "hcSwitch", 1);
            // the square (the app's fixed hot-chat room) hears of the new headline as a room message of type 340
            Map<String, Object> message = new LinkedHashMap<>(headline);
            message.put("type", 340);
            RoomRoutes.tellRoom(map("roomId", "20000000000"), message);
            return map("headId", headline.get("hid"), "price", String.valueOf(price), "state", 1);
        }, "live/hcs/send");
        add(r -> {
            Map<String, Object> me = r.meOrNull();
            return map("signSwitch", 1, "isSign", me != null && signedToday(me) ? 1 : 0);
        }, "sign/signSwitch");
        add(r -> signInState(r.me(), 1), "sign/signInlet");
        add(AppRoutes::signIn, "home/signIn");
        add(AppRoutes::tasks, "task/qryList");
        add(r -> map("status", undone(r.me()) > 0 ? 1 : 0, "redPoint", undone(r.me()) > 0 ? 1 : 0), "task/redPoint", "task/isDisplayNew");
        // the Me tab shows its task row while tasks are set up
        add(r -> map("status", TASKS.length > 0 ? 1 : 0), "task/existConf");
        // the voice-companion tasks: 1 an avatar (1 done, 2 not yet), 2 the skill application (3 under review, 2 not yet)
        add(r -> {
            Map<String, Object> u = r.user("customerId");
            return java.util.Arrays.asList(map("customerTaskItemId", 1, "taskState", "".equals(u.getOrDefault("headPortraitUrl", "")) ? 2 : 1),
                    map("customerTaskItemId", 2, "taskState", Integer.valueOf(1).equals(u.get("applyBigvStatus")) ? 3 : 2));
        }, "user/item");
        add(r -> {
            Map<String, Object> me = r.me();
            String id = r.need("taskId");
            for (String[] t : TASKS) {
                if (t[0].equals(id)) {
                    if (progress(me, t) < Integer.parseInt(t[3])) {
                        throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "任务未完成");
                    }
                    if (!claimed(me).add(id)) {
                        throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "奖励已领取");
                    }
                    me.put("experience", exp(me) + Integer.parseInt(t[4]));
                    return t[4];
                }
            }
            throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "没有这个任务");
        }, "user/submitUserTask", "task/getBonus");
        add(r -> giftRecords(r, true).isEmpty() ? null : giftRecords(r, true).get(0), "home/queryRicheTopInfo");
        add(r -> r.paged(giftRecords(r, false)), "home/queryRicheRankListByNew");
        add(r -> map("serverCurrentTimestamp", System.currentTimeMillis(), "waters", r.paged(giftRecords(r, false))), "home/queryRicheRankList");
        add(r -> map("content", "礼物头条按单次送礼价值排序，最高的一条置顶；列表按送出时间从新到旧。"), "home/queryGiftRankRule");
        add(r -> map("balance", Store.balance((String) r.user("customerId").get("customerId")), "taskStatus", AppRoutes.undone(r.user("customerId")) > 0 ? 1 : 0),
                "user/queryCatBalance");
        add(r -> {
            r.user("customerId");
            // the store asks once (type 3) for every group; each group is one ptype, which picks its tab
            Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
            for (String[] p : PRODUCTS) {
                int type = Integer.parseInt(p[0]);
                Map<String, Object> g = groups.computeIfAbsent(p[0], k -> map("ptype", type, "products", new ArrayList<>()));
                ((List<Object>) g.get("products")).add(map("id", p[1], "ptype", type, "pname", p[2], "picon", "", "price", Long.parseLong(p[3]),
                        "lifetime", 7, "limitStock", 0, "remnantStock", 0));
            }
            return new ArrayList<>(groups.values());
        }, "user/queryProductList");
        add(r -> {
            Map<String, Object> me = r.me();
            String id = r.need("productId");
            Map<String, Object> to = r.user("receiveCustomerId");
            for (String[] p : PRODUCTS) {
                if (p[1].equals(id)) {
                    Store.pay((String) me.get("customerId"), Long.parseLong(p[3]));
                    // each item is kept by its type: mounts as vcars, the others as dress<ptype>
                    ((Set<String>) to.computeIfAbsent("2".equals(p[0]) ? "vcars" : "dress" + p[0], k -> Collections.synchronizedSet(new LinkedHashSet<>()))).add(id);
                    to.put("bought" + id, System.currentTimeMillis());
                    return "";
                }
            }
            throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "商品不存在");
        }, "user/exchangeProduct");
        add(r -> myDress(r.user("customerId"), "6"), "user/queryMyBubbleList");
        // the mounts (ptype 2) exchanged for the user; the worn one is flagged
        add(r -> {
            Map<String, Object> u = r.user("customerId");
            List<Map<String, Object>> l = new ArrayList<>();
            for (String id : new ArrayList<>((Set<String>) u.getOrDefault("vcars", Collections.emptySet()))) {
                Map<String, Object> car = car(id);
                car.put("isWearing", id.equals(u.get("vcar")));
                car.put("lifeTime", daysLeft(u, id));
                l.add(car);
            }
            return l;
        }, "vcar/queryVcarList");
        // the mount the user wears (none when none is worn), with its animation and its end (7 days from when it was bought),
        // which the room's enter message carries
        add(r -> {
            Map<String, Object> u = r.user("customerId");
            String id = (String) u.get("vcar");
            if (id == null) {
                return null;
            }
            Map<String, Object> car = car(id);
            car.putAll(map("vcarUrl", BackendServer.baseUrl + "files/vcar" + id + ".svga", "isWearing", true,
                    "endTime", (Long) u.getOrDefault("bought" + id, 0L) + 7L * 24 * 3600 * 1000));
            return car;
        }, "vcar/queryVcar");
        // "my dress-up": what was exchanged for the user, by type (mounts, head frames, bubbles)
        add(r -> {
            Map<String, Object> u = r.user("customerId");
            List<Map<String, Object>> cars = new ArrayList<>(), frames = myDress(u, "3"), bubbles = myDress(u, "6");
            for (String id : new ArrayList<>((Set<String>) u.getOrDefault("vcars", Collections.emptySet()))) {
                Map<String, Object> car = car(id);
                car.put("wearing", id.equals(u.get("vcar")));
                car.put("lifeTime", daysLeft(u, id));
                cars.add(car);
            }
            return map("carList", cars, "headFrameList", frames, "tailLightList", new ArrayList<>(), "bubbleList", bubbles,
                    "gamePropList", new ArrayList<>(), "carSize", cars.size(), "headFrameSize", frames.size(), "tailLightSize", 0,
                    "bubbleSize", bubbles.size(), "gamePropSize", 0);
        }, "user/getMyDressList");
        add(r -> {
            r.me();
            r.need("tid");
            throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "你还没有这件装扮");
        }, "user/useTailLight");
        // state 1 wears an owned mount, state 0 takes it off
        add(r -> {
            return wear(r.me(), "vcars", "vcar", r.need("vcarId"), "0".equals(r.s("state")));
        }, "user/wearVcar");
        // useFlag 1 wears an owned bubble from "my dress-up", 0 takes it off; the live room's bubble panel sends its
        // colour and model to the same path without a bubble id
        add(r -> {
            if (r.s("bubbleId") == null) {
                return Fallback.handle(r, BackendServer.declaredType(r.path));
            }
            return wear(r.me(), "dress6", "bubble", r.need("bubbleId"), "0".equals(r.s("useFlag")));
        }, "vcmedal/medal/setBubbleInfo");
        add(r -> car(r.need("vcarId")), "user/getCarDetail");
        add(r -> {
            Map<String, Object> u = r.user("customerId");
            List<Map<String, Object>> rows = rows(true, r.s("roomId"));
            long score = 0, ahead = 0;
            int rank = 0;
            for (int i = 0; i < rows.size(); i++) {
                if (u.get("customerId").equals(String.valueOf(rows.get(i).get("customerId")))) {
                    rank = i + 1;
                    score = Long.parseLong((String) rows.get(i).get("capacity"));
                    ahead = i == 0 ? 0 : Long.parseLong((String) rows.get(i - 1).get("capacity")) - score;
                }
            }
            return map("headPortraitUrl", u.get("headPortraitUrl"), "nickName", u.get("nickName"), "rank", rank, "score", score, "pursueScore", ahead,
                    "sex", u.get("sex"), "age", u.get("age"), "anchorLevel", u.get("level"));
        }, "live/getCustomerHourRank");
        add(r -> {
            List<Map<String, Object>> top = new ArrayList<>();
            for (Map<String, Object> row : rows(false, null)) {
                if (top.size() < 3) {
                    top.add(map("avatar", row.get("avatar"), "nickName", row.get("nickName"), "customerId", row.get("customerId")));
                }
            }
            return map("rankingList", top);
        }, "analysis/rankLing/volumeRankCompact");
        add(r -> {
            Map<String, Object> u = r.user("customerId");
            return map("chatLimit", privilege(u, "1"), "levelLimit", privilege(u, "2"), "showState", privilege(u, "3"), "level", u.get("level"));
        }, "user/godHowePrivileges");
        add(r -> {
            Map<String, Object> me = r.me();
            String type = r.need("type"), status = r.need("status");
            if (!type.matches("[123]") || !status.matches("[01]")) {
                throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "参数错误 type/status");
            }
            me.put("privilege" + type, status.equals("1"));
            return null;
        }, "user/setGodHowePrivilegesState");
        add(AppRoutes::ranking, "user/getRankingList", "user/getUserRanking", "user/getRoomRanking", "user/getRankingDetail",
                "analysis/rankLing/homeCourseRank", "analysis/chatRoom/homeCourseRank");
        add(r -> {
            Map<String, Object> me = r.meOrNull();
            if (me != null && r.path.endsWith("tk_heart") && "2".equals(r.s("state"))) { // the app is left: offline
                me.remove("lastHeartbeat");
            } else if (me != null) {
                me.put("lastHeartbeat", System.currentTimeMillis());
            }
            return map("timestamp", System.currentTimeMillis());
        }, "tracking/app/tk_heart", "tracking/app/tk_v_heart");
    }

    /** Level privileges a user turned on: 1 chat limit, 2 level limit, 3 show state. */
    static boolean privilege(Map<String, Object> u, String type) {
        return Boolean.TRUE.equals(u.get("privilege" + type));
    }

    /** The dress-up store: {ptype (2 car, 3 head frame, 5 tail light, 6 bubble, 1 special gift), id, name, price in cat claws (coins)}. */
    private static Map<String, Object> car(String id) {
        for (String[] p : PRODUCTS) {
            if (p[1].equals(id)) {
                return map("vcarId", id, "vcarName", p[2], "price", Long.parseLong(p[3]), "staticUrl", "", "dynamicUrl", "", "lifeTime", 7);
            }
        }
        throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "座驾不存在");
    }

    /** The head frames (ptype 3) or bubbles (ptype 6) exchanged for the user, as "my dress-up" lists them. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> myDress(Map<String, Object> u, String type) {
        List<Map<String, Object>> l = new ArrayList<>();
        Set<String> owned = (Set<String>) u.getOrDefault("dress" + type, Collections.emptySet());
        for (String[] p : PRODUCTS) {
            if (!owned.contains(p[1])) {
                continue;
            }
            if (type.equals("6")) {
                l.add(map("id", p[1], "name", p[2], "imageUrl", "", "forever", 0, "remainDays", daysLeft(u, p[1]), "useFlag", p[1].equals(u.get("bubble")) ? 1 : 0));
            }
            for (String[] f : type.equals("3") ? UserRoutes.HEAD_FRAMES : new String[0][]) {
                if (f[1].equals(p[2])) {
                    l.add(map("customerHeadFrameId", Long.parseLong(f[0]), "headFrameName", p[2], "headFrameUrl", f[2], "invalidType", 0,
                            "invalidDays", daysLeft(u, p[1]), "useFlag", f[2].equals(u.get("headFrameUrl")) ? 1 : 0));
                }
            }
        }
        return l;
    }

    /** Wears an item the user owns (in his set {@code owned}) under {@code worn}, or takes it off. */
    private static String wear(Map<String, Object> me, String owned, String worn, String id, boolean off) {
        if (!((Set<String>) me.getOrDefault(owned, Collections.emptySet())).contains(id)) {
            throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "你还没有这件装扮");
        }
        if (off) {
            me.remove(worn, id);
        } else {
            me.put(worn, id);
        }
        return "";
    }

    /** The whole days left of an item's seven (the products' lifetime) from when it was last bought for the user; 0 is
     *  less than a day, as the lists show it. */
    private static long daysLeft(Map<String, Object> u, String id) {
        return Math.max(0, ((Long) u.get("bought" + id) + 7 * 86400000L - System.currentTimeMillis()) / 86400000L);
    }

    static final String[][] PRODUCTS = {{"2", "p1", "跑车座驾", "300"}, {"3", "p2", "星光头像框", "100"}, {"6", "p3", "粉色气泡", "50"}};

    /** Gifts sent, as gift headlines: by value (top) or newest first. */
    static List<Map<String, Object>> giftRecords(BackendServer.Req r, boolean byValue) {
        List<Map<String, Object>> l = new ArrayList<>();
        synchronized (Store.giftLog) {
            for (Map<String, Object> g : Store.giftLog) {
                Map<String, Object> from = Store.users.get((String) g.get("from")), to = Store.users.get((String) g.get("to"));
                l.add(map("sendId", from.get("customerId"), "sendNickName", from.get("nickName"), "sendHeadPortraitUrl", from.get("headPortraitUrl"),
                        "receiveId", to.get("customerId"), "receiveNickName", to.get("nickName"), "receiveHeadPortraitUrl", to.get("headPortraitUrl"),
                        "giftStaticIcon", "", "giftNum", g.get("count"), "roomId", g.get("roomId"), "amount", g.get("amount"), "sendTime", g.get("millis")));
            }
        }
        l.sort((a, b) -> byValue ? Long.compare((Long) b.get("amount"), (Long) a.get("amount")) : Long.compare((Long) b.get("sendTime"), (Long) a.get("sendTime")));
        return l;
    }

    static boolean isLiveType(String type) {
        for (String[] t : LIVE_TYPES) {
            if (t[0].equals(type)) {
                return true;
            }
        }
        return false;
    }

    static List<Map<String, Object>> roomTypes(String[][] types) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (String[] t : types) {
            l.add(map("liveTypeId", t[0], "id", t[0], "liveTypeName", t[1], "typeName", t[1], "focusIconUrl", "", "unFocusIconUrl", "",
                    "roomCount", RoomRoutes.list(null, t[0]).size()));
        }
        return l;
    }

    @SuppressWarnings("unchecked")
    static Set<String> days(Map<String, Object> u) {
        return Store.signIns.computeIfAbsent((String) u.get("customerId"), k -> new TreeSet<>());
    }

    static boolean signedToday(Map<String, Object> u) {
        return days(u).contains(Store.today());
    }

    /** Days signed in a row, ending today or yesterday. */
    static int run(Map<String, Object> u) {
        int n = 0;
        java.util.Calendar c = java.util.Calendar.getInstance();
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd");
        if (!signedToday(u)) {
            c.add(java.util.Calendar.DATE, -1);
        }
        while (days(u).contains(f.format(c.getTime()))) {
            n++;
            c.add(java.util.Calendar.DATE, -1);
        }
        return n;
    }

    static Map<String, Object> signInState(Map<String, Object> u, int pop) {
        List<Map<String, Object>> rewards = new ArrayList<>();
        for (int d = 0; d < SIGN_IN_EXP.length; d++) {
            rewards.add(map("day", d + 1, "type", 7, "awardName", "经验", "awardNum", SIGN_IN_EXP[d], "experience", SIGN_IN_EXP[d], "awardImageUrl", ""));
        }
        return map("isSign", signedToday(u) ? 1 : 0, "seriesDay", run(u), "isPop", signedToday(u) ? 0 : pop,
                "baseReward", rewards, "eatraReward", new ArrayList<>());
    }

    private static Object signIn(BackendServer.Req r) {
        Map<String, Object> me = r.me();
        if (!days(me).add(Store.today())) {
            throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "今天已经签到过了");
        }
        int day = (run(me) - 1) % SIGN_IN_EXP.length;
        me.put("experience", exp(me) + SIGN_IN_EXP[day]);
        return map("seriesDay", run(me), "day", day + 1, "experience", SIGN_IN_EXP[day], "awardType", 7, "awardName", "经验",
                "num", SIGN_IN_EXP[day], "awardList", new ArrayList<>());
    }

    static int exp(Map<String, Object> u) {
        Object e = u.get("experience");
        return e == null ? 0 : (Integer) e;
    }

    @SuppressWarnings("unchecked")
    static Set<String> claimed(Map<String, Object> u) {
        return (Set<String>) u.computeIfAbsent("claimedTasks", k -> new TreeSet<String>());
    }

    static int progress(Map<String, Object> u, String[] task) {
        String id = (String) u.get("customerId");
        switch (task[2]) {
            case "signIn":
                return signedToday(u) ? 1 : 0;
            case "gift":
                int n = 0;
                synchronized (Store.giftLog) {
                    for (Map<String, Object> g : Store.giftLog) {
                        n += id.equals(g.get("from")) && String.valueOf(g.get("time")).startsWith(Store.today()) ? 1 : 0;
                    }
                }
                return n;
            default:
                return (int) Store.posts.values().stream().filter(p -> id.equals(p.get("customerId"))).count();
        }
    }

    static int undone(Map<String, Object> u) {
        int n = 0;
        for (String[] t : TASKS) {
            n += progress(u, t) >= Integer.parseInt(t[3]) && !claimed(u).contains(t[0]) ? 1 : 0;
        }
        return n;
    }

    private static Object tasks(BackendServer.Req r) {
        Map<String, Object> me = r.me();
        List<Map<String, Object>> l = new ArrayList<>();
        for (String[] t : TASKS) {
            int done = Math.min(progress(me, t), Integer.parseInt(t[3]));
            int state = claimed(me).contains(t[0]) ? 2 : done >= Integer.parseInt(t[3]) ? 1 : 0;
            l.add(map("taskId", t[0], "taskName", t[1], "taskDetail", t[1], "iconUrl", "", "finishedCount", done,
                    "totalCount", Integer.parseInt(t[3]), "bonusType", 7, "bonusName", "经验", "bonusCount", Integer.parseInt(t[4]), "state", state));
        }
        return l;
    }

    /** Rankings from the gift log: by coins received (charm, type "1"/default) or sent (wealth, type "2"), in a room or overall. */
    private static Object ranking(BackendServer.Req r) {
        // a party room's lists tell treasure (2, by coins sent) from charm (1) by bizType; their "type" is the period
        boolean sent = "2".equals(r.path.endsWith("getUserRanking") ? r.s("bizType") : r.s("type")) || r.path.contains("Devote");
        String room = r.s("roomId", "liveId");
        // the ranking screens send the period as rankBizType (the party room's list as type: 1/2/3 day, week, month), rankType 2 the one before
        String period = r.path.endsWith("getUserRanking") ? r.s("type") : r.s("rankBizType");
        java.time.LocalDate today = java.time.LocalDate.now(), start = "3".equals(period) ? today.withDayOfMonth(1)
                : "2".equals(period) ? today.with(java.time.DayOfWeek.MONDAY) : today;
        String from = ("3".equals(period) ? start.minusMonths(1) : "2".equals(period) ? start.minusWeeks(1) : start.minusDays(1)).toString();
        boolean before = "2".equals(r.s("rankType"));
        List<Map<String, Object>> list = rows(sent, room, g -> before ? String.valueOf(g.get("time")).compareTo(from) >= 0
                && String.valueOf(g.get("time")).compareTo(start.toString()) < 0 : period == null || String.valueOf(g.get("time")).compareTo(start.toString()) >= 0);
        Map<String, Object> me = r.meOrNull();
        int myRank = 0;
        for (int i = 0; i < list.size(); i++) {
            if (me != null && me.get("customerId").equals(String.valueOf(list.get(i).get("customerId")))) {
                myRank = i + 1;
            }
        }
        if (r.path.startsWith("analysis/rankLing")) {
            return list;
        }
        long now = System.currentTimeMillis();
        return map("rankingList", r.paged(list), "myRank", myRank, "capacity", list.size(), "nowDate", now, "endDate", now + 86400000L,
                "hisStr", "", "rankList", r.paged(list));
    }

    /** Users ranked by coins they sent (sent) or received, in a room or overall, highest first. */
    static List<Map<String, Object>> rows(boolean sent, String room) {
        return rows(sent, room, g -> true);
    }

    static List<Map<String, Object>> rows(boolean sent, String room, java.util.function.Predicate<Map<String, Object>> period) {
        Map<String, Long> sums = new HashMap<>();
        synchronized (Store.giftLog) {
            for (Map<String, Object> g : Store.giftLog) {
                if ((room == null || room.equals(g.get("roomId"))) && period.test(g)) {
                    sums.merge((String) g.get(sent ? "from" : "to"), (Long) g.get("amount"), Long::sum);
                }
            }
        }
        List<Map.Entry<String, Long>> order = new ArrayList<>(sums.entrySet());
        order.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, Long> e : order) {
            Map<String, Object> u = Store.users.get(e.getKey());
            if (u == null) {
                continue;
            }
            Map<String, Object> row = map("rank", list.size() + 1, "uid", u.get("uid"), "customerId", Long.parseLong(e.getKey()),
                    "nickName", u.get("nickName"), "avatar", u.get("headPortraitUrl"), "headPortraitUrl", u.get("headPortraitUrl"),
                    "sex", u.get("sex"), "age", u.get("age"), "capacity", String.valueOf(e.getValue()), "roomId", room);
            list.add(row);
        }
        return list;
    }
}
