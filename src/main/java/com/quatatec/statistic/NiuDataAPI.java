// Stand-in for the statistics SDK's entry (an analytics service that can't be had here): it keeps the identity
// the app reports (user id, phone, device ids, extra event parameters) and sends nothing. It learns no public IP,
// so callers fall back to their own lookup.
package com.quatatec.statistic;

import java.util.HashMap;
import java.util.Map;

public class NiuDataAPI {

    private static String userId;
    private static String phone;
    private static String imei;
    private static String oaid;
    private static final Map<String, Object> eventParams = new HashMap<>();

    public static void setUserId(String id) {
        userId = id;
    }

    public static void phone(String number) {
        phone = number;
    }

    public static void setIMEI(String value) {
        imei = value;
    }

    public static void setOaid(String value) {
        oaid = value;
    }

    /** A parameter added to every later event. */
    public static void addEventParam(String key, Object value) {
        eventParams.put(key, value);
    }

    /** The public IP the SDK learned; this stand-in learns none. */
    public static String getIp() {
        return "";
    }

    /** The user left: later events carry no user. */
    public static void logout() {
        userId = null;
        phone = null;
    }
}
