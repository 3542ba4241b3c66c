/*
 * Serializable balance figures: five amounts as doubles and four withdrawal amounts as strings.
 */
package com.cybetra.yami.ui.user.bean;

import java.io.Serializable;

public class MyBalanceBean implements Serializable {
    public double rechargeAmounts;
    public double redAmounts;
    public double blueAmounts;
    public double decibelAmountsSum;
    public double remainderAmounts;
    public String decibeWithDrawAmounts;
    public String decibeWithDrawAmountSum;
    public String hertzWithDrawAmounts;
    public String remainderWithDrawAmountSum;
}
