/*
 * Binds the WebView and submit image of JoinAnchorActivity and forwards debounced clicks on the
 * image to its no-argument onViewClicked. unbind nulls both fields, removes the click listener
 * from the kept image view and throws if called twice.
 */
package com.cybetra.yami.ui.user.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class JoinAnchorActivity_ViewBinding implements Unbinder {
    private JoinAnchorActivity target;

    /**
     * The same view as img_submit, kept here so its listener can still be removed after the
     * activity field is nulled.
     */
    private View imgSubmitView;

    @UiThread
    public JoinAnchorActivity_ViewBinding(JoinAnchorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JoinAnchorActivity_ViewBinding(final JoinAnchorActivity target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        View view = Utils.findRequiredView(source, R.id.img_submit, "field 'img_submit' and method 'onViewClicked'");
        target.img_submit = Utils.castView(view, R.id.img_submit, "field 'img_submit'", ImageView.class);
        imgSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is dropped because the target method takes no arguments.
                target.onViewClicked();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        JoinAnchorActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.img_submit = null;

        // Clearing the listener releases the anonymous class's reference to the activity.
        imgSubmitView.setOnClickListener(null);
        imgSubmitView = null;
    }
}
