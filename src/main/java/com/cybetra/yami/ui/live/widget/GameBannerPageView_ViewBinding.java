/*
 * Finds the pager and the dot container by id in the source view and assigns them to the target's
 * fields, failing at once if either is missing or of the wrong type. unbind clears both fields and
 * drops the target, so calling it a second time throws.
 */
package com.cybetra.yami.ui.live.widget;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class GameBannerPageView_ViewBinding implements Unbinder {
    private GameBannerPageView target;

    @UiThread
    public GameBannerPageView_ViewBinding(GameBannerPageView target) {
        // The one-argument form searches the target view itself.
        this(target, target);
    }

    @UiThread
    public GameBannerPageView_ViewBinding(GameBannerPageView target, View source) {
        this.target = target;

        target.mPicturePager = Utils.findRequiredViewAsType(source, R.id.vp_banner, "field 'mPicturePager'", BannerPager.class);
        target.mIndicatorContainer = Utils.findRequiredViewAsType(source, R.id.ll_indicator_container, "field 'mIndicatorContainer'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        GameBannerPageView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first is what makes a repeated unbind throw.
        this.target = null;

        target.mPicturePager = null;
        target.mIndicatorContainer = null;

    }
}
