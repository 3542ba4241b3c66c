/*
 * Binds MultimediaActivity's annotated fields to views in its layout and routes taps on the three
 * menu layouts to onViewClicked. The constructor looks up each view under source and assigns it
 * into the activity's package-visible fields. unbind reverses this by clearing those fields and
 * detaching the click listeners. The binding holds the target until unbind, which can succeed only
 * once.
 */
package com.cybetra.yami.ui.community.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class MultimediaActivity_ViewBinding implements Unbinder {
  private MultimediaActivity target;

  /**
   * The menu views are kept here as well as on the target, so unbind can still remove their
   * listeners after the target's fields are cleared.
   */
  private View viewLayoutMenu1;

  private View viewLayoutMenu2;

  private View viewLayoutMenu3;

  @UiThread
  public MultimediaActivity_ViewBinding(MultimediaActivity target) {
    // With no explicit root, lookups start from the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MultimediaActivity_ViewBinding(final MultimediaActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the id is missing under
    // source, so the layout must contain every id bound here.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
    target.frameContent = Utils.findRequiredViewAsType(source, R.id.frameContent, "field 'frameContent'", FrameLayout.class);
    target.viewPoint1 = Utils.findRequiredView(source, R.id.view_point_1, "field 'viewPoint1'");
    view = Utils.findRequiredView(source, R.id.layout_menu1, "field 'layoutMenu1' and method 'onViewClicked'");
    // castView checks that the found view is a LinearLayout before assigning it.
    target.layoutMenu1 = Utils.castView(view, R.id.layout_menu1, "field 'layoutMenu1'", LinearLayout.class);
    viewLayoutMenu1 = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still being
    // handled, then passes the view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewPoint2 = Utils.findRequiredView(source, R.id.view_point_2, "field 'viewPoint2'");
    view = Utils.findRequiredView(source, R.id.layout_menu2, "field 'layoutMenu2' and method 'onViewClicked'");
    target.layoutMenu2 = Utils.castView(view, R.id.layout_menu2, "field 'layoutMenu2'", LinearLayout.class);
    viewLayoutMenu2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewPoint3 = Utils.findRequiredView(source, R.id.view_point_3, "field 'viewPoint3'");
    view = Utils.findRequiredView(source, R.id.layout_menu3, "field 'layoutMenu3' and method 'onViewClicked'");
    target.layoutMenu3 = Utils.castView(view, R.id.layout_menu3, "field 'layoutMenu3'", LinearLayout.class);
    viewLayoutMenu3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MultimediaActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.llMenu = null;
    target.frameContent = null;
    target.viewPoint1 = null;
    target.layoutMenu1 = null;
    target.viewPoint2 = null;
    target.layoutMenu2 = null;
    target.viewPoint3 = null;
    target.layoutMenu3 = null;

    // Removing the listeners means the views no longer reference the activity through these
    // anonymous classes.
    viewLayoutMenu1.setOnClickListener(null);
    viewLayoutMenu1 = null;
    viewLayoutMenu2.setOnClickListener(null);
    viewLayoutMenu2 = null;
    viewLayoutMenu3.setOnClickListener(null);
    viewLayoutMenu3 = null;
  }
}
