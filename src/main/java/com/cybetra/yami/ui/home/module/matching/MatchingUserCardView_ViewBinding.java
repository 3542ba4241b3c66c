/*
 * ButterKnife binding for MatchingUserCardView: the constructor finds each view by id in source
 * and assigns it to the card's fields, and unbind clears those fields again. A lookup fails when a
 * view is missing or has the wrong type, and the error message names the field. unbind may run
 * only once.
 */
package com.cybetra.yami.ui.home.module.matching;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.pick.im.emoji.EmoticonTextView;
import com.cybetra.yami.R;

public class MatchingUserCardView_ViewBinding implements Unbinder {
  private MatchingUserCardView target;

  @UiThread
  public MatchingUserCardView_ViewBinding(MatchingUserCardView target) {
    // The one-argument form searches the card's own view tree, matching a bind on the card view
    // itself.
    this(target, target);
  }

  @UiThread
  public MatchingUserCardView_ViewBinding(MatchingUserCardView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view cannot be cast
    // to the given class.
    target.coverIv = Utils.findRequiredViewAsType(source, R.id.cover_iv, "field 'coverIv'", ImageView.class);
    // bottomFrameView is typed as a plain View, so it needs no cast.
    target.bottomFrameView = Utils.findRequiredView(source, R.id.bottom_frame_view, "field 'bottomFrameView'");
    target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'nickNameTv'", TextView.class);
    target.saleLabelIv = Utils.findRequiredViewAsType(source, R.id.sale_label_iv, "field 'saleLabelIv'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.llGender = Utils.findRequiredViewAsType(source, R.id.ll_gender, "field 'llGender'", LinearLayout.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.llLevel = Utils.findRequiredViewAsType(source, R.id.ll_level, "field 'llLevel'", LinearLayout.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", EmoticonTextView.class);
    target.rl1 = Utils.findRequiredViewAsType(source, R.id.rl_1, "field 'rl1'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchingUserCardView target = this.target;
    // The target is cleared on the first call, so a second unbind throws instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, calling setData on the card would throw a NullPointerException.
    target.coverIv = null;
    target.bottomFrameView = null;
    target.nickNameTv = null;
    target.saleLabelIv = null;
    target.tvAge = null;
    target.llGender = null;
    target.tvGrade = null;
    target.llLevel = null;
    target.cardView = null;
    target.titleTv = null;
    target.rl1 = null;
  }
}
