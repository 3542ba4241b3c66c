/*
 * Connects BindQQActivity to its layout for ButterKnife. The constructor fills ten view fields by
 * id and wires both the QQ and WeChat rows to onViewClicked. unbind nulls every field, removes
 * both click listeners, and can run only once.
 */
package com.cybetra.yami.ui.user.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.cybetra.yami.common.widget.titlebar.TitleBar;

public class BindQQActivity_ViewBinding implements Unbinder {
  private BindQQActivity target;

  private View llQqView;

  private View llWxView;

  @UiThread
  public BindQQActivity_ViewBinding(BindQQActivity target) {
    // Searches the whole window, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindQQActivity_ViewBinding(final BindQQActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
    // A required lookup throws if the id is missing from the layout, and its message names the
    // field and method.
    view = Utils.findRequiredView(source, R.id.ll_qq, "field 'llQq' and method 'onViewClicked'");
    target.llQq = Utils.castView(view, R.id.ll_qq, "field 'llQq'", LinearLayout.class);
    // Both clickable rows are kept so unbind can detach their listeners.
    llQqView = view;
    // Each row gets its own debouncing listener, and both call the same onViewClicked, which picks
    // the action by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvWx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tvWx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_wx, "field 'llWx' and method 'onViewClicked'");
    target.llWx = Utils.castView(view, R.id.ll_wx, "field 'llWx'", LinearLayout.class);
    llWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // viewLine1 and view1 are declared as plain View, so no cast is needed.
    target.viewLine1 = Utils.findRequiredView(source, R.id.view_line_1, "field 'viewLine1'");
    target.tv_bind_tip = Utils.findRequiredViewAsType(source, R.id.tv_bind_tip, "field 'tv_bind_tip'", TextView.class);
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BindQQActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvPhone = null;
    target.llPhone = null;
    target.tvQq = null;
    target.llQq = null;
    target.tvWx = null;
    target.llWx = null;
    target.viewLine1 = null;
    target.tv_bind_tip = null;
    target.view1 = null;

    // Clearing the listeners drops the anonymous listeners' references to the activity.
    llQqView.setOnClickListener(null);
    llQqView = null;
    llWxView.setOnClickListener(null);
    llWxView = null;
  }
}
