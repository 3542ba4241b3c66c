/*
 * Loads SVGA animations from http or https URLs and plays them in an SVGAImageView. It looks first
 * in the shared in-memory SvgaMemoryCache, then in a cached file on disk, then on the network. A
 * network load decodes straight from the URL while a background thread saves the file, so a later
 * load of that URL can take the disk path. Each successful decode is stored in the memory cache
 * under the URL path and then shown with the configured loop count. A failed disk decode deletes
 * the file and retries from the network.
 */
package com.cybetra.yami.ui.live.utils;

import android.content.Context;
import android.net.http.HttpResponseCache;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.cybetra.yami.ui.chatroom.view.im.ImFileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class StaticGiftLoader {
    private static final String TAG = "VoiceGiftStaticUtil";

    private Context context;
    private SVGAImageView imageView;
    private String url;
    private SVGAParser parser;
    private int loops = 1;
    /**
     * Only load assigns this, and prepareAsync reads it, so prepareAsync must run after a load.
     */
    SvgaMemoryCache cache = null;
    public StaticGiftListener listener;

    /**
     * Stores the context and view and installs the response cache; nothing loads until setUrl,
     * loadFromUrl or load is called.
     */
    public StaticGiftLoader(Context context, SVGAImageView imageView) {
        init(context, imageView, null);
    }

    private void init(Context context, SVGAImageView imageView, String url) {
        this.context = context;
        this.imageView = imageView;
        this.url = url;
        // Installs a process-wide 128 MiB HttpResponseCache in "GIFT" under the app cache dir.
        // Every new loader installs it again, and an IOException is only printed.
        File httpCacheDir = new File(context.getCacheDir(), "GIFT");
        long httpCacheSize = 128 * 1024 * 1024; // 128 MiB
        try {
            HttpResponseCache.install(httpCacheDir, httpCacheSize);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public StaticGiftLoader setUrl(String url) {
        this.url = url;
        return load();
    }

    public StaticGiftLoader load() {
        cache = SvgaMemoryCache.getInstance();
        // Null, empty and non-http(s) URLs are ignored without error or callback.
        if (TextUtils.isEmpty(url)) {
            return this;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            prepareUrl(url);
        }
        return this;
    }

    public StaticGiftLoader setLoops(int loops) {
        this.loops = loops;
        return this;
    }

    public StaticGiftLoader setImageView(SVGAImageView imageView) {
        this.imageView = imageView;
        return this;
    }

    public StaticGiftLoader loadFromUrl(String url) {
        this.url = url;
        return load();
    }

    private void prepareUrl(String url) {
        try {
            prepareAsync(new URL(url));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    public StaticGiftLoader prepareAsync(URL url) {
        if (parser == null) parser = new SVGAParser(context);
        com.opensource.svgaplayer.SVGAVideoEntity videoItem = cache.get(url.getPath());
        if (videoItem != null) { // 内存
            Log.d(TAG, "prepareAsync: 内存");
            showEntity(videoItem);
        } else {
            String filePath = ImFileUtils.getCachedFilePath(context, url.getPath());
            File file = new File(filePath);
            // Only the file's existence decides disk versus network; its contents are checked when
            // decoding.
            if (!com.blankj.utilcode.util.FileUtils.isFileExists(filePath)) {
                prepareFromNetwork(url);
            } else {//本地缓存（磁盘缓存）
                prepareFromDisk(url, file);
            }
        }
        return this;
    }

    private void prepareFromDisk(URL url, File file) {
        Log.d(TAG, "prepareAsync: 磁盘");
        try {
            // Passing the URL as retry target lets a decode error delete this file and fall back
            // to the network.
            parser.decodeFromInputStream(new FileInputStream(file),
                    file.getName(),
                    createParseCallback(url.getPath(), url),
                    true);
        } catch (FileNotFoundException fe) {
            fe.printStackTrace();
        }
    }

    private void prepareFromNetwork(URL url) {//下载
        Log.d(TAG, "prepareAsync: 网络");
        try {
            // The retry URL is null here, so a failed network decode only logs and does not retry.
            parser.decodeFromURL(url, createParseCallback(url.getPath(), null));
            // 缓存
            downloadInBackground(url.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void downloadInBackground(String url) {
        if (TextUtils.isEmpty(url) || !url.endsWith("svga")) return;
        String fileName = url.substring(url.lastIndexOf("/"), url.length());
        if (com.blankj.utilcode.util.FileUtils.isFileExists(ImFileUtils.getCacheDirPath() + fileName)) {
            return;
        }
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();
                download();
            }

            private void download() {
                try {
                    String fileName = url.substring(url.lastIndexOf("/"), url.length());
                    // The check repeats on the worker thread, skipping the download if the file
                    // appeared meanwhile. Download results and exceptions are ignored.
                    if (!com.blankj.utilcode.util.FileUtils.isFileExists(ImFileUtils.getCacheDirPath() + fileName)) {
                        DownloadManager.getInstance().download(url, ImFileUtils.getCacheDirPath(), fileName,
                                new DownloadManager.DownloadListener() {
                                    @Override
                                    public void onProgress(int progress) {

                                    }

                                    @Override
                                    public void onComplete(File file) {

                                    }

                                    @Override
                                    public void onError(Exception e) {

                                    }
                                });
                    }
                } catch (Exception ex) {

                }
            }
        };
        thread.start();
    }

    @NonNull
    private SVGAParser.ParseCompletion createParseCallback(String key, URL url) {
        return new SVGAParser.ParseCompletion() {
            @Override
            public void onError() {
                Log.d(TAG, "onError: ");
                if (url != null) {
                    new File(ImFileUtils.getCachedFilePath(context, url.getPath())).delete();
                    prepareFromNetwork(url);
                }
            }

            @Override
            public void onComplete(@org.jetbrains.annotations.NotNull com.opensource.svgaplayer.SVGAVideoEntity videoItem) {
                Log.d(TAG, "onComplete: ");
                try {
                    // Only the first entity decoded for a key is stored. An IllegalStateException
                    // from the cache is swallowed, and finally still shows the animation.
                    if (!(cache.snapshot().containsKey(key))) {
                        cache.put(key, videoItem);
                    }
                } catch (IllegalStateException e) {
                } finally {
                    showEntity(videoItem);
                }

            }
        };
    }

    /**
     * Replaces the view's drawable and restarts it with the current loops value. With no view set,
     * nothing is shown.
     */
    private void showEntity(@org.jetbrains.annotations.NotNull com.opensource.svgaplayer.SVGAVideoEntity videoItem) {
        com.opensource.svgaplayer.SVGADrawable drawable = new com.opensource.svgaplayer.SVGADrawable(videoItem);
        setDrawable(drawable).playAnimation();
    }

    /**
     * loops is applied before each start, so setLoops affects the next play.
     */
    public StaticGiftLoader playAnimation() {
        if (imageView != null) {
            imageView.setLoops(loops);
            imageView.startAnimation();
        }
        return this;
    }

    public StaticGiftLoader setDrawable(com.opensource.svgaplayer.SVGADrawable drawable) {
        if (imageView != null) {
            imageView.setImageDrawable(drawable);
        }

        return this;
    }

    interface SvgaParseCallback {
        void onError();

        void onComplete(@org.jetbrains.annotations.NotNull com.opensource.svgaplayer.SVGAVideoEntity videoItem);
    }

    public interface StaticGiftListener {
        void onFinished();

    }

}
