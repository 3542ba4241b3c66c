/*
 * Binds InputCommentView's portrait, edit text and send button fields to the views found by id in
 * the source view, and sets them back to null on unbind. The one-argument constructor uses the
 * view itself as the source. findRequiredViewAsType throws if an id is missing or the view has
 * another type.
 */
package com.cybetra.yami.ui.community.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class InputCommentView_ViewBinding implements Unbinder {
  private InputCommentView target;

  @UiThread
  public InputCommentView_ViewBinding(InputCommentView target) {
    this(target, target);
  }

  @UiThread
  public InputCommentView_ViewBinding(InputCommentView target, View source) {
    this.target = target;

    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.iv_portrait, "field 'ivPortrait'", ImageView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.ivSend = Utils.findRequiredViewAsType(source, R.id.iv_send, "field 'ivSend'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputCommentView target = this.target;
    // target is cleared on the first unbind, so any second call throws instead of touching the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPortrait = null;
    target.etContent = null;
    target.ivSend = null;
  }
}
