/*
 * Connects ExchangeReceiverListFragment to its layout: the constructor looks up the refresh
 * layout, the RecyclerView and the search box by id, each one required and of a fixed type, and
 * stores them in the fragment's fields. unbind drops the fragment reference and clears all three
 * fields, after which refreshData sees a null mRefreshLayout and returns early.
 */
package com.cybetra.yami.ui.user.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cybetra.yami.R;

/**
 * 对应的ViewBinding
 */

public class ExchangeReceiverListFragment_ViewBinding implements Unbinder {
    private ExchangeReceiverListFragment target;

    @UiThread
    public ExchangeReceiverListFragment_ViewBinding(ExchangeReceiverListFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExchangeReceiverListFragment target = this.target;
        // unbind works only once; a second call throws because target has already been set to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mEtSearch = null;
    }
}
