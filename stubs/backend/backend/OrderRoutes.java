// Stand-in for the app's backend: balances, recharge through the payment stand-in (which answers unpaid, so no coins
// are ever added by it), companion skills, and orders paid from the balance with their states
// (0 placed, 1 accepted, 2 in service, 3 done, 4 cancelled and refunded), ratings and coupons.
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
    static final String[][] LABELS = {{"1", "声音好听"}, {"2", "耐心温柔"}, {"3", "幽默有趣"}, {"4", "技术过硬"}, {"5", "准时守约"}};

    static void register() {
        add(r -> map("hasFreePermission", !matchedBefore((String) r.user("pathParam", "customerId").get("customerId")), "productPrice", MATCH_PRICE),
                "match/customer/free/*");
        add(OrderRoutes::match, "match/order/publish");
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
        // The pay screen asks this for its order after paying from the balance and after the payment SDK: an order is
        // paid from the balance when placed, so it answers paid; a payment through the payment stand-in stays unpaid.
        add(r -> {
            Map<String, Object> o = Store.orders.get(r.need("orderNo", "customId", "outTradeNo"));
            if (o == null || !r.me().get("customerId").equals(o.get("customerId"))) {
                throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "订单不存在");
            }
            if (o.containsKey("payment")) {
                throw new BackendServer.ApiError("000402", "支付未完成");
            }
            return map("orderId", o.get("orderId"));
        }, "order/getBalanceResult");
        add(r -> {
            Map<String, Object> u = r.user("customerId");
            List<Map<String, Object>> l = new ArrayList<>();
            for (String[] s : AppRoutes.SKILLS) {
                l.add(map("customerSkillId", u.get("customerId") + "-" + s[0], "skillId", s[0], "skillName", s[1], "skillPrice", Double.parseDouble(s[2]),
                        "serviceUnit", "次", "canOrder", "1", "skillVolume", String.valueOf(served((String) u.get("customerId"), s[0]))));
            }
            // The companion's order settings: taking orders at all, automatically, and which skills (all by default).
            List<Map<String, Object>> skills = new ArrayList<>();
            for (String[] s : AppRoutes.SKILLS) {
                skills.add(map("customerSkillId", u.get("customerId") + "-" + s[0], "skillItemId", s[0], "skillItemName", s[1], "skillType", "2",
                        "skillPrice", s[2], "switchStatus", u.getOrDefault("skillSwitch" + s[0], "1")));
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
                    "receiveStatus", u.getOrDefault("receiveStatus", "0"), "autoReceiveStatus", u.getOrDefault("autoReceiveStatus", "0"),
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
                }
            }
            return map();
        }, "order/updateOrderSetting");
        // companions offering a skill (roomId names it; every account offers the skill catalogue), the caller left out
        add(r -> {
            String[] s = AppRoutes.SKILLS[0];
            for (String[] x : AppRoutes.SKILLS) {
                s = x[0].equals(r.s("roomId", "skillItemId")) ? x : s;
            }
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> u : Store.sortedDesc(Store.users.values(), "customerId")) {
                if (!u.get("uid").equals(r.s("uid")) && !u.get("customerId").equals(r.s("uid"))) {
                    l.add(map("customerId", u.get("customerId"), "nickName", u.get("nickName"), "age", u.get("age"), "sex", String.valueOf(u.get("sex")),
                            "coverUrl", u.get("headPortraitUrl"), "skillItemId", s[0], "skillItemName", s[1], "customerSkillId", u.get("customerId") + "-" + s[0],
                            "price", Double.parseDouble(s[2]), "unitName", "次"));
                }
            }
            return r.paged(l);
        }, "home/getDavList");
        // The order sheet of a companion (serviceId): the skills they can be ordered for, at their price.
        add(r -> {
            Map<String, Object> u = r.user("serviceId");
            List<Map<String, Object>> l = new ArrayList<>();
            for (String[] s : AppRoutes.SKILLS) {
                l.add(map("userSkillItemId", u.get("customerId") + "-" + s[0], "skillItemId", s[0], "skillItemName", s[1], "skillType", "2",
                        "price", s[2], "discontPrice", s[2], "serviceUnit", "次", "showTip", "0"));
            }
            return map("serviceId", u.get("customerId"), "nikeName", u.get("nickName"), "custSkillList", l);
        }, "newOrder/dvProduct");
        add(OrderRoutes::place, "newOrder/saveOrder", "order/queueOrder");
        add(r -> list(r, true), "user/getOrderList", "newOrder/msgOrderList");
        add(OrderRoutes::chatOrders, "msg/queryMessageOrders");
        add(r -> list(r, false), "user/getUserOrderList");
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
                        v.get("orderNum"), "content", v.get("remark"), "createTime", v.get("orderTime")));
            }
            return l;
        }, "msg/getBespokeMsgList", "userMessage/getBookingMessage");
        add(r -> view(order(r, false)), "order/getOrderDetail", "newOrder/waitOrder");
        // type "2" is the companion's refusal: the order is cancelled and paid back
        add(r -> move(r, "2".equals(r.p.get("type")) ? CANCELLED : ACCEPTED, false, PLACED), "newOrder/dvReceiveOrder", "msg/respondOrder", "msg/replyOrder");
        add(r -> move(r, SERVING, false, ACCEPTED), "newOrder/dvStartService", "newOrder/startOrder");
        add(r -> move(r, DONE, null, SERVING, ACCEPTED), "newOrder/finishOrder", "newOrder/confirmOrder",
                "order/completeOrder", "msg/completeOrder", "user/operateOrder");
        add(r -> ((Map<?, ?>) move(r, DONE, null, SERVING, ACCEPTED)).get("orderId"), "order/confirmOrder");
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
        add(r -> {
            r.user("customerId");
            return new ArrayList<>();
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
            boolean sexOk = gender == null || "2".equals(gender) || String.valueOf(u.get("sex")).equals("1".equals(gender) ? "1" : "2");
            if (!u.get("customerId").equals(id) && online(u) && sexOk) {
                String no = Store.newId();
                Store.orders.put(no, map("orderId", no, "match", true, "payment", true, "customerId", id, "voiceActorId", u.get("customerId"), "state", 0));
                return map("businessCode", "1001", "orderId", no, "customerId", id, "customerNickname", me.get("nickName"), "customerAvatar",
                        me.get("headPortraitUrl"), "voiceActorId", u.get("customerId"), "voiceActorNickname", u.get("nickName"), "voiceActorAvatar",
                        u.get("headPortraitUrl"), "totalAmount", free ? 0 : MATCH_PRICE, "time", System.currentTimeMillis(), "businessType", 1);
            }
        }
        return map("businessCode", "1005", "message", "暂时没有匹配到");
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
        skill = skill.substring(skill.indexOf('-') + 1);
        String[] s = null;
        for (String[] x : AppRoutes.SKILLS) {
            if (x[0].equals(skill) || x[1].equals(skill)) {
                s = x;
            }
        }
        if (s == null) {
            throw new BackendServer.ApiError(BAD_PARAM, "技能不存在");
        }
        int num = r.i(r.s("orderNum") != null ? "orderNum" : "count", 1);
        if (num < 1) {
            throw new BackendServer.ApiError(BAD_PARAM, "数量不正确");
        }
        long amount = num * Long.parseLong(s[2]);
        // retCode "2": the balance is short and the order sheet sends the user to recharge.
        if (Store.balance((String) me.get("customerId")) < amount) {
            return map("retCode", "2", "msg", "余额不足");
        }
        Store.pay((String) me.get("customerId"), amount);
        String id = Store.newId();
        Store.orders.put(id, map("orderId", id, "customerId", me.get("customerId"), "serviceId", provider, "skillId", s[0], "skillItemName", s[1],
                "skillName", s[1], "servicePrice", s[2], "serviceUnit", "次", "orderNum", num, "orderAmount", String.valueOf(amount),
                "remark", r.s("remark"), "appointTimeStr", r.s("appointTimeStr"), "orderTime", Store.now(), "orderMillis", System.currentTimeMillis(), "orderStatus", PLACED));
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
        return map("retCode", "1", "windowVOList", windows, "skillIMVO", map("customerId", other, "customerSkillId", other + "-" + s[0],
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
            Store.credit((String) o.get("customerId"), amount);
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

    /** The caller's orders as customer (asCustomer) or as companion, optionally of one orderStatus, newest first. */
    private static Object list(BackendServer.Req r, boolean asCustomer) {
        String me = (String) r.me().get("customerId");
        String status = r.s("orderStatus");
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> o : Store.sortedDesc(Store.orders.values(), "orderId")) {
            boolean mine = r.path.equals("newOrder/msgOrderList") ? me.equals(o.get("customerId")) || me.equals(o.get("serviceId"))
                    : me.equals(o.get(asCustomer ? "customerId" : "serviceId"));
            if (!o.containsKey("payment") && mine && (status == null || status.equals("-1") || status.equals(String.valueOf(o.get("orderStatus"))))) {
                l.add(view(o));
            }
        }
        return r.paged(l);
    }
}
