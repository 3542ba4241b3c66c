/*
 * Groups a level with a name and four strings: approach, card, crown and icon. Every field also
 * has a public getter, and all but oldNobleInfo have a setter.
 */
package com.cybetra.yami.ui.chatroom.model;

import java.io.Serializable;

public class NobleWearInfo implements Serializable {
    /**
     * Nests another instance of the same type, so a chain of earlier values can hang off one
     * object. It may be null. Serializing an instance also serializes this nested one and any
     * chain it heads.
     */
    public NobleWearInfo oldNobleInfo;
    public int level;
    public String approach;
    public String card;
    public String crown;
    public String icon;
    public String name;

    public NobleWearInfo getOldNobleInfo() {
        return oldNobleInfo;
    }

    public int getLevel() {
        return level;
    }

    public String getApproach() {
        return approach;
    }

    public String getCard() {
        return card;
    }

    public String getCrown() {
        return crown;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public void setApproach(String approach) {
        this.approach = approach;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public void setCrown(String crown) {
        this.crown = crown;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }
}
