/*
 * Binds AudienceActivity's viewPager field to the view with id viewpager and clears it again on
 * unbind. The one-argument constructor searches from the window's decor view.
 */
package com.cybetra.yami.ui.live.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.live.widget.VerticalViewPager;

public class AudienceActivity_ViewBinding implements Unbinder {
    private AudienceActivity target;

    @UiThread
    public AudienceActivity_ViewBinding(AudienceActivity audienceActivity) {
        this(audienceActivity, audienceActivity.getWindow().getDecorView());
    }

    @UiThread
    public AudienceActivity_ViewBinding(AudienceActivity audienceActivity, View view) {
        this.target = audienceActivity;
        // ButterKnife throws here if the view is missing or is not a VerticalViewPager.
        audienceActivity.viewPager = Utils.findRequiredViewAsType(view, R.id.viewpager, "field 'viewPager'", VerticalViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AudienceActivity audienceActivity = this.target;
        // The first unbind nulls target, so any later call throws instead of clearing twice.
        if (audienceActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        audienceActivity.viewPager = null;
    }
}
