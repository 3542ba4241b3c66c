/*
 * Connects SubmitVoice to its layout. It stores the play image, content row and length label in
 * the target's fields, and sends clicks on play and delete to onViewClicked through debouncing
 * listeners. unbind nulls those fields and removes both listeners, and may run only once.
 */
package com.cybetra.yami.ui.community.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolia.pick.core.widget.radius.RadiusTextView;
import com.cybetra.yami.R;

public class SubmitVoice_ViewBinding implements Unbinder {
  private SubmitVoice target;

  private View viewPlay;

  private View viewDelete;

  @UiThread
  public SubmitVoice_ViewBinding(SubmitVoice target) {
    this(target, target);
  }

  @UiThread
  public SubmitVoice_ViewBinding(final SubmitVoice target, View source) {
    this.target = target;

    View view;
    // img_play is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.img_play, "field 'imgPlay' and method 'onViewClicked'");
    target.imgPlay = Utils.castView(view, R.id.img_play, "field 'imgPlay'", ImageView.class);
    viewPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Throws if either required view is missing or has the wrong type.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tvLength'", RadiusTextView.class);
    view = Utils.findRequiredView(source, R.id.view_delete, "method 'onViewClicked'");
    viewDelete = view;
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
    SubmitVoice target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPlay = null;
    target.llContent = null;
    target.tvLength = null;

    // Listeners are removed so the views no longer call into the released target.
    viewPlay.setOnClickListener(null);
    viewPlay = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
