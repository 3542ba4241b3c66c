package com.cybetra.yami.ui.chatroom.view.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.cybetra.yami.R;

/**
 * ButterKnife class that fills CarView's five view fields from their layout ids and nulls them
 * again in unbind. The ButterKnife.bind call in CarView returns an instance of it.
 */
public class CarView_ViewBinding implements Unbinder {
  private CarView target;

  @UiThread
  public CarView_ViewBinding(CarView target) {
    // The one-argument form searches for the views inside the CarView itself.
    this(target, target);
  }

  @UiThread
  public CarView_ViewBinding(CarView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or holds another view class, so layout
    // edits must keep these ids and types.
    target.svgaVcar = Utils.findRequiredViewAsType(source, R.id.svga_vcar, "field 'svgaVcar'", SVGAImageView.class);
    target.tvCarUser = Utils.findRequiredViewAsType(source, R.id.tvVCarUser, "field 'tvCarUser'", TextView.class);
    target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tvVCarName, "field 'tvCarName'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.relVcar = Utils.findRequiredViewAsType(source, R.id.rel_vcar, "field 'relVcar'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarView target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svgaVcar = null;
    target.tvCarUser = null;
    target.tvCarName = null;
    target.tvType = null;
    target.relVcar = null;
  }
}
