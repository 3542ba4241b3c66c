package com.cybetra.yami.ui.live.utils.db;

import android.content.ContentValues;
import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The chat room's local gift store, kept in GiftMessageStore's database: combo gift sends waiting
 * to be reported in merged batches (by banner number and hit index) and the ids of gift messages
 * this user already received.
 */
public class GiftMsgCache {
    private static final String TABLE = "chat_gift";

    /** The gift request's parameters, the combo count ("giftCount") and the receivers. */
    public static Map<String, Object> buildOfflineRecord(Context context, Map<String, Object> params, String giftCount, List<Map<String, String>> receiverList, String msgIdentifier) {
        Map<String, Object> record = new HashMap<>(params);
        record.put("giftCount", giftCount);
        record.put("receiverList", receiverList);
        record.put("msgIdentifier", msgIdentifier);
        return record;
    }

    public static void saveGiftRecord(Context context, Map<String, Object> params, String giftCount, String receiverListJson, String msgIdentifier) {
        JSONObject record = new JSONObject(params);
        try {
            record.put("giftCount", giftCount);
            record.put("receiverList", new JSONArray(receiverListJson));
            record.put("msgIdentifier", msgIdentifier);
        } catch (JSONException ignored) {
            return;
        }
        GiftMessageStore.insert(context, TABLE, record, params.get("bannerMsgNo"), params.get("hitIndex"), msgIdentifier);
    }

    /** Marks the send of this message as done. */
    public static void recordOfflineMessage(Context context, String msgIdentifier) {
        ContentValues values = new ContentValues();
        values.put("sendState", 1);
        GiftMessageStore.db(context).update(TABLE, values, "msgIdentifier = ?", new String[]{msgIdentifier});
    }

    public static List<Map<String, Object>> queryAll(Context context) {
        return GiftMessageStore.query(context, TABLE, null, null);
    }

    public static List<Map<String, Object>> queryAllRecords(Context context, String bannerMsgNo) {
        return GiftMessageStore.query(context, TABLE, "bannerMsgNo = ?", new String[]{bannerMsgNo});
    }

    /** The records of one banner whose hit index lies from start to end, both included. */
    public static List<Map<String, Object>> queryRecords(Context context, String bannerMsgNo, int start, int end) {
        return GiftMessageStore.query(context, TABLE, "bannerMsgNo = ? AND hitIndex BETWEEN ? AND ?", new String[]{bannerMsgNo, start + "", end + ""});
    }

    public static void deleteAllRecords(Context context, String bannerMsgNo) {
        GiftMessageStore.db(context).delete(TABLE, "bannerMsgNo = ?", new String[]{bannerMsgNo});
    }

    public static void deleteRecords(Context context, String bannerMsgNo, int start, int end) {
        GiftMessageStore.db(context).delete(TABLE, "bannerMsgNo = ? AND hitIndex BETWEEN ? AND ?", new String[]{bannerMsgNo, start + "", end + ""});
    }

    public static void clearAll(Context context) {
        GiftMessageStore.db(context).delete(TABLE, null, null);
    }

    public static void saveMsgIdentifier(Context context, String msgIdentifier) {
        GiftMessageStore.markReceived(context, "chat_received", msgIdentifier);
    }

    public static Set<String> getMsgIdentifiers(Context context) {
        return GiftMessageStore.getReceivedIds(context, "chat_received");
    }
}
