/*
 * Binds LevelDecreaseDialog's RecyclerView field and its three button handlers to views in the
 * inflated layout, and reverses that in unbind. Each view is found by id, and a missing one throws
 * with a message naming the field or method. The three buttons are kept in fields so that unbind
 * can remove their listeners. unbind clears the target first, so a second call throws.
 */
package com.cybetra.yami.ui.live.fragment.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class LevelDecreaseDialog_ViewBinding implements Unbinder {
  private LevelDecreaseDialog target;

  private View viewNotShow;

  private View viewKnow;

  private View viewClose;

  @UiThread
  public LevelDecreaseDialog_ViewBinding(LevelDecreaseDialog target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.text_not_show, "method 'onMTextNotShowClicked'");
    viewNotShow = view;
    // Each button uses DebouncingOnClickListener, which ignores a click arriving right after
    // another, so one double tap does not run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTextNotShowClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_know, "method 'onMTextKnowClicked'");
    viewKnow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTextKnowClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_close, "method 'onCloseClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelDecreaseDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling this field is what setData checks, so after the view is destroyed it only stores new
    // data instead of refreshing the list.
    target.mRecyclerView = null;

    viewNotShow.setOnClickListener(null);
    viewNotShow = null;
    viewKnow.setOnClickListener(null);
    viewKnow = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
