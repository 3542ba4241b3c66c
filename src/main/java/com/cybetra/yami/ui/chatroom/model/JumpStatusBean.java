/*
 * A serializable holder for one int status, 0 until written.
 */
package com.cybetra.yami.ui.chatroom.model;

import java.io.Serializable;

public class JumpStatusBean implements Serializable {
    public int status;

    public int getStatus() {
        return status;
    }
}
