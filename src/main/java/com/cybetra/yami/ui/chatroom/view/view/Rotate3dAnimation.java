/*
 * Animation that spins a view one and a half turns about its vertical centre line over two
 * seconds, slowing toward the end.
 */
package com.cybetra.yami.ui.chatroom.view.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

public class Rotate3dAnimation extends Animation {

    private int centerX, centerY;
    private Camera camera = new Camera();

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The pivot is half the view size, e.g. a 200 by 120 view turns about (100, 60).
        centerX = width / 2;
        centerY = height / 2;
        setDuration(2000);
        setInterpolator(new DecelerateInterpolator());
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final Matrix matrix = t.getMatrix();
        camera.save();
        camera.setLocation(0, 0, 540);
        // With the decelerate curve, half the duration gives 1-(1-0.5)^2 = 0.75 and so 405
        // degrees; the end gives 540.
        camera.rotateY(540 * interpolatedTime);
        camera.getMatrix(matrix);
        // Shifting by minus the centre before and plus it after makes the turn happen around the
        // view's centre rather than its top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
        camera.restore();
    }
}
