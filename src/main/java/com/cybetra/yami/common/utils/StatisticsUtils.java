/*
 * Every event goes through record, which the click, start and end helpers call with a fixed kind;
 * the public methods only pick a helper. Page start and end share PAGE_STARTS: a start stores its
 * time under the event id, and an end with the same id takes it out to compute the duration.
 */
package com.cybetra.yami.common.utils;

import com.cybetra.yami.common.logging.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Analytics events of the app. Each event is one JSON record (event id and name, source page,
 * current page, the extra properties, and for a page end the time since its start), written to
 * the app log; no analytics service is connected here.
 * Calls take (eventId, eventName[, sourcePage[, currentPage]][, extra]).
 */
public class StatisticsUtils {
    /**
     * Start time in ms per event id; a second start with the same id overwrites the first, and an
     * end with no start gets no duration.
     */
    private static final Map<String, Long> PAGE_STARTS = new HashMap<>();

    static JSONObject record(String kind, String eventId, String eventName, JSONObject extra, String... pages) {
        JSONObject o = new JSONObject();
        try {
            o.put("kind", kind).put("event_id", eventId).put("event_name", eventName);
            // One page is the current page; with two or more, the first is the source, the second
            // the current, and the rest are ignored.
            if (pages.length == 1) o.put("current_page", pages[0]);
            if (pages.length > 1) o.put("source_page", pages[0]).put("current_page", pages[1]);
            if (kind.equals("page_start")) PAGE_STARTS.put(eventId, System.currentTimeMillis());
            // remove rather than get, so each start times one end: a second end with the same id
            // finds nothing.
            Long start = kind.equals("page_end") ? PAGE_STARTS.remove(eventId) : null;
            if (start != null) o.put("event_duration", System.currentTimeMillis() - start);
            if (extra != null) {
                for (Iterator<String> it = extra.keys(); it.hasNext(); ) {
                    String k = it.next();
                    // Extra keys are copied last, so one named like a base field, such as "kind",
                    // overwrites it.
                    o.put(k, extra.get(k));
                }
            }
        } catch (JSONException ignored) {
        }
        AppLogger.debug("statistics", o.toString());
        return o;
    }

    private static void click(String id, String name, JSONObject extra, String... pages) { record("click", id, name, extra, pages); }
    private static void start(String id, String name, JSONObject extra, String... pages) { record("page_start", id, name, extra, pages); }
    private static void end(String id, String name, JSONObject extra, String... pages) { record("page_end", id, name, extra, pages); }

    public static JSONObject buildJson(String key, Object value) {
        return NSMap.create().put(key, value).get();
    }

    public static void trackClickWithPages(String id, String name, String... pages) { click(id, name, null, pages); }
    public static void trackClickWithPages(String id, String name, String src, String page, JSONObject extra) { click(id, name, extra, src, page); }

    public static void pageStartWithTitle(String id, String name, String... pages) { start(id, name, null, pages); }

    public static void pageEndWithPages(String id, String name, String... pages) { end(id, name, null, pages); }
    public static void pageEndWithPages(String id, String name, String src, String page, JSONObject extra) { end(id, name, extra, src, page); }
}
