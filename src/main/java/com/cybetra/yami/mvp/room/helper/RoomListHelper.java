package com.cybetra.yami.mvp.room.helper;

import com.cybetra.yami.ui.home.bean.LiveRoomBean;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the ids of the rooms already listed, up to a limit (the oldest drop out), so a later page
 * adds only rooms not yet shown.
 */
public class RoomListHelper {
    private final int limit;
    private final Set<String> shown = new LinkedHashSet<>();

    public RoomListHelper(int limit) {
        this.limit = limit;
    }

    public void reset(List<LiveRoomBean> rooms) {
        shown.clear();
        remember(rooms);
    }

    public List<LiveRoomBean> filter(List<LiveRoomBean> rooms) {
        List<LiveRoomBean> fresh = new ArrayList<>();
        for (LiveRoomBean room : rooms) {
            if (!shown.contains(room.roomId)) {
                fresh.add(room);
            }
        }
        remember(fresh);
        return fresh;
    }

    private void remember(List<LiveRoomBean> rooms) {
        for (LiveRoomBean room : rooms) {
            shown.add(room.roomId);
            if (shown.size() > limit) {
                shown.remove(shown.iterator().next());
            }
        }
    }
}
