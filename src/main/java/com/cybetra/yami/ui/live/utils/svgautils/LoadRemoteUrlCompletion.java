/*
 * Adds no behaviour to PlayStringCompletion and only passes both arguments through.
 */
package com.cybetra.yami.ui.live.utils.svgautils;

import com.opensource.svgaplayer.SVGAImageView;

class LoadRemoteUrlCompletion extends PlayStringCompletion {

    LoadRemoteUrlCompletion(ParserSvga parserSvga, SVGAImageView imageView) {
        super(parserSvga, imageView);
    }
}
