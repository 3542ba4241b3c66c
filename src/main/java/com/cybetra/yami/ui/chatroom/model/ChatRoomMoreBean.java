/*
 * Describes one icon-and-name item with an optional selected-state icon, a position, a selection
 * flag and a red-point flag.
 */
package com.cybetra.yami.ui.chatroom.model;

import com.cybetra.yami.common.base.BaseBean;

public class ChatRoomMoreBean extends BaseBean {

    public int icon;
    public int selectIcon;
    public String name;
    public int position;
    public boolean isSelect;

    /**
     * Delegates with selectIcon 0 and isSelect false.
     */
    public ChatRoomMoreBean(int icon, String name, int position) {
        this(icon, 0, name, position, false);
    }

    public ChatRoomMoreBean(int icon, int selectIcon, String name, int position, boolean isSelect) {
        this.icon = icon;
        this.selectIcon = selectIcon;
        this.name = name;
        this.position = position;
        this.isSelect = isSelect;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Neither constructor sets this, so it starts false.
     */
    public boolean isShowRedPoint;
}
