/*
 * Wires the close view of AccountUncancelableActivity to its onViewClicked method and undoes that
 * in unbind. No fields are assigned, because the activity declares none with BindView.
 */
package com.cybetra.yami.ui.user.activity.accountcancel;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class AccountUncancelableActivity_ViewBinding implements Unbinder {
    private AccountUncancelableActivity target;

    /**
     * Held only so unbind can remove the click listener.
     */
    private View closeView;

    @UiThread
    public AccountUncancelableActivity_ViewBinding(AccountUncancelableActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountUncancelableActivity_ViewBinding(final AccountUncancelableActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        closeView = view;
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
        // Guards against a second unbind; after this check the target reference is cleared, and
        // removing the listener below is the only other cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }
}
