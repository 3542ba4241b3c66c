/*
 * Carries a resultCode and a resultMsg, which read 0 and null until written.
 */
package com.cybetra.yami.ui.chatroom.model;

import java.io.Serializable;

public class TreasureModel implements Serializable {
    public int resultCode;
    public String resultMsg;
}
