// Stand-in for the app's backend: a party room's talent event (the room's activity), set by its host and read by
// the room's talent-mode view.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.add;

final class EventRoutes {

    static void register() {
        add(r -> {
            Map<String, Object> room = RoomRoutes.room(r);
            if (!r.me().get("customerId").equals(room.get("ownerId"))) {
                throw new BackendServer.ApiError(BackendServer.ROOM_DENIED, "只有房主可以设定赛事");
            }
            Map<String, Object> event = new LinkedHashMap<>(r.p);
            Object old = room.get("talentEvent");
            event.put("activityId", old == null ? Store.newId() : ((Map<?, ?>) old).get("activityId"));
            room.put("talentEvent", event);
            return event;
        }, "room/saveTalentEvent");
        add(r -> RoomRoutes.room(r).get("talentEvent"), "room/queryTalentEvent");
        add(r -> {
            Object event = RoomRoutes.room(r).get("talentEvent");
            List<Object> ids = event == null ? new ArrayList<>() : new ArrayList<>(Collections.singletonList(((Map<?, ?>) event).get("activityId")));
            return Store.map("data", ids);
        }, "room/getRoomActivity");
    }
}
