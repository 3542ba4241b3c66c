/*
 * Binds llReason and the confirm button's click onto an AccountCancelAssetsActivity and releases
 * them again. The constructor looks up both views and sends confirm clicks, debounced, to
 * onViewClicked; unbind() clears the field and the listener and fails if called a second time.
 */
package com.cybetra.yami.ui.user.activity.accountcancel;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class AccountCancelAssetsActivity_ViewBinding implements Unbinder {
    private AccountCancelAssetsActivity target;
    private View viewConfirm;

    @UiThread
    public AccountCancelAssetsActivity_ViewBinding(AccountCancelAssetsActivity target) {
        // Searching the decor view requires the activity's content to be set before this binding
        // is built.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountCancelAssetsActivity_ViewBinding(final AccountCancelAssetsActivity target, View source) {
        this.target = target;

        target.llReason = Utils.findRequiredViewAsType(source, R.id.llReason, "field 'llReason'", LinearLayout.class);
        // Only the click is bound here, so the view is kept just to clear its listener in
        // unbind().
        viewConfirm = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
        viewConfirm.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AccountCancelAssetsActivity target = this.target;
        // Throwing on a null target turns a second unbind() into an error rather than a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llReason = null;

        // The listener is removed before the reference is dropped, since it holds the activity.
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
