/*
 * Turns a parsed SVGA entity into a drawable on a fixed view and starts it playing. Three
 * subclasses reuse this unchanged and only forward their constructor arguments.
 */
package com.cybetra.yami.ui.live.utils.svgautils;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/** Plays a parsed animation in the view it was given, with the ParserSvga's loops. */
class PlayStringCompletion implements SVGAParser.ParseCompletion {

    final ParserSvga parserSvga;
    final SVGAImageView imageView;

    PlayStringCompletion(ParserSvga parserSvga, SVGAImageView imageView) {
        this.parserSvga = parserSvga;
        this.imageView = imageView;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        // With no view there is nothing to draw on, so the result is dropped without failing.
        if (imageView == null) {
            return;
        }
        imageView.setImageDrawable(new SVGADrawable(videoItem));
        // The loop count is read when parsing completes, not when this object is built, so a
        // change to parserSvga.loops made in between still applies.
        imageView.setLoops(parserSvga.loops);
        imageView.startAnimation();
    }

    @Override
    public void onError() {
    }
}
