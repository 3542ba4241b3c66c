/*
 * Binds the detail dialog's views to its fields with ButterKnife and sends clicks on the close
 * button to onViewClicked through a debouncing listener. unbind reverses both steps and may run
 * only once.
 */
package com.cybetra.yami.ui.home.hotchat.expedition;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;

public class WealthExpeditionDetailFragment_ViewBinding implements Unbinder {
    private WealthExpeditionDetailFragment target;

    /**
     * Kept so that unbind can remove the click listener installed here.
     */
    private View viewClose;

    @UiThread
    public WealthExpeditionDetailFragment_ViewBinding(final WealthExpeditionDetailFragment target, View source) {
        this.target = target;

        View view;
        // Each findRequired lookup throws when the layout lacks the id, so a missing view fails at
        // bind time rather than later.
        target.mUserIconIv = Utils.findRequiredViewAsType(source, R.id.user_icon_iv, "field 'mUserIconIv'", RadiusImageView.class);
        target.mNickNameTv = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'mNickNameTv'", TextView.class);
        target.mEndNumberTv = Utils.findRequiredViewAsType(source, R.id.expedition_end_number_tv, "field 'mEndNumberTv'", TextView.class);
        target.mExpeditionDetailDescTv = Utils.findRequiredViewAsType(source, R.id.expedition_detail_desc_tv, "field 'mExpeditionDetailDescTv'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.expedition_detail_rv, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
        viewClose = view;
        // The debouncing listener drops a click that follows another too quickly, so a double tap
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WealthExpeditionDetailFragment target = this.target;
        // A second unbind throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUserIconIv = null;
        target.mNickNameTv = null;
        target.mEndNumberTv = null;
        target.mExpeditionDetailDescTv = null;
        target.mRecyclerView = null;

        // Removing the listener drops the anonymous class's reference to the fragment.
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
