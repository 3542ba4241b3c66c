/*
 * Binds the four @BindView fields of the main activity to views looked up by id and sets them back
 * to null on unbind. findRequiredViewAsType throws if a view is missing or of the wrong type, and
 * the description string names the field in that error. The one-argument constructor searches the
 * activity's whole decor view.
 */
package com.cybetra.yami.ui.app;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.home.widget.AttentionTipsView;
import com.cybetra.yami.ui.home.widget.tabbar.MainBottomTabBar;
import com.cybetra.yami.ui.live.widget.LiveFloatView;
import com.cybetra.yami.ui.payorder.widget.HomeBottomView;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity activity;

    @UiThread
    public MainActivity_ViewBinding(MainActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity activity, View source) {
        this.activity = activity;
        activity.mMainBottomTabBar = Utils.findRequiredViewAsType(source, R.id.main_bottom_bar, "field 'mMainBottomTabBar'", MainBottomTabBar.class);
        activity.mHomeBottomView = Utils.findRequiredViewAsType(source, R.id.home_bottomview, "field 'mHomeBottomView'", HomeBottomView.class);
        activity.liveFloatView = Utils.findRequiredViewAsType(source, R.id.live_float_view, "field 'liveFloatView'", LiveFloatView.class);
        activity.mAttentionTipsView = Utils.findRequiredViewAsType(source, R.id.attention_tips_view, "field 'mAttentionTipsView'", AttentionTipsView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // unbind works once: activity is nulled before the fields, so a second call throws
        // IllegalStateException.
        MainActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.activity = null;
        activity.mMainBottomTabBar = null;
        activity.mHomeBottomView = null;
        activity.liveFloatView = null;
        activity.mAttentionTipsView = null;
    }
}
