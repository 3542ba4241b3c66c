/*
 * Binds the hobby screen's selection counter, tag grid, save button and title bar into the
 * activity's fields, and routes save-button clicks to the activity's onClick. The save view is
 * also kept, so that unbind can remove its listener, which holds a reference to the activity.
 * unbind clears all of these and throws IllegalStateException on a second call.
 */
package com.cybetra.yami.ui.user.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.cybetra.yami.common.widget.titlebar.TitleBar;

public class SelectHobbyActivity_ViewBinding implements Unbinder {
  private SelectHobbyActivity target;

  private View saveTvView;

  @UiThread
  public SelectHobbyActivity_ViewBinding(SelectHobbyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectHobbyActivity_ViewBinding(final SelectHobbyActivity target, View source) {
    this.target = target;

    View view;
    target.mTvSelectCount = Utils.findRequiredViewAsType(source, R.id.hobby_select_count_tv, "field 'mTvSelectCount'", TextView.class);
    target.mRcvHobbies = Utils.findRequiredViewAsType(source, R.id.hobby_rv, "field 'mRcvHobbies'", RecyclerView.class);
    // The description names both the field and the handler method, so a missing view is reported
    // for both; the same view serves as the field and as the click source.
    view = Utils.findRequiredView(source, R.id.save_tv, "field 'saveTv' and method 'onClick'");
    target.saveTv = Utils.castView(view, R.id.save_tv, "field 'saveTv'", TextView.class);
    saveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectHobbyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSelectCount = null;
    target.mRcvHobbies = null;
    target.saveTv = null;
    target.title_bar = null;

    saveTvView.setOnClickListener(null);
    saveTvView = null;
  }
}
