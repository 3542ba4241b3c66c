/*
 * Builds and holds, as a lazy singleton, one Retrofit instance per backend base URL from
 * AppEnvironment, each with Gson and RxJava adapters, and hands out API service interfaces from
 * them. Each instance gets its own OkHttpClient. Its interceptors add a signed UserAgent header
 * (or, for the gateway client, timestamp, signature and session headers), then log, then rewrite
 * each JSON reply into a data/code/msg shape that ApiTransformer unwraps. All clients share one
 * disk cache, but each keeps its own cookie store.
 */
package com.cybetra.yami.common.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garrolia.pick.core.json.GsonUtil;
import com.cybetra.yami.common.environment.AppEnvironment;
import com.cybetra.yami.common.http.api.ActivityApi;
import com.cybetra.yami.common.http.api.ApiService;
import com.cybetra.yami.common.http.api.MatchApi;
import com.cybetra.yami.common.http.api.OrderApi;
import com.cybetra.yami.common.http.api.YamiApiService;
import com.cybetra.yami.common.scheme.url.UserAgentHelper;
import com.cybetra.yami.common.utils.DeviceUtils;
import com.cybetra.yami.common.utils.LoggingInterceptor;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.live.utils.SignUtils;
import com.cybetra.yami.ui.user.utils.AppPrefs;

import java.io.File;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    /**
     * These are created once in the constructor and differ only in base URL, except
     * gatewayRetrofit, which uses the gateway client.
     */
    Retrofit defaultRetrofit;

    Retrofit secondaryRetrofit;

    Retrofit tertiaryRetrofit;

    Retrofit quaternaryRetrofit;

    Retrofit gatewayRetrofit;

    Retrofit plainRetrofit;

    //单例模式
    private static RetrofitClient instance;

    private static Cache sharedCache;

    /**
     * Lazily creates one cache of 100 MiB (104,857,600 bytes) in the voiceCache folder under the
     * app cache dir. It is synchronized so that concurrent first calls cannot create two caches
     * over the same directory.
     */
    public static synchronized Cache getSharedCache() {
        if (sharedCache == null) {
            File cacheDir = new File(App.getInstance().getCacheDir(), "voiceCache");
            sharedCache = new Cache(cacheDir, 100 * 1024 * 1024);
        }
        return sharedCache;
    }

    /**
     * The first call builds every Retrofit instance and its client, so it does all the setup work.
     */
    public static synchronized RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;

    }

    private RetrofitClient() {
        // Every converter shares this Gson, so date fields in all APIs use the pattern yyyy-MM-dd
        // HH:mm:ss.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create();
        // Each createPlainClient call builds a separate OkHttpClient with its own CookieManager,
        // so cookies stored by one client are not visible to the others.
        defaultRetrofit = new Retrofit.Builder()
                .baseUrl(AppEnvironment.userServerUrl)
                .client(createPlainClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        secondaryRetrofit = new Retrofit.Builder()
                .baseUrl(AppEnvironment.activityServerUrl)
                .client(createPlainClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        tertiaryRetrofit = new Retrofit.Builder()
                .baseUrl(AppEnvironment.accountServerUrl)
                .client(createPlainClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        quaternaryRetrofit = new Retrofit.Builder()
                .baseUrl(AppEnvironment.gatewayUrl)
                .client(createPlainClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // Only this instance uses createGatewayClient, which adds timestamp, signature and session
        // headers.
        gatewayRetrofit = new Retrofit.Builder()
                .baseUrl(AppEnvironment.vcGatewayUrl)
                .client(createGatewayClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        plainRetrofit = new Retrofit.Builder()
                .baseUrl(AppEnvironment.customerDeviceUrl)
                .client(createPlainClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

    }

    /**
     * Each getter builds a new service proxy from the shared Retrofit on every call; the clients
     * and cache underneath are reused.
     */
    public static ApiService getDefaultApi() {
        return getInstance().defaultRetrofit.create(ApiService.class);
    }

    public static ActivityApi getSecondaryApi() {
        return getInstance().secondaryRetrofit.create(ActivityApi.class);
    }

    public static OrderApi getTertiaryApi() {
        return getInstance().tertiaryRetrofit.create(OrderApi.class);
    }

    public static YamiApiService getQuaternaryApi() {
        return getInstance().quaternaryRetrofit.create(YamiApiService.class);
    }

    public static MatchApi getGatewayApi() {
        return getInstance().gatewayRetrofit.create(MatchApi.class);
    }


    //默认加入日志拦截器
    //固定加UserAgent请求头拦截器
    //固定cookieJar

    public OkHttpClient createPlainClient() {
        Cache cache = getSharedCache();

        Interceptor tokenInterceptor = chain -> {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            return chain.proceed(builder.build());
        };
        // Signs each request from its URL and body and attaches the result as the UserAgent
        // header.
        Interceptor userAgentInterceptor = chain -> {
            Request request = chain.request();
            HttpUrl url = request.url();
            Request.Builder builder = request.newBuilder().url(url);
            String urlV = request.url().toString();
            RequestBody requestBody = request.body();
            String body = null;
            // The body is copied into a buffer so it can be read for signing, while the builder
            // still carries the original RequestBody. With no body the buffer stays empty, so body
            // becomes "".
            final Buffer buffer = new Buffer();
            if (requestBody != null) {
                requestBody.writeTo(buffer);
            }
            try {
                body = buffer.readByteString().utf8();
                if (requestBody instanceof FormBody || requestBody instanceof MultipartBody) {
                    // Form and multipart bodies are URL-decoded before signing; for example,
                    // a=b%20c becomes a=b c.
                    body = URLDecoder.decode(body, "UTF-8");
                }
                if ("GET".equals(request.method())) {
                    // For GET the query string is dropped, so …/list?page=2 is signed as …/list.
                    if (urlV.contains("?")) {
                        urlV = urlV.split("[?]")[0];
                    }
                }
            } catch (Exception e) {
            }
            // If decoding throws, the swallowed exception leaves body as the raw UTF-8 text, and
            // that text is what gets signed.
            String userAgent = UserAgentHelper.toSignedUserAgentJson(App.getInstance(), urlV, body);
            builder.addHeader("UserAgent", userAgent);
            return chain.proceed(builder.build());
        };
        Interceptor responseFormatInterceptor = chain -> {
            Response response = chain.proceed(chain.request());
            // Reading the whole body consumes it, so every exit path below builds a new body from
            // this text.
            String json = response.body().string();
            JSONObject demoJson = null;
            com.alibaba.fastjson.JSONObject nDemoJson;
            try {
                demoJson = new JSONObject(json);
                nDemoJson = new com.alibaba.fastjson.JSONObject();
                // getString throws when data is absent, which jumps to the catches below. A JSON
                // null arrives here as the text "null", so empty, blank or null data all become a
                // real null.
                if (TextUtils.isEmpty(demoJson.getString("data").trim()) || TextUtils.equals("null", demoJson.getString("data"))) {
                    nDemoJson.put("data", null);
                    nDemoJson.put("code", demoJson.getString("code"));
                    // msg is taken from msg, or else from message, so either spelling ends up
                    // under msg.
                    if (demoJson.has("msg")) {
                        nDemoJson.put("msg", demoJson.getString("msg"));
                    } else if (demoJson.has("message")) {
                        nDemoJson.put("msg", demoJson.getString("message"));
                    }
                    return response.newBuilder().body(ResponseBody.create(MediaType.parse("UTF-8"), nDemoJson.toString())).build();
                } else {
                    // The data text is parsed to decide its type. A JSON array stays an array;
                    // otherwise an object is tried, and if that fails the text is kept as a plain
                    // string. For example, data [1,2] stays an array, while data "abc" stays the
                    // string "abc". getString returns nested values as JSON text, which is why
                    // they are reparsed.
                    JSONTokener jsonParser = new JSONTokener(demoJson.getString("data"));
                    Object jsonObj = jsonParser.nextValue();
                    if (jsonObj instanceof JSONArray) {
                        nDemoJson.put("data", com.alibaba.fastjson.JSONArray.parseArray(demoJson.getString("data")));
                    } else {
                        try {
                            nDemoJson.put("data", com.alibaba.fastjson.JSONObject.parseObject(demoJson.getString("data")));
                        } catch (Exception e) {
                            nDemoJson.put("data", demoJson.getString("data"));
                        }

                    }
                    // code is copied as a string; getString turns a numeric 200 into "200". A
                    // missing code throws into the catches below.
                    nDemoJson.put("code", demoJson.getString("code"));
                    if (demoJson.has("msg")) {
                        nDemoJson.put("msg", demoJson.getString("msg"));
                    } else if (demoJson.has("message")) {
                        nDemoJson.put("msg", demoJson.getString("message"));
                    }
                    return response.newBuilder().body(ResponseBody.create(MediaType.parse("UTF-8"), nDemoJson.toString())).build();
                }
            } catch (JSONException e) {
                // When the body parsed but a key such as data or code was missing, the fallback
                // below returns demoJson re-serialized rather than the untouched text; only when
                // parsing itself failed is demoJson null and the raw text returned.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 响应不是JSON时原样返回已读取的内容
            return response.newBuilder().body(ResponseBody.create(MediaType.parse("UTF-8"), demoJson != null ? demoJson.toString() : json)).build();
        };
        HttpLoggingInterceptor loggerInterceptor = new HttpLoggingInterceptor(message -> com.orhanobut.logger.Logger.t("http").d(message, new Object[0]));
        loggerInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // ACCEPT_ALL stores cookies from any host, not only the one being requested.
        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        // Application interceptors run in the order they are added, so the signed request is what
        // gets logged. responseFormatInterceptor, added last, rewrites the reply before it passes
        // back out through LoggingInterceptor to Retrofit. Connect, read and write timeouts are
        // each 1000 * 20 ms = 20 s.
        return new OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(tokenInterceptor)
                .addInterceptor(userAgentInterceptor)
                .addInterceptor(new LoggingInterceptor())
                .addInterceptor(responseFormatInterceptor)
                .cookieJar(new JavaNetCookieJar(cookieManager))
                .retryOnConnectionFailure(true)//开启后，一个Call重复请求
                .connectTimeout(1000 * 20l, TimeUnit.MILLISECONDS)
                .readTimeout(1000 * 20l, TimeUnit.MILLISECONDS)
                .writeTimeout(1000 * 20l, TimeUnit.MILLISECONDS)
                .hostnameVerifier(ApiTransformer.createHostnameVerifier())
                .build();
    }

    /**
     * This builds the same chain as createPlainClient, except that the header interceptor adds
     * identity, session, timestamp and signature headers instead of a UserAgent.
     */
    public OkHttpClient createGatewayClient() {
        Cache cache = getSharedCache();

        Interceptor tokenInterceptor = chain -> {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            return chain.proceed(builder.build());
        };
        Interceptor userAgentInterceptor = chain -> {
            Request request = chain.request();
            HttpUrl url = request.url();
            Request.Builder builder = request.newBuilder().url(url);
            String urlV = request.url().toString();
            // This copy is kept unstripped, so the GET signature below includes the query string.
            String requestURL = request.url().toString();
            RequestBody requestBody = request.body();
            String body = null;
            final Buffer buffer = new Buffer();
            if (requestBody != null) {
                requestBody.writeTo(buffer);
            }
            try {
                body = buffer.readByteString().utf8();
                if (requestBody instanceof FormBody || requestBody instanceof MultipartBody) {
                    body = URLDecoder.decode(body, "UTF-8");
                }
                if ("GET".equals(request.method())) {
                    if (urlV.contains("?")) {
                        urlV = urlV.split("[?]")[0];
                    }
                }
            } catch (Exception e) {
            }
            String timestampS = "";
            String customIdS = "";
            String accessTokenS = "";
            // Without a logged-in user, customer-id and access-token are sent as empty strings.
            if (UserSession.getUser() != null) {
                customIdS = UserSession.getUser().customerId;
                accessTokenS = UserSession.getUser().loginSessionId;
            }

            long now = System.currentTimeMillis();
            // Example: a local time of 10,000 and a stored offset of 250 give the timestamp
            // "9750".
            long diff = AppPrefs.getTimestampTemp(App.getInstance());
            //减去本地保存的时间差
            now += -1L * diff;
            timestampS = "" + now;
            builder.addHeader("request-agent", "1");
            builder.addHeader("os-version","0");
            builder.addHeader("appFrom", "2");
            // app-version comes from DeviceUtils and app-id from AppEnvironment.imId;
            // request-agent, os-version and appFrom are fixed strings.
            builder.addHeader("app-version", DeviceUtils.getVersionName());
            builder.addHeader("app-id", AppEnvironment.imId);
            builder.addHeader("timestamp", "" + timestampS);
            // The signed path replaces the gateway base URL with /gateway/, so a GET to
            // <base>user/info?id=3 is signed as /gateway/user/info?id=3. Non-GET requests sign
            // urlV, which for them still equals the full URL.
            builder.addHeader("sign", SignUtils.signRequest(timestampS, request.method().equals("GET") ? requestURL.replace(AppEnvironment.vcGatewayUrl, "/gateway/") : urlV.replace(AppEnvironment.vcGatewayUrl, "/gateway/"), request.method()));
            builder.addHeader("customer-id", customIdS);
            builder.addHeader("access-token", accessTokenS);
            return chain.proceed(builder.build());
        };
        Interceptor responseFormatInterceptor = chain -> {
            Response response = chain.proceed(chain.request());
            // This applies the same normalisation as the plain client; here a single catch handles
            // JSON and other errors with the same fallback.
            String json = response.body().string();
            JSONObject demoJson = null;
            com.alibaba.fastjson.JSONObject nDemoJson;
            try {
                demoJson = new JSONObject(json);
                nDemoJson = new com.alibaba.fastjson.JSONObject();
                if (TextUtils.isEmpty(demoJson.getString("data").trim()) || TextUtils.equals("null", demoJson.getString("data"))) {
                    nDemoJson.put("data", null);
                    nDemoJson.put("code", demoJson.getString("code"));
                    if (demoJson.has("msg")) {
                        nDemoJson.put("msg", demoJson.getString("msg"));
                    } else if (demoJson.has("message")) {
                        nDemoJson.put("msg", demoJson.getString("message"));
                    }
                    return response.newBuilder().body(ResponseBody.create(MediaType.parse("UTF-8"), nDemoJson.toString())).build();
                } else {
                    JSONTokener jsonParser = new JSONTokener(demoJson.getString("data"));
                    Object jsonObj = jsonParser.nextValue();
                    if (jsonObj instanceof JSONArray) {
                        nDemoJson.put("data", com.alibaba.fastjson.JSONArray.parseArray(demoJson.getString("data")));
                    } else {
                        try {
                            nDemoJson.put("data", com.alibaba.fastjson.JSONObject.parseObject(demoJson.getString("data")));
                        } catch (Exception e) {
                            nDemoJson.put("data", demoJson.getString("data"));
                        }

                    }
                    nDemoJson.put("code", demoJson.getString("code"));
                    if (demoJson.has("msg")) {
                        nDemoJson.put("msg", demoJson.getString("msg"));
                    } else if (demoJson.has("message")) {
                        nDemoJson.put("msg", demoJson.getString("message"));
                    }
                    return response.newBuilder().body(ResponseBody.create(MediaType.parse("UTF-8"), nDemoJson.toString())).build();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 响应不是JSON时原样返回已读取的内容
            return response.newBuilder().body(ResponseBody.create(MediaType.parse("UTF-8"), demoJson != null ? demoJson.toString() : json)).build();
        };
        HttpLoggingInterceptor loggerInterceptor = new HttpLoggingInterceptor(message -> com.orhanobut.logger.Logger.t("http").d(message, new Object[0]));
        loggerInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        // These are the same settings as the plain client: the shared cache, its own cookie store,
        // 20 s timeouts and the default hostname verifier.
        return new OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(tokenInterceptor)
                .addInterceptor(userAgentInterceptor)
                .addInterceptor(new LoggingInterceptor())
                .addInterceptor(responseFormatInterceptor)
                .cookieJar(new JavaNetCookieJar(cookieManager))
                .retryOnConnectionFailure(true)//开启后，一个Call重复请求
                .connectTimeout(1000 * 20l, TimeUnit.MILLISECONDS)
                .readTimeout(1000 * 20l, TimeUnit.MILLISECONDS)
                .writeTimeout(1000 * 20l, TimeUnit.MILLISECONDS)
                .hostnameVerifier(ApiTransformer.createHostnameVerifier())
                .build();
    }


    /**
     * Serializes the map with GsonUtil.toJson into an application/json UTF-8 body.
     */
    public static RequestBody toStringJsonBody(Map<String, String> params) {
        String json = GsonUtil.toJson(params);
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
    }

    /**
     * Like toStringJsonBody, but the map accepts values of any type for GsonUtil.toJson to
     * serialize.
     */
    public static RequestBody toObjectJsonBody(Map<String, Object> params) {
        String json = GsonUtil.toJson(params);
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
    }
}
