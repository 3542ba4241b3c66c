/*
 * Pairs an int count with an int price, both 0 until written.
 */
package com.cybetra.yami.ui.chatroom.model;

import java.io.Serializable;

public class QryHammerBean implements Serializable {
    public int count;
    public int price;

    public int getCount() {
        return count;
    }

    public int getPrice() {
        return price;
    }
}
