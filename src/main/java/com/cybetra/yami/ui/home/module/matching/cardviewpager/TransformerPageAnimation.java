/*
 * Scales ViewPager pages by their offset from the centre, so the centred page shows at full size
 * and its neighbours shrink toward 0.8, with a shift of about two pixels toward the centre.
 */
package com.cybetra.yami.ui.home.module.matching.cardviewpager;

import androidx.viewpager.widget.ViewPager;
import android.view.View;

public class TransformerPageAnimation implements ViewPager.PageTransformer {

    /**
     * 最大缩放尺寸
     */
    private static final float MAX_SCALE = 1.0f;

    /**
     * 最小缩放尺寸
     */
    private static final float MIN_SCALE = 0.8f;

    @Override
    public void transformPage(View page, float position) {
        //屏幕外左侧
        if (position < -1) {
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        } else if (position <= 1) { // [-1,1]
            // Linear from 1.0 at position 0 to 0.8 at position ±1; for example, position 0.5 gives
            // 0.8 + 0.2 × 0.5 = 0.9.
            float scaleFactor = MIN_SCALE + (MAX_SCALE - MIN_SCALE) * (1 - Math.abs(position));
            page.setScaleX(scaleFactor);
            // The shift is 2 × scale pixels toward the centre, so 1.6 to 2 px; at exactly 0 the
            // translation is left as it was.
            if (position > 0) {
                page.setTranslationX(-scaleFactor * 2);
            } else if(position < 0) {
                page.setTranslationX(scaleFactor * 2);
            }
            page.setScaleY(scaleFactor);

        } else { //屏幕外右侧
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        }
    }
}
