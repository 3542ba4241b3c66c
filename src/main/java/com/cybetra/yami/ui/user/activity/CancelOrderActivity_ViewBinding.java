/*
 * Connects CancelOrderActivity to its layout for ButterKnife by filling the list, the submit
 * button and the text field by id, and clears them again in unbind. No click listeners are bound
 * here; the activity sets its own in initListener.
 */
package com.cybetra.yami.ui.user.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class CancelOrderActivity_ViewBinding implements Unbinder {
  private CancelOrderActivity target;

  @UiThread
  public CancelOrderActivity_ViewBinding(CancelOrderActivity target) {
    // The whole window is the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelOrderActivity_ViewBinding(CancelOrderActivity target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing or the view has a different type.
    target.mGCoinList = Utils.findRequiredViewAsType(source, R.id.gcoin_gridview, "field 'mGCoinList'", RecyclerView.class);
    target.submmit_btn = Utils.findRequiredViewAsType(source, R.id.submmit_btn, "field 'submmit_btn'", Button.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelOrderActivity target = this.target;
    // unbind runs once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGCoinList = null;
    target.submmit_btn = null;
    target.et_content = null;
  }
}
