// Stand-in for the app's backend: the home page's game tab, i.e. the games on offer, how many play each, and the
// game rooms (party rooms of the game type): creating one, inviting friends into it, its users and managers. The games
// themselves run on a game server that is not rebuilt here.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.add;
import static backend.Store.map;

final class GameRoutes {

    /** The games the game tab offers: {itemType, title}. */
    static final String[][] GAMES = {{"1", "你画我猜"}, {"2", "谁是卧底"}, {"3", "狼人杀"}, {"4", "你说我猜"}, {"5", "闪弹猫"},
            {"6", "桌球"}, {"7", "五子棋"}, {"8", "欢乐抢唱"}};
    /** The room type of game rooms (AppRoutes.ROOM_TYPES). */
    static final String GAME_ROOM_TYPE = "4";

    static void register() {
        add(r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (String[] g : GAMES) {
                l.add(map("itemType", g[0], "title", g[1], "description", "", "iconUrl", "", "tagUrl", "", "lengthWidthRatio", 0.5));
            }
            return map("gameList", l);
        }, "game/getGameHomeConfig");
        add(r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            for (String[] g : GAMES) {
                List<String> heads = new ArrayList<>();
                for (Map<String, Object> room : gameRooms()) {
                    if (g[0].equals(room.get("gameType"))) {
                        for (String id : RoomRoutes.members(room)) {
                            heads.add((String) Store.users.get(id).get("headPortraitUrl"));
                        }
                    }
                }
                l.add(map("gameType", g[0], "playGameSum", heads.size(), "avatar", heads.subList(0, Math.min(3, heads.size()))));
            }
            return l;
        }, "game/getGameOnlineInfo");
        add(r -> r.paged(RoomRoutes.list("party", GAME_ROOM_TYPE)), "game/getGameRoomList");
        add(r -> {
            String me = (String) r.me().get("customerId");
            List<Map<String, Object>> l = new ArrayList<>();
            for (Map<String, Object> room : gameRooms()) {
                if (me.equals(room.get("ownerId")) || RoomRoutes.members(room).contains(me)) {
                    l.add(card(room));
                }
            }
            return r.paged(l);
        }, "game/getMyGameRooms");
        add(r -> {
            String max = PLAYERS[Integer.parseInt(r.need("gameType")) % PLAYERS.length];
            r.me().put("gameType", r.need("gameType")); // the game the next room the user creates is of
            return map("roomDefaultSum", Integer.parseInt(max), "roomJoinSum", max, "createRoomCondition", 1);
        }, "game/queryCreatePrivilege");
        add(r -> {
            String me = (String) r.me().get("customerId");
            String type = r.need("gameType");
            for (Map<String, Object> room : gameRooms()) {
                if (me.equals(room.get("ownerId")) && type.equals(room.get("gameType"))) {
                    return map("gameType", Integer.parseInt(type), "gameName", GAMES[Integer.parseInt(type) - 1][1], "roomTitle", room.get("title"),
                            "allowStranger", 1, "playerNum", Integer.parseInt(PLAYERS[Integer.parseInt(type) % PLAYERS.length]));
                }
            }
            return null;
        }, "game/queryCreatedRoom");
        add(r -> {
            // the user's own room opens as a game room of the game last looked at (queryCreatePrivilege)
            Map<String, Object> me = r.me();
            Map<String, Object> room = RoomRoutes.own(me);
            room.put("kind", "party");
            room.put("liveState", 1);
            room.put("liveTypeId", GAME_ROOM_TYPE);
            room.put("gameType", me.getOrDefault("gameType", GAMES[0][0]));
            RoomRoutes.members(room).add((String) me.get("customerId"));
            return map("roomId", room.get("roomId"), "roomChannel", "c" + room.get("roomId"), "gameType", Integer.parseInt((String) room.get("gameType")));
        }, "game/createRandomRoom");
        add(r -> {
            Map<String, Object> room = RoomRoutes.room(r);
            for (String id : r.need("inviteIds").split(",")) {
                RoomRoutes.set(room, "invited").add(id);
            }
            return "ok";
        }, "game/sendInvitePacket");
        add(r -> {
            List<Map<String, Object>> l = new ArrayList<>();
            // a room entered by its channel ("c" + its id, as createRandomRoom hands it out) is named by that
            Map<String, Object> room = r.need("roomId").startsWith("c") ? Store.rooms.get(r.need("roomId").substring(1)) : RoomRoutes.room(r);
            for (String id : RoomRoutes.set(room, r.path.endsWith("ManagerList") ? "managers" : "members")) {
                Map<String, Object> u = Store.users.get(id);
                l.add(map("customerId", Long.parseLong(id), "nickName", u.get("nickName"), "headPortraitUrl", u.get("headPortraitUrl"),
                        "sex", u.get("sex"), "age", u.get("age"), "state", 0));
            }
            return l;
        }, "game/getRoomUserList", "game/getRoomManagerList");
        add(r -> {
            Map<String, Object> room = RoomRoutes.room(r);
            String me = (String) r.me().get("customerId");
            if (!me.equals(room.get("ownerId")) && !RoomRoutes.set(room, "managers").contains(me)) {
                throw new BackendServer.ApiError(BackendServer.ROOM_DENIED, "没有权限");
            }
            String target = r.need("targetCustomerId");
            RoomRoutes.members(room).remove(target);
            RoomRoutes.set(room, "kicked").add(target);
            return "ok";
        }, "game/removeRoomUser");
    }

    /** Players a room of each game type (1..8) takes. */
    static final String[] PLAYERS = {"2", "4", "6", "9", "6", "5", "2", "2", "8"};

    /** Open party rooms of the game type. */
    static List<Map<String, Object>> gameRooms() {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> room : Store.rooms.values()) {
            if (Integer.valueOf(1).equals(room.get("liveState")) && "party".equals(room.get("kind")) && GAME_ROOM_TYPE.equals(room.get("liveTypeId"))) {
                l.add(room);
            }
        }
        return l;
    }

    /** A game room as the "my rooms" list reads it: who is in it, by sex, and the heads on its seats. */
    static Map<String, Object> card(Map<String, Object> room) {
        int male = 0;
        int female = 0;
        for (String id : RoomRoutes.members(room)) {
            String sex = String.valueOf(Store.users.get(id).get("sex"));
            male += "1".equals(sex) ? 1 : 0;
            female += "2".equals(sex) ? 1 : 0;
        }
        List<Object> heads = new ArrayList<>();
        for (Map<String, Object> seat : RoomRoutes.seats(room)) {
            if (seat.get("customerId") != null) {
                heads.add(seat.get("headPortraitUrl"));
            }
        }
        return map("roomId", room.get("roomId"), "roomName", room.get("title"), "roomUrl", room.get("imgUrl"), "roomChannel", "",
                "gameType", room.get("gameType"), "gameState", "0", "maleNum", male, "femaleNum", female, "seatUserIcons", heads);
    }
}
