/*
 * Fills the four view fields of VoicerCategoryActivity from its layout and clears them again on
 * unbind.
 */
package com.cybetra.yami.ui.home.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class VoicerCategoryActivity_ViewBinding implements Unbinder {
  private VoicerCategoryActivity target;

  @UiThread
  public VoicerCategoryActivity_ViewBinding(VoicerCategoryActivity target) {
    // Searches the activity's whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoicerCategoryActivity_ViewBinding(VoicerCategoryActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if its id is missing from the layout or has another view type.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.follows_and_fans_stl, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.follows_and_fans_vp, "field 'mViewPager'", ViewPager.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.base_toolbar_back, "field 'mBack'", ImageView.class);
    target.ivFilterView = Utils.findRequiredViewAsType(source, R.id.ivFilterView, "field 'ivFilterView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoicerCategoryActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.mViewPager = null;
    target.mBack = null;
    target.ivFilterView = null;
  }
}
