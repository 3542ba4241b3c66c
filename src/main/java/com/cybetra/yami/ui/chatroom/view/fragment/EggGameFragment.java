/*
 * Runs the egg-smashing dialog. It loads the hammer count and price through BreakEggPresenter and
 * lets the user smash 1, 10 or 100 eggs, or start an automatic one-at-a-time loop. Lottie
 * animations play while the presenter reports back through showEggResult, onSmashFailed and
 * showHammerInfo. A 10 or 100 smash starts a looping wait animation, which switches to a closing
 * animation once the result arrives; the award dialog opens when that closing animation ends. The
 * automatic loop is driven by updateButtons(true): each time an animation ends it smashes again,
 * until hammers run out, the user stops it or a smash fails.
 */
package com.cybetra.yami.ui.chatroom.view.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.common.environment.AppEnvironment;
import com.cybetra.yami.common.utils.SmashEggTracker;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.NetworkUtils2;
import com.cybetra.yami.common.scheme.SchemeRouter;
import com.cybetra.yami.common.scheme.constants.SchemeConstants;
import com.cybetra.yami.common.widget.dialog.PromptDialog;
import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.chatroom.contract.BreakEggContract;
import com.cybetra.yami.ui.chatroom.model.BreakEggBean;
import com.cybetra.yami.ui.chatroom.model.QryHammerBean;
import com.cybetra.yami.ui.chatroom.presenter.BreakEggPresenter;
import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;

/** 砸蛋弹窗 */
public class EggGameFragment extends DialogFragment
    implements View.OnClickListener, BreakEggContract.BreakEggView {
  private TextView openMode1Text;
  private TextView openMode2Text;
  private TextView openMode3Text;
  private TextView openMode4Text;
  private View openView;
  private LottieAnimationView animationView;
  private ImageView giftImage;
  private TextView moneyText;
  private ImageView buyImage;
  private ImageView settingImage;
  private ImageView recordImage;
  private ImageView explainImage;
  private ImageView rankImage;
  private ImageView eggImage;

  private int eggCount = -1; // 剩余锤子数量(未获取时为-1)
  private boolean autoOpening; // 自动砸蛋ing开关
  /**
   * Used for the single-smash break animation and the closing multi-smash animation. It hides the
   * egg and locks the buttons while playing, and on end it first offers the pending award. Because
   * updateButtons(true) runs on end and on cancel, this listener is also what starts the next
   * smash in automatic mode.
   */
  private Animator.AnimatorListener animatorListener =
      new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
          eggImage.setVisibility(View.GONE);
          animationView.setVisibility(View.VISIBLE);
          updateButtons(false);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
          showPendingAward();
          eggImage.setVisibility(View.VISIBLE);
          animationView.setVisibility(View.GONE);
          giftImage.setVisibility(View.GONE);
          updateButtons(true);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
          eggImage.setVisibility(View.VISIBLE);
          animationView.setVisibility(View.GONE);
          giftImage.setVisibility(View.GONE);
          updateButtons(true);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {}
      };
  /**
   * Attached during the looping wait animation of a 10 or 100 smash. The loop keeps repeating
   * until showEggResult sets multiBreak, and at the next repeat it hands over to the one-shot
   * closing animation.
   */
  private Animator.AnimatorListener repeatAnimatorListener =
      new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
          eggImage.setVisibility(View.GONE);
          animationView.setVisibility(View.VISIBLE);
          updateButtons(false);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
          eggImage.setVisibility(View.VISIBLE);
          animationView.setVisibility(View.GONE);
          giftImage.setVisibility(View.GONE);
          updateButtons(true);
          showPendingAward();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
          // When multiBreak is true, the cancel comes from onAnimationRepeat handing over to
          // playOpen4Animation. So the egg stays hidden and the Lottie view stays visible for the
          // next animation.
          if (!multiBreak) {
            eggImage.setVisibility(View.VISIBLE);
            animationView.setVisibility(View.GONE);
          }
          giftImage.setVisibility(View.GONE);
          updateButtons(true);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
          if (multiBreak) {
            // This listener is still attached when the cancel runs, so onAnimationCancel above
            // fires before playOpen4Animation swaps in animatorListener.
            animationView.cancelAnimation();
            playOpen4Animation();
          }
        }
      };
  private BreakEggPresenter eggPresenter;
  private int roomType;
  private String roomName;
  /**
   * Set by showEggResult when a multi-smash result arrives. breakEgg resets it before starting a
   * new wait loop, so an earlier result cannot end the new loop at its first repeat.
   */
  private boolean multiBreak;
  private String sourcePage;
  /**
   * Only a multi-smash result sets this to true, and a single-smash result sets it back to false.
   * After a single smash, showPendingAward therefore shows no dialog, and the gift appears through
   * the shake animation instead.
   */
  private boolean awardReady;
  /**
   * Latest smash result waiting for the award dialog. showPendingAward clears it once shown, so a
   * later animation end does not show it again.
   */
  private BreakEggBean pendingBreakBean;
  /**
   * Price per hammer, -1 until showHammerInfo fills it in. The shortage prompt waits for it, but
   * the buy icon passes it on even while it is still -1.
   */
  private int hammerPrice = -1;

  /**
   * onCreateView reads this bundle without a null check, so the fragment must be created here to
   * get its arguments.
   */
  public static EggGameFragment newInstance(int roomType, String roomName, String sourcePage) {
    EggGameFragment fragment = new EggGameFragment();
    Bundle args = new Bundle();
    args.putInt("roomType", roomType);
    args.putString("roomName", roomName);
    args.putString("sourcePage", sourcePage);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.view_egg_game_fragment, container, false);
    // ColorDrawable(0) is a fully transparent colour, so only the inflated layout is drawn.
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    Bundle args = getArguments();
    roomType = args.getInt("roomType");
    roomName = args.getString("roomName");
    sourcePage = args.getString("sourcePage");
    initViews(view);
    animationView.enableMergePathsForKitKatAndAbove(true);
    eggPresenter = new BreakEggPresenter(this);
    eggPresenter.queryHammerInfo(UserSession.getCustomerId()); // 初始化时拉取锤子信息
    StatisticsUtils.pageStartWithTitle("smash_eggs_view_page", "弹出砸蛋页面");
    return view;
  }

  private void initViews(View view) {
    animationView = view.findViewById(R.id.animation_view);
    openMode1Text = view.findViewById(R.id.tv_open_mode1);
    openMode2Text = view.findViewById(R.id.tv_open_mode2);
    openMode3Text = view.findViewById(R.id.tv_open_mode3);
    openMode4Text = view.findViewById(R.id.tv_open_mode4);
    openView = view.findViewById(R.id.view_open);
    giftImage = view.findViewById(R.id.img_gift);
    moneyText = view.findViewById(R.id.tv_money);
    buyImage = view.findViewById(R.id.img_buy);
    settingImage = view.findViewById(R.id.img_setting);
    recordImage = view.findViewById(R.id.img_record);
    explainImage = view.findViewById(R.id.img_explain);
    rankImage = view.findViewById(R.id.img_rank);
    eggImage = view.findViewById(R.id.img_egg);
    openMode1Text.setOnClickListener(this);
    openMode2Text.setOnClickListener(this);
    openMode3Text.setOnClickListener(this);
    openMode4Text.setOnClickListener(this);
    openView.setOnClickListener(this);
    buyImage.setOnClickListener(this);
    settingImage.setOnClickListener(this);
    recordImage.setOnClickListener(this);
    explainImage.setOnClickListener(this);
    rankImage.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // Drops taps that CommonUtils.isQuickClick flags, so a fast double tap cannot send two smash
    // requests.
    if (CommonUtils.isQuickClick()) {
      return;
    }
    if (v == settingImage) {
      showDialog(EggGameSettingFragment.newInstance(), "EggGameSettingFragment");
    } else if (v == recordImage) {
      showDialog(EggGameRewardsFragment.newInstance(), "EggGameRewardsFragment");
    } else if (v == explainImage) {
      showDialog(EggGameIntroduceFragment.newInstance(), "EggGameIntroduceFragment");
    } else if (v == rankImage) {
      String shareUrl = SchemeConstants.SCHEME + "://" + SchemeConstants.PACKAGE_NAME + "/jump?url=" + AppEnvironment.h5ShareUrl + "/smashEggsList";
      shareUrl += "&dialog_style=1&status_bar_black=0";
      SchemeRouter.open(getContext(), shareUrl);
      StatisticsUtils.trackClickWithPages(
          "ranking_smash_eggs_click", "", sourcePage, "smash_eggs_page");
    } else if (v == buyImage) {
      showBuyHammer();
      StatisticsUtils.trackClickWithPages(
          "buy_hammer_smash_eggs_click", "购买锤子（左上角图标）", sourcePage, "smash_eggs_page");
    } else if (v == openMode1Text || v == openView) {
      if (checkLogin()) {
        // Example: with eggCount 7, the 1-smash passes here, while the 10-smash below fails and
        // shows the shortage prompt.
        if (checkHammerCount(1)) {
          breakEgg(1);
          SmashEggTracker.trackSmash(1, sourcePage);
        }
      }
    } else if (v == openMode2Text) {
      if (checkLogin()) {
        if (checkHammerCount(10)) {
          breakEgg(10);
          SmashEggTracker.trackSmash(10, sourcePage);
        }
      }
    } else if (v == openMode3Text) {
      if (checkLogin()) {
        if (checkHammerCount(100)) {
          breakEgg(100);
          SmashEggTracker.trackSmash(100, sourcePage);
        }
      }
    } else if (v == openMode4Text) {
      StatisticsUtils.trackClickWithPages(
          "auto_smash_eggs_click", "砸蛋自动按钮", sourcePage, "smash_eggs_page");
      if (checkLogin()) {
        // Tapping while the loop runs only clears the flag and disables this button. The smash
        // already in flight finishes, and the next updateButtons(true) takes the non-automatic
        // branch and re-enables every button.
        if (autoOpening) {
          autoOpening = false;
          openMode4Text.setText("");
          openMode4Text.setEnabled(false);
        } else {
          // Starting needs just one hammer; updateButtons checks the count again before each later
          // round.
          if (checkHammerCount(1)) {
            autoOpening = true;
            openMode4Text.setText("");
            openMode4Text.setTextColor(Color.parseColor(""));
            openMode4Text.setBackgroundResource(R.drawable.shape_egg_stop_bg);
            breakEgg(1);
          }
        }
      }
    }
  }

  private void showPendingAward() {
    // Needs a stored result, a multi-smash (awardReady) and a dialog that is still visible.
    if (pendingBreakBean != null && awardReady && isVisible()) {
      showDialog(EggGameAwardFragment.newInstance(pendingBreakBean), "EggGameAwardFragment");
      pendingBreakBean = null;
    }
  }

  private void breakEgg(int count) {
    if (NetworkUtils2.isNetworkAvailable(App.getInstance())) {
      updateButtons(false);
      // Only multi-smashes start the wait loop here. A single smash shows no animation until
      // showEggResult plays the break animation.
      if (count > 1) {
        multiBreak = false;
        playOpen3Animation();
      }
      eggPresenter.smashEgg(
          UserInfoHolder.currentAnchorUid, roomName, UserSession.getCustomerId(), count, roomType);
    } else {
      // Offline, the smash counts as failed at once, so the buttons come back and automatic mode
      // stops.
      onSmashFailed(count);
      ToastHelper.showToast("");
    }
  }

  /** 检查网络连接 */
  private boolean checkLogin() {
    // Despite its name, this only checks connectivity; breakEgg repeats the same check.
    if (!NetworkUtils2.isNetworkAvailable(App.getInstance())) {
      ToastHelper.showToast("");
      return false;
    }
    return true;
  }

  /** 检查锤子数量 */
  private boolean checkHammerCount(int count) {
    // Also false while eggCount is still -1, before hammer info has loaded. showHammerShortage
    // then shows nothing, so the tap has no visible effect.
    if (count > 0 && eggCount >= count) {
      return true;
    }
    showHammerShortage();
    return false;
  }

  /** 显示锤子不足的弹窗 */
  private void showHammerShortage() {
    if (eggCount != -1 && hammerPrice != -1) { // 已获取锤子相关数据
      PromptDialog.builder(getContext())
          .setTitle("")
          .setMessage("锤子数量不足,去购买锤子", R.color.color_262626, R.dimen.dimen_16sp)
          .setPadding(R.dimen.dimen_6dp, R.dimen.dimen_6dp, R.dimen.dimen_6dp, R.dimen.dimen_25dp)
          .setMessageGravity(Gravity.CENTER)
          .setNegativeStyle(R.dimen.dimen_16sp, R.color.color_AEB0B3, R.color.color_FFFFFF)
          .setNegativeButton("", (dialog, which) -> dismissPrompt(dialog, which))
          .setPositiveStyle(R.dimen.dimen_16sp, R.color.color_FF5D00, R.color.white)
          .setPositiveButton("", (dialog, which) -> buyHammerFromPrompt(dialog, which))
          .build()
          .show();
    }
  }

  private static void dismissPrompt(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

  private void buyHammerFromPrompt(DialogInterface dialog, int which) {
    showBuyHammer();
    dialog.dismiss();
  }

  /** 显示购买锤子弹窗 */
  private void showBuyHammer() {
    EggGameBuyHammerFragment fragment =
        EggGameBuyHammerFragment.newInstance(hammerPrice, roomType, roomName);
    fragment.setSourcePage(sourcePage);
    fragment.setCallback(this);
    showDialog(fragment, "EggGameBuyHammerFragment");
  }

  /** 播放砸蛋动画 */
  private void playBreakAnimation(BreakEggBean bean) {
    // Clearing first leaves only one listener attached, so the wait-loop listener of a multi-smash
    // cannot react to this animation too.
    animationView.removeAllAnimatorListeners();
    animationView.addAnimatorListener(animatorListener);
    // The composition loads asynchronously, so playback starts after this method returns. The gift
    // shake below is timed from this call, not from playback start.
    LottieCompositionFactory.fromAsset(getContext(), "lottie/eggOpen2/data.json")
        .addListener(
            new LottieListener<LottieComposition>() {
              @Override
              public void onResult(LottieComposition composition) {
                animationView.setComposition(composition);
                animationView.setImageAssetsFolder("lottie/eggOpen2/images");
                animationView.setRepeatCount(0);
                animationView.playAnimation();
              }
            });

    // Type 1 uses a bundled icon and type 2 a remote one. Any other type keeps whatever image
    // giftImage already had, but it still shakes.
    if (bean.getGifts().size() > 0) {
      BreakEggBean.GiftsBean giftsBean = bean.getGifts().get(0);
      if (giftsBean.getType() == 1) {
        giftImage.setImageResource(R.mipmap.icon_hyf_3x);
      } else if (giftsBean.getType() == 2) {
        ImageLoader.loadImage(giftImage, giftsBean.getGiftIconUrl());
      }
      playShakeSequence();
    }
  }

  /** 播放抖动礼物的动作 */
  private void playShakeSequence() {
    // Each step starts where the previous one ended, and its delay is the previous delay plus
    // duration: 458 + 125 = 583, 583 + 166 = 749. So the gift pops from 0.25x up to 1.24x and
    // settles at 1x.
    scheduleScale(0.25f, 1.24f, 125, 458);
    scheduleScale(1.24f, 0.85f, 166, 583);
    scheduleScale(0.85f, 1.1f, 125, 749);
    scheduleScale(1.1f, 0.95f, 208, 874);
    scheduleScale(0.95f, 1f, 166, 1082);
    // Hides the gift at 1182 ms, which is 100 ms into the last 166 ms scale step.
    new Handler().postDelayed(
            () -> hideGift(), 1182);
  }

    private void scheduleScale(float start, float end, int duration, int delay) {
        // new Handler() binds to the looper of the calling thread, so scaleGift runs on the same
        // thread that called playShakeSequence.
        new Handler().postDelayed(() -> scaleGift(start, end, duration), delay);
    }

    private void scaleGift(float start, float end, int duration) {
        // Made visible at the first step, because the other animation paths leave the gift gone.
        giftImage.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(giftImage, "scaleX", start, end).setDuration(duration).start();
        ObjectAnimator.ofFloat(giftImage, "scaleY", start, end).setDuration(duration).start();
    }

    private void hideGift() {
        giftImage.setVisibility(View.GONE);
    }

  /**
   * One-shot closing animation after a multi-smash. It uses animatorListener, so its end shows the
   * pending award and restores the buttons.
   */
  private void playOpen4Animation() {
    animationView.removeAllAnimatorListeners();
    animationView.addAnimatorListener(animatorListener);
    giftImage.setVisibility(View.GONE);
    LottieCompositionFactory.fromAsset(getContext(), "lottie/eggOpen4/data.json")
        .addListener(
            new LottieListener<LottieComposition>() {
              @Override
              public void onResult(LottieComposition composition) {
                animationView.setComposition(composition);
                animationView.setImageAssetsFolder("lottie/eggOpen4/images");
                animationView.setRepeatCount(0);
                animationView.playAnimation();
              }
            });
  }

  /**
   * Wait loop that plays while a 10 or 100 smash request is pending.
   */
  private void playOpen3Animation() {
    animationView.removeAllAnimatorListeners();
    animationView.addAnimatorListener(repeatAnimatorListener);
    giftImage.setVisibility(View.GONE);
    LottieCompositionFactory.fromAsset(getContext(), "lottie/eggOpen3/data.json")
        .addListener(
            new LottieListener<LottieComposition>() {
              @Override
              public void onResult(LottieComposition composition) {
                animationView.setComposition(composition);
                animationView.setImageAssetsFolder("lottie/eggOpen3/images");
                // Up to 20 repeats. Each repeat checks multiBreak, so the loop ends at the first
                // repeat after the result arrives, or by itself after the last repeat.
                animationView.setRepeatCount(20);
                animationView.playAnimation();
              }
            });
  }

  /** 更新砸蛋相关按钮的状态 */
  private void updateButtons(boolean isEnabled) {
    // Animation and delayed callbacks can arrive after the dialog is gone; in that case no views
    // are touched and no smash starts.
    if (isDetached() || getContext() == null || !isAdded()) {
      return;
    }
    // In automatic mode the manual smash buttons stay disabled, and openMode4Text stays usable as
    // the stop button.
    if (autoOpening) {
      openMode1Text.setEnabled(false);
      openMode2Text.setEnabled(false);
      openMode3Text.setEnabled(false);
      openView.setEnabled(false);
      // isEnabled true means an animation just ended or was cancelled, which is where the loop
      // starts its next single smash.
      if (isEnabled) {
        if (checkHammerCount(1)) {
          breakEgg(1);
        } else {
          // Out of hammers: automatic mode ends and the method recurses once. With autoOpening now
          // false, that call takes the else branch and re-enables everything.
          autoOpening = false;
          openMode4Text.setText("" + eggCount);
          updateButtons(true);
        }
      }
    } else {
      if (isAdded()) {
        openMode4Text.setTextColor(
            ContextCompat.getColorStateList(getContext(), R.color.selector_text_open_egg_btn));
        openMode4Text.setBackgroundResource(R.drawable.selector_auto_open_egg_bg);
        openMode4Text.setEnabled(isEnabled);
        openMode1Text.setEnabled(isEnabled);
        openMode2Text.setEnabled(isEnabled);
        openMode3Text.setEnabled(isEnabled);
        openView.setEnabled(isEnabled);
        openMode4Text.setText("" + eggCount);
      }
    }
    moneyText.setText("" + eggCount);
  }

  @Override
  public void onDismiss(final DialogInterface dialog) {
    StatisticsUtils.pageEndWithPages(
        "smash_eggs_view_page", "弹出砸蛋页面", sourcePage, "smash_eggs_page");
    super.onDismiss(dialog);
    try {
      if (animationView != null) {
        // Stops any running animation and releases the presenter; errors are ignored because the
        // dialog is closing anyway.
        animationView.cancelAnimation();
      }

      if (eggPresenter != null) {
        eggPresenter.onViewDestroyed();
      }
    } catch (Exception e) {
      // ignore
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    Window window = getDialog().getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    // No dimming behind the dialog; the width is fixed at 340 dp and the height follows the
    // content.
    params.dimAmount = 0.0f;
    window.setAttributes(params);
    getDialog()
        .getWindow()
        .setLayout(DensityUtils.dp2px(getContext(), 340.0F), WindowManager.LayoutParams.WRAP_CONTENT);
  }

  public void showDialog(DialogFragment dialog, String tag) {
    try {
      // Child dialogs belong to this fragment's child manager. A dialog already shown under the
      // same tag is removed in the same transaction, so a repeated tap replaces it instead of
      // stacking a second copy.
      FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
      Fragment prev = getChildFragmentManager().findFragmentByTag(tag);
      if (prev != null) {
        transaction.remove(prev);
      }
      transaction.addToBackStack(null);
      // show commits the transaction. Any exception, such as one raised after state is saved, is
      // swallowed and the dialog is simply not shown.
      dialog.show(transaction, tag);
    } catch (Exception e) {
    }
  }

  @Override
  public void showEggResult(BreakEggBean bean, int count) {
    // Replaces any earlier unshown result, and eggCount takes the remaining count carried by this
    // result.
    pendingBreakBean = bean;
    eggCount = bean.getCount();
    // A single smash plays its break animation now. For a multi-smash the wait loop is already
    // running, and setting multiBreak makes its next repeat switch to the closing animation.
    if (count == 1) {
      awardReady = false;
      playBreakAnimation(bean);
    } else if (count > 1) {
      multiBreak = true;
      awardReady = true;
    }
  }

  @Override
  public void onSmashFailed(int count) {
    // Only multi-smashes started the wait loop. Cancelling it fires onAnimationCancel, which
    // restores the egg because breakEgg reset multiBreak.
    if (count > 1) {
      animationView.cancelAnimation();
    }
    // Ending automatic mode before updateButtons(true) keeps that call from starting another
    // smash.
    if (autoOpening) {
      autoOpening = false;
      openMode4Text.setText("" + eggCount);
    }
    updateButtons(true);
  }

  @Override
  public void refreshHammerInfo() {
    eggPresenter.queryHammerInfo(UserSession.getCustomerId());
  }

  @Override
  public void showHammerInfo(QryHammerBean bean) {
    eggCount = bean.getCount();
    hammerPrice = bean.getPrice();
    moneyText.setText("" + eggCount);
    // In automatic mode the button shows the stop label, so the count is not written over it.
    if (!autoOpening) {
      openMode4Text.setText("" + eggCount);
    }
  }

  @Override
  public void showDialog(String msg, String event) {}

  @Override
  public void dismissLoading() {}

  @Override
  public void showToast(String message) {}

  @Override
  public String getSourcePage() {
    return null;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {}

  @Override
  public int show(FragmentTransaction transaction, String tag) {
    try {
      return super.show(transaction, tag);
    } catch (Exception e) {
      return -1;
    }
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    try {
      super.show(manager, tag);
    } catch (Exception e) {
    }
  }
}
