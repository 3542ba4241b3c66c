/*
 * Loads SVGA animations and plays them in an SVGAImageView. A load checks a shared in-memory cache
 * keyed by URL path first, then a file in SvgaResourceCache's gift directory, then the network. A
 * network load also starts a background download so that later loads can read from disk. Each
 * parsed entity is stored in the memory cache and passed to showEntity, which sets the drawable
 * and starts playback with the configured loop count, making any supplied containers visible. The
 * shared SVGACallback forwards the end of playback and frame 16 to AnimationListener. displayGift
 * also shows non-SVGA strings as plain images.
 */
package com.cybetra.yami.ui.live.utils;

import android.content.Context;
import android.net.http.HttpResponseCache;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.FileUtils;
import com.cjt2325.cameralibrary.util.LogUtil;
import com.cybetra.yami.common.utils.DensityUtils;
import com.garrolia.pick.core.json.ImageLoader;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.chatroom.view.im.SvgaResourceCache;
import com.cybetra.yami.ui.chatroom.widget.MatchSuccessDialog;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class VoiceGiftUtil {
    private static final String TAG = "VoiceGiftUtil";
    private Context context;
    private SVGAImageView svgaImageView;
    private String svgaUrl;
    /**
     * Read by startAnimation on every playback, so it must be set before a load finishes to take
     * effect.
     */
    private int loops = 1;
    private SVGAParser svgaParser;
    /**
     * Stays null until loadSvgaUrl or displayGift assigns the shared instance. loadFromUrl
     * dereferences it, so it needs one of those calls to have run first.
     */
    SvgaMemoryCache cacheManager = null;
    public AnimationListener listener;

    /**
     * Set only by showGift and showGiftUrl. startAnimation makes them visible when playback
     * starts.
     */
    LinearLayout linearContainer;
    RelativeLayout relativeContainer;
    public VoiceGiftUtil(Context context) {
        init(context, null, null);
    }

    public VoiceGiftUtil(Context context, SVGAImageView svgaImageView) {
        init(context, svgaImageView, null);
    }

    /**
     * The svgaUrl argument is always null from both constructors, so a URL has to be supplied
     * later through loadUrl or showGiftUrl.
     */
    private void init(Context context, SVGAImageView svgaImageView, String svgaUrl) {
        this.context = context;
        this.svgaImageView = svgaImageView;
        this.svgaUrl = svgaUrl;
        File cacheFile = new File(this.context.getCacheDir(),"GIFT");
        try {
            // Installs HttpResponseCache as the process-wide HTTP response cache, limited to 1024
            // × 1024 × 128 = 134,217,728 bytes, in a "GIFT" folder under the app cache directory.
            // Every new instance installs it again, and a failure is only logged.
            HttpResponseCache.install(cacheFile, 1024 * 1024 * 128);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setListener(AnimationListener listener) {
        this.listener = listener;
    }

    public VoiceGiftUtil loadSvgaUrl() {
        cacheManager = SvgaMemoryCache.getInstance();
        if (TextUtils.isEmpty(svgaUrl)) {
            return this;
        }
        if (svgaUrl.startsWith("http://") || svgaUrl.startsWith("https://")) {
            loadFromUrlString(svgaUrl);
        }
        return this;
    }

    /**
     * Unlike showGiftUrl, this skips the memory, disk and network path and passes giftUrl straight
     * to SVGAParser.parse. The callback is attached only when the view has none, so a callback
     * already set elsewhere is kept.
     */
    public VoiceGiftUtil showGift(RelativeLayout relativeContainer,LinearLayout linearContainer,String giftUrl){
        this.linearContainer = linearContainer;
        this.relativeContainer = relativeContainer;
        if(svgaImageView != null && svgaImageView.getCallback() == null){
            svgaImageView.setCallback(callback);
        }
        playAsset(giftUrl,null);
        return this;
    }

    /**
     * onFinished forwards to listener.onEnd(); onPause and onRepeat do nothing.
     */
    SVGACallback callback = new SVGACallback() {
        @Override
        public void onFinished() {
            if(listener != null) listener.onEnd();
        }

        @Override
        public void onRepeat() {

        }

        @Override
        public void onStep(int i, double v) {
            // 播放到第16帧时通知
            if(i == 16){
                if(listener!=null)
                    listener.onFrame();
            }
        }

        @Override
        public void onPause() {

        }
    };

    /**
     * Goes through the cache, disk and network order in loadFromUrl. The callback is attached only
     * if the view has none.
     */
    public VoiceGiftUtil showGiftUrl(RelativeLayout relativeContainer,LinearLayout linearContainer,String giftUrl){
        this.linearContainer = linearContainer;
        this.relativeContainer = relativeContainer;
        if(svgaImageView != null && svgaImageView.getCallback() == null){
            svgaImageView.setCallback(callback);
        }
        this.svgaUrl = giftUrl;
        loadSvgaUrl();
        return this;
    }

    public VoiceGiftUtil setLoops(int loops) {
        this.loops = loops;
        return this;
    }

    public VoiceGiftUtil setImageView(SVGAImageView svgaImageView) {
        this.svgaImageView = svgaImageView;
        return this;
    }

    public VoiceGiftUtil loadUrl(String url) {
        this.svgaUrl = url;
        loadSvgaUrl();
        return this;
    }

    private void loadFromUrlString(String urlString) {
        try {
            URL url = new URL(urlString);
            loadFromUrl(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    public VoiceGiftUtil loadFromUrl(URL url) {
        if (svgaParser == null) {
            svgaParser = new SVGAParser(context);
        }

        SVGAVideoEntity videoEntity = (SVGAVideoEntity) cacheManager.getEntry(url.getPath());
        if (videoEntity != null) {
            LogUtil.d(TAG, "prepareAsync: 内存");
            showEntity(videoEntity);
        } else {
            String path = SvgaResourceCache.getCachedGiftPath(context,url.getPath());
            File file = new File(path);
            // When FileUtils.isFileExists(path) is false the network is used; otherwise the file at path is parsed.
            if (!FileUtils.isFileExists(path)) {
                loadFromNetwork(url);
            }else{
                loadFromDisk(url, file);
            }
        }
        return this;
    }

    private void loadFromDisk(final URL url, final File file) {
        LogUtil.d(TAG, "prepareAsync: 磁盘");
        // Built up front so that a successful disk parse goes through the same cache-then-show
        // step as a network parse.
        final SVGAParser.ParseCompletion parseCallback = createParseCallback(url.getPath(), url);
        try {
            svgaParser.decodeFromInputStream(new FileInputStream(file), file.getName(), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                    parseCallback.onComplete(videoItem);
                }

                @Override
                public void onError() {
                    // An unreadable cached file is removed, so the network load saves a new copy.
                    file.delete();
                    loadFromNetwork(url);
                }
            }, true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void loadFromNetwork(URL url) {
        LogUtil.d(TAG, "prepareAsync: 网络");
        try {
            // Parsing from the URL and downloading run side by side. The downloaded file only
            // serves later loads through loadFromDisk and does not affect this playback.
            svgaParser.decodeFromURL(url, createParseCallback(url.getPath(), url));
            downloadInBackground(url.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void downloadInBackground(final String filQeUrl) {
        LogUtil.d(TAG, "downLoadTask: "+filQeUrl);
        // Only URLs ending in lowercase "svga" are saved to disk. A URL ending in "SVGA" is played
        // but never stored.
        if (TextUtils.isEmpty(filQeUrl) || !filQeUrl.endsWith("svga")) {
            return;
        }
        String fileName = filQeUrl
                .substring(filQeUrl.lastIndexOf("/"), filQeUrl.length());
        if (FileUtils.isFileExists(SvgaResourceCache.getGiftCacheDir() + fileName)) {
            return;
        }
        // The existence check is repeated on the thread, because a concurrent load of the same URL
        // may have saved the file meanwhile. The thread only enqueues the OkHttp call, which then
        // runs on OkHttp's own threads.
        new Thread() {
            @Override
            public void run() {
                super.run();
                downloadIfMissing();
            }
            private void downloadIfMissing() {
                try {
                    String fileName = filQeUrl.substring(filQeUrl.lastIndexOf("/"), filQeUrl.length());
                    if (!FileUtils.isFileExists(SvgaResourceCache.getGiftCacheDir() + fileName)) {
                        // The listener ignores every callback, so a failed download leaves no file
                        // and the next load of that URL goes to the network again.
                        DownloadManager.getInstance().download(filQeUrl, SvgaResourceCache.getGiftCacheDir(), fileName, new DownloadManager.DownloadListener() {
                            @Override
                            public void onProgress(int progress) {

                            }

                            @Override
                            public void onComplete(File zipFile) {
                            }

                            @Override
                            public void onError(Exception e) {

                            }
                        });
                    }
                } catch (Exception ignored) {
                }
            }
        }.start();
    }

    /**
     * On success, listener.onFinish() runs before showEntity starts playback. Parse errors are
     * ignored, so nothing is shown and no listener is told.
     */
    public void playAsset(final String fileName, final MatchSuccessDialog.OnFinishListener listener) {
        if (svgaParser == null) {
            svgaParser = new SVGAParser(context);
        }
        svgaParser.parse(fileName, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                if (listener != null) {
                    listener.onFinish();
                }
                showEntity(videoItem);
            }

            @Override
            public void onError() {
            }
        });
    }

    private void showEntity(@NotNull SVGAVideoEntity videoItem) {
        setDrawable(new SVGADrawable(videoItem));
        startAnimation();
    }

    @NonNull
    private SVGAParser.ParseCompletion createParseCallback(final String cacheKey, final URL url) {
        return new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                LogUtil.d(TAG, "onComplete: ");
                try {
                    if (!cacheManager.snapshot().containsKey(cacheKey)) {
                        cacheManager.put(cacheKey, videoItem);
                    }
                } catch (IllegalStateException e) {
                } finally {
                    showEntity(videoItem);
                }
            }

            @Override
            public void onError() {
                // A failed network parse is only logged; a failed disk parse falls back to the
                // network in loadFromDisk.
                LogUtil.d(TAG, "onError: ");
            }
        };
    }

    /**
     * With no image view set, this returns without playing and without changing container
     * visibility.
     */
    public VoiceGiftUtil startAnimation() {
        if (svgaImageView == null) {
            return this;
        }
        svgaImageView.setLoops(loops);
        svgaImageView.startAnimation();
        if(linearContainer != null) linearContainer.setVisibility(View.VISIBLE);
        if(relativeContainer != null) relativeContainer.setVisibility(View.VISIBLE);
        return this;
    }

    public VoiceGiftUtil setDrawable(SVGADrawable drawable) {
        if (svgaImageView == null) {
            return this;
        }
        svgaImageView.setImageDrawable(drawable);
        return this;
    }

    public VoiceGiftUtil stopAnimation() {
        if (svgaImageView == null) {
            return this;
        }
        svgaImageView.stopAnimation();
        return this;
    }

    /**
     * A string not ending in "svga" or "SVGA" is loaded as an image, using the live-layer
     * background shape as placeholder and error image at screen width. A null gift throws
     * NullPointerException here.
     */
    public void displayGift(String gift) {
        if (!gift.endsWith("svga") && !gift.endsWith("SVGA")) {
            ImageLoader.loadImageWithOptions(svgaImageView, gift, R.drawable.shape_fragment_live_layer_bg, R.drawable.shape_fragment_live_layer_bg, DensityUtils.getScreenWidth(App.getInstance()));
        }else{
            try {
                URL url = new URL(gift);
                if (svgaParser == null) {
                    svgaParser = new SVGAParser(context);
                }

                if(cacheManager == null){
                    cacheManager = SvgaMemoryCache.getInstance();
                }
                SVGAVideoEntity videoEntity = (SVGAVideoEntity) cacheManager.getEntry(url.getPath());
                // Set before the lookup, so both the cached and the parsed path loop until
                // stopped. The value stays in loops and affects later playbacks on this instance.
                setLoops(Integer.MAX_VALUE);
                if (videoEntity != null) {
                    showEntity(videoEntity);
                } else {
                    // This path checks only the memory cache. It neither reads from nor saves to
                    // the disk cache.
                    svgaParser.decodeFromURL(url, createParseCallback(url.getPath(), url));
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // A malformed SVGA URL shows the background shape instead of an animation.
                svgaImageView.setImageResource(R.drawable.shape_fragment_live_layer_bg);
            }
        }
    }

    interface ParseCallback {

        void onComplete(@NotNull SVGAVideoEntity videoItem);

        void onError();
    }

    interface LoadCallback {

        void onComplete(@NotNull SVGAVideoEntity videoItem);

        void onError();
    }

    /**
     * onEnd fires when SVGAImageView reports that playback has finished, and onFrame fires each
     * time frame 16 is stepped.
     */
    public interface AnimationListener{
        void onEnd();

        void onFrame();
    }
}
