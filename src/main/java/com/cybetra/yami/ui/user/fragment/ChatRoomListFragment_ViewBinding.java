/*
 * Connects ChatRoomListFragment to five views of its layout. The constructor finds each view by id
 * and expected type and assigns it to the matching field; findRequiredViewAsType throws if a view
 * is missing or has a different type. unbind clears all five fields so they no longer hold on to
 * the views.
 */
package com.cybetra.yami.ui.user.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cybetra.yami.R;

public class ChatRoomListFragment_ViewBinding implements Unbinder {
    private ChatRoomListFragment target;

    @UiThread
    public ChatRoomListFragment_ViewBinding(ChatRoomListFragment target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        // loading_page_ly must be a FrameLayout in this fragment's layout, or the typed lookup
        // throws.
        target.loadingPageLy = Utils.findRequiredViewAsType(source, R.id.loading_page_ly, "field 'loadingPageLy'", FrameLayout.class);
        target.emptyRoot = Utils.findRequiredViewAsType(source, R.id.cl_empty_root, "field 'emptyRoot'", ConstraintLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatRoomListFragment target = this.target;
        // Calling unbind twice throws, since target is cleared before the fields are.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.loadingPageLy = null;
        target.emptyRoot = null;
        target.tvTitle = null;
        target.mRefreshLayout = null;
    }
}
