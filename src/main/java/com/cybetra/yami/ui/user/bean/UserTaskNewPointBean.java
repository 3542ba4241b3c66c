/*
 * Holds a single integer status field, with no other state.
 */
package com.cybetra.yami.ui.user.bean;

public class UserTaskNewPointBean {
    public int status;
}
