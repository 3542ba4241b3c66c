package com.cybetra.yami.ui.user.bean;

public class CatBalanceBean {
    private long balance;

    public long getBalance() {
        return balance;
    }
}
