// Stand-in for the app's backend: balances, recharge through the payment stand-in (which answers unpaid, so no coins
// are ever added by it), companion skills, and orders paid from the balance (when placed, or on the pay screen for the
// select-order screen's) with their states (0 placed, 1 accepted, 2 in service, 3 done, 4 cancelled and refunded), ratings and coupons.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.BAD_PARAM;
import static backend.BackendServer.add;
import static backend.Store.map;

final class OrderRoutes {

    static final int PLACED = 0, ACCEPTED = 1, SERVING = 2, DONE = 3, CANCELLED = 4;
    /** The labels a customer may give a companion when rating an order: {labelId, labelName}. */
    /** Coupons: {couponId, couponType (1 couponPrice tenths of the price, 2 couponDeductPrice coins off), couponPrice, couponDeductPrice (a discount's the figure its card shows), name}. */
    static final String[][] COUPONS = {{"c1", "2", "5", "5", "减5音符券"}, {"c2", "1", "8", "8", "八折券"}};

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> coupons(Map<String, Object> u) {
        return (List<Map<String, Object>>) u.computeIfAbsent("coupons", k -> java.util.Collections.synchronizedList(new ArrayList<>()));
    }

    static final String[][] LABELS = {{"1", "声音好听"}, {"2", "耐心温柔"}, {"3", "幽默有趣"}, {"4", "技术过硬"}, {"5", "准时守约"}};

    static void register() {
        add(r -> map("hasFreePermission", !matchedBefore((String) r.user("pathParam", "customerId").get("customerId")), "productPrice", MATCH_PRICE),
                "match/customer/free/*");
        add(OrderRoutes::match, "match/order/publish");
        add(OrderRoutes::takeMatch, "match/order/accept", "msg/makeOrder");
        // The order lobby of a voice actor: the open match orders of other customers, newest first, which it may take.
        add(r -> {
            String actor = (String) r.user("pathParam").get("customerId");
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> o : Store.sortedDesc(Store.orders.values(), "orderId")) {
                Map<String, Object> c = Store.users.get((String) o.get("customerId"));
                if (o.containsKey("match") && Integer.valueOf(0).equals(o.get("state")) && !actor.equals(o.get("customerId"))) {
                    l.add(map("publishId", o.get("orderId"), "customerId", c.get("customerId"), "avatarUrl", c.get("headPortraitUrl"), "gender", c.get("sex"),
                            "age", c.get("age"), "level", c.get("customerLevel"), "publishTime", o.get("publishTime"), "publishStatus", 0));
                }
            }
            return map("publishList", l);
        }, "match/order/publish/*");
        // The match calls of a customer or voice actor (my orders' first tab): the match orders a voice actor took, with
        // the other side, newest first, 20 before the cursor maxEndTime (the last one's endTimeSecond; the first page
        // sends the time in milliseconds). No call's length reaches the stand-in. Other match/order/x paths fall through.
        add(r -> {
            if (Store.user(r.s("pathParam")) == null) {
                return Fallback.handle(r, BackendServer.declaredType(r.path));
            }
            String me = (String) r.user("pathParam").get("customerId");
            long before = Long.parseLong(r.need("maxEndTime"));
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> o : Store.sortedDesc(Store.orders.values(), "takenAt")) {
                Object taken = o.get("takenAt");
                boolean mine = me.equals(o.get("customerId")) || me.equals(o.get("voiceActorId"));
                if (o.containsKey("match") && taken != null && mine && (Long) taken / 1000 < before && l.size() < 20) {
                    boolean publish = me.equals(o.get("customerId"));
                    Map<String, Object> u = Store.users.get((String) o.get(publish ? "voiceActorId" : "customerId"));
                    l.add(map("orderId", Long.parseLong((String) o.get("orderId")), "customerId", u.get("customerId"), "nickname", u.get("nickName"),
                            "avatarUrl", u.get("headPortraitUrl"), "gender", u.get("sex"), "age", u.get("age"), "level", u.get("customerLevel"),
                            "endTimeSecond", (Long) taken / 1000, "orderEndTime", Store.time((Long) taken), "callDuration", "00:00",
                            "publish", publish, "totalAmount", o.get("totalAmount"), "voiceActorIncome", o.get("totalAmount")));
                }
            }
            return l;
        }, "match/order/*");
        add(r -> {
            String me = (String) r.me().get("customerId");
            Store.orders.values().removeIf(o -> o.containsKey("match") && me.equals(o.get("customerId")) && r.s("orderId") == null
                    || o.get("orderId").equals(r.s("orderId")) && me.equals(o.get("customerId")));
            return map("customerId", me);
        }, "match/order/cancel");
        // A companion's switch for taking matched calls: notifySwitch sets it (actionType 1 on, 0 off), querySwitchState reads it.
        add(r -> {
            r.me().put("matchSwitch", r.i("actionType", 0) == 1);
            return "ok";
        }, "match/order/notifySwitch");
        add(r -> map("switchResult", Boolean.TRUE.equals(r.user("customerId").get("matchSwitch"))), "match/order/querySwitchState");
        // The order lobby (grab hall) is open to certified voice actors.
        add(r -> map("grabHallOpen", Integer.valueOf(2).equals(r.me().get("vStatus"))), "match/order/open");
        add(r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> room : RoomRoutes.list(null, null)) {
                Map<String, Object> owner = Store.users.get((String) room.get("customerId"));
                l.add(map("feedType", 1, "customerId", room.get("customerId"), "roomId", room.get("roomId"), "imgUrl", room.get("imgUrl"),
                        "title", room.get("title"), "nickName", owner.get("nickName"), "sex", owner.get("sex"), "age", owner.get("age")));
            }
            return l;
        }, "analysis/recommend/match/after");
        add(r -> {
            List<String> l = new ArrayList<>();
            for (Map<String, Object> u : Store.users.values()) {
                if (online(u)) {
                    l.add(String.valueOf(u.get("headPortraitUrl")));
                }
            }
            return l;
        }, "home/getRandomUserHeads");
        add(r -> map("baseline", TOPICS.length, "lexicons", java.util.Arrays.asList(TOPICS)), "match/lexiccon/topic");
        add(r -> {
            Map<String, Object> u = r.user("userId", "customerId", "customId", "appId");
            long coins = Store.balance((String) u.get("customerId"));
            long earned = ((Number) u.getOrDefault("redAmounts", 0L)).longValue();
            return map("rechargeAmounts", coins, "redAmounts", earned, "blueAmounts", u.getOrDefault("blueAmounts", 0L), "remainderAmounts", coins, "decibelAmountsSum", earned,
                    "totalAmounts", coins + earned);
        }, "alipay/queryAccount");
        add(OrderRoutes::recharge, "alipay/recharge", "user/createWxPayOrder", "user/getChargeInfo");
        // the first-recharge offer stays until a recharge goes through, which the payment stand-in never reports
        add(r -> {
            r.me();
            return map("status", "1");
        }, "firstCharge/display");
        // The pay screen asks this for its order after paying from the balance and after the payment SDK: an order
        // still unpaid is paid here from the balance (or refused for a short one); a payment through the payment
        // stand-in stays unpaid.
        add(r -> {
            Map<String, Object> o = Store.orders.get(r.need("orderNo", "customId", "outTradeNo"));
            if (o == null || !r.me().get("customerId").equals(o.get("customerId"))) {
                throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "订单不存在");
            }
            if (o.containsKey("payment")) {
                throw new BackendServer.ApiError("000402", "支付未完成");
            }
            synchronized (OrderRoutes.class) {
                if (o.containsKey("unpaid")) {
                    Store.pay((String) o.get("customerId"), Long.parseLong((String) o.get("orderAmount")));
                    o.remove("unpaid");
                }
            }
            return map("orderId", o.get("orderId"));
        }, "order/getBalanceResult");
        add(r -> {
            Map<String, Object> u = r.user("customerId");
            List<Map<String, Object>> l = new ArrayList<>();
            for (String[] s : AppRoutes.SKILLS) {
                l.add(map("customerSkillId", Long.parseLong(u.get("customerId") + s[0]), "skillId", s[0], "skillName", s[1], "skillPrice", Double.parseDouble(s[2]),
                        "serviceUnit", "次", "canOrder", "1", "skillVolume", String.valueOf(served((String) u.get("customerId"), s[0]))));
            }
            // The companion's order settings: taking orders at all (on by default), automatically, and which skills (all by
            // default), each at one of its prices (skillItemExtId) and discounts (tenths, 10 none; the first of each by default).
            List<Map<String, Object>> skills = new ArrayList<>();
            for (String[] s : AppRoutes.SKILLS) {
                List<Map<String, Object>> prices = new ArrayList<>();
                for (int i = 0; i < 3; i++) {
                    prices.add(map("skillItemExtId", s[0] + i, "unitPrice", String.valueOf(Long.parseLong(s[2]) + 10 * i)));
                }
                skills.add(map("customerSkillId", Long.parseLong(u.get("customerId") + s[0]), "skillItemId", s[0], "skillItemName", s[1], "skillType", "2",
                        "skillPrice", s[2], "switchStatus", u.getOrDefault("skillSwitch" + s[0], "1"), "oldServiceUnit", "次",
                        "oldSkillPrice", String.valueOf(price(u, s, false)), "oldSkillItemExtId", u.get("skillExt" + s[0]), "oldDiscountRate", u.get("skillRate" + s[0]),
                        "skillExtList", java.util.Collections.singletonList(map("unitName", "次", "unitPriceList", prices)), "discontRateList", RATES));
            }
            Map<String, Object> week = map();
            for (String day : new String[]{"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"}) {
                week.put(day, u.getOrDefault(day, "0"));
            }
            // skill certification: every skill is still to certify (lockList) until certified (unlockList, none here)
            List<Map<String, Object>> lock = new ArrayList<>();
            for (String[] s : AppRoutes.SKILLS) {
                lock.add(map("skillId", s[0], "name", s[1], "price", s[2], "unit", "次", "imageUrl", "", "auditStatus", "0", "skillStatus", "1"));
            }
            return map("skillList", l, "list", l, "lockList", lock, "unlockList", new ArrayList<>(), "customerId", u.get("customerId"), "customerSkillList", skills,
                    "receiveStatus", u.getOrDefault("receiveStatus", "1"), "autoReceiveStatus", u.getOrDefault("autoReceiveStatus", "0"),
                    "startServiceTimeStr", u.get("startServiceTimeStr"), "endServiceTimeStr", u.get("endServiceTimeStr"), "weekDataMap", week);
        }, "account/info/mySkillList", "skill/getSkillInfoNew");
        add(r -> {
            Map<String, Object> me = r.me();
            for (String key : new String[]{"receiveStatus", "autoReceiveStatus", "startServiceTimeStr", "endServiceTimeStr",
                    "monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"}) {
                if (r.s(key) != null) {
                    me.put(key, r.s(key));
                }
            }
            if (r.s("customerSkillList") != null) {
                for (Map<?, ?> skill : BackendServer.GSON.fromJson(r.s("customerSkillList"), Map[].class)) {
                    if (skill.get("skillItemId") != null && skill.get("switchStatus") != null) {
                        me.put("skillSwitch" + skill.get("skillItemId"), skill.get("switchStatus"));
                    }
                    if (skill.get("skillItemId") != null && skill.get("skillItemExtId") != null && skill.get("discountRate") != null) {
                        me.put("skillExt" + skill.get("skillItemId"), skill.get("skillItemExtId"));
                        me.put("skillRate" + skill.get("skillItemId"), skill.get("discountRate"));
                    }
                }
            }
            return map();
        }, "order/updateOrderSetting");
        // companions offering a skill (skillItemId names it; every account offers the skill catalogue) of the sex asked
        // (1 men, 2 women, who are stored as 0; 0 all), the caller left out; pageIndex counts from 0
        add(r -> {
            String[] s = null;
            for (String[] x : AppRoutes.SKILLS) {
                s = x[0].equals(r.s("skillItemId")) ? x : s;
            }
            Map<String, Object> me = r.meOrNull();
            List<Map<String, Object>> l = new ArrayList<>();
            if (s == null) {
                return l; // no such skill: no one offers it
            }
            for (Map<String, Object> u : Store.sortedDesc(Store.users.values(), "customerId")) {
                if (u != me && (r.i("sex", 0) == 0 || (r.i("sex", 0) == 2 ? "0" : r.s("sex")).equals(String.valueOf(u.get("sex")))) && takes(u, s[0])) {
                    l.add(map("customerId", u.get("customerId"), "nickName", u.get("nickName"), "age", u.get("age"), "sex", String.valueOf(u.get("sex")),
                            "coverUrl", u.get("headPortraitUrl"), "skillItemId", s[0], "skillItemName", s[1], "customerSkillId", Long.parseLong(u.get("customerId") + s[0]),
                            "price", Double.parseDouble(s[2]), "unitName", "次"));
                }
            }
            int from = r.i("pageIndex", 0) * r.pageSize();
            return from >= l.size() ? new ArrayList<>() : l.subList(from, Math.min(l.size(), from + r.pageSize()));
        }, "home/getDavList");
        // The order sheet of a companion (serviceId): the skills they take orders for (none while not taking orders), at
        // the price set and with its discount.
        add(r -> {
            Map<String, Object> u = r.user("serviceId");
            List<Map<String, Object>> l = new ArrayList<>();
            for (String[] s : AppRoutes.SKILLS) {
                if (takes(u, s[0])) {
                    l.add(map("userSkillItemId", u.get("customerId") + s[0], "skillItemId", s[0], "skillItemName", s[1], "skillType", "2",
                            "price", String.valueOf(price(u, s, false)), "discontPrice", String.valueOf(price(u, s, true)), "serviceUnit", "次", "showTip", "0"));
                }
            }
            return map("serviceId", u.get("customerId"), "nikeName", u.get("nickName"), "custSkillList", l);
        }, "newOrder/dvProduct");
        add(OrderRoutes::place, "newOrder/saveOrder", "order/queueOrder");
        add(r -> list(r, true), "newOrder/msgOrderList");
        add(OrderRoutes::chatOrders, "msg/queryMessageOrders");
        // My orders: the orders the caller placed (user/getUserOrderList) or took (user/getOrderList), by tab
        add(r -> myOrders(r, true), "user/getUserOrderList");
        add(r -> myOrders(r, false), "user/getOrderList");
        // The order notices after the cursor (lastCreateTime, empty for the newest); no page left is null, as the app reads it.
        add(r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            String before = r.s("lastCreateTime");
            for (Object o : (List<?>) list(r, false)) {
                Map<?, ?> v = (Map<?, ?>) o;
                if (before != null && !before.isEmpty() && ((Number) v.get("orderMillis")).longValue() >= Long.parseLong(before)) {
                    continue;
                }
                l.add(map("orderNikeName", v.get("customerNickName"), "orderHeadUrl", Store.users.get((String) v.get("customerId")).get("headPortraitUrl"),
                        "skillName", v.get("skillName"), "skillPrice", v.get("price"), "serviceUnit", v.get("serviceUnit"), "remark", v.get("remark"),
                        "createTime", v.get("orderMillis"), "orderState", v.get("orderStatus")));
            }
            return l.isEmpty() ? null : l;
        }, "order/notifyCenter/list");
        // booking messages: the orders placed with the caller, newest first
        add(r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (Object o : (List<?>) list(r, false)) {
                Map<?, ?> v = (Map<?, ?>) o;
                Map<String, Object> c = Store.users.get((String) v.get("customerId"));
                l.add(map("customerId", c.get("customerId"), "customerName", c.get("nickName"), "customerIconUrl", c.get("headPortraitUrl"),
                        "receiverId", v.get("serviceId"), "title", v.get("skillName"), "priceUnit", v.get("serviceUnit"), "priceUnitTimeCount",
                        v.get("orderNum"), "content", v.get("remark"), "createTime", Store.time((Long) v.get("orderMillis"))));
            }
            return l;
        }, "msg/getBespokeMsgList", "userMessage/getBookingMessage");
        add(r -> view(order(r, false)), "newOrder/waitOrder");
        // The order detail: the other side of the order (whom the screen shows, chats with and orders from again) and
        // the state in the numbers of the side asking (type "1" the customer's, "2" the companion's; none, as stored).
        add(r -> {
            Map<String, Object> o = order(r, false);
            boolean customer = "1".equals(r.s("type"));
            Map<String, Object> other = Store.users.get((String) o.get(customer ? "serviceId" : "customerId"));
            Map<String, Object> v = view(o);
            v.putAll(map("customerId", other.get("customerId"), "nickName", other.get("nickName"), "headPortraitUrl", other.get("headPortraitUrl"),
                    "sex", String.valueOf(other.get("sex")), "age", other.get("age"), "appId", other.get("uid"), "orderStatus", r.s("type") == null ? o.get("orderStatus") : shown(o, customer)));
            return v;
        }, "order/getOrderDetail");
        // type "2" is the companion's refusal: the order is cancelled and paid back
        add(r -> move(r, "2".equals(r.p.get("type")) ? CANCELLED : ACCEPTED, false, PLACED), "newOrder/dvReceiveOrder", "msg/respondOrder", "msg/replyOrder",
                "home/handleOrder");
        add(r -> move(r, SERVING, false, ACCEPTED), "newOrder/dvStartService", "newOrder/startOrder");
        add(r -> move(r, DONE, null, SERVING, ACCEPTED), "newOrder/finishOrder", "newOrder/confirmOrder",
                "order/completeOrder", "msg/completeOrder", "user/operateOrder");
        // asked before finishing from the order detail (which then finishes it with order/completeOrder): the state, "2" in service
        add(r -> String.valueOf(order(r, false).get("orderStatus")), "order/confirmOrder");
        add(r -> move(r, CANCELLED, null, PLACED, ACCEPTED), "newOrder/cancelOrder", "order/cancelOrder", "order/refundOrder", "msg/refundOrder");
        add(r -> {
            Map<String, Object> o = order(r, true);
            if ((Integer) o.get("orderStatus") > SERVING) {
                throw new BackendServer.ApiError(BAD_PARAM, "订单当前状态不能退款");
            }
            o.put("refundReason", r.need("refundReason"));
            Store.notify((String) o.get("serviceId"), "退款申请", "订单 " + o.get("orderId") + " 申请退款：" + o.get("refundReason"));
            return o.get("orderId");
        }, "order/applayRefund");
        // the companion answers a refund the customer applied for: agreed (type 1) cancels the order and pays it back
        add(r -> {
            Map<String, Object> o = order(r, false);
            if (o.get("refundReason") == null) {
                throw new BackendServer.ApiError(BAD_PARAM, "没有待处理的退款");
            }
            if (r.path.equals("order/payOrderWithCoupon") && "2".equals(r.s("type"))) {
                o.remove("refundReason");
                Store.notify((String) o.get("customerId"), "退款被拒绝", "订单 " + o.get("orderId") + " 的退款申请被拒绝");
                return view(o);
            }
            Map<?, ?> v = (Map<?, ?>) move(r, CANCELLED, false, PLACED, ACCEPTED, SERVING);
            return r.path.equals("order/dvConfirmRefund") ? v.get("orderId") : v;
        }, "order/dvConfirmRefund", "order/payOrderWithCoupon");
        // the companion takes (type 1) or turns down an order placed with him; turned down, it is paid back
        add(r -> "1".equals(r.s("type")) ? move(r, ACCEPTED, false, PLACED) : move(r, CANCELLED, false, PLACED), "order/confirmOrderWithNote");
        add(r -> {
            Map<String, Object> o = order(r, true);
            if ((Integer) o.get("orderStatus") != DONE) {
                throw new BackendServer.ApiError(BAD_PARAM, "订单完成后才能评价");
            }
            int star = r.i("star", 0);
            if (star < 1 || star > 5) {
                throw new BackendServer.ApiError(BAD_PARAM, "评分需为1到5星");
            }
            List<String> labels = new ArrayList<>();
            for (String n : new String[]{"label1", "label2", "label3"}) {
                if (r.s(n) != null) {
                    labels.add(r.s(n));
                }
            }
            o.put("comment", map("orderId", o.get("orderId"), "star", star, "content", r.s("content"), "tagIds", labels, "createTime", Store.now()));
            if ("1".equals(r.s("attentionFlag"))) {
                Store.follows.add(r.me().get("customerId") + ">" + o.get("serviceId"));
            }
            return null;
        }, "order/submitComment");
        // The rating form of an order: its companion, the labels to pick from, whether the customer follows the companion
        // ("1") or may follow from the form ("0"), and the rating once given.
        add(r -> {
            Map<String, Object> o = order(r, true);
            Map<String, Object> companion = Store.users.get((String) o.get("serviceId"));
            List<Map<String, Object>> labels = new ArrayList<>();
            for (String[] l : LABELS) {
                labels.add(map("labelId", l[0], "labelName", l[1]));
            }
            return map("nickName", companion.get("nickName"), "headPortraitUrl", companion.get("headPortraitUrl"), "evaluationLabelList", labels,
                    "attentionFlag", Store.follows.contains(o.get("customerId") + ">" + o.get("serviceId")) ? "1" : "0", "comment", o.get("comment"));
        }, "order/getCommentDetail");
        add(r -> order(r, false).get("comment") == null ? 0 : 1, "newOrder/checkEvaluation", "msg/checkOrderEvaluated", "msg/getEvaluateStatus");
        // a coupon handed out (a room's coupon share) is kept for the user, unused (status "0")
        add(r -> {
            Map<String, Object> u = r.user("customerId");
            String id = r.need("couponId");
            for (String[] c : COUPONS) {
                if (c[0].equals(id)) {
                    coupons(u).add(map("customerCouponId", Store.newId(), "couponId", id, "couponType", Integer.parseInt(c[1]), "couponPrice", c[2],
                            "couponDeductPrice", c[3], "skillItemName", c[4], "fullPrice", "0", "startTime", String.valueOf(System.currentTimeMillis() / 1000),
                            "endTime", String.valueOf(System.currentTimeMillis() / 1000 + 7 * 86400), "status", "0"));
                    return map("couponId", id);
                }
            }
            throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "优惠券不存在");
        }, "activityCoupon/receiveCoupon");
        // the user's coupons in the tab's state (0 unused, 1 used, 2 expired); the order sheet sends none and gets the unused
        add(r -> {
            String state = r.s("type") == null ? "0" : r.s("type");
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> c : new ArrayList<>(coupons(r.user("customerId")))) {
                if (state.equals(c.get("status"))) {
                    l.add(c);
                }
            }
            return l;
        }, "activityCoupon/queryMyCoupon");
        add(r -> {
            Map<String, Object> me = r.me();
            long amount = r.money("amount", "exchangeAmount", "redAmounts");
            String type = r.s("type");
            if ("64".equals(type) || "63".equals(type)) {
                // music notes (the recharged coins) to red (64) or blue (63) notes
                String to = "64".equals(type) ? "redAmounts" : "blueAmounts";
                synchronized (OrderRoutes.class) {
                    Store.pay((String) me.get("customerId"), amount);
                    me.put(to, ((Number) me.getOrDefault(to, 0L)).longValue() + amount);
                }
                return String.valueOf(Store.balance((String) me.get("customerId")));
            }
            synchronized (OrderRoutes.class) {
                long earned = ((Number) me.getOrDefault("redAmounts", 0L)).longValue();
                if (amount <= 0 || amount > earned) {
                    throw new BackendServer.ApiError(BackendServer.NO_BALANCE, "可兑换余额不足");
                }
                me.put("redAmounts", earned - amount);
                Store.credit((String) me.get("customerId"), amount);
            }
            return String.valueOf(Store.balance((String) me.get("customerId")));
        }, "user/submitExchange");
        add(r -> {
            r.me();
            throw new BackendServer.ApiError("000403", "提现服务不可用");
        }, "order/withdrawBalance", "alipay/whthdraw");
    }

    static final long MATCH_PRICE = 10;
    static final String[] TOPICS = {"今天过得怎么样", "最近在听什么歌", "周末去哪儿玩"};

    /** The discounts a companion may give: tenths of the price, "10" none. */
    static final String[] RATES = {"10", "9", "8"};

    /** Whether a companion takes orders for a skill: taking orders at all (on by default) and that skill switched on. */
    static boolean takes(Map<String, Object> u, String skillId) {
        return !"0".equals(u.get("receiveStatus")) && !"0".equals(u.get("skillSwitch" + skillId));
    }

    /** A companion's price of a skill: the one set in the order settings (the first by default), with its discount if asked. */
    static long price(Map<String, Object> u, String[] s, boolean discounted) {
        long price = Long.parseLong(s[2]);
        for (int i = 0; i < 3; i++) {
            price = (s[0] + i).equals(u.get("skillExt" + s[0])) ? Long.parseLong(s[2]) + 10 * i : price;
        }
        String rate = discounted && java.util.Arrays.asList(RATES).contains(u.get("skillRate" + s[0])) ? (String) u.get("skillRate" + s[0]) : "10";
        return price * Long.parseLong(rate) / 10;
    }

    static boolean online(Map<String, Object> u) {
        Object beat = u.get("lastHeartbeat");
        return beat != null && System.currentTimeMillis() - (Long) beat < 120000;
    }

    static boolean matchedBefore(String id) {
        for (Map<String, Object> o : Store.orders.values()) {
            if (o.containsKey("match") && id.equals(o.get("customerId"))) {
                return true;
            }
        }
        return false;
    }

    /** Quick voice matching: a companion of the asked gender who is online; the first match is free, later ones need the price in coins. */
    private static Object match(BackendServer.Req r) {
        Map<String, Object> me = r.me();
        String id = (String) me.get("customerId");
        boolean free = !matchedBefore(id);
        if (!free && Store.balance(id) < MATCH_PRICE) {
            return map("businessCode", "1004", "message", "余额不足");
        }
        String gender = r.s("matchGender");
        for (Map<String, Object> u : Store.users.values()) {
            boolean sexOk = gender == null || "2".equals(gender) || String.valueOf(u.get("sex")).equals(gender);
            if (!u.get("customerId").equals(id) && online(u) && sexOk) {
                String no = Store.newId();
                Store.orders.put(no, map("orderId", no, "match", true, "payment", true, "customerId", id, "voiceActorId", u.get("customerId"), "state", 0,
                        "publishTime", Store.now(), "totalAmount", free ? 0 : MATCH_PRICE));
                return map("businessCode", "1001", "orderId", no, "customerId", id, "customerNickname", me.get("nickName"), "customerAvatar",
                        me.get("headPortraitUrl"), "voiceActorId", u.get("customerId"), "voiceActorNickname", u.get("nickName"), "voiceActorAvatar",
                        u.get("headPortraitUrl"), "totalAmount", free ? 0 : MATCH_PRICE, "time", System.currentTimeMillis(), "businessType", 1);
            }
        }
        return map("businessCode", "1005", "message", "暂时没有匹配到");
    }

    /**
     * The voice actor a match order went to takes it (orderId, else their newest), or any voice actor takes an open one
     * from the order lobby (msg/makeOrder, businessCode 200): the order hall tells the customer through IM (sender
     * remark SNATH_HALL, type 1), which ends their matching with the voice actor.
     */
    private static Object takeMatch(BackendServer.Req r) {
        Map<String, Object> me = r.me();
        Map<String, Object> order = null;
        for (Map<String, Object> o : Store.orders.values()) {
            if (o.containsKey("match") && (r.path.endsWith("makeOrder") || me.get("customerId").equals(o.get("voiceActorId"))) && Integer.valueOf(0).equals(o.get("state"))
                    && (r.s("orderId") == null ? order == null || Long.parseLong((String) o.get("orderId")) > Long.parseLong((String) order.get("orderId"))
                    : r.s("orderId").equals(o.get("orderId")))) {
                order = o;
            }
        }
        if (order == null) {
            throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "订单不存在");
        }
        order.put("state", 1);
        order.put("takenAt", System.currentTimeMillis());
        order.put("voiceActorId", me.get("customerId"));
        Map<String, Object> c = Store.users.get((String) order.get("customerId"));
        Map<String, Object> taken = map("businessCode", "200", "type", 1, "orderId", order.get("orderId"), "customerId", c.get("customerId"), "customerNickname", c.get("nickName"),
                "customerAvatar", c.get("headPortraitUrl"), "voiceActorId", me.get("customerId"), "voiceActorNickname", me.get("nickName"),
                "voiceActorAvatar", me.get("headPortraitUrl"), "time", System.currentTimeMillis(), "businessType", 1);
        String entity = BackendServer.GSON.toJson(map("type", 1, "senderId", "SNATH_HALL", "targetId", c.get("customerId"), "sendTime", System.currentTimeMillis(),
                "sendUser", map("userId", "SNATH_HALL", "name", "订单大厅", "remarkName", "SNATH_HALL"), "content", BackendServer.GSON.toJson(taken)));
        io.rong.imlib.LocalImServer.get().post("SNATH_HALL", io.rong.imlib.model.Message.obtain((String) c.get("customerId"),
                io.rong.imlib.model.Conversation.ConversationType.PRIVATE, io.rong.message.TextMessage.obtain(entity)));
        return taken;
    }

    static int served(String provider, String skillId) {
        int n = 0;
        for (Map<String, Object> o : Store.orders.values()) {
            n += provider.equals(o.get("serviceId")) && skillId.equals(o.get("skillId")) && Integer.valueOf(DONE).equals(o.get("orderStatus")) ? 1 : 0;
        }
        return n;
    }

    /** The payment stand-in: records a pending payment and answers with its number; it is never paid. */
    private static Object recharge(BackendServer.Req r) {
        Map<String, Object> me = r.me();
        long amount = r.money("amount", "payPrice", "money");
        if (amount <= 0) {
            throw new BackendServer.ApiError(BAD_PARAM, "充值金额不正确");
        }
        String no = "P" + Store.newId();
        Store.orders.put(no, map("orderId", no, "payment", true, "customerId", me.get("customerId"), "amount", amount, "paid", false));
        if (r.path.equals("alipay/recharge")) {
            return map("orderNo", no, "outTradeNo", no, "appid", "", "partnerid", "", "prepayid", "", "noncestr", no, "timestamp",
                    String.valueOf(System.currentTimeMillis() / 1000), "package", "", "sign", "", "payStatus", 0);
        }
        return no;
    }

    /** Places an order with a companion (serviceId) for a skill, paid at once from the balance. */
    private static Object place(BackendServer.Req r) {
        Map<String, Object> me = r.me();
        String provider = (String) r.user("serviceId").get("customerId");
        if (provider.equals(me.get("customerId"))) {
            throw new BackendServer.ApiError(BAD_PARAM, "不能给自己下单");
        }
        String skill = r.need("customerSkillId", "skillItemName");
        skill = skill.matches("\\d{3,}") ? skill.substring(skill.length() - 2) : skill;
        String[] s = null;
        for (String[] x : AppRoutes.SKILLS) {
            if (x[0].equals(skill) || x[1].equals(skill)) {
                s = x;
            }
        }
        if (s == null) {
            throw new BackendServer.ApiError(BAD_PARAM, "技能不存在");
        }
        // retCode "6": the companion doesn't take orders now, or not for this skill; the order sheet shows the message.
        Map<String, Object> companion = Store.users.get(provider);
        if (!takes(companion, s[0])) {
            return map("retCode", "6", "msg", "0".equals(companion.get("receiveStatus")) ? "声优正在休息中" : "声优暂不接该技能的订单");
        }
        int num = r.i(r.s("orderNum") != null ? "orderNum" : "count", 1);
        if (num < 1) {
            throw new BackendServer.ApiError(BAD_PARAM, "数量不正确");
        }
        long amount = num * price(companion, s, true);
        // the customer's unused coupon chosen on the order sheet takes its saving off the price, and is used up once paid
        Map<String, Object> coupon = null;
        for (Map<String, Object> c : new ArrayList<>(coupons(me))) {
            coupon = c.get("customerCouponId").equals(r.s("customerCouponId")) && "0".equals(c.get("status")) ? c : coupon;
        }
        long full = amount;
        if (coupon != null) { // a discount is rounded half up, as the order sheet shows the total
            amount = (Integer) coupon.get("couponType") == 1 ? Math.round(amount * Long.parseLong((String) coupon.get("couponPrice")) / 10.0)
                    : Math.max(0, amount - Long.parseLong((String) coupon.get("couponDeductPrice")));
        }
        // retCode "2": the balance is short and the order sheet sends the user to recharge.
        if (Store.balance((String) me.get("customerId")) < amount) {
            return map("retCode", "2", "msg", "余额不足");
        }
        // an order from the select-order screen (which names the skill by name too) is paid on the pay screen; others at once
        boolean payScreen = r.p.containsKey("skillItemName") && r.p.containsKey("customerSkillId");
        if (!payScreen) {
            Store.pay((String) me.get("customerId"), amount);
            if (coupon != null) {
                coupon.put("status", "1");
            }
        }
        String id = Store.newId();
        long millis = System.currentTimeMillis();
        Store.orders.put(id, map("orderId", id, "customerId", me.get("customerId"), "serviceId", provider, "skillId", s[0], "skillItemName", s[1],
                "skillName", s[1], "servicePrice", String.valueOf(price(companion, s, true)), "serviceUnit", "次", "orderNum", num, "orderAmount", String.valueOf(amount),
                "couponPrice", coupon == null ? null : String.valueOf(full - amount), "remark", r.s("remark"), "appointTimeStr", r.s("appointTimeStr"),
                "orderTime", String.valueOf(millis), "orderMillis", millis, "orderStatus", PLACED));
        if (payScreen) {
            Store.orders.get(id).put("unpaid", true);
        }
        Store.notify(provider, "新订单", me.get("nickName") + " 下了 " + s[1] + " x" + num);
        Map<String, Object> placed = view(Store.orders.get(id));
        placed.put("retCode", "1");
        return placed;
    }

    /**
     * The order cards above a chat with serviceId: retCode "3" with the open orders between the two (either side
     * placed; states as the card reads them: "1" to accept, "2" to start, "4" in service), each also in windowVOList;
     * else retCode "1" with the first skill of the other user to order.
     */
    private static Object chatOrders(BackendServer.Req r) {
        String me = (String) r.me().get("customerId");
        String other = (String) r.user("serviceId").get("customerId");
        List<Map<String, Object>> cards = new ArrayList<>();
        List<Map<String, Object>> windows = new ArrayList<>();
        for (Map<String, Object> o : Store.sortedDesc(Store.orders.values(), "orderId")) {
            Object state = o.get("orderStatus");
            boolean between = me.equals(o.get("customerId")) && other.equals(o.get("serviceId"))
                    || other.equals(o.get("customerId")) && me.equals(o.get("serviceId"));
            if (!o.containsKey("payment") && between && state instanceof Integer && (Integer) state <= SERVING) {
                cards.add(map("orderId", o.get("orderId"), "orderStatus", new String[]{"1", "2", "4"}[(Integer) state], "skillItemName",
                        o.get("skillItemName"), "servicePrice", o.get("servicePrice"), "serviceUnit", o.get("serviceUnit"), "serviceId",
                        o.get("serviceId"), "customerId", o.get("customerId"), "icon", ""));
                windows.add(map("orderId", o.get("orderId"), "serviceId", o.get("serviceId")));
            }
        }
        if (!cards.isEmpty()) {
            return map("retCode", "3", "orderIMListVOList", cards, "windowVOList", windows);
        }
        String[] s = AppRoutes.SKILLS[0];
        return map("retCode", "1", "windowVOList", windows, "skillIMVO", map("customerId", other, "customerSkillId", Long.parseLong(other + s[0]),
                "skillItemName", s[1], "servicePrice", s[2], "serviceUnit", "次", "icon", ""));
    }

    /** An order the caller takes part in (as customer or companion); with own, only the customer. */
    static Map<String, Object> order(BackendServer.Req r, boolean own) {
        Map<String, Object> me = r.me();
        Map<String, Object> o = Store.orders.get(r.need("orderId"));
        if (o == null || o.containsKey("payment")) {
            throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "订单不存在");
        }
        boolean customer = me.get("customerId").equals(o.get("customerId"));
        if (!customer && (own || !me.get("customerId").equals(o.get("serviceId")))) {
            throw new BackendServer.ApiError(BAD_PARAM, "无权操作该订单");
        }
        return o;
    }

    /** Moves an order to state `to` from one of `from`; byCustomer true/false says who may, null either. */
    private static synchronized Object move(BackendServer.Req r, int to, Boolean byCustomer, int... from) {
        Map<String, Object> o = order(r, false);
        boolean customer = r.me().get("customerId").equals(o.get("customerId"));
        if (byCustomer != null && byCustomer != customer) {
            throw new BackendServer.ApiError(BAD_PARAM, "无权操作该订单");
        }
        int now = (Integer) o.get("orderStatus");
        boolean allowed = false;
        for (int f : from) {
            allowed |= f == now;
        }
        if (!allowed) {
            throw new BackendServer.ApiError(BAD_PARAM, "订单当前状态不能这样操作");
        }
        long amount = Long.parseLong((String) o.get("orderAmount"));
        if (to == CANCELLED) {
            Store.credit((String) o.get("customerId"), o.remove("unpaid") == null ? amount : 0); // an unpaid order is not paid back
            o.put("cancelReason", r.s("selectReason", "refundReason", "remarkReason"));
        } else if (to == DONE) {
            Map<String, Object> provider = Store.users.get((String) o.get("serviceId"));
            provider.put("redAmounts", ((Number) provider.getOrDefault("redAmounts", 0L)).longValue() + amount);
        }
        o.put("orderStatus", to);
        String[] names = {"待接单", "已接单", "服务中", "已完成", "已取消"};
        Store.notify((String) o.get(customer ? "serviceId" : "customerId"), "订单" + names[to], "订单 " + o.get("orderId") + " " + names[to]);
        return view(o);
    }

    static Map<String, Object> view(Map<String, Object> o) {
        Map<String, Object> v = new java.util.LinkedHashMap<>(o);
        Map<String, Object> provider = Store.users.get((String) o.get("serviceId"));
        Map<String, Object> customer = Store.users.get((String) o.get("customerId"));
        v.putAll(map("nickName", provider.get("nickName"), "headPortraitUrl", provider.get("headPortraitUrl"), "icon", provider.get("headPortraitUrl"),
                "customerNickName", customer.get("nickName"), "productName", o.get("skillName"), "price", Float.parseFloat((String) o.get("servicePrice")),
                "currTime", System.currentTimeMillis(), "customerFlag", "1"));
        return v;
    }

    /** An order's state in the numbers the screens read: the customer's (11 placed, 13 accepted, 16 in service, 17 to rate, 18 rated, 19 cancelled) or the companion's (1, 2, 6, 7, 4). */
    static int shown(Map<String, Object> o, boolean customer) {
        int s = (Integer) o.get("orderStatus");
        return customer ? (s == DONE && o.get("comment") != null ? 18 : new int[]{11, 13, 16, 17, 19}[s]) : new int[]{1, 2, 6, 7, 4}[s];
    }

    /** The states in each tab of my orders (orderStatus "1" all, "2" to confirm, "3" to serve, "4" in service, "5" done, "6" refused, "7" cancelled, "8" to rate). */
    static final String[] TABS = {"01234", "0", "1", "2", "3", "", "4", "3"};

    /** My orders as customer (asCustomer) or as companion in the tab asked, newest first, each with the other side, in the numbers the lists read. */
    private static Object myOrders(BackendServer.Req r, boolean asCustomer) {
        String me = (String) r.me().get("customerId");
        int tab = r.i("orderStatus", 1);
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> o : Store.sortedDesc(Store.orders.values(), "orderId")) {
            if (!o.containsKey("payment") && me.equals(o.get(asCustomer ? "customerId" : "serviceId")) && tab >= 1 && tab <= TABS.length
                    && TABS[tab - 1].contains(String.valueOf(o.get("orderStatus"))) && (tab != 8 || o.get("comment") == null)) {
                Map<String, Object> v = view(o);
                Map<String, Object> other = Store.users.get((String) o.get(asCustomer ? "serviceId" : "customerId"));
                v.putAll(map("orderStatus", shown(o, asCustomer), "nickName", other.get("nickName"), "headPortraitUrl", other.get("headPortraitUrl")));
                l.add(v);
            }
        }
        return r.paged(l);
    }

    /** The caller's orders as customer (asCustomer) or as companion, optionally of one orderStatus, newest first. */
    private static Object list(BackendServer.Req r, boolean asCustomer) {
        String me = (String) r.me().get("customerId");
        String status = r.s("orderStatus");
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> o : Store.sortedDesc(Store.orders.values(), "orderId")) {
            boolean mine = r.path.equals("newOrder/msgOrderList") ? me.equals(o.get("customerId")) || me.equals(o.get("serviceId"))
                    : me.equals(o.get(asCustomer ? "customerId" : "serviceId"));
            if (!o.containsKey("payment") && mine && (status == null || status.equals("-1") || status.equals(String.valueOf(o.get("orderStatus"))))) {
                Map<String, Object> v = view(o);
                if (r.path.equals("newOrder/msgOrderList")) { // the order messages read the caller's side ("C" the customer's) and show the other side
                    boolean customer = me.equals(o.get("customerId"));
                    Map<String, Object> other = Store.users.get((String) o.get(customer ? "serviceId" : "customerId"));
                    v.putAll(map("orderStatus", shown(o, customer), "customerFlag", customer ? "C" : "1", "nickName", other.get("nickName"),
                            "headPortraitUrl", other.get("headPortraitUrl"), "icon", other.get("headPortraitUrl")));
                }
                l.add(v);
            }
        }
        return r.paged(l);
    }
}
