/*
 * SQLite store of pending combo gift sends and seen gift message ids, kept in one database with
 * two pairs of tables. The live room uses gift and received; the chat room uses chat_gift and
 * chat_received, which GiftMsgCache reaches through the package-private methods. Each send is one
 * row holding its whole record as JSON, plus the banner number and hit index used to select and
 * delete ranges; reads return records ordered by hit index. The first db call creates the helper,
 * and every later call reuses it.
 */
package com.cybetra.yami.ui.live.utils.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * The live room's local gift store: combo gift sends waiting to be reported in merged batches
 * (by banner number and hit index), and the ids of gift messages this user already received.
 * The chat room keeps the same records in its own tables (see GiftMsgCache).
 */
public class GiftMessageStore extends SQLiteOpenHelper {
    /**
     * Created lazily by db; because it is static, the whole app shares one helper.
     */
    private static GiftMessageStore instance;

    private GiftMessageStore(Context context) {
        // The application context keeps the helper from holding on to an Activity.
        super(context.getApplicationContext(), "live_gift_message.db", null, 1);
    }

    /**
     * Synchronized so two threads calling it first cannot create two helpers.
     */
    static synchronized SQLiteDatabase db(Context context) {
        if (instance == null) {
            instance = new GiftMessageStore(context);
        }
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both pending tables share one layout; sendState starts at 0, and updateSendState sets it
        // to 1.
        db.execSQL("CREATE TABLE gift (msgIdentifier TEXT, bannerMsgNo TEXT, hitIndex INTEGER, sendState INTEGER DEFAULT 0, record TEXT)");
        // The primary key makes each id unique, which markReceived relies on.
        db.execSQL("CREATE TABLE received (msgIdentifier TEXT PRIMARY KEY)");
        db.execSQL("CREATE TABLE chat_gift (msgIdentifier TEXT, bannerMsgNo TEXT, hitIndex INTEGER, sendState INTEGER DEFAULT 0, record TEXT)");
        db.execSQL("CREATE TABLE chat_received (msgIdentifier TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The gift request's parameters plus the combo count ("giftCount", empty when not a combo). */
    public static Map<String, String> toRecord(Map<String, String> params, String giftCount) {
        // Built as a new map, so the caller's params map is left as it was.
        Map<String, String> record = new HashMap<>(params);
        record.put("giftCount", giftCount);
        return record;
    }

    public static void insert(Context context, Map<String, String> params, String giftCount, String msgIdentifier) {
        insert(context, "gift", new JSONObject(toRecord(params, giftCount)), params.get("bannerMsgNo"), params.get("hitIndex"), msgIdentifier);
    }

    static void insert(Context context, String table, JSONObject record, Object bannerMsgNo, Object hitIndex, String msgIdentifier) {
        ContentValues values = new ContentValues();
        values.put("msgIdentifier", msgIdentifier);
        // String.valueOf turns a null banner number into the text "null", and a missing hit index
        // into "null" too, which toInt then stores as 0.
        values.put("bannerMsgNo", String.valueOf(bannerMsgNo));
        values.put("hitIndex", toInt(String.valueOf(hitIndex)));
        values.put("record", record.toString());
        db(context).insert(table, null, values);
    }

    /** Marks the send of this message as done. */
    public static void updateSendState(Context context, String msgIdentifier) {
        ContentValues values = new ContentValues();
        values.put("sendState", 1);
        // Every row with this id is updated; an unknown id changes nothing.
        db(context).update("gift", values, "msgIdentifier = ?", new String[]{msgIdentifier});
    }

    public static List<Map<String, Object>> queryAll(Context context) {
        return query(context, "gift", null, null);
    }

    public static List<Map<String, Object>> queryAll(Context context, String bannerMsgNo) {
        return query(context, "gift", "bannerMsgNo = ?", new String[]{bannerMsgNo});
    }

    /** The records of one banner whose hit index lies from start to end, both included. */
    public static List<Map<String, Object>> queryRange(Context context, String bannerMsgNo, int start, int end) {
        // hitIndex has integer affinity, so SQLite compares the bound strings as numbers; start 3
        // and end 5 select hits 3, 4 and 5.
        return query(context, "gift", "bannerMsgNo = ? AND hitIndex BETWEEN ? AND ?", new String[]{bannerMsgNo, start + "", end + ""});
    }

    public static void deleteAll(Context context, String bannerMsgNo) {
        db(context).delete("gift", "bannerMsgNo = ?", new String[]{bannerMsgNo});
    }

    public static void deleteRange(Context context, String bannerMsgNo, int start, int end) {
        db(context).delete("gift", "bannerMsgNo = ? AND hitIndex BETWEEN ? AND ?", new String[]{bannerMsgNo, start + "", end + ""});
    }

    public static void clearAll(Context context) {
        db(context).delete("gift", null, null);
    }

    public static void markReceived(Context context, String msgIdentifier) {
        markReceived(context, "received", msgIdentifier);
    }

    static void markReceived(Context context, String table, String msgIdentifier) {
        ContentValues values = new ContentValues();
        values.put("msgIdentifier", msgIdentifier);
        // CONFLICT_IGNORE turns a repeated id into a no-op instead of an error.
        db(context).insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public static Set<String> getReceivedIds(Context context) {
        return getReceivedIds(context, "received");
    }

    static Set<String> getReceivedIds(Context context, String table) {
        // TreeSet returns the ids in sorted string order.
        Set<String> ids = new TreeSet<>();
        try (Cursor c = db(context).query(table, new String[]{"msgIdentifier"}, null, null, null, null, null)) {
            while (c.moveToNext()) {
                ids.add(c.getString(0));
            }
        }
        return ids;
    }

    public static void addMessage(Context context, String msgIdentifier) {
        markReceived(context, msgIdentifier);
    }

    public static Set<String> getMessages(Context context) {
        return getReceivedIds(context);
    }

    static List<Map<String, Object>> query(Context context, String table, String where, String[] args) {
        List<Map<String, Object>> list = new ArrayList<>();
        // Rows are ordered by hitIndex ascending, so a combo's records come back in hit order.
        try (Cursor c = db(context).query(table, new String[]{"record"}, where, args, null, null, "hitIndex")) {
            while (c.moveToNext()) {
                // Each stored record becomes a map of its top-level JSON values; a receiverList
                // stays a JSONArray.
                JSONObject json = new JSONObject(c.getString(0));
                Map<String, Object> map = new HashMap<>();
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    map.put(key, json.opt(key));
                }
                list.add(map);
            }
        } catch (JSONException ignored) {
        }
        // If a record fails to parse, the read stops there and only the maps gathered before it
        // are returned.
        return list;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            // Text that is not an integer, such as "null", becomes hit index 0.
            return 0;
        }
    }
}
