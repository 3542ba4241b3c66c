/*
 * Connects CommentDetailsLevel2Activity's annotated fields to views in its layout, looked up by
 * id, and sends clicks on the send button to onClick. Building the binding fills the fields and
 * sets the listener; unbind clears them again and can run only once.
 */
package com.cybetra.yami.ui.community.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cybetra.yami.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.cybetra.yami.common.widget.titlebar.TitleBar;

public class CommentDetailsLevel2Activity_ViewBinding implements Unbinder {
  private CommentDetailsLevel2Activity target;

  private View sendView;

  @UiThread
  public CommentDetailsLevel2Activity_ViewBinding(CommentDetailsLevel2Activity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentDetailsLevel2Activity_ViewBinding(final CommentDetailsLevel2Activity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view has the wrong type; the string names
    // the field in the error message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mTxtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mTxtContent'", EditText.class);
    target.mImgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mImgAvatar'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_send, "method 'onClick'");
    sendView = view;
    // ButterKnife's debouncing listener drops repeated clicks that come in quick succession before
    // calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDetailsLevel2Activity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecycleView = null;
    target.mRefreshLayout = null;
    target.mTxtContent = null;
    target.mImgAvatar = null;

    // Removing the listener drops the listener's reference to the activity.
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
