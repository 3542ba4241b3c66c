/*
 * Picks the target view only when parsing ends: onComplete reads parserSvga.view at that moment
 * and hands the entity to a fresh PlayStringCompletion bound to it.
 */
package com.cybetra.yami.ui.live.utils.svgautils;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/** Plays a parsed animation in the view last stored by ParserSvga.load. */
class LoadStringCompletion implements SVGAParser.ParseCompletion {

    private final ParserSvga parserSvga;

    LoadStringCompletion(ParserSvga parserSvga) {
        this.parserSvga = parserSvga;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        new PlayStringCompletion(parserSvga, parserSvga.view).onComplete(videoItem);
    }

    /**
     * A failed parse is ignored, and the view keeps whatever it already shows.
     */
    @Override
    public void onError() {
    }
}
