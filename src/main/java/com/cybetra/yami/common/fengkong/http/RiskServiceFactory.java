/*
 * Hands out two lazily built Retrofit RiskHttpService instances, a primary and a backup. Their
 * clients share one setup: 8-second read, write and connect timeouts, a logging interceptor set to
 * log nothing, and an interceptor that adds a form-encoded Content-Type header. The primary stores
 * its client in the static httpClient, while the backup keeps its client local and builds its own
 * converter and adapter factories. Both read AppEnvironment.gatewayUrl only when first built, so a
 * later change to it does not reach a service that is already cached.
 */
package com.cybetra.yami.common.fengkong.http;

import com.cybetra.yami.common.environment.AppEnvironment;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * This builds two Retrofit services on the configured backend (AppEnvironment.gatewayUrl), each
 * with its own client.
 * Each one is created on first request and then cached.
 */
public class RiskServiceFactory {

    /**
     * Starts as a plain default client; getPrimaryService overwrites it, and the backup never uses
     * it.
     */
    private static OkHttpClient httpClient = new OkHttpClient();

    // json解析技术
    private static Converter.Factory jsonConverterFactory = GsonConverterFactory.create(new Gson());

    /**
     * Lets the service methods return RxJava 1.x types.
     */
    private static CallAdapter.Factory callAdapterFactory = RxJavaCallAdapterFactory.create();

    /**
     * Null until getPrimaryService first builds it, then reused on every later call.
     */
    private static RiskHttpService primaryService;

    /**
     * Null until getBackupService first builds it, independent of primaryService.
     */
    private static RiskHttpService backupService;

    // 超时时间（秒）
    private static final int TIMEOUT_SECONDS = 8;
    
    public static RiskHttpService getPrimaryService() {
        if (primaryService == null) {
            // The logger is added before the header interceptor, so at any higher level it would
            // log requests without the added Content-Type.
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            Interceptor customInterceptor = new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request originalRequest = chain.request();
                    // addHeader appends rather than replaces, so a Content-Type already on the
                    // request stays alongside this one.
                    Request newRequest = originalRequest.newBuilder()
                            .addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                            .build();
                    return chain.proceed(newRequest);
                }
            };
            // NONE level keeps request and response bodies out of the log.
            interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            // Each timeout applies separately, so a slow request can run past 8 seconds in total
            // across connect, write and read.
            httpClient = new OkHttpClient().newBuilder()
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .addInterceptor(interceptor)
                    .addInterceptor(customInterceptor)
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .client(httpClient)
                    .baseUrl(AppEnvironment.gatewayUrl)
                    .addConverterFactory(jsonConverterFactory)
                    .addCallAdapterFactory(callAdapterFactory)
                    .build();

            primaryService = retrofit.create(RiskHttpService.class);
        }
        return primaryService;
    }

    public static RiskHttpService getBackupService() {
        if (backupService == null) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            Interceptor customInterceptor = new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request originalRequest = chain.request();
                    Request newRequest = originalRequest.newBuilder()
                            .addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                            .build();
                    return chain.proceed(newRequest);
                }
            };
            interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            
            OkHttpClient client = new OkHttpClient().newBuilder()
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .addInterceptor(interceptor)
                    .addInterceptor(customInterceptor)
                    .build();
            
            // Uses fresh Gson converter and RxJava adapter factories, so the backup shares none of
            // the static factories with the primary.
            Retrofit retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl(AppEnvironment.gatewayUrl)
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            backupService = retrofit.create(RiskHttpService.class);
        }
        return backupService;
    }
}
