/*
 * Shows the sign-in success dialog from a SignInSuccessEntity passed in its arguments.
 * handleArguments reads the entity, then inflates one fixed-size item per award into the
 * container, fills the title with the streak length and shows the experience text. Each award
 * count is drawn as up to three digit images, and each digit is chosen by setting the image
 * drawable's level. The DismissListener received from SignInDialogFragment is called when this
 * dialog is dismissed, which ends the sign-in flow for the caller.
 */
package com.cybetra.yami.ui.home.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.ui.home.bean.SignInSuccessEntity;

import java.util.List;

public class SignInSuccessFragment extends BaseDialogFragment {

  public static final String SIGN_IN_SUCCESS_DATA_KEY = "sign_in_success_data";

  @BindView(R.id.layout_container)
  LinearLayout mLayoutContainer;
  @BindView(R.id.text_experience)
  TextView mTextExperience;
  @BindView(R.id.text_title)
  TextView mTextTitle;

  /**
   * Holds the restored entity; it stays null if the arguments lack one.
   */
  SignInSuccessEntity successEntity;

  private SignInDialogFragment.DismissListener dismissListener;

  @Override
  public void onStart() {
    super.onStart();
    // The width is fixed at 324dp in pixels and the height wraps its content; this needs the
    // dialog window, so it follows super.onStart.
    getDialog().getWindow().setLayout((DensityUtils.dp2px(324)), ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  @Override
  protected void initView(View view) {

  }

  @Override
  protected void initData() {

  }

  @Override
  protected void initListener() {

  }

  public static SignInSuccessFragment newInstance(SignInSuccessEntity successEntity) {
    Bundle args = new Bundle();
    SignInSuccessFragment fragment = new SignInSuccessFragment();
    args.putSerializable(SIGN_IN_SUCCESS_DATA_KEY, successEntity);
    fragment.setArguments(args);
    return fragment;
  }

  public void setDismissListener(SignInDialogFragment.DismissListener listener) {
    this.dismissListener = listener;
  }

  @Override
  public void handleArguments(Bundle bundle) {
    if (bundle != null) {
      successEntity = (SignInSuccessEntity) bundle.getSerializable(SIGN_IN_SUCCESS_DATA_KEY);
      if (null == successEntity) {
        return;
      }

      // Writes into bound views, so this needs the view binding done before arguments are handled.
      addRewardViews(successEntity.getAwardList(), mLayoutContainer);
      mTextTitle.setText("已连续签到" + successEntity.getSeriesDay() + "天");
      mTextExperience.setText(successEntity.getExperience() + "经验");
    }
  }

  public void addRewardViews(List<SignInSuccessEntity.DataBean> rewards, LinearLayout layout) {
    for (int i = 0; i < rewards.size(); i++) {
      SignInSuccessEntity.DataBean successBean = rewards.get(i);
      // Inflated without a parent, so the root's XML layout parameters are not applied; the size
      // and margin are therefore set below.
      View lastItemView = LayoutInflater.from(context).inflate(R.layout.layout_item_success_gift, null, false);

      ImageView imageGift = lastItemView.findViewById(R.id.image_gift);

      ImageView imageDays = lastItemView.findViewById(R.id.image_days);
      ImageView imageMultiply = lastItemView.findViewById(R.id.image_multiply);
      ImageView imageNumberLeft = lastItemView.findViewById(R.id.image_left_number);
      ImageView imageNumberCenter = lastItemView.findViewById(R.id.image_center_number);
      ImageView imageNumberRight = lastItemView.findViewById(R.id.image_right_number);

      ImageLoader.loadImage(imageGift, successBean.getAwardImageUrl(), R.mipmap.icon_item_gift);
      // Exactly one of the two icons is made visible; the other keeps its visibility from the
      // layout.
      if (successBean.getAwardType() == 3) {
        imageDays.setVisibility(View.VISIBLE);
      } else {
        imageMultiply.setVisibility(View.VISIBLE);
      }
      setNumberImages(successBean.getNum(), imageNumberLeft, imageNumberCenter, imageNumberRight);

      // Every item is 46 by 48dp, and items after the first get a 7dp left margin so there is a
      // gap only between neighbours.
      ViewGroup.MarginLayoutParams  marginLayoutParams = new ViewGroup.MarginLayoutParams(
          DensityUtils.dp2px(46), DensityUtils.dp2px(48));
      if (i > 0) {
        marginLayoutParams.leftMargin = DensityUtils.dp2px(7);
      }
      lastItemView.setLayoutParams(marginLayoutParams);
      // Inserting at index i keeps the awards in list order when the container starts out empty.
      layout.addView(lastItemView, i);
    }
  }

  private void setNumberImages(int num, ImageView imageNumberLeft, ImageView imageNumberCenter,
      ImageView imageNumberRight) {
    // Splits num into decimal digits across the three images. 7 shows left 7 and hides the right
    // image. 47 shows left 4 and centre 7. 125 shows 1, 2 and 5.
    imageNumberLeft.setVisibility(View.VISIBLE);
     // In this branch the centre image keeps the visibility it was inflated with.
     if (num < 10) {
       imageNumberLeft.getDrawable().setLevel(num);
       imageNumberRight.setVisibility(View.GONE);
    } else if (num < 100) {
       imageNumberLeft.setImageLevel(num / 10);
       imageNumberCenter.setVisibility(View.VISIBLE);
       imageNumberCenter.getDrawable().setLevel(num % 10);
     } else {
       imageNumberCenter.setVisibility(View.VISIBLE);
       imageNumberRight.setVisibility(View.VISIBLE);
       imageNumberLeft.setImageLevel(num / 100);
       imageNumberCenter.getDrawable().setLevel(num / 10 % 10);
       imageNumberRight.setImageLevel(num % 10);
     }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_sign_in_success;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    // Tells the caller that the flow is over; SignInDialogFragment does not call the same listener
    // once it has handed off to this dialog.
    if (dismissListener != null) {
      dismissListener.onDismissListener();
    }
  }
}
