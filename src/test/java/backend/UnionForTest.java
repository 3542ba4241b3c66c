package backend;

import java.util.Map;

/** Test-only: a union as the operator sets it up (no app screen creates one), and what a room holds for a side. */
public final class UnionForTest {

    public static void found(String unionId, String name, String chiefId) {
        NamingRoutes.unions.put(unionId, Store.map("unionId", unionId, "unionName", name, "unionImg", "", "chiefId", chiefId));
    }

    /** The unionId the room holds for side "leftUnion" or "rightUnion", or null. */
    public static Object side(String roomId, String side) {
        Object union = Store.rooms.get(roomId).get(side);
        return union == null ? null : ((Map<?, ?>) union).get("unionId");
    }
}
