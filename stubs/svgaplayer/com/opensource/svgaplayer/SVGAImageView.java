// Stand-in for SVGAPlayer (com.opensource.svgaplayer), a renderer not served by the registry: an ImageView that
// "plays" an SVGADrawable. Nothing is drawn; a play with a finite loop count ends on the next main-loop turn with
// onFinished (clearing the drawable if clearsAfterStop), a play with loops 0 (endless) runs until stopped.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SVGAImageView extends AppCompatImageView {
    private int loops;
    private boolean clearsAfterStop = true;
    private boolean animating;
    private SVGACallback callback;
    private final Runnable finish = () -> stop(clearsAfterStop, true);

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean getClearsAfterStop() {
        return clearsAfterStop;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    public boolean isAnimating() {
        return animating;
    }

    public void startAnimation() {
        removeCallbacks(finish);
        animating = getDrawable() instanceof SVGADrawable;
        if (animating && loops > 0) {
            post(finish);
        }
    }

    public void pauseAnimation() {
        removeCallbacks(finish);
        animating = false;
        if (callback != null) {
            callback.onPause();
        }
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    public void stopAnimation(boolean clear) {
        stop(clear, false);
    }

    private void stop(boolean clear, boolean finished) {
        removeCallbacks(finish);
        boolean was = animating;
        animating = false;
        if (clear) {
            setImageDrawable(null);
        }
        if (was && finished && callback != null) {
            callback.onFinished();
        }
    }
}
