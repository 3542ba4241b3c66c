// Stand-in for the app's backend: live and party rooms (each user owns one room, opened as a live broadcast by
// startLive or as a party room when its owner enters it), members, mic seats and the mic queue, settings and
// moderation, collected rooms, the gift catalogue, gifts paid from the sender's balance, and red packets.
package backend;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.BackendServer.ROOM_DENIED;
import static backend.BackendServer.add;
import static backend.Store.card;
import static backend.Store.map;

final class RoomRoutes {

    /** The gift catalogue: {giftBaseNo, giftName, price in coins}. */
    static final String[][] GIFTS = {{"g1", "玫瑰", "1"}, {"g2", "棒棒糖", "10"}, {"g3", "跑车", "100"}, {"g4", "城堡", "520"}};
    static final int SEATS = 9;
    /** The card and dice games a party room offers: {id, name, playMethod}; each one's animation (missing art) is a URL alone. */
    static final String[][] CARD_GAMES = {{"1", "骰子", "0"}, {"2", "猜拳", "0"}, {"3", "翻牌", "2"}};
    /** Sound effects a host can play: {id, name, seconds}. */
    static final String[][] EFFECTS = {{"1", "掌声", "3"}, {"2", "欢呼", "2"}, {"3", "笑声", "2"}};

    static void register() {
        add(RoomRoutes::startLive, "live/room/start");
        // the room's red packets the caller has not grabbed and that have shares left: password ones (flag 1) and countdown ones
        add(r -> {
            Map<String, Object> room = room(r);
            String me = (String) r.me().get("customerId");
            List<Map<String, Object>> command = new ArrayList<>(), countdown = new ArrayList<>();
            for (Map<String, Object> p : Store.sortedDesc(Store.redPackets.values(), "sendNo")) {
                boolean mine = false;
                for (Map<String, Object> t : taken(p)) {
                    mine |= me.equals(t.get("customerId"));
                }
                if (room.get("roomId").equals(p.get("roomId")) && !mine && taken(p).size() < (Integer) p.get("envelopeNum")) {
                    ("1".equals(p.get("envelopeFlag")) ? command : countdown).add(packetMsg(p));
                }
            }
            return map("resultCode", 200, "envelopeCommandList", command, "envelopeCountDownList", countdown);
        }, "room/getWaitReceiveRedPacket");
        add(r -> map("volume", String.valueOf(members(room(r)).size()), "showState", 1, "copywriting", ""), "room/getVoiceNumber");
        add(r -> {
            Map<String, Object> me = r.me();
            Map<String, Object> room = own(me);
            List<Map<String, Object>> types = new ArrayList<>();
            for (String[] t : AppRoutes.LIVE_TYPES) {
                types.add(map("liveTypeId", t[0], "liveTypeName", t[1], "typeName", t[1]));
            }
            return map("anchorUid", me.get("uid"), "anchorCustomerId", me.get("customerId"), "roomId", room.get("roomId"), "roomTitle", room.get("title"),
                    "roomTopic", room.get("topic"), "imgUrl", room.get("imgUrl"), "defaultCover", room.get("imgUrl"), "checkStatus", "1",
                    "startLiveTime", room.get("appointTime"), "shareTitle", room.get("title"), "liveTypeList", types);
        }, "live/queryStartLiveInfo");
        // a booked broadcast: its time, title and type are kept on the host's room until cancelled (a topic change sends no time)
        add(r -> {
            Map<String, Object> room = own(r.me());
            room.put("appointTime", r.s("startLiveTime") != null ? r.s("startLiveTime") : room.get("appointTime"));
            room.put("title", r.s("roomTitle") != null ? r.s("roomTitle") : room.get("title"));
            room.put("topic", r.s("roomTopic") != null ? r.s("roomTopic") : room.get("topic"));
            room.put("liveTypeId", r.s("liveTypeId") != null ? r.s("liveTypeId") : room.get("liveTypeId"));
            return room.get("roomId");
        }, "live/appointLive");
        add(r -> own(r.me()).remove("appointTime") == null ? null : own(r.me()).get("roomId"), "live/cancelLive");
        add(r -> {
            Map<String, Object> room = own(r.me());
            if (!"1".equals(String.valueOf(room.get("liveState")))) {
                throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "当前没有在直播");
            }
            room.put("liveState", 0);
            long seconds = (System.currentTimeMillis() - (Long) room.get("startTime")) / 1000;
            return map("roomId", room.get("roomId"), "totalLiveTime", seconds, "audienceNum", String.valueOf(((Set<?>) room.get("seen")).size()),
                    "interactNum", String.valueOf(members(room).size()), "earnings", String.valueOf(received(room)),
                    "attentionNum", String.valueOf(Store.count((String) room.get("ownerId"), false)), "shareTitle", room.get("title"));
        }, "live/room/stop");
        add(r -> {
            // a broadcast left on air (not a party room open) is what the app offers to take up again
            Map<String, Object> room = Store.rooms.get(roomIdOf((String) r.me().get("customerId")));
            return map("liveState", room == null || !"live".equals(room.get("kind")) ? 0 : room.get("liveState"), "roomId", room == null ? null : room.get("roomId"));
        }, "live/room/liveState");
        add(r -> enter(r, "live"), "live/getCurrentLiveInfo", "live/getLiveInfoByCurrentRoom");
        // the ids of the open broadcasts (at most p0), hottest first: the rooms a viewer swipes through
        add(r -> {
            List<Object> ids = new ArrayList<>();
            for (Map<String, Object> room : list("live", null)) {
                ids.add(room.get("roomId"));
            }
            return ids.subList(0, Math.min(ids.size(), r.i("p0", 30)));
        }, "live/getLiveTags");
        add(r -> enter(r, "party"), "room/getChatRoomInfo");
        add(r -> {
            Map<String, Object> room = room(r);
            String me = (String) r.me().get("customerId");
            members(room).remove(me);
            for (Map<String, Object> seat : seats(room)) {
                if (me.equals(seat.get("customerId"))) {
                    free(seat);
                }
            }
            if (me.equals(room.get("ownerId")) && "party".equals(room.get("kind"))) {
                room.put("liveState", 0);
            }
            return "ok";
        }, "live/room/leave", "live/exitRoom", "room/quitChatRoom");
        add(r -> {
            String id = (String) r.user("loginCustomerId", "customerId", "anchorId").get("customerId");
            Map<String, Object> room = Store.rooms.get(roomIdOf(id));
            return room == null || !"1".equals(String.valueOf(room.get("liveState"))) ? "" : room.get("roomId");
        }, "live/room/getRoomIdByCId");
        add(r -> {
            Map<String, Object> room = room(r);
            String viewer = r.s("loginCustomerId");
            List<Map<String, Object>> l = new ArrayList<>();
            // the management dialog's lists: its managers tab reads room/queryRoomUsers, its muted tab the ByType one, its blacklist tab
            // room/queryOnlineUsers
            for (String id : new ArrayList<>(r.path.equals("room/queryRoomUsers") ? set(room, "managers")
                    : r.path.equals("room/queryRoomUsersByType") ? inForce(room, "muted")
                    : r.path.equals("room/queryOnlineUsers") ? set(room, "blacked") : members(room))) {
                Map<String, Object> c = card(Store.users.get(id), viewer);
                c.put("roomId", room.get("roomId"));
                c.put("manageLevel", id.equals(room.get("ownerId")) ? ("party".equals(room.get("kind")) ? 5 : 2) : set(room, "managers").contains(id) ? 1 : 0);
                c.put("state", inForce(room, "muted").contains(id) ? 1 : 0);
                c.put("timeRange", muteEnds(room).get(id));
                c.put("canRelease", lifts(r, room));
                l.add(c);
            }
            return r.paged(l);
        }, "live/getLiveUserList", "room/queryOnlineUsers", "room/queryRoomUsers", "room/queryRoomUsersByType",
                "room/getOnlineUserCardList", "room/getUserCardList");
        add(r -> {
            Map<String, Object> room = room(r);
            String pw = String.valueOf(room.get("password"));
            boolean ok = !"1".equals(String.valueOf(room.get("lockState"))) || pw.equals(r.s("password"))
                    || String.valueOf(r.s("loginCustomerId")).equals(room.get("ownerId"));
            return map("roomId", room.get("roomId"), "lockState", room.get("lockState"), "checkStatus", ok ? 1 : 0, "status", ok ? 1 : 0,
                    "liveState", room.get("liveState"), "type", "party".equals(room.get("kind")) ? 2 : 1);
        }, "room/checkRoomPassword", "room/checkRoomStatus");
        add(r -> {
            Map<String, Object> room = room(r);
            Map<String, Object> owner = Store.users.get((String) room.get("ownerId"));
            return map("roomId", room.get("roomId"), "roomAppId", room.get("roomId"), "customerId", Long.parseLong((String) room.get("ownerId")),
                    "nickName", owner.get("nickName"), "headPortraitUrl", owner.get("headPortraitUrl"), "signName", owner.get("signName"),
                    "roomTitle", room.get("title"), "roomNotice", room.get("notice"), "roomNoticeTitle", room.get("noticeTitle"),
                    "imgUrl", room.get("imgUrl"), "chatTypeName", typeName(room), "isCollect", set(room, "collectors").contains(r.s("customerId")) ? 1 : 0);
        }, "live/chat/roomDetail");
        add(r -> settings(room(r)), "live/chat/setting/get");
        add(RoomRoutes::saveSettings, "room/saveRoomSetting", "live/updateRoomTopic", "room/updateRoomImage", "room/setRoomPublic",
                "room/modifyRoomTitle");
        add(r -> map("micList", seats(room(r)), "timestamp", String.valueOf(System.currentTimeMillis())), "live/chat/mic/list", "live/chat/mic/list/optimize");
        add(r -> {
            Map<String, Object> room = room(r);
            List<Map<String, Object>> l = new ArrayList<>();
            for (String id : new ArrayList<>(set(room, "queue"))) {
                l.add(card(Store.users.get(id), null));
            }
            Map<String, Object> me = r.meOrNull();
            Object id = me == null ? null : me.get("customerId");
            // the queue's length and the caller's place in it (the room fills in his seat number)
            return map("waitList", l, "count", l.size(), "index", new ArrayList<>(set(room, "queue")).indexOf(id) + 1, "micFree", hasFreeSeat(room) ? 1 : 0,
                    "linkMicMode", room.get("linkMicMode"), "inQueue", set(room, "queue").contains(id) ? 1 : 0);
        }, "live/chat/wait/list");
        add(RoomRoutes::mic, "room/updateUserMic", "room/updateAnchorMic", "live/chat/mic/host/operate", "live/room/micSwitch", "room/setMicBan");
        add(RoomRoutes::moderate, "live/chat/kick", "room/operateBannedUser", "room/operateOnlineUser", "room/setShutUp",
                "room/setTextBan", "room/updateUserShutup", "live/shutupMember", "live/room/manager", "room/setRoomBan",
                "live/setLiveMemberSpeak", "live/submitLiveMemberState", "room/setBlacklist");
        add(r -> {
            Map<String, Object> room = room(r);
            List<Map<String, Object>> l = new ArrayList<>();
            for (String id : inForce(room, r.path.contains("Banned") ? "kicked" : "muted")) {
                Map<String, Object> c = card(Store.users.get(id), null);
                c.put("timeRange", kickEnds(room).get(id));
                c.put("canRelease", lifts(r, room));
                l.add(c);
            }
            return l;
        }, "room/queryBannedUsers");
        // the room's answer to a mute message (111/112): whether the caller is muted there, and until when
        add(r -> {
            Map<String, Object> room = room(r);
            Object id = r.me().get("customerId");
            return map("banState", inForce(room, "muted").contains(id) ? 1 : 0, "banEndTime", muteEnds(room).get(id));
        }, "live/auth/refreshBan");
        add(r -> {
            Map<String, Object> room = room(r);
            String me = (String) r.me().get("customerId");
            boolean on = r.s("type") == null ? !set(room, "collectors").contains(me) : "1".equals(r.s("type"));
            if (on) {
                set(room, "collectors").add(me);
            } else {
                set(room, "collectors").remove(me);
            }
            return map("isCollect", on ? 1 : 0);
        }, "room/followRoom");
        add(r -> {
            String me = (String) r.user("customerId").get("customerId");
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> room : Store.rooms.values()) {
                if (set(room, "collectors").contains(me)) {
                    l.add(roomCard(room));
                }
            }
            return map("list", r.paged(l), "count", l.size());
        }, "live/chat/queryMyChatCollect");
        add(RoomRoutes::collects, "account/info/myAttentionLive", "account/info/myAttentionNoLive", "user/getLiveCollects", "user/getOtherLiveCollects");
        add(r -> {
            Map<String, Object> u = r.user("customerId", "viewCustomerId");
            Map<String, Integer> counts = new java.util.LinkedHashMap<>();
            synchronized (Store.giftLog) {
                for (Map<String, Object> g : Store.giftLog) {
                    if (u.get("customerId").equals(g.get("to"))) {
                        counts.merge((String) g.get("giftBaseNo"), (Integer) g.get("count"), Integer::sum);
                    }
                }
            }
            List<Map<String, Object>> l = new ArrayList<>();
            counts.forEach((no, n) -> l.add(map("giftBaseNo", no, "giftName", gift(no)[1], "giftIcon", "", "giftNum", n)));
            return l;
        }, "home/getPersonalGifts");
        // the caller's fans medals: one for each host he has sent gifts to, its intimacy the coins sent
        add(r -> {
            String me = (String) r.me().get("customerId");
            Map<String, Long> sent = new java.util.LinkedHashMap<>();
            synchronized (Store.giftLog) {
                for (Map<String, Object> g : Store.giftLog) {
                    if (me.equals(g.get("from"))) {
                        sent.merge((String) g.get("to"), (Long) g.get("amount"), Long::sum);
                    }
                }
            }
            List<Map<String, Object>> l = new ArrayList<>();
            sent.forEach((to, coins) -> {
                Map<String, Object> u = Store.users.get(to);
                l.add(map("code", to.equals(r.s("anchorCustomerId")) ? 2 : 1, "isWear", to.equals(r.me().get("medal")), "name", u.get("nickName"), "userState", 2, "medalUrl", BackendServer.medalUrl(), "intimacyValue", String.valueOf(coins),
                        "todayIntimacyValue", "0", "currentLevelIntimacyValue", "0", "task", new ArrayList<>(), "anchorAvatar", u.get("headPortraitUrl"),
                        "anchorNickname", u.get("nickName"), "roomId", roomIdOf(to), "anchorCustomerId", to));
            });
            return map("list", l);
        }, "vcmedal/medal/getMedalInfos");
        // wearFlag 1 wears the caller's medal of that host (one he has sent gifts to), 0 takes it off
        add(r -> {
            Map<String, Object> me = r.me();
            String host = r.need("anchorCustomerId");
            boolean owned = false;
            synchronized (Store.giftLog) {
                for (Map<String, Object> g : Store.giftLog) {
                    owned |= me.get("customerId").equals(g.get("from")) && host.equals(g.get("to"));
                }
            }
            if (!owned) {
                throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "你还没有该主播的粉丝勋章");
            }
            if ("0".equals(r.s("wearFlag"))) {
                me.remove("medal", host);
            } else {
                me.put("medal", host);
            }
            return null;
        }, "vcmedal/medal/wearMedal");
        add(r -> {
            r.me().put("autoWear", "1".equals(r.s("autoWear")));
            return null;
        }, "vcmedal/medal/setAutoWear");
        // customerId's medal state: his medals (one for each host he has sent gifts to), the one he wears, his auto-wear;
        // the host's own medal is open, as every host's is
        add(r -> {
            Map<String, Object> u = Store.users.getOrDefault(String.valueOf(r.s("customerId")), map());
            Set<String> hosts = new LinkedHashSet<>();
            synchronized (Store.giftLog) {
                for (Map<String, Object> g : Store.giftLog) {
                    if (g.get("from").equals(u.get("customerId"))) {
                        hosts.add((String) g.get("to"));
                    }
                }
            }
            Map<String, Object> worn = Store.users.get(String.valueOf(u.get("medal")));
            Map<String, Object> host = Store.users.get(String.valueOf(r.s("anchorCustomerId")));
            return map("medalCount", hosts.size(), "isWear", worn != null, "name", worn == null ? null : worn.get("nickName"), "medalUrl", BackendServer.medalUrl(),
                    "anchorMedalName", host == null ? null : host.get("nickName"), "anchorMedalStatus", 1, "autoWear", Boolean.TRUE.equals(u.get("autoWear")));
        }, "vcmedal/medal/currentWearMedalInfo");
        add(r -> {
            Map<String, Object> room = own(r.me());
            if (r.path.endsWith("uploadCover")) {
                room.put("imgUrl", r.need("imgUrl", "coverUrl"));
            }
            return map("imgUrl", room.get("imgUrl"), "checkStatus", "1");
        }, "live/prepare/coverDetail", "live/prepare/uploadCover");
        // the game is open above openLevel: -1 lets every user in, as the stand-in keeps all users at level 0
        add(r -> map("resultCode", "200", "openable", 1, "openLevel", -1, "treasureTotalNum", treasures(true).size(), "denominations", "100,500,1000"),
                "gift/treasure/getTreasureConfig");
        add(r -> {
            Map<String, Object> me = r.me();
            long amount = r.money("treasureAmount");
            if (amount < 1) {
                throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "宝藏金额不正确");
            }
            Store.pay((String) me.get("customerId"), amount);
            String no = Store.newId();
            Store.redPackets.put(no, map("sendNo", no, "treasure", true, "customerId", me.get("customerId"), "nickName", me.get("nickName"),
                    "headPortraitUrl", me.get("headPortraitUrl"), "envelopeAmount", amount, "envelopeNum", 5, "left", amount, "devilSign", r.s("devilSign"),
                    "time", Store.now(), "taken", Collections.synchronizedList(new ArrayList<Map<String, Object>>())));
            return map("resultCode", 200, "resultMsg", "", "sendNo", no);
        }, "gift/treasure/sendTreasure");
        add(r -> map("resultCode", "200", "treasureCommandList", treasures(true), "treasureTotalNum", String.valueOf(treasures(true).size()),
                "treasureFlowList", treasures(false), "bonusPoolsAmounts", "0"), "gift/treasure/treasureList");
        add(r -> {
            Map<String, Object> got = grabRedPacket(r);
            return map("resultCode", String.valueOf(got.get("resultCode")), "resultMsg", got.get("resultMsg"), "successMsgVO", got.get("successMsgVO"));
        }, "gift/treasure/receiveTreasure");
        // one treasure with who took what; the treasures the caller sent; the shares the caller took
        add(r -> {
            Map<String, Object> p = packet(r.need("sendNo"));
            return map("resultCode", "200", "devilSign", p.get("devilSign"), "treasureNickName", p.get("nickName"), "treasureHeadPortraitUrl",
                    p.get("headPortraitUrl"), "drawNum", String.valueOf(taken(p).size()), "treasureNum", String.valueOf(p.get("envelopeNum")),
                    "sendStatus", taken(p).size() < (Integer) p.get("envelopeNum") ? 0 : 1, "receiveList", shares(p));
        }, "gift/treasure/queryDetail");
        add(r -> {
            String me = (String) r.me().get("customerId");
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> p : Store.sortedDesc(Store.redPackets.values(), "sendNo")) {
                if (p.containsKey("treasure") && me.equals(p.get("customerId"))) {
                    l.add(map("sendNo", p.get("sendNo"), "devilSign", p.get("devilSign"), "treasureAmounts", String.valueOf(p.get("envelopeAmount")),
                            "sendStatus", taken(p).size() < (Integer) p.get("envelopeNum") ? 0 : 1, "receiveList", shares(p)));
                }
            }
            return r.paged(l);
        }, "gift/treasure/queryDetailList");
        add(r -> {
            String me = (String) r.me().get("customerId");
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> p : Store.sortedDesc(Store.redPackets.values(), "sendNo")) {
                for (Map<String, Object> t : p.containsKey("treasure") ? taken(p) : new ArrayList<Map<String, Object>>()) {
                    if (me.equals(t.get("customerId"))) {
                        l.add(map("sendNickName", p.get("nickName"), "devilSign", p.get("devilSign"), "amount", String.valueOf(t.get("amount")),
                                "treasureAmounts", String.valueOf(p.get("envelopeAmount")), "receiveTime", t.get("millis"), "treasureResult", 1));
                    }
                }
            }
            return map("receiveList", r.paged(l));
        }, "gift/treasure/queryReceiveDetailList");
        add(r -> {
            Map<String, Object> me = r.me();
            return map("count", hammers(me), "price", HAMMER_PRICE);
        }, "liveBreakEgg/qryHammer");
        add(r -> {
            Map<String, Object> me = r.me();
            int n = r.i("count", 1);
            if (n < 1) {
                throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "数量不正确");
            }
            // the hammer shop reads a short balance as code 100
            if (Store.balance((String) me.get("customerId")) < n * HAMMER_PRICE) {
                throw new BackendServer.ApiError("100", "余额不足");
            }
            Store.pay((String) me.get("customerId"), n * HAMMER_PRICE);
            me.put("hammers", hammers(me) + n);
            return String.valueOf(hammers(me));
        }, "room/buyHammer");
        add(RoomRoutes::breakEgg, "liveBreakEgg/break");
        // the watering game: sunshine bought from the balance waters the one flower all rooms share; each watering wins a gift
        add(r -> {
            Map<String, Object> me = r.me();
            long left;
            synchronized (FLOWER) {
                left = Math.max(0, ((Long) FLOWER.getOrDefault("changeUntil", 0L) - System.currentTimeMillis()) / 1000);
            }
            return map("isChange", left > 0 ? 1 : 0, "changeTime", left, "totalPoint", FLOWER_POINTS, "currentPoint", FLOWER.getOrDefault("point", 0),
                    "walterSum", sunshine(me), "waterNote", SUNSHINE_PRICE, "message", flowerMessages(), "recommendVOList", new ArrayList<>());
        }, "flower/mainInfo");
        add(r -> flowerMessages(), "flower/msgList");
        add(r -> {
            Map<String, Object> me = r.me();
            int n = r.i("num", 1);
            if (n < 1) {
                throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "数量不正确");
            }
            Store.pay((String) me.get("customerId"), n * SUNSHINE_PRICE);
            me.put("sunshine", sunshine(me) + n);
            return n;
        }, "flower/buySunshine");
        add(RoomRoutes::waterFlower, "flower/water");
        add(r -> {
            List<Map<String, Object>> mine = new ArrayList<>(flowerRecords(r.me()));
            Collections.reverse(mine);
            int from = Math.max(0, r.i("pageIndex", 0)) * r.pageSize();
            return from >= mine.size() ? new ArrayList<>() : mine.subList(from, Math.min(mine.size(), from + r.pageSize()));
        }, "flower/records");
        add(r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (String[] g : GIFTS) {
                l.add(map("giftName", g[1], "giftIconUrl", "", "amount", Integer.parseInt(g[2])));
            }
            return l;
        }, "flower/qryPoolGift");
        add(r -> {
            boolean today = !"0".equals(r.s("isToday"));
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> u : Store.users.values()) {
                List<Map<String, Object>> prizes = new ArrayList<>();
                for (Map<String, Object> rec : flowerRecords(u)) {
                    if (today == String.valueOf(rec.get("day")).equals(Store.today())) {
                        prizes.add(map("prizeUrl", "", "amount", rec.get("prizeNum")));
                    }
                }
                if (!prizes.isEmpty()) {
                    l.add(map("headPortraitUrl", u.get("headPortraitUrl"), "nickName", u.get("nickName"), "customerId", Long.parseLong((String) u.get("customerId")), "prizes", prizes));
                }
            }
            l.sort((a, b) -> ((List<?>) b.get("prizes")).size() - ((List<?>) a.get("prizes")).size());
            return l;
        }, "flower/rank");
        add(r -> bonuses(r.me()), "liveBreakEgg/qryMyBonus");
        add(r -> {
            boolean today = !"0".equals(r.s("isToday"));
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> u : Store.users.values()) {
                List<Map<String, Object>> won = new ArrayList<>();
                for (Map<String, Object> b : bonuses(u)) {
                    if (!today || String.valueOf(b.get("createTime")).startsWith(Store.today())) {
                        won.add(map("giftName", b.get("name"), "giftNum", 1, "giftPrice", b.get("amount"), "giftIconUrl", "", "type", 1));
                    }
                }
                if (!won.isEmpty()) {
                    l.add(map("customerId", u.get("customerId"), "userName", u.get("nickName"), "headUrl", u.get("headPortraitUrl"), "outPutUserInfoList", won));
                }
            }
            l.sort((a, b) -> ((List<?>) b.get("outPutUserInfoList")).size() - ((List<?>) a.get("outPutUserInfoList")).size());
            return l;
        }, "liveBreakEgg/rank");
        add(r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> room : list("party", null)) {
                l.add(map("roomImgUrl", room.get("imgUrl"), "roomId", room.get("roomId"), "roomTitle", room.get("title"), "hotValue", room.get("hotValue")));
            }
            return map("chatHourRankList", l);
        }, "analysis/chatRoom/hourRank");
        add(r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (String[] g : GIFTS) {
                l.add(map("giftBaseNo", g[0], "giftName", g[1], "giftPrice", g[2], "giftIconUrl", "", "amount", Integer.parseInt(g[2])));
            }
            return l;
        }, "liveBreakEgg/qryPoolGift");
        add(r -> {
            Map<String, Object> anchor = r.user("anchorCustomerId", "customerId");
            List<Map<String, Object>> l = new ArrayList<>();
            for (String id : String.valueOf(anchor.getOrDefault("audioOrder", "1,2,3")).split(",")) {
                String[] e = EFFECTS[Integer.parseInt(id) - 1];
                l.add(map("id", e[0], "audioName", e[1], "audioUrl", BackendServer.baseUrl + "files/effect" + e[0] + ".mp3", "audioLength", e[2], "redIconUrl", "", "whiteIconUrl", ""));
            }
            return l;
        }, "live/audio/list");
        add(r -> {
            Map<String, Object> me = r.me();
            String order = r.need("sort").replaceAll("[\\[\\]\" ]", "");
            java.util.Set<String> ids = new java.util.TreeSet<>(java.util.Arrays.asList(order.split(",")));
            if (!ids.equals(new java.util.TreeSet<>(java.util.Arrays.asList("1", "2", "3"))) || order.split(",").length != EFFECTS.length) {
                throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "音效顺序不正确");
            }
            me.put("audioOrder", order);
            return order;
        }, "live/audio/sort");
        add(RoomRoutes::giftList, "gift/gift/propsList", "gift/gift/giftList", "gift/optgift/giftList");
        add(r -> {
            List<Map<String, Object>> games = new ArrayList<>();
            for (String[] g : CARD_GAMES) {
                games.add(map("id", Integer.parseInt(g[0]), "name", g[1], "playMethod", Integer.parseInt(g[2]), "staticUrl", "", "dynamicUrl",
                        BackendServer.baseUrl + "files/card" + g[0] + ".svga"));
            }
            return games;
        }, "live/chat/emoji/queryEmojis");
        add(RoomRoutes::sendGift, "gift/envelope/sendGift", "gift/envelope/sendChatGift", "gift/optgift/sendRoomGift");
        add(RoomRoutes::sendRedPacket, "live/sendRedPacket");
        add(RoomRoutes::grabRedPacket, "gift/envelope/receiveEnvelope");
        add(r -> {
            Map<String, Object> p = packet(r.need("sendNo"));
            List<Map<String, Object>> got = taken(p);
            Map<String, Object> mine = null;
            for (Map<String, Object> g : got) {
                if (g.get("customerId").equals(r.s("customerId"))) {
                    mine = g;
                }
            }
            return map("resultCode", 200, "sendType", p.get("sendType"), "receiveList", got, "myReceiveVO", mine, "content", p.get("content"),
                    "date", p.get("time"));
        }, "gift/envelope/receiveList");
    }

    /** Rooms of the people the user follows and the rooms the user collected: the live ones, the offline ones, or both (live first). */
    private static Object collects(BackendServer.Req r) {
        String me = (String) r.user("customerId", "loginCustomerId", "viewCustomerId").get("customerId");
        boolean liveOnly = r.path.endsWith("myAttentionLive") || r.path.endsWith("getLiveCollects");
        boolean offOnly = r.path.endsWith("NoLive") || r.path.endsWith("OtherLiveCollects");
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> room : Store.rooms.values()) {
            boolean live = Integer.valueOf(1).equals(room.get("liveState")) && "live".equals(room.get("kind"));
            if ((Store.follows.contains(me + ">" + room.get("ownerId")) || set(room, "collectors").contains(me))
                    && !(liveOnly && !live) && !(offOnly && live)) {
                Map<String, Object> c = roomCard(room);
                Map<String, Object> owner = Store.users.get((String) room.get("ownerId"));
                c.putAll(map("roomTitle", room.get("title"), "chatTypeName", typeName(room), "signName", owner.get("signName"),
                        "headPortraitUrl", owner.get("headPortraitUrl"), "hotValue", Long.parseLong((String) c.get("hotValue")), "itemType", live ? 1 : 2));
                l.add(c);
            }
        }
        l.sort((a, b) -> Integer.compare((Integer) a.get("itemType"), (Integer) b.get("itemType")));
        return map("list", r.paged(l), "count", l.size());
    }

    static final long HAMMER_PRICE = 20;

    static int hammers(Map<String, Object> u) {
        return (Integer) u.getOrDefault("hammers", 0);
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> bonuses(Map<String, Object> u) {
        return (List<Map<String, Object>>) u.computeIfAbsent("eggBonuses", k -> Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
    }

    /** Each hammer breaks one egg, which holds one gift of the catalogue, drawn at random; the gift's value goes to the user's earnings. */
    private static Object breakEgg(BackendServer.Req r) {
        Map<String, Object> me = r.me();
        int n = r.i("count", 1);
        synchronized (me) {
            if (n < 1 || n > hammers(me)) {
                throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "锤子不足");
            }
            me.put("hammers", hammers(me) - n);
        }
        List<Map<String, Object>> won = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            String[] g = GIFTS[(int) (Math.random() * GIFTS.length)];
            me.put("redAmounts", ((Number) me.getOrDefault("redAmounts", 0L)).longValue() + Long.parseLong(g[2]));
            Map<String, Object> b = map("type", 1, "name", g[1], "giftIconUrl", "", "amount", g[2], "num", "1", "createTime", Store.now());
            won.add(b);
            bonuses(me).add(b);
        }
        return map("gifts", won, "count", hammers(me));
    }

    static final long SUNSHINE_PRICE = 10;
    /** Waterings that transform the flower, for FLOWER_SECONDS. */
    static final int FLOWER_POINTS = 100, FLOWER_SECONDS = 60;
    /** The shared flower: its point, the time its transformation ends, and the latest wins ("messages"). */
    static final Map<String, Object> FLOWER = new java.util.HashMap<>();

    static int sunshine(Map<String, Object> u) {
        return (Integer) u.getOrDefault("sunshine", 0);
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> flowerRecords(Map<String, Object> u) {
        return (List<Map<String, Object>>) u.computeIfAbsent("flowerRecords", k -> Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> flowerMessages() {
        synchronized (FLOWER) {
            return new ArrayList<>((List<Map<String, Object>>) FLOWER.computeIfAbsent("messages", k -> new ArrayList<Map<String, Object>>()));
        }
    }

    /** Each sunshine waters once and wins one gift of the catalogue at random (the dearest counts as the lucky one, type 3); its value goes to the user's earnings. */
    @SuppressWarnings("unchecked")
    private static Object waterFlower(BackendServer.Req r) {
        Map<String, Object> me = r.me();
        int n = r.i("num", 1);
        synchronized (me) {
            if (n < 1 || n > sunshine(me)) {
                throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "阳光不足");
            }
            me.put("sunshine", sunshine(me) - n);
        }
        List<Map<String, Object>> won = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            int k = (int) (Math.random() * GIFTS.length);
            String[] g = GIFTS[k];
            me.put("redAmounts", ((Number) me.getOrDefault("redAmounts", 0L)).longValue() + Long.parseLong(g[2]));
            won.add(map("waterFlowerType", k == GIFTS.length - 1 ? 3 : 1, "giftIconUrl", "", "prizeName", g[1], "prizeNum", 1));
            flowerRecords(me).add(map("giftIconUrl", "", "prizeName", g[1], "prizeNum", 1, "createTime", System.currentTimeMillis(), "day", Store.today()));
            synchronized (FLOWER) {
                List<Map<String, Object>> msgs = (List<Map<String, Object>>) FLOWER.computeIfAbsent("messages", x -> new ArrayList<Map<String, Object>>());
                msgs.add(map("nickName", me.get("nickName"), "prizeName", g[1], "prizeNum", 1));
                while (msgs.size() > 20) {
                    msgs.remove(0);
                }
            }
        }
        synchronized (FLOWER) {
            int point = (Integer) FLOWER.getOrDefault("point", 0) + n;
            if (point >= FLOWER_POINTS) {
                point = 0;
                FLOWER.put("changeUntil", System.currentTimeMillis() + FLOWER_SECONDS * 1000L);
            }
            FLOWER.put("point", point);
        }
        return map("gifts", won, "count", sunshine(me));
    }

    /** Treasures still open (open) or already emptied. */
    /** Who took a share of a red packet or treasure, and how much. */
    static List<Map<String, Object>> shares(Map<String, Object> p) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> t : taken(p)) {
            l.add(map("customerId", t.get("customerId"), "nickName", t.get("nickName"), "headPortraitUrl", t.get("headPortraitUrl"),
                    "amount", String.valueOf(t.get("amount")), "showAmount", String.valueOf(t.get("amount")), "receiveTime", t.get("millis"), "treasureResult", 1));
        }
        return l;
    }

    static List<Map<String, Object>> treasures(boolean open) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> p : Store.redPackets.values()) {
            if (p.containsKey("treasure") && open == (taken(p).size() < (Integer) p.get("envelopeNum"))) {
                Map<String, Object> m = packetMsg(p);
                m.put("treasureAmounts", String.valueOf(p.get("envelopeAmount")));
                m.put("treasureNum", String.valueOf((Integer) p.get("envelopeNum") - taken(p).size()));
                l.add(m);
            }
        }
        return l;
    }

    static String roomIdOf(String customerId) {
        return "1" + customerId;
    }

    /** The room the request names by roomId; refused when it doesn't exist. */
    static Map<String, Object> room(BackendServer.Req r) {
        Map<String, Object> room = Store.rooms.get(r.need("roomId", "currentRoomId", "liveId"));
        if (room == null) {
            throw new BackendServer.ApiError(ROOM_DENIED, "房间不存在");
        }
        return room;
    }

    /** The caller's own room, created on first use. */
    static Map<String, Object> own(Map<String, Object> u) {
        String owner = (String) u.get("customerId");
        return Store.rooms.computeIfAbsent(roomIdOf(owner), id -> {
            Map<String, Object> room = map("roomId", id, "ownerId", owner, "kind", "party", "liveState", 0, "title", u.get("nickName") + "的房间",
                    "topic", "", "liveTypeId", AppRoutes.ROOM_TYPES[0][0], "imgUrl", u.get("headPortraitUrl"), "lockState", "0", "password", "",
                    "notice", "", "noticeTitle", "", "micMode", "1", "linkMicMode", 0, "startTime", System.currentTimeMillis());
            List<Map<String, Object>> seats = new ArrayList<>();
            for (int i = 0; i < SEATS; i++) {
                seats.add(free(map("number", i + 1, "position", i)));
            }
            room.put("seats", Collections.synchronizedList(seats));
            return room;
        });
    }

    @SuppressWarnings("unchecked")
    static Set<String> set(Map<String, Object> room, String name) {
        return (Set<String>) room.computeIfAbsent(name, k -> Collections.synchronizedSet(new LinkedHashSet<String>()));
    }

    /** When each muted member's mute ends, as the muted lists show it. */
    @SuppressWarnings("unchecked")
    static Map<String, String> muteEnds(Map<String, Object> room) {
        return (Map<String, String>) room.computeIfAbsent("muteEnds", k -> new java.util.concurrent.ConcurrentHashMap<String, String>());
    }

    /** When each kick ends, as the kicked list shows it; a kick given no duration lasts until lifted. */
    @SuppressWarnings("unchecked")
    static Map<String, String> kickEnds(Map<String, Object> room) {
        return (Map<String, String>) room.computeIfAbsent("kickEnds", k -> new java.util.concurrent.ConcurrentHashMap<String, String>());
    }

    /** The room's kicked (or muted) members, each kick (mute) dropped once its end has passed. */
    static Set<String> inForce(Map<String, Object> room, String which) {
        Map<String, String> ends = which.equals("kicked") ? kickEnds(room) : muteEnds(room);
        String now = Store.time(System.currentTimeMillis());
        ends.forEach((id, end) -> {
            if (now.compareTo(end) >= 0) {
                set(room, which).remove(id);
                ends.remove(id);
            }
        });
        return set(room, which);
    }

    /** Whether the caller may lift a mute, blacklisting or kick in the room: its owner and managers may. */
    private static boolean lifts(BackendServer.Req r, Map<String, Object> room) {
        Map<String, Object> me = r.meOrNull();
        return me != null && (me.get("customerId").equals(room.get("ownerId")) || set(room, "managers").contains(me.get("customerId")));
    }

    static Set<String> members(Map<String, Object> room) {
        return set(room, "members");
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> seats(Map<String, Object> room) {
        return (List<Map<String, Object>>) room.get("seats");
    }

    static Map<String, Object> free(Map<String, Object> seat) {
        seat.put("customerId", null);
        seat.put("uid", null);
        seat.put("nickName", null);
        seat.put("headPortraitUrl", null);
        seat.put("micState", 0);
        return seat;
    }

    static boolean hasFreeSeat(Map<String, Object> room) {
        for (Map<String, Object> s : seats(room)) {
            if (s.get("customerId") == null && !Integer.valueOf(1).equals(s.get("banMicState"))) {
                return true;
            }
        }
        return false;
    }

    static int liveStateOf(String customerId) {
        Map<String, Object> room = Store.rooms.get(roomIdOf(customerId));
        return room == null ? 0 : (Integer) room.get("liveState");
    }

    static String roomOf(String customerId) {
        return liveStateOf(customerId) == 1 ? roomIdOf(customerId) : null;
    }

    static String typeName(Map<String, Object> room) {
        for (String[] t : AppRoutes.isLiveType((String) room.get("liveTypeId")) ? AppRoutes.LIVE_TYPES : AppRoutes.ROOM_TYPES) {
            if (t[0].equals(room.get("liveTypeId"))) {
                return t[1];
            }
        }
        return "";
    }

    static long received(Map<String, Object> room) {
        long n = 0;
        synchronized (Store.giftLog) {
            for (Map<String, Object> g : Store.giftLog) {
                n += room.get("roomId").equals(g.get("roomId")) ? (Long) g.get("amount") : 0;
            }
        }
        return n;
    }

    static Map<String, Object> roomCard(Map<String, Object> room) {
        Map<String, Object> owner = Store.users.get((String) room.get("ownerId"));
        return map("roomId", room.get("roomId"), "roomAppId", room.get("roomId"), "customerId", room.get("ownerId"), "uid", owner.get("uid"),
                "nickName", owner.get("nickName"), "sex", String.valueOf(owner.get("sex")), "imgUrl", room.get("imgUrl"), "title", room.get("title"), "roomTitle", room.get("title"),
                "roomName", room.get("title"), "hotValue", String.valueOf(received(room) + members(room).size()), "lockState", room.get("lockState"),
                "liveTypeName", typeName(room), "label", typeName(room), "roomFlag", "party".equals(room.get("kind")) ? 2 : 1,
                "liveState", room.get("liveState"));
    }

    /** Open rooms of a kind ("live", "party" or null for both) and type (or null), hottest first. */
    static List<Map<String, Object>> list(String kind, String type) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> room : Store.rooms.values()) {
            if (Integer.valueOf(1).equals(room.get("liveState")) && (kind == null || kind.equals(room.get("kind")))
                    && (type == null || type.equals(room.get("liveTypeId")))) {
                l.add(roomCard(room));
            }
        }
        l.sort((a, b) -> Long.compare(Long.parseLong((String) b.get("hotValue")), Long.parseLong((String) a.get("hotValue"))));
        return l;
    }

    static List<Map<String, Object>> search(String k) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> room : list(null, null)) {
            if (String.valueOf(room.get("title")).contains(k) || k.equals(room.get("roomId"))) {
                l.add(room);
            }
        }
        return l;
    }

    private static Object startLive(BackendServer.Req r) {
        Map<String, Object> me = r.me();
        Map<String, Object> room = own(me);
        room.put("kind", "live");
        room.put("liveState", 1);
        room.put("startTime", System.currentTimeMillis());
        room.put("seen", Collections.synchronizedSet(new LinkedHashSet<String>()));
        room.put("liveTypeId", AppRoutes.isLiveType((String) room.get("liveTypeId")) ? room.get("liveTypeId") : AppRoutes.LIVE_TYPES[0][0]);
        for (String k : new String[]{"roomTitle", "roomTopic", "liveTypeId"}) {
            if (r.s(k) != null) {
                room.put(k.equals("roomTitle") ? "title" : k.equals("roomTopic") ? "topic" : k, r.s(k));
            }
        }
        members(room).add((String) me.get("customerId"));
        return map("anchorUid", me.get("uid"), "roomId", room.get("roomId"), "roomTopic", room.get("topic"), "liveTypeId", room.get("liveTypeId"),
                "startTime", room.get("startTime"), "timestamp", System.currentTimeMillis(), "fansNum", String.valueOf(Store.count((String) me.get("customerId"), false)),
                "hotValue", received(room), "earnings", String.valueOf(received(room)), "liveDetailId", room.get("roomId") + "-" + room.get("startTime"), "rtmpPublishUrl", "", "rtmpPlayUrl", "",
                "hlsPlayUrl", "", "headFrameUrl", me.get("headFrameUrl"), "loginManageLevel", 5, "systemNotice", "", "shareTitle", room.get("title"));
    }

    /** A user enters a room: the owner opens a party room this way; others need it open, not locked or kicked. */
    private static Object enter(BackendServer.Req r, String kind) {
        Map<String, Object> me = r.me();
        String id = (String) me.get("customerId");
        String roomId = r.need("roomId", "currentRoomId");
        Map<String, Object> room = roomId.equals(roomIdOf(id)) ? own(me) : Store.rooms.get(roomId);
        if (room == null || (!id.equals(room.get("ownerId")) && !Integer.valueOf(1).equals(room.get("liveState")))) {
            throw new BackendServer.ApiError(ROOM_DENIED, "房间未开播");
        }
        if (inForce(room, "kicked").contains(id)) {
            throw new BackendServer.ApiError(ROOM_DENIED, "你已被移出该房间");
        }
        if (set(room, "blacked").contains(id)) {
            throw new BackendServer.ApiError(ROOM_DENIED, "你已被该房间拉黑");
        }
        if (id.equals(room.get("ownerId")) && "party".equals(kind)) {
            room.put("kind", "party");
            room.put("liveTypeId", AppRoutes.isLiveType((String) room.get("liveTypeId")) ? AppRoutes.ROOM_TYPES[0][0] : room.get("liveTypeId"));
            room.put("liveState", 1);
        }
        members(room).add(id);
        set(room, "seen").add(id);
        Map<String, Object> owner = Store.users.get((String) room.get("ownerId"));
        // the party room reads 5 as its owner and 1 as a manager
        int manage = id.equals(room.get("ownerId")) ? ("party".equals(kind) ? 5 : 2) : set(room, "managers").contains(id) ? 1 : 0;
        return map("roomId", room.get("roomId"), "chatRoomId", room.get("roomId"), "roomTitle", room.get("title"), "roomTopic", room.get("topic"),
                "chatTypeId", room.get("liveTypeId"), "chatTypeName", typeName(room), "chatState", Integer.parseInt(String.valueOf(room.getOrDefault("chatState", 0))),
                "liveState", room.get("liveState"),
                "customerId", owner.get("customerId"), "anchorCustomerId", owner.get("customerId"), "anchorUid", owner.get("uid"), "appId", owner.get("customerId"),
                "nickName", owner.get("nickName"), "headPortraitUrl", owner.get("headPortraitUrl"), "headFrameUrl", owner.get("headFrameUrl"),
                "micMode", Integer.parseInt(String.valueOf(room.get("micMode"))), "banState", inForce(room, "muted").contains(id) ? 1 : 0,
                "banEndTime", muteEnds(room).get(id),
                "hotValue", received(room), "fansNum", String.valueOf(Store.count((String) owner.get("customerId"), false)),
                "loginManageLevel", manage, "timestamp", System.currentTimeMillis(), "startLiveTime", room.get("startTime"),
                "liveDetailId", 0L, "systemNotice", room.get("notice"), "rankList", new ArrayList<>(), "loveValueSwitch", Boolean.TRUE.equals(room.get("loveValueSwitch")),
                "linkMicMode", Integer.parseInt(String.valueOf(room.get("linkMicMode"))));
    }

    private static Map<String, Object> settings(Map<String, Object> room) {
        return map("roomTitle", room.get("title"), "roomNotice", room.get("notice"), "roomNoticeTitle", room.get("noticeTitle"), "imgUrl", room.get("imgUrl"),
                "lockState", room.get("lockState"), "password", room.get("password"), "micMode", room.get("micMode"), "linkMicMode", room.get("linkMicMode"),
                "chatState", String.valueOf(room.get("liveState")), "chatRoomNo", room.get("roomId"), "recommendState", "0", "checkStatus", "1", "palModeFlag", true);
    }

    private static Object saveSettings(BackendServer.Req r) {
        // the host room's topic change names no room: the caller's own
        Map<String, Object> room = r.path.equals("live/updateRoomTopic") ? own(r.me()) : room(r);
        Map<String, Object> me = r.me();
        if (!me.get("customerId").equals(room.get("ownerId")) && !set(room, "managers").contains(me.get("customerId"))) {
            throw new BackendServer.ApiError(ROOM_DENIED, "没有权限修改房间设置");
        }
        if (r.path.equals("room/saveRoomSetting") && "".equals(String.valueOf(r.p.get("roomTitle")).trim())) {
            throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "请输入房间标题");
        }
        String[][] fields = {{"title", "roomTitle", "title"}, {"notice", "roomNotice"}, {"noticeTitle", "roomNoticeTitle"}, {"imgUrl", "imgUrl", "roomImg"},
                {"lockState", "lockState"}, {"password", "password"}, {"micMode", "micMode"}, {"chatState", "chatState"}, {"topic", "roomTopic", "topic"}, {"liveTypeId", "liveTypeId", "chatTypeId"}, {"linkMicMode", "linkMicMode"}};
        for (String[] f : fields) {
            String v = r.s(java.util.Arrays.copyOfRange(f, 1, f.length));
            if (v != null) {
                room.put(f[0], v);
            }
        }
        if ("1".equals(room.get("lockState")) && String.valueOf(room.get("password")).isEmpty()) {
            room.put("lockState", "0");
            throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "请设置房间密码");
        }
        if (r.s("roomTitle", "title") != null) {
            tellRoom(room, map("type", 312, "titleChange", 1, "roomTitle", room.get("title")));
        }
        return r.path.equals("room/setRoomPublic") || r.path.equals("live/updateRoomTopic") ? room.get("roomId") : settings(room);
    }

    /** What the server tells a room over its IM channel: a room message (the app's chat room text type) with this content. */
    static void tellRoom(Map<String, Object> room, Map<String, Object> content) {
        String id = (String) room.get("roomId");
        io.rong.imlib.LocalImServer im = io.rong.imlib.LocalImServer.get();
        im.join(id, "system", 0);
        byte[] data = BackendServer.GSON.toJson(map("content", BackendServer.GSON.toJson(content))).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        im.post("system", io.rong.imlib.model.Message.obtain(id, io.rong.imlib.model.Conversation.ConversationType.CHATROOM,
                io.rong.imlib.LocalImServer.decode("ChatRoom:QYTextMessage", data, null)));
    }

    /** Takes (type 1), leaves (type 0 or 2), locks (3) or unlocks (4) a mic seat; the host may place another user. */
    private static Object mic(BackendServer.Req r) {
        Map<String, Object> room = room(r);
        String me = (String) r.me().get("customerId");
        String who = r.s("customerId") != null && !r.path.equals("room/updateUserMic") ? r.s("customerId") : me;
        boolean host = me.equals(room.get("ownerId")) || set(room, "managers").contains(me);
        if (!who.equals(me) && !host) {
            throw new BackendServer.ApiError(ROOM_DENIED, "没有权限操作麦位");
        }
        if (!members(room).contains(who)) {
            throw new BackendServer.ApiError(ROOM_DENIED, "用户不在房间内");
        }
        int type = r.i("type", 1);
        int number = r.i("number", -1);
        List<Map<String, Object>> seats = seats(room);
        // the party room's codes: a user's room/updateUserMic takes a seat (1; without a seat named it queues in a mic-queue room; 3 when invited),
        // leaves it (2) or the queue (4), opens (5) or closes (6) his mic; the host's room/updateAnchorMic seats a user (1, or
        // 7 from the queue), takes him off (2), closes (3) or opens (4) his mic, locks (5) or unlocks (6) a seat
        boolean user = r.path.equals("room/updateUserMic"), anchor = r.path.equals("room/updateAnchorMic");
        if (user && (type == 5 || type == 6) || anchor && (type == 3 || type == 4)) {
            for (Map<String, Object> s : seats) {
                if (who.equals(s.get("customerId"))) {
                    s.put("micSwitch", type == 5 || type == 4 ? 1 : 0);
                }
            }
            return micReply(room, who);
        }
        type = user && type == 1 && number < 0 && "1".equals(String.valueOf(room.get("micMode"))) && !host ? 5 : user && type == 3 || anchor && type == 7 ? 1
                : user && type == 4 ? 0 : anchor && (type == 5 || type == 6) ? type - 2 : type;
        synchronized (seats) {
            if (type == 1) {
                for (Map<String, Object> s : seats) {
                    if (who.equals(s.get("customerId"))) {
                        free(s);
                    }
                }
                // without a seat named: the first free one after the host's seat (1), which only the owner takes so
                Map<String, Object> seat = null;
                for (Map<String, Object> s : seats) {
                    if ((number < 0 ? (Integer) s.get("number") > 1 || who.equals(room.get("ownerId")) : (Integer) s.get("number") == number) && s.get("customerId") == null && !Integer.valueOf(1).equals(s.get("banMicState"))) {
                        seat = s;
                        break;
                    }
                }
                if (seat == null) {
                    throw new BackendServer.ApiError(ROOM_DENIED, "麦位已满或已被占用");
                }
                Map<String, Object> u = Store.users.get(who);
                seat.putAll(map("customerId", who, "uid", u.get("uid"), "nickName", u.get("nickName"), "headPortraitUrl", u.get("headPortraitUrl"),
                        "headFrameUrl", u.get("headFrameUrl"), "micState", 1, "micSwitch", 0));
                set(room, "queue").remove(who);
            } else if (type == 3 || type == 4) {
                if (!host || number < 1 || number > seats.size()) {
                    throw new BackendServer.ApiError(ROOM_DENIED, "没有权限操作麦位");
                }
                seats.get(number - 1).put("banMicState", type == 3 ? 1 : 0);
            } else if (type == 5) {
                set(room, "queue").add(who);
            } else {
                for (Map<String, Object> s : seats) {
                    if (who.equals(s.get("customerId"))) {
                        free(s);
                    }
                }
                set(room, "queue").remove(who);
            }
        }
        return micReply(room, who);
    }

    /** The room's seats and the seat the user now holds (its number, mic switch...), as the party room reads it. */
    private static Map<String, Object> micReply(Map<String, Object> room, String who) {
        Map<String, Object> reply = map("roomId", room.get("roomId"), "resultCode", 200, "micList", seats(room), "customerId", who,
                "timestamp", System.currentTimeMillis());
        for (Map<String, Object> s : seats(room)) {
            if (who.equals(s.get("customerId"))) {
                reply.putAll(s);
            }
        }
        return reply;
    }

    /** Host and managers: kick (with minutes), mute/unmute, make manager; type or state "1" sets, "0" clears. A live host's
     *  or manager's mute and kick name no room: the caller's own, or the room he manages and is in. */
    private static Object moderate(BackendServer.Req r) {
        Map<String, Object> room = r.s("roomId", "currentRoomId", "liveId") == null ? managed(r.me()) : room(r);
        String me = (String) r.me().get("customerId");
        String target = (String) r.user("customerId", "viewCustomerId", "targetCustomerId").get("customerId");
        boolean owner = me.equals(room.get("ownerId"));
        if (!owner && !(set(room, "managers").contains(me) && !r.path.endsWith("manager") && !r.path.endsWith("MemberState"))) {
            throw new BackendServer.ApiError(ROOM_DENIED, "没有权限");
        }
        if (target.equals(room.get("ownerId"))) {
            throw new BackendServer.ApiError(ROOM_DENIED, "不能操作房主");
        }
        boolean on = !"0".equals(r.s("type", "state", "operateType"));
        String which = r.path.endsWith("manager") || r.path.endsWith("MemberState") ? "managers"
                : r.path.endsWith("Blacklist") || r.path.endsWith("OnlineUser") ? "blacked"
                : r.path.contains("kick") || r.path.contains("Banned") || r.path.contains("RoomBan") ? "kicked" : "muted";
        if (on) {
            set(room, which).add(target);
        } else {
            set(room, which).remove(target);
        }
        // a mute's end, from the duration list's code (1 one minute, 2 five minutes, 3 an hour, 4 a day, 5 seven days, 6 thirty
        // days); a kick's from the kick list's, the same lengths from five minutes (1 five minutes .. 5 thirty days)
        String code = r.s("minute");
        boolean kick = which.equals("kicked");
        if ((which.equals("muted") || kick) && on && code != null && code.matches(kick ? "[1-5]" : "[1-6]")) {
            (kick ? kickEnds(room) : muteEnds(room)).put(target, Store.time(System.currentTimeMillis()
                    + new long[]{1, 5, 60, 1440, 10080, 43200}[code.charAt(0) - (kick ? '0' : '1')] * 60000));
        } else if (which.equals("muted") || kick) {
            (kick ? kickEnds(room) : muteEnds(room)).remove(target);
        }
        // the muted member's open room is told (111 muted, 112 lifted) and asks live/auth/refreshBan
        if (which.equals("muted")) {
            tellRoom(room, map("type", on ? 111 : 112, "customerId", target));
        }
        if ((which.equals("kicked") || which.equals("blacked")) && on) {
            members(room).remove(target);
            tellRoom(room, map("type", 319, "customerId", target, "content", "你已被移出该房间"));
            for (Map<String, Object> s : seats(room)) {
                if (target.equals(s.get("customerId"))) {
                    free(s);
                }
            }
        }
        return "ok";
    }

    /** The room a moderation call naming none acts on: the caller's own while he is in it, else the one he manages and is in. */
    private static Map<String, Object> managed(Map<String, Object> me) {
        Map<String, Object> own = own(me);
        Object id = me.get("customerId");
        for (Map<String, Object> room : Store.rooms.values()) {
            if (!members(own).contains(id) && members(room).contains(id) && set(room, "managers").contains(id)) {
                return room;
            }
        }
        return own;
    }

    private static Object giftList(BackendServer.Req r) {
        List<Map<String, Object>> gifts = new ArrayList<>();
        for (String[] g : GIFTS) {
            List<Map<String, Object>> assemble = new ArrayList<>();
            for (int n : new int[]{99, 66, 10, 1}) {
                assemble.add(map("assembleParamNo", String.valueOf(n), "assembleNum", n, "count", n, "name", String.valueOf(n)));
            }
            gifts.add(map("giftBaseNo", g[0], "giftName", g[1], "giftPrice", g[2], "categoryNo", "c1", "categoryName", "礼物", "staticIcon", "",
                    "dynamicIcon", "", "animateFlag", 0, "giftAssembleList", assemble, "giftLabelList", new ArrayList<>(), "propsNum", 0));
        }
        if (r.path.equals("gift/optgift/giftList")) {
            return map("resultCode", 200, "categoryList", Collections.singletonList(map("categoryNo", "c1", "categoryName", "礼物", "giftList", gifts)),
                    "mergeCount", 0);
        }
        return gifts;
    }

    static String[] gift(String no) {
        for (String[] g : GIFTS) {
            if (g[0].equals(no)) {
                return g;
            }
        }
        throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "礼物不存在");
    }

    /** Pays count x price from the sender's balance for each receiver; each receiver earns it, the ranking counts it. */
    private static Object sendGift(BackendServer.Req r) {
        Map<String, Object> me = r.me();
        String from = (String) me.get("customerId");
        String[] g = gift(r.need("giftBaseNo"));
        // a catalogue assemble names its count; another (a custom count) sends it as giftNum
        String no = r.s("assembleNo");
        int count = no != null && no.matches("\\d+") ? Integer.parseInt(no) : Math.max(1, r.i(r.s("giftNum") != null ? "giftNum" : "count", 1));
        List<String> to = new ArrayList<>();
        if (r.s("receiverList") != null) {
            List<Map<String, Object>> l = BackendServer.GSON.fromJson(r.s("receiverList"), new TypeToken<List<Map<String, Object>>>() { }.getType());
            for (Map<String, Object> x : l) {
                to.add(String.valueOf(x.get("receiveId")).replaceAll("\\.0$", ""));
            }
        } else {
            to.add(r.need("anchorId", "receiveId", "receiveCustomerId"));
        }
        for (String t : to) {
            if (Store.users.get(t) == null) {
                throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "收礼用户不存在");
            }
        }
        long each = (long) count * Long.parseLong(g[2]);
        // a short balance: the party room's gift presenter shows resultMsg of a 2401, the live panel offers a recharge on 204
        if (!r.path.endsWith("sendRoomGift") && Store.balance(from) < each * to.size()) {
            return map("resultCode", r.path.endsWith("sendChatGift") ? 2401 : 204, "resultMsg", "余额不足", "rechargeAmounts", (double) Store.balance(from));
        }
        Store.pay(from, each * to.size());
        String roomId = r.s("roomId");
        List<Map<String, Object>> receivers = new ArrayList<>();
        for (String t : to) {
            Map<String, Object> u = Store.users.get(t);
            u.put("redAmounts", ((Number) u.getOrDefault("redAmounts", 0L)).longValue() + each);
            boolean first = true;
            synchronized (Store.giftLog) {
                for (Map<String, Object> l : Store.giftLog) {
                    first &= !(from.equals(l.get("from")) && t.equals(l.get("to")));
                }
            }
            Store.giftLog.add(map("from", from, "to", t, "roomId", roomId, "giftBaseNo", g[0], "count", count, "amount", each, "time", Store.now(), "millis", System.currentTimeMillis()));
            // a first gift to t earns the sender t's fans medal: the room is told (type 330), the sender's app reloads his medals
            if (first && roomId != null && Store.rooms.get(roomId) != null) {
                tellRoom(Store.rooms.get(roomId), map("type", 330, "customerId", from, "nickName", me.get("nickName"), "medalLevel", 1,
                        "medalName", u.get("nickName"), "backgroundImageURL", BackendServer.medalUrl()));
            }
            receivers.add(map("receiveId", t, "receiveUid", u.get("uid"), "receiveNickName", u.get("nickName"), "receiveHeadUrl", u.get("headPortraitUrl")));
        }
        Map<String, Object> anim = map("giftBaseNo", g[0], "giftName", g[1], "giftNum", count, "giftPrice", g[2], "staticIcon", "", "dynamicIcon", "",
                "animateFlag", 1, "sendNickName", me.get("nickName"), "sendHeadUrl", me.get("headPortraitUrl"), "sendUid", me.get("uid"),
                "receiveNickName", receivers.get(0).get("receiveNickName"), "roomId", roomId);
        // the part every room shows (type 203, the gift's animation); banner and marquee stay untyped, so unshown
        Map<String, Object> shown = new java.util.LinkedHashMap<>(anim);
        shown.put("type", 203);
        if (r.path.endsWith("sendRoomGift")) {
            return String.valueOf(Store.balance(from));
        }
        return map("resultCode", 0, "resultMsg", "", "rechargeAmounts", (double) Store.balance(from), "redAmounts",
                ((Number) me.getOrDefault("redAmounts", 0L)).doubleValue(), "giftBaseNo", g[0], "remainNum", 0, "sendUid", me.get("uid"),
                "receiverList", receivers, "receiveUserUid", receivers.get(0).get("receiveUid"), "giftMsgVO", shown, "bannerMsgVO", anim, "pmdMsgVO", anim,
                "totalAmounts", each * to.size(), "msgIdentifier", Store.newId());
    }

    private static Object sendRedPacket(BackendServer.Req r) {
        Map<String, Object> me = r.me();
        Map<String, Object> room = room(r);
        long amount = r.money("envelopeAmount");
        int num = r.i("envelopeNum", 0);
        if (num < 1 || amount < num) {
            throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "红包个数或金额不正确");
        }
        Store.pay((String) me.get("customerId"), amount);
        String no = Store.newId();
        Map<String, Object> p = map("sendNo", no, "roomId", room.get("roomId"), "customerId", me.get("customerId"), "nickName", me.get("nickName"),
                "headPortraitUrl", me.get("headPortraitUrl"), "uid", me.get("uid"), "envelopeAmount", amount, "envelopeNum", num, "left", amount,
                "envelopeSign", r.s("envelopeSign"), "envelopeFlag", r.s("envelopeFlag"), "sendType", r.s("envelopeFlag"), "time", Store.now(),
                "content", r.s("envelopeSign"), "taken", Collections.synchronizedList(new ArrayList<Map<String, Object>>()));
        Store.redPackets.put(no, p);
        return map("resultCode", 200, "resultMsg", "", "sendEnvelopeMsg", packetMsg(p));
    }

    static Map<String, Object> packet(String no) {
        Map<String, Object> p = Store.redPackets.get(no);
        if (p == null) {
            throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "红包不存在");
        }
        return p;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> taken(Map<String, Object> p) {
        return (List<Map<String, Object>>) p.get("taken");
    }

    static Map<String, Object> packetMsg(Map<String, Object> p) {
        Map<String, Object> m = new java.util.LinkedHashMap<>(p);
        m.remove("taken");
        m.remove("left");
        m.put("state", taken(p).size() < (Integer) p.get("envelopeNum") ? 1 : 0);
        m.put("type", 1);
        m.put("msgPrefix", p.get("nickName") + "发了");
        m.put("msgSuffix", "音符红包");
        return m;
    }

    /** The room's newest password packet (flag 1) with this password: a password packet is grabbed by its password. */
    static Map<String, Object> commandPacket(String roomId, String sign) {
        for (Map<String, Object> p : Store.sortedDesc(Store.redPackets.values(), "sendNo")) {
            if (roomId.equals(String.valueOf(p.get("roomId"))) && "1".equals(p.get("envelopeFlag")) && sign.equals(p.get("envelopeSign"))) {
                return p;
            }
        }
        throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "红包不存在");
    }

    /** Grabs one share (sendType 1: of the password packet named by envelopeSign, else of sendNo's packet): the last share takes what
     * is left, the others a random part that leaves a coin for each share after. */
    private static synchronized Map<String, Object> grabRedPacket(BackendServer.Req r) {
        Map<String, Object> me = r.me();
        Map<String, Object> p = "1".equals(r.s("sendType")) ? commandPacket(r.need("roomId"), r.need("envelopeSign")) : packet(r.need("sendNo"));
        String id = (String) me.get("customerId");
        List<Map<String, Object>> got = taken(p);
        for (Map<String, Object> g : got) {
            if (id.equals(g.get("customerId"))) {
                return map("resultCode", 201, "resultMsg", "你已经领过这个红包了", "sendNo", p.get("sendNo"));
            }
        }
        int leftShares = (Integer) p.get("envelopeNum") - got.size();
        if (leftShares <= 0) {
            return map("resultCode", 202, "resultMsg", "红包已领完", "sendNo", p.get("sendNo"));
        }
        long left = (Long) p.get("left");
        long share = leftShares == 1 ? left : 1 + (long) (Math.random() * (left - leftShares));
        p.put("left", left - share);
        Store.credit(id, share);
        got.add(map("customerId", id, "nickName", me.get("nickName"), "headPortraitUrl", me.get("headPortraitUrl"), "amount", share, "time", Store.now(),
                "millis", System.currentTimeMillis()));
        return map("resultCode", 200, "resultMsg", "", "sendNo", p.get("sendNo"), "amount", share,
                "successMsgVO", map("sendNo", p.get("sendNo"), "sendType", p.get("sendType"), "finishFlag", leftShares == 1 ? "1" : "0", "customerId", id,
                        "sendNickName", p.get("nickName"), "receiveAmount", String.valueOf(share), "targetId", p.get("roomId")));
    }
}
