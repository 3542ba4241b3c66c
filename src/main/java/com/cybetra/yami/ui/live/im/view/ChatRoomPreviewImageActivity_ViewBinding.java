/*
 * Links ChatRoomPreviewImageActivity's annotated fields to views in its layout and routes clicks
 * on the back image and the send text to onViewClicked. The constructor looks up each view by id
 * and fails if one is missing or has the wrong type. unbind clears the fields and listeners and
 * can run only once.
 */
package com.cybetra.yami.ui.live.im.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class ChatRoomPreviewImageActivity_ViewBinding implements Unbinder {
  private ChatRoomPreviewImageActivity target;

  private View imgBackView;

  private View tvSendView;

  @UiThread
  public ChatRoomPreviewImageActivity_ViewBinding(ChatRoomPreviewImageActivity target) {
    // Uses the activity's window decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatRoomPreviewImageActivity_ViewBinding(final ChatRoomPreviewImageActivity target,
      View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.preview_image_vp_content, "field 'mViewPager'", ViewPager.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.preview_image_tv_indicator, "field 'mTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener ignores a second click that arrives before the first has been reset,
    // so a double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlSend = Utils.findRequiredViewAsType(source, R.id.rl_send, "field 'rlSend'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomPreviewImageActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTextView = null;
    target.imgBack = null;
    target.tvSend = null;
    target.rlSend = null;

    // Removing the listeners means the views no longer hold the activity after unbinding.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
