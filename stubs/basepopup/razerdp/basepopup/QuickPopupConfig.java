// Stand-in for the BasePopup library (razerdp.basepopup), written from the app's calls.
package razerdp.basepopup;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

/** Settings for a QuickPopup: gravity, animations, outside-touch dismiss and click handlers by view id. */
public class QuickPopupConfig {
    int gravity = Gravity.CENTER;
    Animation showAnimation;
    Animation dismissAnimation;
    boolean outSideDismiss = true;
    final SparseArray<View.OnClickListener> clicks = new SparseArray<>();
    final SparseArray<Boolean> dismissOnClick = new SparseArray<>();

    public QuickPopupConfig gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public QuickPopupConfig withShowAnimation(Animation animation) {
        showAnimation = animation;
        return this;
    }

    public QuickPopupConfig withDismissAnimation(Animation animation) {
        dismissAnimation = animation;
        return this;
    }

    public QuickPopupConfig outSideDismiss(boolean dismiss) {
        outSideDismiss = dismiss;
        return this;
    }

    /** A click on view id runs listener, and then dismisses the popup when dismissWhenClick. */
    public QuickPopupConfig withClick(int id, View.OnClickListener listener, boolean dismissWhenClick) {
        clicks.put(id, listener);
        dismissOnClick.put(id, dismissWhenClick);
        return this;
    }
}
