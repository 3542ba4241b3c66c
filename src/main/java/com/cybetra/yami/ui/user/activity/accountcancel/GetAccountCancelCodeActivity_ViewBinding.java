/*
 * Binds GetAccountCancelCodeActivity's verification edit, confirm view and get-code view, and
 * routes clicks on the last two to onViewClicked. unbind clears the three fields and detaches both
 * listeners. The single-argument form searches the activity's window decor view.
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
import com.cybetra.yami.ui.live.widget.verEdit.VerificationCodeEditText;

public class GetAccountCancelCodeActivity_ViewBinding implements Unbinder {
    private GetAccountCancelCodeActivity target;

    private View confirmView;
    private View getCodeView;

    @UiThread
    public GetAccountCancelCodeActivity_ViewBinding(GetAccountCancelCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GetAccountCancelCodeActivity_ViewBinding(final GetAccountCancelCodeActivity target, View source) {
        this.target = target;

        View view;
        target.verifyEdit = Utils.findRequiredViewAsType(source, R.id.verify_edit, "field 'verifyEdit'", VerificationCodeEditText.class);
        // One lookup serves both the mTvConfirm field and the click handler; castView then checks
        // that the view is a TextView and throws, naming the field, if it is not.
        view = Utils.findRequiredView(source, R.id.iv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
        target.mTvConfirm = Utils.castView(view, R.id.iv_confirm, "field 'mTvConfirm'", TextView.class);
        // confirmView and getCodeView keep the untyped views so unbind can remove their listeners
        // after the activity fields are cleared.
        confirmView = view;
        // Debouncing drops a second quick tap, so one burst of taps on confirm opens a single
        // dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
        target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
        getCodeView = view;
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
        GetAccountCancelCodeActivity target = this.target;
        // Calling unbind twice throws rather than repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling verifyEdit is what lets the delayed focusVerifyEdit call in the activity see
        // null and return early.
        target.verifyEdit = null;
        target.mTvConfirm = null;
        target.mTvGetCode = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
        getCodeView.setOnClickListener(null);
        getCodeView = null;
    }
}
