/*
 * Wires ChatRoomSelectPictureActivity to its layout. Each annotated field is found by id in the
 * source view, checked for its type and stored on the activity, and the four clickable views get
 * listeners that call onViewClicked. The one-argument constructor uses the window's decor view as
 * the source, so it must run after the layout is set. The clickable views are also kept here so
 * that unbind can remove their listeners and then null every field. A binding can be used only
 * once.
 */
package com.cybetra.yami.ui.live.im.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class ChatRoomSelectPictureActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as cleared.
   */
  private ChatRoomSelectPictureActivity target;

  /**
   * Kept only so unbind can detach the click listener from this view.
   */
  private View imgBackView;

  private View llAlbumView;

  private View tvSendView;

  private View tvSelectNumberView;

  @UiThread
  public ChatRoomSelectPictureActivity_ViewBinding(ChatRoomSelectPictureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatRoomSelectPictureActivity_ViewBinding(final ChatRoomSelectPictureActivity target,
      View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener drops a tap that arrives while an earlier tap is still pending, so a
    // quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are looked up and cast in a single step.
    target.tvAlbumName = Utils.findRequiredViewAsType(source, R.id.tv_album_name, "field 'tvAlbumName'", TextView.class);
    target.imgArrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'imgArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_album, "field 'llAlbum' and method 'onViewClicked'");
    target.llAlbum = Utils.castView(view, R.id.ll_album, "field 'llAlbum'", LinearLayout.class);
    llAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_number, "field 'tvSelectNumber' and method 'onViewClicked'");
    target.tvSelectNumber = Utils.castView(view, R.id.tv_select_number, "field 'tvSelectNumber'", TextView.class);
    tvSelectNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomSelectPictureActivity target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvAlbumName = null;
    target.imgArrow = null;
    target.llAlbum = null;
    target.rlTop = null;
    target.recyclerView = null;
    target.tvSend = null;
    target.tvSelectNumber = null;

    // Removing the listeners releases the references they hold to the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    llAlbumView.setOnClickListener(null);
    llAlbumView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    tvSelectNumberView.setOnClickListener(null);
    tvSelectNumberView = null;
  }
}
