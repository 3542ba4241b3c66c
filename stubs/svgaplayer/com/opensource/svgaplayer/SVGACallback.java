// Stand-in for SVGAPlayer (com.opensource.svgaplayer), a renderer not served by the registry: playback events of an
// SVGAImageView.
package com.opensource.svgaplayer;

public interface SVGACallback {
    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
