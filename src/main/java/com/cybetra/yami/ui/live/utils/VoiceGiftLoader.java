/*
 * Loads and plays SVGA gift animations in an SVGAImageView along the same path as
 * StaticGiftLoader. It checks the shared SvgaMemoryCache keyed by URL path, then a cached file on
 * disk, then decodes from the network while a background thread saves the file. It adds a
 * GiftLoadListener: onStart fires whenever an animation is about to be shown. onFinished is
 * forwarded from the view's SVGACallback when playback ends. That callback is attached in load, so
 * finishes are reported only for a view that had no callback of its own when load ran.
 */
package com.cybetra.yami.ui.live.utils;

import android.content.Context;
import android.net.http.HttpResponseCache;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.cjt2325.cameralibrary.util.LogUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.cybetra.yami.ui.chatroom.view.im.ImFileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 礼物特效动画
 */

public class VoiceGiftLoader {
    private static final String TAG = "VoiceGiftUtil";

    private Context context;
    private SVGAImageView imageView;
    private String giftUrl;
    private SVGAParser parser;
    private int loops = 1;
    /**
     * Assigned in load before prepareAsync can run, since prepareAsync is reached only from load.
     */
    SvgaMemoryCache cache = null;
    private GiftLoadListener listener;

    /**
     * Stores the view and installs the response cache; nothing plays until load is called with a
     * URL.
     */
    public VoiceGiftLoader(Context context, SVGAImageView imageView) {
        init(context, imageView);
    }

    private void init(Context context, SVGAImageView imageView) {
        this.context = context;
        this.imageView = imageView;
        // Installs a process-wide 128 MiB HttpResponseCache in "GIFT" under the app cache dir.
        // Each new loader installs it again, and a failure is only printed.
        File httpCacheDir = new File(context.getCacheDir(), "GIFT");
        long httpCacheSize = 128 * 1024 * 1024; // 128 MiB
        try {
            HttpResponseCache.install(httpCacheDir, httpCacheSize);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public void setListener(GiftLoadListener listener) {
        this.listener = listener;
    }

    public VoiceGiftLoader load(String giftUrl) {
        // Attached only when the view has no callback, so an SVGACallback set elsewhere is kept
        // and the listener then hears no onFinished.
        if (imageView != null && imageView.getCallback() == null)
            imageView.setCallback(svgaCallback);
        // Stored before the checks, so a null, empty or non-http(s) URL still replaces giftUrl
        // although nothing loads.
        this.giftUrl = giftUrl;
        cache = SvgaMemoryCache.getInstance();
        if (TextUtils.isEmpty(this.giftUrl)) return this;
        if (giftUrl.startsWith("http://") || giftUrl.startsWith("https://")) {
            loadUrl(giftUrl);
        }
        return this;
    }

    public VoiceGiftLoader setLoops(int loops) {
        this.loops = loops;
        return this;
    }

    /**
     * Swapping the view does not attach svgaCallback; the next load does, if the new view has no
     * callback.
     */
    public VoiceGiftLoader setImageView(SVGAImageView imageView) {
        this.imageView = imageView;
        return this;
    }

    private void loadUrl(String url) {
        try {
            prepareAsync(new URL(url));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    private VoiceGiftLoader prepareAsync(URL url) {
        if (parser == null) parser = new SVGAParser(context);
        com.opensource.svgaplayer.SVGAVideoEntity videoItem = cache.get(url.getPath());
        if (videoItem != null) { // 内存
            LogUtil.d(TAG, "prepareAsync: 内存");
            showEntity(videoItem);
        } else {
            String filePath = ImFileUtils.getCachedFilePath(context, url.getPath());
            File file = new File(filePath);
            if (!com.blankj.utilcode.util.FileUtils.isFileExists(filePath)) {
                prepareFromNetwork(url);
            } else {//本地缓存（磁盘缓存）
                prepareFromDisk(url, file);
            }
        }
        return this;
    }

    private void prepareFromDisk(URL url, File file) {
        LogUtil.d(TAG, "prepareAsync: 磁盘");
        try {
            // Passing the URL lets a decode error delete this file and retry from the network.
            parser.decodeFromInputStream(new FileInputStream(file),
                    file.getName(),
                    createParseCallback(url.getPath(), url),
                    true);
        } catch (FileNotFoundException fe) {
            fe.printStackTrace();
        }
    }

    private void prepareFromNetwork(URL url) {//下载
        LogUtil.d(TAG, "prepareAsync: 网络");
        try {
            // A null retry URL means a failed network decode only logs and does not retry.
            parser.decodeFromURL(url, createParseCallback(url.getPath(), null));
            downloadInBackground(url.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private void downloadInBackground(String url) {
       LogUtil.d(TAG, "downLoadTask: " + url);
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
                    // Re-checked on the worker thread. Download results and exceptions are
                    // ignored, so a failed save only means the next load decodes from the network
                    // again.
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
                } catch (Exception ignored) {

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
                LogUtil.d(TAG, "onError: ");
                if (url != null) {
                    new File(ImFileUtils.getCachedFilePath(context, url.getPath())).delete();
                    prepareFromNetwork(url);
                }
            }

            @Override
            public void onComplete(@org.jetbrains.annotations.NotNull com.opensource.svgaplayer.SVGAVideoEntity videoItem) {
                LogUtil.d(TAG, "onComplete: ");
                try {
                    // Only the first entity decoded for a key is stored. showEntity runs in
                    // finally, so the animation plays even if the cache throws
                    // IllegalStateException.
                    if (!(cache.snapshot().containsKey(key))) {
                        cache.put(key, videoItem);
                    }
                } catch (IllegalStateException ignored) {
                } finally {
                    showEntity(videoItem);
                }

            }
        };
    }

    private void showEntity(@org.jetbrains.annotations.NotNull com.opensource.svgaplayer.SVGAVideoEntity videoItem) {
        // Fires on every show, whether from memory, disk or network, before the drawable is set.
        if (listener != null) listener.onStart();
        com.opensource.svgaplayer.SVGADrawable drawable = new com.opensource.svgaplayer.SVGADrawable(videoItem);
        if (imageView != null)
            imageView.setImageDrawable(drawable);
        // loops is read at show time, so for disk and network loads a setLoops made after load
        // still applies if decoding finishes later.
        if (imageView != null) {
            imageView.setLoops(loops);
            imageView.startAnimation();
        }
    }

    /**
     * Only onFinished forwards to the listener; the other overrides do nothing.
     */
    com.opensource.svgaplayer.SVGACallback svgaCallback = new com.opensource.svgaplayer.SVGACallback() {
        @Override
        public void onStep(int i, double v) {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onFinished() {
            if (listener != null) listener.onFinished();
        }

        @Override
        public void onRepeat() {

        }
    };

    public interface GiftLoadListener {
        void onStart();

        void onFinished();

    }


}
