package com.cybetra.yami.module.room.helper;

import com.cybetra.yami.ui.home.bean.LiveRoomBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Remembers the rooms of the first page (in the presenter's list state) so a later page adds only
 * rooms not shown yet.
 */
public class RoomListHelper {
    private final Set<String> shown;

    public RoomListHelper(Set<String> listState) {
        this.shown = listState;
    }

    public void reset() {
        shown.clear();
    }

    public void recordFirstPage(List<LiveRoomBean> rooms) {
        for (LiveRoomBean room : rooms) {
            shown.add(room.roomId);
        }
    }

    public List<LiveRoomBean> filterNewRooms(List<LiveRoomBean> rooms) {
        List<LiveRoomBean> fresh = new ArrayList<>();
        for (LiveRoomBean room : rooms) {
            if (shown.add(room.roomId)) {
                fresh.add(room);
            }
        }
        return fresh;
    }
}
