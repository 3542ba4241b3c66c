/*
 * Binds the feedback screen's views into FeedBackActivity fields and sends clicks on the phone
 * field, the save button and the back image to onViewClicked. Each clickable view is also kept
 * here so unbind can remove its listener. unbind nulls the four activity fields, detaches the
 * three listeners and drops target, and a second call throws.
 */
package com.cybetra.yami.ui.user.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.user.widget.ClearEditText;

public class FeedBackActivity_ViewBinding implements Unbinder {
    private FeedBackActivity target;

    /**
     * Kept only so unbind can detach the listener after the activity field is nulled.
     */
    private View loginPhoneView;
    private View saveView;
    private View backView;
    @UiThread
    public FeedBackActivity_ViewBinding(FeedBackActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
        this.target = target;

        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        // The description appears in the exception if the view is missing, naming both the field
        // and the click method.
        View view = Utils.findRequiredView(source, R.id.login_phone_et, "field 'loginPhoneEt' and method 'onViewClicked'");
        target.loginPhoneEt = Utils.castView(view, R.id.login_phone_et, "field 'loginPhoneEt'", ClearEditText.class);
        loginPhoneView = view;
        // ButterKnife's debouncing listener ignores a click that arrives before the previous one
        // has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View saveViews = Utils.findRequiredView(source, R.id.save_tv, "field 'saveTv' and method 'onViewClicked'");
        target.saveTv = Utils.castView(saveViews, R.id.save_tv, "field 'saveTv'", TextView.class);
        saveView = saveViews;
        saveViews.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // img_back has no field in the activity, so only its click listener is bound.
        View backViews = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        backView = backViews;
        backViews.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedBackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etContent = null;
        target.tvNumber = null;
        target.loginPhoneEt = null;
        target.saveTv = null;

        // Removing the listeners drops the anonymous classes' references to the activity.
        loginPhoneView.setOnClickListener(null);
        loginPhoneView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
