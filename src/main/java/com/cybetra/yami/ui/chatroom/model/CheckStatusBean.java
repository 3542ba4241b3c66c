/*
 * A serializable holder for one checkStatus string, null until written.
 */
package com.cybetra.yami.ui.chatroom.model;

import java.io.Serializable;

public class CheckStatusBean implements Serializable {
    public String checkStatus;
}
