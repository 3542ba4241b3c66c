/*
 * Connects FansMedalView to its layout. It looks up each annotated view by id under a source view,
 * casts it into the view's package-private field and attaches debounced click listeners that
 * forward to the view's handler methods. Click targets are kept in private fields so that unbind
 * can detach their listeners. unbind nulls every field and listener and may run only once. Every
 * lookup is "required", so a missing id or wrong view type makes construction throw.
 */
package com.cybetra.yami.ui.live.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;
import com.kyleduo.switchbutton.SwitchButton;
import com.cybetra.yami.ui.live.widget.MedalSignView;

public class FansMedalView_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which marks the binding as cleared.
   */
  private FansMedalView target;

  /**
   * Each click-target view below is held only so unbind can remove its listener; views that are
   * only looked up are not kept here.
   */
  private View cbShowView;

  private View anchorNameView;

  private View cancelView;

  private View middleHaveNowView;

  private View setKnowView;

  private View notSetLearnFansView;

  private View iconMedalHelpView;

  private View learnFansView;

  private View chatRoomLearnView;

  @UiThread
  public FansMedalView_ViewBinding(FansMedalView target) {
    // Uses the FansMedalView itself as the root for the id lookups, which works because its layout
    // is inflated into it.
    this(target, target);
  }

  @UiThread
  public FansMedalView_ViewBinding(final FansMedalView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, with the quoted description in its
    // message, when the id is absent or the view has another type.
    target.mTextTitleMedal = Utils.findRequiredViewAsType(source, R.id.text_title_medal, "field 'mTextTitleMedal'", TextView.class);
    target.mTextNumberMedal = Utils.findRequiredViewAsType(source, R.id.text_number_medal, "field 'mTextNumberMedal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cb_medal_show, "field 'mCbMedalShow' and method 'onViewClicked'");
    target.mCbMedalShow = Utils.castView(view, R.id.cb_medal_show, "field 'mCbMedalShow'", SwitchButton.class);
    cbShowView = view;
    // The switch goes to the no-argument onViewClicked, which reads its checked state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mListShowMedal = Utils.findRequiredViewAsType(source, R.id.list_show_medal, "field 'mListShowMedal'", RecyclerView.class);
    target.mIconAnchorPortrait = Utils.findRequiredViewAsType(source, R.id.iv_rank2, "field 'mIconAnchorPortrait'", RadiusImageView.class);
    view = Utils.findRequiredView(source, R.id.text_anchor_name, "field 'mTextAnchorName' and method 'onViewClicked'");
    target.mTextAnchorName = Utils.castView(view, R.id.text_anchor_name, "field 'mTextAnchorName'", TextView.class);
    anchorNameView = view;
    // This and the other text targets call onViewClicked(View) with the tapped view, so the
    // handler picks its action from the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_cancel_medal, "field 'mTextCancelMedal' and method 'onMTextCancelMedalClicked'");
    target.mTextCancelMedal = Utils.castView(view, R.id.text_cancel_medal, "field 'mTextCancelMedal'", TextView.class);
    cancelView = view;
    // DebouncingOnClickListener drops a repeat click until its posted reset runs, which guards the
    // presenter call in onMTextCancelMedalClicked against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTextCancelMedalClicked();
      }
    });
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
    target.mLayoutNormal = Utils.findRequiredViewAsType(source, R.id.layout_normal, "field 'mLayoutNormal'", ConstraintLayout.class);
    target.mTextEmptyTitle = Utils.findRequiredViewAsType(source, R.id.text_empty_title, "field 'mTextEmptyTitle'", TextView.class);
    target.mIconLevelOne = Utils.findRequiredViewAsType(source, R.id.icon_level_one, "field 'mIconLevelOne'", ImageView.class);
    target.mIconSignMedalView = Utils.findRequiredViewAsType(source, R.id.icon_sign_medal_view, "field 'mIconSignMedalView'", MedalSignView.class);
    view = Utils.findRequiredView(source, R.id.text_middle_have_now, "field 'mTextMiddleHaveNow' and method 'onViewClicked'");
    target.mTextMiddleHaveNow = Utils.castView(view, R.id.text_middle_have_now, "field 'mTextMiddleHaveNow'", TextView.class);
    middleHaveNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayoutNoAnyMedal = Utils.findRequiredViewAsType(source, R.id.layout_no_any_medal, "field 'mLayoutNoAnyMedal'", ConstraintLayout.class);
    target.mLayoutNoSetMedal = Utils.findRequiredViewAsType(source, R.id.layout_not_set_medal, "field 'mLayoutNoSetMedal'", ConstraintLayout.class);
    target.mLayoutChatRoomNotHave = Utils.findRequiredViewAsType(source, R.id.layout_chat_room_not_have, "field 'mLayoutChatRoomNotHave'", ConstraintLayout.class);
    target.textNotSetTitle = Utils.findRequiredViewAsType(source, R.id.text_not_set_title, "field 'textNotSetTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_set_know, "field 'textSetKnow' and method 'onViewClicked'");
    target.textSetKnow = Utils.castView(view, R.id.text_set_know, "field 'textSetKnow'", TextView.class);
    setKnowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_not_set_learn_fans, "field 'textNotSetLearnFans' and method 'onViewClicked'");
    target.textNotSetLearnFans = Utils.castView(view, R.id.text_not_set_learn_fans, "field 'textNotSetLearnFans'", TextView.class);
    notSetLearnFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iconNotSet = Utils.findRequiredViewAsType(source, R.id.icon_not_set, "field 'iconNotSet'", ImageView.class);
    target.iconMedal = Utils.findRequiredViewAsType(source, R.id.icon_medal, "field 'iconMedal'", ImageView.class);
    // icon_medal_help, text_learn_fans and text_chat_room_learn have no field in the target, so
    // only their listeners are bound and later detached.
    view = Utils.findRequiredView(source, R.id.icon_medal_help, "method 'onMIconMedalHelpClicked'");
    iconMedalHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIconMedalHelpClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_learn_fans, "method 'onViewClicked'");
    learnFansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_chat_room_learn, "method 'onViewClicked'");
    chatRoomLearnView = view;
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
    FansMedalView target = this.target;
    // A second unbind fails fast rather than running a null target through the field resets below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the view's references to the layout, so any handler that touches a
    // field after unbind will get null.
    target.mTextTitleMedal = null;
    target.mTextNumberMedal = null;
    target.mCbMedalShow = null;
    target.mListShowMedal = null;
    target.mIconAnchorPortrait = null;
    target.mTextAnchorName = null;
    target.mTextCancelMedal = null;
    target.mLayoutBottom = null;
    target.mLayoutNormal = null;
    target.mTextEmptyTitle = null;
    target.mIconLevelOne = null;
    target.mIconSignMedalView = null;
    target.mTextMiddleHaveNow = null;
    target.mLayoutNoAnyMedal = null;
    target.mLayoutNoSetMedal = null;
    target.mLayoutChatRoomNotHave = null;
    target.textNotSetTitle = null;
    target.textSetKnow = null;
    target.textNotSetLearnFans = null;
    target.iconNotSet = null;
    target.iconMedal = null;

    // Removing the listeners stops a click on a still-attached view from reaching the unbound
    // target.
    cbShowView.setOnClickListener(null);
    cbShowView = null;
    anchorNameView.setOnClickListener(null);
    anchorNameView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    middleHaveNowView.setOnClickListener(null);
    middleHaveNowView = null;
    setKnowView.setOnClickListener(null);
    setKnowView = null;
    notSetLearnFansView.setOnClickListener(null);
    notSetLearnFansView = null;
    iconMedalHelpView.setOnClickListener(null);
    iconMedalHelpView = null;
    learnFansView.setOnClickListener(null);
    learnFansView = null;
    chatRoomLearnView.setOnClickListener(null);
    chatRoomLearnView = null;
  }
}
