/*
 * Wraps one SVGAParser to turn SVGA sources into animations, either through completion classes
 * bound to a given SVGAImageView or through load, which stores the view in the view field and
 * plays it there. For a remote load the URL is first formatted by IdentityTextUtils, then
 * loadFromUrl chooses a source: when Q.x on the SvgaFileUtil path is false it parses from the
 * network and starts a FileDownloader download into SvgaFileUtil.getSvgaDir(), otherwise it parses
 * the stored file. startAnimation reads the view and loops fields only when a parse completes, so
 * a later load or setLoops call changes what a pending parse will play.
 */
package com.cybetra.yami.ui.live.utils.svgautils;

import android.content.Context;
import android.net.http.HttpResponseCache;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.FileUtils;
import com.cjt2325.cameralibrary.util.LogUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.quatatec.lib_component_common.utils.IdentityTextUtils;
import com.cybetra.yami.common.utils.file.svga.SvgaFileUtil;
import com.cybetra.yami.ui.live.utils.DownloadManager;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class ParserSvga {

    private static final String TAG = "ParserSvga";

    Context context;
    SVGAParser parser;
    SVGAImageView view;
    /**
     * Starts at -1 and is passed unchanged to the view's setLoops in startAnimation.
     */
    int loops = -1;

    public ParserSvga(Context context) {
        this.context = context;
        File httpCacheDir = new File(context.getCacheDir(), "GIFT");
        try {
            // A 1024 * 1024 * 128 byte cache in the "GIFT" directory; if install throws, the trace
            // is printed and the parser is still created.
            HttpResponseCache.install(httpCacheDir, 1024 * 1024 * 128);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (parser == null) {
            parser = new SVGAParser(context);
        }
    }

    public void playString(String url, SVGAImageView imageView) {
        // This method, loadUrl, loadRemoteUrl and playSvga pass the view directly to a completion
        // object, so they never touch the view field that startAnimation uses.
        parser.parse(url, new PlayStringCompletion(this,imageView));
    }

    public void loadUrl(String url, SVGAImageView imageView) {
        try {
            URL remoteUrl = new URL(url);
            parser.decodeFromURL(remoteUrl, new LoadUrlCompletion(this,imageView));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    public void loadRemoteUrl(String url, SVGAImageView imageView) {
        try {
            URL remoteUrl = new URL(url);
            parser.decodeFromURL(remoteUrl, new LoadRemoteUrlCompletion(this,imageView));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    private ParserSvga loadFromUrl(URL url) {
        String path = SvgaFileUtil.getSvgaPath(context, url.getPath());
        File file = new File(path);
        if (!FileUtils.isFileExists(path)) {
            playFromNetwork(url);
        } else {
            playFromFile(url, file);
        }
        return this;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void load(String url, SVGAImageView svgaImageView, boolean isFile) {
        // When isFile is true the string goes to loadFromString with a LoadStringCompletion,
        // svgaImageView is ignored, and the view field is left as it was.
        if (isFile) {
            loadFromString(url);
        } else {
            try {
                // The view is stored before the URL is parsed, so a malformed URL still replaces
                // the target view even though nothing loads.
                view = svgaImageView;
                // The URL is formatted before it is parsed; if it is malformed, the trace is
                // printed and nothing plays.
                String svgaUrl = IdentityTextUtils.formatUrl(url);
                URL mUrl = new URL(svgaUrl);
                loadFromUrl(mUrl);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }

    private ParserSvga loadFromString(String url) {
        if (parser == null) {
            parser = new SVGAParser(context);
        }
        parser.parse(url, new LoadStringCompletion(this));
        return this;
    }


    public void playSvga(String url, SVGAImageView imageView) {
        parser.parse(url, new PlaySvgaCompletion(this, imageView));
    }

    private void playFromNetwork(URL url) {
        LogUtil.d(TAG, "prepareAsync: 网络");
        try {
            parser.decodeFromURL(url, createCallback(url.getPath(), url));
            //缓存文件
            downloadSvga(url.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void playFromFile(URL url, File file) {
        LogUtil.d(TAG, "prepareAsync: 磁盘");
        try {
            parser.decodeFromInputStream(new FileInputStream(file), file.getName(), createCallback(url.getPath(), url), true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }


    private void downloadSvga(String url) {
        LogUtil.d(TAG, "downLoadTask: " + url);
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
        try {
            if (!FileUtils.isFileExists(SvgaFileUtil.getSvgaDir() + name)) {//如果文件不存在才会去请求
                // Any exception from the download is swallowed, so a failed download does not
                // affect the network parse that is already under way.
                DownloadManager.getInstance().download(url, SvgaFileUtil.getSvgaDir(), name, new TabSelectListener(this));
            }
        } catch (Exception mE) {
        }
        return;
    }

    @NonNull
    private SVGAParser.ParseCompletion createCallback(String path, URL url) {
        return new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                startAnimation(videoItem);
            }

            @Override
            public void onError() {
            }
        };
    }


    private void startAnimation(@NotNull SVGAVideoEntity videoItem) {
        // Without a view the parsed entity is dropped; because onError is empty, failures are
        // silent too.
        if (view == null) {
            return;
        }
        com.opensource.svgaplayer.SVGADrawable drawable = new com.opensource.svgaplayer.SVGADrawable(videoItem);
        view.setImageDrawable(drawable);
        view.setLoops(loops);
        view.startAnimation();
    }

}
