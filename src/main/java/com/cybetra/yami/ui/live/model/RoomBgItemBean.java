/*
 * One room background in the picker: its id and picture, the page type it was picked on, and the selected/add-entry flags.
 */
package com.cybetra.yami.ui.live.model;

import java.io.Serializable;

public class RoomBgItemBean implements Serializable {
    private long bgId;
    private String bgUrl;
    private int selectType;
    private boolean select;
    private boolean add;

    public long getBgId() { return bgId; }
    public void setBgId(long bgId) { this.bgId = bgId; }
    public String getBgUrl() { return bgUrl; }
    public int getSelectType() { return selectType; }
    public void setSelectType(int selectType) { this.selectType = selectType; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
    public boolean isAdd() { return add; }
    public void setAdd(boolean add) { this.add = add; }
}
