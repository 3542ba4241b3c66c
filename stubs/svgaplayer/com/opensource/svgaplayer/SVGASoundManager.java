// Stand-in for SVGAPlayer (com.opensource.svgaplayer), a renderer not served by the registry: the player's sound
// pool. The stand-in plays no sound, so there is nothing to release.
package com.opensource.svgaplayer;

public final class SVGASoundManager {
    public static final SVGASoundManager INSTANCE = new SVGASoundManager();

    private SVGASoundManager() {
    }

    public void release() {
    }
}
