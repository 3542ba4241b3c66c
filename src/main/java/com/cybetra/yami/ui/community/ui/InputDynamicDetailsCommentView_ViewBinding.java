/*
 * Binds InputDynamicDetailsCommentView's edit text, send image and emoji TextView fields to the
 * views with matching ids in the source, and clears them on unbind. Each lookup throws if its id
 * is absent or the view has another type, and the message names the field. The single-argument
 * constructor searches the view itself.
 */
package com.cybetra.yami.ui.community.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class InputDynamicDetailsCommentView_ViewBinding implements Unbinder {
  private InputDynamicDetailsCommentView target;

  @UiThread
  public InputDynamicDetailsCommentView_ViewBinding(InputDynamicDetailsCommentView target) {
    this(target, target);
  }

  @UiThread
  public InputDynamicDetailsCommentView_ViewBinding(InputDynamicDetailsCommentView target,
      View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.ivSend = Utils.findRequiredViewAsType(source, R.id.iv_send, "field 'ivSend'", ImageView.class);
    target.mImageEmoji = Utils.findRequiredViewAsType(source, R.id.tv_emoji, "field 'mImageEmoji'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputDynamicDetailsCommentView target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.ivSend = null;
    target.mImageEmoji = null;
  }
}
