package com.cybetra.yami.ui.live.view.activity;

import android.view.View;
import android.widget.ImageView;

import com.cybetra.yami.ui.live.utils.VoiceGiftUtil;
import com.opensource.svgaplayer.SVGAImageView;

/** A worn mount's animation played once: the static image comes back in its place. */
public class SvgaPlayCallback implements VoiceGiftUtil.AnimationListener {

    private final ImageView image;
    private final SVGAImageView animation;

    public SvgaPlayCallback(ImageView image, SVGAImageView animation) {
        this.image = image;
        this.animation = animation;
    }

    @Override
    public void onEnd() {
        animation.setVisibility(View.INVISIBLE);
        image.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFrame() {
    }
}
