/*
 * Read-only long balance and int taskStatus, both zero when never set.
 */
package com.cybetra.yami.ui.user.bean;

public class CatBalanceBean {
    private long balance;
    private int taskStatus;

    public long getBalance() {
        return balance;
    }

    public int getTaskStatus() {
        return taskStatus;
    }
}
