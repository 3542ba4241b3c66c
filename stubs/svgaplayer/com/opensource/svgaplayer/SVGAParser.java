// Stand-in for SVGAPlayer (com.opensource.svgaplayer), a renderer not served by the registry: "parses" an animation
// from an asset, a stream or a URL. It reads the asset or stream (errors go to onError) and hands an SVGAVideoEntity
// to onComplete at once; a URL is not fetched.
package com.opensource.svgaplayer;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Context context;

    public SVGAParser(Context context) {
        this.context = context;
    }

    public void parse(String assetName, ParseCompletion callback) {
        InputStream in;
        try {
            in = context.getAssets().open(assetName);
        } catch (IOException | RuntimeException e) {
            callback.onError();
            return;
        }
        decodeFromInputStream(in, assetName, callback, true);
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        callback.onComplete(new SVGAVideoEntity(url.toString(), 0));
    }

    public void decodeFromInputStream(InputStream in, String cacheKey, ParseCompletion callback) {
        decodeFromInputStream(in, cacheKey, callback, false);
    }

    public void decodeFromInputStream(InputStream in, String cacheKey, ParseCompletion callback, boolean closeInputStream) {
        int size = 0;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            size = out.size();
        } catch (IOException e) {
            callback.onError();
            return;
        } finally {
            if (closeInputStream) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        callback.onComplete(new SVGAVideoEntity(cacheKey, size));
    }
}
