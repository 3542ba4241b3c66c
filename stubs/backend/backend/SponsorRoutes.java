// Stand-in for the app's backend: a party room's sponsorship (the sponsor of a host for one gift is who sent the host
// the most of it, worked out from the gift log), and its order dispatch (orders the room posts for a boss, kept on
// the room). Joining an auction is a gift sent to the auctioned mic user through RoomRoutes' gift endpoint.
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.BAD_PARAM;
import static backend.BackendServer.add;
import static backend.Store.map;

final class SponsorRoutes {

    static void register() {
        add(r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (int i = 0; i < RoomRoutes.GIFTS.length; i++) {
                l.add(map("location", String.valueOf(i + 1), "giftName", RoomRoutes.GIFTS[i][1], "giftIconUrl", ""));
            }
            return map("giftConfigList", l);
        }, "live/chat/xtg/giftConfig");
        add(SponsorRoutes::sponsorship, "live/chat/xtg/detail");
        add(r -> {
            List<Map<String, Object>> skills = new ArrayList<>();
            for (String[] s : AppRoutes.SKILLS) {
                skills.add(map("skillItemName", s[1], "skillUrl", "", "skillType", 2,
                        "priceList", List.of(map("skillPrice", 0, "serviceUnit", "次"), map("skillPrice", Double.parseDouble(s[2]), "serviceUnit", "次"))));
            }
            return map("categoryName", "派单", "orderSkillList", skills);
        }, "live/chat/order/config");
        add(SponsorRoutes::dispatch, "live/chat/order/dispatch");
    }

    /** anchorCustomerId's tally of one gift (location 1.. in the catalogue, or giftName), its sponsor, and what the caller lacks to lead. */
    private static Object sponsorship(BackendServer.Req r) {
        String me = (String) r.me().get("customerId");
        Map<String, Object> anchor = r.user("anchorCustomerId");
        String to = (String) anchor.get("customerId");
        String[] g = null;
        for (int i = 0; i < RoomRoutes.GIFTS.length; i++) {
            if (String.valueOf(i + 1).equals(r.s("location")) || RoomRoutes.GIFTS[i][1].equals(r.s("giftName"))) {
                g = RoomRoutes.GIFTS[i];
            }
        }
        if (g == null) {
            throw new BackendServer.ApiError(BAD_PARAM, "礼物不存在");
        }
        Map<String, Long> sent = new HashMap<>();
        Map<String, Long> received = new HashMap<>();
        String star = "";
        long since = 0;
        synchronized (Store.giftLog) {
            for (Map<String, Object> e : Store.giftLog) {
                if (!g[0].equals(e.get("giftBaseNo"))) {
                    continue;
                }
                long n = ((Number) e.get("count")).longValue();
                received.merge((String) e.get("to"), n, Long::sum);
                if (to.equals(e.get("to"))) {
                    long total = sent.merge((String) e.get("from"), n, Long::sum);
                    if (!e.get("from").equals(star) && total > sent.getOrDefault(star, 0L)) {
                        star = (String) e.get("from");
                        since = ((Number) e.get("millis")).longValue();
                    }
                }
            }
        }
        long mine = received.getOrDefault(to, 0L);
        int rank = 1;
        for (long n : received.values()) {
            rank += n > mine ? 1 : 0;
        }
        Map<String, Object> d = map("anchorHeadImgUrl", anchor.get("headPortraitUrl"), "anchorUserName", anchor.get("nickName"), "anchorRank", rank,
                "receiveNum", mine, "anchorScore", mine * Long.parseLong(g[2]), "starCustomerId", star);
        if (!star.isEmpty()) {
            Map<String, Object> s = Store.users.get(star);
            long lead = sent.get(star);
            d.putAll(map("starHeadImgUrl", s.get("headPortraitUrl"), "starUserName", s.get("nickName"), "sendNum", lead,
                    "diffNum", star.equals(me) ? 0 : lead - sent.getOrDefault(me, 0L) + 1, "time", (System.currentTimeMillis() - since) / 1000));
        }
        return d;
    }

    /** Posts an order in the room for bossUserId: a skill of the catalogue at one of its prices, at serviceTime (type 2 skills need one). */
    @SuppressWarnings("unchecked")
    private static Object dispatch(BackendServer.Req r) {
        Map<String, Object> me = r.me();
        Map<String, Object> room = RoomRoutes.room(r);
        Map<String, Object> boss = r.user("bossUserId");
        String[] skill = null;
        for (String[] s : AppRoutes.SKILLS) {
            skill = s[1].equals(r.s("skillItemName")) ? s : skill;
        }
        if (skill == null) {
            throw new BackendServer.ApiError(BAD_PARAM, "技能不存在");
        }
        String price = r.need("skillPrice");
        if (Double.parseDouble(price) != 0 && Double.parseDouble(price) != Double.parseDouble(skill[2])) {
            throw new BackendServer.ApiError(BAD_PARAM, "价格不正确");
        }
        Map<String, Object> d = map("dispatchId", Store.newId(), "roomId", room.get("roomId"), "bossUserId", boss.get("customerId"),
                "skillItemName", skill[1], "skillPrice", price, "serviceTime", r.need("serviceTime"), "sexType", r.s("sexType"),
                "remark", r.s("remark"), "dispatcherId", me.get("customerId"), "time", Store.now());
        ((List<Map<String, Object>>) room.computeIfAbsent("orderDispatches", k -> java.util.Collections.synchronizedList(new ArrayList<>()))).add(d);
        return d;
    }
}
