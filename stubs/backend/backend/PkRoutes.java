// Stand-in for the app's backend: PK invitations between live hosts. A host finds an opponent among the hosts who
// are live now (at random or by ID), invites them for a length in 5-minute units, and the invited host sees the
// invitation in a list and accepts or refuses it; an accepted invitation names both rooms.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static backend.BackendServer.add;
import static backend.Store.map;

final class PkRoutes {

    /** Invitations by inviteId; pkState 1 while open, 2 accepted, 4 refused. */
    static final Map<String, Map<String, Object>> invites = new ConcurrentHashMap<>();

    static void register() {
        add(r -> {
            String me = (String) r.me().get("customerId");
            List<Map<String, Object>> live = new ArrayList<>();
            for (Map<String, Object> room : Store.rooms.values()) {
                if (!me.equals(room.get("ownerId")) && "1".equals(String.valueOf(room.get("liveState")))) {
                    live.add(Store.card(Store.user((String) room.get("ownerId")), me));
                }
            }
            Collections.shuffle(live);
            return live.isEmpty() ? null : live.get(0);
        }, "live/pk/randomMatch");
        add(r -> Store.card(r.user("appId"), (String) r.me().get("customerId")), "live/pk/queryUser");
        add(r -> {
            Map<String, Object> me = r.me();
            Map<String, Object> to = r.user("customerId");
            if (to.get("customerId").equals(me.get("customerId"))) {
                throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "不能和自己PK");
            }
            Map<String, Object> room = Store.rooms.get(RoomRoutes.roomIdOf((String) to.get("customerId")));
            if (room == null || !"1".equals(String.valueOf(room.get("liveState")))) {
                throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "对方不在直播中");
            }
            for (Map<String, Object> i : invites.values()) {
                if (to.get("customerId").equals(i.get("receiveId")) && Integer.valueOf(1).equals(i.get("pkState"))) {
                    throw new BackendServer.ApiError("104", "对方正在处理其他PK邀请，邀请别人吧");
                }
            }
            String id = Store.newId();
            invites.put(id, map("inviteId", id, "launchId", me.get("customerId"), "receiveId", to.get("customerId"),
                    "pkMinute", 5 * Math.max(1, r.i("pkLength", 1)), "pkState", 1, "createTime", System.currentTimeMillis()));
            return Store.card(to, (String) me.get("customerId"));
        }, "live/pk/launch");
        add(r -> {
            String me = (String) r.me().get("customerId");
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> i : Store.sortedDesc(invites.values(), "createTime")) {
                if (me.equals(i.get("receiveId"))) {
                    Map<String, Object> from = Store.user((String) i.get("launchId"));
                    Map<String, Object> row = map("nickName", from.get("nickName"), "headPortraitUrl", from.get("headPortraitUrl"));
                    row.putAll(i);
                    l.add(row);
                }
            }
            return map("data", l);
        }, "live/pk/receiveList");
        add(r -> {
            Map<String, Object> i = invites.get(r.need("inviteId"));
            if (i == null || !r.me().get("customerId").equals(i.get("receiveId"))) {
                throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "邀请不存在");
            }
            if (!Integer.valueOf(1).equals(i.get("pkState"))) {
                throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "邀请已处理");
            }
            boolean accept = r.i("flag", 0) == 1;
            i.put("pkState", accept ? 2 : 4);
            Map<String, Object> from = Store.user((String) i.get("launchId")), to = Store.user((String) i.get("receiveId"));
            return map("inviteId", i.get("inviteId"), "pkRoomId", accept ? i.get("inviteId") : null,
                    "launchId", from.get("customerId"), "launchNickName", from.get("nickName"), "launchHead", from.get("headPortraitUrl"),
                    "launchRoomId", RoomRoutes.roomIdOf((String) from.get("customerId")),
                    "receiveId", to.get("customerId"), "receiveNickName", to.get("nickName"), "receiveHead", to.get("headPortraitUrl"),
                    "receiveRoomId", RoomRoutes.roomIdOf((String) to.get("customerId")));
        }, "live/pk/operate");
    }
}
