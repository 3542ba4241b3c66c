/*
 * Links EmojiView's mViewPager field to the viewPager_emoji child as an UltraViewPager and clears
 * it on unbind, following ButterKnife's Unbinder contract.
 */
package com.cybetra.yami.ui.community.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tmall.ultraviewpager.UltraViewPager;
import com.cybetra.yami.R;

public class EmojiView_ViewBinding implements Unbinder {
    private EmojiView target;

    @UiThread
    public EmojiView_ViewBinding(EmojiView target) {
        // Searches inside the view itself, because EmojiView inflates its layout into itself.
        this(target, target);
    }

    @UiThread
    public EmojiView_ViewBinding(EmojiView target, View source) {
        this.target = target;

        // Throws if the id is missing or the type does not match, so a layout change fails at bind
        // time.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_emoji, "field 'mViewPager'", UltraViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EmojiView target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
    }
}
