/*
 * Connects AgreeRefunDialog to its inflated layout. The constructor finds the content text view
 * and sends clicks on the cancel and agree views to onViewClicked through debouncing listeners.
 * unbind undoes this by nulling the field and removing both listeners, and it can run only once
 * per instance.
 */
package com.cybetra.yami.ui.payorder.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class AgreeRefunDialog_ViewBinding implements Unbinder {
  private AgreeRefunDialog target;

  private View viewCancel;

  private View viewAgree;

  @UiThread
  public AgreeRefunDialog_ViewBinding(AgreeRefunDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is absent from source; the quoted text names the field in
    // that failure message.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onViewClicked'");
    viewAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AgreeRefunDialog target = this.target;
    // A second unbind throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;

    // The button views are kept in fields only so their listeners can be removed here, after which
    // they no longer reach the dialog.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewAgree.setOnClickListener(null);
    viewAgree = null;
  }
}
