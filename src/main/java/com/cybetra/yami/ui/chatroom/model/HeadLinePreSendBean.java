/*
 * Holds a headline's id, price, state and position as four public ints, each 0 until written.
 */
package com.cybetra.yami.ui.chatroom.model;

import java.io.Serializable;

/**
 * Only headId, position and price have setters. state can change only through its public field,
 * and every field can also be written directly.
 */
public class HeadLinePreSendBean implements Serializable {
    public int headId;
    public int price;
    public int state;
    public int position;

    public int getHeadId() {
        return headId;
    }

    public int getPrice() {
        return price;
    }

    public int getState() {
        return state;
    }

    public int getPosition() {
        return position;
    }

    public void setHeadId(int headId) {
        this.headId = headId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
