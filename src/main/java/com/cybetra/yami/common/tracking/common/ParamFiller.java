/*
 * Adds device fields to a report's JSON. fillParams writes the device id and the current time, and
 * fillExtraParams writes the OS name, model and OS release. A put replaces any value already under
 * the same key.
 */
package com.cybetra.yami.common.tracking.common;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/** Analytics stand-in (no analytics service here): the device fields every report carries. */
public class ParamFiller {

    public static void fillParams(JSONObject json, Context context) {
        // A JSONException is swallowed, so any fields put before the failure stay in the object.
        try {
            json.put("deviceid", CommonInfo.getDeviceId(context));
            json.put("when", CommonInfo.getFormattedTime(0));
        } catch (JSONException ignored) {
        }
    }

    public static void fillExtraParams(JSONObject json, Context context) {
        try {
            json.put("os", "android").put("model", Build.MODEL).put("osversion", Build.VERSION.RELEASE);
        } catch (JSONException ignored) {
        }
    }
}
