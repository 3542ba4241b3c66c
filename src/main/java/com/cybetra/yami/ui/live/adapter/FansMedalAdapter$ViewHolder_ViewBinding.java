/*
 * Binds and releases the views of one FansMedalAdapter row holder. The constructor looks up each
 * id in the row view and stores it in the matching holder field, and unbind releases the holder by
 * nulling those fields. Each instance serves one holder and can be unbound once.
 */
package com.cybetra.yami.ui.live.adapter;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.live.widget.MedalSignView;

public class FansMedalAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FansMedalAdapter.ViewHolder target;

  /**
   * Every lookup is required, so a row layout missing any of these ids, or holding one of a
   * different type, fails here rather than on first use; the quoted field string names the holder
   * field in that error.
   */
  @UiThread
  public FansMedalAdapter$ViewHolder_ViewBinding(FansMedalAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTextShowMedal = Utils.findRequiredViewAsType(source, R.id.text_show_medal, "field 'mTextShowMedal'", TextView.class);
    target.mViewMedalSign = Utils.findRequiredViewAsType(source, R.id.view_medal, "field 'mViewMedalSign'", MedalSignView.class);
    // mViewFrame is a plain View, so no type check is needed.
    target.mViewFrame = Utils.findRequiredView(source, R.id.view_frame, "field 'mViewFrame'");
    target.mTextTodayLevel = Utils.findRequiredViewAsType(source, R.id.text_today_level, "field 'mTextTodayLevel'", TextView.class);
    target.mIconMedalHelp = Utils.findRequiredViewAsType(source, R.id.icon_medal_help, "field 'mIconMedalHelp'", ImageView.class);
    target.mTextLevelCurrent = Utils.findRequiredViewAsType(source, R.id.text_level_current, "field 'mTextLevelCurrent'", TextView.class);
    target.mTextDivider = Utils.findRequiredViewAsType(source, R.id.text_divider, "field 'mTextDivider'", TextView.class);
    target.mTextLevelTotal = Utils.findRequiredViewAsType(source, R.id.text_level_total, "field 'mTextLevelTotal'", TextView.class);
    target.mLayoutHaveMedal = Utils.findRequiredViewAsType(source, R.id.layout_have_medal, "field 'mLayoutHaveMedal'", ConstraintLayout.class);
    // This id is bound as a MedalSignView, as the field's type requires.
    target.mTextMedalNameNotHave = Utils.findRequiredViewAsType(source, R.id.text_medal_name_not_have, "field 'mTextMedalNameNotHave'", MedalSignView.class);
    target.mTextMedalNotHaveSign = Utils.findRequiredViewAsType(source, R.id.text_medal_not_have_sign, "field 'mTextMedalNotHaveSign'", TextView.class);
    target.mLayoutNotHaveMedal = Utils.findRequiredViewAsType(source, R.id.layout_not_have_medal, "field 'mLayoutNotHaveMedal'", ConstraintLayout.class);
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FansMedalAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row views.
    target.mTextShowMedal = null;
    target.mViewMedalSign = null;
    target.mViewFrame = null;
    target.mTextTodayLevel = null;
    target.mIconMedalHelp = null;
    target.mTextLevelCurrent = null;
    target.mTextDivider = null;
    target.mTextLevelTotal = null;
    target.mLayoutHaveMedal = null;
    target.mTextMedalNameNotHave = null;
    target.mTextMedalNotHaveSign = null;
    target.mLayoutNotHaveMedal = null;
    target.mLayoutRoot = null;
  }
}
