package com.cybetra.yami.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Orders placed from a chat, order id to the peer's id, kept in preferences for a given number
 * of minutes. The chat reports read receipts only for orders still kept.
 */
public class ChatOrderCache {
    private static final HashMap<String, String> ORDERS = new HashMap<>();
    private static ChatOrderCache instance;
    private final SharedPreferences prefs;

    private ChatOrderCache(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("chat_order_cache", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String peer = getOrderInfo(entry.getKey());
            if (!peer.isEmpty()) ORDERS.put(entry.getKey(), peer);
        }
    }

    public static synchronized ChatOrderCache getInstance(Context context) {
        if (instance == null) instance = new ChatOrderCache(context);
        return instance;
    }

    public static ChatOrderCache loadCache(Context context) {
        return getInstance(context);
    }

    public static HashMap<String, String> getOrderMap() {
        return ORDERS;
    }

    public static HashMap<String, String> getOrders() {
        return ORDERS;
    }

    public void addOrder(String orderId, String peerId, int minutes) {
        ORDERS.put(orderId, peerId);
        prefs.edit().putString(orderId, peerId + "|" + (System.currentTimeMillis() + minutes * 60_000L)).apply();
    }

    /** The peer of a kept order; "" when unknown or expired (an expired one is dropped). */
    public String getOrderInfo(String orderId) {
        String value = prefs.getString(orderId, null);
        int bar = value == null ? -1 : value.lastIndexOf('|');
        if (bar < 0) return "";
        if (Long.parseLong(value.substring(bar + 1)) < System.currentTimeMillis()) {
            prefs.edit().remove(orderId).apply();
            ORDERS.remove(orderId);
            return "";
        }
        return value.substring(0, bar);
    }

    public String getOrderValue(String orderId) {
        return getOrderInfo(orderId);
    }
}
