/*
 * One room background in the picker: its id, the page type it was picked on, and the selected/add-entry flags.
 */
package com.cybetra.yami.ui.live.model;

import java.io.Serializable;

public class RoomBgItemBean implements Serializable {
    private long bgId;
    private int selectType;
    private boolean select;
    private boolean add;

    public long getBgId() { return bgId; }
    public void setBgId(long bgId) { this.bgId = bgId; }
    public int getSelectType() { return selectType; }
    public void setSelectType(int selectType) { this.selectType = selectType; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
    public boolean isAdd() { return add; }
    public void setAdd(boolean add) { this.add = add; }
}
