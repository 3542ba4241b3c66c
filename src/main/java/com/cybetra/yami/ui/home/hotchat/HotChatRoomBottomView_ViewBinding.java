/*
 * Wires the bar's annotated fields to views found under the source and routes clicks on four of
 * them to onViewClicked. It keeps those four views so that unbind can detach their listeners.
 * unbind nulls every bound field and may succeed only once per binding.
 */
package com.cybetra.yami.ui.home.hotchat;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class HotChatRoomBottomView_ViewBinding implements Unbinder {
  private HotChatRoomBottomView target;

  private View viewImgTopLine;

  private View viewTvInput;

  private View viewRlEmoji;

  private View viewRlSend;

  @UiThread
  public HotChatRoomBottomView_ViewBinding(HotChatRoomBottomView target) {
    // The bar inflates its layout into itself, so the target also serves as the root to search.
    this(target, target);
  }

  @UiThread
  public HotChatRoomBottomView_ViewBinding(final HotChatRoomBottomView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing, so a missing layout view
    // fails at bind time; castView then checks the type.
    view = Utils.findRequiredView(source, R.id.img_top_line, "field 'imgTopLine' and method 'onViewClicked'");
    target.imgTopLine = Utils.castView(view, R.id.img_top_line, "field 'imgTopLine'", ImageView.class);
    viewImgTopLine = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding them to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_input, "field 'tv_input' and method 'onViewClicked'");
    target.tv_input = Utils.castView(view, R.id.tv_input, "field 'tv_input'", TextView.class);
    viewTvInput = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound without a click listener; emoji taps are handled by the rl_emoji container.
    target.imgEmoji = Utils.findRequiredViewAsType(source, R.id.img_emoji, "field 'imgEmoji'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_emoji, "field 'rlEmoji' and method 'onViewClicked'");
    target.rlEmoji = Utils.castView(view, R.id.rl_emoji, "field 'rlEmoji'", RelativeLayout.class);
    viewRlEmoji = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_send, "field 'rlSend' and method 'onViewClicked'");
    target.rlSend = Utils.castView(view, R.id.rl_send, "field 'rlSend'", RelativeLayout.class);
    viewRlSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewRoot = Utils.findRequiredViewAsType(source, R.id.view_root, "field 'viewRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotChatRoomBottomView target = this.target;
    // A second unbind throws here, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgTopLine = null;
    target.tv_input = null;
    target.imgEmoji = null;
    target.rlEmoji = null;
    target.tvSend = null;
    target.rlSend = null;
    target.viewRoot = null;

    // Detaching the listeners stops these views from calling into a target whose fields are now
    // null.
    viewImgTopLine.setOnClickListener(null);
    viewImgTopLine = null;
    viewTvInput.setOnClickListener(null);
    viewTvInput = null;
    viewRlEmoji.setOnClickListener(null);
    viewRlEmoji = null;
    viewRlSend.setOnClickListener(null);
    viewRlSend = null;
  }
}
