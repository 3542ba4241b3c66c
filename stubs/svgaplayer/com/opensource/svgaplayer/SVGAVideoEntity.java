// Stand-in for SVGAPlayer (com.opensource.svgaplayer), a renderer not served by the registry: a parsed animation.
// The stand-in does not decode the SVGA format; it keeps the source's name and size, with no frames or images.
package com.opensource.svgaplayer;

import android.graphics.Bitmap;

import java.util.HashMap;

public class SVGAVideoEntity {
    private final String source;
    private final int byteCount;
    private final HashMap<String, Bitmap> images = new HashMap<>();

    public SVGAVideoEntity(String source, int byteCount) {
        this.source = source;
        this.byteCount = byteCount;
    }

    public String getSource() {
        return source;
    }

    public int getByteCount() {
        return byteCount;
    }

    public int getFrames() {
        return 0;
    }

    public HashMap<String, Bitmap> getImages() {
        return images;
    }
}
