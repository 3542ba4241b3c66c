/*
 * Builds HTTP requests for tracking events and hands each one to the executor chosen by business
 * type, so network work runs off the caller's thread. Single posts and batch posts are first
 * filled with shared parameters by ParamFiller, while GET requests carry only the event path.
 * Results come back through the HttpRequest callback passed in.
 */
package com.cybetra.yami.common.tracking.collect;

import android.content.Context;

import com.cybetra.yami.common.tracking.common.ParamFiller;
import com.cybetra.yami.common.tracking.common.ReYunConst;
import com.cybetra.yami.common.tracking.sdk.TaskDispatcher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportSender {

    public static void sendRequest(Context context, String event,
                                   HttpRequest.ResponseCallback callback,
                                   ReYunConst.BusinessType businessType) {
        Runnable runnable = HttpRequest.getRequest("https://log.trackingio.com/" + event, callback);
        TaskDispatcher.forType(businessType).execute(runnable);
    }



    public static void sendPost(Context context, String api, JSONObject jsonObject,
                                HttpRequest.ResponseCallback callback, ReYunConst.BusinessType businessType) {
        // The filling happens before toString, so whatever it adds is part of the posted body.
        ParamFiller.fillParams(jsonObject, context);

        ParamFiller.fillExtraParams(jsonObject, context);

        String URL = buildUrl(api, businessType);
        Runnable runnable = HttpRequest.postRequest(context, URL, jsonObject.toString(), callback);
        TaskDispatcher.forType(businessType).execute(runnable);
    }

    public static void sendBatch(Context context, String api, JSONObject jsonData, HttpRequest.ResponseCallback callback, ReYunConst.BusinessType businessType) {
        // Only entries of the "data" array are filled; the top-level object is posted as it is,
        // and if the array is absent the batch is sent with no filling.
        JSONArray array = jsonData.optJSONArray("data");
        if (array != null) {
            try {
                for(int i = 0; i < array.length(); ++i) {
                    JSONObject object = (JSONObject)array.get(i);
                    ParamFiller.fillParams(object, context);
                    ParamFiller.fillExtraParams(object, context);
                }
            } catch (JSONException e) {
                ;
            }
        }

        Runnable runnable = HttpRequest.postRequest(context, "https://log.trackingio.com/" + api, jsonData.toString(), callback);
        TaskDispatcher.forType(businessType).execute(runnable);
    }

    /**
     * Any api starting with "pkgInfo", for example "pkgInfo/x", goes to a fixed package-info
     * endpoint; every other api is appended to the common log base.
     */
    private static String buildUrl(String api, ReYunConst.BusinessType businessType) {
        if (api.startsWith("pkgInfo")) {
            return "https://log.reyun.com/receive/pkginfo";
        }

        return "https://log.trackingio.com/" + api;
    }
}
