/*
 * Connects SignInDialogFragment's @BindView fields and its @OnClick handler to views inside the
 * inflated layout, and clears them again. The constructor looks up each required view by ID in the
 * source view and casts it to the field's type. Utils reports a missing or wrongly typed view with
 * an exception that carries the given field description. The reward image is the only view that
 * also gets a click listener, and that listener forwards to onViewClicked. unbind sets every field
 * back to null and removes the listener so the fragment stops holding references to the views.
 */
package com.cybetra.yami.ui.home.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class SignInDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  private SignInDialogFragment target;

  /**
   * Kept only so unbind can detach the click listener from the reward image.
   */
  private View imageGetRewardView;

  @UiThread
  public SignInDialogFragment_ViewBinding(final SignInDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception naming the field if the ID is absent or the view has
    // another type.
    target.mTextSignInDays = Utils.findRequiredViewAsType(source, R.id.text_sign_in_days, "field 'mTextSignInDays'", TextView.class);
    target.mRecycleViewSignIn = Utils.findRequiredViewAsType(source, R.id.recycle_view_sign_in, "field 'mRecycleViewSignIn'", RecyclerView.class);
    // The reward image is fetched as a plain View first so the same object can be kept for the
    // listener and then cast for the field.
    view = Utils.findRequiredView(source, R.id.image_get_reward, "field 'mImageGetReward' and method 'onViewClicked'");
    target.mImageGetReward = Utils.castView(view, R.id.image_get_reward, "field 'mImageGetReward'", ImageView.class);
    imageGetRewardView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, which
    // keeps a quick double tap from sending signIn twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mImageLeft = Utils.findRequiredViewAsType(source, R.id.image_left, "field 'mImageLeft'", ImageView.class);
    target.mTextDaysLeft = Utils.findRequiredViewAsType(source, R.id.text_days_left, "field 'mTextDaysLeft'", TextView.class);
    target.mImageCenter = Utils.findRequiredViewAsType(source, R.id.image_center, "field 'mImageCenter'", ImageView.class);
    target.mTextDaysCenter = Utils.findRequiredViewAsType(source, R.id.text_days_center, "field 'mTextDaysCenter'", TextView.class);
    target.mImageRight = Utils.findRequiredViewAsType(source, R.id.image_right, "field 'mImageRight'", ImageView.class);
    target.mTextDaysRight = Utils.findRequiredViewAsType(source, R.id.text_days_right, "field 'mTextDaysRight'", TextView.class);
    target.mLayoutLeft = Utils.findRequiredViewAsType(source, R.id.layout_left, "field 'mLayoutLeft'", ConstraintLayout.class);
    target.mLayoutCenter = Utils.findRequiredViewAsType(source, R.id.layout_center, "field 'mLayoutCenter'", ConstraintLayout.class);
    target.mLayoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'mLayoutRight'", ConstraintLayout.class);
    target.mTextGiftLeft = Utils.findRequiredViewAsType(source, R.id.text_gift_left, "field 'mTextGiftLeft'", TextView.class);
    target.mTextGiftCenter = Utils.findRequiredViewAsType(source, R.id.text_gift_center, "field 'mTextGiftCenter'", TextView.class);
    target.mTextGiftRight = Utils.findRequiredViewAsType(source, R.id.text_gift_right, "field 'mTextGiftRight'", TextView.class);
    target.mImageLeftGet = Utils.findRequiredViewAsType(source, R.id.image_left_get, "field 'mImageLeftGet'", ImageView.class);
    target.mImageCenterGet = Utils.findRequiredViewAsType(source, R.id.image_center_get, "field 'mImageCenterGet'", ImageView.class);
    target.mImageRightGet = Utils.findRequiredViewAsType(source, R.id.image_right_get, "field 'mImageRightGet'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInDialogFragment target = this.target;
    // A second call throws instead of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call fails on the check above.
    this.target = null;

    target.mTextSignInDays = null;
    target.mRecycleViewSignIn = null;
    target.mImageGetReward = null;
    target.mProgressBar = null;
    target.mImageLeft = null;
    target.mTextDaysLeft = null;
    target.mImageCenter = null;
    target.mTextDaysCenter = null;
    target.mImageRight = null;
    target.mTextDaysRight = null;
    target.mLayoutLeft = null;
    target.mLayoutCenter = null;
    target.mLayoutRight = null;
    target.mTextGiftLeft = null;
    target.mTextGiftCenter = null;
    target.mTextGiftRight = null;
    target.mImageLeftGet = null;
    target.mImageCenterGet = null;
    target.mImageRightGet = null;

    // The listener refers to target, so it is removed here to release the fragment from the view.
    imageGetRewardView.setOnClickListener(null);
    imageGetRewardView = null;
  }
}
