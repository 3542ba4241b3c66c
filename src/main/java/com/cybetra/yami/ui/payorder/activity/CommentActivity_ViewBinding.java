/*
 * Butter Knife view binding for CommentActivity: the constructor looks up each view by id inside
 * the source view, which defaults to the window's decor view, and writes it into the matching
 * activity field. findRequiredViewAsType fails on a missing id or a view of another type, naming
 * the field in its message, so every field is set once construction returns. unbind releases the
 * held activity and clears every bound field.
 */
package com.cybetra.yami.ui.payorder.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.payorder.widget.DragFlowLayout;

public class CommentActivity_ViewBinding implements Unbinder {
    private CommentActivity target;

    @UiThread
    public CommentActivity_ViewBinding(CommentActivity target) {
        // Uses the decor view so the whole window's layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommentActivity_ViewBinding(CommentActivity target, View source) {
        // Kept so unbind knows which activity's fields to clear.
        this.target = target;

        target.mDragFlowLayout = Utils.findRequiredViewAsType(source, R.id.dragflowlayout, "field 'mDragFlowLayout'", DragFlowLayout.class);
        target.home_search_riv_head = Utils.findRequiredViewAsType(source, R.id.home_search_riv_head, "field 'home_search_riv_head'", RadiusImageView.class);
        target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
        target.comment_btn = Utils.findRequiredViewAsType(source, R.id.comment_btn, "field 'comment_btn'", Button.class);
        target.tv_comments = Utils.findRequiredViewAsType(source, R.id.tv_comments, "field 'tv_comments'", TextView.class);
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
        target.order_set_cb = Utils.findRequiredViewAsType(source, R.id.order_set_cb, "field 'order_set_cb'", TextView.class);
        target.line_select = Utils.findRequiredViewAsType(source, R.id.line_select, "field 'line_select'", LinearLayout.class);
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.relroot, "field 'rlRoot'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentActivity target = this.target;
        // A second unbind throws, because the first one already cleared the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled so the activity stops holding its views after unbinding; any later use
        // of them sees null.
        target.mDragFlowLayout = null;
        target.home_search_riv_head = null;
        target.tv_nickname = null;
        target.tv_count = null;
        target.ratingBar = null;
        target.comment_btn = null;
        target.tv_comments = null;
        target.tv_num = null;
        target.et_content = null;
        target.order_set_cb = null;
        target.line_select = null;
        target.rlRoot = null;
    }
}
