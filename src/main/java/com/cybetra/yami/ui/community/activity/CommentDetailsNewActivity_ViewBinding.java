/*
 * ButterKnife view binding for CommentDetailsNewActivity. Its constructor looks up four required
 * views by id and stores them in the activity's fields, and unbind clears those fields. The
 * one-argument constructor binds against the window's decor view, so the layout must already be
 * set.
 */
package com.cybetra.yami.ui.community.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cybetra.yami.R;
import com.cybetra.yami.common.widget.titlebar.TitleBar;
import com.cybetra.yami.ui.community.ui.InputCommentEmojiView;

public class CommentDetailsNewActivity_ViewBinding implements Unbinder {
    private CommentDetailsNewActivity target;

    @UiThread
    public CommentDetailsNewActivity_ViewBinding(CommentDetailsNewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommentDetailsNewActivity_ViewBinding(CommentDetailsNewActivity target, View source) {
        this.target = target;

        // Throws when a view is missing or has another type, naming the field in the message.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.inputCommentEmojiView = Utils.findRequiredViewAsType(source, R.id.icv_input, "field 'inputCommentEmojiView'", InputCommentEmojiView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentDetailsNewActivity target = this.target;
        // A second unbind throws, since the target reference is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mRecycleView = null;
        target.mRefreshLayout = null;
        target.inputCommentEmojiView = null;
    }
}
