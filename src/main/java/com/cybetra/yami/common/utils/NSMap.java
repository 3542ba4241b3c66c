/*
 * Wraps one JSONObject and returns itself from put, so properties chain; a put the JSON library
 * rejects, such as a null key or a non-finite number, is dropped silently.
 */
package com.cybetra.yami.common.utils;

import org.json.JSONException;
import org.json.JSONObject;

/** Chained builder of an event's extra properties: NSMap.create().put(k, v).get(). */
public class NSMap {
    private final JSONObject json = new JSONObject();

    public static NSMap create() {
        return new NSMap();
    }

    public NSMap put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    public JSONObject get() {
        return json;
    }
}
