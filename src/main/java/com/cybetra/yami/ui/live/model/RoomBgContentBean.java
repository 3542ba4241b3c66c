/*
 * One page of the room background picker: the backgrounds it shows.
 */
package com.cybetra.yami.ui.live.model;

import java.util.List;

public class RoomBgContentBean {
    private List<RoomBgItemBean> list;

    public List<RoomBgItemBean> getList() { return list; }
    public void setList(List<RoomBgItemBean> list) { this.list = list; }
}
