/*
 * Assigns the popup's container and confirm views from the inflated layout and clears them again
 * on unbind. The lookups throw if a required id is missing or has the wrong type.
 */
package com.cybetra.yami.ui.live.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class DanmuPriceSettingPopWindow_ViewBinding implements Unbinder {

    private DanmuPriceSettingPopWindow target;

    @UiThread
    public DanmuPriceSettingPopWindow_ViewBinding(DanmuPriceSettingPopWindow target, View target2) {
        this.target = target;
        target.mLlContainer = Utils.findRequiredViewAsType(target2, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
        target.mTvConfirm = Utils.findRequiredViewAsType(target2, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds target already null and throws, so each binding can be unbound
        // only once.
        DanmuPriceSettingPopWindow target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mLlContainer = null;
            target.mTvConfirm = null;
        }
    }
}
