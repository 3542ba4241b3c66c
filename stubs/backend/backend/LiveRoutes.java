// Stand-in for the app's backend: a live host's earnings list and manager/muted lists, noble wear, prop details,
// box gifts (a random gift from the catalogue for the box's price) and the batched upload of combo gifts, and room
// backgrounds (a fixed recommended and customised set, plus each room's own uploads; the room keeps the one chosen).
package backend;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.add;
import static backend.Store.map;

/**
 * Registers handlers that read and change the shared room and user maps in Store and RoomRoutes,
 * plus Store.giftLog. Paid sends charge the sender through Store.pay and then record through log,
 * which adds the amount to the receiver's redAmounts and appends an entry to giftLog; the earnings
 * list later reads these entries back for the room's owner, newest first. A batch of combo gifts
 * is priced and paid as one total before any of its records is logged. A room's chosen background
 * is stored on the room as bgId and bgType, and may be any entry of BACKGROUNDS or one of the
 * room's bgUploads.
 */
final class LiveRoutes {

    /** Background choices: {bgId, bgType (1 recommended, 2 customised)}; a room's uploads are type 3. */
    static final String[][] BACKGROUNDS = {{"1", "1"}, {"2", "1"}, {"3", "1"}, {"4", "1"}, {"5", "1"}, {"11", "2"}, {"12", "2"}};

    static void register() {
        // the gifts the host's room received, newest first
        add(r -> {
            Map<String, Object> room = RoomRoutes.room(r);
            List<Map<String, Object>> l = new ArrayList<>();
            synchronized (Store.giftLog) {
                for (Map<String, Object> g : Store.giftLog) {
                    if (room.get("roomId").equals(g.get("roomId")) && room.get("ownerId").equals(g.get("to"))) {
                        Map<String, Object> u = Store.users.get((String) g.get("from"));
                        String[] gift = RoomRoutes.gift((String) g.get("giftBaseNo"));
                        l.add(0, map("customerId", u.get("customerId"), "uid", u.get("uid"), "nickName", u.get("nickName"), "headUrl", u.get("headPortraitUrl"),
                                "sendTime", g.get("millis"), "giftNum", String.valueOf(g.get("count")), "giftPrice", String.valueOf(g.get("amount")),
                                "giftIcon", "", "giftName", gift[1]));
                    }
                }
            }
            return r.paged(l);
        }, "live/getLiveEarnings");
        // the room's managers (deleteLive) and muted users (lockLive), as the host's list popups read them
        add(r -> {
            Map<String, Object> room = RoomRoutes.room(r);
            List<Map<String, Object>> l = new ArrayList<>();
            for (String id : new ArrayList<>(r.path.endsWith("deleteLive") ? RoomRoutes.set(room, "managers") : RoomRoutes.inForce(room, "muted"))) {
                Map<String, Object> c = Store.card(Store.users.get(id), null);
                c.put("manageLevel", RoomRoutes.set(room, "managers").contains(id) ? 1 : 0);
                c.put("banEndTime", RoomRoutes.muteEnds(room).get(id));
                l.add(c);
            }
            return l;
        }, "live/deleteLive", "live/lockLive");
        add(r -> {
            Map<String, Object> u = r.user("customerId");
            int level = ((Number) u.getOrDefault("nobleLevel", 0)).intValue();
            return map("level", level, "name", level > 0 ? "贵族" + level : "", "icon", "", "card", "", "crown", "", "approach", "");
        }, "room/getNobleWearInfo", "live/getNobleWearInfo");
        add(r -> {
            Map<String, Object> me = r.me();
            RoomRoutes.gift(r.need("giftBaseNo"));
            Object props = me.get("props");
            Object n = props instanceof Map ? ((Map<?, ?>) props).get(r.s("giftBaseNo")) : null;
            return map("remainAmounts", String.valueOf(Store.balance((String) me.get("customerId"))), "remainNum", String.valueOf(n == null ? 0 : n),
                    "invalidDateStr", "");
        }, "gift/gift/propsDetail");
        // a box costs its gift's price; the receiver gets a gift drawn from the catalogue
        add(r -> {
            Map<String, Object> me = r.me();
            String[] box = RoomRoutes.gift(r.need("giftBaseNo"));
            String to = (String) r.user("receiveId").get("customerId");
            Store.pay((String) me.get("customerId"), Long.parseLong(box[2]));
            String[] won = RoomRoutes.GIFTS[(int) (Math.random() * RoomRoutes.GIFTS.length)];
            log((String) me.get("customerId"), to, r.s("roomId"), won[0], 1, Long.parseLong(won[2]));
            return map("giftBaseNo", won[0], "giftName", won[1], "staticIcon", "", "animateUrl", "");
        }, "gift/box/sendRoomBoxGift");
        // combo hits cached by the app and sent in one batch: each record is paid and counted like a single send
        add(r -> {
            String me = (String) r.me().get("customerId");
            List<Map<String, Object>> records = BackendServer.GSON.fromJson(r.need("paramList"), new TypeToken<List<Map<String, Object>>>() { }.getType());
            long total = 0;
            for (Map<String, Object> rec : records) {
                String[] g = RoomRoutes.gift(String.valueOf(rec.get("giftBaseNo")));
                String count = String.valueOf(rec.get("assembleNo")).replaceAll("\\.0$", "");
                total += Math.max(1, count.matches("\\d+") ? Integer.parseInt(count) : 1) * Long.parseLong(g[2]);
            }
            Store.pay(me, total);
            for (Map<String, Object> rec : records) {
                String[] g = RoomRoutes.gift(String.valueOf(rec.get("giftBaseNo")));
                String count = String.valueOf(rec.get("assembleNo")).replaceAll("\\.0$", "");
                int n = Math.max(1, count.matches("\\d+") ? Integer.parseInt(count) : 1);
                log(me, String.valueOf(rec.get("anchorId")).replaceAll("\\.0$", ""), String.valueOf(rec.get("roomId")), g[0], n, n * Long.parseLong(g[2]));
            }
            return String.valueOf(Store.balance(me));
        }, "live/reportMergedGifts");
        add(LiveRoutes::backgrounds, "live/chat/scene/queryRoomBgList");
        add(r -> {
            Map<String, Object> room = RoomRoutes.room(r);
            String id = r.need("bgId");
            if (!RoomRoutes.set(room, "bgUploads").contains(id)) {
                throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "背景不存在");
            }
            RoomRoutes.set(room, "bgUploads").remove(id);
            return "ok";
        }, "live/chat/scene/deleteRoomBg");
        add(r -> {
            Map<String, Object> room = RoomRoutes.room(r);
            if (!r.me().get("customerId").equals(room.get("ownerId"))) {
                throw new BackendServer.ApiError(BackendServer.ROOM_DENIED, "没有权限");
            }
            String id = r.need("bgId");
            boolean known = RoomRoutes.set(room, "bgUploads").contains(id);
            for (String[] b : BACKGROUNDS) {
                known |= b[0].equals(id);
            }
            if (!known) {
                throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "背景不存在");
            }
            room.put("bgId", id);
            room.put("bgType", r.need("bgType"));
            return "ok";
        }, "live/chat/scene/changeRoomBg");
        add(r -> {
            Map<String, Object> room = RoomRoutes.room(r);
            Object id = room.get("bgId");
            return map("bgId", id == null ? -1 : Long.parseLong((String) id), "bgType", id == null ? 1 : Integer.parseInt((String) room.get("bgType")),
                    "bgCustom", true, "bgUrl", id == null ? "" : room.getOrDefault("bgUrl", ""), "bgUrlSvga", "");
        }, "live/chat/scene/queryRoomBackground/v2");
    }

    /** One page type's backgrounds: 1 recommended, 2 customised, 3 the room's own uploads. */
    private static Object backgrounds(BackendServer.Req r) {
        Map<String, Object> room = RoomRoutes.room(r);
        String type = r.need("selectType");
        List<Map<String, Object>> l = new ArrayList<>();
        for (String[] b : BACKGROUNDS) {
            if (b[1].equals(type)) {
                l.add(map("bgId", Long.parseLong(b[0]), "selectType", Integer.parseInt(type), "bgUrl", ""));
            }
        }
        if (type.equals("3")) {
            for (String id : new ArrayList<>(RoomRoutes.set(room, "bgUploads"))) {
                l.add(map("bgId", Long.parseLong(id), "selectType", 3, "bgUrl", ""));
            }
        }
        return l;
    }

    static void log(String from, String to, String roomId, String giftBaseNo, int count, long amount) {
        Map<String, Object> u = Store.users.get(to);
        if (u == null) {
            throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "收礼用户不存在");
        }
        u.put("redAmounts", ((Number) u.getOrDefault("redAmounts", 0L)).longValue() + amount);
        Store.giftLog.add(map("from", from, "to", to, "roomId", roomId, "giftBaseNo", giftBaseNo, "count", count, "amount", amount, "time", Store.now(),
                "millis", System.currentTimeMillis()));
    }
}
