/*
 * Assigns the dialog fragment's view pager and tab layout from its inflated view and clears them
 * on unbind. Both lookups throw if the id is missing or the view has another type.
 */
package com.cybetra.yami.ui.home.hotchat;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.cybetra.yami.R;

public class PrivatAndPublicChatFragment_ViewBinding implements Unbinder {
    private PrivatAndPublicChatFragment target;

    @UiThread
    public PrivatAndPublicChatFragment_ViewBinding(PrivatAndPublicChatFragment target, View source) {
        this.target = target;

        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SlidingTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivatAndPublicChatFragment target = this.target;
        // A second unbind throws here, because the line below has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewpager = null;
        target.tablayout = null;
    }
}
