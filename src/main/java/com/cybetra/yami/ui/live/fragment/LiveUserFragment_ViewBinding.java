/*
 * Binds LiveUserFragment's views by id and releases them on unbind. The constructor looks up the
 * refresh layout, list and empty layout, failing if any is missing or of the wrong type. It routes
 * clicks on txt_share through a debouncing listener to the fragment's onClick. unbind clears those
 * fields and the click listener; a second call throws IllegalStateException because target is
 * already null.
 */
package com.cybetra.yami.ui.live.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cybetra.yami.R;

public class LiveUserFragment_ViewBinding implements Unbinder {
    private LiveUserFragment target;

    /**
     * Kept so unbind can detach the share button's listener.
     */
    private View viewTxtShare;

    @UiThread
    public LiveUserFragment_ViewBinding(LiveUserFragment target, View source) {
        this.target = target;

        View view;
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.base_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mLLUserEmpty = Utils.findRequiredViewAsType(source, R.id.ll_user_empty, "field 'mLLUserEmpty'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.txt_share, "method 'onClick'");
        viewTxtShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveUserFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSmartRefreshLayout = null;
        target.mRecyclerView = null;
        target.mLLUserEmpty = null;

        viewTxtShare.setOnClickListener(null);
        viewTxtShare = null;
    }
}
