package com.cybetra.yami.common.widget.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

/**
 * Connects CommonBottomDialog's annotated members to its views. The constructor finds the recycler
 * view and the cancel view inside a source view, stores the recycler view in the dialog, and
 * routes cancel clicks to onCancel through a debouncing listener. unbind reverses this and may run
 * only once.
 */
public class CommonBottomDialog_ViewBinding implements Unbinder {
    private CommonBottomDialog target;

    private View cancelView;

    @UiThread
    public CommonBottomDialog_ViewBinding(CommonBottomDialog dialog) {
        // Searches the dialog window's decor view.
        this(dialog, dialog.getWindow().getDecorView());
    }

    @UiThread
    public CommonBottomDialog_ViewBinding(final CommonBottomDialog target, View source) {
        this.target = target;

        View view;
        // Throws if no view with that id exists; the quoted text names the member in the error
        // message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.common_rv_bottom, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.common_tv_bottom_cancel, "method 'onCancel'");
        cancelView = view;
        // DebouncingOnClickListener ignores rapid repeated taps, so onCancel is not run twice in a
        // row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonBottomDialog target = this.target;
        // A second unbind throws because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
