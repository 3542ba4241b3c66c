/*
 * Binds the preview screen's pager and page indicator into the activity's fields and routes taps
 * on the download icon to download(). The icon has no field in the activity and is kept here only
 * so unbind() can detach its listener. unbind() clears both fields and the listener, and throws if
 * called twice.
 */
package com.cybetra.yami.ui.msg.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class PreviewImageActivity_ViewBinding implements Unbinder {
    private PreviewImageActivity target;
    /**
     * Only the listener holder is kept; the activity has no field for this view.
     */
    private View downloadView;

    @UiThread
    public PreviewImageActivity_ViewBinding(PreviewImageActivity target) {
        // Searches from the window's decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PreviewImageActivity_ViewBinding(PreviewImageActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.preview_image_vp_content, "field 'mViewPager'", ViewPager.class);
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.preview_image_tv_indicator, "field 'mTextView'", TextView.class);
        // The quoted text names the method, because this view is only a click source.
        View view = Utils.findRequiredView(source, R.id.preview_image_iv_download, "method 'download'");
        downloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.download();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
     PreviewImageActivity target = this.target;
        // A second unbind() throws instead of calling methods on a view that has already been
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mTextView = null;

        // Detaching the listener drops the view's reference to the activity through the anonymous
        // class.
        downloadView.setOnClickListener(null);
        downloadView = null;

    }
}
