/*
 * Connects AccountCancelActivity to its layout. The constructor looks up six TextViews and the
 * continue view inside source, assigns them to the activity's fields and routes continue clicks to
 * onViewClicked; unbind reverses all of this. The single-argument constructor searches the
 * window's decor view, so the layout must already be inflated there.
 */
package com.cybetra.yami.ui.user.activity.accountcancel;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class AccountCancelActivity_ViewBinding implements Unbinder {
    private AccountCancelActivity target;

    private View continueView;

    @UiThread
    public AccountCancelActivity_ViewBinding(AccountCancelActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountCancelActivity_ViewBinding(final AccountCancelActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an IllegalStateException that names the quoted field if the ID is
        // missing or the view has another type.
        target.mTvTip1 = Utils.findRequiredViewAsType(source, R.id.tv_tip1, "field 'mTvTip1'", TextView.class);
        target.mTvTip2 = Utils.findRequiredViewAsType(source, R.id.tv_tip2, "field 'mTvTip2'", TextView.class);
        target.mTvTip3 = Utils.findRequiredViewAsType(source, R.id.tv_tip3, "field 'mTvTip3'", TextView.class);
        target.mTvTip4 = Utils.findRequiredViewAsType(source, R.id.tv_tip4, "field 'mTvTip4'", TextView.class);
        target.mTvTip5 = Utils.findRequiredViewAsType(source, R.id.tv_tip5, "field 'mTvTip5'", TextView.class);
        target.mTvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'mTvPrivacy'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_continue, "method 'onViewClicked'");
        // Kept so unbind can detach the listener later.
        continueView = view;
        // DebouncingOnClickListener drops a repeat click that arrives before its reset runs, so a
        // fast double tap calls onViewClicked once.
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
        AccountCancelActivity target = this.target;
        // A second unbind fails fast instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTip1 = null;
        target.mTvTip2 = null;
        target.mTvTip3 = null;
        target.mTvTip4 = null;
        target.mTvTip5 = null;
        target.mTvPrivacy = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        continueView.setOnClickListener(null);
        continueView = null;
    }
}
