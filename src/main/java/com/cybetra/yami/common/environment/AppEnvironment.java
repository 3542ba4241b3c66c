package com.cybetra.yami.common.environment;

import android.app.Activity;

/**
 * Server addresses and app keys. Every backend URL comes from one setting, the system property
 * "yami.backend" (default http://127.0.0.1:8080/, the local backend stand-in); the keys are
 * settings too ("yami.appId", "yami.imId", "yami.imKey", "yami.encodedSecret", "yami.mqtt").
 */
public class AppEnvironment {

    private static final String BACKEND = withSlash(System.getProperty("yami.backend", "http://127.0.0.1:8080/"));

    public static String userServerUrl = BACKEND;
    public static String activityServerUrl = BACKEND;
    public static String accountServerUrl = BACKEND;
    public static String gatewayUrl = BACKEND;
    public static String vcGatewayUrl = BACKEND;
    public static String customerDeviceUrl = BACKEND;

    /** H5 pages; callers append "/path". */
    public static String h5BaseUrl = BACKEND + "h5";
    public static String h5Url = h5BaseUrl;
    public static String h5ShareUrl = h5BaseUrl;

    public static String mqttBrokerUrl = System.getProperty("yami.mqtt", "tcp://127.0.0.1:1883");

    /** IM app key. */
    public static String appId = System.getProperty("yami.appId", "");
    /** Sent as the "app-id" header of gateway requests. */
    public static String imId = System.getProperty("yami.imId", "");
    /** HMAC key of the gateway "sign" header; HMAC needs a non-empty key, so a placeholder. */
    public static String imKey = System.getProperty("yami.imKey", "placeholder");
    /** Part of the UserAgent signature. */
    public static String encodedSecret = System.getProperty("yami.encodedSecret", "");

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * Release builds have no debug entry to switch environments; the setting above chooses the server.
     */
    public static void initDebugEntry(Activity activity) {
    }
}
