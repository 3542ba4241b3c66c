/*
 * One danmaku price choice: its id, the amount shown and whether it is the one set.
 */
package com.cybetra.yami.ui.live.model;

public class DanmuPriceBean {
    private int id;
    private String amount;
    private boolean checkState;

    public int getId() { return id; }
    public String getAmount() { return amount; }
    public boolean isCheckState() { return checkState; }
}
