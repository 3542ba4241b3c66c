/*
 * Connects MatchFinishFragment's annotated fields and click methods to its inflated layout. The
 * constructor, run by ButterKnife.bind in onCreateView, looks up each view by id, assigns it to
 * the fragment and attaches click listeners that forward to the fragment's handlers. unbind,
 * called from onDestroyView, reverses this by nulling the fragment's view fields and removing the
 * listeners.
 */
package com.cybetra.yami.ui.msg.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;

public class MatchFinishFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null so that a second unbind is detected.
   */
  private MatchFinishFragment target;

  /**
   * The four clickable views are kept so that unbind can detach their listeners after the
   * fragment's fields have been cleared.
   */
  private View viewTextFollow;

  private View viewTextButtonContinue;

  private View viewTextQuit;

  private View viewTvReport;

  @UiThread
  public MatchFinishFragment_ViewBinding(final MatchFinishFragment target, View source) {
    this.target = target;

    // Reused to hold each clickable view while it is cast, stored and given a listener.
    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field if the id is missing
    // from the layout or the view has a different type, so a layout change that drops a view fails
    // at bind time.
    target.mTextTime = Utils.findRequiredViewAsType(source, R.id.text_time, "field 'mTextTime'", TextView.class);
    target.mIconAvatar = Utils.findRequiredViewAsType(source, R.id.icon_avatar, "field 'mIconAvatar'", RadiusImageView.class);
    target.mTextNickname = Utils.findRequiredViewAsType(source, R.id.text_nickname, "field 'mTextNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_follow, "field 'mTextFollow' and method 'onMTextFollowClicked'");
    target.mTextFollow = Utils.castView(view, R.id.text_follow, "field 'mTextFollow'", TextView.class);
    viewTextFollow = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the next
    // main-thread pass, so a quick double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTextFollowClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_button_continue, "field 'mTextButtonContinue' and method 'onMTextButtonContinueClicked'");
    target.mTextButtonContinue = Utils.castView(view, R.id.text_button_continue, "field 'mTextButtonContinue'", TextView.class);
    viewTextButtonContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTextButtonContinueClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_quit, "field 'mTextQuit' and method 'onMTextQuitClicked'");
    target.mTextQuit = Utils.castView(view, R.id.text_quit, "field 'mTextQuit'", TextView.class);
    viewTextQuit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTextQuitClicked();
      }
    });
    target.mTextProfit = Utils.findRequiredViewAsType(source, R.id.text_profit, "field 'mTextProfit'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.mTxtAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTxtAge'", TextView.class);
    target.llLevel = Utils.findRequiredViewAsType(source, R.id.ll_level, "field 'llLevel'", LinearLayout.class);
    target.mLLGender = Utils.findRequiredViewAsType(source, R.id.ll_gender, "field 'mLLGender'", LinearLayout.class);
    target.mImgSex = Utils.findRequiredViewAsType(source, R.id.sale_label_iv, "field 'mImgSex'", ImageView.class);
    // tv_report is wired to onViewClicked, the fragment's report handler.
    view = Utils.findRequiredView(source, R.id.tv_report, "field 'tvReport' and method 'onViewClicked'");
    target.tvReport = Utils.castView(view, R.id.tv_report, "field 'tvReport'", TextView.class);
    viewTvReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchFinishFragment target = this.target;
    // A second call fails fast instead of touching views that have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment drop its views after onDestroyView, even though the
    // fragment object itself may live on.
    target.mTextTime = null;
    target.mIconAvatar = null;
    target.mTextNickname = null;
    target.mTextFollow = null;
    target.mTextButtonContinue = null;
    target.mTextQuit = null;
    target.mTextProfit = null;
    target.tvGrade = null;
    target.mTxtAge = null;
    target.llLevel = null;
    target.mLLGender = null;
    target.mImgSex = null;
    target.tvReport = null;
    target.llBottom = null;

    // Listeners are removed from the kept views so that those views no longer reference the
    // fragment.
    viewTextFollow.setOnClickListener(null);
    viewTextFollow = null;
    viewTextButtonContinue.setOnClickListener(null);
    viewTextButtonContinue = null;
    viewTextQuit.setOnClickListener(null);
    viewTextQuit = null;
    viewTvReport.setOnClickListener(null);
    viewTvReport = null;
  }
}
