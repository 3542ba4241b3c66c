/*
 * Hands out the two Retrofit services from RetrofitClient under several alias names and builds
 * JSON bodies for them. All seven YamiApiService getters return the getQuaternaryApi service and
 * both ApiService getters return getDefaultApi, so changing which service backs a group means
 * editing only getService or getUserService.
 */
package com.cybetra.yami.common.http;

import com.cybetra.yami.common.http.api.ApiService;
import com.cybetra.yami.common.http.api.YamiApiService;
import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Short names for the Retrofit services of RetrofitClient, and JSON request bodies.
 * The user-server calls go through ApiService, all others through YamiApiService.
 */
public class ApiClient {

    public static YamiApiService getService() {
        return RetrofitClient.getQuaternaryApi();
    }

    public static YamiApiService getInstance() {
        return getService();
    }

    public static YamiApiService getApi() {
        return getService();
    }

    public static YamiApiService getLiveService() {
        return getService();
    }

    public static YamiApiService chatRoomService() {
        return getService();
    }

    public static YamiApiService getUnionApi() {
        return getService();
    }

    public static YamiApiService getRelationApi() {
        return getService();
    }

    public static ApiService getUserService() {
        return RetrofitClient.getDefaultApi();
    }

    public static ApiService userService() {
        return getUserService();
    }

    /** The map as an application/json UTF-8 body. */
    public static RequestBody createBody(Map<String, ?> params) {
        // Serialised by a new Gson on each call and sent as UTF-8: a map {uid=5, name=a} becomes
        // {"uid":5,"name":"a"}.
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
    }

    /**
     * Alias of createBody, as is toRequestBody below.
     */
    public static RequestBody createRequestBody(Map<String, ?> params) {
        return createBody(params);
    }

    public static RequestBody toRequestBody(Map<String, ?> params) {
        return createBody(params);
    }
}
