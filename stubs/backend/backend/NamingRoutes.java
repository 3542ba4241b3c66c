// Stand-in for the app's backend: a party room's naming user (the user the room is named after), set and cancelled
// by the room's owner or managers, and the unions (guilds) an owner picks for the two sides of a union match. Unions
// are set up by the operator, not by the app, so the stand-in starts with none.
package backend;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static backend.BackendServer.add;
import static backend.Store.map;

final class NamingRoutes {

    /** unionId -> {unionId, unionName, unionImg, chiefId} */
    static final Map<String, Map<String, Object>> unions = new ConcurrentHashMap<>();

    static void register() {
        add(r -> naming(Store.user(r.need("appId")), ""), "room/naming/queryByAppId");
        add(r -> {
            String id = (String) RoomRoutes.room(r).get("namingCustomerId");
            return id == null ? map("customerId", 0, "namingCustomerId", "", "nickName", "") : naming(Store.users.get(id), id);
        }, "room/naming/query");
        add(r -> {
            Map<String, Object> room = managed(r, RoomRoutes.room(r));
            Map<String, Object> u = Store.users.get(r.need("customerId"));
            if (u == null) {
                throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "用户不存在");
            }
            synchronized (room) { // the app sends the old naming user's cancel and this save at once
                room.put("namingCustomerId", u.get("customerId"));
            }
            return null;
        }, "room/naming/save");
        add(r -> {
            String id = r.need("customerId");
            for (Map<String, Object> room : Store.rooms.values()) {
                synchronized (room) {
                    if (id.equals(room.get("namingCustomerId")) && canManage(r, room)) {
                        room.remove("namingCustomerId");
                    }
                }
            }
            return null;
        }, "room/naming/cancel");
        add(r -> {
            Map<String, Object> union = unions.get(r.need("appId"));
            Map<String, Object> chief = union == null ? null : Store.users.get((String) union.get("chiefId"));
            return union == null ? null : map("unionId", union.get("unionId"), "unionName", union.get("unionName"),
                    "unionImg", union.get("unionImg"), "nickName", chief == null ? "" : chief.get("nickName"));
        }, "room/searchUnion");
        add(r -> {
            Map<String, Object> room = Store.rooms.get(RoomRoutes.roomIdOf((String) r.me().get("customerId")));
            String who = r.need("who");
            Map<String, Object> union = unions.get(r.need("unionId"));
            if (room == null) {
                throw new BackendServer.ApiError(BackendServer.ROOM_DENIED, "无权限操作");
            }
            if (union == null || !who.matches("[12]")) {
                throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "参数错误");
            }
            Object other = room.get("1".equals(who) ? "rightUnion" : "leftUnion");
            if (other != null && union.get("unionId").equals(((Map<?, ?>) other).get("unionId"))) {
                throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "该公会已被对方选择");
            }
            room.put("1".equals(who) ? "leftUnion" : "rightUnion", map("unionId", union.get("unionId"), "unionName", union.get("unionName"), "unionImg", union.get("unionImg")));
            return null;
        }, "room/chooseUnion");
    }

    /** A user as the app's naming bean reads it, or null for no such user. */
    private static Map<String, Object> naming(Map<String, Object> u, String namingId) {
        if (u == null) {
            return null;
        }
        return map("customerId", Long.parseLong((String) u.get("customerId")), "namingCustomerId", namingId, "nickName", u.get("nickName"),
                "headPortraitUrl", u.get("headPortraitUrl"), "headFrameUrl", u.get("headFrameUrl"), "age", u.get("age"), "sex", u.get("sex"),
                "customerLevel", u.get("customerLevel"));
    }

    private static boolean canManage(BackendServer.Req r, Map<String, Object> room) {
        String me = (String) r.me().get("customerId");
        return me.equals(room.get("ownerId")) || RoomRoutes.set(room, "managers").contains(me);
    }

    private static Map<String, Object> managed(BackendServer.Req r, Map<String, Object> room) {
        if (!canManage(r, room)) {
            throw new BackendServer.ApiError(BackendServer.ROOM_DENIED, "无权限操作");
        }
        return room;
    }
}
