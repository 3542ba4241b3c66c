/*
 * Attaches the fragment's nine view fields to the views in its inflated layout and later releases
 * them for ButterKnife. The constructor finds each id under source and casts it to the field's
 * type. It throws if a view is missing or has another type. unbind sets every field to null and
 * can run only once.
 */
package com.cybetra.yami.ui.home.hotchat;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.live.im.view.EmojiView;

public class HotChatRoomFloatingInputFragment_ViewBinding implements Unbinder {
  /**
   * Holds the target until unbind; null marks a binding that has already been released.
   */
  private HotChatRoomFloatingInputFragment target;

  @UiThread
  public HotChatRoomFloatingInputFragment_ViewBinding(HotChatRoomFloatingInputFragment target,
      View source) {
    this.target = target;

    // Each lookup names its field in the exception message, so a layout without one of these ids
    // fails at bind time.
    target.imgTopLine = Utils.findRequiredViewAsType(source, R.id.img_top_line, "field 'imgTopLine'", ImageView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    target.imgEmoji = Utils.findRequiredViewAsType(source, R.id.img_emoji, "field 'imgEmoji'", ImageView.class);
    target.rlEmoji = Utils.findRequiredViewAsType(source, R.id.rl_emoji, "field 'rlEmoji'", RelativeLayout.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    target.rlSend = Utils.findRequiredViewAsType(source, R.id.rl_send, "field 'rlSend'", RelativeLayout.class);
    target.rlPopupInput = Utils.findRequiredViewAsType(source, R.id.rl_popup_input, "field 'rlPopupInput'", RelativeLayout.class);
    target.viewEmoji = Utils.findRequiredViewAsType(source, R.id.view_emoji, "field 'viewEmoji'", EmojiView.class);
    target.viewRoot = Utils.findRequiredViewAsType(source, R.id.view_root, "field 'viewRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotChatRoomFloatingInputFragment target = this.target;
    // A second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code that runs late sees null views; the fragment's null checks rely on
    // that.
    target.imgTopLine = null;
    target.etInput = null;
    target.imgEmoji = null;
    target.rlEmoji = null;
    target.tvSend = null;
    target.rlSend = null;
    target.rlPopupInput = null;
    target.viewEmoji = null;
    target.viewRoot = null;
  }
}
