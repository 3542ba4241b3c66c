/*
 * Has no behaviour of its own and simply uses PlayStringCompletion's view and loop handling.
 */
package com.cybetra.yami.ui.live.utils.svgautils;

import com.opensource.svgaplayer.SVGAImageView;

class PlaySvgaCompletion extends PlayStringCompletion {

    PlaySvgaCompletion(ParserSvga parserSvga, SVGAImageView imageView) {
        super(parserSvga, imageView);
    }
}
