/*
 * Adds no behaviour to PlayStringCompletion and only forwards its two arguments.
 */
package com.cybetra.yami.ui.live.utils.svgautils;

import com.opensource.svgaplayer.SVGAImageView;

class LoadUrlCompletion extends PlayStringCompletion {

    LoadUrlCompletion(ParserSvga parserSvga, SVGAImageView imageView) {
        super(parserSvga, imageView);
    }
}
