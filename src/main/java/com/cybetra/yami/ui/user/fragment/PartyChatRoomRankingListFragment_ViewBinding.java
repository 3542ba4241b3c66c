/*
 * Binds the two views the ranking fragment needs. The constructor looks up the refresh layout and
 * the recycler view in the inflated view and writes them into the fragment, failing if either id
 * is missing or has another type. unbind clears both fields and the target.
 */
package com.cybetra.yami.ui.user.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cybetra.yami.R;

public class PartyChatRoomRankingListFragment_ViewBinding implements Unbinder {
    private PartyChatRoomRankingListFragment target;

    @UiThread
    public PartyChatRoomRankingListFragment_ViewBinding(PartyChatRoomRankingListFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.base_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PartyChatRoomRankingListFragment target = this.target;
        // The target is nulled below, so a second unbind call fails here instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
