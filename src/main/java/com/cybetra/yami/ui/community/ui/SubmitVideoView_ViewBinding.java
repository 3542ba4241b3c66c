/*
 * Connects SubmitVideoView to its layout. It finds the required thumbnail and delete views in the
 * source, stores the thumbnail in the target's field, and routes delete clicks to onViewClicked.
 * unbind clears the field and the listener, and may run only once.
 */
package com.cybetra.yami.ui.community.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;

public class SubmitVideoView_ViewBinding implements Unbinder {
  private SubmitVideoView target;

  private View viewDelete;

  @UiThread
  public SubmitVideoView_ViewBinding(SubmitVideoView target) {
    // The view itself serves as the root searched for the ids.
    this(target, target);
  }

  @UiThread
  public SubmitVideoView_ViewBinding(final SubmitVideoView target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or has another type; the description string names the field in
    // that error.
    target.imgPicture = Utils.findRequiredViewAsType(source, R.id.img_picture, "field 'imgPicture'", RadiusImageView.class);
    view = Utils.findRequiredView(source, R.id.view_delete, "method 'onViewClicked'");
    viewDelete = view;
    // The debouncing listener drops rapid repeated taps before they reach onViewClicked.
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
    SubmitVideoView target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPicture = null;

    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
