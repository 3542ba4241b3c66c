/*
 * Binds MyMajorActivity's two LinearLayout fields and one click handler from a view tree, and
 * clears them again on unbind. The constructor looks up each view by id, failing if it is missing
 * or of the wrong type. The clickable view is stored so unbind can detach its listener. unbind
 * clears the target reference first, so a second call throws IllegalStateException.
 */
package com.cybetra.yami.ui.payorder.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class MyMajorActivity_ViewBinding implements Unbinder {
  private MyMajorActivity target;

  private View leftActionView;

  @UiThread
  public MyMajorActivity_ViewBinding(MyMajorActivity target) {
    // The window's decor view is the lookup root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMajorActivity_ViewBinding(final MyMajorActivity target, View source) {
    this.target = target;

    View view;
    target.mOrderSetLy = Utils.findRequiredViewAsType(source, R.id.order_set_ly, "field 'mOrderSetLy'", LinearLayout.class);
    target.mSkillEmpty = Utils.findRequiredViewAsType(source, R.id.skill_empty_ly, "field 'mSkillEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_left_action_img, "method 'onClick'");
    leftActionView = view;
    // Clicks go through ButterKnife's debouncing listener before reaching target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMajorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrderSetLy = null;
    target.mSkillEmpty = null;

    leftActionView.setOnClickListener(null);
    leftActionView = null;
  }
}
