/*
 * Downloads a URL to a local file on OkHttp's background threads and reports progress, completion
 * or failure through DownloadListener. One shared instance holds a single OkHttpClient that is
 * reused for every call. download enqueues the request. onResponse creates the destination
 * directory, streams the body into the file in 2048-byte chunks and reports whole-number
 * percentages as it goes.
 */
package com.cybetra.yami.ui.live.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadManager {
    private final OkHttpClient httpClient = new OkHttpClient();
    private static DownloadManager instance;

    public static DownloadManager getInstance(){
        if(instance == null){
            instance = new DownloadManager();
        }
        return instance;
    }
    /**
     * 文件下载工具
     * @param url 远程文件网址
     * @param destDir 本地下载路径
     * @param fileName 本地文件名
     * @param listener 下载监听器 用于反馈下载进度
     */
    public void download(final String url , final String destDir, final String fileName , final DownloadListener listener){
        // URLs that are empty or don't start with "http" return here without calling the listener
        // at all, so the caller gets no callback.
        if(TextUtils.isEmpty(url) || !url.startsWith("http")){
            return;
        }
        Request request = new Request.Builder().url(url).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Runs when no response arrives at all, such as a connection or DNS failure, and
                // is called on OkHttp's callback thread.
                listener.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                FileOutputStream fos = null;
                byte[] buffer = new byte[2048];
                long total = 0L;
                long len = 0;
                File dir = new File(destDir);
                if (!dir.exists()) dir.mkdirs();
                File file = new File(dir, fileName);
                try {
                    is = response.body().byteStream();
                    final long contentLength = response.body().contentLength();
                    // The status is checked only after the body stream is opened, so a non-2xx
                    // response goes to onError without creating the file. The finally block still
                    // closes the stream.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, (int) len);
                        total += len;
                        // 记录进度
                        if (contentLength > 0) {
                            // If 1024 of 4096 bytes have been written, progress is 1024 / 4096 ×
                            // 100 = 25.0, reported as 25. When the length is unknown (-1) or 0, no
                            // progress is reported.
                            float progress = total * 1.0f / contentLength * 100f;
                            listener.onProgress((int) progress);
                        }
                    }
                    fos.flush();
                    // Reached only after the whole body has been written and flushed. If
                    // onComplete itself throws, the catch below also calls onError.
                    listener.onComplete			  (file);
                } catch (Exception e) {
                    listener.onError(e);
                }finally {
                    // Errors from closing are swallowed so they don't replace the outcome already
                    // reported to the listener.
                    try {
                        if (is != null)is.close();
                        if (fos != null)fos.close();
                    } catch (IOException e) {}
                }
            }
        });
    }



    /**
     * Every method is called from OkHttp's background thread, not the main thread. onProgress may
     * fire many times before the final onComplete or onError.
     */
    public interface DownloadListener{
        /**
         * 下载进度
         * @param progress 百分比
         */
        void onProgress(int progress);

        /**
         * 下载完成
         * @param file 目标文件对象
         */
        void onComplete(File file);

        /**
         * 下载错误
         * @param e 错误原因
         */
        void onError(Exception e);
    }
}
