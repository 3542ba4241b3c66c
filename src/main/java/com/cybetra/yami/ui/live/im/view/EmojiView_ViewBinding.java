/*
 * Binds EmojiView's pager field, looking it up in the view itself, and clears it in unbind;
 * calling unbind twice throws.
 */
package com.cybetra.yami.ui.live.im.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tmall.ultraviewpager.UltraViewPager;
import com.cybetra.yami.R;

public class EmojiView_ViewBinding implements Unbinder {
  private EmojiView target;

  @UiThread
  public EmojiView_ViewBinding(EmojiView target) {
    // The view serves as its own source, so the lookup searches the layout inflated into it.
    this(target, target);
  }

  @UiThread
  public EmojiView_ViewBinding(EmojiView target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_emoji, "field 'mViewPager'", UltraViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmojiView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
