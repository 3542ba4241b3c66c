/*
 * ButterKnife binding for DynamicMoreDialogFragment: it fills the four view fields and routes
 * clicks on delete, follow, cancel and report to onClickView. Clicks pass through
 * DebouncingOnClickListener, which drops rapid repeat clicks. The clickable views are kept in
 * their own fields so unbind can remove their listeners after clearing the fragment's fields.
 * unbind may run once; a second call throws IllegalStateException because target is already null.
 */
package com.cybetra.yami.ui.community.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class DynamicMoreDialogFragment_ViewBinding implements Unbinder {
  private DynamicMoreDialogFragment target;

  /**
   * These four views are kept only so unbind can detach their click listeners; cancel and report
   * have no fragment field of their own.
   */
  private View delView;

  private View attentionView;

  private View cancelView;

  private View reportView;

  @UiThread
  public DynamicMoreDialogFragment_ViewBinding(final DynamicMoreDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mLLContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLLContent'", LinearLayout.class);
    // txt_del is looked up once as a View and then cast, so one lookup serves both the field and
    // the click binding; the same pattern follows for txt_attention.
    view = Utils.findRequiredView(source, R.id.txt_del, "field 'mTxtDel' and method 'onClickView'");
    target.mTxtDel = Utils.castView(view, R.id.txt_del, "field 'mTxtDel'", TextView.class);
    delView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_attention, "field 'mTxtAttention' and method 'onClickView'");
    target.mTxtAttention = Utils.castView(view, R.id.txt_attention, "field 'mTxtAttention'", TextView.class);
    attentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.mLLAttention = Utils.findRequiredViewAsType(source, R.id.ll_attention, "field 'mLLAttention'", LinearLayout.class);
    // Bound only for its click; the fragment has no field for it. The same holds for txt_report
    // below.
    view = Utils.findRequiredView(source, R.id.txt_cancel, "method 'onClickView'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_report, "method 'onClickView'");
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicMoreDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLLContent = null;
    target.mTxtDel = null;
    target.mTxtAttention = null;
    target.mLLAttention = null;

    // Listeners are removed so the views stop holding the fragment through the anonymous
    // listeners, which capture the final target.
    delView.setOnClickListener(null);
    delView = null;
    attentionView.setOnClickListener(null);
    attentionView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    reportView.setOnClickListener(null);
    reportView = null;
  }
}
