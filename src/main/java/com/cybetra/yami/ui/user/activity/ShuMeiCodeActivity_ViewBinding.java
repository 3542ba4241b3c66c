/*
 * Binds the two FrameLayout fields of ShuMeiCodeActivity to their views by id. It sets no
 * listeners, because the activity wires its own clicks, and unbind only clears the fields.
 */
package com.cybetra.yami.ui.user.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class ShuMeiCodeActivity_ViewBinding implements Unbinder {
    private ShuMeiCodeActivity target;

    @UiThread
    public ShuMeiCodeActivity_ViewBinding(ShuMeiCodeActivity target) {
        // Searches the ids under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShuMeiCodeActivity_ViewBinding(ShuMeiCodeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view isn't a FrameLayout.
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
        target.mCodeContainer = Utils.findRequiredViewAsType(source, R.id.code_container, "field 'mCodeContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShuMeiCodeActivity target = this.target;
        // Throws on a second call, since target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContainer = null;
        target.mCodeContainer = null;
    }
}
