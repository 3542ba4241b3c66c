/*
 * Fills the activity's game container and loading image from the given root view, and unbind
 * empties them again; a second unbind throws.
 */
package com.zenbevio.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

/** Binds UnityGameActivity's game container and loading image. */
public class UnityGameActivity_ViewBinding implements Unbinder {
    private UnityGameActivity target;

    @UiThread
    public UnityGameActivity_ViewBinding(UnityGameActivity target, View source) {
        this.target = target;
        // Throws when the id is missing from the layout or the view has another type, so binding
        // fails at once instead of later.
        target.mUnityGameContent = Utils.findRequiredViewAsType(source, R.id.unity_game_content, "field 'mUnityGameContent'", LinearLayout.class);
        target.mIvLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mIvLoading'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UnityGameActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mUnityGameContent = null;
        // After this, mIvLoading is null, which LoadingTimeoutTask checks before hiding the
        // loading image.
        target.mIvLoading = null;
    }
}
