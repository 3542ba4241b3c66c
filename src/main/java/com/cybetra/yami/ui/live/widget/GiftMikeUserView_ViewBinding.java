/*
 * Fills GiftMikeUserView's three view fields from its inflated layout and clears them again in
 * unbind. ButterKnife.bind(this, rootView) in that view's constructor reaches the two-argument
 * constructor here. Each lookup throws if its id is missing or the view has another type.
 */
package com.cybetra.yami.ui.live.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class GiftMikeUserView_ViewBinding implements Unbinder {
    private GiftMikeUserView target;

    @UiThread
    public GiftMikeUserView_ViewBinding(GiftMikeUserView target) {
        // Uses the target itself as the view to search.
        this(target,target);
    }

    @UiThread
    public GiftMikeUserView_ViewBinding(GiftMikeUserView target, View source) {
        this.target = target;

        target.mLineContans = Utils.findRequiredViewAsType(source, R.id.line_contans, "field 'mLineContans'", LinearLayout.class);
        target.tv_allmike = Utils.findRequiredViewAsType(source,R.id.tv_allmike,"field 'tv_allmike'",TextView.class);
        target.rel_allmike = Utils.findRequiredViewAsType(source, R.id.rel_allmike, "field 'rel_allmike'", RelativeLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        GiftMikeUserView target = this.target;
        // unbind may run only once; the first call nulls target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mLineContans=null;
        target.tv_allmike=null;
        target.rel_allmike = null;

    }
}
