// Stand-in for the app's backend: a room's mini-game invitations. The host invites a user of the room to a game type,
// may withdraw the open invitation or send it again, and the invited user accepts or refuses it.
package backend;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static backend.BackendServer.add;
import static backend.Store.map;

final class LiveGameRoutes {

    /** Invitations by launchId; state 1 open, 2 accepted, 3 refused, 4 withdrawn. */
    static final Map<String, Map<String, Object>> invites = new ConcurrentHashMap<>();

    static void register() {
        add(r -> {
            Map<String, Object> me = r.me(), to = r.user("customerId");
            if (to.get("customerId").equals(me.get("customerId"))) {
                throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "不能邀请自己");
            }
            String id = Store.newId();
            invites.put(id, map("launchId", id, "roomId", r.need("roomId"), "gameType", r.i("gameType", 1),
                    "launchCustomerId", me.get("customerId"), "receiveId", to.get("customerId"), "state", 1));
            return map("launchId", id, "gameType", r.i("gameType", 1), "receiveId", to.get("customerId"),
                    "receiveNickName", to.get("nickName"), "receiveHeadPortraitUrl", to.get("headPortraitUrl"));
        }, "live/game/launch");
        add(r -> {
            Object me = r.me().get("customerId");
            String to = r.need("customerId");
            for (Map<String, Object> i : invites.values()) {
                if (me.equals(i.get("launchCustomerId")) && to.equals(i.get("receiveId")) && Integer.valueOf(1).equals(i.get("state"))) {
                    i.put("state", 4);
                }
            }
            return null;
        }, "live/game/cancel");
        add(r -> {
            Map<String, Object> i = invites.get(r.need("launchId"));
            if (i == null || !r.me().get("customerId").equals(i.get("receiveId"))) {
                throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "邀请不存在");
            }
            if (!Integer.valueOf(1).equals(i.get("state"))) {
                throw new BackendServer.ApiError(BackendServer.BAD_PARAM, "邀请已结束");
            }
            i.put("state", "true".equals(r.s("accept")) ? 2 : 3);
            return null;
        }, "live/game/reply");
    }
}
