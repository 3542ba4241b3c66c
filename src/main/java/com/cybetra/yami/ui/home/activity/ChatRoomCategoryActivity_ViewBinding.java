/*
 * Finds the tab indicator, pager and back button of ChatRoomCategoryActivity by id, stores them in
 * its fields, and sets them back to null on unbind.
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

public class ChatRoomCategoryActivity_ViewBinding implements Unbinder {
  private ChatRoomCategoryActivity target;

  @UiThread
  public ChatRoomCategoryActivity_ViewBinding(ChatRoomCategoryActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatRoomCategoryActivity_ViewBinding(ChatRoomCategoryActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or is not a MagicIndicator. The quoted field name appears in
    // that error.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.follows_and_fans_stl, "field 'magicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.follows_and_fans_vp, "field 'mViewPager'", ViewPager.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.base_toolbar_back, "field 'mBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomCategoryActivity target = this.target;
    // A second unbind throws. The target reference is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.mViewPager = null;
    target.mBack = null;
  }
}
