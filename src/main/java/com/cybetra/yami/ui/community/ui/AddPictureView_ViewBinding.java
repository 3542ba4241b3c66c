/*
 * Links AddPictureView's mRecyclerView field to the child with id mRecyclerView and clears that
 * link again, following ButterKnife's Unbinder contract.
 */
package com.cybetra.yami.ui.community.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class AddPictureView_ViewBinding implements Unbinder {
    private AddPictureView target;

    @UiThread
    public AddPictureView_ViewBinding(AddPictureView target) {
        // Uses the view itself as the place to search, because AddPictureView inflates its layout
        // into itself.
        this(target, target);
    }

    @UiThread
    public AddPictureView_ViewBinding(AddPictureView target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not a RecyclerView, so a broken layout fails
        // as soon as it is bound.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddPictureView target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
