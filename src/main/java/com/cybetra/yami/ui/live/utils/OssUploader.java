/*
 * Uploads a local file as the raw body of an HTTP PUT to the URL passed as id, and reports the
 * outcome through UploadCallback. The first upload builds a base OkHttpClient and keeps it in the
 * client field. Each upload then derives a copy with a longer write timeout, so the shared cache,
 * cookie jar and other timeouts carry over. The call runs asynchronously, and the callback is
 * invoked on OkHttp's worker thread, not the caller's.
 */
package com.cybetra.yami.ui.live.utils;

import com.cybetra.yami.common.http.RetrofitClient;

import java.io.File;
import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class OssUploader {
    private OkHttpClient client;

    public interface UploadCallback {
        void onSuccess(String response);

        void onFailure(String message);
    }

    public void uploadFile(String id, String filePath, final UploadCallback callback) {
        File updata = new File(filePath);
        // The body streams the file when the request is sent, so a problem reading it shows up
        // through onFailure rather than here.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), updata);

        // Built once per uploader; later uploads reuse this client's connection pool, cookies and
        // cache.
        if (client == null) {
            client = createClient();
        }
        Request request = new Request.Builder()
                .url(id)
                //添加头
                .addHeader("x-oss-meta-author", "demo-app")
                .put(requestBody)
                .build();

        // newBuilder keeps the base client's pool and settings and only raises the write timeout
        // from 20 s to 40 s, leaving the stored client unchanged.
        OkHttpClient copy = client.newBuilder()
                .writeTimeout(40, TimeUnit.SECONDS)
                .build();

        Call call = copy.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors and non-2xx responses give the same fixed message; the exception
                // detail is not passed on.
                callback.onFailure("上传失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        String s = response.body().string();
                        callback.onSuccess(s);
                    } else {
                        callback.onFailure("上传失败");
                    }
                } finally {
                    // Closing in finally releases the connection even if the callback throws or
                    // the body was never read.
                    response.close();
                }
            }
        });
    }


    /**
     * Adds one "image" part per path, named after the file. OkHttp's build() needs at least one
     * part, so an empty list makes it throw.
     */
    private static RequestBody buildMultipartBody(List<String> photoPaths) {
        MultipartBody.Builder builder = new MultipartBody.Builder();

        for (int i = 0; i < photoPaths.size(); i++) {
            File file = new File(photoPaths.get(i));
            builder.addFormDataPart(
                    "image",
                    file.getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), file)
            );
        }

        return builder.build();
    }

    /**
     * The cache comes from RetrofitClient and is shared with the app's other HTTP clients. Cookies
     * live only in memory, in a new CookieManager that accepts every cookie.
     */
    private OkHttpClient createClient() {
        Cache cache = RetrofitClient.getSharedCache();

        Interceptor interceptor = OssUploader::proceedRequest;
        HttpLoggingInterceptor httpInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                com.orhanobut.logger.Logger.t("http").d(message, new Object[0]);
            }
        });
        httpInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        return new OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(interceptor)
                .cookieJar(new JavaNetCookieJar(cookieManager))
                .retryOnConnectionFailure(true)
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Rebuilds the request with no changes and forwards it, so every request passes through
     * unchanged.
     */
    private static Response proceedRequest(Interceptor.Chain chain) throws IOException {
        Request realRequest = chain.request().newBuilder()
                .build();
        return chain.proceed(realRequest);
    }
}
