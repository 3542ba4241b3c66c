/*
 * Binds the invite fragment's RecyclerView from its layout and clears that field again on unbind.
 */
package com.cybetra.yami.ui.live.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class PartyPkInviteTypeFragment_ViewBinding implements Unbinder {
    private PartyPkInviteTypeFragment target;

    @UiThread
    public PartyPkInviteTypeFragment_ViewBinding(PartyPkInviteTypeFragment target, View source) {
        this.target = target;

        // Throws if the layout has no rv_invite_type view, or if that view is not a RecyclerView.
        target.mRvInviteType = Utils.findRequiredViewAsType(source, R.id.rv_invite_type, "field 'mRvInviteType'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PartyPkInviteTypeFragment target = this.target;
        // A second unbind call throws, because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvInviteType = null;
    }
}
