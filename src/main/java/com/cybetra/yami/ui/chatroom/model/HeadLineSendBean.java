/*
 * Holds a headline's id, price, position, state and oldPrice as public ints. It has getters only,
 * and each value reads 0 until its field is written.
 */
package com.cybetra.yami.ui.chatroom.model;

import java.io.Serializable;

public class HeadLineSendBean implements Serializable {
    public int headId;
    public int price;
    public int position;
    public int state;
    public int oldPrice;

    public int getHeadId() {
        return headId;
    }

    public int getPrice() {
        return price;
    }

    public int getPosition() {
        return position;
    }

    public int getState() {
        return state;
    }

    public int getOldPrice() {
        return oldPrice;
    }
}
