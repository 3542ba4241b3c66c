/*
 * Binds PicturePageView's pager, number indicator, like image and dot container fields to the
 * views with matching ids in the source, and sets them to null on unbind. Each lookup throws with
 * the field name if the id is absent or the view has another type. The one-argument form searches
 * the view itself. target is cleared on the first unbind, so any later call throws
 * IllegalStateException instead of touching the fields again.
 */
package com.cybetra.yami.ui.community.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class PicturePageView_ViewBinding implements Unbinder {
  private PicturePageView target;

  @UiThread
  public PicturePageView_ViewBinding(PicturePageView target) {
    this(target, target);
  }

  @UiThread
  public PicturePageView_ViewBinding(PicturePageView target, View source) {
    this.target = target;

    target.mPicturePager = Utils.findRequiredViewAsType(source, R.id.vp_picture, "field 'mPicturePager'", ViewPager.class);
    target.mNumberIndicator = Utils.findRequiredViewAsType(source, R.id.tv_numberIndicator, "field 'mNumberIndicator'", TextView.class);
    target.mLikeView = Utils.findRequiredViewAsType(source, R.id.iv_likeView, "field 'mLikeView'", ImageView.class);
    target.mIndicatorContainer = Utils.findRequiredViewAsType(source, R.id.ll_indicatorContainer, "field 'mIndicatorContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicturePageView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPicturePager = null;
    target.mNumberIndicator = null;
    target.mLikeView = null;
    target.mIndicatorContainer = null;
  }
}
