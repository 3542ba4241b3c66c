/*
 * Wires ConversationSettingFragment's views and clicks through ButterKnife. The constructor
 * searches the given source view for each required id, stores the views in the fragment's fields
 * and routes clicks on three views to the fragment's single onClick. unbind reverses this exactly
 * once, nulling the fields and removing those listeners; a second call throws. The fragment's null
 * checks on mJoinBlankCb rely on this nulling for presenter callbacks that arrive late.
 */
package com.cybetra.yami.ui.msg.activity;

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
import com.kyleduo.switchbutton.SwitchButton;

public class ConversationSettingFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks this binding as already unbound.
   */
  private ConversationSettingFragment target;

  /**
   * Each click source is kept so that unbind can detach its listener.
   */
  private View viewEditorUserLy;

  private View viewJubaoLy;

  private View viewStubView;

  @UiThread
  public ConversationSettingFragment_ViewBinding(final ConversationSettingFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when an id is absent or has another view type, so layout
    // mismatches fail here.
    target.mUserIconIv = Utils.findRequiredViewAsType(source, R.id.user_icon_iv, "field 'mUserIconIv'", RadiusImageView.class);
    target.mBigVStatusIv = Utils.findRequiredViewAsType(source, R.id.big_v_status_iv, "field 'mBigVStatusIv'", ImageView.class);
    target.mNickNameTv = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'mNickNameTv'", TextView.class);
    target.mShiMingIv = Utils.findRequiredViewAsType(source, R.id.shiming_iv, "field 'mShiMingIv'", ImageView.class);
    // Bound as a field only; its click listener comes from the fragment's initLazy, so unbind
    // nulls the field but leaves that listener in place.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.saleLy = Utils.findRequiredViewAsType(source, R.id.sale_ly, "field 'saleLy'", LinearLayout.class);
    target.mSaleLabelIv = Utils.findRequiredViewAsType(source, R.id.sale_label_iv, "field 'mSaleLabelIv'", ImageView.class);
    target.mAgeTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'mAgeTv'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.mDescTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'mDescTv'", TextView.class);
    target.llLevel = Utils.findRequiredViewAsType(source, R.id.ll_level, "field 'llLevel'", LinearLayout.class);
    target.mJoinBlankCb = Utils.findRequiredViewAsType(source, R.id.join_blank_cb, "field 'mJoinBlankCb'", SwitchButton.class);
    target.mImgSpecialNumber = Utils.findRequiredViewAsType(source, R.id.img_special_number, "field 'mImgSpecialNumber'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.editor_user_ly, "method 'onClick'");
    viewEditorUserLy = view;
    // The debouncing listener passes one click per frame; all three sources call the same onClick,
    // which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jubao_ly, "method 'onClick'");
    viewJubaoLy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.stub_view, "method 'onClick'");
    viewStubView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationSettingFragment target = this.target;
    // A second unbind is an error and fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserIconIv = null;
    target.mBigVStatusIv = null;
    target.mNickNameTv = null;
    target.mShiMingIv = null;
    target.ivBack = null;
    target.saleLy = null;
    target.mSaleLabelIv = null;
    target.mAgeTv = null;
    target.tvGrade = null;
    target.mDescTv = null;
    target.llLevel = null;
    target.mJoinBlankCb = null;
    target.mImgSpecialNumber = null;

    // Listeners are detached before the references are dropped, so these views stop calling into
    // the fragment.
    viewEditorUserLy.setOnClickListener(null);
    viewEditorUserLy = null;
    viewJubaoLy.setOnClickListener(null);
    viewJubaoLy = null;
    viewStubView.setOnClickListener(null);
    viewStubView = null;
  }
}
