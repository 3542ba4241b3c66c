/*
 * Connects the layout views of ReportActivity to its fields and connects the submit button's
 * clicks to onViewClicked. Each lookup is required, so a layout without one of these ids fails
 * during construction and not later on first use. unbind clears every field, removes the click
 * listener and may run only once.
 */
package com.cybetra.yami.ui.live.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.cybetra.yami.common.widget.titlebar.TitleBar;
import com.cybetra.yami.ui.live.view.SelectPictureView;
import com.cybetra.yami.ui.live.widget.ReportKeyboardLayout;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  /**
   * Kept only so that unbind can detach the click listener from the submit button.
   */
  private View viewSubmit;

  @UiThread
  public ReportActivity_ViewBinding(ReportActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    View view;
    target.mOnKeyboardLayout = Utils.findRequiredViewAsType(source, R.id.float_key_board_ly, "field 'mOnKeyboardLayout'", ReportKeyboardLayout.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_end_view, "field 'mEmptyView'");
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.llReport = Utils.findRequiredViewAsType(source, R.id.llReport, "field 'llReport'", LinearLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.llProof = Utils.findRequiredViewAsType(source, R.id.ll_proof, "field 'llProof'", LinearLayout.class);
    target.viewAddPicture = Utils.findRequiredViewAsType(source, R.id.view_add_picture, "field 'viewAddPicture'", SelectPictureView.class);
    // The submit view is looked up once and used both for the field cast and for the click
    // listener.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", TextView.class);
    viewSubmit = view;
    // The debouncing listener ignores a second tap that arrives in quick succession, so one burst
    // of taps starts at most one submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvInputCommandCount = Utils.findRequiredViewAsType(source, R.id.tv_input_command_count, "field 'tvInputCommandCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportActivity target = this.target;
    // A second unbind throws because the target reference has already been dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOnKeyboardLayout = null;
    target.mEmptyView = null;
    target.titleBar = null;
    target.llReport = null;
    target.recycleView = null;
    target.llContent = null;
    target.etContent = null;
    target.llProof = null;
    target.viewAddPicture = null;
    target.submit = null;
    target.tvInputCommandCount = null;

    // Removes the listener so the view no longer holds the activity through the callback.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
