// Stand-in for the BasePopup library's animation helpers (razerdp.util), written from the app's calls.
package razerdp.util;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class SimpleAnimationUtils {
    /** Moves the view vertically from fromPercent to toPercent of its own height. */
    public static Animation getTranslateVerticalAnimation(float fromPercent, float toPercent, int duration) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromPercent, Animation.RELATIVE_TO_SELF, toPercent);
        animation.setDuration(duration);
        return animation;
    }

    /** Unfolds the view downwards from its top edge (in), or folds it back up (out). */
    public static Animation getScaleVerticalAnimation(boolean in) {
        Animation animation = new ScaleAnimation(1f, 1f, in ? 0f : 1f, in ? 1f : 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(300);
        return animation;
    }
}
