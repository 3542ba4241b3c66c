/*
 * Connects ChatRoomDynamicFragment to three views of its inflated layout. The constructor looks up
 * each view by resource id and expected type and stores it in the fragment's field;
 * findRequiredViewAsType throws if a view is missing or of another type. unbind later nulls the
 * same three fields.
 */
package com.cybetra.yami.ui.user.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cybetra.yami.R;

public class ChatRoomDynamicFragment_ViewBinding implements Unbinder {
    private ChatRoomDynamicFragment target;

    @UiThread
    public ChatRoomDynamicFragment_ViewBinding(ChatRoomDynamicFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.loadingPageLy = Utils.findRequiredViewAsType(source, R.id.loading_page_ly, "field 'loadingPageLy'", LinearLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatRoomDynamicFragment target = this.target;
        // A second unbind throws, because the first call already set target to null before
        // clearing the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.loadingPageLy = null;
        target.mRefreshLayout = null;
    }
}
