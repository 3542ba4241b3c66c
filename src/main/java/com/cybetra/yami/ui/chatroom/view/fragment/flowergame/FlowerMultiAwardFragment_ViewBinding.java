/*
 * Binds FlowerMultiAwardFragment to its inflated layout. The constructor looks up the four views
 * the fragment reads, assigns them to its fields, and routes clicks on the close and open views to
 * the fragment's onClick. unbind reverses all of this. The target field also works as the bound
 * flag, so unbind can succeed only once.
 */
package com.cybetra.yami.ui.chatroom.view.fragment.flowergame;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.cybetra.yami.common.widget.others.MaxHeightRecyclerView;

public class FlowerMultiAwardFragment_ViewBinding implements Unbinder {
    private FlowerMultiAwardFragment target;
    /**
     * The two click views are kept here only so that unbind can detach their listeners.
     */
    private View viewClose;
    private View viewOpen;

    @UiThread
    public FlowerMultiAwardFragment_ViewBinding(final FlowerMultiAwardFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
        // the given class, so a layout change that drops one of these ids fails at bind time
        // rather than later.
        target.mRvAward = Utils.findRequiredViewAsType(source, R.id.rv_award, "field 'mRvAward'", MaxHeightRecyclerView.class);
        target.mRlLuckest = Utils.findRequiredViewAsType(source, R.id.rl_luckest, "field 'mRlLuckest'", RelativeLayout.class);
        target.mIvLuckest = Utils.findRequiredViewAsType(source, R.id.iv_luckest, "field 'mIvLuckest'", ImageView.class);
        target.mTvLuckest = Utils.findRequiredViewAsType(source, R.id.tv_luckest, "field 'mTvLuckest'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_close, "method 'onClick'");
        viewClose = view;
        // DebouncingOnClickListener filters rapid repeat clicks before they reach onClick, on top
        // of the fast-click check the fragment makes itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);

            }
        });
        view = Utils.findRequiredView(source, R.id.tv_open, "method 'onClick'");
        viewOpen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);

            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        FlowerMultiAwardFragment target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvAward = null;
        target.mRlLuckest = null;
        target.mIvLuckest = null;
        target.mTvLuckest = null;

        // Clearing the listeners drops the anonymous listeners' reference to the fragment, so the
        // views no longer keep it reachable.
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewOpen.setOnClickListener(null);
        viewOpen = null;
    }
}
