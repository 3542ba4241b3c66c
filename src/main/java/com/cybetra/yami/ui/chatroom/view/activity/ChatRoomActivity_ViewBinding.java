/*
 * Binds the three views that ChatRoomActivity marks with @BindView by looking them up by id in a
 * source view, and clears them again on unbind.
 */
package com.cybetra.yami.ui.chatroom.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.cybetra.yami.R;

public class ChatRoomActivity_ViewBinding implements Unbinder {
  private ChatRoomActivity target;

  @UiThread
  public ChatRoomActivity_ViewBinding(ChatRoomActivity target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatRoomActivity_ViewBinding(ChatRoomActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or the view has the wrong
    // type.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.ivLiveBackground = Utils.findRequiredViewAsType(source, R.id.iv_live_background, "field 'ivLiveBackground'", ImageView.class);
    target.mSvgaLiveBackground = Utils.findRequiredViewAsType(source, R.id.svga_live_background, "field 'mSvgaLiveBackground'", SVGAImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomActivity target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.ivLiveBackground = null;
    target.mSvgaLiveBackground = null;
  }
}
