/*
 * Holds a task item id paired with its integer task state.
 */
package com.cybetra.yami.ui.user.bean;

public class UserVoiceTask {
    public int customerTaskItemId;
    public int taskState;
}
