/*
 * Loads an SVGA animation from an http or https URL and plays it in a weakly held SVGAImageView,
 * reporting prepare, progress and finish to a PlayCallback. setUrl first attaches drawableCallback
 * to the view, then loadSvga picks a source: when Q.x on the SvgaFileUtil path is false the parser
 * reads the URL and a DownloadTask is queued on TaskDispatcher, otherwise the file at that path is
 * parsed. Both routes end in startAnimation, which wraps the result in an SVGADrawable, applies
 * loops and calls d() on the view. Set the view, loops and callback before setUrl, because loading
 * starts inside it.
 */
package com.cybetra.yami.ui.live.utils;

import android.content.Context;
import android.net.http.HttpResponseCache;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.FileUtils;
import com.cjt2325.cameralibrary.util.LogUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.cybetra.yami.app.base.task.TaskDispatcher;
import com.cybetra.yami.common.utils.file.svga.SvgaFileUtil;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * SVGA 播放工具类
 */
public class SVGAPlayUtil {

    private static final String TAG = "JOIN_ROOM";

    /**
     * Read only in startAnimation, so changing it after a parse completes does not affect the
     * animation already started.
     */
    private int loops = 1;
    /**
     * Created lazily in loadSvga from the context and reused for every later load by this
     * instance.
     */
    private SVGAParser parser;
    //svga播放控件
    private WeakReference<SVGAImageView> viewRef;
    /**
     * Context and view are held weakly, so an instance does not keep them alive; the load path
     * checks get() before using either.
     */
    private WeakReference<Context> contextRef;
    private String url;
    /**
     * May stay null; every call site checks it before use.
     */
    PlayCallback callback;
    /**
     * Only appears in log lines, and startAnimation sets it to null after each start, so later
     * logs show null until setUserTag is called again.
     */
    String userTag = "";


    public SVGAPlayUtil(Context context, SVGAImageView svgaImageView) {
        init(context,svgaImageView);
    }

    private void init(Context context, SVGAImageView svgaImageView) {
        contextRef = new WeakReference<>(context);
        viewRef = new WeakReference<>(svgaImageView);
        File httpCacheDir = new File(contextRef.get().getCacheDir(), "GIFT");
        try {
            // The cache directory is "GIFT" under the app cache with a size of 1024 * 1024 * 128 =
            // 134,217,728 bytes; on IOException the trace is printed and construction goes on
            // without the cache.
            HttpResponseCache.install(httpCacheDir, 1024 * 1024 * 128);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public SVGAPlayUtil(Context context) {
        // With no view, a parsed animation still fires the callbacks, but nothing is drawn until
        // setView or setImageView supplies one.
        init(context,null);
    }

    public interface PlayCallback {

        void onPrepared();

        void onFinished();
    }

    public interface ProgressCallback extends PlayCallback {
        void onProgress(int idx);
    }

    public SVGAPlayUtil setView(SVGAImageView svgaView) {
        if (viewRef != null){
            // Clearing drops only the old weak reference, not the view itself.
            viewRef.clear();
        }
        this.viewRef = new WeakReference<>(svgaView);
        return this;
    }

    public void setImageView(SVGAImageView svgaView){
        if (viewRef != null){
            viewRef.clear();
        }
        this.viewRef = new WeakReference<>(svgaView);
    }

    public SVGAPlayUtil setLoops(int loops) {
        this.loops = loops;
        return this;
    }

    public void setCallback(PlayCallback callback) {
        this.callback = callback;
    }

    public SVGAPlayUtil setUrl(String path) {
        // drawableCallback is attached only when the view has no callback yet, so a callback
        // already on the view is kept and finish or step events then do not reach this class.
        if (viewRef != null && viewRef.get() != null && viewRef.get().getCallback() == null){
            viewRef.get().setCallback(drawableCallback);
        }
        this.url = path;
        if (TextUtils.isEmpty(url)) {
            return this;
        }
        // Paths without an http or https prefix are stored in url but nothing is loaded.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            loadFromUrl(url);
        }
        return this;
    }

    public void setUserTag(String userTag){
        this.userTag=userTag;
    }

    com.opensource.svgaplayer.SVGACallback drawableCallback = new com.opensource.svgaplayer.SVGACallback() {
        @Override
        public void onPause() {
        }

        @Override
        public void onFinished() {
            LogUtil.d("JOIN_ROOM", "callback:  UserTag " + userTag);
            if (callback != null) {
                callback.onFinished();
            }
        }

        @Override
        public void onRepeat() {
        }

        @Override
        public void onStep(int frame, double percentage) {
            if (callback != null && callback instanceof ProgressCallback) {
                // The fraction is scaled to a whole percent by truncation: 0.257 * 100 = 25.7,
                // which is cast to 25.
                int progress = (int) (percentage * 100L);
                ((ProgressCallback) callback).onProgress(progress);
            }
        }
    };


    //url加载
    private void loadFromUrl(String url) {
        try {
            // On a MalformedURLException the trace is printed and nothing is parsed, so no
            // callback fires.
            loadSvga(new URL(url));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }


    private SVGAPlayUtil loadSvga(URL url) {
        // Returns null and loads nothing once the context has been collected; callers ignore the
        // return value.
        if (contextRef == null || contextRef.get() == null) return null;
        if (parser == null) parser = new SVGAParser(contextRef.get());
        String path = SvgaFileUtil.getSvgaPath(contextRef.get(), url.getPath());
        File file = new File(path);
        if (!FileUtils.isFileExists(path)) {
            playFromNetwork(url);
        } else {
            playFromFile(url, file);
        }
        return this;
    }

    private void playFromFile(URL url, File file) {
        LogUtil.d("JOIN_ROOM", "prepareAsync: 磁盘" +
                " UserTag " + userTag);

        try {
            parser.decodeFromInputStream(new FileInputStream(file), file.getName(), createCallback(url.getPath(), url), true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }


    private void playFromNetwork(URL url) {
        LogUtil.d("JOIN_ROOM", "prepareAsync: 网络" +
                " UserTag " + userTag);
        try {
            // The animation is parsed straight from the URL while downloadSvga stores a copy, so a
            // later load of the same URL can take the file branch.
            parser.decodeFromURL(url, createCallback(url.getPath(), url));
            //缓存文件
            downloadSvga(url.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    @NonNull
    private SVGAParser.ParseCompletion createCallback(String path, URL url) {
        return new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull com.opensource.svgaplayer.SVGAVideoEntity videoItem) {
                startAnimation(videoItem);
            }

            // Parse failures report onFinished without onPrepared, and the view keeps its old
            // drawable.
            @Override
            public void onError() {
                if (callback != null) {
                    callback.onFinished();
                }
            }
        };
    }


    private void startAnimation(@NotNull com.opensource.svgaplayer.SVGAVideoEntity videoItem) {
        // onPrepared runs before the drawable is set, and a ProgressCallback then receives
        // videoItem.getFrames() before any step progress.
        if (callback != null) {
            callback.onPrepared();
        }
        if (callback != null && (callback instanceof ProgressCallback)) {
            ((ProgressCallback) callback).onProgress(videoItem.getFrames());
        }
        com.opensource.svgaplayer.SVGADrawable drawable = new com.opensource.svgaplayer.SVGADrawable(videoItem);
        LogUtil.d("JOIN_ROOM", "startAnima: " +
                " UserTag " + userTag +
                " drawable " + (false) +
                " mSVGAImageView " + (viewRef == null));

        // If the view has been collected, the drawable is dropped even though the callbacks have
        // already fired.
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().setImageDrawable(drawable);
            viewRef.get().setLoops(loops);
            viewRef.get().startAnimation();
            LogUtil.d("JOIN_ROOM", "startAnima: " +
                    " UserTag " + userTag + " run-------------- ");
        }
        userTag = null;
    }


    private void downloadSvga(String url) {
        LogUtil.d("JOIN_ROOM", "downLoadTask: " + url + " UserTag " + userTag);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.endsWith("svga")) {
            return;
        }
        String name = url.substring(url.lastIndexOf("/"), url.length());
        if (FileUtils.isFileExists(SvgaFileUtil.getSvgaDir() + name)) {
            return;
        }
        // The task receives this instance and is run by TaskDispatcher, not on the caller's
        // thread.
        DownloadTask downLoadTask = new DownloadTask(this, url);
        TaskDispatcher.getInstance().addTask(downLoadTask);
        return;
    }

}
