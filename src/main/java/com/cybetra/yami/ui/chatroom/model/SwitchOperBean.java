/*
 * A serializable holder for a single int status, 0 by default.
 */
package com.cybetra.yami.ui.chatroom.model;

import java.io.Serializable;

public class SwitchOperBean implements Serializable {
    public int status;

    public int getStatus() {
        return status;
    }
}
