package com.cybetra.yami.ui.live.view.meisheng;

/** A reverb cell: its name, the engine's effect type and the default/selected flags. */
public class MeishengHunxiangBean extends MeishengMultiBean {

    private String name;
    private int type;
    private boolean isDefault;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int getItemType() {
        return 3;
    }
}
