/*
 * Wires the layout to SelectOccupationActivity: it fills the RecyclerView field and sends save_ly
 * clicks to onClick. The listener is a debouncing one, so rapid repeat taps are dropped. unbind
 * undoes both steps and may be called only once.
 */
package com.cybetra.yami.ui.user.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class SelectOccupationActivity_ViewBinding implements Unbinder {
    private SelectOccupationActivity target;

    /**
     * Kept only so that unbind can remove the click listener it set.
     */
    private View viewSave;

    @UiThread
    public SelectOccupationActivity_ViewBinding(SelectOccupationActivity target) {
        // Uses the window's decor view as the root, so the ids are searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectOccupationActivity_ViewBinding(final SelectOccupationActivity target, View source) {
        this.target = target;

        View view;
        target.mOccupationRv = Utils.findRequiredViewAsType(source, R.id.occupation_rv, "field 'mOccupationRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.save_ly, "method 'onClick'");
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectOccupationActivity target = this.target;
        // A second unbind throws, because target was cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOccupationRv = null;

        viewSave.setOnClickListener(null);
        viewSave = null;
    }
}
