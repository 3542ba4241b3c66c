/*
 * Holds price and priceVb as strings. Both fields are public and also have getters and setters.
 */
package com.cybetra.yami.ui.user.bean;

public class ChargeConfigItem {
    public String price;
    public String priceVb;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceVb() {
        return priceVb;
    }

    public void setPriceVb(String priceVb) {
        this.priceVb = priceVb;
    }
}
