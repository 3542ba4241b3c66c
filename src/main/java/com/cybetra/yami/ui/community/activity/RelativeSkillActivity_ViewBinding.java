/*
 * Binds RelativeSkillActivity's title bar, list and empty-state layout from the given root, with
 * no click listeners involved. unbind clears the three fields and throws if the bindings were
 * already cleared.
 */
package com.cybetra.yami.ui.community.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.cybetra.yami.common.widget.titlebar.TitleBar;

public class RelativeSkillActivity_ViewBinding implements Unbinder {
  private RelativeSkillActivity target;

  @UiThread
  public RelativeSkillActivity_ViewBinding(RelativeSkillActivity target) {
    // The decor view is the lookup root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RelativeSkillActivity_ViewBinding(RelativeSkillActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an exception if its id is missing or the view is of another
    // type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
    target.mLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.skill_empty_ly, "field 'mLayoutEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelativeSkillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecycleView = null;
    target.mLayoutEmpty = null;
  }
}
